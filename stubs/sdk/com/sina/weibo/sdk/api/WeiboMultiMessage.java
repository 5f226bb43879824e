// Stand-in for the Weibo SDK: the content of a share (text, image and linked page, each optional).
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
