/*
 * Describes one message-centre entry: sender and receiver ids, header, content, source type and
 * id, time and product name, an untyped resource object and a nested UserBean with the related
 * user's profile counters. Every field is a string, int or boolean set and read through plain
 * accessors, so its meaning comes from the code tables in the field comments. Nothing here checks
 * that a value is one of the listed codes.
 */
package net.lannevio.marketwatch.app.entity.message;

import java.io.Serializable;

public class Grade implements Serializable {

	/**
	 * The message ID is a String, unlike UserBean's int ID, so values cannot be copied between the
	 * two without converting them.
	 */
	private String ID; // 该消息的ID
	private String receivedUserId;// 接收者用户Id
	private String sendUserId;// 发送者的userId
	private String msgType;//类型
	private String proName;
	private String title;
	private String sendUserImg; // 发布者头像
	private String msgHeader; // 用户系统消息的标题
	private String msgContent;
	// 如果信息是用户系统消息则显示0,如果是其他显示1
	private String whichMsg;
	/**
	 * This code is stored as text, so a source type of 1 is the string "1" and has to be matched
	 * with equals, not ==.
	 */
	private String srcType;// 0 网址； 1 策略 ； 2 分析师文章
	private String srcId;// 资源Id
	private String uptTime;// 时间
	private String showProdKeyName;// 所交易的品种名称
	
	/**
	 * This getter and setter sit above the field they access. Because the field is typed Object,
	 * callers must cast the result to whatever was stored, and a wrong cast fails only at run time
	 * with ClassCastException.
	 */
	public Object getResourceEntity() {
		return resourceEntity;
	}

	public void setResourceEntity(Object resourceEntity) {
		this.resourceEntity = resourceEntity;
	}

	private Object resourceEntity;
	/**
	 * These two image fields belong to the message itself. UserBean declares its own prodKeyImg1
	 * and prodKeyImg2, and the outer getters never read those.
	 */
	private String prodKeyImg1;
	private String prodKeyImg2;

	// 普通 0； 排行 1；图表 2； 评论 3； 留言学员 4；评论分组 5；专家排行 6；专家点赞 7；每日建议 8；订阅 9；桌面策略 1

	// 跳转类型
	// 1.1：高手排行（highstar）
	// 2.火焰 热门分析师、热门策略、热门组合（1-策略-检测结构，2-首页-分析师列表，3-首页-策略列表，4-首页组合-列表）
	// 3.星星
	// 4.钻石
	
	//高手详情中 1.收藏 0.未收藏
	
	private int otherType;
	/**
	 * This field defaults to false, and its getter follows the bean convention for booleans with
	 * the name isIfDetails rather than getIfDetails.
	 */
	private boolean ifDetails;
	
	/**
	 * This field is null until setUser is called, so readers of getUser have to handle a missing
	 * user.
	 */
	private UserBean user;
	
	/**
	 * UserBean is an inner class that is not static, so each instance keeps a reference to an
	 * enclosing Grade and, outside this class, is built with an expression such as grade.new
	 * UserBean().
	 */
	public class UserBean implements Serializable{
		
		/**
		 * Inside UserBean this int ID shadows Grade's String ID, so the setID and getID declared
		 * here touch only the user's field.
		 */
		private int ID;
//		是否是管理员
//		0是管理员组
//		1是分析师未认证
//		2是已认证分析师
//		3出错
		private int acctType;
		private int applyStyle;
		private int articleCount;
		private int attention;
		private int chatRole;
		private int collect;
		private String divisionType;
		/**
		 * failPercent and successPercent are separate ints; nothing here ties them to each other
		 * or limits them to 0 to 100.
		 */
		private int failPercent;
		private int fans;
		private int gameDivision;
		private int gameGold;
		private int gameStar;
		private int groupApplyId;
		private int ifByConcerned;
		/**
		 * The if-prefixed flags and isSysUser are plain ints with no codes defined in this class,
		 * and each reads 0 until its setter runs.
		 */
		private int ifConcern;
		private int ifFriend;
		private int isSysUser;
		private int msgPermission;
		private String name;
		private int orderNum;
		private int predicted;
		private int predicting;
		private int prediction;
		private String prodKeyImg1;
		private String prodKeyImg2;
		private int production;
		private int star;
		private int status;
		private int strategyCount;
		private int successPercent;
		private String summary;
		//逗号分隔的字符串，第一个元素是用户名，第二个是头像链接，第三个是assistant关联用户头像（不存在时为空）
		private String ugroup;
		private String userImg;
		private String userNick;
		
