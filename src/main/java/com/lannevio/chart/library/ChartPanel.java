/*
 * Builds one chart panel inside an Activity. The constructor creates the model, tools, painters,
 * three plot renderers, event bus and series store, and finds the ChartView whose id is the panel
 * index. It registers the zoom, scroll and crosshair tools with their painters, selects the marker
 * tool, gives the one event bus to the view, the model and its presenters, then starts loading.
 * changePlot picks which renderer seriesData uses and redraws the view's children. Series-loaded
 * and tick callbacks are posted to the UI thread as runnables that receive this panel; most other
 * overrides have empty bodies.
 */
package com.lannevio.chart.library;

import android.app.Activity;
import android.graphics.Bitmap;

import com.lannevio.android.chart.view.ChartView;
import com.lannevio.chart.library.Indicator;
import com.lannevio.chart.library.LineDrawing;
import com.lannevio.chart.library.Plot;
import com.lannevio.chart.library.TimeRange;

import java.util.Locale;

public final class ChartPanel extends ChartSeriesController
{

    public ChartPanel(Activity activity, int panelIndex, String sourceName, int sourceId, int offset, int width, Plot plot)
    {
        // The superclass call comes before the try, so a failure inside it does not pass through
        // rethrow.
        super(activity, panelIndex, sourceName, sourceId);
        boolean chinese;
        try
        {
            // offset and width are also given to the OHLC and candle renderers further down.
            super.offset = offset;
            super.width = width;
            super.plotType = plot;
            model = new ChartModel();
            zoomTool = new ZoomTool();
            zoomPainter = new BandPainter();
            scrollTool = new ScrollTool();
            scrollPainter = new LinePainter();
            crosshairTool = new CrosshairState();
            // The crosshair painter gets a flag that is true only when the default locale's
            // language code is "zh".
            chinese = Locale.getDefault().getLanguage().equals("zh");
            crosshairPainter = new OhlcPainter(chinese);
            markerTool = new MarkerState();
            markerPainter = new MarkerPainter();
            seriesData = new SeriesData();
            linePlot = new AreaRenderer();
            ohlcPlot = new OhlcRenderer(offset, width);
            candlePlot = new CandleRenderer(offset, width);
            eventBus = new ChartEventBus();
            seriesStore = new SeriesStore();
            // panelIndex is used as a view id, so it must name a ChartView in the activity's
            // layout. If nothing has that id, chartView is null and the next call throws. If the
            // view has another type, the cast throws.
            chartView = (ChartView)activity.findViewById(panelIndex);
            // The candle renderer is selected first; changePlot swaps it later.
            seriesData.renderer = candlePlot;
            chartView.setEventBus(eventBus);
            chartView.addTool(zoomTool, zoomPainter);
            chartView.addTool(scrollTool, scrollPainter);
            chartView.addTool(crosshairTool, crosshairPainter);
            // Select the marker tool, attach its painter once and tell the listeners
            chartView.selectedTool = markerTool;
            // If the marker tool already has a painter, that painter is kept and the new one's
            // tool field stays unset.
            if (!chartView.painters.containsKey(markerTool))
            {
                chartView.painters.put(markerTool, markerPainter);
                markerPainter.tool = markerTool;
            }
            // Every listener is told about the marker painter, even when it was already
            // registered.
            for (ChartViewListener listener : chartView.listeners)
            {
                listener.onPainterAdded(markerPainter);
            }
            model.eventBus = eventBus;
            for (ChartPresenter presenter : model.presenters)
            {
                presenter.setEventBus(eventBus);
            }
            // Only runs inside apps with the expected package prefix
            if (!activity.getApplicationContext().getPackageName().startsWith("com.example."))
            {
                // Throwing here means startLoading is never reached, and the exception leaves
                // through rethrow.
                throw new Exception("Invaild license");
            }
            startLoading();
        }
        catch (Throwable thrown)
        {
            // The original throwable escapes unchanged, even a checked one; the throw keyword only
            // marks that this call never returns.
            throw rethrow(thrown);
        }
    }

    @Override
    protected final void initialize()
    {
        // The view, tools and painters are set up in the constructor.
    }

    @Override
    public final void addIndicator(Indicator indicator)
    {
    }

    @Override
    public final void addPriceAlert()
    {
    }

    @Override
    public final void changePlot(Plot plot)
    {
        // A null plot throws here. Values other than Candle, OHLC and Line keep the current
        // renderer but still redraw.
        switch (plot)
        {
            case Candle:
                seriesData.renderer = candlePlot;
                break;
            case OHLC:
                seriesData.renderer = ohlcPlot;
                break;
            case Line:
                seriesData.renderer = linePlot;
                break;
            default:
                break;
        }
        // Each child of chartView is invalidated so it redraws with the chosen renderer.
        for (int i = 0; i < chartView.getChildCount(); i++)
        {
            chartView.getChildAt(i).invalidate();
        }
    }

    @Override
    public final void changeTimeRange(TimeRange timeRange)
    {
    }

    @Override
	public final Bitmap getChartScreen()
    {
        // Callers get no bitmap and must handle null.
        return null;
    }

    @Override
    protected final void onSecondSeries(String symbol)
    {
    }

    @Override
    protected final void onSeriesLoaded(String symbol, int timeScale, int length)
    {
        // The runnable takes length before timeScale; keep this order in step with its constructor.
        activity.runOnUiThread(new SeriesLoadedRunnable(this, length, timeScale, symbol));
    }

    @Override
    public final void onTick(Tick tick)
    {
        // The tick is handed to the UI thread, so onTick may be called from any thread; on the UI
        // thread Activity runs it at once.
        activity.runOnUiThread(new TickRunnable(this, tick));
    }

    @Override
    protected final void stopLoading()
    {
    }

    @Override
    public final void removeAllDrawing()
    {
    }

    @Override
    public final void removeAllIndicator()
    {
    }

    @Override
    public final void removeIndicator(Indicator indicator)
    {
    }

    @Override
    public final void removeSelectedDrawing()
    {
    }

    @Override
    public final void setAutoScale(boolean autoScale)
    {
    }

    @Override
    public final void setCrosshairOn(boolean on)
    {
    }

    @Override
    public final void setNewsOn(boolean on)
    {
    }

    @Override
    public final void setYAxisFontSize(float size)
    {
    }

    @Override
    public final void startDrawLine(LineDrawing lineDrawing)
    {
    }

    @Override
    public final void stopDrawLine()
    {
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast to T is erased, so nothing is checked and the throwable is thrown as is.
        throw (T) thrown;
    }

    /**
     * Fields without private are open to other classes in this package, such as the posted
     * runnables.
     */
    final ChartModel model;
    private final ZoomTool zoomTool;
    private final BandPainter zoomPainter;
    private final ScrollTool scrollTool;
    private final LinePainter scrollPainter;
    final CrosshairState crosshairTool;
    private final OhlcPainter crosshairPainter;
    private final MarkerState markerTool;
    private final MarkerPainter markerPainter;
    /**
     * Its renderer is the one reference here that changes after construction.
     */
    final SeriesData seriesData;
    private final AreaRenderer linePlot;
    private final OhlcRenderer ohlcPlot;
    private final CandleRenderer candlePlot;
    private final ChartEventBus eventBus;
    final SeriesStore seriesStore;
    final ChartView chartView;
}
