/*
 * Stores a Weibo access token's user id, token string and expiry time under fixed keys. apply is
 * used, so the write finishes in the background.
 */
package net.lannevio.marketwatch.app.util;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token in the preferences file "com_weibo_sdk_android".
 */
public class AccessTokenKeeper {

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        // A null token leaves any stored values as they were.
        if (token == null) {
            return;
        }
        context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE).edit()
                .putString("uid", token.getUid())
                .putString("access_token", token.getToken())
                .putLong("expires_in", token.getExpiresTime())
                .apply();
    }
}
