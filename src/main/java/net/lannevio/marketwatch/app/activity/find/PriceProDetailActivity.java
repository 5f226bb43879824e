/*
 * Shows the detail screen for one product key. The quote fields are filled from the launching
 * intent or the cached socket event on resume, then kept current by socket events delivered
 * through EventBus. When the intent's hasPic extra is "1", a ChartController draws a minute chart
 * through a chain of listener callbacks. A ViewPager holds three or four tab fragments with a
 * sliding cursor. The viewpoint list is requested by PriceDetailRunnable on the app thread pool,
 * and its results come back through mHandler. currentIndex ties the tabs, the request's marking
 * value and result forwarding together. The same map is reused for requests and for the WeChat,
 * Weibo, Facebook and QQ share actions.
 */
package net.lannevio.marketwatch.app.activity.find;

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
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.price.BigChartActivity;
import net.lannevio.marketwatch.app.activity.tool.AlertSetActivity;
import net.lannevio.marketwatch.app.adapter.MyFragmentpagerAdapter;
import net.lannevio.marketwatch.app.common.PriceEventBean;
import net.lannevio.marketwatch.app.entity.info.NewsEntity;
import net.lannevio.marketwatch.app.entity.price.PriceDetailListEntity;
import net.lannevio.marketwatch.app.entity.price.PriceEntity;
import net.lannevio.marketwatch.app.fragment.find.InforMationFragment;
import net.lannevio.marketwatch.app.fragment.find.PriceDetailFragment;
import net.lannevio.marketwatch.app.fragment.find.StrategicQuotationFragment;
import net.lannevio.marketwatch.app.fragment.find.ViewPointFragment;
import net.lannevio.marketwatch.app.listener.QQBaseUiListener;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.price.PriceDetailRunnable;
import net.lannevio.marketwatch.app.util.DataUtil;
import net.lannevio.marketwatch.app.util.PreferencesUtil;
import net.lannevio.marketwatch.app.util.ScreenUtils;
import net.lannevio.marketwatch.app.util.ShareUtil;
import net.lannevio.marketwatch.app.util.SocketUtils;
import net.lannevio.marketwatch.app.view.CustomViewPager;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.MySwipeRefreshLayout;
import net.lannevio.marketwatch.app.view.OldStickyNavLayout;
import net.lannevio.marketwatch.app.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.constant.WBConstants;

/**
 * 品種詳情頁
 */
public class PriceProDetailActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, MySwipeRefreshLayout.OnScrollUpListener, IWeiboHandler.Response, ChartControllerListener {
    /**
     * These fields are filled by the companion ViewBinder when ButterKnife.bind runs in onCreate.
     * They stay null until then, so no setup step that touches them may run before that call.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_change_price)
    TextView tvChangePrice;
    @Bind(R.id.tv_change_percent)
    TextView tvChangePercent;
    @Bind(R.id.tv_high)
    TextView tvHigh;
    @Bind(R.id.tv_low)
    TextView tvLow;
    @Bind(R.id.tv_today_open_price_value)
    TextView tvTodayOpenPriceValue;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.tv_yestaday_price_value)
    TextView tvYestadayPriceValue;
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
    TextView tvSellPrice;
    @Bind(R.id.tv_buyPrice)
    TextView tvBuyPrice;
    @Bind(R.id.tv_high_price)
    TextView tvHighPrice;
    @Bind(R.id.tv_low_price)
    TextView tvLowPrice;
    @Bind(R.id.tv_strategic)
    TextView tvStrategic;

    /**
     * The cursor's width is fixed once in initImageViewCursor from the tab count. Its left margin
     * is then moved per tab in moveIndicatorCursor.
     */
    @Bind(R.id.iv_cursor)
    ImageView ivCursor;
    @Bind(R.id.rv_publish)
    RelativeLayout rvPublish;
    @Bind(R.id.rv_share)
    RelativeLayout rvShare;

