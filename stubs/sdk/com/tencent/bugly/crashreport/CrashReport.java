// Stand-in for the Bugly crash report SDK: start-up call; crashes are neither collected nor sent.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
