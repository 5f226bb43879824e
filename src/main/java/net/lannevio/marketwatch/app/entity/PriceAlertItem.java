/*
 * Serializable holder for one alert's settings, built through one of four constructors that each
 * fill a different subset of fields, then adjusted with setters. Every field except prodName is
 * public, so it can also be written directly, bypassing the setters.
 */
package net.lannevio.marketwatch.app.entity;

import java.io.Serializable;

/**
 * @PackageName:net.lannevio.marketwatch.app.entity
 */

public class PriceAlertItem implements Serializable {
    /**
     * ID is set only by the seven-argument constructor that starts with it and by setID; every
     * other constructor leaves it at 0.
     */
    public int ID;
    public boolean enable;
    public String prLevel;
    public String prodKey;
    /**
     * This is the only private field, and no constructor sets it, so it stays null until
     * setProdName runs.
     */
    private String prodName;
    public String timeLimit;
    public int type;
    public double value;
    public int Volatility;

    public PriceAlertItem(){

    }

    /**
     * This constructor leaves Volatility at 0 and prodName null.
     */
    public PriceAlertItem(int ID,boolean enable,String prLevel,String prodKey,String timeLimit,int type,double value) {
        this.ID = ID;
        this.enable=enable;
        this.prLevel =prLevel;
        this.prodKey=prodKey;
        this.timeLimit=timeLimit;
        this.type =type;
        this.value=value;
    }

    /**
     * This constructor leaves ID and Volatility at 0. For example, new PriceAlertItem(true, "a",
     * "k", "t", 1, 2.0) gives ID 0, type 1 and value 2.0.
     */
    public PriceAlertItem(boolean enable, String prLevel, String prodKey, String timeLimit,int type,double value) {
        this.enable=enable;
        this.prLevel =prLevel;
        this.prodKey=prodKey;
        this.timeLimit=timeLimit;
        this.type =type;
        this.value=value;
    }

    /**
     * This is the only constructor that sets Volatility, and ID stays 0 here. An int passed for
     * value widens silently to double.
     */
    public PriceAlertItem(boolean enable, String prLevel, String prodKey, String timeLimit, int type, double value, int volatility) {
        this.enable=enable;
        this.prLevel =prLevel;
        this.prodKey=prodKey;
        this.timeLimit=timeLimit;
        this.type =type;
        this.value=value;
        this.Volatility =volatility;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getPrLevel() {
        return prLevel;
    }

    public void setPrLevel(String prLevel) {
        this.prLevel = prLevel;
    }

    public String getProdKey() {
        return prodKey;
    }

    public void setProdKey(String prodKey) {
        this.prodKey = prodKey;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public int getVolatility() {
        return Volatility;
    }

    public void setVolatility(int volatility) {
        Volatility = volatility;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }
}
