/*
 * Lets the user pick how long a price alert stays active: today ("T"), this week ("W") or this
 * month ("M"). initData preselects the code passed by the caller. Each row click stores its code
 * in time and shows only that row's check mark, and returnValue sends the code back. Both the
 * system back key and the title-bar back run returnValue, so the caller always receives RESULT_OK
 * with a "timeValue" extra.
 */
package net.lannevio.marketwatch.app.activity.tool;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;

public class TimeLimitActivity extends BaseActivity implements View.OnClickListener{
	private TextView tv_Title;
	private RelativeLayout rvToday;
	private RelativeLayout rvWeek;
	private RelativeLayout rvMonth;
	private ImageView ivToday;
	private ImageView ivWeek;
	private ImageView ivMonth;
	/**
	 * Selected code; it stays "T" when the caller passes nothing or an unknown code.
	 */
	private String time = "T";
	private Resources resources;
	private int resultCode =3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timelimit);
		resources = this.getResources();
		initViews();
		
		initData();
	}
	/**
	 * A missing or unrecognised "timeLimit" extra changes nothing, so time stays "T" and the check
	 * marks keep the state the layout gave them.
	 */
	private void initData() {
		Intent mIntent = getIntent();
		String timeLimit = mIntent.getStringExtra("timeLimit");
		if(timeLimit != null){
		if(timeLimit.equals("T")){
			time = "T";
			ivToday.setVisibility(View.VISIBLE);
			ivMonth.setVisibility(View.GONE);
			ivWeek.setVisibility(View.GONE);
		}else if(timeLimit.equals("W")){
			time = "W";
			ivToday.setVisibility(View.GONE);
			ivMonth.setVisibility(View.GONE);
			ivWeek.setVisibility(View.VISIBLE);
		}else if(timeLimit.equals("M")){
			time = "M";
			ivToday.setVisibility(View.GONE);
			ivMonth.setVisibility(View.VISIBLE);
			ivWeek.setVisibility(View.GONE);
		}
		}
	}
	private void initViews() {
		tv_Title = (TextView) findViewById(R.id.tv_title);
		tv_Title.setText(resources.getString(R.string.until));
		rvToday = (RelativeLayout) findViewById(R.id.rv_today);
		rvWeek = (RelativeLayout) findViewById(R.id.rv_week);
		rvMonth = (RelativeLayout) findViewById(R.id.rv_month);
		ivToday = (ImageView) findViewById(R.id.iv_today);
		ivWeek = (ImageView) findViewById(R.id.iv_week);
		ivMonth = (ImageView) findViewById(R.id.iv_month);
		rvToday.setOnClickListener(this);
		rvWeek.setOnClickListener(this);
		rvMonth.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Each branch shows exactly one of the three check marks, so the visible mark always
		// matches time.
		switch (v.getId()) {
		case R.id.rv_today:
			time = "T";
			ivToday.setVisibility(View.VISIBLE);
			ivMonth.setVisibility(View.GONE);
			ivWeek.setVisibility(View.GONE);
			break;
		case R.id.rv_week:
			time = "W";
			ivToday.setVisibility(View.GONE);
			ivMonth.setVisibility(View.GONE);
			ivWeek.setVisibility(View.VISIBLE);
			break;
		case R.id.rv_month:
			time = "M";
			ivToday.setVisibility(View.GONE);
			ivMonth.setVisibility(View.VISIBLE);
			ivWeek.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
	
	/**
	 * The caller reads "timeValue" for request code 2 and maps it back to a label.
	 */
	public void returnValue() {
		Intent mIntent = new Intent();
		mIntent.putExtra("timeValue", time);
		setResult(RESULT_OK, mIntent);
		finish();
	}
	@Override
	public void back(View view) {
		returnValue();
	}
	@Override
	public void onBackPressed() {
		returnValue();
	}
}
