/*
 * Justifies each wrapped line to both edges by widening the gaps between words, set once when the
 * view is built.
 */
package net.lannevio.marketwatch.app.view.textview;

import android.content.Context;
import android.graphics.text.LineBreaker;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose lines are justified to both edges.
 */
public class AlignTextView extends TextView {

    public AlignTextView(Context context) {
        // Passes null attrs to the two-argument constructor so the justification is set in one
        // place.
        this(context, null);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setJustificationMode(LineBreaker.JUSTIFICATION_MODE_INTER_WORD);
    }
}
