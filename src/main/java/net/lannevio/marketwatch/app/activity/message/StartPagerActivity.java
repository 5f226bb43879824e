/*
 * Lets the user compose and submit a post made of a title, body, a type picked from a list, a
 * price step picked from five markers, and an optional image. The image comes from the gallery or
 * the camera. Either way its file path first goes through ViewImgActivity, and only the returned
 * path is decoded into resultBitmap. Submitting checks login and the fields, then builds a
 * parameter map and hands it to StartPagerRunnable on the application thread pool. That runnable's
 * outcome returns through mHandler on the main thread, which closes the progress dialog.
 * capturePath is saved in the instance state so that a camera result can still find its file if
 * the activity was recreated meanwhile.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.File;
import java.util.HashMap;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.find.ViewImgActivity;
import net.lannevio.marketwatch.app.adapter.message.ShenDuAdapter;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.message.StartPagerRunnable;
import net.lannevio.marketwatch.app.util.ImageUtil;
import net.lannevio.marketwatch.app.view.CustomScrollListView;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
 * @ClassName: StartPagerActivity
 * @Description:发帖子
 */
public class StartPagerActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_start_title)
    TextView tvStartTitle;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.iv_delete)
    ImageView ivDelete;
    @Bind(R.id.iv_camera)
    ImageView ivCamera;
    @Bind(R.id.tv_lx)
    TextView tvLx;
    @Bind(R.id.tv_pro)
    TextView tvPro;
    @Bind(R.id.iv_more)
    ImageView ivMore;
    @Bind(R.id.rv_pro)
    RelativeLayout rvPro;
    @Bind(R.id.cslv_pro)
    CustomScrollListView cslvPro;
    @Bind(R.id.tv_userful_time)
    TextView tvUserfulTime;
    @Bind(R.id.base)
    View base;
    @Bind(R.id.two)
    View two;
    @Bind(R.id.five)
    View five;
    @Bind(R.id.thiry)
    View thiry;
    @Bind(R.id.one_hour)
    View oneHour;
    @Bind(R.id.four_hour)
    View fourHour;
    @Bind(R.id.one_day)
    View oneDay;
    @Bind(R.id.iv_two)
    ImageView ivTwo;
    @Bind(R.id.iv_five)
    ImageView ivFive;
    @Bind(R.id.iv_thirty)
    ImageView ivThirty;
    @Bind(R.id.iv_one_hour)
    ImageView ivOneHour;
    @Bind(R.id.iv_four_hour)
    ImageView ivFourHour;
    @Bind(R.id.rv_userful_time)
    RelativeLayout rvUserfulTime;
    @Bind(R.id.tv_thirty)
    TextView tvThirty;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.et_contents)
    EditText etContnets;
    @Bind(R.id.tv_one_hour)
    TextView tvOneHour;
    @Bind(R.id.tv_four_hour)
    TextView tvFourHour;
    @Bind(R.id.tv_eight_hour)
    TextView tvEightHour;
    @Bind(R.id.tv_one_day)
    TextView tvOneDay;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.ll_sf)
    LinearLayout llSf;
    @Bind(R.id.ll_img_content)
    LinearLayout ll_img_content;
    @Bind(R.id.tv_quxiao)
    TextView tv_quxiao;

    /**
     * Loaded only when rvPro is tapped; the item click listener indexes into it, and the list is
     * only visible after that load.
     */
    private String[] wx;
    private ShenDuAdapter proListAdapter;
    private Uri imgUri;
    /**
     * The only image that addPager sends; null means the post goes out without a viewImg entry.
     */
    private Bitmap resultBitmap;
    String reusltImgPath;
    private Bitmap imgBitmap;
    /**
     * These three request codes choose the branch in onActivityResult; they must stay distinct.
     */
    private final int RESULT_LOAD_IMG = 1;
    private final int VIEW_IMG = 2;
    private final int SELECT_PIC_BY_TACK_PHOTO = 3;
    private Uri tempUri;
    /**
     * Replaced on every submit and passed to StartPagerRunnable, so the runnable gets that
     * submit's own map.
     */
    private HashMap<String, String> map;
    private MyDialog dialog;
    /**
     * Set by takePhoto before the camera starts and read back when SELECT_PIC_BY_TACK_PHOTO
     * returns, because the camera result carries no path of its own.
     */
    String capturePath;

    //字段（标签）
    private String pagerLeixing = "1";
    //付费购买标签
    private String jinBi = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera path if the system destroyed the activity while the camera
        // app was in front; otherwise the camera branch would pass null to ViewImgActivity.
        if (savedInstanceState != null) {
            capturePath = savedInstanceState.getString("capturePath");
        }
        setContentView(R.layout.activity_start_pager);
        ButterKnife.bind(this);
        initViews();
        addListener();
    }

    private void initViews() {
        // These three arrays are parallel and are indexed by conTimeIndex, so each needs at least
        // five entries because onClick uses indexes 0 to 4.
        userTimeViews = new View[]{two, five, thiry, oneHour, fourHour};
        userTimerImages = new ImageView[]{ivTwo, ivFive, ivThirty, ivOneHour, ivFourHour};
        userTimerTextView = new TextView[]{tvThirty, tvOneHour, tvFourHour, tvEightHour, tvOneDay};
        ivTwo.setOnClickListener(this);
        ivFive.setOnClickListener(this);
        ivThirty.setOnClickListener(this);
        ivOneHour.setOnClickListener(this);
        ivFourHour.setOnClickListener(this);

        tvStartTitle.setText(getResources().getString(R.string.fqwz));
        // A fresh adapter over the wzlx array is built on every tap, so wx always matches what the
        // list shows.
        rvPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cslvPro.setVisibility(View.VISIBLE);
                wx = getResources().getStringArray(R.array.wzlx);
                proListAdapter = new ShenDuAdapter(wx);
                cslvPro.setAdapter(proListAdapter);
            }
        });

        cslvPro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Type codes are 1-based: tapping the third row (position 2) stores "3" and shows
                // wx[2]. Until a row is tapped, the default "1" is sent.
                pagerLeixing = Integer.toString(position + 1);
                tvPro.setText(wx[position]);
                cslvPro.setVisibility(View.GONE);
            }
        });
        //提交
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting needs a logged-in state; otherwise only LoginPopupWindow.getInstance is
                // called and nothing is sent.
                SystemTempData s = SystemTempData.getInstance(StartPagerActivity.this);
                if (s.getLoginState()) {
                    String title = etTitle.getText().toString();
                    String content = etContnets.getText().toString();
                    // Checks run in order: empty title, empty content, then title length over 30.
                    // A 31-character title with a body fails only the third check. length counts
                    // UTF-16 units, not visible characters.
                    if (TextUtils.isEmpty(title)) {
                        Toast.makeText(StartPagerActivity.this, getString(R.string.btbnwk), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(content)) {
                        Toast.makeText(StartPagerActivity.this, getResources().getString(R.string.nrbnwk), Toast.LENGTH_SHORT).show();
                    } else if (title.length() > 30) {
                        Toast.makeText(StartPagerActivity.this, getResources().getString(R.string.bncgssz), Toast.LENGTH_SHORT).show();
                    } else {
                        addPager(content, title);
                    }
                } else {
                    LoginPopupWindow.getInstance(StartPagerActivity.this);
                }
            }
        });
        etContnets.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each watcher reads the other field, so the submit text gets the active colour
                // only when both are non-empty. This is purely visual, and the click handler still
                // runs its own checks.
                String title = etTitle.getText().toString();
                if (!TextUtils.isEmpty(charSequence) && !TextUtils.isEmpty(title)) {
                    tvSubmit.setTextColor(getResources().getColor(R.color.kanduo));
                } else {
                    tvSubmit.setTextColor(getResources().getColor(R.color.tj));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String contnets = etContnets.getText().toString();
                if (!TextUtils.isEmpty(charSequence) && !TextUtils.isEmpty(contnets)) {
                    tvSubmit.setTextColor(getResources().getColor(R.color.kanduo));
                } else {
                    tvSubmit.setTextColor(getResources().getColor(R.color.tj));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 发表文章
     * <p>
     * content  文章内容
     * title  文章标题
     */
    private void addPager(String content, String title) {
        // The dialog stays up until mHandler gets a result message. The handler dismisses this
        // field, so it must be set here before the runnable is submitted.
        dialog = new MyDialog(StartPagerActivity.this);
        dialog.show();
        map = new HashMap<>();
        map.put("token", SystemTempData.getInstance(StartPagerActivity.this).getToken());
        map.put("content", content);
        map.put("title", title);
        map.put("type", pagerLeixing);
        map.put("chargeFree", jinBi);//金币
        // The bitmap is encoded to Base64 at submit time, so clearing it with the delete button
        // before submitting leaves out the image.
        if (resultBitmap != null) {
            map.put("viewImg", ImageUtil.bitmapToBase64(resultBitmap));
        }
        // token不写入日志
        HashMap<String, String> logMap = new HashMap<>(map);
        logMap.remove("token");
        Log.i("test", logMap.toString());
        // Network work runs off the main thread; the runnable reports back only through mHandler.
        MyApplication.getInstance().threadPool.submit(new StartPagerRunnable(map, mHandler));
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so handleMessage can touch views. msg.obj is cast to String in every case.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Every case calls dialog.isShowing, so these messages assume addPager has
                    // already assigned dialog.
                    if (dialog.isShowing())
                        dialog.dismiss();
                    String message = (String) msg.obj;
                    Toast.makeText(StartPagerActivity.this, message, Toast.LENGTH_LONG).show();
                    // what 0 is the only case that returns result code 2 and closes the screen.
                    // Cases 1 and 100 only show the text and keep the draft for another try.
                    setResult(2);
                    finish();
                    break;
                case 1:
                    if (dialog.isShowing())
                        dialog.dismiss();
                    String messages = (String) msg.obj;
                    Toast.makeText(StartPagerActivity.this, messages, Toast.LENGTH_LONG).show();
                    break;
                case 100:
                    if (dialog.isShowing())
                        dialog.dismiss();
                    Toast.makeText(StartPagerActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
                    break;


            }
        }
    };

    private void addListener() {
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectUploadPhoto();
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing all three image fields makes the next submit skip viewImg and resets
                // the state used by the VIEW_IMG branch.
                ivImg.setVisibility(View.INVISIBLE);
                ivDelete.setVisibility(View.INVISIBLE);
                reusltImgPath=null;
                resultBitmap=null;
                imgBitmap=null;
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相册回传值
        if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK && null != data) {
            Uri selectedImg = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImg, filePathColumn, null, null, null);
            if (cursor == null) {
                return;
            }
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String imgFilePath = cursor.getString(columnIndex);
            // The cursor is closed on every path here, including the two early returns above.
            cursor.close();
            // The gallery image is not shown directly. It first goes to ViewImgActivity, whose
            // result returns under VIEW_IMG.
            Intent mIntent = new Intent(this, ViewImgActivity.class);
            mIntent.putExtra("imgPath", imgFilePath);
            startActivityForResult(mIntent, VIEW_IMG);
            //获取照相回传值,并设置imgView
        } else if (requestCode == VIEW_IMG && resultCode == RESULT_OK) {
            // ViewImgActivity's result is read from the "resultImgPath" extra. When
            // ImageUtil.getImageSize reports more than 1024 for the decoded bitmap, the bitmap is
            // loaded again from the file through ImageUtil.getBitmapFromFile.
            reusltImgPath = data.getStringExtra("resultImgPath");
            resultBitmap = BitmapFactory.decodeFile(reusltImgPath);
            //是否进行二次压缩
            if (ImageUtil.getImageSize(resultBitmap) > 1024) {
                File imgFile = new File(reusltImgPath);
                resultBitmap = ImageUtil.getBitmapFromFile(imgFile);
            }
            ivImg.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.VISIBLE);
            ivImg.setImageBitmap(resultBitmap);
        } else if (requestCode == SELECT_PIC_BY_TACK_PHOTO && resultCode == RESULT_OK) {
            if (resultCode == RESULT_OK) {
                Intent mIntent = new Intent(this, ViewImgActivity.class);
                mIntent.putExtra("imgPath", capturePath);
                startActivityForResult(mIntent, VIEW_IMG);
            }
        }
    }

    private void selectUploadPhoto() {
        // The popup fills the screen and sits at the bottom, with a bottom slide animation style.
        View view = LayoutInflater.from(StartPagerActivity.this).inflate(R.layout.pp_set_photo, null);
        final PopupWindow uploadWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        uploadWindow.setFocusable(true);
        uploadWindow.setOutsideTouchable(true);
        // A background drawable is set alongside setOutsideTouchable, which lets the PopupWindow
        // handle outside touches and the back key.
        uploadWindow.setBackgroundDrawable(new BitmapDrawable());
        uploadWindow.setAnimationStyle(R.style.AnimBottomPopup);
        uploadWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        LinearLayout llRoot = (LinearLayout) view.findViewById(R.id.ll_root);
        LinearLayout llContent = (LinearLayout) view.findViewById(R.id.ll_content);
        // Touches on the content panel are consumed here, so they never reach llRoot and do not
        // close the popup.
        llContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Any touch on the root outside the content closes the popup. Returning false leaves the
        // event unconsumed.
        llRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                uploadWindow.dismiss();
                return false;
            }
        });

        TextView tvTakePic = (TextView) view.findViewById(R.id.tv_take_pic);
        TextView tvTakeCamera = (TextView) view.findViewById(R.id.tv_camera);
        // Each option starts its picker first and then dismisses the popup; the later result
        // arrives in onActivityResult.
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
     * 相册获取照片
     */
    private void pickImagePhoto() {
        // ACTION_PICK on the external images collection returns the chosen image's URI in the
        // result data under RESULT_LOAD_IMG.
        Intent picImgIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(picImgIntent, RESULT_LOAD_IMG);
    }

    /**
     * 拍照获得图片
     */
    private void takePhoto() {
        // The photo is written to external storage, so without mounted storage only a toast is
        // shown and no camera starts.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //指定照相图片保存地址，要给定图片路径名称
            //用intent启动拍照
            Uri uri;
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            String capturePathDir = Environment.getExternalStorageDirectory() + "/" + "temple";
            File file = new File(capturePathDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            // The file name uses the current time in milliseconds, for example
            // temple/1700000000000.jpg, so each capture gets its own file.
            capturePath = capturePathDir + "/" + System.currentTimeMillis() + ".jpg";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(StartPagerActivity.this, "net.lannevio.marketwatch.app.provider", new File(capturePath));

            } else {
                uri = Uri.fromFile(new File(capturePath));
            }
            // With EXTRA_OUTPUT set, the camera saves the full image to this URI.
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            getImageByCamera.putExtra("android.intent.extra.videoQuality", 1);
            startActivityForResult(getImageByCamera, SELECT_PIC_BY_TACK_PHOTO);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.sure_insert_card), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * 判断那种充值时间
     */
    private int conTimeIndex;
    private View[] userTimeViews;
    private ImageView[] userTimerImages;
    private TextView[] userTimerTextView;

    /**
     * Each of the five markers sets a fixed price string and index: iv_two gives "0"/0, iv_five
     * gives "10"/1, iv_thirty gives "20"/2, iv_one_hour gives "50"/3, iv_four_hour gives "100"/4.
     * Before any tap, jinBi is "0" and no marker is highlighted.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_two://无前币
                //兑换币值
                jinBi = "0";
                conTimeIndex = 0;
                operationView(conTimeIndex, userTimeViews, userTimerImages, false);
                updateFontText(conTimeIndex, userTimerTextView);
                break;
            case R.id.iv_five:
                jinBi = "10";
                conTimeIndex = 1;
                operationView(conTimeIndex, userTimeViews, userTimerImages, false);
                updateFontText(conTimeIndex, userTimerTextView);
                break;
            case R.id.iv_thirty:
                jinBi = "20";
                conTimeIndex = 2;
                operationView(conTimeIndex, userTimeViews, userTimerImages, false);
                updateFontText(conTimeIndex, userTimerTextView);
                break;
            case R.id.iv_one_hour:
                jinBi = "50";
                conTimeIndex = 3;
                operationView(conTimeIndex, userTimeViews, userTimerImages, false);
                updateFontText(conTimeIndex, userTimerTextView);
                break;
            case R.id.iv_four_hour:
                conTimeIndex = 4;
                jinBi = "100";
                operationView(conTimeIndex, userTimeViews, userTimerImages, false);
                updateFontText(conTimeIndex, userTimerTextView);
                break;
        }

    }

    /**
     * @param operationIndex 操作那一个Index
     * @param views          View数组
     * @param imageViews     ImageView数组
     */
    private void operationView(int operationIndex, View[] views, ImageView[] imageViews, boolean isSetTime) {
        // Only the view at operationIndex stays visible, and the rest become GONE, so exactly one
        // label area shows at a time.
        for (View currentView : views) {
            if (views[operationIndex].equals(currentView)) {
                currentView.setVisibility(View.VISIBLE);
            } else {
                currentView.setVisibility(View.GONE);
            }
        }
        // Markers before the selection are drawn as passed, the selection as current, and later
        // ones as grey. For index 2, markers 0 and 1 get red_normal, marker 2 gets red_point, and
        // markers 3 and 4 get gray_point.
        for (int i = 0; i < imageViews.length; i++) {
            if (i == operationIndex) {
                imageViews[i].setImageResource(R.mipmap.red_point);
            } else if (i < operationIndex) {
                imageViews[i].setImageResource(R.mipmap.red_normal);
            } else {
                imageViews[i].setImageResource(R.mipmap.gray_point);
            }
        }
    }

    //控制view字体颜色
    private void updateFontText(int currentSelectTextIndex, TextView[] tvArray) {
        // All labels are first reset to the hint colour, so the previous selection loses its
        // highlight before the new one is coloured.
        for (TextView currentText : tvArray) {
            currentText.setTextColor(getResources().getColor(R.color.light_hint_font));
        }
        tvArray[currentSelectTextIndex].setTextColor(getResources().getColor(R.color.black_font_color));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only capturePath is saved. The picked bitmap and form choices are not, so after
        // recreation the activity starts again from its field defaults.
        outState.putString("capturePath", capturePath);
    }
}
