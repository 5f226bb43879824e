/*
 * Lets the user choose a product and a volatility threshold, then submits a volatility alert.
 * onActivityCreated asks PriceValueRunnable, on the app thread pool, for the product list.
 * mHandler's message 2 stores that list in forexes and calls initViews, which fills in the labels
 * and attaches the click listeners. The two selector rows open picker activities under request
 * codes 0 and 1, and onActivityResult applies their choices. Confirming submits the chosen
 * contractKey and volatilityValue through AddPriceAlertRunnable, and mHandler's message 0 or 1
 * reports the outcome.
 */
package net.lannevio.marketwatch.app.fragment.alert;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.tool.AlertSetActivity;
import net.lannevio.marketwatch.app.activity.tool.ContractTypeActivity;
import net.lannevio.marketwatch.app.activity.tool.VolatilityInfoActivity;
import net.lannevio.marketwatch.app.entity.find.Forex;
import net.lannevio.marketwatch.app.entity.find.PublishProd;
import net.lannevio.marketwatch.app.fragment.BaseFragment;
import net.lannevio.marketwatch.app.runnable.alert.AddPriceAlertRunnable;
import net.lannevio.marketwatch.app.runnable.alert.PriceValueRunnable;
import net.lannevio.marketwatch.app.util.LanguageSettingUtil;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
 * 设置波动提醒页面
 */

