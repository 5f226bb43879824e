/*
 * Drives the main price chart in panel 0. The constructor checks the host package and starts
 * loading. onSeriesLoaded turns the loaded lists into candles and a series map, then posts a UI
 * task. onTick folds each live price into the last bar or opens new bars, moves the last-price
 * marker and drops reached alerts. The other methods set panel 0's renderer, visible time window,
 * indicators and drawings. Marker 0 of panel 0's y axis is added in initialize, and
 * applyLoadedSeries, onTick, addPriceAlert and setYAxisFontSize read it, so initialize must run
 * before them.
 */
package com.lannevio.chart.library;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;

import com.lannevio.chart.library.Indicator;
import com.lannevio.chart.library.LineDrawing;
import com.lannevio.chart.library.Plot;
import com.lannevio.chart.library.TimeRange;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.java.belralin.obfuscate.ObfuscatedString;

import org.joda.time.DateTime;

public final class MainChartController extends ChartSeriesController
{
  Chart chart;
  
  /**
   * Maps the keys ".open", ".high", ".low" and ".close" to the primary symbol's DataSeries, as
   * built by Chart.buildSeries; it is replaced whole on each load.
   */
  Map series;  
  
  /**
   * Series map of the comparison symbol, whose ".close" feeds the second renderer of panel 0.
   */
  private Map loadedSeries;
  
  public MainChartController(Activity activity, int panelIndex, String symbol, int offsetBy, int offset, int width, Plot plotType, com.lannevio.chart.library.TimeRange timeRange)
  {
    // visibleBars is derived as offsetBy + 1; for example, offsetBy 50 shows 51 bars.
    this(activity, panelIndex, symbol, offsetBy, offsetBy + 1, offset, width, plotType, timeRange);
  }
  
  public MainChartController(Activity activity, int panelIndex, String symbol, int offsetBy, int visibleBars, int offset, int width, Plot plotType, com.lannevio.chart.library.TimeRange timeRange)
  {
    super(activity, panelIndex, symbol, offsetBy, visibleBars);
    try
    {
      // changePlot later reads offset as the down colour and width as the up colour of candles and
      // OHLC ticks.
      this.offset = offset;
      this.width = width;
      this.plotType = plotType;
      this.timeRange = timeRange;
      // Refuse to run inside any app other than the expected host packages.
      if (!activity.getApplicationContext().getPackageName().startsWith(new ObfuscatedString(new long[] { 1819191933291516395L, 487874236651890592L, 3620015150915894270L } ).toString())) {
        // A package name passes when it starts with the first string or equals either of the other
        // two; anything else throws and stops construction before loading.
        if (!activity.getApplicationContext().getPackageName().equals(new ObfuscatedString(new long[] { 7301884281112397061L, 7058505968891698508L, 3526863108880542953L, 7293129393313981880L, 2918459615407463209L } ).toString())) {
            if (!activity.getApplicationContext().getPackageName().equals(new ObfuscatedString(new long[] { 187032116107833268L, 8398794157832195928L, 8954338615712900510L, -9159899128330583358L, 2476053741552786999L } ).toString())) throw new Exception();
        } 
      }
      // Loading starts only after the package check has passed.
      startLoading();
    }
    catch (Throwable t)
    {
      // Any throwable from the body, including the package refusal, leaves the constructor
      // unchanged through rethrow.
      throw rethrow(t);
    }
  }
  
  /**
   * Steps a bar time forward by the bar length chosen by timeScaleValue, using the same codes
   * applyLoadedSeries uses for periodicity. For example, code 7 moves 10:00 to 10:15. A code
   * outside 1 to 10 yields null.
   */
  private DateTime advanceTime(DateTime time)
  {
    DateTime newTime = null;
    switch (timeScaleValue)
    {
    case 1: 
      newTime = time.plusMinutes(1);
      break;
    case 2: 
      newTime = time.plusHours(1);
      break;
    case 3: 
      newTime = time.plusDays(1);
      break;
    case 4: 
      newTime = time.plusWeeks(1);
      break;
    case 5: 
      newTime = time.plusMonths(1);
      break;
    case 6: 
      newTime = time.plusMinutes(5);
      break;
    case 7: 
      newTime = time.plusMinutes(15);
      break;
    case 8: 
      newTime = time.plusMinutes(30);
      break;
    case 9: 
      newTime = time.plusHours(2);
      break;
    case 10: 
      newTime = time.plusHours(4);
      break;
    }
    return newTime;
  }
  
