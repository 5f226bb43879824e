/*
 * A Serializable pair of a float coordinate and an int distance with plain accessors. Setters
 * store any value, and both default to 0.
 */
package net.lannevio.marketwatch.app.view;

import java.io.Serializable;

/**
 * K线图坐标象限点
 */
public class BarLinePoint implements Serializable {

	private float barLinePoint;//K线线的开始或结束终点坐标

	private int distance;//距离顶部图表顶部的距离;
	
	public float getBarLinePoint() {
		return barLinePoint;
	}

	public void setBarLinePoint(float barLinePoint) {
		this.barLinePoint = barLinePoint;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}
	
}
