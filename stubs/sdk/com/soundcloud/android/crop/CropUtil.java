// Stand-in for android-crop: a fresh image Uri (new external-storage file via the app's FileProvider) per call.
package com.soundcloud.android.crop;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;

public class CropUtil {
    public static Uri generateUri(Context context) {
        File dir = new File(Environment.getExternalStorageDirectory(), "crop");
        dir.mkdirs();
        File file = new File(dir, "crop_" + System.nanoTime() + ".jpg");
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }
}
