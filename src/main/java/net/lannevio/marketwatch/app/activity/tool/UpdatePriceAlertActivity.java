/*
 * Edits an existing price alert. The alert passed in the "updateModel" extra fills the screen, and
 * three rows open picker screens (contract, price with level, time limit) whose results update
 * both the labels and the fields proKey, prLevel and timeLimit. The confirm button sends the alert
 * to UpdateSetAlertRunnable on the application's thread pool together with mHandler. The message
 * that mHandler then receives decides success or failure; on success an "update_alert" event is
 * posted and the screen closes. The reset button restores EUR, today, rising and 0.00 locally.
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
import net.lannevio.marketwatch.app.entity.ContractEntity;
import net.lannevio.marketwatch.app.entity.PriceAlertItem;
import net.lannevio.marketwatch.app.runnable.alert.UpdateSetAlertRunnable;
import net.lannevio.marketwatch.app.util.BarUtil;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
 * 修改价格提醒数据；
 */
public class UpdatePriceAlertActivity extends BaseActivity implements View.OnClickListener {
	private TextView tvTitle;
	private Button btnSure;
	private Button btnReset;
	private RelativeLayout rvContract;
	private String proKey = "EUR";
	private String timeLimit = "T";
	private String prLevel = "H";
	private RelativeLayout rvPriceLevel;
	private RelativeLayout rvTimeLevel;
	private Resources resources; 
	private TextView tvContractName;
	private TextView tvLevel;
	private TextView tvValue;
	private TextView tvTimeLimit;
	private ContractEntity entity;
	private PriceAlertItem updatePriceItem;
	private String contractName;
	private String setPriceValue;
	private String timeLimitValueText;
	private String prLevelValueText;
	/**
	 * Request code of the last picker started; onActivityResult branches on the returned code: 0
	 * contract, 1 price, 2 time.
	 */
	int requsetCode = 0;
	private MyApplication application;
	private MyDialog myDialog;
	/**
	 * Request parameters; cleared and refilled on each confirm so no key from an earlier attempt
	 * survives.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	
	/**
	 * Created with the activity on the UI thread, so it can dismiss the dialog and show toasts. A
	 * what of 0 counts as success and any other value as failure, and both paths close the
	 * progress dialog first.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if(myDialog != null){
					myDialog.dismiss();
					myDialog = null;
				}
				Toast.makeText(UpdatePriceAlertActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
				// Other screens subscribed on EventBus receive this string and can reload their
				// alerts.
				EventBus.getDefault().post("update_alert");
				UpdatePriceAlertActivity.this.finish();
				break;

			default:
				if(myDialog != null){
					myDialog.dismiss();
					myDialog = null;
				}
				Toast.makeText(UpdatePriceAlertActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BarUtil.setTitleColor(this, R.color.top_bar_color);
		setContentView(R.layout.update_price_alert);
		application = (MyApplication) getApplicationContext();
		resources = this.getResources();
		
		initViews();
		initData();
	}
	
	private void initViews(){
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(resources.getString(R.string.price_alert));
		rvContract = (RelativeLayout) findViewById(R.id.rv_contract);
		tvContractName = (TextView) findViewById(R.id.tv_contract_name);
		
		tvLevel = (TextView) findViewById(R.id.tvPrLevel);
		tvValue = (TextView) findViewById(R.id.tv_price_value);
		tvTimeLimit = (TextView) findViewById(R.id.tv_time);
		
		rvPriceLevel = (RelativeLayout) findViewById(R.id.rv_price_level);
		rvTimeLevel = (RelativeLayout) findViewById(R.id.rv_time_level);
		btnSure = (Button) findViewById(R.id.btn_sure);
		btnReset = (Button) findViewById(R.id.btn_reset);
		
		btnReset.setOnClickListener(this);
		btnSure.setOnClickListener(this);
		rvContract.setOnClickListener(this);
		rvPriceLevel.setOnClickListener(this);
		rvTimeLevel.setOnClickListener(this);
		
	}
	
	/**
	 * The "updateModel" extra is required. Its prodKey also picks the contract label by resource
	 * name; for example, "EUR" looks up the string named "EURProduct". Any level other than "H" is
	 * shown as falling, and a time limit outside T, W and M leaves the time label as the layout
	 * set it.
	 */
	private void initData(){
		updatePriceItem = (PriceAlertItem) getIntent().getSerializableExtra("updateModel");
		contractName = resources.getString(Utility.getResId(updatePriceItem.prodKey + "Product", R.string.class));
		
		proKey = updatePriceItem.prodKey;
		timeLimit = updatePriceItem.timeLimit;
		prLevel = updatePriceItem.prLevel;
		tvContractName.setText(contractName);
		tvValue.setText(""+updatePriceItem.value);
		if(prLevel.equals("H")){
			prLevelValueText = resources.getString(R.string.isHigh);
		}else{
			prLevelValueText = resources.getString(R.string.islow);
		}
		tvLevel.setText(prLevelValueText);
		
		if(timeLimit.equals("T")){
			tvTimeLimit.setText(resources.getText(R.string.today));
		}else if(timeLimit.equals("W")){
			tvTimeLimit.setText(resources.getText(R.string.week));
		}else if(timeLimit.equals("M")){
			tvTimeLimit.setText(resources.getText(R.string.month));
		}
	}

