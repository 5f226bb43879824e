/*
 * Serializable value holder for a rate, a result amount, a number string and a target currency,
 * all given at once to the single constructor.
 */
package net.lannevio.marketwatch.app.entity;

import java.io.Serializable;

/**
 * @PackageName: net.lannevio.marketwatch.app.entity
 */

public class CoinExchangeEntity implements Serializable {
    /**
     * These fields are public as well as having accessors, so code can change them directly
     * without going through the setters.
     */
    public double rate;
    public double moneyResult;
    public String number;
    public String tgtCurrency;


    /**
     * Declaring this constructor removes the implicit no-arg one. The two doubles sit at positions
     * one and three, so swapping rate and moneyResult still compiles. number is kept as text, not
     * as a numeric value.
     */
    public CoinExchangeEntity(double rate,String tgtCurrency,double moneyResult,String number){
        this.tgtCurrency = tgtCurrency;
        this.rate = rate;
        this.moneyResult = moneyResult;
        this.number = number;
    }

    public String getTgtCurrency() {
        return tgtCurrency;
    }

    public void setTgtCurrency(String tgtCurrency) {
        this.tgtCurrency = tgtCurrency;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getMoneyResult() {
        return moneyResult;
    }

    public void setMoneyResult(double moneyResult) {
        this.moneyResult = moneyResult;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
