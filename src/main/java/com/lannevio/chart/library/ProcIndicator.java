package com.lannevio.chart.library;

/**
 * Price rate of change over 12 bars, in percent.
 */
public final class ProcIndicator extends BaseIndicator {

    public ProcIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        result = PriceIndicators.PriceROC(cursor, dataset.getSeries("Close"), 12, "PROC");
    }
}
