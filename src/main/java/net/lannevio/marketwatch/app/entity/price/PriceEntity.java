/*
 * Serializable data holder for one product's quote and prediction state. Every price figure is
 * kept as a String, from buy and sell to open, close, high, low, current, change and predicted
 * range, while ID and the status flags are ints. Each field is only set and read back through its
 * own accessor pair, and nothing is parsed, validated or computed, so numeric formatting and
 * arithmetic belong to the calling code. Fields stay null or 0 until their setter runs.
 */
package net.lannevio.marketwatch.app.entity.price;

import java.io.Serializable;

/**
 * 报价相关
 *
 */
public class PriceEntity implements Serializable {


    /**
     * Being an int, an unset ID reads as 0, which cannot be told apart from a stored zero.
     */
    private int ID;
    /**
     * Prices are held as text exactly as supplied, so they must be parsed before any numeric
     * comparison: compared as strings, "9.8" sorts after "10.5".
     */
    private String buyPr;
    /**
     * The change fields are stored independently of the open and close prices, and setting a price
     * does not update them.
     */
    private String chgPct;
    private String chgVal;
    private String closePr;
    private String highPr;
    private String lowPr;
    private String openPr;
    private String prodKey;
    private String sellPr;
    private String showProdKeyName;
    /**
     * currentPr is not derived from buyPr or sellPr; each one is set on its own.
     */
    private String currentPr;    //当前价
    private int ifConcernProduct;  //关注产品
    private String alterationFlag;
    /**
     * The prefix and big-suffix strings hold a second, split form of the sell and buy prices that
     * is separate from sellPr and buyPr, so updating one form leaves the other unchanged.
     */
    private String prefixSellPrice;  //卖价
    private String suffixBigSellPrice;
    private String prefixBuyPrice;   //买价
    private String suffixBigBuyPrice;
    /**
     * The predicted low and high are two separate strings, and nothing here checks that the low is
     * below the high.
     */
    private String resultLowPr; //预测
    private String resultHighPr;
    /**
     * predicting, ifConcernProduct and upOrDown are raw int codes whose default of 0 is also what
     * an unset record returns.
     */
    private int predicting;   //预测中
    private String prodKeyImg1;
    private String prodKeyImg2;
    /**
     * hasPic is a String rather than a boolean, so any true or false test is made by callers on
     * its text.
     */
    private String hasPic;
    private int upOrDown;   //上升或者下降状态
    private String points;

    public void setID(int ID) {
        this.ID = ID;
    }


    public void setBuyPr(String buyPr) {
        this.buyPr = buyPr;
    }


    public void setChgPct(String chgPct) {
        this.chgPct = chgPct;
    }


    public void setChgVal(String chgVal) {
        this.chgVal = chgVal;
    }


    public void setClosePr(String closePr) {
        this.closePr = closePr;
    }


    public void setHighPr(String highPr) {
        this.highPr = highPr;
    }


    public void setLowPr(String lowPr) {
        this.lowPr = lowPr;
    }


    public void setOpenPr(String openPr) {
        this.openPr = openPr;
    }


    public void setProdKey(String prodKey) {
        this.prodKey = prodKey;
    }


    public void setSellPr(String sellPr) {
        this.sellPr = sellPr;
    }


    public int getID() {
        return ID;
    }

    public String getBuyPr() {
        return buyPr;
    }

    public String getChgPct() {
        return chgPct;
    }

    public String getChgVal() {
        return chgVal;
    }

    public String getClosePr() {
        return closePr;
    }

    public String getHighPr() {
        return highPr;
    }

    public String getLowPr() {
        return lowPr;
    }

    public String getOpenPr() {
        return openPr;
    }

    public String getProdKey() {
        return prodKey;
    }

    public String getSellPr() {
        return sellPr;
    }

    public String getShowProdKeyName() {
        return showProdKeyName;
    }

    public void setShowProdKeyName(String showProdKeyName) {
        this.showProdKeyName = showProdKeyName;
    }

    public int getIfConcernProduct() {
        return ifConcernProduct;
    }

    public void setIfConcernProduct(int ifConcernProduct) {
        this.ifConcernProduct = ifConcernProduct;
    }

    public String getCurrentPr() {
        return currentPr;
    }

    public void setCurrentPr(String currentPr) {
        this.currentPr = currentPr;
    }

    public String getAlterationFlag() {
        return alterationFlag;
    }

    public void setAlterationFlag(String alterationFlag) {
        this.alterationFlag = alterationFlag;
    }

    public String getPrefixSellPrice() {
        return prefixSellPrice;
    }

    public void setPrefixSellPrice(String prefixSellPrice) {
        this.prefixSellPrice = prefixSellPrice;
    }

    public String getSuffixBigSellPrice() {
        return suffixBigSellPrice;
    }

    public void setSuffixBigSellPrice(String suffixBigSellPrice) {
        this.suffixBigSellPrice = suffixBigSellPrice;
    }

    public String getPrefixBuyPrice() {
        return prefixBuyPrice;
    }

    public void setPrefixBuyPrice(String prefixBuyPrice) {
        this.prefixBuyPrice = prefixBuyPrice;
    }

    public String getSuffixBigBuyPrice() {
        return suffixBigBuyPrice;
    }

    public void setSuffixBigBuyPrice(String suffixBigBuyPrice) {
        this.suffixBigBuyPrice = suffixBigBuyPrice;
    }

    public String getResultHighPr() {
        return resultHighPr;
    }

    public void setResultHighPr(String resultHighPr) {
        this.resultHighPr = resultHighPr;
    }

    public String getResultLowPr() {
        return resultLowPr;
    }

    public void setResultLowPr(String resultLowPr) {
        this.resultLowPr = resultLowPr;
    }

    public int getPredicting() {
        return predicting;
    }

    public void setPredicting(int predicting) {
        this.predicting = predicting;
    }

    public String getProdKeyImg1() {
        return prodKeyImg1;
    }

    public void setProdKeyImg1(String prodKeyImg1) {
        this.prodKeyImg1 = prodKeyImg1;
    }

    public String getProdKeyImg2() {
        return prodKeyImg2;
    }

    public void setProdKeyImg2(String prodKeyImg2) {
        this.prodKeyImg2 = prodKeyImg2;
    }

    public String getHasPic() {
        return hasPic;
    }

    public void setHasPic(String hasPic) {
        this.hasPic = hasPic;
    }

    public int getUpOrDown() {
        return upOrDown;
    }

    public void setUpOrDown(int upOrDown) {
        this.upOrDown = upOrDown;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
