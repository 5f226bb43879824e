/*
 * A trading session whose hours are stored as HHMM integers with an optional break, holding one
 * granularity for each bucketing level. The constructor normalises the times, builds the levels
 * under the Granularity key constants, and links each back to this session with the session's
 * adjusted-date setting. Levels read getStartHour and getStartMinute when rounding. setChanged
 * notifies observers at once, passing the columns object.
 */
package com.lannevio.chart.library;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

public final class TradingSession extends Observable
{
	private String name;

	public int timeOffset;
	public boolean enabled;
	private boolean useAdjustedDates;
	
	public SeriesColumns columns;
	public int index;

	public HashMap bySlot=new HashMap();
	
	private HashMap granularities=new HashMap();
	private ArrayList granularityList=new ArrayList();

	protected boolean extended=false;
	
	protected int minSlot=-1;
	protected int maxSlot=-1;
	/**
	 * HHMM values; a time past midnight is stored with 2400 added, so 2200 to 0600 becomes 2200 to
	 * 3000, and -1 marks no break.
	 */
	protected int startTime=-1;
	protected int endTime=-1;
	protected int breakStart=-1;
	protected int breakEnd=-1;

	public final void addObserver(Observer observer)
	{	super.addObserver(observer);
	}

	public final int getStartHour() {
        // Splits HHMM: 930 gives hour 9 and minute 30.
        return startTime/100;
    }

	public final int getStartMinute() {
        return startTime%100;
    }
	
	public final void clearChanged() {
        super.clearChanged();
    }

	public final void setChanged()
	{	super.setChanged();
		// Notifies right after marking the change, passing columns; Observable clears the changed
		// flag after notifying.
		notifyObservers(columns);
	}
	
	public final Granularity getGranularity(int key) {
        return (Granularity)granularities.get(key);
    }
	
	public TradingSession(String name,int minSlot,int maxSlot,int startSlot,int endSlot,int breakStartSlot,int breakEndSlot,boolean useAdjusted,int timeOffset)
	{	this.name=name;
		this.timeOffset=timeOffset;
		this.useAdjustedDates=useAdjusted;
		Granularity granularity;
		this.minSlot=minSlot;
		this.maxSlot=maxSlot;
		// If the start parses to null the session spans the whole day, 0 to 2400, with no break.
		Date start=HourParser.parse(startSlot);
		Date br0=HourParser.parse(breakStartSlot);
		Date br1=HourParser.parse(breakEndSlot);
		if (start!=null)
		{	startTime=startSlot;
			endTime=endSlot;
			// An end not after the start means the session crosses midnight: 1800 to 0200 becomes
			// 1800 to 2600 and is marked extended.
			if (endTime<=startTime)
			{	endTime+=2400;
				this.extended=true;
			}
			if (br0==null || br1==null)
			{	breakStart=-1;
				breakEnd=-1;
			}
			else
			{	breakStart=breakStartSlot;
				breakEnd=breakEndSlot;
				// A break earlier than the start is taken to fall after midnight and is shifted by
				// 2400.
				if (breakStart<startTime)
				{	breakStart+=2400;
					this.extended=true;
				}
				if (breakEnd<breakStart) breakEnd+=2400;;
				// The break is kept only if it lies strictly inside the session: start 900, end
				// 1700 with a 1200 to 1300 break keeps it, while a break touching the start or end
				// is reset to -1.
				if (startTime<breakStart && breakStart<breakEnd && breakEnd<endTime)
				{	;
				}
				else
				{	breakStart=-1;
					breakEnd=-1;
				}
			}
		}
		else
		{	startTime=0;
			endTime=2400;
			breakStart=-1;
			breakEnd=-1;
		}
		// The TEN_MINUTES key holds a MinuteGranularity, and no level is stored under TICK.
		granularity=new MinuteGranularity();
		granularities.put(Granularity.TEN_MINUTES,granularity);
		granularityList.add(granularity);

		granularity=new FiveMinuteGranularity();
		granularities.put(Granularity.FIVE_MINUTES,granularity);
		granularityList.add(granularity);

		granularity=new FifteenMinuteGranularity();
		granularities.put(Granularity.QUARTER_HOUR,granularity);
		granularityList.add(granularity);

		granularity=new HalfHourGranularity();
		granularities.put(Granularity.HALF_HOUR,granularity);
		granularityList.add(granularity);

		granularity=new HourlyGranularity();
		granularities.put(Granularity.HOURLY,granularity);
		granularityList.add(granularity);

		granularity=new TwoHourGranularity();
		granularities.put(Granularity.TWO_HOURS,granularity);
		granularityList.add(granularity);

		granularity=new FourHourGranularity();
		granularities.put(Granularity.FOUR_HOURS,granularity);
		granularityList.add(granularity);

		granularity=new DailyGranularity();
		granularities.put(Granularity.DAILY,granularity);
		granularityList.add(granularity);

		granularity=new WeeklyGranularity();
		granularities.put(Granularity.WEEKLY,granularity);
		granularityList.add(granularity);

		granularity=new MonthlyInterval();
		granularities.put(Granularity.MONTHLY,granularity);
		granularityList.add(granularity);
		
		for (Iterator iter=granularityList.iterator();iter.hasNext();)
		{	granularity=(Granularity)iter.next();
			// The back-reference must be set before any rounding, since DailyGranularity reads the
			// session start. The adjusted flag matches the session so the duplicate keys use the
			// chosen start.
			granularity.session=this;
			granularity.setUseAdjustedDates(useAdjusted);
		}
	} //TradingSession()

}
