/*
 * Column layout for a series: open, high, low and close at fixed indexes 0 to 3, plus settable
 * count and value indexes and links to a session and a granularity.
 */
package com.lannevio.chart.library;

public final class SeriesColumns
{
	public TradingSession session;
	public Granularity granularity;

	public int countIndex;
	public int valueIndex;
	
	public final int openIndex=0;
	public final int highIndex=openIndex+1;
	public final int lowIndex=highIndex+1;
	public final int closeIndex=lowIndex+1;
}
