/*
 * Lets the user compose and publish a market forecast: a product under a forex or bullion tab, a
 * direction, a confidence, an expiry, an optional summary and image, and on the bullion tab a
 * point count and target price kept in step. Live prices arrive as PriceEventBean events.
 * handerString posts the current price and minimum points for proKey to mHandler as message 2,
 * which redraws tvPrice and recalculates one input from the other. Background runnables report
 * only through mHandler's message codes. Publishing fills the shared map and submits
 * PublishViewPointRunnable; reply 3 opens showOverPoint, which resubmits through
 * ShowOverPointRunnable.
 */
package net.lannevio.marketwatch.app.activity.find;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lannevio.chart.library.ChartController;
import com.lannevio.chart.library.ChartControllerBuilder;
import com.lannevio.chart.library.ChartControllerListener;
import com.lannevio.chart.library.MfChartView;
import com.lannevio.chart.library.Plot;
import com.lannevio.chart.library.TimeRange;
import com.lannevio.chart.library.TimeScale;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.common.GuiZeActivity;
import net.lannevio.marketwatch.app.activity.price.BigChartActivity;
import net.lannevio.marketwatch.app.adapter.find.ProAdapter;
import net.lannevio.marketwatch.app.common.PriceEventBean;
import net.lannevio.marketwatch.app.entity.find.Forex;
import net.lannevio.marketwatch.app.entity.find.PublishProd;
import net.lannevio.marketwatch.app.entity.price.PriceEntity;
import net.lannevio.marketwatch.app.runnable.find.LoadCurrentPriceProRunnable;
import net.lannevio.marketwatch.app.runnable.find.PublishProdRunnable;
import net.lannevio.marketwatch.app.runnable.find.PublishViewPointRunnable;
import net.lannevio.marketwatch.app.runnable.find.ShowOverPointRunnable;
import net.lannevio.marketwatch.app.util.BarUtil;
import net.lannevio.marketwatch.app.util.DataUtil;
import net.lannevio.marketwatch.app.util.ImageUtil;
import net.lannevio.marketwatch.app.util.LanguageSettingUtil;
import net.lannevio.marketwatch.app.util.ScreenUtils;
import net.lannevio.marketwatch.app.util.SocketUtils;
import net.lannevio.marketwatch.app.util.ToastUtils;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.CustomScrollListView;
import net.lannevio.marketwatch.app.view.FitsSystemWindowsLayout;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.ObservableScrollView;