    @Bind(R.id.id_stickynavlayout_viewpager)
    CustomViewPager mViewPager;

    @Bind(R.id.stickLayout)
    OldStickyNavLayout stickyNavLayout;

    @Bind(R.id.swipe_layout)
    MySwipeRefreshLayout swipeLayout;//下拉刷新
    @Bind(R.id.ll_alert)
    LinearLayout llAlert;
    @Bind(R.id.rv_chart)
    RelativeLayout rvChart;

    private FragmentManager fManager;
    /**
     * Page positions in this list equal the tab indexes used by currentIndex and onClick. It holds
     * four fragments when the strategic tab is shown and three otherwise, with info moving from
     * index 3 to 2.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
    /**
     * Always four entries in visual order: viewpoint, trend, strategic, info. When the strategic
     * tab is hidden, this no longer lines up with fragmentList, which moveIndicatorCursor corrects
     * for.
     */
    private TextView[] tvArray;

    private ViewPointFragment viewPointFragment;
    private PriceDetailFragment priceDetailFragment;
    private StrategicQuotationFragment strategicQuotationFragment;
    private InforMationFragment inforMationFragment;
    /**
     * The cursor's layout params are shared by initImageViewCursor, which sets the width, and
     * moveIndicatorCursor, which changes only leftMargin.
     */
    private LinearLayout.LayoutParams layoutParams;
    /**
     * Stays null when the product has no chart. onResume and the chart callbacks run only when
     * isExistChart is true.
     */
    ChartController chartController;

    ShareDialog shareDialog;
    /**
     * Static, so every instance of this activity shares one Tencent object. initQQ replaces it on
     * each onCreate.
     */
    private static Tencent mTencent;
    private IWXAPI api;

    /**
     * Index of the selected page. It is also sent as marking (index + 1) by loadData and picks the
     * fragment that onActivityResult forwards to.
     */
    private int currentIndex;//当前点击的池跳转页面的index
    private String proKey;
    private String title;//标题
    /**
     * Starts as the intent extra and is overwritten by each successful viewpoint response. The
     * share text reads whatever value it holds when the share window opens.
     */
    private String allPredict;//多空百分比
    private String jsonString;//socket

    private Resources resources;
    private MyDialog myDialog;

    private boolean isPush;//是否是从推送进入
    private SystemTempData systemTempData;
    /**
     * One instance is cleared and refilled by loadData and by the Facebook and QQ share clicks.
     * Each user must fill it completely before passing it on.
     */
    private Map<String, String> map = new HashMap<String, String>();//传值
    private Map<String, Object> personalMap;//获取个人报价方法里的返回值map

    /**
     * Sent as the page parameter, starting at 1. onRefresh resets it to 1 before reloading.
     */
    private int page = 1;//页码

    private PriceDetailListEntity priceDetailListEntity;
    /**
     * True only when the hasPic extra equals "1". It decides whether the chart is built in
     * onCreate and asked for symbols in onResume.
     */
    private boolean isExistChart;//是否存在图表
    CallbackManager callbackManager;


