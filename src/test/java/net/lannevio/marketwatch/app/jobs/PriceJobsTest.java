/*
 * Robolectric tests that drive the app's price, focus-list, alert and currency-converter screens
 * through their views, then check what those screens show against the same gateway the app calls.
 * Each test builds activities with Robolectric, clicks views, and follows each activity it starts
 * through next(). Where the app expects an activity result, the test passes it back with
 * receiveResult. Before asserting on anything loaded in the background, it waits with
 * StartApp.settle. Server state is read directly over HTTP through get(), serverAlert(),
 * serverAlertIds() and focusedOnServer(), using JobSupport's token, so a test logs in before
 * calling those helpers.
 */
package net.lannevio.marketwatch.app.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.lannevio.marketwatch.app.JobSupport;
import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.StartApp;
import net.lannevio.marketwatch.app.activity.MainActivity;
import net.lannevio.marketwatch.app.activity.find.PriceProDetailActivity;
import net.lannevio.marketwatch.app.activity.personal.ChooseProActivity;
import net.lannevio.marketwatch.app.activity.personal.PersonalFocusProActivity;
import net.lannevio.marketwatch.app.activity.price.AddProFilterActivity;
import net.lannevio.marketwatch.app.activity.tool.AlertSetActivity;
import net.lannevio.marketwatch.app.activity.tool.CoinExchangeActivity;
import net.lannevio.marketwatch.app.activity.tool.CoinProKeyFilterActivity;
import net.lannevio.marketwatch.app.activity.tool.ContractTypeActivity;
import net.lannevio.marketwatch.app.activity.tool.PriceSetActivity;
import net.lannevio.marketwatch.app.activity.tool.TimeLimitActivity;
import net.lannevio.marketwatch.app.activity.tool.UpdatePriceAlertActivity;
import net.lannevio.marketwatch.app.activity.tool.VolatilityInfoActivity;
import net.lannevio.marketwatch.app.entity.CoinExchangeEntity;
import net.lannevio.marketwatch.app.entity.PriceAlertItem;
import net.lannevio.marketwatch.app.entity.common.ProductSelectEntity;
import net.lannevio.marketwatch.app.entity.find.FriendCircleListEntity;
import net.lannevio.marketwatch.app.entity.info.NewsEntity;
import net.lannevio.marketwatch.app.entity.price.PriceEntity;
import net.lannevio.marketwatch.app.entity.user.ProductEntity;
import net.lannevio.marketwatch.app.fragment.alert.MySettingFragment;
import net.lannevio.marketwatch.app.fragment.alert.PriceAlertFragment;
import net.lannevio.marketwatch.app.fragment.alert.VolatilityAlertFragment;
import net.lannevio.marketwatch.app.fragment.find.InforMationFragment;
import net.lannevio.marketwatch.app.fragment.find.ViewPointFragment;
import net.lannevio.marketwatch.app.fragment.price.CustomFragment;
import net.lannevio.marketwatch.app.fragment.price.PriceProFragment;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Price jobs (prices, quotes, focus list), alerts and tools. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PriceJobsTest {

    /**
     * Gateway root that get() and addAlertOnServer() append their request paths to, so the test
     * reads the same data the screens load.
     */
    private static final String BASE = "http://api.example:8080/market-master-gateway/";
    /**
     * Source of the alert values "1." + (1000 + nextInt(9000)), which fall between 1.1000 and
     * 1.9999; for example, nextInt returning 234 gives "1.1234". Varying the value makes it
     * unlikely that rowOf finds an older alert with the same value.
     */
    private final Random random = new Random();

    /**
     * Each test starts as a fresh app process would. Robolectric keeps static state between tests:
     * the chat login (the login screen would skip to main), the saved session (login would not
     * wait for the new one) and the default EventBus, whose main-thread queue can be left stuck by
     * a message the former test's looper reset dropped.
     */
    @Before
    public void freshProcess() throws Exception {
        // Runs before any login a test performs, so the session that login saves is the only one
        // present.
        JobSupport.freshProcess();
    }

    /**
     * Opens the main screen and turns the price pager to page 1. It picks the quote fragment whose
     * "type" argument is bullion and waits for its list. It then compares every row with a direct
     * price/list request for the same type. Finally it checks that tapping the first row starts
     * the detail screen with that row's key and display name.
     */
    @Test
    public void watchLiveQuotes() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp_price)).setCurrentItem(1);
        // The loop walks every fragment, including nested ones, and keeps the last one whose type
        // argument is "bullion".
        PriceProFragment bullion = null;
        for (PriceProFragment f : fragments(main, PriceProFragment.class)) {
            if ("bullion".equals(f.getArguments().getString("type"))) bullion = f;
        }
        final ListView list = (ListView) bullion.getView().findViewById(R.id.lv_forex);
        // settle stops early once the condition holds, so this returns as soon as at least one
        // quote row is in the adapter.
        StartApp.settle(20000, () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Checked again after settling because the time budget can run out with the adapter still
        // unset.
        assertNotNull("no bullion quotes arrived", list.getAdapter());
        // The response's "t" member holds the quote array as a string, which JSONUtils turns into
        // PriceEntity objects in server order.
        List<PriceEntity> served = JSONUtils.fromJsonArray(get("price/list", "type", "bullion").getString("t"), PriceEntity.class);
        assertEquals(served.size(), list.getAdapter().getCount());
        for (int i = 0; i < served.size(); i++) {
            PriceEntity shown = (PriceEntity) list.getAdapter().getItem(i);
            assertEquals(served.get(i).getProdKey(), shown.getProdKey());
            // The app and the test fetch at different moments, so prices only have to agree within
            // 1% of the shown value; a shown sell price of 2000 allows a difference of 20.
            assertEquals(Double.parseDouble(served.get(i).getSellPr()), Double.parseDouble(shown.getSellPr()), 0.01 * Double.parseDouble(shown.getSellPr()));
            // Passing a null convertView makes the adapter inflate a fresh row, whose texts are
            // then read as the user would see them.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(shown.getShowProdKeyName(), text(row, R.id.tv_pro));
        }
        // The time label under the list must have been filled in by the load.
        assertFalse("no update time", text(bullion.getView(), R.id.tv_zhsj).isEmpty());

        PriceEntity first = (PriceEntity) list.getAdapter().getItem(0);
        // Clicks the inflated row at position 0 with id 0, which runs the list's item-click
        // listener.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // getNextStartedActivity removes the intent from the queue, so it can be read only once.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(PriceProDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.getProdKey(), detail.getStringExtra("proKey"));
        assertEquals(first.getShowProdKeyName(), detail.getStringExtra("proName"));
    }

    /**
     * Waits for the first price page to load, then moves to the custom page, which starts with its
     * empty prompt shown. It adds GBP and LLG through the product filter and expects the custom
     * list to show exactly those two, in that order, with the prompt hidden.
     */
    @Test
    public void watchCustomList() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView forex = (ListView) main.findViewById(R.id.lv_forex);
        // The first quote list must have loaded before the pager moves on.
        StartApp.settle(20000, () -> forex.getAdapter() != null && forex.getAdapter().getCount() > 0);
        ((ViewPager) main.findViewById(R.id.vp_price)).setCurrentItem(2);
        View custom = fragments(main, CustomFragment.class).get(0).getView();
        // A condition that is always false makes settle run its whole budget, giving the page
        // switch time to take effect.
        StartApp.settle(500, () -> false);
        assertEquals("empty prompt", View.VISIBLE, custom.findViewById(R.id.rv_empty).getVisibility());

        custom.findViewById(R.id.iv_add).performClick();
        // Tapping the add icon must start the product filter; next() builds it from that intent.
        ActivityController<AddProFilterActivity> filter = next(main, AddProFilterActivity.class);
        AdapterView<?> grid = (AdapterView<?>) filter.get().findViewById(R.id.gv_pro);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            String key = ((ProductSelectEntity) grid.getAdapter().getItem(i)).getProKey();
            // Clicks by position and id only, with no row view, to toggle the two wanted products.
            // GBP is expected to come before LLG in the grid, since the list is later checked in
            // that order.
            if (key.equals("GBP") || key.equals("LLG")) grid.performItemClick(null, i, i);
        }
        // The filter is torn down through its lifecycle rather than answered with a result, so the
        // choice reaches the custom list without any receiveResult.
        filter.pause().stop().destroy();

        final ListView list = (ListView) custom.findViewById(R.id.lv_customer_price);
        // Waits until exactly two rows are listed, not merely until the list is non-empty.
        StartApp.settle(10000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertNotNull("the chosen products are not listed", list.getAdapter());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("GBP", ((PriceEntity) list.getAdapter().getItem(0)).getProdKey());
        assertEquals("LLG", ((PriceEntity) list.getAdapter().getItem(1)).getProdKey());
        assertEquals(View.GONE, custom.findViewById(R.id.rv_empty).getVisibility());
    }

    // the dollar index has no chart, so its detail screen opens (PriceProDetailChartTest for the others)
    @Test
    public void productDetail() throws Exception {
        // Requests the dollar index alone; the trailing comma follows the same "customized" format
        // that price() uses.
        PriceEntity price = JSONUtils.fromJsonArray(get("price/list", "customized", "USDX,").getString("t"), PriceEntity.class).get(0);
        // The detail screen is expected to hide its chart for this product, which this flag allows
        // the test to check.
        assertEquals("0", price.getHasPic());
        // as PriceProFragment.onItemClick builds it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PriceProDetailActivity.class)
                .putExtra("price", price).putExtra("proKey", price.getProdKey())
                .putExtra("proName", price.getShowProdKeyName()).putExtra("hasPic", price.getHasPic());
        // setup() takes the activity through create, start and resume, so its fragments and first
        // requests are under way.
        FragmentActivity detail = Robolectric.buildActivity(PriceProDetailActivity.class, intent).setup().get();
        assertEquals(price.getShowProdKeyName(), text(detail.getWindow().getDecorView(), R.id.tv_title));
        double sell = Double.parseDouble(price.getSellPr());   // the header follows the live quotes
        // Same 1% margin as the quote list, measured against the price fetched just before.
        assertEquals(sell, Double.parseDouble(text(detail.getWindow().getDecorView(), R.id.tv_sellPrice)), 0.01 * sell);
        assertEquals(View.GONE, detail.findViewById(R.id.rv_chart).getVisibility());
        final ViewPointFragment views = fragments(detail, ViewPointFragment.class).get(0);
        // Reads the view-point fragment's field directly; it stays null until the product's view
        // points have loaded.
        StartApp.settle(10000, () -> views.friendCircleList != null);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.stickLayout).getVisibility());
        assertFalse("the view-point tab has no label", text(detail.getWindow().getDecorView(), R.id.tv_view_point).isEmpty());
        assertFalse("no view points on the product", views.friendCircleList.isEmpty());
        // Every view point listed must belong to USDX, so the screen filters by the product it was
        // opened for.
        for (FriendCircleListEntity item : views.friendCircleList) {
            assertEquals("USDX", item.getViewPointEntity().getProName());
        }

        // Switching to the info tab must colour its label red and show the news fragment.
        detail.findViewById(R.id.tv_info).performClick();
        assertEquals("the info tab is not marked", detail.getResources().getColor(R.color.red_font_color),
                ((TextView) detail.findViewById(R.id.tv_info)).getCurrentTextColor());
        final ListView news = (ListView) fragments(detail, InforMationFragment.class).get(0).getView()
                .findViewById(R.id.id_stickynavlayout_innerscrollview);
        // items() yields an empty list while the adapter is null, so the condition can be polled
        // before any load.
        StartApp.settle(10000, () -> items(news, NewsEntity.class).size() > 0);
        List<NewsEntity> shown = items(news, NewsEntity.class);
        assertFalse("no news on the product", shown.isEmpty());
        // Each news item shown has to be related to USDX.
        for (NewsEntity n : shown) {
            assertEquals("USDX", n.getRelatedProdKey());
        }
    }

    /**
     * Logs in and opens the focused-products screen from the Me tab. It expects the list to match
     * the server's focus list key for key. It then adds the first addable product and checks both
     * the list and the server, and finally removes that product through the swipe row and checks
     * both again.
     */
    @Test
    public void manageFocusedProducts() throws Exception {
        JobSupport.login(JobSupport.BOB, JobSupport.BOB_PWD);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_me).performClick();
        // Fixed pause so the Me tab's views are in place before the product entry is clicked.
        StartApp.settle(500, () -> false);
        main.findViewById(R.id.ll_product).performClick();
        final PersonalFocusProActivity focus = next(main, PersonalFocusProActivity.class).get();
        final ListView list = (ListView) focus.findViewById(R.id.lv_focus_pro);
        StartApp.settle(10000, () -> list.getAdapter() != null);
        // List equality compares order as well as content, so the screen must show the server's
        // keys in the order focusedOnServer() returns them.
        assertEquals(focusedOnServer(), keys(list));

        focus.findViewById(R.id.tv_operation).performClick();
        // Peeked, not taken, so next() can still consume the intent; the kept copy lets
        // receiveResult match this request later.
        Intent chooseIntent = shadowOf(focus).peekNextStartedActivity();
        final ChooseProActivity choose = next(focus, ChooseProActivity.class).get();
        final ListView addable = (ListView) choose.findViewById(R.id.lv_choose_pro);
        StartApp.settle(10000, () -> addable.getAdapter() != null);
        // The first product offered must not already be in the focus list, or the add below would
        // prove nothing.
        String added = ((ProductEntity) addable.getAdapter().getItem(0)).getProKey();
        assertFalse(keys(list).contains(added));
        addable.performItemClick(null, 0, 0);
        choose.findViewById(R.id.tv_operation).performClick();
        // Waits for the chooser to finish itself, which it does only after the add request
        // completes.
        StartApp.settle(10000, choose::isFinishing);
        assertTrue("adding did not finish", choose.isFinishing());
        // Robolectric does not pass results between separately built activities, so the chooser's
        // result code and intent are handed to the focus screen as the answer to chooseIntent.
        shadowOf(focus).receiveResult(chooseIntent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertTrue(keys(list).contains(added));
        assertTrue(focusedOnServer().contains(added));

        // Position of the new product in the focus list, used to inflate its swipe row.
        int row = keys(list).indexOf(added);
        // The swipe row's second child holds the hidden action buttons; its first button is the
        // one the delete assertions below expect to fire.
        ViewGroup swipeRow = (ViewGroup) list.getAdapter().getView(row, null, list);
        ((ViewGroup) swipeRow.getChildAt(1)).getChildAt(0).performClick();
        // Waits until the key is gone from the list, then checks the toast and the server.
        StartApp.settle(10000, () -> !keys(list).contains(added));
        assertEquals(focus.getString(R.string.del_success), ShadowToast.getTextOfLatestToast());
        assertFalse(keys(list).contains(added));
        assertFalse(focusedOnServer().contains(added));
    }

    /**
     * With the alert form's defaults (EUR/USD, the current EUR price, high level, today), the test
     * picks the low level with a random value and a one-week limit, then submits. It checks the
     * new row and the stored record: type 1, "L", "W" and the value. Reset must restore the "H"
     * and "T" choices that the sub-screens receive.
     */
    @Test
    public void addPriceAlert() throws Exception {
        JobSupport.login(JobSupport.ALICE, JobSupport.ALICE_PWD);
        FragmentActivity alerts = openAlerts();
        final View form = fragments(alerts, PriceAlertFragment.class).get(0).getView();
        // The contract name stays empty until the form has loaded its default product.
        StartApp.settle(10000, () -> !text(form, R.id.tv_contract_name).isEmpty());
        assertEquals("EUR/USD", text(form, R.id.tv_contract_name));
        String current = text(form, R.id.tv_price_value);
        // The form's price must match a direct quote within 0.01.
        assertEquals(Double.parseDouble(price("EUR")), Double.parseDouble(current), 0.01);
        assertEquals(alerts.getString(R.string.isHigh), text(form, R.id.tvPrLevel));   // what it sends untouched
        assertEquals(alerts.getString(R.string.today), text(form, R.id.tv_time));

        form.findViewById(R.id.rv_price_level).performClick();
        // Peeked so next() can consume it while the intent stays available for receiveResult.
        Intent setIntent = shadowOf(alerts).peekNextStartedActivity();
        PriceSetActivity set = next(alerts, PriceSetActivity.class).get();
        // The price screen opens with the form's current price already typed in.
        assertEquals(current, ((EditText) set.findViewById(R.id.et_value)).getText().toString());
        String value = "1." + (1000 + random.nextInt(9000));
        // The low level is selected before the value is typed, so the result carries both.
        set.findViewById(R.id.rv_low).performClick();
        ((EditText) set.findViewById(R.id.et_value)).setText(value);
        // Going back is how the price screen ends, and its result code and intent are read from it
        // afterwards.
        set.onBackPressed();
        // Delivers the price choice to the alert screen as the answer to setIntent.
        shadowOf(alerts).receiveResult(setIntent, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());

        form.findViewById(R.id.rv_time_level).performClick();
        Intent timeIntent = shadowOf(alerts).peekNextStartedActivity();
        TimeLimitActivity time = next(alerts, TimeLimitActivity.class).get();
        time.findViewById(R.id.rv_week).performClick();
        time.onBackPressed();
        shadowOf(alerts).receiveResult(timeIntent, shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
        // Both results have been applied: the level label now reads low and the time label reads
        // week.
        assertEquals(alerts.getString(R.string.islow), text(form, R.id.tvPrLevel));
        assertEquals(alerts.getString(R.string.week), text(form, R.id.tv_time));

        form.findViewById(R.id.btn_sure).performClick();
        final ListView list = (ListView) alerts.findViewById(R.id.lv_price_alert);
        // rowOf compares with exact double equality, so the stored value must come back as exactly
        // what Double.parseDouble gives for the typed string.
        StartApp.settle(10000, () -> rowOf(list, Double.parseDouble(value)) >= 0);
        assertEquals(alerts.getString(R.string.alert_add_success), ShadowToast.getTextOfLatestToast());
        // After a successful add, the alert screen's pager is expected on page 2, where the alert
        // list is.
        assertEquals(2, ((ViewPager) alerts.findViewById(R.id.mPager)).getCurrentItem());
        int row = rowOf(list, Double.parseDouble(value));
        assertTrue("the new alert is not listed", row >= 0);
        View shown = list.getAdapter().getView(row, null, list);
        assertEquals("EUR/USD", text(shown, R.id.tv_money_type));
        assertEquals(alerts.getString(R.string.islow), text(shown, R.id.tv_high));
        assertEquals(alerts.getString(R.string.week), text(shown, R.id.tv_date));
        // The stored record is looked up by the ID the listed item carries.
        JSONObject saved = serverAlert(((PriceAlertItem) list.getAdapter().getItem(row)).getID());
        assertEquals("EUR", saved.getString("prodKey"));
        assertEquals(1, saved.getInt("type"));
        assertEquals("L", saved.getString("prLevel"));
        assertEquals("W", saved.getString("timeLimit"));
        assertEquals(Double.parseDouble(value), saved.getDouble("value"), 1e-9);

        // Reset comes after the add, so these checks cover the form as it is left for the next
        // alert.
        form.findViewById(R.id.btn_reset).performClick();   // the choices go back with their labels
        form.findViewById(R.id.rv_price_level).performClick();
        // Each getNextStartedActivity takes one intent, so the second click below reads its own
        // intent.
        assertEquals("H", shadowOf(alerts).getNextStartedActivity().getStringExtra("prLevel"));
        form.findViewById(R.id.rv_time_level).performClick();
        assertEquals("T", shadowOf(alerts).getNextStartedActivity().getStringExtra("timeLimit"));
    }

    /**
     * Records the user's alert IDs and switches to the volatility form. The test chooses the gold
     * contract, which labels the product LLG and the size price_10_0, then the big size, which
     * sets price_20_0, and submits. Exactly one new ID must appear, stored as LLG, type 2 and
     * value 20, and shown in the change-alert list.
     */
    @Test
    public void addVolatilityAlert() throws Exception {
        JobSupport.login(JobSupport.ALICE, JobSupport.ALICE_PWD);
        // IDs before the add; removing them from the later list leaves only what this test
        // created.
        List<Integer> before = serverAlertIds();
        FragmentActivity alerts = openAlerts();
        alerts.findViewById(R.id.btn_volatility_alert).performClick();
        final View form = fragments(alerts, VolatilityAlertFragment.class).get(0).getView();
        // The product name stays empty until the volatility form has loaded.
        StartApp.settle(10000, () -> !text(form, R.id.tv_pro_name).isEmpty());

        form.findViewById(R.id.rv_contract).performClick();
        Intent typeIntent = shadowOf(alerts).peekNextStartedActivity();
        ContractTypeActivity type = next(alerts, ContractTypeActivity.class).get();
        type.findViewById(R.id.rv_gold).performClick();
        type.onBackPressed();
        shadowOf(alerts).receiveResult(typeIntent, shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
        assertEquals(alerts.getString(R.string.LLGProduct), text(form, R.id.tv_pro_name));
        // Choosing the gold contract also sets the size label to its price_10_0 choice.
        assertEquals(alerts.getString(R.string.price_10_0), text(form, R.id.tv_price_value));

        form.findViewById(R.id.rv_volatility).performClick();
        Intent sizeIntent = shadowOf(alerts).peekNextStartedActivity();
        VolatilityInfoActivity size = next(alerts, VolatilityInfoActivity.class).get();
        size.findViewById(R.id.rv_big_info).performClick();
        size.onBackPressed();
        shadowOf(alerts).receiveResult(sizeIntent, shadowOf(size).getResultCode(), shadowOf(size).getResultIntent());
        assertEquals(alerts.getString(R.string.price_20_0), text(form, R.id.tv_price_value));

        form.findViewById(R.id.btn_sure).performClick();
        // Waits until the latest toast is the success text, which shows that the add request
        // returned.
        StartApp.settle(10000, () -> alerts.getString(R.string.alert_add_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(alerts.getString(R.string.alert_add_success), ShadowToast.getTextOfLatestToast());
        List<Integer> after = serverAlertIds();
        // removeAll uses Integer equality, so only new IDs remain; a duplicate ID in either list
        // would change the count.
        after.removeAll(before);
        assertEquals(1, after.size());
        JSONObject saved = serverAlert(after.get(0));
        assertEquals("LLG", saved.getString("prodKey"));
        assertEquals(2, saved.getInt("type"));
        assertEquals(20, saved.getDouble("value"), 1e-9);
        final ListView list = (ListView) alerts.findViewById(R.id.lv_change_alert);
        // The new alert is found by ID, since the volatility value 20 is not unique.
        StartApp.settle(10000, () -> rowOfId(list, after.get(0)) >= 0);
        int row = rowOfId(list, after.get(0));
        assertTrue("the new alert is not listed", row >= 0);
        assertEquals(alerts.getString(R.string.price_20_0), text(list.getAdapter().getView(row, null, list), R.id.tv_date));
    }

    /**
     * Creates an alert on the server, opens the user's alerts and waits for it to be listed, with
     * the alert label shown and the empty label hidden. Tapping the row must show the disabled
     * toast and set "enable" to false on the server.
     */
    @Test
    public void listAndDisableAlerts() throws Exception {
        JobSupport.login(JobSupport.ALICE, JobSupport.ALICE_PWD);
        int id = addAlertOnServer();
        FragmentActivity alerts = openAlerts();
        alerts.findViewById(R.id.btn_my_alert).performClick();
        final ListView list = (ListView) alerts.findViewById(R.id.lv_price_alert);
        // The alert was added before the screen opened, so the list's first load must include it.
        StartApp.settle(10000, () -> rowOfId(list, id) >= 0);
        int row = rowOfId(list, id);
        assertTrue("the alert is not listed", row >= 0);
        assertEquals(View.VISIBLE, alerts.findViewById(R.id.tv_alert).getVisibility());
        assertEquals(View.GONE, alerts.findViewById(R.id.tv_norresult).getVisibility());

        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // The toast is checked right after the click; the server state is polled separately below.
        assertEquals(alerts.getString(R.string.forbidden_success), ShadowToast.getTextOfLatestToast());
        // optBoolean with a default of true keeps settle waiting while the field is absent.
        StartApp.settle(5000, () -> !serverAlert(id).optBoolean("enable", true));
        assertFalse("the server still has the alert enabled", serverAlert(id).getBoolean("enable"));
    }

    /**
     * Opens the editor from a listed alert's edit icon and types a new random value on the price
     * screen. After submitting, it waits for the editor to finish and checks the success toast,
     * the server value, and that the reloaded list shows the new value on the same alert.
     */
    @Test
    public void editAlert() throws Exception {
        JobSupport.login(JobSupport.ALICE, JobSupport.ALICE_PWD);
        int id = addAlertOnServer();
        FragmentActivity alerts = openAlerts();
        alerts.findViewById(R.id.btn_my_alert).performClick();
        final ListView list = (ListView) alerts.findViewById(R.id.lv_price_alert);
        StartApp.settle(10000, () -> rowOfId(list, id) >= 0);
        // The edit icon inside a freshly inflated row carries the adapter's click handler for that
        // alert.
        list.getAdapter().getView(rowOfId(list, id), null, list).findViewById(R.id.iv_edit).performClick();
        UpdatePriceAlertActivity edit = next(alerts, UpdatePriceAlertActivity.class).get();

        edit.findViewById(R.id.rv_price_level).performClick();
        Intent setIntent = shadowOf(edit).peekNextStartedActivity();
        PriceSetActivity set = next(edit, PriceSetActivity.class).get();
        String value = "1." + (1000 + random.nextInt(9000));
        ((EditText) set.findViewById(R.id.et_value)).setText(value);
        set.onBackPressed();
        // Hands the price screen's result to the editor, not to the alert list screen.
        shadowOf(edit).receiveResult(setIntent, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
        edit.findViewById(R.id.btn_sure).performClick();
        // The editor finishes once the update request has returned.
        StartApp.settle(10000, edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Double.parseDouble(value), serverAlert(id).getDouble("value"), 1e-9);
        StartApp.settle(10000, () -> rowOf(list, Double.parseDouble(value)) >= 0);
        // Both lookups must point at the same row, so the row with the new value is the edited
        // alert and not another one.
        assertEquals("the list did not reload", rowOfId(list, id), rowOf(list, Double.parseDouble(value)));
    }

    /**
     * Creates an alert on the server and taps its delete icon, which must ask the sure_delete
     * question. Confirming must remove the row from the list and the record from the server.
     */
    @Test
    public void deleteAlert() throws Exception {
        JobSupport.login(JobSupport.ALICE, JobSupport.ALICE_PWD);
        int id = addAlertOnServer();
        FragmentActivity alerts = openAlerts();
        alerts.findViewById(R.id.btn_my_alert).performClick();
        final ListView list = (ListView) alerts.findViewById(R.id.lv_price_alert);
        StartApp.settle(10000, () -> rowOfId(list, id) >= 0);
        list.getAdapter().getView(rowOfId(list, id), null, list).findViewById(R.id.iv_delete).performClick();
        // Robolectric keeps the most recently shown dialog, which here is the delete confirmation.
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(alerts.getString(R.string.sure_delete), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // serverAlert returns null once no alert on the server has the ID.
        StartApp.settle(10000, () -> rowOfId(list, id) < 0 && serverAlert(id) == null);
        assertEquals("the row is still listed", -1, rowOfId(list, id));
        assertNull("the server still holds the alert", serverAlert(id));
    }

    /**
     * Opens the converter and compares each listed rate with a direct converter/list request for
     * CNY. The list has one extra first row for CNY itself. It checks that an amount of a lone "."
     * leaves the previous amount, then deselects seven currencies in the filter and expects CNY,
     * USD and HKD to remain.
     */
    @Test
    public void convertCurrencies() throws Exception {
        ActivityController<CoinExchangeActivity> controller = Robolectric.buildActivity(CoinExchangeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CoinExchangeActivity.class)).setup();
        CoinExchangeActivity exchange = controller.get();
        final ListView list = (ListView) exchange.findViewById(R.id.dslv_coin);
        StartApp.settle(10000, () -> list.getAdapter() != null);
        assertNotNull("no rates arrived", list.getAdapter());
        // Asks for the same ten currencies, and takes the rate array kept under CNY in
        // converterMap.
        JSONArray rates = get("converter/list", "currencyList", "CNY,USD,HKD,EUR,JPY,GBP,AUD,NZD,CAD,CHF")
                .getJSONObject("converterMap").getJSONArray("CNY");
        // One row per rate plus the CNY base row at position 0.
        assertEquals(rates.length() + 1, list.getAdapter().getCount());
        assertEquals("CNY", ((CoinExchangeEntity) list.getAdapter().getItem(0)).getTgtCurrency());
        for (int i = 0; i < rates.length(); i++) {
            // Rate i is shown at position i + 1 because of the base row.
            CoinExchangeEntity row = (CoinExchangeEntity) list.getAdapter().getItem(i + 1);
            assertEquals(rates.getJSONObject(i).getString("tgtCurrency"), row.getTgtCurrency());
            double shown = Double.parseDouble(text(list.getAdapter().getView(i + 1, null, list), R.id.tv_money));
            // The margin is 1% of the shown rate plus 0.0001, so small rates still get room; a
            // shown 0.05 allows 0.0006.
            assertEquals(rates.getJSONObject(i).getDouble("rate"), shown, 0.01 * shown + 0.0001);
        }
        View first = list.getAdapter().getView(0, null, list);   // a lone "." for the amount keeps the last one
        EditText amount = (EditText) first.findViewById(R.id.et_money);
        String before = amount.getText().toString();
        amount.setText(".");
        // The search button is what applies the typed amount.
        first.findViewById(R.id.ib_seach).performClick();
        assertEquals(before, amount.getText().toString());

        exchange.findViewById(R.id.iv_more).performClick();
        ActivityController<CoinProKeyFilterActivity> filter = next(exchange, CoinProKeyFilterActivity.class);
        AdapterView<?> keys = (AdapterView<?>) filter.get().findViewById(R.id.dslv_pro);
        // Clicks positions 3 to 9, seven of the ten currencies, leaving the first three, which are
        // expected to be CNY, USD and HKD.
        for (int i = 3; i < 10; i++) keys.performItemClick(null, i, i);
        // The filter is torn down as the product filter was, with no result passed back.
        filter.pause().stop().destroy();
        StartApp.settle(10000, () -> list.getAdapter().getCount() == 3);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("CNY", ((CoinExchangeEntity) list.getAdapter().getItem(0)).getTgtCurrency());
        assertEquals("USD", ((CoinExchangeEntity) list.getAdapter().getItem(1)).getTgtCurrency());
        assertEquals("HKD", ((CoinExchangeEntity) list.getAdapter().getItem(2)).getTgtCurrency());
    }

    // a user without alerts, from the Me tab's tools
    @Test
    public void noAlertsYet() throws Exception {
        // Uses a newly made account so its alert list is empty. The account goes through login and
        // the full launch to main, then reaches the alert screen from the Me tab's tools and
        // checks the "no alerts" label and image.
        JobSupport.login(AccountJobsTest.newUser("alerts0"), "alerts0");
        Activity main = StartApp.launchToMain(false);
        main.findViewById(R.id.tv_tab_me).performClick();
        StartApp.settle(500, () -> false);
        // The tools entry must be opened before the alert entry can be clicked.
        main.findViewById(R.id.rv_tool).performClick();
        main.findViewById(R.id.ll_alert).performClick();
        FragmentActivity alerts = next(main, AlertSetActivity.class).get();
        alerts.findViewById(R.id.btn_my_alert).performClick();
        StartApp.settle(3000, () -> false);   // the list request answers: none
        assertEquals(View.VISIBLE, alerts.findViewById(R.id.tv_norresult).getVisibility());
        assertEquals(alerts.getString(R.string.no_alerts), text(alerts.getWindow().getDecorView(), R.id.tv_norresult));
        // The empty-state image must have a drawable set.
        assertNotNull(((ImageView) alerts.findViewById(R.id.iv_set_null)).getDrawable());
    }

    // ---- steps shared by the tests above ---------------------------------------------------

    /** The alert screen as the Me tab's tools open it. */
    private static FragmentActivity openAlerts() {
        // Built straight from an explicit intent, with setup() running the full start-up.
        return Robolectric.buildActivity(AlertSetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlertSetActivity.class)).setup().get();
    }

    /** Follows the Activity that {@code from} started, which must be of class {@code cls}. */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) throws Exception {
        // Waits up to 5000 until the activity has started something; peeking leaves the intent in
        // place.
        StartApp.settle(5000, () -> shadowOf(from).peekNextStartedActivity() != null);
        // Taking the intent empties the queue slot, so later calls see later starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The new activity is built with the intent it was started with, so it receives the same
        // extras.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /**
     * Collects every fragment of a class, nested ones included; parents come before their
     * children.
     */
    private static <T extends Fragment> List<T> fragments(Activity activity, Class<T> cls) {
        List<T> out = new ArrayList<>();
        // The activity must be a FragmentActivity, or this cast fails.
        collect(((FragmentActivity) activity).getSupportFragmentManager(), cls, out);
        return out;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> void collect(FragmentManager fm, Class<T> cls, List<T> out) {
        for (Fragment f : fm.getFragments()) {
            // The unchecked cast is guarded by isInstance.
            if (cls.isInstance(f)) out.add((T) f);
            // Only added fragments have their child managers searched.
            if (f.isAdded()) collect(f.getChildFragmentManager(), cls, out);
        }
    }

    private static String text(View root, int id) {
        // Trimmed so padding around a label does not affect comparisons or the emptiness checks.
        return ((TextView) root.findViewById(id)).getText().toString().trim();
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> items(ListView list, Class<T> cls) {
        List<T> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (cls.isInstance(adapter.getItem(i))) out.add((T) adapter.getItem(i));
        }
        return out;
    }

    private static List<String> keys(ListView list) {
        List<String> out = new ArrayList<>();
        // Product keys in list order, compared with server lists and searched for added keys.
        for (ProductEntity p : items(list, ProductEntity.class)) out.add(p.getProKey());
        return out;
    }

    /**
     * Index of the first listed alert with the ID, or -1 if there is none.
     */
    private static int rowOfId(ListView list, int id) {
        List<PriceAlertItem> shown = items(list, PriceAlertItem.class);
        for (int i = 0; i < shown.size(); i++) if (shown.get(i).getID() == id) return i;
        return -1;
    }

    /**
     * Index of the first alert whose value is exactly equal, or -1; there is no tolerance.
     */
    private static int rowOf(ListView list, double value) {
        List<PriceAlertItem> shown = items(list, PriceAlertItem.class);
        for (int i = 0; i < shown.size(); i++) if (shown.get(i).getValue() == value) return i;
        return -1;
    }

    /**
     * Takes alternating keys and values, for example get("price/list", "type", "bullion") sends
     * type=bullion. An odd count fails at kv[i + 1], and a repeated key keeps its last value.
     */
    private static JSONObject get(String path, String... kv) throws Exception {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) params.put(kv[i], kv[i + 1]);
        // The response text must be a JSON object, or the constructor throws.
        return new JSONObject(OneInstanceOkHttpClientUtil.getJsonByGet(params, BASE + path));
    }

    private static String price(String prodKey) throws Exception {
        // Sends the key with a trailing comma and returns the first entry's sell price as the
        // server wrote it.
        return get("price/list", "customized", prodKey + ",").getJSONArray("t").getJSONObject(0).getString("sellPr");
    }

    private static List<String> focusedOnServer() throws Exception {
        // Keys of the "t" object are the focused product keys; an absent "t" gives an empty list.
        JSONObject t = get("mine/concernProduct", "marking", "2", "token", JobSupport.token()).optJSONObject("t");
        List<String> out = new ArrayList<>();
        if (t != null) for (java.util.Iterator<String> k = t.keys(); k.hasNext(); ) out.add(k.next());
        return out;
    }

    /** A price alert made for the logged-in user with the request the app's price alert form sends. */
    private int addAlertOnServer() throws Exception {
        // Matches the form's defaults checked in addPriceAlert (type 1, "H", "T"), with a random
        // value, enabled, for the token's user.
        Map<String, String> params = new HashMap<>();
        params.put("prodKey", "EUR");
        params.put("value", "1." + (1000 + random.nextInt(9000)));
        params.put("timeLimit", "T");
        params.put("prLevel", "H");
        params.put("type", "1");
        params.put("enable", "true");
        params.put("token", JobSupport.token());
        // The new alert's ID is read from the "t" object of the add response.
        return new JSONObject(OneInstanceOkHttpClientUtil.getJsonByPost(params, BASE + "alert/add")).getJSONObject("t").getInt("ID");
    }

    private static List<Integer> serverAlertIds() throws Exception {
        // An absent "t" array gives an empty list.
        JSONArray t = get("alert/list", "token", JobSupport.token()).optJSONArray("t");
        List<Integer> out = new ArrayList<>();
        for (int i = 0; t != null && i < t.length(); i++) out.add(t.getJSONObject(i).getInt("ID"));
        return out;
    }

    /**
     * Returns the user's alert with the ID, or null if none has it. Any request or parse failure
     * becomes an AssertionError, so callers, including the settle conditions, need no throws
     * clause.
     */
    private static JSONObject serverAlert(int id) {
        try {
            JSONArray t = get("alert/list", "token", JobSupport.token()).optJSONArray("t");
            for (int i = 0; t != null && i < t.length(); i++) if (t.getJSONObject(i).getInt("ID") == id) return t.getJSONObject(i);
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
