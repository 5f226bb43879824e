package com.lannevio.chart.library;

/**
 * A moving average of the close drawn over the price, 10 bars unless a periodN() call changes it.
 */
public abstract class MovingAverageIndicator extends BaseIndicator {

    protected int period = 10;
    /** MovingAverages.computeAverage method code. */
    private final int method;

    MovingAverageIndicator(int method) {
        super(0);
        this.method = method;
        overlay = true;
    }

    public final void period20() {
        period = 20;
    }

    public final void period50() {
        period = 50;
    }

    public final void period100() {
        period = 100;
    }

    public final void period150() {
        period = 150;
    }

    @Override
    public final void calculate() {
        super.calculate();
        result = MovingAverages.computeAverage(cursor, dataset.getSeries("Close"), period, method, getDisplayName());
    }
}
