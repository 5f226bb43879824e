// Stand-in for the WeChat SDK: base of the answers WeChat hands back through IWXAPI.handleIntent.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String transaction;

    public abstract int getType();
}
