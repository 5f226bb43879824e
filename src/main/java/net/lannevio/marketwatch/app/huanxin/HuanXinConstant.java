/*
 * Collects string constants for the chat feature: an account-removed key, two special list
 * usernames, and message attribute names for video calls, voice calls and message type.
 */
package net.lannevio.marketwatch.app.huanxin;

public class HuanXinConstant {
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";

    /**
     * 视频通话
     */
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";


    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype"; // 消息类型

}
