/*
 * Shows a full-screen popup asking the user to log in, built in code without a layout file. The
 * constructor builds a dimmed full-screen frame with a centred white box holding the message and
 * two buttons. getInstance is the entry point: it shows a new popup over the activity's window or,
 * for other contexts, goes to the login screen at once.
 */
package net.lannevio.marketwatch.app.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.user.UserLoginActivity;

/**
 * "Please log in" popup shown when a logged-out user taps an action that needs an account: Cancel
 * closes it, Log in opens UserLoginActivity. A context that is not an Activity has no window to
 * show a popup on, so it opens the login screen directly.
 */
public class LoginPopupWindow extends PopupWindow {

    private LoginPopupWindow(final Activity activity) {
        // The last argument makes the popup focusable, so it gets key events such as back while it
        // is shown.
        super(new FrameLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Sizes below are dp times density, so with density 2 the 16 dp padding is 32 px and the
        // 280 dp box is 560 px wide.
        float dp = activity.getResources().getDisplayMetrics().density;
        FrameLayout root = (FrameLayout) getContentView();
        // Half-transparent black, which dims the screen behind the box.
        root.setBackgroundColor(0x80000000);
        // A tap on the dimmed area around the box closes the popup.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        // Clickable so taps inside the box are consumed there and don't reach the root listener
        // that closes the popup.
        box.setClickable(true);
        int pad = (int) (16 * dp);
        box.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(activity);
        message.setText("Please log in first");
        message.setTextColor(Color.BLACK);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        message.setGravity(Gravity.CENTER);
        box.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * dp)));
        LinearLayout buttons = new LinearLayout(activity);
        Button cancel = new Button(activity);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button login = new Button(activity);
        login.setText("Log in");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the login screen starts, so it isn't still over the
                // activity when the user comes back.
                dismiss();
                activity.startActivity(new Intent(activity, UserLoginActivity.class));
            }
        });
        // Zero width with weight 1 gives the two buttons equal halves of the row.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(login, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        box.addView(buttons);
        root.addView(box, new FrameLayout.LayoutParams((int) (280 * dp), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The background is transparent so only the root's own dimming shows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public static void getInstance(Context context) {
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that isn't an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            context.startActivity(new Intent(context, UserLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        Activity activity = (Activity) context;
        // The decor view supplies the window token, so the activity's window must already be
        // attached when this runs. Each call shows a new popup.
        new LoginPopupWindow(activity).showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
