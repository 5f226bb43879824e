/*
 * A Serializable holder of six float lengths and two strings, buySell and selectABC. Values are
 * stored exactly as passed, with no checks, and unset fields stay 0 or null. There is no logic
 * beyond getters and setters.
 */
package net.lannevio.marketwatch.app.view;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances be written with Java serialization, for example into a
 * Bundle.
 */
public class BarImageBitmp implements Serializable {

	private float leftLength;
	
	private float rightLength;
	
	private float topLength;
	
	private float lineStartLength;
	
	private float lineStartTopLength;
	
	private float lineBottomTopLength;
	
	private String buySell;
	
	private String selectABC;

	public float getLeftLength() {
		return leftLength;
	}

	public void setLeftLength(float leftLength) {
		this.leftLength = leftLength;
	}

	public float getRightLength() {
		return rightLength;
	}

	public void setRightLength(float rightLength) {
		this.rightLength = rightLength;
	}

	public float getTopLength() {
		return topLength;
	}

	public void setTopLength(float topLength) {
		this.topLength = topLength;
	}

	public float getLineStartLength() {
		return lineStartLength;
	}

	public void setLineStartLength(float lineStartLength) {
		this.lineStartLength = lineStartLength;
	}

	public float getLineStartTopLength() {
		return lineStartTopLength;
	}

	public void setLineStartTopLength(float lineStartTopLength) {
		this.lineStartTopLength = lineStartTopLength;
	}

	public String getBuySell() {
		return buySell;
	}

	public void setBuySell(String buySell) {
		this.buySell = buySell;
	}

	public String getSelectABC() {
		return selectABC;
	}

	public void setSelectABC(String selectABC) {
		this.selectABC = selectABC;
	}
	
}
