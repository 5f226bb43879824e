/*
 * Inflates the pp_set_photo layout into a full-screen, focusable popup and shows it at once at the
 * bottom with the AnimBottomPopup style. It returns the window so the caller keeps a reference to
 * it. Touch listeners on the root and content layouts decide which touches close it.
 */
package net.lannevio.marketwatch.app.popupWindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import net.lannevio.marketwatch.app.R;

public class WindowUtil {

    public static PopupWindow showUploadUserPhoto(Context mContext){
        View uploadView = LayoutInflater.from(mContext).inflate(R.layout.pp_set_photo, null);
        final PopupWindow uploadWindow = new PopupWindow(uploadView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        uploadWindow.setFocusable(true);

        uploadWindow.setOutsideTouchable(true);

        // A non-null background is needed for outside touches and the back key to dismiss a
        // PopupWindow on older platform versions.
        uploadWindow.setBackgroundDrawable(new BitmapDrawable());

        uploadWindow.setAnimationStyle(R.style.AnimBottomPopup);

        // With clipping off, the full-screen window may extend past the screen bounds, such as
        // over the status bar.
        uploadWindow.setClippingEnabled(false);

        uploadWindow.showAtLocation(uploadView, Gravity.BOTTOM, 0, 0);

        LinearLayout ll_root= (LinearLayout) uploadView.findViewById(R.id.ll_root);
        LinearLayout ll_content= (LinearLayout) uploadView.findViewById(R.id.ll_content);
        // Touches on the content are consumed; touches elsewhere on the root dismiss the window
        ll_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        ll_root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                uploadWindow.dismiss();
                // Returning false leaves the touch unconsumed after the window is dismissed.
                return false;
            }
        });

        return uploadWindow;
    }
}