		public int getID() {
			return ID;
		}
		public void setID(int iD) {
			// The parameter is named iD, so the bare name ID here refers to UserBean's own field,
			// which differs from the parameter only in letter case.
			ID = iD;
		}
		public int getAcctType() {
			return acctType;
		}
		public void setAcctType(int acctType) {
			this.acctType = acctType;
		}
		public int getApplyStyle() {
			return applyStyle;
		}
		public void setApplyStyle(int applyStyle) {
			this.applyStyle = applyStyle;
		}
		public int getArticleCount() {
			return articleCount;
		}
		public void setArticleCount(int articleCount) {
			this.articleCount = articleCount;
		}
		public int getAttention() {
			return attention;
		}
		public void setAttention(int attention) {
			this.attention = attention;
		}
		public int getChatRole() {
			return chatRole;
		}
		public void setChatRole(int chatRole) {
			this.chatRole = chatRole;
		}
		public int getCollect() {
			return collect;
		}
		public void setCollect(int collect) {
			this.collect = collect;
		}
		public String getDivisionType() {
			return divisionType;
		}
		public void setDivisionType(String divisionType) {
			this.divisionType = divisionType;
		}
		public int getFailPercent() {
			return failPercent;
		}
		public void setFailPercent(int failPercent) {
			this.failPercent = failPercent;
		}
		public int getFans() {
			return fans;
		}
		public void setFans(int fans) {
			this.fans = fans;
		}
		public int getGameDivision() {
			return gameDivision;
		}
		public void setGameDivision(int gameDivision) {
			this.gameDivision = gameDivision;
		}
		public int getGameGold() {
			return gameGold;
		}
		public void setGameGold(int gameGold) {
			this.gameGold = gameGold;
		}
		public int getGameStar() {
			return gameStar;
		}
		public void setGameStar(int gameStar) {
			this.gameStar = gameStar;
		}
		public int getGroupApplyId() {
			return groupApplyId;
		}
		public void setGroupApplyId(int groupApplyId) {
			this.groupApplyId = groupApplyId;
		}
		public int getIfByConcerned() {
			return ifByConcerned;
		}
		public void setIfByConcerned(int ifByConcerned) {
			this.ifByConcerned = ifByConcerned;
		}
		public int getIfConcern() {
			return ifConcern;
		}
		public void setIfConcern(int ifConcern) {
			this.ifConcern = ifConcern;
		}
		public int getIfFriend() {
			return ifFriend;
		}
		public void setIfFriend(int ifFriend) {
			this.ifFriend = ifFriend;
		}
		public int getIsSysUser() {
			return isSysUser;
		}
		public void setIsSysUser(int isSysUser) {
			this.isSysUser = isSysUser;
		}
		public int getMsgPermission() {
			return msgPermission;
		}
		public void setMsgPermission(int msgPermission) {
			this.msgPermission = msgPermission;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public int getOrderNum() {
			return orderNum;
		}
		public void setOrderNum(int orderNum) {
			this.orderNum = orderNum;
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
		public int getProduction() {
			return production;
		}
		public void setProduction(int production) {
			this.production = production;
		}
		public int getStar() {
			return star;
		}
		public void setStar(int star) {
			this.star = star;
		}
		public int getStatus() {
			return status;
		}
		public void setStatus(int status) {
			this.status = status;
		}
		public int getStrategyCount() {
			return strategyCount;
		}
		public void setStrategyCount(int strategyCount) {
			this.strategyCount = strategyCount;
		}
		public int getSuccessPercent() {
			return successPercent;
		}
		public void setSuccessPercent(int successPercent) {
			this.successPercent = successPercent;
		}
		public String getSummary() {
			return summary;
		}
		public void setSummary(String summary) {
			this.summary = summary;
		}
		/**
		 * Splitting the comma-separated value needs care: "nick,pic.png," split on "," gives two
		 * elements, not three, because String.split drops trailing empty strings. Check the array
		 * length before reading the third element.
		 */
		public String getUgroup() {
			return ugroup;
		}
		public void setUgroup(String ugroup) {
			this.ugroup = ugroup;
		}
		public String getUserImg() {
			return userImg;
		}
		public void setUserImg(String userImg) {
			this.userImg = userImg;
		}
		public String getUserNick() {
			return userNick;
		}
		public void setUserNick(String userNick) {
			this.userNick = userNick;
		}
		
	}

	public String getSendUserImg() {
		return sendUserImg;
	}

	public void setSendUserImg(String sendUserImg) {
		this.sendUserImg = sendUserImg;
	}

	public String getSrcId() {
		return srcId;
	}

	public void setSrcId(String srcId) {
		this.srcId = srcId;
	}

	public String getShowProdKeyName() {
		return showProdKeyName;
	}

	public void setShowProdKeyName(String showProdKeyName) {
		this.showProdKeyName = showProdKeyName;
	}

	public String getUptTime() {
		return uptTime;
	}

	public void setUptTime(String uptTime) {
		this.uptTime = uptTime;
	}

	public String getSendUserId() {
		return sendUserId;
	}

	public void setSendUserId(String sendUserId) {
		this.sendUserId = sendUserId;
	}

	public String getProdKeyImg2() {
		return prodKeyImg2;
	}

	public void setProdKeyImg2(String prodKeyImg2) {
		this.prodKeyImg2 = prodKeyImg2;
	}

	public String getProdKeyImg1() {
		return prodKeyImg1;
	}

	public void setProdKeyImg1(String prodKeyImg1) {
		this.prodKeyImg1 = prodKeyImg1;
	}

	public String getSrcType() {
		return srcType;
	}

	public void setSrcType(String srcType) {
		this.srcType = srcType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public String getReceivedUserId() {
		return receivedUserId;
	}

	public void setReceivedUserId(String receivedUserId) {
		this.receivedUserId = receivedUserId;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	/**
	 * This value is held as a String, so tell a user system message from other kinds with
	 * "0".equals(getWhichMsg()); that test also copes with a null value.
	 */
	public String getWhichMsg() {
		return whichMsg;
	}

	public void setWhichMsg(String whichMsg) {
		this.whichMsg = whichMsg;
	}

	/**
	 * The int is matched against the type codes listed above the field. It reads 0 when never set,
	 * which equals the first listed code, so an unset value and that code cannot be told apart.
	 */
	public int getOtherType() {
		return otherType;
	}

	public void setOtherType(int otherType) {
		this.otherType = otherType;
	}

	public String getMsgHeader() {
		return msgHeader;
	}

	public void setMsgHeader(String msgHeader) {
		this.msgHeader = msgHeader;
	}

	public boolean isIfDetails() {
		return ifDetails;
	}

	public void setIfDetails(boolean ifDetails) {
		this.ifDetails = ifDetails;
	}

	/**
	 * This getter returns the same UserBean reference that was set, so edits made through it
	 * change this Grade's user.
	 */
	public UserBean getUser() {
		return user;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}


}
