/*
 * Robolectric tests that drive the app's question, strategy and article screens against the
 * backend at API, checking list rows, toasts and coin balances. Each test seeds the data it needs
 * by posting straight to the backend through call(), usually under a token from tokenOf. It then
 * logs a user into the app with JobSupport.login, opens screens with open and next, and waits on
 * StartApp.settle for loads that finish later. Rows are found by the text they render, through
 * shown and rowOf. Seeding with a user's token has to come before that user's app login, because a
 * login ends the session the earlier token belonged to.
 */
package net.lannevio.marketwatch.app.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.JobSupport;
import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.StartApp;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.message.AnalysisActivity;
import net.lannevio.marketwatch.app.activity.message.CombatActivity;
import net.lannevio.marketwatch.app.activity.message.MyQuestionActivity;
import net.lannevio.marketwatch.app.activity.message.MySolutionActivity;
import net.lannevio.marketwatch.app.activity.message.SearchObjActivity;
import net.lannevio.marketwatch.app.activity.message.StartPagerActivity;
import net.lannevio.marketwatch.app.activity.message.StartQustionActivity;
import net.lannevio.marketwatch.app.activity.message.StartStrategyActivitiy;
import net.lannevio.marketwatch.app.activity.message.StrategyActivity;
import net.lannevio.marketwatch.app.activity.message.StudyActivity;
import net.lannevio.marketwatch.app.entity.message.Strategy;
import net.lannevio.marketwatch.app.entity.message.Studdy;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;
import net.lannevio.marketwatch.app.util.Utility;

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
import org.robolectric.shadows.ShadowToast;

