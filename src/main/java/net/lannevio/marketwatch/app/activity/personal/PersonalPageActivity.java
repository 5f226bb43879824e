/*
 * Shows another user's profile page: a header with avatar, counts, grade, a success and fail
 * breakdown, and a list of that user's viewpoints that can be refreshed and paged. Network work
 * runs on the application's thread pool through runnables and tasks that reply to mHandler. The
 * handler's message codes drive the page data (0 to 2) and the payment and follow flows (5 to 11).
 * The shared map field carries request parameters and is refilled by each request method.
 * currentViewPointEntity and currentPayIndex hold the item and payment method chosen in the pay
 * popups until the handler finishes, and a successful payment sets that item's charge to 0 so it
 * then opens like a free one.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.chat.EMContactManager;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.common.ViewBigImageActivity;
import net.lannevio.marketwatch.app.activity.find.ViewPointDetailActivity;
import net.lannevio.marketwatch.app.activity.message.PersonalPagerActivty;
import net.lannevio.marketwatch.app.activity.message.PersonalStrategyActivty;
import net.lannevio.marketwatch.app.activity.user.EditSummaryActivity;
import net.lannevio.marketwatch.app.adapter.find.ForecastViewPointAdapter;
import net.lannevio.marketwatch.app.common.ConstantStr;
import net.lannevio.marketwatch.app.entity.find.FriendCircleEntity;
import net.lannevio.marketwatch.app.entity.find.FriendCircleListEntity;
import net.lannevio.marketwatch.app.entity.find.ViewPointEntity;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.huanxin.activity.ChatActivity;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.find.PayViewRunnable;
import net.lannevio.marketwatch.app.runnable.message.ApplyAddFriendRunnable;
import net.lannevio.marketwatch.app.runnable.pay.AlipayRunnable;
import net.lannevio.marketwatch.app.runnable.pay.CheckPayRunnable;
import net.lannevio.marketwatch.app.runnable.user.FocusFansRunnable;
import net.lannevio.marketwatch.app.runnable.user.PersonalPageRunnable;
import net.lannevio.marketwatch.app.util.DataUtil;
import net.lannevio.marketwatch.app.util.ScreenUtils;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.util.alipay.AliPayUtil;
import net.lannevio.marketwatch.app.util.alipay.PayResult;
import net.lannevio.marketwatch.app.util.view.PercentUtil;
import net.lannevio.marketwatch.app.view.CircleImageView;
import net.lannevio.marketwatch.app.view.CustomScrollListView;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.MySwipeRefreshLayout;
import net.lannevio.marketwatch.app.view.RoundProgressBar;
import net.lannevio.marketwatch.app.view.XScrollView;
import net.lannevio.marketwatch.app.wxapi.GetPrepayIdTask;
import net.lannevio.marketwatch.app.wxapi.WXPayEntryActivity;
import net.lannevio.marketwatch.app.wxapi.WechatPayUtil;

/**
 * Acts as its own click listener for the header rows and buttons. It is also the swipe-refresh
 * listener, which reloads page 1, and the XScrollView listener, which loads the next page.
 */
public class PersonalPageActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, XScrollView.IXScrollViewListener {

    /**
     * Only these four fields live in the activity layout and are filled by ButterKnife; the other
     * view fields come from the separately inflated content view in bindViews.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.swipe_layout)
    MySwipeRefreshLayout swipeLayout;
    @Bind(R.id.root_xsv)
    XScrollView rootXsv;
    @Bind(R.id.ll_more)
    LinearLayout llMore;
    LinearLayout llFocus, llForeacstViewPoint;
    TextView tvForecastInSize;
    CustomScrollListView cslvViewpoint;
    CircleImageView civMySelf;
    LinearLayout llUser;
    TextView tvAuthor;
    ImageView ivGroup1, ivGroup2, ivGroup3, ivGroup4;
    /**
     * The four group icon views in order, filled in initViews and handed to DataUtil.setGroupIcon
     * when the header is bound.
     */
    private ImageView[] groupImg;
    private ForecastViewPointAdapter forecastViewPointAdapter;

    TextView tvIntroduce, tvForecastSize;


    LinearLayout llForecast, llProduct, llFans;

    TextView tvFocusSize, tvProSize, tvFansSize, tvFocus;
    RelativeLayout rvFocus, rvMessage, rv_fs;
    ImageView ivFocus;
    RoundProgressBar rpbRate;

    TextView tvSuccess, tvTrySuccess, tvTryHeavyBuy;

    View successTryTest, successHeavyBuy, successSellHome, failTryTest, failHeavyBuy, failSellHome;

    LinearLayout successLayout, failLayout, llSuccessText;

    View contentView;

    private UserEntity mUserEntity;//头部信息用户实体类
    /**
     * Read only in loadData, where it is sent as marking = currentIndex + 1; nothing in this class
     * assigns it again, so marking is always 1.
     */
    private int currentIndex = 0;
    /**
     * Comes from the launch intent and defaults to -1 when absent; it is sent as id in the
     * non-message request.
     */
    private int userId;
    /**
     * One parameter map is shared by every request here. The focus, friend and payment methods
     * clear it first, while loadData only overwrites its own keys. The fans popup also posts it as
     * an EventBus event.
     */
    private Map<String, String> map = new HashMap<String, String>();
    private Resources resources;
    /**
     * 1-based page counter: onRefresh resets it to 1 and onLoadMore increments it, each before
     * calling loadData.
     */
    private int page = 1;


    /**
     * Rows behind cslvViewpoint. Handler code 0 replaces the list and code 1 appends to it, and
     * payment success scans it to clear a row's charge.
     */
    private List<FriendCircleListEntity> friendCircleList;


    private boolean isViewPoint;
    /**
     * Set from the clicked row; its srcId is sent with the WeChat prepay request.
     */
    private FriendCircleEntity mFriendCircleEntity;
    /**
     * Launch extra and may be null; when it is non-empty, the focus popups set an activity result
     * for the caller.
     */
    private String friendType;
    private MyDialog myDialog;
    private String userName;
    private LinearLayout ll_cl, ll_pager;
    private TextView tv_cl_size, tv_pager_size, tv_yk;


    /**
     * Created in onCreate with a null app id. The id is registered in handler code 7 just before
     * each WeChat request, and req and resultunifiedorder keep the last order built there.
     */
    IWXAPI msgApi = null;
    PayReq req;
    Map<String, String> resultunifiedorder;


    /**
     * Last payload of handler code 0, holding the keys userEntity and friendCircleList.
     */
    Map<String, Object> personalMap;


    ImageView ivFail, ivSellHome, ivTrySuccess, ivTryHeavy;
    TextView tvFail, tvSellHome, tvTryFail, tvFailHeavyBuy, tvFailSellHome;

