/*
 * Carries one chat group's data for a group list: ids, name, summary, creation date, owner and
 * administrator info, and join state. Its members appear both as UserEntity objects and as image
 * address strings, next to a list of decoded Bitmaps. Fields are set and read through plain
 * accessors, with no checks or derived values.
 */
package net.lannevio.marketwatch.app.entity.message;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lannevio.marketwatch.app.entity.user.UserEntity;

public class GroupListEntity implements Serializable{
	/**
	 * ID is an int while groupId is a String; they are separate fields, and neither setter updates
	 * the other.
	 */
	private  int ID;
	private  String createDate;// 创建时间
	private  String gname;// 组名
	private  String groupId;// 组ID
	/**
	 * Because 0 is the public code, a field that was never set reads as public.
	 */
	private  int isPublic;// 是否公开，0：公开，1：不公开
	/**
	 * maxusers is an int while groupPeople keeps a member count as a String, and no code here
	 * keeps the two in step.
	 */
	private  int maxusers;// 组人员数量
	/**
	 * owner keeps the leader's numeric id, while ownerUserNick keeps the nickname in a separate
	 * field and is not filled in from owner.
	 */
	private  int owner;// 组长ID
	private  String summary;// 组简介
	private  int isJoined;// 是否加入组
	/**
	 * This list is null until setGruopUsers is called, and the getter returns that same list
	 * object, not a copy.
	 */
	private List<UserEntity> gruopUsers;//组成员
	private String ownerUserNick;//昵称
	private String groupImg;//组圖象
	private String groupPeople;//组人员数量
	private String userName ;
	private  String userImg ;// 用户头像
	private ArrayList<String> membersImg;
	/**
	 * This list holds decoded Android Bitmap objects next to the address strings in membersImg;
	 * nothing here links the two lists by index or by length.
	 */
	private   ArrayList<Bitmap> listMaps;
	private int identify;// 是否是组长或是管理员
    private String administrators;//管理员
	public void setID(int ID) {
		this.ID = ID;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setGname(String gname) {
		this.gname = gname;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public void setIsPublic(int isPublic) {
		this.isPublic = isPublic;
	}
	public void setMaxusers(int maxusers) {
		this.maxusers = maxusers;
	}
	public void setOwner(int owner) {
		this.owner = owner;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}

	public int getID() {
		return ID;
	}
	public String getCreateDate() {
		return createDate;
	}
	public String getGname() {
		return gname;
	}
	public String getGroupId() {
		return groupId;
	}
	public int getIsPublic() {
		return isPublic;
	}
	public int getMaxusers() {
		return maxusers;
	}
	public int getOwner() {
		return owner;
	}
	public String getSummary() {
		return summary;
	}
	public List<UserEntity> getGruopUsers() {
		return gruopUsers;
	}
	public void setGruopUsers(List<UserEntity> gruopUsers) {
		this.gruopUsers = gruopUsers;
	}
	public String getOwnerUserNick() {
		return ownerUserNick;
	}
	public void setOwnerUserNick(String ownerUserNick) {
		this.ownerUserNick = ownerUserNick;
	}
	public String getGroupImg() {
		return groupImg;
	}
	public void setGroupImg(String groupImg) {
		this.groupImg = groupImg;
	}

	public String getGroupPeople() {
		return groupPeople;
	}

	public void setGroupPeople(String groupPeople) {
		this.groupPeople = groupPeople;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}
	public String getUserImg() {
		return userImg;
	}
	public ArrayList<String> getMembersImg() {
		return membersImg;
	}
	public void setMembersImg(ArrayList<String> membersImg) {
		this.membersImg = membersImg;
	}
	public ArrayList<Bitmap> getListMaps() {
		return listMaps;
	}
	public void setListMaps(ArrayList<Bitmap> listMaps) {
		this.listMaps = listMaps;
	}
	public int getIsJoined() {
		return isJoined;
	}
	public void setIsJoined(int isJoined) {
		this.isJoined = isJoined;
	}
	public int getIdentify() {
		return identify;
	}
	public void setIdentify(int identify) {
		this.identify = identify;
	}
	public String getAdministrators() {
		return administrators;
	}
	public void setAdministrators(String administrators) {
		this.administrators = administrators;
	}
}
