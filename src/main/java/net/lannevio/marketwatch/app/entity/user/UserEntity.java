/*
 * Holds one user's profile and account values, plus fields for group membership and trading
 * statistics, as a mutable bean whose state is set and read only through plain accessors. Every
 * setter stores its argument as given and every getter returns the stored value. No accessor
 * checks, converts or links fields, so callers must keep related fields consistent. The class
 * implements Serializable, so all its non-static fields travel together when an instance is
 * written to or read from an object stream.
 */
package net.lannevio.marketwatch.app.entity.user;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户对象
 */
public class UserEntity implements Serializable {
	
	/**
	 * Fixed stream id: Java serialization compares it with the id in a stream being read and
	 * rejects the stream with an InvalidClassException when they differ. Because the value is
	 * written out rather than computed, adding a field keeps old streams readable, with the new
	 * field left at its default. Change this value only when old streams should be rejected.
	 */
	private static final long serialVersionUID = -4716706658334590388L;
	
	/**
	 * Every field below keeps its Java default until a setter runs: null for Strings, arrays and
	 * the list, 0 for ints and false for the boolean.
	 */
	private String userNick;// 昵称
	/**
	 * For example, new UserEntity().getID() returns 0, because the constructor never assigns ID.
	 * An ID of 0 therefore looks the same whether it was set or never set.
	 */
	private int ID;// 用户ID
	private int attention;//用户关注
	private int fans;//用户粉丝
	private int status;// 用户状态
	private int acctType;// 帐号类型
	private int tradeTimes;//交易次数
	private int star;
	private String ugroup;// 所属组名
	private String token;
	private String regTime;// 注册时间
	private String email;// 电子邮箱
	private String pwd;// 密码
	private String userImg;// 用户头像
	private String lastTime;// 最后登录时间
	private String name;//用户名
	private String rank;//用户等级
	private String summary;//个人说明
	/**
	 * Kept as a String here, while UserGradeEntity holds score as an int. Moving a score between
	 * the two classes needs a conversion, for example "120" to 120, and a non-numeric string makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	private String score;//用户积分
	/**
	 * ifConcern, ifByConcerned, msgPermission, isSysUser and ifFriend are plain ints; their
	 * setters accept any int, so no value is rejected here.
	 */
	private int ifConcern;//是否关注当前用户
	private String balanceCount;//小e币数量
	private String phone;//电话
	/**
	 * One declaration creates four independent String fields, and each has its own getter and
	 * setter further down.
	 */
	private String bankAccount,header,showBankName,bankName;
	private int collect;
	private String fail;
	private String failFirstPercent;
	/**
	 * failPercent is an int, but the first, second and third fail percentages next to it are
	 * Strings. These values arrive in different forms, so sums or comparisons across them need
	 * conversion first.
	 */
	private int failPercent;
	private String failSecondPercent;
	private String failThirdPercent;
	private int predicted;
	private int predicting;
	private int prediction;
	private int production;
	private String pubView;
	private String success;
	private String successFirstPercent;
	/**
	 * Same split as the fail fields: successPercent is an int while its first, second and third
	 * counterparts are Strings.
	 */
	private int successPercent;
	private String successSecondPercent;
	private String successThirdPercent;
	/**
	 * ugroupId and ugroupName are separate arrays with separate setters, and nothing here keeps
	 * them the same length or in the same order.
	 */
	private String[] ugroupId;
	private String[] ugroupName;
	/**
	 * facebook is written by two setters, setFaceBook and setFacebook, and read by getFaceBook.
	 */
	private String gender,qq,wechat,weibo,facebook;//性别，联系方式--qq、微信、微博、facebook
	private int ifByConcerned;//是否被该用户关注
	private int msgPermission;//在线/离线发送聊天消息权限
	private int isSysUser;//是否系统用户
	private String divisionName;
	private String divisionType;

	private String gname;//圈子名称
	private String gSummary;
	private String groupId;//圈子ID
	private String groupApplyId;//圈子申请ID
	private ArrayList<String> membersImg;
	private String yingKui;
	private String strategyCount;
	private String articleCount;

	private String applyStyle;//申请风格
	private String averageProfit;//平均利润
	private String invertStyle;//投资风格
	private String investExperience;//投资经历
	private String prodKey;//关注产品key
	private String prodKeyImg1,prodKeyImg2;//关注产品第一、第二产品图片
	private String prodName;//关注产品名
	private String maxLoss;//最大损失
	private String maxProfit;//最大利润
	private boolean isGroup;//是否为圈子
	private int ifFriend;//是否群组成员或联系人
	private String identify;//共同圈子标识
	private int chatRole;//群组级别位置
	private String groupImg;//群组图片
	
