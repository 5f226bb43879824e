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

    public ChartPanel(Activity activity, int i, String s, int j, int k, int l, Plot plot)
    {
        super(activity, i, s, j);
        boolean flag;
        try
        {
            super.offset = k;
            super.width = l;
            super.plotType = plot;
            model = new ChartModel();
            priceAxis = new ZoomTool();
            volumeAxis = new BandPainter();
            indicatorLayer = new ScrollTool();
            drawingLayer = new LinePainter();
            timeAxis = new CrosshairState();
            // The language is read once here, so later locale changes do not reach the labels.
            flag = Locale.getDefault().getLanguage().equals("zh");
            labels = new OhlcPainter(flag);
            handle = new MarkerState();
            settings = new MarkerPainter();
            plotRenderer = new SeriesData();
            linePlot = new AreaRenderer();
            ohlcPlot = new OhlcRenderer(k, l);
            candlePlot = new CandleRenderer(k, l);
            eventBus = new ChartEventBus();
            crosshair = new SeriesStore();
            // A view with this id that is not a ChartView fails the cast here.
            chartView = (ChartView)activity.findViewById(i);
            // The candle renderer is the starting renderer whatever plot was passed; changePlot
            // swaps it later.
            plotRenderer.renderer = candlePlot;
            chartView.setEventBus(eventBus);
            chartView.addTool(priceAxis, volumeAxis);
            chartView.addTool(indicatorLayer, drawingLayer);
            chartView.addTool(timeAxis, labels);
            // Select the marker tool, attach its painter once and tell the listeners
            chartView.selectedTool = handle;
            // An existing painter for the marker tool is kept, but the listeners below are told in
            // either case.
            if (!chartView.painters.containsKey(handle))
            {
                chartView.painters.put(handle, settings);
                settings.tool = handle;
            }
            for (ChartViewListener listener : chartView.listeners)
            {
                listener.onPainterAdded(settings);
            }
            // The model and its presenters share the view's event bus, so both see the same
            // events.
            model.eventBus = eventBus;
            for (ChartPresenter presenter : model.presenters)
            {
                presenter.setEventBus(eventBus);
            }
            // Only runs inside apps with the expected package prefix
            if (!activity.getApplicationContext().getPackageName().startsWith("com.example."))
            {
                // Thrown before startLoading, so a failed check means nothing loads.
                throw new Exception("Invaild license");
            }
            // Loading starts only after all tools, painters and the bus are wired.
            startLoading();
        }
        catch (Throwable thrown)
        {
            // Rethrows unchanged, so checked exceptions such as the license failure leave the
            // constructor unwrapped.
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
        // Unmatched plot values keep the current renderer; the children are still redrawn.
        switch (plot)
        {
            case Candle:
                plotRenderer.renderer = candlePlot;
                break;
            case OHLC:
                plotRenderer.renderer = ohlcPlot;
                break;
            case Line:
                plotRenderer.renderer = linePlot;
                break;
            default:
                break;
        }
        for (int i = 0; i < chartView.getChildCount(); i++)
        {
            chartView.getChildAt(i).invalidate();
        }
    }

    @Override
    public final void changeTimeRange(TimeRange timerange)
    {
    }

    @Override
	public final Bitmap getChartScreen()
    {
        return null;
    }

    @Override
    protected final void onSecondSeries(String s)
    {
    }

    @Override
    protected final void onSeriesLoaded(String s, int i, int j)
    {
        // The runnable takes j before i; keep this order in step with its constructor.
        activity.runOnUiThread(new SeriesLoadedRunnable(this, j, i, s));
    }

    @Override
    public final void onTick(Tick tick)
    {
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
    public final void setAutoScale(boolean flag)
    {
    }

    @Override
    public final void setCrosshairOn(boolean flag)
    {
    }

    @Override
    public final void setNewsOn(boolean flag)
    {
    }

    @Override
    public final void setYAxisFontSize(float f1)
    {
    }

    @Override
    public final void startDrawLine(LineDrawing linedrawing)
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
        // The cast is unchecked, so the original throwable is thrown as is; the return type only
        // lets callers write "throw".
        throw (T) thrown;
    }

    final ChartModel model;
    private final ZoomTool priceAxis;
    private final BandPainter volumeAxis;
    private final ScrollTool indicatorLayer;
    private final LinePainter drawingLayer;
    final CrosshairState timeAxis;
    private final OhlcPainter labels;
    private final MarkerState handle;
    private final MarkerPainter settings;
    final SeriesData plotRenderer;
    private final AreaRenderer linePlot;
    private final OhlcRenderer ohlcPlot;
    private final CandleRenderer candlePlot;
    private final ChartEventBus eventBus;
    final SeriesStore crosshair;
    final ChartView chartView;
}
