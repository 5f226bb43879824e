/*
 * Shows a landscape price chart through a chart library controller, with buttons for plot type,
 * time scale, range, main and second symbol, indicators, line drawing, crosshair, news and saving
 * an image. onCreate builds the controller and turns the "key" extra into a contract index.
 * onResume calls updateChart, which first asks the controller for the symbol list;
 * onGetAvailableSymbolsComplete fills the symbol arrays and calls updateChart again, which now
 * loads a series. The success and failure callbacks show or hide the chart and dismiss the loading
 * dialog. Menu buttons share one popup menu built by addMenu, and onMenuButtonClick reads each
 * item's ButtonTag to update the matching selected index and the controller.
 */
package net.lannevio.marketwatch.app.activity.price;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lannevio.chart.library.ChartController;
import com.lannevio.chart.library.ChartControllerBuilder;
import com.lannevio.chart.library.ChartControllerListener;
import com.lannevio.chart.library.Indicator;
import com.lannevio.chart.library.LineDrawing;
import com.lannevio.chart.library.LineDrawingType;
import com.lannevio.chart.library.Plot;
import com.lannevio.chart.library.TimeRange;
import com.lannevio.chart.library.TimeScale;

import net.lannevio.marketwatch.app.R;

public class BigChartActivity extends Activity implements ChartControllerListener{

	/**
	 * Filled in the static block with enum constant names in declaration order; the selected*
	 * indexes point into these arrays, and names go back to constants through valueOf.
	 */
	static final String[] alTypeString  = new String[Plot.class.getEnumConstants().length];
	static final String[] alScaleString = new String[TimeScale.class.getEnumConstants().length];
	static final String[] alRangeString = new String[TimeRange.class.getEnumConstants().length];
	static final String[] indicatorString = new String[Indicator.class.getEnumConstants().length];
	private Resources resources;

	ChartController chartController;

	/**
	 * Default positions in the name arrays, so their meaning follows enum order: selectedType 2
	 * picks the third Plot constant.
	 */
	int selectedType = 2;
	int selectedScale = 4;
	int selectedRange = 0;
	/**
	 * Stays null until the symbol callback runs; updateChart uses null as the signal to fetch
	 * symbols rather than load a series.
	 */
	String[] alContractString;
	int selectedContract = 0;
	/**
	 * Same symbols as alContractString shifted by one, with "-" at index 0 meaning no second
	 * series.
	 */
	String[] alSecondContractString;
	int selectedSecondContract = 0;
	boolean[] indicatorSelected = new boolean[indicatorString.length];

	private String key;
	private int languageCheckIndex;

