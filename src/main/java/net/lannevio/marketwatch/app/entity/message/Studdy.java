/*
 * Holds one Studdy record as a serializable bean of private fields with plain getters and setters
 * and no logic, so an unset int or long reads 0 and an unset String reads null. It overlaps
 * heavily with Question, but the types differ: ID, answerCount, commentCount, praiseCount,
 * peepCount, reward, rewardCount, userId and srcId are all ints here, while Question keeps most of
 * these as Strings. Time is carried in several unrelated fields: the currentTime, deadline,
 * deadlineTime and restTime Strings and the remainTime long, with nothing here relating them.
 * Solution holds at most one Studdy alongside its Question data.
 */
package net.lannevio.marketwatch.app.entity.message;

import java.io.Serializable;

/**
 * As with the other message beans, no serialVersionUID is declared. Changing the field set or a
 * field type changes the derived value and breaks reading older serialized data.
 */
public class Studdy  implements  Serializable{
	/**
	 * answerCount and commentCount are ints here; Question stores both as Strings.
	 */
	private int answerCount;
	private int commentCount;
    private String content;
    /**
     * currentTime, deadline and deadlineTime are unparsed Strings, so any countdown or comparison
     * must parse them first.
     */
    private String currentTime;
    private String deadline;
    private String deadlineTime;
    private int praiseCount;
    /**
     * Unlike in Question and Strategy, ID is an int, so an identifier that is not numeric or does
     * not fit in int range cannot be held here.
     */
    private int ID;
    private String questionObjStr;
    private String regTime;
    private String result;
    /**
     * An int here, as in Strategy, but a String in Question.
     */
    private int resultStatus;
    private int reward;
    private int rewardCount;
    private int userId;
    private String userImg;
    private String userName;
    private String viewImg;
    private String divisionType;
    private String divisionName;
    /**
     * status is a String, unlike the int answerStatus and resultStatus.
     */
    private String status;
    private String questionUserName;
    private String question;
    private int srcId;
    /**
     * questionUserId is a String while userId is an int, so comparing the two needs a conversion.
     */
    private String  questionUserId;
    /**
     * A long, unlike the String restTime declared further down. Both are stored independently, and
     * neither is derived from the deadline fields.
     */
    private long remainTime;

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public String getIfCanAnswerDetails() {
        return ifCanAnswerDetails;
    }

    public void setIfCanAnswerDetails(String ifCanAnswerDetails) {
        this.ifCanAnswerDetails = ifCanAnswerDetails;
    }

    /**
     * A String kept apart from the int ifCanAnswer; setting one leaves the other unchanged.
     */
    private String ifCanAnswerDetails;

    public int getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
    }

    private int answerStatus;

    public int getPeepCount() {
        return peepCount;
    }

    public void setPeepCount(int peepCount) {
        this.peepCount = peepCount;
    }

    private int peepCount;


    public int getIfCanAnswer() {
        return ifCanAnswer;
    }

    public void setIfCanAnswer(int ifCanAnswer) {
        this.ifCanAnswer = ifCanAnswer;
    }

    /**
     * Strategy has a same-named int whose documented values mean something else, so the two are
     * not interchangeable. An unset value here reads 0.
     */
    private int ifCanAnswer;//0 为可抢答。1为不可抢答

    private int pvCount;

    public int getPvCount() {
        return pvCount;
    }

    public void setPvCount(int pvCount) {
        this.pvCount = pvCount;
    }

    /**
     * Stored separately from answerStatus, as in Question, where both are also ints.
     */
    private int yuanshiAnswerStatus;

    public int getYuanshiAnswerStatus() {
        return yuanshiAnswerStatus;
    }

    public void setYuanshiAnswerStatus(int yuanshiAnswerStatus) {
        this.yuanshiAnswerStatus = yuanshiAnswerStatus;
    }

    public String getIfPraise() {
        return ifPraise;
    }

    public void setIfPraise(String ifPraise) {
        this.ifPraise = ifPraise;
    }

    /**
     * A String, as in Question, but an int in Strategy.
     */
    private String ifPraise;
    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    /**
     * questionId is an int distinct from ID and from the String questionObjStr; nothing here keeps
     * them consistent.
     */
    private int questionId;
    public int getIfDelete() {
        return ifDelete;
    }

    public void setIfDelete(int ifDelete) {
        this.ifDelete = ifDelete;
    }

    /**
     * Solution carries its own ifDelete alongside this one; the two are independent ints.
     */
    private int ifDelete;//判断发优币广告下限是否显示的字段

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getDeadlineTime() {
        return deadlineTime;
    }

    public void setDeadlineTime(String deadlineTime) {
        this.deadlineTime = deadlineTime;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getQuestionObjStr() {
        return questionObjStr;
    }

    public void setQuestionObjStr(String questionObjStr) {
        this.questionObjStr = questionObjStr;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(int resultStatus) {
        this.resultStatus = resultStatus;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public String getViewImg() {
        return viewImg;
    }

    public void setViewImg(String viewImg) {
        this.viewImg = viewImg;
    }

    public String getDivisionType() {
        return divisionType;
    }

    public void setDivisionType(String divisionType) {
        this.divisionType = divisionType;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getQuestionUserName() {
        return questionUserName;
    }

    public void setQuestionUserName(String questionUserName) {
        this.questionUserName = questionUserName;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getSrcId() {
        return srcId;
    }

    public void setSrcId(int srcId) {
        this.srcId = srcId;
    }

    public String getQuestionUserId() {
        return questionUserId;
    }

    public void setQuestionUserId(String questionUserId) {
        this.questionUserId = questionUserId;
    }

    public String getRestTime() {
        return restTime;
    }

    public void setRestTime(String restTime) {
        this.restTime = restTime;
    }

    private String restTime;

    /**
     * These ad fields repeat the set in Strategy minus smallAdImg; unset ints read 0 and unset
     * Strings read null.
     */
    private int adHeight;

    private int adWidth;

    private String adImg;

    private int bigOrSmall;

    /**
     * hasAd is a separate int; filling adImg or externalLink does not set it.
     */
    private int hasAd;

    /**
     * Stored as given; this class does not check its form.
     */
    private String externalLink;
    private String adDescribe;

    public int getAdWidth() {
        return adWidth;
    }

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }

    public String getAdImg() {
        return adImg;
    }

    public void setAdImg(String adImg) {
        this.adImg = adImg;
    }

    public int getBigOrSmall() {
        return bigOrSmall;
    }

    public void setBigOrSmall(int bigOrSmall) {
        this.bigOrSmall = bigOrSmall;
    }

    public int getHasAd() {
        return hasAd;
    }

    public void setHasAd(int hasAd) {
        this.hasAd = hasAd;
    }

    public String getExternalLink() {
        return externalLink;
    }

    public void setExternalLink(String externalLink) {
        this.externalLink = externalLink;
    }

    public String getAdDescribe() {
        return adDescribe;
    }

    public void setAdDescribe(String adDescribe) {
        this.adDescribe = adDescribe;
    }
}
