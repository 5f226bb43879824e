/*
 * Shows one news item and offers share, font-size and bookmark actions from a right-side sliding
 * menu. onCreate reads the item id and srcType from the intent and chooses between WebView display
 * (srcType "4") and TextView display. It then sets up the WeChat, Weibo, Facebook and QQ share
 * clients and the menu, and submits a detail request and a share-info request to the app thread
 * pool. Replies come back through mHandler: case 0 stores the NewsEntity and renders it, case 19
 * stores the SharePager, and case 9 flips the bookmark state. The menu's buttons are wired only
 * when the menu opens after a SharePager has arrived. The `map` field is rebuilt by each request
 * method and reused by the Facebook and QQ click handlers.
 */
package net.lannevio.marketwatch.app.activity.info;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.common.ViewBigImageActivity;
import net.lannevio.marketwatch.app.activity.message.ShareContactListActivity;
import net.lannevio.marketwatch.app.activity.welcome.WelcomeActivity;
import net.lannevio.marketwatch.app.adapter.info.FontCheckAdapter;
import net.lannevio.marketwatch.app.entity.info.NewsEntity;
import net.lannevio.marketwatch.app.entity.message.SharePager;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.huanxin.activity.ChatActivity;
import net.lannevio.marketwatch.app.listener.QQBaseUiListener;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.info.NewsDetailRunnable;
import net.lannevio.marketwatch.app.runnable.message.GetShareMessageRunnable;
import net.lannevio.marketwatch.app.runnable.message.GetSharePagerRunnable;
import net.lannevio.marketwatch.app.runnable.message.ShouCanRunnable;
import net.lannevio.marketwatch.app.util.BarUtil;
import net.lannevio.marketwatch.app.util.HtmlSpanner;
import net.lannevio.marketwatch.app.util.ImageUtil;
import net.lannevio.marketwatch.app.util.JavaScriptObject;
import net.lannevio.marketwatch.app.util.MyImageSpan;
import net.lannevio.marketwatch.app.util.ShareUtil;
import net.lannevio.marketwatch.app.util.ToastUtils;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.NoScrollListview;
import net.lannevio.marketwatch.app.wxapi.WXEntryActivity;

