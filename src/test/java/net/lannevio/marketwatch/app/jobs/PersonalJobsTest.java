/*
 * Robolectric tests drive the app's personal-area screens against the gateway at BASE and compare
 * what each screen shows with what the gateway's JSON endpoints return. Each test calls login
 * first and often reads the expected values through get or post. It then opens activities directly
 * with open, or clicks a view and follows the started intent with next, and waits with settle for
 * asynchronous loads before asserting on view texts or list row counts. Tests that change server
 * state, such as follows, cards, balance or integral, read it back from the server to prove the
 * change arrived.
 */
package net.lannevio.marketwatch.app.jobs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.lannevio.marketwatch.app.JobSupport;
import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.StartApp;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.personal.AccountDetailActivity;
import net.lannevio.marketwatch.app.activity.personal.BankCardActivity;
import net.lannevio.marketwatch.app.activity.personal.FocusPersonActivity;
import net.lannevio.marketwatch.app.activity.personal.MyGradeActivity;
import net.lannevio.marketwatch.app.activity.personal.MyViewPointActivity;
import net.lannevio.marketwatch.app.activity.personal.PersonalPageActivity;
import net.lannevio.marketwatch.app.activity.personal.RechargeActivity;
import net.lannevio.marketwatch.app.activity.personal.WithDrawActivity;
import net.lannevio.marketwatch.app.activity.user.OtherPersonGroupActivity;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;
import net.lannevio.marketwatch.app.util.ScreenUtils;
import net.lannevio.marketwatch.app.util.Utility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static net.lannevio.marketwatch.app.JobSupport.ALICE;
import static net.lannevio.marketwatch.app.JobSupport.ALICE_PWD;
import static net.lannevio.marketwatch.app.JobSupport.BOB;
import static net.lannevio.marketwatch.app.JobSupport.login;
import static net.lannevio.marketwatch.app.JobSupport.token;
import static net.lannevio.marketwatch.app.StartApp.settle;
import static net.lannevio.marketwatch.app.jobs.MiscJobsTest.installed;
import static net.lannevio.marketwatch.app.jobs.MiscJobsTest.pickAmount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal jobs: personal page, follow, view points, coins, bank cards, integral shop, level. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonalJobsTest {

    /**
     * Root of every request: get and post append the endpoint path to it, so each path given there
     * is relative and has no leading slash.
     */
    private static final String BASE = "http://api.example:8080/market-master-gateway/";

    /** Signs out as the app's exit does: a session left by an earlier test would skip the login screen or keep its token. */
    @Before
    public void signOut() {
        JobSupport.loggedOut();
    }

    /**
     * Reads Alice's home profile and followed products from the server first, then checks that
     * each figure on the Me tab matches. The integral is expected with the "分" suffix appended to
     * the raw score.
     */
    @Test
    public void myHome() throws Exception {
        login(ALICE, ALICE_PWD);
        // With only the token and no id, mine/myhome answers for the logged-in user; its "user"
        // object carries every figure compared below.
        JSONObject me = get("mine/myhome", "token", token(), "page", "1", "maxNum", "20").getJSONObject("user");
        // "t" is a JSON object here, not an array, so length() counts its keys; that key count is
        // what the products figure must show.
        int products = get("mine/concernProduct", "marking", "2", "token", token()).getJSONObject("t").length();
        Activity main = meTab();
        assertEquals("Alice", text(main, R.id.tv_userName));
        assertEquals(me.getString("balanceCount"), text(main, R.id.tv_balance));
        assertEquals(me.getString("score") + "分", text(main, R.id.tv_integral));
        assertEquals(me.getString("attention"), text(main, R.id.tv_focus_size));
        assertEquals(me.getString("fans"), text(main, R.id.tv_fans_size));
        assertEquals(me.getString("prediction"), text(main, R.id.tv_forecast_size));
        assertEquals(Integer.toString(products), text(main, R.id.tv_pro_size));
    }

    /**
     * Passing id 12 with marking 1 asks mine/myhome for another user's home as Alice sees it,
     * including Alice's follow state toward that user.
     */
    @Test
    public void otherUserPage() throws Exception {
        login(ALICE, ALICE_PWD);
        JSONObject bob = get("mine/myhome", "id", "12", "marking", "1", "page", "1", "maxNum", "20", "token", token());
        Activity page = userPage(12, "Bob");
        assertEquals(bob.getJSONObject("user").getString("fans"), text(page, R.id.tv_fans_size));
        assertEquals(bob.getJSONObject("user").getString("attention"), text(page, R.id.tv_focus_size));
        // The rows of the view-point list must equal the entries in the same response's "t" array.
        assertEquals(bob.getJSONArray("t").length(), rows(page.findViewById(R.id.cslv_viewpoint)));
        // ifConcern 0 means the follow button offers to follow; any other value means it offers to
        // cancel. For example, 1 expects the cancel_focus text.
        String focus = page.getString(bob.getJSONObject("user").getInt("ifConcern") == 0 ? R.string.focus : R.string.cancel_focus);
        assertEquals(focus, text(page, R.id.tv_focus));
    }

    /**
     * Follows user 13 through the page button and its confirm popup, then checks the server, the
     * label, Alice's own follow list and Carol's fans list. It unfollows the same way, and last
     * checks that a user who follows no one is offered entries to open.
     */
    @Test
    public void followAndFollowLists() throws Exception {
        login(ALICE, ALICE_PWD);
        get("mine/attention", "owner", "13", "marking", "0", "token", token());
        // The page waits until the author name has loaded, so the focus label read later reflects
        // the server state at that point.
        Activity carol = userPage(13, "Carol");
        carol.findViewById(R.id.rv_focus).performClick();
        popupSure();
        // settle polls the server through follows for up to 8000 ms; the assertion after it then
        // fails with a readable message if the follow never arrived.
        settle(8000, () -> follows("13"));
        assertTrue("the server holds no follow", follows("13"));
        assertEquals(carol.getString(R.string.cancel_focus), text(carol, R.id.tv_focus));

        // Extra type 0 opens the list of people the logged-in user follows.
        Activity mine = open(new Intent(RuntimeEnvironment.getApplication(), FocusPersonActivity.class).putExtra("type", 0));
        settle(8000, () -> rows(mine.findViewById(R.id.xlv_focus)) > 0);
        // listTexts gathers the text of every TextView in every row, so Carol matches whichever
        // view in a row shows her name.
        assertTrue("own follow list lacks Carol", listTexts(mine.findViewById(R.id.xlv_focus)).contains("Carol"));

        // The fans area starts a new activity, which next reads from Carol's page and builds.
        carol.findViewById(R.id.ll_fans).performClick();
        Activity fans = next(carol);
        settle(8000, () -> rows(fans.findViewById(R.id.xlv_focus)) > 0);
        assertTrue("Carol's fans lack Alice", listTexts(fans.findViewById(R.id.xlv_focus)).contains("Alice"));

        // A second click on the same button toggles the follow back, again behind the confirm
        // popup.
        carol.findViewById(R.id.rv_focus).performClick();
        popupSure();
        settle(8000, () -> !follows("13"));
        assertFalse("unfollow did not reach the server", follows("13"));
        assertEquals(carol.getString(R.string.focus), text(carol, R.id.tv_focus));

        login(FindJobsTest.freshUser()[0], FindJobsTest.PWD);   // one who follows no one is offered masters
        Activity none = open(new Intent(RuntimeEnvironment.getApplication(), FocusPersonActivity.class).putExtra("type", 0));
        ListView offered = (ListView) none.findViewById(R.id.xlv_focus);
        settle(8000, () -> rows(offered) > 0);
        // The row view for position 1 is built fresh and clicked at that same position; the only
        // check is that tapping an offered entry keeps the screen open.
        offered.performItemClick(offered.getAdapter().getView(1, null, offered), 1, 0);
        assertFalse(none.isFinishing());
    }

    /**
     * Compares the row counts of two view-point lists, Alice's own and Bob's opened from his page,
     * with the first server page of 20 for each.
     */
    @Test
    public void viewPointLists() throws Exception {
        login(ALICE, ALICE_PWD);
        int own = get("mine/myview", "page", "1", "maxNum", "20", "token", token()).getJSONArray("t").length();
        // Adding id 12 switches mine/myview from the caller's own view points to that user's.
        int bobs = get("mine/myview", "id", "12", "page", "1", "maxNum", "20", "token", token()).getJSONArray("t").length();
        Activity mine = open(new Intent(RuntimeEnvironment.getApplication(), MyViewPointActivity.class));
        // The wait ends at the first non-empty load; the count is compared after that, against the
        // server's first page of 20.
        settle(8000, () -> rows(mine.findViewById(R.id.lv_view_point)) > 0);
        assertEquals(own, rows(mine.findViewById(R.id.lv_view_point)));

        Activity page = userPage(12, "Bob");
        page.findViewById(R.id.ll_forecast).performClick();
        Activity his = next(page);
        settle(8000, () -> rows(his.findViewById(R.id.lv_view_point)) > 0);
        assertEquals(bobs, rows(his.findViewById(R.id.lv_view_point)));
    }

    /**
     * Makes a server transaction of 1 to a fresh card, then checks the balance and the short
     * history on the account screen. It then switches the full record list to the pay filter and
     * compares it with the server's marking-2 list.
     */
    @Test
    public void balanceAndTradeRecords() throws Exception {
        login(ALICE, ALICE_PWD);
        String card = addCard();
        // The transaction of 1 to the new card is expected to be the newest history row, with the
        // summary "to card <number>".
        assertEquals("00", post("fund/handle", "marking", "0", "transactionAmount", "1", "bankAccount", card, "token", token()).getString("code"));
        String balance = get("mine/myhome", "token", token(), "page", "1", "maxNum", "1").getJSONObject("user").getString("balanceCount");
        Activity main = meTab();
        main.findViewById(R.id.rv_account).performClick();
        Activity account = next(main);
        settle(8000, () -> rows(account.findViewById(R.id.lv_history)) > 0);
        assertEquals(balance, text(account, R.id.tv_balance_money));
        // The account screen shows only a short history, at most five rows.
        assertTrue(rows(account.findViewById(R.id.lv_history)) <= 5);
        assertEquals("to card " + card, rowText(account.findViewById(R.id.lv_history), 0, R.id.tv_trade_summary));

        account.findViewById(R.id.tv_more).performClick();
        Activity records = next(account);
        settle(8000, () -> rows(records.findViewById(R.id.lv_trade_recored)) > 0);
        records.findViewById(R.id.tv_category).performClick();
        AdapterView<?> list = (AdapterView<?>) records.findViewById(R.id.lv_trade_recored);
        // Keeps the current adapter instance: the wait below detects the filter by a new adapter
        // being set. Refilling the old adapter would not end that wait.
        Object before = list.getAdapter();
        // The category click opens a popup window; its content view holds the filter entries, and
        // tv_pay is chosen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pay).performClick();
        settle(8000, () -> list.getAdapter() != before);
        int expenses = rows(list);
        // marking 2 asks fund/buyDetails for the records matching this filter; every returned
        // record must carry dealMark 2.
        JSONArray served = get("fund/buyDetails", "marking", "2", "page", "1", "maxNum", "20", "token", token()).getJSONArray("t");
        assertEquals(served.length(), expenses);
        for (int i = 0; i < served.length(); i++) assertEquals(2, served.getJSONObject(i).getInt("dealMark"));
    }

    // the pay stand-ins never pay, so a recharge ends unpaid and credits nothing.
    @Test
    public void rechargeEndsUnpaid() throws Exception {
        // Recharges from the account screen and expects the pay_fail toast, an open recharge
        // screen and a server balance that did not move.
        login(ALICE, ALICE_PWD);
        // The balance is kept as the server's string so the comparison at the end is exact text,
        // with no number parsing.
        String balance = get("mine/myhome", "token", token(), "page", "1", "maxNum", "1").getJSONObject("user").getString("balanceCount");
        installed("com.eg.android.AlipayGphone");
        Activity account = open(new Intent(RuntimeEnvironment.getApplication(), AccountDetailActivity.class));
        account.findViewById(R.id.btn_charge).performClick();
        Activity recharge = next(account);
        // pickAmount from MiscJobsTest chooses the amount on the recharge screen, hence the cast
        // to RechargeActivity.
        pickAmount((RechargeActivity) recharge);
        recharge.findViewById(R.id.btn_sure).performClick();
        // Waits up to 8000 ms for the latest toast to read pay_fail; the assertion then checks the
        // same text.
        settle(8000, () -> recharge.getString(R.string.pay_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(recharge.getString(R.string.pay_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(recharge.isFinishing());
        assertEquals(balance, get("mine/myhome", "token", token(), "page", "1", "maxNum", "1").getJSONObject("user").getString("balanceCount"));
    }

    // withdraw from the account screen, then a top-up there (paid, as the pay stand-in never is) reads the new balance back.
    @Test
    public void withdrawThenCharge() throws Exception {
        JobSupport.freshProcess();   // no account screen of an earlier test left on the event bus
        // Withdraws 1 to a fresh card chosen from the card list, then recharges by the second
        // payment route. Both new balances are read from the account screen that stayed open.
        login(ALICE, ALICE_PWD);
        String card = addCard();
        // The balance is read as an int so the expected values below can be computed.
        int balance = balance();
        Activity main = meTab();
        main.findViewById(R.id.rv_account).performClick();
        Activity account = next(main);
        account.findViewById(R.id.btn_withdraw).performClick();
        Activity withdraw = next(account);
        assertTrue(withdraw instanceof WithDrawActivity);
        // The bank row starts the card list; its intent is kept because receiveResult must be
        // given the same intent.
        withdraw.findViewById(R.id.rv_bank).performClick();
        Intent toCards = shadowOf(withdraw).getNextStartedActivity();   // taken off the started list, so that the next start found is a later one
        Activity cards = open(toCards);
        // Waits for the card list to load, then looks for the row whose masked number ends with
        // the new card's last four digits.
        settle(8000, () -> rows(cards.findViewById(R.id.lv_bank)) > 0);
        AdapterView<?> list = (AdapterView<?>) cards.findViewById(R.id.lv_bank);
        int at = -1;
        // Scans every row and keeps the last match. For example, card "62…4821" matches a row
        // ending "4821".
        for (int i = 0; i < rows(list); i++) if (rowText(list, i, R.id.tv_card_num).endsWith(card.substring(card.length() - 4))) at = i;
        assertTrue("the new card is not listed", at >= 0);
        // Tapping a card row sets a result on the card list and finishes it, as the next assertion
        // checks.
        list.performItemClick(list.getAdapter().getView(at, null, (ViewGroup) list), at, at);
        assertTrue(cards.isFinishing());
        // Robolectric does not deliver results between activities built separately, so the card
        // list's result intent is handed to the withdraw screen through receiveResult.
        shadowOf(withdraw).receiveResult(toCards, Activity.RESULT_OK, shadowOf(cards).getResultIntent());
        // The chosen bank shows its last four digits in brackets, for example "(4821)".
        assertTrue(text(withdraw, R.id.tv_bank_name).endsWith("(" + card.substring(card.length() - 4) + ")"));
        ((EditText) withdraw.findViewById(R.id.et_price)).setText("1");
        withdraw.findViewById(R.id.btn_sure).performClick();
        // Waits until the withdraw screen finishes after a successful request.
        settle(8000, withdraw::isFinishing);
        assertEquals(withdraw.getString(R.string.withdraw_success), ShadowToast.getTextOfLatestToast());
        // The server balance must have dropped by exactly the 1 entered above.
        assertEquals(balance - 1, balance());
        // The account screen was never reopened, so this checks that its shown balance was updated
        // while it stayed open, in formatTwoFloat form.
        assertEquals(Utility.formatTwoFloat(balance - 1), text(account, R.id.tv_balance_money));

        installed("com.tencent.mm");
        account.findViewById(R.id.btn_charge).performClick();
        Activity recharge = next(account);
        // Selects the second payment route before choosing the amount.
        recharge.findViewById(R.id.rb_wexin).performClick();
        pickAmount((RechargeActivity) recharge);
        recharge.findViewById(R.id.btn_sure).performClick();
        // peekNextStartedActivity leaves the intent on the started list, so getNextStartedActivity
        // on the next line still receives it.
        settle(10000, () -> shadowOf(recharge).peekNextStartedActivity() != null);
        Intent answer = shadowOf(recharge).getNextStartedActivity().putExtra("_wxapi_baseresp_errcode", 0);   // WeChat's answer, made paid here
        // Building the answer intent's activity runs that activity with error code 0, which ends
        // the recharge.
        open(answer);
        assertTrue(recharge.isFinishing());
        // The +100 expects pickAmount's choice to credit 100. For example, a balance of 250
        // becomes 249 after the withdrawal and 349 here, shown as a plain integer.
        assertEquals(Integer.toString(balance - 1 + 100), text(account, R.id.tv_balance_money));
    }

    @Test
    public void manageBankCards() throws Exception {
        login(ALICE, ALICE_PWD);
        Activity cards = open(new Intent(RuntimeEnvironment.getApplication(), BankCardActivity.class));
        // Waits until the latest dialog, the one shown while the list loads, is no longer showing,
        // so the count below is the loaded one.
        settle(8000, () -> !ShadowDialog.getLatestDialog().isShowing());
        int before = rows(cards.findViewById(R.id.lv_bank));
        cards.findViewById(R.id.btn_add_card).performClick();
        Activity add = next(cards);
        add.findViewById(R.id.rv_bank).performClick();
        // The picker is started for a result; its intent is kept so receiveResult can be matched
        // to that request.
        Intent toBanks = shadowOf(add).getNextStartedActivityForResult().intent;
        Activity banks = open(toBanks);
        AdapterView<?> bankList = (AdapterView<?>) banks.findViewById(R.id.lv_bank);
        bankList.performItemClick(bankList.getChildAt(3), 3, 3);   // China Merchants Bank, whose code is its own
        // As with the card list, the picker's result is delivered by hand through receiveResult.
        shadowOf(add).receiveResult(toBanks, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
        // A fresh random number, so the card is new on the server and searching for it cannot hit
        // an earlier test's card.
        String number = cardNumber();
        ((EditText) add.findViewById(R.id.et_card_person)).setText("Alice");
        ((EditText) add.findViewById(R.id.et_card_number)).setText(number);
        add.findViewById(R.id.btn_sure).performClick();
        settle(8000, add::isFinishing);
        assertEquals(add.getString(R.string.card_added), ShadowToast.getTextOfLatestToast());
        assertTrue("the server lacks the card", cardsOnServer().contains(number));
        AdapterView<?> list = (AdapterView<?>) cards.findViewById(R.id.lv_bank);
        // The first list, still open, must have grown by one, with the new card appended as the
        // last row at index before.
        assertEquals(before + 1, rows(list));
        // Rows show the number masked, with only the last four digits visible.
        assertEquals("**** **** **** " + number.substring(number.length() - 4), rowText(list, before, R.id.tv_card_num));
        Activity reloaded = open(new Intent(RuntimeEnvironment.getApplication(), BankCardActivity.class));
        settle(8000, () -> rows(reloaded.findViewById(R.id.lv_bank)) == before + 1);
        // The reloaded row's bank name must equal entry 3 of bank_list, the same index tapped in
        // the picker.
        assertEquals(banks.getResources().getStringArray(R.array.bank_list)[3], rowText(reloaded.findViewById(R.id.lv_bank), before, R.id.tv_bank_name));

        // Builds the new card's row and clicks the first child of its second child, which is the
        // delete control.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(before, null, (ViewGroup) list);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        // Waits up to 5000 ms until the server no longer lists the number; the open list must also
        // shrink back to its old count.
        settle(5000, () -> !cardsOnServer().contains(number));
        assertEquals(before, rows(list));
        assertFalse("the card was not deleted on the server", cardsOnServer().contains(number));
    }

    @Test
    public void integralShopOrder() throws Exception {
        login(ALICE, ALICE_PWD);
        int balance = balance();
        Activity main = meTab();
        main.findViewById(R.id.rv_integral).performClick();
        Activity shop = next(main);
        AdapterView<?> prizes = (AdapterView<?>) shop.findViewById(R.id.lv_sc);
        settle(8000, () -> rows(prizes) > 0);
        prizes.performItemClick(prizes.getAdapter().getView(0, null, (ViewGroup) prizes), 0, 0);
        Activity detail = next(shop);
        assertEquals("Market notebook", text(detail, R.id.tv_name));
        ImageView picture = (ImageView) detail.findViewById(R.id.iv_jf);   // the prize picture spans the screen
        // The wait ends once the ImageView holds a BitmapDrawable, so its bitmap can be read.
        settle(8000, () -> picture.getDrawable() instanceof BitmapDrawable);
        // The loaded bitmap must be as wide as the screen. Under this class's w360dp xhdpi
        // qualifiers the screen is 720 pixels wide.
        assertEquals(ScreenUtils.getScreenW(detail), ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        detail.findViewById(R.id.btn_jf).performClick();
        Activity order = next(detail);
        ((EditText) order.findViewById(R.id.edt_addr)).setText("1 Quay Street");
        ((EditText) order.findViewById(R.id.et_person)).setText("Alice");
        ((EditText) order.findViewById(R.id.et_phone)).setText(ALICE);
        int integral = integral();   // read last: Alice's open forecasts move it when they settle
        order.findViewById(R.id.btn_order).performClick();
        settle(8000, order::isFinishing);
        Activity done = next(order);
        assertEquals("order placed", text(done, R.id.tv_name));
        // The first prize is expected to cost exactly 100 integral points.
        assertEquals(integral - 100, integral());
        assertEquals(balance, balance());
        // The app's stored balance must match the server's integer balance, written as a plain
        // integer string.
        assertEquals(Integer.toString(balance), SystemTempData.getInstance(done).getBalanceCount());

        // The shop screen is still open, so its records link can be clicked after the order flow.
        shop.findViewById(R.id.tv_dhjl).performClick();
        Activity records = next(shop);
        settle(8000, () -> rows(records.findViewById(R.id.lv_search)) > 0);
        assertTrue(rows(records.findViewById(R.id.lv_search)) > 0);
    }

    @Test
    public void myLevel() throws Exception {
        login(ALICE, ALICE_PWD);
        JSONObject rank = get("mine/myrank", "token", token()).getJSONObject("t");
        Activity grade = open(new Intent(RuntimeEnvironment.getApplication(), MyGradeActivity.class));
        // Waits until the grade number has any text, a sign that the rank has loaded.
        settle(8000, () -> text(grade, R.id.tv_grade_number).length() > 0);
        assertEquals(rank.getString("score"), text(grade, R.id.tv_grade_number));
        assertEquals(rank.getString("pubView"), text(grade, R.id.tv_publish_view_count));
        // The success line joins the win_only text, a colon, the percent and "%". For example, a
        // successPercent of "60" shows "<win_only>:60%".
        assertEquals(grade.getString(R.string.win_only) + ":" + rank.getString("successPercent") + "%", text(grade, R.id.tv_success));
    }

    @Test
    public void otherUsersProductsAndGroups() throws Exception {
        // The password value is sent exactly as written; the response's userEntity holds Bob's
        // token and group names.
        JSONObject bob = post("user/login", "acct", BOB, "pwd", "2acba7f51acfd4fd5102ad090fc612ee").getJSONObject("userEntity");
        JSONObject bobsOwn = get("mine/concernProduct", "marking", "2", "token", bob.getString("token")).getJSONObject("t");
        Set<String> expected = new HashSet<>();
        // Collects the values, not the keys, of the "t" object into a set, so duplicate product
        // names count once.
        for (java.util.Iterator<String> k = bobsOwn.keys(); k.hasNext(); ) expected.add(bobsOwn.getString(k.next()));
        login(ALICE, ALICE_PWD);
        Activity page = userPage(12, "Bob");
        // The products figure on Bob's page must equal the number of distinct product names.
        assertEquals(Integer.toString(expected.size()), text(page, R.id.tv_pro_size));
        page.findViewById(R.id.ll_product).performClick();
        Activity products = next(page);
        settle(8000, () -> rows(products.findViewById(R.id.lv_pro)) > 0);
        // Compared as sets, so row order does not matter, but every TextView text in the rows must
        // be one of Bob's product names.
        assertEquals(expected, new HashSet<>(listTexts(products.findViewById(R.id.lv_pro))));

        // Here userId is passed as a String, whereas userPage puts it as an int.
        Activity groups = open(new Intent(RuntimeEnvironment.getApplication(), OtherPersonGroupActivity.class).putExtra("userId", "12"));
        settle(8000, () -> rows(groups.findViewById(R.id.lv_group)) > 0);
        JSONArray names = bob.getJSONArray("ugroupName");
        assertEquals(names.length(), rows(groups.findViewById(R.id.lv_group)));
        assertTrue(listTexts(groups.findViewById(R.id.lv_group)).contains(names.getString(0)));
    }

    // a filter without records shows none
    @Test
    public void emptyTradeFilter() throws Exception {
        // A new user whose password is the same word as its name, so it starts with no
        // transactions of its own.
        login(AccountJobsTest.newUser("trade55"), "trade55");
        post("common/share", "url", "https://share.example/market", "token", token());   // the share reward: one income record
        Activity main = meTab();
        main.findViewById(R.id.rv_account).performClick();
        Activity account = next(main);
        settle(8000, () -> rows(account.findViewById(R.id.lv_history)) > 0);
        account.findViewById(R.id.tv_more).performClick();
        Activity records = next(account);
        AdapterView<?> list = (AdapterView<?>) records.findViewById(R.id.lv_trade_recored);
        // Waits until exactly one record is listed, the share reward.
        settle(8000, () -> rows(list) == 1);
        records.findViewById(R.id.tv_category).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pay).performClick();
        // After the pay filter is applied, the only record no longer matches and the list must
        // empty.
        settle(8000, () -> rows(list) == 0);
        assertEquals(0, rows(list));
    }

    // ---- steps -----------------------------------------------------------------------------

    /** Launches to the main screen and opens the Me tab, waiting for the profile to load. */
    private static Activity meTab() throws Exception {
        // launchToMain is called with false, then the Me tab is clicked.
        Activity main = StartApp.launchToMain(false);
        main.findViewById(R.id.tv_tab_me).performClick();
        // The null check keeps the wait from failing while the forecast view is absent; it ends
        // when that view shows any text.
        settle(10000, () -> main.findViewById(R.id.tv_forecast_size) != null && text(main, R.id.tv_forecast_size).length() > 0);
        return main;
    }

    /** Another user's page as FocusPersonActivity opens it, loaded. */
    private static Activity userPage(int id, String name) throws Exception {
        // userId goes in as an int extra next to the display name.
        Activity page = open(new Intent(RuntimeEnvironment.getApplication(), PersonalPageActivity.class)
                .putExtra("userId", id).putExtra("userName", name));
        // The page has loaded once the author view shows the expected name.
        settle(8000, () -> name.equals(text(page, R.id.tv_author)));
        assertEquals(name, text(page, R.id.tv_author));
        return page;
    }

    /**
     * Clicks the confirm button of the app's latest popup window, which must be the one opened by
     * the preceding click.
     */
    private static void popupSure() {
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.btn_sure).performClick();
    }

    /**
     * True when Alice's follow list holds the given id. Only the first 100 entries are searched,
     * and a reply code other than "00" counts as not following.
     */
    private static boolean follows(String id) {
        try {
            JSONObject r = get("mine/attention", "marking", "2", "page", "1", "maxNum", "100", "token", token());
            if (!r.getString("code").equals("00")) return false;
            JSONArray t = r.getJSONArray("t");
            for (int i = 0; i < t.length(); i++) if (t.getJSONObject(i).getString("ID").equals(id)) return true;
            return false;
        } catch (Exception e) {
            // Any failure becomes an AssertionError, so the method can run inside settle's
            // condition lambdas without checked exceptions.
            throw new AssertionError(e);
        }
    }

    /**
     * Returns "62" followed by a 15-digit number from 100000000000000 up to, but not including,
     * 900000000000000: 17 characters in all. For example, 0.5 from nextDouble gives
     * "62500000000000000".
     */
    private static String cardNumber() {
        return "62" + (100000000000000L + (long) (new Random().nextDouble() * 800000000000000L));
    }

    /** A fresh card of the logged-in user, added on the server. */
    private static String addCard() throws Exception {
        // Adds the card on the server directly, with a fixed bank name and holder, and requires
        // reply code "00".
        String number = cardNumber();
        assertEquals("00", post("fund/addBankInfo", "bankAccount", number, "bankName", "ICBC", "cardUserName", "Alice", "token", token()).getString("code"));
        return number;
    }

    /**
     * Account numbers of every card the server lists for the logged-in user; failures become
     * AssertionError, as in follows.
     */
    private static List<String> cardsOnServer() {
        try {
            JSONArray t = get("fund/bankList", "token", token()).getJSONArray("t");
            List<String> out = new ArrayList<>();
            for (int i = 0; i < t.length(); i++) out.add(t.getJSONObject(i).getString("bankAccount"));
            return out;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Server balance of the logged-in user, parsed as an int; one record per page is enough
     * because only the user object is read.
     */
    private static int balance() throws Exception {
        return get("mine/myhome", "token", token(), "page", "1", "maxNum", "1").getJSONObject("user").getInt("balanceCount");
    }

    /**
     * Server integral, the score field, read the same way as the balance.
     */
    private static int integral() throws Exception {
        return get("mine/myhome", "token", token(), "page", "1", "maxNum", "1").getJSONObject("user").getInt("score");
    }

    /**
     * Builds the activity named by the intent's explicit component and runs it through
     * Robolectric's setup lifecycle up to resumed. The intent must name a component.
     */
    private static Activity open(Intent intent) throws Exception {
        return (Activity) Robolectric.buildActivity((Class) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /**
     * Takes the next intent that from started off its started list, so each call gets a later
     * start, and builds it. A start that never happened fails the test and names the activity.
     */
    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        return open(intent);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Rows of a list or grid, without list headers and footers. */
    private static int rows(View list) {
        // Unwraps a header-wrapped adapter so only data rows are counted; a list with no adapter
        // counts 0.
        ListAdapter adapter = ((AdapterView<ListAdapter>) list).getAdapter();
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * Builds the row's view and reads one TextView from it.
     */
    private static String rowText(View list, int row, int id) {
        AdapterView<ListAdapter> l = (AdapterView<ListAdapter>) list;
        // HeaderViewListAdapter positions include the headers, so the row index is shifted by
        // their count. For example, with one header, row 0 is position 1.
        int headers = l.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) l.getAdapter()).getHeadersCount() : 0;
        View v = l.getAdapter().getView(row + headers, null, l);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Every text shown in the list's rows. */
    private static List<String> listTexts(View list) {
        List<String> out = new ArrayList<>();
        AdapterView<ListAdapter> l = (AdapterView<ListAdapter>) list;
        // Walks every position of the list's own adapter without unwrapping, so header and footer
        // rows, if any, add their texts too.
        for (int i = 0; i < l.getAdapter().getCount(); i++) collect(l.getAdapter().getView(i, null, l), out);
        return out;
    }

    /**
     * Walks the view tree depth first; Button and EditText extend TextView, so their texts are
     * collected too.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * Sends a GET to BASE plus path with the given pairs and parses the reply as a JSON object.
     */
    private static JSONObject get(String path, String... kv) throws Exception {
        return new JSONObject(OneInstanceOkHttpClientUtil.getJsonByGet(params(kv), BASE + path));
    }

    /**
     * Same as get, but sends the pairs as a POST.
     */
    private static JSONObject post(String path, String... kv) throws Exception {
        return new JSONObject(OneInstanceOkHttpClientUtil.getJsonByPost(params(kv), BASE + path));
    }

    /**
     * Reads the arguments as alternating key and value; a repeated key keeps its last value, and
     * an odd count throws on the final key.
     */
    private static Map<String, String> params(String... kv) {
        Map<String, String> p = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        return p;
    }
}
