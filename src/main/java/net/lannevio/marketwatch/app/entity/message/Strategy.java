/*
 * Holds one strategy entry as a serializable bean that covers both strategy kinds selected by
 * type, plus question, reward, collection and advertisement display data in the same object.
 * Fields are private and each has a plain getter and setter with no checks, so any int left unset
 * reads as 0 and any String as null. Prices, deadlines and dates are kept as Strings, while point
 * counts, directions and status codes are ints, so callers must convert before computing with
 * them. Declarations are interleaved with the accessors, which has no effect at runtime.
 */
package net.lannevio.marketwatch.app.entity.message;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure. Any added,
 * removed or retyped field therefore makes earlier serialized Strategy data unreadable.
 */
public class Strategy implements Serializable {
    //1,系统策略, 2,达人策略
    private int type;
    //如果是系统用户，这是0；如果其它类型，是真实ID
    private int srcId;
   //添加的是2种类型都有的
    private int pvCount;//PV量
    /**
     * proName and showProdKeyName are separate fields, so filling one leaves the other null.
     */
    private String proName;//品类名
    /**
     * The date is a raw String; no format is enforced or parsed here.
     */
    private String date;//日期
    private String title;//标题
    /**
     * The value is text set by the caller; this class does not derive it from the price fields.
     */
    private String confidence;//有价格词汇则为"价格",无则为"方向"
    /**
     * An unset srcType reads 0, outside both listed values. The same holds for type, whose listed
     * values are 1 and 2.
     */
    private int srcType;//系统策略用: 4,普通交易策略    5,系统交易策略
    private String regTime;
    /**
     * Comments and praises are counted as ints here but as Strings in Question, so values copied
     * across need parsing.
     */
    private int commentCount;
    private int userId;

    private String userName;

    /**
     * A String-typed ID, while userId and srcId in this class are ints. getID/setID keep the
     * capitalised property name ID under JavaBeans naming.
     */
    private String ID;//TB_MESSAGE标识,RESEARCH.ID
    private int praiseCount;
    private String viewImg;
    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public int getCommentCount() {
        return commentCount;
    }
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
    public String getConfidence() {
        return confidence;
    }

