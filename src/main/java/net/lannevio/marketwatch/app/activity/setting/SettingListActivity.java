/*
 * Runs the settings screen. It shows two lists, one opening preference screens and one opening
 * info pages, sharing, store rating and an update check, plus a button that logs the account out.
 * onCreate binds the views, fills both lists and sets up the WeChat, Weibo, QQ and Facebook share
 * clients before any row can be tapped. Background work (update check, share-page request) runs on
 * the application thread pool and reports back through mHandler. Share results come back by
 * different routes: Weibo through onNewIntent and onResume, Facebook and QQ through
 * onActivityResult.
 */
package net.lannevio.marketwatch.app.activity.setting;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.EMCallBack;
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
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.user.MessageSetActivity;
import net.lannevio.marketwatch.app.activity.user.UpdatePwdActivity;
import net.lannevio.marketwatch.app.activity.user.UserLoginActivity;
import net.lannevio.marketwatch.app.adapter.personal.SettingAdapter;
import net.lannevio.marketwatch.app.listener.QQBaseUiListener;
import net.lannevio.marketwatch.app.runnable.common.CheckUpdateRunnable;
import net.lannevio.marketwatch.app.runnable.message.GetSharePagerRunnable;
import net.lannevio.marketwatch.app.util.PreferencesUtil;
import net.lannevio.marketwatch.app.util.ShareUtil;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.CustomScrollListView;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.constant.WBConstants;

/**
 * 设置主页面
 * Read App Declare . （阅读应用声明） Share （分享）Contact Us (联系我们) Terms & Conditions
 * (条约和条件) Rate Us (评论我们) Version (版本)
 */
public class SettingListActivity extends BaseActivity implements AdapterView.OnItemClickListener, IWeiboHandler.Response, View.OnClickListener {

    // 选择设置界面的listview：Chose Setting
    @Bind(R.id.lv_choise_set)
    CustomScrollListView lvChoiseSet;
    // 阅读应用声明的listview : Read App Declare
    @Bind(R.id.lv_declare_set)
    CustomScrollListView lvDeclareSet;
    // 退出当前帐号的button
    @Bind(R.id.btn_exit)
    Button btnExit;

    /**
     * Screen header; bindData fills it with the setting string. The exit popup has its own title
     * view under the same name.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;

    // 设置选择操作界面的存放字符串的数组
    private String[] chooseSetArray;
    // 阅读声明界面的存放字符串的数组
    private String[] declareArray;
    /**
     * Cached in bindData; the Facebook callbacks, the handler and the exit popup all read it, so
     * it must be set before any of them can run.
     */
    private Resources resources;
    
    /**
     * Created and registered in initWechat; both WeChat share buttons pass it to
     * ShareUtil.wechatShare.
     */
    private IWXAPI wetchatApi;  //微信分享
    
    /**
     * Set in initWeibo during onCreate; onNewIntent, onResume and the Weibo share button all use
     * it after that.
     */
    private IWeiboShareAPI mWeiboShareAPI = null;  //微博分享
    /**
     * Built in bindData; handler messages 17 and 18 close it when it is showing.
     */
    private MyDialog myDialog;
    private TextView tvMessage;
    
    /**
     * Static, so one client is kept for the class; initQQ replaces it on every onCreate.
     */
    private static Tencent mTencent; //QQ分享
    
