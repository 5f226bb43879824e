/*
 * Lets the user pick a recharge amount and one of two payment paths, then drives the payment
 * through tasks that report back on mHandler. The amount is kept as decimal text in tv_moneys, set
 * by the grid or by the custom-amount popup. payIndex records the path chosen by the radio group
 * or the pay-way popup. Pressing btn_sure runs GetPrepayIdTask when payIndex is 1 and queues
 * CheckPayRunnable otherwise. The handler then reacts by code: 5 starts AlipayRunnable, 6 may call
 * chargeAccount, and 7 sends a PayReq through msgApi. Success, either handler code 0 or a
 * "paySuccess" bus string, posts the amount and closes the screen.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.adapter.personal.GoldNumberAdapter;
import net.lannevio.marketwatch.app.runnable.pay.AlipayRunnable;
import net.lannevio.marketwatch.app.runnable.pay.CheckPayRunnable;
import net.lannevio.marketwatch.app.runnable.user.ChargeAndWithdrawRunnable;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.util.alipay.AliPayUtil;
import net.lannevio.marketwatch.app.util.alipay.PayResult;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.wxapi.GetPrepayIdTask;
import net.lannevio.marketwatch.app.wxapi.WXPayEntryActivity;
import net.lannevio.marketwatch.app.wxapi.WechatPayUtil;

/**
 * 金币充值界面
 */

public class RechargeActivity extends BaseActivity implements OnClickListener {

	@Bind(R.id.tv_title)
	TextView tvTitle;

	@Bind(R.id.tv_way_name)
	TextView tvWayName;

	/**
	 * Holds the chosen amount as decimal text. onClick, chargeAccount and both success paths parse
	 * it, so it has to hold a number once it is set.
	 */
	@Bind(R.id.tv_moneys)
	TextView tv_moneys;

	@Bind(R.id.btn_sure)
	Button btnSure;

	@Bind(R.id.rv_pay_way)
	RelativeLayout rvPayway;

	@Bind(R.id.et_money)
	EditText etMoney;
	@Bind(R.id.gv_number)
	GridView gv_number;
	@Bind(R.id.rb_ali)
	RadioButton rb_ali;
	@Bind(R.id.rb_wexin)
	RadioButton rb_wexin;
	@Bind(R.id.rg_pay)
	RadioGroup rg_pay;

	/**
	 * 0 selects the AliPayUtil/CheckPayRunnable path and 1 the GetPrepayIdTask path. chargeAccount
	 * sends it plus 2, so 0 becomes paypattern "2" and 1 becomes "3".
	 */
	private int payIndex = 0;
	/**
	 * Built with this activity as context when the object is created. It is registered and used
	 * only when handler code 7 arrives.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

	private MyDialog myDialog;
	PayReq req;

	Map<String, String> resultunifiedorder;

	/**
	 * Request parameters for ChargeAndWithdrawRunnable. The map lives on across calls, so each
	 * chargeAccount overwrites the same keys rather than starting from an empty map.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	/**
	 * Captured when btn_sure is pressed. Handler code 5 reads it later, so the order uses the
	 * amount shown at press time even if tv_moneys changes meanwhile.
	 */
	private String inputMoney;
	
