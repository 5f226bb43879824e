/*
 * Sets result to a variable moving average of the dataset's first series, named Indicator; the
 * no-argument constructor uses range 0 and marks the indicator as an overlay.
 */
package com.lannevio.chart.library;

public final class VariableMovingAverageIndicator extends BaseIndicator{

	public VariableMovingAverageIndicator(){
		this(0);
		overlay = true;
	}

	public VariableMovingAverageIndicator(int range){
		super(range);
	}

	@Override
	public final void calculate(){
		super.calculate();
		DatasetSeries close = dataset.getSeries(dataset.getFirstName());

		IndicatorLibrary technicalIndicator = new IndicatorLibrary();
		result = MovingAverages.variableMovingAverage(cursor, close, "Indicator");
	}
}
