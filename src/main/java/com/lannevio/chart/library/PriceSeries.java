/*
 * Abstract price history kept as parallel raw ArrayLists of opens, highs, lows, closes, volumes
 * and dates, one entry per bar, with alignDate left to subclasses. getLatestPrice casts entries of
 * closes to Double.
 */
package com.lannevio.chart.library;

import java.util.ArrayList;
import java.util.Date;

public abstract class PriceSeries extends ChartConfig
{
	public ArrayList opens = new ArrayList();
	public ArrayList highs = new ArrayList();
	public ArrayList lows = new ArrayList();
	public ArrayList volumes = new ArrayList();
	public ArrayList closes = new ArrayList();
	public ArrayList dates = new ArrayList();
	public Date lastDate;
	public String name;
	public int index = 0;
	public int length;
	
	public abstract Date alignDate(Date date);
}
