// Stand-in for the Weibo SDK: makes the share API, which checks, keeps (sentRequests) and answers shares.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.constant.WBConstants;

import java.util.ArrayList;
import java.util.List;

public class WeiboShareSDK {
    /** Every share Weibo accepted, oldest first. */
    public static final List<SendMultiMessageToWeiboRequest> sentRequests = new ArrayList<>();

    private static final String ERR_CODE = "_weibo_resp_errcode";
    private static final String ERR_MSG = "_weibo_resp_errstr";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                WeiboMultiMessage m = request == null ? null : request.multiMessage;
                boolean hasText = m != null && m.textObject != null && !TextUtils.isEmpty(m.textObject.text);
                boolean hasPage = m != null && m.mediaObject != null
                        && !TextUtils.isEmpty(m.mediaObject.title) && !TextUtils.isEmpty(m.mediaObject.actionUrl);
                if (!hasText && !hasPage) {
                    return false;
                }
                // The real SDK hands the share to the Weibo client, whose answer can be a failure
                // or a cancel; this stub always answers ERR_OK.
                sentRequests.add(request);
                // Weibo answers by starting the sharing activity again; its onNewIntent calls handleWeiboResponse.
                activity.startActivity(new Intent(activity, activity.getClass())
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra(ERR_CODE, WBConstants.ErrorCode.ERR_OK).putExtra(ERR_MSG, ""));
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || !intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra(ERR_CODE, WBConstants.ErrorCode.ERR_FAIL);
                response.errMsg = intent.getStringExtra(ERR_MSG);
                handler.onResponse(response);
                return true;
            }
        };
    }
}
