// Stand-in for the Facebook SDK: start-up call; the stand-in keeps no state and has no network.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