    public void setConfidence(String confidence) {
        this.confidence = confidence;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    private String divisionName;//盘口名

    public String getDivisionType() {
        return divisionType;
    }

    public void setDivisionType(String divisionType) {
        this.divisionType = divisionType;
    }

    private String divisionType;//盘口ID

    public String getEntryDeadline() {
        return entryDeadline;
    }

    public void setEntryDeadline(String entryDeadline) {
        this.entryDeadline = entryDeadline;
    }

    /**
     * Kept as an unparsed String, like the prices below, so comparing deadlines or prices means
     * converting them first.
     */
    private String entryDeadline;//入场截止日期,RESEARCH.ENTRYDEADLINE

    public String getEntryPrice() {
        return entryPrice;
    }

    public void setEntryPrice(String entryPrice) {
        this.entryPrice = entryPrice;
    }

    private String entryPrice;//入场价格,RESEARCH.ENTRYPRICE

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    private String lang;//packLang

    public String getLossPrice() {
        return lossPrice;
    }

    public void setLossPrice(String lossPrice) {
        this.lossPrice = lossPrice;
    }

    /**
     * lossPrice is a String while lossPoints is an int. The price form and the points form of the
     * stop-loss are stored independently, and neither is computed from the other.
     */
    private String lossPrice;//发生损失时的价格(止损),RESEARCH.LOSSPRICE

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public int getPvCount() {
        return pvCount;
    }

    public void setPvCount(int pvCount) {
        this.pvCount = pvCount;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    /**
     * strategyTitle and title are separate fields with separate accessors; setting one does not
     * update the other.
     */
    public String getStrategyTitle() {
        return strategyTitle;
    }

    public void setStrategyTitle(String strategyTitle) {
        this.strategyTitle = strategyTitle;
    }

    private String strategyTitle;//TB_RESEARCH标题,RESEARCH.TITLE

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    private String summary;//达人策略摘要

    public String getTargetPoints() {
        return targetPoints;
    }

    public void setTargetPoints(String targetPoints) {
        this.targetPoints = targetPoints;
    }

    /**
     * targetPoints is a String whereas lossPoints is an int, so the two point values need
     * different handling.
     */
    private String targetPoints;//套利点,RESEARCH.TARGETPOINTS

    public String getTargetPrice() {
        return targetPrice;
    }

    public void setTargetPrice(String targetPrice) {
        this.targetPrice = targetPrice;
    }

    private String targetPrice;//目标价格,RESEARCH.TARGETPRICE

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

    private String userImg;//userImg  用户头像地址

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

    public String getShowProdKeyName() {
        return showProdKeyName;
    }

    public void setShowProdKeyName(String showProdKeyName) {
        this.showProdKeyName = showProdKeyName;
    }

    /**
     * prodKeyImg1 and prodKeyImg2 are independent String fields; either may be null when not
     * supplied.
     */
    private String prodKeyImg1;//产品图标

    private String prodKeyImg2;//股票图标

    private String showProdKeyName;//品类名
    //-----------------------------------------------------------
    //添加的以下字段都是2种类型无
    private String content;//只有达人策略有
    private int ifConcern;//达人是否关注了当前用户, 1=是
    /**
     * An int here, whereas Question and Studdy keep ifPraise as a String.
     */
    private int ifPraise;//0=未赞,1=已赞
    /**
     * reward is a String while rewardCount and payCount are ints. This is the reverse of Question,
     * where reward is an int and rewardCount a String.
     */
    private String reward;//奖励的点数
    private int peepCount;//PEEPCOUNT 围观
    /**
     * A String here but an int in Studdy.
     */
    private String answerCount;//ANSWERCOUNT  多少人回答	话题评论

    //默认0=可抢答（RESEARCH.STATUS）    1=当前问题已作答或逾期   2=问题待发起   3=未提交解   4=已经开始了
    private int answerStatus;//此字段用来当判断是否可以提交
    /**
     * An unset value reads 0, which is the same as the listed not-collected value.
     */
    private int ifCollect;//	是否收藏 1 收藏 0  不收藏      --收藏
    private int chargeFree;//  RESEARCH.CHARGEFREE	成单数
    /**
     * Only two direction codes are listed, and an unset value reads 0, which coincides with the
     * first of them. An unset direction therefore cannot be told apart from a deliberately set
     * one.
     */
    private int direction;//预测走势方向 0看涨、1看跌  --买/卖
    private int ifSuccess;//	是否打赏成功 0未打成功 1  成功
    private int ifVisible;//是否可见1正常值0折叠--未知
    private int lossPoints;//损失点数(止损)  发生点数
    private int payCount;
    private int rewardCount;
    /**
     * Unlike the other flags, resultStatus uses -1 as a valid value, so it cannot be treated as a
     * boolean; an unset field reads 0. Question stores its resultStatus as a String.
     */
    private int resultStatus;//	状态 0判断中 1已成功 -1已失败
    //用来跳转到让达人回答问题的界面
    private String questionObjStr;

    /**
     * adWidth and adHeight are set independently and default to 0 when absent.
     */
    private int adHeight;

    private int adWidth;

    private String adImg;

    private int bigOrSmall;

    /**
     * hasAd is an int flag kept apart from the other ad fields; setting adImg or externalLink does
     * not change it.
     */
    private int hasAd;
    private String externalLink;
    private String adDescribe;
    private String smallAdImg;//后台可能传回来没有该数据

    public int getIfConcern() {
        return ifConcern;
    }

    public void setIfConcern(int ifConcern) {
        this.ifConcern = ifConcern;
    }

    public int getIfPraise() {
        return ifPraise;
    }

    public void setIfPraise(int ifPraise) {
        this.ifPraise = ifPraise;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public int getPeepCount() {
        return peepCount;
    }

    public void setPeepCount(int peepCount) {
        this.peepCount = peepCount;
    }

    public String getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(String answerCount) {
        this.answerCount = answerCount;
    }

    public int getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
    }

    public int getIfCollect() {
        return ifCollect;
    }

    public void setIfCollect(int ifCollect) {
        this.ifCollect = ifCollect;
    }

    public int getChargeFree() {
        return chargeFree;
    }

    public void setChargeFree(int chargeFree) {
        this.chargeFree = chargeFree;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getIfSuccess() {
        return ifSuccess;
    }

    public void setIfSuccess(int ifSuccess) {
        this.ifSuccess = ifSuccess;
    }

    public int getIfVisible() {
        return ifVisible;
    }

    public void setIfVisible(int ifVisible) {
        this.ifVisible = ifVisible;
    }

    public int getLossPoints() {
        return lossPoints;
    }

    public void setLossPoints(int lossPoints) {
        this.lossPoints = lossPoints;
    }

    public int getPayCount() {
        return payCount;
    }

    public void setPayCount(int payCount) {
        this.payCount = payCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSrcType() {
        return srcType;
    }

    public void setSrcType(int srcType) {
        this.srcType = srcType;
    }

    public int getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(int resultStatus) {
        this.resultStatus = resultStatus;
    }

    /**
     * Pairs with getRewardCount declared earlier; both use the int rewardCount field.
     */
    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSrcId() {
        return srcId;
    }

    public void setSrcId(int srcId) {
        this.srcId = srcId;
    }

    public int getIfJuBao() {
        return ifJuBao;
    }

    public void setIfJuBao(int ifJuBao) {
        this.ifJuBao = ifJuBao;
    }

    private int ifJuBao;//是否举报   1是0不是

    public int getIfCanAnswer() {
        return ifCanAnswer;
    }

    public void setIfCanAnswer(int ifCanAnswer) {
        this.ifCanAnswer = ifCanAnswer;
    }

    /**
     * Studdy has a same-named ifCanAnswer whose documented 0 and 1 meanings differ from these, so
     * the two values are not interchangeable.
     */
    private int ifCanAnswer;//0表示不能显示，1表示能显示

    /**
     * An opaque String that this class neither parses nor builds. It is independent of Question's
     * own questionObjStr.
     */
    public String getQuestionObjStr() {
        return questionObjStr;
    }

    public void setQuestionObjStr(String questionObjStr) {
        this.questionObjStr = questionObjStr;
    }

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

    public String getSmallAdImg() {
        return smallAdImg;
    }

    public void setSmallAdImg(String smallAdImg) {
        this.smallAdImg = smallAdImg;
    }
}
