/*
 * Shows one product's prices, an optional minute chart and three tabbed lists (viewpoints, trend
 * details, news), and is opened from a push notification. onCreate reads the product key and chart
 * flag from the intent, binds views, builds the three fragments with that key, sets up the share
 * SDKs and, when a chart exists, a chart controller; intiView then starts the first load. loadData
 * sends the current tab index as a request parameter to a PriceDetailRunnable on the shared thread
 * pool, and mHandler routes each result by msg.what to the header views or the matching fragment.
 * currentIndex is the state shared by the tab clicks, the cursor, loadData and the handler. Back
 * navigation first starts the main screen when its task is not running.
 */
package net.lannevio.marketwatch.app.activity.find;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.lannevio.chart.library.ChartController;
import com.lannevio.chart.library.ChartControllerBuilder;
import com.lannevio.chart.library.ChartControllerListener;
import com.lannevio.chart.library.MfChartView;
import com.lannevio.chart.library.Plot;
import com.lannevio.chart.library.TimeRange;
import com.lannevio.chart.library.TimeScale;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.MainActivity;
import net.lannevio.marketwatch.app.activity.price.BigChartActivity;
import net.lannevio.marketwatch.app.activity.tool.AlertSetActivity;
import net.lannevio.marketwatch.app.adapter.MyFragmentpagerAdapter;
import net.lannevio.marketwatch.app.entity.info.NewsEntity;
import net.lannevio.marketwatch.app.entity.price.PriceDetailListEntity;
import net.lannevio.marketwatch.app.entity.price.PriceEntity;
import net.lannevio.marketwatch.app.fragment.find.InforMationFragment;
import net.lannevio.marketwatch.app.fragment.find.PriceDetailFragment;
import net.lannevio.marketwatch.app.fragment.find.ViewPointFragment;
import net.lannevio.marketwatch.app.listener.QQBaseUiListener;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.price.PriceDetailRunnable;
import net.lannevio.marketwatch.app.util.DataUtil;
import net.lannevio.marketwatch.app.util.PreferencesUtil;
import net.lannevio.marketwatch.app.util.ScreenUtils;
import net.lannevio.marketwatch.app.util.ShareUtil;
import net.lannevio.marketwatch.app.view.CustomViewPager;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.MySwipeRefreshLayout;
import net.lannevio.marketwatch.app.view.OldStickyNavLayout;
import net.lannevio.marketwatch.app.wxapi.WXEntryActivity;

/**
 *  推送界面,点击通知界面条目跳转到此界面
 */
