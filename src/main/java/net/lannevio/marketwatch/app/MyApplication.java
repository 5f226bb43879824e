/*
 * Sets up the app process at start: onCreate runs the push, chat SDK, language, network check and
 * share-address steps, then adds logging and crash reporting. The same object keeps two registers
 * of open activities, a name map for finishing one by name and a list for finishing all on exit.
 * It also holds the current language and price event. Chat account details and contacts are read
 * and written through the static DemoHXSDKHelper.
 */
package net.lannevio.marketwatch.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.common.PriceEventBean;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.huanxin.DemoHXSDKHelper;
import net.lannevio.marketwatch.app.huanxin.domain.User;
import net.lannevio.marketwatch.app.runnable.common.GetShareAddressRunnable;
import net.lannevio.marketwatch.app.util.LanguageSettingUtil;
import net.lannevio.marketwatch.app.util.Utility;

public class MyApplication extends Application {

	private String TAG = MyApplication.class.getSimpleName();

	/**
	 * Maps a name to its activity; registering a second activity under the same name replaces the
	 * first.
	 */
	private Map<String, Activity> destoryMap = new HashMap<String, Activity>();
	/**
	 * May hold the same activity more than once, since addActivityList does not check before
	 * adding.
	 */
	public List<Activity> activityList = new ArrayList<Activity>();
	private PriceEventBean priceEventBean;
	private String lang;
	public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();
	public static String currentUserNick = "";
	public ExecutorService threadPool;
	/**
	 * Set in intiHuanXinSdk during onCreate; getInstance returns null before that step has run.
	 */
	private static MyApplication instance;
	private Resources resources;
	private UserEntity userEntity;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installs the secondary dex files before any class from them is loaded, which is why this
		// runs in attachBaseContext ahead of onCreate.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initImageLoad();
		initJpush();
		// initData must come before checkNetWork and getShareImgUrl, which use resources and
		// threadPool, and initLang before getShareImgUrl, which sends lang.
		initData();
		intiHuanXinSdk();
		initLang();
		checkNetWork();
		getShareImgUrl();

		Logger.addLogAdapter(new AndroidLogAdapter());
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
	}

	private void initImageLoad(){
	}


	private void initData(){
		resources =getResources();
		// Three worker threads; tasks such as the share-address request queue here.
		threadPool = Executors.newFixedThreadPool(3);
	}

	private void intiHuanXinSdk(){
		instance = this;
		// When the first onInit returns false it is called once more, and the result of that
		// second call is not checked.
		if (!hxSDKHelper.onInit(this)) {
			hxSDKHelper.onInit(this);
		}
	}


	private void initJpush(){
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
	}
	
	public static MyApplication getInstance() {
		return instance;
	}

	private void getShareImgUrl() {
		HashMap<String, String> params = new HashMap<>();
		params.put("lang", lang);
		// The request runs on threadPool, so onCreate does not wait for it to finish.
		threadPool.submit(new GetShareAddressRunnable(params, getApplicationContext()));
	}

	private void checkNetWork() {
		if (!Utility.isNetworkAvailable(MyApplication.this)) {
			Utility.myPrompt(MyApplication.this, resources.getString(R.string.network_error), 1);
		}
	}

	private void initLang() {
		lang = LanguageSettingUtil.getLanguageType(MyApplication.this);
		MyApplication.this.setLang(lang);
	}


	/**
	 * 记录可按名称销毁的 Activity
	 * 
	 * @param activity
	 * @param activityName
	 */
	public void addDestoryActivity(Activity activity, String activityName) {
		Log.i(TAG, activityName);
		destoryMap.put(activityName, activity);
	}

	/**
	 * 加入 Activity 列表
	 *
	 * @param activity
	 */
	public void addActivityList(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * 销毁的 Activity 移出名称表和列表
	 */
	public void removeActivity(Activity activity) {
		// values().remove drops a single mapping whose value equals the activity, so an activity
		// stored under two names keeps one of them.
		destoryMap.values().remove(activity);
		// Removes every copy from the list, unlike the single removal from the map above.
		activityList.removeAll(Collections.singleton(activity));
	}

	/**
	 * Activity 是否存在队列中
	 */
	public boolean isContainerActivity(String activityName) {
		return destoryMap.containsKey(activityName);
	}

	/**
	 * Activity 销毁
	 */
	public void destoryActivity(String activityName) {
		// Does nothing when no activity is registered under the name.
		if (destoryMap.get(activityName) != null)
			destoryMap.get(activityName).finish();
	}

	/**
	 * 关闭Activity列表中的所有Activity
	 */
	public void exitApp() {
		for (Activity activity : activityList) {
			activity.finish();
		}

		// Only the list is cleared here; destoryMap keeps its entries.
		activityList.clear();
	}

	public void setLang(String langType) {
		this.lang = langType;
	}

	public String getLang() {
		return lang;
	}

	public Map<String, User> getContactList() {
		return hxSDKHelper.getContactList();
	}

	/**
	 * 设置好友user list到内存中
	 * 
	 * @param contactList
	 */
	public void setContactList(Map<String, User> contactList) {
		hxSDKHelper.setContactList(contactList);
	}

	/**
	 * 获取当前登陆用户名
	 */
	public String getUserName() {
		return hxSDKHelper.getHXId();
	}

	/**
	 * 获取密码
	 */
	public String getPassword() {
		return hxSDKHelper.getPassword();
	}

	/**
	 * 设置用户名
	 * 
	 * @param username
	 */
	public void setUserName(String username) {
		hxSDKHelper.setHXId(username);
	}

	/**
	 * 设置密码
	 *
	 * @param pwd
	 */
	public void setPassword(String pwd) {
		hxSDKHelper.setPassword(pwd);
	}

	/**
	 * 退出登录
	 */
	public void logout(final EMCallBack emCallBack) {
		hxSDKHelper.logout(emCallBack);
	}

	public PriceEventBean getPriceEventBean() {
		return priceEventBean;
	}

	public void setPriceEventBean(PriceEventBean priceEventBean) {
		this.priceEventBean = priceEventBean;
	}

	
}
