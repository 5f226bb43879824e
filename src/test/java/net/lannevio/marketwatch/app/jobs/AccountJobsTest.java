/*
 * Drives user-account flows by building each screen with Robolectric, typing into its fields,
 * clicking its buttons and following the Intents it starts through next. Outcomes are checked both
 * on screen and by calling the gateway directly through call, which picks GET or POST by path the
 * way the app does. Fresh accounts come from freshPhone and newUser, and passcodes are read back
 * from the gateway's sms/inbox through sentCode. Every test starts logged out, and the static
 * helpers at the end are reused by other classes in the package.
 */
package net.lannevio.marketwatch.app.jobs;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soundcloud.android.crop.CropImageActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.lannevio.marketwatch.app.JobSupport;
import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.StartApp;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.MainActivity;
import net.lannevio.marketwatch.app.activity.common.GroupSelectActivity;
import net.lannevio.marketwatch.app.activity.user.BindActivity;
import net.lannevio.marketwatch.app.activity.user.ChooseGroupActivity;
import net.lannevio.marketwatch.app.activity.user.CompleteInfoActivity;
import net.lannevio.marketwatch.app.activity.user.EditPersonalDataActivity;
import net.lannevio.marketwatch.app.activity.user.GetPassCodeActivity;
import net.lannevio.marketwatch.app.activity.user.InputPassCodeActivity;
import net.lannevio.marketwatch.app.activity.user.RegisterActivity;
import net.lannevio.marketwatch.app.activity.user.ResetPwdActivity;
import net.lannevio.marketwatch.app.activity.user.RetrievePasswordActivity;
import net.lannevio.marketwatch.app.activity.user.UnBindThirdActivity;
import net.lannevio.marketwatch.app.activity.user.UpdatePwdActivity;
import net.lannevio.marketwatch.app.activity.user.UpdateUserNickActivity;
import net.lannevio.marketwatch.app.activity.user.UserLoginActivity;
import net.lannevio.marketwatch.app.activity.setting.SettingListActivity;
import net.lannevio.marketwatch.app.entity.user.GroupEntity;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;
import net.lannevio.marketwatch.app.util.Utility;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** User account jobs, driven through the app's screens against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Gateway root that call appends each path to, so "user/userInfo" becomes SERVER followed by
     * that path.
     */
    static final String SERVER = "http://api.example:8080/market-master-gateway/";
    /**
     * Unseeded, so the phones, nicknames and emails it draws differ from run to run.
     */
    private static final Random RANDOM = new Random();

    /** Robolectric keeps the app's static session between tests: start each one logged out, as after "log out". */
    @Before
    public void loggedOut() {
        JobSupport.loggedOut();
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        // setup() carries the screen through create, start and resume, so its views and listeners
        // are ready to be clicked.
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        type(login, R.id.username_edit, JobSupport.ALICE);
        type(login, R.id.user_pwd_edit, JobSupport.ALICE_PWD);
        login.findViewById(R.id.btn_login).performClick();
        // Login completes asynchronously. The test waits up to 15000 for the screen to finish, and
        // the assertion after it tells a timeout apart from success.
        StartApp.settle(15000, login::isFinishing);
        assertTrue("the login screen did not go back to its caller", login.isFinishing());
        // Checks both the locally cached profile and the server's userInfo, read with the token
        // the login stored.
        assertEquals("Alice", SystemTempData.getInstance(login).getName());
        assertEquals("Alice", call("user/userInfo", "token", JobSupport.token()).getJSONObject("t").getString("name"));
    }

    // the codes the login screen branches on (0102 wrong password, 0101 unknown account, 0103 disabled)
    @Test
    public void logInRefusalsShowTheirToast() throws Exception {
        // Each row holds the account, the password and the name of the expected string resource;
        // the middle case uses a freshly drawn phone that was never registered.
        String[][] cases = {{JobSupport.ALICE, "wrong-pwd", "Username_password_not_match"},
                {freshPhone(), "whatever1", "account_not_exists"}, {"13800000003", "carol123", "account_forbidden"}};
        for (String[] c : cases) {
            UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
            // The count is taken before the click, so settle waits for a new toast and not one
            // left over from the previous case.
            int toasts = ShadowToast.shownToastCount();
            type(login, R.id.username_edit, c[0]);
            type(login, R.id.user_pwd_edit, c[1]);
            login.findViewById(R.id.btn_login).performClick();
            StartApp.settle(10000, () -> ShadowToast.shownToastCount() > toasts);
            // The expected text is resolved by resource name at run time; an unknown name gives id
            // 0, and getString then throws.
            int res = login.getResources().getIdentifier(c[2], "string", login.getPackageName());
            // The account is used as the message, so a failure names the case that broke.
            assertEquals(c[0], login.getString(res), ShadowToast.getTextOfLatestToast());
            assertFalse(login.isFinishing());
            // nonNull folds a null token into "", so both null and empty count as logged out.
            assertEquals("", nonNull(JobSupport.token()));
        }
    }

    // the sign-in SDKs end as when the user cancels or the app is missing, so no social account reaches the app
    @Test
    public void logInWithSocialAccount() throws Exception {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // buttons and toasts are parallel arrays; a 0 in toasts means no toast is expected, and
        // the assertion turns it into null.
        int[] buttons = {R.id.iv_wechat, R.id.iv_qq, R.id.iv_sina, R.id.iv_facebook};
        int[] toasts = {R.string.no_install_weixin, R.string.no_install_qq, R.string.auth_cancel, 0};
        for (int i = 0; i < buttons.length; i++) {
            // Clears earlier toasts so the previous button's toast cannot satisfy this check.
            ShadowToast.reset();
            login.findViewById(buttons[i]).performClick();
            // The condition is never true, so settle simply lets pending work run for the full 300
            // before the check.
            StartApp.settle(300, () -> false);
            assertEquals(toasts[i] == 0 ? null : login.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
        }
        // No screen may have been started by any of the four buttons.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertEquals("", nonNull(JobSupport.token()));
    }

    @Test
    public void register() throws Exception {
        String phone = freshPhone(), nick = "nick" + RANDOM.nextInt(1000000);
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_reg).performClick();
        // next waits for the started Intent and builds that screen, so each cast fails if the flow
        // opens a different screen.
        GetPassCodeActivity passCode = (GetPassCodeActivity) next(login);
        type(passCode, R.id.mobile_edit, phone);
        passCode.findViewById(R.id.btn_send_code).performClick();
        // The code is read from the inbox only after btn_next has become visible following the
        // send.
        StartApp.settle(10000, () -> passCode.findViewById(R.id.btn_next).getVisibility() == View.VISIBLE);
        // "0" is the same passcode type newUser requests when it registers a phone.
        type(passCode, R.id.passcode_edit, sentCode(phone, "0"));
        passCode.findViewById(R.id.btn_next).performClick();
        RegisterActivity register = (RegisterActivity) next(passCode);
        type(register, R.id.user_pwd_edit, "secret1");
        type(register, R.id.user_repwd_edit, "secret1");
        register.findViewById(R.id.btn_reg).performClick();
        CompleteInfoActivity complete = (CompleteInfoActivity) next(register);
        type(complete, R.id.et_usernick, nick);
        complete.findViewById(R.id.btn_save).performClick();
        GroupSelectActivity groups = (GroupSelectActivity) next(complete);
        ListView list = (ListView) groups.findViewById(R.id.lv_choose);
        StartApp.settle(10000, () -> list.getAdapter() != null);
        // The first group is remembered before it is tapped, so the server's ugroupId can be
        // compared with it afterwards.
        GroupEntity chosen = (GroupEntity) list.getAdapter().getItem(0);
        // No row view is passed; the click carries position 0 and id 0.
        list.performItemClick(null, 0, 0);
        groups.findViewById(R.id.tv_operation).performClick();
        assertTrue(next(groups) instanceof MainActivity);

        JSONObject me = call("user/userInfo", "token", JobSupport.token()).getJSONObject("t");
        assertEquals(phone, me.getString("phone"));
        assertEquals(nick, me.getString("name"));
        assertEquals("the name chat messages carry", nick, SystemTempData.getInstance(complete).getName());
        // Exactly one group is expected, serialized as a one-element JSON array: a chosen id g1
        // must read ["g1"].
        assertEquals("[\"" + chosen.getGroupId() + "\"]", me.getJSONArray("ugroupId").toString());
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        // newUser registers the account on the server directly, so only the reset flow itself runs
        // through screens.
        String phone = newUser("oldpwd1");
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.findViewById(R.id.pwd_forget_image).performClick();
        ResetPwdActivity reset = (ResetPwdActivity) next(login);
        type(reset, R.id.mobile_edit, phone);
        reset.findViewById(R.id.btn_send_ret_msg).performClick();
        InputPassCodeActivity input = (InputPassCodeActivity) next(reset);
        // "1" is the inbox entry for the code requested by the reset screen.
        type(input, R.id.passcode_edit, sentCode(phone, "1"));
        input.findViewById(R.id.btn_next).performClick();
        RetrievePasswordActivity retrieve = (RetrievePasswordActivity) next(input);
        type(retrieve, R.id.user_new_pwd_edit, "newpwd1");
        type(retrieve, R.id.user_new_repwd_edit, "newpwd1");
        retrieve.findViewById(R.id.btn_reset).performClick();
        StartApp.settle(10000, retrieve::isFinishing);

        assertEquals(retrieve.getString(R.string.pwd_change_success), ShadowToast.getTextOfLatestToast());
        // When retrieval finishes, the still-open login screen holds the phone and the new
        // password.
        assertEquals(phone, text(login, R.id.username_edit));
        assertEquals("newpwd1", text(login, R.id.user_pwd_edit));
        // The new password succeeds with "00", while the old one now gets the same refusal code as
        // a wrong password.
        assertEquals("00", login(phone, "newpwd1").getString("code"));
        assertEquals("0102", login(phone, "oldpwd1").getString("code"));
    }

    @Test
    public void changePassword() throws Exception {
        String phone = newUser("before1");
        JobSupport.login(phone, "before1");
        SettingListActivity settings = Robolectric.buildActivity(SettingListActivity.class).setup().get();
        // Row 1 of the settings list must open the password-change screen, as the cast on the next
        // line checks.
        clickItem(settings, R.id.lv_choise_set, 1);
        UpdatePwdActivity update = (UpdatePwdActivity) next(settings);
        type(update, R.id.et_order_pwd, "before1");
        type(update, R.id.et_pwd, "after12");
        type(update, R.id.et_confirm_pwd, "after12");
        update.findViewById(R.id.btn_sure).performClick();
        StartApp.settle(10000, update::isFinishing);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("00", login(phone, "after12").getString("code"));
        // The local store keeps the same MD5 hash that login sends as pwd.
        assertEquals(Utility.getMD5("after12"), SystemTempData.getInstance(update).getPwd());   // what unbinding checks
    }

    @Test
    public void editProfileNickname() throws Exception {
        String phone = newUser("secret1");
        JobSupport.login(phone, "secret1");
        // The name is read from the server because newUser sets none through any screen.
        String serverName = call("user/userInfo", "token", JobSupport.token()).getJSONObject("t").getString("name");
        String newName = "renamed" + RANDOM.nextInt(1000000);
        ActivityController<EditPersonalDataActivity> profile = Robolectric.buildActivity(EditPersonalDataActivity.class).setup();
        EditPersonalDataActivity edit = profile.get();
        // The profile fills asynchronously, so the test waits until the server's name appears.
        StartApp.settle(10000, () -> serverName.equals(text(edit, R.id.tv_usernick)));
        assertEquals(serverName, text(edit, R.id.tv_usernick));
        edit.findViewById(R.id.rv_usernick).performClick();
        UpdateUserNickActivity nick = (UpdateUserNickActivity) next(edit);
        assertEquals(serverName, text(nick, R.id.edit_user_nick));
        type(nick, R.id.edit_user_nick, newName);
        nick.findViewById(R.id.tv_operation).performClick();
        StartApp.settle(10000, nick::isFinishing);
        // Pause and resume bring the edit screen back to the foreground after the nick screen
        // closes, and the shown name is then checked.
        profile.pause().resume();

        assertEquals(newName, text(edit, R.id.tv_usernick));
        assertEquals(newName, call("user/userInfo", "token", JobSupport.token()).getJSONObject("t").getString("name"));

        // a picture from the gallery, cropped, reaches the backend
        edit.findViewById(R.id.rv_photo).performClick();
        // Picks the gallery option in the photo popup; pickFromGallery then delivers the chosen
        // image URI to the edit screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_take_pic).performClick();
        JobSupport.pickFromGallery(edit, "content://media/external/images/media/7");
        // The edit screen starts cropping for a result. The test runs the crop activity itself and
        // feeds its result code and Intent back to edit.
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        CropImageActivity cropping = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowOf(edit).receiveResult(crop, shadowOf(cropping).getResultCode(), shadowOf(cropping).getResultIntent());
        // Waits until the local profile holds a picture URL, then requires the server's userImg to
        // match it.
        StartApp.settle(10000, () -> !TextUtils.isEmpty(SystemTempData.getInstance(edit).getUserImg()));
        String picture = call("user/userInfo", "token", JobSupport.token()).getJSONObject("t").optString("userImg");
        assertFalse("the cropped picture was not uploaded", TextUtils.isEmpty(picture));
        assertEquals(picture, SystemTempData.getInstance(edit).getUserImg());
        // A fresh login must keep the same uploaded picture in the local store.
        JobSupport.login(phone, "secret1");
        assertEquals(picture, SystemTempData.getInstance(edit).getUserImg());
    }

    @Test
    public void bindEmail() throws Exception {
        String email = "u" + RANDOM.nextInt(100000000) + "@example.org";
        JobSupport.login(newUser("secret1"), "secret1");
        EditPersonalDataActivity edit = Robolectric.buildActivity(EditPersonalDataActivity.class).setup().get();
        // A filled phone field is taken as the sign that the profile has loaded before the email
        // row is tapped.
        StartApp.settle(10000, () -> !text(edit, R.id.tv_mobile).isEmpty());
        edit.findViewById(R.id.rv_email).performClick();
        BindActivity bind = (BindActivity) next(edit);
        type(bind, R.id.et_input_account, email);
        // The button text is captured first; a change in that text is taken as the sign that the
        // code was requested.
        String before = text(bind, R.id.btn_get_code);
        bind.findViewById(R.id.btn_get_code).performClick();
        StartApp.settle(10000, () -> !before.equals(text(bind, R.id.btn_get_code)));
        // "2" is the inbox entry for the code sent to the email while binding.
        type(bind, R.id.et_passcode, sentCode(email, "2"));
        bind.findViewById(R.id.btn_sure).performClick();
        StartApp.settle(10000, bind::isFinishing);

        assertEquals(bind.getString(R.string.bind_success), ShadowToast.getTextOfLatestToast());
        assertEquals(email, call("user/userInfo", "token", JobSupport.token()).getJSONObject("t").getString("email"));
    }

    // binding needs a social sign-in, which the SDK stand-ins cancel; a QQ link made on the server is unbound here
    @Test
    public void unbindSocialAccount() throws Exception {
        String phone = newUser("secret1");
        // A direct gateway login yields a raw token for the bind call, separate from the app's own
        // session.
        String token = login(phone, "secret1").getJSONObject("userEntity").getString("token");
        // A random social account number keeps each run's QQ link new.
        call("user/bindUserInfo", "token", token, "marking", "2", "socialType", "QQ", "socialAccount", "qq" + RANDOM.nextInt(), "name", "QQ Friend");
        // The app logs in only after the link exists, so the profile screen loads the bound QQ
        // name.
        JobSupport.login(phone, "secret1");
        EditPersonalDataActivity edit = Robolectric.buildActivity(EditPersonalDataActivity.class).setup().get();
        StartApp.settle(10000, () -> "QQ Friend".equals(text(edit, R.id.tv_qq_num)));
        assertEquals("QQ Friend", text(edit, R.id.tv_qq_num));
        edit.findViewById(R.id.rv_qq).performClick();
        PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ask.getContentView().findViewById(R.id.btn_sure).performClick();
        // The Intent is peeked, not consumed, so next can still take it and the same Intent can
        // carry the result back to edit.
        Intent unbindIntent = shadowOf(edit).peekNextStartedActivityForResult().intent;
        UnBindThirdActivity unbind = (UnBindThirdActivity) next(edit);
        type(unbind, R.id.et_pwd, "secret1");
        unbind.findViewById(R.id.btn_sure_unbind).performClick();
        StartApp.settle(10000, unbind::isFinishing);
        // The last toast goes into the message, so a refused unbind explains itself.
        assertEquals("unbind refused: " + ShadowToast.getTextOfLatestToast(), Activity.RESULT_OK, shadowOf(unbind).getResultCode());
        // Robolectric does not route the result back by itself; receiveResult hands RESULT_OK to
        // edit as the unbind screen would.
        shadowOf(edit).receiveResult(unbindIntent, Activity.RESULT_OK, null);

        assertEquals(edit.getString(R.string.unbind), text(edit, R.id.tv_qq_num));
        // Unbinding removes the qq key from userInfo entirely.
        assertFalse(call("user/userInfo", "token", JobSupport.token()).getJSONObject("t").has("qq"));
    }

    @Test
    public void chooseInvestorGroup() throws Exception {
        JobSupport.login(newUser("secret1"), "secret1");
        // as PersonalFragment builds it from the user's first group (a new user is in "08")
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseGroupActivity.class).putExtra("list", "08");
        ChooseGroupActivity choose = Robolectric.buildActivity(ChooseGroupActivity.class, intent).setup().get();
        ListView list = (ListView) choose.findViewById(R.id.lv_choose);
        StartApp.settle(10000, () -> list.getAdapter() != null);
        // other ends as the index of the last group other than "08". If every group is "08", it
        // stays 0 and the preselected group is chosen.
        int other = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            GroupEntity g = (GroupEntity) list.getAdapter().getItem(i);
            // Only the group passed in the Intent may start selected; the group id is the failure
            // message.
            assertEquals(g.getGroupId(), g.getGroupId().equals("08"), g.isSelect());
            if (!g.getGroupId().equals("08")) other = i;
        }
        String chosen = ((GroupEntity) list.getAdapter().getItem(other)).getGroupId();
        list.performItemClick(null, other, other);
        choose.findViewById(R.id.tv_operation).performClick();
        StartApp.settle(10000, choose::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        // The chosen groups come back as a serializable list whose first element must be the
        // picked group.
        List<?> returned = (List<?>) shadowOf(choose).getResultIntent().getSerializableExtra("groupList");
        assertEquals(chosen, ((GroupEntity) returned.get(0)).getGroupId());
        JSONObject mine = call("mine/mygroup", "token", JobSupport.token(), "marking", "2").getJSONObject("t");
        // mygroup returns an object keyed by group id; a single key means the choice replaced "08"
        // instead of being added beside it.
        assertEquals(1, mine.length());
        assertTrue(mine.has(chosen));
    }

    @Test
    public void logOut() throws Exception {
        JobSupport.login(JobSupport.BOB, JobSupport.BOB_PWD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_me).performClick();
        // The exit button exists only once the Me tab has been built, so the test waits up to 2000
        // for it.
        StartApp.settle(2000, () -> main.findViewById(R.id.btn_exit) != null);
        main.findViewById(R.id.btn_exit).performClick();
        PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ask.getContentView().findViewById(R.id.btn_sure).performClick();
        // Lets the logout work run for 1000 before the checks.
        StartApp.settle(1000, () -> false);

        assertTrue(next(main) instanceof UserLoginActivity);
        assertFalse(SystemTempData.getInstance(main).getLoginState());
        assertEquals("", nonNull(JobSupport.token()));
        // The helper held by MyApplication must also report itself logged out.
        assertFalse(MyApplication.hxSDKHelper.isLogined());
    }

    // logging out from Settings; after a restart the Me tab is logged out
    @Test
    public void logOutFromSettings() throws Exception {
        JobSupport.login(JobSupport.BOB, JobSupport.BOB_PWD);
        Activity main = StartApp.launchToMain(false);
        main.findViewById(R.id.tv_tab_me).performClick();
        // Waits for the Me tab to show the name the server holds for Bob.
        StartApp.settle(2000, () -> "Bob".equals(text(main, R.id.tv_userName)));
        assertEquals("Bob", text(main, R.id.tv_userName));
        // fl_add on the Me tab opens the settings screen that next builds.
        main.findViewById(R.id.fl_add).performClick();
        Activity settings = next(main);
        settings.findViewById(R.id.btn_exit).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_sure).performClick();
        assertTrue(next(settings) instanceof UserLoginActivity);

        // A relaunch through the launcher shows whether the logged-out state persisted, not only
        // the screens' state.
        Activity restarted = StartApp.launchToMain(false);
        restarted.findViewById(R.id.tv_tab_me).performClick();
        StartApp.settle(2000, () -> false);
        // A logged-out Me tab shows an empty user name.
        assertEquals("", text(restarted, R.id.tv_userName));
        assertFalse(SystemTempData.getInstance(restarted).getLoginState());
    }

    // ---- shared steps (also used by SettingJobsTest) ----

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Folds null into "" so absent and empty values compare the same.
     */
    static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /** Taps row {@code position} of the list {@code listId}. */
    static void clickItem(Activity activity, int listId, int position) {
        // Builds a fresh view for the row and passes the position as the id; the adapter must hold
        // at least position + 1 rows.
        ListView list = (ListView) activity.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Waits for the Activity the given one starts and starts it with that Intent. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Activity next(Activity from) throws Exception {
        // Peeking leaves the Intent queued while waiting; getNextStartedActivity then removes it,
        // so each call advances past exactly one started screen.
        StartApp.settle(15000, () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no screen; last toast: " + ShadowToast.getTextOfLatestToast(), intent);
        // The class is known only at run time, hence the raw type; setup brings the new screen to
        // resumed.
        Class cls = Class.forName(intent.getComponent().getClassName());
        return (Activity) Robolectric.buildActivity(cls, intent).setup().get();
    }

    static String freshPhone() {
        // "139" plus eight zero-padded digits always gives an 11-digit phone: a draw of 4521
        // becomes 13900004521.
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** A server call as the app makes it (GET for passcode and lists, else POST form). */
    static JSONObject call(String path, String... kv) throws Exception {
        Map<String, String> map = new HashMap<>();
        // kv is read as key/value pairs, and a repeated key keeps its last value. An odd count
        // makes kv[i + 1] throw.
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        String url = SERVER + path;
        // GET is used for user/passcode, user/userInfo and any mine/ or sms/ path; every other
        // path, such as user/login or user/register, is posted as a form.
        return new JSONObject(path.equals("user/passcode") || path.startsWith("mine/") || path.equals("user/userInfo") || path.startsWith("sms/")
                ? OneInstanceOkHttpClientUtil.getJsonByGet(map, url) : OneInstanceOkHttpClientUtil.getJsonByPost(map, url));
    }

    static JSONObject login(String phone, String pwd) throws Exception {
        // The password is sent as its MD5 hash, with the same acctType "0" that newUser registers
        // phones under.
        return call("user/login", "acct", phone, "pwd", Utility.getMD5(pwd), "acctType", "0");
    }

    /** The code the server sent to acct for a passcode of this type, as the phone / mail box shows it. */
    static String sentCode(String acct, String type) throws Exception {
        // The inbox response holds under "t" one code per passcode type.
        return call("sms/inbox", "acct", acct).getJSONObject("t").getString(type);
    }

    /** A new user with a fresh phone, registered on the server directly; returns the phone. */
    static String newUser(String pwd) throws Exception {
        String phone = freshPhone();
        // The passcode is requested first, so sentCode has a code to return for the register call.
        call("user/passcode", "type", "0", "acctType", "0", "acct", phone);
        JSONObject r = call("user/register", "acctType", "0", "acct", phone, "pwd", Utility.getMD5(pwd),
                "cfmPwd", Utility.getMD5(pwd), "verifyCode", sentCode(phone, "0"));
        // Registration must succeed with "00", or the test fails before the phone is returned.
        assertEquals("00", r.getString("code"));
        return phone;
    }
}
