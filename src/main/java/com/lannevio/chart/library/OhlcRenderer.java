/*
 * Draws one OHLC bar per visible index: a vertical line from high to low, an open tick to the left
 * and a close tick to the right, each barWidth long. Each bar is colored upColor when open < close
 * and downColor otherwise.
 */
package com.lannevio.chart.library;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class OhlcRenderer implements Renderer
{
	Paint paint = new Paint();
	
	/**
	 * All three defaults are the same color, so every bar looks alike unless the two-argument
	 * constructor is used.
	 */
	private int baseColor = Color.rgb(0x97, 0xff, 0xfe);
	private int upColor = Color.rgb(0x97, 0xff, 0xfe);
	private int downColor = Color.rgb(0x97, 0xff, 0xfe);

	public OhlcRenderer()
	{
		
	}
	
	/**
	 * The down color comes first, then the up color.
	 */
	public OhlcRenderer(int downColor, int upColor)
	{
		this.downColor = downColor;
		this.upColor = upColor;
	}
	
	@Override
	public final void draw(Canvas canvas, int barWidth, int firstIndex, int lastIndex, int[] index, int[] open, int[] high, int[] low, int[] close, final Extent viewExtent)
	{
		paint.setAntiAlias(true);		
		paint.setColor(baseColor);
	
		for (int i = firstIndex; i <= lastIndex; i++)
		{
			try
			{		
				if (open[i] < close[i])
				{
					paint.setColor (upColor);
				}
				else
				{					
					paint.setColor (downColor);
				}

				canvas.drawLine (index[i], high[i], index[i], low[i], paint);
				
				canvas.drawLine(index[i] - barWidth, open[i], index[i], open[i], paint);
				canvas.drawLine(index[i], close[i], index[i] + barWidth, close[i], paint);
			}
			catch(Exception e)
			{
			
			}
		}		
	}
}
