/*
 * Edits a price alert's threshold: the user picks rising ("H") or falling ("L") and adjusts a
 * number whose last decimal place can be stepped up or down. initData seeds the level and the
 * value from the launching intent, onClick switches the level or steps the value, and returnValue
 * hands both back as the activity result. The level lives in levelValue and the number only in the
 * text field. Both exits, the system back key and the title-bar back, go through returnValue, so
 * the caller always gets RESULT_OK with both extras.
 */
package net.lannevio.marketwatch.app.activity.tool;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;

public class PriceSetActivity extends BaseActivity implements View.OnClickListener{
	private TextView tv_Title;
	private RelativeLayout rvHigh;
	private RelativeLayout rvLow;
	private ImageView ivHigh;
	private ImageView ivLow;
	private EditText et_Value;
	private Button btnAdd;
	private Button btnMinus;
	private Resources resources;
	private int resultCode =1;
	/**
	 * Level code sent back to the caller; it stays "H" unless the intent or a row click changes
	 * it.
	 */
	private String levelValue = "H";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_price);
		resources = this.getResources();
		initViews();
		
		initData();
		
	}
	/**
	 * The level is read only when a value was passed, so a caller that sends "value" must also
	 * send "prLevel". Any level other than "H" is shown as "L". The cursor is moved to the end of
	 * the seeded value so editing continues after the last digit.
	 */
	private void initData() {
		Intent mIntent = getIntent();
		String prLevel = mIntent.getStringExtra("prLevel");
		String prValue = mIntent.getStringExtra("value");
		if(prValue!=null){
			if(prLevel.equals("H")){
				ivHigh.setVisibility(View.VISIBLE);
				ivLow.setVisibility(View.GONE);
				levelValue = "H";
			}else{
				ivHigh.setVisibility(View.GONE);
				ivLow.setVisibility(View.VISIBLE);
				levelValue ="L";
			}
		}
		if(prValue!=null){
			et_Value.setText(prValue);
			int valueLength = prValue.length();
			et_Value.setSelection(valueLength);
		}
	}
	private void initViews() {
		tv_Title = (TextView) findViewById(R.id.tv_title);
		tv_Title.setText(resources.getString(R.string.price));
		rvHigh = (RelativeLayout) findViewById(R.id.rv_high);
		rvLow = (RelativeLayout) findViewById(R.id.rv_low);
		ivHigh = (ImageView) findViewById(R.id.iv_high);
		ivLow = (ImageView) findViewById(R.id.iv_low);
		et_Value = (EditText) findViewById(R.id.et_value);
		btnAdd = (Button) findViewById(R.id.btn_add);
		btnMinus = (Button) findViewById(R.id.btn_minus);
		int valueLength = et_Value.getText().length();
		et_Value.setSelection(valueLength);
		rvHigh.setOnClickListener(this);
		rvLow.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		btnMinus.setOnClickListener(this);
	}
	
	public void returnValue() {
		String priceValue = et_Value.getText().toString().trim();
		Intent mIntent = new Intent();
		mIntent.putExtra("levelValue", levelValue);
		// The key "priveValue" is spelled exactly as the caller reads it in onActivityResult, so
		// both sides must change together.
		mIntent.putExtra("priveValue", priceValue);
		setResult(RESULT_OK, mIntent);
		finish();
	}

	@Override
	public void onBackPressed() {
		returnValue();
	}
	@Override
	public void back(View view) {
		returnValue();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rv_high:
			levelValue = "H";
			ivHigh.setVisibility(View.VISIBLE);
			ivLow.setVisibility(View.GONE);
			break;
		case R.id.rv_low:
			levelValue = "L";
			ivHigh.setVisibility(View.GONE);
			ivLow.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_add://末位加1
		addPriceValue();
		break;
		case R.id.btn_minus://末位减1
		minusPriceValue();
		break;
		default:
			break;
		}
	}
	/**
	 * Adds one unit in the last place and keeps the number of decimals the user typed. Example:
	 * "07.004" has 3 digits after the point, so 0.001 is added and the field shows "7.005"; the
	 * leading zero is dropped because BigDecimal prints the number itself. Text without a point is
	 * parsed as an int, so "12" becomes "13". Empty text is left alone, and text that is not a
	 * number makes the parse throw.
	 */
	private void addPriceValue() {
		String priceValue = et_Value.getText().toString();
		if(!priceValue.equals("")){
			if(priceValue.contains(".")){//0.00,0.000,0.0000,07.004
				int pointIndex = priceValue.indexOf(".");
				int length = priceValue.length() - pointIndex -1;
				// The step is exactly 10^-length. The setScale
				// below cuts the sum back to exactly `length` places.
				BigDecimal muliptyValue = BigDecimal.ONE.movePointLeft(length);
				BigDecimal value = new BigDecimal(priceValue);
				BigDecimal result = value.add(muliptyValue).setScale(length, BigDecimal.ROUND_DOWN);
				et_Value.setText(result+"");
			}else{
				int value = Integer.parseInt(priceValue);
				et_Value.setText(value+1+"");
			}
		}
		int valueLength = et_Value.getText().length();
		et_Value.setSelection(valueLength);
	}
	/**
	 * Subtracts one unit in the last place, but only while the result stays above zero. Example:
	 * "0.05" becomes "0.04", while "0.01" would reach 0 and stays unchanged, and so does the
	 * integer "1".
	 */
	private void minusPriceValue() {
		String priceValue = et_Value.getText().toString();
		if(!priceValue.equals("")){
			if(priceValue.contains(".")){//0.00,0.000,0.0000,07.004
				int pointIndex = priceValue.indexOf(".");
				int length = priceValue.length() - pointIndex -1;
				BigDecimal muliptyValue = new BigDecimal( 1 / Math.pow(10, length));//0.01
				BigDecimal value = new BigDecimal(priceValue);
				if(value.subtract(muliptyValue).compareTo(new BigDecimal(0))==1){//判断 为大于0
				// The step is built from a double, so setScale with HALF_UP rounds the difference
				// back to exactly length decimal places.
				BigDecimal result = value.subtract(muliptyValue).setScale(length, BigDecimal.ROUND_HALF_UP);
				et_Value.setText(result+"");
				}
			}else{
				int value = Integer.parseInt(priceValue);
				if(value-1>0)
				et_Value.setText(value-1+"");
			}
		}
		int valueLength = et_Value.getText().length();
		et_Value.setSelection(valueLength);
	}
	
}
