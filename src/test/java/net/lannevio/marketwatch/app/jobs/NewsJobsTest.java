/*
 * Robolectric tests of the Info tab against the gateway at BASE: the news and market news lists
 * and their search, reading and collecting an article, the economic calendar and its filter,
 * interest rates, and the choice of news products. Each test first asks the gateway for the
 * expected rows through get, then drives MainActivity and the screens it starts, polling with
 * settle until what is shown matches. rowTexts reads row texts through the adapter with headers
 * skipped, so a list compares directly with server titles. Tests that need an account register a
 * new one with freshUser.
 */
package net.lannevio.marketwatch.app.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.StartApp;
import net.lannevio.marketwatch.app.activity.MainActivity;
import net.lannevio.marketwatch.app.activity.info.CalendarProKeyFilterActivity;
import net.lannevio.marketwatch.app.activity.info.NewsDetailActivity;
import net.lannevio.marketwatch.app.activity.info.NewsDingZhiActivity;
import net.lannevio.marketwatch.app.entity.info.NewsEntity;
import net.lannevio.marketwatch.app.entity.user.ProductEntity;
import net.lannevio.marketwatch.app.fragment.info.EconomicCalendarFragment;
import net.lannevio.marketwatch.app.fragment.info.EconomicContentFragment;
import net.lannevio.marketwatch.app.fragment.info.InterestRateFragment;
import net.lannevio.marketwatch.app.fragment.info.NewsFragment;
import net.lannevio.marketwatch.app.fragment.info.StocksDynamicsFragment;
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

