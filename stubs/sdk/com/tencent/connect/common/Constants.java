// Stand-in for the QQ SDK: request codes the SDK uses with startActivityForResult.
package com.tencent.connect.common;

public class Constants {
    public static final int REQUEST_QQ_SHARE = 10103;
}
