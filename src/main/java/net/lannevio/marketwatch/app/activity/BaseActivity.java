package net.lannevio.marketwatch.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.activity.user.UserLoginActivity;
import net.lannevio.marketwatch.app.util.LanguageSettingUtil;

/**
 * Base of the app's screens, as huanxin/activity/HuanXinBaseActivity is for the chat screens: a
 * restore after the account was removed or a login conflict goes to login; otherwise the screen is
 * registered with MyApplication until it is destroyed (to be finished by name or on exit), takes
 * the current language into {@link #lang}, and reports resume/pause to JPush.
 */
public class BaseActivity extends FragmentActivity {

    public String lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && (savedInstanceState.getBoolean("account_removed", false)
                || savedInstanceState.getBoolean("isConflict", false))) {
            if (savedInstanceState.getBoolean("account_removed", false)) {
                MyApplication.getInstance().logout(null);
            }
            finish();
            startActivity(new Intent(this, UserLoginActivity.class));
            return;
        }
        MyApplication.getInstance().addDestoryActivity(this, getClass().getSimpleName());
        MyApplication.getInstance().addActivityList(this);
        lang = LanguageSettingUtil.getCurrentLang();
        MyApplication.getInstance().setLang(lang);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    /** Back arrow of the title bar (layout onClick). */
    public void back(View view) {
        finish();
    }
}
