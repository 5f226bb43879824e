/*
 * Shows one article's detail screen. It fetches the article on a worker pool, renders the header,
 * paywall and HTML body, and hosts three tabs listing praise, rewards and comments. Each request
 * (detail, follow, praise, collect, report, share info) goes to MyApplication's thread pool
 * together with mHandler, which reacts by msg.what on the main thread and mostly dismisses the
 * shared myDialog spinner and toggles UI state. Most listeners and stategy-dependent views are
 * wired only in inintDetail, so they exist only after the detail reply (case 30) has arrived.
 * Shares go out through the WeChat, Weibo, Facebook and QQ SDKs or as an in-app chat message, and
 * EventBus string events keep counts in step with other screens.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import net.lannevio.marketwatch.app.activity.common.WebAdActivity;
import net.lannevio.marketwatch.app.activity.find.PublishViewPointActivity;
import net.lannevio.marketwatch.app.activity.personal.IntegralActivity;
import net.lannevio.marketwatch.app.activity.personal.PersonalPageActivity;
import net.lannevio.marketwatch.app.activity.user.UserLoginActivity;
import net.lannevio.marketwatch.app.activity.welcome.WelcomeActivity;
import net.lannevio.marketwatch.app.adapter.MyFragmentpagerAdapter;
import net.lannevio.marketwatch.app.entity.message.EliteDetail;
import net.lannevio.marketwatch.app.entity.message.Pager;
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
import net.lannevio.marketwatch.app.util.JavaScriptObject;
import net.lannevio.marketwatch.app.util.LanguageSettingUtil;
import net.lannevio.marketwatch.app.util.ScreenUtils;
import net.lannevio.marketwatch.app.util.ShareUtil;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.CircleImageView;
import net.lannevio.marketwatch.app.view.CustomViewPager;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.constant.WBConstants;
import com.tencent.connect.common.Constants;

/**
 * Acts as its own click listener for the tab rows and the bottom action bar, as the ViewPager page
 * listener and as the Weibo response receiver. Tab index 0 is praise, 1 is reward and 2 is comment
 * everywhere in this class.
 */
