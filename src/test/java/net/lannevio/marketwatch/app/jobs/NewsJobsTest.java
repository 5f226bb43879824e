package net.lannevio.marketwatch.app.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.MainActivity;
import net.lannevio.marketwatch.app.activity.info.CalendarProKeyFilterActivity;
import net.lannevio.marketwatch.app.activity.info.NewsDetailActivity;
import net.lannevio.marketwatch.app.entity.info.InterestRateEntity;
import net.lannevio.marketwatch.app.entity.info.NewsEntity;
import net.lannevio.marketwatch.app.entity.user.ProductEntity;
import net.lannevio.marketwatch.app.fragment.info.EconomicCalendarFragment;
import net.lannevio.marketwatch.app.fragment.info.EconomicContentFragment;
import net.lannevio.marketwatch.app.fragment.info.NewsFragment;
import net.lannevio.marketwatch.app.fragment.info.StocksDynamicsFragment;
import net.lannevio.marketwatch.app.runnable.info.InterestRateListRunnable;
import net.lannevio.marketwatch.app.runnable.info.NewsDZRunnable;
import net.lannevio.marketwatch.app.runnable.info.NewsGGDZRunnable;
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

/** Jobs N1-N6 (jobs.md): news, market news, reading an article, economic calendar, rates, news products. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsJobsTest {

    private static final String BASE = "http://gateway.example:8080/market-master-gateway/";

    // N1
    @Test
    public void browseAndSearchNews() throws Exception {
        browseAndSearch(0, NewsFragment.class, "1", "Gold", "1", "3");
    }

    // N2
    @Test
    public void browseAndSearchMarketDynamics() throws Exception {
        browseAndSearch(1, StocksDynamicsFragment.class, "0", "Yen", "0", "4");
    }

    /**
     * Info tab page: the list shows the server's news of the type, a keyword search narrows it,
     * and a tap opens the article with the extras the detail screen reads.
     */
    private void browseAndSearch(int page, Class<? extends Fragment> pageClass, String newsType, String keyWord,
                                 String detailNewsType, String detailSrcType) throws Exception {
        List<String> served = titles(get("price/found", "marking", "3", "newsType", newsType, "page", "1", "maxNum", "20").getJSONArray("t"));
        List<String> found = titles(get("common/search", "keyWord", keyWord, "newsType", newsType, "page", "1", "maxNum", "20").getJSONArray("t"));
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = screen.get();
        main.findViewById(R.id.tv_tab_info).performClick();
        settle(5000, () -> infoTab(main) != null && infoTab(main).getChildFragmentManager().getFragments().size() == 3);
        ((ViewPager) main.findViewById(R.id.vp_info)).setCurrentItem(page);
        ListView lv = (ListView) child(infoTab(main), pageClass).getView().findViewById(R.id.lv_news);
        settle(10000, () -> titles(lv).equals(served));
        assertEquals(served, titles(lv));

        EditText search = null;
        HeaderViewListAdapter withHeaders = (HeaderViewListAdapter) lv.getAdapter();
        for (int i = 0; i < withHeaders.getHeadersCount(); i++)
            if (search == null) search = (EditText) withHeaders.getView(i, null, lv).findViewById(R.id.et_search);
        search.setText(keyWord);
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle(10000, () -> titles(lv).equals(found));
        assertTrue(found.size() > 0 && found.size() < served.size());
        assertEquals(found, titles(lv));

        int first = withHeaders.getHeadersCount();
        lv.performItemClick(lv.getAdapter().getView(first, null, lv), first, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(found.get(0), ((NewsEntity) detail.getBundleExtra("detailBundler").getSerializable("newsEntity")).getTitle());
        assertEquals(detailNewsType, detail.getStringExtra("newsType"));
        assertEquals(detailSrcType, detail.getStringExtra("srcType"));
        closeInfoTab(screen);
    }

    // N3
    @Test
    public void readNewsItemAndFavourite() throws Exception {
        login(freshUser(), PWD);
        NewsEntity news = new NewsEntity();
        news.setID(1);
        Bundle bundle = new Bundle();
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
        for (int i = 0; i < 50 && !collect.hasOnClickListeners(); i++) {
            detail.onHeadSettingClick(null);   // the menu is wired when it opens with the share data loaded
            if (!collect.hasOnClickListeners()) {
                detail.onHeadSettingClick(null);
                settle(200, () -> false);
            }
        }
        ListView fonts = (ListView) detail.findViewById(R.id.font_lv);
        fonts.performItemClick(fonts.getAdapter().getView(0, null, fonts), 0, 0);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, detail.getResources().getDisplayMetrics()),
                content.getTextSize(), 0.01);

        collect.performClick();
        ImageView star = (ImageView) detail.findViewById(R.id.iv_sc);
        settle(10000, () -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.yshoucan_news);
        assertEquals(R.mipmap.yshoucan_news, shadowOf(star.getDrawable()).getCreatedFromResId());
        JSONArray mine = get("mine/mycollect", "marking", "2", "srcType", "0", "page", "1", "maxNum", "20", "token", token()).getJSONArray("t");
        assertEquals(1, mine.length());
        assertEquals(5, mine.getJSONObject(0).getInt("srcType"));
        assertEquals(served.getString("title"), new JSONObject(mine.getJSONObject(0).getString("data")).getString("title"));
    }

    // N4 (nothing starts the filter screen; it is started as it stands)
    @Test
    public void economicCalendarWithFilter() throws Exception {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        List<String> all = eventTitles(get("economic/list", "date", today, "page", "1", "maxNum", "20").getJSONArray("t"));
        List<String> high = eventTitles(get("economic/list", "date", today, "levelList", "H", "page", "1", "maxNum", "20").getJSONArray("t"));
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = screen.get();
        main.findViewById(R.id.tv_tab_info).performClick();
        settle(5000, () -> infoTab(main) != null && infoTab(main).getChildFragmentManager().getFragments().size() == 3);
        ((ViewPager) main.findViewById(R.id.vp_info)).setCurrentItem(2);
        Fragment calendar = child(infoTab(main), EconomicCalendarFragment.class);
        settle(10000, () -> shownDay(calendar) != null && eventTitles(shownDay(calendar)).equals(all));
        assertEquals(13, ((AdapterView<?>) calendar.getView().findViewById(R.id.horizontal_lv_calendar)).getAdapter().getCount());
        assertEquals(all, eventTitles(shownDay(calendar)));

        ActivityController<CalendarProKeyFilterActivity> filter = Robolectric.buildActivity(CalendarProKeyFilterActivity.class).setup();
        filter.get().findViewById(R.id.ll_medium).performClick();
        filter.get().findViewById(R.id.ll_low).performClick();
        filter.pause();
        settle(10000, () -> eventTitles(shownDay(calendar)).equals(high));
        assertTrue(high.size() > 0 && high.size() < all.size());
        assertEquals(high, eventTitles(shownDay(calendar)));
        closeInfoTab(screen);
    }

    // N5 (no screen shows the rates: the first commit has only the runnable, run as a screen would)
    @Test
    public void interestRates() throws Exception {
        JSONArray served = get("interestrate/list").getJSONArray("t");
        List<Message> got = run(h -> new InterestRateListRunnable(new HashMap<>(), h));
        assertEquals(0, got.get(0).what);
        List<InterestRateEntity> rates = (List<InterestRateEntity>) got.get(0).obj;
        assertEquals(served.length(), rates.size());
        for (int i = 0; i < rates.size(); i++) {
            assertEquals(served.getJSONObject(i).getString("country"), rates.get(i).getCountry());
            assertEquals(served.getJSONObject(i).getString("currentRate"), rates.get(i).getCurrentRate());
        }
    }

    // N6 (no screen either: the two runnables save and load the user's news products)
    @Test
    public void customiseNewsProducts() throws Exception {
        String phone = freshUser();
        String tok = get("user/login", "acct", phone, "pwd", Utility.getMD5(PWD)).getJSONObject("userEntity").getString("token");
        Map<String, String> save = params("marking", "0", "prodKey", "LLG,JPY", "token", tok);
        assertEquals(1, run(h -> new NewsDZRunnable(save, h)).get(0).what);

        List<Message> custom = run(h -> new NewsDZRunnable(params("marking", "1", "token", tok), h));
        List<String> chosen = new ArrayList<>(), offered = new ArrayList<>();
        for (ProductEntity p : (List<ProductEntity>) custom.get(0).obj) (p.isSelect() ? chosen : offered).add(p.getProKey());
        assertEquals(List.of("JPY", "LLG"), chosen.stream().sorted().collect(java.util.stream.Collectors.toList()));
        assertTrue(!offered.contains("LLG") && offered.contains("EUR"));

        List<Message> category = run(h -> new NewsGGDZRunnable(params("marking", "1", "token", tok), h));
        List<ProductEntity> all = (List<ProductEntity>) category.get(0).obj;
        assertEquals(get("price/list", "type", "forex").getJSONArray("t").length() + get("price/list", "type", "bullion").getJSONArray("t").length(), all.size());
        for (ProductEntity p : all) assertEquals(p.getProKey(), chosen.contains(p.getProKey()), p.isSelect());
    }

    // ---- helpers --------------------------------------------------------------------------

    private static final String PWD = "news123";

    /** A new account registered on the server (with the code the server sends); returns its phone number. */
    private static String freshUser() throws Exception {
        String phone = "137" + String.format("%08d", new Random().nextInt(100000000));
        String code = get("user/passcode", "acct", phone, "type", "0").getString("verifyCode");
        String md5 = Utility.getMD5(PWD);
        assertEquals("00", get("user/register", "acct", phone, "pwd", md5, "cfmPwd", md5, "verifyCode", code, "acctType", "0").getString("code"));
        return phone;
    }

    private interface RunnableFor {
        Runnable make(Handler h);
    }

    /** Runs the app's runnable on its thread pool and returns the messages its handler got. */
    private static List<Message> run(RunnableFor r) throws Exception {
        List<Message> got = new ArrayList<>();
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(Message.obtain(msg));
            }
        };
        MyApplication.getInstance().threadPool.submit(r.make(h));
        settle(10000, () -> !got.isEmpty());
        assertTrue("no answer", !got.isEmpty());
        return got;
    }

    private static Map<String, String> params(String... kv) {
        Map<String, String> m = new HashMap<>();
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
        screen.pause().stop().destroy();
    }

    private static Fragment infoTab(Activity main) {
        return ((MainActivity) main).getSupportFragmentManager().findFragmentByTag("tab2");
    }

    private static Fragment child(Fragment parent, Class<? extends Fragment> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The event list of the calendar page shown, or null before it is there. */
    private static ListView shownDay(Fragment calendar) {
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
        return eventTitles(a);
    }

    private static List<String> titles(ListView lv) {
        return rowTexts(lv, R.id.tv_news_title);
    }

    /** The text of one view of each row the list shows (its entries, not its headers). */
    private static List<String> rowTexts(ListView lv, int id) {
        List<String> out = new ArrayList<>();
        ListAdapter a = lv == null ? null : lv.getAdapter();
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++)
            out.add(((TextView) a.getView(i, null, lv).findViewById(id)).getText().toString());
        return out;
    }
}