public class PublishViewPointActivity extends Activity implements ChartControllerListener, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.detail_top)
    LinearLayout detailTop;
    @Bind(R.id.tv_forex)
    TextView tvForex;
    @Bind(R.id.tv_bullion)
    TextView tvBullion;
    @Bind(R.id.iv_indicator)
    ImageView ivIndicator;
    @Bind(R.id.ll_category_indicator)
    LinearLayout llCategoryIndicator;
    @Bind(R.id.ll_cursor)
    TextView llCursor;
    @Bind(R.id.tv_pro)
    TextView tvPro;
    @Bind(R.id.iv_more)
    ImageView ivMore;
    @Bind(R.id.rv_pro)
    RelativeLayout rvPro;
    @Bind(R.id.chartView)
    MfChartView chartView;
    @Bind(R.id.pb_load)
    ProgressBar pbLoad;
    @Bind(R.id.rv_chart)
    RelativeLayout rvChart;
    @Bind(R.id.tv_line)
    TextView tvLine;
    @Bind(R.id.iv_see_more)
    ImageView ivSeeMore;
    @Bind(R.id.tv_see_more)
    TextView tvSeeMore;
    @Bind(R.id.rv_see_more)
    RelativeLayout rvSeeMore;
    @Bind(R.id.iv_see_empty)
    ImageView ivSeeEmpty;
    @Bind(R.id.tv_see_empty)
    TextView tvSeeEmpty;
    @Bind(R.id.rv_see_empty)
    RelativeLayout rvSeeEmpty;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_ds)
    TextView tvDs;
    @Bind(R.id.et_point)
    EditText etPoint;
    @Bind(R.id.et_mbj)
    EditText etMbj;
    @Bind(R.id.rv_ds)
    RelativeLayout rvDs;
    @Bind(R.id.tv_confidence)
    TextView tvConfidence;
    @Bind(R.id.try_test)
    View tryTest;
    @Bind(R.id.heavy_buy)
    View heavyBuy;
    @Bind(R.id.sell_house)
    View sellHouse;
    @Bind(R.id.iv_test)
    ImageView ivTest;
    @Bind(R.id.iv_buy)
    ImageView ivBuy;
    @Bind(R.id.iv_market)
    ImageView ivMarket;
    @Bind(R.id.rv_confidence)
    RelativeLayout rvConfidence;
    @Bind(R.id.tv_test)
    TextView tvTest;
    @Bind(R.id.tv_heavy_buy)
    TextView tvHeavyBuy;
    @Bind(R.id.tv_sell_home)
    TextView tvSellHome;
    @Bind(R.id.tv_userful_time)
    TextView tvUserfulTime;
    @Bind(R.id.base)
    View base;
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
    @Bind(R.id.iv_five)
    ImageView ivFive;
    @Bind(R.id.iv_thirty)
    ImageView ivThirty;
    @Bind(R.id.iv_one_hour)
    ImageView ivOneHour;
    @Bind(R.id.iv_four_hour)
    ImageView ivFourHour;
    @Bind(R.id.iv_one_day)
    ImageView ivOneDay;
    @Bind(R.id.rv_userful_time)
    RelativeLayout rvUserfulTime;
    @Bind(R.id.tv_five)
    TextView tvFive;
    @Bind(R.id.tv_thirty)
    TextView tvThirty;
    @Bind(R.id.tv_one_hour)
    TextView tvOneHour;
    @Bind(R.id.tv_four_hour)
    TextView tvFourHour;
    @Bind(R.id.tv_one_day)
    TextView tvOneDay;
    @Bind(R.id.iv_notify)
    ImageView ivNotify;
    /**
     * Bound from the id view, not from an id named after the field. setShuomin writes its
     * star-marked notice text here.
     */
    @Bind(R.id.view)
    TextView tv_shuomin;
    @Bind(R.id.cslv_pro)
    CustomScrollListView cslvPro;
    @Bind(R.id.rv_content)
    RelativeLayout rvContent;
    @Bind(R.id.sv)
    ObservableScrollView sv;//滚动控件
    @Bind(R.id.iv_camera)
    ImageView ivCamera;
    @Bind(R.id.et_summary)
    EditText etSummary;
    @Bind(R.id.btn_publish)
    Button btnPublish;
    @Bind(R.id.tv_bottom_line)
    TextView tvBottomLine;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.iv_delete)
    ImageView ivDelete;
    @Bind(R.id.rv_bottom)
    RelativeLayout rvBottom;
    @Bind(R.id.fl_gz)
    FrameLayout fl_gz;
    @Bind(R.id.root_layout)
    FitsSystemWindowsLayout rootLayout;
    /**
     * Index of the selected expiry option, 0 to 4 in the order of userFulTimeViews. Each expiry
     * case in onClick sets it together with expTime, and it is read only by operationView and
     * updateFontText.
     */
    private int userTimeIndex = 0;
    /**
     * Direction choice: 0 for the see-more option, 1 for see-empty. It picks the sign in
     * getResultPrice (0 adds points, 1 subtracts) and is sent as moreorless "1" or "0".
     */
    private int seeIndex = 0;
    /**
     * Written only by calMinPoint: 0 when the typed target lies above the current price, 1 when it
     * is at or below it. getResultPrice uses it for the sign instead of seeIndex when isMbj is
     * false.
     */
    private int priceIndex = 0;
    /**
     * Default product list. initData puts it in proList whether or not a proKey was passed in.
     */
    private String[] forexArray = {"EUR", "GBP", "JPY", "CHF", "AUD", "NZD", "CAD", "USDX"};
    private String[] bullionArray = {"LLG", "LLS", "HKG", "LLGRMB", "LLSRMB", "PDRMB", "PTRMB", "ACRMB", "CURMB", "PD", "PT", "HG", "CLRMB"};
    //选择相册图片的请求码
    private final int RESULT_LOAD_IMG = 1;
    /**
     * Request codes for onActivityResult. Gallery picks (RESULT_LOAD_IMG) and camera shots
     * (SELECT_PIC_BY_TACK_PHOTO) both forward the image path to ViewImgActivity under VIEW_IMG,
     * and only the VIEW_IMG result attaches an image to the post.
     */
    private final int VIEW_IMG = 2;
    private final int SELECT_PIC_BY_TACK_PHOTO = 3;
    /**
     * One map is shared by the product-list request, every publish request and the refresh event
     * posted on EventBus. Each publish and each refresh post clears it first, so values from an
     * earlier request do not carry over.
     */
    private Map<String, String> map = new HashMap<>();
    private ImageView[] chargePointArray;
    /**
     * Sent as confidence and indexed by confidenceIndex in the order of confidenceViews. Choosing
     * iv_buy sets index 1, so "20" is sent.
     */
    private String[] confidenceArray = new String[]{"10", "20", "30"};
    private String[] expireTimeArray = new String[]{"2", "5", "30", "1h", "4h", "1"};
    private String[] chargeArray = new String[]{"0", "10", "20", "50", "100"};
    private int chargeIndex;
    //置信度集合
    private ImageView[] confidencePointImgArray;
    //有用时间集合
    private ImageView[] userFulPointArray;
    //看多集合
    private ImageView[] seeImgArray;
    //产品数组
    private TextView[] tvTitles;
    //看多、看空
    private TextView[] tvSeeArray;
    private TextView[] tvChargeArray;
    /**
     * Parallel to confidenceViews and confidencePointImgArray: position i of all three belongs to
     * one confidence option, and updateFontText darkens entry i.
     */
    private TextView[] tvConfidenceArray;
    private TextView[] tvUseFulTimeArray;
    /**
     * Selected confidence option, 0 to 2. It starts at 0, so a screen where no confidence was
     * tapped publishes confidenceArray[0].
     */
    private int confidenceIndex;
    private View[] confidenceViews;
    private View[] chargeViews;
    //有用时间集合
    private View[] userFulTimeViews;
    //布局参数（用于使光标长度和显示区域宽度一样）
    private LinearLayout.LayoutParams layoutParams;
    private Resources resources;
    /**
     * Progress dialog shown while a publish is in flight. The reply cases 0, 1, 3, 4, 15, 21 and
     * 100 in mHandler close it, as does every btn_publish path that does not submit.
     */
    private MyDialog myDialog;
    private boolean inputMinPriceCorrect;
    /**
     * Latest price string from message 2. It stays empty until the first price arrives, and
     * mbjWatcher computes no points while it is empty.
     */
    private String currentPriceValue;
    private int currentPriceTypeIndex;
    DecimalFormat myFormat;
    /**
     * Minimum allowed point count, as text, from the price feed. It is shown in the etPoint hint
     * and parsed with Integer.valueOf when a bullion viewpoint is published.
     */
    private String minPoints;
    /**
     * Whether a chart exists for proKey. It is set in initData and in message 10, and decides
     * whether initChartController hides the chart and whether onResume requests symbols.
     */
    private boolean isExistChart;
    private ChartController chartController;
    private String jsonString;
    /**
     * Path of the image attached after ViewImgActivity returns. A non-null value means
     * resultBitmap is sent as viewImg, and iv_delete resets it to null.
     */
    String reusltImgPath;
    private Bitmap resultBitmap;
    /**
     * Both watchers are kept in fields so that each one can detach and reattach the other by
     * reference.
     */
    TextWatcher pointWatcher;
    TextWatcher mbjWatcher;
    private boolean isMin = false;
    private boolean isTage = false;
    /**
     * Starts true, and while true, getResultPrice takes its sign from seeIndex rather than
     * priceIndex.
     */
    private boolean isMbj = true;
    /**
     * Product key used for the price lookup, the chart series and proName. It comes from the
     * intent extra, falls back to EUR, and changes when a product is picked from the list.
     */
    private String proKey;
    /**
     * Products from message 10, forex entries first and then bullion. onItemClick positions and
     * the tab fallbacks index into this list, so it must be loaded before they run.
     */
    private ArrayList<Forex> plplist = new ArrayList<>();
    /**
     * Sent as expireTime. "5" matches the first expiry option, and each expiry case replaces it.
     */
    private String expTime = "5";
    private ProAdapter proListAdapter;
    /**
     * Set by onItemClick so that the next price update (message 2) hides the product list.
     * handerString also resets it when no price is found.
     */
    private boolean isClick = false;
    private TimerTask timerTask;
    Timer timer;
    /**
     * True after etPoint was tapped, false after etMbj. On a price change, true recomputes the
     * points from the target, and false recomputes the target from the points.
     */
    private boolean isZuihou = false;
    protected String lang;
    /**
     * File the camera writes to. It is saved in onSaveInstanceState and restored in onCreate, so
     * the SELECT_PIC_BY_TACK_PHOTO result still finds it if the activity was recreated while the
     * camera ran.
     */
    String capturePath;
    PublishProd prod;
    private Resources resource;
    /**
     * Request map reused on every initTime tick; it is cleared and refilled with prodKey each
     * time.
     */
    Map<String, String> priceMap = new HashMap<>();
    private List<String> proList = new ArrayList<>();

    /**
     * Created on the main thread, so background runnables and handerString hand their results back
     * here to touch views. msg.what selects the action, and msg.obj carries a text, a price map or
     * the product list.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //发布成功
                case 0:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    String sucessMsg = (String) msg.obj;
                    Toast.makeText(PublishViewPointActivity.this, sucessMsg, Toast.LENGTH_SHORT).show();
                    // Announces the new viewpoint to EventBus subscribers with the same key and
                    // value as case 4, then returns RESULT_OK to the caller and closes the screen.
                    map.clear();
                    map.put("update_friend_moment", "refresh_viewpoint");
                    EventBus.getDefault().post(map);
                    setResult(RESULT_OK);
                    finish();
                    break;
                //发布失败
                case 1:
                    myDialog.dismiss();
                    String failMsg = (String) msg.obj;
                    Toast.makeText(PublishViewPointActivity.this, failMsg, Toast.LENGTH_SHORT).show();
                    break;
                //实时价格更新
                case 2:
                    Map<String, String> tempMap = (Map<String, String>) msg.obj;
                    // The old price tells a real change apart from the first arrival. Only when a
                    // previous non-empty value differs is one input recomputed, so the first price
                    // only updates the display.
                    String previousPrice = currentPriceValue;
                    currentPriceValue = tempMap.get("currentPrice");
                    minPoints = tempMap.get("points");
                    setPriceTextStyle(currentPriceValue);
                    etPoint.setHint("最低" + minPoints + getResources().getString(R.string.point_start));
                    if (!TextUtils.isEmpty(previousPrice) && !previousPrice.equals(currentPriceValue)) {
                        // isZuihou picks which field follows the price: the points are recomputed
                        // from the target, or the target from any typed points. These setText
                        // calls run with both watchers attached, so the edited field's watcher
                        // then updates the other field too.
                        if (isZuihou) {
                            String point = calMinPoint(currentPriceValue);
                            etPoint.setText(point);
                            etPoint.setSelection(etPoint.getText().length());
                        } else {
                            String temp = etPoint.getText().toString();
                            if (!TextUtils.isEmpty(temp)) {
                                setTargetPrice();
                                etMbj.setSelection(etMbj.getText().length());
                            }
                        }
                    }
                    // After a product was picked from the list, the first price update for it
                    // closes the list.
                    if (isClick) {
                        cslvPro.setVisibility(View.GONE);
                        isClick = false;
                    }
                    break;
                //点数超出范围
                case 3:
                    myDialog.dismiss();
                    showOverPoint();
                    break;
                case 4:
                    myDialog.dismiss();
                    ToastUtils.showToast(PublishViewPointActivity.this, getString(R.string.thcg));
                    map.clear();
                    map.put("update_friend_moment", "refresh_viewpoint");
                    EventBus.getDefault().post(map);
                    setResult(RESULT_OK);
                    finish();
                    break;
                //产品列表加载完成
                case 10:
                    // The product list has arrived. proKey is read from the intent again. Without
                    // one, the screen falls back to EUR, requests its minute series directly and
                    // marks the chart as present. In both cases forex products are appended before
                    // bullion ones.
                    prod = (PublishProd) msg.obj;
                    proKey = getIntent().getStringExtra("proKey");
                    if (TextUtils.isEmpty(proKey)) {
                        proKey = "EUR";
                        plplist.addAll(prod.getForex());
                        plplist.addAll(prod.getBullion());
                        chartController.changeSeries(DataUtil.getKey(proKey), TimeScale.valueOf("Minute"));
                        showLoadChart();
                        isExistChart = true;
                    } else {
                        plplist.addAll(prod.getForex());
                        plplist.addAll(prod.getBullion());
                    }
                    break;
                // Cases 15, 21 and 100 carry a ready error text. They close the progress dialog
                // only if it is open, and show the text for longer than the success and failure
                // toasts.
                case 15:
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    String msgs = (String) msg.obj;
                    Toast.makeText(PublishViewPointActivity.this, msgs, Toast.LENGTH_LONG).show();
                    break;
                case 21:
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    String msges = (String) msg.obj;
                    Toast.makeText(PublishViewPointActivity.this, msges, Toast.LENGTH_LONG).show();
                    break;
                case 100:
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    Toast.makeText(PublishViewPointActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The layout must exist before ButterKnife.bind, and bind must come
        // before anything reads a view field. initViews must precede initData, because
        // moveIvIndicator there uses tvTitles from initViews. initData must precede
        // initChartController, which reads isExistChart. capturePath is restored first so a camera
        // result after recreation still has its path.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            capturePath = savedInstanceState.getString("capturePath");
        }
        setContentView(R.layout.publish_view_point);
        BarUtil.initAfterSetContentView(this, findViewById(R.id.detail_top));
        MyApplication.getInstance().addDestoryActivity(this, getClass().getSimpleName());
        MyApplication.getInstance().addActivityList(this);
        resource = this.getResources();
        initLanguage();
        ButterKnife.bind(this);
        initTextViewArray();
        resources = getResources();
        initViews();
        initCursorImageView();
        initData();
        initChartController();
        initEvent();
        initKeyBroadListener();
        // A price cached by the application is processed at once, so the price shows before the
        // next PriceEventBean; proKey is already set by initData at this point.
        if (MyApplication.getInstance().getPriceEventBean() != null) {
            jsonString = MyApplication.getInstance().getPriceEventBean().getJsonString();
            handerString();
        }
        // Registered last, so no event reaches handerString before the views and proKey are ready.
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * 给输入框添加监听事件
     */
    private void initKeyBroadListener() {
        // The two watchers keep etPoint and etMbj consistent: typing points recomputes the target
        // price, and typing a target recomputes the points. Each watcher detaches the other in
        // onTextChanged and reattaches it in afterTextChanged. Its own setText on the other field
        // therefore does not fire the other watcher and bounce the change back without end.
        pointWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                etMbj.removeTextChangedListener(mbjWatcher);
                String temp = etPoint.getText().toString();
                if (!TextUtils.isEmpty(temp)) {
                    // Only text shorter than the ten characters of Integer.MAX_VALUE is used, so
                    // the Integer.valueOf in setTargetPrice cannot overflow. "123456789" is
                    // computed, while "2147483648" leaves the target untouched.
                    String maxIntText = Integer.toString(Integer.MAX_VALUE);
                    if (temp.length() < maxIntText.length()) {
                        setTargetPrice();
                        etPoint.setSelection(etPoint.getText().length());
                    }
                } else {
                    // Clearing the points clears the target too. mbjWatcher is detached at this
                    // point, so etPoint is not touched in return.
                    etMbj.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                etMbj.addTextChangedListener(mbjWatcher);

            }
        };
        mbjWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                etPoint.removeTextChangedListener(pointWatcher);
                String temp = etMbj.getText().toString();
                if (!TextUtils.isEmpty(temp)) {
                    // Only the first character is tested, so "1.09" and "1." pass while "." or
                    // "-5" do nothing. Points are also skipped until a live price exists, since
                    // calMinPoint needs currentPriceValue.
                    Pattern pattern = Pattern.compile("[0-9]*");
                    Matcher isNum = pattern.matcher(temp.substring(0, 1));
                    Log.i("test", temp.substring(0, 1));
                    if (isNum.matches() && !TextUtils.isEmpty(currentPriceValue)) {
                        String point = calMinPoint(currentPriceValue);
                        etPoint.setText(point);
                    }
                } else {
                    // Clearing the target clears the points, the same way pointWatcher does in the
                    // other direction.
                    etPoint.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                etPoint.addTextChangedListener(pointWatcher);
            }
        };
        etPoint.addTextChangedListener(pointWatcher);
        etMbj.addTextChangedListener(mbjWatcher);
        // A tap only records which field was touched last; the price-update case in mHandler reads
        // isZuihou to decide which field to recompute.
        etPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isZuihou = true;
            }
        });
        etMbj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isZuihou = false;
            }
        });
    }

    //Event Bus订阅事件
    public void onEventMainThread(PriceEventBean priceEventBean) {
        // EventBus delivers events to a method of this name on the main thread, so handerString
        // may touch views directly. Events without JSON are ignored, and the last jsonString is
        // kept.
        if (priceEventBean != null && !TextUtils.isEmpty(priceEventBean.getJsonString())) {
            jsonString = priceEventBean.getJsonString();
            handerString();
        }
    }

    /**
     * Extracts the quote for the current proKey from the latest JSON and hands it to mHandler as
     * message 2, with the keys currentPrice and points. When the JSON has no entry for proKey, the
     * product list is closed here instead, since this call sends no message 2 to close it.
     */
    private void handerString() {
        PriceEntity priceEntity = SocketUtils.getAllForexByJson(jsonString, proKey);
        if (priceEntity != null) {
            Map<String, String> mapPro = new HashMap<>();
            mapPro.put("currentPrice", priceEntity.getCurrentPr());
            mapPro.put("points", priceEntity.getPoints());
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = mapPro;
            mHandler.sendMessage(msg);
        } else {
            cslvPro.setVisibility(View.GONE);
            isClick = false;
        }
    }

    /**
     * Unregisters the subscriber registered in onCreate, so EventBus stops delivering to a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the price with its last digits enlarged by two nested big tags. With one decimal, the
     * point is second to last and three characters grow: "1234.5" becomes "123" plus a big "4.5".
     * Otherwise two grow: "1.08765" gives "1.087" plus "65", and "12345" gives "123" plus "45".
     * Three characters or fewer are shown plain. The tags become spans, so
     * tvPrice.getText().toString() later returns the plain price.
     */
    private void setPriceTextStyle(String result) {
        int txtLength = result.length();
        int pointIndex = 0;
        if (result.contains(".")) {
            pointIndex = result.indexOf(".");
        }
        SpannableString spanableInfo;
        if (txtLength > 3) {
            spanableInfo = new SpannableString(result);
            if (pointIndex == txtLength - 2) {
                String prefixText = result.substring(0, txtLength - 3);
                String suffixText = result.substring(txtLength - 3, txtLength);
                tvPrice.setText(Html.fromHtml(prefixText + "<font><big><big>" + suffixText + "</big></big></font>"));
            } else {
                String prefixText = result.substring(0, txtLength - 2);
                String suffixText = result.substring(txtLength - 2, txtLength);
                tvPrice.setText(Html.fromHtml(prefixText + "<font><big><big>" + suffixText + "</big></big></font>"));
            }
        } else {
            tvPrice.setText(result);

        }
    }

    /**
     * Turns the typed target price into a point count relative to currentPrice. The count is the
     * absolute difference times ten to the number of decimals in currentPrice, rounded to a whole
     * number. Current "1.0850" and target 1.0900 give 0.0050 × 10^4 = 50 and priceIndex 0; target
     * 1.0800 gives 50 and priceIndex 1. Rounding absorbs floating-point results such as 49.9999. A
     * price without a point uses the difference as is. Returns null when etMbj is empty.
     */
    private String calMinPoint(String currentPrice) {
        String targetPrice = etMbj.getText().toString().trim();
        String resutlPointText = null;
        if (!TextUtils.isEmpty(targetPrice)) {
            double resultTargetPrice = Double.parseDouble(targetPrice);
            double currentPriceValue = Double.parseDouble(currentPrice);
            DecimalFormat myformat = new DecimalFormat("0");
            double dValue;
            //大于实时价则点数就是实时价正向分析
            if (resultTargetPrice > currentPriceValue) {
                priceIndex = 0;
                dValue = resultTargetPrice - currentPriceValue;
                if (currentPrice.indexOf(".") != -1) {
                    double point = dValue * Math.pow(10, (currentPrice.length() - (currentPrice.indexOf(".") + 1)));
                    resutlPointText = myformat.format(point);
                } else {
                    resutlPointText = myformat.format(dValue);
                }
            } else {
                priceIndex = 1;
                dValue = currentPriceValue - resultTargetPrice;
                if (currentPrice.indexOf(".") == -1) {
                    resutlPointText = myformat.format(dValue);
                } else {
                    double point = dValue * Math.pow(10, (currentPrice.length() - (currentPrice.indexOf(".") + 1)));
                    resutlPointText = myformat.format(point);
                }
            }
        }
        return resutlPointText;
    }

    /**
     * 根据点数计算目标价
     */
    public void setTargetPrice() {
        // Reverse of calMinPoint. It reads the points and the displayed price, and rounds the
        // price to its own number of decimals. It then adds or subtracts the points through
        // getResultPrice and writes the result into etMbj, formatted to the same decimals.
        // "1.0850" and 50 points with see-more give "1.0900". Any exception, such as points that
        // are not an integer, leaves etMbj as it was.
        String inputPoint = etPoint.getText().toString().trim();
        String currentPrice = tvPrice.getText().toString();
        if (!TextUtils.isEmpty(currentPrice)) {
            currentPrice = formatResultPrice(currentPrice, Double.valueOf(currentPrice));
        }
        if (!TextUtils.isEmpty(inputPoint)) {
            try {
                double resultPrice = getResultPrice(Integer.valueOf(inputPoint), currentPrice);
                String resultPrices = formatResultPrice(currentPrice, resultPrice);
                etMbj.setText(resultPrices);
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
    }

    /**
     * Moves currentPrice by inputValue points, where one point is one unit of its last decimal.
     * With "1.0850" (four decimals), 50 points are 50 / 10^4 = 0.005, giving 1.09 or 1.08. A price
     * without a point moves by whole units, so "2350" and 12 points give 2362 or 2338. While isMbj
     * is true, seeIndex 0 adds and 1 subtracts; otherwise priceIndex from the last calMinPoint
     * call picks the sign. The double is not rounded here; callers pass it through
     * formatResultPrice.
     */
    public double getResultPrice(Integer inputValue, String currentPrice) {
        Log.i("test", priceIndex + "  priceIndex");
        double resultPrice;
        if (currentPrice.contains(".")) {
            int length = currentPrice.length() - (currentPrice.indexOf(".") + 1);
            double multiple = inputValue / Math.pow(10, length);
            if (isMbj) {
                if (seeIndex == 0) {
                    resultPrice = Double.parseDouble(currentPrice) + multiple;
                } else {
                    resultPrice = Double.parseDouble(currentPrice) - multiple;
                }
            } else {
                if (priceIndex == 0) {
                    resultPrice = Double.parseDouble(currentPrice) + multiple;
                } else {
                    resultPrice = Double.parseDouble(currentPrice) - multiple;
                }
            }
        } else {
            if (isMbj) {
                if (seeIndex == 0) {
                    resultPrice = Double.parseDouble(currentPrice) + inputValue;
                } else {
                    resultPrice = Double.parseDouble(currentPrice) - inputValue;
                }
            } else {
                if (priceIndex == 0) {
                    resultPrice = Double.parseDouble(currentPrice) + inputValue;
                } else {
                    resultPrice = Double.parseDouble(currentPrice) - inputValue;
                }
            }
        }
        return resultPrice;
    }

    /**
     * Formats resultPrice with as many decimals as currentPrice has: "1.0850" gives the pattern
     * "0.0000", so 1.09 prints as "1.0900". A price without a point gives a whole number.
     * Locale.US keeps '.' as the decimal separator whatever the device locale; the callers need
     * this because they parse the result with Double.valueOf and compare strings. The decimal
     * formatter is also kept in myFormat.
     */
    private String formatResultPrice(String currentPrice, double resultPrice) {
        String targetPrice;
        if (currentPrice.contains(".")) {
            String formortLength = "0.";
            int length = currentPrice.substring(currentPrice.indexOf(".") + 1, currentPrice.length()).length();
            for (int i = 0; i < length; i++) {
                formortLength += "0";
            }
            myFormat = new DecimalFormat(formortLength, new DecimalFormatSymbols(Locale.US));
            targetPrice = myFormat.format(resultPrice);
        } else {
            DecimalFormat myformat = new DecimalFormat("0");
            targetPrice = myformat.format(resultPrice);
        }
        return targetPrice;
    }


    /**
     * Stores the current language from LanguageSettingUtil both in lang and on the application
     * object.
     */
    private void initLanguage() {
        //获取当前语言环境
        lang = LanguageSettingUtil.getCurrentLang();
        MyApplication.getInstance().setLang(lang);
    }

    /**
     * Sets the title and proKey before the price and chart code reads them. Without a proKey
     * extra, the key falls back to EUR and tvPro keeps its layout text. With one, tvPro shows the
     * result of Utility.getResId for proKey + "Product" in R.string, and the forex tab is marked.
     * isExistChart is computed here, before initChartController reads it.
     */
    private void initData() {
        tvTitle.setText(resources.getString(R.string.new_forecast));
        proKey = getIntent().getStringExtra("proKey");
        myDialog = new MyDialog(this);
        if (TextUtils.isEmpty(proKey)) {
            proKey = "EUR";
            proList = Arrays.asList(forexArray);
        } else {
            tvPro.setText(Utility.getResId(proKey + "Product", R.string.class));
            currentPriceTypeIndex = 0;
            proList = Arrays.asList(forexArray);
            moveIvIndicator(currentPriceTypeIndex);
        }
        isExistChart = DataUtil.keyChartExist(proKey);
        myDialog = new MyDialog(this);
    }

    /**
     * When the product has a chart, loading takes steps. getAvailableSymbols is sent here,
     * onGetAvailableSymbolsComplete requests the minute series, and onChangeSeriesComplete shows
     * it. This runs on every resume, so the series is requested again each time the screen
     * returns. MobclickAgent records the resume for analytics.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (isExistChart) {
            chartController.getAvailableSymbols();
        }
    }



    /**
     * Polls the current price for proKey once a second, starting after one second, by submitting
     * LoadCurrentPriceProRunnable with mHandler for its reply. The task runs on the Timer's
     * thread. proKey is read at each tick, so a product change takes effect on the next one.
     */
    private void initTime() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                priceMap.clear();
                priceMap.put("prodKey", proKey);
                MyApplication.getInstance().threadPool.submit(new LoadCurrentPriceProRunnable(priceMap, mHandler));
            }
        };
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * fl_gz opens GuiZeActivity and passes this class's name under "name", so that screen knows
     * which screen opened it.
     */
    private void initEvent() {
        ivCamera.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        fl_gz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PublishViewPointActivity.this, GuiZeActivity.class);
                intent.putExtra("name", PublishViewPointActivity.class.getName());
                startActivity(intent);
            }
        });
    }

    /**
     * The array order must match the indices used in onClick: confidence 0 to 2 (tvTest,
     * tvHeavyBuy, tvSellHome) and expiry 0 to 4 (tvFive to tvOneDay).
     */
    private void initTextViewArray() {
        tvConfidenceArray = new TextView[]{tvTest, tvHeavyBuy, tvSellHome};
        tvUseFulTimeArray = new TextView[]{tvFive, tvThirty, tvOneHour, tvFourHour, tvOneDay};
    }

    /**
     * The tab cursor is half the screen wide because there are two tabs, and moveIvIndicator
     * shifts it by that same half width per tab index. The cast assumes ivIndicator sits inside a
     * LinearLayout.
     */
    private void initCursorImageView() {
        int screesW = ScreenUtils.getScreenW(this);
        layoutParams = (LinearLayout.LayoutParams) ivIndicator.getLayoutParams();
        layoutParams.width = screesW / 2;
        ivIndicator.setLayoutParams(layoutParams);
    }

    /**
     * Builds the parallel arrays that onClick, operationView and updateFontText index by position,
     * and registers the listeners. It sets the default direction to see-more and requests the
     * product list, whose reply arrives as message 10. tvTitles must exist before initData calls
     * moveIvIndicator.
     */
    private void initViews() {
        confidenceViews = new View[]{tryTest, heavyBuy, sellHouse};
        confidencePointImgArray = new ImageView[]{ivTest, ivBuy, ivMarket};
        userFulTimeViews = new View[]{five, thiry, oneHour, fourHour, oneDay};
        userFulPointArray = new ImageView[]{ivFive, ivThirty, ivOneHour, ivFourHour, ivOneDay};
        seeImgArray = new ImageView[]{ivSeeMore, ivSeeEmpty};
        tvTitles = new TextView[]{tvForex, tvBullion};
        tvSeeArray = new TextView[]{tvSeeMore, tvSeeEmpty};
        //设置监听
        ivTest.setOnClickListener(PublishViewPointActivity.this);
        tvBullion.setOnClickListener(this);
        tvForex.setOnClickListener(this);
        rvPro.setOnClickListener(this);
        rvSeeMore.setOnClickListener(this);
        rvSeeEmpty.setOnClickListener(this);
        ivSeeMore.setOnClickListener(this);
        ivSeeEmpty.setOnClickListener(this);
        // currentPriceTypeIndex is still 0 here, so the forex notice text is shown first.
        setShuomin(currentPriceTypeIndex);
        //对图片按钮进行统一监听
        setOnTouch();
        //默认看多
        seeIndex = 0;
        selectWhichLevel(seeIndex);
        cslvPro.setOnItemClickListener(this);
        setClick();
        btnPublish.setOnClickListener(this);
        //获取加载的产品列表
        MyApplication.getInstance().threadPool.submit(new PublishProdRunnable(map, mHandler));
    }

    /**
     * Builds the notice shown under the form. A ★ is put in front of the forex text (index 0) or
     * the bullion text. Every ★ in the result, including any inside the string resource, is then
     * drawn as the notify_red_point image through an ImageSpan.
     */
    private void setShuomin(int index) {
        String score;
        if (index == 0) {
            score = "★" + getResources().getString(R.string.shuomin);
        } else {
            score = "★" + getResources().getString(R.string.ycjfshuomin);
        }
        SpannableStringBuilder sbp = new SpannableStringBuilder(score);
        String rexgString = "★";
        Pattern pattern = Pattern.compile(rexgString);
        Matcher matcher = pattern.matcher(score);
        while (matcher.find()) {
            sbp.setSpan(new ImageSpan(this, R.mipmap.notify_red_point), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_shuomin.setText(sbp);
    }

    /**
     * Registers the activity as click listener on each view; onClick then dispatches on the view
     * id.
     */
    private void setClickListener(View[] views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Makes every confidence dot, expiry dot and direction image clickable; each of these ids has
     * its own case in onClick.
     */
    private void setClick() {
        setClickListener(confidencePointImgArray);
        setClickListener(userFulPointArray);
        setClickListener(seeImgArray);
    }

    /**
     * 设置触摸监听
     */
    private void setOnTouch() {
        rvContent.setOnTouchListener(this);
        rvBottom.setOnTouchListener(this);
        etSummary.setOnTouchListener(this);
        // Returning true consumes every touch on the chart, so its own touch handling never runs
        // and it cannot be dragged or zoomed from this screen.
        chartView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //屏蔽滑动事件
                return true;
            }
        });
        rvChart.setOnTouchListener(this);
        sv.setOnTouchListener(this);
        setOnTouchListener(confidencePointImgArray);
        setOnTouchListener(userFulPointArray);
        ivCamera.setOnTouchListener(this);
        btnPublish.setOnTouchListener(this);
        // The scroll callbacks only log, and do not change the screen.
        sv.setCallbacks(new ObservableScrollView.Callbacks() {
            @Override
            public void onScrollChanged(int scrollY, int oldScrollY) {

            }

            @Override
            public void onDownMotionEvent() {
                Log.i("scroolview", "onDownMotionEvent");
            }

            @Override
            public void onUpOrCancelMotionEvent() {
                Log.i("scroolview", "onUpOrCancelMotionEvent");

            }
        });
    }

    private void setOnTouchListener(View[] views) {
        for (View view : views) {
            view.setOnTouchListener(this);
        }
    }

    /**
     * 看多、看空
     *
     * @param index 看多和看空的下标
     */
    public void selectWhichLevel(int index) {
        // Both direction images are deselected before seeImgArray[index] is selected, so exactly
        // one stays selected; index must be 0 or 1. The chosen label turns dark and the other
        // takes the hint color.
        for (ImageView imageView : seeImgArray) {
            imageView.setSelected(false);
        }
        seeImgArray[index].setSelected(true);
        if (index == 0) {
            tvSeeMore.setTextColor(resources.getColor(R.color.black_font_color));
            tvSeeEmpty.setTextColor(resources.getColor(R.color.hint_font));
        } else {
            tvSeeMore.setTextColor(resources.getColor(R.color.hint_font));
            tvSeeEmpty.setTextColor(resources.getColor(R.color.black_font_color));
        }
    }

    /**
     * 跳转到大图模式
     *
     * @param view
     */
    public void skipToBigChart(View view) {
        // Opens BigChartActivity for the current product, passed under the extra "key".
        Intent mIntent = new Intent(this, BigChartActivity.class);
        mIntent.putExtra("key", proKey);
        startActivity(mIntent);
    }

    /**
     * 初始化图表控制器
     */
    private void initChartController() {
        // Builds the controller for chartView as a line plot over a constant time range, with this
        // activity receiving its callbacks. It then hides the chart area at once if initData found
        // no chart for proKey.
        TimeRange tr = TimeRange.valueOf("ConstantRange");
        chartController = new ChartControllerBuilder(this, R.id.chartView).setPlot(Plot.valueOf("Line")).setTimeRange(tr).setChartControllerListener(this).setDomain("demochart.tradingengine.net").setPort(8081).create();
        chartController.setYAxisFontSize(30);
        //如果不存在图形则隐藏
        if (!isExistChart) {
            hideChart();
        }
    }

    /**
     * Hides the chart container, the chart and the loader together, for a product without a chart.
     */
    private void hideChart() {
        rvChart.setVisibility(View.GONE);
        chartView.setVisibility(View.GONE);
        pbLoad.setVisibility(View.GONE);
    }

    /**
     * 操作View集合
     *
     * @param operationIndex 设置View集合当中被选几个View显示
     * @param views          View集合
     * @param imageViews     对应的操作图片集合
     * @param isSetTime      是否是设置有用时间
     */
    private void operationView(int operationIndex, View[] views, ImageView[] imageViews, boolean isSetTime) {
        //对View数组里面的View进行操作
        for (View currentView : views) {
            // Shows only views[operationIndex] and draws the dots like a progress bar. Dots before
            // the choice get red_normal, the choice gets red_point and the rest get gray_point.
            // Index 2 of five gives red_normal, red_normal, red_point, gray_point, gray_point.
            if (views[operationIndex].equals(currentView)) {
                currentView.setVisibility(View.VISIBLE);
            } else {
                currentView.setVisibility(View.GONE);
            }
        }
        //对ImageView数组进行操作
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

    /**
     * Greys every label in tvArray, then darkens the one at the selected index; the index must lie
     * within the array.
     */
    private void updateFontText(int currentSelectTextIndex, TextView[] tvArray) {
        for (TextView currentText : tvArray) {
            currentText.setTextColor(resources.getColor(R.color.light_hint_font));
        }
        tvArray[currentSelectTextIndex].setTextColor(resources.getColor(R.color.black_font_color));
    }

    /**
     * Runs when a requested series has loaded. proKey is checked again because it can change
     * between the request and this callback. If the chart still exists, it is shown and the black
     * loading background from showLoadChart becomes transparent. The loader is then hidden and any
     * indicators removed.
     */
    @Override
    public void onChangeSeriesComplete() {
        if (DataUtil.keyChartExist(proKey)) {
            if (!chartView.isShown()) {
                chartView.setVisibility(View.VISIBLE);
            }
            rvChart.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            pbLoad.setVisibility(View.GONE);
            chartController.removeAllIndicator();
        } else {
            hideChart();
        }
    }

    @Override
    public void onChangeSeriesFail() {

    }

    @Override
    public void onSetSecondSeriesComplete() {

    }

    @Override
    public void onStartDrawLineComplete() {

    }

    /**
     * Second step of the chart load started in onResume: it asks for the minute series of proKey,
     * whose completion arrives in onChangeSeriesComplete.
     */
    @Override
    public void onGetAvailableSymbolsComplete(String[] symbols) {
        chartController.changeSeries(DataUtil.getKey(proKey), TimeScale.valueOf("Minute"));
    }

    /**
     * One click handler for the views registered in initViews, initEvent and setClick, dispatched
     * by id; ids without a case are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //删除图片
            case R.id.iv_delete:
                // Removing the image clears reusltImgPath, so a later publish leaves out viewImg
                // even though resultBitmap still holds the old bitmap.
                ivImg.setVisibility(View.GONE);
                ivDelete.setVisibility(View.GONE);
                reusltImgPath = null;
                break;
            //跳转到相册或者相机
            case R.id.iv_camera:
                // The keyboard is closed before the photo popup opens over the screen.
                Utility.closeKeybord(etSummary, PublishViewPointActivity.this);
                selectUploadPhoto();
                break;
            //五分钟
            case R.id.iv_five:
                // Each expiry case sets the dot index, redraws dots and labels, and stores the
                // value sent as expireTime: "5", "30", "1h", "4h" or "1" for indices 0 to 4.
                userTimeIndex = 0;
                operationView(userTimeIndex, userFulTimeViews, userFulPointArray, true);
                updateFontText(userTimeIndex, tvUseFulTimeArray);
                expTime = "5";
                break;
            //选择产品
            case R.id.rv_pro:
                // A new ProAdapter over plplist is set on every tap, so the list shows the
                // products loaded so far. It closes again after the price update that follows a
                // selection, or when no price is found.
                cslvPro.setVisibility(View.VISIBLE);
                proListAdapter = new ProAdapter(plplist);
                cslvPro.setAdapter(proListAdapter);
                break;
            //三十分钟
            case R.id.iv_thirty:
                userTimeIndex = 1;
                operationView(userTimeIndex, userFulTimeViews, userFulPointArray, true);
                updateFontText(userTimeIndex, tvUseFulTimeArray);
                expTime = "30";
                break;
            //1个小时
            case R.id.iv_one_hour:
                userTimeIndex = 2;
                operationView(userTimeIndex, userFulTimeViews, userFulPointArray, true);
                updateFontText(userTimeIndex, tvUseFulTimeArray);
                expTime = "1h";
                break;
            //四个小时
            case R.id.iv_four_hour:
                userTimeIndex = 3;
                operationView(userTimeIndex, userFulTimeViews, userFulPointArray, true);
                updateFontText(userTimeIndex, tvUseFulTimeArray);
                expTime = "4h";
                break;
            //外汇
            case R.id.tv_forex:
                // The tab switch runs only when the tab actually changes. The forex tab hides
                // rvDs, and falls back to the first product of plplist when proKey is empty. It
                // then reloads the chart for proKey behind the loader and shows the forex notice.
                if (currentPriceTypeIndex != 0) {
                    currentPriceTypeIndex = 0;
                    if (TextUtils.isEmpty(proKey)) {
                        proKey = plplist.get(0).getProdKey();
                    }
                    rvDs.setVisibility(View.GONE);
                    cslvPro.setVisibility(View.GONE);
                    moveIvIndicator(currentPriceTypeIndex);
                    chartController.changeSeries(DataUtil.getKey(proKey), TimeScale.valueOf("Minute"));
                    showLoadChart();
                    setShuomin(currentPriceTypeIndex);
                }
                break;
            //发布按钮
            case R.id.btn_publish:
                // The request is built in the shared map after the progress dialog is shown. Every
                // path that does not submit dismisses the dialog again, while a submitted request
                // is closed by mHandler's reply. moreorless is "1" for see-more, and type is "1"
                // for forex and "2" for bullion. summary is added only when not empty, and
                // viewImg, the Base64 of resultBitmap, only while an image is attached.
                try {
                    myDialog.show();
                    map.clear();
                    map.put("moreorless", seeIndex == 0 ? "1" : "0");
                    map.put("newVersion", "new3.0.10");
                    map.put("expireTime", expTime);
                    map.put("confidence", confidenceArray[confidenceIndex]);
                    map.put("type", currentPriceTypeIndex == 0 ? "1" : "2");
                    //当前价格
                    String currentPrice = tvPrice.getText().toString();
                    String summary = etSummary.getText().toString();
                    if (!TextUtils.isEmpty(summary)) {
                        map.put("summary", summary);
                    }
                    map.put("currentPrice", currentPrice);
                    if (reusltImgPath != null) {
                        map.put("viewImg", ImageUtil.bitmapToBase64(resultBitmap));
                    }
                    map.put("token", SystemTempData.getInstance(this).getToken());
                    map.put("proName", proKey);
                    //点数发布。根据目标价和点数进行校验
                    if (currentPriceTypeIndex == 1) {
                        // A bullion post needs both fields, at least minPoints points, a closed
                        // product list, and a target consistent with the points. To check that,
                        // the points are turned back into a price and compared with the typed
                        // target after both are formatted alike. "1.0850", 50 points and see-more
                        // give "1.0900": a typed "1.09" also formats to "1.0900" and passes, while
                        // "1.0899" shows srzqdds.
                        String mbj = etMbj.getText().toString();
                        String ponit = etPoint.getText().toString();
                        if (!TextUtils.isEmpty(mbj) && !TextUtils.isEmpty(ponit)) {
                            if (Integer.valueOf(minPoints) > Integer.valueOf(ponit)) {
                                String notifyString = String.format(resources.getString(R.string.input_minpoint_error), minPoints);
                                Toast.makeText(this, notifyString, Toast.LENGTH_SHORT).show();
                                myDialog.dismiss();
                            } else {
                                if (cslvPro.getVisibility() != View.VISIBLE) {
                                    double resultPrice = getResultPrice(Integer.valueOf(ponit), currentPrice);
                                    String result = formatResultPrice(currentPrice, resultPrice);
                                    boolean isXiangDeng;
                                    if (!result.equals(formatResultPrice(currentPrice, Double.valueOf(mbj)))) {
                                        isXiangDeng = false;
                                    } else {
                                        isXiangDeng = true;
                                    }
                                    if (isXiangDeng) {
                                        map.put("targetPrice", mbj);
                                        map.put("points", ponit);
                                        MyApplication.getInstance().threadPool.submit(new PublishViewPointRunnable(map, mHandler));
                                    } else {
                                        Toast.makeText(this, getString(R.string.srzqdds), Toast.LENGTH_LONG).show();
                                        myDialog.dismiss();
                                    }
                                } else {
                                    // With the product list open, the publish just stops, without
                                    // any message.
                                    myDialog.dismiss();
                                }
                            }
                        } else {
                            Toast.makeText(this, getString(R.string.dsbbnwk), Toast.LENGTH_LONG).show();
                            myDialog.dismiss();
                        }
                    } else {
                        //发布动作
                        MyApplication.getInstance().threadPool.submit(new PublishViewPointRunnable(map, mHandler));
                    }
                } catch (Exception e) {
                    // Any exception while building or checking, such as a missing or non-numeric
                    // minPoints or point text, ends in the same srzqdds toast as a mismatched
                    // target.
                    e.fillInStackTrace();
                    myDialog.dismiss();
                    Toast.makeText(this, getString(R.string.srzqdds), Toast.LENGTH_LONG).show();
                }
                break;
            //贵金属
            case R.id.tv_bullion:
                // Mirror of the forex case, except that rvDs is shown, because only bullion posts
                // carry points and a target price.
                if (currentPriceTypeIndex != 1) {
                    currentPriceTypeIndex = 1;
                    setShuomin(currentPriceTypeIndex);
                    rvDs.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(proKey)) {
                        proKey = plplist.get(0).getProdKey();
                    }
                    cslvPro.setVisibility(View.GONE);
                    moveIvIndicator(currentPriceTypeIndex);
                    chartController.changeSeries(DataUtil.getKey(proKey), TimeScale.valueOf("Minute"));
                    showLoadChart();
                }
                break;
            //看多 置空观点框
            case R.id.rv_see_more:
            case R.id.iv_see_more:
                // Switching direction clears both inputs, since any points and target were
                // computed for the other sign.
                seeIndex = 0;
                selectWhichLevel(seeIndex);
                etPoint.setText("");
                etMbj.setText("");
                break;
            //看空
            case R.id.rv_see_empty:
            case R.id.iv_see_empty:
                seeIndex = 1;
                selectWhichLevel(seeIndex);
                etPoint.setText("");
                etMbj.setText("");
                break;
            //选中实验
            case R.id.iv_test:
                // Each confidence case stores the option index used to pick from confidenceArray
                // and redraws dots and labels. Unlike the expiry cases, they store no other value.
                confidenceIndex = 0;
                operationView(confidenceIndex, confidenceViews, confidencePointImgArray, false);
                updateFontText(confidenceIndex, tvConfidenceArray);
                break;
            //选中置信 一般
            case R.id.iv_buy:
                confidenceIndex = 1;
                operationView(confidenceIndex, confidenceViews, confidencePointImgArray, false);
                updateFontText(confidenceIndex, tvConfidenceArray);
                break;
            //选中一般置信 最高
            case R.id.iv_market:
                confidenceIndex = 2;
                operationView(confidenceIndex, confidenceViews, confidencePointImgArray, false);
                updateFontText(confidenceIndex, tvConfidenceArray);
                break;
            //一天
            case R.id.iv_one_day:
                userTimeIndex = 4;
                operationView(userTimeIndex, userFulTimeViews, userFulPointArray, true);
                updateFontText(userTimeIndex, tvUseFulTimeArray);
                expTime = "1";
                break;
        }
    }

    /**
     * 当发布点数超范围之后弹出发布框
     */
    public void showOverPoint() {
        // Shown for reply 3 to a publish. OK rebuilds the request from the current screen and
        // submits ShowOverPointRunnable, whose reply comes back through mHandler; Cancel only
        // closes the dialog. Unlike btn_publish, this path neither shows nor dismisses myDialog.
        AlertDialog.Builder showBuilder = new AlertDialog.Builder(this);
        String message = getResources().getString(R.string.show_message);
        showBuilder.setMessage(message);
        showBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                map.clear();
                map.put("moreorless", seeIndex == 0 ? "1" : "0");
                map.put("newVersion", "new3.0.10");
                map.put("expireTime", expTime);
                map.put("confidence", confidenceArray[confidenceIndex]);
                map.put("type", currentPriceTypeIndex == 0 ? "1" : "2");
                //当前价格
                String currentPrice = tvPrice.getText().toString();
                String summary = etSummary.getText().toString();
                if (!TextUtils.isEmpty(summary)) {
                    map.put("summary", summary);
                }
                map.put("currentPrice", currentPrice);

                if (reusltImgPath != null) {
                    map.put("viewImg", ImageUtil.bitmapToBase64(resultBitmap));
                }
                map.put("token", SystemTempData.getInstance(PublishViewPointActivity.this).getToken());
                map.put("proName", proKey);
                // Same bullion checks as btn_publish, except the typed target is formatted, parsed
                // and formatted again before being compared with the recomputed price. With the
                // product list open, nothing is sent and no message appears.
                if (currentPriceTypeIndex == 1) {
                    String mbj = etMbj.getText().toString();
                    String ponit = etPoint.getText().toString();

                    if (!TextUtils.isEmpty(mbj) && !TextUtils.isEmpty(ponit)) {
                        if (Integer.valueOf(minPoints) > Integer.valueOf(ponit)) {
                            String notifyString = String.format(resources.getString(R.string.input_minpoint_error), minPoints);
                            Toast.makeText(PublishViewPointActivity.this, notifyString, Toast.LENGTH_SHORT).show();
                        } else {
                            if (cslvPro.getVisibility() != View.VISIBLE) {
                                double resultPrice = getResultPrice(Integer.valueOf(ponit), currentPrice);
                                String result = formatResultPrice(currentPrice, Double.valueOf(mbj));
                                boolean isXiangDeng;
                                if (!formatResultPrice(currentPrice, resultPrice).equals(formatResultPrice(currentPrice, Double.valueOf(result)))) {
                                    isXiangDeng = false;
                                } else {
                                    isXiangDeng = true;
                                }
                                if (isXiangDeng) {
                                    map.put("targetPrice", mbj);
                                    map.put("points", ponit);
                                    MyApplication.getInstance().threadPool.submit(new ShowOverPointRunnable(map, mHandler));
                                } else {
                                    Toast.makeText(PublishViewPointActivity.this, getString(R.string.srzqdds), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    } else {
                        Toast.makeText(PublishViewPointActivity.this, getString(R.string.dsbbnwk), Toast.LENGTH_LONG).show();
                    }
                }else {
                    //发布动作
                    MyApplication.getInstance().threadPool.submit(new ShowOverPointRunnable(map, mHandler));
                }
            }
        });
        showBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Back presses and outside taps cannot dismiss the dialog, so one of the two buttons must
        // be chosen.
        showBuilder.setCancelable(false);
        showBuilder.create().show();
    }


    /**
     * 点击ListView产品列表对切换产品
     *
     * @param adapterView
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes plplist, forex products first and then bullion, as filled by message
        // 10. A product whose hasPic is "1" reloads the chart, and any other hides it. Both inputs
        // are cleared and handerString runs at once on the last received JSON, so the new price
        // shows without waiting for the next event; isClick makes that update close the list.
        isClick = true;
        proKey = plplist.get(position).getProdKey();
        if (plplist.get(position).getHasPic().equals("1")) {
            chartController.changeSeries(DataUtil.getKey(proKey), TimeScale.valueOf("Minute"));
            showLoadChart();

        } else {
            hideChart();
        }
        etMbj.setText("");
        etPoint.setText("");
        tvPro.setText(plplist.get(position).getProdName());
        handerString();
    }


    /**
     * Never consumes a touch, so every view this is registered on keeps its own touch and click
     * handling.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }


    /**
     * 移动指示光标
     */
    private void moveIvIndicator(int currentShowIndex) {
        // Highlights the tab at currentShowIndex in red and moves the cursor under it. On a
        // 1080-pixel-wide screen, index 1 gives a left margin of 540 and index 0 gives 0. Must run
        // after initViews, which builds tvTitles.
        for (TextView tvTitle : tvTitles) {
            if (tvTitle == tvTitles[currentShowIndex]) {
                tvTitle.setTextColor(resources.getColor(R.color.red_font_color));
            } else {
                tvTitle.setTextColor(resources.getColor(R.color.black_font_color));
            }
        }
        int screesW = ScreenUtils.getScreenW(PublishViewPointActivity.this);
        layoutParams = (LinearLayout.LayoutParams) ivIndicator
                .getLayoutParams();
        layoutParams.leftMargin = (screesW / 2) * currentShowIndex;
        ivIndicator.setLayoutParams(layoutParams);
    }

    /**
     * Loading state while a series request is pending: the chart is hidden, the container is black
     * and the loader is visible. It lasts until onChangeSeriesComplete shows the chart or hides
     * it.
     */
    private void showLoadChart() {
        chartView.setVisibility(View.GONE);
        rvChart.setBackgroundColor(Color.parseColor("#000000"));
        rvChart.setVisibility(View.VISIBLE);
        pbLoad.setVisibility(View.VISIBLE);
    }

    /**
     * 选择相册或相机进行上传照片
     */
    private void selectUploadPhoto() {
        // Opens a full-screen popup anchored at the bottom, offering gallery and camera. Each
        // option starts its intent and then dismisses the popup.
        View uploadView = LayoutInflater.from(this).inflate(
                R.layout.pp_set_photo, null);
        final PopupWindow uploadWindow = new PopupWindow(uploadView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        uploadWindow.setFocusable(true);
        uploadWindow.setOutsideTouchable(true);
        uploadWindow.setClippingEnabled(false);
        uploadWindow.setBackgroundDrawable(new BitmapDrawable());
        uploadWindow.setAnimationStyle(R.style.AnimBottomPopup);
        uploadWindow.showAtLocation(uploadView, Gravity.BOTTOM, 0, 0);

        LinearLayout llRoot = (LinearLayout) uploadView.findViewById(R.id.ll_root);
        LinearLayout llContent = (LinearLayout) uploadView.findViewById(R.id.ll_content);
        // llContent consumes its own touches so they never reach llRoot, whose listener dismisses
        // the popup for a touch anywhere else.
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
     * 选择相册图片
     */
    private void pickImagePhoto() {
        // The result comes back under RESULT_LOAD_IMG, where the picked content URI is resolved to
        // a file path.
        Intent picImgIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(picImgIntent, RESULT_LOAD_IMG);
    }

    /**
     * 点击进入相机按钮拍照
     */
    private void takePhoto() {
        // Needs mounted external storage; otherwise it only shows a toast. The photo goes to a
        // temple folder on external storage, named by System.currentTimeMillis, so each shot gets
        // a new file. capturePath keeps that path for the result.
        String sdcard = Environment.getExternalStorageState();
        if (sdcard.equals(Environment.MEDIA_MOUNTED)) {
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            //设置存储路径
            String saveDir = Environment.getExternalStorageDirectory() + "/temple";
            File dir = new File(saveDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            capturePath = saveDir + File.separator + System.currentTimeMillis() + ".jpg";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, "net.lannevio.marketwatch.app.provider", new File(capturePath));
            } else {
                uri = Uri.fromFile(new File(capturePath));
            }
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            getImageByCamera.putExtra("android.intent.extra.videoQuality", 1);
            startActivityForResult(getImageByCamera, SELECT_PIC_BY_TACK_PHOTO);
        } else {
            Toast.makeText(getApplicationContext(),
                    resources.getString(R.string.sure_insert_card), Toast.LENGTH_LONG)
                    .show();
        }
    }
    private Uri uri;
    /**
     * Three stages meet here: gallery and camera results both forward a file path to
     * ViewImgActivity, and its VIEW_IMG result attaches the image. For the gallery, the content
     * URI is queried for its DATA column, and a null cursor or a missing row ends quietly. Results
     * that are not RESULT_OK fall through every branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK
                    && data != null) {
                //获取图片的绝对路径
                Uri selectedImg = data.getData();
                String[] filePathColumn = { MediaStore.Images.Media.DATA };

                Cursor cursor = getContentResolver().query(selectedImg,
                        filePathColumn, null, null, null);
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

                Intent mIntent = new Intent(PublishViewPointActivity.this, ViewImgActivity.class);
                mIntent.putExtra("imgPath", imgFilePath);
                startActivityForResult(mIntent, VIEW_IMG);
            } else if (requestCode == VIEW_IMG && resultCode == RESULT_OK) {
                // The returned path is decoded. When ImageUtil.getImageSize reports more than
                // 1024, the bitmap is loaded again through ImageUtil.getBitmapFromFile. The
                // resulting bitmap is what a publish encodes as viewImg.
                reusltImgPath = data.getStringExtra("resultImgPath");
                resultBitmap = BitmapFactory.decodeFile(reusltImgPath);
                if (ImageUtil.getImageSize(resultBitmap) > 1024) {
                    File imgFile = new File(reusltImgPath);
                    resultBitmap = ImageUtil.getBitmapFromFile(imgFile);
                }
                ivImg.setVisibility(View.VISIBLE);
                ivDelete.setVisibility(View.VISIBLE);
                ivImg.setImageBitmap(resultBitmap);
            } else if (requestCode == SELECT_PIC_BY_TACK_PHOTO && resultCode == RESULT_OK) {
                // capturePath may have been restored from the saved state; without it, the shot is
                // dropped.
                if (resultCode == RESULT_OK && !TextUtils.isEmpty(capturePath)) {
                    Intent mIntent = new Intent(PublishViewPointActivity.this, ViewImgActivity.class);
                    mIntent.putExtra("imgPath", capturePath);
                    startActivityForResult(mIntent, VIEW_IMG);
                }
            }
    }

    /**
     * Closes the screen without setting a result.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Saves capturePath because the activity can be destroyed while the camera app is in front,
     * and the result then arrives in a new instance.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("capturePath", capturePath);
    }
}
