/*
 * Carries one viewpoint record as a mutable bean. Every field is private and is set and read only
 * through a matching setter and getter, which assign or return it directly with no checks, copying
 * or conversion. Nothing is computed from other fields, so each value is exactly what the last
 * setter call stored, or the Java default (0 or null) if it was never set. The class is
 * Serializable and overrides toString to render most of its fields on one line.
 */
package net.lannevio.marketwatch.app.entity.find;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field changes it, and instances serialized before such a change then fail
 * to deserialize with InvalidClassException. There is no explicit constructor, so the implicit
 * no-arg one leaves every field at its default.
 */
public class ViewPointEntity implements Serializable {

    /**
     * The accessors are getID and setID. JavaBeans introspection keeps the property name as ID,
     * because its first two letters are uppercase.
     */
    private int ID;
    private int chargeFree;
    private int commentCount;
    private String confidence;
    private String confidenceName;
    private String confidencePer;
    /**
     * Prices are kept as text, while counters such as commentCount are ints. Any arithmetic or
     * comparison on currentPrice or targetPrice needs parsing first, and the caller must handle a
     * null or non-numeric value.
     */
    private String currentPrice;
    private String date;
    private String expireTime;
    private int forwardCount;
    private int ifSuccess;
    private int moreorless;
    private int points;
    private int praiseCount;
    private String proName;
    private String productChoise;
    private String rank;
    private String showProdKeyName;
    private int state;
    private String summary;
    private String targetPrice;
    private int userId;
    private String userImg;
    private String userName;
    private int verifyFlg;
    private String viewImg;
    /**
     * payCount and pvCount are Strings, although rewardCount, praiseCount and the other counters
     * are ints. So they are null rather than 0 until set, and they must be parsed before numeric
     * use.
     */
    private String payCount;
    private String restTitle;
    private String restPercent;
    /**
     * Holds whatever List the setter received, possibly null. toString prints it through the
     * list's own toString, for example [a, b].
     */
    private List<String> userGroupName;
    private String readTitle;
    /**
     * Unlike the int chargeFree, this value is a String, so comparing the two needs a conversion
     * first.
     */
    private String duplicationChargeFree;
    private String validity;
    private String pvCount;
    private String fixtureTime;
    /**
     * The explicit 0 matches the int default, so a new instance reports 0 for ifPraise, ifForward
     * and ifCollect until a setter runs. Java deserialization restores these three from the stream
     * instead of rerunning the initializer.
     */
    private int ifPraise = 0;
    private int ifForward = 0;
    private int ifCollect = 0;
    private String[] ugroupId;
    private String type;
    private int rewardCount;
    private String friendCircleId;

    /**
     * This setter, like the others, stores its argument as given with no range or null check, so a
     * negative or null value is kept as is.
     */
    public void setID(int ID) {
        this.ID = ID;
    }

