package com.lannevio.chart.library;

import android.graphics.Bitmap;

/**
 * A chart of one symbol (plus an optional comparison symbol) fed from a quote server. Results of
 * the load calls arrive through ChartControllerListener.
 */
public interface ChartController {

    void changeSeries(String symbol, TimeScale timeScale);

    void setSecondSeries(String symbol);

    void getAvailableSymbols();

    double getLatestPrice();

    boolean isDataLoaded();

    void release();

    void addIndicator(Indicator indicator);

    void removeIndicator(Indicator indicator);

    void removeAllIndicator();

    void changePlot(Plot plot);

    void changeTimeRange(TimeRange timeRange);

    Bitmap getChartScreen();

    void removeAllDrawing();

    void removeSelectedDrawing();

    void setAutoScale(boolean autoScale);

    void setCrosshairOn(boolean on);

    void setNewsOn(boolean on);

    void setYAxisFontSize(float size);

    void startDrawLine(LineDrawing lineDrawing);

    void stopDrawLine();

    void addPriceAlert();
}