    /**
     * The setup order matters. initData must run first: it reads proKey, which initImageViewCursor
     * and initFragment pass to isStrategicShown. It may also call hideChart, so it needs the views
     * bound by ButterKnife.bind just before it. intiView sets resources, which the cursor and the
     * share callbacks read later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            initQQ();
            setContentView(R.layout.trend_price_detail);
            ButterKnife.bind(this);
            initData();
            initImageViewCursor();
            intiView();
            initFragment();
            initWechat();
            initWeibo(savedInstanceState);
            initFaceBook();//初始化FaceBook
            // Without a chart, no controller is built and chartController stays null.
            if(isExistChart){//是否存在图表
                TimeRange tr = TimeRange.valueOf("ConstantRange");
                chartController = new ChartControllerBuilder(PriceProDetailActivity.this,R.id.chartView)
                        .setPlot(Plot.valueOf("Line"))
                        .setTimeRange(tr)
                        .setChartControllerListener(PriceProDetailActivity.this)
                        .setDomain("chart.example")
                        .setPort(8081)
                        .create();
            // The Y-axis font size is set after create, on the built controller.
            chartController.setYAxisFontSize(30);
            }
            // After registering, onEventMainThread receives PriceEventBean posts on the main
            // thread. onDestroy unregisters so a finished activity gets no further events.
            EventBus.getDefault().register(this);

    }

    /*
   * 刷新socket
   * */
    public void onEventMainThread(PriceEventBean priceEventBean) {
        // The event's JSON may carry many products. getAllForexByJson picks the one for proKey,
        // and a null result means this product is absent, so the views keep their current values.
        if (priceEventBean != null) {
            if (!TextUtils.isEmpty(priceEventBean.getJsonString())) {
                PriceEntity priceEntity = SocketUtils.getAllForexByJson(priceEventBean.getJsonString(), proKey);
                if (priceEntity != null) {
                    setViewPrice(priceEntity);//刷新UI数据
                }
            }
        }
    }

    /*
   * 设置报价数据
   * */
    private void setViewPrice(PriceEntity priceEntity) {
        // Values are shown exactly as the entity holds them. Only the change percent is wrapped,
        // so a value x becomes "(x)".
        tvChangePrice.setText(priceEntity.getChgVal());
        tvChangePercent.setText("(" + priceEntity.getChgPct() + ")");

        tvSellPrice.setText(priceEntity.getSellPr());
        tvBuyPrice.setText(priceEntity.getBuyPr());

        tvHighPrice.setText(priceEntity.getHighPr());
        tvLowPrice.setText(priceEntity.getLowPr());

        tvTodayOpenPriceValue.setText(priceEntity.getOpenPr());
        tvYestadayPriceValue.setText(priceEntity.getClosePr());
    }

    /**
     * With a 1080-pixel-wide screen the cursor is 270 px across four tabs, or 360 px across three.
     */
    private void initImageViewCursor() {

        // 获取屏幕分辨率
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        layoutParams = (LinearLayout.LayoutParams) ivCursor
                .getLayoutParams();
        if(isStrategicShown()){//有战略指引,显示四个tab
            tvStrategic.setVisibility(View.VISIBLE);
            layoutParams.width = screenW / 4;
        }else{
            tvStrategic.setVisibility(View.GONE);
            layoutParams.width = screenW / 3;
        }

        ivCursor.setLayoutParams(layoutParams);
    }

    /**
     * Returns false for the four listed keys and true for any other key. It depends only on
     * proKey, so the tab layout, the fragment list and the info click always agree on whether
     * index 2 is strategic or info.
     */
    public boolean isStrategicShown(){//是否显示战略指引
        if(proKey.equals("USDX")||proKey.equals("HKG")||proKey.equals("PD")||proKey.equals("PT")){
            return false;
        }else{
            return true;
        }
    }


