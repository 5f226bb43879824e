package com.lannevio.chart.library;

import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Indicator computed by the Dataset functions. calculate() fills dataset with the chart's bars as
 * the 1-based series "Close" (first), "Open", "High" and "Low", and a cursor over them; subclasses
 * call it first and then store their Dataset in result. The series named by getSeriesNames (all
 * when null) become the output; bars before a series' first non-zero value and non-finite values
 * are left out.
 */
public abstract class BaseIndicator extends ChartIndicator {

    protected Dataset dataset;
    protected Dataset result;
    protected SeriesCursor cursor;
    /** The longest period allowed: the range given (0 = no limit), at most the bar count. */
    protected int maxPeriod;
    private final int range;
    private ArrayList<DateTime> times = new ArrayList<DateTime>();
    private ArrayList<DataSeries> output;

    public BaseIndicator(int range) {
        this.range = range;
    }

    @Override
    public void calculate() {
        result = null;
        output = null;
        times = new ArrayList<DateTime>();
        Map series = chart == null ? null : chart.priceSeries();
        DataSeries close = series == null ? null : (DataSeries) series.get(".close");
        int n = close == null ? 0 : close.size();
        dataset = new Dataset();
        String[] keys = {".close", ".open", ".high", ".low"};
        String[] names = {"Close", "Open", "High", "Low"};
        for (int k = 0; k < keys.length; k++) {
            DataSeries source = series == null ? null : (DataSeries) series.get(keys[k]);
            DatasetSeries values = new DatasetSeries(n, names[k]);
            for (int i = 0; i < n && source != null; i++) values.setValue(i + 1, source.valueAt(i));
            dataset.addSeries(values);
        }
        for (int i = 0; i < n; i++) times.add(close.timeAt(i));
        cursor = new SeriesCursor();
        cursor.length = n;
        cursor.seek(1);
        maxPeriod = range > 0 && range < n ? range : n;
    }

    /** Logs and returns false for an average type outside 1 to 7. */
    public boolean validate(int type) {
        if (type >= 1 && type <= 7) return true;
        Log.e(getClass().getSimpleName(), "Invalid moving average type " + type);
        return false;
    }

    public String[] getSeriesNames() {
        return null;
    }

    @Override
    public ArrayList<DataSeries> getOutput() {
        if (output == null && result != null) {
            output = new ArrayList<DataSeries>();
            String[] names = getSeriesNames();
            if (names == null) {
                names = new String[result.series.length - 1];
                for (int i = 1; i < result.series.length; i++) names[i - 1] = result.series[i].name;
            }
            for (String seriesName : names) {
                DatasetSeries values = result.getSeries(seriesName);
                if (values != null) output.add(toSeries(values));
            }
        }
        return output;
    }

    private DataSeries toSeries(DatasetSeries values) {
        ArrayList points = new ArrayList();
        boolean started = false;
        for (int i = 1; i <= times.size(); i++) {
            double v = values.getValue(i);
            if (Double.isNaN(v) || Double.isInfinite(v)) continue;
            started |= v != 0;
            if (started) points.add(new ValuePoint(times.get(i - 1), (float) v));
        }
        ValueSeries series = new ValueSeries(points);
        series.label = values.name;
        return series;
    }

    /** Time of a 1-based bar. */
    protected final DateTime barTime(int bar) {
        return times.get(bar - 1);
    }

    /**
     * Average (a MovingAverages.computeAverage method code) of values over bars from to the end,
     * placed on the same bars; bars before from stay 0. Lets an average start where its input
     * starts instead of running over the bars before.
     */
    protected static DatasetSeries average(DatasetSeries values, int from, int period, int method, String name) {
        int m = Math.max(0, values.size - from + 1);
        DatasetSeries part = new DatasetSeries(m, "x");
        for (int j = 1; j <= m; j++) part.setValue(j, values.getValue(j + from - 1));
        SeriesCursor c = new SeriesCursor();
        c.length = m;
        c.seek(1);
        Dataset avg = MovingAverages.computeAverage(c, part, period, method, "x");
        DatasetSeries out = new DatasetSeries(values.size, name);
        for (int j = 1; j <= m && avg != null; j++) out.setValue(j + from - 1, avg.getValue("x", j));
        return out;
    }

    /** Marks bars 1 to last as not computed, for values a function writes before its warm-up ends. */
    protected static void blank(DatasetSeries values, int last) {
        for (int i = 1; i <= last; i++) values.setValue(i, Double.NaN);
    }
}
