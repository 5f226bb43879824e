/*
 * Contract for drawing a visible bar range onto a Canvas, inside an extent, from index and OHLC
 * arrays already scaled to pixels.
 */
package com.lannevio.chart.library;

import android.graphics.Canvas;

public interface Renderer
{
	void draw(Canvas canvas, int barWidth, int firstIndex, int lastIndex, int[] index, int[] open, int[] high, int[] low, int[] close, final Extent viewExtent);
}
