/*
 * Base for the chat screens that handles restarts from saved state, registers each screen with the
 * application, and pauses or resumes JPush and resets the chat notifier as the screen leaves or
 * returns to the foreground. A saved account_removed flag logs out and opens the login screen, and
 * a saved isConflict flag only opens the login screen. Both finish the screen and return early, so
 * the language, the DAOs and the activity-list entry are not set up. Otherwise the screen joins
 * the application's destroy list and activity list, and onDestroy calls removeActivity.
 */
package net.lannevio.marketwatch.app.huanxin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.user.UserLoginActivity;
import net.lannevio.marketwatch.app.huanxin.db.InviteMessgeDao;
import net.lannevio.marketwatch.app.huanxin.db.UserDao;
import net.lannevio.marketwatch.app.huanxin.lib.controller.HXSDKHelper;
import net.lannevio.marketwatch.app.util.LanguageSettingUtil;

public class HuanXinBaseActivity extends FragmentActivity {
	protected InviteMessgeDao inviteMessgeDao;
	protected UserDao userDao;

	/**
	 * Current language code, read during creation and also stored on the application.
	 */
	public String lang;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Log.i("chat", "HuanXinBaseActivity");
		if(savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)){
			MyApplication.getInstance().logout(null);
			finish();
			startActivity(new Intent(this, UserLoginActivity.class));
			return;
		}else if(savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)){
			finish();
			startActivity(new Intent(this, UserLoginActivity.class));
			return;
		}else{
			MyApplication.getInstance().addDestoryActivity( this,getClass().getSimpleName());
		}
		MyApplication.getInstance().addActivityList(this);
		Log.e("HuanXinBaseActivity","getClass().getSimpleName()--->"+getClass().getSimpleName() +"--equals-->"+
		(BaseActivity.class.getSimpleName().equals(getClass().getSimpleName())));
		initLanguage();
		inviteMessgeDao = new InviteMessgeDao(this);
		userDao = new UserDao(this);

	}


	private void initLanguage() {
		lang =  LanguageSettingUtil.getCurrentLang();
		MyApplication.getInstance().setLang(lang);
	}

	@Override
	protected void onResume() {
		Log.i("chat","onResume");
		super.onResume();
		JPushInterface.onResume(this);
		// Resets the chat notifier each time a chat screen comes back to the foreground.
		HXSDKHelper.getInstance().getNotifier().reset();
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().removeActivity(this);

	}

	/**
	 * Public with a View parameter so a layout can bind it as an onClick handler; GroupsActivity
	 * overrides it.
	 */
	public void back(View view) {
		finish();
	}
}
