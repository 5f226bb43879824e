/*
 * Serializable row of three strings, morepercent, range and people, each with a getter and setter
 * and each null until set.
 */
package net.lannevio.marketwatch.app.entity.find;

import java.io.Serializable;

/**
 * All three values are Strings, so parse before doing arithmetic or numeric comparison.
 */
public class TrendModel implements Serializable {
	private String morepercent;
	/**
	 * Integer.parseInt on a null or non-numeric value throws NumberFormatException, so guard
	 * before converting.
	 */
	private String range;
	private String people;

    public void setMorepercent(String morepercent) {
        this.morepercent = morepercent;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getMorepercent() {
        return morepercent;
    }

    public String getRange() {
        return range;
    }

	public String getPeople() {
		return people;
	}

	public void setPeople(String people) {
		this.people = people;
	}
}
