/*
 * Robolectric tests that drive real screens of the app against the gateway at BASE: recharge,
 * sharing to WeChat and QQ, the update check, opening push notifications, and the notice of a
 * praise. Each test builds activities with Robolectric and clicks their views. It then polls with
 * StartApp.settle until the screen or the server shows the result, and compares that with what the
 * gateway itself returns through post and get. Outgoing pay and share requests are read back from
 * the lists recorded in WXAPIFactory.sentRequests and Tencent.sharedBundles, counted before each
 * click so only the new entry is checked. The @Before method resets process-wide state so each
 * test starts as after a fresh app start.
 */
package net.lannevio.marketwatch.app.jobs;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.JobSupport;
import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.StartApp;
import net.lannevio.marketwatch.app.activity.MainActivity;
import net.lannevio.marketwatch.app.activity.find.PriceProDetailActivity;
import net.lannevio.marketwatch.app.activity.find.PushPriceProDetailActivity;
import net.lannevio.marketwatch.app.activity.find.ViewPointDetailActivity;
import net.lannevio.marketwatch.app.activity.info.NewsDetailActivity;
import net.lannevio.marketwatch.app.activity.message.PraiseListActivity;
import net.lannevio.marketwatch.app.activity.personal.RechargeActivity;
import net.lannevio.marketwatch.app.activity.setting.SettingListActivity;
import net.lannevio.marketwatch.app.activity.welcome.WelcomeActivity;
import net.lannevio.marketwatch.app.entity.find.FriendCircleListEntity;
import net.lannevio.marketwatch.app.entity.info.NewsEntity;
import net.lannevio.marketwatch.app.entity.price.PriceEntity;
import net.lannevio.marketwatch.app.huanxin.DemoHXSDKHelper;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;
import net.lannevio.marketwatch.app.util.PreferencesUtil;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.wxapi.WXEntryActivity;
import net.lannevio.marketwatch.app.wxapi.WXPayEntryActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pay, share, update check and push clicks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MiscJobsTest {

    /**
     * Gateway root for the test's own requests; post and get append a path such as
     * "user/userInfo", so it must end with a slash.
     */
    private static final String BASE = "http://api.example:8080/market-master-gateway/";

    /**
     * The app keeps its chat helper in a static field; it outlives a test's application (and its
     * logged-in user, its notifier's context). Each test gets a fresh one, as a fresh app start has.
     */
    @Before
    public void freshChatHelper() throws Exception {
        JobSupport.freshProcess();   // the price list's events, after a test that left the bus in use
        MyApplication.hxSDKHelper = new DemoHXSDKHelper();
        // The new helper is initialised with this test's application, so its context is the same
        // one the test's screens run in.
        MyApplication.hxSDKHelper.onInit(RuntimeEnvironment.getApplication());
    }

    @Test
    public void payWithAlipay() throws Exception {
        // A newly registered account, so the balance checked at the end starts from nothing this
        // test did not add.
        JobSupport.login(AccountJobsTest.newUser("paypay1"), "paypay1");
        // Makes the package visible to the shadow package manager, so the recharge screen sees the
        // pay app as installed.
        installed("com.eg.android.AlipayGphone");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        pickAmount(recharge);
        recharge.findViewById(R.id.btn_sure).performClick();
        // Polls up to 10 s for any toast; the flow must end with the failure message, the screen
        // still open and no credit added.
        StartApp.settle(10000, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(recharge.getString(R.string.pay_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(recharge.isFinishing());
        assertEquals(0, me().getInt("balanceCount"));
    }

    @Test
    public void payWithWeChat() throws Exception {
        JobSupport.login(AccountJobsTest.newUser("paypay2"), "paypay2");
        installed("com.tencent.mm");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // The WeChat option is chosen before the amount, so the confirm click takes the WeChat pay
        // path.
        recharge.findViewById(R.id.rb_wexin).performClick();
        pickAmount(recharge);
        recharge.findViewById(R.id.btn_sure).performClick();
        // The WeChat path ends by starting the pay result screen; next waits for that intent and
        // takes it off the queue.
        Intent answer = next(recharge);
        // The last recorded request is the pay request just sent; its prepay id comes from the
        // server's order and must begin with "wx".
        PayReq req = (PayReq) WXAPIFactory.sentRequests.get(WXAPIFactory.sentRequests.size() - 1);
        assertTrue(req.prepayId, req.prepayId.startsWith("wx"));
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());

        // Building the result screen from the captured intent delivers the answer to it; a cancel
        // toast, the screen closing and an unchanged balance are expected.
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        assertEquals(recharge.getString(R.string.pay_cancel), ShadowToast.getTextOfLatestToast());
        assertTrue(result.isFinishing());
        assertEquals(0, me().getInt("balanceCount"));
    }

    @Test
    public void shareItem() throws Exception {
        JobSupport.login(AccountJobsTest.newUser("share11"), "share11");
        installed("com.tencent.mm");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPointDetailActivity.class)
                .putExtra("id", 1).putExtra("hasImg", false).putExtra("comeForm", "comefrom_no_bottom")
                .putExtra("position", 0).putExtra("ifForward", false);
        ViewPointDetailActivity detail = Robolectric.buildActivity(ViewPointDetailActivity.class, intent).setup().get();
        // The menu is used only once the bottom bar shows, that is, once the detail has loaded.
        StartApp.settle(10000, () -> detail.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        int reward = 5;   // seed rules.shareReward
        // Two rounds check that a repeat share adds nothing: the balance is 5 after share 1 and
        // still 5 after share 2.
        for (int share = 1; share <= 2; share++) {
            // Opens the menu by its visible text, then the share entry and the WeChat target, each
            // waited for in the latest showing popup.
            withText(detail.getWindow().getDecorView(), "More").performClick();
            popup(R.id.li_share).findViewById(R.id.li_share).performClick();
            popup(R.id.rv_wechat).findViewById(R.id.rv_wechat).performClick();
            Intent answer = next(detail);
            assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
            WXEntryActivity wechat = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
            assertEquals(detail.getString(R.string.weibosdk_share_success), ShadowToast.getTextOfLatestToast());
            assertTrue(wechat.isFinishing());
            // the first share of the day earns the reward, the second (server 0110) nothing more
            if (share == 1) StartApp.settle(10000, () -> balance() == reward);
            else StartApp.settle(3000, () -> balance() != reward);
            // In round 2 the settle waits the full 3 s for a change that must not come; the
            // balance must then still equal the reward.
            assertEquals(reward, balance());
        }
    }

    @Test
    public void shareApp() throws Exception {
        JobSupport.login(AccountJobsTest.newUser("share22"), "share22");
        Context app = RuntimeEnvironment.getApplication();
        // The share item is clicked only after the app has stored a non-empty share_msg after
        // login.
        StartApp.settle(10000, () -> !PreferencesUtil.readString(app, "save_file", "share_msg").isEmpty());
        SettingListActivity settings = Robolectric.buildActivity(SettingListActivity.class).setup().get();
        // Row 2 of the settings list is the share item, which opens the share popup.
        clickItem(settings, R.id.lv_declare_set, 2);
        // Counting before the click lets the check pick out exactly the bundle this share adds, at
        // index shared.
        int shared = Tencent.sharedBundles.size();
        popup(R.id.rv_qq).findViewById(R.id.rv_qq).performClick();

        assertEquals(shared + 1, Tencent.sharedBundles.size());
        Bundle sent = Tencent.sharedBundles.get(shared);
        // Expected title and link come from the gateway's own share config, not fixed text.
        JSONObject config = get("common/share", new HashMap<>()).getJSONObject("t");
        assertEquals(config.getString("shareMsg"), sent.getString(QQShare.SHARE_TO_QQ_TITLE));
        // The stored shareUrl is turned into a full address with serverUrl before it is compared
        // with the link sent to QQ.
        assertEquals(OneInstanceOkHttpClientUtil.serverUrl(config.getString("shareUrl")), sent.getString(QQShare.SHARE_TO_QQ_TARGET_URL));
        // Sharing the app must earn the same reward of 5 that shareItem expects.
        StartApp.settle(10000, () -> balance() == 5);
        assertEquals(5, balance());
    }

    @Test
    public void checkForUpdate() throws Exception {
        SettingListActivity settings = Robolectric.buildActivity(SettingListActivity.class).setup().get();
        // Row 6 of the settings list runs the version check; this test logs no one in.
        clickItem(settings, R.id.lv_declare_set, 6);
        // the server's version (seed 30) is not above the app's versionCode (manifest 3102)
        StartApp.settle(10000, () -> withText(popup(), settings.getString(R.string.top_version)) != null);
        assertNotNull(withText(popup(), settings.getString(R.string.top_version)));
    }

    @Test
    public void openPriceAlertPush() throws Exception {
        // A unique message id per run, so the log lines counted by reported belong only to this
        // click.
        String msgId = "pu1-" + System.nanoTime();
        // Simulates a tap on a push whose extras name a price alert for product LLG; the receiver
        // is expected to open the push product screen.
        JPushInterface.openNotification(RuntimeEnvironment.getApplication(), msgId,
                "{\"target\":\"PRICE_ALERT\",\"prodKey\":\"LLG\",\"proName\":\"London Gold\",\"hasPic\":\"0\"}");
        PushPriceProDetailActivity detail = pushed(PushPriceProDetailActivity.class);
        assertEquals("London Gold", text(detail.getWindow().getDecorView(), R.id.tv_title));
        // The sell price fills in after the screen's quote request.
        StartApp.settle(10000, () -> !text(detail.getWindow().getDecorView(), R.id.tv_sellPrice).isEmpty());
        Map<String, String> q = new HashMap<>();
        q.put("prodKey", "LLG");
        double price = get("price/details", q).getJSONObject("price").getDouble("sellPr");
        // The shown price may differ from the test's own request by 1%: a served 2000.0 accepts
        // any shown value from 1980 to 2020.
        assertEquals(price, Double.parseDouble(text(detail.getWindow().getDecorView(), R.id.tv_sellPrice)), price * 0.01);
        // The app must report this click to the server exactly once.
        reported(msgId);

        // opened from the notification with the app not running: back leads into the app
        detail.onBackPressed();
        // The back press must start the main screen and finish the detail.
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void openContentPush() throws Exception {
        String msgId = "pu2-" + System.nanoTime();
        // A content push naming news item 1 of newsType "1", which the receiver is expected to
        // open in the news detail screen.
        JPushInterface.openNotification(RuntimeEnvironment.getApplication(), msgId,
                "{\"target\":\"NEWS\",\"ID\":1,\"newsType\":\"1\",\"srcType\":\"3\"}");
        NewsDetailActivity detail = pushed(NewsDetailActivity.class);
        StartApp.settle(10000, () -> !text(detail.getWindow().getDecorView(), R.id.tv_news_title).isEmpty());
        Map<String, String> q = new HashMap<>();
        q.put("id", "1");
        q.put("newsType", "1");
        assertEquals(get("news/detail", q).getJSONObject("t").getString("title"), text(detail.getWindow().getDecorView(), R.id.tv_news_title));
        reported(msgId);

        // Back from a pushed article goes through the splash screen, which in turn must start the
        // main screen within 5 s.
        detail.onBackPressed();
        Intent welcome = shadowOf(detail).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        StartApp.settle(5000, () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openChatSystemNotice() throws Exception {
        JobSupport.login(JobSupport.ALICE, JobSupport.ALICE_PWD);
        StartApp.launchToMain(false);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;   // the app is in the background
        // Reporting only this process, marked cached, puts the app in the background, where the
        // notice is expected as a status bar notification.
        shadowOf(am).setProcesses(Collections.singletonList(process));
        // someone praises Alice's forecast 3; the service tells her through the system account sys06
        JSONObject fan = post("user/login", "acct", AccountJobsTest.newUser("fan333"), "pwd", Utility.getMD5("fan333"));
        String fanToken = fan.getJSONObject("userEntity").getString("token");
        // The gateway answers code "00" when the praise is accepted.
        assertEquals("00", post("praise/doPraise", "token", fanToken, "srcId", "3", "marking", "1").getString("code"));

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        StartApp.settle(10000, () -> !shadowOf(nm).getAllNotifications().isEmpty());
        // Exactly one notification: the praise must not be announced twice.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        // The notification's pending intent is read back to its saved intent, which must open the
        // praise list.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(PraiseListActivity.class.getName(), tap.getComponent().getClassName());
        PraiseListActivity praise = Robolectric.buildActivity(PraiseListActivity.class, tap).setup().get();
        AdapterView<?> list = (AdapterView<?>) praise.findViewById(R.id.lv_search);
        StartApp.settle(10000, () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Any row may hold the praised forecast; found is ORed over every row, so the order of the
        // list does not matter.
        boolean found = false;
        ListAdapter rows = (ListAdapter) list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            Object row = rows.getItem(i);
            found |= row instanceof FriendCircleListEntity && ((FriendCircleListEntity) row).getViewPointEntity().getID() == 3;
        }
        assertTrue("the praised forecast is not in the list", found);
    }

    // a news item shared to WeChat from its menu
    @Test
    public void shareNewsToWeChat() throws Exception {
        installed("com.tencent.mm");
        Activity main = StartApp.launchToMain(false);
        main.findViewById(R.id.tv_tab_info).performClick();
        StartApp.settle(5000, () -> main.findViewById(R.id.lv_news) != null);
        ListView news = (ListView) main.findViewById(R.id.lv_news);
        // Headers come before the entries, so the first news row sits at index first.
        int first = news.getHeaderViewsCount();
        // Waits until the list holds at least one row beyond its headers and footers.
        StartApp.settle(10000, () -> news.getCount() > first + news.getFooterViewsCount());
        news.performItemClick(news.getAdapter().getView(first, null, news), first, 0);
        Intent open = next(main);
        // The tapped item travels in the bundle under detailBundler as newsEntity; its id and
        // title give the expected share.
        NewsEntity item = (NewsEntity) open.getBundleExtra("detailBundler").getSerializable("newsEntity");
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        View wechat = detail.findViewById(R.id.ll_weachat);
        // At most 50 rounds of opening and closing the menu, 200 ms apart, until the WeChat entry
        // has its click listener.
        for (int i = 0; i < 50 && !wechat.hasOnClickListeners(); i++) {
            detail.onHeadSettingClick(null);   // the menu is wired when it opens with the share data loaded
            if (!wechat.hasOnClickListeners()) {
                detail.onHeadSettingClick(null);
                StartApp.settle(200, () -> false);
            }
        }
        // Counted before the click, so index sent is the request this share adds.
        int sent = WXAPIFactory.sentRequests.size();
        wechat.performClick();
        System.gc();   // while the share image loads: the share must not hang on a reference Picasso holds weakly
        // The request may arrive only after the share image loads, hence the wait rather than a
        // check right after the click.
        StartApp.settle(10000, () -> WXAPIFactory.sentRequests.size() > sent);
        assertEquals("nothing reached WeChat", sent + 1, WXAPIFactory.sentRequests.size());
        WXMediaMessage shared = ((SendMessageToWX.Req) WXAPIFactory.sentRequests.get(sent)).message;
        Map<String, String> q = new HashMap<>();
        q.put("srcId", "" + item.getID());
        // The expected link is asked from common/shareInfo with the item's id and type "0" for
        // srcType "4", otherwise "1".
        q.put("type", "4".equals(open.getStringExtra("srcType")) ? "0" : "1");
        assertEquals(item.getTitle(), shared.title);
        assertEquals(get("common/shareInfo", q).getJSONObject("t").getString("shareUrl"), ((WXWebpageObject) shared.mediaObject).webpageUrl);
    }

    // the product page's share sheet sends a link card to WeChat
    @Test
    public void shareFromProductPage() throws Exception {
        installed("com.tencent.mm");
        Activity main = StartApp.launchToMain(false);
        ListView quotes = (ListView) main.findViewById(R.id.lv_forex);
        StartApp.settle(20000, () -> quotes.getAdapter() != null && quotes.getAdapter().getCount() > 0);
        int index = 0;   // the dollar index: the product pages with a chart don't open (see README)
        while (!"USDX".equals(((PriceEntity) quotes.getAdapter().getItem(index)).getProdKey())) index++;
        quotes.performItemClick(quotes.getAdapter().getView(index, null, quotes), index, index);
        Activity product = Robolectric.buildActivity(PriceProDetailActivity.class, next(main)).setup().get();
        product.findViewById(R.id.rv_share).performClick();
        popup(R.id.li_share).findViewById(R.id.li_share).performClick();
        int sent = WXAPIFactory.sentRequests.size();
        popup(R.id.rv_wechat).findViewById(R.id.rv_wechat).performClick();
        // No wait here: the request must be recorded right after the click.
        assertEquals("nothing reached WeChat", sent + 1, WXAPIFactory.sentRequests.size());
        WXMediaMessage shared = ((SendMessageToWX.Req) WXAPIFactory.sentRequests.get(sent)).message;
        // The link sent must be the share_address the app keeps in its preferences.
        assertEquals(PreferencesUtil.readString(main, "save_file", "share_address"), ((WXWebpageObject) shared.mediaObject).webpageUrl);
    }

    // ---- helpers --------------------------------------------------------------------------

    static void installed(String packageName) {
        // Only the package name is set on the info handed to the shadow package manager.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Taps the second amount of the grid (index 1) and asserts the total shows "1.0"; both pay
     * tests recharge this amount.
     */
    static void pickAmount(RechargeActivity recharge) {
        AdapterView<?> amounts = (AdapterView<?>) recharge.findViewById(R.id.gv_number);
        amounts.performItemClick(((ListAdapter) amounts.getAdapter()).getView(1, null, amounts), 1, 1);
        assertEquals("1.0", text(recharge.getWindow().getDecorView(), R.id.tv_moneys));
    }

    /**
     * Taps a list row by position, building the row's view through the adapter so the click
     * carries a real view; the position is also passed as the id.
     */
    private static void clickItem(android.app.Activity activity, int listId, int position) {
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
        list.performItemClick(((ListAdapter) list.getAdapter()).getView(position, null, list), position, position);
    }

    /**
     * Waits up to 10 s for the activity to start another screen, then takes that intent off the
     * queue, so a second call sees the following one.
     */
    private static Intent next(android.app.Activity activity) throws InterruptedException {
        StartApp.settle(10000, () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(activity.getClass().getSimpleName() + " started nothing", next);
        return next;
    }

    private static String text(View root, int id) {
        // The id must name a TextView under root, or the cast fails.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first TextView under root showing text, or null. */
    /** The screen the push receiver opened, once the broadcast is delivered. */
    private static <T extends Activity> T pushed(Class<T> screen) throws Exception {
        // The push receiver starts the screen from the application, so the intent is read from the
        // application's shadow, not from an activity's.
        StartApp.settle(5000, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the push opened no screen", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The isJpush extra must be set; the back-press checks depend on the screen knowing it
        // came from a push.
        assertTrue(intent.getBooleanExtra("isJpush", false));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the app's report of the click on push msgId: the server's answer to common/pushClick, as the app logs it. */
    private static void reported(String msgId) throws Exception {
        // Waits up to 5 s for the first matching log line.
        StartApp.settle(5000, () -> clicks(msgId) > 0);
        // A count of 2 would mean the click was reported twice; exactly one is required.
        assertEquals("the click was not reported once", 1, clicks(msgId));
    }

    /**
     * Counts lines under tag "test" whose message contains the fragment "msgId":"<id>", for
     * example "msgId":"pu1-123".
     */
    private static int clicks(String msgId) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("test")) {
            if (item.msg.contains("\"msgId\":\"" + msgId + "\"")) n++;
        }
        return n;
    }

    /**
     * Depth-first search in child order; returns the first TextView whose whole text equals text,
     * or null.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The content of the latest popup window once it shows and holds the view id. */
    private static View popup(int id) throws InterruptedException {
        // Waits up to 10 s for the latest showing popup to hold the id, then returns that popup's
        // content.
        StartApp.settle(10000, () -> popup().findViewById(id) != null);
        assertNotNull("no popup with the view", popup().findViewById(id));
        return popup();
    }

    /** The content of the latest showing popup window, or an empty view. */
    private static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // An empty view instead of null lets callers chain findViewById and withText while no
        // popup shows; they then find nothing.
        return p != null && p.isShowing() ? p.getContentView() : new View(RuntimeEnvironment.getApplication());
    }

    /**
     * Turns the checked exception of me() into an unchecked one, so balance() can sit inside
     * settle's conditions.
     */
    private static int balance() {
        try {
            return me().getInt("balanceCount");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject me() throws Exception {
        // The current user's profile, read with the logged-in token.
        return post("user/userInfo", "token", JobSupport.token());
    }

    /**
     * kv holds key, value, key, value in turn. Only user/userInfo is unwrapped to its "t" object;
     * other paths return the whole answer with its code.
     */
    private static JSONObject post(String path, String... kv) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        JSONObject r = new JSONObject(OneInstanceOkHttpClientUtil.getJsonByPost(map, BASE + path));
        return path.equals("user/userInfo") ? r.getJSONObject("t") : r;
    }

    private static JSONObject get(String path, Map<String, String> query) throws Exception {
        // Adds lang=en to the caller's map, so each call passes a map of its own.
        query.put("lang", "en");
        return new JSONObject(OneInstanceOkHttpClientUtil.getJsonByGet(query, BASE + path));
    }
}
