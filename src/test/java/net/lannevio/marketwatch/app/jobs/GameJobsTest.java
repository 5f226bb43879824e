/*
 * Robolectric tests drive the game screen and the Find tab's game index against a running backend,
 * and check what the screens show against JSON fetched straight from the same gateway through
 * post, me and index. Each test reaches its screen in one of two ways. It either launches the main
 * activity through StartApp and clicks through, or it builds StartGameActivity directly, and it
 * waits on StartApp.settle conditions between clicks. The tests share backend accounts (ALICE,
 * BOB), so coin and gold balances carry over between tests, and each test reads its balance before
 * acting. The helpers render adapter rows and popup content off-screen so that their text can be
 * read.
 */
package net.lannevio.marketwatch.app.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.JobSupport;
import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.StartApp;
import net.lannevio.marketwatch.app.game.activity.StartGameActivity;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Game jobs on the game screen and the Find tab's game index. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameJobsTest {

    /** The chat helper is static and outlives a test's application: log the last test's user out. */
    @Before
    public void loggedOut() {
        // Runs before every test so that each one starts logged out; tests that need a user log in
        // themselves.
        MyApplication.getInstance().logout(null);
    }

    @Test
    public void seeGameIndexChart() throws Exception {
        Activity main = StartApp.launchToMain(false);
        main.findViewById(R.id.tv_tab_find).performClick();
        // The sticky-nav pager exists only once the Find tab has been built, so the test waits for
        // it before looking it up instead of reading it right after the click.
        StartApp.settle(5000, () -> main.findViewById(R.id.id_stickynavlayout_viewpager) != null);
        ViewPager tabs = (ViewPager) main.findViewById(R.id.id_stickynavlayout_viewpager);
        tabs.setCurrentItem(3);
        Fragment crown = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(3);
        // Both product names come from separate index requests; waiting until both are non-empty
        // means both replies have been applied to the page.
        StartApp.settle(15000, () -> crown.getView() != null && !text(crown.getView(), R.id.tv_product_name).isEmpty()
                && !text(crown.getView(), R.id.tv_product_name_two).isEmpty());
        View page = crown.getView();
        // type 1 (the bullion question) feeds the first chart set, type 0 (forex) the second
        assertEquals(index("1").getString("showProdKeyName"), text(page, R.id.tv_product_name));
        assertEquals(index("0").getString("showProdKeyName"), text(page, R.id.tv_product_name_two));
        String pct = text(page, R.id.tv_chgPct);
        assertTrue(pct, pct.endsWith("%"));
        // The label follows the sign of the percentage: "+1.20%" contains "+" and expects
        // game_zdsf, while "-0.50%" expects game_ds.
        assertEquals(main.getString(pct.contains("+") ? R.string.game_zdsf : R.string.game_ds), text(page, R.id.tv_zdsf));

        page.findViewById(R.id.iv_game).performClick();
        // Robolectric records the started intent instead of opening the activity, so the test
        // checks only that the intent targets StartGameActivity.
        assertEquals(StartGameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void playDailyForecastGame() throws Exception {
        JobSupport.login(JobSupport.ALICE, JobSupport.ALICE_PWD);
        // The balance is read before the level starts so that the charge for starting can be
        // checked.
        int coins = me().getInt("balanceCount");
        StartGameActivity game = openGame();
        StartApp.settle(10000, () -> shown(game, R.id.rl_start_game));
        // The start button advertises a cost of 5 coins, which the check after starting relies on.
        assertEquals("x5", text(game.getWindow().getDecorView(), R.id.tv_sl));

        game.findViewById(R.id.rl_start_game).performClick();
        StartApp.settle(10000, () -> shown(game, R.id.btn_add_game));
        String product = text(game.getWindow().getDecorView(), R.id.tv_cp_name);
        assertFalse(product.isEmpty());
        // Starting a level spends the advertised 5 coins: a balance of 100 before must read 95
        // now.
        assertEquals(coins - 5, me().getInt("balanceCount"));

        game.findViewById(R.id.fl_neutral_px).performClick();   // C: it falls
        game.findViewById(R.id.btn_add_game).performClick();
        // the answer is in: the level waits for the price to decide it
        StartApp.settle(10000, () -> shown(game, R.id.ll_wait_yuce));
        assertEquals(product, text(game.getWindow().getDecorView(), R.id.tv_game_wait_name));
        assertTrue(text(game.getWindow().getDecorView(), R.id.tv_game_wait_ts).startsWith("Result at"));
        assertTrue("level 1 shows the upgrade hint", shown(game, R.id.ll_update_pop));
        // The backend's own view of the game confirms the answer was stored; code "607" is the
        // waiting state and "C" is the option clicked above.
        JSONObject state = post("game/play", JobSupport.token());
        assertEquals("607", state.getString("code"));
        assertEquals("C", state.getJSONObject("t").getString("selectedAnswer"));
    }

    @Test
    public void seeGameRanking() throws Exception {
        StartGameActivity game = openGame();
        game.findViewById(R.id.fl_ranking).performClick();
        View pop = popup(R.id.rcy_rank);
        RecyclerView list = (RecyclerView) pop.findViewById(R.id.rcy_rank);
        // The ranking is fetched with an empty token, so it does not depend on who is logged in.
        JSONArray rank = post("game/rank", "").getJSONArray("t");
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(rank.length(), adapter.getItemCount());
        for (int i = 0; i < rank.length(); i++) {
            // Rows are bound through row() rather than read from the laid-out list, so positions
            // beyond the visible area are checked too.
            View row = row(list, i);
            assertEquals(rank.getJSONObject(i).getString("name"), text(row, R.id.tv_name));
            assertEquals(rank.getJSONObject(i).getString("gameGold"), text(row, R.id.tv_jindan));
        }
        // Without at least two entries, the loop above would pass vacuously on an empty ranking.
        assertTrue(rank.length() >= 2);
    }

    @Test
    public void useGamePrize() throws Exception {
        JobSupport.login(JobSupport.BOB, JobSupport.BOB_PWD);
        StartGameActivity game = openGame();
        game.findViewById(R.id.fl_gift).performClick();
        GridView grid = (GridView) popup(R.id.gv_gif_list).findViewById(R.id.gv_gif_list);
        // The card is located by its shown name rather than a fixed position, since the prize list
        // order comes from the backend.
        int card = cardRow(grid, "High/low card");
        grid.getAdapter().getView(card, null, grid).findViewById(R.id.btn_use).performClick();

        View hint = popup(R.id.tv_over_product);
        assertEquals("High/low card", text(hint, R.id.tv_over_name));
        assertFalse(text(hint, R.id.tv_over_product).isEmpty());
        RecyclerView points = (RecyclerView) hint.findViewById(R.id.rlv_content);
        assertEquals(game.getString(R.string.gao_dian), text(row(points, 0), R.id.tv_price_name));
        // parseDouble throws NumberFormatException on non-numeric text, which fails the test; that
        // is the assertion for both price points.
        Double.parseDouble(text(row(points, 0), R.id.tv_price_point));
        Double.parseDouble(text(row(points, 1), R.id.tv_price_point));

        // the card is spent: the list now shows it as used
        game.findViewById(R.id.fl_gift).performClick();
        // The condition never holds, so this only lets time pass for the refreshed prize list to
        // arrive.
        StartApp.settle(5000, () -> false);
        grid = (GridView) popup(R.id.gv_gif_list).findViewById(R.id.gv_gif_list);
        // The popup was rebuilt, so the card's row is looked up again by name in the new grid.
        View row = grid.getAdapter().getView(cardRow(grid, "High/low card"), null, grid);
        assertEquals(game.getString(R.string.game_used_time), text(row, R.id.btn_use));
    }

    @Test
    public void buyGameHint() throws Exception {
        JobSupport.login(JobSupport.BOB, JobSupport.BOB_PWD);
        StartGameActivity game = openGame();
        // The screen may open on the start button or, if a question is already running for this
        // user, directly on the question; the test accepts either.
        StartApp.settle(10000, () -> shown(game, R.id.rl_start_game) || shown(game, R.id.tv_cp_name));
        if (shown(game, R.id.rl_start_game)) {
            game.findViewById(R.id.rl_start_game).performClick();
        }
        StartApp.settle(10000, () -> shown(game, R.id.tv_cp_name));
        String product = text(game.getWindow().getDecorView(), R.id.tv_cp_name);
        // Gold is read only after a question is showing, so the later check isolates the 10-gold
        // cost of the hint.
        int gold = me().getInt("gameGold");

        game.findViewById(R.id.fl_rolue).performClick();
        // The hint pages open as a fragment tagged "tag" and their view appears only after the
        // transaction runs, hence the wait on both.
        StartApp.settle(10000, () -> game.getSupportFragmentManager().findFragmentByTag("tag") != null
                && game.getSupportFragmentManager().findFragmentByTag("tag").getView() != null);
        View dialog = game.getSupportFragmentManager().findFragmentByTag("tag").getView();
        ViewPager pages = (ViewPager) dialog.findViewById(R.id.vp_game_info);
        Fragment crowd = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0);
        StartApp.settle(5000, () -> crowd.getView() != null);
        assertEquals("X10", text(crowd.getView(), R.id.tv_game_money));
        crowd.getView().findViewById(R.id.ll_hqmj).performClick();

        StartApp.settle(10000, () -> crowd.getChildFragmentManager().findFragmentByTag("cheat") != null
                && crowd.getChildFragmentManager().findFragmentByTag("cheat").getView() != null);
        View cheats = crowd.getChildFragmentManager().findFragmentByTag("cheat").getView();
        assertEquals("Crowd picks", text(cheats, R.id.tv_over_name));
        ListAdapter rows = ((android.widget.ListView) cheats.findViewById(R.id.rlv_content)).getAdapter();
        // Exactly one crowd pick is expected, and it must name the product of the current
        // question.
        assertEquals(1, rows.getCount());
        assertEquals(product, text(rows.getView(0, null, null), R.id.tv_cheat_name));
        assertEquals(game.getString(R.string.game_seacher_use), text(crowd.getView(), R.id.tv_game_money));
        // The hint costs the advertised X10: gold of 50 before must read 40 after.
        assertEquals(gold - 10, me().getInt("gameGold"));

        // asked again, and the hint pages closed before the reply is in
        int crashes = StartApp.crashes.size();
        crowd.getView().findViewById(R.id.ll_hqmj).performClick();
        dialog.findViewById(R.id.iv_close).performClick();
        // Forces the close to happen now, so the second hint reply arrives after the dialog's
        // views are gone.
        game.getSupportFragmentManager().executePendingTransactions();
        // Waits up to 3 s, returning early if a new crash appears; the assertion then requires the
        // count to be unchanged.
        StartApp.settle(3000, () -> StartApp.crashes.size() > crashes);
        assertEquals("the game screen crashed: " + StartApp.crashes, crashes, StartApp.crashes.size());
    }

    // a question left unanswered is missed (608); the game screen opens on the missed question
    @Test
    public void missedQuestion() throws Exception {
        // a backend of its own whose levels take 1 s, so that a question is missed after 10 s
        try (AutoCloseable backend = JobSupport.ownBackend("backend.gameSeconds=1")) {
            JobSupport.login(JobSupport.ALICE, JobSupport.ALICE_PWD);
            Activity main = StartApp.launchToMain(false);
            StartGameActivity game = fromGameIndex(main);
            StartApp.settle(10000, () -> shown(game, R.id.rl_start_game));
            game.findViewById(R.id.rl_start_game).performClick();
            StartApp.settle(10000, () -> shown(game, R.id.btn_add_game));
            // The condition never holds, so this waits 11 s without answering, longer than the 10
            // s after which a question is missed.
            StartApp.settle(11000, () -> false);   // no answer
            // Reopening from the game index, rather than through openGame, reproduces how a user
            // returns to the missed question.
            StartGameActivity again = fromGameIndex(main);
            StartApp.settle(10000, () -> shown(again, R.id.ll_error_yuce));
            assertTrue("the missed question is not shown", shown(again, R.id.ll_error_yuce));
            assertTrue("the game screen crashed: " + StartApp.crashes, StartApp.crashes.isEmpty());
        }
    }

    // ---- helpers --------------------------------------------------------------------------

    /** The game as the Find tab's game index opens it. */
    private static StartGameActivity fromGameIndex(Activity main) throws Exception {
        main.findViewById(R.id.tv_tab_find).performClick();
        StartApp.settle(5000, () -> main.findViewById(R.id.id_stickynavlayout_viewpager) != null);
        ViewPager tabs = (ViewPager) main.findViewById(R.id.id_stickynavlayout_viewpager);
        tabs.setCurrentItem(3);
        Fragment crown = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(3);
        StartApp.settle(5000, () -> crown.getView() != null);
        crown.getView().findViewById(R.id.iv_game).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The activity is built from the intent the index click produced, so any extras it set
        // reach the game screen; setup() runs it through create, start and resume.
        return Robolectric.buildActivity(StartGameActivity.class, intent).setup().get();
    }

    /**
     * Opens the game with a bare intent and no extras, unlike fromGameIndex.
     */
    private static StartGameActivity openGame() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartGameActivity.class);
        return Robolectric.buildActivity(StartGameActivity.class, intent).setup().get();
    }

    private static boolean shown(Activity activity, int id) {
        View v = activity.findViewById(id);
        // isShown() is true only when the view and all of its ancestors are visible, so a view
        // inside a hidden layout counts as not shown.
        return v != null && v.isShown();
    }

    private static String text(View root, int id) {
        // Fails with a NullPointerException if the id is absent under root, and with a
        // ClassCastException if the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The content of the latest popup window once it holds the view id. */
    private static View popup(int id) throws InterruptedException {
        // Polls the most recent popup because several popups may have opened; an older one holding
        // the id does not count.
        StartApp.settle(10000, () -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() && p.getContentView().findViewById(id) != null;
        });
        // The popup is read again after the wait so that a timeout fails with a message rather
        // than with a null dereference.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", p);
        assertNotNull("the popup lacks the view", p.getContentView().findViewById(id));
        return p.getContentView();
    }

    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creating and binding a holder by hand yields a row for any position without layout or
        // scrolling.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static int cardRow(GridView grid, String name) {
        // Each call inflates a fresh row, since no convertView is passed, so the scan does not
        // depend on rows the grid has cached.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(text(grid.getAdapter().getView(i, null, grid), R.id.tv_gif_name))) return i;
        }
        // A missing card fails the test with its name instead of returning an invalid position.
        throw new AssertionError("no " + name + " in the prize list");
    }

    private static JSONObject post(String path, String token) throws Exception {
        Map<String, String> map = new HashMap<>();
        // Every gateway call sends the token and English as the language; an empty token is
        // allowed for public endpoints.
        map.put("token", token);
        map.put("lang", "en");
        return new JSONObject(OneInstanceOkHttpClientUtil.getJsonByPost(map,
                "http://api.example:8080/market-master-gateway/" + path));
    }

    private static JSONObject me() throws Exception {
        // The user's profile is the "t" payload of the reply; balances are read from it fresh on
        // each call.
        return post("user/userInfo", JobSupport.token()).getJSONObject("t");
    }

    /**
     * No token is sent, so the game index reads the same for any user.
     */
    private static JSONObject index(String type) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("lang", "en");
        return new JSONObject(OneInstanceOkHttpClientUtil.getJsonByPost(map,
                "http://api.example:8080/market-master-gateway/game/gameIndex")).getJSONObject("t");
    }
}
