/*
 * Builds share requests for each service from a link, a title and text, and hands them to the SDK
 * object that the caller creates and passes in; every link first goes through serverUrl.
 * isWeixinAvilible and isQQClientAvailable check whether the client apps are installed. shareToQQ
 * only returns a Bundle for the caller to send, while the other share methods send their requests
 * themselves. sendFriendMessage instead posts a chat message through the chat SDK and reports the
 * outcome with a toast.
 */
package net.lannevio.marketwatch.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.Map;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.entity.message.SharePager;
import net.lannevio.marketwatch.app.entity.user.UserEntity;

/**
 * Sharing of a link to WeChat (chat or moments), Weibo, QQ, Facebook or a chat friend. Shared
 * links go through {@link OneInstanceOkHttpClientUtil#serverUrl} like every backend address.
 */
public class ShareUtil {

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq") || isInstalled(context, "com.tencent.qqlite");
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
     * read as false; flags 0 ask for no extra package details.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Web page share to WeChat, scene 0 = chat, 1 = moments; the app icon is the thumbnail. */
    public static void wechatShare(int scene, IWXAPI api, Context context, String url, String title, String description) {
        // The app icon is decoded on every call. If decoding fails, the result is null and the
        // message goes without a thumbnail.
        wechatShare(scene, api, context, url, title, description,
                BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon));
    }

    public static void wechatShare(int scene, IWXAPI api, Context context, String url, String title, String description, Bitmap thumb) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = OneInstanceOkHttpClientUtil.serverUrl(url);
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        if (thumb != null) {
            message.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string tags the request and is built from the current time, so shares
        // made in different milliseconds differ.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Only 0 selects a chat; any other value, not just 1, shares to moments.
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    public static void sendMultiMessage(Activity activity, boolean hasText, IWeiboShareAPI api,
                                        String title, String description, String url, String text) {
        // Same as the full overload, with no image.
        sendMultiMessage(activity, hasText, api, title, description, url, text, null);
    }

    /** Weibo share: the text (when hasText), the link as a web page, and the image if given. */
    public static void sendMultiMessage(Activity activity, boolean hasText, IWeiboShareAPI api,
                                        String title, String description, String url, String text, Bitmap image) {
        String link = OneInstanceOkHttpClientUtil.serverUrl(url);
        WeiboMultiMessage message = new WeiboMultiMessage();
        // Without hasText, the message carries no text object and only the web page.
        if (hasText) {
            TextObject textObject = new TextObject();
            textObject.text = text;
            message.textObject = textObject;
        }
        WebpageObject webpage = new WebpageObject();
        webpage.title = title;
        webpage.description = description;
        webpage.actionUrl = link;
        message.mediaObject = webpage;
        // A null image leaves imageObject unset.
        if (image != null) {
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(image);
            message.imageObject = imageObject;
        }
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds identifies the request.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = message;
        api.sendRequest(activity, request);
    }

    /** Bundle for Tencent.shareToQQ from the map's targetUrl, title, summary, imageUrl, appName. */
    public static Bundle shareToQQ(Map<String, String> map) {
        // Keys missing from the map are stored as null strings, and serverUrl passes a null
        // targetUrl through as null.
        Bundle bundle = new Bundle();
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, OneInstanceOkHttpClientUtil.serverUrl(map.get("targetUrl")));
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE, map.get("title"));
        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, map.get("summary"));
        bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, map.get("imageUrl"));
        bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, map.get("appName"));
        return bundle;
    }

    /** Facebook link share from the map's url, appName (title) and summary. */
    public static void doFacebookShare(ShareDialog shareDialog, Map<String, String> map) {
        // appName is used as the link title, not the item's own title.
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(OneInstanceOkHttpClientUtil.serverUrl(map.get("url"))))
                .setContentTitle(map.get("appName"))
                .setContentDescription(map.get("summary"))
                .build();
        shareDialog.show(content);
    }

    /**
     * Sends the shared page to a chat friend or group as a text message (the share title) whose
     * attributes carry both users and the share's title, text and image, as the screens' own
     * sendFriendMessage do. A failed send leaves the conversation and says so, as the chat screen does.
     */
    public static void sendFriendMessage(final Activity activity, UserEntity userEntity, SharePager sharePager) {
        // A null user or share returns silently, with no message and no toast.
        if (userEntity == null || sharePager == null) {
            return;
        }
        // The nickname is both the receipt and the conversation id, so the local add and the later
        // removal address the same conversation.
        final String username = userEntity.getUserNick();
        SystemTempData me = SystemTempData.getInstance(activity);
        final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        // A group user makes a group chat message; any other user gets a one-to-one chat.
        message.setChatType(userEntity.isGroup() ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat);
        message.addBody(new TextMessageBody(sharePager.getShareTitle()));
        message.setReceipt(username);
        message.setAttribute("other_name", userEntity.getName() == null ? "" : userEntity.getName());
        message.setAttribute("other_img", userEntity.getUserImg() == null ? "" : userEntity.getUserImg());
        message.setAttribute("name", me.getName());
        message.setAttribute("img", me.getUserImg() == null ? "" : me.getUserImg());
        message.setAttribute("message_share_title", sharePager.getShareTitle());
        message.setAttribute("message_share_content", sharePager.getShareMsg());
        message.setAttribute("message_share_image", sharePager.getCencerImg());
        // Adding the message to the local conversation before sending makes it appear at once; on
        // error it is removed again by its message id.
        EMChatManager.getInstance().getConversation(username).addMessage(message);
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                // runOnUiThread moves the toast onto the main thread, whatever thread the callback
                // runs on.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, R.string.weibosdk_share_success, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onError(int code, final String error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The removal and the toast both run on the main thread, and the SDK's
                        // error text is appended to the failure message.
                        EMChatManager.getInstance().getConversation(username).removeMessage(message.getMsgId());
                        Toast.makeText(activity, activity.getString(R.string.chat_send_failed) + error, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            // Progress updates are ignored.
            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }
}
