/*
 * Abstract base for bucketing levels, each keeping a bounded, de-duplicated list of records and
 * able to notify observers. addRecord keys each record by its start time in milliseconds, adjusted
 * or raw according to the flag the owning session sets. It rejects repeated start times, fills in
 * label and tooltip through the subclass formatters, and drops the oldest record once the list
 * passes its cap. Subclasses supply the formatting and rounding.
 */
package com.lannevio.chart.library;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Granularity extends Observable
{
	/**
	 * Integer keys that TradingSession uses to store and look up each level; their order does not
	 * follow bucket size.
	 */
	public static int TICK=0;
	public static int TEN_MINUTES=1;
	public static int HOURLY=2;
	public static int DAILY=3;
	public static int WEEKLY=4;
	public static int MONTHLY=5;
    public static int FIVE_MINUTES=6;
    public static int QUARTER_HOUR=7;
    public static int HALF_HOUR=8;
    public static int TWO_HOURS=9;
    public static int FOUR_HOURS=10;

	public TradingSession session;
	
	/**
	 * Cap on the records list; with 7200, adding record 7201 evicts the first one.
	 */
	private int maxRecords=7200;

	public LinkedList records=new LinkedList();

	/**
	 * Maps start-time millis to records so duplicates can be rejected; each key leaves the map
	 * when its record is trimmed from the list.
	 */
	private ConcurrentHashMap recordKeys=new ConcurrentHashMap();

	protected boolean useAdjustedDates=true;

	public boolean notified=false;

	public final boolean addRecord(TimedRecord record)
	{	if (useAdjustedDates)
		{	if (recordKeys.containsKey(record.getAdjustedStart().getTime()))
			{	return false;
			}
			else
			{	recordKeys.put(record.getAdjustedStart().getTime(),record);
			}
		}
		else
		{	if (recordKeys.containsKey(record.getStart().getTime()))
			{	return false;
			}
			else
			{	recordKeys.put(record.getStart().getTime(),record);
			}
		}

		// Label and tooltip always come from the raw start, even when the duplicate key uses the
		// adjusted start.
		record.label=formatLabel(record.getStart());
		record.tooltip=formatKey(record.getStart());
		
        records.addLast(record);
		if (records.size()>maxRecords)
		{	TimedRecord removed=(TimedRecord)records.removeFirst();
			// The evicted key is computed with the same adjusted-or-raw choice used when it was
			// stored, so the map and the list stay in step.
			Long key=new Long(useAdjustedDates?removed.getAdjustedStart().getTime():removed.getStart().getTime());
			recordKeys.remove(key);
		}
		return true;
	}

	public final void setUseAdjustedDates(boolean useAdjusted)
	{	this.useAdjustedDates=useAdjusted;
	}

	public void addObserver(Observer observer) {
        super.addObserver(observer);
    }

	public void setChanged() {
        super.setChanged();
    }

	public abstract String formatLabel(Date a0);
    public abstract String formatKey(Date a0);
    public abstract void roundToNextBucket(Calendar a0);

}
