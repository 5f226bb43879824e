/*
 * A Serializable record of a bar count, a float coordinate, an int type code, an int eb flag and a
 * selectABC string, each with a plain getter and setter. Nothing checks the codes listed in the
 * field comments; any int is stored.
 */
package net.lannevio.marketwatch.app.view;

import java.io.Serializable;

/**
 * K线图坐标象限点
 */
public class BarPoint implements Serializable {
	private int numberBar;//显示一个弱视口内的Bar的根数，比如显示3根

	private float point;//一柱线对应的坐标点

	private int type;//-1：绿色，1：红色;0:K柱底部；1：K柱左底部；2：K柱上头部；3：K柱右底部
	
	private int eb;//-1：第一个数值；1：第二个数值
	
	private String selectABC;
	
	public int getNumberBar() {
		return numberBar;
	}

	public void setNumberBar(int numberBar) {
		this.numberBar = numberBar;
	}

	public float getPoint() {
		return point;
	}

	public void setPoint(float point) {
		this.point = point;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getEb() {
		return eb;
	}

	public void setEb(int eb) {
		this.eb = eb;
	}

	public String getSelectABC() {
		return selectABC;
	}

	public void setSelectABC(String selectABC) {
		this.selectABC = selectABC;
	}
	
}