  // Installs the freshly loaded series and applies the periodicity and price precision to the main panel.
  static void applyLoadedSeries(MainChartController view, int periodicity, int fractionDigits)
  {
    if (view.seriesChanged)
    {
      // Drawings and alert labels are tied to the prices of the previous series, so they are
      // dropped when the series changed.
      view.removeAllDrawing();
      view.chart.getChartPanels().panels.get(0).yAxis.labels.clear();
    }
    DataSeries close = (DataSeries)view.series.get(".close");
    ArrayList masterSeries = new ArrayList();
    masterSeries.add(close);
    // Only the close series becomes the master series that the x axis and the comparison line are
    // laid against.
    view.chart.setMasterDataSeries(masterSeries);
    
    YAxisRenderer yAxis = view.chart.getChartPanels().panels.get(0).yAxis;
    // Axis labels and marker labels share the same fixed precision; fractionDigits 5 shows a price
    // of 1.2 as 1.20000.
    yAxis.valueFormat.setMaximumFractionDigits(fractionDigits);
    yAxis.valueFormat.setMinimumFractionDigits(fractionDigits);
    yAxis.markers.get(0).labelFormat.setMinimumFractionDigits(fractionDigits);
    yAxis.markers.get(0).labelFormat.setMaximumFractionDigits(fractionDigits);
    
    AlignmentSpec alignment = null;
    // Periodicity codes 1 to 5 are one minute, hour, day, week and month; 6 to 10 are 5, 15 and 30
    // minutes and 2 and 4 hours. Any other code sets the date scale alignment to null.
    switch (periodicity)
    {
    case 1: 
      alignment = new AlignmentSpec(1, Periodicity.TAPeriodicityMinute);
      break;
    case 2: 
      alignment = new AlignmentSpec(1, Periodicity.TAPeriodicityHour);
      break;
    case 3: 
      alignment = new AlignmentSpec(1, Periodicity.TAPeriodicityDay);
      break;
    case 4: 
      alignment = new AlignmentSpec(1, Periodicity.TAPeriodicityWeek);
      break;
    case 5: 
      alignment = new AlignmentSpec(1, Periodicity.TAPeriodicityMonth);
      break;
    case 6: 
      alignment = new AlignmentSpec(5, Periodicity.TAPeriodicityMinute);
      break;
    case 7: 
      alignment = new AlignmentSpec(15, Periodicity.TAPeriodicityMinute);
      break;
    case 8: 
      alignment = new AlignmentSpec(30, Periodicity.TAPeriodicityMinute);
      break;
    case 9: 
      alignment = new AlignmentSpec(2, Periodicity.TAPeriodicityHour);
      break;
    case 10: 
      alignment = new AlignmentSpec(4, Periodicity.TAPeriodicityHour);
      break;
    default:
      break;
    }
    view.chart.getDateScale().scale = alignment;
    
    // The last-price marker starts at the final close and then follows each tick.
    float lastClose = close.valueAt(close.size() - 1);
    yAxis.markers.get(0).value = lastClose;
    // Clearing the renderers makes changePlot add the price renderer at index 0 and removes any
    // comparison line at index 1.
    view.chart.getChartPanels().panels.get(0).renderers.clear();
    // The stored plot type and time range are reapplied so the new series keeps the user's
    // choices.
    view.changePlot(view.plotType);
    view.changeTimeRange(view.timeRange);
  }
  
  final void refreshLater()
  {
    // The reset runs 10 ms later, on the looper of the thread that calls this, after the current
    // refresh.
    new Handler().postDelayed(new ResetPanelsTask(this), 10L);
  }
  
  @Override
  public final void onTick(Tick tick)
  {
    // The tick price arrives as text in tick.interval; parseFloat throws if it is not numeric.
    float value = Float.parseFloat(tick.interval);
    latestPriceOverride = value;
    
    boolean newCandle;
    
    // The current bar is rebuilt from the last entry of each of the four series, which are kept
    // the same length.
    int lastIdx = ((DataSeries)series.get(".open")).size() - 1;
    DateTime time = ((DataSeries)series.get(".open")).lastTime();
    float o = ((DataSeries)series.get(".open")).valueAt(lastIdx);
    float h = ((DataSeries)series.get(".high")).valueAt(lastIdx);
    float l = ((DataSeries)series.get(".low")).valueAt(lastIdx);
    float c = ((DataSeries)series.get(".close")).valueAt(lastIdx);
    
    Candle candleToAdd = new Candle(o, h, l, c);
    candleToAdd.time = time;
    
    DateTime nextTime = advanceTime(time);
    DateTime tickTime = new DateTime(tick.time);
    // The tick still belongs to the current bar while the next bar's start lies after it. For
    // example, with hourly bars, a last bar at 10:00 and a tick at 10:40, the next start is 11:00,
    // so the close becomes the price and high and low widen to include it. A tick at exactly 11:00
    // opens a new bar.
    boolean isFutureCandle = nextTime.isAfter(tickTime);
    if (isFutureCandle)
    {
      candleToAdd.close = value;
      if (candleToAdd.high < candleToAdd.close) {
        candleToAdd.high = candleToAdd.close;
      }
      if (candleToAdd.low > candleToAdd.close) {
        candleToAdd.low = candleToAdd.close;
      }
      newCandle = false;
    }
    else
    {
      // Each whole bar skipped between the last bar and the tick is filled with a flat candle at
      // the previous close. For example, with a last bar at 10:00 and a tick at 12:30, a flat
      // 11:00 bar is added, then a new 12:00 bar opens with all four prices equal to the tick.
      while (true)
        if (!tickTime.isBefore(advanceTime(nextTime)))
        {
          Candle fakeCandle = new Candle(c, c, c, c);
          fakeCandle.time = nextTime;
          nextTime = advanceTime(nextTime);
          Chart.addCandle(series, fakeCandle);
        }
        else
        {
          candleToAdd = new Candle(value, value, value, value);
          candleToAdd.time = nextTime;
          
          newCandle = true;
          break;
        }
    }
    // Chart.addCandle receives either the updated current bar, which has the same time as the last
    // bar, or the newly opened bar.
    Chart.addCandle(this.series, candleToAdd);
    
    YAxisRenderer yAxis = this.chart.getChartPanels().panels.get(0).yAxis;
    
    Marker lastPriceMarker = yAxis.markers.get(0);
    lastPriceMarker.value = value;
    
    ArrayList<TickLabel> labelsToRemove = new ArrayList();
    // An alert placed above the price it was created at (offset below value) is reached when a
    // tick rises to it; otherwise it is reached when a tick falls to it. For example, offset 100
    // and value 105 fires on a tick of 105 or more.
    for (TickLabel label : yAxis.labels)
    {
      boolean reached = false;
      if (label.offset < label.value) {
        reached = value >= label.value;
      } else {
        reached = value <= label.value;
      }
      if (reached) {
        labelsToRemove.add(label);
      }
    }
    // Reached labels are collected first and removed afterwards, because removing inside the
    // for-each loop would change the list being iterated.
    for (TickLabel label : labelsToRemove) {
      yAxis.labels.remove(label);
    }
    // The redraw is posted to the UI thread and is told whether a new bar was opened.
    this.activity.runOnUiThread(new RedrawTask(this, newCandle));
  }
  
