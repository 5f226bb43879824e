/*
 * Collects a text and an optional picture and posts them as a comment or reply. For the picture,
 * the gallery or the camera hands off to ViewImgActivity; its VIEW_IMG result fills resultBitmap
 * and shows the preview. send builds the request from that bitmap, the text and the extras read in
 * onCreate, then runs ForwardViewPointRunnable, which reports back to mHandler. capturePath is
 * saved and restored because this activity can be recreated while the camera is in front.
 */
package net.lannevio.marketwatch.app.activity.find;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.common.ConstantStr;
import net.lannevio.marketwatch.app.runnable.find.ForwardViewPointRunnable;
import net.lannevio.marketwatch.app.util.ImageUtil;
import net.lannevio.marketwatch.app.util.PathUtil;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
 * Writes a comment on a view point (srcType "3", srcId) or a reply to a comment ("5") or a praise
 * ("4") given by "vID", optionally with a picture, and posts it with operationType "1" to
 * common/add. On success the result carries the caller's ConstantStr.POSITION back, so the caller
 * can raise that row's comment count.
 */
public class CommentReplyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These three request codes tell apart the returns in onActivityResult: gallery pick, cropped
     * or viewed image, and camera shot.
     */
    private final int RESULT_LOAD_IMG = 1;
    private final int VIEW_IMG = 2;
    private final int SELECT_PIC_BY_TACK_PHOTO = 3;

    private EditText etContent;
    private ImageView ivImg, ivDelete;
    private MyDialog myDialog;
    /**
     * Null means no picture. It is set in the VIEW_IMG branch, cleared by the delete button, and
     * read by send.
     */
    private Bitmap resultBitmap;
    private String capturePath;

    private String srcType, srcId, operationType;
    private int friendCircleId, vID, position;
    private boolean isFriendType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reply_comment_viewpoint);
        // Without this restore, a recreated activity would give ViewImgActivity a null path after
        // the camera returns.
        if (savedInstanceState != null) {
            capturePath = savedInstanceState.getString("capturePath");
        }
        Intent intent = getIntent();
        srcType = intent.getStringExtra("srcType");
        srcId = intent.getStringExtra("srcId");
        operationType = intent.getStringExtra("operationType");
        friendCircleId = intent.getIntExtra("friendCircleId", 0);
        isFriendType = intent.getBooleanExtra("isFriendType", false);
        vID = intent.getIntExtra("vID", 0);
        // Defaults to -1 when the caller gives none; it is handed back unchanged on success.
        position = intent.getIntExtra(ConstantStr.POSITION, -1);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        etContent = (EditText) findViewById(R.id.et_content);
        ivImg = (ImageView) findViewById(R.id.iv_img);
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
        ivImg.setVisibility(View.GONE);
        ivDelete.setVisibility(View.GONE);
        ivDelete.setOnClickListener(this);
        findViewById(R.id.iv_camera).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
        myDialog = new MyDialog(this);
        TextView tvMessage = (TextView) myDialog.findViewById(R.id.message);
        // srcType "3" is a comment on the view point itself; the others answer a comment or praise.
        boolean isComment = "3".equals(srcType);
        tvTitle.setText(getString(isComment ? R.string.comment_only : R.string.reply));
        etContent.setHint(getString(isComment ? R.string.please_comment : R.string.say_something));
        // The dialog text is chosen once here and then reused for every send.
        tvMessage.setText(getString(isComment ? R.string.commenting : R.string.replying));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("capturePath", capturePath);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                // Dropping the bitmap is what keeps the picture out of send; hiding the views
                // alone would not.
                resultBitmap = null;
                ivImg.setVisibility(View.GONE);
                ivDelete.setVisibility(View.GONE);
                break;
            case R.id.iv_camera:
                Utility.closeKeybord(etContent, this);
                selectUploadPhoto();
                break;
            case R.id.tv_send:
                // After trimming, text made only of spaces counts as empty, so a picture without
                // words is refused.
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, getString(R.string.say_words), Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog stays up until mHandler gets any result.
                    myDialog.show();
                    send(content);
                }
                break;
        }
    }

    private void send(String content) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("srcType", srcType);
        // srcId is left out when the extra is absent, rather than sent as null.
        if (srcId != null) {
            map.put("srcId", srcId);
        }
        map.put("operationType", operationType);
        map.put("friendCircleId", Integer.toString(friendCircleId));
        // type is sent as the text "true" or "false"; friendCircleId is "0" when not given.
        map.put("type", Boolean.toString(isFriendType));
        map.put("addition", content);
        // The comment or praise being answered; only sent for a reply.
        if (vID != 0) {
            map.put("vID", Integer.toString(vID));
        }
        if (resultBitmap != null) {
            // The picture goes inline as Base64 in the same form map.
            map.put("image", ImageUtil.bitmapToBase64(resultBitmap));
        }
        MyApplication.getInstance().threadPool.submit(new ForwardViewPointRunnable(map, mHandler));
    }

    /**
     * what 0 posted, 1 refused as a repeat, 2 failed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (myDialog.isShowing()) {
                myDialog.dismiss();
            }
            switch (msg.what) {
                case 0:
                    Toast.makeText(CommentReplyActivity.this, getString(R.string.fmq_comment_success), Toast.LENGTH_SHORT).show();
                    Intent data = new Intent();
                    data.putExtra(ConstantStr.POSITION, position);
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                // On a repeat the screen stays open, with the text kept, so the user can change
                // it.
                case 1:
                    Toast.makeText(CommentReplyActivity.this, getString(R.string.fmq_comment_repeat), Toast.LENGTH_LONG).show();
                    break;
                default:
                    Toast.makeText(CommentReplyActivity.this, getString(R.string.system_error_waite), Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery and camera pictures both pass through ViewImgActivity, which returns the final
        // file in "resultImgPath".
        if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK && data != null) {
            Intent mIntent = new Intent(this, ViewImgActivity.class);
            // PathUtil turns the picked content Uri into a file path for ViewImgActivity.
            mIntent.putExtra("imgPath", PathUtil.getPath(this, data.getData()));
            startActivityForResult(mIntent, VIEW_IMG);
        } else if (requestCode == SELECT_PIC_BY_TACK_PHOTO && resultCode == RESULT_OK) {
            Intent mIntent = new Intent(this, ViewImgActivity.class);
            mIntent.putExtra("imgPath", capturePath);
            startActivityForResult(mIntent, VIEW_IMG);
        } else if (requestCode == VIEW_IMG && resultCode == RESULT_OK && data != null) {
            String resultImgPath = data.getStringExtra("resultImgPath");
            resultBitmap = BitmapFactory.decodeFile(resultImgPath);
            // Above the 1024 mark from ImageUtil.getImageSize, the plain decode is replaced by
            // ImageUtil.getBitmapFromFile on the same file.
            if (ImageUtil.getImageSize(resultBitmap) > 1024) {
                resultBitmap = ImageUtil.getBitmapFromFile(new File(resultImgPath));
            }
            ivImg.setImageBitmap(resultBitmap);
            ivImg.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.VISIBLE);
        }
    }

    private void selectUploadPhoto() {
        View view = LayoutInflater.from(this).inflate(R.layout.pp_set_photo, null);
        // Full-screen and focusable, so the popup takes all touches until it closes.
        final PopupWindow photoWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        photoWindow.setOutsideTouchable(true);
        // A background drawable is needed for the outside-touch setting to close the popup on
        // older Android versions.
        photoWindow.setBackgroundDrawable(new BitmapDrawable());
        photoWindow.setAnimationStyle(R.style.AnimBottomPopup);
        photoWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Touches on the panel stay there; a touch on the dimmed rest closes the popup.
        view.findViewById(R.id.ll_content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming the touch stops it from reaching ll_root, which would close the popup.
                return true;
            }
        });
        view.findViewById(R.id.ll_root).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                photoWindow.dismiss();
                // Returning false lets the touch carry on after the popup has closed.
                return false;
            }
        });
        view.findViewById(R.id.tv_take_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoWindow.dismiss();
                // Opens the gallery picker; the choice comes back as RESULT_LOAD_IMG.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMG);
            }
        });
        view.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoWindow.dismiss();
                takePhoto();
            }
        });
    }

    private void takePhoto() {
        // Without mounted external storage there is nowhere to put the shot, so the camera is not
        // started.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(getApplicationContext(), getString(R.string.sure_insert_card), Toast.LENGTH_LONG).show();
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory() + "/temple");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The camera result carries no path, so it is kept for the SELECT_PIC_BY_TACK_PHOTO branch.
        capturePath = dir + "/" + System.currentTimeMillis() + ".jpg";
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, "net.lannevio.marketwatch.app.provider", new File(capturePath))
                : Uri.fromFile(new File(capturePath));
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
    }
}
