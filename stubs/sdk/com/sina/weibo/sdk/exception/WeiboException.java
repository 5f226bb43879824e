// Stand-in for the Weibo SDK: the error handed to Weibo callbacks.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
