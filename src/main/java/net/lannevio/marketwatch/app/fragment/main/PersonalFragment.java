/*
 * Drives the personal profile tab. It inflates one layout and keeps it for reuse, places a second
 * content layout in a scroll view, and shows cached user data from SystemTempData until a fresh
 * profile arrives. Each time the fragment is shown, it resets the panels and submits
 * PersonalSelfRunnable with the token, the page and a page size of 20. Replies come back to
 * mHandler: page 1 fills the whole profile, and later pages append to the viewpoint list. Click
 * handlers open other screens; several wait for a result that onActivityResult writes back into
 * mUserEntity, SystemTempData or the list. A new avatar goes through pick or camera, then crop,
 * then a background upload, and logout goes through a confirmation popup.
 */
package net.lannevio.marketwatch.app.fragment.main;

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
import android.widget.AdapterView;
import android.widget.Button;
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

import com.easemob.EMCallBack;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropUtil;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.find.BuyRecordActivity;
import net.lannevio.marketwatch.app.activity.find.NewsMessageActivity;
import net.lannevio.marketwatch.app.activity.find.ViewPointDetailActivity;
import net.lannevio.marketwatch.app.activity.message.MyAnswerActivity;
import net.lannevio.marketwatch.app.activity.message.MyPQCelVActivity;
import net.lannevio.marketwatch.app.activity.message.MyQuestionActivity;
import net.lannevio.marketwatch.app.activity.message.PersonalPagerActivty;
import net.lannevio.marketwatch.app.activity.message.PersonalStrategyActivty;
import net.lannevio.marketwatch.app.activity.personal.AccountDetailActivity;
import net.lannevio.marketwatch.app.activity.personal.FocusPersonActivity;
import net.lannevio.marketwatch.app.activity.personal.IntegralActivity;
import net.lannevio.marketwatch.app.activity.personal.MyViewPointActivity;
import net.lannevio.marketwatch.app.activity.personal.PersonalFocusProActivity;
import net.lannevio.marketwatch.app.activity.setting.SettingListActivity;
import net.lannevio.marketwatch.app.activity.tool.AlertSetActivity;
import net.lannevio.marketwatch.app.activity.tool.CoinExchangeActivity;
import net.lannevio.marketwatch.app.activity.user.ChooseGroupActivity;
import net.lannevio.marketwatch.app.activity.user.EditPersonalDataActivity;
import net.lannevio.marketwatch.app.activity.user.EditSummaryActivity;
import net.lannevio.marketwatch.app.activity.user.MyColoctNews;
import net.lannevio.marketwatch.app.activity.user.UserLoginActivity;
import net.lannevio.marketwatch.app.adapter.find.ForecastViewPointAdapter;
import net.lannevio.marketwatch.app.common.ConstantStr;
import net.lannevio.marketwatch.app.entity.find.FriendCircleListEntity;
import net.lannevio.marketwatch.app.entity.find.ViewPointEntity;
import net.lannevio.marketwatch.app.entity.user.GroupEntity;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.fragment.BaseFragment;
import net.lannevio.marketwatch.app.huanxin.activity.ChatActivity;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.user.PersonalSelfRunnable;
import net.lannevio.marketwatch.app.runnable.user.UploadImgRunnable;
import net.lannevio.marketwatch.app.util.DataUtil;
import net.lannevio.marketwatch.app.util.ImageUtil;
import net.lannevio.marketwatch.app.util.LoginUtil;
import net.lannevio.marketwatch.app.util.ScreenUtils;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.util.view.PercentUtil;
import net.lannevio.marketwatch.app.view.CircleImageView;
import net.lannevio.marketwatch.app.view.CustomScrollListView;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.RoundProgressBar;
import net.lannevio.marketwatch.app.view.XScrollView;

/**
 * Serves as the scroll view's load-more listener and as the one click listener for most rows;
 * onClick picks the action by view id.
 */
public class PersonalFragment extends BaseFragment implements XScrollView.IXScrollViewListener, View.OnClickListener {

    /**
     * ButterKnife.bind fills these five fields from rootView in onCreateView. Everything in the
     * scrolled content is looked up by hand in bindViews, because that layout is inflated
     * separately.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.sv_personal)
    XScrollView svPersonal;
    @Bind(R.id.ll_message)
    RelativeLayout llMessage;
    @Bind(R.id.fl_add)
    FrameLayout fl_add;
    @Bind(R.id.unread_msg_number)
    TextView unreadLabel;
    //我的模块
    private View rootView;
    private Resources resources;
    private SystemTempData systemTempData;
    /**
     * Named request codes are 0 for choosing a group, 1 for followed products, 2 for the follow
     * list and 6 for the fan list. onActivityResult also handles 4, 5 and 1001 as bare numbers.
     */
    private final int GROUP_REQUEST_CODE = 0;//加入群组请求码
    final int PRO_REQUEST_CODE = 1;
    final int FOCUS_REQUEST_CODE = 2;
    final int FANS_REQUEST_CODE = 6;
    /**
     * Static, so every instance shares it. It is set true after a page-1 profile is saved and
     * cleared by bindRefreshData once the avatar has been reloaded.
     */
    public static boolean isUpdatePersonalImg;// 如果为true进行刷新个人头像
    /**
     * Static, so the camera target survives while this fragment is recreated. It is also saved to
     * and restored from the instance state under "tempUri".
     */
    private static Uri tempUri;//回掉请求中相机的Uri
    /**
     * Stored on an item click so that the result for request code 5 updates this same entity in
     * place.
     */
    private ViewPointEntity currentViewPointEntity;// 当前点中的观点
    /**
     * Holds every loaded viewpoint row: a page-1 reply replaces it and later pages append to it.
     * The adapter is built from this list, and notifyDataSetChanged is called after each addAll.
     */
    private List<FriendCircleListEntity> friendCircleList;
    private ForecastViewPointAdapter forecastViewPointAdapter;
    private ImageView ivFootup;
    private RelativeLayout rlFoot;
    /**
     * Whether the ll_foot panel is expanded. rl_foot clicks flip it, and changeFoot applies it.
     */
    private boolean isUpFoot = false;
    private boolean isViewPoint;
    private RelativeLayout rv_dengji;
    private LinearLayout llFfcl;
    private LinearLayout llFfwz;
    private LinearLayout llTkda;
    private ImageView iv_dengji;
    private RelativeLayout rl_dengji;
    private TextView tvYingkui;
    private LinearLayout llWdsc;
    private LinearLayout llWenti;
    private LinearLayout llWdhd;
    RelativeLayout rl_qun;
    /**
     * init userStatus
     **/
    LinearLayout llSuccessText;
    RoundProgressBar rpbRate;
    TextView tvSuccess;
    //连胜
    LinearLayout successLayout;
    View successTryTest;
    View successHeavyBuy;
    View successSellHome;