    /**
     * The api created here is later passed to ShareUtil.wechatShare by both WeChat share options.
     */
    private void initWechat() {
         /*微信初始化*/
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * mWeiboShareAPI is assigned here during onCreate. A response is handled here only when the
     * activity is being recreated; onNewIntent and onResume handle the other returns.
     */
    private void initWeibo(Bundle savedInstanceState) {
        /*微博初始化*/
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();

        if (savedInstanceState != null) {
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }
    }

    /**
     * The SDK is initialized before the ShareDialog is created. Share results reach the callback
     * only because onActivityResult passes them to callbackManager. The callback reads resources,
     * which intiView sets, and both run during onCreate.
     */
    private void initFaceBook() {
         /*FaceBook初始化*/
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        //注册回调
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.e("Facebook postId", String.valueOf(result.getPostId()));
                Toast.makeText(PriceProDetailActivity.this, resources.getString(R.string.weibosdk_share_success), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(PriceProDetailActivity.this, resources.getString(R.string.weibosdk_share_canceled), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {
                Log.e("Facebook share error", error.getMessage());
                Toast.makeText(PriceProDetailActivity.this, resources.getString(R.string.weibosdk_share_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initQQ() {
        /*QQ初始化*/
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    }

    /**
     * The sticky layout and bottom bar stay invisible until mHandler receives a viewpoint result
     * (what 0), which shows them and dismisses the dialog opened here. loadData runs with
     * currentIndex 0, so the first request sends marking "1".
     */
    private void intiView() {
        /*开始隐藏StickView和下面的View*/
        stickyNavLayout.setVisibility(View.INVISIBLE);
        llBottom.setVisibility(View.INVISIBLE);
        resources = getResources();
        tvTitle.setText(title);
        myDialog = new MyDialog(this);
        myDialog.show();
        loadData();
        /*初始化数组*/
        tvArray = new TextView[]{tvViewPoint, tvTrend, tvStrategic, tvInfo};
        /*setOnClick*/
        tvViewPoint.setOnClickListener(this);
        tvTrend.setOnClickListener(this);
        tvInfo.setOnClickListener(this);
        tvStrategic.setOnClickListener(this);
        rvPublish.setOnClickListener(this);
        rvShare.setOnClickListener(this);
        llAlert.setOnClickListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnScrollUpListener(this);

    }

    /**
     * The hasPic extra gives a chart only for "1"; null, empty or any other value gives none.
     * hideChart runs here, so this method must follow ButterKnife.bind.
     */
    private void initData() {
        Intent mIntent = this.getIntent();
        proKey = mIntent.getStringExtra("proKey");
        isPush = mIntent.getBooleanExtra("isPush", false);
        allPredict = mIntent.getStringExtra("allPredict");
        title = mIntent.getStringExtra("proName");
        String temp= mIntent.getStringExtra("hasPic");
        if(!TextUtils.isEmpty(temp)){
            if(temp.equals("1")){//存在图表
                isExistChart=true;
            }else{
                isExistChart=false;
            }
        }else {
            isExistChart=false;
        }
        systemTempData = SystemTempData.getInstance(this);
        if(!isExistChart){
            hideChart();
        }
    }

    /**
     * All four fragments share one Bundle holding proKey. The strategic fragment is always created
     * but is added to the pager only when isStrategicShown is true.
     */
    private void initFragment() {
        fManager = getSupportFragmentManager();
        viewPointFragment = new ViewPointFragment();
        priceDetailFragment = new PriceDetailFragment();
        inforMationFragment = new InforMationFragment();
        strategicQuotationFragment=new StrategicQuotationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("proKey", proKey);
        viewPointFragment.setArguments(bundle);
        priceDetailFragment.setArguments(bundle);
        inforMationFragment.setArguments(bundle);
        strategicQuotationFragment.setArguments(bundle);

        fragmentList.add(viewPointFragment);
        fragmentList.add(priceDetailFragment);
        if(isStrategicShown()){
            fragmentList.add(strategicQuotationFragment);
        }
        fragmentList.add(inforMationFragment);
        mViewPager.setAdapter(new MyFragmentpagerAdapter(fManager, fragmentList));
        mViewPager.setCurrentItem(0);//初始化为第一个Fragment
        // Keeps up to two pages on each side of the current one alive instead of recreating them
        // on every swipe.
        mViewPager.setOffscreenPageLimit(2);//预加载,不必要再每次切换Fragment的时候都进行刷新

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void back(View view) {
        finish();
    }

    /**
     * Takes a View so it can be used as a click handler. The product key is passed under "key",
     * not "proKey".
     */
    public void skipToBigChart(View view) {
        Intent mIntent = new Intent(this, BigChartActivity.class);
        mIntent.putExtra("key", proKey);
        startActivity(mIntent);
    }

    /**
     * Each tab case acts only when the tab changes, and sets the page, then the cursor, then
     * currentIndex.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_view_point:
                if (currentIndex != 0) {
                    mViewPager.setCurrentItem(0);
                    moveIndicatorCursor(0);
                    currentIndex = 0;
                    // friendCircleList is null before the first load and after onActivityResult
                    // clears it, so returning to this tab fetches the list again.
                    if (viewPointFragment.friendCircleList == null) {//观点还没有加载
                        myDialog.show();
                        loadData();
                    }
                }
                break;
            case R.id.tv_strategic:
                // The strategic tab is visible only when isStrategicShown is true, and then its
                // page is always index 2.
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
            case R.id.tv_info:
                // Info sits at page 3 beside the strategic tab and at page 2 without it.
                if(isStrategicShown()){
                    if (currentIndex != 3) {
                        mViewPager.setCurrentItem(3);
                        moveIndicatorCursor(3);
                        currentIndex = 3;
                    }
                }else{
                    if (currentIndex != 2) {
                        mViewPager.setCurrentItem(2);
                        moveIndicatorCursor(2);
                        currentIndex = 2;
                    }
                }

                break;
            case R.id.rv_publish:
                if (systemTempData.getLoginState()) {//判断是否已经登录
                    Intent mIntent = new Intent(this, PublishViewPointActivity.class);
                    mIntent.putExtra("proKey", proKey);
                    // Request code 0 is what onActivityResult checks to refresh the viewpoints
                    // after publishing.
                    startActivityForResult(mIntent, 0);
                } else {
                    /*未登录*/
                    LoginPopupWindow.getInstance(this);
                }
                break;
            case R.id.ll_alert:
                if (systemTempData.getLoginState()) {
                    Intent alertIntent = new Intent(this, AlertSetActivity.class);
                    alertIntent.putExtra("proKey", proKey);
                    startActivity(alertIntent);
                } else {
                    /*未登录*/
                    LoginPopupWindow.getInstance(this);
                }
                break;
            case R.id.rv_share:
                showMorePopupWindow();
                break;

        }
    }


    /**
     * The menu drops below llAlert, shifted left by ScreenUtils.px2dp applied to -300 and up by
     * 20. The report entry and its divider are hidden, leaving collect and share.
     */
    private void showMorePopupWindow() {
        View filterView = LayoutInflater.from(this).inflate(R.layout.pp_viewprice_window, null);
        final PopupWindow filterWindow = new PopupWindow(filterView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        filterWindow.setFocusable(true);
        filterWindow.setOutsideTouchable(true);
        // A PopupWindow needs a background drawable for outside touches to dismiss it.
        filterWindow.setBackgroundDrawable(new BitmapDrawable());
        filterWindow.setAnimationStyle(R.style.windowAnimation);
        filterWindow.showAsDropDown(llAlert, ScreenUtils.px2dp(PriceProDetailActivity.this, -300), -20);

        LinearLayout llCorrect = (LinearLayout) filterView.findViewById(R.id.li_collect);
        TextView tvCollect = (TextView) filterView.findViewById(R.id.tv_collect);//收藏
        LinearLayout llShare = (LinearLayout) filterView.findViewById(R.id.li_share);//分享
        LinearLayout llReport = (LinearLayout) filterView.findViewById(R.id.li_report);
        TextView tvDivider = (TextView) filterView.findViewById(R.id.tv_bottom_divider);//底部分割线
        llReport.setVisibility(View.GONE);
        tvDivider.setVisibility(View.GONE);

        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterWindow.dismiss();
                showSharePopupWindow();
            }
        });
        // Opens the alert screen, the same as ll_alert. The menu is dismissed only when logged in;
        // otherwise it stays open behind the login popup.
        llCorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (systemTempData.getLoginState()) {
                    Intent alertIntent = new Intent(PriceProDetailActivity.this, AlertSetActivity.class);
                    alertIntent.putExtra("proKey", proKey);
                    startActivity(alertIntent);
                    filterWindow.dismiss();
                } else {
                    /*未登录*/
                    LoginPopupWindow.getInstance(PriceProDetailActivity.this);
                }
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo returns share results through a new intent, which is handed to the same onResponse
        // callback.
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    /*QQ分享的回调*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go first to the Facebook callback manager, then to QQ, then to this activity's
        // own check and the current fragment.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (null != mTencent) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
        // Code 0 with RESULT_OK means a viewpoint was published. On the viewpoint tab the list
        // reloads now; on any other tab it is cleared so the tab-0 click reloads it.
        if (requestCode == 0 && resultCode == RESULT_OK) {//是否刷新网络
            if (currentIndex == 0) {//是看法页面
                myDialog.show();
                loadData();
            } else {//不是观点页面则清空datas
                viewPointFragment.friendCircleList = null;
            }
        }
        // currentIndex is always a valid position in fragmentList, because onClick only sets
        // indexes of pages that exist.
        fragmentList.get(currentIndex).onActivityResult(requestCode, resultCode, data);//转发给当前Fragment
    }

    /**
     * The request map is rebuilt from scratch on each call, and the token is read fresh each time.
     * On tab 2 the request sends marking "3". The runnable reports back through mHandler, which
     * runs on the main thread, with what 0 to 3.
     */
    private void loadData() {
        int mark = currentIndex + 1;
        map.clear();
        map.put("marking", Integer.toString(mark));
        map.put("prodKey", proKey);
        map.put("lang", lang);
        map.put("maxNum", Integer.toString(20));
        map.put("page", Integer.toString(page));
        map.put("token", SystemTempData.getInstance(this).getToken());
        MyApplication.getInstance().threadPool.submit(new PriceDetailRunnable(map, mHandler));
    }

    /*展示shareWindow*/
    private void showSharePopupWindow() {
        View shareView = LayoutInflater.from(this).inflate(R.layout.pp_share, null);
        final PopupWindow shareWindow = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        shareWindow.setBackgroundDrawable(new BitmapDrawable());
        shareWindow.setOutsideTouchable(true);
        shareWindow.setFocusable(true);
        shareWindow.showAtLocation(shareView, Gravity.BOTTOM, 0, 0);
        //获取微信好友布局
        RelativeLayout rvWechat = (RelativeLayout) shareView.findViewById(R.id.rv_wechat);
        //获取朋友圈布局
        RelativeLayout rvMoment = (RelativeLayout) shareView.findViewById(R.id.rv_moment);
        //获取微博布局
        RelativeLayout rvWeibo = (RelativeLayout) shareView.findViewById(R.id.rv_weibo);

        //获取Fack book布局
        RelativeLayout rvFacebook = (RelativeLayout) shareView.findViewById(R.id.rv_facebook);
        //获取QQ布局
        RelativeLayout rvQQ = (RelativeLayout) shareView.findViewById(R.id.rv_qq);

        // The link and message are fixed when the window opens, so a later change to allPredict
        // does not affect an open share window.
        final String linkUrl = PreferencesUtil.readString(getApplicationContext(), "save_file", "share_address");
        final String shareNotifyMessage = String.format(resources.getString(R.string.quickly_to_see), title, allPredict);
        final String appName = resources.getString(R.string.app_name);
        rvWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShareUtil.isWeixinAvilible(PriceProDetailActivity.this)) {//判断是否安装微信
                    // The static WXEntryActivity flag is set before each WeChat share.
                    WXEntryActivity.isWechatShare = true;
                    /*调用微信分享*/
                    ShareUtil.wechatShare(0, api, PriceProDetailActivity.this, linkUrl, "", shareNotifyMessage);
                    shareWindow.dismiss();
                } else {
                    Toast.makeText(PriceProDetailActivity.this, getResources().getString(R.string.no_install_weixin), Toast.LENGTH_SHORT).show();
                }
            }
        });
        rvMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShareUtil.isWeixinAvilible(PriceProDetailActivity.this)) {//判断是否安装微信
                    WXEntryActivity.isWechatShare = true;
                    /*调用微信分享*/
                    ShareUtil.wechatShare(1, api, PriceProDetailActivity.this, linkUrl, shareNotifyMessage, "");
                    shareWindow.dismiss();
                } else {
                    Toast.makeText(PriceProDetailActivity.this, getResources().getString(R.string.no_install_weixin), Toast.LENGTH_SHORT).show();
                }
            }
        });
        rvWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.sendMultiMessage(PriceProDetailActivity.this, true, mWeiboShareAPI, shareNotifyMessage, "", linkUrl, appName);
                shareWindow.dismiss();
            }
        });

        rvFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared map is cleared first so no request keys from loadData reach
                // ShareUtil.doFacebookShare.
                map.clear();
                map.put("appName", appName);
                map.put("summary", shareNotifyMessage);
                map.put("url", linkUrl);
                ShareUtil.doFacebookShare(shareDialog, map);
                shareWindow.dismiss();
            }

        });

        rvQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShareUtil.isQQClientAvailable(PriceProDetailActivity.this)) {
                    map.clear();
                    map.put("targetUrl", linkUrl);
                    // When the formatted message is empty, the app name is used as the QQ title.
                    if (!TextUtils.isEmpty(shareNotifyMessage)) {
                        map.put("title", shareNotifyMessage);
                    } else {
                        map.put("title", appName);
                    }
                    map.put("appName", appName);
                    map.put("imageUrl", PreferencesUtil.readString(PriceProDetailActivity.this, "save_file", "img_url"));
                    map.put("id", "YOUR_QQ_APP_ID");
                    Bundle bundle = ShareUtil.shareToQQ(map);
                    mTencent.shareToQQ(PriceProDetailActivity.this, bundle, new QQBaseUiListener(PriceProDetailActivity.this));
                    shareWindow.dismiss();
                } else {
                    Toast.makeText(PriceProDetailActivity.this, getResources().getString(R.string.no_install_qq), Toast.LENGTH_SHORT).show();
                }
            }
        });

        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWindow.dismiss();
            }
        });

    }

    /**
     * The loop colours only the shown tab red and resets the others. The margin is the measured
     * cursor width times the index, so with a 360 px cursor, index 2 gives 720.
     */
    private void moveIndicatorCursor(int showIndex) {
        // Without the strategic tab, index 2 is the info tab.
        TextView shownView = (!isStrategicShown() && showIndex == 2) ? tvInfo : tvArray[showIndex];
        for (TextView textView : tvArray) {
            if (textView == shownView)
                textView.setTextColor(resources.getColor(R.color.red_font_color));
            else
                textView.setTextColor(resources.getColor(R.color.light_black_font_color));
        }
        layoutParams.leftMargin = ivCursor.getWidth() * showIndex;
        ivCursor.setLayoutParams(layoutParams);
    }

    /*PriceDetailRunnable Handler*/
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    /*服务器获取点评成功*/
                    priceDetailListEntity = (PriceDetailListEntity) msg.obj;
                    // allPredict is refreshed here before the list is bound, so later share text
                    // uses the server's value.
                    allPredict = priceDetailListEntity.getAllPredict();
                    priceDetailListEntity.getPriceEntity();//获取最新的报价
                    // A null list shows the fragment's empty view instead of binding.
                    if(priceDetailListEntity.getFriendCircleListEntity() == null) {
                        viewPointFragment.setEmptyView();
                    } else {
                        viewPointFragment.bindData(priceDetailListEntity.getFriendCircleListEntity());
                    }
                    /*开始显示StickView和下面的View*/
                    stickyNavLayout.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);
                    myDialog.dismiss();
                    swipeLayout.setRefreshing(false);
                    break;
                case 1:
                    /* 个人行情*/
                    personalMap = (Map<String, Object>) msg.obj;
                    priceDetailFragment.bindData(personalMap);
                    swipeLayout.setRefreshing(false);
                    break;
                case 2:
                    /*新闻*/
                    List<NewsEntity> newsEntityList = (List<NewsEntity>) msg.obj;
                    inforMationFragment.bindData(newsEntityList);
                    swipeLayout.setRefreshing(false);
                    break;
                case 3:
                    // Case 3 dismisses only the dialog and leaves the refresh indicator as it is.
                    myDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * The sticky layout's top height shrinks by 118 dp converted to pixels, so its header height
     * matches the removed chart. initData calls this once per onCreate; calling it twice would
     * shrink the header twice.
     */
    private void hideChart() {
        rvChart.setVisibility(View.GONE);
        mfChartView.setVisibility(View.GONE);
        pbLoad.setVisibility(View.GONE);
        stickyNavLayout.mTopViewHeight -= ScreenUtils.dp2px(this, 118f);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The intent's price snapshot is shown on every resume while present. Without it, the last
        // socket event cached by MyApplication is filtered by proKey.
        PriceEntity priceEntity = (PriceEntity) getIntent().getSerializableExtra("price");
        if (priceEntity != null) {
            setViewPrice(priceEntity);
        }else{
            jsonString = MyApplication.getInstance().getPriceEventBean().getJsonString();
            priceEntity = SocketUtils.getAllForexByJson(jsonString, proKey);
            if (priceEntity != null) {
                setViewPrice(priceEntity);
            }
        }
        if(isExistChart) {
            // Starts the chart chain: the symbols callback calls changeSeries, whose completion
            // hides the progress bar.
            chartController.getAvailableSymbols();
        }
        mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
    }



    /**
     * Assigned in initWeibo during onCreate, before onResume or onNewIntent can use it.
     */
    private IWeiboShareAPI mWeiboShareAPI = null;




    /**
     * Once the series loads, the chart background is made transparent, the progress bar is hidden,
     * and all indicators are removed.
     */
    @Override
    public void onChangeSeriesComplete() {
        rvChart.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        pbLoad.setVisibility(View.GONE);
        chartController.removeAllIndicator();
    }

    @Override
    public void onSetSecondSeriesComplete() {

    }

    @Override
    public void onChangeSeriesFail() {

    }

    @Override
    public void onStartDrawLineComplete() {

    }

    /**
     * The returned symbol list is not checked. The series key is always built from proKey through
     * DataUtil.getKey at minute scale.
     */
    @Override
    public void onGetAvailableSymbolsComplete(String[] symbols) {
            chartController.changeSeries(DataUtil.getKey(proKey), TimeScale.valueOf("Minute"));
    }

    // 下拉刷新回调
    @Override
    public void onRefresh() {
        page = 1;//改成第一页,要刷新新数据
        loadData();
    }

    /**
     * Answers MySwipeRefreshLayout's scroll-up query with the sticky layout's own isRecoverToTop
     * state.
     */
    @Override
    public boolean isRecoverToTop() {
        return stickyNavLayout.isRecoverToTop();
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Only OK, cancel and fail codes give feedback; any other errCode is ignored. A failure
        // toast appends the SDK's errMsg.
        switch (baseResponse.errCode) {
            case WBConstants.ErrorCode.ERR_OK://成功
                Log.e("msg", "success");
                Toast.makeText(this, R.string.weibosdk_share_success, Toast.LENGTH_LONG).show();
                break;
            case WBConstants.ErrorCode.ERR_CANCEL://取消
                Log.e("msg", "ERR_CANCEL");
                Toast.makeText(this, R.string.weibosdk_share_canceled, Toast.LENGTH_LONG).show();
                break;
            case WBConstants.ErrorCode.ERR_FAIL://失败
                Log.e("msg", "ERR_FAIL");
                Toast.makeText(this,
                        getString(R.string.weibosdk_share_failed) + "Error Message: " + baseResponse.errMsg,
                        Toast.LENGTH_LONG).show();
                break;
        }
    }

}
