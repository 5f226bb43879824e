/*
 * An alignment span whose alignment is always ALIGN_NORMAL, the paragraph's leading side.
 */
package net.lannevio.marketwatch.app.util.spans;

import android.text.Layout;
import android.text.style.AlignmentSpan;

public class AlignNormalSpan implements AlignmentSpan {

	@Override
	public Layout.Alignment getAlignment() {
		return Layout.Alignment.ALIGN_NORMAL;
	}
}
