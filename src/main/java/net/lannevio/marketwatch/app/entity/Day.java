/*
 * Mutable, non-serializable date parts held in public fields; the no-arg constructor leaves the
 * ints at 0 and year null, and year is kept as text.
 */
package net.lannevio.marketwatch.app.entity;

public class Day {
    public int dayNum;
    public int week;
    public String year;
    public int monthNum;

    public Day() {

    }

    public String getYear() {
        return year;
    }

    public Day(int dayNum, int week, String year, int monthNum) {
        this.dayNum = dayNum;
        this.week = week;
        this.year = year;
        this.monthNum = monthNum;
    }
}
