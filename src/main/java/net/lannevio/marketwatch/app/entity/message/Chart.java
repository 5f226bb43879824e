/*
 * Holds one trading-performance summary for display. It pairs a list of date labels with a nested
 * volume series, and stores total and current-month profit/loss as percentage strings, each with
 * an int colour value. A success-rate string and an int trade count complete it. It implements
 * Serializable, and each accessor only reads or writes its field.
 */
package net.lannevio.marketwatch.app.entity.message;

import java.io.Serializable;
import java.util.ArrayList;

public class Chart implements Serializable {
	
	/**
	 * The list setters and getters pass the list reference itself without copying it, so a caller
	 * that edits a returned list also edits this object.
	 */
	private ArrayList<String> date;//日期
	private String monthYingKui;//当月盈亏(百分比)
	private int monthYingKuiColor;//当月盈亏颜色
	private String successPer;//成功率(百分比)
	private int tradeTimes;//总交易次数
	private ArrayList<ArrayList<String>> volume;//成交量
	private String yingKui;//总盈亏(百分比)
	private int yingKuiColor;//总盈亏颜色
	
	public ArrayList<String> getDate() {
		return date;
	}
	public void setDate(ArrayList<String> date) {
		this.date = date;
	}
	public String getMonthYingKui() {
		return monthYingKui;
	}
	public void setMonthYingKui(String monthYingKui) {
		this.monthYingKui = monthYingKui;
	}
	public String getSuccessPer() {
		return successPer;
	}
	public void setSuccessPer(String successPer) {
		this.successPer = successPer;
	}
	public ArrayList<ArrayList<String>> getVolume() {
		return volume;
	}
	public void setVolume(ArrayList<ArrayList<String>> volume) {
		this.volume = volume;
	}
	public String getYingKui() {
		return yingKui;
	}
	public void setYingKui(String yingKui) {
		this.yingKui = yingKui;
	}
	public int getYingKuiColor() {
		return yingKuiColor;
	}
	public void setYingKuiColor(int yingKuiColor) {
		this.yingKuiColor = yingKuiColor;
	}
	public int getMonthYingKuiColor() {
		return monthYingKuiColor;
	}
	public void setMonthYingKuiColor(int monthYingKuiColor) {
		this.monthYingKuiColor = monthYingKuiColor;
	}
	public int getTradeTimes() {
		return tradeTimes;
	}
	public void setTradeTimes(int tradeTimes) {
		this.tradeTimes = tradeTimes;
	}

}