public class PushPriceProDetailActivity extends BaseActivity implements ChartControllerListener, View.OnClickListener, SwipeRefreshLayout
        .OnRefreshListener,
        MySwipeRefreshLayout.OnScrollUpListener, IWeiboHandler.Response {

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_change_price)
    TextView tvChangePrice;    //涨跌点位
    @Bind(R.id.tv_change_percent)
    TextView tvChangePercent;   //涨跌幅度

    @Bind(R.id.tv_high)
    TextView tvHigh;       // 最高
    @Bind(R.id.tv_low)
    TextView tvLow;       // 最低
    @Bind(R.id.tv_today_open_price_value)
    TextView tvTodayOpenPriceValue;  //  今日开盘价格
    @Bind(R.id.tv_yestaday_price_value)
    TextView tvYestadayPriceValue;   //昨日价格
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;

    @Bind(R.id.chartView)
    MfChartView mfChartView;
    @Bind(R.id.pb_load)
    ProgressBar pbLoad;

    @Bind(R.id.tv_view_point)
    TextView tvViewPoint;
    @Bind(R.id.tv_trend)
    TextView tvTrend;
    @Bind(R.id.tv_info)
    TextView tvInfo;

    @Bind(R.id.tv_sellPrice)
    TextView tvSellPrice; // 卖价
    @Bind(R.id.tv_buyPrice)
    TextView tvBuyPrice;  // 买价
    @Bind(R.id.tv_high_price)
    TextView tvHighPrice; //  最高价
    @Bind(R.id.tv_low_price)
    TextView tvLowPrice; // 最低价

    @Bind(R.id.iv_cursor)
    ImageView ivCursor;       // 下边水平指示线
    @Bind(R.id.id_stickynavlayout_viewpager)
    CustomViewPager mViewPager;

    @Bind(R.id.rv_publish)
    RelativeLayout rvPublish; // 发表观点
    @Bind(R.id.stickLayout)
    OldStickyNavLayout stickyNavLayout;
    @Bind(R.id.swipe_layout)
    MySwipeRefreshLayout swipeLayout;
    @Bind(R.id.rv_share)
    RelativeLayout rvShare;  // 分享
    /**
     * Read from the intent and replaced in onNewIntent; sent as prodKey in every load and passed
     * to the fragments, the alert and publish screens, the big chart and the chart series.
     */
    private String proKey;

    /**
     * Selected tab: 0 viewpoints, 1 trend, 2 news, matching the order of fragmentList and tvArray.
     * loadData sends it plus one as marking, so tab 0 requests marking 1.
     */
    private int currentIndex;
    /**
     * The cursor's own layout parameters, kept so moveIndicatorCursor only has to change
     * leftMargin; the width is set once to a third of the screen.
     */
    private LinearLayout.LayoutParams layoutParams;
    private TextView[] tvArray;
    private FragmentManager fManager;
    /**
     * Order must match the tab indexes, because onActivityResult forwards results to
     * fragmentList.get(currentIndex).
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ViewPointFragment viewPointFragment;
    private PriceDetailFragment priceDetailFragment;
    private InforMationFragment inforMationFragment;

    private Resources resources;
    /**
     * One map reused by loadData and by the Facebook and QQ share clicks; each user clears it
     * first, so it only ever holds the last user's keys.
     */
    private Map<String, String> map = new HashMap<>();
    private String title;
    private PriceDetailListEntity priceDetailListEntity;
    /**
     * Only onRefresh writes it, and only back to 1, so every request asks for page 1 with maxNum
     * 20.
     */
    private int page = 1;  // 下拉刷新界面时,默认加载第一页数据
    ChartController chartController;
    private Map<String, Object> personalMap;
    private MyDialog myDialog;
    /**
     * Static, so it is shared by every instance of this activity; each onCreate replaces it
     * through initQQ.
     */
    private static Tencent mTencent;
    private IWXAPI api;
    /**
     * Starts as the intent extra and is overwritten by each case-0 result; it fills the share
     * message text.
     */
    private String allPredict;

    @Bind(R.id.ll_alert)
    LinearLayout llAlert;

    @Bind(R.id.rv_chart)
    RelativeLayout rvChart;

    /**
     * Set from the intent's hasPic extra. When false, the chart views are hidden and
     * chartController stays null, so calls on it are guarded by this flag or come from the
     * controller's own callbacks.
     */
    private boolean isExistChart;
    private SystemTempData systemTempData;


    /**
     * Created in initWeibo; the current intent is handed to it in onResume and onNewIntent, and
     * share results arrive in onResponse.
     */
    private IWeiboShareAPI mWeiboShareAPI = null;
    CallbackManager callbackManager;
    ShareDialog shareDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs only the application context, so it can run before the layout exists.
        initQQ();
        setContentView(R.layout.trend_price_detail);
        // Must follow setContentView and precede the init calls below, all of which use bound
        // views.
        ButterKnife.bind(this);
        // Has to run before intiView and initFragment, which read the proKey and title it sets,
        // and before the chart block, which depends on isExistChart.
        initData();
        initImageViewCursor();
        // Also sets resources, which the share callbacks and moveIndicatorCursor read later.
        intiView();
        initFragment();
        initWechat();
        // savedInstanceState is passed so a recreated activity can deliver a pending Weibo
        // response.
        initWeibo(savedInstanceState);
        initFaceBook();
        if (isExistChart) {
            // Built only when the product has a chart. The plot is chosen by position in Plot's
            // constant order, so reordering that enum changes which plot appears.
            TimeRange tr = TimeRange.valueOf("ConstantRange");
            chartController = new ChartControllerBuilder(this, R.id.chartView).setPlot(Plot.valueOf(Plot.class
                    .getEnumConstants()[2].name
                    ()))
                    .setTimeRange(tr).setChartControllerListener(this).setDomain("chart-server.example").setPort
                            (8081)
                    .create();
            chartController.setYAxisFontSize(30);
        }
    }

    /**
     * 初始化下边图片
     */
    private void initImageViewCursor() {
        //设置ImageView的值
        DisplayMetrics metrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Example: a 1080-pixel-wide screen gives a 360-pixel cursor, one tab wide; integer
        // division drops any remainder.
        int screenW = metrics.widthPixels;
        layoutParams = (LinearLayout.LayoutParams) ivCursor.getLayoutParams();
        layoutParams.width = screenW / 3;
        ivCursor.setLayoutParams(layoutParams);
    }

    /**
     * 在onCreate方法中调用,注册到微信
     */
    private void initWechat() {
        // Registers with WeChat so the chat and moments shares in showSharePopupWindow can use
        // api.
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", false);
        api.registerApp("WECHAT_APP_ID");
    }

    private void initWeibo(Bundle savedInstanceState) {
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();
        // The launching intent is checked here only on recreation; on a first start onResume does
        // it.
        if (savedInstanceState != null) {
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }
    }

    private void initFaceBook() {
        // The SDK is initialized before CallbackManager and ShareDialog are created. Share results
        // reach the callback below through callbackManager in onActivityResult.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        // 判断是否成功(下方自定义)
        shareDialog=new ShareDialog(this);

        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {


            @Override
            public void onSuccess(Sharer.Result result) {
                Log.e("Facebook postId", String.valueOf(result.getPostId()));
                // The callbacks read resources, which intiView has set long before any share can
                // start.
                Toast.makeText(PushPriceProDetailActivity.this,
                        resources.getString(R.string.weibosdk_share_success), Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onCancel() {
                Toast.makeText(PushPriceProDetailActivity.this,
                        resources.getString(R.string.weibosdk_share_canceled), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException e) {
                Log.e("Facebook share error", e.getMessage());
                  Toast.makeText(PushPriceProDetailActivity.this,
                        resources.getString(R.string.weibosdk_share_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initQQ() {
        // Used by the QQ share click and by onActivityResult, which checks it for null before
        // forwarding.
        mTencent = Tencent.createInstance("QQ_APP_ID", getApplicationContext());


    }

    private void intiView() {
        // The price area and bottom bar stay hidden until a case-0 result in mHandler shows them;
        // onNewIntent hides them again.
        stickyNavLayout.setVisibility(View.INVISIBLE);
        llBottom.setVisibility(View.INVISIBLE);
        resources = getResources();
        tvTitle.setText(title);
        // The dialog is dismissed by mHandler on message 0 or 3.
        myDialog = new MyDialog(PushPriceProDetailActivity.this);
        myDialog.show();
        loadData();

        // Order matches the fragment order, so tvArray[currentIndex] is the selected tab's label.
        tvArray = new TextView[]{tvViewPoint, tvTrend, tvInfo};
        tvViewPoint.setOnClickListener(this);
        tvTrend.setOnClickListener(this);
        tvInfo.setOnClickListener(this);
        rvPublish.setOnClickListener(this);
        rvShare.setOnClickListener(this);
        llAlert.setOnClickListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Pull-to-refresh calls onRefresh; the scroll-up listener queries isRecoverToTop.
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnScrollUpListener(this);
    }

    private void initData() {
        Intent mIntent = getIntent();
        proKey = mIntent.getStringExtra("proKey");
        allPredict = mIntent.getStringExtra("allPredict");
        title = mIntent.getStringExtra("proName");

        // 判断是否有k线图
        if (mIntent.getStringExtra("hasPic").equals("true")) {
            isExistChart = true;
        } else {
            isExistChart = false;
        }
        systemTempData = SystemTempData.getInstance(this);
        if (!isExistChart) {
            // Runs before intiView, so the sticky layout's top height is already reduced when the
            // layout first shows.
            hideChart();
        }
    }

    private void initFragment() {
        fManager = getSupportFragmentManager();
        viewPointFragment = new ViewPointFragment();
        priceDetailFragment = new PriceDetailFragment();
        inforMationFragment = new InforMationFragment();

        // All three fragments share one Bundle holding only proKey.
        Bundle bundle = new Bundle();
        bundle.putString("proKey", proKey);
        viewPointFragment.setArguments(bundle);
        priceDetailFragment.setArguments(bundle);
        inforMationFragment.setArguments(bundle);

        fragmentList.add(viewPointFragment);
        fragmentList.add(priceDetailFragment);
        fragmentList.add(inforMationFragment);
        mViewPager.setAdapter(new MyFragmentpagerAdapter(fManager, fragmentList));
        mViewPager.setCurrentItem(0);
        // A limit of 2 keeps all three pages alive, so data mTtHandler binds into a fragment
        // survives switching tabs.
        mViewPager.setOffscreenPageLimit(2);
    }

    /**
     * 点击返回按钮,判断应用程序是否启动,没有启动则启动
     */
    @Override
    public void onBackPressed() {
        judgeBackActivity();

    }

    /**
     * The title bar's back button and the system back key both go through judgeBackActivity.
     */
    @Override
    public void back(View view) {
        judgeBackActivity();

    }

    /**
     * 用户点击返回按钮,视为直接到主界面,因此需要判断应用程序是否在后台运行
     * 如果应用程序没有启动就是点击通知启动了当前界面,点击返回直接跳转到主界面
     */
    private void judgeBackActivity() {
        // Checks up to 10 running tasks; "activity" is the ACTIVITY_SERVICE name. A task counts
        // only if its root activity is MainActivity.
        List<ActivityManager.RunningTaskInfo> taskInfoList = ((ActivityManager) getSystemService("activity"))
                .getRunningTasks(10); //得到正在运行的任务
        Intent intent = new Intent(PushPriceProDetailActivity.this, MainActivity.class);
        // The explicit intent resolves to MainActivity's component, which is compared with each
        // task's baseActivity.
        ComponentName cmpName = intent.resolveActivity(getPackageManager()); //获得主界面的组件名
        boolean isRunndeActivity = false;
        for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
            if (taskInfo.baseActivity.equals(cmpName)) {
                isRunndeActivity = true;
                break;  //主界面所在的任务正在运行
            }
        }
        // No such task means the app was started from the notification, so MainActivity is
        // launched before finishing; otherwise finish alone returns to the existing task.
        if (!isRunndeActivity) {
            Intent mIntent = new Intent(PushPriceProDetailActivity.this, MainActivity.class);
            startActivity(mIntent);
        }
        finish();

    }

    /**
     * 跳转到k线图
     *
     * @param view
     */
    public void   skipToBigChart(View view) {
        // Its single View parameter fits the android:onClick signature. The big chart receives the
        // product under the extra "key", not "proKey".
        Intent mIntent = new Intent(PushPriceProDetailActivity.this, BigChartActivity.class);
        mIntent.putExtra("key", proKey);
        startActivity(mIntent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_info:
                // Each tab case does nothing when that tab is already selected; otherwise the
                // pager, cursor and currentIndex change together so they stay in step.
                if (currentIndex != 2) {
                    mViewPager.setCurrentItem(2);
                    moveIndicatorCursor(2);
                    currentIndex = 2;
                }
                break;
            case R.id.tv_trend:
                if (currentIndex != 1) {
                    mViewPager.setCurrentItem(1);
                    moveIndicatorCursor(1);
                    currentIndex = 1;
                }
                break;
            case R.id.tv_view_point:
                if (currentIndex != 0) {
                    mViewPager.setCurrentItem(0);
                    moveIndicatorCursor(0);
                    currentIndex = 0;
                    // Only the viewpoint tab reloads on selection, and only when its list is null,
                    // which onActivityResult sets after a publish made while another tab was open.
                    // currentIndex is already 0 here, so loadData requests marking 1.
                    if (viewPointFragment.friendCircleList == null) {
                        myDialog.show();
                        loadData();
                    }
                }
                break;

            case R.id.rv_share:
                showSharePopupWindow();
                break;
            case R.id.ll_alert:
                // Alert and publish both require login; without it LoginPopupWindow.getInstance is
                // called with this activity instead.
                if (systemTempData.getLoginState()) {
                    Intent alertIntent = new Intent(PushPriceProDetailActivity.this, AlertSetActivity.class);
                    alertIntent.putExtra("proKey", proKey);
                    startActivity(alertIntent);
                } else {
                    LoginPopupWindow.getInstance(this);
                }
                break;
            case R.id.rv_publish:
                if (systemTempData.getLoginState()) {
                    Intent mIntent = new Intent(PushPriceProDetailActivity.this, PublishViewPointActivity.class);
                    mIntent.putExtra("proKey", proKey);
                    // Request code 0 is what onActivityResult checks to refresh viewpoints after a
                    // publish.
                    startActivityForResult(mIntent, 0);
                } else {
                    LoginPopupWindow.getInstance(this);
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // On a reused instance only proKey and title are reread; isExistChart, allPredict and the
        // fragments' arguments keep the values set in onCreate.
        mWeiboShareAPI.handleWeiboResponse(intent, this);
        proKey = intent.getStringExtra("proKey");
        title = intent.getStringExtra("proName");
        stickyNavLayout.setVisibility(View.INVISIBLE);
        llBottom.setVisibility(View.INVISIBLE);

        tvTitle.setText(title);
        // The old dialog is dismissed before the field is replaced, so no showing dialog loses its
        // reference.
        myDialog.dismiss();
        myDialog = new MyDialog(PushPriceProDetailActivity.this);
        myDialog.show();
        // Returning to the viewpoint tab first makes the load below request marking 1, whose
        // case-0 result refills the header.
        if (currentIndex != 0) {
            mViewPager.setCurrentItem(0);
            moveIndicatorCursor(0);
            currentIndex = 0;
        }
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook and QQ get every result first, since shares started from the popup come back
        // through here.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
        // After a successful publish, viewpoints reload now if showing; otherwise the list is
        // nulled so selecting that tab later reloads it in onClick.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (currentIndex == 0) {
                myDialog.show();
                loadData();
            } else {
                viewPointFragment.friendCircleList = null;
            }
        }
        // Forwarded to the selected fragment for every request code, not only 0.
        fragmentList.get(currentIndex).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Example: on the news tab currentIndex is 2, so marking is "3". The shared map is cleared
        // first so keys left by a share click do not go into the request.
        int mark = currentIndex + 1;
        map.clear();
        map.put("marking", Integer.toString(mark));
        map.put("prodKey", proKey);
        map.put("lang", lang);
        map.put("maxNum", Integer.toString(20));
        map.put("page", Integer.toString(page));
        // The token is read fresh on each call, so a login made after opening is picked up.
        map.put("token", SystemTempData.getInstance(this).getToken());
        // The runnable runs off the main thread and reports back through mHandler, which
        // interprets each message by msg.what.
        MyApplication.getInstance().threadPool.submit(new PriceDetailRunnable(map, mHandler));
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may update views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Case 0 carries the header prices and the viewpoint list; it also refreshes
                    // allPredict for later shares.
                    priceDetailListEntity = (PriceDetailListEntity) msg.obj;
                    allPredict = priceDetailListEntity.getAllPredict();
                    PriceEntity priceEntity = priceDetailListEntity.getPriceEntity();
                    tvChangePrice.setText(priceEntity.getChgVal());
                    // Example: a change percent of "1.2%" shows as "(1.2%)".
                    tvChangePercent.setText("(" + priceEntity.getChgPct() + ")");
                    tvSellPrice.setText(priceEntity.getSellPr());
                    tvBuyPrice.setText(priceEntity.getBuyPr());
                    tvHighPrice.setText(priceEntity.getHighPr());
                    tvLowPrice.setText(priceEntity.getLowPr());
                    tvTodayOpenPriceValue.setText(priceEntity.getOpenPr());
                    tvYestadayPriceValue.setText(priceEntity.getClosePr());
                    // 数据加载完毕后,把底部的按钮变成可见
                    if (priceDetailListEntity.getFriendCircleListEntity() == null) {
                        viewPointFragment.setEmptyView();
                    } else {
                        viewPointFragment.bindData(priceDetailListEntity.getFriendCircleListEntity());
                    }
                    stickyNavLayout.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);
                    myDialog.dismiss();
                    swipeLayout.setRefreshing(false);
                    break;
                // Cases 1 and 2 hand trend data and the news list to their fragments and only stop
                // the refresh spinner; the loading dialog and header visibility are left alone.
                case 1:
                    personalMap = (Map<String, Object>) msg.obj;
                    priceDetailFragment.bindData(personalMap);
                    swipeLayout.setRefreshing(false);
                    break;
                case 2:
                    List<NewsEntity> newsEntityList = (List<NewsEntity>) msg.obj;
                    inforMationFragment.bindData(newsEntityList);
                    swipeLayout.setRefreshing(false);
                    break;
                // Case 3 only dismisses the dialog; the header stays hidden and the refresh
                // indicator is not stopped.
                case 3:
                    myDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * 显示分享popWindow
     */
    private void showSharePopupWindow() {
        // Built fresh on each tap. It is full-screen and focusable, with a background drawable so
        // outside touches and back can dismiss it.
        View shareView = LayoutInflater.from(this).inflate(R.layout.pp_share, null);
        final PopupWindow shareWindow = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams
                .MATCH_PARENT, true);
        shareWindow.setBackgroundDrawable(new BitmapDrawable());
        shareWindow.setOutsideTouchable(true);
        shareWindow.setFocusable(true);
        shareWindow.showAtLocation(shareView, Gravity.BOTTOM, 0, 0);
        RelativeLayout rvWechat = (RelativeLayout) shareView.findViewById(R.id.rv_wechat); // 微信分享
        RelativeLayout rvMoment = (RelativeLayout) shareView.findViewById(R.id.rv_moment); // 朋友圈
        RelativeLayout rvWeibo = (RelativeLayout) shareView.findViewById(R.id.rv_weibo); //  微博
        RelativeLayout rvFacebook = (RelativeLayout) shareView.findViewById(R.id.rv_facebook); //  Facebook
        RelativeLayout rvQQ = (RelativeLayout) shareView.findViewById(R.id.rv_qq); //  QQ

        // Built once when the popup opens from title and allPredict; a load finishing while the
        // popup is open does not change it.
        final String shareNotifyMessage = String.format(resources.getString(R.string.quickly_to_see), title,
                allPredict);

        final String appName = resources.getString(R.string.app_name);

        rvWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShareUtil.isWeixinAvilible(PushPriceProDetailActivity.this)) {
                    // The flag is set before sharing so WXEntryActivity can tell a share result
                    // from other callbacks. Chat (0) and moments (1) pass the message in different
                    // argument positions; ShareUtil decides how each is used.
                    WXEntryActivity.isWechatShare = true;
                    ShareUtil.wechatShare(0, api, PushPriceProDetailActivity.this, "http://203.0.113.10:9999/app/", ""
                        ,shareNotifyMessage);
                    shareWindow.dismiss();
                } else {
                    // Without WeChat the popup stays open and only a toast appears.
                    Toast.makeText(PushPriceProDetailActivity.this, getResources().getString(R.string
                            .no_install_weixin), Toast.LENGTH_SHORT).show();
                }
            }
        });

        rvMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShareUtil.isWeixinAvilible(PushPriceProDetailActivity.this)) {
                    WXEntryActivity.isWechatShare = true;
                    ShareUtil.wechatShare(1, api, PushPriceProDetailActivity.this, "http://203.0.113.10:9999/app/",  shareNotifyMessage, "");
                    shareWindow.dismiss();
                } else {
                    Toast.makeText(PushPriceProDetailActivity.this, getResources().getString(R.string
                            .no_install_weixin), Toast.LENGTH_SHORT).show();
                }
            }
        });

        rvWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No install check here; the outcome comes back through onResponse.
                ShareUtil.sendMultiMessage(PushPriceProDetailActivity.this, true, mWeiboShareAPI, shareNotifyMessage, "",
                        "http://203.0.113.10:9999/app/", appName);
                shareWindow.dismiss();
            }
        });

        rvFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Reuses the activity's map after clearing it; loadData clears it again before
                 // its next request.
                 map.clear();
                map.put("appName",appName);
                map.put("summary",shareNotifyMessage);
                map.put("url", "http://203.0.113.10:9999/app/");
                ShareUtil.doFacebookShare(shareDialog,map);
                shareWindow.dismiss();
            }
        });

        rvQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShareUtil.isQQClientAvailable(PushPriceProDetailActivity.this)) {
                    map.clear();
                    map.put("targetUrl", "http://203.0.113.10:9999/app/");  // 跳转到的URL
                    // The QQ title falls back to the app name when the message is empty.
                    if (!TextUtils.isEmpty(shareNotifyMessage)) {
                        map.put("title", shareNotifyMessage);
                    } else {
                        map.put("title", appName);
                    }
                    map.put("appName", appName);
                    map.put("imageUrl", PreferencesUtil.readString(PushPriceProDetailActivity.this, "save_file", "img_url"));
                    map.put("id", "QQ_APP_ID");
                    final Bundle bundle = ShareUtil.shareToQQ(map);
                    // The result reaches QQBaseUiListener once onActivityResult forwards it to
                    // mTencent.
                    mTencent.shareToQQ(PushPriceProDetailActivity.this, bundle, new QQBaseUiListener(PushPriceProDetailActivity.this));
                    shareWindow.dismiss();
                } else {
                    Toast.makeText(PushPriceProDetailActivity.this, getResources().getString(R.string
                            .no_install_qq), Toast.LENGTH_SHORT).show();
                }
            }
        });

        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the popup's background, outside the share buttons, closes it.
                shareWindow.dismiss();
            }
        });
    }

    /**
     * 移动下边指示线
     *
     * @param item
     */
    private void moveIndicatorCursor(int item) {
        // 把文字的颜色修改一下
        for (TextView textView : tvArray) {
            // Compares references, so exactly the selected label turns red and the other two light
            // black.
            if (textView == tvArray[item]) {
                textView.setTextColor(resources.getColor(R.color.red_font_color));
            } else {
                textView.setTextColor(resources.getColor(R.color.light_black_font_color));
            }
        }
        // Example: a 360-pixel cursor and item 2 give leftMargin 720, the start of the third tab.
        // The measured width equals the screenW / 3 set earlier once layout has run.
        layoutParams.leftMargin = ivCursor.getWidth() * item;
        ivCursor.setLayoutParams(layoutParams);
    }

    private void hideChart() {
        rvChart.setVisibility(View.GONE);
        mfChartView.setVisibility(View.GONE);
        pbLoad.setVisibility(View.GONE);
        // Subtracts 118 dp, converted to pixels, from the sticky layout's top height; since it
        // subtracts, it must run only once per instance.
        stickyNavLayout.mTopViewHeight -= ScreenUtils.dp2px(this, 118f);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isExistChart) {
            // Each resume asks for symbols, and onGetAvailableSymbolsComplete then loads the
            // current proKey's minute series, so a product switched in onNewIntent reaches the
            // chart on the following resume.
            chartController.getAvailableSymbols();
        }
        mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
    }

    @Override
    public void onChangeSeriesComplete() {
        // On success the chart block's background becomes transparent and the spinner is hidden;
        // onChangeSeriesFail leaves the spinner showing.
        rvChart.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        pbLoad.setVisibility(View.GONE);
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

    @Override
    public void onGetAvailableSymbolsComplete(String[] strings) {
        // The returned symbol list is not checked; the series always comes from
        // DataUtil.getKey(proKey).
        chartController.changeSeries(DataUtil.getKey(proKey), TimeScale.valueOf("Minute"));
    }

    @Override
    public void onRefresh() {
        // Reloads page 1 of the selected tab; the result lands in the handler case for that tab.
        page = 1;
        loadData();
    }

    @Override
    public boolean isRecoverToTop() {
        // Answers the swipe layout's scroll-up query with the sticky layout's own state.
        return stickyNavLayout.isRecoverToTop();
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // Only the three listed codes show a toast; any other code is ignored. The failure toast
        // appends the SDK's errMsg.
        switch (baseResp.errCode) {
            case WBConstants.ErrorCode.ERR_OK:

                Log.e("msg", "success");
                Toast.makeText(this, R.string.weibosdk_share_success, Toast.LENGTH_LONG).show();
                break;
            case WBConstants.ErrorCode.ERR_CANCEL:
                Log.e("msg", "ERR_CANCEL");
                Toast.makeText(this, R.string.weibosdk_share_canceled, Toast.LENGTH_LONG).show();
                break;
            case WBConstants.ErrorCode.ERR_FAIL:
                Log.e("msg", "ERR_FAIL");
                Toast.makeText(this, getString(R.string.weibosdk_share_failed) + "Error Message: " + baseResp.errMsg, Toast
                        .LENGTH_LONG).show();
                break;
        }
    }
}
