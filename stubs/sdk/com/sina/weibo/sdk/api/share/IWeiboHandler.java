// Stand-in for the Weibo SDK: holds the callback for answers coming back from Weibo.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
