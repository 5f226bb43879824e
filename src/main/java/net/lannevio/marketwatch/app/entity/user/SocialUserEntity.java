/*
 * Serializable holder for a third-party login profile: account, provider type, gender, avatar and
 * nickname, all Strings. Each field has a plain getter and setter with no validation, so values
 * are whatever text the caller supplies and read null until set.
 */
package net.lannevio.marketwatch.app.entity.user;

import java.io.Serializable;

/**
 * 第三方登录相关实体
 *
 */
public class SocialUserEntity implements Serializable {

    /**
     * No equals is defined, so two instances with the same account and type are still distinct
     * objects.
     */
    private String socialAccount;  //第三方账户
    private String socialType; //第三方类型
    private String gender;  //性别
    private String socialUserImg; //头像
    private String socialUserName;  //昵称

    public String getSocialAccount() {
        return socialAccount;
    }

    public void setSocialAccount(String socialAccount) {
        this.socialAccount = socialAccount;
    }

    public String getSocialType() {
        return socialType;
    }

    public void setSocialType(String socialType) {
        this.socialType = socialType;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getSocialUserImg() {
        return socialUserImg;
    }

    public void setSocialUserImg(String socialUserImg) {
        this.socialUserImg = socialUserImg;
    }

    public String getSocialUserName() {
        return socialUserName;
    }

    public void setSocialUserName(String socialUserName) {
        this.socialUserName = socialUserName;
    }
}