public class AnalysisActivity extends BaseActivity implements OnClickListener, ViewPager.OnPageChangeListener, IWeiboHandler.Response {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.top_head)
    RelativeLayout topHead;
    @Bind(R.id.civ_user)
    CircleImageView civUser;
    @Bind(R.id.tv_names)
    TextView tvNames;
    @Bind(R.id.tv_lines)
    TextView tvLines;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_titles)
    TextView tvTitles;
    @Bind(R.id.fl_mc)
    FrameLayout flMc;
    @Bind(R.id.ll_tname)
    LinearLayout llTname;
    @Bind(R.id.ll_gz)
    LinearLayout llGz;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    /**
     * Renders the article body, which is passed in as an HTML string. JavaScript is enabled, and a
     * JavaScriptObject is exposed to loaded pages under the name android.
     */
    @Bind(R.id.wb_view)
    WebView wb_view;
    @Bind(R.id.tv_pl)
    TextView tvPl;
    @Bind(R.id.tv_like_num)
    TextView tvLikeNum;
    @Bind(R.id.rv_pl)
    RelativeLayout rvPl;
    @Bind(R.id.tv_zan)
    TextView tvZan;
    @Bind(R.id.tv_zan_size)
    TextView tvZanSize;
    @Bind(R.id.rv_zan)
    RelativeLayout rvZan;
    @Bind(R.id.tv_ds)
    TextView tvDs;
    @Bind(R.id.tv_ds_size)
    TextView tvDsSize;
    @Bind(R.id.tv_djname)
    TextView tv_djname;
    @Bind(R.id.rv_ds)
    RelativeLayout rvDs;
    @Bind(R.id.iv_current_indicator)
    ImageView ivCurrentIndicator;
    @Bind(R.id.id_stickynavlayout_indicator)
    RelativeLayout idStickynavlayoutIndicator;
    /**
     * Holds the three list fragments in the order praise, reward, comment. Its page index is
     * therefore the same index used by changeIndicator, updateOperationTextColor and
     * currentShowIndex.
     */
    @Bind(R.id.id_stickynavlayout_viewpager)
    CustomViewPager customViewPager;
    private ViewHuaTiPraiseFragment viewPointPraiseFragment;
    private ViewDaShangFragment viewDaShangFragment;
    private ViewPointCommentCombatFragment viewPointCommentFragment;
    @Bind(R.id.iv_dengji)
    ImageView ivDengji;
    @Bind(R.id.ll_praise)
    LinearLayout llPraise;
    @Bind(R.id.ll_ds)
    LinearLayout llDs;
    @Bind(R.id.ll_comment)
    LinearLayout llComment;
    @Bind(R.id.ll_more)
    LinearLayout llMore;
    /**
     * Each flag stays true until its page is first selected; onPageSelected then loads that page's
     * list once and clears the flag. Despite the names, isCommentFlag guards the reward page (1)
     * and isForwardFlag guards the comment page (2).
     */
    private boolean isPraiseFlag = true;
    private boolean isCommentFlag = true;
    private boolean isForwardFlag = true;
    /**
     * Both arrays are filled by inintFragment, and index i of each belongs to tab i.
     * updateOperationTextColor reads both, so they are null until the detail has loaded.
     */
    TextView[] tvOperationArray;
    TextView[] tvOperationSizeArray;
    /**
     * Starts at 2 because inintFragment opens the comment tab first. The tab switches skip all
     * work when the requested index already equals this value.
     */
    private int currentShowIndex = 2;
    /**
     * pager is set only when the intent carries isMypager; otherwise stategy comes from the
     * intent. In both cases inintDetail later replaces stategy with the copy returned by the
     * server.
     */
    Pager pager;
    private Strategy stategy;
    @Bind(R.id.ll_content)
    LinearLayout ll_content;
    @Bind(R.id.ll_lock)
    LinearLayout ll_lock;
    @Bind(R.id.rl_guanzhu)
    RelativeLayout rl_guanzhu;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.ll_pager_bootm)
    LinearLayout ll_pager_bootm;
    @Bind(R.id.tv_fufei)
    TextView tvFufei;
    @Bind(R.id.iv_praise)
    ImageView iv_praise;
    @Bind(R.id.tv_praise_size)
    TextView tv_praise_size;
    /**
     * marking is the value the praise request sends next: "1" while the user has not praised the
     * article and "0" once they have. markings plays the same role for the follow request: "1"
     * while the author is not followed and "0" while followed.
     */
    private String marking = "1";
    private String markings = "1";
    @Bind(R.id.tv_money)
    TextView tv_money;
    @Bind(R.id.rl_money)
    RelativeLayout rl_money;
    @Bind(R.id.tv_zz)
    TextView tv_zz;
    @Bind(R.id.iv_adv)
    ImageView iv_adv;
    /**
     * Read from the intent in onCreate. When true, the follow button stays hidden, rewarding is
     * refused and the share request uses pager's id.
     */
    private boolean isMypager;
    /**
     * Article id sent with the detail request. onCreate parses it from pager.getID() or
     * stategy.getSrcId(), so a non-numeric id throws NumberFormatException there.
     */
    private int srcId;
    /**
     * Reply of the detail request; inintDetail takes its Strategy as the new stategy.
     */
    private EliteDetail elite;
    /**
     * Share data kept from case 19. The share sheet, its handlers, the chat share and the
     * contact-picker result all read it.
     */
    private SharePager sharePager;
    private IWXAPI api;
    // Picasso holds a Target weakly: the share waits on this one until its image has loaded.
    private Target shareTarget;
    /**
     * Set after any successful collect toggle; both back paths then post "soucan" on EventBus.
     */
    private boolean isShouCan = false;
    private String shoucangMarking = "0"; // 0=没有收藏 1=收藏
    private int margnLeft = 0;
    private int margnReght = 0;
    /**
     * Parameter map shared by most requests. Each request method replaces it with a new map, while
     * the Facebook and QQ share handlers clear and refill the current one.
     */
    private HashMap<String, String> map;
    private QQBaseUiListener qqBaseUiListener;
    private static Tencent mTencent;
    /**
     * Both are created in initFaceBook. The callback manager is also fed every activity result so
     * that the dialog's outcome can reach its callback.
     */
    ShareDialog shareDialog;
    CallbackManager callbackManager;
    private MyDialog dialog;
    private MyDialog myDialog;
    private int mapIndex;
    /**
     * Read from the intent. When true, leaving this screen by either back path also starts
     * WelcomeActivity.
     */
    private boolean isJpush;

    /**
     * Binds the views before any of them is touched and configures the WebView. It then takes the
     * article id from one of two intent shapes, registers on EventBus, requests the detail and
     * prepares the four share SDKs. Views that depend on the full article are filled only later,
     * by inintDetail.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis);
        ButterKnife.bind(this);
        margnLeft = ((ViewGroup.MarginLayoutParams) ll_content.getLayoutParams()).leftMargin;
        margnReght = ((ViewGroup.MarginLayoutParams) ll_content.getLayoutParams()).rightMargin;
        isJpush = getIntent().getBooleanExtra("isJpush", false);
        WebSettings settings = wb_view.getSettings();
        settings.setJavaScriptEnabled(true); // 设置WebView属性,运行执行js脚本
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置此属性，可任意比例缩放。大视图模式
        settings.setUseWideViewPort(true);
        // 和setUseWideViewPort(true)一起解决网页自适应问题
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        // Pages loaded into the view can call the public methods of JavaScriptObject through the
        // global name android.
        wb_view.addJavascriptInterface(new JavaScriptObject(this), "android");
        // Each page load shows the shared myDialog spinner, creating it first if it is null, and
        // dismisses it when the page finishes.
        wb_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (myDialog != null) {
                    if (!myDialog.isShowing()) {
                        myDialog.show();
                    }
                } else {
                    myDialog = new MyDialog(AnalysisActivity.this);
                    myDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (myDialog != null) {
                    myDialog.dismiss();
                }
            }
        });
        isMypager = getIntent().getBooleanExtra("isMypager", false);
        if (isMypager) {
            pager = (Pager) getIntent().getSerializableExtra("pager");
            String[] titles = getResources().getStringArray(R.array.wzlx);
            boolean ista = getIntent().getBooleanExtra("ista", false);
            // With ista, the title is looked up in the wzlx string array at srcType minus one; for
            // example, srcType "3" gives titles[2]. Otherwise a fixed string is shown.
            if (ista) {
                String titele = titles[Integer.parseInt(pager.getSrcType()) - 1];
                tvTitle.setText(titele);
            } else {
                tvTitle.setText(getString(R.string.wdwz));
            }
            srcId = Integer.parseInt(pager.getID());
        } else {
            stategy = (Strategy) getIntent().getSerializableExtra("stategy");
            // Seeds the collect state and the ad image from the intent's copy, so the ad can
            // appear before the detail reply arrives.
            shoucangMarking = Integer.toString(stategy.getIfCollect());
            if (stategy.getSmallAdImg() != null) {
                // For a non-null URL this condition is true only when the string is empty, so an
                // empty URL hides the ad and any other value is loaded with Picasso. A null URL
                // leaves the view's visibility unchanged.
                if (TextUtils.isEmpty(stategy.getSmallAdImg()) && stategy.getSmallAdImg().equals("")) {
                    iv_adv.setVisibility(View.GONE);
                } else {
                    iv_adv.setVisibility(View.VISIBLE);
                    Picasso.with(getApplicationContext()).load(stategy.getSmallAdImg()).into(iv_adv);
                }
            }
            srcId = Integer.valueOf(stategy.getSrcId());
        }
        // The registration lasts until onDestroy. String events posted by other screens, and by
        // this activity itself, are delivered to onEventMainThread.
        EventBus.getDefault().register(this);
        loadDetail();
        initWechat();
        initWeibo(savedInstanceState);
        initFaceBook();
        initQQ();
    }

    //数据显示
    private void inintDetail() {
        // Runs on case 30. It swaps in the server's Strategy from the EliteDetail, then builds the
        // ad, follow button, header, body and tab fragments from it. The order matters, since
        // initCombatData and inintFragment both read stategy, and the ad's click listener is
        // attached only here.
        stategy = elite.getT();
        shoucangMarking = Integer.toString(stategy.getIfCollect());
        if (stategy.getSmallAdImg() != null) {
            if (TextUtils.isEmpty(stategy.getSmallAdImg()) && stategy.getSmallAdImg().equals("")) {
                iv_adv.setVisibility(View.GONE);
            } else {
                iv_adv.setVisibility(View.VISIBLE);
                Picasso.with(getApplicationContext()).load(stategy.getSmallAdImg()).into(iv_adv);
            }
        }
        updateFollowButton();
        initCombatData();
        inintFragment();
        iv_adv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stategy.getExternalLink() != null) {
                    // Follows the ad's external link only when it is non-null; toOnclick itself
                    // then ignores an empty link.
                    if (!TextUtils.isEmpty(stategy.getExternalLink()) || !stategy.getExternalLink().equals("")) {
                        toOnclick(stategy);
                    }
                }
            }
        });
    }

    //数据加载
    private void loadDetail() {
        // Shows a fresh spinner, then asks for the article with srcType fixed at "2", the current
        // token and the current language. The reply comes back through mHandler and, on case 30,
        // fills the screen. onEventMainThread also reruns this after a login.
        myDialog = new MyDialog(this);
        if (myDialog != null) {
            myDialog.show();
        }
        map = new HashMap<>();
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("lang", LanguageSettingUtil.getCurrentLang());
        map.put("srcId", Integer.toString(srcId));
        map.put("srcType", "2");
        // Runs on MyApplication's shared pool; the runnable is given mHandler to post its outcome.
        MyApplication.getInstance().threadPool.submit(new HuaTiDetailRunnable(map, mHandler));
    }

    //请求列表
    private Handler mHandler = new Handler() {
        // Created by a field initializer while the activity is constructed on the main thread, so
        // every reply from the worker runnables is handled there. msg.what selects the outcome.
        // Nearly every branch first dismisses myDialog, which must therefore already exist when a
        // reply comes in.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 20://任务请求
                    if (msg.obj == null) { // 分享信息获取失败 (GetShareMessageRunnable)
                        myDialog.dismiss();
                        break;
                    }
                    ArrayList<Task> list = (ArrayList<Task>) msg.obj;
                    Task task = null;
                    // Task ids may arrive as number strings such as "5.0". Each is parsed as a
                    // double, truncated to int and written back, so "5.0" becomes "5" and matches
                    // the check below. The loop stops at the first id 5; if nothing matches,
                    // TaskDetailActivity receives a null task extra.
                    for (int i = 0; i < list.size(); i++) {
                        double tempId = Double.valueOf(list.get(i).getTaskID());
                        int tasid = (int) tempId;
                        list.get(i).setTaskID(Integer.toString(tasid));
                        if (list.get(i).getTaskID().equals("5")) {// 发布文章
                            task = list.get(i);
                            break;
                        }
                    }
                    Intent intents = new Intent(AnalysisActivity.this,
                            TaskDetailActivity.class);
                    intents.putExtra("task", task);
                    startActivity(intents);
                    break;
                case 19://分享请求
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    // msg.obj is expected to be a SharePager. It is stored before the popup opens,
                    // because the popup reads its fields immediately.
                    sharePager = (SharePager) msg.obj;
                    showSharePopupWindow();
                    break;
                case 1:
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    // Flips ifConcern locally instead of reloading, then redraws the follow label
                    // from the new value. For example, 0 becomes 1: the label reads followed, the
                    // plus icon hides, and markings becomes "0", so the next tap sends "0".
                    if (Integer.valueOf(stategy.getIfConcern()) == 0) {
                        stategy.setIfConcern(1);
                    } else {
                        stategy.setIfConcern(0);
                    }
                    if (Integer.valueOf(stategy.getIfConcern()) == 0) {
                        ivAdd.setVisibility(View.VISIBLE);
                        tv_zz.setText("关注");
                        tv_zz.setTextColor(getResources().getColor(R.color.kanduo));
                        markings = "1";
                    } else {
                        ivAdd.setVisibility(View.GONE);
                        tv_zz.setText("已关注");
                        tv_zz.setTextColor(getResources().getColor(R.color.elite_text));
                        markings = "0";
                    }
                    // Broadcast to other screens. This activity's own onEventMainThread receives
                    // it too, but ignores it because the first token matches nothing it handles.
                    EventBus.getDefault().post("guanzhu");
                    break;
                case 3:
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    String number = (String) msg.obj;
                    // msg.obj is the new praise count as a string. marking then flips: "1" becomes
                    // "0" with the red icon, and "0" becomes "1" with the plain icon and default
                    // label, so it names the action the next tap will request.
                    tvZanSize.setText(number);
                    if (marking == "1") {
                        marking = "0";
                        iv_praise.setBackgroundResource(R.mipmap.likered);
                    } else {
                        marking = "1";
                        tv_praise_size.setText(getResources().getString(R.string.praise));
                        tv_praise_size.setTextColor(getResources().getColor(R.color.black_font));
                        iv_praise.setBackgroundResource(R.mipmap.htlike);
                    }
                    // Reloads the praise list and brings the praise tab (index 0) to the front so
                    // the change is visible. The fragment exists here because the praise row is
                    // wired only after inintFragment has run.
                    viewPointPraiseFragment.loadPraiseData();
                    EventBus.getDefault().post("guanzhu");
                    if (currentShowIndex != 0) {
                        currentShowIndex = 0;
                        mapIndex = 1;
                        changeIndicator(currentShowIndex);
                        updateOperationTextColor(currentShowIndex);
                        customViewPager.setCurrentItem(0);
                    }
                    break;
                // This outcome and the next few codes only close the spinner; they change no state
                // or UI.
                case 5:
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    break;
                case 2:
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    break;
                case 4:
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    break;
                case 9:
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    // Flips the local collect state so the more menu offers the opposite action
                    // next time, and records the change for the back handlers.
                    if (shoucangMarking.equals("1")) {
                        shoucangMarking = "0";
                    } else {
                        shoucangMarking = "1";
                    }
                    isShouCan = true;
                    EventBus.getDefault().post("mycolloct");
                    break;
                case 10:
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    break;
                case 17:
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    break;
                case 18:
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    break;
                case 13://举报成功
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    Toast.makeText(AnalysisActivity.this, getResources().getString(R.string.jbcg), Toast.LENGTH_LONG).show();
                    break;
                case 14://举报失败
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    Toast.makeText(AnalysisActivity.this, getResources().getString(R.string.jbsb), Toast.LENGTH_LONG).show();
                    break;
                case 30://详情
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    // msg.obj is an EliteDetail; inintDetail reads its Strategy and builds the
                    // rest of the screen from it.
                    elite = (EliteDetail) msg.obj;
                    inintDetail();
                    break;
                case 31://详情问题
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    // msg.obj carries the error text, which is shown as is.
                    Toast.makeText(AnalysisActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    //广告页面跳转
    public void toOnclick(Strategy strategy) {
        // Routes an ad tap by its externalLink. Fixed codes open specific in-app screens or
        // request the task list; any other value is treated as a URL and opened in WebAdActivity
        // with the ad description as title. An empty link does nothing, and a logged-out user gets
        // the login popup instead.
        if (!TextUtils.isEmpty(strategy.getExternalLink())) {
            //如果登录
            if (SystemTempData.getInstance(getApplicationContext()).getLoginState()) {
                switch (strategy.getExternalLink()) {
                    case "MF10000"://发表观点
                        Intent mIntents = new Intent(getApplicationContext(), PublishViewPointActivity.class);
                        startActivity(mIntents);
                        break;
                    case "MF10001":
                        Intent mIntentp = new Intent(getApplicationContext(), GuiZeActivity.class);
                        mIntentp.putExtra("name", PublishViewPointActivity.class.getName());
                        startActivity(mIntentp);
                        break;
                    case "MF10002"://任务
                        Intent mIntent = new Intent(getApplicationContext(), MyTaskActivity.class);
                        startActivity(mIntent);
                        break;
                    case "MF10003"://学习文章
                        Intent intent = new Intent(getApplicationContext(), StudyActivity.class);
                        startActivity(intent);
                        break;
                    case "MF10004":
                        Intent mIntentsz = new Intent(getApplicationContext(), CombatActivity.class);
                        startActivity(mIntentsz);
                        break;
                    case "MF10005"://我的积分
                        Intent intentjp = new Intent(getApplicationContext(), IntegralActivity.class);
                        // Passes the cached balance to the points screen under the key jf.
                        intentjp.putExtra("jf", SystemTempData.getInstance(getApplicationContext()).getBalanceCount());
                        startActivity(intentjp);
                        break;
                    case "MF10006":
                        // Replaces the shared map; the result comes back through mHandler like
                        // every other request here.
                        map = new HashMap<>();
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
     * Same routing as toOnclick, but for a Pager. The one difference is that the login popup
     * receives the application context instead of the activity.
     */
    public void toOnclicMyPager(Pager strategy) {
        if (!TextUtils.isEmpty(strategy.getExternalLink())) {
            //如果登录
            if (SystemTempData.getInstance(getApplicationContext()).getLoginState()) {
                switch (strategy.getExternalLink()) {
                    case "MF10000"://发表观点
                        Intent mIntents = new Intent(getApplicationContext(), PublishViewPointActivity.class);
                        startActivity(mIntents);
                        break;
                    case "MF10001":
                        Intent mIntentp = new Intent(getApplicationContext(), GuiZeActivity.class);
                        mIntentp.putExtra("name", PublishViewPointActivity.class.getName());
                        startActivity(mIntentp);
                        break;
                    case "MF10002"://任务
                        Intent mIntent = new Intent(getApplicationContext(), MyTaskActivity.class);
                        startActivity(mIntent);
                        break;
                    case "MF10003"://学习文章
                        Intent intent = new Intent(getApplicationContext(), StudyActivity.class);
                        startActivity(intent);
                        break;
                    case "MF10004":
                        Intent mIntentsz = new Intent(getApplicationContext(), CombatActivity.class);
                        startActivity(mIntentsz);
                        break;
                    case "MF10005"://我的积分
                        Intent intentjp = new Intent(getApplicationContext(), IntegralActivity.class);
                        intentjp.putExtra("jf", SystemTempData.getInstance(getApplicationContext()).getBalanceCount());
                        startActivity(intentjp);
                        break;
                    case "MF10006":
                        map = new HashMap<>();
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
                LoginPopupWindow.getInstance(getApplicationContext());
            }
        }
    }

    //微信分享初始化
    private void initWechat() {
        // The same id both creates the WeChat API object and registers the app; api is kept for
        // the share handlers.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    //微博分享初始化
    private IWeiboShareAPI mWeiboShareAPI = null;

    /**
     * Creates the Weibo share API and registers the app. The current intent is checked for a Weibo
     * reply only when the activity is recreated (savedInstanceState non-null); otherwise replies
     * arrive through onNewIntent.
     */
    private void initWeibo(Bundle savedInstanceState) {
// 1. 创建微博 API 接口对象
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(AnalysisActivity.this,
                "YOUR_WEIBO_APP_KEY");
// 2. 注册第三方应用到微博客户端中，注册成功后该应用将显示在微博的应用列表中。
        mWeiboShareAPI.registerApp();
// 3. 如果是通过第三方应用发送请求的，接收到来自新浪微博客户端的请求后，
// 会回调到该 Activity 中，此处要调用 handleWeiboResponse 来接受微博的请求结果。
        if (savedInstanceState != null) {
            mWeiboShareAPI.handleWeiboResponse(getIntent(),
                    this);
        }

    }

    //得到新wb
    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent keeps getIntent current for later reads. The new intent is then handed to the
        // Weibo API with this activity as the response handler, which leads to onResponse for
        // share results.
        super.onNewIntent(intent);
        setIntent(intent);
        mWeiboShareAPI.handleWeiboResponse(intent,
                this);

    }

    //facebook
    private void initFaceBook() {
        // The SDK is initialised before the ShareDialog is created. callbackManager is later fed
        // every result in onActivityResult, which is how the dialog's outcome reaches the callback
        // below.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = com.facebook.CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.e("Facebook postId", String.valueOf(result.getPostId()));
                Toast.makeText(AnalysisActivity.this, getResources().getString(R.string.weibosdk_share_success), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(AnalysisActivity.this, getResources().getString(R.string.weibosdk_share_canceled), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {
                Log.e("Facebook share error", error.getMessage());

                Toast.makeText(AnalysisActivity.this, getResources().getString(R.string.weibosdk_share_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    //QQ分享初始化
    private void initQQ() {
        // mTencent is static, so each new instance of this activity replaces the single client
        // shared by all instances.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
    }

    //分享
    private void showSharePopupWindow() {
        // Opens a full-screen, focusable share sheet for the SharePager received in case 19. Its
        // URL, message and title are captured once as finals that all handlers use. Tapping the
        // sheet's backdrop view closes it.
        View shareView = LayoutInflater.from(this).inflate(R.layout.pp_share,
                null);
        final PopupWindow shareWindow = new PopupWindow(shareView,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        shareWindow.setBackgroundDrawable(new BitmapDrawable());
        shareWindow.setOutsideTouchable(true);
        shareWindow.setFocusable(true);
        shareWindow.showAtLocation(shareView, Gravity.BOTTOM, 0, 0);
        RelativeLayout rvWechat = (RelativeLayout) shareView
                .findViewById(R.id.rv_wechat);
        RelativeLayout rvMoment = (RelativeLayout) shareView
                .findViewById(R.id.rv_moment);
        RelativeLayout rvWeibo = (RelativeLayout) shareView
                .findViewById(R.id.rv_weibo);
        RelativeLayout rvFacebook = (RelativeLayout) shareView
                .findViewById(R.id.rv_facebook);
        RelativeLayout rvQQ = (RelativeLayout) shareView
                .findViewById(R.id.rv_qq);
        RelativeLayout rvFriend = (RelativeLayout) shareView
                .findViewById(R.id.rv_friend);
        //微信网址
        final String linkUrl = sharePager.getShareUrl();
        //微信内容
        final String shareNotifyMessage = sharePager.getShareMsg();
        //微信标题
        final String appName = sharePager.getShareTitle();
        rvWechat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WeChat chat share waits for the cover image. Picasso loads sharePager's
                // image at 200x200 into shareTarget, and only onBitmapLoaded performs the share.
                // If the load fails, nothing happens and the sheet stays open. The first argument
                // 0 to wechatShare is used here, while the moments handler passes 1.
                shareTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        if (ShareUtil.isWeixinAvilible(AnalysisActivity.this
                                .getApplicationContext())) {
                            // 标识要返回到哪个页面
                            WXEntryActivity.isWechatShare = true;
                            // The bitmap is passed through ImageUtil.compressBitmap with a limit
                            // of 32 * 100 = 3200 before it goes to the WeChat share.
                            Bitmap bitmaps = ImageUtil.compressBitmap(bitmap, 32 * 100L);
                            ShareUtil.wechatShare(0, api, getApplicationContext(),
                                    linkUrl, appName, shareNotifyMessage, bitmaps);
                            shareWindow.dismiss();
                        } else {
                            Toast.makeText(AnalysisActivity.this, getResources().getString(R.string.no_install_weixin),
                                    Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                };
                Picasso.with(AnalysisActivity.this.getApplicationContext()).load(sharePager.getCencerImg()).resize(200, 200).into(shareTarget);

            }
        });
        rvMoment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the chat share, but with scene value 1 and an empty description.
                shareTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        if (ShareUtil.isWeixinAvilible(AnalysisActivity.this
                                .getApplicationContext())) {
                            // 标识要返回到哪个页面
                            WXEntryActivity.isWechatShare = true;
                            Bitmap bitmaps = ImageUtil.compressBitmap(bitmap, 32 * 100L);
                            ShareUtil.wechatShare(1, api, getApplicationContext(),
                                    linkUrl, appName, "", bitmaps);
                            shareWindow.dismiss();
                        } else {
                            Toast.makeText(AnalysisActivity.this, getResources().getString(R.string.no_install_weixin),
                                    Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                };
                Picasso.with(AnalysisActivity.this.getApplicationContext()).load(sharePager.getCencerImg()).resize(200, 200).into(shareTarget);
            }
        });
        rvWeibo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Weibo gets the share message as both text and summary, together with the link;
                // the result comes back through onResponse.
                ShareUtil.sendMultiMessage(AnalysisActivity.this, true, mWeiboShareAPI, shareNotifyMessage, "", linkUrl, shareNotifyMessage);
                shareWindow.dismiss();
            }
        });
        rvFacebook.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared map and refills it with the title, summary and URL for the
                // Facebook dialog. GetSharePagerRunnable is given a separate map that holds only
                // language and token, and it is submitted before the dialog opens.
                map.clear();
                map.put("appName", appName);
                map.put("summary", shareNotifyMessage);
                map.put("url", linkUrl);
                HashMap<String, String> maps = new HashMap<>();
                maps.put("lang", lang);
                maps.put("token", SystemTempData.getInstance(AnalysisActivity.this).getToken());
                MyApplication.getInstance().threadPool.submit(new GetSharePagerRunnable(maps, mHandler));
                ShareUtil.doFacebookShare(shareDialog, map);
                shareWindow.dismiss();
            }
        });
        rvQQ.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares only when a QQ client is installed. The bundle built from map is sent
                // with a fresh QQBaseUiListener, which onActivityResult reuses for
                // Tencent.handleResultData.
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
                    qqBaseUiListener = new QQBaseUiListener(getApplicationContext());
                    mTencent.shareToQQ(AnalysisActivity.this, bundle, qqBaseUiListener);
                    shareWindow.dismiss();
                } else {
                    Toast.makeText(AnalysisActivity.this, getResources().getString(R.string.no_install_qq),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        shareView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWindow.dismiss();
            }
        });
        // Closes the sheet before checking login. A logged-in user picks a contact in
        // ShareContactListActivity, whose result (request 15, result 10) is handled in
        // onActivityResult.
        rvFriend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                shareWindow.dismiss();
                if (SystemTempData.getInstance(AnalysisActivity.this)
                        .getLoginState()) {
                    Intent intent = new Intent(AnalysisActivity.this,
                            ShareContactListActivity.class);
                    startActivityForResult(intent, 15);
                } else {
                    LoginPopupWindow.getInstance(AnalysisActivity.this);
                }
            }
        });
    }

    // 发送聊天消息
    public void sendFriendMessage(UserEntity userEntity) {

        // Sends the current share as an Easemob text message to the user's nick, using the group
        // chat type when the entity is a group. The body is the share title, and null names and
        // avatars become empty strings before they are set as attributes. The share title,
        // message, image, id and type travel as attributes. A null user sends nothing.
        if (userEntity != null) {
            String username = userEntity.getUserNick(); // 对方相对应的用户帐号
            String content = sharePager.getShareTitle();
            // 获取当前会话，本地没有会自动创建
            EMConversation conversation = EMChatManager.getInstance()
                    .getConversation(username);
            // 创建一条文本消息
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            // 如果是群聊，设置chattype，默认是单聊
            if (userEntity.isGroup())
                message.setChatType(EMMessage.ChatType.GroupChat);
            else
                message.setChatType(EMMessage.ChatType.Chat);
            // 设置消息body
            TextMessageBody txtBody = new TextMessageBody(content);
            message.addBody(txtBody);
            // 设置要发给谁,用户username或者群聊groupid
            message.setReceipt(username);
            String url = SystemTempData.getInstance(AnalysisActivity.this)
                    .getUserImg();
            String friendname = userEntity.getName();
            String friendurl = userEntity.getUserImg();
            if (friendname == null) {
                friendname = "";
            }
            message.setAttribute("other_name", friendname);
            if (friendurl == null) {
                friendurl = "";
            }
            message.setAttribute("other_img", friendurl);
            message.setAttribute("name", SystemTempData.getInstance(AnalysisActivity.this)
                    .getName());
            if (url == null) {
                url = "";
            }
            message.setAttribute("img", url);
            message.setAttribute("message_share_title", sharePager.getShareTitle());
            message.setAttribute("message_share_content", sharePager.getShareMsg());
            message.setAttribute("message_share_image", sharePager.getCencerImg());
            message.setAttribute("message_share_id", "1574");
            message.setAttribute("message_share_type", "1");
            // 把消息加入到此会话对象中
            conversation.addMessage(message);

            // 发送消息
            EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
                // Success shows a toast; onError only logs, so the user sees nothing on failure.
                @Override
                public void onSuccess() {
                    Log.i("msg", "onSuccess");
                    Toast.makeText(AnalysisActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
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

    //点赞，打赏，评论
    public void onEventMainThread(String dashang) {
        // Each EventBus string is split on spaces. "danshang 12 AnalysisActivity" sets the reward
        // count to 12 only when the third token names this class, and "pinglun 7" sets the comment
        // count to 7. The login screen's Class.toString form triggers a fresh detail load. Strings
        // this activity posts itself, such as "guanzhu", also arrive here and match nothing.
        String[] ds = dashang.split(" ");
        if (ds[0].equals("danshang")) {
            if (ds[2].equals(AnalysisActivity.class.getSimpleName())) {
                tvDsSize.setText(ds[1]);
            }
        } else if (ds[0].equals("pinglun")) {
            tvLikeNum.setText(ds[1]);
        }
        if (dashang.equals(UserLoginActivity.class.toString())) {
            loadDetail();
        }
    }

    @Override
    protected void onDestroy() {
// 事件总线注销
        super.onDestroy();
        // Unregistering stops EventBus from holding this activity and calling it after
        // destruction.
        EventBus.getDefault().unregister(this);
    }

    //数据写入
    private void initCombatData() {
        // Fills the header, follow label, price and body from stategy, and wires the paywall,
        // avatar, follow and more-menu listeners. The title index is srcType minus one in the wzlx
        // array; for example, srcType 1 uses the first entry.
        String[] titles = getResources().getStringArray(R.array.wzlx);
        String titele = titles[Integer.valueOf(stategy.getSrcType()) - 1];
        tvTitle.setText(titele);
        // Same follow rendering as case 1 of mHandler, seeding markings from the server's state.
        if (Integer.valueOf(stategy.getIfConcern()) == 0) {
            ivAdd.setVisibility(View.VISIBLE);
            tv_zz.setText(getResources().getString(R.string.focus));
            tv_zz.setTextColor(getResources().getColor(R.color.kanduo));
            markings = "1";
        } else {
            ivAdd.setVisibility(View.GONE);
            tv_zz.setText(getResources().getString(R.string.yguangzhu));
            tv_zz.setTextColor(getResources().getColor(R.color.elite_text));
            markings = "0";
        }
        tvNames.setText(stategy.getUserName());
        tvTime.setText(stategy.getRegTime());
        //如果收费
        if (Integer.valueOf(stategy.getChargeFree()) > 0) {
            rl_money.setVisibility(View.VISIBLE);
            tv_money.setText(Integer.toString(stategy.getChargeFree()));
            StringBuffer temp = Utility.getMoneyString(this, stategy.getTitle());
            tvTitles.setText(Html.fromHtml(temp.toString()));
            tv_money.setText(Integer.toString(stategy.getChargeFree()));
        } else {
            rl_money.setVisibility(View.GONE);
            tvTitles.setText(stategy.getTitle());
        }
        Picasso.with(this).load(stategy.getUserImg())
                .error(R.mipmap.default_user_avatar)
                .placeholder(R.mipmap.default_user_avatar).into(civUser);
        //如果是自己发布的文章
        if (Integer.toString(stategy.getUserId()).equals(
                Integer.toString(SystemTempData.getInstance(this).getID()))) {
            // The author sees the body and the bottom bar and never the paywall. Comparing the two
            // ids as strings gives the same result as comparing the ints.
            ll_content.setVisibility(View.VISIBLE);
            ll_lock.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(stategy.getContent())) {
                // Loaded with a null base URL, so relative URLs inside the HTML string have
                // nothing to resolve against.
                wb_view.loadDataWithBaseURL(null, stategy.getContent(), "text/html",
                        "UTF-8", null);
            }
            if (!TextUtils.isEmpty(stategy.getViewImg()) && stategy.getViewImg().length() > 0) {
            }
            llBottom.setVisibility(View.VISIBLE);
            tvFufei.setVisibility(View.GONE);
        } else {
            //不是自己发布的文章
            if (stategy.getIfVisible() == 1) {
                // For other readers, ifVisible 1 hides the body behind the lock view and the pay
                // button. Any other value shows the body just as for the author.
                ll_content.setVisibility(View.GONE);
                ll_lock.setVisibility(View.VISIBLE);
                tvFufei.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.GONE);
                tvFufei.setVisibility(View.VISIBLE);
            } else {
                ll_content.setVisibility(View.VISIBLE);
                ll_lock.setVisibility(View.GONE);
                tvFufei.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
                tvFufei.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(stategy.getContent())) {
                    wb_view.loadDataWithBaseURL(null, stategy.getContent(), "text/html",
                            "UTF-8", null);
                }
                if (!TextUtils.isEmpty(stategy.getViewImg()) && stategy.getViewImg().length() > 0) {
                }
            }

        }
        // The type "wudengji" hides the badge icon. Any other type is looked up by name among the
        // R.mipmap drawables through Utility.getResId. The division name is shown in both cases.
        if (stategy.getDivisionType().equals("wudengji")) {
            ivDengji.setVisibility(View.GONE);
            tv_djname.setText(stategy.getDivisionName());
        } else {
            ivDengji.setVisibility(View.VISIBLE);
            ivDengji.setImageResource(Utility.getResId(stategy.getDivisionType(), R.mipmap.class));
            tv_djname.setText(stategy.getDivisionName());
        }
        // The pay button and the lock view both open PayLookActivity with request code 3. A result
        // code 3 then unlocks the body in onActivityResult.
        tvFufei.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemTempData.getInstance(AnalysisActivity.this).getLoginState()) {
                    Intent intent = new Intent(AnalysisActivity.this,
                            PayLookActivity.class);
                    intent.putExtra("stategy", stategy);
                    startActivityForResult(intent, 3);
                } else {
                    LoginPopupWindow.getInstance(AnalysisActivity.this);
                }

            }
        });
        ll_lock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemTempData.getInstance(AnalysisActivity.this).getLoginState()) {
                    Intent intent = new Intent(AnalysisActivity.this,
                            PayLookActivity.class);
                    intent.putExtra("stategy", stategy);
                    startActivityForResult(intent, 3);
                } else {
                    LoginPopupWindow.getInstance(AnalysisActivity.this);
                }

            }
        });
        civUser.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping one's own avatar shows a toast instead of opening one's own profile.
                if (stategy.getUserId() == SystemTempData.getInstance(AnalysisActivity.this).getID()) {
                    Toast.makeText(AnalysisActivity.this, getString(R.string.can_not_in_self), Toast.LENGTH_SHORT).show();
                } else {
                    Intent mIntent = new Intent(AnalysisActivity.this, PersonalPageActivity.class);
                    mIntent.putExtra("userId", stategy.getUserId());
                    mIntent.putExtra("userName", stategy.getUserName());
                    startActivity(mIntent);
                }
            }
        });
        rl_guanzhu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemTempData.getInstance(AnalysisActivity.this).getLoginState()) {
                    guanzhuData();
                } else {
                    LoginPopupWindow.getInstance(AnalysisActivity.this);
                }

            }
        });
        llMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemTempData.getInstance(AnalysisActivity.this).getLoginState()) {
                    showMorePopupWindow();
                } else {
                    LoginPopupWindow.getInstance(AnalysisActivity.this);
                }

            }
        });
    }

    //显示弹出更多
    private void showMorePopupWindow() {
        // Drop-down menu under the more button. Its collect label comes from shoucangMarking: "0"
        // offers to collect and any other value offers to cancel. Each action dismisses the menu
        // before starting its own flow.
        View filterView = LayoutInflater.from(this).inflate(R.layout.pp_shoucan_item, null);
        final PopupWindow filterWindow = new PopupWindow(filterView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        filterWindow.setFocusable(true);
        filterWindow.setOutsideTouchable(true);
        filterWindow.setBackgroundDrawable(new BitmapDrawable());
        filterWindow.setAnimationStyle(R.style.windowAnimation);
        filterWindow.showAsDropDown(llMore, ScreenUtils.px2dp(this, 0), 5);
        LinearLayout li_sc = (LinearLayout) filterView.findViewById(R.id.li_sc);
        TextView tv_shoucang = (TextView) filterView.findViewById(R.id.tv_shoucang);
        LinearLayout li_jb = (LinearLayout) filterView.findViewById(R.id.li_jb);
        TextView tvShare = (TextView) filterView.findViewById(R.id.tv_share);
        LinearLayout li_share = (LinearLayout) filterView.findViewById(R.id.li_share);
        if (shoucangMarking.equals("0")) {
            tv_shoucang.setText(getString(R.string.favourite));
        } else {
            tv_shoucang.setText(getString(R.string.cancel_collect));
        }
        li_sc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                filterWindow.dismiss();
                shoucanData();
            }
        });
        li_jb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                filterWindow.dismiss();
                showJuBaoPopupWindow();
            }
        });
        li_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                filterWindow.dismiss();
                loadShare();
            }
        });
    }

    //分享
    private void loadShare() {
        // Asks for share info with type "2", using pager's id for one's own article and stategy's
        // id otherwise; it sends language but no token. The reply goes through mHandler, where
        // case 19 expects a SharePager.
        myDialog = new MyDialog(this);
        myDialog.show();
        map = new HashMap<>();
        if (isMypager) {
            map.put("srcId", pager.getID());
        } else {
            map.put("srcId", Integer.toString(stategy.getSrcId()));
        }
        map.put("lang", lang);
        map.put("type", "2");
        Log.i("test", map.toString());
        MyApplication.getInstance().threadPool.submit(new GetShareMessageRunnable(map, mHandler));

    }

    //弹出显示举报
    private void showJuBaoPopupWindow() {
        // Lists four report reasons. Each passes a fixed number from 1 to 4 to the confirmation
        // popup, which forwards it unchanged as jubaoType.
        View filterView = LayoutInflater.from(this).inflate(R.layout.show_report, null);
        final PopupWindow filterWindow = new PopupWindow(filterView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        filterWindow.setFocusable(true);
        filterWindow.setOutsideTouchable(true);
        filterWindow.setClippingEnabled(false);
        filterWindow.setBackgroundDrawable(new BitmapDrawable());
        filterWindow.setAnimationStyle(R.style.windowAnimation);
        filterWindow.showAtLocation(filterView, Gravity.CENTER, 0, 0);

        LinearLayout ll_cx = (LinearLayout) filterView.findViewById(R.id.ll_cx);

        LinearLayout ll_gg = (LinearLayout) filterView.findViewById(R.id.ll_gg);

        LinearLayout ll_ds = (LinearLayout) filterView.findViewById(R.id.ll_ds);

        LinearLayout ll_by = (LinearLayout) filterView.findViewById(R.id.ll_by);
        LinearLayout ll_qx = (LinearLayout) filterView.findViewById(R.id.ll_qx);

        ll_qx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                filterWindow.dismiss();
            }
        });

        ll_cx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showqrjbPopupWindow(1);
                filterWindow.dismiss();
            }
        });
        ll_gg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                showqrjbPopupWindow(2);
                filterWindow.dismiss();
            }
        });
        ll_ds.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                showqrjbPopupWindow(3);
                filterWindow.dismiss();
            }
        });
        ll_by.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                showqrjbPopupWindow(4);
                filterWindow.dismiss();
            }
        });

    }

    //弹出确认举报
    private void showqrjbPopupWindow(final int marking) {
        // Confirmation step: only the sure button sends the report, using the number captured when
        // this popup was built.
        View popupView = LayoutInflater.from(this).inflate(R.layout.alert_jb_dialog, null);

        final PopupWindow popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.windowAnimation);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);

        Button btn_sure = (Button) popupView.findViewById(R.id.btn_sure);
        Button btn_cancel = (Button) popupView.findViewById(R.id.btn_cancel);

        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });


        btn_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                loadJuBao(marking);
            }
        });
    }

    //举报数据
    private void loadJuBao(final int jubaoType) {
        // Reports the article with srcType "2". Cases 13 and 14 of mHandler show the success or
        // failure toast.
        myDialog = new MyDialog(this);
        myDialog.show();
        map = new HashMap<>();
        map.put("srcType", "2");
        map.put("srcId", Integer.toString(stategy.getSrcId()));
        map.put("lang", lang);
        map.put("jubaoType", Integer.toString(jubaoType));
        map.put("token", SystemTempData.getInstance(this).getToken());
        MyApplication.getInstance().threadPool.submit(new JuBaoRunnable(map, mHandler));

    }

    //收藏请求
    private void shoucanData() {
        // Requests the opposite of the current collect state: shoucangMarking "0" sends marking
        // "1", and any other value sends "0". srcType is the article's type number, and case 9
        // flips the local state when the request returns.
        myDialog = new MyDialog(this);
        myDialog.show();
        map = new HashMap<>();
        String cl = Integer.toString(stategy.getType());
        map.put("srcId", Integer.toString(stategy.getSrcId()));
        map.put("srcType", cl);
        map.put("lang", lang);
        if (shoucangMarking.equals("0")) {
            map.put("marking", "1");
        } else {
            map.put("marking", "0");
        }
        map.put("token", SystemTempData.getInstance(this).getToken());
        MyApplication.getInstance().threadPool.submit(new ShouCanRunnable(map, mHandler));

    }

    //关注请求
    private void guanzhuData() {
        // Sends the author's id as owner and markings as computed from ifConcern; case 1 then
        // flips the local follow state.
        myDialog = new MyDialog(this);
        myDialog.show();
        map = new HashMap<>();
        map.put("owner", Integer.toString(stategy.getUserId()));
        map.put("marking", markings);
        map.put("token", SystemTempData.getInstance(this).getToken());
        MyApplication.getInstance().threadPool.submit(new GuanZhuRunnable(map, mHandler));

    }

    //初始化Fragment
    private void inintFragment() {
        // Index 0 is praise, 1 is reward and 2 is comment in both arrays and in the fragment list
        // below. tvOperationSizeArray holds the label views and tvOperationArray holds the count
        // views.
        tvOperationSizeArray = new TextView[]{tvZan, tvDs, tvPl};
        tvOperationArray = new TextView[]{tvZanSize, tvDsSize, tvLikeNum};
        FragmentManager fragmentManager = getSupportFragmentManager();
        viewPointPraiseFragment = new ViewHuaTiPraiseFragment();
        viewDaShangFragment = new ViewDaShangFragment();
        viewPointCommentFragment = new ViewPointCommentCombatFragment();
        // All three fragments receive the same Bundle, holding the article id and type.
        Bundle bundle = new Bundle();
        bundle.putInt("id", Integer.valueOf(stategy.getSrcId()));
        bundle.putString("type", Integer.toString(stategy.getType()));
        tvZanSize.setText(Integer.toString(stategy.getPraiseCount()));
        tvDsSize.setText(Integer.toString(stategy.getRewardCount()));
        tvLikeNum.setText(Integer.toString(stategy.getCommentCount()));
        // ifPraise 0 means the user has not praised yet, so the plain icon shows and marking is
        // "1". Otherwise the red icon shows and marking is "0".
        if (stategy.getIfPraise() == 0) {
            tv_praise_size.setText(getString(R.string.praise));
            tv_praise_size.setTextColor(getResources().getColor(R.color.black_font));
            iv_praise.setBackgroundResource(R.mipmap.htlike);
            marking = "1";
        } else {
            iv_praise.setBackgroundResource(R.mipmap.likered);
            marking = "0";
        }
        viewPointPraiseFragment.setArguments(bundle);
        viewPointCommentFragment.setArguments(bundle);
        viewDaShangFragment.setArguments(bundle);
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(viewPointPraiseFragment);
        fragmentArrayList.add(viewDaShangFragment);
        fragmentArrayList.add(viewPointCommentFragment);
        // The adapter order fixes the page indices used everywhere else; the page listener is
        // attached before the switch to page 2.
        customViewPager.setAdapter(new MyFragmentpagerAdapter(fragmentManager, fragmentArrayList));
        customViewPager.setOnPageChangeListener(AnalysisActivity.this);
        changeIndicator(2);
        updateOperationTextColor(2);
        customViewPager.setCurrentItem(2);
        // A limit of 2 keeps both neighbours of any page alive, so all three fragments stay in
        // memory.
        customViewPager.setOffscreenPageLimit(2);
        // The count rows switch tabs, and the bottom bar rows start praise, reward or comment; all
        // of them are handled in onClick.
        rvZan.setOnClickListener(this);
        rvDs.setOnClickListener(this);
        rvPl.setOnClickListener(this);
        llComment.setOnClickListener(this);
        llPraise.setOnClickListener(this);
        llDs.setOnClickListener(this);
    }

    /**
     * Picks the separator image for tab 0, 1 or 2; any other index leaves the current image in
     * place.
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
     * Colours the tab at the given index dark and the other two light. The loop always covers
     * three entries, so it needs the arrays from inintFragment.
     */
    private void updateOperationTextColor(int currentShowIndex) {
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
     * The follow button is hidden on one's own articles, whether that is signalled by isMypager or
     * by the author id matching the logged-in id.
     */
    private void updateFollowButton() {
        if (isMypager) {
            rl_guanzhu.setVisibility(View.GONE);
        } else {
            if (Integer.toString(stategy.getUserId()).equals(Integer.toString(SystemTempData.getInstance(this).getID()))) {
                rl_guanzhu.setVisibility(View.GONE);
            } else {
                rl_guanzhu.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each of the three tab rows switches the page only when it is not already shown. The praise
     * row needs both a login and a non-empty token. Its srcType is "1" for type 1 and "2" for
     * every other type, and it sends marking as the next praise action.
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
            //点赞
            case R.id.ll_praise:
                if (SystemTempData.getInstance(this).getLoginState()) {
                    if (TextUtils.isEmpty(SystemTempData.getInstance(this).getToken())) {
                        LoginPopupWindow.getInstance(this);
                    } else {
                        myDialog = new MyDialog(this);
                        myDialog.show();
                        map = new HashMap<>();
                        map.put("lang", lang);
                        map.put("srcId", Integer.toString(stategy.getSrcId()));
                        if (stategy.getType() == 1) {
                            map.put("srcType", "1");
                        } else {
                            map.put("srcType", "2");
                        }
                        map.put("marking", marking);
                        map.put("token", SystemTempData.getInstance(this).getToken());
                        MyApplication.getInstance().threadPool.submit(new PraiseViewHuatiRunnable(map, mHandler));
                    }
                } else {
                    LoginPopupWindow.getInstance(this);
                }
                break;
            //打赏
            case R.id.ll_ds:
                // Rewarding is refused for one's own article, detected either by isMypager or by
                // matching ids. Otherwise DaShangActivity starts with request 2, and a result 2
                // refreshes the reward tab.
                if (SystemTempData.getInstance(this).getLoginState()) {
                    if (isMypager) {
                        Toast.makeText(this, getString(R.string.bndszj), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!Integer.toString(stategy.getUserId()).equals(Integer.toString(SystemTempData.getInstance(this).getID()))) {
                            Intent intents = new Intent(this, DaShangActivity.class);
                            intents.putExtra("srcType", Integer.toString(stategy.getType()));
                            intents.putExtra("srcId", Integer.toString(stategy.getSrcId()));
                            intents.putExtra("name", AnswerPinlunActivity.class.getSimpleName());
                            startActivityForResult(intents, 2);
                        } else {
                            Toast.makeText(this, getString(R.string.bndszj), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    LoginPopupWindow.getInstance(this);
                }
                break;
            //评论
            case R.id.ll_comment:
                // Opens the comment editor with request 1; a result 2 refreshes the comment tab
                // and switches to it.
                if (SystemTempData.getInstance(this).getLoginState()) {
                    Intent intent = new Intent(this, CommentHuaTiActivity.class);
                    intent.putExtra("srcType", Integer.toString(stategy.getType()));
                    intent.putExtra("srcId", Integer.toString(stategy.getSrcId()));
                    intent.putExtra("marking", "1");
                    intent.putExtra("isHuiFu", false);
                    startActivityForResult(intent, 1);
                } else {
                    LoginPopupWindow.getInstance(this);
                }

                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Loads a page's list the first time that page is selected, and never again from here.
        // Later refreshes come from onActivityResult and from case 3 of mHandler.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // callbackManager sees every result first, so the Facebook share dialog's outcome reaches
        // its callback.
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
        // Result 3 from PayLookActivity unlocks the article: the body is shown and the lock and
        // pay button are hidden without reloading the detail. "guanzhu" is broadcast to other
        // screens.
        if (requestCode == 3 && resultCode == 3) {
            EventBus.getDefault().post("guanzhu");
            ll_content.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(stategy.getContent())) {
                wb_view.loadDataWithBaseURL(null, stategy.getContent(), "text/html",
                        "UTF-8", null);
            }
            if (!TextUtils.isEmpty(stategy.getViewImg()) && stategy.getViewImg().length() > 0) {
            }
            ll_lock.setVisibility(View.GONE);
            tvFufei.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            tvFufei.setVisibility(View.GONE);
        }
        Log.i("test", requestCode + "  " + resultCode);
        //QQ分享结果
        if (requestCode == Constants.REQUEST_QQ_SHARE) {
            Tencent.handleResultData(data, qqBaseUiListener);
        }
        // A contact picked in ShareContactListActivity comes back in the user extra and receives
        // the current share through ShareUtil.sendFriendMessage.
        if (requestCode == 15 && resultCode == 10) {
            UserEntity userEntity = (UserEntity) data
                    .getSerializableExtra("user");
            ShareUtil.sendFriendMessage(this, userEntity, sharePager);
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first and finishes the screen; the collect broadcast and the welcome screen
        // follow. back(View) repeats the same steps for the title bar button.
        super.onBackPressed();
        if (isShouCan) {
            EventBus.getDefault().post("soucan");
        }
        if (isJpush) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
        }
    }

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

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Only a successful Weibo share submits GetSharePagerRunnable with language and token.
        // Cancel and failure just show a toast, and any other code is ignored.
        switch (baseResponse.errCode) {
            case WBConstants.ErrorCode.ERR_OK: // 成功
                Log.e("msg", "success");
                Toast.makeText(this, R.string.weibosdk_share_success, Toast.LENGTH_LONG).show();
                map = new HashMap<>();
                map.put("lang", lang);
                map.put("token", SystemTempData.getInstance(this).getToken());
                MyApplication.getInstance().threadPool.submit(new GetSharePagerRunnable(map, mHandler));
                break;
            case WBConstants.ErrorCode.ERR_CANCEL: // 取消
                Log.e("msg", "ERR_CANCEL");
                Toast.makeText(this, R.string.weibosdk_share_canceled, Toast.LENGTH_LONG).show();
                break;
            case WBConstants.ErrorCode.ERR_FAIL: // 失败
                Log.e("msg", "ERR_FAIL");
                Toast.makeText(this,
                        getString(R.string.weibosdk_share_failed) + "Error Message: " + baseResponse.errMsg,
                        Toast.LENGTH_LONG).show();
                break;
        }
    }
}
