/*
 * Drives the first step of registration: the user picks phone or email, types the account and asks
 * for a verification code, then enters the code and moves on to RegisterActivity with the account,
 * its type and the code. onClick handles every tap. A send or resend fills the shared request map
 * and submits a PassCodeRunnable to the application thread pool with mHandler, and mHandler turns
 * the reply code into screen changes. A successful send swaps the send button for the next and
 * resend controls and starts a TimeCount, which onStop cancels. The area chosen in
 * ChooseCountryAreaActivity comes back through onActivityResult and is sent with each request.
 */
package net.lannevio.marketwatch.app.activity.user;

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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.setting.TermsConditionActivity;
import net.lannevio.marketwatch.app.runnable.user.PassCodeRunnable;
import net.lannevio.marketwatch.app.util.TimeCount;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;

public class GetPassCodeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Selected account kind, starting on phone: 1 means phone and 0 means email. It becomes
	 * acctType as the reverse digit, so 1 sends "0" and 0 sends "1".
	 */
	private int position = 1;//1：手机 0：邮箱
	private String userAccount;// 用户输入的账号名
	private String passCode ;// 用户输入的验证码
	private MyApplication application;
	private Resources resources;
	private MyDialog myDialog;
	/**
	 * Request parameters shared by send and resend; the map is never cleared, so each request
	 * overwrites the same six keys.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	private EditText mobile_edit,passcode_edit;
	private Button btnMobile,btnEmail,btnSendCode,btnNext,btnGetCodeAgain;
	private TextView passcode_text,tv_reg_type,tv_title,tvAreaCode,tvAreaName,tv_code,tv_protocol;
	/**
	 * Countdown on the resend button; it is null until a code is sent successfully and is set back
	 * to null in onStop.
	 */
	private TimeCount time;
	private ImageButton del_account,del_passcode;
	private RelativeLayout rvAddress;
	
	/**
	 * Request code for the area chooser; onActivityResult only accepts results that carry this
	 * value.
	 */
	int AREA_CODE_REQUEST_CODE=0;
	/**
	 * Area code sent with every request, without its leading character; it stays "86" until the
	 * user picks another area.
	 */
	private String resultAreaCode="86";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_passcode);
		resources = getResources();
		application = MyApplication.getInstance();
		initViews();

	}

	private void initViews() {
		btnMobile = (Button) findViewById(R.id.btn_reg_by_mobile);
		btnEmail = (Button)findViewById(R.id.btn_reg_by_email);
		btnSendCode = (Button) findViewById(R.id.btn_send_code);
		btnNext = (Button)findViewById(R.id.btn_next);
		tv_reg_type = (TextView)findViewById(R.id.tv_reg_type);
		mobile_edit = (EditText) findViewById(R.id.mobile_edit);
		passcode_text = (TextView) findViewById(R.id.passcode_text);
		passcode_edit = (EditText) findViewById(R.id.passcode_edit);
		rvAddress=(RelativeLayout)findViewById(R.id.address_layout);
		tvAreaCode=(TextView)findViewById(R.id.tv_area_code);
		tvAreaName=(TextView)findViewById(R.id.tv_area_name);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(resources.getText(R.string.register));
		tv_protocol = (TextView) findViewById(R.id.tv_protocol);
		btnGetCodeAgain = (Button) findViewById(R.id.btn_get_code_again);
		tv_code = (TextView) findViewById(R.id.tv_code);
		del_account = (ImageButton) findViewById(R.id.del_account);
		del_passcode = (ImageButton) findViewById(R.id.del_passcode);
		LinearLayout layout = (LinearLayout) findViewById(R.id.back_layout);

		// 加载对话框
		 if (lang.equals("en")) {
			 myDialog = new MyDialog(this,300,120,R.layout.load_dir_page, R.style.Theme_dialog);
			tv_reg_type.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			mobile_edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			passcode_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			passcode_edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		 } else {
			 myDialog = new MyDialog(this, 240, 120, R.layout.load_dir_page, R.style.Theme_dialog);
		 }

		 getIntent().getStringExtra("register_type");
		 //忙碌动画
		 TextView tvMessage=(TextView)myDialog.findViewById(R.id.message);
		 tvMessage.setText(resources.getString(R.string.code_is_coming));

		btnMobile.setOnClickListener(this);
		btnEmail.setOnClickListener(this);
		btnSendCode.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		tv_protocol.setOnClickListener(this);
		btnGetCodeAgain.setOnClickListener(this);
		del_account.setOnClickListener(this);
		del_passcode.setOnClickListener(this);
		rvAddress.setOnClickListener(this);

		mobile_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the clear button only while the field has text; because of the two null
				// checks, a null Editable leaves its visibility unchanged.
				if (s != null &&  s.length() > 0)
				{
					del_account.setVisibility(View.VISIBLE);
				}
				else if(s != null && s.length() == 0)
				{
					del_account.setVisibility(View.GONE);
				}
			}
		});
		passcode_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same rule for the clear button of the code field.
				if (s != null &&  s.length() > 0)
				{
					del_passcode.setVisibility(View.VISIBLE);
				}
				else if(s != null && s.length() == 0)
				{
					del_passcode.setVisibility(View.GONE);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reg_by_mobile:
			// Phone mode: the label and hint switch to phone number and the phone half of the
			// toggle is drawn selected.
			position = 1;
			tv_reg_type.setText(resources.getString(R.string.mobile_no_));
			mobile_edit.setHint(resources.getString(R.string.enter_phone));
			btnMobile.setBackgroundResource(R.drawable.half_red_btn_shape);
			btnEmail.setBackgroundResource(R.drawable.half_white_btn_shape);
			btnMobile.setTextColor(resources.getColor(R.color.white_font_color));
			btnEmail.setTextColor(resources.getColor(R.color.red_color));
			break;
			case R.id.btn_reg_by_email:
				// Email mode; only in this mode does btn_send_code also check the format with
				// Utility.isEmail.
				position = 0;
				tv_reg_type.setText(resources.getString(R.string.user_email));
				mobile_edit.setHint(resources.getString(R.string.enter_email));
				btnEmail.setTextColor(resources.getColor(R.color.white_font_color));
				btnMobile.setTextColor(resources.getColor(R.color.red_color));
				btnMobile.setBackgroundResource(R.drawable.left_rect_white_btn_shape);
				btnEmail.setBackgroundResource(R.drawable.right_rect_red_btn_shape);
				break;
			case R.id.address_layout:
				Intent addressIntent=new Intent(this, ChooseCountryAreaActivity.class);
				startActivityForResult(addressIntent, AREA_CODE_REQUEST_CODE);
				break;
			case R.id.del_account:
				mobile_edit.setText("");
				break;
			case R.id.del_passcode:
				passcode_edit.setText("");
				break;
			case R.id.btn_send_code://发送验证码
				 // The account is captured here, so btn_next and the resend button later use the
				 // text typed at this moment, not whatever the field holds then.
				 userAccount = mobile_edit.getText().toString();
				if(position == 0){
					if (TextUtils.isEmpty(userAccount)) {
						Toast.makeText(this, resources.getString(R.string.email_not_empty), Toast.LENGTH_LONG).show();
						return;
					}else if(!Utility.isEmail(userAccount)){
						Toast.makeText(this, resources.getString(R.string.enter_correct_email), Toast.LENGTH_LONG).show();
						return;
					}else{
						// The loading dialog is shown before the request is queued, and each
						// result code that mHandler handles dismisses it.
						myDialog.show();
						map.put("type", "0");
						map.put("acctType", "1");
						map.put("acct", userAccount);
						map.put("lang", lang);
						map.put("areaCode", resultAreaCode);
						map.put("newVersion","3.0.24");
						// The runnable runs on the application thread pool and reports back
						// through mHandler, so the reply is handled on the thread that created the
						// handler.
						application.threadPool.submit(
								new PassCodeRunnable(mHandler, map,
										this));
					}
				}else if(position == 1){
					if (TextUtils.isEmpty(userAccount)) {
						Toast.makeText(this, resources.getString(R.string.phonenum_not_empty), Toast.LENGTH_LONG).show();
						return;
					}else{
						myDialog.show();
						map.put("type", "0");
						map.put("acctType", "0");
						map.put("acct", userAccount);
						map.put("lang", lang);
						map.put("areaCode", resultAreaCode);
						map.put("newVersion","3.0.24");
						application.threadPool.submit(
								new PassCodeRunnable(mHandler, map,
										this));
					}
				}


			break;
			case R.id.tv_protocol://协议
				Intent mIntent = null;
				mIntent = new Intent(this, TermsConditionActivity.class);
				mIntent.putExtra("title", resources.getString(R.string.conditions));
				startActivity(mIntent);
				break;
			case R.id.btn_next:
				 // Only emptiness is checked; the code is passed to RegisterActivity as typed.
				 // acctType follows the same reversed mapping as the request: position 0 (email)
				 // sends "1" and position 1 (phone) sends "0".
				 passCode = passcode_edit.getText().toString();
				if (TextUtils.isEmpty(passCode)) {
					Toast.makeText(this, resources.getString(R.string.passcode_not_empty), Toast.LENGTH_LONG).show();
				}else{
					Intent intent =new Intent(GetPassCodeActivity.this,RegisterActivity.class);
					if (position == 0){
						intent.putExtra("acctType","1");
					}else if (position == 1){
						intent.putExtra("acctType","0");
					}

					intent.putExtra("acct",userAccount);
					intent.putExtra("verifyCode",passCode);
					startActivity(intent);
				}
				break;
				case R.id.btn_get_code_again:
					// Resend rebuilds the request from the stored userAccount and the current
					// position and resultAreaCode. It does not repeat the empty or email checks
					// done by btn_send_code.
					map.put("type", "0");
					map.put("acctType", position == 0 ? "1" : "0");
					map.put("acct", userAccount);
					map.put("lang", lang);
					map.put("areaCode", resultAreaCode);
					map.put("newVersion","3.0.24");
					application.threadPool.submit(
							new PassCodeRunnable(mHandler, map,
									this));
					myDialog.show();
					break;
			}
		}

			/**
			 * Receives the result code of a PassCodeRunnable: 0 means the code was sent, 1 the
			 * user already exists, 3 a system error, and 10 carries a message string in msg.obj
			 * that is shown as is. Other codes are ignored.
			 */
			private Handler mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
						case 0:	//发送验证码成功
							myDialog.dismiss();
							// Success moves the screen from the send stage to the verify stage:
							// the send button and terms link are hidden, and the next button, code
							// hint and resend button are shown.
							btnSendCode.setVisibility(View.GONE);
							tv_protocol.setVisibility(View.GONE);
							btnNext.setVisibility(View.VISIBLE);
							tv_code.setVisibility(View.VISIBLE);
							btnGetCodeAgain.setVisibility(View.VISIBLE);
							// TimeCount gets 60000 and 1000 plus the resend button and its two
							// labels; every successful send creates a new one.
							time = new TimeCount(60000, 1000,btnGetCodeAgain,resources,resources.getString(R.string.get_code_again),resources.getString(R.string.send_code_again));
							time.start();
							break;
						case 1:	//用户已存在
							myDialog.dismiss();
						Toast.makeText(GetPassCodeActivity.this, getString(R.string.register_yet), Toast.LENGTH_LONG).show();
							break;
						case 3://系统错误
							myDialog.dismiss();
						Toast.makeText(GetPassCodeActivity.this, getString(R.string.system_error), Toast.LENGTH_LONG).show();
							break;
						case 10://提示
							if (myDialog != null) {
								myDialog.dismiss();
							}
							String msgs = (String) msg.obj;
							Toast.makeText(GetPassCodeActivity.this, msgs,Toast.LENGTH_LONG)
									.show();
							break;
					}
				}
			};

			@Override
			protected void onActivityResult(int requestCode, int resultCode, Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
				// Only a RESULT_OK reply to the area request is used; a cancelled chooser keeps
				// the previous area.
				if(requestCode==AREA_CODE_REQUEST_CODE&&resultCode==RESULT_OK){
					String areaName=data.getStringExtra("area_name");
					String areaCode=data.getStringExtra("area_code");
					// The stored code drops the first character of the returned value while the
					// label shows it whole; for example "+852" is sent as "852" but displayed as
					// "+852".
					resultAreaCode=areaCode.substring(1,areaCode.length());
					tvAreaName.setText(areaName);
					tvAreaCode.setText(areaCode);
				}
			}

			@Override
			public void back(View view) {
        finish();
    }

	/**
	 * Stops the countdown when the screen leaves view and runs its onFinish handling. It then
	 * clears the field so the next successful send starts a new TimeCount.
	 */
	protected void onStop() {

		super.onStop();
		if(time!=null){
			time.cancel();
			time.onFinish();
			time=null;
		}
	}
}
