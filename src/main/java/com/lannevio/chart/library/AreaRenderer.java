/*
 * Fills the area under a line through the close values from firstIndex to lastIndex, down to the
 * bottom of the view extent. A gray outline is drawn one pixel right and up before the gradient
 * fill, so it shows as a shadow.
 */
package com.lannevio.chart.library;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

public final class AreaRenderer implements Renderer
{
	Paint paint = new Paint();

	@Override
	public final void draw(Canvas canvas, int barWidth, int firstIndex, int lastIndex, int[] index, int[] open, int[] high, int[] low, int[] close, final Extent viewExtent)
	{
		paint.setAntiAlias(true);
	
		try
		{
			Path path = new Path();

			// The path starts at the first visible close, and the two lineTo calls after the loop
			// drop to viewExtent.bottom, so close() seals a polygon against the bottom edge.
			path.moveTo(index[firstIndex], close[firstIndex]);

			for (int i = firstIndex + 1; i <= lastIndex; i++)
				path.lineTo(index[i], close[i]);
			
			path.lineTo(index[lastIndex], viewExtent.bottom);
			path.lineTo(index[firstIndex], viewExtent.bottom);
			path.close();
			
			paint.setStrokeWidth(2);
			
			// draw the shadow first
			paint.setShader(null);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.GRAY);
			
			// Shifts the outline by (1,-1) for the shadow; the later offset(-1,1) puts the path
			// back before the fill is drawn.
			path.offset(1, -1);
			canvas.drawPath(path, paint);
			
			// draw the area fill
			paint.setStyle(Paint.Style.FILL);
			// The gradient runs vertically from y=0 to the bottom edge, and the setAlpha(200) that
			// follows makes the fill partly see-through.
			paint.setShader(new LinearGradient(0, 0, 0, viewExtent.bottom, Color.rgb(0x3f, 0x89, 0xc1), Color.rgb(0x14, 0x04, 0x24), Shader.TileMode.MIRROR));				
			paint.setAlpha(200);	
			
			path.offset(-1, 1);
			canvas.drawPath(path, paint);
		}
		catch(Exception e)
		{
			
		}	
	}
}
