/*
 * Shows one trading strategy in detail and lets the viewer follow its author, praise, collect,
 * report, reward, comment on and share it. onCreate takes a Strategy from the intent, sets srcId
 * and submits a detail request; each network request runs as a runnable on the application's
 * thread pool and is handed mHandler, whose message codes pick the follow-up. Case 30 replaces
 * strategy with the server copy, and only then are the header and the three-page pager of praise,
 * reward and comment fragments built. The fields map and myDialog are rebuilt by each request, and
 * the string flags marking, markings and shoucangMarking hold the value the next request sends and
 * are flipped by the handler on success; String events on EventBus carry count updates in and
 * change notices out, and returned activity results refresh the pager or unlock paid content.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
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
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.common.GuiZeActivity;
import net.lannevio.marketwatch.app.activity.common.ViewBigImageActivity;
import net.lannevio.marketwatch.app.activity.common.WebAdActivity;
import net.lannevio.marketwatch.app.activity.find.PublishViewPointActivity;
import net.lannevio.marketwatch.app.activity.personal.IntegralActivity;
import net.lannevio.marketwatch.app.activity.personal.PersonalPageActivity;
import net.lannevio.marketwatch.app.activity.welcome.WelcomeActivity;
import net.lannevio.marketwatch.app.adapter.MyFragmentpagerAdapter;
import net.lannevio.marketwatch.app.entity.find.ViewPointEntity;
import net.lannevio.marketwatch.app.entity.message.EliteDetail;
import net.lannevio.marketwatch.app.entity.message.SharePager;
import net.lannevio.marketwatch.app.entity.message.Strategy;
import net.lannevio.marketwatch.app.entity.message.Task;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.fragment.message.ViewDaShangFragment;
import net.lannevio.marketwatch.app.fragment.message.ViewHuaTiPraiseFragment;
import net.lannevio.marketwatch.app.fragment.message.ViewPointCommentCombatFragment;
import net.lannevio.marketwatch.app.listener.QQBaseUiListener;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.find.HuaTiDetailRunnable;
import net.lannevio.marketwatch.app.runnable.message.GetShareMessageRunnable;
import net.lannevio.marketwatch.app.runnable.message.GetSharePagerRunnable;
import net.lannevio.marketwatch.app.runnable.message.GuanZhuRunnable;
import net.lannevio.marketwatch.app.runnable.message.JuBaoRunnable;
import net.lannevio.marketwatch.app.runnable.message.MyTaskRunnable;
import net.lannevio.marketwatch.app.runnable.message.PraiseViewHuatiRunnable;
import net.lannevio.marketwatch.app.runnable.message.ShouCanRunnable;
import net.lannevio.marketwatch.app.util.ImageUtil;
import net.lannevio.marketwatch.app.util.LanguageSettingUtil;
import net.lannevio.marketwatch.app.util.ScreenUtils;
import net.lannevio.marketwatch.app.util.ShareUtil;
import net.lannevio.marketwatch.app.util.TransForm;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.CircleImageView;
import net.lannevio.marketwatch.app.view.CustomViewPager;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.wxapi.WXEntryActivity;

/**
 * 策略
 */