  @Override
  protected final void onSecondSeries(String symbol)
  {
    // Index 1 of panel 0's renderers holds the comparison line, so the old one is removed before a
    // new symbol is shown or the comparison is turned off.
    if (this.chart.getChartPanels().panels.get(0).renderers.size() > 1) {
      this.chart.getChartPanels().panels.get(0).renderers.remove(1);
    }
    if (symbol == null)
    {
      // A null symbol only removes the comparison and posts a time-range refresh.
      this.activity.runOnUiThread(new TimeRangeTask(this));
    }
    else
    {
      ArrayList<Candle> candles = new ArrayList();
      for (int i = 0; i < this.secondarySeries.opens.size(); i++)
      {
        // The secondary lists hold Doubles in step with each other; the size of opens decides how
        // many candles are built.
        Candle candle = new Candle(((Double)this.secondarySeries.opens.get(i)).floatValue(), ((Double)this.secondarySeries.highs.get(i)).floatValue(), ((Double)this.secondarySeries.lows.get(i)).floatValue(), ((Double)this.secondarySeries.closes.get(i)).floatValue());
        candle.time = new DateTime(this.secondarySeries.dates.get(i));
        candles.add(candle);
      }
      this.loadedSeries = Chart.buildSeries(candles, this.secondarySeries.name);
      

      // The comparison line is drawn from the second symbol's closes, placed against the master
      // close series, in yellow at width 2.
      LineRenderer r = new LineRenderer((DataSeries)this.loadedSeries.get(".close"), this.chart.getMasterDataSerie());
      LineStyle l = new LineStyle(Color.YELLOW, 2.0F);
      r.setLineStyle(l);
      this.activity.runOnUiThread(new AddIndicatorTask(this, r));
    }
  }
  
  @Override
  protected final void onSeriesLoaded(String symbol, int periodicity, int data)
  {
    ArrayList<Candle> candles = new ArrayList();
    for (int i = 0; i < this.primarySeries.opens.size(); i++)
    {
      Candle candle = new Candle(((Double)this.primarySeries.opens.get(i)).floatValue(), ((Double)this.primarySeries.highs.get(i)).floatValue(), ((Double)this.primarySeries.lows.get(i)).floatValue(), ((Double)this.primarySeries.closes.get(i)).floatValue());
      candle.time = new DateTime(this.primarySeries.dates.get(i));
      candles.add(candle);
    }
    // The new map replaces the previous one before the UI task runs, so everything drawn
    // afterwards uses the new bars.
    this.series = Chart.buildSeries(candles, this.primarySeries.name);
    // The periodicity and data values are passed on unchanged to the task run on the UI thread.
    this.activity.runOnUiThread(new DrawLineTask(this, periodicity, data));
  }
  
