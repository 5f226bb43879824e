/*
 * Shows one news article that is fetched in the background, with font-size, sharing and collect
 * controls in a right-side sliding menu. onCreate reads the article id and types from the intent,
 * sets up WeChat, Weibo, Facebook, QQ and the menu, then submits a detail request and a share-info
 * request to the app thread pool. Both requests answer through mHandler. A NewsEntity message
 * fills the views through initData and seeds ifCollect, and a SharePager message enables the
 * menu's share buttons the next time the menu opens. The field map is replaced or cleared by each
 * request and share action, so it holds only the latest parameters.
 */
package net.lannevio.marketwatch.app.activity.info;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.adapter.info.FontCheckAdapter;
import net.lannevio.marketwatch.app.entity.info.NewsEntity;
import net.lannevio.marketwatch.app.entity.message.SharePager;
import net.lannevio.marketwatch.app.listener.QQBaseUiListener;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.info.NewsDetailRunnable;
import net.lannevio.marketwatch.app.runnable.message.GetShareMessageRunnable;
import net.lannevio.marketwatch.app.runnable.message.GetSharePagerRunnable;
import net.lannevio.marketwatch.app.runnable.message.ShouCanRunnable;
import net.lannevio.marketwatch.app.util.BarUtil;
import net.lannevio.marketwatch.app.util.HtmlSpanner;
import net.lannevio.marketwatch.app.util.ImageUtil;
import net.lannevio.marketwatch.app.util.LinkMovementMethodExt;
import net.lannevio.marketwatch.app.util.ShareUtil;
import net.lannevio.marketwatch.app.util.ToastUtils;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.NoScrollListview;
import net.lannevio.marketwatch.app.wxapi.WXEntryActivity;
import com.tencent.connect.common.Constants;

/**
 * Implements the Weibo response interface so onResponse receives the outcome of a Weibo share.
 */
