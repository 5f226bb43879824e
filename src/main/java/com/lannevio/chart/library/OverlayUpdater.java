/*
 * Pushes shared ChartView state into every canvas of the view before it repaints. For each canvas
 * it reloads the overlays that ChartCanvas.setPresenter registered, refreshes whichever of the
 * axis, overview and scroll bar are attached, and invalidates the canvas last. Any of these parts
 * left null on a canvas is skipped.
 */
package com.lannevio.chart.library;

import com.lannevio.android.chart.view.ChartView;

import java.util.Iterator;

public final class OverlayUpdater implements Updatable
{
    final ChartView chartView;

    public OverlayUpdater(ChartView chartView)
    {
        this.chartView = chartView;
    }

    @Override
    public final void syncOverlays()
    {
        // Canvases are handled one at a time. An exception from any overlay or attached part stops
        // the loop, so later canvases are neither updated nor invalidated.
        Iterator iter = chartView.canvases.iterator();
        while (iter.hasNext())
        {
            ChartCanvas canvas = (ChartCanvas) iter.next();
            // touchables is a set, so the overlays reload in no fixed order and each one only
            // once.
            for (Iterator overlays = canvas.touchables.iterator(); overlays.hasNext(); )
            {
                ((SeriesListener) overlays.next()).loadSeriesData();
            }
            if (canvas.axisRenderer != null) {
                // The axis takes the view size, the main canvas padding and the density.
                AxisRenderer axis = canvas.axisRenderer;
                axis.height = axis.chartView.viewHeight;
                axis.width = axis.chartView.viewWidth;
                axis.padding = axis.chartView.mainCanvas.padding;
                axis.density = axis.chartView.density;
            }
            if (canvas.overview != null) {
                // The overview follows the frame's x range and the presenter's extent.left and
                // extent.right.
                OverviewState overview = canvas.overview;
                overview.xEnd = overview.frame.xEnd;
                overview.originY = overview.frame.canvas.presenter.extent.right;
                overview.originX = overview.frame.canvas.presenter.extent.left;
                overview.xStart = overview.frame.xStart;
            }
            if (canvas.scrollBar != null) {
                ScrollBarState scrollBar = canvas.scrollBar;
                // All five values come from the ChartView. ChartCanvas.onDraw reads them to place
                // the track and the thumb.
                scrollBar.left = scrollBar.chartView.scrollLeft;
                scrollBar.right = scrollBar.chartView.scrollRight;
                scrollBar.thumbX = scrollBar.chartView.thumbX;
                scrollBar.thumbWidth = scrollBar.chartView.thumbWidth;
                scrollBar.top = scrollBar.chartView.scrollTop;
            }
            // invalidate only schedules a redraw, so it must come after all the copies.
            canvas.invalidate();
        }
    }
}
