/*
 * Serializable record of one transaction in full detail: identifiers, user, amount, balance,
 * times, status codes and several display strings. ID, userId and the status codes are ints that
 * read 0 when never set, while amounts and times are Strings kept as given. The class only stores
 * and returns values and parses or computes nothing. It repeats several TradeEntity field names
 * but shares no code with it.
 */
package net.lannevio.marketwatch.app.entity.user;

import java.io.Serializable;

/**
 * 交易实体类
 *
 */
public class TradeDetailEntity implements Serializable {

    private int ID;
    private String balanceAccount;   //余额账户
    private String businessNumber;   //商户单号
    private String contractContent;   //款项简介
    /**
     * dateLine and fixtureTime are plain text, so ordering them as strings works only when every
     * value uses one fixed-width format: as text, "9:05" sorts after "10:00".
     */
    private String dateLine;        //截止日期
    /**
     * dealMark, state and type are raw codes not defined here. typeName is set separately and
     * never derived from type, so the two can disagree.
     */
    private int dealMark;            //交易标记
    private String fixtureTime;      //创建时间
    private int state;              //状态
    /**
     * Summing amounts needs parsing, since no numeric type or scale is enforced.
     */
    private String transactionAmount;   //交易金额
    private int type;                //交易类型
    private int userId;              //操作用户
    /**
     * These display strings are independent of the raw fields above and are not filled from them
     * here.
     */
    private String payUserName;     //支付信息里面的用户名
    private String viewSummary;    //页面概要信息
    private String viewUserName;   //页面上用户信息
    private String payPatternName;  //支付方式名称
    private String typeName;
    /**
     * setLog replaces the whole text; nothing here appends to it.
     */
    private String log;

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setBalanceAccount(String balanceAccount) {
        this.balanceAccount = balanceAccount;
    }

    public void setBusinessNumber(String businessNumber) {
        this.businessNumber = businessNumber;
    }

    public void setContractContent(String contractContent) {
        this.contractContent = contractContent;
    }

    public void setDateLine(String dateLine) {
        this.dateLine = dateLine;
    }

    public void setDealMark(int dealMark) {
        this.dealMark = dealMark;
    }

    public void setFixtureTime(String fixtureTime) {
        this.fixtureTime = fixtureTime;
    }


    public void setState(int state) {
        this.state = state;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }


    public int getID() {
        return ID;
    }

    public String getBalanceAccount() {
        return balanceAccount;
    }

    public String getBusinessNumber() {
        return businessNumber;
    }

    public String getContractContent() {
        return contractContent;
    }


    public String getDateLine() {
        return dateLine;
    }

    public int getDealMark() {
        return dealMark;
    }

    public String getFixtureTime() {
        return fixtureTime;
    }


    public int getState() {
        return state;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public String getPayUserName() {
        return payUserName;
    }

    public void setPayUserName(String payUserName) {
        this.payUserName = payUserName;
    }

    public String getViewSummary() {
        return viewSummary;
    }

    public void setViewSummary(String viewSummary) {
        this.viewSummary = viewSummary;
    }

    public String getViewUserName() {
        return viewUserName;
    }

    public void setViewUserName(String viewUserName) {
        this.viewUserName = viewUserName;
    }

    public String getPayPatternName() {
        return payPatternName;
    }

    public void setPayPatternName(String payPatternName) {
        this.payPatternName = payPatternName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
