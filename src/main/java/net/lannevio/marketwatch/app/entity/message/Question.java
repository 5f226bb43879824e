/*
 * Holds one question record as a plain serializable bean. Every field is private and can be read
 * or written from outside only through its matching getter and setter, which do no checking,
 * defaulting or deriving. Answer, comment, praise, peep and reward counts are kept as Strings,
 * while pvCount, reward, answerStatus, ifDelete and yuanshiAnswerStatus are ints. Callers must
 * therefore parse or format when moving values between these fields or into the int-typed
 * counterparts in Studdy and Strategy. Solution carries Question objects, both singly and in a
 * list.
 */
package net.lannevio.marketwatch.app.entity.message;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so Java computes one from the class shape.
 * Adding, removing or retyping a field changes that value and stops previously serialized
 * instances from being read back.
 */
public class Question  implements Serializable{
    /**
     * Kept as a String here, unlike Studdy, whose ID is an int. getID/setID expose it as the bean
     * property named ID, because JavaBeans leaves a name unchanged when its first two letters are
     * capitals.
     */
    private String ID;
    private String answerCount;
    /**
     * Unset, this int reads as 0, so a Question built without a value cannot be told apart from
     * one whose status really is 0.
     */
    private int answerStatus;
    private String commentCount;
    private String content;
    private String divisionName;
    private String divisionType;
    private int ifDelete;//0,1
    //0表示未赞，1表示已赞
    private String ifPraise;

    private String peepCount;
    private String praiseCount;
    private int pvCount;//PV量
    private String question;
    /**
     * Carried as an opaque String; nothing in this class parses or builds it.
     */
    private String questionObjStr;
    private String questionUserName;
    private String regTime;
    private String restTime;
    private String result;
    private String resultStatus;
    /**
     * reward is an int while rewardCount is a String, so the two cannot be combined without
     * parsing.
     */
    private int reward;
    private String rewardCount;
    private String srcId;
    private String status;
    private String userId;
    private String userImg;
    private String userName;
    private String viewImg;

    /**
     * Held separately from answerStatus, so setting one leaves the other unchanged.
     */
    private int yuanshiAnswerStatus;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(String answerCount) {
        this.answerCount = answerCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPeepCount() {
        return peepCount;
    }

    public void setPeepCount(String peepCount) {
        this.peepCount = peepCount;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRestTime() {
        return restTime;
    }

    public void setRestTime(String restTime) {
        this.restTime = restTime;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestionUserName() {
        return questionUserName;
    }

    public void setQuestionUserName(String questionUserName) {
        this.questionUserName = questionUserName;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSrcId() {
        return srcId;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public String getViewImg() {
        return viewImg;
    }

    public void setViewImg(String viewImg) {
        this.viewImg = viewImg;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(String rewardCount) {
        this.rewardCount = rewardCount;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    public String getDivisionType() {
        return divisionType;
    }

    public void setDivisionType(String divisionType) {
        this.divisionType = divisionType;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIfPraise() {
        return ifPraise;
    }

    public void setIfPraise(String ifPraise) {
        this.ifPraise = ifPraise;
    }

    public int getIfDelete() {
        return ifDelete;
    }

    public void setIfDelete(int ifDelete) {
        this.ifDelete = ifDelete;
    }

    public int getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
    }

    public int getPvCount() {
        return pvCount;
    }

    public void setPvCount(int pvCount) {
        this.pvCount = pvCount;
    }

    public int getYuanshiAnswerStatus() {
        return yuanshiAnswerStatus;
    }

    public void setYuanshiAnswerStatus(int yuanshiAnswerStatus) {
        this.yuanshiAnswerStatus = yuanshiAnswerStatus;
    }

    public String getQuestionObjStr() {
        return questionObjStr;
    }

    public void setQuestionObjStr(String questionObjStr) {
        this.questionObjStr = questionObjStr;
    }
}