    TextView tvGradeName, tvStarSize;
    ImageView ivGradeMetal;
    ImageView ivBit;

    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so messages posted from pool threads are handled on the UI thread where views may be
     * touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Result of a first-page load: header entity and viewpoint list arrive together in
                // one map. The adapter is rebuilt from the new list, which is why a refresh only
                // has to reset page to 1.
                case 0:
                    personalMap = (Map<String, Object>) msg.obj;
                    // This local shadows the field of the same name; bindData copies it into the
                    // field.
                    UserEntity mUserEntity = (UserEntity) personalMap.get("userEntity");
                    if (mUserEntity != null) {
                        bindData(mUserEntity);
                    }
                    friendCircleList = (List<FriendCircleListEntity>) personalMap.get("friendCircleList");

                    // With no rows, both the list section and the list are hidden and load-more is
                    // switched off.
                    if (Utility.objectListEmpty(friendCircleList)) {
                        llForeacstViewPoint.setVisibility(View.GONE);
                        rootXsv.setPullLoadEnable(false);
                        cslvViewpoint.setVisibility(View.GONE);
                    } else {

                        forecastViewPointAdapter = new ForecastViewPointAdapter(PersonalPageActivity.this, friendCircleList);
                        cslvViewpoint.setAdapter(forecastViewPointAdapter);

                        // 20 matches the maxNum sent in loadData, so a full page means more may
                        // follow. For example, 20 rows keeps load-more on, while 13 rows turns it
                        // off.
                        if (friendCircleList.size() >= 20) {
                            rootXsv.setPullLoadEnable(true);
                        } else {
                            rootXsv.setPullLoadEnable(false);
                        }
                    }
                    // Clears both the blocking dialog shown by initData and the swipe spinner,
                    // whichever one started this load.
                    myDialog.dismiss();
                    swipeLayout.setRefreshing(false);
                    break;
                // Next-page result: appends to the existing list and adapter, so code 0 must have
                // created them first. The page-size test is the same as in code 0, applied to the
                // new rows only.
                case 1:
                    List<FriendCircleListEntity> tempFriendCircleList = (List<FriendCircleListEntity>) msg.obj;

                    friendCircleList.addAll(tempFriendCircleList);
                    forecastViewPointAdapter.notifyDataSetChanged();
                    swipeLayout.setVisibility(View.VISIBLE);
                    swipeLayout.setRefreshing(false);
                    if (tempFriendCircleList.size() >= 20) {
                        rootXsv.setPullLoadEnable(true);
                    } else {
                        rootXsv.setPullLoadEnable(false);
                    }
                    break;
                // Ends a load without touching the list: paging is switched off and both progress
                // indicators are cleared.
                case 2:
                    rootXsv.setPullLoadEnable(false);
                    myDialog.dismiss();
                    swipeLayout.setRefreshing(false);
                    break;
                // Alipay pre-check result, where obj is a Boolean. On true, an order string is
                // built from the current viewpoint's charge and its author's name and given to
                // AlipayRunnable with this handler as its reply target. On false, only a toast is
                // shown.
                case 5:
                    boolean checkFlag = (Boolean) msg.obj;
                    if (checkFlag) {
                        String payInfo = AliPayUtil.aliPay(Integer.toString(currentViewPointEntity.getChargeFree()),
                                resources.getString(R.string.watch_viewPoint), resources.getString(R.string.pay) + currentViewPointEntity.getUserName() + resources.getString(R.string.viewPoint_watch_cost));
                        MyApplication.getInstance().threadPool.submit(new AlipayRunnable(payInfo, this, PersonalPageActivity.this));
                    } else {
                        Toast.makeText(PersonalPageActivity.this, resources.getString(R.string.check_account_pay), Toast.LENGTH_SHORT).show();
                    }
                    break;
                // obj is the raw payment result string and only its status picks the branch. 9000
                // goes on to payView, the same server call the balance option makes; 8000 and
                // every other status only show a toast.
                case 6:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        payView();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(PersonalPageActivity.this, resources.getString(R.string.pay_confirm), Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(PersonalPageActivity.this, resources.getString(R.string.pay_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                // obj is the unified-order map and genPayReq turns it into a PayReq. The two
                // static fields of WXPayEntryActivity are set to operation 1 and the viewpoint id
                // being paid for before sendReq hands off to WeChat.
                case 7:
                    resultunifiedorder = (Map<String, String>) msg.obj;
                    req = WechatPayUtil.genPayReq(resultunifiedorder);
                    msgApi.registerApp("YOUR_WECHAT_APP_ID");
                    WXPayEntryActivity.operationIndex = 1;
                    WXPayEntryActivity.payViewId = currentViewPointEntity.getID();
                    msgApi.sendReq(req);
                    break;
                // The charge succeeded. Every row whose viewpoint id matches gets chargeFree 0, so
                // the next tap on it opens the detail instead of the pay popup.
                case 8:
                    myDialog.dismiss();
                    //扣款成功后修改扣款状态
                    int viewPointPayId = currentViewPointEntity.getID();
                    // currentPayIndex + 1 is the paypattern that payView sent (1 balance, 2
                    // Alipay, 3 WeChat). The id is posted for every method except WeChat.
                    // onEventMainThread acts only for index 2, so this activity ignores its own
                    // post.
                    if (currentPayIndex + 1 != 3) {
                        EventBus.getDefault().post(viewPointPayId);
                    }
                    for (FriendCircleListEntity circleListEntity : friendCircleList) {
                        if (circleListEntity.getViewPointEntity().getID() == viewPointPayId) {
                            circleListEntity.getViewPointEntity().setChargeFree(0);
                        }
                    }

                    forecastViewPointAdapter.notifyDataSetChanged();
                    break;
                // Insufficient balance reported by the charge call: closes the dialog that payView
                // opened and tells the user.
                case 9:
                    myDialog.dismiss();

                    Toast.makeText(PersonalPageActivity.this, resources.getString(R.string.balance_not_engough), Toast.LENGTH_SHORT).show();
                    break;
                // Any other charge failure: closes payView's dialog and shows the generic payment
                // failure text.
                case 10:
                    myDialog.dismiss();
                    Toast.makeText(PersonalPageActivity.this, resources.getString(R.string.pay_fail), Toast.LENGTH_SHORT).show();
                    break;
                // Posts a fixed string event on EventBus for other subscribers; nothing on this
                // page changes.
                case 11:
                    EventBus.getDefault().post("guanzhu");
                    break;
            }
        }
    };