  @Override
  public final void addIndicator(Indicator indicatorType)
  {
    ChartIndicator indicator = null;
    switch (indicatorType)
    {
    case WMA10: 
      indicator = new WeightedMovingAverage();
      break;
    case WMA20: 
      indicator = new WeightedMovingAverage();
      // The period setters are called after attach; the WMA10, SMA10 and EMA10 cases create the
      // indicator without any period call.
      indicator.attach(this.chart);
      ((WeightedMovingAverage)indicator).period20();
      break;
    case WMA50: 
      indicator = new WeightedMovingAverage();
      indicator.attach(this.chart);
      ((WeightedMovingAverage)indicator).period50();
      break;
    case WMA100: 
      indicator = new WeightedMovingAverage();
      indicator.attach(this.chart);
      ((WeightedMovingAverage)indicator).period100();
      break;
    case WMA150: 
      indicator = new WeightedMovingAverage();
      indicator.attach(this.chart);
      ((WeightedMovingAverage)indicator).period150();
      break;
    case SMA5: 
      indicator = new SimpleMovingAverage();
      indicator.attach(this.chart);
      ((SimpleMovingAverage)indicator).period5();
      break;
    case SMA10: 
      indicator = new SimpleMovingAverage();
      break;
    case SMA20: 
      indicator = new SimpleMovingAverage();
      indicator.attach(this.chart);
      ((SimpleMovingAverage)indicator).period20();
      break;
    case SMA50: 
      indicator = new SimpleMovingAverage();
      indicator.attach(this.chart);
      ((SimpleMovingAverage)indicator).period50();
      break;
    case SMA100: 
      indicator = new SimpleMovingAverage();
      indicator.attach(this.chart);
      ((SimpleMovingAverage)indicator).period100();
      break;
    case SMA150: 
      indicator = new SimpleMovingAverage();
      indicator.attach(this.chart);
      ((SimpleMovingAverage)indicator).period150();
      break;
    case EMA10: 
      indicator = new ExponentialMovingAverage();
      break;
    case EMA20: 
      indicator = new ExponentialMovingAverage();
      indicator.attach(this.chart);
      ((ExponentialMovingAverage)indicator).period20();
      break;
    case EMA50: 
      indicator = new ExponentialMovingAverage();
      indicator.attach(this.chart);
      ((ExponentialMovingAverage)indicator).period50();
      break;
    case EMA100: 
      indicator = new ExponentialMovingAverage();
      indicator.attach(this.chart);
      ((ExponentialMovingAverage)indicator).period100();
      break;
    case EMA150: 
      indicator = new ExponentialMovingAverage();
      indicator.attach(this.chart);
      ((ExponentialMovingAverage)indicator).period150();
      break;
    case Bollinger: 
      indicator = new BollingerIndicator();
      break;
    case PSAR: 
      indicator = new ParabolicSarIndicator();
      break;
    case PivotPoints: 
      indicator = new PivotPointsIndicator();
      break;
    case MACD: 
      indicator = new MacdIndicator();
      break;
    case RSI: 
      indicator = new RsiIndicator();
      break;
    case PROC:
      indicator = new ProcIndicator();
      break;
    case Momentum:
      indicator = new MomentumIndicator();
      break;
    case StdDev:
      indicator = new StdDevIndicator();
      break;
    case DMI:
      indicator = new DmiIndicator();
      break;
    case Williams:
      indicator = new WilliamsIndicator();
      break;
    case AccumulativeSwingIndex:
      indicator = new AccumulativeSwingIndexIndicator();      
      break;
    case Aroon: 
      indicator = new AroonIndicator();      
      break;
    case AroonOscillator: 
      indicator = new AroonOscillatorIndicator();
      break;
    case CenterOfGravity: 
      indicator = new CenterOfGravityIndicator();
      break;
    case ChaikinVolatility: 
      indicator = new ChaikinVolatilityIndicator();
      break;
    case ChandeForecastOscillator: 
      indicator = new ChandeForecastOscillatorIndicator();
      break;
    case ChandeMomentumOscillator: 
      indicator = new ChandeMomentumOscillatorIndicator();
      break;
    case CommodityChannelIndex: 
      indicator = new CommodityChannelIndexIndicator();
      break;
    case CoppockCurve: 
      indicator = new CoppockCurveIndicator();
      break;
    case DetrendedPriceOscillator: 
      indicator = new DetrendedPriceOscillatorIndicator();
      break;
    case EhlerFisherTransform: 
      indicator = new EhlerFisherTransformIndicator();
      break;
    case ElderRayBearPower: 
      indicator = new ElderRayBearPowerIndicator();
      break;
    case ElderRayBullPower: 
      indicator = new ElderRayBullPowerIndicator();
      break;
    case ElderThermometer: 
      indicator = new ElderThermometerIndicator();
      break;
    case FractalChaosBands: 
      indicator = new FractalChaosBandsIndicator();
      break;
    case FractalChaosOscillator: 
      indicator = new FractalChaosOscillatorIndicator();
      break;
    case GopalakrishnanRangeIndex: 
      indicator = new GopalakrishnanRangeIndexIndicator();
      break;
    case HighLowBands: 
      indicator = new HighLowBandsIndicator();
      break;
    case HighMinusLow: 
      indicator = new HighMinusLowIndicator();
      break;
    case HistoricalVolatility: 
      indicator = new HistoricalVolatilityIndicator();
      break;
    case IntradayMomentumIndex: 
      indicator = new IntradayMomentumIndexIndicator();
      break;
    case KeltnerChannel: 
      indicator = new KeltnerChannelIndicator();
      break;
    case LinearRegressionForecast: 
      indicator = new LinearRegressionForecastIndicator();
      break;
    case LinearRegressionIntercept: 
      indicator = new LinearRegressionInterceptIndicator();
      break;
    case LinearRegressionRSquared: 
      indicator = new LinearRegressionRSquaredIndicator();
      break;
    case LinearRegressionSlope: 
      indicator = new LinearRegressionSlopeIndicator();
      break;
    case MACDHistogram: 
      indicator = new MacdHistogramIndicator();
      break;
    case MassIndex: 
      indicator = new MassIndexIndicator();
      break;
    case MedianPrice: 
      indicator = new MedianPriceIndicator();
      break;
    case MovingAverageEnvelope: 
      indicator = new MovingAverageEnvelopeIndicator();
      break;
    case PerformanceIndex: 
      indicator = new PerformanceIndexIndicator();
      break;
    case PrettyGoodOscillator: 
      indicator = new PrettyGoodOscillatorIndicator();
      break;
    case PriceOscillator: 
      indicator = new PriceOscillatorIndicator(); 
      break;
    case PrimeNumberBands: 
      indicator = new PrimeNumberBandsIndicator(); 
      break;
    case PrimeNumberOscillator: 
      indicator = new PrimeNumberOscillatorIndicator(); 
      break;
    case QStick: 
      indicator = new QStickIndicator(); 
      break;
    case RAVI: 
      indicator = new RaviIndicator(); 
      break;
    case RainbowOscillator: 
      indicator = new RainbowOscillatorIndicator(); 
      break;
    case RandomWalkIndex: 
      indicator = new RandomWalkIndexIndicator(); 
      break;
    case STARC: 
      indicator = new StarcIndicator(); 
      break;
    case SchaffTrendCycle: 
      indicator = new SchaffTrendCycleIndicator(); 
      break;
    case StochasticMomentumIndex: 
      indicator = new StochasticMomentumIndexIndicator(); 
      break;
    case StochasticOscillator: 
      indicator = new StochasticOscillatorIndicator(); 
      break;
    case SwingIndex: 
      indicator = new SwingIndexIndicator();
      break;
    case TRIX: 
      indicator = new TrixIndicator(); 
      break;
    case TimeSeriesMovingAverage: 
      indicator = new TimeSeriesMovingAverageIndicator();
      break;
    case TriangularMovingAverage: 
      indicator = new TriangularMovingAverageIndicator();
      break;
    case TrueRange: 
      indicator = new TrueRangeIndicator();
      break;
    case TypicalPrice: 
      indicator = new TypicalPriceIndicator();
      break;
    case UltimateOscillator: 
      indicator = new UltimateOscillatorIndicator();
      break;
    case VIDYAMovingAverage: 
      indicator = new VidyaMovingAverageIndicator();
      break;
    case VariableMovingAverage: 
      indicator = new VariableMovingAverageIndicator();
      break;
    case VerticalHorizontalFilter: 
      indicator = new VerticalHorizontalFilterIndicator();
      break;
    case VolumeOscillator: 
      indicator = new VolumeOscillatorIndicator();
      break;
    case WeightedClose: 
      indicator = new WeightedCloseIndicator();
      break;
    case WellesWilderSmoothing: 
      indicator = new WellesWilderSmoothingIndicator();
      break;
    case WilliamsAccumulationDistribution: 
      indicator = new WilliamsAccumulationDistributionIndicator();
      break;
    default:
      break;
    }
    // The enum constant's name, such as "RSI", becomes the indicator name; duplicate checks and
    // removeIndicator match on it.
    indicator.name = indicatorType.name();
    Chart chart = this.chart;
    boolean found = false;
    // A fresh instance is never already in the list, so duplicates are in practice caught by the
    // name loop; adding RSI twice logs and keeps one.
    if (!chart.getIndicators().contains(indicator))
    {
      for (ChartIndicator loadedIndicator : chart.getIndicators()) {
        if (loadedIndicator.name.equals(indicator.name)) {
          found = true;
        }
      }
      if (!found)
      {
        // attach runs again here even for indicators attached in the switch, and calculate runs
        // only when there is no output yet.
        indicator.attach(chart);
        if (indicator.getOutput() == null) {
          indicator.calculate();
        }
        chart.getIndicators().add(indicator);
        this.chart.recalculateIndicators();
        this.chart.refresh();
        // The return skips the trailing recalculation, which only the duplicate paths reach.
        return;
      }
      else
      {
        Log.e("StockChartXView", String.format("Indicator '%s' already added.", new Object[] { indicator.name }));
      }
    }
    else
    {
      Log.e("StockChartXView", String.format("Indicator '%s' already added.", new Object[] { indicator.getDisplayName() }));
    }
    this.chart.recalculateIndicators();
    this.chart.refresh();
  }
  
