/*
 * Shows a paged list of viewpoints, either one user's published ones or the current user's
 * collected ones, as chosen by the boolean "type" intent extra. Background runnables fetch 20
 * entries per page and post their outcome to mHandler, which builds the adapter for page 1 and
 * appends later pages. Tapping a free entry opens its detail screen for a result, and
 * onActivityResult copies changed counters back into the list. Tapping a priced entry runs a chain
 * of steps: a confirmation popup, then a pay-method popup, then a balance, Alipay or WeChat path,
 * and finally PayViewRunnable, whose success zeroes that entry's price. The request map, the page
 * number, the last tapped entry and currentPayIndex are shared by all these steps.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.find.ViewPointDetailActivity;
import net.lannevio.marketwatch.app.adapter.find.FriendMomentAdapter;
import net.lannevio.marketwatch.app.common.ConstantStr;
import net.lannevio.marketwatch.app.entity.find.FriendCircleEntity;
import net.lannevio.marketwatch.app.entity.find.FriendCircleListEntity;
import net.lannevio.marketwatch.app.entity.find.ViewPointEntity;
import net.lannevio.marketwatch.app.runnable.find.CollectViewPointRunnable;
import net.lannevio.marketwatch.app.runnable.find.PayViewRunnable;
import net.lannevio.marketwatch.app.runnable.pay.AlipayRunnable;
import net.lannevio.marketwatch.app.runnable.pay.CheckPayRunnable;
import net.lannevio.marketwatch.app.runnable.user.MyViewPointRunnable;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.util.alipay.AliPayUtil;
import net.lannevio.marketwatch.app.util.alipay.PayResult;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;
import net.lannevio.marketwatch.app.wxapi.GetPrepayIdTask;
import net.lannevio.marketwatch.app.wxapi.WXPayEntryActivity;
import net.lannevio.marketwatch.app.wxapi.WechatPayUtil;

// 个人观点/收藏列表页面
public class PersonalViewPointAndCollectActivity extends BaseActivity implements
		XListView.IXListViewListener {
	
	/**
	 * Assigned by the generated binder during ButterKnife.bind in onCreate, and null before that
	 * call.
	 */
	@Bind(R.id.lv_view_point)
	XListView lvViewPoint;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	
	/**
	 * A new adapter is built for every first-page result; for later pages the existing list is
	 * changed in place and the adapter is notified.
	 */
	private FriendMomentAdapter friendMomentAdapter;// 观点adapter
	/**
	 * The same list object handed to the adapter on page 1, so the addAll and remove calls on it
	 * show up after notifyDataSetChanged.
	 */
	private List<FriendCircleListEntity> friendCircleListEntity;
	/**
	 * True lists the viewpoints of the user given by the "id" extra; false lists the current
	 * user's collections.
	 */
	private boolean isViewPoint;// 观点或者收藏进入本页面
	private String userId;
	private Resources resources;
	private MyDialog myDialog;
	/**
	 * Page number starting at 1; onRefresh resets it to 1 and onLoadMore increments it before
	 * loadData reads it.
	 */
	private int page=1;
	/**
	 * Request parameters shared by loadData and payView; payView clears it for a payment, and
	 * handler case 8 later reads "paypattern" from it.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	/**
	 * Set by every item tap together with the two fields below; the payment steps and the result
	 * of request 5 act on this entry.
	 */
	ViewPointEntity mViewPointEntity;
	FriendCircleEntity friendCircleEntity;
	FriendCircleListEntity friendListEntity;
	PayReq req;
	Map<String, String> resultunifiedorder;
	IWXAPI msgApi = null;
	public static final int CANCEL_COLLECT_REQUESTCODE = 0;

	/**
	 * Created while the activity is being constructed, so it handles messages on that thread's
	 * looper; each "what" value below is one outcome posted by the background tasks.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:// 获取我的观点/收藏列表成功
				List<FriendCircleListEntity> tempFriendCircleList = (List<FriendCircleListEntity>) msg.obj;
				// Page 1 replaces both the list and the adapter. Any other page appends, so a
				// second page of 20 entries grows a 20-entry list to 40.
				if (page == 1) {
					friendCircleListEntity = tempFriendCircleList;
					friendMomentAdapter = new FriendMomentAdapter(
							PersonalViewPointAndCollectActivity.this,
							friendCircleListEntity, false);
					Log.e("friendAdapter getCount", Integer.toString(friendMomentAdapter.getCount()));
					lvViewPoint.setAdapter(friendMomentAdapter);
				} else {
					friendCircleListEntity.addAll(tempFriendCircleList);
					friendMomentAdapter.notifyDataSetChanged();
				}
				// 20 matches the maxNum sent by loadData, so a shorter page means no more data.
				// For example, 7 entries turns load-more off, while exactly 20 leaves it on.
				if(tempFriendCircleList.size()<20){
					lvViewPoint.setPullLoadEnable(false);
				}else {
					lvViewPoint.setPullLoadEnable(true);
				}
				Utility.onLoad(lvViewPoint, resources);
				myDialog.dismiss();	
				break;
			// Both branches show a toast only on page 1, and load-more is switched off in every
			// case.
			case 1:// 获取我的观点/收藏列表失败
				// 若是第1页加载失败则提示用户 若是第2页以上则不提示
				if(isViewPoint){
					if(page==1){
						Toast.makeText(PersonalViewPointAndCollectActivity.this, resources
								.getString(R.string.my_not_publish_viewpoint), Toast.LENGTH_SHORT).show();
					}
				}else{
					if(page==1){
						Toast.makeText(PersonalViewPointAndCollectActivity.this, resources
								.getString(R.string.not_collect_viewpoint), Toast.LENGTH_SHORT).show();
					}
				}
				
				myDialog.dismiss();
				lvViewPoint.setPullLoadEnable(false);
				Utility.onLoad(lvViewPoint, resources);
				break;
			// Unlike case 1, this leaves the load-more setting as it was.
			case 11:// 获取我的观点失败 (network or server error)
				myDialog.dismiss();
				Utility.onLoad(lvViewPoint, resources);
				break;
			// msg.obj is the Boolean result of CheckPayRunnable. If true, a payment string is
			// built from the price and the author name and handed to AlipayRunnable together with
			// this handler, so its outcome can come back here.
			case 5:// 检查用户余额
				boolean checkFlag = (Boolean) msg.obj;
				if (checkFlag) {
					String payInfo = AliPayUtil.aliPay(Integer.toString(mViewPointEntity.getChargeFree()), resources
							.getString(R.string.watch_viewPoint), resources
							.getString(R.string.pay) + mViewPointEntity.getUserName()+resources.getString(R.string.viewPoint_watch_cost));
					MyApplication.getInstance().threadPool
					.submit(new AlipayRunnable(payInfo, this, PersonalViewPointAndCollectActivity.this));
				} else {
					Toast.makeText(PersonalViewPointAndCollectActivity.this, resources
							.getString(R.string.check_account_pay),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 6:
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为非“9000”则代表可能支付失败
				// “9000”代表支付成功,"8000"代表支付结果确认中
				if (TextUtils.equals(resultStatus, "9000")) {
					// A completed payment is then recorded on the server through payView;
					// currentPayIndex is 1 here, so it is sent as paypattern "2".
					payView();
				} else if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(PersonalViewPointAndCollectActivity.this,
							resources.getString(R.string.pay_confirm),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(PersonalViewPointAndCollectActivity.this,
							resources.getString(R.string.pay_fail),
							Toast.LENGTH_SHORT).show();

				}
				break;
			// Turns the prepay map into a PayReq. The static fields tell WXPayEntryActivity which
			// operation and which viewpoint ID the payment belongs to, and they are set before
			// sendReq passes control to WeChat.
			case 7:// 预支付成功
				resultunifiedorder = (Map<String, String>) msg.obj;
				req = WechatPayUtil.genPayReq(resultunifiedorder);
				msgApi.registerApp("YOUR_WECHAT_APP_ID");
				WXPayEntryActivity.operationIndex = 1;
				WXPayEntryActivity.payViewId = mViewPointEntity.getID();
				msgApi.sendReq(req);
				break;
			// Posts the paid ID on EventBus unless the pattern was "3", which is WeChat at
			// currentPayIndex 2. It then zeroes chargeFree on every entry with that ID, so the
			// next tap on that entry opens its detail screen instead of the pay popup.
			case 8:// 支付观点成功，只需对支付完的item进行变化即可
				myDialog.dismiss();
				int viewPointPayId = mViewPointEntity.getID();
				// 非微信支付时，通知其他页面支付状态变化
				if (!map.get("paypattern").equals("3")) {
					EventBus.getDefault().post(viewPointPayId);
				}
				for (FriendCircleListEntity circleListEntity : friendCircleListEntity) {
					if (circleListEntity.getViewPointEntity().getID() == viewPointPayId) {
						circleListEntity.getViewPointEntity().setChargeFree(0);
					}
				}
				friendMomentAdapter.notifyDataSetChanged();
				break;
			// Cases 9 and 10 close the progress dialog and show a low-balance or a payment-failure
			// toast; the list is not changed.
			case 9:
				myDialog.dismiss();
				Toast.makeText(PersonalViewPointAndCollectActivity.this, 
						resources.getString(R.string.balance_not_engough),
						Toast.LENGTH_SHORT).show();
				break;
			case 10:
				myDialog.dismiss();
				Toast.makeText(PersonalViewPointAndCollectActivity.this,
						resources.getString(R.string.pay_fail),
						Toast.LENGTH_SHORT).show();
				break;
			}

		}
	};


	/**
	 * The order matters: views must be bound before bindData writes tvTitle, myDialog must exist
	 * before loadData because every handler result dismisses it, and initViews runs after bindData
	 * so its setPullRefreshEnable(true) is the one that stays.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_view_point);
		ButterKnife.bind(this);
		myDialog = new MyDialog(PersonalViewPointAndCollectActivity.this);
		msgApi = WXAPIFactory.createWXAPI(this, null);
		bindData();
		initViews();
		myDialog.show();
		loadData();
		// Registers with EventBus so that Integer events reach onEventMainThread; onDestroy
		// unregisters.
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Receives every Integer posted on EventBus, including this activity's own post from handler
	 * case 8. That post is ignored because it is only sent when currentPayIndex is not 2. When the
	 * last method was WeChat, the event value itself is not used: the entry matching
	 * mViewPointEntity's ID is marked free.
	 */
	public void onEventMainThread(Integer event) {// event为当前支付ID
		if(mViewPointEntity!=null&&currentPayIndex==2){
			for (FriendCircleListEntity circleListEntity : friendCircleListEntity) {
				if (circleListEntity.getViewPointEntity().getID() == mViewPointEntity.getID()) {
					circleListEntity.getViewPointEntity().setChargeFree(0);
				}
			}
			friendMomentAdapter.notifyDataSetChanged();
		}
		
	}


	/**
	 * Request 4 and the comment request code each add 1 to a counter of the entry at the returned
	 * "position" extra, which indexes friendCircleListEntity directly. Request 5 comes from the
	 * detail screen opened by an item tap.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 4
				&& resultCode == RESULT_OK) {
			int forwardIndex=data.getIntExtra(ConstantStr.POSITION, -1);
			ViewPointEntity forwardEntity=friendCircleListEntity.get(forwardIndex).getViewPointEntity();
			forwardEntity.setForwardCount(forwardEntity.getForwardCount()+1);
			forwardEntity.setIfForward(1);
			friendMomentAdapter.notifyDataSetChanged();
		} else if (requestCode == ConstantStr.COMMENT_REQUEST_CODE
				&& resultCode == RESULT_OK) {
			int position = data.getIntExtra(ConstantStr.POSITION, -1);
			ViewPointEntity viewPointEntity = friendCircleListEntity
					.get(position).getViewPointEntity();
			int commentCount = viewPointEntity.getCommentCount();
			viewPointEntity.setCommentCount(commentCount + 1);
			friendMomentAdapter.notifyDataSetChanged();
		}else if(requestCode == 5&&resultCode == RESULT_OK){
			int ifCollect=data.getIntExtra("if_collect", 0);
			//若是观点个人中心则忽略ifCollect事件
			if(isViewPoint||(!isViewPoint&&ifCollect!=0)){
				int ifPraise=data.getIntExtra("if_praise", 0);
				int praiseCount=data.getIntExtra("parise_count", 0);
				int commentCount=data.getIntExtra("comment_count", 0);
				int forwardCount=data.getIntExtra("forward_count", 0);
				int ifForward=data.getIntExtra("if_forward", 0);
				mViewPointEntity.setForwardCount(forwardCount);
				mViewPointEntity.setIfForward(ifForward);
				mViewPointEntity.setIfPraise(ifPraise);
				mViewPointEntity.setPraiseCount(praiseCount);
				mViewPointEntity.setCommentCount(commentCount);
				friendMomentAdapter.notifyDataSetChanged();
			}else{
				friendCircleListEntity.remove(friendListEntity);
				friendMomentAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Reads the intent extras and sets the title; only the user's-viewpoint mode reads the "id"
	 * extra. The pull-refresh setting made here is later replaced by initViews.
	 */
	private void bindData() {
		Intent intent = getIntent();
		isViewPoint = intent.getBooleanExtra("type", false);
		resources = getResources();
		if (isViewPoint) {
			userId = intent.getStringExtra("id");
			tvTitle.setText(resources.getString(R.string.he_forecast));
		} else {
			tvTitle.setText(resources.getString(R.string.favourite_only));
		}
		lvViewPoint.setPullRefreshEnable(false);

	}

	/**
	 * Fills the shared map and submits the fetch task for the current mode, asking for 20 entries
	 * per page. The "id" parameter is added only when userId is not empty, and collection mode
	 * adds the "marking" and "srcType" parameters. Whichever runnable runs posts its result to
	 * mHandler.
	 */
	private void loadData() {

		if (isViewPoint) {
			if(!TextUtils.isEmpty(userId)){
				map.put("id", userId);
			}
			map.put("token", SystemTempData.getInstance(this).getToken());
			map.put("page", Integer.toString(page));
			map.put("maxNum", Integer.toString(20));
			map.put("lang", MyApplication.getInstance().getLang());
			MyApplication.getInstance().threadPool
					.submit(new MyViewPointRunnable(map, mHandler));
		} else {
			map.put("token", SystemTempData.getInstance(this).getToken());
			map.put("page", Integer.toString(page));
			map.put("maxNum", Integer.toString(20));
			map.put("marking", "2");
			map.put("srcType", "1");
			map.put("lang", MyApplication.getInstance().getLang());
			MyApplication.getInstance().threadPool
					.submit(new CollectViewPointRunnable(mHandler,map));
		}

	}

	/**
	 * List positions are reduced by one before indexing the data, so list position 1 maps to entry
	 * 0. The same reduced value is sent to the detail screen as "position".
	 */
	private void initViews() {
		lvViewPoint.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				friendListEntity = friendCircleListEntity
						.get(position - 1);
				friendCircleEntity = friendListEntity
						.getFriendCircleEntity();
				mViewPointEntity = friendListEntity.getViewPointEntity();
				// A nonzero chargeFree means the entry must be paid for first; zero opens the
				// detail screen right away.
				if (mViewPointEntity.getChargeFree() != 0) {
					// 弹出是否支付框
					showPayPopupWindow(mViewPointEntity.getUserName(),
							mViewPointEntity.getChargeFree());
				} else {
					Intent mIntent = new Intent(
							PersonalViewPointAndCollectActivity.this,
							ViewPointDetailActivity.class);
					mIntent.putExtra("id",
							friendCircleEntity.getFriendCircleId());
					mIntent.putExtra("comeForm", "comefrom_no_bottom");
					mIntent.putExtra("position", position - 1);
					mIntent.putExtra("isFriendType", true);
					// 判断是否转发
					if (friendCircleEntity.getSrcType() == 2) {
						mIntent.putExtra("ifForward", true);
					} else {
						mIntent.putExtra("ifForward", false);
					}
					mIntent.putExtra("hasImg",
							!TextUtils.isEmpty(mViewPointEntity.getViewImg()));
					if(!isViewPoint){//如果是相应的收藏进入，需告知其收藏的意思
						mIntent.putExtra("isCollect", true);
					}
					// Request code 5 is handled by the third branch of onActivityResult.
					startActivityForResult(mIntent, 5);
				}
			}
		});

		lvViewPoint.setXListViewListener(this);
		lvViewPoint.setPullRefreshEnable(true);
	}
	
	/**
	 * Shows a full-screen confirmation popup whose title combines the author name and the price.
	 * Confirming closes it and opens the pay-method popup; cancelling only closes it.
	 */
	private void showPayPopupWindow(String userName, int price) {
		View payAnswerView = LayoutInflater.from(this).inflate(
				R.layout.focus_dialog, null);
		final PopupWindow payAnswerWindow = new PopupWindow(payAnswerView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		payAnswerWindow.setFocusable(true);
		payAnswerWindow.setOutsideTouchable(true);
		payAnswerWindow.setClippingEnabled(false);
		// The PopupWindow is given a background so that outside touches and the back key can
		// dismiss it on older platform versions.
		payAnswerWindow.setBackgroundDrawable(new BitmapDrawable());
		payAnswerWindow.setAnimationStyle(R.style.windowAnimation);
		payAnswerWindow.showAtLocation(payAnswerView, Gravity.CENTER, 0, 0);
		TextView tvTitle = (TextView) payAnswerView.findViewById(R.id.tv_title);
		Button btnPay = (Button) payAnswerView.findViewById(R.id.btn_sure);
		Button btnCancel = (Button) payAnswerView.findViewById(R.id.btn_cancel);
		tvTitle.setText(resources.getString(R.string.sure_to) + userName
				+ resources.getString(R.string.pay) + price + resources.getString(R.string.rmb));
		btnPay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				payAnswerWindow.dismiss();
				showPayWayWindow(v);
			}
		});
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				payAnswerWindow.dismiss();
			}
		});
		LinearLayout llRoot = (LinearLayout) payAnswerView
				.findViewById(R.id.ll_root);
		LinearLayout llContent = (LinearLayout) payAnswerView
				.findViewById(R.id.ll_content);
		// The content area consumes its touches, so they do not reach the root's listener. Only
		// touches on the surrounding root area close the popup.
		llContent.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		llRoot.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				payAnswerWindow.dismiss();
				return false;
			}
		});

	}
	
	/**
	 * Indexed by pay method: 0 account balance, 1 Alipay, 2 WeChat. currentPayIndex uses the same
	 * index and is sent as paypattern index + 1.
	 */
	ImageView[] ivCorrectArray = new ImageView[3];
	int currentPayIndex = 0;
	/**
	 * Shows the pay-method popup with the stored balance; each method marks its check icon, closes
	 * the popup and starts its own payment path.
	 */
	private void showPayWayWindow(View view) {
		View payWayView = LayoutInflater.from(this).inflate(
				R.layout.pp_pay_way, null);
		final PopupWindow payWindow = new PopupWindow(payWayView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		payWindow.setFocusable(true);
		payWindow.setOutsideTouchable(true);
		payWindow.setClippingEnabled(false);
		payWindow.setBackgroundDrawable(new BitmapDrawable());
		payWindow.setAnimationStyle(R.style.windowAnimation);
		payWindow.showAtLocation(payWayView, Gravity.CENTER, 0, 0);
		RelativeLayout liAccount = (RelativeLayout) payWayView
				.findViewById(R.id.li_account);
		RelativeLayout liAlipay = (RelativeLayout) payWayView
				.findViewById(R.id.li_alipay);
		RelativeLayout liWechat = (RelativeLayout) payWayView
				.findViewById(R.id.li_wechat);
		ImageView ivAccountCorrect = (ImageView) payWayView
				.findViewById(R.id.iv_account);
		ImageView ivAliCorrect = (ImageView) payWayView
				.findViewById(R.id.iv_alipay_correct);
		ImageView ivWechatCorrect = (ImageView) payWayView
				.findViewById(R.id.iv_wechat_pay);

		TextView tvAccount = (TextView) payWayView.findViewById(R.id.tv_account);
		tvAccount.setText(resources.getString(R.string.balance_account)
				+ SystemTempData.getInstance(PersonalViewPointAndCollectActivity.this).getBalanceCount()+resources.getString(R.string.rmb));

		LinearLayout llRoot = (LinearLayout) payWayView
				.findViewById(R.id.ll_root);
		LinearLayout llContent = (LinearLayout) payWayView
				.findViewById(R.id.ll_content);
		llContent.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		llRoot.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				payWindow.dismiss();
				return false;
			}
		});

		ivCorrectArray[0] = ivAccountCorrect;
		ivCorrectArray[1] = ivAliCorrect;
		ivCorrectArray[2] = ivWechatCorrect;

		liAccount.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				currentPayIndex = 0;
				switchImageView(ivCorrectArray, currentPayIndex);
				payWindow.dismiss();
				// The stored balance is checked on the device before any request is made. For
				// example, a balance of "5.5" against a price of 8 only shows a toast, while a
				// price of 5 goes on to payView.
				Double balanceAccount=Double.parseDouble(SystemTempData.getInstance(PersonalViewPointAndCollectActivity.this).getBalanceCount());
				//先在本地对用户余额做校验
				if(balanceAccount<mViewPointEntity.getChargeFree()){
					Toast.makeText(PersonalViewPointAndCollectActivity.this, 
							resources.getString(R.string.balance_charge),
							Toast.LENGTH_SHORT).show();
				}else{
					payView();
				}
			}
		});

		// The Alipay path first asks the server to check the account; the answer arrives in
		// handler case 5.
		liAlipay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				currentPayIndex = 1;
				switchImageView(ivCorrectArray, currentPayIndex);
				payWindow.dismiss();
				// 支付宝是先到服务器检查用户的余额
				MyApplication
						.getInstance()
						.threadPool
						.submit(new CheckPayRunnable(
								PersonalViewPointAndCollectActivity.this, mHandler));
			}
		});
		// The WeChat path sends the amount in cents, so a price of 12 is sent as 12 * 100 = 1200
		// and formatted by Utility.formatDouble. The prepay result is handled in case 7.
		liWechat.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				currentPayIndex = 2;
				switchImageView(ivCorrectArray, currentPayIndex);
				payWindow.dismiss();
				// 调用微信支付
				GetPrepayIdTask getPrepayId = new GetPrepayIdTask(
						PersonalViewPointAndCollectActivity.this,mHandler,
						resources.getString(R.string.charge_views),
						Integer.toString(mViewPointEntity.getChargeFree()),
						Integer.toString(friendCircleEntity.getSrcId()));
				getPrepayId.execute(Utility
						.formatDouble(Double.parseDouble(Integer
								.toString(mViewPointEntity.getChargeFree())) * 100));
			}
		});
	}

	/**
	 * Hides all three check icons and then shows the one at index, which must be 0 to 2.
	 */
	private void switchImageView(ImageView[] ivCorrectArray, int index) {
		for (ImageView view : ivCorrectArray) {
			view.setVisibility(View.GONE);
		}
		ivCorrectArray[index].setVisibility(View.VISIBLE);
	}

	/**
	 * Clears the shared map and fills it for the payment request. paypattern is 1, 2 or 3 for
	 * account, Alipay or WeChat, and case 8 reads it back after PayViewRunnable reports success.
	 */
	private void payView() {
		myDialog.show();
		map.clear();
		map.put("transactionAmount", Integer.toString(mViewPointEntity.getChargeFree()));
		map.put("token", SystemTempData.getInstance(this).getToken());
		map.put("paypattern", Integer.toString(currentPayIndex + 1));
		map.put("srcId", Integer.toString(mViewPointEntity.getID()));//此处用观点真正的ID，而非getSrcId()
		MyApplication
				.getInstance()
				.threadPool
				.submit(new PayViewRunnable(map, mHandler, PersonalViewPointAndCollectActivity.this));
	}

	/**
	 * Resetting to page 1 makes the handler replace the list and adapter instead of appending.
	 */
	@Override
	public void onRefresh() {
		page=1;
		loadData();
	}

	/**
	 * Increments the page before loading, so the result is appended; for example, page 2 holds
	 * entries 21 to 40.
	 */
	@Override
	public void onLoadMore() {
		page++;
		loadData();
	}

}
