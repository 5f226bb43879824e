/*
 * Shows a user's viewpoints or saved items as a paged list with three tabs, and handles paying to
 * unlock a charged viewpoint. onCreate reads the intent and sets up the list and tabs, then
 * loadData submits a runnable to the app thread pool. Results come back as messages to mHandler,
 * which fills the viewpoint list (case 0) or the strategy list (case 11) in pages of 20. Tapping a
 * charged item opens a confirm window, then a payment-way window. The account, Alipay or WeChat
 * choice leads to payView and handler case 8. EventBus events either reload the list or clear a
 * viewpoint's charge.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.find.ViewPointDetailActivity;
import net.lannevio.marketwatch.app.activity.message.AnalysisActivity;
import net.lannevio.marketwatch.app.activity.message.StrategyActivity;
import net.lannevio.marketwatch.app.adapter.find.FriendMomentAdapter;
import net.lannevio.marketwatch.app.adapter.message.StrategyAdapter;
import net.lannevio.marketwatch.app.common.ConstantStr;
import net.lannevio.marketwatch.app.entity.find.FriendCircleEntity;
import net.lannevio.marketwatch.app.entity.find.FriendCircleListEntity;
import net.lannevio.marketwatch.app.entity.find.ViewPointEntity;
import net.lannevio.marketwatch.app.entity.message.Strategy;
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

public class ViewPointAndCollectActivity extends BaseActivity implements
		XListView.IXListViewListener,View.OnClickListener {

	@Bind(R.id.lv_view_point)
	XListView lvViewPoint;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.btn_news)
	TextView tvNews;
	@Bind(R.id.btn_calendar)
	TextView tvCalendar;
	@Bind(R.id.btn_rate)
	TextView tvRate;
	@Bind(R.id.tv_empty)
	TextView tv_empty;
	@Bind(R.id.iv_cursor)
	ImageView ivCursor;
	/**
	 * Shared by initImageCursorIndicator, which sets the width, and moveCursorIndicator, which
	 * changes only leftMargin on the same object.
	 */
	private LinearLayout.LayoutParams layoutParams;

	/**
	 * Read from the "type" extra. When true, the first tab loads the viewpoints of the user in the
	 * "id" extra; when false, every tab loads saved items.
	 */
	private boolean isViewPoint;
	private List<FriendCircleListEntity> friendCircleListEntity;
	private FriendMomentAdapter friendMomentAdapter;
	/**
	 * 1-based page sent to the server. It is reset to 1 by onRefresh and by each tab switch, and
	 * raised by onLoadMore. Handler cases read it to decide between replacing and appending.
	 */
	private int page = 1;
	/**
	 * Request parameters reused across loads. Keys are overwritten rather than removed, so entries
	 * from earlier requests stay until payView clears the map. Handler case 8 reads the
	 * "paypattern" key that payView puts here.
	 */
	private Map<String, String> map = new HashMap<>();
	private MyDialog myDialog;
	private Resources resources;
	private String userId;
	public static final int CANCEL_COLLECT_REQUESTCODE = 0;
	/**
	 * Selected tab: 1 for btn_news, 2 for btn_calendar, 3 for btn_rate. Tab 1 shows
	 * FriendCircleListEntity rows; the other tabs show Strategy rows.
	 */
	public int currentIndex = 1;
	/**
	 * Strategy rows for tabs 2 and 3. Item clicks outside tab 1 index into this list.
	 */
	private ArrayList<Strategy> list=new ArrayList<Strategy>();
	/**
	 * Tab views in the order that moveCursorIndicator's index uses: 0 news, 1 calendar, 2 rate.
	 */
	private TextView tvInfos[];
	

	/**
	 * ButterKnife.bind must run before bindData, initViews and the cursor setup, since all of them
	 * touch the bound views. bindData turns pull-refresh off, but initViews, which runs later,
	 * turns it back on. The dialog shown here is dismissed by handler cases such as 0 and 1.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_view_point);
		ButterKnife.bind(this);
		myDialog = new MyDialog(this);
		msgApi = WXAPIFactory.createWXAPI(this, null);
		bindData();
		initViews();
		initImageCursorIndicator();
		tvNews.setOnClickListener(this);
		tvCalendar.setOnClickListener(this);
		tvRate.setOnClickListener(this);
		myDialog.show();
		loadData();
		EventBus.getDefault().register(this);
	}
	
	
	private void initImageCursorIndicator(){
		DisplayMetrics metrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		int screenW = metrics.widthPixels;
		layoutParams = (LinearLayout.LayoutParams) ivCursor.getLayoutParams();
		// The cursor spans one third of the screen, one slot per tab. For example, a
		// 1080-pixel-wide screen gives a 360-pixel cursor.
		layoutParams.width = screenW / 3;
		layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
		ivCursor.setLayoutParams(layoutParams);
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call at the end of onCreate, so neither onEventMainThread method
		// runs after destroy.
		EventBus.getDefault().unregister(this);
	}
	
	
	/**
	 * Clears the charge on every list row whose viewpoint id matches the last tapped viewpoint,
	 * but only when the last chosen payment way was WeChat (currentPayIndex 2). Handler case 8
	 * posts an Integer only when paypattern is not "3", meaning currentPayIndex is not 2, so its
	 * own post is ignored here. The event's value is not compared; the id comes from
	 * mViewPointEntity.
	 */
	public void onEventMainThread(Integer payViewId) {
		if(mViewPointEntity==null){
			return;
		}
		if(currentPayIndex==2){
			for(FriendCircleListEntity circleListEntity:friendCircleListEntity){
				if(circleListEntity.getViewPointEntity().getID()==mViewPointEntity.getID()){
					circleListEntity.getViewPointEntity().setChargeFree(0);
				}
			}
			friendMomentAdapter.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * Reloads the current tab and page with the existing map when the posted string equals
	 * "soucan". Any other string is ignored.
	 */
	public void onEventMainThread(String soucan) {
		if(soucan.equals("soucan")){
			loadData();
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result of request code 4: the row at the returned POSITION gets its forward count raised
		// by 1 and is marked as forwarded.
		if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
			int forwardIndex = data.getIntExtra(ConstantStr.POSITION, -1);
			ViewPointEntity forwardEntity = friendCircleListEntity
					.get(forwardIndex).getViewPointEntity();
			forwardEntity.setForwardCount(forwardEntity.getForwardCount() + 1);
			forwardEntity.setIfForward(1);
			friendMomentAdapter.notifyDataSetChanged();
		} else if (requestCode == ConstantStr.COMMENT_REQUEST_CODE
				&& resultCode == Activity.RESULT_OK) {
			// The comment screen returns the row position, and that row's comment count goes up by
			// one. For example, 3 becomes 4.
			int position = data.getIntExtra(ConstantStr.POSITION, -1);
			ViewPointEntity viewPointEntity = friendCircleListEntity
					.get(position).getViewPointEntity();
			int commentCount = viewPointEntity.getCommentCount();
			viewPointEntity.setCommentCount(++commentCount);
			friendMomentAdapter.notifyDataSetChanged();
		} else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
			// Request code 5 is the detail screen started from an item click. The row's new counts
			// are copied into mViewPointEntity, the viewpoint tapped last. This happens when
			// viewing someone's viewpoints, or when the item is still saved (if_collect not 0).
			int ifCollect = data.getIntExtra("if_collect", 0);
			if (isViewPoint || ifCollect != 0) {
				int ifPraise = data.getIntExtra("if_praise", 0);
				int praiseCount = data.getIntExtra("parise_count", 0);
				int commentCount = data.getIntExtra("comment_count", 0);
				int forwardCount = data.getIntExtra("forward_count", 0);
				int ifForward = data.getIntExtra("if_forward", 0);
				mViewPointEntity.setForwardCount(forwardCount);
				mViewPointEntity.setIfForward(ifForward);
				mViewPointEntity.setIfPraise(ifPraise);
				mViewPointEntity.setPraiseCount(praiseCount);
				mViewPointEntity.setCommentCount(commentCount);
				friendMomentAdapter.notifyDataSetChanged();
			} else {
				// The item was removed from the favourites list
				friendCircleListEntity.remove(friendListEntity);
				friendMomentAdapter.notifyDataSetChanged();
				// When the last row is removed, the list is swapped for the empty text view.
				if(friendCircleListEntity.size()<=0){
					tv_empty.setVisibility(View.VISIBLE);
	        		lvViewPoint.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * The title is chosen by isViewPoint. The user id is kept only in the viewpoint mode.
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
	 * Only the first tab in viewpoint mode uses MyViewPointRunnable, adding the "id" key when
	 * userId is not empty. Every other combination asks CollectViewPointRunnable for srcType equal
	 * to currentIndex, with marking "2". Every request asks for 20 items. Handler cases rely on
	 * that number to decide whether another page exists.
	 */
	private void loadData() {
		if (isViewPoint) {
			if (currentIndex == 1) {
				if (!TextUtils.isEmpty(userId)) {
					map.put("id", userId);
				}
				map.put("token",SystemTempData.getInstance(this).getToken());
				map.put("page",Integer.toString(page));
				map.put("maxNum",Integer.toString(20));
				map.put("lang",MyApplication.getInstance().getLang());
				MyApplication.getInstance().threadPool.submit(
						new MyViewPointRunnable(map,mHandler));
			}else{
				map.put("token",SystemTempData.getInstance(this).getToken());
				map.put("page",Integer.toString(page));
				map.put("maxNum",Integer.toString(20));
				map.put("marking","2");
				map.put("srcType",Integer.toString(currentIndex));
				map.put("lang",MyApplication.getInstance().getLang());
				map.put("newVersion","news3.0.16");
				MyApplication.getInstance().threadPool.submit(
						new CollectViewPointRunnable(mHandler,map));
			}
			
		} else {
			map.put("token",SystemTempData.getInstance(this).getToken());
			map.put("page",Integer.toString(page));
			map.put("maxNum",Integer.toString(20));
			map.put("marking","2");
			map.put("srcType",Integer.toString(currentIndex));
			map.put("newVersion","news3.0.16");
			map.put("lang",MyApplication.getInstance().getLang());
			MyApplication.getInstance().threadPool.submit(
					new CollectViewPointRunnable(mHandler,map));
        
		}
	}

	/**
	 * Builds tvInfos here, so moveCursorIndicator can be used only after initViews has run.
	 */
	private void initViews() {
		tvInfos=new TextView[]{tvNews,tvCalendar,tvRate};
		// Tab 1 rows are FriendCircleListEntity items; other tabs index into the Strategy list.
		lvViewPoint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// position - 1 skips the list header
				if(currentIndex ==1){
					// The row, its circle entity and its viewpoint are stored in fields, because
					// the payment flow, the handler and onActivityResult use them later.
					friendListEntity = friendCircleListEntity
							.get(position - 1);
					friendCircleEntity = friendListEntity
							.getFriendCircleEntity();
					mViewPointEntity = friendListEntity
							.getViewPointEntity();
					// A non-zero chargeFree means the viewpoint must be paid for first. The price
					// is passed to the confirmation window instead of opening the detail screen.
					if (mViewPointEntity.getChargeFree() != 0) {
						showPayPopupWindow(mViewPointEntity.getUserName(),mViewPointEntity.getChargeFree());
					} else {
						Intent mIntent = new Intent(
								ViewPointAndCollectActivity.this,
								ViewPointDetailActivity.class);
						mIntent.putExtra("id",
								friendCircleEntity.getFriendCircleId());
						mIntent.putExtra("comeForm", "comefrom_no_bottom");
						mIntent.putExtra("position", position - 1);
						mIntent.putExtra("isFriendType", true);
						// A srcType of 2 marks the row as a forward, which the detail screen
						// receives as ifForward.
						if (friendCircleEntity.getSrcType() == 2) {
							mIntent.putExtra("ifForward", true);
						} else {
							mIntent.putExtra("ifForward", false);
						}
						mIntent.putExtra("hasImg",!TextUtils.isEmpty(mViewPointEntity.getViewImg()));
						if (!isViewPoint) {
							mIntent.putExtra("isCollect", true);
						}

						startActivityForResult(mIntent,
								5);
					}
				}else{
					// A Strategy of type 1 opens StrategyActivity. Any other type opens
					// AnalysisActivity with isMypager false. Both receive the Strategy as a
					// Serializable extra.
					if(list.get(position-1).getType()==1){
						Intent intent=new Intent(
								ViewPointAndCollectActivity.this,StrategyActivity.class);
						intent.putExtra("stategy", (Serializable)list.get(position-1));
						startActivity(intent);
					}else{
						Intent intent=new Intent(
								ViewPointAndCollectActivity.this,AnalysisActivity.class);
						intent.putExtra("isMypager", false);
						intent.putExtra("stategy", (Serializable)list.get(position-1));
						startActivity(intent);
					}
					
				}
				

			}
		});
		lvViewPoint.setXListViewListener(this);
		lvViewPoint.setPullRefreshEnable(true);
	}

	/**
	 * The row last tapped on tab 1. The request code 5 branch of onActivityResult removes it from
	 * the list when it is no longer saved.
	 */
	FriendCircleListEntity friendListEntity;
	// Receives the results posted by the loading and payment runnables
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			// Strategy page for tabs 2 and 3. Both branches do the same work. A page of fewer than
			// 20 items turns load-more off; for example, 13 items means there is no next page,
			// while exactly 20 leaves it on.
			case 11:
				lvViewPoint.setVisibility(View.VISIBLE);
				tv_empty.setVisibility(View.GONE);
				if (currentIndex == 2) {
					ArrayList<Strategy> strategies=(ArrayList<Strategy>)msg.obj;
					// Page 1 replaces the strategy list and later pages append to it; each response
					// builds a new adapter.
					if (page == 1) list.clear();
					list.addAll(strategies);
					if(strategies.size()<20){
						lvViewPoint.setPullLoadEnable(false);
					}else{
						lvViewPoint.setPullLoadEnable(true);
					}
				} else {
					ArrayList<Strategy> strategies=(ArrayList<Strategy>)msg.obj;
					if (page == 1) list.clear();
					list.addAll(strategies);
					if(strategies.size()<20){
						lvViewPoint.setPullLoadEnable(false);
					}else{
						lvViewPoint.setPullLoadEnable(true);
					}
				}
				StrategyAdapter adapter=new StrategyAdapter(
						ViewPointAndCollectActivity.this,list);
				lvViewPoint.setAdapter(adapter);
				lvViewPoint.setPullRefreshEnable(false);
				Utility.onLoad(lvViewPoint, resources);
				break;

			// Viewpoint page for tab 1. Page 1 takes the received list as the backing list and
			// builds a new adapter. Later pages append to that same list and only notify the
			// adapter. The same rule of 20 decides whether load-more stays on.
			case 0:
				lvViewPoint.setVisibility(View.VISIBLE);
				tv_empty.setVisibility(View.GONE);
				List<FriendCircleListEntity> tempFriendCircleList = (List<FriendCircleListEntity>) msg.obj;
				if(page==1){
					friendCircleListEntity=tempFriendCircleList;
					friendMomentAdapter = new FriendMomentAdapter(
							ViewPointAndCollectActivity.this,
							friendCircleListEntity, false);
					Log.e("friendAdapter getCount", Integer
							.toString(friendMomentAdapter.getCount()));
					lvViewPoint
							.setAdapter(friendMomentAdapter);
				}else{
					friendCircleListEntity.addAll(tempFriendCircleList);
					friendMomentAdapter.notifyDataSetChanged();
				}
				if (tempFriendCircleList.size() < 20) {
					lvViewPoint.setPullLoadEnable(false);
				} else {
					lvViewPoint
							.setPullLoadEnable(true);
				}
				Utility.onLoad(lvViewPoint, resources);
				myDialog.dismiss();
				break;
			// The load failed or returned nothing. A toast appears only on page 1 of tab 1 in
			// viewpoint mode. The handling below runs for every tab.
			case 1:
				if(currentIndex ==1){
					if (isViewPoint) {
						if (page == 1) {
							Toast.makeText(
									ViewPointAndCollectActivity.this,
									resources.getString(R.string.my_not_publish_viewpoint),
									Toast.LENGTH_SHORT).show();
						}
						
					} else {
						if (page == 1) {
							
						}				
					}
				}else if(currentIndex ==2){
				
					
				}else{
					
				}
				
				
				myDialog.dismiss();

				// The server message replaces the empty-view text and the list is hidden only on
				// page 1. Load-more is turned off on every page.
				if (page == 1) {
					String msgs=(String)msg.obj;
					tv_empty.setText(msgs);
					tv_empty.setVisibility(View.VISIBLE);
					lvViewPoint.setVisibility(View.GONE);
				}
				
				lvViewPoint.setPullLoadEnable(false);
				Utility.onLoad(lvViewPoint, resources);
				break;

			// Payment done. Every row whose viewpoint id equals the paid one gets chargeFree 0, so
			// tapping it later opens the detail screen. The "paypattern" value here is the one put
			// into the map by payView.
			case 8:
				myDialog.dismiss();
				int viewPointPayId = mViewPointEntity.getID();
				if (!map.get("paypattern").equals("3") ) {
					EventBus.getDefault().post(viewPointPayId);
				}
				for(FriendCircleListEntity circleListEntity:friendCircleListEntity){
					if(circleListEntity.getViewPointEntity().getID()==viewPointPayId){
						circleListEntity.getViewPointEntity().setChargeFree(0);
					}
				}
				friendMomentAdapter.notifyDataSetChanged();
				break;
			// Alipay result string. Status "9000" moves on to payView, which records the payment
			// with the server. "8000" shows the pay_confirm text, and any other status shows
			// pay_fail.
			case 6:
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				if (TextUtils.equals(resultStatus, "9000")) {
					payView();
				} else {
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(
								ViewPointAndCollectActivity.this,
								resources.getString(R.string.pay_confirm),
						Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(
								ViewPointAndCollectActivity.this,
								resources.getString(R.string.pay_fail),
								Toast.LENGTH_SHORT).show();
					}
				}
				break;

			// Result of CheckPayRunnable. If true, an Alipay order is built from the viewpoint's
			// charge and the author's name and run by AlipayRunnable, whose result returns as case
			// 6. If false, a toast asks the user to check the account.
			case 5:
				boolean checkFlag = (Boolean) msg.obj;
				if (checkFlag) {
					String payInfo=AliPayUtil.aliPay(
							Integer.toString(mViewPointEntity.getChargeFree()),
							resources.getString(R.string.watch_viewPoint),
							resources.getString(R.string.pay)+ mViewPointEntity.getUserName()
					        + resources.getString(R.string.viewPoint_watch_cost));
					MyApplication
							.getInstance()
							.threadPool
							.submit(new AlipayRunnable(payInfo,mHandler,ViewPointAndCollectActivity.this));
				} else {
					Toast.makeText(
							ViewPointAndCollectActivity.this,
							resources.getString(R.string.check_account_pay),
							Toast.LENGTH_SHORT).show();
				}
				break;
			// Hides the list and shows the empty view without changing its text.
			case 12:
				if(myDialog!=null){
					myDialog.dismiss();
				}
				
				String obj=(String)msg.obj;
				tv_empty.setVisibility(View.VISIBLE);
        		lvViewPoint.setVisibility(View.GONE);
				break;
			// The account balance is too low. The dialog shown by payView is closed.
			case 9:
				myDialog.dismiss();
				Toast.makeText(ViewPointAndCollectActivity.this,
						resources.getString(R.string.balance_not_engough),
						Toast.LENGTH_SHORT).show();
				break;
			case 10:
				myDialog.dismiss();
				Toast.makeText(ViewPointAndCollectActivity.this,
						resources.getString(R.string.pay_fail),
						Toast.LENGTH_SHORT).show();
				break;
			// WeChat order data from GetPrepayIdTask is turned into a PayReq and sent.
			// operationIndex and payViewId are static fields on WXPayEntryActivity, set just
			// before sendReq.
			case 7:
				resultunifiedorder = (Map<String, String>) msg.obj;
				req = WechatPayUtil.genPayReq(resultunifiedorder);
				msgApi.registerApp("YOUR_WECHAT_APP_ID");
				WXPayEntryActivity.operationIndex = 1;
				WXPayEntryActivity.payViewId = mViewPointEntity
				.getID();
				msgApi.sendReq(req);
				break;
			default:
				break;
			}
		};
	};

	FriendCircleEntity friendCircleEntity;
	/**
	 * The viewpoint of the row last tapped on tab 1. The payment flow reads its price and id from
	 * here.
	 */
	ViewPointEntity mViewPointEntity;


	/**
	 * Pull-to-refresh starts again from page 1. The handler then replaces the current list instead
	 * of appending to it.
	 */
	@Override
	public void onRefresh() {
		page = 1;
		loadData();

	}

	
	@Override
	public void onLoadMore() {
		// The next page is appended when the handler gets case 0 or case 11.
		page++;
		loadData();
		
		
	}

	
	/**
	 * Each tab acts only when it is not already selected. It moves the cursor, sets currentIndex
	 * and resets page to 1 before loading. Only the news tab turns pull-refresh back on; case 11
	 * turns it off for the other tabs.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.btn_news:
				if(currentIndex!=1){
					moveCursorIndicator(0);
					currentIndex=1;
					page=1;
					lvViewPoint.setPullRefreshEnable(true);
					loadData();
				}
				
				break;
		case R.id.btn_calendar:
			if(currentIndex!=2){
				moveCursorIndicator(1);
				currentIndex=2;
				page=1;
				loadData();
			}
				
			break;
		case R.id.btn_rate:
			if(currentIndex!=3){
				moveCursorIndicator(2);
				currentIndex=3;
				page=1;
				loadData();
			}
				
			break;
		default:
			break;
		}
	}
	

	/**
	 * Colours the chosen tab red and the others light black, then moves the cursor by whole
	 * widths. For example, with a 360-pixel cursor, i = 2 gives a left margin of 720. getWidth is
	 * the laid-out width, so this relies on the cursor having been measured.
	 */
	private void moveCursorIndicator(int i ){
		for(TextView tvTitle:tvInfos){
			if(tvInfos[i]==tvTitle){
				tvTitle.setTextColor(getResources().getColor(R.color.red_font_color));
			}else{
				tvTitle.setTextColor(getResources().getColor(R.color.light_black_font_color));
			}
		}
		layoutParams.leftMargin = ivCursor.getWidth() * i ;
		ivCursor.setLayoutParams(layoutParams);
	}

	
	/**
	 * A full-screen confirmation that names the author and the price. The price is the viewpoint's
	 * chargeFree passed in from the item click.
	 */
	@SuppressWarnings("deprecation")
	private void showPayPopupWindow(String userName,int price) {
		View payAnswerView = LayoutInflater.from(this).inflate(
				R.layout.focus_dialog, null);
		PopupWindow payAnswerWindow = new PopupWindow(payAnswerView,
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		payAnswerWindow.setFocusable(true);
		payAnswerWindow.setOutsideTouchable(true);
		payAnswerWindow.setClippingEnabled(false);
		payAnswerWindow.setBackgroundDrawable(new BitmapDrawable());
		payAnswerWindow.setAnimationStyle(R.style.windowAnimation);
		payAnswerWindow.showAtLocation(payAnswerView, Gravity.CENTER, 0, 0);
		
		TextView tvTitle = (TextView) payAnswerView
				.findViewById(R.id.tv_title);
		Button btnPay = (Button) payAnswerView
				.findViewById(R.id.btn_sure);
		Button btnCancel = (Button) payAnswerView
				.findViewById(R.id.btn_cancel);
		
		tvTitle.setText(resources.getString(R.string.sure_to)+ userName
				+  resources.getString(R.string.pay) +price+
				resources.getString(R.string.rmb));
				
		
		// Confirming closes this window before opening the payment-way window.
		btnPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payAnswerWindow.dismiss();
				showPayWayWindow(v);
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payAnswerWindow.dismiss();
			}
		});
		
		// Touches on the content are consumed; touches outside it close the window
		LinearLayout llRoot = (LinearLayout) payAnswerView
				.findViewById(R.id.ll_root);
		LinearLayout llContent = (LinearLayout) payAnswerView
				.findViewById(R.id.ll_content);
		llContent.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		llRoot.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				payAnswerWindow.dismiss();
				return false;
			}
		});
	}

	
	/**
	 * The tick images of the payment-way window, stored again each time that window opens. Index 0
	 * is the account, 1 Alipay and 2 WeChat, matching currentPayIndex.
	 */
	ImageView ivCorrectArray[]=new ImageView[3];

	/**
	 * Each way sets currentPayIndex, shows its tick and closes the window before starting its
	 * flow. payView later turns currentPayIndex into the paypattern value.
	 */
	private void showPayWayWindow(View v) {
		View payWayView = LayoutInflater.from(this).inflate(
				R.layout.pp_pay_way, null);
		PopupWindow payWindow = new PopupWindow(payWayView,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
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
		TextView tvAccount=(TextView) payWayView.findViewById(R.id.tv_account);
		// Shows the stored balance string between the balance_account and rmb texts.
		tvAccount.setText(resources.getString(R.string.balance_account)+SystemTempData.getInstance(this).getBalanceCount()+
				resources.getString(R.string.rmb));
		
		LinearLayout llRoot = (LinearLayout) payWayView
				.findViewById(R.id.ll_root);
		LinearLayout llContent = (LinearLayout) payWayView
				.findViewById(R.id.ll_content);
		llContent.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;

			}
		});
		llRoot.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				payWindow.dismiss();
				return false;
			}
		});

        ivCorrectArray[0]=ivAccountCorrect;
        ivCorrectArray[1]=ivAliCorrect;
        ivCorrectArray[2]=ivWechatCorrect;

		liAccount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
            	currentPayIndex=0;
            	switchImageView(ivCorrectArray,currentPayIndex);
				payWindow.dismiss();	
				// The stored balance text is parsed as a double and compared with the price. For
				// example, a balance of "5.5" with a charge of 8 shows balance_charge instead of
				// paying.
				Double balanceAccount=Double.parseDouble(SystemTempData.getInstance(ViewPointAndCollectActivity.this).getBalanceCount());
				if(balanceAccount<mViewPointEntity.getChargeFree()){
					Toast.makeText(
							ViewPointAndCollectActivity.this,
							resources.getString(R.string.balance_charge),
							Toast.LENGTH_SHORT).show();
			    }else{
			    	payView();
			    }

			}
		});

		// Alipay first checks the account through CheckPayRunnable. The handler carries on in case
		// 5, then case 6, then payView.
		liAlipay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentPayIndex=1;
				switchImageView(ivCorrectArray,currentPayIndex);
				payWindow.dismiss();
				MyApplication
				.getInstance()
				.threadPool
				.submit(new CheckPayRunnable(
						ViewPointAndCollectActivity.this,mHandler));
			}
		});

		
		liWechat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentPayIndex=2;
				switchImageView(ivCorrectArray,currentPayIndex);				
				payWindow.dismiss();
				GetPrepayIdTask getPrepayId = new GetPrepayIdTask(
						ViewPointAndCollectActivity.this, mHandler,
						resources
								.getString(R.string.charge_views),
						Integer.toString(mViewPointEntity.getChargeFree()),
						Integer.toString(friendCircleEntity
								.getSrcId()));
            	// The task receives the price times 100, formatted by Utility.formatDouble; for
            	// example, a charge of 8 becomes 800. Its result arrives as handler case 7.
            	getPrepayId.execute(new String[]{Utility.formatDouble(Double.parseDouble(
						Integer.toString(mViewPointEntity.getChargeFree()))*100)});		
			}
		});
	}
	
	
	
	/**
	 * Hides every image, then shows only the one at index. The index must be 0 to 2, the length of
	 * ivCorrectArray.
	 */
	private void switchImageView(ImageView ivCorrectArray[],int index){
		for(ImageView view:ivCorrectArray){
			view.setVisibility(View.GONE);
		}
		ivCorrectArray[index].setVisibility(View.VISIBLE);	
	}

	/**
	 * Reports the payment to the server through PayViewRunnable. It clears the shared map first,
	 * so only these four keys are sent. Success arrives as case 8; case 9 means too little balance
	 * and case 10 a failure.
	 */
	private void payView() {
		myDialog.show();
		map.clear();
		map.put("transactionAmount",Integer.toString(mViewPointEntity.getChargeFree()));
		map.put("token",SystemTempData.getInstance(this).getToken());
		// 1 = account balance, 2 = Alipay, 3 = WeChat
		map.put("paypattern",Integer.toString(currentPayIndex + 1));
		map.put("srcId",Integer.toString(mViewPointEntity.getID()));
		MyApplication.getInstance().threadPool.submit(new PayViewRunnable(
				map,mHandler, ViewPointAndCollectActivity.this));
	}

	/**
	 * The last chosen payment way: 0 account, 1 Alipay, 2 WeChat. Set in the payment-way window
	 * and read by payView and the Integer event handler.
	 */
	int currentPayIndex=0;
	PayReq req;
	IWXAPI msgApi = null;
	Map<String, String> resultunifiedorder;
	
	

}
