/*
 * Stores named series as lists of Double (nulls allowed) and measures them over a SampleRange
 * window: evaluate gives the highest value, getWeight the lowest, and apply converts each value to
 * a scale index. Set scale before calling apply; getScaledData returns what the last apply stored.
 */
package com.lannevio.chart.library;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SeriesStore implements Evaluator
{
	public ChartScale scale;
	public ChartConfig config;
	public String title;
	public String subtitle;

	private ArrayList names=new ArrayList();
	
	protected Map seriesData=new HashMap(); //contains lists of Double
	
	private List listeners=new ArrayList();

	private Map scaledData=new HashMap(); //contains arrays of index values into the ChartScale
	
	public Map counts=new HashMap(); //contains count of null values in the data 

	public Map offsets=new HashMap();
	
	private List maxSeriesNames=new ArrayList();
	private List minSeriesNames=new ArrayList();
	private List allSeriesNames=new ArrayList();
    private Map extraData=new HashMap();
	
	/**
	 * Highest non-null value in the window. It starts at 0, so all-negative data gives 0, and any
	 * exception (such as a window past a list's end) also gives 0.
	 */
	public final double evaluate(SampleRange range)
	{	double maximum=0d;
		try
		{	for (Iterator iterator=maxSeriesNames.iterator();iterator.hasNext();)
			{	String name=(String)iterator.next();
				List data=(List)seriesData.get(name);
				for (int i=0;i<range.count;i++)
				{	Double o=(Double)data.get(range.start+i);
					if (o!=null)
					{	double value=o.doubleValue();
						if (value>maximum) maximum=value;
					}
				}
			}
		}
		catch (Exception e)
		{	maximum=0d;
		}
		return maximum;
	}
    	
	/**
	 * addSeries appends one listener per call, so this is empty only until the first series is
	 * added.
	 */
	public final List getEntries() {
        return listeners;
    }
	
	public final void addSeries(String name,ArrayList data,SeriesListener listener)
	{	names.add(name);
		seriesData.put(name,data);
		listener.addSymbol(this,name);
		listeners.add(listener);
		maxSeriesNames.add(name);
		minSeriesNames.add(name);
		allSeriesNames.add(name);
	}
	
	public final int[] getScaledData(String name) {
        return (int[])scaledData.get(name);
    }
	
	/**
	 * Indices past the end clamp to the last element: start 48, count 3 on 50 values reads 48, 49,
	 * 49. The result is Double.MAX_VALUE when no non-null value is found.
	 */
	public final double getWeight(SampleRange range)
	{	double weight=Double.MAX_VALUE;
		for (Iterator iterator=minSeriesNames.iterator();iterator.hasNext();)
		{	String name=(String)iterator.next();
			List data=(List)seriesData.get(name);
			for (int i=0;i<range.count;i++)
			{	int dataIndex=range.start+i;
				if (dataIndex>=data.size()) dataIndex=data.size()-1;
				Double o=(Double)data.get(dataIndex);
				if (o!=null)
				{	double value=o.doubleValue();
					if (value<weight) weight=value;
				}
			}
		}
		return weight;
	} //getWeight()
	
	/**
	 * A null value gives index 0 and is counted; slots past the list's end stay 0 and are not
	 * counted.
	 */
	public final void apply(SampleRange range)
	{	for (Iterator iterator=names.iterator();iterator.hasNext();)
		{	String name=(String)iterator.next();
			int[] indices=new int[range.count];
			List data=(List)seriesData.get(name);
			int dataIndex=0;
			int count=0;
			for (int i=0;i<range.count;i++)
			{	dataIndex=range.start+i;
				if (dataIndex<data.size())
				{	Double o=(Double)data.get(dataIndex);
					if (o!=null)
					{	indices[i]= scale.mapper.toIndex(o.doubleValue());
					}
					else
					{	count++;
						indices[i]=0;
					}
				}
			}
			counts.put(name,count);
			// This equals count minus 1 (start 10, count 5 gives 4); when count is 0 it is -start.
			offsets.put(name,dataIndex-range.start);
			scaledData.put(name,indices);
		} //for each series name
	} //apply()

}
