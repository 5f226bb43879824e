/*
 * Serializable bean for one slide entry: image, image name, slide URL, rank, external link and
 * description. Each field has a getter and setter that store or return the value without
 * validation.
 */
package net.lannevio.marketwatch.app.entity.find;

import java.io.Serializable;

public class AdEntity implements Serializable {
    private String slidesImg;
    private String slidesImgName;
    private String slidesUrl;

    /**
     * rank is a primitive int, so an entry whose rank was never set reads 0 rather than null,
     * while every String field here reads null until set.
     */
    private int rank;
    private String externalLink;
    private String describe;

    public void setSlidesImg(String slidesImg) {
        this.slidesImg = slidesImg;
    }

    public void setSlidesUrl(String slidesUrl) {
        this.slidesUrl = slidesUrl;
    }

    public String getSlidesImg() {
        return slidesImg;
    }

    public String getSlidesUrl() {
        return slidesUrl;
    }

    public String getSlidesImgName() {
        return slidesImgName;
    }

    public void setSlidesImgName(String slidesImgName) {
        this.slidesImgName = slidesImgName;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getExternalLink() {
        return externalLink;
    }

    public void setExternalLink(String externalLink) {
        this.externalLink = externalLink;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
