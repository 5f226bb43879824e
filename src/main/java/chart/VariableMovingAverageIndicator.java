package chart;

public final class VariableMovingAverageIndicator extends BaseIndicator{

	public VariableMovingAverageIndicator(int range){
		super(range);
	}

	@Override
	public final void calculate(){
		super.calculate();
		// Runs on the first series with no period or input check.
		DataSeries2 close = dataset.getSeries(dataset.getFirstName());

		IndicatorLibrary technicalIndicator = new IndicatorLibrary();
		result = IndicatorLibrary.blendedOscillator(cursor, close, "Indicator");
	}
}
