/*
 * Serializable summary of one transaction, holding a subset of TradeDetailEntity's fields: ID,
 * type code and name, deal mark, amount, balance, description and two time strings. Accessors only
 * store and return values, with no parsing or derivation.
 */
package net.lannevio.marketwatch.app.entity.user;

import java.io.Serializable;

/**
 * 交易实体类
 *
 */
public class TradeEntity implements Serializable {

    private int ID;
    private String contractContent;   //款项简介
    private int dealMark;            //交易标记
    private String fixtureTime;
    private String transactionAmount;   //交易金额
    private String typeName;
    private String balanceAccount;//余额账户
    /**
     * The int type code reads 0 when never set and is not linked to typeName, so both must be set
     * for them to stay consistent.
     */
    private int type; //交易类型

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setDealMark(int dealMark) {
        this.dealMark = dealMark;
    }


    public void setFixtureTime(String fixtureTime) {
        this.fixtureTime = fixtureTime;
    }


    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }


    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }


    public int getID() {
        return ID;
    }


    public int getDealMark() {
        return dealMark;
    }


    public String getFixtureTime() {
        return fixtureTime;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }


    public String getTypeName() {
        return typeName;
    }

    public String getContractContent() {
        return contractContent;
    }


    public void setContractContent(String contractContent) {
        this.contractContent = contractContent;
    }

    public String getFixtureTimeStr() {
        return fixtureTimeStr;
    }

    public void setFixtureTimeStr(String fixtureTimeStr) {
        this.fixtureTimeStr = fixtureTimeStr;
    }

    /**
     * Declared after its accessors but an ordinary instance field. It is not derived from
     * fixtureTime, so setting one leaves the other unchanged.
     */
    private String fixtureTimeStr;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBalanceAccount() {
        return balanceAccount;
    }

    public void setBalanceAccount(String balanceAccount) {
        this.balanceAccount = balanceAccount;
    }
}