    /**
     * Shared by the Facebook and QQ share buttons; each click clears it before filling, so keys
     * left by one target never reach the other.
     */
    private Map<String,String> map = new HashMap<String,String>();
    ShareDialog shareDialog;
    /**
     * Gets every activity result forwarded from onActivityResult, which is how shareDialog's
     * callback learns the outcome.
     */
    CallbackManager callbackManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs only the application context, so it can run before the layout is set.
        initQQ(); 
        setContentView(R.layout.setting_content);
        // Must come before bindData, which reads the bound list, title and button fields.
        ButterKnife.bind(this);
        bindData();
        initWechat();
        // Passes savedInstanceState so that a Weibo response is handled only when the activity is
        // being recreated.
        initWeibo(savedInstanceState);
        initFaceBook();
    }

    /**
     * Fills both lists from string-array resources and routes their row taps to onItemClick and
     * the exit button to onClick.
     */
    private void bindData() {
        resources = getResources();
        myDialog = new MyDialog(SettingListActivity.this);
        // Looks up the message view inside the dialog's own layout, not this activity's layout.
        tvMessage = (TextView) myDialog.findViewById(R.id.message);
        tvTitle.setText(resources.getText(R.string.setting));
        chooseSetArray = resources.getStringArray(R.array.chooise_setting);
        declareArray = resources.getStringArray(R.array.declare_setting);
        // Row positions match the array indexes, which onItemClick relies on to choose a screen
        // and to pick the title extra.
        lvChoiseSet.setAdapter(new SettingAdapter(Arrays.asList(chooseSetArray), false));
        lvDeclareSet.setAdapter(new SettingAdapter(Arrays.asList(declareArray), true));
        lvChoiseSet.setOnItemClickListener(this);
        lvDeclareSet.setOnItemClickListener(this);
        btnExit.setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists share this listener, so the parent's id tells them apart; a tap on any other
        // view falls through to default.
        switch (parent.getId()) {
            // 设置选择按钮点击
            case R.id.lv_choise_set:
                // Rows 0 to 5 each open one screen. A position past 5 does nothing, so a longer
                // chooise_setting array needs a new branch here.
                if (position == 0) {
                    Intent intent = new Intent(this, PushActivity.class);
                    // Each screen gets the clicked row's text as its "title", so the header
                    // matches the list. The password and message screens (1, 5) get no title.
                    intent.putExtra("title", chooseSetArray[position]);
                    startActivity(intent);
                } else if (position == 1) {
                    Intent intent = new Intent(this, UpdatePwdActivity.class);
                    startActivity(intent);
                } else if (position == 2) {
                    Intent intent = new Intent(this, UpDownActivity.class);
                    intent.putExtra("title", chooseSetArray[position]);
                    startActivity(intent);
                } else if (position == 3) {
                    Intent intent = new Intent(this, FontSetActivity.class);
                    intent.putExtra("title", chooseSetArray[position]);
                    startActivity(intent);
                } else if (position == 4) {
                    Intent intent = new Intent(this, LangSettingActivity.class);
                    intent.putExtra("title", chooseSetArray[position]);
                    startActivity(intent);
                } else if (position == 5) {
                    Intent intent = new Intent(this, MessageSetActivity.class);
                    startActivity(intent);
                }
                break;
            // 阅读应用声明按钮点击
            case R.id.lv_declare_set:
                // Rows 0, 1, 3 and 4 open pages with the row text as title; row 2 shares, row 5
                // rates and row 6 checks for updates.
                if (position == 0) {
                    Intent intent = new Intent(this, UsingActivity.class);
                    intent.putExtra("title", declareArray[position]);
                    startActivity(intent);
                } else if (position == 1) {
                    Intent intent = new Intent(this, AboutUsActivity.class);
                    intent.putExtra("title", declareArray[position]);
                    startActivity(intent);
                } else if (position == 2) {
                	//此处为分享
                	    showSharePopupWindow();
                	
                } else if (position == 3) {
                    // Contact us
                    Intent intent = new Intent(this, ContactUsActivity.class);
                    intent.putExtra("title", declareArray[position]);
                    startActivity(intent);
                } else if (position == 4) {
                    // Terms & Conditions
                    Intent intent = new Intent(this, TermsConditionActivity.class);
                    intent.putExtra("title", declareArray[position]);
                    startActivity(intent);
                } else if (position == 5) {
                    // Rate Us
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // ACTION_VIEW hands the store page URI to whichever installed app handles it.
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=net.lannevio.marketwatch.app"));
                    startActivity(intent);
                } else if (position == 6) {
                    // check version
                    checkUpdate();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Called when the Weibo client relaunches this screen after a share; handleWeiboResponse
     * passes the result to onResponse.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 接收微客户端博请求的数据。
        // 当微博客户端唤起当前应用并进行分享时，该方法被调用。
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Always set by this point because initFaceBook runs in onCreate.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (mTencent != null) {
            // The null check only skips forwarding when the QQ client has not been created.
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Re-reads the intent that started this screen each time it returns to the front, so a Weibo
     * result in that intent reaches onResponse.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
	}
    /**
     * Field rather than local so that mHandler can close the spinner popup when the version reply
     * arrives.
     */
    private PopupWindow loadWindow;
    /**
     * Read in checkUpdate and compared in the handler's case 0 against the server's version code.
     */
    private int localVersion;
    /**
     * 检查版本
     */
    private void checkUpdate() {
        // Shows a spinner popup, then asks the server for the latest version; any exception while
        // building the popup is printed and the request is not sent.
        try {
            View loadView = LayoutInflater.from(SettingListActivity.this).inflate(R.layout.pp_check, null);
            ImageView iv_load = (ImageView) loadView.findViewById(R.id.iv_load);
            ImageView iv_Close = (ImageView) loadView.findViewById(R.id.iv_alert);
            RelativeLayout rlRoot = (RelativeLayout) loadView.findViewById(R.id.rl_root);
            RelativeLayout rlContent = (RelativeLayout) loadView.findViewById(R.id.rl_content);
            // Taken now so it is ready when the reply arrives on mHandler.
            localVersion = Utility.getVersionCode(SettingListActivity.this);
            Animation operatingAnim = AnimationUtils.loadAnimation(SettingListActivity.this, R.anim.load_rotate);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            iv_load.setAnimation(operatingAnim);
            // The final true makes the popup focusable, so it takes key input while shown.
            loadWindow = new PopupWindow(loadView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            loadWindow.setBackgroundDrawable(new BitmapDrawable());
            loadWindow.setOutsideTouchable(true);
            loadWindow.setFocusable(true);
            // Shown before the request is submitted, so the spinner is up for the whole wait.
            loadWindow.showAtLocation(loadView, Gravity.CENTER, 0, 0);
            // 取消按钮
            iv_Close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadWindow.dismiss();
                }
            });
            // 点击任意位置关闭popupwindow
            rlRoot.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returns false, so the touch is not marked as handled even though the popup
                    // has already been dismissed.
                    loadWindow.dismiss();
                    return false;
                }
            });
            // Consuming every touch on the content area stops it reaching rlRoot, so only taps
            // outside the card close the popup.
            rlContent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // A new local map that hides the shared field, so the update request never clashes
            // with share data.
            Map<String, String> map = new HashMap<String, String>();
            map.clear();
            map.put("lang", lang);
            map.put("device", "android");
            // CheckUpdateRunnable runs off the UI thread and posts its result to mHandler.
            MyApplication.getInstance().threadPool.submit(new CheckUpdateRunnable(map, mHandler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Made during activity construction on the main thread, so handleMessage runs on the UI thread
     * and can change popups. Codes 0, 1 and 2 answer the version check; 17 and 18 only close
     * myDialog.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Reply with version data; the spinner popup opened by checkUpdate is closed
                // first.
                case 0:
                    loadWindow.dismiss();
                    Map<String, String> versionInfo = (Map<String, String>) msg.obj;
                    String webversion = versionInfo.get("version");
                    String feature = versionInfo.get("feature");
                    String versionName = versionInfo.get("versionName");
                    final String url = versionInfo.get("url");
                    // The server sends the version code as a string; it is parsed to compare with
                    // the installed code.
                    int webVersionCode = Integer.parseInt(webversion);
                    // Example: installed 12 and server "12" gives 12 >= 12, the up-to-date popup;
                    // server "13" gives 12 < 13, the download window.
                    if (localVersion >= webVersionCode) {
                        Utility.showTopVersionPopupWindow(SettingListActivity.this, R.mipmap.now_redtick_on,
                                resources.getString(R.string.top_version));
                    } else {
                        // Passes this handler so the download window can report back through it.
                        Utility.downLoadApkWindow(versionName, feature, url, SettingListActivity.this, this);
                    }
                    break;
                case 1:
                    Utility.showTopVersionPopupWindow(SettingListActivity.this, R.mipmap.error, resources.getString(R.string.check_fail));
                    break;
                case 2:
                    Utility.showTopVersionPopupWindow(SettingListActivity.this, R.mipmap.error, resources.getString(R.string.download_fail));
                    break;
                // 17 and 18 are handled the same way: myDialog closes only if it is showing, so a
                // duplicate message does nothing.
                case 17:
                    if (myDialog.isShowing()){
                        myDialog.dismiss();
                    }
                    break;
                case 18:
                    if (myDialog.isShowing()){
                        myDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };
   
    
    private void initWechat() {
    	// Registering the app id with the WeChat client makes later share requests through
    	// wetchatApi possible.
    	wetchatApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",false);
        wetchatApi.registerApp("YOUR_WECHAT_APP_ID");
    }
    
    private void initWeibo(Bundle savedInstanceState){
    	mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
    	  mWeiboShareAPI.registerApp();
        if (savedInstanceState != null) {
            // Handles a Weibo result carried by the intent when the activity is being restored.
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }
    }
    private void initQQ(){
    	// The application context keeps the static client from holding this activity's context.
    	mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
    }
    
    private void initFaceBook() {
    	// The SDK is initialised before the CallbackManager and ShareDialog are built.
    	FacebookSdk.sdkInitialize(getApplicationContext());
    	callbackManager = CallbackManager.Factory.create();
    	shareDialog = new ShareDialog(this);
 	   
        // The callback fires only because onActivityResult forwards results to callbackManager.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
         	    Log.e("Facebook postId", String.valueOf(result.getPostId()));
         	    Toast.makeText(SettingListActivity.this, resources.getString(R.string.weibosdk_share_success), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
         	  //用户取消分享
         	  Toast.makeText(SettingListActivity.this, resources.getString(R.string.weibosdk_share_canceled), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {
         	   Log.e("Facebook share error", error.getMessage());
         	  Toast.makeText(SettingListActivity.this, resources.getString(R.string.weibosdk_share_failed), Toast.LENGTH_SHORT).show();
         	  //分享失败
            }
        });
    	
       
    }
    /**
     * @Description:分享
     */
    private void showSharePopupWindow() {
        // Builds a full-screen chooser; every target reads the same link and message saved in the
        // save_file preferences, and every click closes the chooser.
        View shareView = LayoutInflater.from(this).inflate(R.layout.pp_share, null);
        final PopupWindow shareWindow = new PopupWindow(shareView,  ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, true);
        shareWindow.setBackgroundDrawable(new BitmapDrawable());
        shareWindow.setOutsideTouchable(true);
        shareWindow.setFocusable(true);
        shareWindow.showAtLocation(shareView, Gravity.CENTER, 0, 0);
        RelativeLayout rvWechat = (RelativeLayout) shareView.findViewById(R.id.rv_wechat);
        RelativeLayout rvMoment = (RelativeLayout) shareView.findViewById(R.id.rv_moment);
        RelativeLayout rvWeibo = (RelativeLayout) shareView.findViewById(R.id.rv_weibo);
        RelativeLayout rvFacebook = (RelativeLayout) shareView.findViewById(R.id.rv_facebook);
        RelativeLayout rvQQ = (RelativeLayout) shareView.findViewById(R.id.rv_qq);
        RelativeLayout rv_friend = (RelativeLayout) shareView.findViewById(R.id.rv_friend);//隐藏跟群组
        // The friend or group row is hidden, so it cannot be tapped.
        rv_friend.setVisibility(View.GONE);
        final String linkUrl = PreferencesUtil.readString(getApplicationContext(), "save_file", "share_address");
        final String shareContent =  PreferencesUtil.readString(getApplicationContext(), "save_file", "share_msg");
        Log.i("test",linkUrl +"  " + shareContent);
        final String appName = getResources().getString(R.string.app_name);
      //分享到微信好友
        rvWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The static flag on WXEntryActivity is set before the share request is sent.
            	WXEntryActivity.isWechatShare = true;
            	// Type 0 sends to a chat with appName and the message; the Moments button below
            	// uses type 1 and sends the message with an empty string.
            	ShareUtil.wechatShare(0, wetchatApi, SettingListActivity.this, linkUrl, appName, shareContent);
            	shareWindow.dismiss();
            }
        });
        //分享到微信朋友圈
        rvMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	WXEntryActivity.isWechatShare = true;
            	ShareUtil.wechatShare(1, wetchatApi, SettingListActivity.this, linkUrl, shareContent, "");
            	shareWindow.dismiss();
            }
        });
        //分享到微博
        rvWeibo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The outcome comes back through onNewIntent or onResume into onResponse.
				ShareUtil.sendMultiMessage(SettingListActivity.this,true, mWeiboShareAPI, shareContent, "", linkUrl, appName);
				shareWindow.dismiss();				
			}
		});
        //分享到Facebook
        rvFacebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears what a QQ click may have left in the shared map.
				map.clear();
				map.put("appName", appName);
				map.put("summary", shareContent);
				map.put("url", linkUrl);
		       HashMap<String, String> maps = new HashMap<String,String>();
		       maps.put("lang", lang);
		       maps.put("token", SystemTempData.getInstance(SettingListActivity.this).getToken());
		       // The share-page request is sent as soon as the Facebook dialog opens, while Weibo
		       // sends it only after a successful share.
		       MyApplication.getInstance().threadPool.submit(new GetSharePagerRunnable(maps,mHandler));
		       ShareUtil.doFacebookShare(shareDialog,map);
		       shareWindow.dismiss();
			}
		});
        //分享到QQ
        rvQQ.setOnClickListener(new View.OnClickListener() {
        	
			@Override
			public void onClick(View v) {
				// Clears what a Facebook click may have left in the shared map.
				map.clear();
				map.put("targetUrl", linkUrl); //设置跳转链接
				map.put("title", shareContent);//设置标题
				map.put("appName", appName);
				// The image URL is read from the same save_file preferences as the link and
				// message.
				map.put("imageUrl", PreferencesUtil.readString(SettingListActivity.this, "save_file", "img_url"));
				map.put("id", "YOUR_QQ_APP_ID");
				Bundle bundle = ShareUtil.shareToQQ(map);
				// QQ reports back through onActivityResult, which forwards to mTencent, and
				// through QQBaseUiListener.
				mTencent.shareToQQ(SettingListActivity.this, bundle, new QQBaseUiListener(SettingListActivity.this));
				shareWindow.dismiss();
			}
		});

       
        // The root view fills the popup, so a tap on its background closes the chooser.
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWindow.dismiss();
            }
        });
    }

	/**
	 * Reached from handleWeiboResponse in onNewIntent, onResume or initWeibo; only ERR_OK sends a
	 * request to the server.
	 */
	@Override
	public void onResponse(BaseResponse baseResponse) {
		// Any other code is ignored.
		switch (baseResponse.errCode) {
        case WBConstants.ErrorCode.ERR_OK:
            Log.e("msg", "success");
            Toast.makeText(SettingListActivity.this, R.string.weibosdk_share_success, Toast.LENGTH_LONG).show();
            //分享成功
    		HashMap<String, String> map = new HashMap<String,String>();
    		map.put("lang", lang);
    		map.put("token", SystemTempData.getInstance(SettingListActivity.this).getToken());
    		MyApplication.getInstance().threadPool.submit(new GetSharePagerRunnable(map,mHandler));
            break;
        case WBConstants.ErrorCode.ERR_CANCEL:
        	  Log.e("msg", "ERR_CANCEL");
             Toast.makeText(SettingListActivity.this, R.string.weibosdk_share_canceled, Toast.LENGTH_LONG).show();
        	//用户取消分享
        	break;
        case WBConstants.ErrorCode.ERR_FAIL:
        	   Log.e("msg", "ERR_FAIL"+baseResponse.errMsg);
             Toast.makeText(SettingListActivity.this, getString(R.string.weibosdk_share_failed), Toast.LENGTH_LONG).show();
        	//分享失败
        	break;
		default:
			break;
		}
		
	}
    
    /**
     * Asks for confirmation before logging out; the popup closes on confirm, cancel or a tap on
     * its background.
     */
    private void showExitAnswerPopupWindow() {
    	 View exitAppView = LayoutInflater.from(this).inflate(R.layout.focus_dialog,
                 null);
         final PopupWindow exitAppWindow = new PopupWindow( exitAppView, ViewGroup.LayoutParams.MATCH_PARENT,
        		 ViewGroup.LayoutParams.MATCH_PARENT);
         exitAppWindow.setFocusable(true);
         exitAppWindow.setOutsideTouchable(true);
         // Lets the popup draw past the screen edges, so the full-screen background also covers
         // the system bar areas.
         exitAppWindow.setClippingEnabled(false);
         exitAppWindow
                 .setBackgroundDrawable(new BitmapDrawable());
         exitAppWindow.setAnimationStyle(R.style.windowAnimation);
         exitAppWindow.showAtLocation(exitAppView, Gravity.CENTER, 0, 0);
         // 退出当前帐户 Confirm exit current account
         final TextView tvTitle = (TextView) exitAppView.findViewById(R.id.tv_title);
         // 确认按钮
         final Button btnSure = (Button) exitAppView.findViewById(R.id.btn_sure);
         final Button btnCancel = (Button) exitAppView.findViewById(R.id.btn_cancel);
         // This tvTitle is the popup's local view and hides the activity field, so the screen
         // header is left unchanged.
         tvTitle.setText(resources.getString(R.string.confirm_exit));
         exitAppView.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 exitAppWindow.dismiss();
             }
         });

         btnSure.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The popup closes before logout starts, so it cannot be confirmed twice.
                 exitAppWindow.dismiss();
                 // 退出帐户
                 MyApplication.getInstance().logout(new EMCallBack() {
                     @Override
                     public void onSuccess() {
                         // On success the app is closed, the login screen is opened, and then the
                         // stored user data is cleared.
                         MyApplication.getInstance().exitApp();
                         startActivity(new Intent(SettingListActivity.this, UserLoginActivity.class));
                         SystemTempData.getInstance(SettingListActivity.this).clearData();
                     }

                     @Override
                     public void onError(int i, String s) {
                     }

                     @Override
                     public void onProgress(int i, String s) {
                     }
                 });
             }
         });
         btnCancel.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 exitAppWindow.dismiss();
             }
         });
    }
    
	@Override
	public void onClick(View v) {
		// Only the exit button is routed here; every other id is ignored.
		switch (v.getId()) {
		case R.id.btn_exit:
			showExitAnswerPopupWindow();
			break;
		default:
			break;
		}
	}
}
