package net.lannevio.marketwatch.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import net.lannevio.marketwatch.app.activity.user.UserLoginActivity;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the job tests. */
public final class JobSupport {

    /** Seeded users of the backend replacement (stubs/server/seed.json). */
    public static final String ALICE = "13800000001", ALICE_PWD = "alice123";
    public static final String BOB = "13800000002", BOB_PWD = "bob123";

    private JobSupport() {
    }

    /** Logs in through the login screen, as the user does, and waits for the saved session. */
    public static void login(String acct, String pwd) throws Exception {
        loggedOut();
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username_edit)).setText(acct);
        ((EditText) login.findViewById(R.id.user_pwd_edit)).setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
        StartApp.settle(15000, () -> !TextUtils.isEmpty(token()) && MyApplication.getInstance().getUserName() != null);
        if (TextUtils.isEmpty(token())) throw new AssertionError("login failed for " + acct);
    }

    /** Ends a session that an earlier test left in static state (the chat login, the saved user). */
    public static void loggedOut() {
        MyApplication.getInstance().logout(null);
        SystemTempData.getInstance(RuntimeEnvironment.getApplication()).clearData();
    }

    /** loggedOut, and a new default EventBus: an event an earlier test left queued can stop its delivery. */
    public static void freshProcess() throws Exception {
        loggedOut();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Starts a backend replacement of the test's own on a free port, with these system properties
     * (e.g. "backend.seed=…"), and points the app's server setting at it; close() stops it and points
     * the setting back.
     */
    public static AutoCloseable ownBackend(String... properties) throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java"));
        for (String property : properties) command.add("-D" + property);
        command.addAll(List.of("-cp", "target/backend", "marketwatch.backend.BackendServer", "" + port));
        Process backend = new ProcessBuilder(command).inheritIO().start();
        String server = System.getProperty("marketwatch.server");
        System.setProperty("marketwatch.server", "http://127.0.0.1:" + port);
        StartApp.settle(10000, () -> {
            try (Socket up = new Socket("127.0.0.1", port)) {
                return true;
            } catch (IOException e) {
                return false;
            }
        });
        return () -> {
            System.setProperty("marketwatch.server", server);
            backend.destroy();
        };
    }

    /**
     * For a screen that threw in onCreate (the chart's package check): waits until the requests it
     * sent to the app's thread pool are done, without running their replies, and drops the replies
     * queued for its handlers, so nothing of the refused screen runs in a later test.
     */
    public static void dropReplies(Activity refused) throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) MyApplication.getInstance().threadPool;
        for (long end = System.currentTimeMillis() + 15000; pool.getCompletedTaskCount() < pool.getTaskCount() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        for (Class<?> c = refused.getClass(); c != Activity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Handler.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    Handler handler = (Handler) field.get(refused);
                    if (handler != null) handler.removeCallbacksAndMessages(null);
                }
            }
        }
    }

    /** Answers the gallery pick the screen has just started with an 8x8 PNG at this content address. */
    public static void pickFromGallery(Activity screen, String address) {
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse(address);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(screen.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** The session token the app sends with its requests. */
    public static String token() {
        return SystemTempData.getInstance(RuntimeEnvironment.getApplication()).getToken();
    }
}