  @Override
  public final void addPriceAlert()
  {
    float value = -1.0F;
    Crosshair crosshair = this.chart.getCrosshair();
    // A touchY of -1 means no crosshair position, and the value is taken only while the crosshair
    // panel's overlay is visible.
    if ((crosshair.touchY != -1.0F) && (crosshair.panel.overlay.visible)) {
      value = crosshair.panel.yAxis.yToValue(crosshair.touchY);
    }
    if (value != -1.0F)
    {
      YAxisRenderer yAxis = this.chart.getChartPanels().panels.get(0).yAxis;
      float lastPrice = yAxis.markers.get(0).value;
      // An alert at exactly the current last-price value is not added.
      if (value != lastPrice)
      {
        String uuid = UUID.randomUUID().toString();
        // Each alert gets a random UUID as its identity, the touched price as its target and the
        // last price at the time of creation as its reference.
        TickLabel label = new TickLabel(uuid, value, lastPrice, 10.0F * Chart.chartScale);
        yAxis.labels.add(label);
        this.chart.refresh();
      }
    }
  }
  
  @Override
  protected final void initialize()
  {
    float scale = Chart.chartScale;
    
    // panelIndex is used as the view id of the Chart inside the activity's layout.
    this.chart = ((Chart)this.activity.findViewById(this.panelIndex));
    
    LineStyle panelsRectLineStyle = new LineStyle();
    panelsRectLineStyle.color = Color.argb(255, 200, 200, 200);
    panelsRectLineStyle.width = 3.0F;
    this.chart.setPanelsRectLineStyle(panelsRectLineStyle);
    
    this.chart.getDateScalePanel().padding.setMargins(5.0F, 5.0F, 0.0F, 0.0F);
    this.chart.getDateScale().scale = new AlignmentSpec(1, Periodicity.TAPeriodicityDay);
    this.chart.getDateScalePanel().fixedInterval = (60.0F * scale);
    this.chart.getDateScale().autoRange = false;
    this.chart.getDateScalePanel().markerStyle.color = panelsRectLineStyle.color;
    this.chart.getDateScalePanel().tickStyle.color = Color.argb(255, 200, 200, 200);
    this.chart.getDateScalePanel().tickStyle.typeface = Typeface.DEFAULT_BOLD;
    this.chart.getDateScalePanel().tickStyle.size = (6.0F * scale);
    this.chart.getDateScale().minZoomStep = 13.0F;
    this.chart.getDateScale().maxZoomStep = 300.0F;
    
    this.chart.getYScale().gridStyle.color = Color.argb(255, 200, 200, 200);
    this.chart.getYScale().gridStyle.size = (10.0F * scale);
    
    LineStyle gridLineStyle = new LineStyle(Color.rgb(50, 50, 50), 1.0F);
    gridLineStyle.style = Paint.Style.STROKE;
    this.chart.getGridPrototype().gridLine = (gridLineStyle);
    
    LineStyle border = new LineStyle();
    PanelBorder b = new PanelBorder();
    border.color = Color.argb(255, 150, 150, 150);
    border.width = 5.0F;
    b.lineStyle = border;
    this.chart.getChartPanels().border.lineStyle = border;
    
    ValuePanel mainPanel = this.chart.getChartPanels().panels.get(0);
    mainPanel.grid.gridLine = gridLineStyle;
    mainPanel.minWeight = 0.2F;
    // The main panel's weight is raised to the new 0.2 minimum when it was lower.
    if (mainPanel.panelWeight < mainPanel.minWeight)
    {
      mainPanel.panelWeight = mainPanel.minWeight;
    }
    mainPanel.fill.mode = FillMode.SOLID;
    mainPanel.fill.color = Color.BLACK;
    this.chart.getCrosshair().panel = mainPanel;
    
    this.chart.getCrosshair().labelStyle.size = (12.0F * scale);
    
    Crosshair crosshair = this.chart.getCrosshair();
    crosshair.labelStyle.apply(crosshair.labelFill);
    crosshair.horizontalLine.apply(crosshair.horizontalStyle);
    crosshair.verticalLine.apply(crosshair.verticalStyle);
    crosshair.priceLabel.apply(crosshair.priceLabelStyle, null);
    // The chart starts in manual scaling: the panel moves freely and auto scale is off.
    setAutoScale(false);
    
    YAxisRenderer yAxis = mainPanel.yAxis;
    
    // This marker becomes markers.get(0), the last-price marker that the other methods read and
    // move.
    Marker lastPriceMarker = new Marker(scale * 10.0F);
    yAxis.markers.add(lastPriceMarker);
    yAxis.updateTicks();
    
    this.chart.setUserDrawingListener(new DrawLineListener(this));
    this.chart.setPriceAlertListener(new ChartListener(this));
  }
  
