package net.lannevio.marketwatch.app.util;

import android.text.SpannableStringBuilder;

/**
 * Callback method for spanning a SpannableStringBuilder.
 *
 */

public interface SpanCallback {
	/**
	 * Called with the spanner and the builder being filled, so spans can be added.
	 */
	public void applySpan(HtmlSpanner htmlSpanner, SpannableStringBuilder builder);
}
