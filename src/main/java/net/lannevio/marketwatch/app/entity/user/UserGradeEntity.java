/*
 * Carries a user's account details together with success and fail statistics as a mutable bean.
 * Each setter stores its argument unchanged and each getter returns it, with no validation or
 * derived values. It shares many field names with UserEntity but not their types, so code copying
 * between the two must convert score and the success and fail percentages.
 */
package net.lannevio.marketwatch.app.entity.user;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class structure.
 * Adding, removing or changing fields or non-private methods changes that id, and streams written
 * before the change are then rejected on read.
 */
public class UserGradeEntity implements Serializable {

	/**
	 * Each field stays at its Java default, null or 0, until its setter is called; for example,
	 * getID() on a new instance returns 0.
	 */
	private int ID;
	private int acctType;
	private int attention;
	private String email;
	private String fail;
	/**
	 * Held as a String, while UserEntity keeps failPercent as an int; the same split applies to
	 * successPercent below.
	 */
	private String failPercent;
	private int fans;
	/**
	 * firstPercent, secondPercent and thirdPercent carry no fail or success prefix. UserEntity has
	 * six such fields, but only one set of three is stored here.
	 */
	private String firstPercent;
	private int ifConcern;
	private String lastTime;
	private String name;
	private String pubView;
	private String pwd;
	private String rank;
	private String regTime;
	/**
	 * An int here but a String in UserEntity, so a value such as "85" must be parsed to 85 when
	 * copied across, and a non-numeric string makes Integer.parseInt throw.
	 */
	private int score;
	private String secondPercent;
	private int status;
	private String success;
	private String successPercent;
	private String thirdPercent;
	private String token;
	private String ugroup;
	private String userImg;
	private String userNick;

	/**
	 * Setters accept any value, including null for Strings and negative numbers for ints, and
	 * store it without checks.
	 */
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

	public void setFail(String fail) {
		this.fail = fail;
	}

	public void setFailPercent(String failPercent) {
		this.failPercent = failPercent;
	}

	public void setFans(int fans) {
		this.fans = fans;
	}

	public void setFirstPercent(String firstPercent) {
		this.firstPercent = firstPercent;
	}

	public void setIfConcern(int ifConcern) {
		this.ifConcern = ifConcern;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPubView(String pubView) {
		this.pubView = pubView;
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

	public void setScore(int score) {
		this.score = score;
	}

	public void setSecondPercent(String secondPercent) {
		this.secondPercent = secondPercent;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public void setSuccessPercent(String successPercent) {
		this.successPercent = successPercent;
	}

	public void setThirdPercent(String thirdPercent) {
		this.thirdPercent = thirdPercent;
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

	public String getFail() {
		return fail;
	}

	public String getFailPercent() {
		return failPercent;
	}

	public int getFans() {
		return fans;
	}

	public String getFirstPercent() {
		return firstPercent;
	}

	public int getIfConcern() {
		return ifConcern;
	}

	public String getLastTime() {
		return lastTime;
	}

	public String getName() {
		return name;
	}

	public String getPubView() {
		return pubView;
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

	public int getScore() {
		return score;
	}

	public String getSecondPercent() {
		return secondPercent;
	}

	public int getStatus() {
		return status;
	}

	public String getSuccess() {
		return success;
	}

	public String getSuccessPercent() {
		return successPercent;
	}

	public String getThirdPercent() {
		return thirdPercent;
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
}