    ImageView ivTrySuccess;
    TextView tvTrySuccess;
    ImageView ivTryHeavy;
    LinearLayout failLayout;
    TextView tvTryHeavyBuy;
    ImageView ivSellHome;
    TextView tvSellHome;
    ImageView ivFail;
    TextView tvFail;
    TextView tvTryFail;
    TextView tvFailHeavyBuy;
    TextView tvFailSellHome;
    View failTryTest;
    View failHeavyBuy;
    View failSellHome;
    /**
     * The page-1 reply from PersonalSelfRunnable, read through the keys "userEntity" and
     * "friendCircleList".
     */
    Map<String, Object> dataMap;
    /**
     * Set only by a page-1 reply. The group, integral, product and chat-group handlers read it, so
     * they depend on that reply having arrived.
     */
    private UserEntity mUserEntity;

    /**
     * The four group icons in order. initData builds this array and DataUtil.setGroupIcon receives
     * it, so it stays null until the fragment has been shown once through onHiddenChanged.
     */
    private ImageView[] groupImg;
    private LinearLayout llFoot;

    TextView tvForecastInSize;
    /**
     * True until the first data reply arrives. While it is true, each showing of the fragment
     * opens the loading dialog.
     */
    private boolean getDataBegin = true;
    TextView tvLoadMore;
    ProgressBar pbLoad;
    /**
     * Created without a Looper, so it handles messages on the thread that constructs the fragment.
     * PersonalSelfRunnable posts replies here: what 0 carries data, and what 1 ends loading.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Cleared on any data reply, so later showings no longer open the dialog.
                    getDataBegin = false;
                    // Page 1 carries the whole profile in a map; any other page carries only the
                    // next slice of the list.
                    if (page == 1) {
                        svPersonal.stopLoadMore();
                        myDialog.dismiss();
                        dataMap = (Map<String, Object>) msg.obj;
                        mUserEntity = (UserEntity) dataMap.get("userEntity");
                        List<FriendCircleListEntity> tempFriendCircleList = (List<FriendCircleListEntity>) dataMap.get("friendCircleList");
                        //关注人数
                        tvFocusSize.setText(Integer.toString(mUserEntity.getAttention()));
                        // The fan count is also cached, so bindRefreshData and later showings
                        // display it without a new reply.
                        systemTempData.setFans(mUserEntity.getFans());
                        //粉丝人数
                        tvFanSize.setText(Integer.toString(mUserEntity.getFans()));
                        //预测数
                        tvForecastSize.setText(Integer.toString(mUserEntity.getPrediction()));
                        //产品数
                        tvProSize.setText(Integer.toString(mUserEntity.getProduction()));
                        tv_collect_number.setText(Integer.toString(mUserEntity.getCollect()));
                        tv_cl_size.setText(mUserEntity.getStrategyCount());
                        tv_pager_size.setText(mUserEntity.getArticleCount());
                        // Appends the localized R.string.point suffix to the profit value.
                        tvYingkui.setText(mUserEntity.getYingKui() + getResources().getString(R.string.point));
                        //个人简介
                        if (!TextUtils.isEmpty(mUserEntity.getSummary())) {
                            tvIntroduce.setText(mUserEntity.getSummary());
                        }
                        tvBalance.setText(mUserEntity.getBalanceCount());
                        tv_integral.setText(mUserEntity.getScore() + "分");

                        // The score is cached so that initData and bindRefreshData show the same
                        // value until the next reply.
                        SystemTempData.getInstance(getContext()).setIntegralCount(mUserEntity.getScore());
                        //胜率绑定
                        tvSuccess.setText(resources.getString(R.string.success) + ": " + mUserEntity.getSuccessPercent() + "%");
                        tvFail.setText(resources.getString(R.string.fail) + ": " + mUserEntity.getFailPercent() + "%");
                        // The ring takes the success percentage as its progress and the number of
                        // predicted viewpoints as its size.
                        rpbRate.setProgress(mUserEntity.getSuccessPercent());
                        rpbRate.setViewPointSize(mUserEntity.getPredicted());
                        tvGradeName.setVisibility(View.VISIBLE);
                        tvGradeName.setText(mUserEntity.getDivisionName());
                        // The type string "wudengji" hides the medal, the bit icon and the star
                        // count, and sets the grade name's left margin to 16dp converted to
                        // pixels.
                        if (mUserEntity.getDivisionType().equals("wudengji")) {
                            ivGradeMetal.setVisibility(View.GONE);
                            ivBit.setVisibility(View.GONE);
                            tvStarSize.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvGradeName.getLayoutParams();
                            params.leftMargin = ScreenUtils.dp2px(getContext(), 16.0f);
                            tvGradeName.setLayoutParams(params);
                        } else {
                            // Any other type string is passed to Utility.getResId with the mipmap
                            // class to choose the medal image. The star count is shown as "X" plus
                            // the number, e.g. "X3".
                            ivGradeMetal.setVisibility(View.VISIBLE);
                            ivGradeMetal.setImageResource(Utility.getResId(mUserEntity.getDivisionType(), R.mipmap.class));
                            ivBit.setVisibility(View.VISIBLE);
                            tvStarSize.setVisibility(View.VISIBLE);
                            tvStarSize.setText("X" + mUserEntity.getStar());
                        }
                        // With no viewpoints in progress the list is hidden. The in-progress label
                        // ends up hidden on both branches.
                        if (mUserEntity.getPredicting() == 0) {
                            tvForecastInSize.setVisibility(View.GONE);
                            cslvViewPoint.setVisibility(View.GONE);
                        } else {
                            tvForecastInSize.setVisibility(View.GONE);
                        }
                        //胜率显示
                        double[] successPercent = {Double.parseDouble(mUserEntity.getSuccessFirstPercent()),
                                Double.parseDouble(mUserEntity.getSuccessSecondPercent()), Double
                                .parseDouble(mUserEntity.getSuccessThirdPercent())};
                        double[] failPercent = {Double.parseDouble(mUserEntity.getFailFirstPercent()),
                                Double.parseDouble(mUserEntity.getFailSecondPercent()), Double
                                .parseDouble(mUserEntity.getFailThirdPercent())};
                        //用户群组头像显示
                        DataUtil.setGroupIcon(mUserEntity, groupImg);
                        initPercent(successPercent, failPercent);
                        // An empty or missing first page hides the footer and the list and stops
                        // pull-to-load. friendCircleList then keeps its previous contents.
                        if (Utility.objectListEmpty(tempFriendCircleList)) {
                            rvLoad.setVisibility(View.GONE);
                            cslvViewPoint.setVisibility(View.GONE);
                            svPersonal.setPullLoadEnable(false);
                        } else {
                            friendCircleList = tempFriendCircleList;
                            // A full page of 20 rows, the maxNum sent by loadData, means another
                            // page may exist. For example, 20 rows enables pull-to-load and shows
                            // the footer, while 12 rows turns both off.
                            if (tempFriendCircleList.size() >= 20) {
                                svPersonal.setPullLoadEnable(true);
                                rvLoad.setVisibility(View.VISIBLE);
                            } else {
                                svPersonal.setPullLoadEnable(false);
                                rvLoad.setVisibility(View.GONE);
                            }
                            // The list is set GONE on this path as well. The adapter is rebuilt
                            // around the new list on every page-1 reply.
                            cslvViewPoint.setVisibility(View.GONE);
                            forecastViewPointAdapter = new ForecastViewPointAdapter(getActivity(), friendCircleList);
                            cslvViewPoint.setAdapter(forecastViewPointAdapter);
                        }
                        // Saves the fresh profile into SystemTempData before bindRefreshData reads
                        // it back, so name, summary, counts and avatar URL come from this reply.
                        // Setting isUpdatePersonalImg first makes that call reload the avatar.
                        LoginUtil.saveUserData(systemTempData, mUserEntity);
                        isUpdatePersonalImg = true;
                        bindRefreshData();
                    } else {
                        // Later pages carry the list itself as msg.obj.
                        List<FriendCircleListEntity> tempFriendCircleList = (List<FriendCircleListEntity>) msg.obj;
                        // An empty slice ends paging: the footer is hidden and pull-to-load turned
                        // off.
                        if (Utility.objectListEmpty(tempFriendCircleList)) {
                            rvLoad.setVisibility(View.GONE);
                            svPersonal.setPullLoadEnable(false);
                        } else {
                            // Replaces the spinner that onLoadMore or the tv_load_more click
                            // showed with the load-more text again.
                            pbLoad.setVisibility(View.GONE);
                            tvLoadMore.setVisibility(View.VISIBLE);
                            if (tempFriendCircleList.size() >= 20) {
                                svPersonal.setPullLoadEnable(true);
                                rvLoad.setVisibility(View.VISIBLE);
                            } else {
                                svPersonal.setPullLoadEnable(false);
                                rvLoad.setVisibility(View.GONE);
                            }

                            // Appending depends on friendCircleList and forecastViewPointAdapter
                            // from an earlier page-1 reply. Example: 20 rows from page 1 plus 7
                            // from page 2 give 27 rows, and paging stops because 7 is under 20.
                            friendCircleList.addAll(tempFriendCircleList);
                            forecastViewPointAdapter.notifyDataSetChanged();
                            Utility.setListViewHeightBasedOnChildren(cslvViewPoint);
                        }
                    }
                    // Runs for both page kinds; with 27 rows the label reads the forecast_in
                    // string followed by "(27)".
                    if (!Utility.objectListEmpty(friendCircleList)) {
                        tvForecastInSize.setText(resources.getString(R.string.forecast_in) + "(" + friendCircleList.size() + ")");
                    }
                    break;
                // Paging ends (or the load failed): the dialog closes, pull-to-load is turned off
                // and the footer hidden.
                case 1:
                    myDialog.dismiss();
                    svPersonal.setPullLoadEnable(false);
                    rvLoad.setVisibility(View.GONE);
                    break;
            }
        }
    };
    /**
     * Loading dialog, shown on showings before the first reply and dismissed by a page-1 reply or
     * a what-1 message.
     */
    private MyDialog myDialog;
    CustomScrollListView cslvViewPoint;
    /**
     *listener
     **/
    LinearLayout llCurrency;
    LinearLayout llAlert;
    LinearLayout llUser;
    LinearLayout llIntroduce;
    LinearLayout llProduct;
    LinearLayout llForecast;
    RelativeLayout rvEditData;
    LinearLayout llFocus;
    RelativeLayout rvCollect;
    Button btn_exit;