	static
	{
		for (int i = 0; i < Plot.class.getEnumConstants().length; i++)
		{
			alTypeString[i] = Plot.class.getEnumConstants()[i].name();
		}

		for (int i = 0; i < TimeScale.class.getEnumConstants().length; i++)
		{
			alScaleString[i] = TimeScale.class.getEnumConstants()[i].name();
		}

		for (int i = 0; i < TimeRange.class.getEnumConstants().length; i++)
		{
			alRangeString[i] = TimeRange.class.getEnumConstants()[i].name();
		}

		for (int i = 0; i < Indicator.class.getEnumConstants().length; i++)
		{
			indicatorString[i] = Indicator.class.getEnumConstants()[i].name();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.big_chart);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// getSelectedContract calls equals on this value, so the extra must be present.
		key = getIntent().getStringExtra("key");
		resources = getResources();
		Button chartBackbtn = (Button) findViewById(R.id.btnback);
		chartBackbtn.setText(resources.getString(R.string.back));

		TextView txNoChart = (TextView) findViewById(R.id.txNoChart);
		txNoChart.setText(resources.getString(R.string.chart_no_data));

		Button btnType = (Button) findViewById(R.id.btnType2);
		btnType.setText(changeLangInternation(alTypeString[selectedType]));

		Button btnPeriod = (Button) findViewById(R.id.btnPeriod2);

		btnPeriod.setText(changeLangInternation(alScaleString[selectedScale]));

		Button btnRange = (Button) findViewById(R.id.btnRange2);
		// Unlike the other menu buttons, the range text is shown without localization.
		btnRange.setText(alRangeString[selectedRange]);

		// A failure here is only printed and chartController stays null, which is why onDestroy
		// checks it before release.
		try
		{
			TimeRange tr = null;
			if (!alRangeString[selectedRange].equals("-")) tr = TimeRange.valueOf(alRangeString[selectedRange]);
			
			chartController = new ChartControllerBuilder(this, R.id.chartView)
			.setPlot(Plot.valueOf(alTypeString[selectedType]))
			.setTimeRange(tr)
			.setChartControllerListener(this)
			.setDomain("feed.example")
			.setPort(8081)
			.create();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// The index is set before any symbols exist; it is only used once alContractString is
		// filled.
		getSelectedContract();
	}

	/**
	 * Maps the key to a position in the symbol list returned by the controller, so it relies on
	 * that list's order; an unmatched key leaves selectedContract at 0.
	 */
	private void getSelectedContract() {
		if(key.equals("EUR")){
			selectedContract = 3;
		}else if(key.equals("GBP")){
			selectedContract = 4;
		}else if(key.equals("JPY")){
			selectedContract = 6;
		}else if(key.equals("CHF")){
			selectedContract = 5;
		}else if(key.equals("AUD")){
			selectedContract = 7;
		}else if(key.equals("NZD")){
			selectedContract = 8;
		}else if(key.equals("CAD")){
			selectedContract = 9;
		}else if(key.equals("LLG")){
			selectedContract = 0;
		}else if(key.equals("LLS")){
			selectedContract = 1;
		}else if(key.equals("HKG")){
			selectedContract = 2;
		}
	}

	/**
	 * Called by the controller after changeSeries succeeds; the second series goes back to index 0
	 * ("-") and indicators are set by plot type.
	 */
	public void onChangeSeriesComplete() {
		selectedSecondContract = 0;

		Button btnSecondContract = (Button) findViewById(R.id.btnSecondContract);
		btnSecondContract.setText(alSecondContractString[selectedSecondContract]);

		// Line plots get no indicators; any other plot gets the SMA5, SMA10 and SMA20 set.
		if (alTypeString[selectedType].equals("Line"))
		{
			chartController.removeAllIndicator();
		}
		else
		{
			chartController.addIndicator(Indicator.SMA5);
			chartController.addIndicator(Indicator.SMA10);
			chartController.addIndicator(Indicator.SMA20);
		}

		showChart();
	}

	public void onChangeSeriesFail() {
		hideChart();
	}

	/**
	 * Drops the last symbol, so at least one symbol is needed or the array size is negative. For 5
	 * symbols, alContractString gets 4 and alSecondContractString gets 5 with "-" first.
	 */
	public void onGetAvailableSymbolsComplete(String[] symbols) {
		alContractString = new String[symbols.length-1];
		int currentLeng =  symbols.length-1;
		for (int i = 0; i < currentLeng; i++)
		{
			alContractString[i] = symbols[i];
		}

		alSecondContractString = new String[alContractString.length + 1];
		alSecondContractString[0] = "-";
		for (int i = 0; i < alContractString.length; i++)
		{
			alSecondContractString[i+1] = alContractString[i];
		}
		
		Button btnContract = (Button) findViewById(R.id.btnContract2);
		// selectedContract must be below the copied length; key "CAD" gives 9, which needs at
		// least 11 symbols.
		btnContract.setText(changeLangInternation(alContractString[selectedContract]));
		
		Button btnSecondContract = (Button) findViewById(R.id.btnSecondContract);
		btnSecondContract.setText(alSecondContractString[selectedSecondContract]);

		// alContractString is now set, so this call loads the series instead of fetching symbols
		// again.
		updateChart();
	}

	public void onSetSecondSeriesComplete() {
	}

	/**
	 * Clears the draw toggle once the library reports the line is finished.
	 */
	public void onStartDrawLineComplete() {
		ToggleButton btnDraw = (ToggleButton) findViewById(R.id.btnDraw);
		btnDraw.setChecked(false);
	}

	public void autoScaleBtn(View v)
	{
		ToggleButton autoScaleBtn = (ToggleButton) v;
		if (autoScaleBtn.isChecked())
		{
			chartController.setAutoScale(true);
		}
		else
		{
			chartController.setAutoScale(false);
		}
	}

	public void btnDraw(View v)
	{
		ToggleButton btnDraw = (ToggleButton) v;
		if (btnDraw.isChecked())
		{
			// Starts a blue straight-line drawing; onStartDrawLineComplete unchecks this toggle
			// afterwards.
			chartController.startDrawLine(LineDrawing.createLineDrawing(LineDrawingType.Line, Color.BLUE));
		}
		else
		{
			chartController.stopDrawLine();
		}
	}

	public void btnDelete(View v)
	{
		chartController.removeSelectedDrawing();
	}

	/**
	 * Puts drawings, indicators, the indicator button and the draw toggle back to their start
	 * state.
	 */
	public void btnReset(View v)
	{
		View indicatorBtn = findViewById(R.id.indicatorBtn);
		ToggleButton btnDraw = (ToggleButton) findViewById(R.id.btnDraw);
		indicatorBtn.setSelected(false);
		btnDraw.setChecked(false);
		chartController.removeAllDrawing();
		chartController.removeAllIndicator();
		for (int i = 0; i < indicatorSelected.length; i++)
		{
			indicatorSelected[i] = false;
		}
	}

	public void crosshairBtn(View v)
	{
		ToggleButton crosshairBtn = (ToggleButton) v;
		if (crosshairBtn.isChecked())
		{
			chartController.setCrosshairOn(true);
		}
		else
		{
			chartController.setCrosshairOn(false);
		}
	}

	public void newsBtn(View v)
	{
		ToggleButton newsBtn = (ToggleButton) v;
		if (newsBtn.isChecked())
		{
			chartController.setNewsOn(true);
		}
		else
		{
			chartController.setNewsOn(false);
		}
	}

	/**
	 * The button's selected state records which set is active. Selecting adds the extended set
	 * without removing the current one; deselecting removes all and restores SMA5, SMA10 and
	 * SMA20.
	 */
	public void indicatorBtn(View indicatorBtn)
	{
		if (indicatorBtn.isSelected() == false)
		{
			indicatorBtn.setSelected(true);

			chartController.addIndicator(Indicator.SMA10);
			chartController.addIndicator(Indicator.SMA20);
			chartController.addIndicator(Indicator.Bollinger);
			chartController.addIndicator(Indicator.RSI);
			chartController.addIndicator(Indicator.MACD);
		}
		else
		{
			indicatorBtn.setSelected(false);

			chartController.removeAllIndicator();

			chartController.addIndicator(Indicator.SMA5);
			chartController.addIndicator(Indicator.SMA10);
			chartController.addIndicator(Indicator.SMA20);
		}
	}

	/**
	 * Each menu handler toggles the popup with doMenuClick, then rebuilds its items with addMenu,
	 * even when the click closes it.
	 */
	public void onMenuTypeClick(View v)
	{
		doMenuClick(v);
		addMenu("type", alTypeString, selectedType);
	}

	public void onMenuPeriodClick(View v)
	{
		doMenuClick(v);
		addMenu("period", alScaleString, selectedScale);

	}

	public void onMenuRangeClick(View v)
	{
		doMenuClick(v);
		addMenu("range", alRangeString, selectedRange);
	}

	public void onbackClick(View v){
		this.finish();
	}
	
	public void onMenuContractClick(View v)
	{
		doMenuClick(v);
		// Before symbols arrive alContractString is null, so addMenu returns and the popup keeps
		// its previous items.
		addMenu("contract", alContractString, selectedContract);
	}

	public void onMenuSecondContractClick(View v)
	{
		doMenuClick(v);
		addMenu("secondContract", alSecondContractString, selectedSecondContract);
	}

	public void btnSaveImage(View v)
	{
		// Stores the chart bitmap in the device image gallery with an empty title and description.
		MediaStore.Images.Media.insertImage(getContentResolver(), chartController.getChartScreen() , "", "");
	}

	/**
	 * Handles a popup item; the tag string names the menu it came from and the index is the chosen
	 * position.
	 */
	public void onMenuButtonClick(View v)
	{
		ButtonTag tag = (ButtonTag) v.getTag();

		if (tag.tag.equals("type"))
		{
			selectedType = tag.index;

			// Indicators are set before changePlot, using the same rule as onChangeSeriesComplete.
			if (alTypeString[selectedType].equals("Line"))
			{
				chartController.removeAllIndicator();
			}
			else
			{
				chartController.addIndicator(Indicator.SMA5);
				chartController.addIndicator(Indicator.SMA10);
				chartController.addIndicator(Indicator.SMA20);
			}

			chartController.changePlot(Plot.valueOf(alTypeString[selectedType]));

			Button btnType = (Button) findViewById(R.id.btnType2);
			btnType.setText(changeLangInternation(alTypeString[tag.index]));
		}
		else if (tag.tag.equals("period"))
		{
			// Period and contract changes clear indicators and reload the series;
			// onChangeSeriesComplete adds them again.
			chartController.removeAllIndicator();
			selectedScale = tag.index;
			updateChart();

			Button btnPeriod = (Button) findViewById(R.id.btnPeriod2);
			btnPeriod.setText(changeLangInternation(alScaleString[tag.index]));
		}
		else if (tag.tag.equals("contract"))
		{
			chartController.removeAllIndicator();
			selectedContract = tag.index;
			updateChart();

			Button btnContract = (Button) findViewById(R.id.btnContract2);
			btnContract.setText(changeLangInternation(alContractString[tag.index]));
		}
		else if (tag.tag.equals("secondContract"))
		{
			selectedSecondContract = tag.index;
			String contract = null;
			// Selecting "-" passes null, and any other entry passes the symbol name.
			if (!alSecondContractString[tag.index].equals("-")) contract = alSecondContractString[tag.index];
			chartController.setSecondSeries(contract);

			Button btnSecondContract = (Button) findViewById(R.id.btnSecondContract);
			btnSecondContract.setText(changeLangInternation(alSecondContractString[tag.index]));
		}

		else if (tag.tag.equals("range"))
		{
			chartController.removeAllIndicator();

			selectedRange = tag.index;

			TimeRange tr = null;
			// selectedRange and tag.index are equal here, so either index gives the same name.
			if (!alRangeString[selectedRange].equals("-")) tr = TimeRange.valueOf(alRangeString[tag.index]);
			chartController.changeTimeRange(tr);

			Button btnRange = (Button) findViewById(R.id.btnRange2);
			btnRange.setText(alRangeString[tag.index]);
		}

		// Every choice closes the popup and clears the highlight on all five menu buttons.
		findViewById(R.id.menuRootView).setVisibility(View.GONE);
		deselectAllBtn();
	}

	/**
	 * Returns without touching the popup when items is null or empty or the index is outside
	 * 0..length-1.
	 */
	private void addMenu(String tag, String[] items, int selectedIndex)
	{
		if (items == null) return;
		if (items.length == 0) return;
		if (selectedIndex < 0 || selectedIndex > (items.length-1)) return;

		LinearLayout menuView = (LinearLayout) findViewById(R.id.menuView);
		// Old items are removed so switching menus doesn't stack buttons.
		menuView.removeAllViews();


		int i = 0;
		for (String item : items)
		{
			Button btn = (Button) getLayoutInflater().inflate(R.layout.chart_btn, menuView, false);
			btn.setText(changeLangInternation(item));
			
			// Highlights the current choice, e.g. selectedScale 4 highlights the fifth item.
			if (selectedIndex == i)
			{
				btn.setSelected(true);
			}

			// The tag carries the menu name and position back to onMenuButtonClick.
			btn.setTag(new ButtonTag(tag, i));
			menuView.addView(btn);

			i++;
		}
	}

	private void deselectAllBtn()
	{
		findViewById(R.id.btnPeriod2).setSelected(false);
		findViewById(R.id.btnType2).setSelected(false);
		findViewById(R.id.btnContract2).setSelected(false);
		findViewById(R.id.btnRange2).setSelected(false);
		findViewById(R.id.btnSecondContract).setSelected(false);
	}

	/**
	 * Clicking the button of the open menu closes it; clicking another moves the highlight to it
	 * and shows the popup.
	 */
	private void doMenuClick(View v)
	{
		if (v.isSelected())
		{
			v.setSelected(false);
			findViewById(R.id.menuRootView).setVisibility(View.GONE);
		}
		else
		{
			deselectAllBtn();

			v.setSelected(true);
			findViewById(R.id.menuRootView).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Returns the localized label for known symbol, plot and scale names, and any other string
	 * unchanged.
	 */
	public String changeLangInternation(String item)
	{
		if(item.equals("LLGUSD")){
			item = resources.getString(R.string.LLGProduct);
		}else if(item.equals("LLSUSD")){
			item = resources.getString(R.string.LLSProduct);
		}else if(item.equals("HKGHKD")){
			item = resources.getString(R.string.HKGProduct);
		}else if(item.equals("EURUSD")){
			item = resources.getString(R.string.EUR);
		}else if(item.equals("GBPUSD")){
			item = resources.getString(R.string.GBP);
		}else if(item.equals("USDCHF")){
			item = resources.getString(R.string.CHF);
		}else if(item.equals("USDJPY")){
			item = resources.getString(R.string.JPY);
		}else if(item.equals("AUDUSD")){
			item = resources.getString(R.string.AUD);
		}else if(item.equals("NZDUSD")){
			item = resources.getString(R.string.NZD);
		}else if(item.equals("USDCAD")){
			item = resources.getString(R.string.CAD);
		}else if(item.equals("RKGRMB")){
			item = resources.getString(R.string.LLGRMBProduct);
		}else if(item.equals("Line")){
			item = resources.getString(R.string.line);
		}else if(item.equals("OHLC")){
			item = resources.getString(R.string.OHLC);
		}else if(item.equals("Candle")){
			item = resources.getString(R.string.Candle);
		}else if(item.equals("Minute")){
			item = resources.getString(R.string.minute);
		}else if(item.equals("FiveMinute")){
			item = resources.getString(R.string.fiveminute);
		}else if(item.equals("FifteenMinute")){
			item = resources.getString(R.string.fifteenminute);
		}else if(item.equals("ThirtyMinute")){
			item = resources.getString(R.string.thirtyminute);
		}else if(item.equals("Hourly")){
			item = resources.getString(R.string.hour);
		}else if(item.equals("FourHour")){
			item = resources.getString(R.string.fourHour);
		}else if(item.equals("Daily")){
			item = resources.getString(R.string.day);
		}else if(item.equals("Weekly")){
			item = resources.getString(R.string.oneweek);
		}else if(item.equals("Monthly")){
			item = resources.getString(R.string.onemonth);
		}
		return item;
	}

	/**
	 * Menu Button Tag
	 */
	private class ButtonTag
	{
		/**
		 * Pairs a menu name with an item position for onMenuButtonClick.
		 */
		private ButtonTag(String tag, int index)
		{
			this.tag = tag;
			this.index = index;
		}
		String tag;
		int index;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// On the first resume no data is loaded, so the symbol fetch starts; later resumes only
		// hide the loading dialog.
		if (!chartController.isDataLoaded())
		{
			updateChart();
		}
		else
		{
			showChart();
		}
	}

	private void hideChart()
	{
		try
		{
			findViewById(R.id.txNoChart).setVisibility(View.VISIBLE);
			hideLoading();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Two phases: fetch symbols while the list is null, then load the selected symbol at the
	 * selected scale.
	 */
	private void updateChart()
	{
		if (alContractString == null)
		{
			chartController.getAvailableSymbols();
		}
		else
		{
			chartController.changeSeries(alContractString[selectedContract], TimeScale.valueOf(alScaleString[selectedScale]));
		}

		// The dialog is dismissed by showChart or hideChart when a controller callback arrives.
		showLoading();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses any open dialog before the controller is released.
		hideLoading();
		if (chartController != null) chartController.release();
	}

	private ProgressDialog dialog;

	private void showLoading()
	{
		// Created once and reused; later calls reshow the same dialog.
		if (dialog == null)
			dialog = ProgressDialog.show(this, "", this.getString(R.string.please_wait), true);
		else 
		{
			synchronized (dialog) 
			{
				// If reshowing fails, a new dialog replaces the stored one.
				try {
					dialog.show();
				}
				catch (Exception ex) {
					dialog = ProgressDialog.show(this, "", this.getString(R.string.please_wait), true);
				}
			}
		}

	}

	private void showChart()
	{
		try
		{
			findViewById(R.id.txNoChart).setVisibility(View.INVISIBLE);
			hideLoading();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void hideLoading()
	{
		if (dialog != null) 
		{
			// Locks the same dialog object that showLoading locks.
			synchronized (dialog) {
				dialog.dismiss();
			}
		}
	}

}
