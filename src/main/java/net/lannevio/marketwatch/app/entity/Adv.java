/*
 * Serializable holder for one record's randType, questionId, picLink, externalLink, describe text,
 * expertArea and code. Instances come from the implicit no-arg constructor and are filled through
 * setters, with nothing validated or derived. No serialVersionUID is declared, so Java derives one
 * from the class shape, and adding or removing a field makes older serialized copies unreadable.
 */
package net.lannevio.marketwatch.app.entity;

import java.io.Serializable;

/**
 * @PackageName:net.lannevio.marketwatch.app.entity
 * @Description:广告实体类
 */

public class Adv implements Serializable {
    /**
     * Int fields start at 0 and String fields at null until their setters run, so an unset number
     * reads the same as an explicit 0.
     */
    private int randType;
    private int questionId;
    private String picLink;
    private String externalLink;
    private String describe;
    private int expertArea;
    private String code;

    public int getRandType() {
        return randType;
    }

    public void setRandType(int randType) {
        this.randType = randType;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getPicLink() {
        return picLink;
    }

    public void setPicLink(String picLink) {
        this.picLink = picLink;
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

    public int getExpertArea() {
        return expertArea;
    }
    public void setExpertArea(int expertArea) {
        this.expertArea = expertArea;
    }
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
}
