// Stand-in for the Weibo SDK: sign-in, which ends as when the user cancels (onCancel), never with an identity.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        listener.onCancel();
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
