/*
 * Screen where the user writes an answer to a question received in the intent, optionally attaches
 * one picture, and submits it. Taking the picture is a chain of activity results: the camera icon
 * opens a popup, the popup starts the gallery (request 1) or the camera (request 3), either result
 * opens ViewImgActivity (request 2), and that screen returns the final image path, which is
 * decoded into resultBitmap and shown as a thumbnail. Submitting builds a parameter map, encodes
 * any attached bitmap as Base64 and runs AnswerRunnable on the application thread pool. mHandler
 * receives the outcome on the main thread by message code. capturePath is saved and restored
 * across recreation so that a camera result can still find its file.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.content.Intent;
import android.database.Cursor;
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.find.ViewImgActivity;
import net.lannevio.marketwatch.app.entity.message.Studdy;
import net.lannevio.marketwatch.app.runnable.message.AnswerRunnable;
import net.lannevio.marketwatch.app.util.ImageUtil;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
 * 我要回答界面
 */
public class AnswerActivity extends BaseActivity {
    /**
     * These fields are filled by AnswerActivity$$ViewBinder inside ButterKnife.bind in onCreate
     * and stay null before that call.
     */
    @Bind(R.id.iv_delete)
    ImageView ivDelete;
    @Bind(R.id.iv_camera)
    ImageView ivCamera;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.tv_start_title)
    TextView tv_start_title;
    @Bind(R.id.tv_quesiton)
    TextView tv_quesiton;
    @Bind(R.id.et_quesiton)
    TextView etContent;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.tv_quxiao)
    TextView tv_quxiao;
    //结果小图片的路径
    String reusltImgPath;
    //请求码：从相册获取图片
    private final int RESULT_LOAD_IMG = 1;
    //获取查看大图片的界面
    private final int VIEW_IMG = 2;
    //查看大图片的请求码：从相机中选图片
    private final int SELECT_PIC_BY_TACK_PHOTO = 3;
    /**
     * Request parameters for the latest submission; a new map is built on every submit.
     */
    private HashMap<String, String> map;
    // 全局图片的URI
    private Uri uri;
    // 拍照保存的绝对路径
    String capturePath;//从相机选出来的文件
    //结果小图
    private Bitmap resultBitmap;
    /**
     * Progress dialog created in answerQustion and dismissed by mHandler when a result message
     * arrives.
     */
    private MyDialog dialog;
    /**
     * The question being answered, read from the "question" extra; the extra must be present,
     * because onCreate calls getContent on it without a check.
     */
    Studdy question;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity may be recreated while the camera app is in front; restoring capturePath
        // here lets the later SELECT_PIC_BY_TACK_PHOTO result pass the right file to
        // ViewImgActivity.
        if (savedInstanceState != null) {
            capturePath = savedInstanceState.getString("capturePath");
        }
        setContentView(R.layout.activity_answer);
        ButterKnife.bind(this);
        String title = getResources().getString(R.string.hd);
        // The hd string must contain a colon, or lastIndexOf returns -1 and substring throws; for
        // a title "A:B" only "A" is shown.
        String temp = title.substring(0, title.lastIndexOf(":"));
        tv_start_title.setText(temp);
        question = (Studdy) getIntent().getSerializableExtra("question");
        tv_quesiton.setText(question.getContent());
        // addListener and initView only attach listeners, so their order does not matter, but both
        // must run after ButterKnife.bind has filled the fields.
        addListener();
        initView();
    }


    /**
     * Wires the answer text box and the submit button; the submit button is the only path into
     * answerQustion.
     */
    private void initView() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The submit text uses the kanduo colour whenever the box holds any text and
                // switches back to tj when it is emptied, so the colour always tracks emptiness.
                if (!TextUtils.isEmpty(charSequence)) {
                    tvSubmit.setTextColor(getResources().getColor(R.color.kanduo));
                } else {
                    tvSubmit.setTextColor(getResources().getColor(R.color.tj));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = etContent.getText().toString();
                // An empty answer only shows the nrbnwk toast and sends nothing.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(AnswerActivity.this, getString(R.string.nrbnwk), Toast.LENGTH_SHORT).show();
                } else {
                    answerQustion(content);
                }
            }
        });
    }

    /**
     * Shows the progress dialog first, so it exists before mHandler can try to dismiss it.
     */
    private void answerQustion(String content) {
        dialog = new MyDialog(this);
        dialog.show();
        map = new HashMap<>();
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("content", content);
        // The question ID is sent as a decimal string, e.g. 42 becomes "42".
        map.put("questionId", Integer.toString(question.getID()));
        // viewImg is added only while a picture is attached; deleting the thumbnail sets
        // resultBitmap back to null, so the next submit omits it.
        if (resultBitmap != null) {
            String viewImg = ImageUtil.bitmapToBase64(resultBitmap);
            map.put("viewImg", viewImg);
        }
        // 只记录参数名，不记录token
        Log.i("test", map.keySet().toString());
        //提交回答
        MyApplication.getInstance().threadPool.submit(new AnswerRunnable(map, mHandler));

    }

    /**
     * The delete icon hides the thumbnail and clears both the image path and the bitmap, which is
     * what keeps the picture out of later submits.
     */
    private void addListener() {
        //相机选择图片
        ivCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectUploadPhoto();
            }
        });
        //删除小图片
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivImg.setVisibility(View.INVISIBLE);
                ivDelete.setVisibility(View.INVISIBLE);
                reusltImgPath = null;
                resultBitmap = null;
            }
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: the picked content URI is resolved to a file path through the MediaStore
        // DATA column.
        if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK && null != data) {
            Uri selectedImg = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImg,
                    filePathColumn, null, null, null);
            // A null cursor or a cursor with no rows ends here silently, leaving any earlier
            // attachment unchanged.
            if (cursor == null) {
                return;
            }
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String imgFilePath = cursor.getString(columnIndex);
            // The cursor is closed on every path that reaches this point, before the next screen
            // starts.
            cursor.close();

            //开启进入查看大图界面
            Intent mIntent = new Intent(this, ViewImgActivity.class);
            mIntent.putExtra("imgPath", imgFilePath);
            startActivityForResult(mIntent, VIEW_IMG);
        } else if (requestCode == VIEW_IMG && resultCode == RESULT_OK) {//跳转到查看图片界面，直接设置图片返回
            reusltImgPath = data.getStringExtra("resultImgPath");
            resultBitmap = BitmapFactory.decodeFile(reusltImgPath);
            // 如果图片过大，则从文件重新读取
            if (ImageUtil.getImageSize(resultBitmap) > 1 * 1024) {
                File imgFile = new File(reusltImgPath);
                resultBitmap = ImageUtil.getBitmapFromFile(imgFile);
            }

            ivImg.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.VISIBLE);
            ivImg.setImageBitmap(resultBitmap);
        } else if (requestCode == SELECT_PIC_BY_TACK_PHOTO && resultCode == RESULT_OK) {
            if (resultCode != RESULT_CANCELED) {
                //开启进入查看大图界面
                Intent mIntent = new Intent(this, ViewImgActivity.class);
                mIntent.putExtra("imgPath", capturePath);
                startActivityForResult(mIntent, VIEW_IMG);
            }
        }
    }

    /**
     * 选择照片进行上传
     */
    private void selectUploadPhoto() {

        // Full-screen popup offering the gallery or the camera as the picture source.
        View uploadView = LayoutInflater.from(AnswerActivity.this)
                .inflate(R.layout.pp_set_photo, null);
        final PopupWindow uploadWindow = new PopupWindow(uploadView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        uploadWindow.setFocusable(true);
        uploadWindow.setOutsideTouchable(true);
        // On older platform versions a PopupWindow closes on outside touches only when it has a
        // background, so an empty drawable is set.
        uploadWindow.setBackgroundDrawable(new BitmapDrawable());
        uploadWindow.setAnimationStyle(R.style.AnimBottomPopup);
        uploadWindow.showAtLocation(uploadView, Gravity.BOTTOM, 0, 0);

        LinearLayout llRoot = (LinearLayout) uploadView.findViewById(R.id.ll_root);
        LinearLayout llContent = (LinearLayout) uploadView
                .findViewById(R.id.ll_content);
        // Consuming every touch on the content panel keeps those touches from reaching llRoot,
        // whose listener would close the popup.
        llContent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });

        // Any touch that reaches the root outside the content panel closes the popup; returning
        // false leaves the event unconsumed.
        llRoot.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                uploadWindow.dismiss();
                return false;
            }
        });

        TextView tvTakePic = (TextView) uploadView.findViewById(R.id.tv_take_pic);
        TextView tvTakeCamera = (TextView) uploadView.findViewById(R.id.tv_camera);
        tvTakePic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pickImagePhoto();
                uploadWindow.dismiss();
            }
        });
        tvTakeCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
                uploadWindow.dismiss();
            }
        });
    }

    /**
     * 从相册中选择图片
     */
    private void pickImagePhoto() {
        // The result comes back to onActivityResult as RESULT_LOAD_IMG with the picked image's
        // content URI.
        Intent picImgIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(picImgIntent, RESULT_LOAD_IMG);
    }

    /**
     * 拍照获取图片，并保存到 capturePath
     */
    private void takePhoto() {

        // 检查SD卡是否存在
        boolean sdExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // Without mounted external storage no camera intent is started and only the
        // sure_insert_card toast is shown.
        if (sdExist) {

            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");

            String savePath = Environment.getExternalStorageDirectory() + "/temple";
            File file = new File(savePath);

            if (!file.exists()) {// 如果目录不存在则创建一个目录用以存储拍照后的照片
                file.mkdirs();
            }
            // Each shot gets a new file named by the current time in milliseconds, e.g. 1000 gives
            // ".../temple/1000.jpg"; the path is kept in a field because the camera result does
            // not carry it.
            capturePath = savePath + "/" + System.currentTimeMillis() + ".jpg";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, "net.lannevio.marketwatch.app.provider", new File(capturePath));
            } else {
                uri = Uri.fromFile(new File(capturePath));
            }
            // 设置为低质量
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            getImageByCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(getImageByCamera, SELECT_PIC_BY_TACK_PHOTO);

        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.sure_insert_card), Toast.LENGTH_LONG).show();
            return;
        }
    }

    /**
     * Created on the main thread as the activity is constructed, so handleMessage runs there and
     * may touch views and finish the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // The message object is split on spaces and must contain one, because mesg[1]
                    // is read unchecked; "abc def" returns "abc" to the caller and shows "def" as
                    // a toast.
                    String[] mesg = ((String) msg.obj).split(" ");
                    if (!TextUtils.isEmpty(mesg[1])) {
                        Toast.makeText(AnswerActivity.this, mesg[1], Toast.LENGTH_LONG).show();
                    }
                    //提交回答发送eventbus
                    EventBus.getDefault().post("huida");
                    Intent intent = new Intent(AnswerActivity.this, MySolutionActivity.class);
                    intent.putExtra("msg", mesg[0]);
                    // Result code 2 carries the first token back under the "msg" extra; the
                    // component set on the intent does not affect setResult.
                    setResult(2, intent);
                    finish();
                    break;
                case 1:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Code 1 only closes the dialog and shows the text, leaving the screen open so
                    // the user can submit again.
                    String messages = (String) msg.obj;
                    if (!TextUtils.isEmpty(messages)) {
                        Toast.makeText(AnswerActivity.this, messages, Toast.LENGTH_LONG).show();
                    }
                    break;
                case 100:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Code 100 shows msg.obj without an emptiness check, so it must be a String.
                    Toast.makeText(AnswerActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
                    break;
            }

        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved even when null, in which case onCreate restores null.
        outState.putString("capturePath", capturePath);
    }
}
