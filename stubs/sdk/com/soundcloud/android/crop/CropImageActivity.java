// Stand-in for android-crop: the crop screen, which hands back the image it was given, copied to the output Uri.
package com.soundcloud.android.crop;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.content.Intent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No crop frame: the aspect and size asked for are not applied; the source is copied unchanged.
        Uri source = getIntent().getData();
        Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (InputStream in = getContentResolver().openInputStream(source);
             OutputStream out = getContentResolver().openOutputStream(output)) {
            if (in == null || out == null) {
                throw new IOException("cannot open " + (in == null ? source : output));
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        } catch (IOException | RuntimeException e) {
            setResult(Crop.RESULT_ERROR, new Intent().putExtra(Crop.ERROR, e));
        }
        finish();
    }
}
