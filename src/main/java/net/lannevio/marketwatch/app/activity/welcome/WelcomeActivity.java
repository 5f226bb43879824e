package net.lannevio.marketwatch.app.activity.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.MainActivity;

/**
 * Launcher: shows the splash for a moment, then opens the main screen and closes itself. Screens
 * opened from a push start it when they are left, to get back to the main screen.
 */
public class WelcomeActivity extends BaseActivity {

    private static final int SPLASH_MILLIS = 1500;

    private final Handler handler = new Handler();

    private final Runnable toMain = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        handler.postDelayed(toMain, SPLASH_MILLIS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(toMain);
        super.onDestroy();
    }
}
