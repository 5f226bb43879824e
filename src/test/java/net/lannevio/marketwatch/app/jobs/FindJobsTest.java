/*
 * Drives the Find tab screens under Robolectric against a live gateway server, checking what they
 * show and which screens they start. Each test first seeds data on the server through call(),
 * often with accounts from freshUser() and forecasts from viewPoint(). Where a screen needs a
 * user, it logs in through JobSupport.login before building the activity, then polls with settle
 * until the views match the server's replies. Rows are read back as joined text through rows() and
 * texts(), so assertions test substrings. StartApp.crashes is shared by all tests, so crash checks
 * compare its size before and after a step.
 */
package net.lannevio.marketwatch.app.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

import net.lannevio.marketwatch.app.JobSupport;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.StartApp;
import net.lannevio.marketwatch.app.activity.MainActivity;
import net.lannevio.marketwatch.app.activity.common.SeacherFlowLayoutActivity;
import net.lannevio.marketwatch.app.activity.find.BuyRecordActivity;
import net.lannevio.marketwatch.app.activity.find.CommentReplyActivity;
import net.lannevio.marketwatch.app.activity.find.ForwardCommentViewPointActivity;
import net.lannevio.marketwatch.app.activity.find.PriceProDetailActivity;
import net.lannevio.marketwatch.app.activity.find.PublishViewPointActivity;
import net.lannevio.marketwatch.app.activity.find.ViewPointDetailActivity;
import net.lannevio.marketwatch.app.activity.message.StrategyActivity;
import net.lannevio.marketwatch.app.activity.message.TaskDetailActivity;
import net.lannevio.marketwatch.app.activity.user.MyColoctNews;
import net.lannevio.marketwatch.app.common.ConstantStr;
import net.lannevio.marketwatch.app.entity.find.FriendCircleListEntity;
import net.lannevio.marketwatch.app.entity.message.Elite;
import net.lannevio.marketwatch.app.entity.message.Strategy;
import net.lannevio.marketwatch.app.entity.message.Task;
import net.lannevio.marketwatch.app.fragment.find.CombatFragment;
import net.lannevio.marketwatch.app.fragment.find.EliteFragment;
import net.lannevio.marketwatch.app.fragment.find.FriendFragment;
import net.lannevio.marketwatch.app.fragment.find.FriendMomentFragment;
import net.lannevio.marketwatch.app.fragment.find.HotFragment;
import net.lannevio.marketwatch.app.fragment.find.MasterOrderFragment;
import net.lannevio.marketwatch.app.fragment.find.TrendFragment;
import net.lannevio.marketwatch.app.fragment.find.ViewPointCommentFragment;
import net.lannevio.marketwatch.app.fragment.find.ViewPointForwardFragment;
import net.lannevio.marketwatch.app.fragment.find.ViewPointFragment;
import net.lannevio.marketwatch.app.fragment.find.ViewPointPraiseFragment;
import net.lannevio.marketwatch.app.fragment.message.ViewPointCommentCombatFragment;
import net.lannevio.marketwatch.app.entity.price.PriceEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;
import net.lannevio.marketwatch.app.util.Utility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static net.lannevio.marketwatch.app.JobSupport.login;
import static net.lannevio.marketwatch.app.JobSupport.token;
import static net.lannevio.marketwatch.app.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Find tab jobs: highlights, banners, trends, ranking, view points and what users do with them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FindJobsTest {

    /**
     * Root for every server request: call() appends its path to this and posts the key/value map
     * to the result.
     */
    private static final String BASE = "http://gateway.example:8080/market-master-gateway/";
    /**
     * Password of every account freshUser() registers; the register and re-login calls send its
     * MD5 digest, while JobSupport.login is handed it as is.
     */
    static final String PWD = "find123";

    /**
     * Compares the highlights page with the test's own copy of the price/essence reply, follows
     * the first post of type 1 into StrategyActivity, and then checks that a login makes the
     * fragment replace its board object and show the first three current prices.
     */
    @Test
    public void readHighlights() throws Exception {
        // This reply is fetched by the test itself; the fragment loads the same endpoint on its
        // own, so both must agree for the row count to match.
        JSONObject served = call("price/essence", "lang", "sc");
        Activity main = findTab();
        EliteFragment elite = child(hot(main), EliteFragment.class);
        ListView list = (ListView) elite.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
        JSONArray posts = served.getJSONArray("t");
        // Polls until the list holds one entry per served post; rows() leaves out the list's
        // headers, so the count compares entries only.
        settle(10000, () -> rows(list).size() == posts.length());
        assertEquals(served.getJSONArray("prodKeyModels").getJSONObject(0).getString("prodName"),
                ((TextView) elite.getView().findViewById(R.id.tv_name1)).getText().toString());
        assertEquals(posts.length(), rows(list).size());
        // Walks to the first post whose type is 1; with types [2, 2, 1] it stops at 2. A reply
        // with no such post runs past the end and getJSONObject throws.
        int strategy = 0;
        while (posts.getJSONObject(strategy).getInt("type") != 1) strategy++;
        assertTrue(rows(list).get(strategy).contains(posts.getJSONObject(strategy).getString("userName")));

        // performItemClick takes a position in the header-wrapping adapter, so headers come first:
        // with one header and the post at index 2, position is 3.
        int position = ((HeaderViewListAdapter) list.getAdapter()).getHeadersCount() + strategy;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(StrategyActivity.class.getName(), next.getComponent().getClassName());
        // The started intent carries the clicked post as a Serializable Strategy under "stategy";
        // its title must be the served title.
        assertEquals(posts.getJSONObject(strategy).getString("title"), ((Strategy) next.getSerializableExtra("stategy")).getTitle());

        // Keeps the current board object so the wait below can tell, by reference, when the
        // fragment has built a new one.
        Elite first = elite.elite;
        // A condition that never holds makes settle wait out its whole limit, so this is a plain
        // pause.
        settle(5000, () -> false);   // the prices move on; a login reloads the board
        login(freshUser()[0], PWD);
        // Compared with != on purpose: only a new object proves a reload after the login, even if
        // its values look the same.
        settle(10000, () -> elite.elite != first);
        // The three price views map in order to the first three prodKeyModels, so the board must
        // hold at least three products.
        int[] prices = {R.id.tv_price1, R.id.tv_price2, R.id.tv_price3};
        for (int i = 0; i < prices.length; i++)
            assertEquals(elite.elite.getProdKeyModels().get(i).getCurrentPrice(),
                    ((TextView) elite.getView().findViewById(prices[i])).getText().toString());
    }

    /**
     * Checks the order of the two served banners, waits until the banner pager holds two pages,
     * then taps each: the first opens the publish form, the second ends at the sign-in task's
     * detail screen.
     */
    @Test
    public void bannerShortcuts() throws Exception {
        // A fresh account is used so the sign-in task found below belongs to a user the test
        // controls.
        String[] user = freshUser();
        login(user[0], PWD);
        JSONArray banners = call("price/bannerList", "lang", "sc").getJSONArray("t");
        assertEquals("MF10000", banners.getJSONObject(0).getString("slidesUrl"));
        assertEquals("MF10007", banners.getJSONObject(1).getString("slidesUrl"));
        Activity main = findTab();
        // The banner widget's first child is the pager whose children are the banner pages.
        ViewGroup pager = (ViewGroup) ((ViewGroup) hot(main).getView().findViewById(R.id.bn_find)).getChildAt(0);
        // layout() is run on every poll so the pager is measured and laid out; the wait ends once
        // it has both banner pages as children.
        settle(10000, () -> { layout(main); return pager.getChildCount() == 2; });
        pager.getChildAt(0).performClick();
        assertEquals(PublishViewPointActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        pager.getChildAt(1).performClick();   // daily sign-in: the task list, then the sign-in task
        // peek leaves the intent queued, so the getNextStartedActivity below still reads it; the
        // wait covers the server calls this banner makes first.
        settle(10000, () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), next.getComponent().getClassName());
        // The task extra is cast to Task and must have the id "6".
        assertEquals("6", ((Task) next.getSerializableExtra("task")).getTaskID());
    }

    /**
     * Checks the forecast trend page against price/found with marking 1, opens the EUR product
     * from it, then pulls the board to refresh, leaves for the view points page and returns, and
     * requires that no crash was recorded meanwhile.
     */
    @Test
    public void forecastTrendBoard() throws Exception {
        JSONObject served = call("price/found", "marking", "1", "page", "1", "maxNum", "20");
        Activity main = findTab();
        ((ViewPager) hot(main).getView().findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(1);
        TrendFragment trend = child(hot(main), TrendFragment.class);
        // Here "t" is an object keyed by product key, so the number of keys is the number of rows
        // expected.
        int products = served.getJSONObject("t").length();
        settle(10000, () -> trend.lvTrend.getAdapter() != null && trend.lvTrend.getAdapter().getCount() == products);
        assertEquals(products, trend.lvTrend.getAdapter().getCount());
        trend.trendAdapter.getItem(0);
        // The adapter's keyList gives each row's product key, so the EUR row is found by its index
        // there rather than by its position in the reply.
        int eur = trend.trendAdapter.keyList.indexOf("EUR");
        JSONObject eurTrend = served.getJSONObject("t").getJSONObject("EUR");
        // texts() joins every TextView of the row with "|", so the checks below find a value
        // wherever the row lays it out.
        String row = texts(trend.lvTrend.getAdapter().getView(eur, null, trend.lvTrend));
        assertTrue(row, row.contains(eurTrend.getString("prodName")));
        assertTrue(row, row.contains(eurTrend.getString("allPredict")));
        int more = eurTrend.getInt("allMorePercent");
        // The row shows the share as a percent only from 15 up: 20 must appear as "20%", while 10
        // must show "..." instead.
        assertTrue(row, row.contains(more >= 15 ? more + "%" : "..."));

        // A tap on the EUR row must open the product screen with "EUR" as its proKey extra.
        trend.lvTrend.performItemClick(trend.lvTrend.getAdapter().getView(eur, null, trend.lvTrend), eur, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PriceProDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("EUR", next.getStringExtra("proKey"));

        SwipeRefreshLayout board = (SwipeRefreshLayout) hot(main).getView().findViewById(R.id.id_swipe_ly);
        // The listener is read from SwipeRefreshLayout's private field by reflection and called
        // directly, which runs the same refresh a pull would; if the support library renames the
        // field, getDeclaredField throws NoSuchFieldException.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");   // the user's pull on the board
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(board)).onRefresh();
        // Lets the refresh get under way before the page switch below.
        settle(2000, () -> false);
        ((ViewPager) main.findViewById(R.id.vp_find)).setCurrentItem(2, false);   // then the view points, which drops the board's view
        // Only crashes recorded after this point count, since the list collects crashes from every
        // earlier step and test.
        int crashes = StartApp.crashes.size();
        // Ends early as soon as a new crash is recorded, otherwise waits the full 11000.
        settle(11000, () -> StartApp.crashes.size() > crashes);   // while the board's timer runs on
        ((ViewPager) main.findViewById(R.id.vp_find)).setCurrentItem(0, false);   // back: the hot pages' views are made again
        // Gives the rebuilt hot pages time to run before the count is compared.
        settle(1000, () -> false);
        // The message lists every recorded crash, so a failure shows which one was added.
        assertEquals("the app crashed: " + StartApp.crashes, crashes, StartApp.crashes.size());
    }

    /**
     * Makes a fresh user follow the server user with id 11, then compares the masters ranking and
     * the own-rank bar with price/found marking 4, once for all users (orderParam 0) and once for
     * the followed users (orderParam 1).
     */
    @Test
    public void mastersRanking() throws Exception {
        String[] user = freshUser();
        // The follow is sent with the token from registration, before login, so the app finds it
        // already in place.
        call("mine/attention", "owner", "11", "marking", "1", "token", user[1]);   // follows Alice
        login(user[0], PWD);
        // token() is read after the login above, so both ranking replies are as this user sees
        // them.
        JSONObject all = call("price/found", "marking", "4", "orderParam", "0", "page", "1", "maxNum", "20", "token", token());
        JSONObject friends = call("price/found", "marking", "4", "orderParam", "1", "page", "1", "maxNum", "20", "token", token());
        Activity main = findTab();
        ((ViewPager) hot(main).getView().findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(2);
        MasterOrderFragment master = child(hot(main), MasterOrderFragment.class);
        settle(10000, () -> master.masterList != null && !master.masterList.isEmpty());
        // The shown order must match the served order exactly, not only the same names.
        assertEquals(names(all.getJSONArray("t")), shownNames(master));
        View me = master.getView().findViewById(R.id.rl_me_phb);
        assertEquals(View.VISIBLE, me.getVisibility());
        TextView myName = null;   // the own-rank bar's name, beside the list (whose rows have the same id)
        // Only the direct children of the fragment's root are scanned, because findViewById could
        // return a row's view with the same id first. If none has the id, myName stays null and
        // the next assertion throws.
        for (int i = 0; i < ((ViewGroup) master.getView()).getChildCount(); i++)
            if (((ViewGroup) master.getView()).getChildAt(i).getId() == R.id.tv_author) myName = (TextView) ((ViewGroup) master.getView()).getChildAt(i);
        assertEquals(all.getJSONObject("myRank").getString("name"), myName.getText().toString());

        View friendTab = master.getView().findViewById(R.id.tv_friend_area);
        assertEquals(View.VISIBLE, friendTab.getVisibility());
        // The friends tap makes the fragment load the second ranking; the wait below ends once the
        // list equals that reply.
        friendTab.performClick();
        List<String> expected = names(friends.getJSONArray("t"));
        settle(10000, () -> shownNames(master).equals(expected));
        // With one followed user, the followed ranking holds exactly two entries: the followed
        // seeded user first, then the user's own name from myRank.
        assertEquals(List.of("Alice", all.getJSONObject("myRank").getString("name")), shownNames(master));
    }

    /**
     * Publishes a USDX forecast, checks it heads the product page's view point feed, and that a
     * tap on it opens its detail screen with its friend circle id.
     */
    @Test
    public void viewPointFeedOfAProduct() throws Exception {
        // The random number keeps the summary unique, since the server keeps the forecasts of
        // earlier runs and viewPoint() finds the new one by its summary.
        String summary = "USDX feed " + new Random().nextInt(1000000);
        int[] vp = viewPoint(freshUser()[1], "USDX", summary);
        FragmentActivity product = productPage("forex", "USDX");
        ViewPointFragment feed = fragment(product, ViewPointFragment.class);
        // The size check comes first so get(0) is only read once a row exists.
        settle(10000, () -> rows(feed.lvViewPoint).size() > 0 && rows(feed.lvViewPoint).get(0).contains(summary));
        assertTrue(rows(feed.lvViewPoint).get(0), rows(feed.lvViewPoint).get(0).contains(summary));

        // Position 1 is taken for the first entry, which counts one header above it.
        feed.lvViewPoint.performItemClick(feed.lvViewPoint.getAdapter().getView(1, null, feed.lvViewPoint), 1, 0);
        Intent next = shadowOf(product).getNextStartedActivity();
        assertEquals(ViewPointDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen gets the friend circle id (vp[1]), not the view point id.
        assertEquals(vp[1], next.getIntExtra("id", 0));
    }

    /**
     * A reader who follows the author must see the author's new forecast first on the friends
     * moments page, and a tap on it must open its detail screen.
     */
    @Test
    public void friendCircle() throws Exception {
        String summary = "circle " + new Random().nextInt(1000000);
        // Two fresh accounts: the author publishes, the reader follows the author and is the one
        // logged in.
        String[] author = freshUser(), reader = freshUser();
        int[] vp = viewPoint(author[1], "GBP", summary);
        // The follow needs the author's numeric user id, looked up from the author's token; it is
        // sent with the reader's token before the reader logs in.
        call("mine/attention", "owner", userId(author[1]), "marking", "1", "token", reader[1]);
        login(reader[0], PWD);
        Activity main = findTab();
        ((ViewPager) main.findViewById(R.id.vp_find)).setCurrentItem(1);
        // The moments list sits two fragment levels down: the friends fragment inside the Find
        // tab, then the moments fragment inside it.
        FriendMomentFragment moments = child(child(tab(main, 1), FriendFragment.class), FriendMomentFragment.class);
        ListView list = (ListView) moments.getView().findViewById(R.id.xlv_friend_moment);
        settle(10000, () -> rows(list).size() > 0);
        assertTrue(rows(list).toString(), rows(list).get(0).contains(summary));

        // As in the product feed, position 1 is the first entry behind one header.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewPointDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(vp[1], next.getIntExtra("id", 0));
    }

    /**
     * Starts a reload of both friends lists and destroys the main screen before the replies
     * arrive, then requires that no crash is recorded in the next 5000.
     */
    @Test
    public void leaveWhileTheFriendsPagesReload() throws Exception {
        login(freshUser()[0], PWD);   // follows nobody: both pages list recommended users
        // The controller is kept, unlike findTab(), so the test can take the screen through pause,
        // stop and destroy itself.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = findTab(screen);
        ((ViewPager) main.findViewById(R.id.vp_find)).setCurrentItem(1);
        FriendFragment friends = child(tab(main, 1), FriendFragment.class);
        ListView moments = (ListView) child(friends, FriendMomentFragment.class).getView().findViewById(R.id.xlv_friend_moment);
        ListView combat = (ListView) child(friends, CombatFragment.class).getView().findViewById(R.id.xlv_combat);
        // Pulls only make sense once both lists have adapters, so the test waits for them first.
        settle(10000, () -> moments.getAdapter() != null && combat.getAdapter() != null);
        // pull() feeds a downward drag straight into the list's touch handling, which asks for the
        // list again.
        pull(moments);
        // The tv_sz view inside the friends page is tapped between the two pulls.
        friends.getView().findViewById(R.id.tv_sz).performClick();
        pull(combat);
        screen.pause().stop().destroy();   // the user leaves before the lists come again
        // Crashes from earlier steps and tests are left out by counting from here.
        int crashes = StartApp.crashes.size();
        // Ends as soon as a crash is recorded, otherwise waits the full 5000 for late replies.
        settle(5000, () -> StartApp.crashes.size() > crashes);
        assertEquals("the app crashed: " + StartApp.crashes, crashes, StartApp.crashes.size());
    }

    // the publish form builds the chart controller in onCreate; the chart library's package check refuses
    // this app's package there, so the form does not open.
    @Test
    public void publishViewPoint() throws Exception {
        // A logged-in user is set up first, the same way as for the other user actions.
        login(freshUser()[0], PWD);
        Activity main = findTab();
        // The publish button must start PublishViewPointActivity; the form is then built from that
        // same intent.
        main.findViewById(R.id.ll_publish).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PublishViewPointActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<PublishViewPointActivity> form = Robolectric.buildActivity(PublishViewPointActivity.class, next);
        try {
            // The test passes only if create() throws with the chart controller as the top stack
            // frame.
            form.create();
            // fail() throws an AssertionError, which is not an Exception, so the catch below does
            // not swallow it and the test fails.
            fail("the package check let the chart through");
        } catch (Exception refused) {
            // Only the class of the innermost frame is compared, so an exception thrown anywhere
            // else in onCreate fails the test.
            assertEquals("com.lannevio.chart.library.MainChartController", refused.getStackTrace()[0].getClassName());
        } finally {
            // form.get() yields the built activity even when create() threw, and it is handed to
            // JobSupport.dropReplies in every outcome.
            JobSupport.dropReplies(form.get());
        }
    }

    @Test
    public void readViewPointWithPraiseForwardCommentLists() throws Exception {
        String summary = "detail " + new Random().nextInt(1000000);
        String[] author = freshUser(), reader = freshUser();
        int[] vp = viewPoint(author[1], "EUR", summary);
        // The server calls take both ids as strings: fc is the friend circle id, id the view point
        // id.
        String fc = Integer.toString(vp[1]), id = Integer.toString(vp[0]);
        call("praise/doPraise", "srcType", "1", "srcId", id, "friendCircleId", fc, "marking", "1", "type", "true", "token", reader[1]);
        // operationType 0 with srcType 1 makes this the forward; the next call, with srcType 3 and
        // operationType 1, is the comment.
        call("common/add", "srcType", "1", "srcId", id, "operationType", "0", "friendCircleId", fc, "addition", "worth a look", "token", reader[1]);
        call("common/add", "srcType", "3", "srcId", id, "operationType", "1", "friendCircleId", fc, "addition", "agreed", "token", reader[1]);
        String readerName = name(reader[1]);

        ViewPointDetailActivity detail = detail(vp[1]);
        assertEquals(summary, text(detail, R.id.tv_content));
        assertEquals(name(author[1]), text(detail, R.id.tv_userName));
        // Both counts are read as text once detail() has seen the bottom bar shown, so they are
        // checked without a further wait.
        assertEquals("1", text(detail, R.id.tv_like_num));
        assertEquals("1", text(detail, R.id.tv_comment_size));
        ListView praises = list(fragment(detail, ViewPointPraiseFragment.class));
        // The praise list is on screen first, so it is read without any tap.
        settle(5000, () -> rows(praises).size() == 1);
        assertTrue(rows(praises).toString(), rows(praises).get(0).contains(readerName));

        // Each tab tap swaps in that list's fragment, which is found afresh from the activity's
        // fragment manager.
        detail.findViewById(R.id.rv_forward).performClick();
        ListView forwards = list(fragment(detail, ViewPointForwardFragment.class));
        settle(10000, () -> rows(forwards).size() == 1);
        assertTrue(rows(forwards).toString(), rows(forwards).get(0).contains(readerName) && rows(forwards).get(0).contains("worth a look"));

        detail.findViewById(R.id.rv_comment).performClick();
        ListView comments = list(fragment(detail, ViewPointCommentFragment.class));
        settle(10000, () -> rows(comments).size() == 1);
        assertTrue(rows(comments).toString(), rows(comments).get(0).contains(readerName) && rows(comments).get(0).contains("agreed"));
    }

    /**
     * Praises and then takes back the praise from the detail screen, checking the count view, the
     * praise list and the server's praiseCount and ifPraise each time.
     */
    @Test
    public void praiseViewPoint() throws Exception {
        String[] author = freshUser(), reader = freshUser();
        int[] vp = viewPoint(author[1], "EUR", "praise me " + new Random().nextInt(1000000));
        login(reader[0], PWD);
        ViewPointDetailActivity detail = detail(vp[1]);
        ListView praises = list(fragment(detail, ViewPointPraiseFragment.class));
        detail.findViewById(R.id.ll_praise).performClick();
        // Asserted without a wait: the screen must raise the count as soon as the button is
        // tapped.
        assertEquals("1", text(detail, R.id.tv_like_num));
        settle(10000, () -> rows(praises).size() == 1);
        assertTrue(rows(praises).get(0).contains(name(token())));
        // body(...) uses the logged-in reader's token, so ifPraise is this reader's own flag;
        // marking "1" is the reply the tests read the view point entity from.
        assertEquals(1, body(vp[1], "1").getJSONObject("viewPointEntity").getInt("ifPraise"));

        // A second tap on the same button takes the praise back, so the count falls to 0 and the
        // list empties.
        detail.findViewById(R.id.ll_praise).performClick();
        assertEquals("0", text(detail, R.id.tv_like_num));
        settle(10000, () -> rows(praises).isEmpty());
        assertTrue(rows(praises).isEmpty());
        assertEquals(0, body(vp[1], "1").getJSONObject("viewPointEntity").getInt("praiseCount"));
    }

    // a comment on a view point, and a reply to it from the comment list
    @Test
    public void commentAndReply() throws Exception {
        String[] author = freshUser(), reader = freshUser();
        int[] vp = viewPoint(author[1], "EUR", "comment me " + new Random().nextInt(1000000));
        login(reader[0], PWD);
        // The reader's own name; the reply below answers the reader's own comment, so the server
        // prefixes the text with this name.
        String me = name(token());
        ViewPointDetailActivity detail = detail(vp[1]);
        detail.findViewById(R.id.ll_comment).performClick();
        Intent toReply = shadowOf(detail).getNextStartedActivity();
        // send() fills the comment screen and waits until it finishes, which the test takes as the
        // comment being sent.
        Activity reply = send(toReply, "Looks right to me");
        assertEquals(reply.getString(R.string.fmq_comment_success), ShadowToast.getTextOfLatestToast());
        // The result is handed back by hand because Robolectric does not deliver it; the detail
        // screen raises its comment count on receiving it.
        shadowOf(detail).receiveResult(toReply, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
        assertEquals("1", text(detail, R.id.tv_comment_size));
        detail.findViewById(R.id.rv_comment).performClick();
        ListView comments = list(fragment(detail, ViewPointCommentFragment.class));
        settle(10000, () -> rows(comments).size() == 1);
        assertTrue(rows(comments).toString(), rows(comments).get(0).contains("Looks right to me"));
        assertEquals(1, body(vp[1], "1").getJSONObject("viewPointEntity").getInt("commentCount"));

        // The adapter position equal to the header count is the first entry, here the only
        // comment.
        View row = comments.getAdapter().getView(((HeaderViewListAdapter) comments.getAdapter()).getHeadersCount(), null, comments);
        row.findViewById(R.id.rv_answer).performClick();
        // The answer screen is started from the comment row; its text is the reply.
        send(shadowOf(detail).getNextStartedActivity(), "and a reply");
        // marking "3" returns the comment list; the original comment and the reply make two
        // entries, newest first.
        JSONArray all = body(vp[1], "3").getJSONArray("t");
        assertEquals(2, all.length());
        assertEquals("@" + me + " and a reply", all.getJSONObject(0).getString("content"));
    }

    // a comment on a strategy, from its detail screen
    @Test
    public void commentOnStrategy() throws Exception {
        String phone = freshUser()[0];
        login(phone, PWD);
        // Up to 50 entries are asked for, and the last one is used.
        JSONArray posts = call("strategy/practiseArea", "marking", "3", "page", "1", "maxNum", "50", "token", token()).getJSONArray("t");
        // The served JSON is turned into the same Strategy type the highlights list passes, so the
        // screen starts as it would from there.
        Strategy strategy = JSONUtils.fromJson(posts.getJSONObject(posts.length() - 1).toString(), Strategy.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StrategyActivity.class).putExtra("stategy", strategy);
        StrategyActivity detail = Robolectric.buildActivity(StrategyActivity.class, intent).setup().get();
        // A non-empty title shows the screen has loaded the entry from the server.
        settle(10000, () -> text(detail, R.id.tv_tile).length() > 0);
        detail.findViewById(R.id.ll_comment).performClick();
        Intent toComment = shadowOf(detail).getNextStartedActivity();
        String words = "nice entry " + new Random().nextInt(1000000);
        Activity comment = send(toComment, words);
        assertEquals("published", ShadowToast.getTextOfLatestToast());
        // The served content, read after the comment was sent, carries the count the screen must
        // now show in tv_like_num.
        JSONObject served = call("strategy/content", "srcId", Integer.toString(strategy.getSrcId()), "srcType", "1", "token", token()).getJSONObject("t");
        assertEquals(served.getString("commentCount"), text(detail, R.id.tv_like_num));

        // The comment screen's result code is passed back with no intent, which makes the screen
        // reload its comment list.
        shadowOf(detail).receiveResult(toComment, shadowOf(comment).getResultCode(), null);
        ListView comments = list(fragment(detail, ViewPointCommentCombatFragment.class));
        settle(10000, () -> rows(comments).toString().contains(words));
        assertTrue(rows(comments).get(0), rows(comments).get(0).contains(words));

        call("user/login", "acct", phone, "pwd", Utility.getMD5(PWD));   // signed in on another phone, which ends this one's token
        // The follow tap runs with the token the re-login above has ended.
        detail.findViewById(R.id.rl_gz).performClick();
        // Polls until the latest dialog is no longer showing.
        settle(10000, () -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse("the follow dialog stays up", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void forwardViewPoint() throws Exception {
        String[] author = freshUser(), reader = freshUser();
        int[] vp = viewPoint(author[1], "EUR", "forward me " + new Random().nextInt(1000000));
        login(reader[0], PWD);
        // as ForecastViewPointAdapter's forward button starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForwardCommentViewPointActivity.class)
                .putExtra("srcType", "1").putExtra("srcId", Integer.toString(vp[0])).putExtra("operationType", "0")
                .putExtra(ConstantStr.POSITION, 3).putExtra("friendCircleId", vp[1]).putExtra("isFriendType", true)
                .putExtra(ConstantStr.FORWARD_TYPE, ConstantStr.FRIEND_COMMENT_FORWARD_TYPE);
        // send() fills the text and waits until the screen finishes, meaning the forward went
        // through.
        Activity forward = send(intent, "have a look");
        assertEquals(forward.getString(R.string.fmq_forward_success), ShadowToast.getTextOfLatestToast());
        // The screen hands the list position it was given (3) back in its result, so the caller
        // can update that row.
        assertEquals(3, shadowOf(forward).getResultIntent().getIntExtra(ConstantStr.POSITION, -1));
        // marking "2" returns the forward list; the single entry must be the reader's, with the
        // text sent.
        JSONArray forwards = body(vp[1], "2").getJSONArray("t");
        assertEquals(1, forwards.length());
        assertEquals(name(token()), forwards.getJSONObject(0).getString("userName"));
        assertEquals("have a look", forwards.getJSONObject(0).getString("content"));

        // A new screen built from the same intent, so nothing from the first send is carried over.
        Activity again = Robolectric.buildActivity(ForwardCommentViewPointActivity.class, intent).setup().get();
        // Send is tapped with no text written; the test expects the already-forwarded toast.
        again.findViewById(R.id.tv_send).performClick();
        settle(10000, () -> again.getString(R.string.viewpoint_forward_yet).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(again.getString(R.string.viewpoint_forward_yet), ShadowToast.getTextOfLatestToast());
        // The refused screen stays open instead of finishing.
        assertFalse(again.isFinishing());
    }

    @Test
    public void favouriteAndBrowseFavourites() throws Exception {
        String summary = "keep me " + new Random().nextInt(1000000);
        int[] vp = viewPoint(freshUser()[1], "EUR", summary);
        login(freshUser()[0], PWD);
        ViewPointDetailActivity detail = detail(vp[1]);
        // more(...) opens the detail screen's menu popup, whose collect entry is tapped next.
        detail.more(detail.findViewById(R.id.tv_title));
        popup().findViewById(R.id.li_collect).performClick();
        assertEquals(detail.getString(R.string.collect_success), ShadowToast.getTextOfLatestToast());
        // body() calls the server and may throw checked exceptions, so the condition goes through
        // when(), which BooleanSupplier needs.
        settle(10000, when(() -> body(vp[1], "1").getJSONObject("viewPointEntity").getInt("ifCollect") == 1));
        assertEquals(1, body(vp[1], "1").getJSONObject("viewPointEntity").getInt("ifCollect"));

        Activity favourites = Robolectric.buildActivity(MyColoctNews.class).setup().get();
        ListView list = (ListView) favourites.findViewById(R.id.ll_my_colloct);
        // A fresh user has only this favourite, so exactly one row is expected.
        settle(10000, () -> rows(list).size() == 1);
        assertTrue(rows(list).toString(), rows(list).get(0).contains(summary));
        int first = ((HeaderViewListAdapter) list.getAdapter()).getHeadersCount();
        list.getAdapter().getView(first, null, list).findViewById(R.id.ll_praise).performClick();   // the row keeps its praise
        // getView is called again with no view to reuse, so the new row can only show 1 if the
        // praise was kept in the adapter's data.
        assertEquals("1", ((TextView) list.getAdapter().getView(first, null, list).findViewById(R.id.tv_praise_size)).getText().toString());
        list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
        Intent next = shadowOf(favourites).getNextStartedActivity();
        assertEquals(ViewPointDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(vp[1], next.getIntExtra("id", 0));
    }

    @Test
    public void payToUnlockViewPoint() throws Exception {
        String[] buyer = freshUser();
        call("common/share", "url", "https://share.example/market", "token", buyer[1]);   // the day's share reward: 5 coins
        login(buyer[0], PWD);
        FragmentActivity product = productPage("forex", "USDX");
        ViewPointFragment feed = fragment(product, ViewPointFragment.class);
        // Waits until the feed list is loaded and holds the paid forecast.
        settle(10000, () -> paid(feed) >= 0);
        int row = paid(feed);
        // Before paying, the forecast's charge on this row must equal the whole 5-coin balance.
        assertEquals(5, feed.friendCircleList.get(row).getViewPointEntity().getChargeFree());

        // row is an index into friendCircleList; adding 1 turns it into the adapter position
        // behind the one header.
        feed.lvViewPoint.performItemClick(feed.lvViewPoint.getAdapter().getView(row + 1, null, feed.lvViewPoint), row + 1, 0);
        // popup() reads the latest popup each time: the first tap confirms and opens the payment
        // popup, whose pay button is tapped next.
        popup().findViewById(R.id.btn_sure).performClick();
        popup().findViewById(R.id.btn_pay).performClick();
        // Polls the same entry object until its charge drops to 0, showing the list was updated
        // after the payment.
        settle(10000, () -> feed.friendCircleList.get(row).getViewPointEntity().getChargeFree() == 0);
        assertEquals(0, feed.friendCircleList.get(row).getViewPointEntity().getChargeFree());
        JSONArray bought = call("fund/payList", "token", token(), "page", "1", "maxNum", "20").getJSONArray("t");
        assertEquals(5, bought.getJSONObject(0).getInt("ID"));
        // Balance 5 minus charge 5 leaves "0".
        assertEquals("0", call("user/userInfo", "token", token()).getJSONObject("t").getString("balanceCount"));
    }

    @Test
    public void purchaseRecords() throws Exception {
        String[] buyer = freshUser();
        call("common/share", "url", "https://share.example/market", "token", buyer[1]);
        // The pay call's reply code must be "00", the same code viewPoint() requires for a
        // publish.
        assertEquals("00", call("fund/payview", "srcId", "5", "transactionAmount", "5", "paypattern", "1", "token", buyer[1]).getString("code"));
        login(buyer[0], PWD);
        Activity records = Robolectric.buildActivity(BuyRecordActivity.class).setup().get();
        ListView list = (ListView) records.findViewById(R.id.lv_buy_record);
        settle(10000, () -> rows(list).size() == 1);
        // Both the seeded author's name and the price with the currency sign must appear in the
        // one row.
        assertTrue(rows(list).get(0), rows(list).get(0).contains("Alice") && rows(list).get(0).contains("￥5"));
        // Position 1 is the one record behind the list's header.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent next = shadowOf(records).getNextStartedActivity();
        assertEquals(ViewPointDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen gets the seeded forecast's id 5.
        assertEquals(5, next.getIntExtra("id", 0));
    }

    // the view points of all products on the Find tab, re-sorted by each choice of its sort control
    @Test
    public void viewPointFeedOfAllProducts() throws Exception {
        String[] fan = freshUser();
        call("praise/doPraise", "srcId", "4", "marking", "1", "token", fan[1]);   // seeded GBP forecast, the oldest
        call("strategy/doComment", "srcType", "5", "srcId", "3", "marking", "1", "addition", "Agreed", "token", fan[1]);   // seeded JPY one
        // launchToMain(false) from StartApp gives the main screen; the find tab is opened by
        // tapping its button.
        Activity main = StartApp.launchToMain(false);
        main.findViewById(R.id.tv_tab_find).performClick();
        settle(5000, () -> main.findViewById(R.id.vp_find) != null);
        ((TabLayout) main.findViewById(R.id.tab_find)).getTabAt(2).select();
        ViewPointFragment feed = child(tab(main, 1), ViewPointFragment.class);
        View sort = main.findViewById(R.id.rv_sort);
        assertEquals(View.VISIBLE, sort.getVisibility());
        // The newest-first order the feed must show before any sort choice.
        List<String> newest = summaries(call("common/order", "orderParam", "0", "page", "1", "maxNum", "20"));
        settle(10000, () -> shows(feed, newest));
        assertTrue(shows(feed, newest));
        java.util.Set<String> products = new java.util.HashSet<>();
        // Collects the product names across the feed; more than one shows the feed is not limited
        // to one product.
        for (FriendCircleListEntity item : feed.friendCircleList) products.add(item.getViewPointEntity().getProName());
        assertTrue(products.toString(), products.size() > 1);

        int[] choices = {R.id.tv_comments, R.id.tv_praise, R.id.tv_times};
        for (int i = 0; i < choices.length; i++) {
            // orderParam is (i + 1) % 3: comments asks 1, praise asks 2, time asks 0. Each
            // expected order is fetched before its choice is tapped.
            List<String> sorted = summaries(call("price/found", "marking", "2", "orderParam", String.valueOf((i + 1) % 3), "page", "1", "maxNum", "20"));
            sort.performClick();
            // Each choice sits in the popup the sort tap opens.
            popup().findViewById(choices[i]).performClick();
            settle(10000, () -> shows(feed, sorted));
            assertTrue(shows(feed, sorted));
            // Only the time order (i == 2) must equal newest; the comments and praise orders must
            // differ from it, which the seeded praise and comment ensure.
            assertTrue(i == 2 ? sorted.equals(newest) : !sorted.equals(newest));
        }
    }

    // the favourites search offers the categories the server serves
    @Test
    public void favouritesSearchCategories() throws Exception {
        String[] user = freshUser();
        // The fresh user's only favourite, so the list holds one row before and after the category
        // is picked.
        call("mine/mycollect", "marking", "1", "srcId", "1", "token", user[1]);   // a seeded forecast
        JSONArray served = call("common/collectCategory").getJSONArray("t");
        login(user[0], PWD);
        Activity main = StartApp.launchToMain(false);
        main.findViewById(R.id.tv_tab_me).performClick();
        settle(5000, () -> main.findViewById(R.id.ll_wdsc) != null);
        main.findViewById(R.id.ll_wdsc).performClick();
        // The favourites screen is built from the intent the Me tab's entry started, so it gets
        // the extras the app passes.
        Activity favourites = Robolectric.buildActivity(MyColoctNews.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = (ListView) favourites.findViewById(R.id.ll_my_colloct);
        settle(10000, () -> rows(list).size() == 1);
        int headers = ((HeaderViewListAdapter) list.getAdapter()).getHeadersCount();
        // headers - 1 is the last header row; a tap there must start nothing.
        list.performItemClick(list.getAdapter().getView(headers - 1, null, list), headers - 1, 0);   // a tap on the search row beside its box
        assertNull(shadowOf(favourites).getNextStartedActivity());
        // The loop taps the search box in whichever header row holds it, so the test does not
        // depend on that row's position.
        for (int i = 0; i < headers; i++) {   // the header's search box
            View box = list.getAdapter().getView(i, null, list).findViewById(R.id.et_search);
            if (box != null) box.performClick();
        }
        Intent toSearch = shadowOf(favourites).getNextStartedActivity();
        Activity search = Robolectric.buildActivity(SeacherFlowLayoutActivity.class, toSearch).setup().get();
        GridView chips = (GridView) search.findViewById(R.id.gv_category);
        settle(10000, () -> chips.getAdapter() != null);
        // The category grid must hold one chip per served category, in served order.
        assertEquals(served.length(), chips.getAdapter().getCount());
        int viewPoints = -1;
        for (int i = 0; i < served.length(); i++) {
            assertEquals(served.getJSONObject(i).getString("name"), ((TextView) chips.getAdapter().getView(i, null, chips)).getText().toString());
            // The index of the served category with srcType 4 is kept; if none has it, viewPoints
            // stays -1 and the click below fails.
            if (served.getJSONObject(i).getInt("srcType") == 4) viewPoints = i;
        }
        chips.performItemClick(chips.getAdapter().getView(viewPoints, null, chips), viewPoints, viewPoints);
        // The search screen returns category 3 for this chip in its result extras.
        assertEquals(3, shadowOf(search).getResultIntent().getIntExtra("category", -1));
        // The result is passed back by hand so the favourites screen filters its list by the
        // category.
        shadowOf(favourites).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        settle(10000, () -> rows(list).size() == 1 && rows(list).get(0).contains("ECB speakers"));
        assertTrue(rows(list).toString(), rows(list).get(0).contains("ECB speakers"));
    }

    // ---- helpers --------------------------------------------------------------------------

    /** The summaries of a view-point feed reply, in its order. */
    private static List<String> summaries(JSONObject reply) throws Exception {
        // Read in reply order, which is the order the feed must show.
        List<String> out = new ArrayList<>();
        JSONArray t = reply.getJSONArray("t");
        // optString is used so an entry without a summary does not throw.
        for (int i = 0; i < t.length(); i++) out.add(t.getJSONObject(i).getJSONObject("viewPointEntity").optString("summary"));
        return out;
    }

    /** Whether the feed's rows show these summaries, in this order. */
    private static boolean shows(ViewPointFragment feed, List<String> summaries) {
        // The sizes must match first; then each shown row must contain the summary at the same
        // index, so the same rows in another order fail.
        List<String> shown = rows(feed.lvViewPoint);
        if (shown.size() != summaries.size()) return false;
        for (int i = 0; i < shown.size(); i++) if (!shown.get(i).contains(summaries.get(i))) return false;
        return true;
    }

    /** A new account registered on the server with the code the server sends: {phone, token}. */
    static String[] freshUser() throws Exception {
        // "136" plus eight digits: nextInt gives 0 to 99,999,999 and %08d pads, so 42 becomes
        // "13600000042".
        String phone = "136" + String.format("%08d", new Random().nextInt(100000000));
        // The passcode reply carries the verification code, which is passed straight to register.
        String code = call("user/passcode", "acct", phone, "type", "0").getString("verifyCode");
        String md5 = Utility.getMD5(PWD);
        JSONObject user = call("user/register", "acct", phone, "pwd", md5, "cfmPwd", md5, "verifyCode", code, "acctType", "0");
        // The token comes from the register reply, so the new account can make calls before any
        // login.
        return new String[]{phone, user.getJSONObject("userEntity").getString("token")};
    }

    /** Publishes a direction forecast for the user; returns {view point id, friend circle id}. */
    private static int[] viewPoint(String token, String prodKey, String summary) throws Exception {
        // The publish must be accepted with code "00" before the feed is searched.
        assertEquals("00", call("price/addview", "proName", prodKey, "moreorless", "1", "type", "1", "confidence", "10",
                "expireTime", "1", "summary", summary, "token", token).getString("code"));
        // Only the newest 100 feed entries are scanned; the summary is the only way to find the
        // new forecast.
        JSONArray feed = call("price/found", "marking", "2", "page", "1", "maxNum", "100").getJSONArray("t");
        for (int i = 0; i < feed.length(); i++) {
            JSONObject v = feed.getJSONObject(i).getJSONObject("viewPointEntity");
            if (summary.equals(v.optString("summary")))
                return new int[]{v.getInt("ID"), feed.getJSONObject(i).getJSONObject("friendCircleEntity").getInt("friendCircleId")};
        }
        throw new AssertionError("the forecast is not in the feed");
    }

    /**
     * Like BooleanSupplier, but ok() may throw checked exceptions, as the server helpers do.
     */
    private interface Check {
        boolean ok() throws Exception;
    }

    /** A wait condition that may call the server. */
    private static BooleanSupplier when(Check check) {
        // Any exception is rethrown unchecked, so a failing server call ends the wait with an
        // error instead of counting as false.
        return () -> {
            try {
                return check.ok();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
    }

    private static String userId(String token) throws Exception {
        // The id is returned as a string because it is only used as a call parameter.
        return call("user/userInfo", "token", token).getJSONObject("t").getString("ID");
    }

    private static String name(String token) throws Exception {
        return call("user/userInfo", "token", token).getJSONObject("t").getString("name");
    }

    /** viewpoint/body as the logged-in user sees it. */
    private static JSONObject body(int friendCircleId, String marking) throws Exception {
        // Always uses token(), the logged-in user's token, so flags like ifPraise and ifCollect
        // are that user's; the tests read the entity with marking "1", forwards with "2" and
        // comments with "3".
        return call("viewpoint/body", "id", Integer.toString(friendCircleId), "marking", marking, "page", "1", "maxNum", "20", "token", token());
    }

    private static JSONObject call(String path, String... kv) throws Exception {
        Map<String, String> m = new HashMap<>();
        // kv alternates key and value; an odd count throws at kv[i + 1], and a repeated key keeps
        // its last value.
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        // The reply body must be a JSON object; anything else makes the constructor throw
        // JSONException.
        return new JSONObject(OneInstanceOkHttpClientUtil.getJsonByPost(m, BASE + path));
    }

    /** The main screen on the find tab. */
    private static Activity findTab() throws Exception {
        // setup() takes the new screen through create, start and resume and makes it visible.
        return findTab(Robolectric.buildActivity(MainActivity.class).setup());
    }

    private static Activity findTab(ActivityController<MainActivity> screen) throws Exception {
        Activity main = screen.get();
        // Waits until the Find tab fragment and its hot fragment both have child fragments, since
        // the tests look those children up straight away.
        main.findViewById(R.id.tv_tab_find).performClick();
        settle(5000, () -> tab(main, 1) != null && !tab(main, 1).getChildFragmentManager().getFragments().isEmpty()
                && !hot(main).getChildFragmentManager().getFragments().isEmpty());
        return main;
    }

    /** The user pulls the list down from its top and lets go, which asks for it again. */
    private static void pull(ListView list) {
        // Each row is {action, y}: a press at y 100, a drag to 700 and a release there, all at x
        // 100 and time 0, a 600-pixel pull from near the top.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 700}, {MotionEvent.ACTION_UP, 700}})
            list.onTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
    }

    private static Fragment tab(Activity main, int index) {
        // The main screen tags its tab fragments "tab" plus an index; index 1 is the Find tab in
        // these tests.
        return ((MainActivity) main).getSupportFragmentManager().findFragmentByTag("tab" + index);
    }

    private static HotFragment hot(Activity main) {
        // The hot section is looked up among the Find tab fragment's children, not the activity's.
        return child(tab(main, 1), HotFragment.class);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        // Only direct children are searched and the first match is returned; with no match the
        // AssertionError names the type.
        for (Fragment f : parent.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return (T) f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Same search over the activity's own fragments, for screens that host their lists
        // directly.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return (T) f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static ListView list(Fragment f) {
        // Several of these fragments use the same list id, so one lookup serves them all.
        return (ListView) f.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
    }

    /**
     * A product's page as PriceProFragment.onItemClick opens it from the quote list; only the dollar
     * index's opens, the others have a chart and the chart's package check refuses them.
     */
    private static FragmentActivity productPage(String type, String prodKey) throws Exception {
        JSONArray quotes = call("price/list", "type", type).getJSONArray("t");
        PriceEntity price = null;
        // If more than one quote has the key the last one is used; with none, price stays null and
        // getProdKey below throws.
        for (int i = 0; i < quotes.length(); i++)
            if (quotes.getJSONObject(i).getString("prodKey").equals(prodKey)) price = JSONUtils.fromJson(quotes.getJSONObject(i).toString(), PriceEntity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PriceProDetailActivity.class)
                .putExtra("price", price).putExtra("proKey", price.getProdKey())
                .putExtra("proName", price.getShowProdKeyName()).putExtra("hasPic", price.getHasPic());
        // The extras carry the quote, its key, display name and hasPic flag, built straight from
        // the served quote.
        return Robolectric.buildActivity(PriceProDetailActivity.class, intent).setup().get();
    }

    /** The detail screen as a feed card opens it, once its content is there. */
    private static ViewPointDetailActivity detail(int friendCircleId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPointDetailActivity.class)
                .putExtra("id", friendCircleId).putExtra("ifForward", false).putExtra("hasImg", false)
                .putExtra("comeForm", "viewPoint").putExtra("position", 0);
        ViewPointDetailActivity detail = Robolectric.buildActivity(ViewPointDetailActivity.class, intent).setup().get();
        // The bottom bar turning visible is the sign the screen has its content; the assertion
        // after it fails clearly when the wait ran out.
        settle(10000, () -> detail.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bottom).getVisibility());
        return detail;
    }

    /** Starts the comment / forward screen of the intent, writes the text and sends it; waits until it closes. */
    private static Activity send(Intent intent, String words) throws Exception {
        // The screen class is resolved from the intent's component by name, so any activity with
        // et_content and tv_send works here.
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_content)).setText(words);
        screen.findViewById(R.id.tv_send).performClick();
        // A finishing screen is taken as a sent message; otherwise the failure message carries the
        // latest toast.
        settle(10000, screen::isFinishing);
        assertTrue("not sent: " + ShadowToast.getTextOfLatestToast(), screen.isFinishing());
        return screen;
    }

    private static View popup() {
        // The latest popup window shown anywhere in the app, so callers read it right after the
        // tap that opens it.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window.getContentView();
    }

    /** Row of the seeded paid forecast (id 5) in the feed, or -1. */
    private static int paid(ViewPointFragment feed) {
        // Returns -1 until the feed has a list, so polls can start before the first load.
        if (feed.friendCircleList == null) return -1;
        for (int i = 0; i < feed.friendCircleList.size(); i++)
            if (feed.friendCircleList.get(i).getViewPointEntity().getID() == 5) return i;
        return -1;
    }

    private static List<String> names(JSONArray a) throws Exception {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) out.add(a.getJSONObject(i).getString("name"));
        return out;
    }

    private static List<String> shownNames(MasterOrderFragment master) {
        List<String> out = new ArrayList<>();
        // The wrapped adapter is read so the header and footer rows are skipped; each entry's
        // tv_author text is taken in order.
        ListAdapter a = ((HeaderViewListAdapter) master.xlvMaster.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < a.getCount(); i++)
            out.add(((TextView) a.getView(i, null, master.xlvMaster).findViewById(R.id.tv_author)).getText().toString());
        return out;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of each row the list shows (its entries, not its headers), joined per row. */
    private static List<String> rows(ListView lv) {
        List<String> out = new ArrayList<>();
        // A missing list or adapter gives an empty result rather than an exception, so polls can
        // start early.
        ListAdapter a = lv == null ? null : lv.getAdapter();
        // The header adapter is unwrapped, so headers and footers are left out and index 0 is the
        // first entry.
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        // Each row is built anew with no view to reuse, so it shows the adapter's current data.
        for (int i = 0; a != null && i < a.getCount(); i++) out.add(texts(a.getView(i, null, lv)));
        return out;
    }

    private static String texts(View v) {
        // Every TextView, EditText and Button included, adds its text and "|"; a row with texts
        // "x" and "y" gives "x|y|".
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        // Children are visited depth first in child order; views that are neither text nor groups
        // add nothing.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private static void layout(Activity a) {
        View decor = a.getWindow().getDecorView();
        // 720 by 1280 pixels is the configured 360dp by 640dp screen at xhdpi, where one dp is two
        // pixels.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        // Laying out the whole decor view also lays out every view inside it, such as the banner
        // pager.
        decor.layout(0, 0, 720, 1280);
    }
}