	/**
	 * Chains only to Object's constructor and sets no field, so a new instance stays empty until
	 * setters run.
	 */
	public UserEntity() {
		super();
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public void setAcctType(int acctType) {
		this.acctType = acctType;
	}

	public void setAttention(int attention) {
		this.attention = attention;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFans(int fans) {
		this.fans = fans;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public void setRegTime(String regTime) {
		this.regTime = regTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUgroup(String ugroup) {
		this.ugroup = ugroup;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}

	public int getID() {
		return ID;
	}

	public int getAcctType() {
		return acctType;
	}

	public int getAttention() {
		return attention;
	}

	public String getEmail() {
		return email;
	}

	public int getFans() {
		return fans;
	}

	public String getLastTime() {
		return lastTime;
	}

	public String getName() {
		return name;
	}

	public String getPwd() {
		return pwd;
	}

	public String getRank() {
		return rank;
	}

	public String getRegTime() {
		return regTime;
	}

	public int getStatus() {
		return status;
	}

	public String getToken() {
		return token;
	}

	public String getUgroup() {
		return ugroup;
	}

	public String getUserImg() {
		return userImg;
	}

	public String getUserNick() {
		return userNick;
	}

	/**
	 * Returns the stored array itself, not a copy, so element writes made through the result
	 * change this entity. The result is null when setUgroupName was never called.
	 */
	public String[] getUgroupName() {
		return ugroupName;
	}

	/**
	 * Keeps a reference to the caller's array, so later changes to that array show up here; null
	 * is stored as is.
	 */
	public void setUgroupName(String[] ugroupName) {
		this.ugroupName = ugroupName;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public int getIfConcern() {
		return ifConcern;
	}

	public void setIfConcern(int ifConcern) {
		this.ifConcern = ifConcern;
	}

	public String getBalanceCount() {
		return balanceCount;
	}

	public void setBalanceCount(String balanceCount) {
		this.balanceCount = balanceCount;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getShowBankName() {
		return showBankName;
	}

	public void setShowBankName(String showBankName) {
		this.showBankName = showBankName;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public int getCollect() {
		return collect;
	}

	public void setCollect(int collect) {
		this.collect = collect;
	}

	public String getFail() {
		return fail;
	}

	public void setFail(String fail) {
		this.fail = fail;
	}

	public String getFailFirstPercent() {
		return failFirstPercent;
	}

	public void setFailFirstPercent(String failFirstPercent) {
		this.failFirstPercent = failFirstPercent;
	}

	public int getFailPercent() {
		return failPercent;
	}

	public void setFailPercent(int failPercent) {
		this.failPercent = failPercent;
	}

	public String getFailSecondPercent() {
		return failSecondPercent;
	}

	public void setFailSecondPercent(String failSecondPercent) {
		this.failSecondPercent = failSecondPercent;
	}

	public String getFailThirdPercent() {
		return failThirdPercent;
	}

	public void setFailThirdPercent(String failThirdPercent) {
		this.failThirdPercent = failThirdPercent;
	}

	public int getPredicted() {
		return predicted;
	}

	public void setPredicted(int predicted) {
		this.predicted = predicted;
	}

	public int getPredicting() {
		return predicting;
	}

	public void setPredicting(int predicting) {
		this.predicting = predicting;
	}

	public int getPrediction() {
		return prediction;
	}

	public void setPrediction(int prediction) {
		this.prediction = prediction;
	}

	public int getProduction() {
		return production;
	}

	public void setProduction(int production) {
		this.production = production;
	}

	public String getPubView() {
		return pubView;
	}

	public void setPubView(String pubView) {
		this.pubView = pubView;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getSuccessFirstPercent() {
		return successFirstPercent;
	}

	public void setSuccessFirstPercent(String successFirstPercent) {
		this.successFirstPercent = successFirstPercent;
	}

	public int getSuccessPercent() {
		return successPercent;
	}

	public void setSuccessPercent(int successPercent) {
		this.successPercent = successPercent;
	}

	public String getSuccessSecondPercent() {
		return successSecondPercent;
	}

	public void setSuccessSecondPercent(String successSecondPercent) {
		this.successSecondPercent = successSecondPercent;
	}

	public String getSuccessThirdPercent() {
		return successThirdPercent;
	}

	public void setSuccessThirdPercent(String successThirdPercent) {
		this.successThirdPercent = successThirdPercent;
	}

	/**
	 * Like getUgroupName, returns the stored array itself, so element writes through the result
	 * change this entity.
	 */
	public String[] getUgroupId() {
		return ugroupId;
	}

	/**
	 * Stores the caller's array by reference. setUgroupName and setUgroupId are independent, so
	 * setting one leaves the other unchanged.
	 */
	public void setUgroupId(String[] ugroupId) {
		this.ugroupId = ugroupId;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getWechat() {
		return wechat;
	}

	public void setWechat(String wechat) {
		this.wechat = wechat;
	}

	public String getWeibo() {
		return weibo;
	}

	public void setWeibo(String weibo) {
		this.weibo = weibo;
	}

	/**
	 * Reads the facebook field, so it returns whatever setFaceBook or setFacebook wrote last. For
	 * example, setFaceBook("a") followed by setFacebook("b") leaves getFaceBook() returning "b".
	 */
	public String getFaceBook() {
		return facebook;
	}

	/**
	 * Writes the same field as setFacebook below, so the two are interchangeable and the later
	 * call wins.
	 */
	public void setFaceBook(String faceBook) {
		this.facebook = faceBook;
	}

	public int getIfByConcerned() {
		return ifByConcerned;
	}

	public void setIfByConcerned(int ifByConcerned) {
		this.ifByConcerned = ifByConcerned;
	}

	public int getMsgPermission() {
		return msgPermission;
	}

	public void setMsgPermission(int msgPermission) {
		this.msgPermission = msgPermission;
	}

	public int getIsSysUser() {
		return isSysUser;
	}

	public void setIsSysUser(int isSysUser) {
		this.isSysUser = isSysUser;
	}

	public String getDivisionName() {
		return divisionName;
	}

	public void setDivisionName(String divisionName) {
		this.divisionName = divisionName;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public String getDivisionType() {
		return divisionType;
	}

	public void setDivisionType(String divisionType) {
		this.divisionType = divisionType;
	}

	public String getGname() {
		return gname;
	}

	public String getgSummary() {
		return gSummary;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupApplyId() {
		return groupApplyId;
	}

	public String getApplyStyle() {
		return applyStyle;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public void setgSummary(String gSummary) {
		this.gSummary = gSummary;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupApplyId(String groupApplyId) {
		this.groupApplyId = groupApplyId;
	}

	/**
	 * Returns the stored list itself, so adding or removing elements through it changes this
	 * entity. On a newly constructed instance the result is null.
	 */
	public ArrayList<String> getMembersImg() {
		return membersImg;
	}

	/**
	 * Writes facebook exactly as setFaceBook does, so getFaceBook reflects either setter.
	 */
	public void setFacebook(String facebook) {
		this.facebook = facebook;
	}

	public String getYingKui() {
		return yingKui;
	}

	public void setYingKui(String yingKui) {
		this.yingKui = yingKui;
	}

	public String getStrategyCount() {
		return strategyCount;
	}

	public void setStrategyCount(String strategyCount) {
		this.strategyCount = strategyCount;
	}

	public String getArticleCount() {
		return articleCount;
	}

	public void setArticleCount(String articleCount) {
		this.articleCount = articleCount;
	}

	public void setApplyStyle(String applyStyle) {
		this.applyStyle = applyStyle;
	}

	public String getAverageProfit() {
		return averageProfit;
	}

	public void setAverageProfit(String averageProfit) {
		this.averageProfit = averageProfit;
	}

	public String getInvertStyle() {
		return invertStyle;
	}

	public void setInvertStyle(String invertStyle) {
		this.invertStyle = invertStyle;
	}

	public String getInvestExperience() {
		return investExperience;
	}

	public void setInvestExperience(String investExperience) {
		this.investExperience = investExperience;
	}

	public String getProdKey() {
		return prodKey;
	}

	public void setProdKey(String prodKey) {
		this.prodKey = prodKey;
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

	public String getProdName() {
		return prodName;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public int getTradeTimes() {
		return tradeTimes;
	}

	public void setTradeTimes(int tradeTimes) {
		this.tradeTimes = tradeTimes;
	}

	public String getMaxLoss() {
		return maxLoss;
	}

	public void setMaxLoss(String maxLoss) {
		this.maxLoss = maxLoss;
	}

	public String getMaxProfit() {
		return maxProfit;
	}

	public void setMaxProfit(String maxProfit) {
		this.maxProfit = maxProfit;
	}

	/**
	 * Boolean getter named with the is prefix; it returns false until setIsGroup(true) is called.
	 */
	public boolean isGroup() {
		return isGroup;
	}

	/**
	 * Stores the flag read back by isGroup(); passing false restores the default.
	 */
	public void setIsGroup(boolean isGroup) {
		this.isGroup = isGroup;
	}

	public int getIfFriend() {
		return ifFriend;
	}

	public void setIfFriend(int ifFriend) {
		this.ifFriend = ifFriend;
	}

	public String getIdentify() {
		return identify;
	}

	public void setIdentify(String identify) {
		this.identify = identify;
	}

	public int getChatRole() {
		return chatRole;
	}

	public void setChatRole(int chatRole) {
		this.chatRole = chatRole;
	}

	public String getGroupImg() {
		return groupImg;
	}

	public void setGroupImg(String groupImg) {
		this.groupImg = groupImg;
	}
}
