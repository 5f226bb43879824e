/*
 * Holds one interest-rate record as six String fields, set and read through plain accessors with
 * no parsing or checking. A new instance has every field null until its setter runs.
 */
package net.lannevio.marketwatch.app.entity.info;

import java.io.Serializable;

public class InterestRateEntity implements Serializable {

    private String ID;
    private String benchmarkRate;
    private String country;
    /**
     * Rates are text, so ordering them as strings misleads: "9.5" sorts after "10.0". Parse them
     * before comparing.
     */
    private String currentRate;
    private String nextMeetDate;
    private String pubTime;

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setBenchmarkRate(String benchmarkRate) {
        this.benchmarkRate = benchmarkRate;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurrentRate(String currentRate) {
        this.currentRate = currentRate;
    }

    public void setNextMeetDate(String nextMeetDate) {
        this.nextMeetDate = nextMeetDate;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getID() {
        return ID;
    }

    public String getBenchmarkRate() {
        return benchmarkRate;
    }

    public String getCountry() {
        return country;
    }

    public String getCurrentRate() {
        return currentRate;
    }

    public String getNextMeetDate() {
        return nextMeetDate;
    }

    public String getPubTime() {
        return pubTime;
    }
}