	private Resources resources;
	private GoldNumberAdapter adapter;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge);
		// Binding has to run before anything below touches the widget fields.
		ButterKnife.bind(this);
		// Cached before bindData and initEvent, which both read strings through it.
		resources= getResources();
		// Checked before initEvent adds the group listener, so no callback fires here and payIndex
		// keeps its initial 0, which matches the checked button.
		rb_ali.setChecked(true);
		bindData();
		initEvent();
	}

	// UI process
	private void bindData() {
		tvTitle.setText(resources.getString(R.string.gmjb));
		btnSure.setOnClickListener(this);
		myDialog = new MyDialog(RechargeActivity.this);
		// Paired with unregister in onDestroy; onEventMainThread receives String events only while
		// the activity is registered.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Reacts only to the string "paySuccess" and ignores any other string. It then posts
	 * {charge_account: amount} and finishes, as handler code 0 does.
	 */
	public void onEventMainThread(String data) {

		if (data.equals("paySuccess")) {
			Toast.makeText(RechargeActivity.this, resources.getString(R.string.charge_success),
					Toast.LENGTH_SHORT).show();

			Double moneys_account = Double.parseDouble(tv_moneys.getText()
					.toString().trim());
			Map<String, Double> map = new HashMap<String, Double>();
			map.put("charge_account", moneys_account);

			EventBus.getDefault().post(map);

			finish();
		}
	}

	/**
	 * 直接充值
	 */
	public void chargeAccount() {
		// The dialog's message view is reused to show the charging text while the request runs.
		TextView message = (TextView) myDialog.findViewById(R.id.message);
		message.setText(resources.getString(R.string.charging));
		myDialog.show();
		// transactionAmount is the amount in hundredths, rounded and written as double text: "0.5"
		// gives 50, sent as "50.0". rmb keeps the decimal value, "0.5".
		map.put("marking", "1");
//		总价
		map.put("transactionAmount", String.valueOf((double) Math.round(Double.parseDouble(tv_moneys.getText().toString().trim())*100)));
		map.put("token", SystemTempData.getInstance(this).getToken());
		map.put("contractContent", resources.getString(R.string.charge_account));
		map.put("rmb", String.valueOf(Double.parseDouble(tv_moneys.getText().toString().trim())));
		map.put("paypattern", Integer.toString(payIndex + 2));
		// mHandler is passed in; handler codes 0 and 1 are the ones that dismiss the dialog shown
		// above.
		MyApplication.getInstance().threadPool
				.submit(new ChargeAndWithdrawRunnable(map, mHandler));

	}

	/**
	 * Opens a full-screen popup for a custom amount. position is the grid slot handed to the
	 * adapter when the user confirms.
	 */
	private void showNumber(final int position){
		// show custom charge money pop
		// view
		View numberView = LayoutInflater.from(this).inflate(
				R.layout.manager_bg, null);
		final PopupWindow numberWindow = new PopupWindow(numberView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		numberWindow.setFocusable(true);
		numberWindow.setOutsideTouchable(true);
		numberWindow.setClippingEnabled(false);
		numberWindow.setBackgroundDrawable(new BitmapDrawable());
		// A background drawable is set so that touches outside the focusable window can close it.
		numberWindow.showAtLocation(numberView, Gravity.CENTER, 0, 0);

		Button btnSure = (Button) numberView.findViewById(R.id.btn_sure);
		Button btnCancel = (Button) numberView.findViewById(R.id.btn_cancel);
		final EditText et_number =(EditText) numberView.findViewById(R.id.et_number);

		// A click on the popup's backdrop closes it without changing the amount.
		numberView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				numberWindow.dismiss();
			}
		});
		btnSure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				numberWindow.dismiss();
				String temp =  et_number.getText().toString();
				// The entry is divided by 100 to give the decimal amount, so 250 becomes "2.5". An
				// empty entry only shows a toast and leaves tv_moneys as it was.
				if (!TextUtils.isEmpty(temp)) {
					tv_moneys.setText(Double.toString(Double.valueOf(temp)/100));
				} else {
					Toast.makeText(RechargeActivity.this, "不能为空", Toast.LENGTH_LONG).show();
				}
				// Runs for an empty entry too, passing the raw entry text to the adapter along
				// with the slot.
				adapter.setSelectPostion(position,temp);
			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				numberWindow.dismiss();
			}
		});
	}

	private void initEvent() {
		rvPayway.setOnClickListener(this);
		// The last entry of this array is the custom-amount slot, so the array's length decides
		// which position opens showNumber.
		final String[] goldes = getResources().getStringArray(R.array.golder_number);
		adapter = new GoldNumberAdapter(this, goldes);
		gv_number.setAdapter(adapter);
		gv_number.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The last slot opens the custom popup. Every other slot is marked selected, with
				// the qtsl string as the adapter's text.
				if (position == goldes.length - 1) {
					showNumber(position);
				}else{
					adapter.setSelectPostion(position, getString(R.string.qtsl));
					// Slots 0 to 4 map to 0.5, 1.0, 2.0, 5.0 and 10.0. Any other slot that is not
					// the last leaves tv_moneys unchanged.
					if(position == 0){
						tv_moneys.setText("0.5");
					}else if(position == 1){
						tv_moneys.setText("1.0");
					}else if(position == 2){
						tv_moneys.setText("2.0");
					}else if(position == 3){
						tv_moneys.setText("5.0");
					}else if(position == 4){
						tv_moneys.setText("10.0");
					}
				}
			}
		});
		rg_pay.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Keeps payIndex in step with the radio buttons; an id matching neither button
				// leaves it unchanged.
				if (checkedId == rb_ali.getId()) {
					payIndex = 0;
				} else if (checkedId == rb_wexin.getId()) {
					payIndex = 1;
				}
			}
		});
	}

	/**
	 * select payment pop
	 */
	private List<ImageView> payImageList = new ArrayList<ImageView>();

	/**
	 * Shows a full-screen chooser for the payment path. Tapping a row sets payIndex, moves the
	 * check icon and label, and closes the popup.
	 */
	private void showPopupWindow() {
		getLayoutInflater();

		View layout = LayoutInflater.from(this).inflate(
				R.layout.pp_choise_pay_way, null);
		final PopupWindow ppChargeWindow = new PopupWindow(layout,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		ppChargeWindow.setFocusable(true);
		ppChargeWindow.setOutsideTouchable(true);
		ppChargeWindow.setBackgroundDrawable(new BitmapDrawable());
		ppChargeWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);

		RelativeLayout rvAiPay = (RelativeLayout) layout
				.findViewById(R.id.rv_alipay);
		RelativeLayout rvWechatPay = (RelativeLayout) layout
				.findViewById(R.id.rv_wechatpay);
		
		ImageView ivAliPay = (ImageView) layout.findViewById(R.id.iv_aliPay);
		ImageView ivWechatPay = (ImageView) layout
				.findViewById(R.id.iv_wechatPay);

		LinearLayout llRoot = (LinearLayout) layout.findViewById(R.id.ll_root);
		RelativeLayout llContent = (RelativeLayout) layout
				.findViewById(R.id.rl_content);

		// Touches that reach the root close the popup; returning false lets the event carry on.
		llRoot.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				ppChargeWindow.dismiss();

				return false;
			}

		});

		// Consuming every touch on the content area keeps taps there from reaching the root
		// listener and closing the popup.
		llContent.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}

		});

		// Refilled on each show so that indices 0 and 1 point at this popup's icons in payIndex
		// order; showWhichPayImg relies on that order.
		payImageList.clear();
		payImageList.add(ivAliPay);
		payImageList.add(ivWechatPay);

		// Marks the current choice before the user taps anything.
		showWhichPayImg(payIndex);

		rvAiPay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				payIndex = 0;
				showWhichPayImg(payIndex);
				ppChargeWindow.dismiss();
			}
		});

		rvWechatPay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				payIndex = 1;
				showWhichPayImg(payIndex);
				ppChargeWindow.dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_sure:
			inputMoney = tv_moneys.getText().toString().trim();

			// Empty text, or any value under 0.01 such as "0.0", stops here with a toast.
			if (TextUtils.isEmpty(inputMoney)) {
				Toast.makeText(RechargeActivity.this, resources.getString(R.string.input_money),
						Toast.LENGTH_SHORT).show();
			} else if (Double.parseDouble(inputMoney) < 0.01) {
				Toast.makeText(RechargeActivity.this, resources.getString(R.string.money_can_not_low),
						Toast.LENGTH_SHORT).show();
			} else {

				// The task gets the amount in hundredths as rounded double text, so 2.5 gives
				// "250.0". It also gets the decimal "2.5" and, as its argument,
				// Utility.formatDouble of the same hundredths value.
				if (payIndex == 1) {
					GetPrepayIdTask getPrepayId = new GetPrepayIdTask(this,
							mHandler, resources.getString(R.string.charge_account),
							String.valueOf((double) Math.round(Double.parseDouble(inputMoney) * 100)),
							String.valueOf(Double.parseDouble(inputMoney)),
							null);
					getPrepayId.execute(new String[]{Utility.formatDouble(Double.parseDouble(inputMoney) * 100)});
				} else {
					MyApplication.getInstance().threadPool
							.submit(new CheckPayRunnable(this, mHandler));
				}

			}
			break;
		}
	}

	/**
	 * Created while the activity is being built, so it delivers on that thread. Tasks given
	 * mHandler can therefore post results that update the views here.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Codes 0 and 1 close the charge, 5 carries a check result, 6 a payment result string
			// and 7 an order map; any other code is ignored.
			switch (msg.what) {
			// charge success
			case 0:
				myDialog.dismiss();
				Toast.makeText(RechargeActivity.this, resources.getString(R.string.charge_success),
						Toast.LENGTH_SHORT).show();

				// Bus subscribers receive the parsed amount as a map keyed charge_account, for
				// example {charge_account=2.5}, before the screen closes.
				Double moneys_account = Double.parseDouble(tv_moneys.getText()
						.toString().trim());
				Map<String, Double> map = new HashMap<String, Double>();
				map.put("charge_account", moneys_account);

				EventBus.getDefault().post(map);

				finish();
				break;
			// charge fail
			case 1:
				myDialog.dismiss();
				Toast.makeText(RechargeActivity.this, resources.getString(R.string.charge_fail),
						Toast.LENGTH_SHORT).show();
				break;
			// check payment status
			case 5:
				// obj is cast to Boolean. On true, the order string is built from inputMoney and
				// AlipayRunnable is queued with this handler passed in.
				boolean checkFlag = (Boolean) msg.obj;
				if (checkFlag) {
					String payInfo = AliPayUtil.aliPay(inputMoney, resources.getString(R.string.charge_account),resources.getString(R.string.charge_app_account));
					MyApplication.getInstance().threadPool
					.submit(new AlipayRunnable(payInfo,this,
							RechargeActivity.this));
				} else {
					Toast.makeText(RechargeActivity.this, resources.getString(R.string.check_account),
							Toast.LENGTH_SHORT).show();
				}
				break;
			// Alipay sdk
			case 6:
				// Only status "9000" goes on to chargeAccount and the server charge. "8000" shows
				// the pay_confirm toast and any other status pay_fail, and in both cases the
				// screen stays open.
				PayResult payResult = new PayResult((String) msg.obj);

				payResult.getResult();

				String resultStatus = payResult.getResultStatus();

				// can judge pay result according the resultStatus
				if (TextUtils.equals(resultStatus, "9000")) {
					chargeAccount();
				} else {
					// confirm payment
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(RechargeActivity.this, resources.getString(R.string.pay_confirm),
								Toast.LENGTH_SHORT).show();
					} else {
						// pay fail
						Toast.makeText(RechargeActivity.this, resources.getString(R.string.pay_fail),
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 7:

				// obj is cast to the order map, which becomes a PayReq kept in req. The request is
				// sent through msgApi once the app has been registered.
				resultunifiedorder = (Map<String, String>) msg.obj;
				req = WechatPayUtil.genPayReq(resultunifiedorder);
				msgApi.registerApp("YOUR_WECHAT_APP_ID");
				// Static field on WXPayEntryActivity, set to 0 before the request goes out.
				WXPayEntryActivity.operationIndex = 0;
				msgApi.sendReq(req);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Hides every icon and shows the one at showIndex, so payIndex must already be filled by
	 * showPopupWindow; with an empty list, get throws. The label follows the payIndex field, which
	 * callers pass in as showIndex.
	 */
	private void showWhichPayImg(int showIndex) {
		for (ImageView ivm : payImageList) {
			ivm.setVisibility(View.GONE);
		}
		payImageList.get(showIndex).setVisibility(View.VISIBLE);
		if(payIndex == 0){
			tvWayName.setText(resources.getString(R.string.payment_alipay));
		}else{
			tvWayName.setText(resources.getString(R.string.payment_wechat));
		}
	}

}
