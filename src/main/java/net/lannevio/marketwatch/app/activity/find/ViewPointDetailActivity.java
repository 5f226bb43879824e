/*
 * Shows one viewpoint post in detail: author, group icons, grade, long/short call, prices and read
 * counts, plus praise, forward and comment lists in three pager tabs. onCreate picks one of two
 * layouts by the ifForward extra, binds views, prepares the share SDKs and calls
 * loadOperationData. Each request runs on the app thread pool and reports back through mHandler,
 * whose message codes bind data, refresh lists, open sharing or open a chat. The shared map is
 * cleared and refilled by each request builder, and currentShowIndex (pager 0..2) and mapIndex
 * (request marking 1..3) always change together. Leaving returns the current flags and counts
 * through setResult.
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
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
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
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.squareup.picasso.Picasso;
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
import net.lannevio.marketwatch.app.activity.common.ViewBigImageActivity;
import net.lannevio.marketwatch.app.activity.message.DaShangActivity;
import net.lannevio.marketwatch.app.activity.personal.PersonalPageActivity;
import net.lannevio.marketwatch.app.adapter.MyFragmentpagerAdapter;
import net.lannevio.marketwatch.app.common.ConstantStr;
import net.lannevio.marketwatch.app.entity.find.FriendCircleEntity;
import net.lannevio.marketwatch.app.entity.find.FriendMomentViewPointDetailEntity;
import net.lannevio.marketwatch.app.entity.find.ViewPointEntity;
import net.lannevio.marketwatch.app.entity.info.CommentEntity;
import net.lannevio.marketwatch.app.entity.info.ForwardEntity;
import net.lannevio.marketwatch.app.entity.message.SharePager;
import net.lannevio.marketwatch.app.fragment.find.ViewPointCommentFragment;
import net.lannevio.marketwatch.app.fragment.find.ViewPointForwardFragment;
import net.lannevio.marketwatch.app.fragment.find.ViewPointPraiseFragment;
import net.lannevio.marketwatch.app.huanxin.activity.ChatActivity;
import net.lannevio.marketwatch.app.listener.QQBaseUiListener;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.find.CollectViewPointRunnable;
import net.lannevio.marketwatch.app.runnable.find.PraiseViewPointRunnable;
import net.lannevio.marketwatch.app.runnable.find.ViewPointDetailRunnable;
import net.lannevio.marketwatch.app.runnable.message.GetShareMessageRunnable;
import net.lannevio.marketwatch.app.runnable.message.GetSharePagerRunnable;
import net.lannevio.marketwatch.app.runnable.user.FocusFansRunnable;
import net.lannevio.marketwatch.app.util.DataUtil;
import net.lannevio.marketwatch.app.util.ScreenUtils;
import net.lannevio.marketwatch.app.util.ShareUtil;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.CircleImageView;
import net.lannevio.marketwatch.app.view.CustomViewPager;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.MyRelativelayout;
import net.lannevio.marketwatch.app.view.MySwipeRefreshLayout;
import net.lannevio.marketwatch.app.view.OldStickyNavLayout;
import net.lannevio.marketwatch.app.wxapi.WXEntryActivity;

/**
 * Acts as its own click, page-change, pull-to-refresh, scroll-up and Weibo response listener.
 * initView, intiEvent and initWeibo register this instance, so onClick, onPageSelected, onRefresh
 * and onResponse arrive here.
 */
