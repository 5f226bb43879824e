/*
 * Completes a social-account sign-up by binding a phone number. It requests an SMS code, checks
 * the code and a password entered twice, and sends the bind request. Social-user data, area code
 * and phone number come from the Intent. PassCodeRunnable and BindPhoneRunnable both report
 * through mHandler and share the request map and the dialog field. Code 4 carries the returned
 * UserEntity into huanXinLogin, which on success loads groups and conversations, saves the user,
 * closes the login and phone-entry screens and opens MainActivity. A 120-second countdown on the
 * get-code button starts when the screen opens and again after each successful code request.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.MainActivity;
import net.lannevio.marketwatch.app.entity.user.SocialUserEntity;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.runnable.user.BindPhoneRunnable;
import net.lannevio.marketwatch.app.runnable.user.PassCodeRunnable;
import net.lannevio.marketwatch.app.util.LoginUtil;
import net.lannevio.marketwatch.app.util.TimeCount;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;

public class SetPwdActivity extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.btn_sure)
	Button btnSure;
	@Bind(R.id.btn_get_code)
	Button btnGetCode;
	@Bind(R.id.et_passcode)
	EditText etPasscode;
	@Bind(R.id.et_pwd)
	EditText etPwd;
	@Bind(R.id.et_confirm_pwd)
	EditText etConfirmPwd;

	private Resources resources;
	private SocialUserEntity currentSocialUserEntity;
	private UserEntity mUserEntity;
	// 地区代码的字符串
	private String resultAreaCode;
	// 手机号码
	private String phoneNumber;

	private TimeCount time;
	private MyDialog myDialog;
	private TextView tvDialogMsg;
	/**
	 * Cleared before each request because the code request and the bind request put different
	 * keys.
	 */
	private Map<String, String> map = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_mobile);
		// Must follow setContentView so the ids exist, and precede initViews, which uses btnSure
		// and btnGetCode.
		ButterKnife.bind(this);

		resources = getResources();

		initViews();
		initData();
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(resources.getText(R.string.set_pwd));
		// 120000 ms run in 1000 ms ticks, giving 120 one-second updates on btnGetCode. It starts
		// at once, so the button counts down from the moment the screen opens.
		time = new TimeCount(120000, 1000, btnGetCode, resources,
				resources.getString(R.string.seconds_after),
				resources.getString(R.string.get_passcode_again));
		time.start();

		myDialog = new MyDialog(this);

		btnSure.setOnClickListener(this);
		btnGetCode.setOnClickListener(this);

	}

	private void initData() {
		Intent mIntent = getIntent();
		currentSocialUserEntity = (SocialUserEntity) mIntent.getSerializableExtra("social_user_key");
		resultAreaCode = mIntent.getStringExtra("area_code");
		phoneNumber = mIntent.getStringExtra("phone_num");
	}

	private void huanXinLogin(final UserEntity userLoginEntity) {

		// Logs in with the nickname as the user name and a fixed password literal, which is also
		// stored on the application below.
		EMChatManager.getInstance().login(userLoginEntity.getUserNick() , "123456", new EMCallBack() {//回调
			@Override
			public void onSuccess() {
				// Any exception in these setup steps logs out on the UI thread, shows a failure
				// toast and returns, so MainActivity is not opened.
				try {
					// ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
					MyApplication.getInstance().setUserName(userLoginEntity.getUserNick());
					MyApplication.getInstance().setPassword("123456");
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();
					// 处理好友和群组
					LoginUtil.initializeContacts(SetPwdActivity.this);
					myDialog.dismiss();
					// 保存登录成功后的用户信息
					LoginUtil.saveUserData(SystemTempData
							.getInstance(SetPwdActivity.this), userLoginEntity);
					MyApplication.getInstance().destoryActivity(
							UserLoginActivity.class.getSimpleName());
					MyApplication.getInstance().destoryActivity(
							InputMobileNumActivity.class.getSimpleName());
					// finish only schedules closing, so the nickname update and the MainActivity
					// start below still run.
					SetPwdActivity.this.finish();
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							MyApplication.getInstance().logout(null);
							Toast.makeText(SetPwdActivity.this,
									R.string.login_failure_failed,
									Toast.LENGTH_SHORT).show();
						}
					});
					return;
				}

				// 更新当前用户的nickname
				EMChatManager.getInstance().updateCurrentUserNick(
						MyApplication.currentUserNick.trim());
				// 进入主页面
				if (!SetPwdActivity.this.isFinishing()
						&& myDialog.isShowing()) {
					myDialog.dismiss();
				}
				Intent intent = new Intent(SetPwdActivity.this,
						MainActivity.class);
				startActivity(intent);

				SetPwdActivity.this.finish();
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, final String message) {
				// Dialog and Toast work is posted with runOnUiThread because this callback is not
				// assumed to arrive on the main thread.
				runOnUiThread(new Runnable() {
					public void run() {
						myDialog.dismiss();
						Toast.makeText(
								SetPwdActivity.this,
								getString(R.string.Login_failed) + message,
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every result first dismisses whichever dialog myDialog currently holds, either the
			// loading dialog from getPassCode or the binding dialog from onClick. Code 4 then
			// shows it again with new text.
			myDialog.dismiss();
			switch (msg.what) {
			case 0:
				// Code 0 restarts the countdown after a successful code request.
				time.start();
				break;
			case 1:
				Toast.makeText(SetPwdActivity.this,
						resources.getString(R.string.mobile_register_yet),
						Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(SetPwdActivity.this,
						resources.getString(R.string.passCode_error),
						Toast.LENGTH_SHORT).show();
				break;

			case 3:
				Toast.makeText(SetPwdActivity.this,
						resources.getString(R.string.system_error_waite),
						Toast.LENGTH_SHORT).show();
				break;

			case 4:
				// 更改dialog
				TextView tvMsg = (TextView) myDialog
						.findViewById(R.id.message);
				tvMsg.setText(resources.getString(R.string.logining));
				myDialog.show();

				// For code 4, msg.obj must be a UserEntity; it is kept in mUserEntity and passed
				// to the chat login.
				mUserEntity = (UserEntity) msg.obj;
				huanXinLogin(mUserEntity);
				break;
			case 10:
				if (myDialog != null) {
					myDialog.dismiss();
				}
				// Code 10 carries a ready-made message string in msg.obj, shown as is.
				String msgs = (String) msg.obj;
				Toast.makeText(SetPwdActivity.this, msgs, Toast.LENGTH_LONG)
						.show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 獲取短信驗證碼
		case R.id.btn_get_code:
			getPassCode();
			break;
		case R.id.btn_sure:
			// All three inputs are trimmed, so " 12345 " counts as five characters and fails the
			// six-character minimum.
			final String passCode = etPasscode.getText().toString().trim();
			final String pwd = etPwd.getText().toString().trim();
			final String confirmPwd = etConfirmPwd.getText().toString().trim();
			// Checks stop at the first failure, in this order: code present, password present,
			// length, confirmation present, match.
			if (TextUtils.isEmpty(passCode)) {
				Toast.makeText(SetPwdActivity.this,
						resources.getString(R.string.please_write_passcode),
						Toast.LENGTH_LONG).show();
			} else if (TextUtils.isEmpty(pwd)) {
				Toast.makeText(SetPwdActivity.this,
						resources.getString(R.string.pwd_not_empty),
						Toast.LENGTH_LONG).show();
			} else if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
				Toast.makeText(SetPwdActivity.this,
						resources.getString(R.string.pwd_is_short),
						Toast.LENGTH_LONG).show();
			} else if (TextUtils.isEmpty(confirmPwd)) {
				Toast.makeText(SetPwdActivity.this,
						resources.getString(R.string.repwd_not_empty),
						Toast.LENGTH_LONG).show();
			} else if (!pwd.equals(confirmPwd)) {
				Toast.makeText(SetPwdActivity.this,
						resources.getString(R.string.passwords_do_not_match),
						Toast.LENGTH_LONG).show();
			} else {
				map.clear();
				map.put("phone", phoneNumber);
				// The optional social fields (account, gender, name, image) are added only when
				// non-empty. Phone, socialType, both hashed passwords and the code are always
				// added.
				if (!TextUtils.isEmpty(currentSocialUserEntity
						.getSocialAccount())) {
					map.put("socialAccount",
							currentSocialUserEntity.getSocialAccount());
				}
				map.put("socialType", currentSocialUserEntity.getSocialType());
				map.put("pwd", Utility.getMD5(pwd));
				map.put("cfmPwd", Utility.getMD5(confirmPwd));
				if (!TextUtils.isEmpty(currentSocialUserEntity.getGender())) {
					map.put("gender", currentSocialUserEntity.getGender());
				}
				map.put("verifyCode", passCode);

				if (!TextUtils.isEmpty(currentSocialUserEntity
						.getSocialUserName())) {
					map.put("name", currentSocialUserEntity.getSocialUserName());
				}

				if (!TextUtils.isEmpty(currentSocialUserEntity
						.getSocialUserImg())) {
					map.put("userImg",
							currentSocialUserEntity.getSocialUserImg());
				}

				MyApplication.getInstance().threadPool
						.submit(new BindPhoneRunnable(map, mHandler));
				// The binding dialog is shown after the task is submitted; mHandler dismisses
				// whatever myDialog holds when the result arrives.
				myDialog = new MyDialog(this);
				TextView tvMsg = (TextView) myDialog
						.findViewById(R.id.message);
				tvMsg.setText(resources.getString(R.string.binding));
				myDialog.show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels the countdown so it stops updating btnGetCode after the screen is destroyed.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	private void getPassCode() {
		map.clear();
		// Requests a code for a phone account (acctType "0"). lang is not declared in this class,
		// so it is inherited from BaseActivity.
		map.put("type", "0");
		map.put("acctType", "0");
		map.put("acct", phoneNumber);
		map.put("lang", lang);
		map.put("areaCode", resultAreaCode);
		map.put("newVersion", "3.0.24");
		MyApplication.getInstance().threadPool
				.submit(new PassCodeRunnable(mHandler, map, this));
		// A 240 by 120 loading dialog; its message text is set after show().
		myDialog = new MyDialog(this, 240, 120, R.layout.load_dir_page,
				R.style.Theme_dialog);
		myDialog.show();
		tvDialogMsg = (TextView) myDialog.findViewById(R.id.message);
		tvDialogMsg.setText(resources.getString(R.string.code_is_coming));
	}

}
