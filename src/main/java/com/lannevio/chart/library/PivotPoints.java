/*
 * Fills five constant series, P, S1, S2, R1 and R2, at positions 0 to the cursor length from one
 * set of prices, then adds them to a new dataset in that order.
 */
package com.lannevio.chart.library;

public final class PivotPoints{

	public static Dataset calculate(SeriesCursor cursor, double[] OHLC){
		double R1, R2, S1, S2, P;
		Dataset TA_returnDataset = new Dataset();

		int series_length = cursor.length;
		DatasetSeries pivotSeries = new DatasetSeries(series_length, "P");
		DatasetSeries S1Series = new DatasetSeries(series_length, "S1");
		DatasetSeries S2Series = new DatasetSeries(series_length, "S2");
		DatasetSeries R1Series = new DatasetSeries(series_length, "R1");
		DatasetSeries R2Series = new DatasetSeries(series_length, "R2");
			// Only elements 1 to 3 are read. For example, 12, 8 and 10 give P 10, S1 8, S2 6, R1
			// 12 and R2 14.
			P = (OHLC[1]+OHLC[2]+OHLC[3])/3D;
			S1 = (2*P)-OHLC[1];
			S2 = P-(OHLC[1]-OHLC[2]);
			R1 = (2*P)-OHLC[2];
			R2 = OHLC[1]-OHLC[2]+P;

		for(int x = 0; x < series_length+1; x++){
			pivotSeries.setValue(x, P);
			S1Series.setValue(x,S1);
			S2Series.setValue(x,S2);
			R1Series.setValue(x,R1);
			R2Series.setValue(x,R2);
		}
		TA_returnDataset.addSeries(pivotSeries);
		TA_returnDataset.addSeries(S1Series);
		TA_returnDataset.addSeries(S2Series);
		TA_returnDataset.addSeries(R1Series);
		TA_returnDataset.addSeries(R2Series);
		return TA_returnDataset;

	}
}