public class StrategyActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, IWeiboHandler.Response {
    @Bind(R.id.civ_user)
    CircleImageView civUser;
    /**
     * Detail response from the handler's case 30; its getT() becomes the new strategy, so later
     * reads of strategy see the server copy rather than the intent's.
     */
    private EliteDetail elite;
    @Bind(R.id.ll_praise)
    LinearLayout llPraise;
    @Bind(R.id.top_head)
    RelativeLayout topHead;
    @Bind(R.id.ll_tname)
    LinearLayout llTname;
    @Bind(R.id.tv_praise_size)
    TextView tv_praise_size;
    @Bind(R.id.ll_more)
    LinearLayout llMore;
    @Bind(R.id.tv_data)
    TextView tvData;
    @Bind(R.id.iv_praise)
    ImageView iv_praise;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * One-time load guards for onPageSelected: page 0 uses isPraiseFlag, page 1 (the reward
     * fragment) isCommentFlag and page 2 (the comment fragment) isForwardFlag. Each goes false
     * after its first load, so reselecting a page does not fetch again; refreshes after a praise,
     * reward or comment call the fragments directly instead.
     */
    private boolean isPraiseFlag = true, isCommentFlag = true, isForwardFlag = true;
    /**
     * Pager tab the header highlights: 0 praise, 1 reward, 2 comment, the same order as the
     * fragment list and the two TextView arrays. It starts at 2 to match the first page set in
     * inintFragment, and is changed by tab clicks, a successful praise and returned comment or
     * reward results, not by swiping in onPageSelected.
     */
    private int currentShowIndex = 2;
    @Bind(R.id.ll_comment)
    LinearLayout llComment;
    @Bind(R.id.iv_current_indicator)
    ImageView ivCurrentIndicator;
    @Bind(R.id.id_stickynavlayout_indicator)
    RelativeLayout idStickynavlayoutIndicator;
    @Bind(R.id.id_stickynavlayout_topview)
    LinearLayout idStickynavlayoutTopview;
    @Bind(R.id.id_stickynavlayout_viewpager)
    CustomViewPager customViewPager;
    @Bind(R.id.tv_zan)
    TextView tvZan;
    @Bind(R.id.tv_ds)
    TextView tvDs;
    @Bind(R.id.tv_pl)
    TextView tvPl;
    @Bind(R.id.tv_zan_size)
    TextView tvZanSize;
    @Bind(R.id.tv_ds_size)
    TextView tvDsSize;
    @Bind(R.id.tv_like_num)
    TextView tvLikeNum;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.tv_fufei)
    TextView tvFufei;
    @Bind(R.id.rv_zan)
    RelativeLayout rvZan;
    @Bind(R.id.rv_ds)
    RelativeLayout rvDs;
    @Bind(R.id.rv_pl)
    RelativeLayout rvPl;
    @Bind(R.id.rl_gz)
    RelativeLayout rl_gz;
    @Bind(R.id.tv_zz)
    TextView tv_zz;
    /**
     * Request parameters, replaced by a new map in each request method; the Facebook and QQ share
     * handlers clear and refill this same field, so its contents only hold for the method that
     * last filled it.
     */
    private HashMap<String, String> map;
    /**
     * Praise value the next praise request sends: "1" while the viewer has not praised (initData
     * sets it when getIfPraise() is 0), "0" once praised; handler case 3 flips it after each
     * successful request.
     */
    private String marking = "1";
    /**
     * Pager fragments, created in inintFragment only after the detail response arrives; until then
     * they are null, which is why case 3 checks viewPointPraiseFragment before using it.
     */
    private ViewPointCommentCombatFragment viewPointCommentFragment;
    private ViewHuaTiPraiseFragment viewPointPraiseFragment;
    private ViewDaShangFragment viewDaShangFragment;
    private ViewPointEntity viewPointEntity;
    private int mapIndex;
    /**
     * Progress dialog: every request method assigns a new MyDialog and shows it, and the handler
     * dismisses whichever instance is current when the result arrives.
     */
    MyDialog myDialog;
    /**
     * Intent extra "my". When empty or absent the strategy is shown the normal way; when set,
     * srcId comes from the strategy's getID, the follow button is hidden, the page title is left
     * unchanged and the headline uses getStrategyTitle instead of getTitle.
     */
    String my;
    Strategy strategy;
    /**
     * Follow value the next follow request sends: "1" while not following (ifConcern 0) and "0"
     * while following; set in initData and reset by case 1 after the handler flips ifConcern.
     */
    private String markings = "1";
    @Bind(R.id.tv_rsj)
    TextView tv_rsj;
    @Bind(R.id.tv_mbj)
    TextView tv_mbj;
    @Bind(R.id.tv_mbds)
    TextView tv_ds;
    @Bind(R.id.tv_zcj)
    TextView tv_zcj;
    @Bind(R.id.tv_zcjds)
    TextView tv_zcjds;
    @Bind(R.id.tv_issuccess)
    TextView tv_issuccess;
    @Bind(R.id.ll_mbj)
    LinearLayout llMbj;
    @Bind(R.id.ll_mbds)
    LinearLayout ll_mbds;
    @Bind(R.id.tv_fx)
    TextView tv_fx;
    @Bind(R.id.ll_zds)
    LinearLayout ll_zds;
    @Bind(R.id.tv_tile)
    TextView tv_tile;
    @Bind(R.id.tv_zcjcontent)
    TextView tv_zcjcontent;
    @Bind(R.id.ll_bottoms)
    LinearLayout ll_bottoms;
    @Bind(R.id.tv_mbjcontent)
    TextView tv_mbjcontent;
    /**
     * Collect state as a string taken from getIfCollect in onCreate: "0" means not collected, so
     * the menu offers the favourite action and shoucanData sends marking "1"; anything else offers
     * cancel and sends "0". Case 9 flips it after a successful request.
     */
    private String shoucangMarking = "1";
    @Bind(R.id.iv_suo)
    ImageView iv_suo;
    @Bind(R.id.iv_mbsuo)
    ImageView iv_mbsuo;
    @Bind(R.id.iv_zssuo)
    ImageView iv_zssuo;
    @Bind(R.id.tv_summary)
    TextView tv_summary;
    @Bind(R.id.iv_img)
    ImageView iv_img;
    @Bind(R.id.iv_add)
    ImageView iv_add;
    @Bind(R.id.iv_adv)
    ImageView iv_adv;
    @Bind(R.id.rl_money)
    RelativeLayout rl_money;
    @Bind(R.id.tv_money)
    TextView tv_money;
    @Bind(R.id.iv_dj)
    ImageView iv_dj;
    @Bind(R.id.tv_dj)
    TextView tv_dj;
    @Bind(R.id.tv_taday)
    TextView tv_taday;
    @Bind(R.id.tv_die)
    TextView tv_die;
    /**
     * Set by case 9 after any successful collect or uncollect; leaving through either back path
     * then posts "soucan" on EventBus.
     */
    private boolean isShouCan = false;
    @Bind(R.id.ll_ds)
    LinearLayout llDs;
    private IWeiboShareAPI mWeiboShareAPI = null;
    @Bind(R.id.tv_names)
    TextView tvNames;
    @Bind(R.id.tv_xp)
    TextView tv_xp;
    /**
     * Header views indexed by pager page (0 praise, 1 reward, 2 comment), filled in inintFragment;
     * tvOperationSizeArray holds the label views and tvOperationArray the count views, and
     * updateOperationTextColor colours both for the same index.
     */
    TextView[] tvOperationArray;
    TextView[] tvOperationSizeArray;
    private IWXAPI api;
    // Picasso holds a Target weakly: the share waits on this one until its image has loaded.
    private Target shareTarget;
    @Bind(R.id.fl_mc)
    FrameLayout flMc;
    @Bind(R.id.iv_second_country)
    ImageView ivSecondCountry;
    @Bind(R.id.iv_first_country)
    ImageView ivFirstCountry;
    @Bind(R.id.tv_title_st)
    TextView tvTitleSt;
    @Bind(R.id.tv_ds_left)
    TextView tv_ds_left;
    @Bind(R.id.tv_zds_left)
    TextView tv_zds_left;
    @Bind(R.id.tv_zds_right)
    TextView tv_zds_right;
    @Bind(R.id.tv_ds_right)
    TextView tv_ds_right;
    /**
     * Static, so the QQ API instance created by initQQ is shared by every instance of this
     * activity and replaced each time one is created.
     */
    private static Tencent mTencent;
    /**
     * Id sent as srcId in the detail request: getSrcId of the intent's strategy, or, on the "my"
     * path, the strategy's getID copied into srcId first.
     */
    private int srcId;
    /**
     * Intent flag; when true, leaving the screen by either back path also starts WelcomeActivity.
     */
    private boolean isJpush;
    /**
     * Share payload delivered by case 19; showSharePopupWindow and the friend share both read it,
     * and the popup is only opened from case 19 after the field is set.
     */
    private SharePager sharePager;
    ShareDialog shareDialog;
    CallbackManager callbackManager;
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * handleMessage runs on the UI thread and may touch views. Each runnable submitted to the
     * thread pool is given this handler; msg.what selects the follow-up and msg.obj carries a
     * payload whose type depends on the code.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Detail loaded: strategy is replaced by the server copy before inintDataDetail,
                // so initData and the fragment arguments use the new values.
                case 30://详情
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    elite = (EliteDetail) msg.obj;
                    strategy = elite.getT();
                    inintDataDetail();
                    break;
                // Detail request failed; msg.obj is the text shown in the toast.
                case 31://详情问题
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    Toast.makeText(StrategyActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
                    break;
                // Codes 5, 2, 4, 10, 18 and 17 only close the progress dialog and change no state.
                case 5:
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    break;
                // Follow request succeeded. ifConcern is flipped locally, then the button is
                // repainted from the new value. Example: ifConcern 0 and markings "1"; here it
                // becomes 1, the plus icon hides, the label changes and markings becomes "0", so
                // the next tap unfollows.
                case 1://关注成功
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    if (Integer.valueOf(strategy.getIfConcern()) == 0) {
                        strategy.setIfConcern(1);
                    } else {
                        strategy.setIfConcern(0);
                    }
                    if (Integer.valueOf(strategy.getIfConcern()) == 0) {
                        iv_add.setVisibility(View.VISIBLE);
                        tv_zz.setText("关注");
                        tv_zz.setTextColor(getResources().getColor(R.color.kanduo));
                        markings = "1";
                    } else {
                        iv_add.setVisibility(View.GONE);
                        tv_zz.setText("已关注");
                        tv_zz.setTextColor(getResources().getColor(R.color.elite_text));
                        markings = "0";
                    }
                    // Notifies other EventBus subscribers; this activity's own String subscriber
                    // receives it too, but onEventMainThread ignores this word.
                    EventBus.getDefault().post("guanzhu");
                    break;
                case 2://关注失败
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    break;
                // Praise request succeeded: marking flips, msg.obj carries the new praise count as
                // text, then the praise list reloads and the pager jumps to page 0.
                case 3:

                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    // marking "1" means the request just praised, so the icon turns to likered and
                    // the next request sends "0"; otherwise the praise label and the htlike icon
                    // are restored and the next request sends "1".
                    if (marking == "1") {
                        marking = "0";
                        iv_praise.setBackgroundResource(R.mipmap.likered);
                    } else {
                        marking = "1";
                        tv_praise_size.setText(getResources().getString(R.string.praise) + "");
                        tv_praise_size.setTextColor(getResources().getColor(R.color.black_font));
                        iv_praise.setBackgroundResource(R.mipmap.htlike);
                    }

                    tvZanSize.setText((String) msg.obj);
                    EventBus.getDefault().post("guanzhu");
                    // The praise fragment exists only after the detail response; while it is null
                    // the count is updated but the list and tab are left alone.
                    if (viewPointPraiseFragment == null) {
                        break;
                    }
                    viewPointPraiseFragment.loadPraiseData();
                    if (currentShowIndex != 0) {
                        currentShowIndex = 0;
                        mapIndex = 1;
                        changeIndicator(currentShowIndex);
                        updateOperationTextColor(currentShowIndex);
                        customViewPager.setCurrentItem(0);
                    }
                    break;
                case 4:
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    break;
                // Collect toggle succeeded: shoucangMarking flips so the menu label and the next
                // request's marking follow, two events are posted and isShouCan records the change
                // for the back paths.
                case 9:
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    if (shoucangMarking.equals("1")) {
                        shoucangMarking = "0";
                    } else {
                        shoucangMarking = "1";
                    }
                    EventBus.getDefault().post("guanzhu");
                    isShouCan = true;
                    EventBus.getDefault().post("mycolloct");
                    break;
                case 10:
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    break;
                case 14:
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    Toast.makeText(StrategyActivity.this, getString(R.string.jbsb), Toast.LENGTH_LONG).show();
                    break;
                case 13:
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    Toast.makeText(StrategyActivity.this, getString(R.string.jbcg), Toast.LENGTH_LONG).show();
                    break;
                case 18:
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    break;
                case 17:
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    break;

                // Task list message: msg.obj is an ArrayList of Task whose IDs are normalised
                // during the search below.
                case 20:
                    if (msg.obj == null) { // 分享信息获取失败 (GetShareMessageRunnable)
                        myDialog.dismiss();
                        break;
                    }
                    ArrayList<Task> list = (ArrayList<Task>) msg.obj;
                    Task task = null;
                    double tempId;
                    int tasid;
                    // Each ID goes through Double then int, so "5.0" becomes 5.0, then 5, then "5"
                    // and matches; the loop stops at the first ID equal to "5", so tasks after it
                    // keep their raw IDs. When no ID matches, task stays null and is still put
                    // into the intent.
                    for (int i = 0; i < list.size(); i++) {
                        tempId = Double.valueOf(list.get(i).getTaskID());
                        tasid = (int) tempId;
                        list.get(i).setTaskID(Integer.toString(tasid));
                        if (list.get(i).getTaskID().equals("5")) {
                            task = list.get(i);
                            break;
                        }
                    }
                    Intent intents = new Intent(StrategyActivity.this, TaskDetailActivity.class);
                    intents.putExtra("task", task);
                    startActivity(intents);
                    break;
                // Share payload arrived; the popup reads sharePager as soon as it opens, so the
                // field is set first.
                case 19:
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    sharePager = (SharePager) msg.obj;
                    showSharePopupWindow();
                    break;

            }
        }
    };
    /**
     * Horizontal margins of iv_img, read in onCreate; initData subtracts both from the screen
     * width to size the strategy image.
     */
    private int margnLeft = 0;
    private int margnReght = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which looks the @Bind fields up in
        // it.
        setContentView(R.layout.activity_startegy);
        ButterKnife.bind(this);
        my = getIntent().getStringExtra("my");
        isJpush = getIntent().getBooleanExtra("isJpush", false);
        // Both branches read the "stategy" extra; they differ in where srcId comes from and in
        // whether the follow button can show.
        if (TextUtils.isEmpty(my)) {
            strategy = (Strategy) getIntent().getSerializableExtra("stategy");
            // Compares the author's id with the signed-in user's id as strings; for the viewer's
            // own strategy the follow button is hidden.
            if (Integer.toString(strategy.getUserId()).equals(Integer.toString(SystemTempData.getInstance(StrategyActivity.this).getID()))) {
                rl_gz.setVisibility(View.GONE);
            } else {
                rl_gz.setVisibility(View.VISIBLE);
            }
            srcId = strategy.getSrcId();
        } else {
            strategy = (Strategy) getIntent().getSerializableExtra("stategy");
            // Copies the ID into srcId through Integer.valueOf, so srcId equals the strategy ID on
            // this path.
            strategy.setSrcId(Integer.valueOf(strategy.getID()));
            rl_gz.setVisibility(View.GONE);
            srcId = strategy.getSrcId();
        }
        // Must follow the srcId assignment above, because loadDetail sends srcId.
        loadDetail();
        // The ad image shows only when getSmallAdImg is non-empty; when it is null, iv_adv keeps
        // the visibility the layout gives it.
        if (strategy.getSmallAdImg() != null) {
            if (!TextUtils.isEmpty(strategy.getSmallAdImg())) {
                if (strategy.getSmallAdImg() != null) {
                    iv_adv.setVisibility(View.VISIBLE);
                    Picasso.with(getApplicationContext()).load(strategy.getSmallAdImg()).into(iv_adv);
                } else {
                    iv_adv.setVisibility(View.GONE);
                }
            } else {
                iv_adv.setVisibility(View.GONE);
            }
        }
        // Tapping the ad passes strategy to toOnclick when getExternalLink is non-null; toOnclick
        // itself ignores an empty link.
        iv_adv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (strategy.getExternalLink() != null) {
                    if (!TextUtils.isEmpty(strategy.getExternalLink()) || strategy.getExternalLink() != null) {
                        toOnclick(strategy);
                    }
                }
            }
        });
        // Taken from the intent's copy, before the detail response; case 30 does not reset it.
        shoucangMarking = Integer.toString(strategy.getIfCollect());
        // Read here because initData runs later, from the handler, and needs them for the image
        // width.
        margnLeft = ((ViewGroup.MarginLayoutParams) iv_img.getLayoutParams()).leftMargin;
        margnReght = ((ViewGroup.MarginLayoutParams) iv_img.getLayoutParams()).rightMargin;
        // Following and the more menu need a signed-in user; otherwise the login popup is shown
        // instead.
        rl_gz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemTempData.getInstance(StrategyActivity.this).getLoginState()) {
                    guanzhuData();
                } else {
                    LoginPopupWindow.getInstance(StrategyActivity.this);
                }
            }
        });
        llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemTempData.getInstance(StrategyActivity.this).getLoginState()) {
                    showMorePopupWindow();
                } else {
                    LoginPopupWindow.getInstance(StrategyActivity.this);
                }

            }
        });
        // Comment and praise are handled in onClick's switch by view id; the tab headers are wired
        // to the same switch in inintFragment.
        llComment.setOnClickListener(this);
        llPraise.setOnClickListener(this);
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StrategyActivity.this,
                        ViewBigImageActivity.class);
                intent.putExtra("imgUrl", strategy.getViewImg());
                startActivity(intent);

            }
        });
        // Registers onEventMainThread for String events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // initFaceBook creates callbackManager, which onActivityResult calls for every result, so
        // it is set here before any started activity can return.
        initWechat();
        initWeibo(savedInstanceState);
        initFaceBook();
        initQQ();
    }

    /**
     * Header data first, then the fragments, which take srcId and type from the server copy of
     * strategy.
     */
    private void inintDataDetail() {
        initData();
        inintFragment();
    }

    /**
     * Creates and shows a fresh progress dialog, builds the detail parameters and submits
     * HuaTiDetailRunnable; the handler expects an EliteDetail under case 30 and an error text
     * under case 31.
     */
    private void loadDetail() {
        myDialog = new MyDialog(this);
        if (myDialog != null) {
            myDialog.show();
        }
        map = new HashMap<String, String>();
        //封装上传的参数
        map.put("lang", LanguageSettingUtil.getCurrentLang());
        map.put("srcId", Integer.toString(srcId));
        map.put("srcType", "1");
        // The token is added after this log line, so it does not appear in the logged map.
        Log.i("test", map.toString());
        map.put("token", SystemTempData.getInstance(StrategyActivity.this).getToken());
        MyApplication.getInstance().threadPool.submit(new HuaTiDetailRunnable(map, mHandler));
    }

    /**
     * Opens the screen named by getExternalLink. Listed codes go to in-app screens, MF10006
     * submits MyTaskRunnable without a progress dialog, and any other non-empty value goes to
     * WebAdActivity as the address with getAdDescribe as title. A signed-out user gets the login
     * popup; an empty link does nothing.
     */
    public void toOnclick(Strategy strategy) {
        if (!TextUtils.isEmpty(strategy.getExternalLink())) {
            if (SystemTempData.getInstance(getApplicationContext()).getLoginState()) {
                Intent mIntents;
                Intent mIntent;
                Intent mIntentp;
                Intent intent;
                Intent mIntentsz;
                Intent intentjp;
                // The link is switched on as a string, so only exact matches of the listed codes
                // pick a screen and everything else, including a web address, falls to default.
                switch (strategy.getExternalLink()) {
                    case "MF10000":
                        mIntents = new Intent(getApplicationContext(), PublishViewPointActivity.class);
                        startActivity(mIntents);
                        break;
                    case "MF10001":
                        mIntentp = new Intent(getApplicationContext(), GuiZeActivity.class);
                        mIntentp.putExtra("name", PublishViewPointActivity.class.getName());
                        startActivity(mIntentp);
                        break;
                    case "MF10002":
                        mIntent = new Intent(getApplicationContext(), MyTaskActivity.class);
                        startActivity(mIntent);
                        break;
                    case "MF10003":
                        intent = new Intent(getApplicationContext(), StudyActivity.class);
                        startActivity(intent);
                        break;
                    case "MF10004":
                        mIntentsz = new Intent(getApplicationContext(), CombatActivity.class);
                        startActivity(mIntentsz);
                        break;
                    case "MF10005":
                        intentjp = new Intent(getApplicationContext(), IntegralActivity.class);
                        intentjp.putExtra("jf", SystemTempData.getInstance(getApplicationContext()).getBalanceCount());
                        startActivity(intentjp);
                        break;
                    // No progress dialog is created here; the request sends the inherited lang and
                    // the current token.
                    case "MF10006":
                        map = new HashMap<String, String>();
                        map.put("lang", lang);
                        map.put("token", SystemTempData.getInstance(this).getToken());
                        map.put("newVersion", "3.0.19");
                        MyApplication.getInstance().threadPool.submit(new MyTaskRunnable(map, mHandler));
                        break;
                    default:
                        Intent mIntentwb = new Intent(getApplicationContext(), WebAdActivity.class);
                        mIntentwb.putExtra("ad_url", strategy.getExternalLink());
                        mIntentwb.putExtra("title", strategy.getAdDescribe());
                        startActivity(mIntentwb);
                        break;
                }
            } else {
                LoginPopupWindow.getInstance(this);
            }

        }
    }

    /**
     * Drop-down menu under llMore offering collect, report and share; each item closes the menu
     * before acting.
     */
    private void showMorePopupWindow() {
        //设置contentView
        View filterView = LayoutInflater.from(this).inflate(R.layout.pp_shoucan_item, null);
        final PopupWindow filterWindow = new PopupWindow(filterView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        filterWindow.setFocusable(true);
        filterWindow.setOutsideTouchable(true);
        // Setting a background lets PopupWindow close when the user touches outside it.
        filterWindow.setBackgroundDrawable(new BitmapDrawable());
        filterWindow.setAnimationStyle(R.style.windowAnimation);
        // px2dp of 0 is 0, so the menu sits directly below llMore, 5 pixels lower.
        filterWindow.showAsDropDown(llMore, ScreenUtils.px2dp(this, 0.0F), 5);
        LinearLayout li_sc = (LinearLayout) filterView.findViewById(R.id.li_sc);
        TextView tv_shoucang = (TextView) filterView.findViewById(R.id.tv_shoucang);
        LinearLayout li_jb = (LinearLayout) filterView.findViewById(R.id.li_jb);
        TextView tvShare = (TextView) filterView.findViewById(R.id.tv_share);
        LinearLayout li_share = (LinearLayout) filterView.findViewById(R.id.li_share);
        // "0" means not yet collected, so the label offers to collect; shoucanData sends the
        // opposite value.
        if (shoucangMarking.equals("0")) {
            tv_shoucang.setText(getString(R.string.favourite));
        } else {
            tv_shoucang.setText(getString(R.string.cancel_collect));
        }
        li_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterWindow.dismiss();
                shoucanData();
            }
        });
        li_jb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterWindow.dismiss();
                showJuBaoPopupWindow();
            }
        });
        li_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterWindow.dismiss();
                loadShare();
            }
        });
    }

    /**
     * Share info request with type "4" and no token; case 19 expects a SharePager and opens the
     * share popup with it.
     */
    private void loadShare() {
        myDialog = new MyDialog(this);
        myDialog.show();
        map = new HashMap<String, String>();
        map.put("srcId", Integer.toString(strategy.getSrcId()));
        map.put("lang", lang);
        map.put("type", "4");
        Log.i("test", map.toString());
        MyApplication.getInstance().threadPool.submit(new GetShareMessageRunnable(map, mHandler));
    }

    //初始化微信
    private void initWechat() {
        // The WeChat API object is created and registered once per activity; both WeChat share
        // handlers pass it to ShareUtil.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * On recreation from saved state the launching intent is passed to handleWeiboResponse; later
     * intents go through onNewIntent. Either way the result reaches onResponse through
     * IWeiboHandler.Response.
     */
    private void initWeibo(Bundle savedInstanceState) {
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();
        if (savedInstanceState != null) {
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    /**
     * The SDK is initialised before ShareDialog is built; the callback reports the share outcome
     * with toasts that reuse the Weibo share strings.
     */
    private void initFaceBook() {
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.e("Facebook postId", String.valueOf(result.getPostId()));
                Toast.makeText(StrategyActivity.this, getResources().getString(R.string.weibosdk_share_success), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(StrategyActivity.this, getResources().getString(R.string.weibosdk_share_canceled), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {
                Log.e("Facebook share error", error.getMessage());
                Toast.makeText(StrategyActivity.this, getResources().getString(R.string.weibosdk_share_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initQQ() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    }

    /**
     * Full-screen bottom sheet with six targets. The share link, message and title are read once
     * from sharePager when the popup opens, and each handler closes the popup once its share
     * starts.
     */
    private void showSharePopupWindow() {
        View shareView = LayoutInflater.from(this).inflate(R.layout.pp_share, null);
        // MATCH_PARENT on both sides makes the popup cover the screen, so the root view's own
        // click listener closes it on taps outside the targets.
        final PopupWindow shareWindow = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        shareWindow.setBackgroundDrawable(new BitmapDrawable());
        shareWindow.setOutsideTouchable(true);
        shareWindow.setFocusable(true);
        shareWindow.showAtLocation(shareView, Gravity.BOTTOM,
                0, 0);
        RelativeLayout rvWechat = (RelativeLayout) shareView
                .findViewById(R.id.rv_wechat);
        RelativeLayout rvMoment = (RelativeLayout) shareView
                .findViewById(R.id.rv_moment);
        RelativeLayout rvWeibo = (RelativeLayout) shareView
                .findViewById(R.id.rv_weibo);
        RelativeLayout rvFacebook = (RelativeLayout) shareView.findViewById(R.id.rv_facebook);
        RelativeLayout rvQQ = (RelativeLayout) shareView.findViewById(R.id.rv_qq);
        RelativeLayout rvFriend = (RelativeLayout) shareView.findViewById(R.id.rv_friend);

        final String linkUrl = sharePager.getShareUrl();
        final String shareNotifyMessage = sharePager.getShareMsg();
        final String appName = sharePager.getShareTitle();


        // WeChat chat share. The cover image is loaded at 200 by 200 into shareTarget, and the
        // share starts only in onBitmapLoaded; onBitmapFailed is empty, so a failed load shares
        // nothing and leaves the popup open.
        rvWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTarget = new Target() {

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // Without the WeChat client only a toast is shown and the popup stays
                        // open.
                        if (ShareUtil.isWeixinAvilible(getApplicationContext())) {
                            WXEntryActivity.isWechatShare = true;
                            // The loaded bitmap goes through ImageUtil.compressBitmap with a limit
                            // of 3200 before reaching ShareUtil.
                            Bitmap bitmaps = ImageUtil.compressBitmap(bitmap, 3200L);
                            // First argument 0 here and 1 in the moment handler; here appName is
                            // the title and the message the description, while the moment handler
                            // passes the message as title and an empty description.
                            ShareUtil.wechatShare(0, api, getApplicationContext(), linkUrl, appName, shareNotifyMessage, bitmaps);
                            shareWindow.dismiss();
                        } else {
                            Toast.makeText(StrategyActivity.this, getResources().getString(R.string.no_install_weixin), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                    }
                };
                Picasso.with(getApplicationContext()).load(sharePager.getCencerImg()).resize(200, 200).into(shareTarget);

            }
        });
        // Moments share: same image loading and client check as the chat share, with the scene
        // argument 1.
        rvMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTarget = new Target() {

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        if (ShareUtil.isWeixinAvilible(getApplicationContext())) {
                            WXEntryActivity.isWechatShare = true;
                            Bitmap bitmaps = ImageUtil.compressBitmap(bitmap, 3200L);
                            ShareUtil.wechatShare(1, api, getApplicationContext(), linkUrl, shareNotifyMessage, "", bitmaps);
                            shareWindow.dismiss();
                        } else {
                            Toast.makeText(StrategyActivity.this, getResources().getString(R.string.no_install_weixin), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                    }
                };
                Picasso.with(getApplicationContext()).load(sharePager.getCencerImg()).resize(200, 200).into(shareTarget);
            }
        });
        // Weibo share passes the message twice, with the link, and closes the popup at once; the
        // outcome arrives later through onResponse.
        rvWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.sendMultiMessage(StrategyActivity.this, true, mWeiboShareAPI, shareNotifyMessage, "", linkUrl, shareNotifyMessage);
                shareWindow.dismiss();
            }
        });
        // Reuses the map field after clearing it, and submits GetSharePagerRunnable before opening
        // the dialog, so that request does not wait for the share outcome; Weibo's success path
        // submits the same runnable.
        rvFacebook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                map.clear();
                map.put("appName", appName);
                map.put("summary", shareNotifyMessage);
                map.put("url", linkUrl);
                HashMap<String, String> maps = new HashMap<String, String>();
                maps.put("lang", lang);
                maps.put("token", SystemTempData.getInstance(StrategyActivity.this).getToken());
                MyApplication.getInstance().threadPool.submit(new GetSharePagerRunnable(maps, mHandler));
                ShareUtil.doFacebookShare(shareDialog, map);
                shareWindow.dismiss();
            }
        });
        // QQ share needs the client installed; the map gets target link, title, app name, summary,
        // cover image and the app id and is turned into a Bundle by ShareUtil.shareToQQ.
        rvQQ.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ShareUtil.isQQClientAvailable(getApplicationContext())) {
                    map.clear();
                    map.put("targetUrl", linkUrl);
                    if (!TextUtils.isEmpty(shareNotifyMessage)) {
                        map.put("title", appName);
                    } else {
                        map.put("title", appName);
                    }
                    map.put("appName", appName);
                    map.put("summary", sharePager.getShareMsg());
                    map.put("imageUrl", sharePager.getCencerImg());
                    map.put("id", "YOUR_QQ_APP_ID");
                    Bundle bundle = ShareUtil.shareToQQ(map);
                    // A new listener is kept in a field each time, so the activity holds a
                    // reference to it while the QQ share runs.
                    qqBaseUiListener = new QQBaseUiListener(getApplicationContext());
                    mTencent.shareToQQ(StrategyActivity.this, bundle, qqBaseUiListener);
                    shareWindow.dismiss();
                } else {
                    Toast.makeText(StrategyActivity.this, getResources().getString(R.string.no_install_qq), Toast.LENGTH_SHORT).show();
                }
            }
        });
        shareView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareWindow.dismiss();
            }
        });
        //好友
        rvFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareWindow.dismiss();
                // The popup closes before the login check, so a signed-out user sees only the
                // login popup. Request code 15 with result code 10 returns the chosen user to
                // onActivityResult, which sends the share.
                if (SystemTempData.getInstance(StrategyActivity.this).getLoginState()) {
                    Intent intent = new Intent(StrategyActivity.this, ShareContactListActivity.class);
                    startActivityForResult(intent, 15);
                } else {
                    LoginPopupWindow.getInstance(StrategyActivity.this);
                }
            }
        });
    }

    private QQBaseUiListener qqBaseUiListener;


    /**
     * Sends the current share payload to one contact or group as a chat text message: the body is
     * the share title, the receiver is the entity's getUserNick, and attributes carry both sides'
     * names and avatars plus the share title, text and image. A null friend name, friend avatar or
     * own avatar becomes an empty string; a null entity does nothing.
     */
    public void sendFriendMessage(UserEntity userEntity) {
        if (userEntity != null) {
            String username = userEntity.getUserNick();
            String content = sharePager.getShareTitle();
            String friendName = userEntity.getName();
            String friendUrl = userEntity.getUserImg();
            // The conversation is looked up by the same nick used as receiver, and the message is
            // added to it before the send is started.
            EMConversation conversation = EMChatManager.getInstance().getConversation(
                    username);
            final EMMessage message = EMMessage
                    .createSendMessage(EMMessage.Type.TXT);
            // Group entities are sent as group chat, all others as one-to-one chat.
            if (userEntity.isGroup()) {
                message.setChatType(EMMessage.ChatType.GroupChat);
            } else {
                message.setChatType(EMMessage.ChatType.Chat);
            }
            TextMessageBody txtBody = new TextMessageBody(content);
            message.addBody(txtBody);
            message.setReceipt(username);
            String userImgUrl = SystemTempData.getInstance(this).getUserImg();
            message.setAttribute("other_name", friendName == null ? "" : friendName);
            message.setAttribute("other_img", friendUrl == null ? "" : friendUrl);
            message.setAttribute("name", SystemTempData.getInstance(this).getName());
            message.setAttribute("img", userImgUrl == null ? "" : userImgUrl);
            message.setAttribute("message_share_title", sharePager.getShareTitle());
            message.setAttribute("message_share_content", sharePager.getShareMsg());
            message.setAttribute("message_share_image", sharePager.getCencerImg());
            message.setAttribute("message_share_id", "375");
            message.setAttribute("message_share_type", "2");
            conversation.addMessage(message);
            // Success shows a toast; errors are only logged and progress is ignored.
            EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

                @Override
                public void onSuccess() {
                    Log.i("msg", "onSuccess");
                    Toast.makeText(StrategyActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(int i, String s) {
                    Log.i("msg", "onError");
                }

                @Override
                public void onProgress(int i, String s) {
                }
            });
        }
    }

    /**
     * 弹出举报的PopupWindow
     */
    private void showJuBaoPopupWindow() {
        //设置contentView
        View filterView = LayoutInflater.from(this).inflate(R.layout.show_report, null);
        // Full-screen report chooser; the four reasons map to report types 1 to 4, each opening
        // the confirm popup before this one closes, and ll_qx only closes it.
        final PopupWindow filterWindow = new PopupWindow(filterView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        filterWindow.setFocusable(true);
        filterWindow.setOutsideTouchable(true);
        filterWindow.setClippingEnabled(false);
        filterWindow.setBackgroundDrawable(new BitmapDrawable());
        filterWindow.setAnimationStyle(R.style.windowAnimation);
        filterWindow.showAtLocation(filterView, Gravity.CENTER, 0, 0);
        filterWindow.showAtLocation(filterView, Gravity.CENTER, 0, 0);
        LinearLayout ll_cx = (LinearLayout) filterView.findViewById(R.id.ll_cx);
        LinearLayout ll_gg = (LinearLayout) filterView.findViewById(R.id.ll_gg);
        LinearLayout ll_ds = (LinearLayout) filterView.findViewById(R.id.ll_ds);
        LinearLayout ll_by = (LinearLayout) filterView.findViewById(R.id.ll_by);
        LinearLayout ll_qx = (LinearLayout) filterView.findViewById(R.id.ll_qx);
        ll_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterWindow.dismiss();
            }
        });
        ll_cx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showqrjbPopupWindow(1);
                filterWindow.dismiss();
            }
        });
        ll_gg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showqrjbPopupWindow(2);
                filterWindow.dismiss();
            }
        });
        ll_ds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showqrjbPopupWindow(3);
                filterWindow.dismiss();
            }
        });
        ll_by.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showqrjbPopupWindow(4);
                filterWindow.dismiss();
            }
        });
    }

    /**
     * Confirm popup for a report type; the parameter marking shadows the praise field of the same
     * name, so inside this method it is the report type. Confirm closes the popup and calls
     * loadJuBao with that type.
     */
    private void showqrjbPopupWindow(final int marking) {
        //设置contentView
        View popupView = LayoutInflater.from(this).inflate(R.layout.alert_jb_dialog, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.windowAnimation);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        Button btn_sure = (Button) popupView.findViewById(R.id.btn_sure);
        Button btn_cancel = (Button) popupView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                loadJuBao(marking);
            }
        });

    }

    /**
     * 举报
     *
     * @param jubaoType 举报类型
     */
    private void loadJuBao(int jubaoType) {
        // Report request: the type from 1 to 4 goes out as jubaoType with srcType "1", srcId and
        // the inherited lang; the token is added after logging.
        myDialog = new MyDialog(this);
        myDialog.show();
        map = new HashMap<String, String>();
        map.put("srcType", "1");
        map.put("srcId", Integer.toString(strategy.getSrcId()));
        //封装上传的参数
        map.put("lang", lang);
        map.put("jubaoType", Integer.toString(jubaoType));
        Log.i("test", map.toString());
        map.put("token", SystemTempData.getInstance(this).getToken());
        MyApplication.getInstance().threadPool.submit(new JuBaoRunnable(map, mHandler));
    }

    /**
     * 收藏
     */
    private void shoucanData() {
        // Collect toggle: srcType is the strategy's getType and marking the opposite of
        // shoucangMarking. Example: shoucangMarking "0" sends "1"; after success case 9 sets it to
        // "1", so the next tap sends "0".
        myDialog = new MyDialog(this);
        myDialog.show();
        map = new HashMap<String, String>();
        String cl = Integer.toString(strategy.getType());
        map.put("srcId", Integer.toString(strategy.getSrcId()));
        map.put("srcType", cl);
        //封装上传的参数
        map.put("lang", lang);
        if (shoucangMarking.equals("0")) {
            map.put("marking", "1");
        } else {
            map.put("marking", "0");
        }
        Log.i("test", map.toString());
        map.put("token", SystemTempData.getInstance(this).getToken());
        MyApplication.getInstance().threadPool.submit(new ShouCanRunnable(map, mHandler));
    }

    //关注
    private void guanzhuData() {
        // Follow toggle: owner is the author's user id and marking the current markings, "1" to
        // follow or "0" to unfollow.
        myDialog = new MyDialog(this);
        myDialog.show();
        map = new HashMap<String, String>();
        String cl = Integer.toString(strategy.getType());
        //封装上传的参数
        map.put("owner", Integer.toString(strategy.getUserId()));
        map.put("marking", markings);
        map.put("token", SystemTempData.getInstance(this).getToken());
        MyApplication.getInstance().threadPool.submit(new GuanZhuRunnable(map, mHandler));
    }


    /**
     * Fills the header and body from strategy. Runs only from case 30, after strategy has been
     * replaced with the server copy, and sets marking and markings from that copy.
     */
    private void initData() {
        Picasso.with(this).load(strategy.getUserImg()).error(R.mipmap.default_user_avatar).placeholder(R.mipmap.default_user_avatar).into(civUser);
        tvNames.setText(strategy.getUserName());
        // Same follow rendering as case 1, but the labels come from string resources.
        if (Integer.valueOf(strategy.getIfConcern()) == 0) {
            iv_add.setVisibility(View.VISIBLE);
            tv_zz.setText(getResources().getString(R.string.focus));
            tv_zz.setTextColor(getResources().getColor(R.color.kanduo));
            markings = "1";
        } else {
            iv_add.setVisibility(View.GONE);
            tv_zz.setText(getResources().getString(R.string.yguangzhu));
            tv_zz.setTextColor(getResources().getColor(R.color.elite_text));
            markings = "0";
        }
        // The page title is set only on the normal path: the viewer's own strategy gets wdcl,
        // others get a title picked by getSrcType. Type "0" sets jycl only when the intent's
        // "ista" extra is true, and an unlisted type leaves the title as it was.
        if (TextUtils.isEmpty(my)) {
            if (!TextUtils.isEmpty(Integer.toString(strategy.getType()))) {
                // Compared as ints here; onCreate compares the same ids as strings.
                if (strategy.getUserId() != SystemTempData.getInstance(this).getID()) {
                    if (!TextUtils.isEmpty(Integer.toString(strategy.getSrcType()))) {
                        switch (Integer.toString(strategy.getSrcType())) {
                            case "1":
                                tvTitle.setText(getResources().getString(R.string.sdfx));
                                break;
                            case "2":
                                tvTitle.setText(getResources().getString(R.string.dtgd));
                                break;
                            case "3":
                                tvTitle.setText(getResources().getString(R.string.jmxx));
                                break;
                            case "4":
                                tvTitle.setText(getResources().getString(R.string.jymj));
                                break;
                            case "5":
                                tvTitle.setText(getResources().getString(R.string.qtwz));
                                break;
                            case "6":
                                tvTitle.setText(getResources().getString(R.string.jycl));
                                break;
                            case "0":
                                boolean ista = getIntent().getBooleanExtra("ista", false);
                                if (ista) {
                                    tvTitle.setText(getResources().getString(R.string.jycl));
                                }
                                break;
                        }
                    } else {
                        tvTitle.setText(getResources().getString(R.string.jycl));
                    }
                } else {
                    tvTitle.setText(getResources().getString(R.string.wdcl));
                }
            }
        }
        // getIfPraise 0 means not praised: praise label and htlike icon, marking "1". Any other
        // value shows likered and sets marking "0".
        if (strategy.getIfPraise() == 0) {
            tv_praise_size.setText(getResources().getString(R.string.praise) + "");
            tv_praise_size.setTextColor(getResources().getColor(R.color.black_font));
            iv_praise.setBackgroundResource(R.mipmap.htlike);
            marking = "1";
        } else {
            iv_praise.setBackgroundResource(R.mipmap.likered);
            marking = "0";
        }

        // "wudengji" hides the rank icon and shows only the name; any other type is looked up as a
        // drawable name in R.mipmap by Utility.getResId. An empty type leaves both views
        // untouched.
        if (!TextUtils.isEmpty(strategy.getDivisionType())) {
            if (strategy.getDivisionType().equals("wudengji")) {
                iv_dj.setVisibility(View.GONE);
                tv_dj.setText(strategy.getDivisionName());
            } else {
                iv_dj.setVisibility(View.VISIBLE);
                iv_dj.setImageResource(Utility.getResId(strategy.getDivisionType(), R.mipmap.class));
                tv_dj.setText(strategy.getDivisionName());
            }
        }
        //设置日期
        tvData.setText(strategy.getDate());
        // A positive charge shows the price block and passes the headline through
        // Utility.getMoneyString, rendered with Html.fromHtml; otherwise the headline is set as
        // plain text. On both paths "my" chooses getStrategyTitle over getTitle.
        if (Integer.valueOf(strategy.getChargeFree()) > 0) {
            rl_money.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(my)) {
                tv_money.setText(Integer.toString(strategy.getChargeFree()));
                StringBuffer temp = Utility.getMoneyString(this, strategy.getStrategyTitle());
                tv_tile.setText(Html.fromHtml(temp.toString()));
            } else {
                tv_money.setText(Integer.toString(strategy.getChargeFree()));
                StringBuffer temp = Utility.getMoneyString(this, strategy.getTitle());
                tv_tile.setText(Html.fromHtml(temp.toString()));
            }
        } else {
            rl_money.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(my)) {
                tv_tile.setText(strategy.getStrategyTitle());
            } else {
                tv_tile.setText(strategy.getTitle());
            }
        }


        if (!TextUtils.isEmpty(strategy.getSummary())) {
            tv_summary.setVisibility(View.VISIBLE);
            tv_summary.setText(strategy.getSummary());
        } else {
            tv_summary.setVisibility(View.GONE);
        }
        // Image width is the screen width minus iv_img's side margins, passed to TransForm; a 1080
        // pixel screen with 30 pixel margins gives 1020.
        if (!TextUtils.isEmpty(strategy.getViewImg())) {
            iv_img.setVisibility(View.VISIBLE);
            Picasso.with(this).load(strategy.getViewImg()).transform(new TransForm(getApplicationContext(), ScreenUtils.getScreenW(this) - margnLeft - margnReght)).into(iv_img);
        } else {
            iv_img.setVisibility(View.GONE);
        }

        // Each flag image loads only when its URL is non-empty; otherwise the view keeps what it
        // showed before.
        if (!TextUtils.isEmpty(strategy.getProdKeyImg1())) {
            Picasso.with(this).load(strategy.getProdKeyImg1()).into(ivFirstCountry);
        }
        if (!TextUtils.isEmpty(strategy.getProdKeyImg2())) {
            Picasso.with(this).load(strategy.getProdKeyImg2()).into(ivSecondCountry);
        }
        tvTitleSt.setText(strategy.getShowProdKeyName());
        Drawable drawable;
        // Direction 0 selects the kandie text and icon, any other value kanzhang. Bounds are set
        // by hand because setCompoundDrawables, unlike its WithIntrinsicBounds form, draws with
        // the bounds the drawable already has.
        if (strategy.getDirection() == 0) {
            tv_die.setText(getResources().getString(R.string.kandie));
            drawable = getResources().getDrawable(R.mipmap.kandie);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tv_die.setCompoundDrawables(null, null, drawable, null);
        } else {
            tv_die.setText(getResources().getString(R.string.kandzhang));
            drawable = getResources().getDrawable(R.mipmap.kanzhang);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tv_die.setCompoundDrawables(null, null, drawable, null);
        }
        // The author always sees prices, points, summary and image, and the outcome via
        // showOutcome, whatever getIfVisible says.
        if (Integer.toString(strategy.getUserId()).equals(Integer.toString(SystemTempData.getInstance(this).getID()))) {
            tv_rsj.setText(strategy.getEntryPrice());
            tv_mbj.setText(strategy.getTargetPrice());
            tv_ds.setText(strategy.getTargetPoints() + getString(R.string.point));
            tv_zcj.setText(strategy.getLossPrice());
            tv_zcjds.setText(strategy.getLossPoints() + getString(R.string.point));
            iv_suo.setVisibility(View.GONE);
            iv_mbsuo.setVisibility(View.GONE);
            iv_zssuo.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(strategy.getSummary())) {
                tv_summary.setVisibility(View.VISIBLE);
            } else {
                tv_summary.setVisibility(View.GONE);
            }
            iv_img.setVisibility(View.VISIBLE);
            tv_rsj.setVisibility(View.VISIBLE);
            tv_mbj.setVisibility(View.VISIBLE);
            tv_zcj.setVisibility(View.VISIBLE);
            ll_zds.setVisibility(View.VISIBLE);
            tvFufei.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            showOutcome();
        } else {
            // For someone other than the author, getIfVisible() == 1 means the content is locked.
            // Prices, points, summary and image are hidden, the lock icons and the pay button
            // tvFufei are shown, and showOutcome is not called. Any other value shows the full
            // content.
            if (strategy.getIfVisible() == 1) {
                tv_issuccess.setVisibility(View.VISIBLE);
                tv_issuccess.setBackgroundResource(R.mipmap.nrsd);
                iv_suo.setVisibility(View.VISIBLE);
                iv_mbsuo.setVisibility(View.VISIBLE);
                iv_zssuo.setVisibility(View.VISIBLE);
                tv_summary.setVisibility(View.GONE);
                iv_img.setVisibility(View.GONE);
                tv_rsj.setVisibility(View.GONE);
                tv_mbj.setVisibility(View.GONE);
                tv_zcj.setVisibility(View.GONE);
                ll_mbds.setVisibility(View.GONE);
                tv_fx.setVisibility(View.GONE);
                ll_zds.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                tvFufei.setVisibility(View.VISIBLE);
            } else {
                showOutcome();
                tv_fx.setVisibility(View.VISIBLE);
                iv_suo.setVisibility(View.GONE);
                iv_mbsuo.setVisibility(View.GONE);
                iv_zssuo.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(strategy.getSummary())) {
                    tv_summary.setVisibility(View.VISIBLE);
                } else {
                    tv_summary.setVisibility(View.GONE);
                }
                iv_img.setVisibility(View.VISIBLE);
                tv_rsj.setVisibility(View.VISIBLE);
                tv_mbj.setVisibility(View.VISIBLE);
                tv_zcj.setVisibility(View.VISIBLE);
                tv_rsj.setText(strategy.getEntryPrice());
                tv_mbj.setText(strategy.getTargetPrice());
                tv_ds.setText(strategy.getTargetPoints() + getString(R.string.point));
                tv_zcj.setText(strategy.getLossPrice());
                tv_zcjds.setText(strategy.getLossPoints() + getString(R.string.point));
                ll_zds.setVisibility(View.VISIBLE);
                tvFufei.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
            }
        }

        // Confidence codes "10" to "40" each pick an icon and label for tv_xp; an empty or other
        // value leaves tv_xp as the layout has it.
        if (!TextUtils.isEmpty(strategy.getConfidence())) {
            switch (strategy.getConfidence()) {
                case "10":
                    drawable = getResources().getDrawable(R.mipmap.fdmrxz);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    tv_xp.setCompoundDrawables(null, null, drawable, null);
                    tv_xp.setText(getResources().getString(R.string.fdmr));
                    break;
                case "20":
                    drawable = getResources().getDrawable(R.mipmap.spxz);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    tv_xp.setCompoundDrawables(null, null, drawable, null);
                    tv_xp.setText(getResources().getString(R.string.spmr));
                    break;
                case "30":
                    drawable = getResources().getDrawable(R.mipmap.xpgcxz);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    tv_xp.setCompoundDrawables(null, null, drawable, null);
                    tv_xp.setText(getResources().getString(R.string.xpgc));
                    break;
                case "40":
                    drawable = getResources().getDrawable(R.mipmap.fggcxz);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    tv_xp.setCompoundDrawables(null, null, drawable, null);
                    tv_xp.setText(getResources().getString(R.string.fggc));
                    break;
            }
        }
        // Paying is done in PayLookActivity with request code 3; a result code 3 makes
        // onActivityResult unlock the content on this screen.
        tvFufei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemTempData.getInstance(StrategyActivity.this).getLoginState()) {
                    Intent intent = new Intent(StrategyActivity.this, PayLookActivity.class);
                    intent.putExtra("stategy", strategy);
                    startActivityForResult(intent, 3);
                } else {
                    LoginPopupWindow.getInstance(StrategyActivity.this);
                }
            }
        });
        // The avatar opens the author's personal page, except for the viewer's own strategy, which
        // shows a toast.
        civUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (strategy.getUserId() == SystemTempData.getInstance(StrategyActivity.this).getID()) {
                    Toast.makeText(StrategyActivity.this, getString(R.string.can_not_in_self), Toast.LENGTH_SHORT).show();
                } else {
                    Intent mIntent = new Intent(StrategyActivity.this, PersonalPageActivity.class);
                    mIntent.putExtra("userId", strategy.getUserId());
                    mIntent.putExtra("userName", strategy.getUserName());
                    startActivity(mIntent);
                }
            }
        });
    }

    /**
     * Paints the outcome from getIfSuccess. 0 and 3 hide the badge and keep the point rows in
     * kanduo; 1 shows the cl_sucess badge with getTargetPoints in tv_taday and greys tv_zcj,
     * tv_zcjds and their labels; 2 shows the shibai badge with getLossPoints and greys tv_ds,
     * tv_mbj and their labels; 4 shows the shixiao badge and greys both groups. Any other value
     * changes nothing.
     */
    private void showOutcome() {
        switch (Integer.toString(strategy.getIfSuccess())) {
            // tv_taday shows the rsqx text followed by getEntryDeadline; the badge background
            // still changes though the badge is hidden, nrsd when getIfVisible is 1 and jsuo
            // otherwise.
            case "0":
                tv_issuccess.setVisibility(View.GONE);
                tv_ds.setTextColor(getResources().getColor(R.color.kanduo));
                tv_ds_left.setTextColor(getResources().getColor(R.color.kanduo));
                tv_ds_right.setTextColor(getResources().getColor(R.color.kanduo));
                tv_taday.setText(getString(R.string.rsqx) + " " + strategy.getEntryDeadline());
                tv_taday.setTextColor(getResources().getColor(R.color.elite_text));
                tv_zcjds.setTextColor(getResources().getColor(R.color.kanduo));
                tv_zds_left.setTextColor(getResources().getColor(R.color.kanduo));
                tv_zds_right.setTextColor(getResources().getColor(R.color.kanduo));
                if (strategy.getIfVisible() == 1) {
                    tv_issuccess.setBackgroundResource(R.mipmap.nrsd);
                } else {
                    tv_issuccess.setBackgroundResource(R.mipmap.jsuo);
                }
                break;
            case "1":
                tv_issuccess.setVisibility(View.VISIBLE);
                tv_issuccess.setBackgroundResource(R.mipmap.cl_sucess);
                tv_taday.setText(getString(R.string.clcgz) + strategy.getTargetPoints() + getString(R.string.point));
                tv_taday.setTextColor(getResources().getColor(R.color.gold));
                tv_ds.setTextColor(getResources().getColor(R.color.kanduo));
                tv_ds_left.setTextColor(getResources().getColor(R.color.kanduo));
                tv_ds_right.setTextColor(getResources().getColor(R.color.kanduo));
                tv_zcjds.setTextColor(getResources().getColor(R.color.line_color));
                tv_zds_left.setTextColor(getResources().getColor(R.color.line_color));
                tv_zds_right.setTextColor(getResources().getColor(R.color.line_color));
                tv_zcj.setTextColor(getResources().getColor(R.color.line_color));
                tv_zcjcontent.setTextColor(getResources().getColor(R.color.line_color));
                break;
            case "2":
                tv_issuccess.setVisibility(View.VISIBLE);
                tv_issuccess.setBackgroundResource(R.mipmap.shibai);
                tv_taday.setText(getString(R.string.clsbk) + strategy.getLossPoints() + getString(R.string.point));
                tv_taday.setTextColor(getResources().getColor(R.color.gold));
                tv_ds.setTextColor(getResources().getColor(R.color.line_color));
                tv_ds_left.setTextColor(getResources().getColor(R.color.line_color));
                tv_ds_right.setTextColor(getResources().getColor(R.color.line_color));
                tv_zcjds.setTextColor(getResources().getColor(R.color.kanduo));
                tv_zds_left.setTextColor(getResources().getColor(R.color.kanduo));
                tv_zds_right.setTextColor(getResources().getColor(R.color.kanduo));
                tv_mbj.setTextColor(getResources().getColor(R.color.line_color));
                tv_mbjcontent.setTextColor(getResources().getColor(R.color.line_color));
                break;
            case "3":
                tv_issuccess.setVisibility(View.GONE);
                tv_mbjcontent.setTextColor(getResources().getColor(R.color.kanduo));
                tv_ds.setTextColor(getResources().getColor(R.color.kanduo));
                tv_ds_left.setTextColor(getResources().getColor(R.color.kanduo));
                tv_ds_right.setTextColor(getResources().getColor(R.color.kanduo));
                tv_zcjds.setTextColor(getResources().getColor(R.color.kanduo));
                tv_zds_left.setTextColor(getResources().getColor(R.color.kanduo));
                tv_zds_right.setTextColor(getResources().getColor(R.color.kanduo));
                tv_taday.setText(getString(R.string.rsycf));
                tv_taday.setTextColor(getResources().getColor(R.color.gold));
                if (strategy.getIfVisible() == 1) {
                    tv_issuccess.setBackgroundResource(R.mipmap.nrsd);
                } else {
                    tv_issuccess.setBackgroundResource(R.mipmap.jsuo);
                }
                break;
            case "4":
                tv_issuccess.setVisibility(View.VISIBLE);
                tv_issuccess.setBackgroundResource(R.mipmap.shixiao);
                tv_taday.setText(getString(R.string.wrsygq));
                tv_taday.setTextColor(getResources().getColor(R.color.gold));
                tv_taday.setTextColor(getResources().getColor(R.color.gold));
                tv_ds.setTextColor(getResources().getColor(R.color.line_color));
                tv_ds_left.setTextColor(getResources().getColor(R.color.line_color));
                tv_ds_right.setTextColor(getResources().getColor(R.color.line_color));
                tv_zcjds.setTextColor(getResources().getColor(R.color.line_color));
                tv_zds_left.setTextColor(getResources().getColor(R.color.line_color));
                tv_zds_right.setTextColor(getResources().getColor(R.color.line_color));
                tv_mbj.setTextColor(getResources().getColor(R.color.line_color));
                tv_mbjcontent.setTextColor(getResources().getColor(R.color.line_color));
                tv_zcj.setTextColor(getResources().getColor(R.color.line_color));
                tv_zcjcontent.setTextColor(getResources().getColor(R.color.line_color));
                break;
        }
    }

    /**
     * Builds the three pages after the detail response: praise, reward, comment, in the index
     * order used by the header arrays, changeIndicator and onClick. All three share one Bundle
     * with srcId as "id" and getType as "type".
     */
    private void inintFragment() {
        // These arrays must exist before updateOperationTextColor runs; they are first set here.
        tvOperationSizeArray = new TextView[]{tvZan, tvDs, tvPl};
        tvOperationArray = new TextView[]{tvZanSize, tvDsSize, tvLikeNum};
        FragmentManager fragmentManager = getSupportFragmentManager();
        viewPointPraiseFragment = new ViewHuaTiPraiseFragment();
        viewDaShangFragment = new ViewDaShangFragment();
        viewPointCommentFragment = new ViewPointCommentCombatFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", Integer.valueOf(strategy.getSrcId()));
        bundle.putString("type", Integer.toString(strategy.getType()));
        viewPointPraiseFragment.setArguments(bundle);
        viewPointCommentFragment.setArguments(bundle);
        viewDaShangFragment.setArguments(bundle);
        ArrayList<Fragment> fragmentArrayList = new ArrayList<Fragment>();
        fragmentArrayList.add(viewPointPraiseFragment);
        fragmentArrayList.add(viewDaShangFragment);
        fragmentArrayList.add(viewPointCommentFragment);
        customViewPager.setAdapter(new MyFragmentpagerAdapter(fragmentManager, fragmentArrayList));
        // The listener is attached before the first page is chosen, and page 2 starts highlighted
        // to match currentShowIndex.
        customViewPager.setOnPageChangeListener(this);
        changeIndicator(2);
        updateOperationTextColor(2);
        customViewPager.setCurrentItem(2);
        // Three pages with an offscreen limit of 3 keep every fragment alive, so switching tabs
        // does not recreate them.
        customViewPager.setOffscreenPageLimit(3);
        // Counts start from the server copy; EventBus updates and case 3 replace them later.
        tvZanSize.setText(Integer.toString(strategy.getPraiseCount()));
        tvDsSize.setText(Integer.toString(strategy.getRewardCount()));
        tvLikeNum.setText(Integer.toString(strategy.getCommentCount()));
        rvZan.setOnClickListener(this);
        rvDs.setOnClickListener(this);
        rvPl.setOnClickListener(this);
        llDs.setOnClickListener(this);
    }

    /**
     * viewPager切换监听接口实现的三个方法
     *
     * @param position
     * @param positionOffset
     * @param positionOffsetPixels
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Loads each page's data the first time it is selected, guarded by the matching flag.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                if (isPraiseFlag) {
                    viewPointPraiseFragment.loadPraiseData();
                    isPraiseFlag = false;
                }
                break;
            case 1:
                if (isCommentFlag) {
                    viewDaShangFragment.loadPraiseData();
                    isCommentFlag = false;
                }
                break;
            case 2:
                if (isForwardFlag) {
                    viewPointCommentFragment.loadCommentData();
                    isForwardFlag = false;
                }
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Tab headers switch page only when a different tab is picked, keeping currentShowIndex,
     * indicator, colours and page in step; the action rows check login first.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rv_pl:
                if (currentShowIndex != 2) {
                    currentShowIndex = 2;
                    mapIndex = 0;
                    changeIndicator(currentShowIndex);
                    updateOperationTextColor(currentShowIndex);
                    customViewPager.setCurrentItem(2);
                }
                break;
            case R.id.rv_ds:
                if (currentShowIndex != 1) {
                    currentShowIndex = 1;
                    mapIndex = 2;
                    changeIndicator(currentShowIndex);
                    updateOperationTextColor(currentShowIndex);
                    customViewPager.setCurrentItem(1);
                }
                break;
            case R.id.rv_zan:
                if (currentShowIndex != 0) {
                    currentShowIndex = 0;
                    mapIndex = 1;
                    changeIndicator(currentShowIndex);
                    updateOperationTextColor(currentShowIndex);
                    customViewPager.setCurrentItem(0);
                }
                break;
            case R.id.ll_praise:
                if (SystemTempData.getInstance(this).getLoginState()) {
                    // A signed-in state with an empty token is still sent to the login popup.
                    if (TextUtils.isEmpty(SystemTempData.getInstance(this).getToken())) {
                        LoginPopupWindow.getInstance(this);
                    } else {
                        myDialog = new MyDialog(this);
                        myDialog.show();
                        map = new HashMap<String, String>();
                        map.put("lang", lang);
                        map.put("srcId", Integer.toString(strategy.getSrcId()));
                        // srcType is "1" for type 1 and "2" for any other type; marking says
                        // whether this request praises ("1") or unpraises ("0"), and case 3
                        // handles the result.
                        if (strategy.getType() == 1) {
                            map.put("srcType", "1");
                        } else {
                            map.put("srcType", "2");
                        }
                        map.put("marking", marking);
                        Log.i("test", map.toString());
                        map.put("token", SystemTempData.getInstance(this).getToken());
                        MyApplication.getInstance().threadPool.submit(new PraiseViewHuatiRunnable(map, mHandler));
                        break;
                    }
                } else {
                    LoginPopupWindow.getInstance(this);
                }

                break;
            // Rewarding your own strategy is refused with a toast. Request code 2 with result code
            // 2 reloads the reward list and moves to page 1.
            case R.id.ll_ds:
                if (SystemTempData.getInstance(this).getLoginState()) {
                    if (!Integer.toString(strategy.getUserId()).equals(
                            Integer.toString(SystemTempData.getInstance(this).getID()))) {
                        Intent intents = new Intent(
                                this,
                                DaShangActivity.class);
                        intents.putExtra("srcType", Integer.toString(strategy.getType()));
                        intents.putExtra("srcId", Integer.toString(strategy.getSrcId()));
                        // This class's simple name, the same value onEventMainThread requires as
                        // the third word of a "danshang" event.
                        intents.putExtra("name", StrategyActivity.class.getSimpleName());
                        startActivityForResult(intents, 2);
                    } else {
                        Toast.makeText(this, getString(R.string.bndszj), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    LoginPopupWindow.getInstance(this);
                }

                break;
            // Request code 1; a result code 2 reloads the comment list and moves to page 2.
            case R.id.ll_comment:
                if (SystemTempData.getInstance(this).getLoginState()) {
                    Intent intent = new Intent(this, CommentHuaTiActivity.class);
                    intent.putExtra("srcType", Integer.toString(strategy.getType()));
                    intent.putExtra("srcId", Integer.toString(strategy.getSrcId()));
                    intent.putExtra("marking", "1");
                    intent.putExtra("isHuiFu", false);
                    startActivityForResult(intent, 1);
                } else {
                    LoginPopupWindow.getInstance(this);
                }

                break;

        }
    }

    //接收打赏和评论数量的更新
    public void onEventMainThread(String dashang) {
        Log.i("test", dashang + "  打赏");
        // Events are split on single spaces: "danshang <count> <screen>" updates the reward count
        // only when the screen is StrategyActivity, and "pinglun <count>" updates the comment
        // count. Example: "danshang 12 StrategyActivity" sets tvDsSize to "12". Other words, such
        // as the "guanzhu" this activity posts itself, are ignored; a "danshang" event needs at
        // least three words.
        String[] ds = dashang.split(" ");
        if (ds[0].equals("danshang")) {
            if (ds[2].equals(StrategyActivity.class.getSimpleName())) {
                tvDsSize.setText(ds[1]);
            }

        } else if (ds[0].equals("pinglun")) {
            tvLikeNum.setText(ds[1]);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate so the bus stops delivering to this activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook's callbackManager sees every result first so the ShareDialog callback runs;
        // each check below needs both a request code and a result code.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 2) {
            viewPointCommentFragment.loadCommentData();
            if (currentShowIndex != 2) {
                currentShowIndex = 2;
                mapIndex = 0;
                changeIndicator(currentShowIndex);
                updateOperationTextColor(currentShowIndex);
                customViewPager.setCurrentItem(2);
            }
        }
        if (requestCode == 2 && resultCode == 2) {
            viewDaShangFragment.loadPraiseData();
            if (currentShowIndex != 1) {
                currentShowIndex = 1;
                mapIndex = 2;
                changeIndicator(currentShowIndex);
                updateOperationTextColor(currentShowIndex);
                customViewPager.setCurrentItem(1);
            }
        }
        // Payment returned: the locked layout from initData is reversed with the prices and points
        // already held in strategy, showOutcome repaints the outcome and "guanzhu" is posted.
        if (requestCode == 3 && resultCode == 3) {
            EventBus.getDefault().post("guanzhu");
            showOutcome();
            tv_fx.setVisibility(View.VISIBLE);
            iv_suo.setVisibility(View.GONE);
            iv_mbsuo.setVisibility(View.GONE);
            iv_zssuo.setVisibility(View.GONE);
            tv_rsj.setVisibility(View.VISIBLE);
            tv_mbj.setVisibility(View.VISIBLE);
            tv_zcj.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(strategy.getSummary())) {
                tv_summary.setVisibility(View.VISIBLE);
            } else {
                tv_summary.setVisibility(View.GONE);
            }
            iv_img.setVisibility(View.VISIBLE);
            tv_rsj.setText(strategy.getEntryPrice());
            tv_mbj.setText(strategy.getTargetPrice());
            tv_ds.setText(strategy.getTargetPoints() + getString(R.string.point));
            tv_zcj.setText(strategy.getLossPrice());
            tv_zcjds.setText(strategy.getLossPoints() + getResources().getString(R.string.point));
            // The three price views get a white background here and nowhere else in this class.
            tv_rsj.setBackgroundResource(R.color.white_color);
            tv_mbj.setBackgroundResource(R.color.white_color);
            tv_zcj.setBackgroundResource(R.color.white_color);
            ll_zds.setVisibility(View.VISIBLE);
            ll_mbds.setVisibility(View.VISIBLE);
            tvFufei.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
        }
        // The contact picker returns the chosen user in "user"; ShareUtil.sendFriendMessage sends
        // the current sharePager to them.
        if (requestCode == 15 && resultCode == 10) {
            UserEntity user = (UserEntity) data.getSerializableExtra("user");
            ShareUtil.sendFriendMessage(this, user, sharePager);
        }
    }

    /**
     * 选中某个标签时改变标签的位置
     */
    private void changeIndicator(int showIndex) {
        // Picks the indicator image for tab 0, 1 or 2; any other index keeps the current image.
        if (showIndex == 0) {
            ivCurrentIndicator.setImageResource(R.mipmap.like_seperator);
        } else if (showIndex == 1) {
            ivCurrentIndicator.setImageResource(R.mipmap.forward_seperator);
        } else if (showIndex == 2) {
            ivCurrentIndicator.setImageResource(R.mipmap.comment_seperator);
        }
    }

    /**
     * 选中某个标签时, 更改标签的颜色, 未选中的标签颜色处于未选中状态
     */
    private void updateOperationTextColor(int currentShowIndex) {
        // Walks all three tabs: the selected index gets black_font_color on both its label and
        // count, the rest light_hint_font. Requires inintFragment to have filled the arrays.
        for (int i = 0; i < 3; i++) {
            if (i == currentShowIndex) {
                tvOperationArray[currentShowIndex].setTextColor(getResources().getColor(R.color.black_font_color));
                tvOperationSizeArray[currentShowIndex].setTextColor(getResources().getColor(R.color.black_font_color));
            } else {
                tvOperationArray[i].setTextColor(getResources().getColor(R.color.light_hint_font));
                tvOperationSizeArray[i].setTextColor(getResources().getColor(R.color.light_hint_font));
            }
        }
    }

    /**
     * After the normal back handling, posts "soucan" if the collect state changed, and with
     * isJpush starts WelcomeActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isShouCan) {
            EventBus.getDefault().post("soucan");
        }
        if (isJpush) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Same follow-up as onBackPressed for the back view handled in BaseActivity.
     */
    @Override
    public void back(View view) {
        super.back(view);
        if (isShouCan) {
            EventBus.getDefault().post("soucan");
        }
        if (isJpush) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Weibo share result from handleWeiboResponse. Success shows a toast and submits
     * GetSharePagerRunnable with lang and token; cancel and failure only show toasts, failure
     * adding errMsg, and other codes do nothing.
     */
    @Override
    public void onResponse(BaseResponse baseResponse) {
        switch (baseResponse.errCode) {
            case com.sina.weibo.sdk.constant.WBConstants.ErrorCode.ERR_OK:
                Log.e("msg", "success");
                Toast.makeText(this, R.string.weibosdk_share_success, Toast.LENGTH_LONG).show();
                map = new HashMap<String, String>();
                map.put("lang", lang);
                map.put("token", SystemTempData.getInstance(this).getToken());
                MyApplication.getInstance().threadPool.submit(new GetSharePagerRunnable(map, mHandler));
                break;
            case com.sina.weibo.sdk.constant.WBConstants.ErrorCode.ERR_CANCEL:
                Log.e("msg", "ERR_CANCEL");
                Toast.makeText(this, R.string.weibosdk_share_canceled, Toast.LENGTH_LONG).show();
                break;
            case com.sina.weibo.sdk.constant.WBConstants.ErrorCode.ERR_FAIL:
                Log.e("msg", "ERR_FAIL");
                Toast.makeText(this, getString(R.string.weibosdk_share_failed) + "Error Message: " + baseResponse.errMsg,
                        Toast.LENGTH_LONG).show();
                break;
        }
    }
}
