/*
 * Shows the phone number or email already bound to the account and offers to change it. The type
 * extra decides which one: a phone number is shown masked, an email in full. Pressing the button
 * opens BindActivity with the same type and the current value, which puts BindActivity in update
 * mode.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;

public class ChangeUnbindActivity extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.tv_bind_hint)
	TextView tvBindHint;
	@Bind(R.id.tv_bind_num)
	TextView tvBindNum;
	@Bind(R.id.btn_change_num)
	Button btnChangeNum;

	private Resources resources;
	private String type; // 用来界定是邮箱还是手机绑定。
	private String phoneNumber;
	private String emailNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_unbind);
		// Binding must come before initData, which writes to tvBindNum.
		ButterKnife.bind(this);
		resources = getResources();
		initData();
		initViews();
	}

	private void initData() {
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		if (type.equals("phoneType")) {
			phoneNumber = intent.getStringExtra("phoneNum");
			// Replaces characters 3 to 8 with six asterisks, e.g. 13812345678 becomes 138******78.
			// A number shorter than 9 characters is masked up to its end, and replace throws for
			// one shorter than 3.
			String showPhoneNum = new StringBuilder(phoneNumber).replace(3, 9, "******").toString();
			tvBindNum.setText(showPhoneNum);
		} else {
			emailNumber = intent.getStringExtra("emailNum");
			tvBindNum.setText(emailNumber);
		}
		
	}

	private void initViews() {
		if (type.equals("phoneType")) { // 手机
			tvTitle.setText(resources.getString(R.string.phone_num));
			tvBindHint.setText(resources.getString(R.string.you_has_bind));
			btnChangeNum.setText(resources.getString(R.string.change_phone_num));
		} else {
			tvTitle.setText(resources.getString(R.string.email_type));
			tvBindHint.setText(resources.getString(R.string.you_has_bind_email));
			btnChangeNum.setText(resources.getString(R.string.change_email));
		}

		btnChangeNum.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_change_num: // 更换绑定手机 或者邮箱
			Intent mIntent = new Intent(this, BindActivity.class);
			// Passing the unmasked value lets BindActivity prefill it and refuse a code request
			// for that same value.
			mIntent.putExtra("type", type);
			if (type.equals("phoneType")) {
				mIntent.putExtra("phoneNum", phoneNumber);
			} else {
				mIntent.putExtra("emailNum", emailNumber);
			}
			startActivity(mIntent);
			break;

		default:
			break;
		}
	}
}