// 资 讯 (新 闻) 详情页面
public class NewsDetailActivity extends BaseActivity implements IWeiboHandler.Response {
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.rl_news_main)
    RelativeLayout rl_news_main;

    @Bind(R.id.web_content)
    WebView webContent;

    @Bind(R.id.web_content_da)
    WebView web_content_da;

    @Bind(R.id.tv_news_title)
    TextView tvNewsTitle;

    @Bind(R.id.tv_news_date)
    TextView tvNewsDate;

    @Bind(R.id.tv_content)
    TextView tvContent;

    @Bind(R.id.iv_news)
    ImageView ivNews;

    /**
     * Replaced by each request builder, so after loadShare it holds the share parameters; the
     * Facebook and QQ handlers clear and refill whatever map is current at click time.
     */
    private HashMap<String, String> map;
    /**
     * Read from the "isJpush" extra, false by default; when true, leaving the screen by back also
     * starts WelcomeActivity.
     */
    private boolean isJpush;
    /**
     * "4" selects WebView rendering and share type "0"; any other value selects TextView rendering
     * and share type "1". A null extra makes the equals calls throw.
     */
    private String srcType;
    /**
     * Starts from the loaded entity, is flipped locally in mHandler case 9, and decides the
     * marking sent by showColloct.
     */
    private int ifCollect;   // 0-未收藏；>0-已收藏
    private MyDialog myDialog;
    private String newsType;
    NewsEntity newsEntity;
    String newsId; // 资讯ID
    Resources resources;
    /**
     * Also sent as the fontSize request parameter, and in srcType "4" it picks which of the two
     * WebViews initData shows.
     */
    int fontIndex = 1;//页面的字体大小 0--小字体；1--大字体
    /**
     * Selected row of the font list; passed to FontCheckAdapter and setFontSize, and copied into
     * fontIndex on each tap.
     */
    private int checkIndex = 1;


    private IWeiboShareAPI mWeiboShareAPI = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail);
        ButterKnife.bind(this);
        // The intent must carry a "detailBundler" bundle holding a serializable "newsEntity", and
        // a "srcType" string; without them the lines below throw.
        isJpush = getIntent().getBooleanExtra("isJpush", false);

        Intent intent = getIntent();
        Bundle bundler = intent.getBundleExtra("detailBundler");

        // This local entity supplies only the id. The newsEntity field stays null until mHandler
        // case 0 stores the server reply, and inintShoucan checks for that.
        NewsEntity newsEntity = (NewsEntity) bundler.getSerializable("newsEntity");
        newsId = Integer.toString(newsEntity.getID());
        srcType = intent.getStringExtra("srcType");
        newsType = intent.getStringExtra("newsType"); // 区分资讯详情中的各个类别的消息

        // srcType "4" first makes both WebViews visible; initData later hides one of them
        // according to fontIndex.
        if (srcType.equals("4")) {
            tvTitle.setText(getResources().getString(R.string.ggdt));
            rl_news_main.setBackgroundResource(R.color.white_color);
            webContent.setVisibility(View.VISIBLE);
            web_content_da.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.GONE);
            tvNewsTitle.setVisibility(View.GONE);
            tvNewsDate.setVisibility(View.GONE);
        } else {
            rl_news_main.setBackgroundResource(R.color.common_bg_color);
            webContent.setVisibility(View.GONE);
            web_content_da.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            tvNewsTitle.setVisibility(View.VISIBLE);
            tvNewsDate.setVisibility(View.VISIBLE);
            tvTitle.setText(getResources().getString(R.string.news));
        }

        // initWeibo needs savedInstanceState to decide whether a pending Weibo response must be
        // handled.
        initWechat();
        initWeibo(savedInstanceState);
        initFaceBook();
        initQQ();
        inintSliding();

        // Both requests run in parallel on the pool, so the share reply (case 19) and the detail
        // reply (case 0) may arrive in either order.
        loadNesDetail();
        loadShare();

    }

    /**
     * 初始化微信分享
     */
    private void initWechat() {
        // The same IWXAPI instance is passed to ShareUtil.wechatShare by both WeChat click
        // handlers.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 初始化微博分享
     */
    private void initWeibo(Bundle savedInstanceState) {
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();
        // Only a recreated activity handles the incoming intent as a Weibo response; results are
        // delivered to onResponse.
        if (savedInstanceState != null) {
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }
    }

    /**
     * 初始化facebook分享
     */
    CallbackManager callbackManager;
    ShareDialog shareDialog;

    private void initFaceBook() {
        // The SDK is initialised before CallbackManager and ShareDialog are created.
        // onActivityResult forwards every result to callbackManager, so that field must be set,
        // which onCreate guarantees.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // The Facebook callbacks reuse the Weibo success, cancel and failure strings for
                // their toasts.
                Log.e("Facebook postId", String.valueOf(result.getPostId()));
                Toast.makeText(NewsDetailActivity.this, getResources().getString(R.string.weibosdk_share_success), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(NewsDetailActivity.this, getResources().getString(R.string.weibosdk_share_canceled), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {
                Log.e("Facebook share error", error.getMessage());
                Toast.makeText(NewsDetailActivity.this, getResources().getString(R.string.weibosdk_share_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 初始化QQ分享
     */
    private static Tencent mTencent;
    QQBaseUiListener qqBaseUiListener;

    private void initQQ() {
        // The static mTencent is replaced on every onCreate; the QQ click handler uses whichever
        // instance was created last.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
    }

    /**
     * 初始化侧滑
     */
    private SlidingMenu slidingMenu;

    private IWXAPI api;
    // Picasso holds a Target weakly: the share waits on this one until its image has loaded.
    private Target shareTarget;

    private void inintSliding() {
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(SlidingMenu.RIGHT);
        //设置全屏触摸均可滑出菜单
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        //设置划出时主页面剩余宽度
        slidingMenu.setBehindOffsetRes(R.dimen.sliding_menu_offset);
        slidingMenu.setMenu(R.layout.layout_menu);

        //将滑动菜单项添加到此活动中
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);

        // Each time the menu opens, the title colour changes and the menu views and font adapter
        // are rebuilt. The click listeners are attached only if a SharePager has already arrived,
        // so opening the menu before the share reply leaves its buttons inactive until the next
        // open.
        slidingMenu.setSecondaryOnOpenListner(new SlidingMenu.OnOpenListener() {
            @Override
            public void onOpen() {
                BarUtil.setTitleColor(NewsDetailActivity.this, R.color.deep_black_font_color);
                inintSlidingData();
                if (sharePager != null) {
                    inintAddListener();
                }

            }
        });

        slidingMenu.setOnCloseListener(new SlidingMenu.OnCloseListener() {
            @Override
            public void onClose() {
                // Restores the title colour that onOpen changed.
                BarUtil.setTitleColor(NewsDetailActivity.this, R.color.top_bar_color);
            }
        });

    }

    /**
     * 加载资讯详情
     */
    private void loadNesDetail() {
        // Replaces the shared map with the detail request parameters. The runnable reports to
        // mHandler, whose case 0 expects a NewsEntity and whose case 1 expects an error string.
        map = new HashMap<String, String>();
        map.put("id", newsId);
        map.put("lang", lang);
        map.put("newsType", newsType);
        map.put("fontSize", Integer.toString(fontIndex));
        map.put("token", SystemTempData.getInstance(this).getToken());
        // The token is stripped only from the logged copy; the request itself still carries it.
        logWithoutToken(map);
        MyApplication.getInstance().threadPool.submit(new NewsDetailRunnable(map, mHandler));
    }

    /**
     * Asks for share data (link, title, message, image) for this item; mHandler case 19 stores the
     * resulting SharePager.
     */
    private void loadShare() {
        map = new HashMap<String, String>();
        map.put("srcId", newsId);
        map.put("newsType", newsType);
        map.put("lang", lang);
        if (srcType.equals("4")) {
            map.put("type", "0");
        } else {
            map.put("type", "1");

        }
        Log.i("test", map.toString());
        MyApplication.getInstance().threadPool.submit(new GetShareMessageRunnable(map, mHandler));
    }


    /**
     * 初始化侧滑数据
     */
    NoScrollListview lv_font;
    FontCheckAdapter fontCheckAdapter;
    private LinearLayout ll_weachat, ll_qq, ll_friend, ll_xin, ll_fac, ll_friends, ll_yshoucan;
    private ImageView iv_sc;

    /**
     * Runs on every menu open. Each run looks the menu views up again and builds a fresh
     * FontCheckAdapter with the current checkIndex, so the checked row matches the last choice.
     */
    private void inintSlidingData() {

        lv_font = (NoScrollListview) findViewById(R.id.font_lv);
        ll_weachat = (LinearLayout) findViewById(R.id.ll_weachat);
        ll_friend = (LinearLayout) findViewById(R.id.ll_friend);
        ll_xin = (LinearLayout) findViewById(R.id.ll_xin);
        ll_fac = (LinearLayout) findViewById(R.id.ll_fac);
        ll_qq = (LinearLayout) findViewById(R.id.ll_qq);
        ll_friends = (LinearLayout) findViewById(R.id.ll_friends);
        iv_sc = (ImageView) findViewById(R.id.iv_sc);
        ll_yshoucan = (LinearLayout) findViewById(R.id.ll_yshoucan);

        // Consuming ACTION_MOVE keeps the non-scrolling list from reacting to drags, while DOWN
        // and UP still pass through so row taps work.
        lv_font.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        String[] fontArray = getResources().getStringArray(R.array.font_set);

        fontCheckAdapter = new FontCheckAdapter(this, fontArray, checkIndex, lv_font);
        lv_font.setAdapter(fontCheckAdapter);

        inintShoucan();


    }

    /**
     * 初始化收藏的样式
     */
    private void inintShoucan() {
        // Nothing is drawn until the detail reply has set newsEntity. After that, ifCollect 0
        // shows the not-bookmarked icon and any other value shows the bookmarked icon.
        if (newsEntity != null) {
            if (ifCollect == 0) {

                iv_sc.setImageResource(R.mipmap.wshoucan_news);

            } else {
                iv_sc.setImageResource(R.mipmap.yshoucan_news);
            }
        }

    }

    /**
     * 分享
     */
    private SharePager sharePager;

    /**
     * The three share strings are read from sharePager each time the listeners are attached, so
     * every menu open picks up the latest SharePager.
     */
    private void inintAddListener() {
        lv_font.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // isClick is set so that setFontSize reloads the item in srcType "4". The adapter
                // is told the new index so the check mark moves.
                checkIndex = position;
                fontIndex = checkIndex;
                isClick = true;
                fontCheckAdapter.notifyDataSetChanged(checkIndex);
                setFontSize(checkIndex);
            }
        });

        /**
         * 微信分享
         */

        final String linkUrl = sharePager.getShareUrl();
        final String shareNotifyMessage = sharePager.getShareMsg();
        final String appName = sharePager.getShareTitle();

        ll_weachat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share runs only after Picasso delivers the image, resized to 200x200 and
                // then compressed with ImageUtil.compressBitmap(…, 3200). If loading fails,
                // onBitmapFailed is empty, so nothing is shared and no message appears.
                shareTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        if (ShareUtil.isWeixinAvilible(NewsDetailActivity.this.getApplicationContext())) {
                            // The flag is set before the share so WXEntryActivity can tell that
                            // the WeChat reply belongs to a share.
                            WXEntryActivity.isWechatShare = true;
                            Bitmap thumb = ImageUtil.compressBitmap(bitmap, 3200);
                            ShareUtil.wechatShare(0, api, NewsDetailActivity.this.getApplicationContext(), linkUrl, appName, shareNotifyMessage, thumb);
                        } else {
                            Toast.makeText(NewsDetailActivity.this, getResources().getString(R.string.no_install_weixin), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onBitmapFailed(Drawable drawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable drawable) {

                    }
                };
                Picasso.with(getApplicationContext()).load(sharePager.getCencerImg()).resize(200, 200).into(shareTarget);


            }
        });


        /**
         * 微信朋友圈分享
         */
        ll_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        if (ShareUtil.isWeixinAvilible(NewsDetailActivity.this.getApplicationContext())) {
                            WXEntryActivity.isWechatShare = true;
                            Bitmap thumb = ImageUtil.compressBitmap(bitmap, 3200);
                            // Same flow as the WeChat handler above; only the first argument to
                            // wechatShare differs (1 here, 0 there).
                            ShareUtil.wechatShare(1, api, NewsDetailActivity.this.getApplicationContext(), linkUrl, appName, shareNotifyMessage, thumb);
                        } else {
                            Toast.makeText(NewsDetailActivity.this, getResources().getString(R.string.no_install_weixin), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onBitmapFailed(Drawable drawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable drawable) {

                    }
                };

                Picasso.with(getApplicationContext()).load(sharePager.getCencerImg()).resize(200, 200).into(shareTarget);

            }
        });


        /**
         * 新浪微博分享
         */
        ll_xin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // The share message is passed both as the text and as the description. The
                        // Weibo client reports back through onResponse.
                        Bitmap image = ImageUtil.compressBitmap(bitmap, 3200);
                        ShareUtil.sendMultiMessage(NewsDetailActivity.this, true, mWeiboShareAPI, shareNotifyMessage,
                                "", linkUrl, shareNotifyMessage, image);
                    }

                    @Override
                    public void onBitmapFailed(Drawable drawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable drawable) {

                    }
                };
                Picasso.with(NewsDetailActivity.this.getApplicationContext()).load(sharePager.getCencerImg()).resize(200, 200).into(shareTarget);
            }
        });

        /**
         * facebook分享
         */
        ll_fac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the shared map and refills it with the Facebook fields. A separate map
                // with lang and token goes to GetSharePagerRunnable, so that request does not see
                // the share fields. The dialog's result returns through callbackManager in
                // onActivityResult.
                map.clear();
                map.put("appName", appName);
                map.put("summary", shareNotifyMessage);
                map.put("url", linkUrl);
                HashMap<String, String> maps = new HashMap<String, String>();
                maps.put("lang", lang);
                maps.put("token", SystemTempData.getInstance(NewsDetailActivity.this).getToken());
                MyApplication.getInstance().threadPool.submit(new GetSharePagerRunnable(maps, mHandler));
                ShareUtil.doFacebookShare(shareDialog, map);
            }
        });

        /**
         * QQ分享
         */
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without the QQ client only a toast is shown. Otherwise the map is turned into a
                // share bundle, and the result comes back in onActivityResult under
                // REQUEST_QQ_SHARE, where qqBaseUiListener handles it.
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
                    qqBaseUiListener = new QQBaseUiListener(NewsDetailActivity.this.getApplicationContext());
                    mTencent.shareToQQ(NewsDetailActivity.this, bundle, qqBaseUiListener);
                } else {
                    Toast.makeText(NewsDetailActivity.this, getResources().getString(R.string.no_install_qq), Toast.LENGTH_SHORT).show();
                }
            }
        });
        /**
         * 我的收藏
         */
        ll_yshoucan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Bookmarking requires login; a logged-out user gets the login popup instead.
                if (SystemTempData.getInstance(NewsDetailActivity.this).getLoginState()) {
                    showColloct();
                } else {
                    LoginPopupWindow.getInstance(NewsDetailActivity.this);
                }
            }
        });

        /**
         * 分享给联系人
         */
        ll_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemTempData.getInstance(NewsDetailActivity.this).getLoginState()) {
                    Intent intent = new Intent(NewsDetailActivity.this, ShareContactListActivity.class);
                    // Request code 15 is matched in onActivityResult, which acts only on result
                    // code 10 and reads the chosen UserEntity from the "user" extra.
                    startActivityForResult(intent, 15);
                } else {
                    LoginPopupWindow.getInstance(NewsDetailActivity.this);
                }
            }
        });

    }

    /**
     * 资讯收藏
     */
    private void showColloct() {
        // 要收藏资讯
        myDialog = new MyDialog(this);
        // The dialog stays up until mHandler case 9 dismisses it.
        myDialog.show();

        map = new HashMap<String, String>();
        map.put("srcType", srcType);
        map.put("srcId", newsId);
        map.put("lang", lang);
        map.put("newsType", newsType);
        map.put("token", SystemTempData.getInstance(this).getToken());
        // Example: with ifCollect 0 the request sends marking "1", and a case 9 reply then sets
        // ifCollect to 1.
        map.put("marking", Integer.toString(ifCollect == 0 ? 1 : 0)); // 如果是收藏则mark = 1,取消收藏则mark = 0
        logWithoutToken(map);
        MyApplication.getInstance().threadPool.submit(new ShouCanRunnable(map, mHandler));
    }

    // 打印请求参数，不输出 token
    private void logWithoutToken(HashMap<String, String> params) {
        // Logging a copy keeps the token in the map that is actually submitted.
        HashMap<String, String> copy = new HashMap<String, String>(params);
        copy.remove("token");
        Log.i("test", copy.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to the Facebook callback manager first, whatever its request
        // code.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        Log.i("test", requestCode + "  " + resultCode);
        if (requestCode == com.tencent.connect.common.Constants.REQUEST_QQ_SHARE) {
            Tencent.handleResultData(data, qqBaseUiListener);

        }

        if (requestCode == 15 && resultCode == 10) {

            UserEntity userEntity = (UserEntity) data.getSerializableExtra("user");
            if (srcType.equals("3")) {
            }
            // Sends the current sharePager to the contact picked in ShareContactListActivity.
            ShareUtil.sendFriendMessage(this, userEntity, sharePager);
        }


    }


    public void alertChatActivity() {
        // Both buttons finish this activity; the positive button first starts ChatActivity.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("是否跳转到聊天界面")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(NewsDetailActivity.this, ChatActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                finish();
            }
        });
        alert.create();
        alert.show();
    }

    private HtmlSpanner htmlSpanner;

    /**
     * Opens the image URL and decodes it on the calling thread. Any exception returns null; on
     * success the bounds are set to the image's intrinsic size.
     */
    Html.ImageGetter imgGetter = new Html.ImageGetter() { // 图片
        @Override
        public Drawable getDrawable(final String source) {
            Log.d("Image Path", source);
            Drawable drawable = null;
            try {

                final URL url = new URL(source);
                drawable = Drawable.createFromStream(url.openStream(), "");
            } catch (Exception e) {
                return drawable;
            }
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    };

    /**
     * Called from mHandler case 0 once the newsEntity field is set. In srcType "4", fontIndex 0
     * shows webContent and 1 shows web_content_da, and both load the same HTML; other types render
     * the content HTML into tvContent. An empty picLink hides the image.
     */
    private void initData() {
        resources = getResources();
        tvNewsTitle.setText(newsEntity.getTitle());
        tvNewsDate.setText(newsEntity.getPubTime());

        if (srcType.equals("4")) {
            if(fontIndex==0){
                web_content_da.setVisibility(View.GONE);
                webContent.setVisibility(View.VISIBLE);
                ininWebView();
            }else if(fontIndex==1){
                web_content_da.setVisibility(View.VISIBLE);
                webContent.setVisibility(View.GONE);
                ininWebViewDa();
            }

        } else {
            tvContent.setText(Html.fromHtml(newsEntity.getContent()));
        }

        String picLink = newsEntity.getPicLink();
        if (TextUtils.isEmpty(picLink)) {
            ivNews.setVisibility(View.GONE);
        } else {
            Picasso.with(this).load(picLink).placeholder(R.drawable.no_picture).into(ivNews);
        }
        // isClick is false at this point, so this call only resizes text and cannot trigger
        // another reload.
        setFontSize(checkIndex);
    }

    /**
     * Enables JavaScript and exposes a JavaScriptObject to page scripts under the name "android".
     * The HTML is then loaded with a null base URL. ininWebViewDa does the same on the other
     * WebView.
     */
    public void ininWebView() {
        webContent.getSettings().setJavaScriptEnabled(true);
        webContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webContent.getSettings().setLoadWithOverviewMode(true);
        webContent.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webContent.clearFormData();
        webContent.getSettings().setAppCacheEnabled(false);
        webContent.getSettings().setUseWideViewPort(true);
        webContent.addJavascriptInterface(new JavaScriptObject(this), "android");
        webContent.loadDataWithBaseURL(null, newsEntity.getHtmlStr(), "text/html", "UTF-8", null);
    }

    public void ininWebViewDa(){
        web_content_da.getSettings().setJavaScriptEnabled(true);
        web_content_da.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web_content_da.getSettings().setLoadWithOverviewMode(true);
        web_content_da.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        web_content_da.clearFormData();
        web_content_da.getSettings().setAppCacheEnabled(false);
        web_content_da.getSettings().setUseWideViewPort(true);
        web_content_da.addJavascriptInterface(new JavaScriptObject(this), "android");
        web_content_da.loadDataWithBaseURL(null, newsEntity.getHtmlStr(), "text/html", "UTF-8", null);
    }



    /**
     * Opens or closes the sliding menu.
     */
    public void onHeadSettingClick(View v) {
        slidingMenu.toggle();
    }

    private boolean isClick = false;

    /**
     * Example in srcType "4": a tap on row 0 sets isClick, which is reset here and triggers
     * loadNesDetail with fontSize "0". The reply's initData then calls this method again with
     * isClick false, so only one reload happens. Index 0 gives 16 sp content and a 20 sp title;
     * index 1 gives 20 and 24 sp; other values leave the sizes unchanged.
     */
    private void setFontSize(int i) {
        if (srcType.equals("4") && isClick) {
            isClick = false;
            loadNesDetail();
        }
        if (i == 0) { // 小字体
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvNewsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        } else if (i == 1) { // 大字体
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            tvNewsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }
    }

    /**
     * Created as a field during construction, so the handler runs its cases on the UI thread,
     * where the views can be touched.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0: // 请求接口返回的数据
                    // The entity and ifCollect are stored before initData, because initData and
                    // inintShoucan read them.
                    newsEntity = (NewsEntity) msg.obj;
                    ifCollect = newsEntity.getIfCollect();

                    initData();
                    break;

                case 1: // 失败
                    String msgs = (String) msg.obj;
                    ToastUtils.showToast(NewsDetailActivity.this, msgs);
                    break;

                case 9: // 收藏返回结果
                    // The reply's payload is not read: the bookmark state is simply flipped, and
                    // the icon is refreshed to match.
                    if (ifCollect == 0) {
                        ifCollect = 1;
                    } else {
                        ifCollect = 0;
                    }
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    inintShoucan();
                    // Other screens subscribed to EventBus receive the string "mycolloct" after
                    // each bookmark change.
                    EventBus.getDefault().post("mycolloct");

                    break;

                case 19:
                    // Only stored here; the menu listeners are attached on the next menu open.
                    sharePager = (SharePager) msg.obj;
                    break;


                default:
                    break;
            }
        }

    };
    ArrayList<String> imglist = new ArrayList<String>();
    /**
     * Case 2 finds the tapped span's URL in imglist, keeping position 0 when there is no match,
     * then opens ViewBigImageActivity with that URL. Case 1 only logs the URL.
     */
    private Handler imgeHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    String url = (String) msg.obj;
                    Log.e("jj", "url>>" + url);

                    break;
                case 2:
                    MyImageSpan span = (MyImageSpan) msg.obj;
                    int position = 0;
                    for (int i = 0; i < imglist.size(); i++) {
                        if (span.getUrl().equals(imglist.get(i))) {
                            position = i;
                            break;
                        }
                    }
                    Log.e("jj", "position>>" + position + "  " + span.getUrl() + imglist.get(position));
                    Intent intent = new Intent(NewsDetailActivity.this, ViewBigImageActivity.class);
                    intent.putExtra("imgUrl", span.getUrl());
                    startActivity(intent);
                    break;


            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Weibo share result. ERR_OK shows a toast and submits GetSharePagerRunnable with lang and
     * token. ERR_CANCEL and ERR_FAIL only toast, and the failure toast includes the SDK's error
     * message.
     */
    @Override
    public void onResponse(BaseResponse baseResponse) {
        switch (baseResponse.errCode) {
            case WBConstants.ErrorCode.ERR_OK:
                Log.e("msg", "success");
                Toast.makeText(this, R.string.weibosdk_share_success,
                        Toast.LENGTH_LONG).show();

                map = new HashMap<String, String>();
                map.put("lang", lang);
                map.put("token", SystemTempData.getInstance(this).getToken());
                logWithoutToken(map);
                MyApplication.getInstance().threadPool.submit(new GetSharePagerRunnable(map, mHandler));
                break;
            case WBConstants.ErrorCode.ERR_CANCEL:
                Log.e("msg", "ERR_CANCEL");
                Toast.makeText(this,
                        R.string.weibosdk_share_canceled, Toast.LENGTH_LONG).show();
                break;
            case WBConstants.ErrorCode.ERR_FAIL:
                Log.e("msg", "ERR_FAIL");
                Toast.makeText(this,
                        getString(R.string.weibosdk_share_failed) + "Error Message: " + baseResponse.errMsg,
                        Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * 点击通知栏信息，直接跳转到主界面
     */
    @Override
    public void onBackPressed() {
        // The activity is finished first; for a screen opened from a push, WelcomeActivity is then
        // started so the user lands on the app's entry screen.
        super.onBackPressed();
        if (isJpush) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            this.startActivity(intent);
        }
    }

    /**
     * 点击通知栏信息，直接跳转到主界面
     */
    @Override
    public void back(View v) {
        // The same push handling as onBackPressed, for the title bar's back button.
        super.back(v);
        if (isJpush) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            this.startActivity(intent);
        }
    }
}
