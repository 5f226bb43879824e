/*
 * Touch listener that turns a MotionEvent into arrays of pointer x and y values and hands them to
 * the ChartView's tools. Single-touch tools get onDown, onDrag and onUp; multi-touch ones get
 * startZoom, onDrag and endZoom. When any tool reports the event handled, the ChartView is
 * invalidated so it redraws. The zooming flag carries state between events: a second pointer going
 * down sends moves to multi-touch tools until the last pointer lifts.
 */
package com.lannevio.chart.library;

import android.view.MotionEvent;
import android.view.View;

import com.lannevio.android.chart.view.ChartView;

import java.util.Iterator;

public final class TouchHandler implements android.view.View.OnTouchListener
{
    final ChartView chartView;
    /**
     * True from a pointer-down (action 5) until the final up (action 1); a pointer-up alone does
     * not clear it.
     */
    boolean zooming;

    public TouchHandler(ChartView chartView)
    {
        this.chartView = chartView;
        this.zooming = false;
    }

    private boolean dispatchTouch(View v, int action, int[] xs, int[] ys)
    {
        boolean result= false;
        // Both iterators run over map keys. When the active-tools map is not empty, only its tools
        // get the event; otherwise every registered tool does.
        Iterator iter = ChartView.getTools(chartView).keySet().iterator();
        Iterator iter2 = ChartView.getActiveTools(chartView).keySet().iterator();

        Iterator iter1;

        // The codes are masked MotionEvent actions: 0 down, 1 up, 2 move, 5 pointer down and 6
        // pointer up. Any other code, such as cancel, returns false.
        switch (action)
        {
        case 0:
            // An exception from a tool is printed and ends that case's loop, and the method
            // returns whatever result held so far.
            try
            {
                if (ChartView.getActiveTools(chartView).size() > 0) {
                    iter1 = iter2;
                } else {
                    iter1 = iter;
                }
                while (iter1.hasNext())
                {
                    Tool tool = (Tool)iter1.next();
                    // Every tool in the chosen set is called, not just the first that accepts, and
                    // result is true if any tool returns true; the view must be a ChartCanvas for
                    // the cast.
                    if ((!tool.isMultiTouch()) && (tool.onDown(((ChartCanvas)v).getPresenter(), xs, ys)))
                        result = true;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            break;
        case 2:
            try
            {
                if (ChartView.getActiveTools(chartView).size() > 0) {
                    iter1 = iter2;
                } else {
                    iter1 = iter;
                }
                while (iter1.hasNext())
                {
                    Tool tool = (Tool)iter1.next();
                    // While zooming, only multi-touch tools receive moves, so single-touch tools
                    // get no onDrag until the gesture ends.
                    if (this.zooming)
                    {
                        if ((tool.isMultiTouch()) && (tool.onDrag(((ChartCanvas)v).getPresenter(), xs, ys)))
                            result = true;
                    }
                    else if ((!tool.isMultiTouch()) && (tool.onDrag(((ChartCanvas)v).getPresenter(), xs, ys)))
                        result = true;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            break;
        case 1:
            try
            {
                if (ChartView.getActiveTools(chartView).size() > 0) {
                    iter1 = iter2;
                } else {
                    iter1 = iter;
                }
                while (iter1.hasNext())
                {
                    Tool tool = (Tool)iter1.next();
                    // An up that ends a zoom is not passed to single-touch tools, and zooming is
                    // reset only after the loop.
                    if ((!this.zooming) && (!tool.isMultiTouch()) && (tool.onUp(((ChartCanvas)v).getPresenter(), xs, ys)))
                        result = true;
                }
                this.zooming = false;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            break;
        case 5:
            try
            {
                if (ChartView.getActiveTools(chartView).size() > 0) {
                    iter1= iter2;
                } else {
                    iter1 = iter;
                }
                while (iter1.hasNext())
                {
                    Tool tool = (Tool)iter1.next();
                    if ((tool.isMultiTouch()) && (tool.startZoom(((ChartCanvas)v).getPresenter(), xs, ys)))
                        result = true;
                }
                this.zooming = true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            break;
        case 6:
            try
            {
                if (ChartView.getActiveTools(chartView).size() > 0) {
                    iter1 = iter2;
                } else {
                    iter1 = iter;
                }
                while (iter1.hasNext())
                {
                    Tool tool = (Tool)iter1.next();
                    if ((tool.isMultiTouch()) && (tool.endZoom(((ChartCanvas)v).getPresenter(), xs)))
                        result = true;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public final boolean onTouch(View canvas, MotionEvent event)
    {
        TouchPoint[] points = new TouchPoint[event.getPointerCount()];

        for (int i = 0; i < event.getPointerCount(); i++) {

            // Positions are truncated to ints and kept in pointer-index order, so xs[0] is the
            // event's first pointer.
            int x = (int)event.getX(i);
            int y = (int)event.getY(i);
            TouchPoint point = new TouchPoint(chartView);
            point.x = x;
            point.y = y;
            points[i] = point;
        }

        int[] xs = new int[points.length];
        int[] ys = new int[points.length];
        for (int j = 0; j < points.length; j++)
        {
            xs[j] = points[j].x;
            ys[j] = points[j].y;
        }

        boolean result = false;
        // Masking with 0xFF drops the pointer-index bits that pointer-down and pointer-up events
        // carry.
        if (dispatchTouch(canvas, event.getAction() & 0xFF, xs, ys))
        {
            chartView.invalidate();
            result = true;
        }
        return result;
    }
}