    LinearLayout llFans;
    RelativeLayout rvAccount;

    CircleImageView civMySelf;
    TextView tvUserName;
    ImageView ivGroup1;
    ImageView ivGroup2;
    ImageView ivGroup3;
    ImageView ivGroup4;
    TextView tvIntroduce;
    TextView tvForecastSize;
    TextView tvFocusSize;
    TextView tvFanSize;
    TextView tvProSize;
    ImageView ivAccount;
    TextView tvBalance;
    RelativeLayout rvLoad;
    /**
     * Page number sent to PersonalSelfRunnable. It is reset to 1 each time the fragment is shown
     * and goes up by one per load-more.
     */
    int page = 1;
    ImageView ivViewpoint;
    ImageView ivCollect;
    RelativeLayout rvTool;
    LinearLayout llTool;
    ImageView ivTool;
    ImageView ivUpBack;

    ImageView ivBit;
    RelativeLayout rl_buy_records;
    TextView tvGradeName;
    TextView tvStarSize;
    ImageView ivGradeMetal;
    private LinearLayout ll_cl;
    LinearLayout ll_pager;
    TextView tv_cl_size;
    TextView tv_pager_size;
    RelativeLayout rv_integral;
    TextView tv_integral;
    TextView tv_collect_number;

    /**
     * Returns the same rootView on every call, so views and listeners from the first inflation
     * persist. Nothing is requested from the network here; only the cached avatar and the unread
     * badge are shown, and the first request happens in onHiddenChanged.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.personal_content, container, false);
        }
        // A view can have only one parent, so the kept rootView is removed from its old container
        // before it is returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        resources = getResources();
        systemTempData = SystemTempData.getInstance(getContext());
        // Binds the five @Bind fields before anything below uses svPersonal.
        ButterKnife.bind(this, rootView);
        // The scrolled content is a second layout handed to svPersonal.setView. bindViews must run
        // after this inflation and before bindEvent, which attaches listeners to the views
        // bindViews found.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.my_personal_content, null);
        // The scroll view's own footer is hidden and pull-to-refresh is turned off, so only
        // load-more is used.
        svPersonal.mFooterView.setVisibility(View.GONE);
        svPersonal.setView(contentView);
        svPersonal.setPullRefreshEnable(false);
        svPersonal.setIXScrollViewListener(PersonalFragment.this);
        myDialog = new MyDialog(getContext());
        bindViews(contentView);
        bindEvent();
        if (!TextUtils.isEmpty(SystemTempData.getInstance(getContext()).getUserImg())) {
            Picasso.with(getActivity()).load(SystemTempData.getInstance(getContext()).getUserImg()).placeholder(R.mipmap.default_user_avatar).into(civMySelf);
        }
        // Shows the cached unread message count with nothing added.
        refresh(0);
        return rootView;
    }

    /**
     * Runs when the host shows or hides this fragment. On each showing it resets the panels from
     * cached data and requests page 1 again, opening the dialog only before the first reply.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initData();
            if (getDataBegin) {
                myDialog.show();
            }
            page = 1;
            loadData();
        }
    }


    /**
     * When logged in, redraws the header from SystemTempData. This is how the follow and fan
     * counts that onActivityResult only caches reach the screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (systemTempData.getLoginState()) {
            bindRefreshData();
        }
    }


    /**
     * If the process survived, the static tempUri still holds the camera target, so the saved copy
     * is read only when it has been lost. Registering with EventBus here pairs with the unregister
     * in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && tempUri == null) {
            tempUri = savedInstanceState.getParcelable("tempUri");
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the camera Uri so onCreate can restore it if the static copy is gone.
        outState.putParcelable("tempUri", tempUri);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Because of its onEventMainThread name, EventBus delivers posted String events to this method
     * on the main thread. Only the exact text "upate_msg" redraws the unread badge.
     */
    public void onEventMainThread(String result) {
        if (result.equals("upate_msg")) {
            refresh(0);
        }
    }

