/*
 * Collects a new password twice for an account whose verification code was already obtained,
 * checks the pair locally and submits a reset request on the application's thread pool. Account
 * type, account and verification code come from the launching Intent. The passwords come from the
 * two edit fields and are MD5-hashed into the shared request map. RetrievePasswordRunnable reports
 * back through mHandler by message code. Code 0 closes this screen and two earlier screens of the
 * flow, then posts the account and plain password on EventBus under "set_login_info".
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.runnable.user.RetrievePasswordRunnable;
import net.lannevio.marketwatch.app.util.Utility;

/**
 * 重设密碼頁面
 */
public class RetrievePasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tv_title;
	private EditText etPwd;
	private EditText etcfmPwd;
	private ImageButton ibDelPwd;
	private ImageButton ibDelRePwd;
	private TextView tvNewPwd;
	private TextView tvReNewPwd;
	private Button btnReset;

	private String accountType;
	private String acct;
	private String verifyCode;
	private String pwd;
	private String rePwd;

	/**
	 * Reused across submissions; each submit puts the same five keys, so every attempt overwrites
	 * the previous values.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	private MyApplication application;
	private Resources resources;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_new_pwd);

		application = (MyApplication) getApplicationContext();
		resources = getResources();

		// initViews reads resources for the title, so resources must be assigned first; the Intent
		// extras are only needed once the reset button is pressed.
		initViews();
		getIntentValues();
	}

	private void getIntentValues() {

		Intent intent = getIntent();
		accountType = intent.getStringExtra("accountType");
		acct = intent.getStringExtra("acct");
		verifyCode = intent.getStringExtra("verifyCode");

	}

	private void initViews() {

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(resources.getText(R.string.reset_pwd));

		etPwd = (EditText) findViewById(R.id.user_new_pwd_edit);
		etcfmPwd = (EditText) findViewById(R.id.user_new_repwd_edit);
		ibDelPwd = (ImageButton) findViewById(R.id.del_pwd);
		ibDelRePwd = (ImageButton) findViewById(R.id.del_repwd);
		tvNewPwd = (TextView) findViewById(R.id.new_pwd_text);
		tvReNewPwd = (TextView) findViewById(R.id.new_repwd_text);

		ibDelPwd.setOnClickListener(this);
		ibDelRePwd.setOnClickListener(this);

		btnReset = (Button) findViewById(R.id.btn_reset);
		btnReset.setOnClickListener(this);

		etPwd.addTextChangedListener(new TextWatcher() {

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

				// Shows the clear button only while the field has text; a null Editable leaves the
				// visibility unchanged.
				if (s != null && s.length() > 0) {
					ibDelPwd.setVisibility(View.VISIBLE);
				} else if (s != null && s.length() == 0) {
					ibDelPwd.setVisibility(View.GONE);
				}
			}
		});

		etcfmPwd.addTextChangedListener(new TextWatcher() {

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
					ibDelRePwd.setVisibility(View.VISIBLE);
				} else if (s != null && s.length() == 0) {
					ibDelRePwd.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void back(View v) {

		finish();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Clearing the text fires the watcher above, which hides this clear button again.
		case R.id.del_pwd:
			etPwd.setText("");
			break;
		case R.id.del_repwd:
			etcfmPwd.setText("");
			break;
		case R.id.btn_reset:
			pwd = etPwd.getText().toString();
			rePwd = etcfmPwd.getText().toString();
			// Checks stop at the first failure, so "abc12" (five characters) is rejected for
			// length before the confirmation field is examined. Only the first field has a minimum
			// length; the second must be non-empty and equal to it.
			if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
				Toast.makeText(
						RetrievePasswordActivity.this,
						resources.getString(R.string.pwd_is_short),
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(rePwd)) {
				Toast.makeText(
						RetrievePasswordActivity.this,
						resources.getString(R.string.repwd_not_empty),
						Toast.LENGTH_SHORT).show();
			} else if (!pwd.equals(rePwd)) {
				Toast.makeText(
						RetrievePasswordActivity.this,
						resources.getString(R.string.passwords_do_not_match),
						Toast.LENGTH_SHORT).show();
			} else {
				map.put("acctType", accountType);
				map.put("acct", acct);
				// Only hashes are sent, but the plain pwd field is kept because the success branch
				// of mHandler puts it into the posted UserEntity.
				map.put("pwd", Utility.getMD5(pwd));
				map.put("cfmPwd", Utility.getMD5(rePwd));
				map.put("verifyCode", verifyCode);
				// The runnable receives mHandler so that its result is handled on the thread that
				// created the Handler.
				application.threadPool
						.submit(new RetrievePasswordRunnable(mHandler, map,
								RetrievePasswordActivity.this));
			}
			break;
		default:
			break;
		}
	}

	// 創建Handler 接受忘記密碼返回的結果
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:
				Toast.makeText(
						RetrievePasswordActivity.this,
						getResources()
								.getString(R.string.pwd_change_success),
						Toast.LENGTH_SHORT).show();
				// After finishing itself, it removes the two earlier reset-flow screens, looked up
				// by their simple class names.
				RetrievePasswordActivity.this.finish();
				application
						.destoryActivity(InputPassCodeActivity.class
								.getSimpleName());
				application.destoryActivity(ResetPwdActivity.class
						.getSimpleName());

				UserEntity userEntity = new UserEntity();
				// The string "0" stores acct as a phone number; any other value stores it as an
				// email.
				if (accountType.equals("0")) {
					userEntity.setPhone(acct);
				} else {
					userEntity.setEmail(acct);
				}
				// The unhashed password goes to subscribers, unlike the MD5 values sent in the
				// request.
				userEntity.setPwd(pwd);

				Map<String, UserEntity> userEntityMap = new HashMap<String, UserEntity>();
				// The single key "set_login_info" tags the payload inside the posted Map.
				userEntityMap.put("set_login_info", userEntity);
				EventBus.getDefault().post(userEntityMap);

				break;
			case 1:
				Toast.makeText(
						RetrievePasswordActivity.this,
						getResources().getString(R.string.passCode_error),
						Toast.LENGTH_SHORT).show();
				// A rejected code closes this screen, while code 2 below leaves it open so the
				// user can try again.
				RetrievePasswordActivity.this.finish();
				break;
			case 2:
				Toast.makeText(
						RetrievePasswordActivity.this,
						getResources().getString(R.string.pwd_change_error),
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};

}
