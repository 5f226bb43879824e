/*
 * Serializable bean for one ranked user entry: rank, name, avatar, summary and score. It also
 * holds group membership, division and star, a product name and two images, a game-gold count, an
 * order number and prediction text. All accessors store or return fields unchanged, without
 * checks, and the list and array are shared by reference.
 */
package net.lannevio.marketwatch.app.entity.find;

import java.io.Serializable;
import java.util.List;

public class MasterEntity implements Serializable {
    /**
     * rank and score are Strings, so entries must be parsed before they can be ordered by number.
     */
    private String rank;
	private String prodKeyImg1;
	private String prodKeyImg2;
	private String prodName;
    private String userImg;
    private String summary;
    /**
     * ugroupName and ugroupId are separate containers with nothing keeping them aligned. groupId
     * and gname hold a single group apart from both.
     */
    private List<String> ugroupName;
    private String[] ugroupId;
    private String groupId;
    private String gname;
    private String name;
    private String score;
	/**
	 * ID is capitalised, so its accessors are getID and setID; as an int it reads 0 until set.
	 */
	private int ID;
    /**
     * ifConcern, star and gameGold are ints and read 0 until set.
     */
    private int ifConcern;
	private String divisionName;
	private String divisionType;
	private int star;

	private int gameGold;


    /**
     * orderNum is a String, so sorting by it compares text: "10" sorts before "9".
     */
    private String orderNum;
    private String predicting;



    public void setID(int ID) {
        this.ID = ID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setUgroupName(List<String> ugroupName) {
        this.ugroupName = ugroupName;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public int getID() {
        return ID;
    }

    public String getName() {
        return name;
    }

    public String getRank() {
        return rank;
    }

    public String getSummary() {
        return summary;
    }

    public List<String> getUgroupName() {
        return ugroupName;
    }

    public String getUserImg() {
        return userImg;
    }

    public int getIfConcern() {
        return ifConcern;
    }

    public void setIfConcern(int ifConcern) {
        this.ifConcern = ifConcern;
    }

    /**
     * Returns the stored array, not a copy.
     */
    public String[] getUgroupId() {
        return ugroupId;
    }

    public void setUgroupId(String[] ugroupId) {
        this.ugroupId = ugroupId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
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

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getPredicting() {
        return predicting;
    }

    public void setPredicting(String predicting) {
        this.predicting = predicting;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGname() {
        return gname;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGname(String gname) {
        this.gname = gname;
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

	public int getGameGold() {
		return gameGold;
	}

	public void setGameGold(int gameGold) {
		this.gameGold = gameGold;
	}

}
