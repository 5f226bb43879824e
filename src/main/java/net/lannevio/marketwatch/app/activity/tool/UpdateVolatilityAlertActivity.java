/*
 * Edits an existing volatility alert that arrives as the "updateModel" intent extra. It shows the
 * alert's contract category, product name and volatility label. The user can pick a new contract
 * or volatility through two child screens, then submit. contractKey and volatilityValue hold the
 * state that confirm sends. They start from the alert and are replaced by reset or by
 * onActivityResult. Confirm submits UpdateSetAlertRunnable to the application's thread pool, and
 * mHandler then closes the progress dialog and either posts "update_alert" and finishes, or shows
 * a failure toast.
 */
package net.lannevio.marketwatch.app.activity.tool;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.entity.PriceAlertItem;
import net.lannevio.marketwatch.app.runnable.alert.UpdateSetAlertRunnable;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
 * 修改波动小助手提醒界面
 */
public class UpdateVolatilityAlertActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout rvContract, rvVolatility;    //合约类型,波动
	private TextView tvContractType, tvPriceValue, tvProName;
	private TextView tvTitle;
	private Button btnSure, btnReset;    //确认、重置按钮
	private PriceAlertItem alertItem;    //接收到的波动小助手数据
	/**
	 * Reused for every confirm and cleared before it is filled, so no keys from an earlier attempt
	 * remain.
	 */
	private Map<String, String> map = new HashMap<String, String>();   //用于保存参数
	private MyDialog myDialog;
	private String priceValue, contractName, contractType, contractKey;  //合约
	private String volatility;        //具体波动
	/**
	 * Loaded from the edited alert's stored value; reset and the two result callbacks change it, and
	 * it is what confirm sends as "value".
	 */
	private String volatilityValue = "50";     //波动数字值
	/**
	 * 0 means the contract picker and 1 means the volatility picker; onActivityResult branches on
	 * the code handed back with the result.
	 */
	private int requestCode;
	private Resources resources;
	private MyApplication application;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_change_alert);
		resources = getResources();
		application = (MyApplication) getApplicationContext();
		initViews();
		initData();
	}

	private void initViews() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(resources.getString(R.string.change_alert));
		rvContract = (RelativeLayout) findViewById(R.id.rv_contract);
		tvContractType = (TextView) findViewById(R.id.tv_contractType);
		tvProName = (TextView) findViewById(R.id.tv_pro_name);
		tvPriceValue = (TextView) findViewById(R.id.tv_price_value);
		rvVolatility = (RelativeLayout) findViewById(R.id.rv_volatility);
		rvVolatility.setOnClickListener(this);
		rvContract.setOnClickListener(this);
		btnSure = (Button) findViewById(R.id.btn_sure);
		btnReset = (Button) findViewById(R.id.btn_reset);
		btnSure.setOnClickListener(this);
		btnReset.setOnClickListener(this);
	}

	private void initData() {
		alertItem = (PriceAlertItem) getIntent().getSerializableExtra("updateModel");
		contractKey = alertItem.prodKey;
		// "LLG" maps to gold and "LLS" to silver; every other product key is labelled forex.
		if (alertItem.prodKey.equals("LLG")) {
			tvContractType.setText(resources.getString(R.string.gold));
		} else if (alertItem.prodKey.equals("LLS")) {
			tvContractType.setText(resources.getString(R.string.silver));
		} else {
			tvContractType.setText(resources.getString(R.string.forex));
		}
		// Builds a resource name from the stored number, e.g. 50.0 gives "50.0", then "50_0", then
		// "price_50_0"; 0.3 gives "price_0_3".
		String priceValue = Double.toString(alertItem.getValue()).replace(".", "_");
		double storedValue = alertItem.getValue();
		// Whole numbers lose their fraction (50.0 becomes "50") while 0.3 stays "0.3", matching
		// the value strings the picker screens return.
		volatilityValue = storedValue == (long) storedValue ? Long.toString((long) storedValue) : Double.toString(storedValue);
		int volatilityId = Utility.getResId("price_" + priceValue, R.string.class);
		// A result of 0 is treated as no matching string, and the plain number is shown instead.
		volatility = volatilityId != 0 ? resources.getString(volatilityId) : volatilityValue;
		tvPriceValue.setText(volatility);
		// The product name resource is looked up by prodKey plus "Product", e.g. "LLGProduct".
		contractName = resources.getString(Utility.getResId(alertItem.prodKey + "Product", R.string.class));
		tvProName.setText(contractName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_sure: //确认
				priceValue = tvPriceValue.getText().toString().trim();
				// Kept in a field so mHandler can dismiss it when the request's message arrives.
				myDialog = new MyDialog(this);
				myDialog.show();
				map.clear();
				map.put("id", "" + alertItem.ID);
				map.put("prodKey", contractKey);
				map.put("value", volatilityValue);
				// Sent as "2" whatever contract is chosen.
				map.put("type", "2");
				// The enable flag is carried over unchanged from the loaded alert.
				map.put("enable", "" + alertItem.enable);
				map.put("token", SystemTempData.getInstance(this).getToken());
				application.threadPool.submit(new UpdateSetAlertRunnable(map, mHandler));
				break;
			case R.id.btn_reset:
				// The default is forex EUR at volatility 50; these fields are reset even when the
				// screen already shows the defaults.
				contractKey = "EUR";
				volatilityValue = "50";
				volatility = resources.getString(R.string.price_50_0);
				contractName = resources.getString(R.string.EUR);
				// The "already default" toast appears only when all three shown texts equal the
				// defaults; otherwise the labels are rewritten.
				if (tvContractType.getText().toString().trim().equals(resources.getText(R.string.forex)) && tvPriceValue.getText().toString().trim().equals(volatility) && tvProName.getText().toString().trim().equals(contractName)) {
					Toast.makeText(UpdateVolatilityAlertActivity.this, resources.getString(R.string.already_default), Toast.LENGTH_SHORT).show();
					break;
				} else {
					tvContractType.setText(resources.getText(R.string.forex));
					tvPriceValue.setText(volatility);
					tvProName.setText(contractName);
					Toast.makeText(UpdateVolatilityAlertActivity.this, resources.getString(R.string.reset_default), Toast.LENGTH_LONG).show();
					break;
				}
			case R.id.rv_contract://合约类型
				requestCode = 0;
				contractName = tvProName.getText().toString().trim();
				Intent intent = new Intent(UpdateVolatilityAlertActivity.this, ContractTypeActivity.class);
				// Passes the current category, name and key so the picker can start from the
				// current choice.
				intent.putExtra("contractType", tvContractType.getText().toString().trim());
				intent.putExtra("contractProName", contractName);
				intent.putExtra("contractKey", contractKey);
				startActivityForResult(intent, requestCode);
				break;
			case R.id.rv_volatility: //波动
				requestCode = 1;
				String type = tvContractType.getText().toString().trim();
				String volatilityInfo = volatility;
				Intent volatilityIntent = new Intent(UpdateVolatilityAlertActivity.this, VolatilityInfoActivity.class);
				// checkWhich is 0 when the current label is the category's smaller option (50
				// forex, 10 gold, 0.3 silver) and 1 otherwise.
				if (type.equals(resources.getString(R.string.forex))) {
					if (volatilityInfo.equals(resources.getString(R.string.price_50_0)))
						volatilityIntent.putExtra("checkWhich", 0);
					else volatilityIntent.putExtra("checkWhich", 1);
					volatilityIntent.putExtra("type", "forex");
				} else if (type.equals(resources.getString(R.string.gold))) {
					volatilityIntent.putExtra("type", "gold");
					if (volatilityInfo.equals(resources.getString(R.string.price_10_0)))
						volatilityIntent.putExtra("checkWhich", 0);
					else volatilityIntent.putExtra("checkWhich", 1);
				} else if (type.equals(resources.getString(R.string.silver))) {
					volatilityIntent.putExtra("type", "silver");
					if (volatilityInfo.equals(resources.getString(R.string.price_0_3)))
						volatilityIntent.putExtra("checkWhich", 0);
					else volatilityIntent.putExtra("checkWhich", 1);
				}
				startActivityForResult(volatilityIntent, requestCode);
				break;
		}
	}


	@Override
	public void back(View view) {
		finish();
	}


	/**
	 * 接收从子Activity返回的数据
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			contractType = data.getStringExtra("contractType");
			contractName = data.getStringExtra("contractName");
			contractKey = data.getStringExtra("contractKey");
			// Choosing a contract resets volatility to that category's smaller option: forex "50",
			// gold "10", silver "0.3". An unmatched category keeps the previous volatility.
			if (contractType.equals(resources.getString(R.string.forex))) {
				volatility = resources.getString(R.string.price_50_0);
				tvPriceValue.setText(volatility);
				volatilityValue = "50";
			} else if (contractType.equals(resources.getString(R.string.gold))) {
				volatility = resources.getString(R.string.price_10_0);
				tvPriceValue.setText(volatility);
				volatilityValue = "10";
			} else if (contractType.equals(resources.getString(R.string.silver))) {
				volatility = resources.getString(R.string.price_0_3);
				tvPriceValue.setText(volatility);
				volatilityValue = "0.3";
			}
			tvContractType.setText(contractType);
			tvProName.setText(contractName);
		} else if (requestCode == 1) {
			// Both the numeric value to submit and its display text come from
			// VolatilityInfoActivity's result.
			volatilityValue = data.getStringExtra("value");
			volatility = data.getStringExtra("volatilityValueText");
			tvPriceValue.setText(volatility);
		}
	}

	/**
	 * 接收提交修改请求后返回的消息
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 0 is success and any other value is failure. Both paths dismiss and clear the
			// dialog.
			switch (msg.what) {
				case 0://修改提醒成功
					if (myDialog != null) {
						myDialog.dismiss();
						myDialog = null;
					}
					Toast.makeText(UpdateVolatilityAlertActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
					// Subscribers listening for this string are told the alert changed, before
					// this screen closes.
					EventBus.getDefault().post("update_alert");
					UpdateVolatilityAlertActivity.this.finish();
					break;
				default:
					if (myDialog != null) {
						myDialog.dismiss();
						myDialog = null;
					}
					Toast.makeText(UpdateVolatilityAlertActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};
}
