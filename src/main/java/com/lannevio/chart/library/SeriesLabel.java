/*
 * Pairs a position with optional label and caption text, both null until set.
 */
package com.lannevio.chart.library;

public final class SeriesLabel
{
	public long position;

    public String label=null;
	public String caption=null;
}
