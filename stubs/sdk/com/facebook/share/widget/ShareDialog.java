// Stand-in for the Facebook SDK: the share dialog; checks, keeps (sharedContents) and reports the shared link.
package com.facebook.share.widget;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog {
    /** Every link shared, oldest first. */
    public static final List<ShareLinkContent> sharedContents = new ArrayList<>();

    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    /**
     * Unlike the Facebook SDK, which opens a share screen and reports the result later, this stub
     * shows nothing and calls back before returning; the post id is the link's index in
     * sharedContents.
     */
    public void show(ShareLinkContent content) {
        if (content == null || content.getContentUrl() == null || TextUtils.isEmpty(content.getContentTitle())) {
            if (callback != null) {
                callback.onError(new FacebookException("a link share needs a title and an address"));
            }
            return;
        }
        sharedContents.add(content);
        if (callback != null) {
            callback.onSuccess(new Sharer.Result(String.valueOf(sharedContents.size() - 1)));
        }
    }
}
