package com.lannevio.chart.library;

/**
 * Volume oscillator: 14-bar against 28-bar simple average of the volume. The chart's bars carry
 * no volume (Chart.buildSeries keeps open, high, low and close), so it has nothing to show.
 */
public final class VolumeOscillatorIndicator extends BaseIndicator {

    public VolumeOscillatorIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        DatasetSeries volume = dataset.getSeries("Volume");
        if (volume != null) result = IndicatorLibrary.volumeOscillator(cursor, volume, 14, 28, 1, "Volume Oscillator");
    }
}
