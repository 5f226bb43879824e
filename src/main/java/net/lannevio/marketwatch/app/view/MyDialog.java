package net.lannevio.marketwatch.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

import net.lannevio.marketwatch.app.R;

/**
 * Loading dialog. The given layout (by default R.layout.load_dir_page, 240x120 dp, style
 * R.style.Theme_dialog) holds the TextView R.id.message that screens set their text on.
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context) {
        this(context, 240, 120, R.layout.load_dir_page, R.style.Theme_dialog);
    }

    public MyDialog(Context context, int widthDp, int heightDp, int layout, int style) {
        super(context, style);
        setContentView(layout);
        float density = context.getResources().getDisplayMetrics().density;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (widthDp * density);
        params.height = (int) (heightDp * density);
        getWindow().setAttributes(params);
    }
}
