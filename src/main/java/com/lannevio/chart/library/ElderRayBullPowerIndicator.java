package com.lannevio.chart.library;

/**
 * Elder ray bull power: high minus the 13-bar exponential average.
 */
public final class ElderRayBullPowerIndicator extends BaseIndicator {

    public ElderRayBullPowerIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        result = IndicatorLibrary.bullBearPower(cursor, dataset, 13, 2);
    }

    @Override
    public String[] getSeriesNames() {
        return new String[] {"Bull Power"};
    }
}