import static net.lannevio.marketwatch.app.JobSupport.ALICE;
import static net.lannevio.marketwatch.app.JobSupport.ALICE_PWD;
import static net.lannevio.marketwatch.app.JobSupport.BOB;
import static net.lannevio.marketwatch.app.JobSupport.BOB_PWD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Q&A jobs (questions, strategies, articles). Data a test needs from another user is
 * made through the backend replacement first (a user's HTTP login ends the session that user had).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QaJobsTest {

    /**
     * Base URL of the backend; call() appends a relative path such as "user/userInfo" to it.
     */
    static final String API = "http://api.example:8080/market-master-gateway/";
    /**
     * No test creates this question, so the backend must already list it on the public question
     * list.
     */
    static final String SEEDED_QUESTION = "Where is support for USD/JPY this week?";
    /**
     * Also pre-existing on the backend: browseStrategies uses both to check the tab filter, and
     * readStrategy, rewardAuthor and reportStrategy open the strategy.
     */
    static final String SEEDED_STRATEGY = "Gold: buy the dip", SEEDED_ARTICLE = "Reading the dollar index";

    /** Robolectric keeps the app's static chat session between tests: start each one logged out, as after "log out". */
    @Before
    public void loggedOut() {
        // Runs before every test, so any test that needs a signed-in user calls JobSupport.login
        // itself.
        JobSupport.loggedOut();
    }

    /**
     * Needs no login: the public list must show the seeded question with its answer button
     * visible, and the other tab must drop it.
     */
    @Test
    public void browseQuestions() throws Exception {
        StudyActivity study = open(StudyActivity.class, intent(StudyActivity.class));
        AdapterView<?> list = (AdapterView<?>) study.findViewById(R.id.ll_combat);
        // The row index is looked up again after the wait rather than kept, since the adapter may
        // have been refilled meanwhile.
        StartApp.settle(10000, () -> rowOf(list, SEEDED_QUESTION) >= 0);
        View row = row(list, rowOf(list, SEEDED_QUESTION));
        assertTrue("the open question offers no answer button", row.findViewById(R.id.tv_answer).getVisibility() == View.VISIBLE);

        study.findViewById(R.id.ll_cl).performClick();   // "accepted" tab
        // Waits for the seeded question to leave the list; if it never does, the assertion below
        // fails with its message.
        StartApp.settle(10000, () -> rowOf(list, SEEDED_QUESTION) < 0);
        assertEquals("an unanswered question is listed as accepted", -1, rowOf(list, SEEDED_QUESTION));
    }

    @Test
    public void askQuestion() throws Exception {
        // The balance is read before the screen opens, so the 10 coins held by the submit show up
        // as a drop, for example 100 to 90.
        JobSupport.login(BOB, BOB_PWD);
        int before = balance(JobSupport.token());
        // The time suffix lets rowOf below match only this run's question and not one left by an
        // earlier run.
        String text = unique("Is EUR/USD going to 1.10");
        StartQustionActivity ask = open(StartQustionActivity.class, intent(StartQustionActivity.class));
        ((EditText) ask.findViewById(R.id.et_content)).setText(text);
        ask.findViewById(R.id.tv_submit).performClick();
        // Submitting goes over the network, so the test waits for the screen to finish instead of
        // checking right after the click.
        StartApp.settle(10000, ask::isFinishing);
        assertTrue("the ask screen stayed open", ask.isFinishing());
        assertEquals("question published", ShadowToast.getTextOfLatestToast());
        // The test never sets a reward, so the deduction must come from the screen's default of
        // 10.
        assertEquals("the default reward of 10 coins is held", before - 10, balance(JobSupport.token()));

        MyQuestionActivity mine = open(MyQuestionActivity.class, intent(MyQuestionActivity.class));
        AdapterView<?> list = (AdapterView<?>) mine.findViewById(R.id.lv_question);
        StartApp.settle(10000, () -> rowOf(list, text) >= 0);
        assertTrue("my questions lack the new one", rowOf(list, text) >= 0);
    }

    /**
     * Needs a second page of search results for "user", then checks that picking its first entry
     * fills the ask screen's recipient field.
     */
    @Test
    public void askAUserFromTheSecondPageOfASearch() throws Exception {
        JobSupport.login(BOB, BOB_PWD);
        JSONArray secondPage;
        // Searches without a token; each pass re-posts the query after one more account has been
        // created.
        while ((secondPage = call("question/searchQuesObj", null, "input", "user", "page", "2").getJSONArray("t")).length() == 0) {
            FindJobsTest.freshUser();   // a new account is named "user" and its number
        }
        String later = secondPage.getJSONObject(0).getString("name");
        StartQustionActivity ask = open(StartQustionActivity.class, intent(StartQustionActivity.class));
        ask.findViewById(R.id.rl_twdx).performClick();
        // Clicking rl_twdx starts a screen, and next opens that screen from the Intent it sent.
        Activity target = next(ask);
        target.findViewById(R.id.serarch).performClick();
        // Built by hand instead of through open, so the test keeps the controller and can pause
        // the screen later.
        ActivityController<SearchObjActivity> search = Robolectric.buildActivity(SearchObjActivity.class, shadowOf(target).getNextStartedActivity()).setup();
        EditText field = (EditText) search.get().findViewById(R.id.et_search);
        field.setText("user");
        // Fires the search the way the keyboard's search key would, through the field's editor
        // action.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AdapterView<?> list = (AdapterView<?>) search.get().findViewById(R.id.lv_search);
        // 22 rows means 20 users with a header at position 0 and a footer at position 21.
        StartApp.settle(10000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 22);   // 20 users between header and footer
        // Once more rows load, position 21 holds the first user of page two: header 0, page one at
        // 1 to 20, page two from 21.
        row(list, 21).performClick();   // the footer: load more
        StartApp.settle(10000, () -> list.getAdapter().getCount() > 22);
        assertTrue("the second page did not load", shown(row(list, 21)).contains(later));
        // Picking the user, going back and pausing the search screen is the sequence after which
        // the ask screen must show the name.
        click(list, 21);
        search.get().onBackPressed();
        search.pause();
        assertEquals(later, ((TextView) ask.findViewById(R.id.tv_cy)).getText().toString());
    }

    @Test
    public void acceptAnAnswer() throws Exception {
        // Both tokens are fetched before JobSupport.login(BOB) ends Bob's token session; Alice's
        // token stays valid because she is never logged in again.
        String question = unique("Which way for gold"), answer = unique("Up, above 2300");
        String bob = tokenOf(BOB, BOB_PWD), alice = tokenOf(ALICE, ALICE_PWD);
        // "0" asks a public question; payToPeekAtAnswers passes "1" for a private one.
        int questionId = ask(bob, question, "0");
        // "00" is the reply code every direct call here treats as success.
        assertEquals("00", call("question/addAnswer", alice, "questionId", "" + questionId, "content", answer).getString("code"));
        // Read after Alice answers, so only the transfer triggered by acceptance changes her
        // balance.
        int aliceBefore = balance(alice);

        JobSupport.login(BOB, BOB_PWD);
        MyQuestionActivity mine = open(MyQuestionActivity.class, intent(MyQuestionActivity.class));
        AdapterView<?> questions = (AdapterView<?>) mine.findViewById(R.id.lv_question);
        StartApp.settle(10000, () -> rowOf(questions, question) >= 0);
        click(questions, rowOf(questions, question));
        Activity solution = next(mine);
        assertTrue(solution instanceof MySolutionActivity);
        // The answer list may not exist until the screen's content loads, so the null check comes
        // before the row search.
        StartApp.settle(10000, () -> solution.findViewById(R.id.lv_solution) != null
                && rowOf((AdapterView<?>) solution.findViewById(R.id.lv_solution), answer) >= 0);
        AdapterView<?> answers = (AdapterView<?>) solution.findViewById(R.id.lv_solution);
        View accept = row(answers, rowOf(answers, answer)).findViewById(R.id.tv_cn);
        assertEquals("the asker sees no accept button", View.VISIBLE, accept.getVisibility());
        accept.performClick();
        // The accept click opens a confirmation PopupWindow, and its confirm button sends the
        // acceptance.
        popup().findViewById(R.id.btn_sure).performClick();
        // balanceOf instead of balance because a lambda cannot throw the checked exception.
        StartApp.settle(10000, () -> balanceOf(alice) > aliceBefore);
        // The 10 coins are the reward that ask() sets on every question.
        assertEquals("the answerer did not get the 10 coins", aliceBefore + 10, balance(alice));
        // The row is rebuilt on every poll because a row made earlier would not reflect the
        // refreshed data.
        StartApp.settle(5000, () -> row(answers, rowOf(answers, answer)).findViewById(R.id.iv_success_solution).getVisibility() == View.VISIBLE);
        View accepted = row(answers, rowOf(answers, answer));
        assertEquals("the accepted answer is not marked", View.VISIBLE, accepted.findViewById(R.id.iv_success_solution).getVisibility());
        assertEquals(View.GONE, accepted.findViewById(R.id.tv_cn).getVisibility());
    }

    // the asker deletes a question nobody answered; the held reward comes back
    @Test
    public void deleteUnansweredQuestion() throws Exception {
        // Asked through Bob's token before his app login, so Bob's balance is read after the 10
        // coins are already held.
        String question = unique("Is silver cheap");
        int questionId = ask(tokenOf(BOB, BOB_PWD), question, "0");
        JobSupport.login(BOB, BOB_PWD);
        int before = balance(JobSupport.token());
        MyQuestionActivity mine = open(MyQuestionActivity.class, intent(MyQuestionActivity.class));
        AdapterView<?> questions = (AdapterView<?>) mine.findViewById(R.id.lv_question);
        StartApp.settle(10000, () -> rowOf(questions, question) >= 0);
        click(questions, rowOf(questions, question));
        Activity solution = next(mine);
        View delete = solution.findViewById(R.id.tv_dels);
        // Waits both for the content fragment to attach and for the delete button to become
        // visible.
        StartApp.settle(10000, () -> ((MySolutionActivity) solution).getSupportFragmentManager().findFragmentById(R.id.fl_content) != null
                && delete.getVisibility() == View.VISIBLE);
        assertEquals("an unanswered question offers no delete", View.VISIBLE, delete.getVisibility());
        delete.performClick();
        popup().findViewById(R.id.btn_sure).performClick();
        StartApp.settle(10000, solution::isFinishing);
        assertTrue("the question screen stayed open", solution.isFinishing());
        // Deleting returns the held reward, so the balance rises by exactly the 10 coins ask()
        // set.
        assertEquals(before + 10, balance(JobSupport.token()));
        // Once the question is gone, the details call must reply with 0301 instead of the success
        // code.
        assertEquals("0301", call("question/questionAnswerDetails", JobSupport.token(), "questionId", "" + questionId).getString("code"));
    }

    @Test
    public void answerAQuestion() throws Exception {
        String question = unique("Will oil pull the CAD"), answer = unique("Yes while above 80");
        // Bob asks through the backend, and Alice answers through the app's list.
        ask(tokenOf(BOB, BOB_PWD), question, "0");
        JobSupport.login(ALICE, ALICE_PWD);
        StudyActivity study = open(StudyActivity.class, intent(StudyActivity.class));
        AdapterView<?> list = (AdapterView<?>) study.findViewById(R.id.ll_combat);
        StartApp.settle(10000, () -> rowOf(list, question) >= 0);
        // The answer button inside the question's row starts the answer screen directly, without a
        // list item click.
        row(list, rowOf(list, question)).findViewById(R.id.tv_answer).performClick();
        Activity answerScreen = next(study);
        ((TextView) answerScreen.findViewById(R.id.et_quesiton)).setText(answer);
        answerScreen.findViewById(R.id.tv_submit).performClick();
        StartApp.settle(10000, answerScreen::isFinishing);
        assertTrue("the answer screen stayed open", answerScreen.isFinishing());
        assertEquals("Published", ShadowToast.getTextOfLatestToast());
        // The answer is checked on the server by searching the details JSON text for it.
        JSONObject details = call("question/questionAnswerDetails", JobSupport.token(), "questionId", "" + questionIdOf(question), "page", "1", "maxNum", "10");
        assertTrue("the server holds no such answer", details.getJSONArray("t").toString().contains(answer));
    }

    @Test
    public void payToPeekAtAnswers() throws Exception {
        String question = unique("Private: my stop on GBP");
        // "1" makes the question private, which is what brings up the peek button.
        ask(tokenOf(BOB, BOB_PWD), question, "1");
        JobSupport.login(ALICE, ALICE_PWD);
        int before = balance(JobSupport.token());
        // The screen receives the question as a Studdy under the extra "study", built here from
        // the list JSON the way the list would hand it on.
        Studdy studdy = JSONUtils.fromJson(questionJson(question).toString(), Studdy.class);
        MySolutionActivity solution = open(MySolutionActivity.class, intent(MySolutionActivity.class).putExtra("study", studdy));
        View peek = solution.findViewById(R.id.ll_tk);
        StartApp.settle(10000, () -> solution.getSupportFragmentManager().findFragmentById(R.id.fl_content) != null);
        assertEquals("a private question offers no peek", View.VISIBLE, peek.getVisibility());
        peek.performClick();
        Activity pay = next(solution);
        assertEquals("2", ((TextView) pay.findViewById(R.id.tv_pay_money)).getText().toString());
        pay.findViewById(R.id.tv_zf).performClick();
        StartApp.settle(10000, pay::isFinishing);
        assertTrue("the pay screen stayed open", pay.isFinishing());
        assertEquals(before - 2, balance(JobSupport.token()));
        // Both the server balance and the locally cached balance string must show the 2-coin
        // deduction.
        assertEquals("" + (before - 2), SystemTempData.getInstance(solution).getBalanceCount());
        // The peek button hides only after the payment result comes back, so the test waits for
        // it.
        StartApp.settle(3000, () -> peek.getVisibility() != View.VISIBLE);
        assertEquals("the peek button stays after paying", View.GONE, peek.getVisibility());
    }

    @Test
    public void browseStrategies() throws Exception {
        CombatActivity combat = open(CombatActivity.class, intent(CombatActivity.class));
        AdapterView<?> list = (AdapterView<?>) combat.findViewById(R.id.ll_combat);
        // The default tab must list both the strategy and the article before filtering.
        StartApp.settle(10000, () -> rowOf(list, SEEDED_STRATEGY) >= 0 && rowOf(list, SEEDED_ARTICLE) >= 0);
        assertTrue(rowOf(list, SEEDED_STRATEGY) >= 0 && rowOf(list, SEEDED_ARTICLE) >= 0);
        combat.findViewById(R.id.ll_cl).performClick();   // "strategies" tab
        StartApp.settle(10000, () -> rowOf(list, SEEDED_ARTICLE) < 0);
        assertEquals("an article is listed under strategies", -1, rowOf(list, SEEDED_ARTICLE));
        assertTrue(rowOf(list, SEEDED_STRATEGY) >= 0);
    }

    // the publish screen builds its chart in onCreate; the chart library's package check
    // refuses this app's package, so the screen does not open.
    @Test
    public void publishStrategy() throws Exception {
        ActivityController<StartStrategyActivitiy> form = Robolectric.buildActivity(StartStrategyActivitiy.class, intent(StartStrategyActivitiy.class));
        try {
            form.create();
            fail("the package check let the chart through");
        } catch (Exception refused) {
            assertEquals("com.lannevio.chart.library.MainChartController", refused.getStackTrace()[0].getClassName());
        } finally {
            // In finally, so it runs whether or not create threw.
            JobSupport.dropReplies(form.get());
        }
    }

    @Test
    public void publishArticle() throws Exception {
        JobSupport.login(BOB, BOB_PWD);
        String title = unique("Carry trades");
        StartPagerActivity publish = open(StartPagerActivity.class, intent(StartPagerActivity.class));
        ((EditText) publish.findViewById(R.id.et_title)).setText(title);
        ((EditText) publish.findViewById(R.id.et_contents)).setText("Borrow low, lend high, watch the yen.");
        publish.findViewById(R.id.tv_submit).performClick();
        StartApp.settle(10000, publish::isFinishing);
        assertTrue("the publish screen stayed open", publish.isFinishing());
        assertEquals("article published", ShadowToast.getTextOfLatestToast());
        // The new title is checked against the server's list of Bob's articles, page 1, up to 20
        // entries.
        assertTrue(call("strategy/myArticle", JobSupport.token(), "page", "1", "maxNum", "20").getJSONArray("t").toString().contains(title));
    }

    @Test
    public void readStrategy() throws Exception {
        CombatActivity combat = open(CombatActivity.class, intent(CombatActivity.class));
        AdapterView<?> list = (AdapterView<?>) combat.findViewById(R.id.ll_combat);
        StartApp.settle(10000, () -> rowOf(list, SEEDED_STRATEGY) >= 0);
        click(list, rowOf(list, SEEDED_STRATEGY));
        Activity detail = next(combat);
        assertTrue(detail instanceof StrategyActivity);
        TextView title = (TextView) detail.findViewById(R.id.tv_tile);
        // The title fills in only after the detail loads, so an empty title means still loading.
        StartApp.settle(10000, () -> title.getText().length() > 0);
        assertEquals(SEEDED_STRATEGY, title.getText().toString());
        assertEquals("a free strategy is shown locked", View.GONE, detail.findViewById(R.id.tv_fufei).getVisibility());
        // The seeded strategy's data must render the figure 2325.00 somewhere on the screen.
        assertTrue(shown(detail.getWindow().getDecorView()).contains("2325.00"));
    }

    @Test
    public void payToReadArticle() throws Exception {
        String title = unique("Paid: my yen notes");
        // Alice publishes a paid article at 5 coins before Bob's login, so Bob is the reader who
        // pays.
        assertEquals("00", call("strategy/addArticle", tokenOf(ALICE, ALICE_PWD), "title", title, "content", "Sell rallies.", "type", "1", "chargeFree", "5").getString("code"));
        JobSupport.login(BOB, BOB_PWD);
        int before = balance(JobSupport.token());
        // combatEntry runs under Bob's token here; the same Intent is reused below to reopen the
        // article.
        Intent open = intent(AnalysisActivity.class).putExtra("isMypager", false).putExtra("stategy", combatEntry(title));
        AnalysisActivity article = open(AnalysisActivity.class, open);
        View lock = article.findViewById(R.id.ll_lock);
        StartApp.settle(10000, () -> loaded(article, title));
        assertEquals("a paid article is not locked", View.VISIBLE, lock.getVisibility());
        article.findViewById(R.id.tv_fufei).performClick();
        Activity pay = next(article);
        pay.findViewById(R.id.tv_zf).performClick();
        StartApp.settle(10000, pay::isFinishing);
        // The 5 coins deducted match the chargeFree value set when the article was added.
        assertEquals(before - 5, balance(JobSupport.token()));

        // A fresh screen loads the article again from the server, so an unlocked view shows the
        // purchase was stored.
        AnalysisActivity again = open(AnalysisActivity.class, open);
        StartApp.settle(10000, () -> loaded(again, title));
        assertEquals("the bought article stays locked", View.GONE, again.findViewById(R.id.ll_lock).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_content).getVisibility());
    }

    @Test
    public void rewardAuthor() throws Exception {
        // Alice's token and balance are taken first: the test expects her to receive the reward,
        // so she must be the seeded strategy's author.
        String alice = tokenOf(ALICE, ALICE_PWD);
        int aliceBefore = balance(alice);
        JobSupport.login(BOB, BOB_PWD);
        int before = balance(JobSupport.token());
        StrategyActivity detail = openStrategy(SEEDED_STRATEGY);
        detail.findViewById(R.id.ll_ds).performClick();
        Activity reward = next(detail);
        GridView amounts = (GridView) reward.findViewById(R.id.gv_number);
        amounts.performItemClick(null, 1, 1);   // 5 coins
        reward.findViewById(R.id.tv_zf).performClick();
        StartApp.settle(10000, reward::isFinishing);
        assertEquals(reward.getString(R.string.dscg), ShadowToast.getTextOfLatestToast());
        assertEquals(before - 5, balance(JobSupport.token()));
        // The reward screen must also update the locally cached balance string, not only the
        // server.
        assertEquals("" + (before - 5), SystemTempData.getInstance(reward).getBalanceCount());
        assertEquals(aliceBefore + 5, balance(alice));
    }

    // a reward above the balance is refused with the app's low-balance notice
    @Test
    public void rewardAboveBalanceIsRefused() throws Exception {
        JobSupport.login(BOB, BOB_PWD);
        int before = balance(JobSupport.token());
        StrategyActivity detail = openStrategy(SEEDED_STRATEGY);
        detail.findViewById(R.id.ll_ds).performClick();
        Activity reward = next(detail);
        GridView amounts = (GridView) reward.findViewById(R.id.gv_number);
        // Choosing the last grid item opens a PopupWindow where any amount can be typed.
        amounts.performItemClick(null, amounts.getCount() - 1, 0);   // "Other"
        ((EditText) popup().findViewById(R.id.et_number)).setText("" + (before + 1));
        popup().findViewById(R.id.btn_sure).performClick();
        reward.findViewById(R.id.tv_zf).performClick();
        StartApp.settle(10000, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(reward.getString(R.string.jbyebz), ShadowToast.getTextOfLatestToast());
        assertFalse(reward.isFinishing());
        // The refused reward must leave the server balance unchanged.
        assertEquals(before, balance(JobSupport.token()));
    }

    @Test
    public void reportStrategy() throws Exception {
        JobSupport.login(BOB, BOB_PWD);
        StrategyActivity detail = openStrategy(SEEDED_STRATEGY);
        detail.findViewById(R.id.ll_more).performClick();
        // Each popup() call reads the latest PopupWindow, so each click has to open the next popup
        // before the following lookup.
        popup().findViewById(R.id.li_jb).performClick();
        popup().findViewById(R.id.ll_cx).performClick();
        popup().findViewById(R.id.btn_sure).performClick();
        StartApp.settle(10000, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(detail.getString(R.string.jbcg), ShadowToast.getTextOfLatestToast());
        JSONObject seen = call("strategy/content", JobSupport.token(), "srcId", "1", "srcType", "1");
        // After the report, the server's detail for this source must carry ifJuBao set to 1.
        assertEquals(1, seen.getJSONObject("t").getInt("ifJuBao"));
    }

    // ---- steps ---------------------------------------------------------------------------

    /** The strategy screen as the strategies list opens it, with its detail loaded. */
    static StrategyActivity openStrategy(String title) throws Exception {
        // Builds the screen from the list entry, the way the strategies list passes it under
        // "stategy", then waits for the detail to load.
        StrategyActivity detail = open(StrategyActivity.class, intent(StrategyActivity.class).putExtra("stategy", combatEntry(title)));
        TextView shownTitle = (TextView) detail.findViewById(R.id.tv_tile);
        StartApp.settle(10000, () -> shownTitle.getText().length() > 0);
        return detail;
    }

    /** The article screen shows the detail it loaded (its title). */
    static boolean loaded(Activity article, String title) {
        // Used as a wait condition: true once the loaded title appears in tv_titles.
        return ((TextView) article.findViewById(R.id.tv_titles)).getText().toString().contains(title);
    }

    /** The entry of the strategies list (newest tab) with this title, as the list hands it on. */
    static Strategy combatEntry(String title) throws Exception {
        // Searches only the first 50 entries of page 1 under the app's current token, so it
        // belongs after JobSupport.login; an older entry ends in the AssertionError below.
        JSONArray all = call("strategy/practiseArea", JobSupport.token(), "marking", "1", "page", "1", "maxNum", "50").getJSONArray("t");
        for (int i = 0; i < all.length(); i++) {
            if (title.equals(all.getJSONObject(i).optString("title"))) {
                return JSONUtils.fromJson(all.getJSONObject(i).toString(), Strategy.class);
            }
        }
        throw new AssertionError("not listed: " + title);
    }

    /** Asks a question as the holder of the token (10 coins, 1 hour, to everybody); its id. */
    static int ask(String token, String content, String privately) throws Exception {
        // Every question gets a 10-coin reward and a 1-hour deadline; privately is passed through
        // as answerStatus.
        JSONObject r = call("question/addQuestion", token, "content", content, "questionObj", "1", "deadline", "1h", "reward", "10", "answerStatus", privately);
        // On failure, the message carries the whole reply.
        assertEquals(r.toString(), "00", r.getString("code"));
        // The id is found by looking up the content in the list, which relies on the content being
        // unique.
        return questionIdOf(content);
    }

    static JSONObject questionJson(String content) throws Exception {
        // Reads without a token and matches the content exactly within the first 50 entries of
        // page 1.
        JSONArray all = call("question/seekKnowledge", null, "marking", "1", "page", "1", "maxNum", "50").getJSONArray("t");
        for (int i = 0; i < all.length(); i++) {
            if (content.equals(all.getJSONObject(i).optString("content"))) return all.getJSONObject(i);
        }
        throw new AssertionError("not listed: " + content);
    }

    static int questionIdOf(String content) throws Exception {
        // The id is read under the upper-case key "ID".
        return questionJson(content).getInt("ID");
    }

    static int balance(String token) throws Exception {
        // The server sends balanceCount as a string, so "120" becomes 120; a non-numeric value
        // throws NumberFormatException.
        return Integer.parseInt(call("user/userInfo", token).getJSONObject("t").getString("balanceCount"));
    }

    /**
     * Turns the checked exception into an AssertionError so wait conditions in lambdas can call
     * it.
     */
    static int balanceOf(String token) {
        try {
            return balance(token);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static String tokenOf(String acct, String pwd) throws Exception {
        // The password is sent as its MD5 hash, and the token is read from userEntity; getting it
        // ends any earlier session of that user.
        return call("user/login", null, "acct", acct, "pwd", Utility.getMD5(pwd)).getJSONObject("userEntity").getString("token");
    }

    /**
     * fields are name/value pairs, so call("x", t, "page", "2") posts {token: t, page: 2}. An odd
     * count throws at fields[i + 1], a repeated name keeps its last value, and a null token sends
     * no token field.
     */
    static JSONObject call(String path, String token, String... fields) throws Exception {
        Map<String, String> map = new HashMap<>();
        if (token != null) map.put("token", token);
        for (int i = 0; i < fields.length; i += 2) map.put(fields[i], fields[i + 1]);
        return new JSONObject(OneInstanceOkHttpClientUtil.getJsonByPost(map, API + path));
    }

    static String unique(String text) {
        // Appends nanoTime mod 10^9 in base 36, at most six digits; 123456789 gives the suffix
        // "21i3v9".
        return text + " " + Long.toString(System.nanoTime() % 1000000000L, 36);
    }

    // ---- screen helpers ------------------------------------------------------------------

    static Intent intent(Class<?> screen) {
        // An explicit Intent aimed at the given screen class in this app.
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs the screen through create, start and resume and makes it visible before
        // returning it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the Activity that {@code from} starts and opens it with that Intent. */
    @SuppressWarnings("unchecked")
    static Activity next(Activity from) throws Exception {
        // getNextStartedActivity consumes the Intent, so a second call to next on the same screen
        // waits for a later start.
        StartApp.settle(10000, () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", started);
        // The screen class is resolved by name from the Intent's component and opened with that
        // same Intent, extras included.
        return open((Class<Activity>) Class.forName(started.getComponent().getClassName()), started);
    }

    /** The content of the PopupWindow shown last. */
    static View popup() {
        // Only the most recent popup is reachable, so a popup opened by an earlier click is lost
        // once another opens.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The row the list's adapter makes for this position. */
    static View row(AdapterView<?> list, int position) {
        // Passing null as the convertView makes the adapter build a new row, not the one on
        // screen; positions count any header and footer the adapter includes.
        return list.getAdapter().getView(position, null, (ViewGroup) list);
    }

    /** The first position whose row shows the text; -1 when none does (or no adapter yet). */
    static int rowOf(AdapterView<?> list, String text) {
        // Rows are rebuilt on each call, so the result reflects the adapter's current data.
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (shown(row(list, i)).contains(text)) return i;
        }
        return -1;
    }

    static void click(AdapterView<?> list, int position) {
        // A negative position means rowOf found no matching row.
        assertFalse("no such row", position < 0);
        // Passing the built row, its position and the adapter's id runs the list's item click
        // listener as a tap would.
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
    }

    /** The texts of the visible TextViews under the view, one a line. */
    static String shown(View view) {
        // A hidden or gone view contributes nothing, and neither do its children, so a row with a
        // visible title "A" and a gone button "B" yields "A\n".
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