    //更新消息
    public void refresh(int nubmer) {
        // The argument is added to the cached message count. A cached 3 plus 0 shows "3"; a total
        // of 0 or less hides the badge.
        nubmer = SystemTempData.getInstance(getContext()).getMsg() + nubmer;
        if (nubmer > 0) {
            Log.i("number", nubmer + " number");
            unreadLabel.setVisibility(View.VISIBLE);
            unreadLabel.setText(Integer.toString(nubmer));
        } else {
            unreadLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Applies isUpFoot to the footer panel: expanded shows llFoot with the up arrow, collapsed
     * hides it and shows the down arrow. initData calls this so the panel matches the flag on each
     * showing.
     */
    public void changeFoot() {
        if (isUpFoot) {
            llFoot.setVisibility(View.VISIBLE);
            ivFootup.setImageResource(R.mipmap.personal_up);
        } else {
            ivFootup.setImageResource(R.mipmap.peronal_down);
            llFoot.setVisibility(View.GONE);
        }
    }

    /**
     * init
     **/
    private void initData() {
        // Collapses the tool panel on each showing. The foot panel keeps its last state through
        // changeFoot.
        llTool.setVisibility(View.GONE);
        ivUpBack.setImageResource(R.mipmap.peronal_down);
        changeFoot();
        tvTitle.setText(resources.getString(R.string.my));
        // Scrolls to the top both directly and with fullScroll. The list is made non-focusable so
        // it does not take focus inside the scroll view.
        svPersonal.scrollTo(0, 0);
        svPersonal.fullScroll(View.FOCUS_UP);
        cslvViewPoint.setFocusable(false);
        // groupImg is rebuilt here on every showing. This must happen before a page-1 reply
        // reaches DataUtil.setGroupIcon.
        groupImg = new ImageView[]{ivGroup1, ivGroup2, ivGroup3, ivGroup4};
        // The cached balance, score, avatar and counts fill the header until the reply arrives.
        tvBalance.setText(SystemTempData.getInstance(getContext()).getBalanceCount());
        tv_integral.setText(SystemTempData.getInstance(getContext()).getIntegralCount() + "分");
        //初始化图片
        if (!TextUtils.isEmpty(SystemTempData.getInstance(getContext()).getUserImg())) {
            Picasso.with(getActivity()).load(SystemTempData.getInstance(getContext()).getUserImg()).placeholder(R.mipmap.default_user_avatar).into(civMySelf);
        } else {
            civMySelf.setImageResource(R.mipmap.default_user_avatar);
        }
        tvFocusSize.setText(Integer.toString(systemTempData.getAttention()));
        tvFanSize.setText(Integer.toString(systemTempData.getFans()));
        // The listener is set again on each showing. The message screen opens only when logged in;
        // otherwise LoginPopupWindow.getInstance is called.
        llMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (systemTempData.getLoginState()) {
                    startActivity(new Intent(getActivity(), NewsMessageActivity.class));
                } else {
                    LoginPopupWindow.getInstance(getActivity());
                }
            }
        });

    }

    /**
     * 百分比显示
     *
     * @param successPercent 连胜的百分比
     * @param failPercent    连败的百分比
     */
    private void initPercent(double[] successPercent, double[] failPercent) {
        // Each side pairs three text views with three bar views in the same first, second, third
        // order as the percent arrays. The boolean is true for the success side and false for the
        // fail side.
        TextView[] tvNotify = {tvTrySuccess, tvTryHeavyBuy, tvSellHome};
        View[] percentView = {successTryTest, successHeavyBuy, successSellHome};
        PercentUtil.setPercentView(true, successPercent, percentView, tvNotify, resources, successLayout);

        TextView[] tvFailNotify = {tvTryFail, tvFailHeavyBuy, tvFailSellHome};
        View[] percentFailView = {failTryTest, failHeavyBuy, failSellHome};
        PercentUtil.setPercentView(false, failPercent, percentFailView, tvFailNotify, resources, failLayout);
    }

    /**
     * 初始化数据
     **/
    private void bindRefreshData() {
        // Reads only SystemTempData, never mUserEntity, so it works before any reply. After a
        // page-1 reply it shows what LoginUtil.saveUserData has just stored.
        tvUserName.setText(systemTempData.getName());
        tvBalance.setText(systemTempData.getBalanceCount());
        tv_integral.setText(SystemTempData.getInstance(getContext()).getIntegralCount() + "分");
        tvFocusSize.setText(Integer.toString(systemTempData.getAttention()));
        Log.i("test", systemTempData.getAttention() + "  222dsf  " + SystemTempData.getInstance(getContext()).getAttention());
        tvFanSize.setText(Integer.toString(systemTempData.getFans()));
        // An empty summary shows the introduce_self prompt instead.
        if (TextUtils.isEmpty(systemTempData.getSummary())) {
            tvIntroduce.setText(resources.getString(R.string.introduce_self));
        } else {
            tvIntroduce.setText(systemTempData.getSummary());
        }
        // The avatar is reloaded only while the flag is set, and the flag is then cleared, so one
        // save leads to one reload. An empty URL clears the flag without loading anything.
        if (isUpdatePersonalImg) {
            if (!TextUtils.isEmpty(SystemTempData.getInstance(getContext()).getUserImg())) {
                Picasso.with(getActivity()).load(SystemTempData.getInstance(getContext()).getUserImg()).placeholder(R.mipmap.default_user_avatar).into(civMySelf);
            }
            isUpdatePersonalImg = false;
        }

    }

    /**
     * get data
     **/
    private void loadData() {
        // Requests one page of 20 rows for the current page number with the cached token. The
        // runnable runs on the app's thread pool and answers through mHandler.
        Map<String, String> map = new HashMap<>();
        map.put("token", SystemTempData.getInstance(getContext()).getToken());
        map.put("page", Integer.toString(page));
        map.put("maxNum", Integer.toString(20));
        MyApplication.getInstance().threadPool.submit(new PersonalSelfRunnable(map, mHandler));
    }

    /**
     * Pull-to-refresh is disabled in onCreateView, so this callback has no work to do.
     */
    @Override
    public void onRefresh() {

    }


    /**
     * Shows the spinner in place of the load-more text and requests the next page; mHandler
     * appends the reply's rows. The tv_load_more click performs the same steps.
     */
    @Override
    public void onLoadMore() {
        pbLoad.setVisibility(View.VISIBLE);
        tvLoadMore.setVisibility(View.GONE);
        page++;
        loadData();
    }

    /**
     * Results are tested in a fixed order. Most branches return after their update, while the
     * group and product branches fall through to the later checks.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //加入聊吧
        if (requestCode == GROUP_REQUEST_CODE && resultCode == getActivity().RESULT_OK) {
            // Only the first group of the returned list is kept: the user's group ids become a
            // one-element array holding its id, and the icons are redrawn from that array.
            List<GroupEntity> groupList = (List<GroupEntity>) data.getSerializableExtra("groupList");
            String[] groupId = {groupList.get(0).getGroupId()};
            mUserEntity.setUgroupId(groupId);
            DataUtil.setGroupIcon(mUserEntity, groupImg);
        }
        //编辑关注产品
        if (requestCode == PRO_REQUEST_CODE && resultCode == getActivity().RESULT_OK) {
            // The new product count updates mUserEntity, the label and the cache; a missing extra
            // gives 0.
            int proSize = data.getIntExtra("proSize", 0);
            mUserEntity.setProduction(proSize);
            tvProSize.setText(Integer.toString(proSize));
            SystemTempData.getInstance(getContext()).setProduction(proSize);
        }
        // Follow and fan counts are only cached here, and the labels change when onResume calls
        // bindRefreshData. onClick starts these two codes through
        // getActivity().startActivityForResult, so they reach this method only if the host
        // activity passes its results on.
        if (requestCode == FOCUS_REQUEST_CODE && resultCode == getActivity().RESULT_OK) {
            SystemTempData.getInstance(getContext()).setAttention(data.getIntExtra("focusSize", 0));
            return;
        }

        if (requestCode == FANS_REQUEST_CODE && resultCode == getActivity().RESULT_OK) {
            SystemTempData.getInstance(getContext()).setFans(data.getIntExtra("fans", 0));
            return;
        }
        //外部图库加载请求
        if (requestCode == Crop.REQUEST_PICK && resultCode == getActivity().RESULT_OK) {
            beginCrop(data.getData());
            return;
        }
        else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
            return;
        }
        //相机请求
        else if (requestCode == 1001 && resultCode == getActivity().RESULT_OK) {
            beginCrop(tempUri);
            return;
        }
        // Code 4 marks the row at the POSITION extra as forwarded and adds one to its forward
        // count, e.g. 5 becomes 6. The index is used directly on friendCircleList.
        if (requestCode == 4 && resultCode == getActivity().RESULT_OK) {
            int forwardIndex = data.getIntExtra(ConstantStr.POSITION, -1);
            ViewPointEntity forwardViewPointEntity = friendCircleList.get(forwardIndex).getViewPointEntity();
            forwardViewPointEntity.setIfForward(1);
            forwardViewPointEntity.setForwardCount(forwardViewPointEntity.getForwardCount() + 1);
            forecastViewPointAdapter.notifyDataSetChanged();
            return;
        }
        //评论详情点中刷新评论数量
        if (requestCode == ConstantStr.COMMENT_REQUEST_CODE && resultCode == getActivity().RESULT_OK) {
            // The row at the POSITION extra gets one more comment, e.g. 3 becomes 4.
            int position = data.getIntExtra(ConstantStr.POSITION, -1);
            ViewPointEntity viewPointEntity = friendCircleList.get(position).getViewPointEntity();
            int commentCount = viewPointEntity.getCommentCount();
            viewPointEntity.setCommentCount(commentCount + 1);
            forecastViewPointAdapter.notifyDataSetChanged();
            return;
        }
        // Code 5 comes from the detail screen opened by a list item click. Its praise flag and
        // three counts replace the values on currentViewPointEntity, and each defaults to 0 if its
        // extra is missing.
        if (requestCode == 5 && resultCode == getActivity().RESULT_OK) {
            int ifPraise = data.getIntExtra("if_praise", 0);
            int praiseCount = data.getIntExtra("parise_count", 0);
            int commentCount = data.getIntExtra("comment_count", 0);
            int forwardCount = data.getIntExtra("forward_count", 0);
            currentViewPointEntity.setForwardCount(forwardCount);
            currentViewPointEntity.setIfPraise(ifPraise);
            currentViewPointEntity.setPraiseCount(praiseCount);
            currentViewPointEntity.setCommentCount(commentCount);
            forecastViewPointAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Log tag built from the runtime class name; handleCrop uses it.
     */
    private String TAG = this.getClass().getSimpleName();

    /**
     * Crops to a square, writing to a new Uri from CropUtil.generateUri. The crop screen is
     * started from the activity, and its result comes back under Crop.REQUEST_CROP.
     */
    private void beginCrop(Uri source) {
        Crop.of(source, CropUtil.generateUri(getContext())).asSquare().start(getActivity());
    }

    /**
     * On success the cropped image is shown at once and then uploaded in the background as base64
     * with the token. Crop.RESULT_ERROR is the result code treated as a crop error; its message comes from
     * Crop.getError.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == getActivity().RESULT_OK) {
            // Any failure while reading the bitmap, encoding it or submitting the upload is logged
            // and shown as a generic toast. If the failure comes after setImageBitmap, the new
            // picture stays shown.
            try {
                System.out.println("result==" + result);
                Uri imgUri = Crop.getOutput(result);
                Bitmap imgBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imgUri);
                civMySelf.setImageBitmap(imgBitmap);
                Map<String, String> map = new HashMap<>();
                map.put("token", SystemTempData.getInstance(getContext()).getToken());
                map.put("userPhoto", ImageUtil.bitmapToBase64(imgBitmap));
                MyApplication.getInstance().threadPool.submit(new UploadImgRunnable(map, getContext()));
            } catch (Exception e) {
                Log.e(TAG, "handleCrop", e);
                Toast.makeText(getActivity(), getString(R.string.system_error_waite), Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(getActivity(), Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Must run after bindViews, since every view here except fl_add is found there. One listener
     * serves all of them, and onClick picks the action by view id.
     */
    private void bindEvent() {

        llCurrency.setOnClickListener(PersonalFragment.this);
        llUser.setOnClickListener(PersonalFragment.this);
        llIntroduce.setOnClickListener(PersonalFragment.this);
        llProduct.setOnClickListener(PersonalFragment.this);
        llForecast.setOnClickListener(PersonalFragment.this);
        rvEditData.setOnClickListener(PersonalFragment.this);
        llAlert.setOnClickListener(PersonalFragment.this);
        fl_add.setOnClickListener(PersonalFragment.this);
        llFocus.setOnClickListener(PersonalFragment.this);
        llFans.setOnClickListener(PersonalFragment.this);
        rvCollect.setOnClickListener(PersonalFragment.this);
        rvAccount.setOnClickListener(PersonalFragment.this);
        btn_exit.setOnClickListener(PersonalFragment.this);
        rvTool.setOnClickListener(PersonalFragment.this);
        rlFoot.setOnClickListener(this);
        civMySelf.setOnClickListener(this);
        tvLoadMore.setOnClickListener(this);
        rl_buy_records.setOnClickListener(this);
        rv_integral.setOnClickListener(this);
        ll_cl.setOnClickListener(this);
        rv_dengji.setOnClickListener(this);
        ll_pager.setOnClickListener(this);

        llWdsc.setOnClickListener(this);
        llWenti.setOnClickListener(this);
        llWdhd.setOnClickListener(this);
        llTkda.setOnClickListener(this);
        llFfwz.setOnClickListener(this);
        llFfcl.setOnClickListener(this);
    }

    /**
     * Dispatches on view id. Most entries just open a screen; rv_tool, rv_dengji and rl_foot
     * toggle their panels in place, and tv_load_more loads the next page.
     */
    @Override
    public void onClick(View v) {
        Intent mIntent;
        switch (v.getId()) {
            case R.id.fl_add:
                    startActivity(new Intent(getActivity(),SettingListActivity.class));
                break;
            case R.id.ll_cl:
                mIntent = new Intent(getActivity(), PersonalStrategyActivty.class);
                startActivity(mIntent);
                break;
            // Three entries open MyPQCelVActivity, each with a different string extra "type": "1",
            // "2" or "3".
            case R.id.ll_tkda:
                Intent intentType = new Intent(getActivity(), MyPQCelVActivity.class);
                intentType.putExtra("type", "1");
                startActivity(intentType);
                break;
            // Passes mUserEntity's first group id and waits for GROUP_REQUEST_CODE. This needs a
            // page-1 reply, because mUserEntity stays null until then.
            case R.id.ll_user:
                mIntent = new Intent(getActivity(), ChooseGroupActivity.class);
                mIntent.putExtra("list", mUserEntity.getUgroupId()[0]);
                startActivityForResult(mIntent, GROUP_REQUEST_CODE);
                break;
            case R.id.rv_account:
                startActivity(new Intent(getActivity(), AccountDetailActivity.class));
                break;
            case R.id.civ_mySelf:
                Intent editDataIntent = new Intent(getActivity(), EditPersonalDataActivity.class);
                startActivity(editDataIntent);
                break;
            case R.id.btn_exit:
                showExitAnswerPopupWindow();
                break;
            // The cached summary is passed only when it is non-empty, so the editor gets no extra
            // for a blank one.
            case R.id.ll_introduce:
                Intent introduceIntent = new Intent(getActivity(), EditSummaryActivity.class);
                String introduce = systemTempData.getSummary();
                if (!TextUtils.isEmpty(introduce)) {
                    introduceIntent.putExtra("introduce", introduce);
                }
                startActivity(introduceIntent);
                break;
            case R.id.ll_forecast:
                Intent intents = new Intent(getActivity(), MyViewPointActivity.class);
                startActivity(intents);
                break;
            case R.id.ll_pager:
                //  进入 个人中心
                Intent pager = new  Intent(getActivity(),PersonalPagerActivty.class);
                startActivity(pager);
                break;
            // The follow and fan lists share FocusPersonActivity and differ only by the int type,
            // 0 or 1.
            case R.id.ll_focus:
                Intent focusIntent = new Intent(getActivity(), FocusPersonActivity.class);
                focusIntent.putExtra("type",0);
                getActivity().startActivityForResult(focusIntent, FOCUS_REQUEST_CODE);
                break;
            case R.id.ll_fans:
                Intent fansIntent = new Intent(getActivity(), FocusPersonActivity.class);
                fansIntent.putExtra("type",1);
                getActivity().startActivityForResult(fansIntent, FANS_REQUEST_CODE);
                break;
            case R.id.ll_product:
                Intent mProductIntent = new Intent(getActivity(), PersonalFocusProActivity.class);
                startActivityForResult(mProductIntent, PRO_REQUEST_CODE);
                break;
            case R.id.rl_buy_records:
                Intent recordIntent = new Intent(getActivity(), BuyRecordActivity.class);
                startActivity(recordIntent);
                break;
            case R.id.rv_integral:
                Intent intent = new Intent(getActivity(), IntegralActivity.class);
                // The score is taken from mUserEntity, so this entry also depends on a page-1
                // reply.
                intent.putExtra("jf",mUserEntity.getScore());
                startActivity(intent);
                break;
            case R.id.rl_foot:
                isUpFoot = !isUpFoot;
                changeFoot();
                break;
            case R.id.ll_wenti:
                startActivity(new Intent(getActivity(), MyQuestionActivity.class));
                break;
            case R.id.ll_wdhd:
                startActivity(new Intent(getActivity(), MyAnswerActivity.class));
                break;
            case R.id.ll_ffcl:
                Intent intentff = new Intent(getActivity(), MyPQCelVActivity.class);
                intentff.putExtra("type", "2");
                startActivity(intentff);
                break;
            case R.id.ll_ffwz:
                Intent intentwz = new Intent(getActivity(), MyPQCelVActivity.class);
                intentwz.putExtra("type", "3");
                startActivity(intentwz);
                break;
            case R.id.ll_wdsc:
                Intent collectIntent = new Intent(getActivity(), MyColoctNews.class);
                startActivity(collectIntent);
                break;
            case R.id.rv_tool:
                // A panel that is GONE or INVISIBLE becomes VISIBLE with the up arrow; otherwise
                // it is hidden with the down arrow. initData collapses it again on each showing.
                if (llTool.getVisibility() == View.GONE || llTool.getVisibility() == View.INVISIBLE) {
                    ivUpBack.setImageResource(R.mipmap.personal_up);
                    llTool.setVisibility(View.VISIBLE);
                } else {
                    llTool.setVisibility(View.GONE);
                    ivUpBack.setImageResource(R.mipmap.peronal_down);
                }

                break;
            case R.id.ll_currency:
                startActivity(new Intent(getActivity(), CoinExchangeActivity.class));
                break;
            case R.id.ll_alert:
                startActivity(new Intent(getActivity(), AlertSetActivity.class));
                break;
            case R.id.rv_dengji:
                if (rl_dengji.getVisibility() == View.GONE || rl_dengji.getVisibility() == View.INVISIBLE) {
                    iv_dengji.setImageResource(R.mipmap.personal_up);
                    rl_dengji.setVisibility(View.VISIBLE);
                } else {
                    rl_dengji.setVisibility(View.GONE);
                    iv_dengji.setImageResource(R.mipmap.peronal_down);
                }
                break;
            case R.id.tv_load_more:
                // Same steps as onLoadMore, for tapping the footer text instead of pulling.
                pbLoad.setVisibility(View.VISIBLE);
                tvLoadMore.setVisibility(View.GONE);
                page++;
                loadData();
                break;
        }
    }

    private void showUploadUserPhoto() {
        // Opens a full-screen, focusable popup at the bottom with gallery and camera choices. Each
        // choice dismisses the popup after starting its request.
        View uploadView = LayoutInflater.from(getActivity()).inflate(R.layout.pp_set_photo, null);
        final PopupWindow uploadWindow = new PopupWindow(uploadView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        uploadWindow.setFocusable(true);
        uploadWindow.setOutsideTouchable(true);
        uploadWindow.setBackgroundDrawable(new BitmapDrawable());
        uploadWindow.setAnimationStyle(R.style.AnimBottomPopup);
        uploadWindow.showAtLocation(uploadView, Gravity.BOTTOM, 0, 0);

        TextView tvTakePic = (TextView) uploadView.findViewById(R.id.tv_take_pic);
        TextView tvTakeCamera = (TextView) uploadView.findViewById(R.id.tv_camera);
        tvTakePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Crop.pickImage(getActivity());
                uploadWindow.dismiss();
            }
        });
        tvTakeCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh tempUri is made before the camera starts, so the 1001 result crops this
                // photo and not an older one.
                tempUri = CropUtil.generateUri(getContext());
                Crop.cameraImage(getActivity(), tempUri);
                uploadWindow.dismiss();
            }
        });
        LinearLayout llRoot = (LinearLayout) uploadView.findViewById(R.id.ll_root);
        LinearLayout llContent = (LinearLayout) uploadView.findViewById(R.id.ll_content);
        // The content area swallows touches, so only touches outside it reach llRoot. llRoot
        // dismisses the window and returns false, letting the event continue.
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

    /**
     * 显示退出提问答案确认PopupWindow
     */
    private void showExitAnswerPopupWindow() {
        // Builds a full-screen confirmation popup, not clipped to the screen, titled with
        // confirm_exit. Tapping the background or cancel only dismisses it.
        View exitAppView = LayoutInflater.from(getContext()).inflate(R.layout.alert_focus_dialog, null);
        final PopupWindow exitAppWindow = new PopupWindow(exitAppView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        exitAppWindow.setFocusable(true);
        exitAppWindow.setOutsideTouchable(true);
        exitAppWindow.setClippingEnabled(false);
        exitAppWindow.setBackgroundDrawable(new BitmapDrawable());
        exitAppWindow.setAnimationStyle(R.style.windowAnimation);
        exitAppWindow.showAtLocation(exitAppView, Gravity.CENTER, 0, 0);
        // This local tvTitle shadows the bound field and refers to the popup's own title view.
        TextView tvTitle = (TextView) exitAppView.findViewById(R.id.tv_title);
        Button btnSure = (Button) exitAppView.findViewById(R.id.btn_sure);
        Button btnCancel = (Button) exitAppView.findViewById(R.id.btn_cancel);
        tvTitle.setText(resources.getString(R.string.confirm_exit));
        exitAppView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitAppWindow.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitAppWindow.dismiss();
                //环信
                MyApplication.getInstance().logout(new EMCallBack() {
                    @Override
                    public void onSuccess() {

                        startActivity(new Intent(getContext(), UserLoginActivity.class));
                        EventBus.getDefault().post("is_visitor");
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("user_login", UserLoginActivity.class.toString());
                        EventBus.getDefault().post(map);
                        systemTempData.clearData();
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                });


            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitAppWindow.dismiss();
            }
        });
    }


    /**
     * 找控件
     **/
    private void bindViews(View contentView) {

        // Looks up views by id in the separately inflated content view, which ButterKnife.bind
        // does not cover. Every later use of these fields depends on this method running first.
        civMySelf = (CircleImageView) contentView.findViewById(R.id.civ_mySelf);
        tvUserName = (TextView) contentView.findViewById(R.id.tv_userName);
        ivGroup1 = (ImageView) contentView.findViewById(R.id.iv_group1);
        ivGroup2 = (ImageView) contentView.findViewById(R.id.iv_group2);
        ivGroup3 = (ImageView) contentView.findViewById(R.id.iv_group3);
        ivGroup4 = (ImageView) contentView.findViewById(R.id.iv_group4);
        tvIntroduce = (TextView) contentView.findViewById(R.id.tv_introduce);
        tvForecastSize = (TextView) contentView.findViewById(R.id.tv_forecast_size);
        tvFocusSize = (TextView) contentView.findViewById(R.id.tv_focus_size);
        tvFanSize = (TextView) contentView.findViewById(R.id.tv_fans_size);
        tvProSize = (TextView) contentView.findViewById(R.id.tv_pro_size);
        ivAccount = (ImageView) contentView.findViewById(R.id.iv_account);
        tvBalance = (TextView) contentView.findViewById(R.id.tv_balance);
        tvYingkui = (TextView) contentView.findViewById(R.id.tv_yingkui);
        tv_cl_size = (TextView) contentView.findViewById(R.id.tv_cl_size);
        tv_pager_size = (TextView) contentView.findViewById(R.id.tv_pager_size);
        ivViewpoint = (ImageView) contentView.findViewById(R.id.iv_viewpoint);
        iv_dengji = (ImageView) contentView.findViewById(R.id.iv_dj);
        ivCollect = (ImageView) contentView.findViewById(R.id.iv_collect);
        rvTool = (RelativeLayout) contentView.findViewById(R.id.rv_tool);
        rlFoot = (RelativeLayout) contentView.findViewById(R.id.rl_foot);
        rv_dengji = (RelativeLayout) contentView.findViewById(R.id.rv_dengji);
        rv_integral = (RelativeLayout) contentView.findViewById(R.id.rv_integral);
        rl_dengji = (RelativeLayout) contentView.findViewById(R.id.rl_dengji);
        rl_qun = (RelativeLayout) contentView.findViewById(R.id.rl_qun);
        ivTool = (ImageView) contentView.findViewById(R.id.iv_tool);
        ivUpBack = (ImageView) contentView.findViewById(R.id.iv_upBack);
        ivFootup = (ImageView) contentView.findViewById(R.id.iv_footup);
        llTool = (LinearLayout) contentView.findViewById(R.id.ll_tool);
        llTkda = (LinearLayout) contentView.findViewById(R.id.ll_tkda);
        llFfcl = (LinearLayout) contentView.findViewById(R.id.ll_ffcl);
        llFfwz = (LinearLayout) contentView.findViewById(R.id.ll_ffwz);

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
        llFoot = (LinearLayout) contentView.findViewById(R.id.ll_foot);
        llWdsc = (LinearLayout) contentView.findViewById(R.id.ll_wdsc);
        llWenti = (LinearLayout) contentView.findViewById(R.id.ll_wenti);
        llWdhd = (LinearLayout) contentView.findViewById(R.id.ll_wdhd);
        rl_buy_records = (RelativeLayout) contentView.findViewById(R.id.rl_buy_records);

        failTryTest = contentView.findViewById(R.id.fail_try_test);
        failHeavyBuy = contentView.findViewById(R.id.fail_heavy_buy);
        failSellHome = contentView.findViewById(R.id.fail_sell_home);
        tvTryFail = (TextView) contentView.findViewById(R.id.tv_try_fail);
        tv_integral = (TextView) contentView.findViewById(R.id.tv_integral);
        tvFailHeavyBuy = (TextView) contentView.findViewById(R.id.tv_fail_heavy_buy);
        tvFailSellHome = (TextView) contentView.findViewById(R.id.tv_fail_sell_home);
        tvForecastInSize = (TextView) contentView.findViewById(R.id.tv_forecast_in);
        pbLoad = (ProgressBar) contentView.findViewById(R.id.pb_load);
        tvLoadMore = (TextView) contentView.findViewById(R.id.tv_load_more);
        //List
        cslvViewPoint = (CustomScrollListView) contentView.findViewById(R.id.cslv_viewpoint);
        ivGradeMetal = (ImageView) contentView.findViewById(R.id.iv_grade_metal);
        tvGradeName = (TextView) contentView.findViewById(R.id.tv_grade_name);
        ivBit = (ImageView) contentView.findViewById(R.id.iv_bit);
        tvStarSize = (TextView) contentView.findViewById(R.id.tv_grade_size);
        tv_collect_number = (TextView) contentView.findViewById(R.id.tv_collect_number);

        // A row click stores its viewpoint as currentViewPointEntity and opens the detail screen
        // through the activity with request code 5. It passes the friend-circle id, whether the
        // row has an image, "viewPoint" as comeForm, and position minus one, e.g. row 3 sends 2.
        cslvViewPoint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                int friendCircleId = friendCircleList.get(position).getFriendCircleEntity().getFriendCircleId();
                currentViewPointEntity = friendCircleList.get(position).getViewPointEntity();
                Intent mIntent = new Intent(getActivity(), ViewPointDetailActivity.class);
                mIntent.putExtra("id", friendCircleId);
                mIntent.putExtra("hasImg", !TextUtils.isEmpty(currentViewPointEntity.getViewImg()));
                mIntent.putExtra("comeForm", "viewPoint");
                mIntent.putExtra("position", position - 1);
                getActivity().startActivityForResult(mIntent, 5);
            }
        });

        // Opens ChatActivity with chatType 2 for mUserEntity's group id. Like the other handlers
        // that read mUserEntity, it depends on a page-1 reply.
        rl_qun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(getActivity(), ChatActivity.class);
                mIntent.putExtra("chatType", 2);
                mIntent.putExtra("groupId", mUserEntity.getGroupId());
                getActivity().startActivity(mIntent);
            }
        });


        /**
         * listener
         **/
        llCurrency = (LinearLayout) contentView.findViewById(R.id.ll_currency);
        // The views wired in bindEvent are found from here on.
        llAlert = (LinearLayout) contentView.findViewById(R.id.ll_alert);
        llUser = (LinearLayout) contentView.findViewById(R.id.ll_user);
        llIntroduce = (LinearLayout) contentView.findViewById(R.id.ll_introduce);
        llProduct = (LinearLayout) contentView.findViewById(R.id.ll_product);
        llForecast = (LinearLayout) contentView.findViewById(R.id.ll_forecast);
        ll_cl = (LinearLayout) contentView.findViewById(R.id.ll_cl);
        ll_pager = (LinearLayout) contentView.findViewById(R.id.ll_pager);
        rvEditData = (RelativeLayout) contentView.findViewById(R.id.rv_edit_data);
        llFocus = (LinearLayout) contentView.findViewById(R.id.ll_focus);
        rvCollect = (RelativeLayout) contentView.findViewById(R.id.rv_collect);
        btn_exit = (Button) contentView.findViewById(R.id.btn_exit);
        rvTool = (RelativeLayout) contentView.findViewById(R.id.rv_tool);
        llFans = (LinearLayout) contentView.findViewById(R.id.ll_fans);
        rvAccount = (RelativeLayout) contentView.findViewById(R.id.rv_account);
        // rv_load is the list footer whose visibility mHandler switches with the paging state.
        rvLoad = (RelativeLayout) contentView.findViewById(R.id.rv_load);

    }


    /**
     * Only calls super: the bound fields and rootView are kept, and the next onCreateView reuses
     * the same rootView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
