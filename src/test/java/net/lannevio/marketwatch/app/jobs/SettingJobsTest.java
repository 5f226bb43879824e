/*
 * Drives the settings screens under Robolectric. Most tests build SettingListActivity, tap an item
 * of its choice list or its declare list by position, and build the activity that tap started. The
 * item positions used are 0, 2, 3, 4 and 5 of the choice list and 0, 1, 3, 4 and 5 of the declare
 * list. Tests then check the screen's title against the same string array the list uses, the links
 * it starts, or whether a choice survives. A choice is checked for survival in two ways: on a new
 * activity built from the same intent after the first one is paused, or on the server through the
 * server helper. Every test starts logged out; those that need an account log in as a fresh user.
 */
package net.lannevio.marketwatch.app.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ToggleButton;

import java.util.Locale;

import net.lannevio.marketwatch.app.JobSupport;
import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.StartApp;
import net.lannevio.marketwatch.app.activity.MainActivity;
import net.lannevio.marketwatch.app.activity.setting.AboutUsActivity;
import net.lannevio.marketwatch.app.activity.setting.ContactUsActivity;
import net.lannevio.marketwatch.app.activity.setting.FontSetActivity;
import net.lannevio.marketwatch.app.activity.setting.LangSettingActivity;
import net.lannevio.marketwatch.app.activity.setting.PushActivity;
import net.lannevio.marketwatch.app.activity.setting.SettingListActivity;
import net.lannevio.marketwatch.app.activity.setting.StuddyActivity;
import net.lannevio.marketwatch.app.activity.setting.TermsConditionActivity;
import net.lannevio.marketwatch.app.activity.setting.UpDownActivity;
import net.lannevio.marketwatch.app.activity.setting.UsingActivity;
import net.lannevio.marketwatch.app.activity.user.MessageSetActivity;
import net.lannevio.marketwatch.app.util.LanguageSettingUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static net.lannevio.marketwatch.app.jobs.AccountJobsTest.call;
import static net.lannevio.marketwatch.app.jobs.AccountJobsTest.clickItem;
import static net.lannevio.marketwatch.app.jobs.AccountJobsTest.newUser;
import static net.lannevio.marketwatch.app.jobs.AccountJobsTest.next;
import static net.lannevio.marketwatch.app.jobs.AccountJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings jobs, driven through the app's screens against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    @Before
    public void loggedOut() {
        JobSupport.loggedOut();
    }

    @Test
    public void pushSwitches() throws Exception {
        // The fresh account is logged in with the same password it was created with.
        JobSupport.login(newUser("secret1"), "secret1");
        SettingListActivity settings = Robolectric.buildActivity(SettingListActivity.class).setup().get();
        clickItem(settings, R.id.lv_choise_set, 0);
        PushActivity push = (PushActivity) next(settings);
        ToggleButton task = (ToggleButton) push.findViewById(R.id.tb_wdrw);
        // The toggles can read unchecked until their state arrives, so the test waits for tb_wdrw
        // to show checked before concluding that every notice is on.
        StartApp.settle(10000, task::isChecked);
        assertTrue("a new user gets every notice", task.isChecked());
        task.performClick();
        // Turning the toggle off must reach the server: field "2" of msgMap in common/msgSetList
        // has to become "0".
        StartApp.settle(3000, () -> "0".equals(server("common/msgSetList", "msgMap", "2")));

        // A second PushActivity from the same intent must rebuild its state: tb_push still on,
        // tb_wdrw off.
        PushActivity again = Robolectric.buildActivity(PushActivity.class, push.getIntent()).setup().get();
        ToggleButton first = (ToggleButton) again.findViewById(R.id.tb_push);
        StartApp.settle(10000, first::isChecked);
        assertTrue(first.isChecked());
        assertFalse(((ToggleButton) again.findViewById(R.id.tb_wdrw)).isChecked());
    }

    @Test
    public void language() throws Exception {
        SettingListActivity settings = Robolectric.buildActivity(SettingListActivity.class).setup().get();
        clickItem(settings, R.id.lv_choise_set, 4);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        LangSettingActivity lang = Robolectric.buildActivity(LangSettingActivity.class, intent).setup().get();
        // The screen title must match entry 4 of chooise_setting, the same array behind the tapped
        // list item.
        assertEquals(settings.getResources().getStringArray(R.array.chooise_setting)[4], text(lang, R.id.tv_title));
        assertEquals(View.VISIBLE, lang.findViewById(R.id.iv_sc).getVisibility());
        // Before the tap, iv_sc carries the mark. Choosing English must start MainActivity, store
        // "en", switch the locale to US, and move the mark to iv_en on a reopened screen.
        lang.findViewById(R.id.rv_en).performClick();

        assertTrue(next(lang) instanceof MainActivity);
        assertEquals("en", LanguageSettingUtil.getLanguageType(lang));
        assertEquals(Locale.US, lang.getResources().getConfiguration().locale);
        LangSettingActivity reopened = Robolectric.buildActivity(LangSettingActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.iv_en).getVisibility());
        assertEquals(View.GONE, reopened.findViewById(R.id.iv_sc).getVisibility());
    }

    @Test
    public void fontSize() throws Exception {
        SettingListActivity settings = Robolectric.buildActivity(SettingListActivity.class).setup().get();
        clickItem(settings, R.id.lv_choise_set, 3);
        // The controller is kept so the first screen can be paused before a second one is built
        // from the same intent.
        ActivityController<FontSetActivity> controller = Robolectric.buildActivity(FontSetActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        // Medium is expected to be marked at first; after big is chosen, the reopened screen must
        // mark big and hide the medium mark.
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.iv_medium_correct).getVisibility());
        controller.get().findViewById(R.id.rv_big).performClick();
        controller.pause();

        FontSetActivity reopened = Robolectric.buildActivity(FontSetActivity.class, controller.get().getIntent()).setup().get();
        assertEquals(settings.getResources().getStringArray(R.array.chooise_setting)[3], text(reopened, R.id.tv_title));
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.iv_big_correct).getVisibility());
        assertEquals(View.GONE, reopened.findViewById(R.id.iv_medium_correct).getVisibility());
    }

    @Test
    public void upDownColours() throws Exception {
        SettingListActivity settings = Robolectric.buildActivity(SettingListActivity.class).setup().get();
        clickItem(settings, R.id.lv_choise_set, 2);
        ActivityController<UpDownActivity> controller = Robolectric.buildActivity(UpDownActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        // drawableRes compares the resource id each image was created from: select_on marks the
        // chosen colour scheme, and select_off the other.
        assertEquals(R.mipmap.select_on, drawableRes(controller.get(), R.id.iv_red_up));
        controller.get().findViewById(R.id.ll_green_up).performClick();
        controller.pause();

        UpDownActivity reopened = Robolectric.buildActivity(UpDownActivity.class, controller.get().getIntent()).setup().get();
        assertEquals(R.mipmap.select_on, drawableRes(reopened, R.id.iv_green_up));
        assertEquals(R.mipmap.select_off, drawableRes(reopened, R.id.iv_red_up));
    }

    @Test
    public void contactUs() throws Exception {
        SettingListActivity settings = Robolectric.buildActivity(SettingListActivity.class).setup().get();
        clickItem(settings, R.id.lv_declare_set, 3);
        // Declare item 3 must open ContactUsActivity. Its web and Facebook links are checked
        // through the intents they start, and the Facebook link must use ACTION_VIEW.
        ContactUsActivity contact = (ContactUsActivity) next(settings);
        assertEquals(settings.getResources().getStringArray(R.array.declare_setting)[3], text(contact, R.id.tv_title));
        contact.findViewById(R.id.tv_weblink).performClick();
        assertEquals("http://www.company.example", shadowOf(contact).getNextStartedActivity().getDataString());
        contact.findViewById(R.id.tv_facebooklink).performClick();
        Intent facebook = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals("https://www.facebook.com/example.company", facebook.getDataString());
    }

    // usage statement, about us, terms (declare items 0, 1, 4) show the server's text pages
    @Test
    public void readStatementAboutAndTerms() throws Exception {
        SettingListActivity settings = Robolectric.buildActivity(SettingListActivity.class).setup().get();
        String[] titles = settings.getResources().getStringArray(R.array.declare_setting);
        // items and screens run in parallel, while titles is indexed by the item position, not by
        // the loop index. For example, on the third pass titles[4] is expected on
        // TermsConditionActivity.
        int[] items = {0, 1, 4};
        Class<?>[] screens = {UsingActivity.class, AboutUsActivity.class, TermsConditionActivity.class};
        for (int i = 0; i < items.length; i++) {
            clickItem(settings, R.id.lv_declare_set, items[i]);
            Activity page = next(settings);
            assertEquals(screens[i], page.getClass());
            assertEquals(titles[items[i]], text(page, R.id.tv_title));
            String url = shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl();
            // The loaded URL must point at the server named by the marketwatch.server system
            // property.
            assertTrue(url, url.startsWith(System.getProperty("marketwatch.server")));
            // The page is fetched directly and must answer 200 with text/html holding a <p>;
            // try-with-resources closes the response.
            try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                assertEquals(200, r.code());
                assertTrue(r.header("Content-Type"), r.header("Content-Type").startsWith("text/html"));
                assertTrue(r.body().string().contains("<p>"));
            }
        }
    }

    @Test
    public void rateTheApp() throws Exception {
        SettingListActivity settings = Robolectric.buildActivity(SettingListActivity.class).setup().get();
        clickItem(settings, R.id.lv_declare_set, 5);
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is built from the app's package name, so it follows whatever package the
        // test runs under.
        assertEquals("https://play.google.com/store/apps/details?id=" + settings.getPackageName(), store.getDataString());
    }

    @Test
    public void whoMayMessageMe() throws Exception {
        JobSupport.login(newUser("secret1"), "secret1");
        SettingListActivity settings = Robolectric.buildActivity(SettingListActivity.class).setup().get();
        // Choice item 5 opens MessageSetActivity, where iv_all_correct is marked at first. Picking
        // rv_my_focus must move the mark to iv_focus_correct.
        clickItem(settings, R.id.lv_choise_set, 5);
        ActivityController<MessageSetActivity> controller = Robolectric.buildActivity(MessageSetActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        MessageSetActivity set = controller.get();
        assertEquals(View.VISIBLE, set.findViewById(R.id.iv_all_correct).getVisibility());
        set.findViewById(R.id.rv_my_focus).performClick();
        assertEquals(View.VISIBLE, set.findViewById(R.id.iv_focus_correct).getVisibility());
        controller.pause();
        // After the pause, the server must report msgPermission "1" for the user.
        StartApp.settle(5000, () -> "1".equals(server("user/userInfo", "t", "msgPermission")));

        assertEquals("1", server("user/userInfo", "t", "msgPermission"));
    }

    // No screen starts StuddyActivity: the pager shows the given images from the given one on
    @Test
    public void tutorialImages() throws Exception {
        // Three resources of the app serve as the pages, and the pager is asked to start at page
        // 1.
        int[] images = {R.mipmap.select_on, R.mipmap.select_off, R.mipmap.default_user_avatar};
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StuddyActivity.class)
                .putExtra("images", images).putExtra("position", 1);
        StuddyActivity studdy = Robolectric.buildActivity(StuddyActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) studdy.findViewById(R.id.land_vp);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        // The condition is never true, so settle just lets 500 pass for the pager to build page 2.
        StartApp.settle(500, () -> false);
        boolean shown = false;
        // The pager's children are not kept in page order, so the test checks whether any child
        // shows images[2].
        for (int i = 0; i < pager.getChildCount(); i++) {
            shown |= shadowOf(((ImageView) pager.getChildAt(i)).getDrawable()).getCreatedFromResId() == images[2];
        }
        assertTrue(shown);
    }

    private static int drawableRes(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Field {@code field} of object {@code key} the server answers the logged-in user at {@code path}. */
    private static String server(String path, String key, String field) {
        try {
            // The token is sent as "token", and optString gives "" when the field is missing. Any
            // exception becomes an IllegalStateException, so the helper can be used inside settle
            // conditions.
            return call(path, "token", JobSupport.token()).getJSONObject(key).optString(field);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
