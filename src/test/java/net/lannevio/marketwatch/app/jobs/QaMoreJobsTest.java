/*
 * Drives the app's Q&A screens under Robolectric against a running backend, mixing direct API
 * calls (call, tokenOf, balance) that prepare or check server state with taps on opened
 * activities. A test starts logged out, may log in as Alice or Bob, opens a screen and waits with
 * StartApp.settle until a list holds a wanted row. It then asserts on rows, on the intent the
 * screen started, or on what the server answers afterwards. The helpers at the end open the
 * message centre, find the paid area's article list, read whether Bob follows Alice, and look up a
 * listed item by exact title.
 */
package net.lannevio.marketwatch.app.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import net.lannevio.marketwatch.app.JobSupport;
import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.StartApp;
import net.lannevio.marketwatch.app.activity.common.GuiZeActivity;
import net.lannevio.marketwatch.app.activity.find.NewsMessageActivity;
import net.lannevio.marketwatch.app.activity.find.ViewPointDetailActivity;
import net.lannevio.marketwatch.app.activity.message.ForecastListActivity;
import net.lannevio.marketwatch.app.activity.message.MyAnswerActivity;
import net.lannevio.marketwatch.app.activity.message.MyGradeActivity;
import net.lannevio.marketwatch.app.activity.message.MyPagerActivity;
import net.lannevio.marketwatch.app.activity.message.MyStrategyActivity;
import net.lannevio.marketwatch.app.activity.message.MyTaskActivity;
import net.lannevio.marketwatch.app.activity.message.PayActivity;
import net.lannevio.marketwatch.app.activity.message.SearchCombatActivity;
import net.lannevio.marketwatch.app.activity.message.ShouYiActivity;
import net.lannevio.marketwatch.app.activity.message.StrategyActivity;
import net.lannevio.marketwatch.app.activity.message.ZhuanJiaActivity;
import net.lannevio.marketwatch.app.entity.message.Strategy;
import net.lannevio.marketwatch.app.fragment.message.PagerFragment;
import net.lannevio.marketwatch.app.huanxin.activity.ChatActivity;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import static net.lannevio.marketwatch.app.JobSupport.ALICE;
import static net.lannevio.marketwatch.app.JobSupport.ALICE_PWD;
import static net.lannevio.marketwatch.app.JobSupport.BOB;
import static net.lannevio.marketwatch.app.JobSupport.BOB_PWD;
import static net.lannevio.marketwatch.app.jobs.QaJobsTest.SEEDED_QUESTION;
import static net.lannevio.marketwatch.app.jobs.QaJobsTest.SEEDED_STRATEGY;
import static net.lannevio.marketwatch.app.jobs.QaJobsTest.balance;
import static net.lannevio.marketwatch.app.jobs.QaJobsTest.call;
import static net.lannevio.marketwatch.app.jobs.QaJobsTest.intent;
import static net.lannevio.marketwatch.app.jobs.QaJobsTest.next;
import static net.lannevio.marketwatch.app.jobs.QaJobsTest.open;
import static net.lannevio.marketwatch.app.jobs.QaJobsTest.popup;
import static net.lannevio.marketwatch.app.jobs.QaJobsTest.row;
import static net.lannevio.marketwatch.app.jobs.QaJobsTest.rowOf;
import static net.lannevio.marketwatch.app.jobs.QaJobsTest.tokenOf;
import static net.lannevio.marketwatch.app.jobs.QaJobsTest.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** More Q&A jobs (search, own and paid content, experts, tasks, notices, rules). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QaMoreJobsTest {

    /** Robolectric keeps the app's static chat session between tests: start each one logged out, as after "log out". */
    @Before
    public void loggedOut() {
        JobSupport.loggedOut();
    }

    // the general search's "more articles" link opens the strategy search for articles only
    @Test
    public void searchArticles() throws Exception {
        // The intent carries the keyword and a marking of 7. Rows are then checked both ways: the
        // gold article must be present, and the seeded strategy title must be absent (rowOf gives
        // -1).
        SearchCombatActivity search = open(SearchCombatActivity.class,
                intent(SearchCombatActivity.class).putExtra("keyWord", "gold").putExtra("marking", 7));
        AdapterView<?> list = (AdapterView<?>) search.findViewById(R.id.lv_search);
        // The same condition is asserted again after settle, so a row that never appears fails on
        // the assertion with its message.
        StartApp.settle(10000, () -> rowOf(list, "Reading the dollar index") >= 0);
        assertTrue("the article about gold is not found", rowOf(list, "Reading the dollar index") >= 0);
        assertEquals("a strategy is listed among articles", -1, rowOf(list, SEEDED_STRATEGY));
    }

    @Test
    public void myAnswersStrategiesAndArticles() throws Exception {
        JobSupport.login(ALICE, ALICE_PWD);
        // Each entry is {screen class, list view id, text that list must show}. Two of the screens
        // share the list id lv_startegy, so the id alone does not tell them apart.
        Object[][] screens = {{MyAnswerActivity.class, R.id.lv_question, SEEDED_QUESTION},
                {MyStrategyActivity.class, R.id.lv_startegy, SEEDED_STRATEGY},
                {MyPagerActivity.class, R.id.lv_startegy, "My EUR playbook"}};
        for (Object[] s : screens) {
            // The array holds plain Objects, so the class needs an unchecked cast before open
            // accepts it.
            @SuppressWarnings("unchecked")
            Activity mine = open((Class<Activity>) s[0], intent((Class<?>) s[0]));
            AdapterView<?> list = (AdapterView<?>) mine.findViewById((Integer) s[1]);
            // The lambda captures s and list, which are fresh for each pass of the loop, so each
            // wait checks the current screen.
            StartApp.settle(10000, () -> rowOf(list, (String) s[2]) >= 0);
            assertTrue(((Class<?>) s[0]).getSimpleName() + " lacks " + s[2], rowOf(list, (String) s[2]) >= 0);
        }
    }

    @Test
    public void boughtArticlesInPaidArea() throws Exception {
        String title = unique("Paid: gold seasonality");
        // Alice publishes a type-2 article charged at 3; Bob then looks up its ID and pays exactly
        // 3 for it with srcType 2. The pay call must answer code "00" before the UI part starts.
        call("strategy/addArticle", tokenOf(ALICE, ALICE_PWD), "title", title, "content", "September is strong.", "type", "2", "chargeFree", "3");
        String bob = tokenOf(BOB, BOB_PWD);
        // Only page 1 of the practise area, up to 50 items with marking 1, is searched; if the new
        // title is not there, findTitle throws "not listed".
        String id = findTitle(call("strategy/practiseArea", bob, "marking", "1", "page", "1", "maxNum", "50").getJSONArray("t"), title).getString("ID");
        assertEquals("00", call("strategy/pay", bob, "srcId", id, "srcType", "2", "transactionAmount", "3").getString("code"));

        JobSupport.login(BOB, BOB_PWD);
        PayActivity paid = open(PayActivity.class, intent(PayActivity.class));
        // The articles tab's PagerFragment may not have a view until this tap takes effect, so
        // articleList can return null and both checks below test for null first.
        paid.findViewById(R.id.tv_view_point).performClick();   // articles tab
        StartApp.settle(10000, () -> articleList(paid) != null && rowOf(articleList(paid), title) >= 0);
        assertTrue("the bought article is not in the paid area", articleList(paid) != null && rowOf(articleList(paid), title) >= 0);
    }

    @Test
    public void followExpert() throws Exception {
        JobSupport.login(BOB, BOB_PWD);
        // The flag is read from the server with Bob's token before the tap, so the change can be
        // measured against it.
        int before = aliceFollowed();
        ZhuanJiaActivity experts = open(ZhuanJiaActivity.class, intent(ZhuanJiaActivity.class));
        AdapterView<?> list = (AdapterView<?>) experts.findViewById(R.id.xl_zhuanjia);
        StartApp.settle(10000, () -> rowOf(list, "Alice") >= 0);
        row(list, rowOf(list, "Alice")).findViewById(R.id.rl_gz).performClick();
        // aliceFollowedNow turns the checked exception into an AssertionError so the server query
        // can sit inside the settle condition.
        StartApp.settle(10000, () -> aliceFollowedNow() != before);
        // Tapping follow toggles the flag, so the expected value is 1 - before: 0 becomes 1, and 1
        // becomes 0.
        assertEquals("following did not change", 1 - before, aliceFollowed());
    }

    @Test
    public void dailySignIn() throws Exception {
        JobSupport.login(BOB, BOB_PWD);
        // The reward is checked as a difference: with a balance of 120 before, the balance must
        // read 125 after the sign-in.
        int before = balance(JobSupport.token());
        MyTaskActivity tasks = open(MyTaskActivity.class, intent(MyTaskActivity.class));
        AdapterView<?> list = (AdapterView<?>) tasks.findViewById(R.id.lv_task);
        StartApp.settle(10000, () -> rowOf(list, "Daily sign-in") >= 0);
        QaJobsTest.click(list, rowOf(list, "Daily sign-in"));
        Activity detail = next(tasks);
        // Pressing this button on the task detail must both start ChatActivity for group 100001
        // and pay the reward checked at the end.
        detail.findViewById(R.id.btn_qzrw).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still finds it.
        StartApp.settle(10000, () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("100001", chat.getStringExtra("groupId"));
        assertEquals("the sign-in reward was not paid", before + 5, balance(JobSupport.token()));
    }

    @Test
    public void forecastResults() throws Exception {
        JobSupport.login(ALICE, ALICE_PWD);
        Activity grades = fromMessageCentre(R.id.ll_grade);
        assertTrue(grades instanceof MyGradeActivity);
        AdapterView<?> list = (AdapterView<?>) grades.findViewById(R.id.id_grade);
        StartApp.settle(10000, () -> rowOf(list, "USD/JPY") >= 0);
        int position = rowOf(list, "USD/JPY");
        assertTrue("no result for the decided USD/JPY forecast", position >= 0);
        QaJobsTest.click(list, position);
        // getIntExtra defaults to 0, so a detail intent without an id fails the "> 0" check.
        Intent detail = shadowOf(grades).getNextStartedActivity();
        assertEquals(ViewPointDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getIntExtra("id", 0) > 0);
    }

    @Test
    public void incomeNoticesOpenAndClear() throws Exception {
        // Bob rewards Alice 1 through the API (srcId 1, srcType 1), which is what the "Bob
        // rewarded you 1" notice in Alice's income list is expected to come from.
        assertEquals("00", call("strategy/doReward", tokenOf(BOB, BOB_PWD), "srcId", "1", "srcType", "1", "marking", "1", "reward", "1").getString("code"));
        JobSupport.login(ALICE, ALICE_PWD);
        Activity income = fromMessageCentre(R.id.ll_income);
        assertTrue(income instanceof ShouYiActivity);
        AdapterView<?> list = (AdapterView<?>) income.findViewById(R.id.xl_shouyi);
        StartApp.settle(10000, () -> rowOf(list, "Bob rewarded you 1") >= 0);
        row(list, rowOf(list, "Bob rewarded you 1")).findViewById(R.id.rl_contents).performClick();
        Intent opened = shadowOf(income).getNextStartedActivity();
        assertEquals(StrategyActivity.class.getName(), opened.getComponent().getClassName());
        // The extra is read under the key "stategy", spelled that way, and must carry the seeded
        // strategy.
        assertEquals(SEEDED_STRATEGY, ((Strategy) opened.getSerializableExtra("stategy")).getTitle());

        // Clearing takes two taps: the remove control, then the confirm button of the popup it
        // opens. The check uses the shorter text "rewarded you" so that no reward notice at all
        // may remain.
        income.findViewById(R.id.container_remove).performClick();
        popup().findViewById(R.id.btn_sure).performClick();
        StartApp.settle(10000, () -> rowOf(list, "rewarded you") < 0);
        assertEquals(-1, rowOf(list, "rewarded you"));
        // After the clear, the server's message list for whichMsg 4 must answer code "0101".
        assertEquals("0101", call("common/userMsg", JobSupport.token(), "whichMsg", "4", "page", "1", "maxNum", "20").getString("code"));
    }

    @Test
    public void forecastNotices() throws Exception {
        JobSupport.login(ALICE, ALICE_PWD);
        Activity forecasts = fromMessageCentre(R.id.ll_forecast);
        assertTrue(forecasts instanceof ForecastListActivity);
        AdapterView<?> list = (AdapterView<?>) forecasts.findViewById(R.id.lv_view_point);
        StartApp.settle(10000, () -> rowOf(list, "USD/JPY") >= 0);
        assertTrue("the decided USD/JPY forecast is not listed", rowOf(list, "USD/JPY") >= 0);
        // Only decided forecasts belong here, so the open EUR/USD forecast must not be listed.
        assertEquals("an open forecast is listed", -1, rowOf(list, "EUR/USD"));
    }

    // the rules page behind the publish menu's rules entry
    @Test
    public void topicRules() throws Exception {
        // The "name" extra "huati" must select the topic rules: the title has to equal the
        // guize_huati string.
        GuiZeActivity rules = open(GuiZeActivity.class, intent(GuiZeActivity.class).putExtra("name", "huati"));
        assertEquals(rules.getString(R.string.guize_huati), ((TextView) rules.findViewById(R.id.tv_title)).getText().toString());
        // The page the WebView last loaded is fetched again directly, and its body must mention
        // coins.
        String url = shadowOf((WebView) rules.findViewById(R.id.wv_content)).getLastLoadedUrl();
        String page = OneInstanceOkHttpClientUtil.getJsonByGet(new HashMap<>(), url);
        assertTrue("no rules page: " + page, page.contains("coins"));
    }

    // a question asked from an expert's card is addressed to that expert
    @Test
    public void askExpertFromCard() throws Exception {
        JobSupport.login(BOB, BOB_PWD);
        Activity main = StartApp.launchToMain(false);
        main.findViewById(R.id.tv_tab_topic).performClick();
        // rl_zj may not exist until the Topic tab's content is built, so the wait is for the view
        // to be non-null.
        StartApp.settle(5000, () -> main.findViewById(R.id.rl_zj) != null);
        main.findViewById(R.id.rl_zj).performClick();
        Activity experts = next(main);
        AdapterView<?> list = (AdapterView<?>) experts.findViewById(R.id.xl_zhuanjia);
        StartApp.settle(10000, () -> rowOf(list, "Alice") >= 0);
        // rl_tw inside Alice's row opens the ask screen addressed to her.
        row(list, rowOf(list, "Alice")).findViewById(R.id.rl_tw).performClick();
        Activity ask = next(experts);
        String text = unique("Alice, where next for gold");
        ((EditText) ask.findViewById(R.id.et_content)).setText(text);
        ask.findViewById(R.id.tv_submit).performClick();
        // The ask screen finishing is taken as the sign that the submit went through; the server
        // record is then checked.
        StartApp.settle(10000, ask::isFinishing);
        assertEquals("Alice", QaJobsTest.questionJson(text).getString("questionObjStr"));
    }

    // ---- steps ---------------------------------------------------------------------------

    /** Opens the message centre (Topic tab's message entry) and taps one of its rows. */
    static Activity fromMessageCentre(int rowId) throws Exception {
        // The rowId is ll_grade, ll_income or ll_forecast in these tests; next gives the screen
        // that tap started.
        NewsMessageActivity centre = open(NewsMessageActivity.class, intent(NewsMessageActivity.class));
        centre.findViewById(rowId).performClick();
        return next(centre);
    }

    /** The list of the paid area's articles tab (PagerFragment), once that tab is made. */
    static AdapterView<?> articleList(PayActivity paid) {
        // Only a PagerFragment whose view exists counts. The method returns null otherwise, and
        // callers poll it inside settle until it is non-null.
        for (Fragment f : paid.getSupportFragmentManager().getFragments()) {
            if (f instanceof PagerFragment && f.getView() != null) return (AdapterView<?>) f.getView().findViewById(R.id.xlv_answer);
        }
        return null;
    }

    /** 1 when Bob's expert list shows Alice followed. */
    static int aliceFollowed() throws Exception {
        // Only the first page of 10 experts is read; if Alice is not among them this throws "Alice
        // is no expert". ifConcern is returned as the server gives it, and followExpert treats it
        // as 0 or 1.
        JSONArray experts = call("price/expertArea", JobSupport.token(), "page", "1", "maxNum", "10").getJSONArray("t");
        for (int i = 0; i < experts.length(); i++) {
            JSONObject user = experts.getJSONObject(i).getJSONObject("user");
            if (user.getString("name").equals("Alice")) return user.getInt("ifConcern");
        }
        throw new AssertionError("Alice is no expert");
    }

    static int aliceFollowedNow() {
        try {
            return aliceFollowed();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * optString gives an empty string for items without a title, so they are skipped rather than
     * throwing. The first exact match wins.
     */
    static JSONObject findTitle(JSONArray all, String title) throws Exception {
        for (int i = 0; i < all.length(); i++) {
            if (title.equals(all.getJSONObject(i).optString("title"))) return all.getJSONObject(i);
        }
        throw new AssertionError("not listed: " + title);
    }
}
