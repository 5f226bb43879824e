/*
 * An alignment span whose alignment is always ALIGN_OPPOSITE, placing text against the paragraph's
 * trailing side.
 */
package net.lannevio.marketwatch.app.util.spans;

import android.text.Layout;
import android.text.style.AlignmentSpan;

public class AlignOppositeSpan implements AlignmentSpan {

	@Override
	public Layout.Alignment getAlignment() {
		return Layout.Alignment.ALIGN_OPPOSITE;
	}
}
