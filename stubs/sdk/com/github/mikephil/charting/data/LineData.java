// Stand-in for MPAndroidChart: the data sets a LineChart draws, in drawing order.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData {
    private final List<ILineDataSet> dataSets;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }

    public void setDrawValues(boolean enabled) {
        for (ILineDataSet set : dataSets) {
            set.setDrawValues(enabled);
        }
    }
}
