/*
 * An alignment span whose alignment is always ALIGN_CENTER, centering each line horizontally.
 */
package net.lannevio.marketwatch.app.util.spans;

import android.text.Layout;
import android.text.style.AlignmentSpan;

public class CenterSpan implements AlignmentSpan {

	@Override
	public Layout.Alignment getAlignment() {
		return Layout.Alignment.ALIGN_CENTER;
	}
}
