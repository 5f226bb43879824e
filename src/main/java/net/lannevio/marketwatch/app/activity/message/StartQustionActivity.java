/*
 * Lets a logged-in user write a question of at most 50 characters, attach an optional photo,
 * choose a deadline and a coin reward from two five-step selectors, choose whom to ask and whether
 * answers are public, and then send it. On submit, addQustion builds a parameter map and hands it
 * with mHandler to StartQuestionRunnable on the application thread pool; the runnable's message
 * codes tell mHandler to close the progress dialog and then toast, finish with result 2, or offer
 * the no-coins popup. Photos go through chained activity results: gallery or camera, then
 * ViewImgActivity, then the preview and resultBitmap. The choice of whom to ask arrives as
 * EventTemp events while the activity is registered with EventBus between onCreate and onDestroy.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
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
import net.lannevio.marketwatch.app.activity.personal.AccountDetailActivity;
import net.lannevio.marketwatch.app.activity.welcome.WelcomeActivity;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.message.StartQuestionRunnable;
import net.lannevio.marketwatch.app.util.EventTemp;
import net.lannevio.marketwatch.app.util.ImageUtil;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
 * 发起提问
 */
public class StartQustionActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_start_title)
    TextView tvStartTitle;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.iv_delete)
    ImageView ivDelete;
    @Bind(R.id.iv_camera)
    ImageView ivCamera;
    @Bind(R.id.iv_enter)
    ImageView ivEnter;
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
    @Bind(R.id.tv_one_hour)
    TextView tvOneHour;
    @Bind(R.id.tv_four_hour)
    TextView tvFourHour;
    @Bind(R.id.tv_eight_hour)
    TextView tvEightHour;
    @Bind(R.id.tv_one_day)
    TextView tvOneDay;
    @Bind(R.id.tv_xs)
    TextView tvXs;
    @Bind(R.id.base_xs)
    View baseXs;
    @Bind(R.id.two_xs)
    View twoXs;
    @Bind(R.id.five_xs)
    View fiveXs;
    @Bind(R.id.thiry_xs)
    View thiryXs;
    @Bind(R.id.one_hour_xs)
    View oneHourXs;
    @Bind(R.id.four_hour_xs)
    View fourHourXs;
    @Bind(R.id.one_day_xs)
    View oneDayXs;
    @Bind(R.id.iv_two_xs)
    ImageView ivTwoXs;
    @Bind(R.id.iv_five_xs)
    ImageView ivFiveXs;
    @Bind(R.id.iv_thirty_xs)
    ImageView ivThirtyXs;
    @Bind(R.id.iv_one_hour_xs)
    ImageView ivOneHourXs;
    @Bind(R.id.iv_four_hour_xs)
    ImageView ivFourHourXs;
    @Bind(R.id.rl_xs_sj)
    RelativeLayout rlXsSj;
    @Bind(R.id.tv_five)
    TextView tvFive;
    @Bind(R.id.tv_ten)
    TextView tvTen;
    @Bind(R.id.tv_tweenty)
    TextView tvTweenty;
    @Bind(R.id.tv_fifty)
    TextView tvFifty;
    @Bind(R.id.tv_yb)
    TextView tvYb;
    @Bind(R.id.tv_cy)
    TextView tvCy;
    @Bind(R.id.tv_quxiao)
    TextView tv_quxiao;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.rl_twdx)
    RelativeLayout rlTwdx;
    @Bind(R.id.rb_bm)
    RadioButton rb_bm;
    @Bind(R.id.rb_gk)
    RadioButton rb_gk;

    /**
     * Index 0 to 4 of the chosen deadline step and of the chosen reward step; only onClick sets
     * them, each one just before passing it to operationView and updateFontText.
     */
    private int conTimeIndex;
    private int conXsIndex;
    /**
     * These arrays are built in initViews and are parallel by index, so position i in the views,
     * images and texts all belong to the same step.
     */
    private View[] userTimeViews;
    private ImageView[] userTimerImages;
    /**
     * Replaced by a new map on every submit, so values from an earlier attempt never carry over.
     */
    private HashMap<String, String> map;
    private Bitmap resultBitmap;
    /**
     * Path returned by ViewImgActivity; the delete button clears it together with resultBitmap.
     */
    String reusltImgPath;
    /**
     * File the camera app is told to write into; it is written to the saved state and read back in
     * onCreate so a camera result still finds its file if the activity was recreated meanwhile.
     */
    String capturePath;
    /**
     * The three request codes select the matching branch in onActivityResult.
     */
    private final int RESULT_LOAD_IMG = 1;
    private final int VIEW_IMG = 2;
    private final int SELECT_PIC_BY_TACK_PHOTO = 3;
    MyDialog dialog;
    private TextView[] userTimerTextView;
    View[] userXSViews;
    ImageView[] userXSSmages;
    TextView[] userXSTextView;
    /**
     * The starting values equal what step 0 of each selector sets in onClick ("10" coins, "30m"),
     * so a user who never touches a selector sends those.
     */
    private String jinBi = "10";//悬赏金币
    private String mini = "30m";//限时
    /**
     * Recipient id held as a string; it starts at "1" and is replaced by the intent's UserEntity
     * or by a later EventTemp, and at submit it must differ from the user's own id.
     */
    private String objes = "1";//提问对象
    /**
     * Recomputed from the radio buttons in addQustion just before sending.
     */
    private String isGong = "0";//0:公开，1：不公开
    /**
     * True when the launching intent carries isJpush; back navigation then opens WelcomeActivity.
     */
    private boolean isJpush;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // capturePath is restored first, so a camera result delivered after recreation still has
        // the path of the file it wrote.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            capturePath = savedInstanceState.getString("capturePath");
        }
        setContentView(R.layout.activity_start_qustion);
        // Must follow setContentView, because binding looks the ids up in the layout just
        // inflated.
        ButterKnife.bind(this);
        // Registration makes onEventMainThread receive EventTemp events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        isJpush = getIntent().getBooleanExtra("isJpush", false);
        UserEntity userEntity = (UserEntity) getIntent().getSerializableExtra("questionObject");
        //传入了提问对象时，就改变被提问对象
        if (userEntity != null) {
            // The UserEntity id is an int and becomes a string here, the same form that objes gets
            // from EventTemp and that the self-check at submit compares.
            objes = Integer.toString(userEntity.getID());
            tvCy.setText(userEntity.getName());
        }
        initViews();
        addListener();
    }

    private void initViews() {


        // The order here sets the step numbers: index 0 of each array is the step that onClick
        // labels 0, so reordering one array without the others mismatches dots, lines, labels and
        // sent values.
        userTimeViews = new View[]{two, five, thiry, oneHour, fourHour};
        userTimerImages = new ImageView[]{ivTwo, ivFive, ivThirty,
                ivOneHour, ivFourHour};
        userTimerTextView = new TextView[]{tvThirty, tvOneHour, tvFourHour, tvEightHour, tvOneDay};

        // The activity itself handles these clicks, and onClick tells the steps apart by view id.
        ivTwo.setOnClickListener(this);
        ivFive.setOnClickListener(this);
        ivThirty.setOnClickListener(this);
        ivOneHour.setOnClickListener(this);
        ivFourHour.setOnClickListener(this);

        userXSViews = new View[]{twoXs, fiveXs, thiryXs, oneHourXs, fourHourXs};
        userXSSmages = new ImageView[]{ivTwoXs, ivFiveXs, ivThirtyXs, ivOneHourXs, ivFourHourXs};
        userXSTextView = new TextView[]{tvFive, tvTen, tvTweenty, tvFifty, tvYb};
        ivTwoXs.setOnClickListener(this);
        ivFiveXs.setOnClickListener(this);
        ivThirtyXs.setOnClickListener(this);
        ivOneHourXs.setOnClickListener(this);
        ivFourHourXs.setOnClickListener(this);
        // This is done before any checked-change listener is attached, so the listener below does
        // not run for this first check and rb_gk keeps the drawable its layout gives it.
        rb_gk.setChecked(true);
        // Each listener swaps the left drawable between ygx and wgx; setBounds is needed because
        // setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws a drawable only
        // within the bounds it already has.
        rb_bm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    Drawable db=getResources().getDrawable(R.mipmap.ygx);
                    db.setBounds(0, 0, db.getMinimumWidth(), db.getMinimumHeight());
                    rb_bm.setCompoundDrawables(db, null, null, null);
                } else {
                    Drawable db=getResources().getDrawable(R.mipmap.wgx);
                    db.setBounds(0, 0, db.getMinimumWidth(), db.getMinimumHeight());
                    rb_bm.setCompoundDrawables(db, null, null, null);
                }

            }
        });
        rb_gk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    Drawable db=getResources().getDrawable(R.mipmap.ygx);
                    db.setBounds(0, 0, db.getMinimumWidth(), db.getMinimumHeight());
                    rb_gk.setCompoundDrawables(db, null, null, null);
                } else {
                    Drawable db=getResources().getDrawable(R.mipmap.wgx);
                    db.setBounds(0, 0, db.getMinimumWidth(), db.getMinimumHeight());
                    rb_gk.setCompoundDrawables(db, null, null, null);
                }
            }
        });
        // Cancel closes the screen without setting a result and without the WelcomeActivity step
        // that back navigation takes.
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so no event reaches this instance after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收选择的提问对象
     */
    public void onEventMainThread(EventTemp eventTemp) {
        // Under EventBus's naming rule this method runs on the main thread, so it may update tvCy;
        // the new id replaces objes, and the next submit sends it.
        objes = eventTemp.getId();
        tvCy.setText(eventTemp.getContent());
    }

    private void showNoMoneyPopupWindow() {
        // Shown when the request reports too few coins; the popup fills the whole screen and both
        // of its buttons dismiss it before opening another screen.
        View popupView = LayoutInflater.from(this).inflate(R.layout.no_money_dialog, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        // An empty BitmapDrawable background lets the focusable popup react to outside touches and
        // the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.windowAnimation);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        Button btn_sure = (Button) popupView.findViewById(R.id.btn_sure);
        Button btn_cancel = (Button) popupView.findViewById(R.id.btn_cancel);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // "Sure" leads to MyTaskActivity, while cancel below leads to
                // AccountDetailActivity; this screen stays open under either.
                startActivity(new Intent(StartQustionActivity.this, MyTaskActivity.class));
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Intent intet = new Intent(StartQustionActivity.this, AccountDetailActivity.class);
                startActivity(intet);
            }
        });
    }

    private void addListener() {
        ivCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden first so it does not cover the bottom photo sheet that
                // opens next.
                closeKeyBroder();
                selectUploadPhoto();
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //删除图片
                ivImg.setVisibility(View.INVISIBLE);
                ivDelete.setVisibility(View.INVISIBLE);
                // Clearing both values makes addQustion leave viewImg out of the request, and a
                // later pick fills them again.
                reusltImgPath = null;
                resultBitmap = null;
            }
        });
        rlTwdx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current recipient id is passed along; the choice comes back as an EventTemp
                // event, not as an activity result.
                Intent intent = new Intent(StartQustionActivity.this, QusitionObjectActivity.class);
                intent.putExtra("object", objes);
                startActivity(intent);

            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order: login, empty text, more than 50 characters, asking
                // oneself; only when all pass is the request made. For example, 51 characters
                // shows the length toast and sends nothing, and a logged-out user gets the login
                // popup instead.
                if (SystemTempData.getInstance(StartQustionActivity.this).getLoginState()) {
                    String content = etContent.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(StartQustionActivity.this, getResources().getString(R.string.nrbnwk), Toast.LENGTH_SHORT).show();
                    } else if (content.length() > 50) {
                        Toast.makeText(StartQustionActivity.this, getResources().getString(R.string.bncgwsz), Toast.LENGTH_SHORT).show();
                    } else if (objes.equals(Integer.toString(SystemTempData.getInstance(StartQustionActivity.this).getID()))) {
                        Toast.makeText(StartQustionActivity.this,getResources().getString(R.string.twdx)+getString(R.string.bnszj), Toast.LENGTH_SHORT).show();
                    } else {
                        addQustion(content);
                    }
                } else {
                    LoginPopupWindow.getInstance(StartQustionActivity.this);
                }
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The watcher only warns about length and recolours the submit text (kanduo for
                // non-empty, tj for empty); it does not cut the text, so the length limit is
                // enforced by the submit check.
                if (!TextUtils.isEmpty(charSequence)) {
                    if (charSequence.length() > 50) {
                        Toast.makeText(StartQustionActivity.this, getResources().getString(R.string.bncgwsz), Toast.LENGTH_SHORT).show();
                    }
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

    private void closeKeyBroder() {
        //获取软键盘管理者
        View view = getWindow().peekDecorView();//此处可为activity的任意View
        // peekDecorView returns null while the window has no decor yet, so nothing is hidden in
        // that case.
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            //关闭软键盘
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //添加提问
    private void addQustion(String content) {
        // The progress dialog stays up until mHandler receives a result code; each handled case
        // dismisses it.
        dialog = new MyDialog(this);
        dialog.show();
        map = new HashMap<>();
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("content", content);
        map.put("questionObj", objes);
        map.put("deadline", mini);
        map.put("reward", jinBi);
        // Whichever of the two buttons is checked sets the value; if neither is checked, isGong
        // keeps whatever it held before.
        if (rb_bm.isChecked()) {
            isGong = "1";
        } else if (rb_gk.isChecked()) {
            isGong = "0";
        }
        map.put("answerStatus", isGong);
        // The photo goes as a Base64 string of the bitmap as shown in the preview, which may be
        // the reloaded version from onActivityResult, not the file on disk.
        if (resultBitmap != null)
            map.put("viewImg", ImageUtil.bitmapToBase64(resultBitmap));
        // The request runs off the main thread; StartQuestionRunnable receives the map and
        // mHandler and reports back only through mHandler's message codes.
        MyApplication.getInstance().threadPool.submit(new StartQuestionRunnable(map, mHandler));
    }

    /**
     * A Handler made with no Looper argument binds to the Looper of the thread that creates it,
     * and this field is initialised while the activity is constructed on the main thread, so
     * handleMessage may touch views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //成功
                case 0: {
                    // Code 0 means success: msg.obj holds the text to show, and result code 2 is
                    // set before finish so a caller that started this screen for a result can
                    // react.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    String message = (String) msg.obj;
                    Toast.makeText(StartQustionActivity.this, message, Toast.LENGTH_LONG).show();
                    setResult(2);
                    finish();
                }
                break;
                //失败
                case 1: {
                    // Code 1 means failure: the message is shown and the screen stays open with
                    // its input kept for another try.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    String messages = (String) msg.obj;
                    Toast.makeText(StartQustionActivity.this, messages, Toast.LENGTH_LONG).show();
                    break;
                }
                //金币不够
                case 3: {
                    // Code 3 means too few coins, and no message text is read in this case.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    showNoMoneyPopupWindow();
                    break;
                }
                case 100: {
                    // Code 100 shows the text in msg.obj and leaves the screen open.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(StartQustionActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
                }
                default:
                    break;
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three branches form a chain: both the gallery pick and the camera capture lead to
        // ViewImgActivity, and only its VIEW_IMG result fills the preview.
        super.onActivityResult(requestCode, resultCode, data);
        //选择了相册
        if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK && data != null) {
            // The gallery returns a content Uri, and the file path is read from its MediaStore
            // DATA column; a null cursor or an empty result ends the flow silently.
            Uri selectedImg = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver()
                    .query(selectedImg, filePathColumn, null, null, null);
            if (cursor == null) {
                return;
            }
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String imgFilePath = cursor.getString(columnIndex);
            cursor.close();
            //跳转到查看图片activity
            Intent mIntent = new Intent(this, ViewImgActivity.class);
            // ViewImgActivity gets the raw path and is expected to return the chosen file as
            // resultImgPath.
            mIntent.putExtra("imgPath", imgFilePath);
            startActivityForResult(mIntent, VIEW_IMG);
        }
        //选择了确定后的返回
        else if (requestCode == VIEW_IMG && resultCode == RESULT_OK) {
            // Unlike the other branches, this one does not check data for null before reading the
            // extra.
            reusltImgPath = data.getStringExtra("resultImgPath");
            resultBitmap = BitmapFactory.decodeFile(reusltImgPath);
            // When ImageUtil.getImageSize reports more than 1024 for the plain decode, the bitmap
            // is loaded again through ImageUtil.getBitmapFromFile, and the preview and the upload
            // use that version.
            if (ImageUtil.getImageSize(resultBitmap) > 1024) {
                File imgFile = new File(reusltImgPath);
                resultBitmap = ImageUtil.getBitmapFromFile(imgFile);
            }
            ivImg.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.VISIBLE);
            ivImg.setImageBitmap(resultBitmap);
        }
        //选择了拍照
        else if (requestCode == SELECT_PIC_BY_TACK_PHOTO && resultCode == RESULT_OK) {
            // The camera wrote into capturePath through EXTRA_OUTPUT, so the returned intent is
            // not read; the path goes to the same ViewImgActivity step as a gallery pick.
            if (resultCode == RESULT_OK) {
                Intent mIntent = new Intent(this, ViewImgActivity.class);
                mIntent.putExtra("imgPath", capturePath);
                startActivityForResult(mIntent, VIEW_IMG);
            }
        }
    }

    /**
     * 选择图片的pop
     */
    private void selectUploadPhoto() {
        // Bottom sheet offering gallery or camera; each option starts its flow and then dismisses
        // the sheet.
        View uploadView = LayoutInflater.from(this).inflate(R.layout.pp_set_photo, null);
        final PopupWindow uploadWindow = new PopupWindow(uploadView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        uploadWindow.setFocusable(true);
        uploadWindow.setOutsideTouchable(true);
        uploadWindow.setBackgroundDrawable(new BitmapDrawable());
        uploadWindow.setAnimationStyle(R.style.AnimBottomPopup);
        uploadWindow.showAtLocation(uploadView, Gravity.BOTTOM, 0, 0);
        LinearLayout llRoot = (LinearLayout) uploadView.findViewById(R.id.ll_root);
        LinearLayout llContent = (LinearLayout) uploadView.findViewById(R.id.ll_content);
        // Returning true marks touches on the content area as handled, so they are not passed up
        // to an enclosing view's listener such as llRoot's dismiss.
        llContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // A touch that reaches the root closes the sheet; returning false leaves the event
        // unconsumed.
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
     * 提交点击
     */
    public void onSubmit(View view) {
        // Shows a fixed toast only; the real submission is the tvSubmit listener set in
        // addListener.
        Toast.makeText(this, "提交", Toast.LENGTH_SHORT).show();
    }


    /**
     * 从本地选择图片
     */
    private void pickImagePhoto() {
        // The result comes back under RESULT_LOAD_IMG with a content Uri in the returned intent.
        Intent picImgIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(picImgIntent, RESULT_LOAD_IMG);
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // 检查存储卡，判断手机是否有SD卡，以及是否可写
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Capture runs only when external storage is mounted; otherwise a toast asks for a
            // storage card.
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            // 保存的文件夹路径
            String dirPATH = Environment.getExternalStorageDirectory()
                    + "/temple";
            // The folder under external storage is created on first use so the camera app has a
            // place to write.
            File dirPath = new File(dirPATH);
            if (!dirPath.exists()) {
                dirPath.mkdirs();
            }
            // The current time in milliseconds names the file, e.g. 1700000000000.jpg inside the
            // folder, so each capture gets a new file.
            capturePath = dirPATH + File.separator + System.currentTimeMillis() + ".jpg";
            Uri fileUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(
                        StartQustionActivity.this,
                        "net.lannevio.marketwatch.app.provider",
                        new File(capturePath));
            } else {
                fileUri = Uri.fromFile(new File(capturePath));
            }
            // 保存图片的URI
            getImageByCamera.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    fileUri);
            // Besides the output Uri, the capture intent carries EXTRA_VIDEO_QUALITY with the
            // value 1.
            getImageByCamera.putExtra(
                    android.provider.MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(getImageByCamera, SELECT_PIC_BY_TACK_PHOTO);
        } else {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.sure_insert_card),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Each dot click stores its step, redraws that selector and sets the value sent later. The
        // id names do not describe the values: the deadline steps 0 to 4 send "30m", "1h", "4h",
        // "8h", "1d", and the reward steps send "10", "20", "50", "100", "200".
        switch (view.getId()) {
            case R.id.iv_two:
                conTimeIndex = 0;
                operationView(conTimeIndex, userTimeViews, userTimerImages, false);
                updateFontText(conTimeIndex, userTimerTextView);
                mini = "30m";
                break;
            case R.id.iv_five:
                conTimeIndex = 1;
                operationView(conTimeIndex, userTimeViews, userTimerImages, false);
                updateFontText(conTimeIndex, userTimerTextView);
                mini = "1h";
                break;
            case R.id.iv_thirty:
                conTimeIndex = 2;
                operationView(conTimeIndex, userTimeViews, userTimerImages, false);
                updateFontText(conTimeIndex, userTimerTextView);
                mini = "4h";
                break;
            case R.id.iv_one_hour:
                conTimeIndex = 3;
                operationView(conTimeIndex, userTimeViews, userTimerImages, false);
                updateFontText(conTimeIndex, userTimerTextView);
                mini = "8h";
                break;
            //24小时
            case R.id.iv_four_hour:
                // The last deadline step is the 24-hour choice, sent as "1d".
                conTimeIndex = 4;
                operationView(conTimeIndex, userTimeViews, userTimerImages, false);
                updateFontText(conTimeIndex, userTimerTextView);
                mini = "1d";
                break;

            // The reward selector works like the deadline one, on its own arrays and index.
            case R.id.iv_two_xs:
                conXsIndex = 0;
                operationView(conXsIndex, userXSViews, userXSSmages, false);
                updateFontText(conXsIndex, userXSTextView);
                jinBi = "10";
                break;
            case R.id.iv_five_xs:
                conXsIndex = 1;
                operationView(conXsIndex, userXSViews, userXSSmages, false);
                updateFontText(conXsIndex, userXSTextView);
                jinBi = "20";
                break;
            case R.id.iv_thirty_xs:
                conXsIndex = 2;
                operationView(conXsIndex, userXSViews, userXSSmages, false);
                updateFontText(conXsIndex, userXSTextView);

                jinBi = "50";
                break;
            case R.id.iv_one_hour_xs:
                conXsIndex = 3;
                operationView(conXsIndex, userXSViews, userXSSmages, false);
                updateFontText(conXsIndex, userXSTextView);

                jinBi = "100";
                break;
            case R.id.iv_four_hour_xs:
                conXsIndex = 4;
                operationView(conXsIndex, userXSViews, userXSSmages, false);
                updateFontText(conXsIndex, userXSTextView);

                jinBi = "200";
                break;
            default:
                break;
        }
    }

    /**
     * operationIndex must lie within the arrays (0 to 4 here), or indexing throws. Only the view
     * at that index stays visible, and the others are GONE; isSetTime is not read.
     */
    private void operationView(int operationIndex, View[] views,
                               ImageView[] imageViews, boolean isSetTime) {
        for (View view : views) {
            if (views[operationIndex].equals(view)) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
        // The chosen dot turns red_point, earlier dots red_normal and later ones gray_point; for
        // example, index 2 gives red_normal, red_normal, red_point, gray_point, gray_point.
        for (int i = 0; i < imageViews.length; i++) {
            if (i == operationIndex)
                imageViews[i].setImageResource(R.mipmap.red_point);
            else if (i < operationIndex)
                imageViews[i].setImageResource(R.mipmap.red_normal);
            else {
                imageViews[i].setImageResource(R.mipmap.gray_point);
            }
        }
    }

    private void updateFontText(int currentSelectTextIndex, TextView[] tvArray) {

        //选中的字体设置成黑色
        for (TextView currentText : tvArray) {
            // Every label is first reset to the hint colour, so only the chosen one ends up black
            // even when the previous choice is unknown.
            currentText.setTextColor(getResources().getColor(R.color.light_hint_font));
        }
        tvArray[currentSelectTextIndex].setTextColor(getResources().getColor(R.color.black_font_color));
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen first; when isJpush is set, WelcomeActivity is then started.
        super.onBackPressed();
        if (isJpush) {
            Intent intent = new Intent(StartQustionActivity.this, WelcomeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void back(View view) {
        // The on-screen back button handled by BaseActivity.back gets the same WelcomeActivity
        // step as the system back key.
        super.back(view);
        if (isJpush) {
            Intent intent = new Intent(StartQustionActivity.this, WelcomeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Pairs with the restore in onCreate; only capturePath survives recreation, and the chosen
        // photo, selectors and recipient do not.
        super.onSaveInstanceState(outState);
        outState.putString("capturePath", capturePath);
    }
}
