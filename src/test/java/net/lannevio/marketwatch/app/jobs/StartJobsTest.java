/*
 * Covers what follows launch under Robolectric: switching the main tabs, the global search, and
 * the start-up promotion dialog. Each test begins from JobSupport.freshProcess. The tab test taps
 * tabs in a fixed order, and after each tap requires that only the fragment tagged "tab" plus the
 * expected index is visible and that it shows the expected server text. The promotion tests wait
 * for the latest AlertDialog and tap its picture. promotedBy first rewrites the seed's promotion
 * object into a temporary seed file and starts a separate backend on it. collect walks a view tree
 * to gather the texts that are shown.
 */
package net.lannevio.marketwatch.app.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;

import net.lannevio.marketwatch.app.JobSupport;
import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.StartApp;
import net.lannevio.marketwatch.app.activity.MainActivity;
import net.lannevio.marketwatch.app.activity.common.SearchActivity;
import net.lannevio.marketwatch.app.activity.common.WebAdActivity;
import net.lannevio.marketwatch.app.activity.message.MySolutionActivity;
import net.lannevio.marketwatch.app.activity.message.ZhuanJiaActivity;
import net.lannevio.marketwatch.app.activity.personal.PersonalPageActivity;
import net.lannevio.marketwatch.app.entity.user.UserEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start jobs past the launch itself (which activity/StartTest covers), with the start-up promotion and the question it names. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartJobsTest {

    /**
     * Each test starts as a fresh app process would. Robolectric keeps static state between tests:
     * the chat login (the login screen would skip to main), the saved session (login would not
     * wait for the new one) and the default EventBus, whose main-thread queue can be left stuck by
     * a message the former test's looper reset dropped.
     */
    @Before
    public void freshProcess() throws Exception {
        JobSupport.freshProcess();
    }

    @Test
    public void switchMainTabs() throws Exception {
        // The crash count is taken first, so only crashes during this test fail the final check.
        int crashes = StartApp.crashes.size();
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView quotes = (ListView) main.findViewById(R.id.lv_forex);
        StartApp.settle(20000, () -> quotes.getAdapter() != null && quotes.getAdapter().getCount() > 0);
        // Tapping tabs[i] must show tab (i + 1) % 5. For example, tv_tab_find at i = 0 shows tab
        // 1, and tv_tab_price at i = 4 shows tab 0.
        int[] tabs = {R.id.tv_tab_find, R.id.tv_tab_info, R.id.tv_tab_topic, R.id.tv_tab_me, R.id.tv_tab_price};
        // what each tab shows from the server once it is chosen (Topic and Me: their own page)
        String[] shows = {"EUR/USD", "ECB keeps rates on hold", null, null, "GBP/USD"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            final int index = (i + 1) % tabs.length;
            final String expected = shows[i];
            StartApp.settle(8000, () -> expected == null || texts(main, index).contains(expected));
            for (int t = 0; t < tabs.length; t++) {
                Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab" + t);
                if (t == index) {
                    // The chosen tab must be visible with its view shown; every other tab that
                    // exists must be hidden, and tabs never created are skipped.
                    assertTrue("tab " + t + " is not shown", tab != null && tab.isVisible() && tab.getView().isShown());
                } else if (tab != null) {
                    assertFalse("tab " + t + " is still shown", tab.isVisible());
                }
            }
            if (expected != null) {
                assertTrue("tab " + index + " does not show " + expected + ": " + texts(main, index), texts(main, index).contains(expected));
            }
        }
        assertEquals("the app crashed: " + StartApp.crashes, crashes, StartApp.crashes.size());
    }

    @Test
    public void globalSearch() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_find).performClick();
        // The condition is never true, so settle just gives the Find tab 1000 to build before
        // ll_search is tapped.
        StartApp.settle(1000, () -> false);
        main.findViewById(R.id.ll_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("search did not open", intent);
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText box = (EditText) search.findViewById(R.id.et_search);

        // The keyword is "zq" plus the current nanoTime, which the test expects to match nothing:
        // the no-data toast shows and the user section stays gone.
        box.setText("zq" + System.nanoTime());
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StartApp.settle(10000, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(search.getString(R.string.search_no_data), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.findViewById(R.id.li_user).getVisibility());

        // Searching "Alice" must show both the user and the view point sections.
        box.setText("Alice");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StartApp.settle(10000, () -> search.findViewById(R.id.li_user).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, search.findViewById(R.id.li_user).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.li_view_point).getVisibility());
        ListView users = (ListView) search.findViewById(R.id.slv_user);
        int alice = -1;
        // If several rows are named Alice, the last one is kept.
        for (int i = 0; i < users.getAdapter().getCount(); i++) {
            if ("Alice".equals(((UserEntity) users.getAdapter().getItem(i)).getName())) alice = i;
        }
        assertTrue("Alice is not among the users found", alice >= 0);
        // A fresh row view is made from the adapter for the click, since the list's own rows may
        // not be laid out.
        users.performItemClick(users.getAdapter().getView(alice, null, users), alice, alice);
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals(PersonalPageActivity.class.getName(), page.getComponent().getClassName());
        // The started page must carry userId 11; the default of -1 makes a missing extra fail.
        assertEquals(11, page.getIntExtra("userId", -1));
    }

    // the seeded promotion shows after launch and names question 4, which its picture opens
    @Test
    public void promotionOpensItsQuestion() throws Exception {
        Activity main = StartApp.launchToMain(false);
        AlertDialog popup = promotion();
        // The message must match the seeded promotion text exactly.
        assertEquals("Where is support for USD/JPY this week? Answer and win 20 coins.", shadowOf(popup).getMessage().toString());
        ImageView picture = (ImageView) shadowOf(popup).getView();
        // The picture loads asynchronously, so its drawable is awaited before the tap.
        StartApp.settle(5000, () -> picture.getDrawable() != null);
        assertNotNull("the picture did not load", picture.getDrawable());
        picture.performClick();
        // Tapping the picture must close the dialog and start MySolutionActivity, which must then
        // show the question's text.
        assertFalse(popup.isShowing());
        StartApp.settle(10000, () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MySolutionActivity.class.getName(), intent.getComponent().getClassName());
        Activity question = Robolectric.buildActivity(MySolutionActivity.class, intent).setup().get();
        StartApp.settle(10000, () -> shown(question).contains("Where is support for USD/JPY this week?"));
        assertTrue(shown(question), shown(question).contains("Where is support for USD/JPY this week?"));
    }

    // the other kinds a promotion names: a link, the expert area, a question that is gone
    @Test
    public void promotionKinds() throws Exception {
        // A promotion with externalLink must start WebAdActivity, passing the link as ad_url and
        // describe as its title.
        Activity main = promotedBy("{\"picLink\": \"img/promotion.png\", \"externalLink\": \"https://share.example/market\", \"describe\": \"Our site\"}");
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(WebAdActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://share.example/market", link.getStringExtra("ad_url"));
        assertEquals("Our site", link.getStringExtra("title"));
        // expertArea set to 1 must start the expert list.
        main = promotedBy("{\"picLink\": \"img/promotion.png\", \"expertArea\": 1, \"describe\": \"Ask the experts\"}");
        assertEquals(ZhuanJiaActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A questionId the server does not know must give the question_gone toast and start
        // nothing.
        main = promotedBy("{\"picLink\": \"img/promotion.png\", \"questionId\": 999999, \"describe\": \"A gone question\"}");
        StartApp.settle(10000, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.question_gone), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The promotion popup, once it shows. */
    private static AlertDialog promotion() throws InterruptedException {
        // The latest dialog must also be showing; one that was already dismissed does not count.
        StartApp.settle(10000, () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("no promotion shows", popup != null && popup.isShowing());
        return popup;
    }

    /** The app started against a backend whose seed holds this promotion, its picture tapped. */
    private static Activity promotedBy(String promotion) throws Exception {
        // The seed path is relative, so the test expects to run from the directory holding stubs/
        // and target/.
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
        Path file = Files.createTempFile(Paths.get("target"), "seed", ".json");
        // (?s) lets .*? cross line breaks, and being lazy it stops at the first "}," after
        // "promotion": {. Only the first promotion object is replaced. quoteReplacement keeps any
        // $ or \ in the new JSON from being read as group references.
        Files.write(file, seed.replaceFirst("(?s)\"promotion\": \\{.*?\\},", Matcher.quoteReplacement("\"promotion\": " + promotion + ",")).getBytes(StandardCharsets.UTF_8));
        // The separate backend is closed when the method returns, so callers only inspect the
        // intents and toasts already recorded.
        try (AutoCloseable backend = JobSupport.ownBackend("backend.seed=" + file)) {
            // Toasts are reset so a toast from an earlier call cannot end the wait below.
            ShadowToast.reset();
            Activity main = StartApp.launchToMain(false);
            shadowOf(promotion()).getView().performClick();
            // Each kind ends in one of two ways: a started activity or a toast, so the wait
            // accepts either.
            StartApp.settle(5000, () -> shadowOf(main).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
            return main;
        }
    }

    private static String shown(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** The texts shown on main tab {@code index}, the window laid out at the test screen size. */
    private static String texts(FragmentActivity main, int index) {
        View decor = main.getWindow().getDecorView();
        // 720 by 1280 pixels matches the test's w360dp-h640dp screen at xhdpi (two pixels per dp),
        // and the layout pass lets lists create their rows before texts are read.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab" + index);
        StringBuilder out = new StringBuilder();
        if (tab != null && tab.getView() != null) collect(tab.getView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not shown is skipped together with all its children.
        if (!view.isShown()) return;
        // Every TextView subclass, such as a button or edit box, counts, and each text is followed
        // by a newline.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
