// Stand-in for the QQ SDK: the user profile request; with no network it ends in IUiListener.onError.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(token.isSessionValid()
                ? new UiError(-2, "network unavailable", null) : new UiError(-1, "not signed in", null));
    }
}