public class NewsDetailTwoActivity extends BaseActivity implements IWeiboHandler.Response {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.web_content)
    WebView webContent;
    @Bind(R.id.tv_news_title)
    TextView tvNewsTitle;
    @Bind(R.id.tv_news_date)
    TextView tvNewsDate;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.iv_news)
    ImageView ivNews;
    private SlidingMenu slidingMenu;
    /**
     * Stays null until a message with what 0 arrives in mHandler; inintShoucan checks it before
     * choosing the collect icon.
     */
    NewsEntity newsEntity;
    String newsId;
    /**
     * Collect state of the article: 0 means not collected. It is seeded from the loaded entity and
     * flipped after each collect request succeeds.
     */
    private int ifCollect;
    private HashMap<String, String> map;
    private MyDialog myDialog;
    private String newsType;
    private String srcType;
    /**
     * Selected row of the font list: 0 picks the smaller text sizes and 1 the larger; it starts at
     * 0.
     */
    private int checkIndex = 0;
    private HtmlSpanner htmlSpanner;
    private SharePager sharePager;
    private LinearLayout ll_weachat;
    private LinearLayout ll_friend;
    private LinearLayout ll_xin;
    private LinearLayout ll_fac;
    private LinearLayout ll_qq;
    private LinearLayout ll_yshoucan;
    private ImageView iv_sc;
    private IWXAPI api;
    // Picasso holds a Target weakly: the share waits on this one until its image has loaded.
    private Target shareTarget;
    private IWeiboShareAPI mWeiboShareAPI = null;
    private static Tencent mTencent;
    QQBaseUiListener qqBaseUiListener;
    NoScrollListview lv_font;
    Resources resources;
    FontCheckAdapter fontCheckAdapter;
    /**
     * 回调管理者
     */
    CallbackManager callbackManager;
    /**
     * 分享的弹窗对象
     */
    ShareDialog shareDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail_two);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The intent must carry a bundle named detailBundler holding a NewsEntity, plus a srcType
        // string; without them these lines throw.
        Bundle detailBundler = intent.getBundleExtra("detailBundler");
        // Only the id is taken from the passed entity, and this local variable is separate from
        // the field. The field is filled later from the detail response.
        NewsEntity newsEntity = (NewsEntity) detailBundler.getSerializable("newsEntity");
        newsId = Integer.toString(newsEntity.getID());
        srcType = intent.getStringExtra("srcType");
        newsType = intent.getStringExtra("newsType");
        // Both branches hide the WebView and show the TextView; only the title string differs,
        // with R.string.ggdt shown for source type 4.
        if (srcType.equals("4")) {
            tvTitle.setText(getResources().getString(R.string.ggdt));
            webContent.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
        } else {
            webContent.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            tvTitle.setText(getResources().getString(R.string.news));
        }
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // HtmlSpanner gets the screen width in pixels and imgeHandler; initData uses it to build
        // the article body off the UI thread.
        htmlSpanner = new HtmlSpanner(this, dm.widthPixels, imgeHandler);
        webContent.getSettings().setJavaScriptEnabled(true);
        webContent.getSettings().setDisplayZoomControls(false);
        webContent.getSettings().setUseWideViewPort(true);
        webContent.getSettings().setLoadWithOverviewMode(true);
        webContent.getSettings().setDefaultTextEncodingName("utf-8");
        webContent.setBackgroundColor(Color.parseColor("#f0f0f0"));
        webContent.getBackground().setAlpha(255);
        // Applies the sizes for index 0 (body 16sp, title 20sp) before any content has arrived.
        setFontSize(checkIndex);

        /**
         * wechat
         */
        initWechat();
        /**
         * 新浪微博
         */
        initWeibo(savedInstanceState);
        /**
         * 初始化facebook
         */
        initFaceBook();
        /**
         * 初始化qq
         */
        initQQ();
        /**
         * 初始化slidingmenu
         */
        inintSliding();
        /**
         * 加载新闻详情
         */
        loadNesDetail();
        /**
         * 加载分享
         */
        loadShare();
    }
    private void initWechat() {
        // The api instance must be registered here before the menu's WeChat buttons pass it to
        // ShareUtil.wechatShare.
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", false);
        api.registerApp("WECHAT_APP_ID");
    }
    private void initWeibo(Bundle savedInstanceState) {
        // 创建微博 SDK 接口实例
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "WEIBO_APP_KEY");
        // 注册到新浪微博
        mWeiboShareAPI.registerApp();
        // Only when the activity is recreated from saved state is the launching intent checked for
        // a pending Weibo share result.
        if (savedInstanceState != null) {
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }
    }

    /**
     * The callbackManager created here receives results only because onActivityResult forwards
     * them to it; without that, none of the three callbacks below would run.
     */
    private void initFaceBook() {
        /**
         * 1、初始化facebook的平台
         */
        FacebookSdk.sdkInitialize(getApplicationContext());
        /**
         * 2、初始化回调管理者
         */
        callbackManager = CallbackManager.Factory.create();
        /**
         * 3、初始化shareDialog
         */
        shareDialog = new ShareDialog(this);
        /**
         * 4、注册分享的弹窗的管理者以及分享状态的回调
         * callbackManager:用于管理分享的回调
         * onSuccess：分享成功后回调
         * onCancel()：当分享弹窗取消的时候回调
         * onError：分享出错时回调*/
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.e("Facebook postId", String.valueOf(result.getPostId()));
                Toast.makeText(NewsDetailTwoActivity.this, getResources().getString(R.string.weibosdk_share_success), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(NewsDetailTwoActivity.this, getResources().getString(R.string.weibosdk_share_canceled), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {
                Log.e("Facebook share error", error.getMessage());
                Toast.makeText(NewsDetailTwoActivity.this, getResources().getString(R.string.weibosdk_share_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initQQ() {
        // mTencent is static, so each new instance of this activity replaces the shared QQ
        // instance.
        mTencent = Tencent.createInstance("QQ_APP_ID", this.getApplicationContext());

    }

    private void inintSliding() {
        // The menu slides in from the right and can be dragged from anywhere on screen. After
        // attachToActivity, findViewById on this activity also finds the views of layout_menu.
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(SlidingMenu.RIGHT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        slidingMenu.setBehindOffsetRes(R.dimen.sliding_menu_offset);
        slidingMenu.setMenu(R.layout.layout_menu);
        slidingMenu.attachToActivity(NewsDetailTwoActivity.this, SlidingMenu.SLIDING_CONTENT);
        // The open callback runs on every opening. It re-finds the menu views, builds a new font
        // adapter and refreshes the collect icon. Click listeners are attached only once
        // sharePager is set, so the font, share and collect rows do nothing until the share info
        // has arrived and the menu is opened again.
        slidingMenu.setSecondaryOnOpenListner(new SlidingMenu.OnOpenListener() {
            @Override
            public void onOpen() {
                BarUtil.setTitleColor(NewsDetailTwoActivity.this, R.color.deep_black_font_color);
                /**
                 * 初始化slidingmenu里面的数据
                 */
                inintSlidingData();
        /**
         * 给sliding的数据添加监听
         */
                if (sharePager != null)
                    inintAddListener();

            }
        });
        slidingMenu.setOnCloseListener(new SlidingMenu.OnCloseListener() {
            @Override
            public void onClose() {
                BarUtil.setTitleColor(NewsDetailTwoActivity.this, R.color.top_bar_color);
            }
        });

    }

    /**
     * Detail request: id, language, news type and login token. NewsDetailRunnable posts its result
     * to mHandler.
     */
    private void loadNesDetail() {
        map = new HashMap<String, String>();
        map.put("id", newsId);
        map.put("lang", lang);
        map.put("newsType", newsType);
        map.put("token", SystemTempData.getInstance(this).getToken());
        MyApplication.getInstance().threadPool.submit(new NewsDetailRunnable(map, mHandler));
    }

    /**
     * Share-info request for this article, with type fixed at "1"; the SharePager comes back
     * through mHandler as what 19.
     */
    private void loadShare() {
        map = new HashMap<>();
        map.put("srcId", newsId);
        map.put("newsType", newsType);
        map.put("lang", lang);
        map.put("type", "1");
        Log.i("test", map.toString());
        MyApplication.getInstance().threadPool.submit(new GetShareMessageRunnable(map, mHandler));
    }

    private void inintSlidingData() {
        lv_font = (NoScrollListview) findViewById(R.id.font_lv);
        ll_weachat = (LinearLayout) findViewById(R.id.ll_weachat);
        ll_friend = (LinearLayout) findViewById(R.id.ll_friend);
        ll_xin = (LinearLayout) findViewById(R.id.ll_xin);
        ll_fac = (LinearLayout) findViewById(R.id.ll_fac);
        ll_qq = (LinearLayout) findViewById(R.id.ll_qq);
        iv_sc = (ImageView) findViewById(R.id.iv_sc);
        ll_yshoucan = (LinearLayout) findViewById(R.id.ll_yshoucan);
        // Returning true for ACTION_MOVE consumes drag events, so the list does not scroll inside
        // the sliding menu while taps still reach it.
        lv_font.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
        String[] fontArray = getResources().getStringArray(R.array.font_set);
        // The adapter is given the current checkIndex so the highlighted row matches the size
        // already in use.
        fontCheckAdapter = new FontCheckAdapter(this, fontArray, checkIndex, lv_font);
        lv_font.setAdapter(fontCheckAdapter);
        inintShoucan();
    }

    private void inintShoucan() {
        // Before the detail arrives the icon is left as the layout set it, because ifCollect is
        // not yet meaningful.
        if (newsEntity != null) {
            if (ifCollect == 0) {
                iv_sc.setImageResource(R.mipmap.wshoucan_news);
            } else {
                iv_sc.setImageResource(R.mipmap.yshoucan_news);
            }
        }
    }

    private void inintAddListener() {
        lv_font.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions other than 0 and 1 would be stored, but setFontSize changes no size
                // for them.
                checkIndex = position;
                fontCheckAdapter.notifyDataSetChanged(checkIndex);
                setFontSize(checkIndex);
            }
        });
        // The share URL, message and title are copied once, when the listeners are attached. A
        // SharePager that arrives later is used by these buttons only after the menu is opened
        // again.
        final String linkUrl = sharePager.getShareUrl();
        final String shareNotifyMessage = sharePager.getShareMsg();
        final String appName = sharePager.getShareTitle();
        ll_weachat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 微信分享
                 */
                shareTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        if (ShareUtil.isWeixinAvilible(getApplicationContext())) {
                            WXEntryActivity.isWechatShare = true;
                            // compressBitmap shrinks the image before it goes to WeChat, and the
                            // install check runs only after the download has finished.
                            Bitmap bitmaps = ImageUtil.compressBitmap(bitmap, 3200);
                            // This button passes 0 as the first argument with appName as title and
                            // the share message as description; the Moments button passes 1 with
                            // the message as title.
                            ShareUtil.wechatShare(0, api, getApplicationContext(), linkUrl, appName, shareNotifyMessage, bitmaps);
                        } else {
                            Toast.makeText(NewsDetailTwoActivity.this, getResources().getString(R.string.no_install_weixin), Toast
                                    .LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                };
                // Picasso scales the image to 200 by 200 pixels before onBitmapLoaded receives it.
                Picasso.with(getApplicationContext()).load(sharePager.getCencerImg()).resize(200, 200).into(shareTarget);
            }
        });
        ll_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 微信朋友圈分享
                 */
                shareTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        if (ShareUtil.isWeixinAvilible(getApplicationContext())) {
                            WXEntryActivity.isWechatShare = true;
                            Bitmap bitmaps = ImageUtil.compressBitmap(bitmap, 3200);
                            ShareUtil.wechatShare(1, api, getApplicationContext(), linkUrl, shareNotifyMessage, "", bitmaps);
                        } else {
                            Toast.makeText(NewsDetailTwoActivity.this, getResources().getString(R.string.no_install_weixin), Toast
                                    .LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                };
                Picasso.with(getApplicationContext()).load(sharePager.getCencerImg()).resize(200, 200).into(shareTarget);
            }
        });
        ll_xin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 微博分享
                 */
                shareTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // Unlike the WeChat buttons, there is no client-installed check here, and
                        // the image is loaded at its full size before compression.
                        Bitmap bitmaps = ImageUtil.compressBitmap(bitmap, 3200);
                        ShareUtil.sendMultiMessage(NewsDetailTwoActivity.this, true, mWeiboShareAPI, shareNotifyMessage, "", linkUrl, shareNotifyMessage, bitmaps);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                };
                Picasso.with(getApplicationContext()).load(sharePager.getCencerImg()).into(shareTarget);
            }
        });
        ll_fac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared map and refills it with the Facebook share fields. A
                // GetSharePagerRunnable is submitted at the same time, but the dialog opens at
                // once without waiting for it.
                map.clear();
                map.put("appName", appName);
                map.put("summary", shareNotifyMessage);
                map.put("url", linkUrl);
                HashMap<String, String> maps = new HashMap<String, String>();
                maps.put("lang", lang);
                maps.put("token", SystemTempData.getInstance(NewsDetailTwoActivity.this).getToken());
                MyApplication.getInstance().threadPool.submit(new GetSharePagerRunnable(maps, mHandler));
                ShareUtil.doFacebookShare(shareDialog, map);
            }
        });
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ShareUtil.isQQClientAvailable(getApplicationContext())) {
                    map.clear();
                    map.put("targetUrl", linkUrl);
                    // Both branches put appName under title, so the message being empty changes
                    // nothing.
                    if (!TextUtils.isEmpty(shareNotifyMessage))
                        map.put("title", appName);
                    else
                        map.put("title", appName);
                    map.put("appName", appName);
                    map.put("summary", sharePager.getShareMsg());
                    // QQ receives the image as a URL rather than a bitmap, so no Picasso download
                    // happens on this path.
                    map.put("imageUrl", sharePager.getCencerImg());
                    map.put("id", "QQ_APP_ID");

                    Bundle bundle = ShareUtil.shareToQQ(map);
                    // The listener is kept in a field because onActivityResult must hand the same
                    // instance to Tencent.handleResultData when QQ returns.
                    qqBaseUiListener = new QQBaseUiListener(getApplicationContext());
                    mTencent.shareToQQ(NewsDetailTwoActivity.this, bundle, qqBaseUiListener);
                } else {
                    Toast.makeText(NewsDetailTwoActivity.this, getResources().getString(R.string.no_install_qq), Toast
                            .LENGTH_SHORT).show();
                }
            }
        });
        ll_yshoucan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collecting needs a logged-in user; otherwise the login popup is shown and no
                // request is sent.
                if (SystemTempData.getInstance(NewsDetailTwoActivity.this).getLoginState()) {
                    showColloct();
                } else {
                    LoginPopupWindow.getInstance(NewsDetailTwoActivity.this);
                }
            }
        });
    }

    /**
     * Shows a dialog and sends a collect toggle. mHandler's what 9 case dismisses the dialog and
     * flips ifCollect; on any other reply the dialog stays open.
     */
    private void showColloct() {
        myDialog = new MyDialog(this);
        myDialog.show();
        map = new HashMap<String, String>();
        map.put("srcType", srcType);
        map.put("srcId", newsId);
        map.put("lang", lang);
        map.put("newsType", newsType);
        map.put("token", SystemTempData.getInstance(this).getToken());
        // Requests the opposite of the current state: with ifCollect 0 it sends marking "1", and
        // with ifCollect 1 it sends "0".
        map.put("marking", Integer.toString(ifCollect == 0 ? 1 : 0));
        MyApplication.getInstance().threadPool.submit(new ShouCanRunnable(map, mHandler));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to Facebook's callbackManager so the share dialog's success, cancel
        // or error callback fires.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        Log.i("test", requestCode + "  " + resultCode);
        // QQ 分享返回
        if (requestCode == Constants.REQUEST_QQ_SHARE) {
            // A QQ share result is handed to the listener created when the QQ button was pressed.
            Tencent.handleResultData(data, qqBaseUiListener);
        }

    }

    /**
     * Created on the UI thread, so the view updates below run there. Codes used: 0 carries the
     * NewsEntity, 1 an error string for a toast, 9 confirms a collect toggle, 19 carries the
     * SharePager.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    newsEntity = (NewsEntity) msg.obj;
                    // Seeds the collect state from the server so the first toggle sends the right
                    // marking.
                    ifCollect = newsEntity.getIfCollect();
                    initData();
                    break;
                case 1:
                    String msgs = (String) msg.obj;
                    ToastUtils.showToast(NewsDetailTwoActivity.this, msgs);
                    break;
                case 9:
                    // 0 becomes 1; any collected value (above 0) becomes 0.
                    if (ifCollect == 0) {
                        ifCollect = 1;
                    } else {
                        ifCollect = 0;
                    }
                    // The dialog exists only if showColloct ran in this activity.
                    if (myDialog != null)
                        myDialog.dismiss();
                    inintShoucan();
                    //通知我的收藏刷新
                    EventBus.getDefault().post("mycolloct");
                    break;
                case 19:
                    // Only stored here; the share listeners use it the next time the sliding menu
                    // opens.
                    sharePager = (SharePager) msg.obj;
                    break;
            }
        }
    };

    private void initData() {
        resources = getResources();
        tvNewsTitle.setText(newsEntity.getTitle());
        tvNewsDate.setText(newsEntity.getPubTime());
        // Type 4 loads the HTML into the WebView, but onCreate hid that view for every type; all
        // other types get a plain conversion into tvContent first.
        if (srcType.equals("4")) {
            webContent.loadDataWithBaseURL(null, newsEntity.getContent(), "text/html", "utf-8", null);
        } else {
            tvContent.setText(Html.fromHtml(newsEntity.getContent()));
        }

        String picLink = newsEntity.getPicLink();
        // TextUtils.isEmpty is also true for null, so an article without a picture link hides the
        // image view.
        if (TextUtils.isEmpty(picLink)) {
            ivNews.setVisibility(View.GONE);
        } else {
            Picasso.with(this).load(picLink).placeholder(R.drawable.no_picture).into(ivNews);
        }
        fontIndex = 0;
        // The image getter downloads each img source synchronously and sizes it to its intrinsic
        // bounds. Any exception returns null, so that image is left out, and the finally block
        // closes the stream on every path.
        Html.fromHtml(newsEntity.getContent(), new Html.ImageGetter() {

            @Override
            public Drawable getDrawable(String source) {
                InputStream is = null;
                Drawable d = null;
                try {
                    is = (InputStream) new URL(source).getContent();
                    d = Drawable.createFromStream(is, "src");
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    is.close();
                } catch (Exception e) {
                    return null;
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
                return d;
            }
        }, null);
        // Parsing with HtmlSpanner runs on a new thread, and the result is posted back with
        // runOnUiThread because views may only be changed on the UI thread. It replaces the plain
        // text set above.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Spannable spannable = htmlSpanner.fromHtml(newsEntity.getContent());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvContent.setText(spannable);
                        // The custom movement method is given imgeHandler and ImageSpan.class, so
                        // taps on links and ImageSpans in the body are handled.
                        tvContent.setMovementMethod(LinkMovementMethodExt.getInstance(imgeHandler, ImageSpan.class));
                    }
                });
            }
        }).start();
        // Reapplies the chosen size after the content is set, because the font may have changed
        // while loading.
        setFontSize(checkIndex);
    }

    /**
     * Reset to 0 in initData. setFontSize reads its own parameter of the same name, not this
     * field.
     */
    int fontIndex;
    /**
     * Downloads the image at source on the calling thread and gives it its intrinsic bounds; on
     * any exception it returns null, so that image is left out.
     */
    Html.ImageGetter imgGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Log.d("Image Path", source);
            Drawable drawable = null;
            URL url;
            try {
                url = new URL(source);
                drawable = Drawable.createFromStream(url.openStream(), "");
            } catch (Exception e) {
                return null;
            }
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            return drawable;
        }
    };
    /**
     * Passes every message straight to the base Handler. HtmlSpanner and the body's movement
     * method both receive this same instance.
     */
    private Handler imgeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Opening the menu this way also runs the onOpen listener, which fills in the menu views and
     * listeners.
     */
    public void onHeadSettingClick(View view) {
        slidingMenu.toggle();
    }

    /**
     * Index 0 sets body 16sp, WebView default 16 and title 20sp; index 1 sets 20, 20 and 24. Any
     * other index leaves every size unchanged.
     */
    private void setFontSize(int fontIndex) {
        if (fontIndex == 0) {
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            webContent.getSettings().setDefaultFontSize(16);
            tvNewsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        } else if (fontIndex == 1) {
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            webContent.getSettings().setDefaultFontSize(20);
            tvNewsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }

    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // On success a GetSharePagerRunnable is also submitted with language and token, replacing
        // map. Cancel and fail only log and show a toast, and the fail toast adds Weibo's error
        // text.
        switch (baseResponse.errCode) {
            case WBConstants.ErrorCode.ERR_OK:
                Log.e("msg", "success");
                Toast.makeText(this, R.string.weibosdk_share_success, Toast.LENGTH_LONG).show();
                map = new HashMap<String, String>();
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
