// Stand-in for the Weibo SDK: a web page linked from a share (title, text and address).
package com.sina.weibo.sdk.api;

public class WebpageObject {
    public String title;
    public String description;
    public String actionUrl;
}
