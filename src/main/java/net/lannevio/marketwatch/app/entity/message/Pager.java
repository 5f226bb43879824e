/*
 * Describes one feed item, which is either an article or a network advert: article text, author,
 * counters and per-user flags, then ad image, size and link fields. chargeFree, type and ifSuccess
 * are String codes, while the visibility, collect, concern, report and praise flags are ints.
 * Callers therefore compare the first group with equals and the second with ==. Each accessor only
 * reads or writes its field.
 */
package net.lannevio.marketwatch.app.entity.message;

import java.io.Serializable;

public class Pager implements Serializable {
	
	private String ID;//该文章的ID
	private String chargeFree;//是否收费 0：免费 1：收费
	private String content;//文章主体内容
	private String divisionName;//操作种类名称 比如：资金账户操作 持仓单操作  借力宝操作
	private String divisionType;//操作种类代码
	/**
	 * payCount, pvCount, rewardCount, praiseCount and commentCount are counts kept as text. They
	 * need Integer.parseInt before any arithmetic, and a null or non-numeric value makes that call
	 * throw.
	 */
	private String payCount;//支付人数
	private String pvCount;//访问人数
	private String regTime;//发布文章的时间
	private String rewardCount;//赞赏人数
	private String title;//文章标题
	/**
	 * This code is compared as text: a type of 1 is stored as "1", and a test written as
	 * "1".equals(getType()) also copes with a null type.
	 */
	private String type;//文章类型 0： 普通文章 1：分析投顾带图文章 2：消息中心文章
	private String userId;//作者ID
	private String userImg;//作者头像
	private String userName;//作者名称
	private String viewImg;//查看时显示的图片地址
	private String srcType;//拥有者类型
	private String praiseCount;//点赞人数
	private String commentCount;//评论人数
	/**
	 * This field is null, not "0", when never set, so a check for the not-yet-judged case has to
	 * handle null as well.
	 */
	private String ifSuccess;//分析的结果是否正确 0：未判断 1：正确 2：错误
	
	/**
	 * This int code reads 0 when unset, which matches the code for visible to all.
	 */
	private int ifVisible;//是否可见 0为全部可见，1为仅支付可见，2仅被关注可见
	/**
	 * These four int flags read 0, the not-done state, until their setters run.
	 */
	private int ifCollect;// 该文章是否已被收藏 1已收藏 0不是
	private int ifConcern;// 该篇文章的作者是否被关注 1已关注 0没有
	private int ifJuBao;// 该篇文章是否被举报 0没有，1已举报
	private int ifPraise;// 该文章是否被点赞 1已点赞 0没有

	//=====网络广告
	private int adWidth;//广告宽度
	/**
	 * adWidth and adHeight are both 0 until set, so any aspect ratio built from them has to guard
	 * against zero. For example, a width of 600 and a height of 300 give 2.
	 */
	private int adHeight;//广告高度
	private String adImg;//广告图片地址，不带&ctype=版本无水印,版本：w压缩版带水印 ，ww非压缩版有水印，sw 非压缩版无水印
	/**
	 * This field defaults to 0, which is the no-image code.
	 */
	private int bigOrSmall;//是否显示图片 0不显示图片，1显示大图，2显示小图
	/**
	 * hasAd has no codes defined here; it is an int that reads 0 until setHasAd is called.
	 */
	private int hasAd;
	/**
	 * Under the existing rule, null and an empty string fall in the same case, so the check has to
	 * catch both, for example with TextUtils.isEmpty.
	 */
	private String externalLink; //广告外链接，不为空或任意长度则点击广告后跳转到下面的链接，为空或长度为0 则点击广告后正常打开广告内容页面
	private String adDescribe;//广告图片描述文字
	/**
	 * smallAdImg is an address separate from adImg, and neither setter derives one from the other.
	 */
	private String smallAdImg; //小图地址

	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getChargeFree() {
		return chargeFree;
	}
	public void setChargeFree(String chargeFree) {
		this.chargeFree = chargeFree;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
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
	public String getPayCount() {
		return payCount;
	}
	public void setPayCount(String payCount) {
		this.payCount = payCount;
	}
	public String getPvCount() {
		return pvCount;
	}
	public void setPvCount(String pvCount) {
		this.pvCount = pvCount;
	}
	public String getRegTime() {
		return regTime;
	}
	public void setRegTime(String regTime) {
		this.regTime = regTime;
	}
	public String getRewardCount() {
		return rewardCount;
	}
	public void setRewardCount(String rewardCount) {
		this.rewardCount = rewardCount;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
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
	public String getSrcType() {
		return srcType;
	}
	public void setSrcType(String srcType) {
		this.srcType = srcType;
	}
	public String getPraiseCount() {
		return praiseCount;
	}
	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}
	public String getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}
	public String getIfSuccess() {
		return ifSuccess;
	}
	public void setIfSuccess(String ifSuccess) {
		this.ifSuccess = ifSuccess;
	}
	public int getIfVisible() {
		return ifVisible;
	}
	public void setIfVisible(int ifVisible) {
		this.ifVisible = ifVisible;
	}
	public int getIfCollect() {
		return ifCollect;
	}
	public void setIfCollect(int ifCollect) {
		this.ifCollect = ifCollect;
	}
	public int getIfConcern() {
		return ifConcern;
	}
	public void setIfConcern(int ifConcern) {
		this.ifConcern = ifConcern;
	}
	public int getIfJuBao() {
		return ifJuBao;
	}
	public void setIfJuBao(int ifJuBao) {
		this.ifJuBao = ifJuBao;
	}
	public int getIfPraise() {
		return ifPraise;
	}
	public void setIfPraise(int ifPraise) {
		this.ifPraise = ifPraise;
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
