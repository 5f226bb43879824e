/*
 * Lets a user set a nickname and optionally a cropped profile photo, then submits both in the
 * background. Tapping the avatar opens a bottom popup offering gallery or camera; the chosen image
 * goes through Crop for a square crop of at most 120×120, and handleCrop loads the result into
 * resultImgBitmap and the avatar. Save sends the token, the nickname and the photo as Base64
 * through RegisterModifyUserInfoRunnable on the shared thread pool and shows a progress dialog.
 * MyHandler then reads the reply code and either moves on to GroupSelectActivity or shows a toast.
 * tempUri is static and also saved in the instance state, so the camera output location survives
 * recreation.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.common.GroupSelectActivity;
import net.lannevio.marketwatch.app.runnable.user.RegisterModifyUserInfoRunnable;
import net.lannevio.marketwatch.app.util.ImageUtil;
import net.lannevio.marketwatch.app.util.ToastUtils;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.CircleImageView;
import net.lannevio.marketwatch.app.view.MyDialog;

public class CompleteInfoActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_pick)
    CircleImageView civPick;
    @Bind(R.id.et_usernick)
    EditText etUsernick;
    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.tv_skip)
    TextView tvSkip;
    private Bitmap resultImgBitmap;
    /**
     * Where the camera writes its photo. onCreate restores it from the bundle only when it is
     * still null, so a value left in the static field by the same process wins over the saved one.
     */
    private static Uri tempUri;

    /**
     * Handed to the background runnable as its reply channel; MyHandler keeps only a weak
     * reference to this activity.
     */
    private final MyHandler mHandler = new MyHandler(this);
    private String TAG = getClass().getSimpleName();
    private MyDialog myDialog;
    private Resources resources;
    private TextView tvMsg;
    /**
     * Trimmed nickname captured when save is pressed; on success the handler stores this value,
     * not whatever the field holds by then.
     */
    private String userNick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && tempUri == null) {
            tempUri = savedInstanceState.getParcelable("tempUri");
        }
        setContentView(R.layout.complete_user_info);
        ButterKnife.bind(this);
        // Must be assigned before initData, which reads a string through it.
        resources=getResources();
        initEvent();
        initData();
    }

    private void initEvent() {
        civPick.setOnClickListener(this);
        tvSkip.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    private void initData() {
        myDialog = new MyDialog(this);
        // The dialog's message text is set once here and reused for every save.
        tvMsg = (TextView) myDialog.findViewById(R.id.message);
        tvMsg.setText(resources.getString(R.string.completing));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_skip:
                // Skip opens group selection without finishing this activity, so Back returns
                // here.
                startActivity(new Intent(this, GroupSelectActivity.class));
                break;
            case R.id.iv_pick:
                Utility.closeKeybord(etUsernick, this);
                showUploadUserPhoto();
                break;
            case R.id.btn_save:
                userNick = etUsernick.getText().toString().trim();
                // A blank entry such as "   " trims to "" and stops here with a toast; nothing is
                // submitted and no dialog appears.
                if (TextUtils.isEmpty(userNick)) {
                    ToastUtils.showToast(this, resources.getString(R.string.input_nickname));
                    return;
                }
                submitUserInfo();
                // Every reply dismisses this dialog in MyHandler before the reply code is checked.
                myDialog.show();
                break;
        }
    }

    private void submitUserInfo() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", SystemTempData.getInstance(this).getToken());
        // The photo key is present only after a successful crop; otherwise the request carries
        // just the token and the name.
        if (resultImgBitmap != null) {
            map.put("userPhoto", ImageUtil.bitmapToBase64(resultImgBitmap));
        }
        map.put("name", userNick);
        // Runs off the main thread; its outcome arrives as a message on mHandler.
        MyApplication.getInstance().threadPool.submit(new RegisterModifyUserInfoRunnable(map, mHandler));
    }

    private void showUploadUserPhoto() {
        View uploadView = LayoutInflater.from(this).inflate(R.layout.pp_set_photo, null);
        final PopupWindow uploadWindow = new PopupWindow(uploadView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        uploadWindow.setFocusable(true);
        uploadWindow.setOutsideTouchable(true);
        // A background drawable is set so the outside-touch setting can dismiss the popup.
        uploadWindow.setBackgroundDrawable(new BitmapDrawable());
        uploadWindow.setAnimationStyle(R.style.AnimBottomPopup);
        uploadWindow.showAtLocation(uploadView, Gravity.BOTTOM, 0, 0);
        TextView tvTakePic = (TextView) uploadView
                .findViewById(R.id.tv_take_pic);
        TextView tvTakeCamera = (TextView) uploadView
                .findViewById(R.id.tv_camera);
        tvTakePic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Crop.pickImage(CompleteInfoActivity.this);
                uploadWindow.dismiss();
            }
        });

        tvTakeCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A fresh output URI is stored in tempUri before the camera starts, because the
                // camera result branch (request code 1001) crops from tempUri rather than from the
                // result intent.
                tempUri = CropUtil.generateUri(CompleteInfoActivity.this);
                Crop.cameraImage(CompleteInfoActivity.this, tempUri);
                uploadWindow.dismiss();
            }
        });
        LinearLayout llRoot = (LinearLayout) uploadView.findViewById(R.id.ll_root);
        LinearLayout llContent = (LinearLayout) uploadView.findViewById(R.id.ll_content);
        // llContent consumes its own touches so taps on the option panel never reach llRoot. Any
        // touch that reaches llRoot, which means one outside the panel, dismisses the popup.
        llContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        llRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                uploadWindow.dismiss();
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            beginCrop(data.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            beginCrop(tempUri);
        }
    }

    private void beginCrop(Uri source) {
        // Each crop writes to a newly generated URI, is forced square and is capped at 120×120.
        Crop.of(source, CropUtil.generateUri(this)).asSquare().withMaxSize(120, 120).start(this);
    }

    private void handleCrop(int resultCode, Intent result) {
        // On success the bitmap is read back from the crop's output URI. Any other code apart from
        // RESULT_ERROR, such as a cancel, is ignored and the previous photo stays.
        if (resultCode == RESULT_OK) {
            try {
                System.out.println("result==" + result);
                Uri imgUri = Crop.getOutput(result);
                ContentResolver contentResolver = getContentResolver();
                resultImgBitmap = MediaStore.Images.Media.getBitmap(
                        contentResolver, imgUri);
                civPick.setImageBitmap(resultImgBitmap);
            } catch (Exception e) {
                Log.e(TAG, "handleCrop", e);
                Toast.makeText(this, getString(R.string.system_error_waite), Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera URI across process death, so the 1001 branch can still find the
        // captured file after recreation.
        outState.putParcelable("tempUri", tempUri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops replies still queued for this activity so none is handled after destruction.
        mHandler.removeCallbacksAndMessages(null);

    }

    private static class MyHandler extends Handler {
        private final WeakReference<CompleteInfoActivity> mActivity;

        public MyHandler(CompleteInfoActivity activity) {
            mActivity = new WeakReference<CompleteInfoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final CompleteInfoActivity activity = mActivity.get();
            // If the activity has already been collected, the reply is ignored.
            if (activity == null) {
                return;
            }
            // Dismissed for every code, including ones the switch does not handle.
            activity.myDialog.dismiss();
            switch (msg.what) {
                // Reply codes: 0 means success, so the nickname is saved locally and the screen
                // moves on to group selection and finishes. 1 means the nickname is taken, 2 is a
                // generic error, and 5 carries the text to show in msg.obj.
                case 0:
                    ToastUtils.showToast(activity,activity.resources.getString(R.string.complete_info_success));
                    SystemTempData.getInstance(activity).setName(activity.userNick);
                    Intent mIntent = new Intent(activity, GroupSelectActivity.class);
                    activity.startActivity(mIntent);
                    activity.finish();
                    break;
                case 1:
                    ToastUtils.showToast(activity,activity.resources.getString(R.string.nickname_exists));
                    break;
                case 2:
                    ToastUtils.showToast(activity,activity.resources.getString(R.string.system_error_waite));
                    break;
                case 5:  //返回了服务器信息
                    ToastUtils.showToast(activity,(String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

}
