/*
 * Stores a named series of doubles and string labels, addressed by index. getValue and setValue
 * swallow any exception from the array access, so out-of-range indexes fall back to the documented
 * defaults.
 */
package com.lannevio.chart.library;

public final class DatasetSeries

	{
	private SeriesState state = new SeriesState();
	private IndicatorBase cursor = new IndicatorBase();
	private double[]  values;
	private String[] labels;

	String name;
	public int size;

	public DatasetSeries(int size, String newName)

	{
	// Both arrays get size+1 slots, so indexes 1 through size are usable; with size 5, index 5 is
	// stored and index 6 falls outside.
	this.values = new double[size+1];
	this.labels = new String[size+1];
	this.name = newName;
	this.size = size;
	this.state = new SeriesState();
		}

	// returns -1.0 for an index outside the series
	public final double getValue(int index)

	{
	double result = -1.0;
	try

		{
	result = this.values[index];
		}
	catch(Exception e)

		{
		}
	return result;
		}

	// an index outside the series is ignored
	public final void setValue(int index, double data)

	{
	try

		{
	this.values[index] = data;
		}
	catch(Exception e)

		{
		}
		}
	}
