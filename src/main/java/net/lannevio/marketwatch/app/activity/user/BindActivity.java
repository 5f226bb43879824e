/*
 * Lets the user bind a phone number or email to the account, or replace one already bound, in two
 * steps: request a verification code, then submit the account with that code. The intent's type
 * extra picks the phone or email path, and a non-empty phoneNum or emailNum extra sets isUpdate.
 * onClick fills the shared map and submits PassCodeRunnable or BindUserInfoRunnable to the
 * application thread pool with mHandler, then shows a loading dialog. Results return to mHandler
 * as message codes. These dismiss the dialog and then show a toast, start the resend countdown, or
 * save the new account and close the screen.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.runnable.user.BindUserInfoRunnable;
import net.lannevio.marketwatch.app.runnable.user.PassCodeRunnable;
import net.lannevio.marketwatch.app.util.ScreenUtils;
import net.lannevio.marketwatch.app.util.TimeCount;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;

public class BindActivity extends BaseActivity implements View.OnClickListener{

	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.tv_notify_title)
	TextView tvNotifyTitle;
	@Bind(R.id.et_input_account)
	EditText etInputAccount;
	
	@Bind(R.id.btn_get_code)
	Button btnGetCode;
	@Bind(R.id.et_passcode)
	EditText etPasscode;
	@Bind(R.id.btn_sure)
	Button btnSure;
	@Bind(R.id.tv_area_name)
	TextView tvAreaName;
	@Bind(R.id.tv_area_code)
	TextView tvAreaCode;
	
	@Bind(R.id.rv_address)
	RelativeLayout rvAddress;
	@Bind(R.id.rv_account)
	RelativeLayout rvAccount;
	
	private MyDialog myDialog ;
	private TextView tvDialogMsg;
	private TimeCount time;
	private Resources resources;
	
	private String bindType;    //绑定的类型
	private String phoneNumber;
	/**
	 * Request parameters reused by every request; each sender clears the map first, so keys from
	 * an earlier phone or email request do not carry over.
	 */
	private Map<String,String> map = new HashMap<String,String>();
	private boolean isUpdate ;   //判断当前界面是绑定还是更改
	private String emailNumber;
	private final int AREA_CODE_REQUEST_CODE = 0;
	/**
	 * onActivityResult replaces this with the chosen area's code without its plus sign; only the
	 * phone code request sends it.
	 */
	private String  resultAreaCode = "86";  //默认是中国的区号86
	
	/**
	 * Created in a field initializer on the main thread, so the runnables' messages are handled
	 * there after onClick has returned. By then myDialog has been assigned, which the
	 * unconditional dismiss below relies on.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			super.handleMessage(msg);

			myDialog.dismiss();
			switch (msg.what) {
			case 0:    //获取验证码成功
				
				if (bindType.equals("phoneType")) {
					// Counts down 120000 ms in 1000 ms steps, that is 120 one-second ticks,
					// handing btnGetCode and the two strings to TimeCount.
					time = new TimeCount(120000, 1000, btnGetCode,resources, resources.getString(R.string.seconds_after), resources.getString(R.string.get_passcode_again));
				}else{
					time = new TimeCount(120000, 1000, btnGetCode,resources, resources.getString(R.string.seconds_after), resources.getString(R.string.get_passcode_again));
				}
				time.start(); // 开始计时
				
				break;
			case 1:    //手机号或邮箱已经注册
				if (bindType.equals("phoneType")) {
					Toast.makeText(BindActivity.this, resources.getString(R.string.mobile_register_yet), Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(BindActivity.this, resources.getString(R.string.email_register_yet), Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:     //绑定成功
				Toast.makeText(BindActivity.this, resources.getString(R.string.bind_success), Toast.LENGTH_SHORT).show();
				// Takes the account from the field's current text and stores it as the phone or
				// email in SystemTempData, according to bindType.
				String inputAccount = etInputAccount.getText().toString().trim();
				
				//绑定成功，将更换页面销毁
				if (isUpdate) {
					// When replacing a bound account, ChangeUnbindActivity opened this screen, so
					// it is closed as well; finishing here then does not return to a page that
					// still shows the old value.
					MyApplication.getInstance().destoryActivity(ChangeUnbindActivity.class.getSimpleName());
				}
				if (bindType.equals("phoneType")) {
					SystemTempData.getInstance(BindActivity.this).setPhone(inputAccount);
				}else{
					SystemTempData.getInstance(BindActivity.this).setEmail(inputAccount);
				}
				BindActivity.this.finish();
				break;
			case 3:     //服务器异常
				Toast.makeText(BindActivity.this, resources.getString(R.string.system_error_waite), Toast.LENGTH_SHORT).show();
				break;
			case 4:     //验证码错误
				Toast.makeText(BindActivity.this, resources.getString(R.string.passCode_error), Toast.LENGTH_SHORT).show();
				break;
			case 10:
				if (myDialog != null) {
					myDialog.dismiss();
				}
				// Expects msg.obj to hold a String, which is shown as a long toast; any other type
				// fails the cast.
				String msgs = (String) msg.obj;
				Toast.makeText(BindActivity.this, msgs, Toast.LENGTH_LONG).show();
				break;
 			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_view);
		resources = getResources();
		// setContentView must come first so the ids can be found. Binding must run before initData
		// and initViews, which use the bound views and resources.
		ButterKnife.bind(this);
		initData();
		initViews();
	}

	@Override
	protected void onDestroy() {
		// time is set only after a successful code request, so it may still be null here;
		// cancelling stops the countdown once the screen is gone.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	private void initData() {
		Intent mIntent = getIntent();
		// equals is called on type directly, so a missing extra throws a NullPointerException. Any
		// value other than phoneType takes the email setup below.
		bindType = mIntent.getStringExtra("type");
		if (bindType.equals("phoneType")) {
			etInputAccount.setInputType(InputType.TYPE_CLASS_PHONE);
			phoneNumber = mIntent.getStringExtra("phoneNum");
			if(!TextUtils.isEmpty(phoneNumber)){
				// A non-empty existing number means this screen replaces a bound phone, so the
				// field is prefilled with the cursor placed at its end.
				isUpdate = true;
				etInputAccount.setText(phoneNumber);
				etInputAccount.setSelection(phoneNumber.length());
			}
		}else{   //绑定邮箱时.隐藏区号选择的控件
			rvAddress.setVisibility(View.GONE);
			// With the area row gone, the account row gets an explicit 46 dp height and a 20 dp
			// top margin, converted to pixels for this screen's density.
			LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(BindActivity.this, 46));
			accountParams.topMargin = ScreenUtils.dp2px(this, 20);
			rvAccount.setLayoutParams(accountParams);
			
			emailNumber = mIntent.getStringExtra("emailNum");
			etInputAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			if (!TextUtils.isEmpty(emailNumber)) {
				isUpdate = true;
				etInputAccount.setText(emailNumber);
				etInputAccount.setSelection(emailNumber.length());
			}
			
		}
	}

	private void initViews() {
		if (bindType.equals("phoneType")) {    //绑定手机
			// When an existing phone was passed, no hint is set here, because the field is already
			// filled.
			if(TextUtils.isEmpty(phoneNumber)){		//未绑定手机
				tvTitle.setText(resources.getString(R.string.bind_phone));
				etInputAccount.setHint(resources.getString(R.string.input_mobile_num));
			}else{     //更新手机
				tvTitle.setText(resources.getString(R.string.update_phone_no));
			}
			tvNotifyTitle.setText(resources.getString(R.string.phone_no));
		}else{
			if(TextUtils.isEmpty(emailNumber)){		//未绑定邮箱
				tvTitle.setText(resources.getString(R.string.bind_email));
			}else{     //更新邮箱
				tvTitle.setText(resources.getString(R.string.change_email)); 
			}
			etInputAccount.setHint(resources.getString(R.string.input_email_num));
			tvNotifyTitle.setText(resources.getString(R.string.email_type));
		}
		btnGetCode.setOnClickListener(this);
		btnSure.setOnClickListener(this);
		// rvAddress gets a listener even when hidden for email, but a GONE view receives no
		// clicks.
		rvAddress.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String inputAccount = etInputAccount.getText().toString().trim();
		switch (v.getId()) {
		case R.id.btn_get_code:    //获取验证码
			// Email is validated with checkEmail, while the phone path here only requires a
			// non-empty field; the full mobile check runs on submit.
			if (bindType.equals("emailType")) {
				if (checkEmail(inputAccount)) {
					// When updating, a code request for the value that is already bound is refused
					// with a toast, and nothing is sent.
					if (isUpdate&&inputAccount.equals(emailNumber)) {
						Toast.makeText(BindActivity.this, resources.getString(R.string.update_email_can_not_same), Toast.LENGTH_SHORT).show();
					}else{
						map.clear();
						map.put("type", "2");
						map.put("acctType", "1");
						map.put("acct", inputAccount);
						map.put("lang", lang);
						map.put("newVersion", "3.0.24");
						// The request runs on the pool; mHandler dismisses the dialog shown next
						// on whichever result message arrives.
						MyApplication.getInstance().threadPool.submit(new PassCodeRunnable(mHandler, map, BindActivity.this));
						myDialog = new MyDialog(BindActivity.this, 240, 120, R.layout.load_dir_page, R.style.Theme_dialog);
						tvDialogMsg = (TextView) myDialog.findViewById(R.id.message);
						tvDialogMsg.setText(resources.getString(R.string.code_is_coming));
						myDialog.show();
					}
				}
			}else{
				if (!TextUtils.isEmpty(inputAccount)) {
					if(isUpdate&&inputAccount.equals(phoneNumber)){
						Toast.makeText(BindActivity.this, resources.getString(R.string.update_phone_can_not_same), Toast.LENGTH_SHORT).show();
					}else{
						map.clear();
						map.put("type", "2");
						map.put("acctType", "0");
						map.put("acct", inputAccount);
						map.put("lang", lang);
						// Only the phone request carries the area code, e.g. "44" after choosing
						// +44, or the default "86".
						map.put("areaCode", resultAreaCode);
						map.put("newVersion", "3.0.24");
						MyApplication.getInstance().threadPool.submit(new PassCodeRunnable(mHandler, map, BindActivity.this));
						myDialog = new MyDialog(BindActivity.this, 240, 120, R.layout.load_dir_page, R.style.Theme_dialog);
						tvDialogMsg = (TextView) myDialog.findViewById(R.id.message);
						tvDialogMsg.setText(resources.getString(R.string.code_is_coming));
						myDialog.show();
					}
				}
			}
			break;
			
		case R.id.btn_sure:		//确定绑定
			// Both isUpdate branches below run the same checks and call. Submitting needs a valid
			// account and a non-empty code; otherwise a toast is shown and nothing is sent.
			String passCode = etPasscode.getText().toString().trim();
			if (bindType.equals("emailType")) {		//绑定邮箱
				if (isUpdate) {
					if (checkEmail(inputAccount)) {
						if(TextUtils.isEmpty(passCode)){    
							Toast.makeText(BindActivity.this, resources.getString(R.string.please_write_passcode), Toast.LENGTH_LONG).show();
							return ;
						}
						updateEmailAccount(inputAccount,passCode);
					}
				}else{
					if (checkEmail(inputAccount)) {
						if(TextUtils.isEmpty(passCode)){
							Toast.makeText(BindActivity.this, resources.getString(R.string.please_write_passcode), Toast.LENGTH_LONG).show();
							return ;
						}
						updateEmailAccount(inputAccount,passCode);
					}
				}
				
			}else{
				if (isUpdate) {
					// checkMobile receives resultAreaCode along with the number; when it returns
					// false, nothing is sent.
					if (Utility.checkMobile(inputAccount,BindActivity.this,resultAreaCode)) {
						if(TextUtils.isEmpty(passCode)){
							Toast.makeText(BindActivity.this, resources.getString(R.string.please_write_passcode), Toast.LENGTH_LONG).show();
							return ;
						}
						updatePhoneNum(inputAccount,passCode);
					}
				}else{
					if (Utility.checkMobile(inputAccount,BindActivity.this,resultAreaCode)) {
						if(TextUtils.isEmpty(passCode)){
							Toast.makeText(BindActivity.this, resources.getString(R.string.please_write_passcode), Toast.LENGTH_LONG).show();
							return ;
						}
						updatePhoneNum(inputAccount,passCode);
					}
				}
			}
			break;
			
		case R.id.rv_address:   //选择国家或地区
			Intent addressIntent = new Intent(this,ChooseCountryAreaActivity.class);
			// The chosen area comes back through onActivityResult under AREA_CODE_REQUEST_CODE.
			startActivityForResult(addressIntent, AREA_CODE_REQUEST_CODE);
			break;
			
		default:
			break;
		}

	}

	/**
	 * Builds the email bind request with the stored session token and submits it with mHandler.
	 * The plain MyDialog shown here is dismissed when mHandler receives a message.
	 */
	private void updateEmailAccount(String inputAccount,String passCode) {
		map.clear();
		map.put("email", inputAccount);
		map.put("marking", "1");
		map.put("verifyCode", passCode);
		map.put("token", SystemTempData.getInstance(this).getToken());
		MyApplication.getInstance().threadPool.submit(new BindUserInfoRunnable(map, mHandler));
		myDialog = new MyDialog(BindActivity.this);
		myDialog.show();
	}

	/**
	 * Works like updateEmailAccount, but sends the number under phone with a different marking
	 * value; this request carries no area code.
	 */
	private void updatePhoneNum(String inputAccount,String passCode) {
		map.clear();
		map.put("phone", inputAccount);
		map.put("marking", "5");
		map.put("verifyCode", passCode);
		map.put("token", SystemTempData.getInstance(this).getToken());
		MyApplication.getInstance().threadPool.submit(new BindUserInfoRunnable(map, mHandler));
		myDialog = new MyDialog(BindActivity.this);
		myDialog.show();
	}

	/**
	 * Returns true only for a non-empty string that Utility.isEmail accepts. Each failing case
	 * shows its own long toast; for example, an empty field gives email_not_empty.
	 */
	private boolean checkEmail(String emialAccount) {
		boolean valid = false;
		if (TextUtils.isEmpty(emialAccount)) {
			Toast.makeText(BindActivity.this, resources.getString(R.string.email_not_empty), Toast.LENGTH_LONG).show();
		}else{
			if (!Utility.isEmail(emialAccount)) {
				Toast.makeText(BindActivity.this, resources.getString(R.string.enter_correct_email), Toast.LENGTH_LONG).show();
			}else{
				valid = true;
			}
		}
		return valid;
	}
	
	//该方法检测选择的是哪个国家或者地区
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and other request codes are ignored, so resultAreaCode keeps its
		// previous value.
		if(requestCode==AREA_CODE_REQUEST_CODE&&resultCode==RESULT_OK){
			String areaName = data.getStringExtra("area_name");
			String areaCode = data.getStringExtra("area_code");   //该区号形如:+1
			// Expects area_code to start with a single plus sign, which is stripped: "+1" gives
			// "1" and "+852" gives "852". The label keeps the plus.
			resultAreaCode = areaCode.substring(1, areaCode.length());
			tvAreaName.setText(areaName);
			tvAreaCode.setText(areaCode);
		}
	}
}
