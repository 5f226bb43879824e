package net.lannevio.marketwatch.app.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short toasts; the game's gift toast shows in the middle of the screen.
 */
public class ToastUtils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastString(Context context, String text) {
        showToast(context, text);
    }

    public static void showToastGif(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