import static net.lannevio.marketwatch.app.JobSupport.login;
import static net.lannevio.marketwatch.app.JobSupport.token;
import static net.lannevio.marketwatch.app.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Info jobs: news, market news, reading an article, economic calendar, rates, news products. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsJobsTest {

    /**
     * Gateway root; get appends a path such as "price/found", so it must end with a slash.
     */
    private static final String BASE = "http://gateway.example:8080/market-master-gateway/";

    @Test
    public void browseAndSearchNews() throws Exception {
        // Page 0 lists newsType "1"; a tapped article must open with newsType "1" and srcType "3".
        browseAndSearch(0, NewsFragment.class, "1", "Gold", "1", "3");
    }

    @Test
    public void browseAndSearchMarketDynamics() throws Exception {
        // Page 1 lists newsType "0"; a tapped article must open with newsType "0" and srcType "4".
        browseAndSearch(1, StocksDynamicsFragment.class, "0", "Yen", "0", "4");
    }

    /**
     * Info tab page: the list shows the server's news of the type, a keyword search narrows it,
     * and a tap opens the article with the extras the detail screen reads.
     */
    private void browseAndSearch(int page, Class<? extends Fragment> pageClass, String newsType, String keyWord,
                                 String detailNewsType, String detailSrcType) throws Exception {
        // Expected rows come first: the first page of up to 20 for the type, and the search result
        // for the keyword.
        List<String> served = titles(get("price/found", "marking", "3", "newsType", newsType, "page", "1", "maxNum", "20").getJSONArray("t"));
        List<String> found = titles(get("common/search", "keyWord", keyWord, "newsType", newsType, "page", "1", "maxNum", "20").getJSONArray("t"));
        // The controller is kept so closeInfoTab can take the screen down at the end.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = screen.get();
        main.findViewById(R.id.tv_tab_info).performClick();
        // Waits for all three child pages before switching, so child finds the page's class.
        settle(5000, () -> infoTab(main) != null && infoTab(main).getChildFragmentManager().getFragments().size() == 3);
        ((ViewPager) main.findViewById(R.id.vp_info)).setCurrentItem(page);
        ListView lv = (ListView) child(infoTab(main), pageClass).getView().findViewById(R.id.lv_news);
        settle(10000, () -> titles(lv).equals(served));
        assertEquals(served, titles(lv));

        EditText search = null;
        // The search box sits in a list header; the loop keeps the first header view holding
        // et_search.
        HeaderViewListAdapter withHeaders = (HeaderViewListAdapter) lv.getAdapter();
        for (int i = 0; i < withHeaders.getHeadersCount(); i++)
            if (search == null) search = (EditText) withHeaders.getView(i, null, lv).findViewById(R.id.et_search);
        search.setText(keyWord);
        // The DONE action starts the search, as the keyboard's button would.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle(10000, () -> titles(lv).equals(found));
        // The keyword must narrow the list: at least one match, fewer than the full page.
        assertTrue(found.size() > 0 && found.size() < served.size());
        assertEquals(found, titles(lv));

        int first = withHeaders.getHeadersCount();
        // The first entry sits just after the headers; the started intent must carry it and the
        // page's types.
        lv.performItemClick(lv.getAdapter().getView(first, null, lv), first, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(found.get(0), ((NewsEntity) detail.getBundleExtra("detailBundler").getSerializable("newsEntity")).getTitle());
        assertEquals(detailNewsType, detail.getStringExtra("newsType"));
        assertEquals(detailSrcType, detail.getStringExtra("srcType"));
        closeInfoTab(screen);
    }

    @Test
    public void readNewsItemAndFavourite() throws Exception {
        // A new account, so afterwards its collect list holds only this article.
        login(freshUser(), PWD);
        NewsEntity news = new NewsEntity();
        news.setID(1);
        Bundle bundle = new Bundle();
        // Only the id is set; title and content are loaded from the server.
        bundle.putSerializable("newsEntity", news);
        // as NewsFragment.onItemClick starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("detailBundler", bundle).putExtra("newsType", "1").putExtra("srcType", "3");
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        TextView title = (TextView) detail.findViewById(R.id.tv_news_title);
        TextView content = (TextView) detail.findViewById(R.id.tv_content);
        settle(10000, () -> title.getText().length() > 0);
        JSONObject served = get("news/detail", "id", "1", "newsType", "1").getJSONObject("t");
        assertEquals(served.getString("title"), title.getText().toString());
        assertEquals(served.getString("content"), content.getText().toString());

        View collect = detail.findViewById(R.id.ll_yshoucan);
        // At most 50 rounds of opening and closing the menu, 200 ms apart, until the collect entry
        // has its click listener.
        for (int i = 0; i < 50 && !collect.hasOnClickListeners(); i++) {
            detail.onHeadSettingClick(null);   // the menu is wired when it opens with the share data loaded
            if (!collect.hasOnClickListeners()) {
                detail.onHeadSettingClick(null);
                settle(200, () -> false);
            }
        }
        ListView fonts = (ListView) detail.findViewById(R.id.font_lv);
        // Row 0 of the font list sets 16sp; at xhdpi with the default font scale that is 32 px,
        // the size compared.
        fonts.performItemClick(fonts.getAdapter().getView(0, null, fonts), 0, 0);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, detail.getResources().getDisplayMetrics()),
                content.getTextSize(), 0.01);

        collect.performClick();
        ImageView star = (ImageView) detail.findViewById(R.id.iv_sc);
        // The star's drawable changes to the collected icon once the collect call is answered.
        settle(10000, () -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.yshoucan_news);
        assertEquals(R.mipmap.yshoucan_news, shadowOf(star.getDrawable()).getCreatedFromResId());
        // Collected news comes back with srcType 5 and the article as JSON text in its data field.
        JSONArray mine = get("mine/mycollect", "marking", "2", "srcType", "0", "page", "1", "maxNum", "20", "token", token()).getJSONArray("t");
        assertEquals(1, mine.length());
        assertEquals(5, mine.getJSONObject(0).getInt("srcType"));
        assertEquals(served.getString("title"), new JSONObject(mine.getJSONObject(0).getString("data")).getString("title"));
    }

    // the calendar's filter, from the Info tab, narrows the day's events by country and importance
    @Test
    public void economicCalendarWithFilter() throws Exception {
        // Today's date in the JVM's default zone, as the calendar's first query is expected to use
        // it.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        List<String> all = eventTitles(get("economic/list", "date", today, "page", "1", "maxNum", "20").getJSONArray("t"));
        // Every listed country but GB and only levels H and M, matching the two filter taps below.
        List<String> narrowed = eventTitles(get("economic/list", "date", today, "countryList", "US,EZ,JP,DE,FR,CA,NZ,AU,CH,IT,CN",
                "levelList", "H,M", "page", "1", "maxNum", "20").getJSONArray("t"));
        Activity main = StartApp.launchToMain(false);
        Fragment calendar = infoPage(main, 2, EconomicCalendarFragment.class);
        settle(10000, () -> shownDay(calendar) != null && eventTitles(shownDay(calendar)).equals(all));
        // The date strip holds 13 days.
        assertEquals(13, ((AdapterView<?>) calendar.getView().findViewById(R.id.horizontal_lv_calendar)).getAdapter().getCount());
        assertEquals(all, eventTitles(shownDay(calendar)));

        main.findViewById(R.id.tv_calendar_filter).performClick();
        ActivityController<CalendarProKeyFilterActivity> filter = Robolectric.buildActivity(CalendarProKeyFilterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        ListView countries = (ListView) filter.get().findViewById(R.id.cslv_pro);
        // Row 2 of the country list is GB; tapping it turns it off.
        countries.performItemClick(countries.getAdapter().getView(2, null, countries), 2, 2);   // GB off
        filter.get().findViewById(R.id.ll_low).performClick();
        filter.pause();   // back to the calendar
        settle(10000, () -> eventTitles(shownDay(calendar)).equals(narrowed));
        // The filter must drop at least two events from the day.
        assertTrue(narrowed.size() > 0 && narrowed.size() < all.size() - 1);
        assertEquals(narrowed, eventTitles(shownDay(calendar)));
    }

    @Test
    public void interestRates() throws Exception {
        // No parameters: the empty kv gives an empty query.
        JSONArray served = get("interestrate/list").getJSONArray("t");
        Activity main = StartApp.launchToMain(false);
        // The rate page's root view is the ListView itself.
        ListView rates = (ListView) infoPage(main, 3, InterestRateFragment.class).getView();
        settle(10000, () -> rates.getAdapter() != null);
        assertEquals(served.length(), rates.getAdapter().getCount());
        for (int i = 0; i < served.length(); i++) {
            JSONObject rate = served.getJSONObject(i);
            View row = rates.getAdapter().getView(i, null, rates);
            // The server's country code names a string resource, looked up at run time.
            int country = main.getResources().getIdentifier(rate.getString("country"), "string", main.getPackageName());
            assertEquals(main.getString(country), ((TextView) row.findViewById(R.id.tv_country)).getText().toString());
            // The current rate is a fraction shown as a percentage with two decimals: 0.0525
            // becomes "5.25%".
            assertEquals(String.format("%.2f%%", rate.getDouble("currentRate") * 100), ((TextView) row.findViewById(R.id.tv_current_level)).getText().toString());
            assertEquals(rate.getString("benchmarkRate"), ((TextView) row.findViewById(R.id.tv_benchmark_rate)).getText().toString());
            assertEquals(rate.getString("nextMeetDate"), ((TextView) row.findViewById(R.id.tv_next_meeting_time)).getText().toString());
        }
    }

    // the News page's products choice; the news list then shows only their news
    @Test
    public void customiseNewsProducts() throws Exception {
        login(freshUser(), PWD);
        get("mine/concernProduct", "marking", "0", "prodKey", "EUR", "token", token());   // some news is then on no followed product
        // theirs collects the titles of news whose relatedProdKey is LLG or GBP, the rows expected
        // after saving.
        List<String> chosen = List.of("LLG", "GBP"), theirs = new ArrayList<>();
        JSONArray every = get("price/found", "marking", "3", "page", "1", "maxNum", "20").getJSONArray("t");
        for (int i = 0; i < every.length(); i++)
            if (chosen.contains(every.getJSONObject(i).getString("relatedProdKey"))) theirs.add(every.getJSONObject(i).getString("title"));
        Activity main = StartApp.launchToMain(false);
        ListView lv = (ListView) infoPage(main, 0, NewsFragment.class).getView().findViewById(R.id.lv_news);
        List<String> everyTitle = titles(every);
        // Before any choice, the list shows every news item.
        settle(10000, () -> titles(lv).equals(everyTitle));
        assertEquals(everyTitle, titles(lv));

        main.findViewById(R.id.tv_news_products).performClick();
        Activity choice = Robolectric.buildActivity(NewsDingZhiActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView products = (ListView) choice.findViewById(R.id.lv_dingzhi);
        settle(10000, () -> products.getAdapter() != null);
        // Opening the choice screen must not change what the server serves to this account.
        assertEquals("opening the choice, unsaved, narrowed the news", everyTitle,
                titles(get("price/found", "marking", "3", "page", "1", "maxNum", "20", "token", token()).getJSONArray("t")));
        // The choice lists every forex and bullion product.
        assertEquals(get("price/list", "type", "forex").getJSONArray("t").length() + get("price/list", "type", "bullion").getJSONArray("t").length(),
                products.getAdapter().getCount());
        for (int i = 0; i < products.getAdapter().getCount(); i++) {
            // A row is ticked when its iv_select background came from select_on; rows whose tick
            // differs from the wanted choice are tapped once to flip them.
            boolean ticked = shadowOf(products.getAdapter().getView(i, null, products).findViewById(R.id.iv_select).getBackground())
                    .getCreatedFromResId() == R.mipmap.select_on;
            if (ticked != chosen.contains(((ProductEntity) products.getAdapter().getItem(i)).getProKey()))
                products.performItemClick(products.getAdapter().getView(i, null, products), i, i);
        }
        choice.findViewById(R.id.tv_save).performClick();
        // Saving must close the choice and leave the news list with only the chosen products'
        // news.
        settle(10000, () -> choice.isFinishing() && titles(lv).equals(theirs));
        // At least two matches and fewer than all, so the narrowing is visible.
        assertTrue(theirs.size() > 1 && theirs.size() < every.length());
        assertEquals(theirs, titles(lv));
    }

    // ---- helpers --------------------------------------------------------------------------

    private static final String PWD = "news123";

    /** A new account registered on the server (with the code the server sends); returns its phone number. */
    private static String freshUser() throws Exception {
        // A random 11-digit number starting with 137, zero-padded: nextInt giving 42 yields
        // 13700000042.
        String phone = "137" + String.format("%08d", new Random().nextInt(100000000));
        // The passcode answer carries the code, which the register call sends back.
        String code = get("user/passcode", "acct", phone, "type", "0").getString("verifyCode");
        String md5 = Utility.getMD5(PWD);
        // The password goes as MD5 in both pwd and cfmPwd; "00" means the account was made.
        assertEquals("00", get("user/register", "acct", phone, "pwd", md5, "cfmPwd", md5, "verifyCode", code, "acctType", "0").getString("code"));
        return phone;
    }

    private static Map<String, String> params(String... kv) {
        Map<String, String> m = new HashMap<>();
        // kv holds key, value, key, value in turn.
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private static JSONObject get(String path, String... kv) throws Exception {
        return new JSONObject(OneInstanceOkHttpClientUtil.getJsonByGet(params(kv), BASE + path));
    }

    /**
     * Ends the main screen: its calendar pages stay registered for the filter's broadcast (a
     * process-wide manager) until destroyed, and a later test's filter would reach them.
     */
    private static void closeInfoTab(ActivityController<MainActivity> screen) {
        // The lifecycle steps run in the order the platform would take them.
        screen.pause().stop().destroy();
    }

    /** The Info tab's page as the user reaches it: the tab, then the page's tab. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T infoPage(Activity main, int page, Class<T> type) throws Exception {
        main.findViewById(R.id.tv_tab_info).performClick();
        // Waits for any child page, then selects the wanted page's tab.
        settle(5000, () -> infoTab(main) != null && !infoTab(main).getChildFragmentManager().getFragments().isEmpty());
        ((TabLayout) main.findViewById(R.id.tab_info)).getTabAt(page).select();
        // Waits until a child of the wanted class exists.
        settle(5000, () -> infoTab(main).getChildFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return (T) child(infoTab(main), type);
    }

    private static Fragment infoTab(Activity main) {
        // The Info tab's fragment is registered under the tag "tab2".
        return ((MainActivity) main).getSupportFragmentManager().findFragmentByTag("tab2");
    }

    private static Fragment child(Fragment parent, Class<? extends Fragment> type) {
        // The first child of the class, or an AssertionError naming it.
        for (Fragment f : parent.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The event list of the calendar page shown, or null before it is there. */
    private static ListView shownDay(Fragment calendar) {
        // Only the content page that is visible to the user and has a view counts.
        for (Fragment f : calendar.getChildFragmentManager().getFragments())
            if (f instanceof EconomicContentFragment && f.getUserVisibleHint() && f.getView() != null)
                return (ListView) f.getView().findViewById(R.id.xlv_calendar);
        return null;
    }

    private static List<String> eventTitles(ListView lv) {
        return rowTexts(lv, R.id.tv_title);
    }

    private static List<String> eventTitles(JSONArray a) throws Exception {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) out.add(a.getJSONObject(i).getString("title"));
        return out;
    }

    private static List<String> titles(JSONArray a) throws Exception {
        // News and calendar answers both name the text "title", so one reader serves both.
        return eventTitles(a);
    }

    private static List<String> titles(ListView lv) {
        return rowTexts(lv, R.id.tv_news_title);
    }

    /** The text of one view of each row the list shows (its entries, not its headers). */
    private static List<String> rowTexts(ListView lv, int id) {
        List<String> out = new ArrayList<>();
        // A null list gives an empty list, so settle conditions can run before the page exists.
        ListAdapter a = lv == null ? null : lv.getAdapter();
        // Unwrapping skips headers and footers, so index 0 is the first entry.
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++)
            out.add(((TextView) a.getView(i, null, lv).findViewById(id)).getText().toString());
        return out;
    }
}
