// Stand-in for the Alipay SDK: the pay sheet for a signed order; this stand-in never pays, every
// order ends as cancelled by the user (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Blocks until the sheet closes; answers "resultStatus={..};memo={..};result={..}". */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={user cancelled};result={}";
    }
}