    /**
     * Order matters here. ButterKnife.bind must run before the bound fields are used, and
     * bindViews must run before initViews touches the hand-bound fields. resources and the intent
     * extras must also be set before initViews builds the title. EventBus registration here is
     * matched by unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_page);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        msgApi = WXAPIFactory.createWXAPI(this, null);
        // The profile content is a separate layout inflated without a parent and handed to
        // rootXsv, so its views are looked up in bindViews rather than bound by ButterKnife.
        contentView = LayoutInflater.from(this).inflate(R.layout.personal_page_content, null);
        bindViews(contentView);
        rootXsv.setView(contentView);
        resources = getResources();
        initIntentData();
        initViews();
        initData();
        //查看用户大图
        civMySelf.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mUserEntity != null && !TextUtils.isEmpty(mUserEntity.getUserImg())) {
                    Intent mIntent = new Intent(PersonalPageActivity.this, ViewBigImageActivity.class);
                    mIntent.putExtra("imgUrl", mUserEntity.getUserImg());
                    startActivity(mIntent);
                }
            }
        });
        //编辑简介
        tvIntroduce.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mUserEntity == null) {
                    return;
                }
                Intent introduceIntent = new Intent(PersonalPageActivity.this, EditSummaryActivity.class);
                String introduce = mUserEntity.getSummary();
                if (!TextUtils.isEmpty(introduce)) {
                    introduceIntent.putExtra("introduce", introduce);
                }
                introduceIntent.putExtra("name", mUserEntity.getName());
                startActivity(introduceIntent);
            }
        });
    }

    /**
     * friendType and userName may be null. userId falls back to -1. userName feeds both the title
     * and the message-mode request.
     */
    private void initIntentData() {
        Intent mIntent = getIntent();
        friendType = mIntent.getStringExtra("friendType");
        userId = mIntent.getIntExtra("userId", -1);
        userName = mIntent.getStringExtra("userName");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Wires the click targets and creates myDialog before initData shows it. It also caches
     * SystemTempData before any click handler reads the login state. Pull refresh on rootXsv is
     * off because refresh goes through swipeLayout, so rootXsv's listener only supplies load-more.
     */
    private void initViews() {
        tvTitle.setText(userName + resources.getString(R.string.personal_of_page_home));
        groupImg = new ImageView[]{ivGroup1, ivGroup2, ivGroup3, ivGroup4};
        rvFocus.setOnClickListener(this);
        myDialog = new MyDialog(this);
        rvMessage.setOnClickListener(this);
        rv_fs.setOnClickListener(this);
        llUser.setOnClickListener(this);
        llProduct.setOnClickListener(this);
        llFocus.setOnClickListener(this);
        llFans.setOnClickListener(this);
        llForecast.setOnClickListener(this);
        ll_cl.setOnClickListener(this);
        ll_pager.setOnClickListener(this);
        llMore.setVisibility(View.GONE);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeLayout.setOnRefreshListener(this);
        rootXsv.scrollTo(0, 0);
        rootXsv.setIXScrollViewListener(this);
        rootXsv.setPullRefreshEnable(false);
        cslvViewpoint.setFocusable(false);
        systemTempData = SystemTempData.getInstance(this);
        // A non-zero chargeFree marks paid content: logged-in users get the pay confirmation popup
        // and others get the login popup. Free rows open the detail with request code 5, whose
        // reply onActivityResult copies into currentViewPointEntity.
        cslvViewpoint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's friend circle and viewpoint entities are kept in fields so the pay
                // popups and handler codes can still use them after this callback returns.
                mFriendCircleEntity = friendCircleList.get(position).getFriendCircleEntity();
                int friendCircleId = mFriendCircleEntity.getFriendCircleId();
                currentViewPointEntity = friendCircleList.get(position).getViewPointEntity();
                if (currentViewPointEntity.getChargeFree() != 0) {
                    if (systemTempData.getLoginState()) {
                        showPayPopupWindow(currentViewPointEntity.getUserName(), currentViewPointEntity.getChargeFree());
                    } else {
                        LoginPopupWindow.getInstance(PersonalPageActivity.this);
                    }
                } else {
                    Intent mIntent = new Intent(PersonalPageActivity.this, ViewPointDetailActivity.class);
                    mIntent.putExtra("id", friendCircleId);
                    mIntent.putExtra("hasImg", !TextUtils.isEmpty(currentViewPointEntity.getViewImg()));
                    mIntent.putExtra("comeForm", "viewPoint");
                    // Sends one less than the list position, for example position 3 sends 2.
                    mIntent.putExtra("position", position - 1);
                    startActivityForResult(mIntent, 5);
                }
            }
        });
    }

    /**
     * Shows the blocking dialog before the first request; handler codes 0 and 2 dismiss it.
     */
    private void initData() {
        myDialog.show();
        loadData();
    }

    /**
     * Updates the affected row in place instead of reloading. Request code 4 and
     * COMMENT_REQUEST_CODE locate the row through the POSITION extra, which defaults to -1 when
     * absent. Code 5 overwrites the counts and flags of currentViewPointEntity, the row last
     * opened from the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ViewPointEntity forwardEntity;
        if (requestCode == 4 && resultCode == RESULT_OK) {
            int forwardIndex = data.getIntExtra(ConstantStr.POSITION, -1);
            forwardEntity = friendCircleList.get(forwardIndex).getViewPointEntity();

            // A confirmed forward adds one to the count and marks the viewpoint as forwarded by
            // the viewer, for example 7 becomes 8 with ifForward 1.
            forwardEntity.setForwardCount(forwardEntity.getForwardCount() + 1);
            forwardEntity.setIfForward(1);
            forecastViewPointAdapter.notifyDataSetChanged();
        } else if (requestCode == ConstantStr.COMMENT_REQUEST_CODE && resultCode == RESULT_OK) {
            int position = data.getIntExtra(ConstantStr.POSITION, -1);
            forwardEntity = friendCircleList.get(position).getViewPointEntity();
            int commentCount = forwardEntity.getCommentCount();
            forwardEntity.setCommentCount(commentCount + 1);
            forecastViewPointAdapter.notifyDataSetChanged();
        } else if (requestCode == 5 && resultCode == RESULT_OK) {
            // The extras are read under the keys the detail screen returns, including the spelling
            // parise_count; any missing key becomes 0.
            int ifPraise = data.getIntExtra("if_praise", 0);
            int praiseCount = data.getIntExtra("parise_count", 0);
            int commentCount = data.getIntExtra("comment_count", 0);
            int forwardCount = data.getIntExtra("forward_count", 0);
            int ifForward = data.getIntExtra("if_forward", 0);
            currentViewPointEntity.setForwardCount(forwardCount);
            currentViewPointEntity.setIfForward(ifForward);
            currentViewPointEntity.setIfPraise(ifPraise);
            currentViewPointEntity.setPraiseCount(praiseCount);
            currentViewPointEntity.setCommentCount(commentCount);
            forecastViewPointAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Each array lists three values in the same order as its bars and labels, so successPercent[0]
     * goes to successTryTest and tvTrySuccess. The boolean tells PercentUtil which side it is
     * drawing.
     */
    private void initPercent(double successPercent[], double failPercent[]) {
        TextView[] tvNotify = new TextView[]{tvTrySuccess, tvTryHeavyBuy, tvSellHome};
        View[] percentView = new View[]{successTryTest, successHeavyBuy, successSellHome};
        PercentUtil.setPercentView(true, successPercent, percentView, tvNotify, resources, successLayout);

        TextView[] tvFailNotify = new TextView[]{tvTryFail, tvFailHeavyBuy, tvFailSellHome};
        View[] percentFailView = new View[]{failTryTest, failHeavyBuy, failSellHome};
        PercentUtil.setPercentView(false, failPercent, percentFailView, tvFailNotify, resources, failLayout);
    }

    /**
     * There are two request shapes. When launched with isMessage, the user is identified by
     * userName. Otherwise the request carries id, marking, maxNum 20 and lang. Both send the token
     * and the current page, and the reply goes to mHandler.
     */
    private void loadData() {
        boolean isMassage = getIntent().getBooleanExtra("isMessage", false);
        if (isMassage) {
            map.put("token", SystemTempData.getInstance(this).getToken());
            map.put("page", Integer.toString(page));
            map.put("userName", userName);
            MyApplication.getInstance().threadPool.submit(new PersonalPageRunnable(map, mHandler));
        } else {
            map.put("id", Integer.toString(userId));
            map.put("marking", Integer.toString(currentIndex + 1));
            map.put("token", SystemTempData.getInstance(this).getToken());
            map.put("page", Integer.toString(page));
            // 20 is the page size the handler compares against to decide whether load-more stays
            // on.
            map.put("maxNum", Integer.toString(20));
            map.put("lang", lang);
            MyApplication.getInstance().threadPool.submit(new PersonalPageRunnable(map, mHandler));
        }
    }

    /**
     * 绑定人物头部信息
     *
     * @param userEntity
     */
    private void bindData(UserEntity userEntity) {
        // Stores the entity first so click handlers can see it, then fills the header. The six
        // percent fields are strings parsed with Double.parseDouble, so each must hold a number
        // such as "12.5"; otherwise NumberFormatException is thrown.
        mUserEntity = userEntity;
        if (userEntity != null) {
            if (!TextUtils.isEmpty(userEntity.getUserImg())) {
                Picasso.with(this).load(userEntity.getUserImg()).placeholder(R.mipmap.default_user_avatar).into(civMySelf);
            }
            tvAuthor.setText(userEntity.getName());
            rpbRate.setProgress(mUserEntity.getSuccessPercent());
            rpbRate.setViewPointSize(mUserEntity.getPredicted());
            tvFocusSize.setText(Integer.toString(userEntity.getAttention()));
            tvFansSize.setText(Integer.toString(userEntity.getFans()));
            tvForecastSize.setText(Integer.toString(mUserEntity.getPrediction()));
            tvProSize.setText(Integer.toString(mUserEntity.getProduction()));
            if (!TextUtils.isEmpty(mUserEntity.getSummary())) {
                tvIntroduce.setText(mUserEntity.getSummary());
            }
            // Puts the in-progress count in brackets after the label, for example predicting 4
            // gives the forecast_in text followed by (4).
            tvForecastInSize.setText(resources.getString(R.string.forecast_in) + "(" + mUserEntity.getPredicting() + ")");

            // Both rates get a colon and a trailing percent sign, for example 60 gives the success
            // text followed by ": 60%".
            tvSuccess.setText(resources.getString(R.string.success) + ": " + mUserEntity.getSuccessPercent() + "%");
            tvFail.setText(resources.getString(R.string.fail) + ": " + mUserEntity.getFailPercent() + "%");

            double successPercent[] = new double[]{Double.parseDouble(mUserEntity.getSuccessFirstPercent()),
                    Double.parseDouble(mUserEntity.getSuccessSecondPercent()), Double.parseDouble(mUserEntity.getSuccessThirdPercent())};
            double failPercent[] = new double[]{Double.parseDouble(mUserEntity.getFailFirstPercent()),
                    Double.parseDouble(mUserEntity.getFailSecondPercent()), Double.parseDouble(mUserEntity.getFailThirdPercent())};

            // Builds the three values per side in the order first, second, third, matching the bar
            // order that initPercent uses.
            DataUtil.setGroupIcon(mUserEntity, groupImg);
            initPercent(successPercent, failPercent);
            //等级
            tvGradeName.setVisibility(View.VISIBLE);
            tvGradeName.setText(mUserEntity.getDivisionName());
            //无等级
            if (mUserEntity.getDivisionType().equals("wudengji")) {
                ivGradeMetal.setVisibility(View.GONE);
                ivBit.setVisibility(View.GONE);
                tvStarSize.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvGradeName.getLayoutParams();
                params.leftMargin = ScreenUtils.dp2px(this, 16);
                tvGradeName.setLayoutParams(params);
            } else {
                ivGradeMetal.setVisibility(View.VISIBLE);
                ivBit.setVisibility(View.VISIBLE);
                tvStarSize.setVisibility(View.VISIBLE);
                ivGradeMetal.setImageResource(Utility.getResId(mUserEntity.getDivisionType(), R.mipmap.class));
                ivBit.setVisibility(View.VISIBLE);
                // The star count is shown as X followed by the number, for example 3 gives X3.
                tvStarSize.setText("X" + mUserEntity.getStar());
            }
            //关注
            if (userEntity.getIfConcern() == 0) {
                tvFocus.setText(resources.getString(R.string.focus));
                ivFocus.setBackgroundResource(R.mipmap.add_white);

            } else {
                ivFocus.setVisibility(View.VISIBLE);
                ivFocus.setBackgroundResource(R.mipmap.gou_white);
                tvFocus.setText(resources.getString(R.string.cancel_focus));

            }
        }

        tv_cl_size.setText(mUserEntity.getStrategyCount());
        tv_pager_size.setText(mUserEntity.getArticleCount());
        tv_yk.setText(mUserEntity.getYingKui());
    }

    /**
     * The navigation and chat branches read mUserEntity, which only has a value once the first
     * load has reached bindData. User ids go out as strings in these intents.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_cl:
                Intent intents = new Intent(this, PersonalStrategyActivty.class);
                intents.putExtra("userId", Integer.toString(mUserEntity.getID()));
                intents.putExtra("userName", userName);
                startActivity(intents);
                break;
            case R.id.ll_forecast:
                Intent forecastIntent = new Intent(this, PersonalViewPointAndCollectActivity.class);
                // isViewPoint is set to true before it is sent as the boolean type extra.
                isViewPoint = true;
                forecastIntent.putExtra("type", isViewPoint);
                forecastIntent.putExtra("id", Integer.toString(mUserEntity.getID()));
                startActivity(forecastIntent);
                break;
            case R.id.ll_pager: {
                Intent mIntent = new Intent(this, PersonalPagerActivty.class);
                mIntent.putExtra("userId", Integer.toString(mUserEntity.getID()));
                mIntent.putExtra("userName", userName);
                startActivity(mIntent);
                break;
            }
            // The focus and fans rows open the same FocusPersonActivity with isOther true and
            // differ only in type, 2 for focus and 3 for fans.
            case R.id.ll_focus:
                Intent intent = new Intent(this, FocusPersonActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("isOther", true);
                intent.putExtra("id", Integer.toString(mUserEntity.getID()));
                startActivity(intent);
                break;
            case R.id.ll_fans:
                Intent fansIntent = new Intent(this, FocusPersonActivity.class);
                fansIntent.putExtra("type", 3);
                fansIntent.putExtra("isOther", true);
                fansIntent.putExtra("id", Integer.toString(mUserEntity.getID()));
                startActivity(fansIntent);
                break;
            case R.id.ll_product:
                Intent intrestedProIntent = new Intent(this, IntrestedProActivity.class);
                intrestedProIntent.putExtra("userId", Integer.toString(mUserEntity.getID()));
                startActivity(intrestedProIntent);
                break;
            // Following needs a login; without one, the login popup opens instead.
            case R.id.rv_focus:
                boolean isLogin = systemTempData.getLoginState();
                if (isLogin) {
                    showFocusPopupWindow();
                } else {
                    LoginPopupWindow.getInstance(this);
                }
                break;
            case R.id.rv_message:
                boolean hasLoginYet = systemTempData.getLoginState();
                if (hasLoginYet) {
                    // The friend-request popup replaces the chat when msgPermission is 1 and
                    // ifByConcerned is 0, or when the user is a system user. In every other case
                    // ChatActivity opens with the user's nick as userId.
                    if (mUserEntity.getMsgPermission() == 1 && mUserEntity.getIfByConcerned() == 0) {
                        showApplyToFriendPopupWindow();
                    } else {
                        Intent mIntent = new Intent(this, ChatActivity.class);
                        if (mUserEntity != null) {
                            if (mUserEntity.getIsSysUser() == 1) {
                                showApplyToFriendPopupWindow();
                            } else {
                                mIntent.putExtra("userId", mUserEntity.getUserNick());
                                mIntent.putExtra("friendName", mUserEntity.getName());
                                mIntent.putExtra("friendUrl", mUserEntity.getUserImg());
                                mIntent.putExtra("userAddId", Integer.toString(mUserEntity.getID()));
                                // Any non-zero ifFriend is sent as true.
                                mIntent.putExtra("isFriend", mUserEntity.getIfFriend() != 0);
                                startActivity(mIntent);
                            }
                        }
                    }
                } else {
                    LoginPopupWindow.getInstance(this);
                }
                break;
            // Without a login the login popup opens. If the profile is not followed (ifConcern 0),
            // the fans popup offers to follow and the method returns. Otherwise a group chat opens
            // with chatType 2 and the user's group id and name.
            case R.id.rv_fs:
                boolean login = systemTempData.getLoginState();
                if (login) {
                    if (mUserEntity.getIfConcern() == 0) {//粉丝
                        showFansPopupWindow();
                        return;
                    }
                    Intent mIntent = new Intent(this, ChatActivity.class);
                    mIntent.putExtra("chatType", 2);
                    mIntent.putExtra("groupId", mUserEntity.getGroupId());
                    mIntent.putExtra("gname", mUserEntity.getGname());
                    startActivity(mIntent);
                } else {
                    LoginPopupWindow.getInstance(this);
                }
                break;
            default:
                break;
        }
    }


    public void more(View view) {

    }

    /**
     * Builds a plain AlertDialog from focus_dialog whose two buttons both only dismiss it.
     */
    private void showPersonDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PersonalPageActivity.this);
        View focusView = getLayoutInflater().inflate(R.layout.focus_dialog, null);
        builder.setView(focusView);
        final AlertDialog dialog = builder.create();
        dialog.show();
        Button btnFocus = (Button) focusView.findViewById(R.id.btn_sure);
        Button btnCancel = (Button) focusView.findViewById(R.id.btn_cancel);
        btnFocus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Full-screen follow or unfollow popup reached from the group row. Confirming toggles
     * ifConcern just like showFocusPopupWindow. It also posts the map, keyed by
     * operation_focus_user, as an EventBus event.
     */
    private void showFansPopupWindow() {
        View focusView = LayoutInflater.from(this).inflate(R.layout.alert_fans_dialog, null);
        PopupWindow focusWindow = new PopupWindow(focusView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        focusWindow.setFocusable(true);
        focusWindow.setOutsideTouchable(true);
        focusWindow.setClippingEnabled(false);
        // PopupWindow needs a non-null background for setOutsideTouchable and the back key to
        // close it on older Android versions.
        focusWindow.setBackgroundDrawable(new BitmapDrawable());
        focusWindow.setAnimationStyle(R.style.windowAnimation);
        focusWindow.showAtLocation(focusView, Gravity.CENTER_HORIZONTAL, 0, ScreenUtils.px2dp(this, -440));

        Button btnFocus = (Button) focusView.findViewById(R.id.btn_sure);
        Button btnCancel = (Button) focusView.findViewById(R.id.btn_cancel);
        TextView tvTitle = (TextView) focusView.findViewById(R.id.tv_title);

        btnFocus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips 0 and 1, then moves the fan count shown here and the viewer's own
                // attention count in SystemTempData by the same one. For example, ifConcern 0 with
                // 10 fans becomes ifConcern 1 with 11 fans.
                mUserEntity.setIfConcern(mUserEntity.getIfConcern() == 0 ? 1 : 0);
                if (mUserEntity.getIfConcern() == 0) {
                    tvFocus.setText(resources.getString(R.string.focus));
                    ivFocus.setBackgroundResource(R.mipmap.add_white);

                    map.clear();
                    map.put("operation_focus_user", "operation_focus_user");
                    EventBus.getDefault().post(map);
                    mUserEntity.setFans(mUserEntity.getFans() - 1);
                    tvFansSize.setText(Integer.toString(mUserEntity.getFans()));
                    SystemTempData.getInstance(PersonalPageActivity.this).setAttention(SystemTempData.getInstance(PersonalPageActivity.this).getAttention() - 1);

                } else {
                    ivFocus.setVisibility(View.VISIBLE);
                    ivFocus.setBackgroundResource(R.mipmap.gou_white);
                    tvFocus.setText(resources.getString(R.string.cancel_focus));
                    map.clear();
                    map.put("operation_focus_user", "add_focus_user");
                    EventBus.getDefault().post(map);
                    mUserEntity.setFans(mUserEntity.getFans() + 1);
                    tvFansSize.setText(Integer.toString(mUserEntity.getFans()));
                    SystemTempData.getInstance(PersonalPageActivity.this).setAttention(SystemTempData.getInstance(PersonalPageActivity.this).getAttention() + 1);

                }
                // Tells the caller which user changed. Coming from the friend moment screen, an
                // unfollow sends only userId; every other case also sends ifConcern.
                if (!TextUtils.isEmpty(friendType)) {
                    if (friendType.equals(ConstantStr.FRIEND_MOMENT)) {//从朋友圈关注
                        if (mUserEntity.getIfConcern() == 0) {
                            Intent mIntent = new Intent();
                            mIntent.putExtra("userId", mUserEntity.getID());
                            setResult(RESULT_OK, mIntent);
                        } else {
                            Intent mIntent = new Intent();
                            mIntent.putExtra("userId", mUserEntity.getID());
                            mIntent.putExtra("ifConcern", mUserEntity.getIfConcern());
                            setResult(RESULT_OK, mIntent);
                        }
                    } else {
                        Intent mIntent = new Intent();
                        mIntent.putExtra("userId", mUserEntity.getID());
                        mIntent.putExtra("ifConcern", mUserEntity.getIfConcern());
                        setResult(RESULT_OK, mIntent);
                    }
                }
                // focusPerson runs after the toggle so it sends the new ifConcern as marking.
                focusWindow.dismiss();
                focusPerson();

            }
        });
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                focusWindow.dismiss();
            }
        });

        LinearLayout llRoot = (LinearLayout) focusView.findViewById(R.id.ll_root);
        LinearLayout llContent = (LinearLayout) focusView.findViewById(R.id.ll_content);
        // The content panel consumes its touches so they never reach the root listener. A touch on
        // the surrounding root closes the popup and returns false. The other popups repeat this
        // pattern.
        llContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        llRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                focusWindow.dismiss();
                return false;
            }
        });
    }

    /**
     * Same flow as showFansPopupWindow, except the prompt reflects whether the user is already
     * followed and no EventBus event is posted.
     */
    private void showFocusPopupWindow() {
        View focusView = LayoutInflater.from(this).inflate(R.layout.alert_focus_dialog, null);
        PopupWindow focusWindow = new PopupWindow(focusView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        focusWindow.setFocusable(true);
        focusWindow.setOutsideTouchable(true);
        focusWindow.setClippingEnabled(false);
        focusWindow.setBackgroundDrawable(new BitmapDrawable());
        focusWindow.setAnimationStyle(R.style.windowAnimation);
        focusWindow.showAtLocation(focusView, Gravity.CENTER_HORIZONTAL, 0, ScreenUtils.px2dp(this, -440));

        Button btnFocus = (Button) focusView.findViewById(R.id.btn_sure);
        Button btnCancel = (Button) focusView.findViewById(R.id.btn_cancel);
        TextView tvContent = (TextView) focusView.findViewById(R.id.tv_title);
        // ifConcern 0 asks to confirm a follow; any other value asks to confirm an unfollow.
        if (mUserEntity.getIfConcern() == 0) {
            tvContent.setText(resources.getString(R.string.confirm_focus));
        } else {
            tvContent.setText(resources.getString(R.string.confirm_not_focus));
        }

        btnFocus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserEntity.setIfConcern(mUserEntity.getIfConcern() == 0 ? 1 : 0);
                if (mUserEntity.getIfConcern() == 0) {//取消关注
                    tvFocus.setText(resources.getString(R.string.focus));
                    ivFocus.setBackgroundResource(R.mipmap.add_white);
                    map.clear();
                    map.put("operation_focus_user", "operation_focus_user");
                    mUserEntity.setFans(mUserEntity.getFans() - 1);
                    tvFansSize.setText(Integer.toString(mUserEntity.getFans()));
                    SystemTempData.getInstance(PersonalPageActivity.this).setAttention(SystemTempData.getInstance(PersonalPageActivity.this).getAttention() - 1);
                    Log.i("test", SystemTempData.getInstance(PersonalPageActivity.this).getAttention() + "  dsf");

                } else {
                    ivFocus.setVisibility(View.VISIBLE);
                    ivFocus.setBackgroundResource(R.mipmap.gou_white);
                    tvFocus.setText(resources.getString(R.string.cancel_focus));
                    map.clear();
                    map.put("operation_focus_user", "add_focus_user");
                    mUserEntity.setFans(mUserEntity.getFans() + 1);
                    tvFansSize.setText(Integer.toString(mUserEntity.getFans()));
                    SystemTempData.getInstance(PersonalPageActivity.this).setAttention(SystemTempData.getInstance(PersonalPageActivity.this).getAttention() + 1);

                }
                if (!TextUtils.isEmpty(friendType)) {
                    if (friendType.equals(ConstantStr.FRIEND_MOMENT)) {//从朋友圈关注
                        if (mUserEntity.getIfConcern() == 0) {
                            Intent mIntent = new Intent();
                            mIntent.putExtra("userId", mUserEntity.getID());
                            setResult(RESULT_OK, mIntent);
                        } else {
                            Intent mIntent = new Intent();
                            mIntent.putExtra("userId", mUserEntity.getID());
                            mIntent.putExtra("ifConcern", mUserEntity.getIfConcern());
                            setResult(RESULT_OK, mIntent);
                        }
                    } else {
                        Intent mIntent = new Intent();
                        mIntent.putExtra("userId", mUserEntity.getID());
                        mIntent.putExtra("ifConcern", mUserEntity.getIfConcern());
                        setResult(RESULT_OK, mIntent);
                    }

                }
                focusWindow.dismiss();
                focusPerson();
            }
        });
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                focusWindow.dismiss();
            }
        });
        LinearLayout llRoot = (LinearLayout) focusView.findViewById(R.id.ll_root);
        LinearLayout llContent = (LinearLayout) focusView.findViewById(R.id.ll_content);
        llContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        llRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                focusWindow.dismiss();
                return false;
            }
        });
    }

    /**
     * Confirmation popup for a friend request. For a user with isSysUser 0, confirming sends the
     * contact request through EMContactManager and reports the application to the server with
     * ApplyAddFriendRunnable. The success toast shows at once in every case, before either request
     * finishes.
     */
    private void showApplyToFriendPopupWindow() {
        View focusView = LayoutInflater.from(this).inflate(R.layout.focus_dialog, null);
        PopupWindow focusWindow = new PopupWindow(focusView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        focusWindow.setFocusable(true);
        focusWindow.setOutsideTouchable(true);
        focusWindow.setClippingEnabled(false);
        focusWindow.setBackgroundDrawable(new BitmapDrawable());
        focusWindow.setAnimationStyle(R.style.windowAnimation);
        focusWindow.showAtLocation(focusView, Gravity.CENTER_HORIZONTAL, 0, ScreenUtils.px2dp(this, -440));

        Button btnFocus = (Button) focusView.findViewById(R.id.btn_sure);
        Button btnCancel = (Button) focusView.findViewById(R.id.btn_cancel);
        TextView tvContent = (TextView) focusView.findViewById(R.id.tv_title);
        tvContent.setText(resources.getString(R.string.apply_to_friend_msg));
        btnFocus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                focusWindow.dismiss();

                if (mUserEntity.getIsSysUser() == 0) {

                    // The contact call runs off the UI thread, so its failure toast is posted back
                    // with runOnUiThread.
                    new Thread(new Runnable() {
                        public void run() {

                            try {
                                String s = getResources().getString(R.string.Add_a_friend);
                                EMContactManager.getInstance().addContact(mUserEntity.getUserNick(), s);
                            } catch (Exception e) {
                                Log.e("AddContactError", "addContact failed", e);
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), resources.getString(R.string.Request_add_buddy_failure), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }).start();

                    // The map is cleared before the friend request so keys from earlier requests
                    // do not go along with it.
                    map.clear();
                    map.put("token", SystemTempData.getInstance(getApplicationContext()).getToken());
                    map.put("owner", Integer.toString(mUserEntity.getID()));
                    MyApplication.getInstance().threadPool.submit(new ApplyAddFriendRunnable(map, mHandler));
                }

                Toast.makeText(getApplicationContext(), resources.getString(R.string.aply_send_succes), Toast.LENGTH_LONG).show();
            }
        });
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                focusWindow.dismiss();
            }
        });
        LinearLayout llRoot = (LinearLayout) focusView.findViewById(R.id.ll_root);
        LinearLayout llContent = (LinearLayout) focusView.findViewById(R.id.ll_content);
        llContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        llRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                focusWindow.dismiss();
                return false;
            }
        });
    }

    /**
     * Cached in initViews and read by the click handlers for the login state.
     */
    private SystemTempData systemTempData;
    /**
     * The viewpoint last chosen from the list. It is read by the pay popups, handler codes 5 to 8
     * and the request code 5 result.
     */
    private ViewPointEntity currentViewPointEntity;

    /**
     * First step of paying. The title joins the author name and price, for example a price of 5
     * reads sure_to, the name, pay, 5, then the rmb text. Confirming closes this popup and opens
     * the payment method chooser.
     */
    private void showPayPopupWindow(String userName, int price) {
        View payAnswerView = LayoutInflater.from(this).inflate(R.layout.focus_dialog, null);
        PopupWindow payAnswerWindow = new PopupWindow(payAnswerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        payAnswerWindow.setFocusable(true);
        payAnswerWindow.setOutsideTouchable(true);
        payAnswerWindow.setClippingEnabled(false);
        payAnswerWindow.setBackgroundDrawable(new BitmapDrawable());
        payAnswerWindow.setAnimationStyle(R.style.windowAnimation);
        payAnswerWindow.showAtLocation(payAnswerView, Gravity.CENTER, 0, 0);

        TextView tvTitle = (TextView) payAnswerView.findViewById(R.id.tv_title);
        Button btnPay = (Button) payAnswerView.findViewById(R.id.btn_sure);
        Button btnCancel = (Button) payAnswerView.findViewById(R.id.btn_cancel);
        LinearLayout llContent = (LinearLayout) payAnswerView.findViewById(R.id.ll_content);
        LinearLayout llRoot = (LinearLayout) payAnswerView.findViewById(R.id.ll_root);

        tvTitle.setText(resources.getString(R.string.sure_to) + userName + resources.getString(R.string.pay) + price + resources.getString(R.string.rmb));
        btnPay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                payAnswerWindow.dismiss();
                showPayWayWindow();
            }
        });
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                payAnswerWindow.dismiss();
            }
        });
        llContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        llRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                payAnswerWindow.dismiss();
                return false;
            }
        });
    }


    /**
     * Sends the follow state to the server. owner is the profile's id and marking is the already
     * toggled ifConcern, which is 1 after a follow and 0 after an unfollow.
     */
    private void focusPerson() {
        map.clear();
        map.put("owner", Integer.toString(mUserEntity.getID()));
        map.put("marking", Integer.toString(mUserEntity.getIfConcern()));
        map.put("token", SystemTempData.getInstance(this).getToken());
        MyApplication.getInstance().threadPool.submit(new FocusFansRunnable(map, mHandler));
    }

    /**
     * EventBus delivers Integer events here on the main thread. Only when the last chosen method
     * was WeChat (index 2) does it clear the charge of rows matching currentViewPointEntity. The
     * event value itself is not read.
     */
    public void onEventMainThread(Integer event) {
        if (currentViewPointEntity != null) {
            if (currentPayIndex == 2) {
                for (FriendCircleListEntity circleListEntity : friendCircleList) {
                    if (circleListEntity.getViewPointEntity().getID() == currentViewPointEntity.getID()) {
                        circleListEntity.getViewPointEntity().setChargeFree(0);
                        forecastViewPointAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Check marks for the balance, Alipay and WeChat options, refilled each time the chooser
     * opens. currentPayIndex is the chosen option's slot in that same order, and payView sends it
     * plus one as paypattern.
     */
    ImageView[] ivCorrectArray = new ImageView[3];
    int currentPayIndex = 0;

    /**
     * Payment chooser. Each option records its index, marks itself, closes the popup and starts
     * its own path. The balance line shows the balance string from SystemTempData.
     */
    private void showPayWayWindow() {
        View payWayView = LayoutInflater.from(this).inflate(R.layout.pp_pay_way, null);
        PopupWindow payWindow = new PopupWindow(payWayView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        payWindow.setFocusable(true);
        payWindow.setOutsideTouchable(true);
        payWindow.setClippingEnabled(false);
        payWindow.setBackgroundDrawable(new BitmapDrawable());
        payWindow.setAnimationStyle(R.style.windowAnimation);
        payWindow.showAtLocation(payWayView, Gravity.CENTER, 0, 0);

        RelativeLayout liAccount = (RelativeLayout) payWayView.findViewById(R.id.li_account);
        RelativeLayout liAlipay = (RelativeLayout) payWayView.findViewById(R.id.li_alipay);
        RelativeLayout liWechat = (RelativeLayout) payWayView.findViewById(R.id.li_wechat);
        ImageView ivAccountCorrect = (ImageView) payWayView.findViewById(R.id.iv_account);
        ImageView ivAliCorrect = (ImageView) payWayView.findViewById(R.id.iv_alipay_correct);
        ImageView ivWechatCorrect = (ImageView) payWayView.findViewById(R.id.iv_wechat_pay);
        TextView tvAccount = (TextView) payWayView.findViewById(R.id.tv_account);

        tvAccount.setText(resources.getString(R.string.balance_account) + SystemTempData.getInstance(this).getBalanceCount() + resources.getString(R.string.rmb));
        LinearLayout llRoot = (LinearLayout) payWayView.findViewById(R.id.ll_root);
        LinearLayout llContent = (LinearLayout) payWayView.findViewById(R.id.ll_content);
        llContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        llRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                payWindow.dismiss();
                return false;
            }
        });
        ivCorrectArray[0] = ivAccountCorrect;
        ivCorrectArray[1] = ivAliCorrect;
        ivCorrectArray[2] = ivWechatCorrect;

        liAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPayIndex = 0;
                switchImageView(ivCorrectArray, currentPayIndex);
                payWindow.dismiss();
                // The stored balance is a string parsed as a double and compared with the
                // whole-number charge. For example, a balance of 3.5 against a charge of 5 shows
                // the balance_charge toast, while 5.0 pays through payView.
                Double balanceAccount = Double.parseDouble(SystemTempData.getInstance(PersonalPageActivity.this).getBalanceCount());
                if (balanceAccount < currentViewPointEntity.getChargeFree()) {
                    Toast.makeText(PersonalPageActivity.this, resources.getString(R.string.balance_charge), Toast.LENGTH_SHORT).show();
                } else {
                    payView();
                }
            }
        });
        liAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPayIndex = 1;
                switchImageView(ivCorrectArray, currentPayIndex);
                payWindow.dismiss();

                // Alipay goes through a pre-check first. Its reply is handled in mHandler, where
                // code 5 expects a Boolean result.
                MyApplication.getInstance().threadPool.submit(new CheckPayRunnable(PersonalPageActivity.this, mHandler));
            }
        });
        liWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPayIndex = 2;
                switchImageView(ivCorrectArray, currentPayIndex);
                payWindow.dismiss();


                // The prepay task gets a description, the charge as a string and the friend
                // circle's srcId, and replies to mHandler.
                GetPrepayIdTask getPrepayId = new GetPrepayIdTask(PersonalPageActivity.this, mHandler, resources.getString(R.string.charge_views), Integer.toString(currentViewPointEntity.getChargeFree()), Integer.toString(mFriendCircleEntity.getSrcId()));

                // The parse only turns the int charge into a double. Multiplying by 100 makes a
                // charge of 5 into 500.0, which Utility.formatDouble formats before execute.
                double returnValue = Double.parseDouble(Integer.toString(currentViewPointEntity.getChargeFree())) * 100;
                getPrepayId.execute(Utility.formatDouble(returnValue));
            }
        });
    }

    /**
     * Hides all three marks, then shows the one at index, which must be 0, 1 or 2.
     */
    private void switchImageView(ImageView[] ivCorrectArray, int index) {
        for (ImageView view : ivCorrectArray) {
            view.setVisibility(View.GONE);
        }
        ivCorrectArray[index].setVisibility(View.VISIBLE);
    }


    /**
     * 付费观看
     */
    private void payView() {
        // Records the viewpoint purchase on the server, either directly for balance payments or
        // after an Alipay result with status 9000. paypattern is currentPayIndex + 1, so balance
        // sends 1 and Alipay sends 2, and srcId is the viewpoint id. The dialog shown here is
        // closed in handler codes 8, 9 and 10.
        myDialog.show();
        map.clear();
        map.put("transactionAmount", Integer.toString(currentViewPointEntity.getChargeFree()));
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("paypattern", Integer.toString(currentPayIndex + 1));
        map.put("srcId", Integer.toString(currentViewPointEntity.getID()));
        MyApplication.getInstance().threadPool.submit(new PayViewRunnable(map, mHandler, this));
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 so the next request asks for the first page again.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Advances page before loading so the request asks for the next page; the handler appends
        // those rows.
        page++;
        loadData();
    }

    /**
     * Looks up every hand-bound view in the inflated content view. It must run before initViews,
     * which attaches listeners to many of them. ivFocus comes from iv_focus_correct and tvStarSize
     * from tv_grade_size.
     */
    private void bindViews(View contentView) {
        civMySelf = (CircleImageView) contentView.findViewById(R.id.civ_mySelf);
        llUser = (LinearLayout) contentView.findViewById(R.id.ll_user);
        tvAuthor = (TextView) contentView.findViewById(R.id.tv_author);
        ivGroup1 = (ImageView) contentView.findViewById(R.id.iv_group1);
        ivGroup2 = (ImageView) contentView.findViewById(R.id.iv_group2);
        ivGroup3 = (ImageView) contentView.findViewById(R.id.iv_group3);
        ivGroup4 = (ImageView) contentView.findViewById(R.id.iv_group4);
        tvIntroduce = (TextView) contentView.findViewById(R.id.tv_introduce);
        llForecast = (LinearLayout) contentView.findViewById(R.id.ll_forecast);
        tvForecastSize = (TextView) contentView.findViewById(R.id.tv_forecast_size);
        llFocus = (LinearLayout) contentView.findViewById(R.id.ll_focus);
        ll_cl = (LinearLayout) contentView.findViewById(R.id.ll_cl);
        ll_pager = (LinearLayout) contentView.findViewById(R.id.ll_pager);
        tvFocusSize = (TextView) contentView.findViewById(R.id.tv_focus_size);
        llFans = (LinearLayout) contentView.findViewById(R.id.ll_fans);
        tvFansSize = (TextView) contentView.findViewById(R.id.tv_fans_size);
        llProduct = (LinearLayout) contentView.findViewById(R.id.ll_product);
        tvProSize = (TextView) contentView.findViewById(R.id.tv_pro_size);
        rvFocus = (RelativeLayout) contentView.findViewById(R.id.rv_focus);
        ivFocus = (ImageView) contentView.findViewById(R.id.iv_focus_correct);
        tvFocus = (TextView) contentView.findViewById(R.id.tv_focus);

        tv_cl_size = (TextView) contentView.findViewById(R.id.tv_cl_size);
        tv_pager_size = (TextView) contentView.findViewById(R.id.tv_pager_size);
        tv_yk = (TextView) contentView.findViewById(R.id.tv_yk);

        rvMessage = (RelativeLayout) contentView.findViewById(R.id.rv_message);
        rv_fs = (RelativeLayout) contentView.findViewById(R.id.rv_fs);


        rpbRate = (RoundProgressBar) contentView.findViewById(R.id.rpb_rate);
        tvSuccess = (TextView) contentView.findViewById(R.id.tv_success);
        successLayout = (LinearLayout) contentView.findViewById(R.id.success_layout);
        successTryTest = contentView.findViewById(R.id.success_try_test);
        successHeavyBuy = contentView.findViewById(R.id.success_heavy_buy);
        successSellHome = contentView.findViewById(R.id.success_sell_home);

        llSuccessText = (LinearLayout) contentView.findViewById(R.id.ll_success_text);
        ivTrySuccess = (ImageView) contentView.findViewById(R.id.iv_try_success);
        tvTrySuccess = (TextView) contentView.findViewById(R.id.tv_try_success);
        ivTryHeavy = (ImageView) contentView.findViewById(R.id.iv_try_heavy);
        tvTryHeavyBuy = (TextView) contentView.findViewById(R.id.tv_try_heavy_buy);
        ivSellHome = (ImageView) contentView.findViewById(R.id.iv_sell_home);
        tvSellHome = (TextView) contentView.findViewById(R.id.tv_sell_home);
        ivFail = (ImageView) contentView.findViewById(R.id.iv_fail);
        tvFail = (TextView) contentView.findViewById(R.id.tv_fail);
        failLayout = (LinearLayout) contentView.findViewById(R.id.fail_layout);
        failTryTest = contentView.findViewById(R.id.fail_try_test);
        failHeavyBuy = contentView.findViewById(R.id.fail_heavy_buy);
        failSellHome = contentView.findViewById(R.id.fail_sell_home);
        tvTryFail = (TextView) contentView.findViewById(R.id.tv_try_fail);
        tvFailHeavyBuy = (TextView) contentView.findViewById(R.id.tv_fail_heavy_buy);
        tvFailSellHome = (TextView) contentView.findViewById(R.id.tv_fail_sell_home);
        llForeacstViewPoint = (LinearLayout) contentView.findViewById(R.id.ll_forecast_viewpoint);
        tvForecastInSize = (TextView) contentView.findViewById(R.id.tv_forecast_in);
        cslvViewpoint = (CustomScrollListView) contentView.findViewById(R.id.cslv_viewpoint);


        ivGradeMetal = (ImageView) contentView.findViewById(R.id.iv_grade_metal);
        tvGradeName = (TextView) contentView.findViewById(R.id.tv_grade_name);

        ivBit = (ImageView) contentView.findViewById(R.id.iv_bit);
        tvStarSize = (TextView) contentView.findViewById(R.id.tv_grade_size);
    }
}
