package com.lannevio.chart.library;

import java.util.List;

/**
 * Used to evaluate and choose a range for a data set
 *
 */
public interface Evaluator {
	/**
	 * Returns the weight of the specified range.
	 *
	 * @param range range to weigh
	 * @return range weight
	 */
	public double getWeight(SampleRange range);

	/**
	 * Returns a list of entries.
	 *
	 * @return list of entries
	 */
	public List getEntries();

	/**
	 * Applies the specified range
	 *
	 * @param range SampleRange to apply
	 */
	public void apply(SampleRange range);

	/**
	 * Evaluates the specified range
	 *
	 * @param range SampleRange to evaluate
	 * @return statistical score pertaining to the evaluation
	 */
	public double evaluate(SampleRange range);
}
