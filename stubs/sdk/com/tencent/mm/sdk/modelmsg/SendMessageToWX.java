// Stand-in for the WeChat SDK: the share request (a message to a chat or to Moments) and its answer.
package com.tencent.mm.sdk.modelmsg;

import android.text.TextUtils;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendMessageToWX {

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX;
        }

        /** A link card: a page address; the title, if any, at most 512 characters; the thumbnail, if any, at most 32 KB. */
        @Override
        public boolean checkArgs() {
            if (message == null || (message.title != null && message.title.length() > 512)
                    || !(message.mediaObject instanceof WXWebpageObject)) {
                return false;
            }
            return !TextUtils.isEmpty(((WXWebpageObject) message.mediaObject).webpageUrl)
                    && (message.thumbData == null || message.thumbData.length <= 32 * 1024);
        }
    }

    public static class Resp extends BaseResp {
        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX;
        }
    }
}
