package com.lannevio.chart.library;

/**
 * Cursor object used to iterate through a data series.
 * Start at first entry with a call to SeriesCursor.seek(1)
 * Step forward to the next entry with a call to SeriesCursor.advance()
 * Step backwards to the previous entry with a call to SeriesCursor.retreat()
 *
 */
public final class SeriesCursor{
	public int position;
	public int length;
	public Dataset results;
	/*
	 * Steps forward to the next entry and sets that to the new reference point
	 */
	public final void advance(){
		this.seek(position+1);
	}
	/*
	 * Step to a new specified position in the data series
	 * @param newPosition (int): position to be set to current reference
	 * a value below 1 results in no movement.
	 */
	public final void seek(int newPosition){
		// Positions are 1-based. Any target below 1 is ignored, so calling retreat at position 1
		// leaves the cursor where it is.
		if(newPosition>0) this.position = newPosition;
	}
	/*
	 * Steps backwards to the previous entry and and sets that to the new reference point
	 */
	public final void retreat(){
		this.seek(position-1);
	}
}
