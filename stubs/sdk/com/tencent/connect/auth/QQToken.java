// Stand-in for the QQ SDK: the signed-in session (app id, access token, open id) behind a Tencent.
package com.tencent.connect.auth;

public class QQToken {
    final String appId;
    String accessToken;
    String openId;
    long expiresAt;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expiresAt;
    }

    public void setAccessToken(String accessToken, String expiresInSeconds) {
        this.accessToken = accessToken;
        this.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresInSeconds) * 1000L;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
