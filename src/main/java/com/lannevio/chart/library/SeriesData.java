/*
 * Holds one series' screen data for drawing. addSymbol collects up to four names and the store
 * they belong to. loadSeriesData then pulls the visible range, x positions, scaled
 * open/high/low/close arrays and the plot extent from that store, and draw passes them to
 * renderer. All four names must be added first, in open, high, low, close order.
 */
package com.lannevio.chart.library;

import android.graphics.Canvas;

public final class SeriesData implements SeriesListener
{
	/**
	 * Fixed at four, so a fifth addSymbol call overflows names.
	 */
	private final int argCount = 4;
	private int argIndex = 0;
	private String[] names = new String[argCount];
	
	private SeriesStore store;
	
	public Renderer renderer;
	public int firstIndex;
	public int lastIndex;
	public int[] indexes = new int[0];
	public int[] openValues = new int[0];
	public int[] highValues = new int[0];
	public int[] lowValues = new int[0];
	public int[] closeValues = new int[0];
	public int viewLeft;
	public int viewTop;
	public int viewRight;
	public int viewBottom;	
	public int barWidth;
	
	@Override
	public final void loadSeriesData()
	{
		// firstIndex comes from store.counts and lastIndex from store.offsets, both keyed by the
		// open name.
		this.firstIndex = (Integer) store.counts.get(names[0]);
		this.lastIndex = (Integer) store.offsets.get(names[0]);
		this.indexes = store.scale.xAxis.positions;
		
		this.openValues = store.getScaledData(names[0]);
		this.highValues = store.getScaledData(names[1]);
		this.lowValues = store.getScaledData(names[2]);
		this.closeValues = store.getScaledData(names[3]);
		
		this.viewLeft = store.scale.plotArea.extent.left;
		this.viewTop = store.scale.plotArea.extent.top;
		this.viewRight = store.scale.plotArea.extent.right;
		this.viewBottom = store.scale.plotArea.extent.bottom;
		
		// Bar half-width is 40% of the x spacing, truncated; e.g. spacing 12 gives 4.8, which
		// becomes 4, so a body is 8 pixels wide.
		this.barWidth = (int)(store.scale.xAxis.spacing * 0.4);
	}
	
	@Override
	public final void addSymbol(final SeriesStore series, final String symbol)
	{ 
		this.store = series;
		this.names[argIndex++] = symbol;
	}
	
	@Override
	public final void draw(Object dc)
	{
		// Nothing is drawn without a renderer, and dc must be a Canvas.
		if (renderer != null)
			renderer.draw((Canvas)dc, barWidth,
					firstIndex, lastIndex, indexes,
					openValues, highValues, lowValues, closeValues, store.scale.plotArea.extent);
	}
}