public class VolatilityAlertFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * These view fields are set by ButterKnife in onCreateView and cleared in onDestroyView, so
	 * they are null whenever no view exists.
	 */
	@Bind(R.id.tv_pro_name)
	TextView tvProName;
	
	@Bind(R.id.tv_contractType)
	TextView tvContractType;
	
	@Bind(R.id.rv_contract)
	RelativeLayout rvContract;
	
	@Bind(R.id.rv_volatility)
	RelativeLayout rvVolatility;
	
	@Bind(R.id.btn_reset)
	Button btnReset;
	
	@Bind(R.id.btn_sure)
	Button btnSure;

	@Bind(R.id.iv_more_contract)
	ImageView ivMoreContract;
	
	@Bind(R.id.tv_price_value)
	TextView tvPriceValue;
	
	// 合约类型
	private String contractType, volatilityValueText;
	// 波幅值的选择
	private String volatilityValue, contractKey;
	
	/**
	 * A null value here tells initViews to use the first product in the loaded list.
	 */
	private String contractProName;

	private MyDialog myDialog;
	private Resources resources;
	private MyApplication myApp;
	private int requestCode;
	private View rootView;
	/**
	 * Holds the parameters of the add-alert request and is refilled on each confirm; loadPriceMap
	 * uses its own local map instead.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	/**
	 * Filled by handler message 2 and passed to the contract picker.
	 */
	private ArrayList<Forex> forexes;


	
	/**
	 * These defaults hold until initViews, a picker result or setTextValue replaces them.
	 */
	public VolatilityAlertFragment(){
		contractKey="EUR";
		volatilityValue="50";
		forexes = new ArrayList<Forex>();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.volatility_alert_pager, container, false);
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	/**
	 * initData must run before loadPriceMap, because the reply to loadPriceMap reaches initViews,
	 * which reads resources.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
		loadPriceMap();
	}
	
	private void initData(){
		resources = getResources();
		myDialog = new MyDialog(getActivity());
		myApp = MyApplication.getInstance();
		volatilityValueText = resources
				.getString(R.string.price_50_0);
		
		
	}
	
	private void loadPriceMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", SystemTempData.getInstance(getActivity()).getToken());
		map.put("lang", LanguageSettingUtil.getCurrentLang());
		MyApplication.getInstance().threadPool.submit(new PriceValueRunnable(map, mHandler));
	}

	/**
	 * Runs on each delivery of message 2. It picks the threshold from contractKey: LLG gives
	 * price_10_0, "10" and gold; LLS gives price_0_3, "0.3" and silver. Any other key gives
	 * price_50_0, "50" and forex.
	 */
	private void initViews() {

		tvProName = (TextView) rootView.findViewById(R.id.tv_pro_name);
		
		// If the product list is empty, this lookup of its first element fails.
		if(contractProName==null){
			contractProName=forexes.get(0).getProdName();
			contractKey=forexes.get(0).getProdKey();
		}
		
		tvProName.setText(contractProName);
		
	
		if(contractKey.equals("LLG")){
			tvPriceValue.setText(resources.getString(R.string.price_10_0));
			volatilityValue="10";
			tvContractType.setText(resources.getString(R.string.gold));
		}else if(contractKey.equals("LLS")){
			tvPriceValue.setText(resources.getString(R.string.price_0_3));
			volatilityValue="0.3";
			tvContractType.setText(resources.getString(R.string.silver));
		}else{
			tvPriceValue.setText(resources.getString(R.string.price_50_0));
			volatilityValue="50";
			tvContractType.setText(resources.getString(R.string.forex));
		}
		
		// Listeners are attached only here, so clicks do nothing until the product list has
		// arrived.
		btnSure.setOnClickListener(this);
		rvContract.setOnClickListener(this);
		rvVolatility.setOnClickListener(this);
		btnReset.setOnClickListener(this);
	}
	
	
	
	/**
	 * Only stores the key and name. The labels pick them up at the next initViews, which keeps a
	 * non-null name, so for example ("LLS", name) then shows the price_0_3 threshold.
	 */
	public void setTextValue(String proKey,String contractName){
		contractKey=proKey;
		contractProName=contractName;
		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}
	

	
	/**
	 * Request code 0 comes from the contract picker and 1 from the volatility picker, matching the
	 * codes set in onClick.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0){
		contractType = data.getStringExtra("contractType");
		contractProName = data.getStringExtra("contractName");
		contractKey=data.getStringExtra("contractKey");

		// The returned type label is matched against the localized forex, gold and silver strings.
		// A label that matches none of them leaves the previous threshold in place while the new
		// type and name are shown.
		if (contractType.equals(resources
						.getString(R.string.forex))) {
					volatilityValueText = resources
							.getString(R.string.price_50_0);
					volatilityValue="50";
				}else if (contractType.equals(resources
						.getString(R.string.gold))) {
					volatilityValueText = resources
							.getString(R.string.price_10_0);
					volatilityValue="10";
				}else if (contractType.equals(resources
						.getString(R.string.silver))) {
					volatilityValueText = resources
							.getString(R.string.price_0_3);
					volatilityValue="0.3";
				}
		
		
	
		tvPriceValue.setText(volatilityValueText);
		tvContractType.setText(contractType);
		tvProName.setText(contractProName);
		
		
	
		}else if(requestCode == 1){
			// The picker returns both the value to submit and the text to display.
			volatilityValue = data.getStringExtra("value");
			volatilityValueText = data.getStringExtra("volatilityValueText");
			tvPriceValue.setText(volatilityValueText);
		}
	}

	@Override
	public void onClick(View v) {
		
		Intent intent;
		switch (v.getId()) {
		// 确定
		case R.id.btn_sure:

			// The dialog stays up until mHandler receives message 0 or 1.
			myDialog.show();
			TextView btnMsg = (TextView) myDialog
					.findViewById(R.id.message);
			btnMsg.setText(resources.getString(R.string.adding));
			// Clearing the map first means the request carries only these five entries.
			map.clear();
			map.put("prodKey", contractKey);
			map.put("value", volatilityValue);
			map.put("type", "2");
			map.put("enable", "true");
			map.put("token", SystemTempData.getInstance(getActivity()).getToken());
			myApp.threadPool.submit(new AddPriceAlertRunnable(mHandler,
					map));

			break;
		// 恢复默认
		case R.id.btn_reset:

			// Sets the same key and value as the constructor, plus the EUR product name.
			contractKey="EUR";
			volatilityValue="50";
			volatilityValueText = resources
					.getString(R.string.price_50_0);
			contractProName = resources.getString(R.string.EURProduct);
			
			
			
			// If all three trimmed labels already show the defaults, it only says so; otherwise it
			// rewrites the labels and reports the reset.
			if(tvPriceValue.getText().toString().trim().equals(volatilityValueText)&&tvContractType.getText().toString().trim().equals(resources.getString(R.string.forex))&&tvProName.getText().toString().trim().equals(contractProName)){
				Toast.makeText(getActivity(), resources.getString(R.string.already_default),
						Toast.LENGTH_LONG).show();
			
			}else{
				tvPriceValue.setText(volatilityValueText);
				tvContractType.setText(resources.getText(R.string.forex));
				tvProName.setText(contractProName);
				Toast.makeText(getActivity(), resources.getString(R.string.reset_default),
						Toast.LENGTH_LONG).show();
				
			}
			break;
		// 选择合约
		case R.id.rv_contract:
			requestCode=0;
			// The current labels are sent so that the picker can show the current selection.
			contractType = tvContractType.getText().toString().trim();
			contractProName = tvProName.getText().toString().trim();
			intent = new Intent(getActivity(),
					ContractTypeActivity.class);
			intent.putExtra("contractType", contractType);
			intent.putExtra("contractProName", contractProName);
			intent.putExtra("contractKey", contractKey);
			// The picker has to read the product list under this exact key.
			intent.putExtra("foex", forexes);
			
			startActivityForResult(intent, requestCode);
			
			break;
		// 选择波幅值
		case R.id.rv_volatility:
			requestCode=1;
			String type = tvContractType.getText().toString().trim();
			String volatilityInfo =tvPriceValue.getText().toString().trim();

			intent = new Intent(getActivity(),
					VolatilityInfoActivity.class);
			

			// checkWhich is 0 when the label shows that type's default threshold and 1 otherwise.
			// For example, gold showing price_10_0 sends type "gold" with checkWhich 0. A type
			// that matches none of the three sends neither extra.
			if (type.equals(resources.getString(R.string.forex))) {
				if (volatilityInfo.equals(resources
									.getString(R.string.price_50_0))) {
					intent.putExtra("checkWhich", 0);
				} else {
					intent.putExtra("checkWhich", 1);
				}
				intent.putExtra("type", "forex");
			} else if (type.equals(resources.getString(R.string.gold))) {
				intent.putExtra("type", "gold");
				if (volatilityInfo.equals(resources.getString(R.string.price_10_0))) {
					intent.putExtra("checkWhich", 0);
				} else {
					intent.putExtra("checkWhich", 1);
				}

			} else if (type.equals(resources.getString(R.string.silver))) {
				intent.putExtra("type", "silver");
				if (volatilityInfo.equals(resources
						.getString(R.string.price_0_3))) {
					intent.putExtra("checkWhich", 0);
				} else {
					intent.putExtra("checkWhich", 1);
				}

			}
			
			startActivityForResult(intent, requestCode);

			break;
		default:
			break;
		}
	}

	
	/**
	 * Receives the worker replies: 0 means the alert was added, 1 means it failed, and 2 carries
	 * the product list.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 设置成功
			case 0:
				// A reply can arrive after the fragment has left its activity; in that case it is
				// ignored.
				if (getActivity() == null) {
					break;
				}
				Toast.makeText(getActivity(),
						resources.getString(R.string.alert_add_success),
						Toast.LENGTH_SHORT).show();
				myDialog.dismiss();
				
				((AlertSetActivity) getActivity()).scrollToMySetting();
				break;
			// 设置失败
			case 1:
				if (getActivity() == null) {
					break;
				}
				Toast.makeText(getActivity(),
						resources.getString(R.string.alert_add_fail),
						Toast.LENGTH_SHORT).show();
				myDialog.dismiss();
				break;
			// 获得波动提醒的报价合约
			case 2:

				PublishProd pub = (PublishProd) msg.obj;
				
				// Replaces the list, so each delivery of message 2 holds the products once.
				forexes.clear();
				forexes.addAll(pub.getForex());
				// A null view means the views were unbound after onDestroyView. The list is kept,
				// but the labels are not touched.
				if (tvPriceValue == null) {
					break;
				}
				initViews();
				break;
			}
		}

	};

}
