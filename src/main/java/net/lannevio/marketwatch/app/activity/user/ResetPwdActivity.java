/*
 * Requests a password-reset verification code by email or by mobile number, then forwards the
 * returned code to InputPassCodeActivity. The mode buttons in onClick set position, which the send
 * button reads to choose the validation and the request fields. The request runs as a
 * PassCodeRunnable on the application's thread pool and reports back to mHandler through message
 * codes. The area code sent with mobile requests comes from ChooseCountryAreaActivity via
 * onActivityResult. One dialog, built in initViews, is shown for each request and dismissed by the
 * handler.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.runnable.user.PassCodeRunnable;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;

public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout rvAddress;
	private Button btnRegByMobile, btnRegByEmail, btn_send_ret_msg;
	private EditText mobile_edit;
	private TextView mobile_text, tvTitle, tvAreaCode, tvAreaName;
	private ImageView iv_Del;
	/**
	 * Reused across taps without clearing, so repeated keys are overwritten; areaCode and
	 * newVersion from an earlier mobile request stay in a later email request.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	/**
	 * accountType is "1" for email and "0" for mobile, set at send time and passed to the next
	 * screen.
	 */
	private String userAccount, accountType, verifyCode;
	private Resources resources = null;
	private MyApplication application;
	/**
	 * 1 selects mobile and 0 selects email; onClick only ever assigns these two values.
	 */
	private int position = 1; // 默认是手机

	private MyDialog myDialog;
	private TextView tvMessage;

	private final int AREA_CODE_REQUEST_CODE = 0;
	/**
	 * Sent with mobile requests; stays "86" until a country is chosen, then onActivityResult
	 * replaces it.
	 */
	private String resultAreaCode = "86";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_pwd);
		resources = getResources();
		application = (MyApplication) getApplicationContext();
		initViews();
	}

	/**
	 * 初始化组件
	 */
	private void initViews() {

		btnRegByMobile = (Button) findViewById(R.id.btn_reg_by_mobile);
		btnRegByEmail = (Button) findViewById(R.id.btn_reg_by_email);
		mobile_text = (TextView) findViewById(R.id.mobile_text);
		mobile_edit = (EditText) findViewById(R.id.mobile_edit);
		tvAreaCode = (TextView) findViewById(R.id.tv_area_code);
		tvAreaName = (TextView) findViewById(R.id.tv_area_name);
		rvAddress = (RelativeLayout) findViewById(R.id.rv_address);
		iv_Del = (ImageView) findViewById(R.id.del_image);
		btn_send_ret_msg = (Button) findViewById(R.id.btn_send_ret_msg);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(resources.getString(R.string.reset_pwd));
		// A single dialog is reused for every request, and its message is fixed to the
		// code-is-coming text.
		myDialog = new MyDialog(ResetPwdActivity.this, 240, 120,
				R.layout.load_dir_page, R.style.Theme_dialog);
		tvMessage = (TextView) myDialog.findViewById(R.id.message);
		tvMessage.setText(resources.getString(R.string.code_is_coming));
		// 添加事件监听器
		btnRegByMobile.setOnClickListener(this);
		btnRegByEmail.setOnClickListener(this);
		btn_send_ret_msg.setOnClickListener(this);
		rvAddress.setOnClickListener(this);
		iv_Del.setOnClickListener(this);

		mobile_edit.addTextChangedListener(new TextWatcher() {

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
				// The clear icon shows only while the field has text.
				if (s != null && s.length() > 0) {
					iv_Del.setVisibility(View.VISIBLE);

				} else if (s != null && s.length() == 0) {
					iv_Del.setVisibility(View.GONE);
				}

			}
		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rv_address:
			Intent addressIntent = new Intent(ResetPwdActivity.this,
					ChooseCountryAreaActivity.class);
			// The result comes back in onActivityResult under AREA_CODE_REQUEST_CODE.
			startActivityForResult(addressIntent, AREA_CODE_REQUEST_CODE);
			break;
		case R.id.btn_reg_by_mobile:
			// Switching mode changes only the label, hint, button styles and position; text
			// already typed stays in the field.
			mobile_text.setText(resources.getString(R.string.mobile));
			mobile_edit.setHint(resources.getString(R.string.enter_mobile_no_));

			btnRegByMobile
					.setBackgroundResource(R.drawable.half_red_btn_shape);
			btnRegByEmail
					.setBackgroundResource(R.drawable.half_white_btn_shape);

			btnRegByMobile.setTextColor(resources
					.getColor(R.color.white_font_color));
			btnRegByEmail
					.setTextColor(resources.getColor(R.color.red_color));
			
			position = 1;
			break;
		case R.id.btn_reg_by_email:
			mobile_text.setText(resources.getString(R.string.user_email));
			mobile_edit.setHint(resources.getString(R.string.reg_email));
			btnRegByMobile
					.setBackgroundResource(R.drawable.left_rect_white_btn_shape);
			btnRegByEmail
					.setBackgroundResource(R.drawable.right_rect_red_btn_shape);

			btnRegByMobile.setTextColor(resources
					.getColor(R.color.red_color));
			btnRegByEmail
					.setTextColor(resources.getColor(R.color.white_font_color));
			
			position = 0;
			break;
		case R.id.del_image:
			mobile_edit.setText("");
			break;
		case R.id.btn_send_ret_msg:
			userAccount = mobile_edit.getText().toString();

			// Email mode returns on empty input and refuses an address that fails Utility.isEmail.
			// Mobile mode checks only emptiness and sends the number with the current area code.
			if (position == 0) {// email
				if (TextUtils.isEmpty(userAccount)) {
					Toast.makeText(this,
							getResources().getString(R.string.email_not_empty),
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (!Utility.isEmail(userAccount)) {
					Toast.makeText(
							this,
							resources
									.getString(R.string.enter_correct_email),
							Toast.LENGTH_SHORT).show();
				} else {
					accountType = "1";
					// "type" is "1" in both modes.
					map.put("type", "1");
					map.put("acctType", accountType);
					map.put("acct", userAccount);
					map.put("lang", lang);
					
					application.threadPool
							.submit(new PassCodeRunnable(mHandler, map,
									ResetPwdActivity.this));
					// Shown after submission; each handled message code dismisses it.
					myDialog.show();
				}
			} else if (position == 1) {// mobile
				if (TextUtils.isEmpty(userAccount)) {
					Toast.makeText(
							this,
							getResources().getString(R.string.phonenum_not_empty),
							Toast.LENGTH_SHORT).show();
					return;
				}
				// 设置请求参数
				accountType = "0";
				map.put("type", "1");
				map.put("acctType", accountType);
				map.put("acct", userAccount);
				map.put("lang", lang);
				map.put("areaCode", resultAreaCode);
				map.put("newVersion", "3.0.24");
				
				application.threadPool
						.submit(new PassCodeRunnable(mHandler, map,
								ResetPwdActivity.this));
				myDialog.show();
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

	/**
	 * Handler
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: // 获取请求返回的数据
				myDialog.dismiss();
				// Code 0 carries the verification code in obj, passed with the account type and
				// account as extras; this screen stays open underneath.
				verifyCode = (String) msg.obj;
				Intent intent = new Intent(ResetPwdActivity.this,
						InputPassCodeActivity.class);
				intent.putExtra("accountType", accountType);
				intent.putExtra("acct", userAccount);
				intent.putExtra("verifyCode", verifyCode);
				startActivity(intent);
				break;
			// Codes 1 and 2 show fixed toasts, code 10 shows the text carried in obj, and other
			// codes leave the dialog up.
			case 1: // 请求失败
				myDialog.dismiss();
				Toast.makeText(ResetPwdActivity.this,
						getResources().getString(R.string.pwd_change_error),
						Toast.LENGTH_SHORT).show();
				break;
			case 2: // 手机号码不存在
				myDialog.dismiss();
				Toast.makeText(ResetPwdActivity.this,
						getResources().getString(R.string.mobile_num_not_exists),
						Toast.LENGTH_SHORT).show();
				break;
			case 10:
				if (myDialog != null) {
					myDialog.dismiss();
				}
				String msgs = (String) msg.obj;
				Toast.makeText(ResetPwdActivity.this, msgs,
						Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == AREA_CODE_REQUEST_CODE) {
			// Only RESULT_OK is applied; a cancelled pick keeps the previous area code.
			if (resultCode == RESULT_OK) {
				String areaName = data.getStringExtra("area_name");
				String areaCode = data.getStringExtra("area_code");
				// The first character of the returned code is dropped before sending, so a code of
				// "+852" sends "852" while the label shows "+852".
				resultAreaCode = areaCode.substring(1, areaCode.length());
				tvAreaName.setText(areaName);
				tvAreaCode.setText(areaCode);
			}
		}
	}
}