  @Override
  public final void changePlot(Plot plotType)
  {
    // A null plot type changes nothing and leaves the previous renderer in place.
    if (plotType != null)
    {
      this.plotType = plotType;
      SeriesRenderer r = null;
      switch (plotType)
      {
      case Candle: 
      {
        // up and down are colour ints taken from the width and offset fields; candle bodies and
        // wicks use them with stroke width 0 and solid fill.
        int down = this.offset;
        int up = this.width;
        r = new CandleSeriesRenderer(this.series);
        CandleSeriesRenderer cr = (CandleSeriesRenderer)r;
        LineStyle upStroke = new LineStyle(up, 0.0F);
        FillPainter upFill = new FillPainter(FillMode.SOLID);
        upFill.color = up;
        CandleStyle u = new CandleStyle(upStroke, upStroke, upFill);
        LineStyle downStroke = new LineStyle(down, 0.0F);
        FillPainter downFill = new FillPainter(FillMode.SOLID);
        downFill.color = down;
        CandleStyle d = new CandleStyle(downStroke, downStroke, downFill);
        cr.setDownStyle(d);
        cr.setUpStyle(u);
        break;
      }
      case OHLC: 
      {
        int down = this.offset;
        int up = this.width;
        r = new OhlcSeriesRenderer(this.series);
        OhlcSeriesRenderer orr = (OhlcSeriesRenderer)r;
        // OHLC bars draw the left tick in the down colour and the right tick in the up colour,
        // with update called after each change.
        orr.tickLeft = new LineStyle(down, 0.0F);
        orr.update();
        orr.tickRight = new LineStyle(up, 0.0F);
        orr.update();
        break;
      }
      case Line: 
        r = new LineRenderer(this.series);
        ((LineRenderer)r).setLineStyle(new LineStyle(Color.WHITE, 2.0F));
        break;
      default:
        break;
      }
      // The price renderer always occupies index 0, so a comparison line at index 1 survives a
      // change of plot.
      if (this.chart.getChartPanels().panels.get(0).renderers.size() == 0) {
        this.chart.getChartPanels().panels.get(0).renderers.add(r);
      } else {
        this.chart.getChartPanels().panels.get(0).renderers.set(0, r);
      }
      this.chart.getChartPanels().panels.get(0).update();
      this.chart.refresh();
      // A delayed panel reset follows the immediate refresh.
      refreshLater();
    }
  }
  