    public void setChargeFree(int chargeFree) {
        this.chargeFree = chargeFree;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setConfidence(String confidence) {
        this.confidence = confidence;
    }

    public void setConfidenceName(String confidenceName) {
        this.confidenceName = confidenceName;
    }

    public void setConfidencePer(String confidencePer) {
        this.confidencePer = confidencePer;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setForwardCount(int forwardCount) {
        this.forwardCount = forwardCount;
    }

    public void setIfSuccess(int ifSuccess) {
        this.ifSuccess = ifSuccess;
    }

    public void setMoreorless(int moreorless) {
        this.moreorless = moreorless;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public void setProductChoise(String productChoise) {
        this.productChoise = productChoise;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setShowProdKeyName(String showProdKeyName) {
        this.showProdKeyName = showProdKeyName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTargetPrice(String targetPrice) {
        this.targetPrice = targetPrice;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVerifyFlg(int verifyFlg) {
        this.verifyFlg = verifyFlg;
    }

    public void setViewImg(String viewImg) {
        this.viewImg = viewImg;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getUserGroupName and toString.
     */
    public void setUserGroupName(List<String> userGroupName) {
        this.userGroupName = userGroupName;
    }

    public int getID() {
        return ID;
    }

    public int getChargeFree() {
        return chargeFree;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getConfidence() {
        return confidence;
    }

    public String getConfidenceName() {
        return confidenceName;
    }

    public String getConfidencePer() {
        return confidencePer;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getDate() {
        return date;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public int getForwardCount() {
        return forwardCount;
    }

    public int getIfSuccess() {
        return ifSuccess;
    }

    public int getMoreorless() {
        return moreorless;
    }

    public int getPoints() {
        return points;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public String getProName() {
        return proName;
    }

    public String getProductChoise() {
        return productChoise;
    }

    public String getRank() {
        return rank;
    }

    public String getShowProdKeyName() {
        return showProdKeyName;
    }

    public int getState() {
        return state;
    }

    public String getSummary() {
        return summary;
    }

    public String getTargetPrice() {
        return targetPrice;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getUserName() {
        return userName;
    }

    public int getVerifyFlg() {
        return verifyFlg;
    }

    public String getViewImg() {
        return viewImg;
    }

    public List<String> getUserGroupName() {
        return userGroupName;
    }

    public String getPayCount() {
        return payCount;
    }

    public void setPayCount(String payCount) {
        this.payCount = payCount;
    }

    public int getIfPraise() {
        return ifPraise;
    }

    public void setIfPraise(int ifPraise) {
        this.ifPraise = ifPraise;
    }

    public int getIfForward() {
        return ifForward;
    }

    public void setIfForward(int ifForward) {
        this.ifForward = ifForward;
    }

    public int getIfCollect() {
        return ifCollect;
    }

    public void setIfCollect(int ifCollect) {
        this.ifCollect = ifCollect;
    }

    /**
     * Returns the stored array itself, so writing into the returned array changes this entity's
     * state.
     */
    public String[] getUgroupId() {
        return ugroupId;
    }

    /**
     * Stores the array reference passed in. A null is accepted, and toString then prints it as
     * null.
     */
    public void setUgroupId(String[] ugroupId) {
        this.ugroupId = ugroupId;
    }

    public String getRestTitle() {
        return restTitle;
    }

    public void setRestTitle(String restTitle) {
        this.restTitle = restTitle;
    }

    public String getRestPercent() {
        return restPercent;
    }

    public void setRestPercent(String restPercent) {
        this.restPercent = restPercent;
    }

    public String getReadTitle() {
        return readTitle;
    }

    public void setReadTitle(String readTitle) {
        this.readTitle = readTitle;
    }

    public String getDuplicationChargeFree() {
        return duplicationChargeFree;
    }

    public void setDuplicationChargeFree(String duplicationChargeFree) {
        this.duplicationChargeFree = duplicationChargeFree;
    }

    public String getPvCount() {
        return pvCount;
    }

    public void setPvCount(String pvCount) {
        this.pvCount = pvCount;
    }

    public String getFixtureTime() {
        return fixtureTime;
    }

    public void setFixtureTime(String fixtureTime) {
        this.fixtureTime = fixtureTime;
    }

    public String getFriendCircleId() {
        return friendCircleId;
    }

    public void setFriendCircleId(String friendCircleId) {
        this.friendCircleId = friendCircleId;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    /**
     * Builds one line of the form ViewPointEntity{ID=..., ...}. String fields are wrapped in
     * single quotes, so a null one prints as 'null' and an empty one as ''. validity, pvCount,
     * fixtureTime, type, rewardCount and friendCircleId are not in the output, and a new field
     * appears here only if a clause is added for it.
     */
    @Override
    public String
    toString() {
        // Arrays.toString is used for ugroupId because an array's own toString prints only its
        // type and hash. For example, an array holding "1" and "2" renders as [1, 2], and a null
        // array renders as null.
        return "ViewPointEntity{" +
                "ID=" + ID +
                ", chargeFree=" + chargeFree +
                ", commentCount=" + commentCount +
                ", confidence='" + confidence + '\'' +
                ", confidenceName='" + confidenceName + '\'' +
                ", confidencePer='" + confidencePer + '\'' +
                ", currentPrice='" + currentPrice + '\'' +
                ", date='" + date + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", forwardCount=" + forwardCount +
                ", ifSuccess=" + ifSuccess +
                ", moreorless=" + moreorless +
                ", points=" + points +
                ", praiseCount=" + praiseCount +
                ", proName='" + proName + '\'' +
                ", productChoise='" + productChoise + '\'' +
                ", rank='" + rank + '\'' +
                ", showProdKeyName='" + showProdKeyName + '\'' +
                ", state=" + state +
                ", summary='" + summary + '\'' +
                ", targetPrice='" + targetPrice + '\'' +
                ", userId=" + userId +
                ", userImg='" + userImg + '\'' +
                ", userName='" + userName + '\'' +
                ", verifyFlg=" + verifyFlg +
                ", viewImg='" + viewImg + '\'' +
                ", payCount='" + payCount + '\'' +
                ", restTitle='" + restTitle + '\'' +
                ", restPercent='" + restPercent + '\'' +
                ", userGroupName=" + userGroupName +
                ", readTitle='" + readTitle + '\'' +
                ", duplicationChargeFree='" + duplicationChargeFree + '\'' +
                ", ifPraise=" + ifPraise +
                ", ifForward=" + ifForward +
                ", ifCollect=" + ifCollect +
                ", ugroupId=" + Arrays.toString(ugroupId) +
                '}';
    }
}
