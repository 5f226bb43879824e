/*
 * Mutable holder for one point on the date axis: its panel, index, time and x coordinate, plus the
 * paints, styles and formatter that draw it.
 */
package com.lannevio.chart.library;

import android.graphics.Paint;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatterBuilder;

public final class ChartPointData {
	public DateScaleRenderer panel;
	public int index;
	public DateTime time;
	public float x;

	public Paint fillPaint;
	public LineStyle linePainter;
	public TextStyle lineStyle;
	public Paint textPaint;
	public DateTimeFormatterBuilder formatter;
}
