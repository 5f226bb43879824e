package net.lannevio.marketwatch.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.lannevio.marketwatch.app.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Start runner (not a test by name; run it with {@code mvn -B test -Dtest=StartApp}): starts the
 * app as the launcher would (MyApplication, then the launcher Activity the manifest names),
 * follows the Activities it starts to the main screen, waits for quotes and visits every tab,
 * saving a screenshot of each screen under target/screens/ and printing the texts on it. Needs the
 * backend replacement and -Dmarketwatch.server pointing at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private static final int WIDTH = 720, HEIGHT = 1280;
    private static int shots;
    public static final List<Throwable> crashes = new ArrayList<>();

    @Test
    public void start() throws Exception {
        System.out.println("START server=" + System.getProperty("marketwatch.server"));
        Activity main = launchToMain(true);
        final ListView lvForex = (ListView) main.findViewById(R.id.lv_forex);
        settle(20000, () -> lvForex.getAdapter() != null && lvForex.getAdapter().getCount() > 0);
        show(main, "price-forex");
        ((ViewPager) main.findViewById(R.id.vp_price)).setCurrentItem(1);
        settle(3000, () -> false);
        show(main, "price-bullion");
        int[] tabs = {R.id.tv_tab_find, R.id.tv_tab_info, R.id.tv_tab_topic, R.id.tv_tab_me};
        String[] names = {"find", "info", "topic", "me"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            settle(6000, () -> false);
            show(main, names[i]);
            if (tabs[i] == R.id.tv_tab_find) {
                ((ViewPager) main.findViewById(R.id.vp_find)).setCurrentItem(1);
                settle(4000, () -> false);
                show(main, "find-friends");
            }
            if (tabs[i] == R.id.tv_tab_info) {
                ((ViewPager) main.findViewById(R.id.vp_info)).setCurrentItem(2);
                settle(6000, () -> false);
                show(main, "info-calendar");
            }
        }
        if (!crashes.isEmpty()) {
            throw new AssertionError("the app crashed " + crashes.size() + " time(s), first: " + crashes.get(0));
        }
    }

    /**
     * Starts the manifest's launcher Activity and follows the Activities each one starts until
     * the main screen is up; with {@code shots} every screen on the way is shown.
     */
    public static Activity launchToMain(boolean shots) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new AssertionError("the manifest names no launcher Activity");
        }
        Activity activity = start(intent);
        while (!(activity instanceof MainActivity)) {
            final Activity current = activity;
            if (shots) {
                show(current, current.getClass().getSimpleName());
            }
            settle(10000, () -> shadowOf(current).peekNextStartedActivity() != null);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                throw new AssertionError(current.getClass().getName() + " started no Activity");
            }
            activity = start(next);
        }
        return activity;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class cls = Class.forName(intent.getComponent().getClassName());
        System.out.println("START activity " + cls.getName());
        return (Activity) Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Runs the main looper (its clock moving with real time) until done or maxMillis passed. What a
     * task on it throws (a crash of the app) is printed and kept in {@link #crashes}.
     */
    public static void settle(long maxMillis, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        do {
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            } catch (RuntimeException e) {
                crashes.add(e);
                System.out.println("CRASH " + e);
                e.printStackTrace(System.out);
            }
            Thread.sleep(100);
        } while (System.currentTimeMillis() < end && !done.getAsBoolean());
    }

    /** Saves a screenshot of the Activity's window as target/screens/NN-name.png and prints its texts. */
    public static void show(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, WIDTH, HEIGHT);
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(decor, texts);
        System.out.println("SCREEN " + file + " (" + activity.getClass().getSimpleName() + "):" + texts);
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append("\n  | ").append(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
