// Stand-in for the WeChat SDK: base of the requests an app hands to WeChat through IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();

    /** Whether the request holds what WeChat needs to act on it; sendReq refuses it otherwise. */
    public abstract boolean checkArgs();
}
