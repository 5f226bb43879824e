/*
 * Draws one candlestick per visible bar: a wick from high to low, then a body from open to close.
 * When open < close the body is solid in the bar color; otherwise it is filled with fillColor and
 * framed in the bar color. The bar color comes from comparing each close with the previous one, so
 * it carries over from bar to bar when closes are equal.
 */
package com.lannevio.chart.library;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class CandleRenderer implements Renderer
{
	Paint paint = new Paint();
	
	/**
	 * Paints the inside of bodies whose open is not below their close.
	 */
	private int fillColor = Color.rgb(0, 0x15, 0x34);
	private int upColor = Color.rgb(0x97, 0xff, 0xfe);
	private int downColor = Color.rgb(0xff, 0x3f, 0x0e);
	
	public CandleRenderer()
	{
		
	}
	
	public CandleRenderer(int upColor, int downColor)
	{
		this.upColor = upColor;
		this.downColor = downColor;
	}
	
	@Override
	public final void draw(Canvas canvas, int barWidth, int firstIndex, int lastIndex, int[] index, int[] open, int[] high, int[] low, int[] close, final Extent viewExtent)
	{
		paint.setAntiAlias(true);
		
		// Kept across iterations: when close[i] equals close[i-1], neither branch assigns, so the
		// previous bar's color is reused.
		int currentColor = upColor;
		
		for (int i = firstIndex; i <= lastIndex; i++)
		{
			try
			{
				// Bar 0 has no previous close, so its color is chosen from its own open and close
				// instead.
				if (i == 0)
				{
					if (open[i] < close[i])
						currentColor = downColor;
					else
						currentColor = upColor;
				}
				else
				{
					if (close[i] < close[i - 1]) // way down
						currentColor = upColor;
					else if (close[i] > close[i - 1]) // way up
						currentColor = downColor;
				}
				
				paint.setStyle (Paint.Style.STROKE);			
				paint.setColor(currentColor);
				
				canvas.drawLine (index[i], high[i], index[i], low[i], paint);
				
				if (open[i] < close[i])
				{
					paint.setStyle (Paint.Style.FILL);
					paint.setColor (currentColor);
					
					// The body is 2*barWidth wide and centred on index[i]; e.g. index 100 with
					// barWidth 4 spans x 96..104.
					canvas.drawRect (index[i] - barWidth, open[i], index[i] + barWidth, close[i], paint);
				}
				else
				{
					// fill the body
					paint.setStyle (Paint.Style.FILL);
					paint.setColor (fillColor);
					canvas.drawRect (index[i] - barWidth, close[i], index[i] + barWidth, open[i], paint);

					// frame
					paint.setStyle (Paint.Style.STROKE);
					paint.setColor (currentColor);
					
					// A zero-height body is drawn as a horizontal line so a flat bar stays
					// visible.
					if (open[i] == close[i])
					{
						canvas.drawLine (index[i] - barWidth, close[i], index[i] + barWidth, open[i], paint);
					}
					else
					{
						canvas.drawRect (index[i] - barWidth, close[i], index[i] + barWidth, open[i], paint);
					}
				}
			}
			catch(Exception e)
			{	
				// A failure on one bar is printed and the loop goes on with the next bar.
				e.printStackTrace();
			}
		}		
	}
}
