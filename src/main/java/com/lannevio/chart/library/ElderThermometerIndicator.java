package com.lannevio.chart.library;

/**
 * Elder's market thermometer: how far each bar reaches beyond the previous one (the larger of the
 * high's rise and the low's fall; 0 for an inside bar), with its 22-bar exponential average.
 */
public final class ElderThermometerIndicator extends BaseIndicator {

    public ElderThermometerIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        int n = cursor.length;
        DatasetSeries temperature = new DatasetSeries(n, "Thermometer");
        for (int t = 2; t <= n; t++) {
            double up = dataset.getValue("High", t) - dataset.getValue("High", t - 1);
            double down = dataset.getValue("Low", t - 1) - dataset.getValue("Low", t);
            temperature.setValue(t, up < 0 && down < 0 ? 0 : Math.max(Math.abs(up), Math.abs(down)));
        }
        result = new Dataset();
        result.addSeries(temperature);
        result.addSeries(average(temperature, 2, 22, 2, "Thermometer Average"));
    }
}
