/*
 * Base for interactive drawing tools on a value panel. It holds the stroke and paint, tracks which
 * point-placing step the tool is at, snaps touch locations by magnet kind, and keeps the chart's
 * userDrawing in step with selection. Selection changes go through updateSelection, which may also
 * refresh the previously selected tool. finish and clearUserDrawing report changes back to the
 * chart.
 */
package com.lannevio.chart.library;

import android.graphics.Paint;
import android.graphics.PointF;
import android.util.Log;

public abstract class DrawingTool extends Drawing {


    protected final Paint paint;
    protected LineStyle stroke;
    protected DrawingAction action;
    private int magnetKind;
    protected String hint;

    /**
     * A new tool starts idle, with no magnet and an empty hint.
     */
    protected DrawingTool() {
        this.paint = new Paint();

        this.action = DrawingAction.DrawingActionNone;

        this.magnetKind = MagnetKind.MAGNET_TO_NONE;
        this.hint = "";
    }

    public DrawingTool(ValuePanel panel) {
        this();
        this.panel = panel;
    }

    public final void beginFirstPoint() {
        this.action = DrawingAction.DrawingActionWaitingPoint1;
    }

    public final void setColor(int color) {
        this.stroke.color = color;
    }

    /**
     * 更新选取
     */
    @Override
    public final void updateSelection(boolean isTapped) {
        // Runs the base selection update, then sets chart.userDrawing to this tool if it is
        // selected, or to null if not. When that replaces a different drawing, the loop repeats on
        // the replaced drawing with isTapped false. A tool that is neither selected nor the
        // current userDrawing leaves the chart unchanged.
        DrawingTool startNode = this;
        boolean tagTapped = isTapped;

        while (true) {
            startNode.updateSelectionBase(tagTapped);

            Chart chart = startNode.panel.chart;
            boolean shouldUpdate;

            if (chart.userDrawing != null) {
                if (chart.userDrawing == startNode) {
                    shouldUpdate = true;
                } else {
                    if (startNode.isSelected()) {
                        shouldUpdate = true;
                    } else {
                        shouldUpdate = false;
                    }
                }
            } else {
                if (startNode.isSelected()) {
                    shouldUpdate = true;
                } else {
                    shouldUpdate = false;
                }
            }
            if (!shouldUpdate) {
                break;
            }

            DrawingTool userDrawing = chart.userDrawing;

            DrawingTool selectedTool = startNode.isSelected() ? startNode : null;
            chart.userDrawing = selectedTool;

            if ((chart.userDrawing == userDrawing)
                    || userDrawing == null) {
                break;
            }

            // the previously selected drawing is deselected in the next pass
            startNode = userDrawing;
            tagTapped = false;
        }

    }

    public final MagnetPoint magnetizePoint(PointF location) {

        // magnetKind is 1-based. Case 1 keeps the raw location, case 2 asks the panel for a magnet
        // point, and any other value logs an error and returns null.
        switch (DrawingSwitchMaps.magnetKinds[magnetKind - 1]) {
            case 1:
                return new PointMagnet(location);
            case 2:
                return panel.magnetPointAt(location);
            default:
                Log.e("SCXDrawing:[getPointAtLoction]", "Unknown magnetize kind.");
                break;
        }
        return null;
    }

    @Override
    public final void finish() {
        // Marks the chart dirty before the base class finishes the drawing.
        panel.chart.dirty = true;

        super.finish();
    }

    protected final boolean canEdit() {
        return visible && this.isSelected() && !locked;

    }

    protected final boolean canResize() {
        return visible && resizable && !locked;
    }

    public final boolean isWaitingFirstPoint() {
        return action == DrawingAction.DrawingActionWaitingPoint1;

    }

    protected final void clearUserDrawing() {
        Chart chart = panel.chart;
        if (this == chart.getUserDrawing()) {
            chart.setUserDrawing(null);
        }

        if (chart.presenter != null) {
            chart.presenter.refresh();
        }
    }

    // runs the inherited selection update on this tool
    private void updateSelectionBase(boolean isTapped) {
        super.updateSelection(isTapped);
    }
}