	@Override
	public void back(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure://修改
			setPriceValue = tvValue.getText().toString().trim();
			// Only the exact text "0.00" is rejected as an unset price; every other text is sent
			// as shown.
			if(setPriceValue.equals("0.00")){
				Toast.makeText(UpdatePriceAlertActivity.this, resources.getString(R.string.correct_price), Toast.LENGTH_SHORT).show();
				return;
			}
			
			myDialog = new MyDialog(this);
			myDialog.show();
			map.clear();
			map.put("prodKey", proKey);//Key
			map.put("value", setPriceValue);//价格值
			map.put("timeLimit", timeLimit);//时间
			map.put("prLevel", prLevel);//升高/降低
			map.put("type", "1");
			// enable and id come from the original alert, so the request targets that alert even
			// after a reset has changed the other fields.
			map.put("enable", updatePriceItem.enable + "");
			map.put("id", updatePriceItem.ID+"");
			map.put("token", SystemTempData.getInstance(this).getToken());
			application.threadPool.submit(
					new UpdateSetAlertRunnable(map, mHandler));
			
			break;
		case R.id.btn_reset://重置
			// All four labels already match the default texts, so only a notice is shown and
			// nothing changes.
			if(tvContractName.getText().toString().trim().equals(resources.getText(R.string.EUR))
					&&tvTimeLimit.getText().toString().trim().equals(resources.getText(R.string.today))
					&&tvLevel.getText().toString().trim().equals(resources.getText(R.string.isHigh))
					&&tvValue.getText().toString().trim().equals("0.00")){
				
				Toast.makeText(this, resources.getString(R.string.already_default), Toast.LENGTH_SHORT).show();
			}else{
			tvContractName.setText(resources.getText(R.string.EUR));
			tvTimeLimit.setText(resources.getText(R.string.today));
			tvLevel.setText(resources.getText(R.string.isHigh));
			tvValue.setText("0.00");
			contractName = resources.getString(R.string.EUR);
			proKey = "EUR";
			timeLimit = "T";
			prLevel = "H";
			Toast.makeText(this, resources.getString(R.string.reset_default), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.rv_contract:
			requsetCode = 0;
			Intent intent = new Intent(this, ContractActivity.class);
			intent.putExtra("proKey", proKey);
			startActivityForResult(intent, requsetCode);
			break;
		case R.id.rv_price_level:
			requsetCode = 1;
			Intent priceIntent = new Intent(this, PriceSetActivity.class);
			priceIntent.putExtra("prLevel", prLevel);
			// The current price is passed so the picker can step from it; the picker reads the
			// level only when this value is non-null.
			priceIntent.putExtra("value", tvValue.getText().toString().trim());
			startActivityForResult(priceIntent, requsetCode);
			break;
		case R.id.rv_time_level:
			requsetCode = 2;
			Intent timeLimitIntent = new Intent(this, TimeLimitActivity.class);
			timeLimitIntent.putExtra("timeLimit", timeLimit);
			startActivityForResult(timeLimitIntent, requsetCode);
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 0){
			entity = (ContractEntity) data.getSerializableExtra("entity");
			proKey = entity.getKey();
			contractName = entity.getContractName();
			tvContractName.setText(contractName);
		}else if(requestCode == 1){//价格
			prLevel = data.getStringExtra("levelValue");
			setPriceValue = data.getStringExtra("priveValue");
			tvValue.setText(setPriceValue);
			
			if(prLevel.equals("H")){
				prLevelValueText = resources.getString(R.string.isHigh);
			}else if(prLevel.equals("L")){
				prLevelValueText = resources.getString(R.string.islow);
			}
			tvLevel.setText(prLevelValueText);
			
		}else if(requestCode == 2){//时间选项
			timeLimit = data.getStringExtra("timeValue");
			if(timeLimit.equals("T")){
				timeLimitValueText = resources.getString(R.string.today);
			}else if(timeLimit.equals("W")){
				timeLimitValueText = resources.getString(R.string.week);
			}else if(timeLimit.equals("M")){
				timeLimitValueText = resources.getString(R.string.month);
			}
			tvTimeLimit.setText(timeLimitValueText);
			
		}
	}
	
}
