/*
 * Serializable record of one entry's fields, all text except a single boolean flag, filled through
 * setters and rendered whole by toString. Setters come first, then getters, with the actual and
 * forecast accessors last. No field is parsed, converted or checked, so whatever text a caller
 * sets is exactly what the getters and toString give back.
 */
package net.lannevio.marketwatch.app.entity;

import java.io.Serializable;

/**
 * @Description:经济日历实体类
 */

public class Economic implements Serializable{
    /**
     * Each String field stays null until its setter runs. Times and numbers stay raw text, so
     * comparing them compares characters, and "10" sorts before "9".
     */
    private String ID;
    private String announcePeriod;
    private String announceTime;
    private String country;
    private String dataType;
    private String indicatorName;
    private String level;
    /**
     * This is the only non-text field, and it defaults to false.
     */
    private boolean majorFlg;
    private String actual;
    private String previous;
    private String forecast;
    private String pubTime;
    private String title;
    private String unit;
    
    public void setID(String ID) {
        this.ID = ID;
    }

    public void setAnnouncePeriod(String announcePeriod) {
        this.announcePeriod = announcePeriod;
    }

    public void setAnnounceTime(String announceTime) {
        this.announceTime = announceTime;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setIndicatorName(String indicatorName) {
        this.indicatorName = indicatorName;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMajorFlg(boolean majorFlg) {
        this.majorFlg = majorFlg;
    }


    public void setPrevious(String previous) {
        this.previous = previous;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getID() {
        return ID;
    }

    public String getAnnouncePeriod() {
        return announcePeriod;
    }

    public String getAnnounceTime() {
        return announceTime;
    }

    public String getCountry() {
        return country;
    }

    public String getDataType() {
        return dataType;
    }

    public String getIndicatorName() {
        return indicatorName;
    }

    public String getLevel() {
        return level;
    }

    /**
     * The getter uses the get prefix rather than is, even though it returns a primitive boolean.
     */
    public boolean getMajorFlg() {
        return majorFlg;
    }

    public String getPrevious() {
        return previous;
    }

    public String getPubTime() {
        return pubTime;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    public String getActual() {
        return actual;
    }

    public void setActual(String actual){
        this.actual = actual;
    }
    public String getForecast(){
        return forecast;
    }

    public void setForecast(String forecast) {
        this.forecast = forecast;
    }

    @Override
    public String toString() {
        // Each String is wrapped in single quotes, and a null prints as 'null' inside them. A
        // country set to null therefore prints the same as one set to the text null. majorFlg is
        // printed without quotes, for example majorFlg=false.
        return "Economic{" +
                "ID='" + ID + '\'' +
                ", announcePeriod='" + announcePeriod + '\'' +
                ", announceTime='" + announceTime + '\'' +
                ", country='" + country + '\'' +
                ", dataType='" + dataType + '\'' +
                ", indicatorName='" + indicatorName + '\'' +
                ", level='" + level + '\'' +
                ", majorFlg=" + majorFlg +
                ", actual='" + actual + '\'' +
                ", previous='" + previous + '\'' +
                ", forecast='" + forecast + '\'' +
                ", pubTime='" + pubTime + '\'' +
                ", title='" + title + '\'' +
                ", unit='" + unit + '\'' +
                '}';
    }
}
