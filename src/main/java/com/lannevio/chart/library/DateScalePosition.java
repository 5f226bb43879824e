/*
 * Bit flags choosing which date scale bands show; BOTH sets both bits.
 */
package com.lannevio.chart.library;

public enum DateScalePosition {
	DATESCALEPOSITIONNONE(0), 
	DATESCALEPOSITIONBOTTOM(1), 
	DATESCALEPOSITIONTOP(2), 	
	DATESCALEPOSITIONBOTH(3);
	
	public int flag;
	
	DateScalePosition(int i) {
		flag = i;
	}
}
