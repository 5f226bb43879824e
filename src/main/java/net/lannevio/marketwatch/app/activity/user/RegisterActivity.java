/*
 * Lets the user set and confirm a password for an account whose type, account and verification
 * code arrive as Intent extras, then registers it and signs straight in. A valid tap in onClick
 * fills the shared request map and submits a RegisterRunnable to the application's thread pool.
 * The runnable answers through the handler with message codes, and a success hands the returned
 * UserEntity to huanXinLogin. That method logs into the chat server, seeds the default contacts
 * and opens CompleteInfoActivity. The myDialog and user fields are shared across these steps, so
 * the dialog is relabelled and reused rather than recreated.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.huanxin.db.UserDao;
import net.lannevio.marketwatch.app.huanxin.domain.User;
import net.lannevio.marketwatch.app.runnable.user.RegisterRunnable;
import net.lannevio.marketwatch.app.util.LoginUtil;
import net.lannevio.marketwatch.app.util.PreferencesUtil;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
 * 设置密码
 */
public class RegisterActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText user_pwd_edit, user_repwd_edit;
	private TextView tv_title, tvPwd, tvRePwd;
	private Button btn_reg;
	private ImageView del_pwd, del_repwd;
	private RelativeLayout rv_Back;
	/**
	 * Raw text read on each register tap; only the MD5 digests of these values are put into the
	 * request.
	 */
	private String pwd, rePwd;
	/**
	 * Filled once from the launching Intent by getValuesFromPassCode and forwarded unchanged in
	 * every request; each stays null if its extra is absent.
	 */
	private String acctType, acct, verifyCode;
	/**
	 * Reused request map; it is cleared before each submission, so a request carries exactly the
	 * five keys put below.
	 */
	private Map<String, String> map = new HashMap<String, String>();

	private MyApplication application;

	private int languageCheckIndex;
	private MyDialog myDialog;
	private Resources resources;
	/**
	 * Set by the handler from a success message and read again in the login callback to save the
	 * phone number.
	 */
	private UserEntity user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_password);
		getSharedPreferences("setcheck", MODE_PRIVATE);
		application = MyApplication.getInstance();
		resources = getResources();
		initViews();
		getValuesFromPassCode();
	}

	private void initViews() {
		user_pwd_edit = (EditText) findViewById(R.id.user_pwd_edit);
		user_repwd_edit = (EditText) findViewById(R.id.user_repwd_edit);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(resources.getText(R.string.register));

		btn_reg = (Button) findViewById(R.id.btn_reg);
		del_pwd = (ImageView) findViewById(R.id.del_pwd);
		del_repwd = (ImageView) findViewById(R.id.del_repwd);
		tvPwd = (TextView) findViewById(R.id.pwd_text);
		tvRePwd = (TextView) findViewById(R.id.repwd_text);

		// set english font
		if (lang.equals("en")) {
			tvPwd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			user_pwd_edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tvRePwd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			user_repwd_edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		}
		// 注册事件监听器

		btn_reg.setOnClickListener(this);
		del_pwd.setOnClickListener(this);
		del_repwd.setOnClickListener(this);

		user_pwd_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon shows only while the field has text; the confirmation field's
				// watcher applies the same rule to its own icon.
				if (s != null && s.length() > 0) {
					del_pwd.setVisibility(View.VISIBLE);
				} else if (s != null && s.length() == 0) {
					del_pwd.setVisibility(View.GONE);
				}

			}
		});

		user_repwd_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null && s.length() > 0) {
					del_repwd.setVisibility(View.VISIBLE);
				} else if (s != null && s.length() == 0) {
					del_repwd.setVisibility(View.GONE);
				}
			}
		});
	}

	private void getValuesFromPassCode() {
		Intent intent = getIntent();
		acctType = intent.getStringExtra("acctType");
		acct = intent.getStringExtra("acct");
		verifyCode = intent.getStringExtra("verifyCode");
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.del_pwd:
			user_pwd_edit.setText("");
			break;
		case R.id.del_repwd:
			user_repwd_edit.setText("");
			break;
		case R.id.btn_reg:
			// The checks run in order and stop at the first failure: empty password, shorter than
			// 6 characters, empty confirmation, then mismatch. For example "abc12" gets the
			// too-short toast even when the confirmation is empty.
			pwd = user_pwd_edit.getText().toString();
			rePwd = user_repwd_edit.getText().toString();
			if (TextUtils.isEmpty(pwd)) {
				// A duration of 1 is the value of Toast.LENGTH_LONG.
				Toast.makeText(RegisterActivity.this,
						resources.getString(R.string.pwd_not_empty), 1).show();
			} else {
				if (!TextUtils.isEmpty(pwd) && pwd.length() < 6) {
					Toast.makeText(RegisterActivity.this,
							resources.getString(R.string.pwd_is_short), 1)
							.show();
				} else {
					if (TextUtils.isEmpty(rePwd)) {
						Toast.makeText(RegisterActivity.this,
								resources.getString(R.string.repwd_not_empty),
								1).show();
					} else {
						if (!pwd.equals(rePwd)) {
							Toast.makeText(
									RegisterActivity.this,
									resources
											.getString(R.string.passwords_do_not_match),
									1).show();
						} else {
							// A new dialog is made for each valid tap; the handler and the login
							// callbacks dismiss and reuse this same instance.
							myDialog = new MyDialog(RegisterActivity.this);
							((TextView) myDialog.findViewById(R.id.message))
									.setText(resources
											.getString(R.string.registering));
							myDialog.show();
							map.clear();
							map.put("acctType", acctType);
							map.put("acct", acct);
							// Both fields are sent as Utility.getMD5 digests; they are equal here
							// because the match check already passed.
							map.put("pwd", Utility.getMD5(pwd));
							map.put("cfmPwd", Utility.getMD5(rePwd));
							map.put("verifyCode", verifyCode);
							// 发送线程池
							try {
								// RegisterRunnable reports back through handler; if submission
								// throws, the exception is only printed and the dialog stays up.
								application.threadPool
										.submit(new RegisterRunnable(map,
												handler,RegisterActivity.this));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void back(View view) {
		finish();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message message) {
			// The dialog is dismissed for every message; on success it is relabelled and shown
			// again while the chat login runs.
			if (myDialog != null) {
				myDialog.dismiss();
			}
			switch (message.what) {
			case 1: // 获取请求返回的数据
				// Code 1 carries the registered UserEntity in obj, codes 2 and 3 show the
				// system-error and code-error toasts, and other codes are ignored.
				user = (UserEntity) message.obj;
				((TextView) myDialog.findViewById(R.id.message))
						.setText(resources.getString(R.string.logining));
				myDialog.show();
				huanXinLogin(user);
				break;
			case 2:
				Toast.makeText(RegisterActivity.this,
						getResources().getString(R.string.system_error),
						Toast.LENGTH_LONG).show();
				break;
			case 3: // 验证码错误
				Toast.makeText(RegisterActivity.this,
						getResources().getString(R.string.code_error),
						Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 登录
	 * 
	 * @param userLoginEntity
	 */
	private void huanXinLogin(final UserEntity userLoginEntity) {
		// The chat login uses the user's nick as username and a fixed password literal, the same
		// value stored in MyApplication on success.
		EMChatManager.getInstance().login(userLoginEntity.getUserNick(), "123456", new EMCallBack() {
			@Override
			public void onSuccess() {

				try {
					// Order on success: store credentials, load groups and conversations, save the
					// phone and trimmed typed password to "save_file" preferences, seed contacts,
					// save user data, then close the registration screens and open
					// CompleteInfoActivity.
					MyApplication.getInstance().setUserName(userLoginEntity.getUserNick());
					MyApplication.getInstance().setPassword("123456");
					EMGroupManager.getInstance().loadAllGroups();
					// 处理好友和群组
					EMChatManager.getInstance().loadAllConversations();
					// 保存用户信息
					PreferencesUtil.write(RegisterActivity.this,
							"save_file", "username", user.getPhone());
					PreferencesUtil.write(RegisterActivity.this,
							"save_file", "pwd", user_pwd_edit.getText().toString().trim());

					initializeContacts();
					myDialog.dismiss();
					LoginUtil.saveUserData(
							SystemTempData.getInstance(RegisterActivity.this),
							userLoginEntity);
					finish();
					// GetPassCodeActivity is always removed from the application's activity
					// container; UserLoginActivity is removed only when it is present.
					application
							.destoryActivity(GetPassCodeActivity.class.getSimpleName());
					if (application
							.isContainerActivity(UserLoginActivity.class
									.getSimpleName())) {
						application
								.destoryActivity(UserLoginActivity.class
										.getSimpleName());
					}
					
					Intent mIntent = new Intent(RegisterActivity.this,
							CompleteInfoActivity.class);
					
					startActivity(mIntent);
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception in the steps above logs out and shows the failure toast on the
					// UI thread; return skips the final finish().
					runOnUiThread(new Runnable() {
						public void run() {
							MyApplication.getInstance().logout(null);
							Toast.makeText(RegisterActivity.this,
									R.string.login_failure_failed, Toast.LENGTH_SHORT)
									.show();
						}
					});
					return;
				}
				if (!RegisterActivity.this.isFinishing()) {
					if (myDialog.isShowing()) {
						myDialog.dismiss();
					}
				}
				finish();
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, final String message) {
				// onError posts to the UI thread, dismisses the dialog if it is showing, and
				// appends the server message to the Login_failed text.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (myDialog != null && myDialog.isShowing()) {
							myDialog.dismiss();
						}
						Toast.makeText(RegisterActivity.this,
								getString(R.string.Login_failed) + message,
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

	/**
	 * 初始化联系人：申请与通知、群聊
	 */
	private void initializeContacts() {
		// Seeds exactly two placeholder entries, new friends and group chat, keyed by the same
		// fixed username strings and named from localized strings.
		Map<String, User> userlist = new HashMap<String, User>();
		// 添加user"申请与通知"
		User newFriends = new User();
		newFriends.setUsername("item_new_friends");
		String strChat = getResources().getString(
				R.string.Application_and_notify);
		newFriends.setNick(strChat);

		userlist.put("item_new_friends", newFriends);
		// 添加"群聊"
		User groupUser = new User();
		String strGroup = getResources().getString(R.string.group_chat);
		groupUser.setUsername("item_groups");
		groupUser.setNick(strGroup);
		groupUser.setHeader("");
		userlist.put("item_groups", groupUser);
		// 将好友添加到内存中
		MyApplication.getInstance().setContactList(userlist);
		// 将好友添加到本地数据库
		UserDao dao = new UserDao(RegisterActivity.this);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
	}

}
