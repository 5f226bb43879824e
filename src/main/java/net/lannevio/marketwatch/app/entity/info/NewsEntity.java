/*
 * Holds one news item as plain mutable fields with direct getters and setters, mixing int counters
 * and identifiers with String text fields. Nothing is derived or validated, so each value is what
 * was last set, or 0 or null by default. The class implements Serializable, so an instance can be
 * written and restored as a whole.
 */
package net.lannevio.marketwatch.app.entity.info;

import java.io.Serializable;

public class NewsEntity implements Serializable {

    private int ID;
    private int commentCount;
    /**
     * content and htmlStr are independent fields. Setting one leaves the other untouched, so
     * callers that need both must set both.
     */
    private String content;
    private int forwardCount;
    private String picLink;
    private String pubTime;
    private String relatedProdKey;
    private String title;
    private String myTest;
    /**
     * ifCollect and newsType have no initializer, so an item that was never set reports 0 for
     * both. Callers cannot tell that apart from an explicitly stored 0.
     */
    private int ifCollect;
    private int newsType;
    private String htmlStr;

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setForwardCount(int forwardCount) {
        this.forwardCount = forwardCount;
    }

    public void setPicLink(String picLink) {
        this.picLink = picLink;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public void setRelatedProdKey(String relatedProdKey) {
        this.relatedProdKey = relatedProdKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getID() {
        return ID;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getContent() {
        return content;
    }

    public int getForwardCount() {
        return forwardCount;
    }

    public String getPicLink() {
        return picLink;
    }

    public String getPubTime() {
        return pubTime;
    }

    public String getRelatedProdKey() {
        return relatedProdKey;
    }

    public String getTitle() {
        return title;
    }

    public String getMyTest() {
        return myTest;
    }

    public void setMyTest(String myTest) {
        this.myTest = myTest;
    }

    public int getIfCollect() {
        return ifCollect;
    }

    public void setIfCollect(int ifCollect) {
        this.ifCollect = ifCollect;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public String getHtmlStr() {
        return htmlStr;
    }

    public void setHtmlStr(String htmlStr) {
        this.htmlStr = htmlStr;
    }
}
