package com.lannevio.chart.library;

import java.util.Arrays;

/**
 * Database structure housing a collection of data series.
 * Objects can be added and removed as obtained.
 *
 */
public final class Dataset{
	/**
	 * Series occupy slots 1 to count, so the array length is always count+1.
	 */
	DatasetSeries[] series = new DatasetSeries[1]; //leave index 0 null.
	private int count = 0;
	private IndicatorBase helper = new IndicatorBase();
	/*
	 * Return a certain datapoint for a named series
	 * @param seriesName (String): name of series
	 * @param index (int): position of datapoint in series
	 */
	public final double getValue(String seriesName, int index){
		// A missing series or a bad index both return -1, which cannot be told apart from a stored
		// -1.
		double ret = -1D;
		try{
			ret = series[indexOf(seriesName)].getValue(index);
		}
		catch(Exception e){
			//Series name not specified properly, not in array or indicator not yet run.
		}
		return ret;
	}
	/*
	 * Get the name of the first series in the dataset
	 */
	public final String getFirstName(){
		String id = null;
		try{
			id = series[1].name;
		}
		catch(Exception e){
			//Dataset just doesn't have any series in it.
		}
		return id;
	}
	/*
	 * Adds a new series, and resizes the array.
	 * Time costly with repetition
	 */
	public final void addSeries(DatasetSeries ts){
		// Every add copies the whole array, so the cost grows with the number of series.
		this.count++;
		DatasetSeries[] temp = series;
		series = new DatasetSeries[this.count+1];
		for(int x = 0; x < temp.length; x++) series[x] = temp[x];
		this.series[this.count] = ts;
	}
	/*
	 * Copies all the contents from a named series within this database to the dataseries provided
	 */
	public final void copySeriesInto(DatasetSeries into, String theSeries){
		if(indexOf(theSeries)>=0){
			DatasetSeries targetSeries;
			try{
				targetSeries = series[indexOf(theSeries)];
			}
			catch(Exception e){
				return;
			}
			int theSeries_length = targetSeries.size;
			// Copies positions 1 through the source size, so the target must be at least that
			// long.
			for(int x = 1; x != theSeries_length+1; x++){
				into.setValue(x, targetSeries.getValue(x));
			}
		}
	}
	/*
	 * Removes a series from the database and resizes the array.
	 * Time costly with repetition
	 */
	public final void removeSeries(String seriesName){
		int newindex = 0;
		DatasetSeries[] temp_datasets = new DatasetSeries[this.count];
		for(int i = 1; i < this.count+1; i++){
			// Names match without regard to case, and every match is dropped. The new array only
			// has room for count-1 series, so the name must be present.
			if(!this.series[i].name.equalsIgnoreCase(seriesName)) temp_datasets[(++newindex)] = this.series[i];
		}
		this.series = Arrays.copyOf(temp_datasets, newindex+1);
		this.count = newindex;
	}
	/*
	 * Returns a specific named series
	 * Handle null results
	 */
	public final DatasetSeries getSeries(String seriesName){
		DatasetSeries ref = null;
		try{
			ref = this.series[indexOf(seriesName)];
		}
		catch(Exception e){
			//Either doesn't exist or indicator not yet run.
		}
		return ref;
	}
	/*
	 * Returns index position of Series in array
	 */
	public final int indexOf(String seriesName){
		boolean found = false;
		int index = 1;
		// The first case-insensitive match wins. A -1 result makes an array lookup throw, which
		// the getters catch.
		while(index < this.count+1){
			if((this.series[index].name.equalsIgnoreCase(seriesName))){
				found = true;
				break;
			}
			index++;
		}
		return found==true?index:-1;
	}
	/*
	 * Returns boolean if dataset contains a dataseries name
	 */
	public final boolean hasSeries(String seriesName){
		boolean found = false;
		for(int i = 1; i < count+1; i++){
			if((this.series[i].name.equalsIgnoreCase(seriesName))){
				found = true;
				break;
			}
		}
		return found;
	}
}