  @Override
  public final void changeTimeRange(TimeRange timeRange)
  {
    this.timeRange = timeRange;
    // A null range or ConstantRange shows the last 51 points rather than a calendar span.
    if ((this.timeRange == null) || (timeRange == TimeRange.ConstantRange))
    {
      DataSeries series = (DataSeries)this.series.get(".close");
      this.chart.resetZoom();
      this.chart.getDateScale().autoRange = false;
      if (series.size() != 0)
      {
        DateTime endDate = series.timeAt(series.size() - 1);
        TimeScale scale = this.timeScale;
        DateTime rangeEnd = endDate;
        // The end is padded by three bars of the time scale: 3 days for Daily, 15 minutes for
        // FiveMinute and 12 hours for FourHour. Scales not listed end exactly at the last point.
        switch (scale)
        {
        case Hourly: 
          rangeEnd = endDate.plusHours(3);
          break;
        case Daily: 
          rangeEnd = endDate.plusDays(3);
          break;
        case Weekly: 
          rangeEnd = endDate.plusWeeks(3);
          break;
        case Monthly: 
          rangeEnd = endDate.plusMonths(3);
          break;
        case Minute: 
          rangeEnd = endDate.plusMinutes(3);
          break;
        case FiveMinute: 
          rangeEnd = endDate.plusMinutes(15);
          break;
        case FourHour: 
          rangeEnd = endDate.plusHours(12);
          break;
        default:
          break;
        }
        // With 200 points the start index is 149. Below 51 points the start is the first point,
        // so all are shown.
        int startIndex = series.size() - 1 - 50 < 0 ? 0 : series.size() - 1 - 50;
        DateTime rangeStart = series.timeAt(startIndex);
        
        this.chart.getDateScale().startTime = rangeStart;
        this.chart.getDateScale().endTime = rangeEnd;
      }
    }
    else
    {
      TimeRange tr = this.timeRange;
      DataSeries series = (DataSeries)this.series.get(".close");
      if (series.size() != 0)
      {
        DateTime endDate = series.timeAt(series.size() - 1);
        DateTime rangeStart = null;
        // The start is the last bar's time minus the chosen span; for example, ThreeMth from a
        // last bar on 30 June starts on 30 March. A range not listed leaves the start null.
        switch (tr)
        {
        case OneDay: 
          rangeStart = endDate.plusDays(-1);
          break;
        case FourDay: 
          rangeStart = endDate.plusDays(-4);
          break;
        case OneWk: 
          rangeStart = endDate.plusWeeks(-1);
          break;
        case TwoWk: 
          rangeStart = endDate.plusWeeks(-2);
          break;
        case OneMth: 
          rangeStart = endDate.plusMonths(-1);
          break;
        case ThreeMth: 
          rangeStart = endDate.plusMonths(-3);
          break;
        case SixMth: 
          rangeStart = endDate.plusMonths(-6);
          break;
        case OneYr: 
          rangeStart = endDate.plusYears(-1);
          break;
        case ThreeYr: 
          rangeStart = endDate.plusYears(-3);
          break;
        case FiveYr: 
          rangeStart = endDate.plusYears(-5);
          break;
        case EightYr: 
          rangeStart = endDate.plusYears(-8);
        }
        DateTime rangeEnd = endDate;
        switch (this.timeScale)
        {
        case Hourly: 
          rangeEnd = endDate.plusHours(3);
          break;
        case Daily: 
          rangeEnd = endDate.plusDays(3);
          break;
        case Weekly: 
          rangeEnd = endDate.plusWeeks(3);
          break;
        case Monthly: 
          rangeEnd = endDate.plusMonths(3);
          break;
        case Minute: 
          rangeEnd = endDate.plusMinutes(3);
          break;
        case FiveMinute: 
          rangeEnd = endDate.plusMinutes(15);
          break;
        case FourHour: 
          rangeEnd = endDate.plusHours(12);
          break;
        default:
          break;
        }
        // Zoom is reset and auto range turned off, so the explicit start and end decide the
        // visible window.
        this.chart.resetZoom();
        this.chart.getDateScale().autoRange = false;
        this.chart.getDateScale().startTime = rangeStart;
        this.chart.getDateScale().endTime = rangeEnd;
      }
    }
    this.chart.refresh();
    refreshLater();
  }
  
  @Override
  public final Bitmap getChartScreen()
  {
    // The drawing cache is built only for this call, and the copy is taken before the cache is
    // destroyed.
    this.chart.setDrawingCacheEnabled(true);
    this.chart.buildDrawingCache();
    Bitmap bitmap = Bitmap.createBitmap(this.chart.getDrawingCache());
    this.chart.setDrawingCacheEnabled(false);
    this.chart.destroyDrawingCache();
    return bitmap;
  }
  
