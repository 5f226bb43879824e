/*
 * Serializable bean for one feed post and its author: content, post and author ids, rank, avatar,
 * name, time and source id and type. It also holds group, division, star, praise, section, comment
 * and follow fields. Every accessor stores or returns the field unchanged, without validation. The
 * group id array and group name list are kept by reference, so a caller that changes a returned
 * array or list changes this entity too.
 */
package net.lannevio.marketwatch.app.entity.find;

import java.io.Serializable;
import java.util.List;

public class FriendCircleEntity implements Serializable {
	private String addition;           //内容
    /**
     * Numeric ids are primitive ints, so an id that was never set reads 0 and cannot be told apart
     * from a real id of 0.
     */
    private int friendCircleId;         //id
	private String friendCircleRank;    //等级
    private int friendCircleUserId;     //用户id
    private String friendCircleUserImg; //用户头像
    private String friendCircleUserName; //用户名字
    private String regTime;             //时间
    private int srcId;                   //评论id
    private int srcType;                //评论类型
    /**
     * ugroupId and friendCircleUgroupName are separate containers, and nothing here keeps their
     * lengths or order matched. Code that pairs an id with a name by index depends on how both
     * were filled.
     */
    private String[] ugroupId;
    private List<String> friendCircleUgroupName;  //组名
    private String divisionName;
    private String divisionType;
    /**
     * star is an int and reads 0 until set.
     */
    private int star;
    private String section;
    /**
     * praiseId, commentId and id are Strings while friendCircleId is an int, so each must be
     * compared with the matching type.
     */
    private String praiseId;
    private String sectionImg;
	private String commentId;
	private String commentImg;
	private String id;

    private String groupId;
    /**
     * ifConcern is a String here, whereas MasterEntity stores a field of the same name as an int.
     * Code copying one to the other must convert.
     */
    private String ifConcern;
    private String gname;

	public void setAddition(String addition) {
        this.addition = addition;
    }

    public void setFriendCircleId(int friendCircleId) {
        this.friendCircleId = friendCircleId;
    }

    public void setFriendCircleRank(String friendCircleRank) {
        this.friendCircleRank = friendCircleRank;
    }

    public void setFriendCircleUserId(int friendCircleUserId) {
        this.friendCircleUserId = friendCircleUserId;
    }

    public void setFriendCircleUserImg(String friendCircleUserImg) {
        this.friendCircleUserImg = friendCircleUserImg;
    }

    public void setFriendCircleUserName(String friendCircleUserName) {
        this.friendCircleUserName = friendCircleUserName;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public void setSrcId(int srcId) {
        this.srcId = srcId;
    }

    public void setSrcType(int srcType) {
        this.srcType = srcType;
    }

    public void setFriendCircleUgroupName(List<String> friendCircleUgroupName) {
        this.friendCircleUgroupName = friendCircleUgroupName;
    }

    public String getAddition() {
        return addition;
    }

    public int getFriendCircleId() {
        return friendCircleId;
    }

    public String getFriendCircleRank() {
        return friendCircleRank;
    }

    public int getFriendCircleUserId() {
        return friendCircleUserId;
    }

    public String getFriendCircleUserImg() {
        return friendCircleUserImg;
    }

    public String getFriendCircleUserName() {
        return friendCircleUserName;
    }

    public String getRegTime() {
        return regTime;
    }

    public int getSrcId() {
        return srcId;
    }

    public int getSrcType() {
        return srcType;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getFriendCircleUgroupName() {
        return friendCircleUgroupName;
    }

    /**
     * Returns the stored array itself, so writing to its elements changes this entity.
     */
    public String[] getUgroupId() {
        return ugroupId;
    }

    public void setUgroupId(String[] ugroupId) {
        this.ugroupId = ugroupId;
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

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getPraiseId() {
        return praiseId;
    }

    public void setPraiseId(String praiseId) {
        this.praiseId = praiseId;
    }

    public String getSectionImg() {
        return sectionImg;
    }

    public void setSectionImg(String sectionImg) {
        this.sectionImg = sectionImg;
    }

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getCommentImg() {
		return commentImg;
	}

	public void setCommentImg(String commentImg) {
		this.commentImg = commentImg;
	}

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getIfConcern() {
        return ifConcern;
    }

    public void setIfConcern(String ifConcern) {
        this.ifConcern = ifConcern;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