public class ViewPointDetailActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener, MySwipeRefreshLayout.OnScrollUpListener,IWeiboHandler.Response {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.user_icon)
    CircleImageView userIcon;
    @Bind(R.id.tv_userName)
    TextView tvUserName;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.iv_group1)
    ImageView ivGroup1;
    @Bind(R.id.iv_group2)
    ImageView ivGroup2;
    @Bind(R.id.iv_group3)
    ImageView ivGroup3;
    @Bind(R.id.iv_group4)
    ImageView ivGroup4;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_point)
    TextView tvPoint;
    @Bind(R.id.tv_pro)
    TextView tvPro;
    @Bind(R.id.tv_price_value)
    TextView tvPriceValue;
    @Bind(R.id.tv_target_price_value)
    TextView tvTargetPriceValue;
    @Bind(R.id.iv_dkby)
    ImageView iv_dkby;
    @Bind(R.id.tv_like_num)
    TextView tvLikeNum;
    @Bind(R.id.tv_forward_size)
    TextView tvForwardSize;
    @Bind(R.id.tv_comment_size)
    TextView tvCommentSize;
    @Bind(R.id.tv_forward)
    TextView tvForward;
    @Bind(R.id.tv_like)
    TextView tvLike;
    @Bind(R.id.confidence_name)
    TextView tvConfidenceName;
    @Bind(R.id.over_time_layout)
    RelativeLayout rvTimeOver;
    @Bind(R.id.over_time)
    TextView tvOverTimeInfo;
    @Bind(R.id.iv_forecast_state)
    ImageView ivForecastState;
    @Bind(R.id.pb_time)
    ProgressBar pbTime;
    @Bind(R.id.rv_like)
    RelativeLayout rvLike;
    @Bind(R.id.rv_forward)
    RelativeLayout rvForward;
    @Bind(R.id.tv_comment)
    TextView tvComment;
    @Bind(R.id.rv_comment)
    RelativeLayout rvComment;
    @Bind(R.id.iv_current_indicator)
    ImageView ivCurrentIndicator;
    @Bind(R.id.iv_viewpoint)
    ImageView ivViewPoint;
    @Bind(R.id.ll_forward)
    LinearLayout llForward;
    @Bind(R.id.ll_comment)
    LinearLayout llComment;
    @Bind(R.id.ll_praise)
    LinearLayout llPraise;
    @Bind(R.id.iv_praise)
    ImageView ivPraise;
    @Bind(R.id.id_stickynavlayout_viewpager)
    CustomViewPager customViewPager;
    @Bind(R.id.stickLayout)
    OldStickyNavLayout stickLayout;
    @Bind(R.id.swipe_layout)
    MySwipeRefreshLayout swipeLayout;
    @Bind(R.id.id_stickynavlayout_topview)
    MyRelativelayout topview;
    @Bind(R.id.id_stickynavlayout_indicator)
    RelativeLayout stickyNavLayoutIndicator;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.ll_point_info)
    LinearLayout llPointInfo;
    @Bind(R.id.iv_divider)
    ImageView ivDivider;
    @Bind(R.id.tv_grade_size)
    TextView tvGradeSize;
    @Bind(R.id.iv_bit)
    ImageView ivBit;
    @Bind(R.id.tv_grade_name)
    TextView tvGradeName;
    @Bind(R.id.iv_grade_metal)
    ImageView ivGradeMetal;
    @Bind(R.id.tv_read_counts)
    TextView tv_read_counts;
    @Bind(R.id.tv_lll)
    TextView tv_lll;
    @Bind(R.id.tv_pbmc)
    TextView tv_pbmc;

    /**
     * Exists only in the forward layout and is looked up by hand in onCreate. It stays null for
     * the normal layout, so every use sits behind an ifForward check.
     */
    private TextView tvCommentForwardContent;
    /**
     * Viewpoint id from the id extra, 0 if absent. It is the id parameter of every detail request
     * and the id argument given to all three fragments.
     */
    private int id;
    /**
     * List position from the caller, -1 if absent; it is only passed on to CommentReplyActivity.
     */
    private int position;
    private ViewPointPraiseFragment viewPointPraiseFragment;
    ViewPointCommentFragment viewPointCommentFragment;
    ViewPointForwardFragment viewPointForwardFragment;
    /**
     * False until a refresh is requested. While it is false, each detail result reveals the sticky
     * layout and bottom bar and measures the top view; afterwards those steps are skipped.
     */
    private boolean isRefresh;
    /**
     * Tab code sent as marking in loadOperationData: 1 praise, 2 forward, 3 comment. Every place
     * that changes tabs sets it to currentShowIndex + 1.
     */
    private int mapIndex = 1;
    private boolean isPraiseFlag = false;
    private boolean isCommentFlag = true;
    private boolean isForwardFlag = true;
    /**
     * Indexed by tab position: 0 praise, 1 forward, 2 comment. As filled at the end of initView,
     * tvOperationArray holds the count views and tvOperationSizeArray holds the label views.
     */
    private TextView[] tvOperationArray;
    private TextView[] tvOperationSizeArray;
    /**
     * Read from the comeForm extra and passed on under that same key to CommentReplyActivity.
     */
    private String comeFrom;
    /**
     * Pager position of the highlighted tab, 0..2, starting at 0. The rv_* clicks use it to ignore
     * taps on the tab already shown.
     */
    private int currentShowIndex;
    /**
     * Null until the first detail result reaches mHandler, then replaced by each later result. The
     * click handlers read and change it in place, and returnTobefore reports it to the caller.
     */
    private ViewPointEntity viewPointEntity;
    private boolean isCollect;
    /**
     * Last detail result. bindContentData and the praise, comment, collect and group-chat clicks
     * take the friend circle entity from it.
     */
    public FriendMomentViewPointDetailEntity friendMomentDetailEntity;
    /**
     * Request parameters shared by focusPerson, the praise and collect clicks, loadOperationData
     * and the Facebook share. Each of them clears the map before filling it, so only the latest
     * request's keys remain.
     */
    private Map<String, String> map = new HashMap<String, String>();
    private IWeiboShareAPI mWeiboShareAPI = null;
    private SharePager sharePager;
    private Resources resource;
    private boolean forward_success;
    private boolean comment_success;
    /**
     * Set by every praise toggle. Returning to the praise tab then reloads the detail, so the
     * praise list includes the change.
     */
    private boolean hasPariseChange;
    RelativeLayout rl_zfans;
    /**
     * Created in initFaceBook. onActivityResult forwards every result to it without a null check,
     * so initFaceBook must run in onCreate before any result can arrive.
     */
    CallbackManager callbackManager;
    ShareDialog shareDialog;
    private  String userGroupId;
    private String userName;
    private MyDialog myDialog;//加载进度对话框

    private int beginCommentCount;//进入详情的评论次数
    private int beginForwardCount;//进入详情的转发次数
    private SystemTempData systemTempData;
    private boolean ifForward;//如果是转发的观点
    /**
     * Static, so all instances share one QQ SDK object; each onCreate replaces it through initQQ.
     */
    private static Tencent mTencent;
    /**
     * Lets bindContentData record the starting comment and forward counts on the first bind only,
     * so refreshes do not overwrite them.
     */
    private boolean isFirstGetData=true;
    /**
     * Setup order matters. The layout must be set before ButterKnife.bind, and views must be bound
     * before initView configures them. initFaceBook must create the callback manager before
     * onActivityResult can use it. The first detail request goes out only after the fragments and
     * dialog the handler touches exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initQQ();
        // The forward layout adds a text view for the forwarder's own words. Both layouts must
        // still contain every id the binder requires.
        ifForward = getIntent().getBooleanExtra("ifForward", false);
        if (ifForward) {
            setContentView(R.layout.forward_comment_viewpoint_detail);
            tvCommentForwardContent = (TextView) findViewById(R.id.tv_comment_forward_content);
        } else
            setContentView(R.layout.view_point_detail);
        ButterKnife.bind(this);
        systemTempData = SystemTempData.getInstance(this);
        initView();
        intiEvent();
        initWechat();
        initWeibo(savedInstanceState);
        initFaceBook();
        loadOperationData();
        EventBus.getDefault().register(this);//详情里面的打赏成功后的监听

        userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the author's id with the logged-in user's. This needs viewPointEntity,
                // which is set only after the detail has loaded. Opening one's own page is refused
                // with a toast.
                if (viewPointEntity.getUserId() == SystemTempData.getInstance(ViewPointDetailActivity.this).getID())
                    Toast.makeText(ViewPointDetailActivity.this, resource.getString(R.string.can_not_in_self), Toast.LENGTH_SHORT).show();
                else {
                    Intent mIntent = new Intent(ViewPointDetailActivity.this, PersonalPageActivity.class);
                    mIntent.putExtra("userId", viewPointEntity.getUserId());
                    mIntent.putExtra("friendType", ConstantStr.FRIEND_MOMENT);
                    mIntent.putExtra("userName", viewPointEntity.getUserName());
                    startActivityForResult(mIntent, ConstantStr.FRIEND_MOMENT_REQUEST_CODE);
                }
            }
        });
        // Unlike the avatar, this opens the author's page without the self check and without the
        // userName extra.
        tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(ViewPointDetailActivity.this, PersonalPageActivity.class);
                mIntent.putExtra("userId", viewPointEntity.getUserId());
                mIntent.putExtra("friendType", ConstantStr.FRIEND_MOMENT);
                startActivityForResult(mIntent, ConstantStr.FRIEND_MOMENT_REQUEST_CODE);
            }
        });
        // A logged-in user opens the group chat directly when they own the viewpoint or already
        // follow it (ifConcern 1); otherwise a follow prompt appears. Integer.valueOf throws if
        // ifConcern is not numeric. A logged-out user gets the login popup.
        rl_zfans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean login = SystemTempData.getInstance(ViewPointDetailActivity.this).getLoginState();
                if (login) {
                    FriendCircleEntity friendCircleEntity = friendMomentDetailEntity.getFriendCircleEntity();
                    if (viewPointEntity.getUserId() == SystemTempData.getInstance(ViewPointDetailActivity.this).getID()) {
                        Intent intent = new Intent(ViewPointDetailActivity.this, ChatActivity.class);
                        intent.putExtra("chatType", 2);// 群组聊天的类型
                        intent.putExtra("groupId", friendCircleEntity.getGroupId());
                        intent.putExtra("gname", friendCircleEntity.getGname());
                        startActivity(intent);
                    } else {
                        if (Integer.valueOf(friendCircleEntity.getIfConcern()) == 1) {
                            Intent intent = new Intent(ViewPointDetailActivity.this, ChatActivity.class);
                            intent.putExtra("chatType", 2);// 群组聊天的类型
                            intent.putExtra("groupId", friendCircleEntity.getGroupId());
                            intent.putExtra("gname", friendCircleEntity.getGname());
                            startActivity(intent);
                        } else {
                            showFansPopupWindow(friendCircleEntity);
                        }
                    }
                } else {
                    LoginPopupWindow.getInstance(ViewPointDetailActivity.this);
                }
            }
        });
    }

    /**
     * Receives String events on the main thread and splits them on spaces. If the first word is
     * danshang and the third is this class's simple name, the second word becomes the text of
     * tvForwardSize; for example 'danshang 12 ViewPointDetailActivity' shows 12. That name matches
     * the name extra the ll_forward click passes to DaShangActivity. Strings with another first
     * word, such as the 'mycolloct' posts below, are ignored; a danshang event with fewer than
     * three words throws.
     */
    public void onEventMainThread(String dashang) {
        String[] ds = dashang.split(" ");
        if (ds[0].equals("danshang")) {
            if (ds[2].equals(ViewPointDetailActivity.class.getSimpleName())) {
                tvForwardSize.setText(ds[1]);
            }
        }
    }

    /**
     * Full-screen, focusable prompt offering to follow the friend circle owner. Confirming only
     * acts while ifConcern is still 0: it dismisses the prompt and sends the request. Cancel just
     * dismisses.
     */
    private void showFansPopupWindow(final FriendCircleEntity friendCircleEntity) {
        View focusView = LayoutInflater.from(ViewPointDetailActivity.this).inflate(R.layout.alert_fans_dialog, null);
        final PopupWindow focusWindow = new PopupWindow(focusView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
        focusWindow.setFocusable(true);
        focusWindow.setOutsideTouchable(true);
        focusWindow.setClippingEnabled(false);
        // A background drawable is set because on older Android versions a PopupWindow only
        // dismisses on outside touches when it has one.
        focusWindow.setBackgroundDrawable(new BitmapDrawable());
        focusWindow.setAnimationStyle(R.style.windowAnimation);
        focusWindow.showAtLocation(focusView, Gravity.CENTER_HORIZONTAL, 0, ScreenUtils.px2dp(ViewPointDetailActivity.this, -440));

        Button btn_focus = (Button) focusView.findViewById(R.id.btn_sure);
        Button btn_cancel = (Button) focusView.findViewById(R.id.btn_cancel);
        TextView tvFansTitle = (TextView) focusView.findViewById(R.id.tv_title);

        btn_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Integer.valueOf(friendCircleEntity.getIfConcern()) == 0) {
                    focusWindow.dismiss();
                    focusPerson(friendCircleEntity);
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focusWindow.dismiss();
            }
        });
    }

    /**
     * Sends a follow request (marking 1) for the friend circle owner with the user's token. The
     * runnable also receives the group id and name, and its reply goes to mHandler.
     */
    private void focusPerson(FriendCircleEntity mUserEntity) {
        map.clear();
        map.put("owner", Integer.toString(mUserEntity.getFriendCircleUserId()));
        map.put("marking", Integer.toString(1));
        map.put("token", SystemTempData.getInstance(this).getToken());
        MyApplication.getInstance().threadPool.submit(new FocusFansRunnable(map, mHandler, mUserEntity.getGroupId(), mUserEntity.getGname()));
    }

    /**
     * Reads the intent extras, builds the three list fragments and the pager, and shows the
     * loading dialog. It runs after ButterKnife.bind and before the first request.
     */
    private void initView() {
        resource = getResources();
        tvTitle.setText(resource.getString(R.string.activities));
        rl_zfans = (RelativeLayout) findViewById(R.id.rl_zfans);
        // Content stays hidden until the first detail result, when mHandler makes it visible and
        // measures the top view.
        stickLayout.setVisibility(View.INVISIBLE);
        llBottom.setVisibility(View.INVISIBLE);
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);//接受观点id
        comeFrom = intent.getStringExtra("comeForm");
        position = intent.getIntExtra("position", -1);
        isCollect = intent.getBooleanExtra("isCollect", false);
        // The dialog shown here is dismissed by the handler cases that carry detail or forward
        // data, and by onDestroy if it is still showing.
        myDialog = new MyDialog(this);
        myDialog.show();
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnScrollUpListener(this);
        //列表加载 第一个以"赞",第二个岁"转发"，第三个岁"评论"
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The three fragments share one Bundle holding the id. The list order fixes the pager
        // positions that currentShowIndex, changeIndicator and the two text arrays rely on.
        viewPointPraiseFragment = new ViewPointPraiseFragment();
        viewPointForwardFragment = new ViewPointForwardFragment();
        viewPointCommentFragment = new ViewPointCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        viewPointPraiseFragment.setArguments(bundle);
        viewPointCommentFragment.setArguments(bundle);
        viewPointForwardFragment.setArguments(bundle);
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(viewPointPraiseFragment);
        fragmentArrayList.add(viewPointForwardFragment);
        fragmentArrayList.add(viewPointCommentFragment);
        customViewPager.setAdapter(new MyFragmentpagerAdapter(fragmentManager, fragmentArrayList));
        customViewPager.setOnPageChangeListener(this);
        customViewPager.setCurrentItem(0);
        // A limit of 2 keeps both neighbouring pages alive. With three pages none is destroyed, so
        // the fragment fields stay valid whichever tab shows.
        customViewPager.setOffscreenPageLimit(2);
        tvOperationSizeArray = new TextView[]{tvLike, tvForward, tvComment};
        tvOperationArray = new TextView[]{tvLikeNum, tvForwardSize, tvCommentSize};
    }

    /**
     * The rv_* views switch tabs and the ll_* views trigger the praise, comment and reward
     * actions; onClick dispatches all of them.
     */
    private void intiEvent() {
        rvLike.setOnClickListener(this);
        rvForward.setOnClickListener(this);
        rvComment.setOnClickListener(this);
        llForward.setOnClickListener(this);
        llComment.setOnClickListener(this);
        llPraise.setOnClickListener(this);
    }

    /**
     * Unregisters from EventBus to match the register in onCreate, and dismisses the loading
     * dialog if a request was still pending.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (myDialog != null && myDialog.isShowing())
            myDialog.dismiss();
    }

    /**
     * Each result goes first to the Facebook callback manager and, when it was created, to the QQ
     * SDK, so their share flows finish. Then request codes are handled: 1 is a posted comment from
     * ll_comment, 1101 is the return from the chat opened in handler case 11, and request 2 with
     * result code 2 is the return from DaShangActivity opened by ll_forward.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (mTencent != null)
            mTencent.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // Counts the forward locally and marks it as forwarded. The label is refilled from
            // getRewardCount, the same source bindContentData uses for tvForwardSize. The list
            // reloads now only while mapIndex is 1; on other tabs only the loaded flag is cleared.
            viewPointEntity.setForwardCount(viewPointEntity.getForwardCount() + 1);
            viewPointEntity.setIfForward(1);
            tvForwardSize.setText(Integer.toString(viewPointEntity.getRewardCount()));
            forward_success = true;
            viewPointForwardFragment.isHasLoadedOnce = false;
            if (mapIndex == 1)
                viewPointForwardFragment.loadForwardData();
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // For example, 4 comments become 5; hasLoadedOnce is cleared and then the comment list
            // is reloaded.
            viewPointEntity.setCommentCount(viewPointEntity.getCommentCount() + 1);
            tvCommentSize.setText(Integer.toString(viewPointEntity.getCommentCount()));
            comment_success = true;
            viewPointCommentFragment.hasLoadedOnce = false;
            viewPointCommentFragment.loadCommentData();
        } else if (requestCode == 1101) {
            loadOperationData();
        }
        // A separate if rather than an else-if. It reloads the forward list and moves to tab 1,
        // setting currentShowIndex to 1 and mapIndex to 2 together before updating the indicator,
        // colours and pager.
        if (requestCode == 2 && resultCode == 2) {
            viewPointForwardFragment.loadForwardData();
            currentShowIndex = 1;
            mapIndex = 2;
            changeIndicator(currentShowIndex);
            updateOperationTextColor(currentShowIndex);
            customViewPager.setCurrentItem(1);
        }
    }

    /*
    * 偷偷返回
    * */
    @Override
    public void onBackPressed() {
        // The result is set before finish so the caller still receives it.
        returnTobefore();
        finish();
    }

    /**
     * Builds the result intent from the current entity state. If the detail never loaded, no
     * result is set and the caller gets RESULT_CANCELED with no data.
     */
    private void returnTobefore() {
        if (viewPointEntity != null) {
            Intent mIntent = new Intent();
            mIntent.putExtra("if_collect", viewPointEntity.getIfCollect());
            mIntent.putExtra("if_praise", viewPointEntity.getIfPraise());
            mIntent.putExtra("parise_count", viewPointEntity.getPraiseCount());
            mIntent.putExtra("comment_count", viewPointEntity.getCommentCount());
            mIntent.putExtra("forward_count", viewPointEntity.getForwardCount());
            mIntent.putExtra("if_forward", viewPointEntity.getIfForward());
            setResult(RESULT_OK, mIntent);
        }
    }

    /*
    * 返回加载赞列表
    * */
    private void onBackRefre() {
        // Builds the same praise-update map that the ll_praise click posts, keyed by
        // update_friend_moment, and posts it on EventBus for Map subscribers.
        Map<String, String> praiseMap = new HashMap<>();
        praiseMap.put("update_friend_moment", "update_praise_data");
        praiseMap.put("praiseId", Integer.toString(viewPointEntity.getID()));
        praiseMap.put("ifPraise", Integer.toString(viewPointEntity.getIfPraise()));
        praiseMap.put("praiseCount", Integer.toString(viewPointEntity.getPraiseCount()));
        EventBus.getDefault().post(praiseMap);
    }

    /*
    * 返回事件
    * */
    @Override
    public void back(View view) {
        // Same as onBackPressed: report the current state, then finish.
        returnTobefore();
        finish();
    }

    /**
     * Created on the main thread, so every runnable reply is handled there. msg.what picks the
     * action and msg.obj carries the payload, which each case casts without checks to the type it
     * expects.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Full detail result. The praise list goes to the praise fragment.
                // friendMomentDetailEntity must be stored before bindContentData runs, because
                // bindContentData reads the friend circle entity from it.
                case 0:
                    friendMomentDetailEntity = (FriendMomentViewPointDetailEntity) msg.obj;
                    viewPointPraiseFragment.bindData(friendMomentDetailEntity.getT());
                    viewPointEntity = friendMomentDetailEntity.getViewPointEntity();
                    if (ifForward) {
                        if (!TextUtils.isEmpty(friendMomentDetailEntity.getFriendCircleEntity().getAddition())) {
                            tvCommentForwardContent.setVisibility(View.VISIBLE);
                            tvCommentForwardContent.setText(Html.fromHtml(friendMomentDetailEntity.getFriendCircleEntity().getAddition()));
                        } else {
                            tvCommentForwardContent.setVisibility(View.GONE);
                        }
                    }
                    bindContentData(viewPointEntity);
                    // First load only: reveal the content and measure the top view. Refreshes skip
                    // this.
                    if (!isRefresh) {
                        stickLayout.setVisibility(View.VISIBLE);
                        llBottom.setVisibility(View.VISIBLE);
                        measureTopView();
                    }
                    // A plain String event on EventBus. This activity's own onEventMainThread
                    // ignores it because its first word is not danshang.
                    EventBus.getDefault().post("mycolloct");
                    swipeLayout.setRefreshing(false);
                    myDialog.dismiss();
                    break;
                // Forward list page. Like case 2 it stops the refresh spinner, but only this case
                // also hides the loading dialog.
                case 1:
                    List<ForwardEntity> tempForwardList = (List<ForwardEntity>) msg.obj;
                    viewPointForwardFragment.bindData(tempForwardList);
                    swipeLayout.setRefreshing(false);
                    myDialog.dismiss();
                    break;
                case 2:
                    List<CommentEntity> tempCommentList = (List<CommentEntity>) msg.obj;
                    viewPointCommentFragment.bindData(tempCommentList);
                    swipeLayout.setRefreshing(false);
                    break;
                // Detail result without a praise list. It binds the same way as case 0 but
                // tolerates a null entity, and it clears the praise fragment instead of filling
                // it.
                case 3:
                    friendMomentDetailEntity = (FriendMomentViewPointDetailEntity) msg.obj;
                    if (friendMomentDetailEntity != null) {
                        viewPointEntity = friendMomentDetailEntity.getViewPointEntity();
                        if (ifForward && friendMomentDetailEntity.getFriendCircleEntity() != null) {
                            if (!TextUtils.isEmpty(friendMomentDetailEntity.getFriendCircleEntity().getAddition())) {
                                tvCommentForwardContent.setVisibility(View.VISIBLE);
                                tvCommentForwardContent.setText(Html.fromHtml(friendMomentDetailEntity.getFriendCircleEntity().getAddition()));
                            } else {
                                tvCommentForwardContent.setVisibility(View.GONE);
                            }
                        }
                    }
                    if (friendMomentDetailEntity != null && viewPointEntity != null) {
                        bindContentData(viewPointEntity);
                        if (!isRefresh) {
                            stickLayout.setVisibility(View.VISIBLE);
                            llBottom.setVisibility(View.VISIBLE);
                            measureTopView();
                        }
                    }
                    viewPointPraiseFragment.clearData();
                    swipeLayout.setRefreshing(false);
                    myDialog.dismiss();
                    break;
                // Only ends the refresh spinner.
                case 4:
                    swipeLayout.setRefreshing(false);
                    break;
                // Reloads the detail as a refresh and shows the dialog, but only while the praise
                // tab is selected (mapIndex 1). On other tabs the message does nothing.
                case 5:
                    if (mapIndex == 1) {
                        if (!myDialog.isShowing())
                            myDialog.show();
                        isRefresh = true;
                        loadOperationData();
                    }

                    break;
                case 19://分享
                    // Stores the share content for showSharePopupWindow. Case 20 opens the popup
                    // with whatever sharePager was stored earlier, possibly none; in that case the
                    // fallback link and an empty message are used.
                    sharePager = (SharePager) msg.obj;
                    showSharePopupWindow();
                    break;
                case 20:
                    showSharePopupWindow();
                    break;
                case 11://开启聊天
                    EventBus.getDefault().post("mycolloct");
                    // obj is expected to hold a group id and a name separated by a newline; a
                    // string with no newline throws at the second index. The chat opens with
                    // request code 1101, and its return reloads the detail in onActivityResult.
                    String temp = (String) msg.obj;
                    userGroupId = temp.split("\n")[0];
                    userName = temp.split("\n")[1];
                    if (!TextUtils.isEmpty(userGroupId)) {
                        Intent intent = new Intent(ViewPointDetailActivity.this, ChatActivity.class);
                        intent.putExtra("chatType", 2);// 群组聊天的类型
                        intent.putExtra("groupId", userGroupId);
                        intent.putExtra("gname", userName);
                        startActivityForResult(intent, 1101);
                        Log.i("groupId",userGroupId+" "+userName);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /*
    * 刷新内容
    * */
    private void bindContentData(final ViewPointEntity viewPointEntity) {
        // Fills the header from the viewpoint and from the friend circle entity of
        // friendMomentDetailEntity, so callers must store that entity first. The views hidden here
        // (the image, the content text, the divider) are never made visible again by later binds.
        FriendCircleEntity friendCircleEntity = friendMomentDetailEntity.getFriendCircleEntity();
        ImageView[] groupImg = {ivGroup1, ivGroup2, ivGroup3, ivGroup4};
        DataUtil.setSmallGroupIcon(friendCircleEntity.getUgroupId(), groupImg, 4);
        // Reads the first group id directly, so an empty array throws. When that id is empty, the
        // group name label keeps whatever text it had.
        if(!TextUtils.isEmpty(friendCircleEntity.getUgroupId()[0])){
            if(friendCircleEntity.getFriendCircleUgroupName() != null) {
                tv_pbmc.setText((CharSequence) friendCircleEntity.getFriendCircleUgroupName().get(0));
            }else {
                tv_pbmc.setText("");
            }
        }
        // With an image, Picasso loads it with a placeholder and a tap opens it full size. Without
        // one, the image view is removed from the layout.
        if (!TextUtils.isEmpty(viewPointEntity.getViewImg())) {
            //设置图片
            Picasso.with(ViewPointDetailActivity.this).load(viewPointEntity.getViewImg())
                    .placeholder(R.mipmap.no_picture).into(ivViewPoint);
            ivViewPoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(ViewPointDetailActivity.this, ViewBigImageActivity.class);
                    mIntent.putExtra("imgUrl", viewPointEntity.getViewImg());
                    startActivity(mIntent);
                }
            });
        } else {
            ivViewPoint.setVisibility(View.GONE);
        }

        // In the forward layout the content starts with the original author's name as a blue @
        // mention built as HTML. For example, user Trader with summary Rising renders as a blue
        // '@Trader' followed by 'Rising'. With no name, the content text is left as it was.
        if (ifForward) {
            if (!TextUtils.isEmpty(viewPointEntity.getSummary()) && !TextUtils.isEmpty(viewPointEntity.getUserName())) {
                tvContent.setText(Html.fromHtml("<font color='blue'>@" + viewPointEntity.getUserName() + "</font>" + viewPointEntity.getSummary()));
            } else if (!TextUtils.isEmpty(viewPointEntity.getUserName())) {
                tvContent.setText(Html.fromHtml("<font color='blue'>@" + viewPointEntity.getUserName() + "</font>"));
            }
            // Without an image, the content's bottom margin is set to zero so no gap remains where
            // the image would be.
            if (TextUtils.isEmpty(viewPointEntity.getViewImg())) {
                RelativeLayout.LayoutParams ivViewPointParams = (RelativeLayout.LayoutParams) tvContent.getLayoutParams();
                ivViewPointParams.bottomMargin = 0;
                tvContent.setLayoutParams(ivViewPointParams);
            }
            // The forward layout shows the friend circle user in the name and avatar, while the
            // normal layout below shows the viewpoint's own author.
            tvUserName.setText(friendCircleEntity.getFriendCircleUserName());
            if (!TextUtils.isEmpty(friendCircleEntity.getFriendCircleUserImg()))
                Picasso.with(ViewPointDetailActivity.this).load(friendCircleEntity.getFriendCircleUserImg())
                        .placeholder(R.mipmap.default_user_avatar)
                        .into(userIcon);
            else
                userIcon.setImageResource(R.mipmap.default_user_avatar);
        } else {
            if (!TextUtils.isEmpty(viewPointEntity.getSummary())) {
                tvContent.setText(viewPointEntity.getSummary());
            } else
                tvContent.setVisibility(View.GONE);
            tvUserName.setText(viewPointEntity.getUserName());
            if (!TextUtils.isEmpty(viewPointEntity.getUserImg()))
                Picasso.with(ViewPointDetailActivity.this).load(viewPointEntity.getUserImg())
                        .placeholder(R.mipmap.default_user_avatar)
                        .into(userIcon);
            else
                userIcon.setImageResource(R.mipmap.default_user_avatar);
            // With neither an image nor a summary, the divider is hidden.
            if (TextUtils.isEmpty(viewPointEntity.getViewImg()) && TextUtils.isEmpty(viewPointEntity.getSummary()))
                ivDivider.setVisibility(View.GONE);
        }
        /*
        * 设置级别
        * */
        if (friendCircleEntity.getDivisionType().equals("wudengji")) {
            // Division type wudengji hides the medal, the star icon and the grade name, and shows
            // only the division name. Any other type is resolved as a mipmap resource name by
            // Utility.getResId, and the star count is shown after an X, so 3 stars give X3. A null
            // division type throws.
            ivGradeMetal.setVisibility(View.GONE);
            ivBit.setVisibility(View.GONE);
            tvGradeName.setVisibility(View.GONE);
            tvGradeSize.setText(friendCircleEntity.getDivisionName());
        } else {
            ivGradeMetal.setVisibility(View.VISIBLE);
            ivGradeMetal.setImageResource(Utility.getResId(friendCircleEntity.getDivisionType(), R.mipmap.class));
            ivBit.setVisibility(View.VISIBLE);
            tvGradeSize.setText("X" + friendCircleEntity.getStar());
            tvGradeName.setVisibility(View.VISIBLE);
            tvGradeName.setText(friendCircleEntity.getDivisionName());
        }
        /*
        * 设置多空标识
        * */
        if (viewPointEntity.getMoreorless() == 1) {
            // moreorless 1 takes the first branch and any other value the second. Type 1 shows an
            // icon and the first two characters of the see-more or see-less string instead of a
            // target price. Other types show the target price and the signed points: 5 points give
            // '+5' or '-5', followed by the point string.
            if (viewPointEntity.getType().equals("1")) {
                tvTargetPriceValue.setText("");
                tvTargetPriceValue.setVisibility(View.GONE);
                iv_dkby.setVisibility(View.VISIBLE);
                iv_dkby.setBackgroundResource(R.mipmap.duokanduo);
                tvPoint.setText(getResources().getString(R.string.see_more_text).substring(0, 2));
            } else {
                tvTargetPriceValue.setVisibility(View.VISIBLE);
                iv_dkby.setVisibility(View.GONE);
                tvTargetPriceValue.setText(viewPointEntity.getTargetPrice());
                tvPoint.setText("+" + viewPointEntity.getPoints() + resource.getString(R.string.point));
            }
            llPointInfo.setBackgroundDrawable(resource.getDrawable(R.mipmap.bg_ball));
        } else {
            if (viewPointEntity.getType().equals("1")) {
                tvTargetPriceValue.setText("");
                tvTargetPriceValue.setVisibility(View.GONE);
                iv_dkby.setVisibility(View.VISIBLE);
                iv_dkby.setBackgroundResource(R.mipmap.shaokankong);
                tvPoint.setText(getResources().getString(R.string.see_less_text).substring(0, 2));
            } else {
                tvTargetPriceValue.setVisibility(View.VISIBLE);
                iv_dkby.setVisibility(View.GONE);
                tvTargetPriceValue.setText(viewPointEntity.getTargetPrice());
                tvPoint.setText("-" + viewPointEntity.getPoints() + resource.getString(R.string.point));
            }
            llPointInfo.setBackgroundDrawable(resource.getDrawable(R.mipmap.greeen_ball));
        }
        tvConfidenceName.setText(viewPointEntity.getConfidenceName());
        tvPro.setText(viewPointEntity.getShowProdKeyName());
        tvPriceValue.setText(viewPointEntity.getCurrentPrice());
        // A positive DuplicationChargeFree switches to the dqgml label with the pay count. Zero,
        // negative or empty uses dqlll with the page-view count. Non-numeric text throws
        // NumberFormatException.
        if(!TextUtils.isEmpty(viewPointEntity.getDuplicationChargeFree())){
            if(Integer.valueOf(viewPointEntity.getDuplicationChargeFree())>0){
                tv_lll.setText(getResources().getString(R.string.dqgml));
                tv_read_counts.setText(viewPointEntity.getPayCount());
            }else {
                tv_lll.setText(getResources().getString(R.string.dqlll));
                tv_read_counts.setText(viewPointEntity.getPvCount());
            }
        }else {
            tv_lll.setText(getResources().getString(R.string.dqlll));//当前流量
            tv_read_counts.setText(viewPointEntity.getPvCount());
        }

        tvDate.setText(viewPointEntity.getDate());
        // The starting counts are captured once; later refreshes leave them alone.
        if(isFirstGetData) {
            beginCommentCount = viewPointEntity.getCommentCount();
            beginForwardCount = viewPointEntity.getForwardCount();
            isFirstGetData=false;
        }
        tvLikeNum.setText(Integer.toString(viewPointEntity.getPraiseCount()));
        tvCommentSize.setText(Integer.toString(viewPointEntity.getCommentCount()));
        // The forward label shows the reward count, as it does in onActivityResult.
        tvForwardSize.setText(Integer.toString(viewPointEntity.getRewardCount()));
        // ifSuccess 0 shows the remaining-time bar, so a rest percent of '40' sets progress 40,
        // and hides the state icon only when chargeFree is 0. ifSuccess 1 shows the success icon
        // and any other value the fail icon; both hide the time bar. parseInt throws on a percent
        // that is not an integer.
        if (viewPointEntity.getIfSuccess() == 0) {
            if (viewPointEntity.getChargeFree() == 0) {//判断待解锁
                ivForecastState.setVisibility(View.GONE);
            }
            rvTimeOver.setVisibility(View.VISIBLE);
            tvOverTimeInfo.setText(viewPointEntity.getRestTitle());
            pbTime.setProgress(Integer.parseInt(viewPointEntity.getRestPercent()));
        } else {
            if (viewPointEntity.getIfSuccess() == 1) {
                ivForecastState.setVisibility(View.VISIBLE);
                ivForecastState.setImageResource(R.mipmap.success_viewpoint);
            } else {
                ivForecastState.setVisibility(View.VISIBLE);
                ivForecastState.setImageResource(R.mipmap.fail_viewpoint);
            }

            rvTimeOver.setVisibility(View.GONE);
        }
        // The icon follows ifPraise: 0 shows the unliked icon, anything else the liked one.
        if (viewPointEntity.getIfPraise() == 0) {
            ivPraise.setImageResource(R.mipmap.htlike);
        } else {
            ivPraise.setImageResource(R.mipmap.likered);
        }
    }

    /**
     * Handles the six views registered in intiEvent. The praise, comment and reward actions
     * require a login token and otherwise show the login popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Praise is toggled optimistically: the count, flag and icon change before the server
            // answers. For example, 7 praises not yet praised become 8 with marking 1, and
            // toggling back gives 7 with marking 0. The request uses the shared map, and the new
            // state is also posted on EventBus as a Map for its subscribers.
            case R.id.ll_praise:
                if (TextUtils.isEmpty(systemTempData.getToken())) {
                    LoginPopupWindow.getInstance(ViewPointDetailActivity.this);
                } else {
                    if (viewPointEntity.getIfPraise() == 0) {
                        viewPointEntity.setPraiseCount(viewPointEntity.getPraiseCount() + 1);
                        viewPointEntity.setIfPraise(1);
                        ivPraise.setImageResource(R.mipmap.likered);
                    } else {
                        viewPointEntity.setPraiseCount(viewPointEntity.getPraiseCount() - 1);
                        viewPointEntity.setIfPraise(0);
                        ivPraise.setImageResource(R.mipmap.like);
                    }
                    hasPariseChange = true;
                    tvLikeNum.setText(Integer.toString(viewPointEntity.getPraiseCount()));
                    if (myDialog != null)
                        myDialog.show();
                    map.clear();
                    map.put("srcType", "1");
                    map.put("srcId", Integer.toString(viewPointEntity.getID()));
                    map.put("marking", Integer.toString(viewPointEntity.getIfPraise()));
                    map.put("token", SystemTempData.getInstance(ViewPointDetailActivity.this).getToken());
                    map.put("friendCircleId", Integer.toString(friendMomentDetailEntity.getFriendCircleEntity().getFriendCircleId()));
                    MyApplication.getInstance().threadPool.submit(new PraiseViewPointRunnable(map, mHandler));
                    Map<String, String> praiseMap = new HashMap<String, String>();
                    praiseMap.put("update_friend_moment", "update_praise_data");
                    praiseMap.put("praiseId", Integer.toString(viewPointEntity.getID()));
                    praiseMap.put("ifPraise", Integer.toString(viewPointEntity.getIfPraise()));
                    praiseMap.put("praiseCount", Integer.toString(viewPointEntity.getPraiseCount()));
                    EventBus.getDefault().post(praiseMap);
                }
                break;
            // Opens the comment editor with request code 1. Its RESULT_OK raises the comment count
            // in onActivityResult.
            case R.id.ll_comment:
                if (TextUtils.isEmpty(systemTempData.getToken())) {
                    LoginPopupWindow.getInstance(ViewPointDetailActivity.this);
                } else {
                    Intent mIntent = new Intent(ViewPointDetailActivity.this, CommentReplyActivity.class);
                    mIntent.putExtra("srcType", "3");
                    mIntent.putExtra("srcId", Integer.toString(viewPointEntity.getID()));
                    mIntent.putExtra("operationType", "1");
                    mIntent.putExtra("comeForm", comeFrom);
                    mIntent.putExtra("position", position);
                    mIntent.putExtra("friendCircleId", friendMomentDetailEntity.getFriendCircleEntity().getFriendCircleId());
                    startActivityForResult(mIntent, 1);
                }
                break;
            // Tab clicks are ignored for the tab already shown. Each click sets currentShowIndex
            // and mapIndex together, then updates the indicator, colours and pager. Only the
            // praise tab reloads the detail, and only after a praise change.
            case R.id.rv_like:
                if (currentShowIndex != 0) {
                    currentShowIndex = 0;
                    mapIndex = 1;
                    changeIndicator(currentShowIndex);
                    updateOperationTextColor(currentShowIndex);
                    customViewPager.setCurrentItem(0);
                    if (hasPariseChange) {
                        isRefresh = true;
                        myDialog.show();
                        loadOperationData();
                    }
                }
                break;
            case R.id.rv_comment:
                if (currentShowIndex != 2) {
                    currentShowIndex = 2;
                    mapIndex = 3;
                    changeIndicator(currentShowIndex);
                    updateOperationTextColor(currentShowIndex);
                    customViewPager.setCurrentItem(2);
                }
                break;
            case R.id.rv_forward:
                if (currentShowIndex != 1) {
                    currentShowIndex = 1;
                    mapIndex = 2;
                    changeIndicator(currentShowIndex);
                    updateOperationTextColor(currentShowIndex);
                    customViewPager.setCurrentItem(1);
                }
                break;
            // Comparing the ids as strings gives the same result as comparing the ints. Another
            // user's viewpoint opens DaShangActivity with request code 2 and this class's simple
            // name, which onEventMainThread later matches. The user's own viewpoint shows the
            // bndszj toast.
            case R.id.ll_forward:
                if (TextUtils.isEmpty(systemTempData.getToken())) {
                    LoginPopupWindow.getInstance(ViewPointDetailActivity.this);
                } else {
                    if (!Integer.toString(viewPointEntity.getUserId()).equals(Integer.toString(SystemTempData.getInstance(this).getID()))) {
                        Intent intents = new Intent(ViewPointDetailActivity.this, DaShangActivity.class);
                        intents.putExtra("srcType", Integer.toString(5));
                        intents.putExtra("srcId", Integer.toString(viewPointEntity.getID()));
                        intents.putExtra("name", ViewPointDetailActivity.class.getSimpleName());
                        startActivityForResult(intents, 2);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.bndszj), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * WeChat API handle, created in initWechat and passed to ShareUtil for both WeChat share
     * targets.
     */
    private IWXAPI api;

    /**
     * Creates the API with signature checking off (false) and registers the app with the same id
     * string used to create it.
     */
    private void initWechat() {
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", false);
        api.registerApp("WECHAT_APP_ID");
    }

    /**
     * Registers with the Weibo SDK. When the activity is re-created, the launching intent is
     * checked for a pending share response, which is delivered to onResponse; onNewIntent and
     * onResume run the same check.
     */
    private void initWeibo(Bundle savedInstanceState) {
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();
        if (savedInstanceState != null) {
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }
    }

    /*
   * Facebook需要的数据
   * */
    private void initFaceBook() {
        // The SDK is initialised before the callback manager and dialog are created. A successful
        // share shows a toast and requests the share pager, whose reply reaches mHandler.
        com.facebook.FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.e("Facebook postId", String.valueOf(result.getPostId()));
                Toast.makeText(ViewPointDetailActivity.this, resource.getString(R.string.weibosdk_share_success), Toast.LENGTH_SHORT).show();
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("lang", lang);
                map.put("token", SystemTempData.getInstance(ViewPointDetailActivity.this).getToken());
                MyApplication.getInstance().threadPool.submit(new GetSharePagerRunnable(map, mHandler));
            }

            @Override
            public void onCancel() {
                Toast.makeText(ViewPointDetailActivity.this, resource.getString(R.string.weibosdk_share_canceled), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {
                Log.e("Facebook share error", error.getMessage());
                Toast.makeText(ViewPointDetailActivity.this, resource.getString(R.string.weibosdk_share_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The Weibo SDK returns share results in a new intent to this activity; they are passed to
     * onResponse.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    /**
     * Colours the entry at currentShowIndex black in both arrays and the other two grey. An index
     * outside 0..2 never matches, so all three turn grey rather than failing.
     */
    private void updateOperationTextColor(int currentShowIndex) {
        for (int i = 0; i < 3; i++) {
            if (i == currentShowIndex) {
                tvOperationArray[currentShowIndex].setTextColor(resource.getColor(R.color.black_font_color));
                tvOperationSizeArray[currentShowIndex].setTextColor(resource.getColor(R.color.black_font_color));
            } else {
                tvOperationArray[i].setTextColor(resource.getColor(R.color.light_hint_font));
                tvOperationSizeArray[i].setTextColor(resource.getColor(R.color.light_hint_font));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks the launching intent for a Weibo response on every resume.
        mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
    }

    /**
     * Replaces the shared static Tencent instance, which is used for QQ sharing and for forwarding
     * results in onActivityResult.
     */
    private void initQQ() {
        // Tencent类是SDK的主要实现类，开发者可通过Tencent类访问腾讯开放的OpenAPI。
        // 其中APP_ID是分配给第三方应用的appid，类型为String。
        mTencent = Tencent.createInstance("QQ_APP_ID", getApplicationContext());
    }

    /**
     * Swaps the indicator image for tab 0, 1 or 2; any other index leaves it unchanged.
     */
    private void changeIndicator(int showIndex) {
        if (showIndex == 0) {
            ivCurrentIndicator.setImageResource(R.mipmap.like_seperator);
        } else if (showIndex == 1) {
            ivCurrentIndicator.setImageResource(R.mipmap.forward_seperator);
        } else if (showIndex == 2) {
            ivCurrentIndicator.setImageResource(R.mipmap.comment_seperator);
        }
    }

    /**
     * Takes the clicked View so it can serve as a click handler, and anchors the menu below that
     * view.
     */
    public void more(View view) {
        showSortPopupWindow(view);
    }

    /**
     * Menu with collect and share; the report entry and its divider are hidden. Share dismisses
     * the menu and requests share content. Collect needs a login token; it then toggles ifCollect
     * at once, flips the label and sends marking 1 to collect or 0 to uncollect.
     */
    private void showSortPopupWindow(View view) {
        View filterView = LayoutInflater.from(ViewPointDetailActivity.this).inflate(R.layout.pp_viewpoint_window, null);
        final PopupWindow filterWindow = new PopupWindow(filterView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        filterWindow.setFocusable(true);
        filterWindow.setOutsideTouchable(true);
        filterWindow.setBackgroundDrawable(new BitmapDrawable());
        filterWindow.setAnimationStyle(R.style.windowAnimation);
        filterWindow.showAsDropDown(view, ScreenUtils.px2dp(ViewPointDetailActivity.this, -300), -20);

        LinearLayout llCorrect = (LinearLayout) filterView.findViewById(R.id.li_collect);
        final TextView tvCorrect = (TextView) filterView.findViewById(R.id.tv_collect);
        final LinearLayout llShare = (LinearLayout) filterView.findViewById(R.id.li_share);
        LinearLayout llReport = (LinearLayout) filterView.findViewById(R.id.li_report);
        TextView tvDivider = (TextView) filterView.findViewById(R.id.tv_bottom_divider);
        llReport.setVisibility(View.GONE);
        tvDivider.setVisibility(View.GONE);
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterWindow.dismiss();
                loadShare();
            }
        });
        // The label is chosen from the state when the menu opens, so viewPointEntity must already
        // be loaded.
        if (viewPointEntity.getIfCollect() == 0) {
            tvCorrect.setText(resource.getString(R.string.favourite));
        } else {
            tvCorrect.setText(resource.getString(R.string.cancel_collect));
        }
        llCorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(systemTempData.getToken())) {
                    LoginPopupWindow.getInstance(ViewPointDetailActivity.this);
                } else {
                    map.clear();
                    if (viewPointEntity.getIfCollect() == 0) {
                        map.put("marking", "1");
                        Toast.makeText(ViewPointDetailActivity.this, resource.getString(R.string.collect_success), Toast.LENGTH_SHORT).show();
                        tvCorrect.setText(resource.getString(R.string.cancel_collect));
                    } else {
                        map.put("marking", "0");
                        Toast.makeText(ViewPointDetailActivity.this, resource.getString(R.string.cancel_collect_success), Toast.LENGTH_SHORT).show();
                        tvCorrect.setText(resource.getString(R.string.favourite));
                    }
                    // Flipped after the label and toast, which were chosen from the old value.
                    viewPointEntity.setIfCollect(viewPointEntity.getIfCollect() == 0 ? 1 : 0);
                    map.put("srcType", "1");
                    map.put("srcId", Integer.toString(viewPointEntity.getID()));
                    map.put("token", SystemTempData.getInstance(ViewPointDetailActivity.this).getToken());
                    map.put("friendCircleId", Integer.toString(friendMomentDetailEntity.getFriendCircleEntity().getFriendCircleId()));
                    MyApplication.getInstance().threadPool.submit(new CollectViewPointRunnable(mHandler, map));
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Swipes only clear the per-position flags. currentShowIndex, mapIndex, the indicator and the
     * colours change only through the rv_* clicks and onActivityResult.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                if (isPraiseFlag) {
                    isPraiseFlag = false;
                }
                break;
            case 1:
                if (isCommentFlag) {
                    isCommentFlag = false;
                }
                break;
            case 2:
                if (isForwardFlag) {
                    isForwardFlag = false;
                }
                break;

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Pull-to-refresh reloads with the current mapIndex. Setting isRefresh keeps mHandler from
     * repeating the first-load steps.
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        loadOperationData();
    }


    /**
     * Rebuilds the shared map with the viewpoint id, mapIndex as marking, page 1, up to 20 items,
     * the token and lang, then submits the detail request. Its reply is handled in mHandler.
     */
    public void loadOperationData() {
        map.clear();
        map.put("id", Integer.toString(id));
        map.put("marking", Integer.toString(mapIndex));
        map.put("page", "1");
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("maxNum", Integer.toString(20));
        map.put("lang", lang);
        MyApplication.getInstance().threadPool.submit(new ViewPointDetailRunnable(map, mHandler));
    }

    /**
     * The height is read in a global layout callback because it is only known after layout. The
     * listener removes itself first, so it runs once per call, and then stores that height in
     * stickLayout.
     */
    private void measureTopView() {
        ViewTreeObserver vto = topview.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                topview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                stickLayout.mTopViewHeight = topview.getMeasuredHeight();
            }
        });
    }

    @Override
    public boolean isRecoverToTop() {
        // Delegates the scroll-up check to the sticky layout.
        return stickLayout.isRecoverToTop();
    }

    /**
     * Requests share content for this viewpoint with type 3; the reply goes to mHandler.
     */
    private void loadShare() {
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("srcId", Integer.toString(viewPointEntity.getID()));
        maps.put("lang", lang);
        maps.put("type", "3");
        MyApplication.getInstance().threadPool.submit(new GetShareMessageRunnable(maps, mHandler));
    }

    /**
     * Full-screen, focusable share sheet over the activity. Each target uses the linkUrl, shareMsg
     * and appName fixed when the sheet opens. The WeChat and QQ targets check that the app is
     * installed and show a toast otherwise. Tapping the background dismisses the sheet.
     */
    private void showSharePopupWindow() {
        View shareView = LayoutInflater.from(ViewPointDetailActivity.this).inflate(R.layout.pp_share, null);
        final PopupWindow shareWindow = new PopupWindow(shareView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        shareWindow.setBackgroundDrawable(new BitmapDrawable());
        shareWindow.setOutsideTouchable(true);
        shareWindow.setFocusable(true);
        shareWindow.showAtLocation(shareView, Gravity.CENTER, 0, 0);

        RelativeLayout rvWechat = (RelativeLayout) shareView.findViewById(R.id.rv_wechat);
        RelativeLayout rvMoment = (RelativeLayout) shareView.findViewById(R.id.rv_moment);
        RelativeLayout rvWeibo = (RelativeLayout) shareView.findViewById(R.id.rv_weibo);
        RelativeLayout rvFacebook = (RelativeLayout) shareView.findViewById(R.id.rv_facebook);
        RelativeLayout rvQQ = (RelativeLayout) shareView.findViewById(R.id.rv_qq);
        RelativeLayout rv_friend = (RelativeLayout) shareView.findViewById(R.id.rv_friend);
        rv_friend.setVisibility(View.GONE);

        // Without share content, a fixed fallback link and an empty message are used.
        final String linkUrl;
        if (sharePager != null)
            linkUrl = sharePager.getShareUrl();
        else
            linkUrl = "http://www.sharelink.example";
        final String shareMsg = sharePager != null ? sharePager.getShareMsg() : "";
        final String appName = resource.getString(R.string.app_name);

        rvWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShareUtil.isWeixinAvilible(ViewPointDetailActivity.this)) {
                    // The static flag is set before each WeChat share. rv_wechat passes 0 and
                    // rv_moment passes 1, with different text arguments.
                    WXEntryActivity.isWechatShare = true;
                    ShareUtil.wechatShare(0, api, ViewPointDetailActivity.this, linkUrl, appName, shareMsg);
                    shareWindow.dismiss();
                } else {
                    Toast.makeText(ViewPointDetailActivity.this, getResources().getString(R.string.no_install_weixin), Toast.LENGTH_SHORT).show();
                }

            }
        });
        rvMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShareUtil.isWeixinAvilible(ViewPointDetailActivity.this)) {
                    WXEntryActivity.isWechatShare = true;
                    ShareUtil.wechatShare(1, api, ViewPointDetailActivity.this, linkUrl, shareMsg, "");
                    shareWindow.dismiss();
                } else {
                    Toast.makeText(ViewPointDetailActivity.this, getResources().getString(R.string.no_install_weixin), Toast.LENGTH_SHORT).show();
                }
            }
        });
        rvWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Weibo sharing has no install check and dismisses the sheet at once.
                ShareUtil.sendMultiMessage(ViewPointDetailActivity.this, true, mWeiboShareAPI, shareMsg, "", linkUrl, shareMsg);
                shareWindow.dismiss();
            }
        });
        rvFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Facebook reuses the shared map for its share fields and requests the share pager
                // before showing the dialog; the success callback in initFaceBook requests it
                // again.
                map.clear();
                map.put("appName", appName);
                map.put("summary", shareMsg);
                map.put("url", linkUrl);
                HashMap<String, String> maps = new HashMap<String, String>();
                maps.put("lang", lang);
                maps.put("token", SystemTempData.getInstance(ViewPointDetailActivity.this).getToken());
                MyApplication.getInstance().threadPool.submit(new GetSharePagerRunnable(maps,mHandler));
                ShareUtil.doFacebookShare(shareDialog, map);
                shareWindow.dismiss();
            }
        });
        rvQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShareUtil.isQQClientAvailable(ViewPointDetailActivity.this)) {
                    map.clear();
                    map.put("targetUrl", linkUrl);
                    map.put("title", appName);
                    map.put("appName", appName);
                    map.put("summary", shareMsg);
                    // With no share content, the image URL is null.
                    map.put("imageUrl", sharePager != null ? sharePager.getShareImg() : null);
                    map.put("id", "QQ_APP_ID");
                    Bundle bundle = ShareUtil.shareToQQ(map);
                    mTencent.shareToQQ(ViewPointDetailActivity.this, bundle, new QQBaseUiListener(ViewPointDetailActivity.this));
                    shareWindow.dismiss();
                } else {
                    Toast.makeText(ViewPointDetailActivity.this, getResources().getString(R.string.no_install_qq), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Taps on the sheet's root view dismiss it.
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWindow.dismiss();
            }
        });
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Handles Weibo share results. Success shows a toast and requests the share pager, as the
        // Facebook success path does. Cancel and fail only show a toast, with the fail toast
        // adding the SDK's error message. Other codes are ignored.
        switch (baseResponse.errCode) {
            case WBConstants.ErrorCode.ERR_OK:
                Log.e("msg", "success");
                Toast.makeText(this, R.string.weibosdk_share_success, Toast.LENGTH_LONG).show();

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("lang", lang);
                map.put("token", SystemTempData.getInstance(this).getToken());
                MyApplication.getInstance().threadPool.submit(new GetSharePagerRunnable(map, mHandler));
                break;
            case WBConstants.ErrorCode.ERR_CANCEL:
                Log.e("msg", "ERR_CANCEL");
                Toast.makeText(this, R.string.weibosdk_share_canceled, Toast.LENGTH_LONG).show();
                break;
            case WBConstants.ErrorCode.ERR_FAIL:
                Log.e("msg", "ERR_FAIL");
                Toast.makeText(this,
                        getString(R.string.weibosdk_share_failed) + "Error Message: " + baseResponse.errMsg,
                        Toast.LENGTH_LONG).show();
                break;
        }
    }
}
