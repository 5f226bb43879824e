/*
 * Shows the detail of one trade record. onCreate inflates the layout, binds the views, hides the
 * content behind a loading dialog and submits a TradeAccountDetailRunnable to the application
 * thread pool with an id-and-token map and mHandler. Replies reach mHandler as messages, and a
 * successful one hands a TradeDetailEntity to bindData, which hides rows according to dealMark
 * before the content is made visible. onDestroy drops queued messages and closes the dialog.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.entity.user.TradeDetailEntity;
import net.lannevio.marketwatch.app.runnable.user.TradeAccountDetailRunnable;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
 * 交易详情界面
 * 
 */
public class TradeDetailActivity extends BaseActivity {
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.tv_account_money)
	TextView tvAccountMoney;
	@Bind(R.id.tv_author)
	TextView tvAuthor;
	@Bind(R.id.tv_viewpoint_content)
	TextView tvViewpointContent;
	@Bind(R.id.tv_transfer)
	TextView tvTransfer;
	@Bind(R.id.tv_bank)
	TextView tvBank;
	@Bind(R.id.tv_type)
	TextView tvType;
	@Bind(R.id.tv_pay_way)
	TextView tvPayWay;
	@Bind(R.id.tv_balance_money)
	TextView tvBalanceMoney;
	@Bind(R.id.tv_trade_date)
	TextView tvTradeDate;
	@Bind(R.id.tv_pay_user)
	TextView tvPayUser;
	@Bind(R.id.ll_remark)
	LinearLayout llRemark;
	@Bind(R.id.ll_transfer_accounts)
	LinearLayout llTransferAccount;
	@Bind(R.id.ll_pay_way)
	LinearLayout llPayWay;
	@Bind(R.id.iv_remark_divider)
	ImageView ivRemarkDivider;
	@Bind(R.id.iv_pay_way_divider)
	ImageView ivPayWayDivider;
	@Bind(R.id.iv_pay_user_divider)
	ImageView ivPayUserDivider;
	@Bind(R.id.ll_pay_user)
	LinearLayout llPayUser;
	@Bind(R.id.tv_user_divider)
	TextView tvUserDivider;
	@Bind(R.id.tv_content_divider)
	TextView tvContentDivider;
	@Bind(R.id.rv_viewpoint)
	RelativeLayout rvViewpoint;
	@Bind(R.id.rv_viewpoint_content)
	RelativeLayout rvViewPointContent;
	@Bind(R.id.ll_content)
	LinearLayout llContent;
	@Bind(R.id.tv_summary)
	TextView tvSummary;
	@Bind(R.id.tv_view_point)
	TextView tvViewPoint;
	@Bind(R.id.iv_type_divider)
	ImageView ivTypeDivider;
	/**
	 * Created and shown in initViews, so it exists before any reply can reach mHandler; dismissed
	 * on either reply and again in onDestroy.
	 */
	private MyDialog myDialog;
	/**
	 * Read from the "userId" intent extra and sent as the "id" request parameter; it is -1 when
	 * the extra is absent.
	 */
	private int userId;
	/**
	 * Request parameters, filled in loadData and then passed to the runnable as the same map
	 * object.
	 */
	private Map<String,String> map=new HashMap<String,String>();
	private Resources resources;
	/**
	 * Built with the no-argument constructor while the activity is constructed, so it is tied to
	 * the main thread's looper and handleMessage may update views directly.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what 0 shows the detail; what 1 (failure) only closes the dialog, the content stays
			// hidden.
			switch (msg.what) {
				case 0:
					// Assumes a what-0 message carries a TradeDetailEntity in obj; any other
					// object there throws ClassCastException.
					TradeDetailEntity tradeDetailEntity=(TradeDetailEntity) msg.obj;
					bindData(tradeDetailEntity);
					// Made visible only after bindData has hidden the rows for this trade type, so
					// the unfiltered layout never shows.
					llContent.setVisibility(View.VISIBLE);
					myDialog.dismiss();
					break;
				case 1:
					myDialog.dismiss();
					break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_detail);
		// Binding must follow setContentView, resources must be set before bindData uses it for
		// dealMark 2, and initViews runs before loadData because loadData reads userId and a reply
		// dismisses myDialog.
		ButterKnife.bind(this);
		resources=getResources();
		initViews();
		loadData();
	}

	@Override
	protected void onDestroy() {
		// A null token removes every callback and message already queued on mHandler, so a reply
		// queued before destruction does not reach the views.
		mHandler.removeCallbacksAndMessages(null);
		if(myDialog!=null){
			myDialog.dismiss();
		}
		super.onDestroy();
	}

	private void initViews(){
		tvTitle.setText("详情");
		userId=getIntent().getIntExtra("userId",-1);
		llContent.setVisibility(View.GONE);
		myDialog=new MyDialog(this);
		myDialog.show();
	}
	private void loadData(){
		// With no extra this sends "-1" as the id.
		map.put("id",Integer.toString(userId));
		map.put("token",SystemTempData.getInstance(this).getToken());
		MyApplication.getInstance().threadPool.submit(
				new TradeAccountDetailRunnable(map,mHandler));
	}
	/**
	 * Amount, type name and trade time are set for every trade; dealMark then selects which rows
	 * and dividers to hide and which extra texts to fill.
	 */
	private void bindData(TradeDetailEntity tradeDetailEntity){
		tvAccountMoney.setText(tradeDetailEntity.getTransactionAmount());
		tvType.setText(tradeDetailEntity.getTypeName());
		tvTradeDate.setText(tradeDetailEntity.getFixtureTime());
		// dealMark 1 keeps the viewpoint and payment rows; tvBalanceMoney shows the transaction
		// amount with 元 appended, e.g. "100" becomes "100元".
		if(tradeDetailEntity.getDealMark()==1){
			ivTypeDivider.setVisibility(View.GONE);
			llTransferAccount.setVisibility(View.GONE);
			ivPayUserDivider.setVisibility(View.GONE);
			llPayUser.setVisibility(View.GONE);
			ivRemarkDivider.setVisibility(View.GONE);
			llRemark.setVisibility(View.GONE);
			tvAuthor.setText(tradeDetailEntity.getViewUserName());
			tvViewpointContent.setText(tradeDetailEntity.getViewSummary());
			tvPayWay.setText(tradeDetailEntity.getPayPatternName());
			tvBalanceMoney.setText(tradeDetailEntity.getTransactionAmount() + "元");
		}else if (tradeDetailEntity.getDealMark()==2){
			ivTypeDivider.setVisibility(View.GONE);
			llTransferAccount.setVisibility(View.GONE);
			ivRemarkDivider.setVisibility(View.GONE);
			llRemark.setVisibility(View.GONE);
			ivPayWayDivider.setVisibility(View.GONE);
			llPayWay.setVisibility(View.GONE);
			rvViewpoint.setVisibility(View.GONE);
			tvViewPoint.setText(resources.getString(R.string.my_views));
			tvUserDivider.setVisibility(View.GONE);
			tvViewpointContent.setText(tradeDetailEntity.getViewSummary());
			tvPayUser.setText(tradeDetailEntity.getPayUserName());
		}else if (tradeDetailEntity.getDealMark()==3){
			tvBank.setText(tradeDetailEntity.getContractContent());
			tvPayWay.setText(tradeDetailEntity.getPayPatternName());
			tvUserDivider.setVisibility(View.GONE);
			tvContentDivider.setVisibility(View.GONE);
			rvViewpoint.setVisibility(View.GONE);
			rvViewPointContent.setVisibility(View.GONE);
			ivPayUserDivider.setVisibility(View.GONE);
			llPayUser.setVisibility(View.GONE);
			llPayWay.setVisibility(View.GONE);
			ivPayWayDivider.setVisibility(View.GONE);
			ivRemarkDivider.setVisibility(View.GONE);
			llRemark.setVisibility(View.GONE);
		}else if (tradeDetailEntity.getDealMark()==4){
			ivTypeDivider.setVisibility(View.GONE);
			tvUserDivider.setVisibility(View.GONE);
			tvContentDivider.setVisibility(View.GONE);
			llTransferAccount.setVisibility(View.GONE);
			ivPayUserDivider.setVisibility(View.GONE);
			rvViewpoint.setVisibility(View.GONE);
			rvViewPointContent.setVisibility(View.GONE);
			llPayUser.setVisibility(View.GONE);
			ivRemarkDivider.setVisibility(View.GONE);
			llRemark.setVisibility(View.GONE);
			tvBalanceMoney.setVisibility(View.GONE);
			tvPayWay.setText(tradeDetailEntity.getPayPatternName());
		}else {
			tvSummary.setText(tradeDetailEntity.getLog());
			tvUserDivider.setVisibility(View.GONE);
			tvContentDivider.setVisibility(View.GONE);
			ivPayUserDivider.setVisibility(View.GONE);
			rvViewpoint.setVisibility(View.GONE);
			rvViewPointContent.setVisibility(View.GONE);
			llTransferAccount.setVisibility(View.GONE);
			llPayUser.setVisibility(View.GONE);
			ivPayWayDivider.setVisibility(View.GONE);
			llPayWay.setVisibility(View.GONE);
		}
	}
}
