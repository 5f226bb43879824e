// Stand-in for the WeChat SDK: receives WeChat's answers (implemented by the app's wxapi activities).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
