/*
 * Intercepts only ACTION_UP. When no span of the configured class lies at the tap, the event goes
 * to LinkMovementMethod unchanged.
 */
package net.lannevio.marketwatch.app.util;

import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement that also reports taps on spans of one class (e.g. article images): the handler
 * gets what 2 with the tapped span. Other taps behave as in LinkMovementMethod.
 */
public class LinkMovementMethodExt extends LinkMovementMethod {

    private final Handler handler;
    private final Class<?> spanClass;

    private LinkMovementMethodExt(Handler handler, Class<?> spanClass) {
        this.handler = handler;
        this.spanClass = spanClass;
    }

    /**
     * The private constructor forces use of this factory, and each call builds a new instance
     * bound to the given handler and span class.
     */
    public static MovementMethod getInstance(Handler handler, Class<?> spanClass) {
        return new LinkMovementMethodExt(handler, spanClass);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Touch coordinates are shifted into layout space: an x of 150 with 20 px of left
            // padding and no scroll gives 130.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout != null) {
                int line = layout.getLineForVertical(y);
                // Taps beyond the left or right end of the text on that line are left to
                // LinkMovementMethod.
                if (x >= layout.getLineLeft(line) && x <= layout.getLineRight(line)) {
                    int offset = layout.getOffsetForHorizontal(line, x);
                    // Searching from offset-1 to offset finds the span that covers the character
                    // just before the tap point, and Math.max keeps offset 0 from going negative.
                    // When spans overlap, the last one returned is sent.
                    Object[] spans = buffer.getSpans(Math.max(0, offset - 1), offset, spanClass);
                    if (spans.length > 0) {
                        handler.obtainMessage(2, spans[spans.length - 1]).sendToTarget();
                        return true;
                    }
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
