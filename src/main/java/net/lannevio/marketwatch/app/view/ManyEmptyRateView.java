/*
 * A LinearLayout that paints a two-part horizontal bar. A red segment covers width×manyPercent
 * from the left, and a blue segment of width×emptyPercent starts right after it. Each segment is
 * labelled with its whole-number percent. setRatePercent stores the fractions and onDraw reads
 * them, so the values are expected as fractions of 1.
 */
package net.lannevio.marketwatch.app.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import net.lannevio.marketwatch.app.R;

public class ManyEmptyRateView extends LinearLayout {

	private Paint manyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Resources resources;
	private Context mContext;
	private double manyPercent;
	private double emptyPercent;
	
	public ManyEmptyRateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		resources = context.getResources();
		mContext = context;
		// A LinearLayout without a background skips onDraw unless told otherwise.
		setWillNotDraw(false);
	}
	
	/**
	 * This only stores the fractions; they appear on the view's next draw pass, which the caller
	 * triggers if needed.
	 */
	public void setRatePercent(double manyPercent,
			double emptyPercent) {
		this.manyPercent = manyPercent;
		this.emptyPercent = emptyPercent;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		manyPaint.setColor(resources.getColor(R.color.red_rate_color));
		// With width 1000 and fractions 0.6 and 0.4, red fills 0 to 600 and blue fills 600 to
		// 1000.
		canvas.drawRect(0 ,0 , (float)(width*manyPercent), height, manyPaint);
		manyPaint.setColor(resources.getColor(R.color.rate_text_color));
		// Paint text size is in pixels. The label "60%" starts at x 300−48=252, with its baseline
		// 24 below the middle.
		manyPaint.setTextSize(48);
		canvas.drawText((int)(manyPercent*100) + "%", (float)(width*manyPercent/2) -manyPaint.getTextSize(),
				height/2 + manyPaint.getTextSize()/2, manyPaint);
		// Translating the canvas lets the blue segment be drawn from x 0. The cast to int
		// truncates labels, so 0.599 shows as 59%.
		canvas.translate((float)(width*manyPercent), 0);
		emptyPaint.setColor(resources.getColor(R.color.blue_rate_color));
		canvas.drawRect(0 ,0 , (float)(width*emptyPercent), height, emptyPaint);
		emptyPaint.setColor(resources.getColor(R.color.rate_text_color));
		emptyPaint.setTextSize(48);
		canvas.drawText((int)(emptyPercent*100) + "%", (float)(width*emptyPercent/2) - emptyPaint.getTextSize(),
				height/2 + emptyPaint.getTextSize()/2, emptyPaint);
	}
}