  @Override
  public final void release()
  {
    super.release();
    // The drawing cache is dropped after the superclass release.
    this.chart.destroyDrawingCache();
  }
  
  @Override
  public final void removeAllDrawing()
  {
    // Only panel 0's drawings are removed; cancelDrawing also drops any drawing still being
    // placed.
    this.chart.getChartPanels().panels.get(0).drawings.clear();
    this.chart.cancelDrawing();
    this.chart.refresh();
  }
  
  @Override
  public final void removeAllIndicator()
  {
    // Removing at index 0 until the list is empty lets each removal go through the chart's own
    // removal path.
    while (this.chart.getIndicators().size() > 0) {
      this.chart.removeIndicatorAt(0);
    }
    this.chart.refresh();
  }
  
  @Override
  public final void removeIndicator(Indicator i)
  {
    Chart chart = this.chart;
    // The match uses the enum name that addIndicator assigned; only the first match is removed,
    // and the chart refreshes even when nothing matched.
    String name = i.name();
    Iterator iterator = chart.getIndicators().iterator();
    int index = -1;
    boolean found = false;
    while (iterator.hasNext())
    {
      ChartIndicator loadedIndicator = (ChartIndicator)iterator.next();
      index++;
      if (loadedIndicator.name.equals(name))
      {
        found = true;
        break;
      }
    }
    if (found) {
      chart.removeIndicatorAt(index);
    }
    this.chart.refresh();
  }
  
  @Override
  public final void removeSelectedDrawing()
  {
    DrawingTool tool = this.chart.getSelectedDrawing();
    // Nothing happens when no drawing is selected.
    if (tool != null) {
      this.chart.removeDrawing(tool);
    }
  }
  
  @Override
  public final void setAutoScale(boolean autoScale)
  {
    ValuePanel mainPanel = this.chart.getChartPanels().panels.get(0);
    if (autoScale)
    {
      // With auto scale on, horizontal scrolling also rescales prices; with it off, the panel
      // moves freely.
      mainPanel.scrollMode = PanelMoveMode.SCXPanelHorizontalMoveWithAutoScale;
      mainPanel.autoScaleMode = AutoScale.ON;
    }
    else
    {
      mainPanel.scrollMode = PanelMoveMode.SCXPanelMove;
      mainPanel.autoScaleMode = AutoScale.OFF;
    }
    this.chart.refresh();
  }
  
  @Override
  public final void setCrosshairOn(boolean isOn)
  {
    this.chart.setCrosshairOn(isOn);
    this.chart.refresh();
  }
  
  @Override
  public final void setNewsOn(boolean isOn)
  {
    DateScaleRenderer dateScale = this.chart.getDateScalePanel();
    if (isOn)
    {
      // The bands are cleared first, so turning news on twice does not stack items; two fixed
      // items are added, one now and one five days back.
      dateScale.bands.clear();
      ArrayList bands = this.chart.getDateScalePanel().bands;
      bands.add(NewsItem.create("Test1", DateTime.now()));
      bands.add(NewsItem.create("Test2\nTest2", DateTime.now().minusDays(5)));
    }
    else
    {
      dateScale.bands.clear();
    }
    this.chart.refresh();
  }
  
  @Override
  public final void setYAxisFontSize(float size)
  {
    // One size applies to both the y-axis labels and the last-price marker label, and updateTicks
    // recomputes the ticks for it.
    this.chart.getChartPanels().panels.get(0).yAxis.gridStyle.size = size;
    
    Marker lastPrice = this.chart.getChartPanels().panels.get(0).yAxis.markers.get(0);
    lastPrice.labelStyle.size = size;
    this.chart.getChartPanels().panels.get(0).yAxis.updateTicks();
    this.chart.refresh();
  }
  
  @Override
  public final void startDrawLine(LineDrawing type)
  {
    // Any drawing still being placed is cancelled before the new tool takes over.
    this.chart.cancelDrawing();
    DrawingTool tool = null;
    ValuePanel mainPanel = this.chart.getChartPanels().panels.get(0);
    switch (type.getLineDrawingType())
    {
    case Line: 
      tool = new LineTool(mainPanel);
      break;
    case HorizontalLine: 
      tool = new HorizontalLineTool(mainPanel);
      break;
    case FibonacciRetracement: 
      tool = new FibonacciTool(mainPanel);
      break;
    case TrendRange: 
      tool = new TrendRangeTool(mainPanel);
      break;
    }
    tool.setColor(type.getColor());
    
    Chart c = this.chart;
    for (ValuePanel panel : c.chartPanels.panels) {
      // Every drawing in every panel is deselected, so only the new tool can end up selected.
      for (DrawingTool t : panel.drawings) {
        t.deselect();
      }
    }
    // The tool starts waiting for its first point before the chart hands it the user's touches.
    tool.beginFirstPoint();
    c.setUserDrawing(tool);
  }
  
  @Override
  public final void stopDrawLine()
  {
    // Cancels the drawing being placed; finished drawings stay on the panel.
    this.chart.cancelDrawing();
  }
  
  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // The cast to T is unchecked, so the original throwable propagates as it is, checked or not.
    // The RuntimeException return type only lets callers write throw rethrow(t), and the method
    // never actually returns.
    throw (T) thrown;
  }
}
