/*
 * Formats a remaining time in milliseconds into the view's text each time the owner calls
 * updateShow; nothing is kept between calls.
 */
package net.lannevio.marketwatch.app.view.countdownview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Remaining time shown as [d ]hh:mm:ss; the owner calls {@link #updateShow(long)} on each tick.
 */
public class CountdownView extends TextView {

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateShow(long millis) {
        // Negatives clamp to zero, and hours wrap at 24 because whole days are shown apart:
        // 90061000 ms is 90061 s, which gives 1d 01:01:01.
        long seconds = Math.max(0, millis) / 1000;
        long days = seconds / 86400;
        String time = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600 % 24, seconds / 60 % 60, seconds % 60);
        setText(days > 0 ? days + "d " + time : time);
    }

    public void allShowZero() {
        updateShow(0);
    }
}
