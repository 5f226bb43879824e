// Stand-in for MPAndroidChart: the horizontal axis (entry x values, labels at least 1 apart).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    @Override
    protected float spacePercent() {
        return 0f;
    }

    @Override
    protected float granularity() {
        return 1f;
    }
}
