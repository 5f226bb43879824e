/*
 * Computes Williams accumulation/distribution from the whole bar dataset into a series named
 * Williams A/D.
 */
package com.lannevio.chart.library;

/**
 * Williams accumulation/distribution.
 */
public final class WilliamsAccumulationDistributionIndicator extends BaseIndicator {

    public WilliamsAccumulationDistributionIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        result = IndicatorLibrary.williamsAccumulationDistribution(cursor, dataset, "Williams A/D");
    }
}
