/*
 * Draws a column of 27 index letters and maps touches on it to a list section. The bar's height is
 * split into equal bands, one per letter, and onDraw places each letter in its band. onTouchEvent
 * turns the touch height into a band, shows that letter in the floating header and asks
 * selectSection to scroll the list. setListView must be called before touches can scroll anything.
 */
package net.lannevio.marketwatch.app.huanxin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import net.lannevio.marketwatch.app.R;

/**
 * A-Z index bar beside a contact list. Touching a letter scrolls the list to that section (the
 * list's adapter must be a SectionIndexer whose sections are the letters) and shows the letter
 * in the sibling TextView floating_header while the finger is down.
 */
public class Sidebar extends View {
	private static final String[] SECTIONS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

	private Paint paint;
	private ListView listView;
	private TextView header;

	public Sidebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// For the band height, a 540 px tall bar gives 20 px per letter. Letter i is drawn with
		// its baseline at the bottom of band i, lifted by the font descent so descenders stay
		// inside the band.
		float height = getHeight() / (float) SECTIONS.length;
		for (int i = 0; i < SECTIONS.length; i++) {
			canvas.drawText(SECTIONS[i], getWidth() / 2f, height * (i + 1) - paint.descent(), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (header == null) {
			// Looked up lazily on the first touch, when the view has a parent. A parent without
			// floating_header leaves header null, and then only scrolling happens.
			header = (TextView) ((View) getParent()).findViewById(R.id.floating_header);
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// Uses the same band size as onDraw, clamped to 0..26. With 20 px bands, y = 45
				// gives 2 ("C"), while a finger dragged above or below the bar selects A or #.
				int index = Math.max(0, Math.min(SECTIONS.length - 1,
						(int) (event.getY() / (getHeight() / (float) SECTIONS.length))));
				if (header != null) {
					header.setText(SECTIONS[index]);
					header.setVisibility(View.VISIBLE);
				}
				selectSection(SECTIONS[index]);
				// Returning true for the down event is what makes the view receive the following
				// move and up events.
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (header != null) {
					header.setVisibility(View.INVISIBLE);
				}
				return true;
		}
		return super.onTouchEvent(event);
	}

	private void selectSection(String letter) {
		if (listView == null) {
			return;
		}
		ListAdapter adapter = listView.getAdapter();
		// Matches by the section's string form. A letter the adapter has no section for, or an
		// adapter that isn't a SectionIndexer, leaves the list where it is.
		if (adapter instanceof SectionIndexer) {
			Object[] sections = ((SectionIndexer) adapter).getSections();
			for (int i = 0; sections != null && i < sections.length; i++) {
				if (letter.equals(String.valueOf(sections[i]))) {
					listView.setSelection(((SectionIndexer) adapter).getPositionForSection(i));
					return;
				}
			}
		}
	}
}
