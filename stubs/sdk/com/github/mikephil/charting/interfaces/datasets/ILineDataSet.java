// Stand-in for MPAndroidChart: a line data set as the chart uses it (its extent, and drawing itself).
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Canvas;
import android.graphics.Matrix;

public interface ILineDataSet {
    /** {xMin, xMax, yMin, yMax} of the entries; null when there are none. */
    float[] getExtent();

    void setDrawValues(boolean enabled);

    /** Draws the set; toPixels maps (x, y) values to the canvas, axisMin/axisMax bound its y axis. */
    void draw(Canvas canvas, Matrix toPixels, float axisMin, float axisMax, float density);
}
