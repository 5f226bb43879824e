package net.lannevio.marketwatch.app.entity;

import java.io.Serializable;

/**
 * WeChat user info reply (sns/userinfo), parsed by WechatLoginRunnable. sex is 1 male, 2 female,
 * 0 unknown.
 */
public class WechatUserInfoEntity implements Serializable {
    private String openid;
    private String unionid;
    private String nickname;
    private int sex;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
