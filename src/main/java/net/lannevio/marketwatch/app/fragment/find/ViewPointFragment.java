/*
 * Shows a paged list of viewpoint posts, loads pages on the app thread pool, and lets the user pay
 * to unlock a charged post. Loading and payment runnables receive the shared request map and
 * mHandler, and each handler what code is one outcome: fill, append or replace the list, stop
 * loading, report a payment result, or launch an Alipay or WeChat payment. pager, orderParam, map,
 * currentViewPointEntity and currentPayIndex are shared between the sort popup, load-more, row
 * taps and payment steps. A tapped free post opens the detail screen. A tapped charged post goes
 * through a confirm popup, then a pay-method popup, then balance, Alipay or WeChat payment.
 * EventBus events, registered in onCreate, mark paid posts free, reload the list or update praise
 * data.
 */
package net.lannevio.marketwatch.app.fragment.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.view.ViewGroup;
import android.view.WindowManager;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.MainActivity;
import net.lannevio.marketwatch.app.activity.find.PublishViewPointActivity;
import net.lannevio.marketwatch.app.activity.find.ViewPointDetailActivity;
import net.lannevio.marketwatch.app.adapter.find.FriendMomentAdapter;
import net.lannevio.marketwatch.app.common.ConstantStr;
import net.lannevio.marketwatch.app.entity.find.FriendCircleEntity;
import net.lannevio.marketwatch.app.entity.find.FriendCircleListEntity;
import net.lannevio.marketwatch.app.entity.find.ViewPointEntity;
import net.lannevio.marketwatch.app.entity.price.PriceDetailListEntity;
import net.lannevio.marketwatch.app.fragment.BaseFragment;
import net.lannevio.marketwatch.app.fragment.main.FindFragment;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.find.PayViewRunnable;
import net.lannevio.marketwatch.app.runnable.find.ViewPointRunnable;
import net.lannevio.marketwatch.app.runnable.pay.AlipayRunnable;
import net.lannevio.marketwatch.app.runnable.pay.CheckPayRunnable;
import net.lannevio.marketwatch.app.runnable.price.PriceDetailRunnable;
import net.lannevio.marketwatch.app.util.ScreenUtils;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.util.alipay.AliPayUtil;
import net.lannevio.marketwatch.app.util.alipay.PayResult;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;
import net.lannevio.marketwatch.app.wxapi.GetPrepayIdTask;
import net.lannevio.marketwatch.app.wxapi.WXPayEntryActivity;
import net.lannevio.marketwatch.app.wxapi.WechatPayUtil;

/**
 * Serves as the XListView load-more listener and as the click listener for btnPublish.
 */
public class ViewPointFragment extends BaseFragment implements XListView.IXListViewListener, View.OnClickListener {

	private String TAG = "ViewPointFragment";
	@Bind(R.id.id_stickynavlayout_innerscrollview)
	public XListView lvViewPoint;
	@Bind(R.id.rv_trend_empty)
	RelativeLayout rvTrendEmpty;
	@Bind(R.id.btn_publish)
	Button btnPublish;

	@Bind(R.id.iv_publish)
	ImageView ivPublish;
	private View rootView;
	/**
	 * Null until the first page arrives or bindData runs, and set back to null by
	 * notifyRefreshData when another tab of the parent is showing.
	 */
	public List<FriendCircleListEntity> friendCircleList;
	public FriendMomentAdapter friendMomentAdapter;
	/**
	 * One-based page number sent as 'page'. Fresh loads reset it to 1 and onLoadMore increments
	 * it. Handler case 1 uses pager == 1 to choose between building a new adapter and appending.
	 */
	public int pager = 1;
	private Activity activity;
	/**
	 * Request parameters shared by every load and payment call. Handler case 8 later reads the
	 * 'paypattern' value that payView put here.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	public String orderParam = "0"; // 0为熟到最新,1为评论,2为赞
	/**
	 * Progress dialog created in onActivityCreated. It is shown before sort reloads and payView,
	 * and dismissed by the handler cases that end them.
	 */
	private MyDialog myDialog;
	private Resources resources;
	/**
	 * Entries of the row tapped last. The payment steps, handler cases 5 to 8 and request code 5
	 * in onActivityResult all act on these.
	 */
	private FriendCircleEntity currentFriendCircleEntity;
	private ViewPointEntity currentViewPointEntity;
	private SystemTempData systemTempData;
	/**
	 * Product key from the fragment arguments. When it is set, load-more fetches product-detail
	 * pages through loadProDetailData instead of loadData.
	 */
	private String proKey;
	private boolean isDetailViewPoint;// 产品详细的观点
	/**
	 * True when hosted by MainActivity. In that case the Integer payment event always marks the
	 * matching post free; elsewhere it does so only while currentPayIndex is 2.
	 */
	private boolean isMainActivity;
	private boolean isPrepared;// 标志位，标志已经初始化完成
	/**
	 * Request code used when btnPublish starts the publish screen.
	 */
	private static final int PUBLISH_VIEWPOINT_REQUEST_CODE = 1;

	/**
	 * Created in initViews. Handler case 7 registers the app id on it and sends the WeChat pay
	 * request through it.
	 */
	IWXAPI msgApi = null;
	/**
	 * 观点支付成功后会post该观点的id对象，将列表中对应的观点标记为免费
	 * 
	 * @param payId
	 */
	public void onEventMainThread(Integer payId) {
		// Every post is scanned rather than stopping at the first match, so all entries with that
		// id are marked free, and the adapter is notified once per match.
		if (isMainActivity) {
			if(friendCircleList != null) {
				for (FriendCircleListEntity friendCircleListEntity : friendCircleList) {
					ViewPointEntity viewPointEntity = friendCircleListEntity.getViewPointEntity();
					if (viewPointEntity.getID() == payId) {
						viewPointEntity.setChargeFree(0);
						friendMomentAdapter.notifyDataSetChanged();
					}
				}
			}
		}else if(currentPayIndex == 2) {
			if(friendCircleList != null) {
				for (FriendCircleListEntity friendCircleListEntity : friendCircleList) {
					ViewPointEntity viewPointEntity = friendCircleListEntity.getViewPointEntity();
					if (viewPointEntity.getID() == payId) {
						viewPointEntity.setChargeFree(0);
						friendMomentAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the fragment. Work submitted to the thread pool reports here, with msg.what naming the
	 * outcome and msg.obj carrying its payload.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					//列表中添加产品
					lvViewPoint.setVisibility(View.VISIBLE);
					rvTrendEmpty.setVisibility(View.GONE);
					PriceDetailListEntity priceDetailListEntity=(PriceDetailListEntity)msg.obj;
						// Assumes friendCircleList and friendMomentAdapter already exist. A null
						// entry list counts as no more pages.
						if(priceDetailListEntity.getFriendCircleListEntity() != null) {
							friendCircleList.addAll(priceDetailListEntity.getFriendCircleListEntity());
							friendMomentAdapter.notifyDataSetChanged();
							// 20 matches the maxNum sent with each request, so a shorter page must
							// be the last one.
							if (priceDetailListEntity.getFriendCircleListEntity().size()< 20) {
								lvViewPoint.setPullLoadEnable(false);
							}
						}else {
							lvViewPoint.setPullLoadEnable(false);
						}
					Utility.onLoad(lvViewPoint, resources);
					break;
				// Main-list page. Page 1 installs a new adapter and sets load-more from the size;
				// later pages append. Example: 20 posts on page 1 enable load-more, then 7 posts
				// on page 2 disable it.
				case 1:
					lvViewPoint.setVisibility(View.VISIBLE);
					rvTrendEmpty.setVisibility(View.GONE);
					List<FriendCircleListEntity> tempFriendCircleList = (List<FriendCircleListEntity>) msg.obj;
					if (pager == 1) {
						friendCircleList = tempFriendCircleList;
						friendMomentAdapter = new FriendMomentAdapter(activity, friendCircleList,false);
						lvViewPoint.setAdapter(friendMomentAdapter);
						if(friendCircleList.size() < 20){
							lvViewPoint.setPullLoadEnable(false);
						}
						else{
							lvViewPoint.setPullLoadEnable(true);
						}
					} else {
						friendCircleList.addAll(tempFriendCircleList);
						friendMomentAdapter.notifyDataSetChanged();
						if (tempFriendCircleList.size() < 20) {
							lvViewPoint.setPullLoadEnable(false);
						}
					}
					Utility.onLoad(lvViewPoint, resources);
					// Checked first because loads from onLoadMore or an EventBus refresh start
					// without showing the dialog.
					if (myDialog.isShowing()) {
						myDialog.dismiss();
					}
					break;
				case 2:
					// 用新数据替换整个列表
					lvViewPoint.setVisibility(View.VISIBLE);
					rvTrendEmpty.setVisibility(View.GONE);
					// The list and adapter are kept and only their contents are swapped, so this
					// case needs friendCircleList to be non-null.
					List<FriendCircleListEntity> tempFriendCircleEntityList = (List<FriendCircleListEntity>) msg.obj;
					friendCircleList.clear();
					friendCircleList.addAll(tempFriendCircleEntityList);
					friendMomentAdapter.notifyDataSetChanged();
					if (tempFriendCircleEntityList.size() < 20) {
						lvViewPoint.setPullLoadEnable(false);
					}
					if (myDialog.isShowing()) {
						myDialog.dismiss();
					}
					break;
				// Turns load-more off for good. On page 1 it empties the current list but keeps it
				// visible; on later pages it only stops the refresh indicator and keeps the posts
				// already loaded.
				case 4:
					lvViewPoint.setPullLoadEnable(false);
					if (pager == 1) {
						lvViewPoint.setVisibility(View.VISIBLE);
						rvTrendEmpty.setVisibility(View.GONE);
						if (friendCircleList != null) {
							friendCircleList.clear();
							friendMomentAdapter.notifyDataSetChanged(friendCircleList);
						}
					} else {
						lvViewPoint.stopRefresh();
					}
					Utility.onLoad(lvViewPoint, resources);
					if (myDialog.isShowing()) {
						myDialog.dismiss();
					}

					break;
				// Payment confirmed: chargeFree 0 marks the post as unlocked, so the next tap on
				// it opens the detail screen.
				case 8:
					myDialog.dismiss();
					// 'paypattern' is currentPayIndex + 1, so "3" is index 2. For the other
					// methods the id is posted on EventBus, which also reaches this fragment's own
					// Integer handler.
					if (!"3".equals(map.get("paypattern"))) { //不是微信支付
						EventBus.getDefault().post(currentViewPointEntity.getID());
					}
					currentViewPointEntity.setChargeFree(0);
					friendMomentAdapter.notifyDataSetChanged();
					break;
				// Case 9 and case 10 only close the dialog and show a toast; the post stays
				// charged.
				case 9:
					myDialog.dismiss();
					Toast.makeText(getContext(),
							resources.getString(R.string.balance_not_engough),
							Toast.LENGTH_SHORT).show();
					break;
				case 10:
					myDialog.dismiss();
					Toast.makeText(getContext(),
							resources.getString(R.string.pay_fail),
							Toast.LENGTH_SHORT).show();
					break;
				// Alipay account-check result. When true, it builds the order text from the post's
				// charge and author and submits AlipayRunnable with this handler; otherwise it
				// only shows a toast.
				case 5:
					boolean checkFlag = (boolean) msg.obj;
					if (checkFlag) {
						String payInfo = AliPayUtil.aliPay(
								Integer.toString(currentViewPointEntity.getChargeFree()),
								resources.getString(R.string.watch_viewPoint),
								resources.getString(R.string.pay)
										+ currentViewPointEntity.getUserName()
										+ resources.getString(R.string.viewPoint_watch_cost));
						MyApplication.getInstance().threadPool
								.submit(new AlipayRunnable(payInfo, this,getActivity()));
					} else {
						Toast.makeText(getContext(),
								resources.getString(R.string.check_account_pay),
								Toast.LENGTH_SHORT).show();
					}
					break;
				// msg.obj is Alipay's raw result string, parsed by PayResult into a status and a
				// result.
				case 6:
					PayResult payResult = new PayResult((String) msg.obj);
					String result = payResult.getResult();// 同步返回需要验证的信息
					String resultStatus = payResult.getResultStatus();// 9000支付成功
					// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
					if (TextUtils.equals(resultStatus, "9000")) {
						// Records the purchase through the same path as balance payment, with
						// paypattern 2 because currentPayIndex is 1 here.
						payView();
					} else {
						// 判断resultStatus 为非“9000”则代表可能支付失败
						// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(getContext(),
									resources.getString(R.string.pay_confirm),
									Toast.LENGTH_SHORT).show();
						} else {
							// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
							Toast.makeText(getContext(),
									resources.getString(R.string.pay_fail),
									Toast.LENGTH_SHORT).show();
						}
					}
					break;
				// msg.obj is the unified-order map. The pay request is built from it, and
				// WXPayEntryActivity's static fields are set before sendReq so they hold
				// operationIndex 1 and this post's id.
				case 7:// 微信支付
					resultunifiedorder = (Map<String, String>) msg.obj;
					req = WechatPayUtil.genPayReq(resultunifiedorder);
					msgApi.registerApp("YOUR_WECHAT_APP_ID");
					WXPayEntryActivity.operationIndex=1;
					WXPayEntryActivity.payViewId=currentViewPointEntity.getID();
					msgApi.sendReq(req);
					break;
			}
		}
	};
	/**
	 * Filled by handler case 7 and kept after the request is sent.
	 */
	PayReq req;
	Map<String, String> resultunifiedorder;

	/**
	 * Keeps the host activity for the adapter built in handler case 1. The cast throws if the
	 * context is not an Activity.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = (Activity) context;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached across onCreateView calls. If it is still attached to an
		// earlier parent it is detached first, since a view can belong to only one parent;
		// ButterKnife then rebinds the fields to it.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.view_point_content, container,
					false);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered for the whole fragment lifetime, paired with unregister in onDestroy. Both
		// onEventMainThread methods are delivered on the main thread.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Maps without an 'update_friend_moment' value are ignored. Both praise values take the same
	 * path.
	 */
	public void onEventMainThread(Map<String, String> event) {
		String updateViewpointValue = event.get("update_friend_moment");
		if (updateViewpointValue != null) {
			if (updateViewpointValue.equals("refresh_viewpoint")) {// 当观点切换到其他页面，再切换到观点时刷新数据
				notifyRefreshData();

			} else if (updateViewpointValue
					.equals("update_viewpoint_praise_data")) {// 更新从观点详细页返回来的点赞数据
				updatePraiseState(event);
			}else if (updateViewpointValue
					.equals("update_praise_data")) {// 更新点赞数据
				updatePraiseState(event);
			}
		}
	}

	/**
	 * 更新点赞数据
	 * @param event
	 */
	public void updatePraiseState(Map<String, String> event) {
		// The event must carry praiseId, ifPraise and praiseCount as integer strings; a missing or
		// non-numeric value makes parseInt throw NumberFormatException.
		int praiseViewpointId = Integer.parseInt(event.get("praiseId"));
		int ifPraise = Integer.parseInt(event.get("ifPraise"));
		int praiseCount = Integer.parseInt(event.get("praiseCount"));
		if(friendCircleList != null){
			for (FriendCircleListEntity circleFriendListEntity : friendCircleList) {
				ViewPointEntity viewPointEntity = circleFriendListEntity.getViewPointEntity();
				if (viewPointEntity.getID() == praiseViewpointId) {
					viewPointEntity.setIfPraise(ifPraise);
					viewPointEntity.setPraiseCount(praiseCount);
					friendMomentAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * 当页面为观点页面并且在观点页面时，切换到此页面才重新加载数据，否则置空集合，下次切换到观点页面时重新加载
	 */
	private void notifyRefreshData() {
		// Without a parent there is no tab index to check, so nothing changes. Otherwise the
		// parent must be a FindFragment or the cast throws.
		if (getParentFragment() == null) {
			return;
		}
		if (((FindFragment) getParentFragment()).currentShowIndex == 2) {
			pager = 1;
			loadData();
		} else {
			friendCircleList = null;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		isPrepared = true;
		// Setup runs here because it needs the activity and the views bound in onCreateView;
		// initViews and initEvent attach the listeners.
		myDialog = new MyDialog(getActivity());
		Bundle bundle = getArguments();
		if (bundle != null) {
			proKey = bundle.getString("proKey");

		}
		resources = getResources();
		systemTempData = SystemTempData.getInstance(getContext());
		// Decides how the Integer payment event is handled.
		isMainActivity = getActivity() instanceof MainActivity;
		initViews();
		initEvent();
	}

	/**
	 * Lets a caller supply the first page directly. It resets pager to 1, installs a new adapter,
	 * and enables load-more only for a full page of 20. The list passed in must not be null.
	 */
	public void bindData(List<FriendCircleListEntity> friendCircleEntityList){
		pager = 1;
		lvViewPoint.setVisibility(View.VISIBLE);
		rvTrendEmpty.setVisibility(View.GONE);
		friendCircleList = friendCircleEntityList;
		friendMomentAdapter = new FriendMomentAdapter(getActivity(),friendCircleList,false);
		lvViewPoint.setAdapter(friendMomentAdapter);
		if(friendCircleList.size() < 20){
			lvViewPoint.setPullLoadEnable(false);
		}
		else{
			lvViewPoint.setPullLoadEnable(true);
		}
	}

	/**
	 * Hides the list and shows the empty placeholder; any later handler result makes the list
	 * visible again.
	 */
	public void setEmptyView(){
		lvViewPoint.setVisibility(View.GONE);
		rvTrendEmpty.setVisibility(View.VISIBLE);
	}

	private void initViews() {
		lvViewPoint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions run one ahead of friendCircleList indices, so row 1 reads entry
				// 0. The detail screen also receives this adjusted index.
				currentFriendCircleEntity=friendCircleList.get(position-1).getFriendCircleEntity();
				int friendCircleId=currentFriendCircleEntity.getFriendCircleId();
				currentViewPointEntity=friendCircleList.get(position-1).getViewPointEntity();
				// A nonzero chargeFree is the price still to pay. Users who are not logged in get
				// the login popup instead of the payment flow.
				if(currentViewPointEntity.getChargeFree()!=0){
					if(systemTempData.getLoginState()) {
						showPayPopupWindow(currentViewPointEntity.getUserName(),currentViewPointEntity.getChargeFree());
					}else {
						LoginPopupWindow.getInstance(getActivity());
					}
				}else{
					Intent mIntent = new Intent(getActivity(),ViewPointDetailActivity.class);
					mIntent.putExtra("id", friendCircleId);
					mIntent.putExtra("ifForward", false);
					mIntent.putExtra("hasImg",!TextUtils.isEmpty(currentViewPointEntity.getViewImg()));
					mIntent.putExtra("comeForm", "viewPoint");
					mIntent.putExtra("position", position-1);
					// Request code 5 matches the branch in onActivityResult that copies the counts
					// back onto currentViewPointEntity.
					getActivity().startActivityForResult(mIntent, 5);
				}
			}
		});
		// Both pull directions start off. Handler cases 1 and 0, and bindData, enable load-more
		// once a full page arrives.
		lvViewPoint.setPullLoadEnable(false);
		lvViewPoint.setPullRefreshEnable(false);
		lvViewPoint.setXListViewListener(this);
		msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
		// The sort control belongs to the parent FindFragment. With no parent, or no rvSort, no
		// sort popup is wired.
		if (getParentFragment() != null) {
			RelativeLayout rvSort = ((FindFragment) getParentFragment()).rvSort;
			if(rvSort!=null)
			{
				rvSort.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showSortPopupWindow(v);
					}
				});
			}

		}

	}
	/**
	 * 从详细的观点及留言页返回之后回调的方法更新列表该观点的点赞数，或者转发数和评论数
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 4 (forward) and the comment code read the position extra and index friendCircleList
		// with it directly, then increment the count locally.
		if(requestCode==4) {
			if(resultCode==getActivity().RESULT_OK){
				int position=data.getIntExtra(ConstantStr.POSITION, -1);
				ViewPointEntity forwardEntity=friendCircleList.get(position).getViewPointEntity();
				forwardEntity.setForwardCount(forwardEntity.getForwardCount()+1);
				forwardEntity.setIfForward(1);
				friendMomentAdapter.notifyDataSetChanged();
			}
		}else if(requestCode == ConstantStr.COMMENT_REQUEST_CODE){
			if(resultCode==getActivity().RESULT_OK){
				int position=data.getIntExtra(ConstantStr.POSITION, -1);
				ViewPointEntity  viewPointEntity =friendCircleList.get(position).getViewPointEntity();
				int commentCount=viewPointEntity.getCommentCount();
				viewPointEntity.setCommentCount(commentCount+1) ;
				friendMomentAdapter.notifyDataSetChanged();
			}
		}else if(requestCode == 5){
			// Absent extras default to 0, so they overwrite the stored counts and flags with 0.
			if(resultCode==getActivity().RESULT_OK){
				int ifPraise=data.getIntExtra("if_praise", 0);
				int praiseCount=data.getIntExtra("parise_count", 0);
				int commentCount=data.getIntExtra("comment_count", 0);
				int forwardCount=data.getIntExtra("forward_count", 0);
				int ifForward=data.getIntExtra("if_forward", 0);
				currentViewPointEntity.setForwardCount(forwardCount);
				currentViewPointEntity.setIfForward(ifForward);
				currentViewPointEntity.setIfPraise(ifPraise);
				currentViewPointEntity.setPraiseCount(praiseCount);
				currentViewPointEntity.setCommentCount(commentCount);
				//更新数据
				friendMomentAdapter.notifyDataSetChanged();
			}

		}
	}

	/**
	 * Overwrites only its own keys without clearing map, so keys left by earlier calls stay. It
	 * sends 'marking' 2, 'maxNum' 20, the current pager and orderParam, and the token; the
	 * response arrives in mHandler.
	 */
	private void loadData() {
		int mark = 2;
		map.put("marking", Integer.toString(mark));
		map.put("lang", MyApplication.getInstance().getLang());
		map.put("maxNum", Integer.toString(20));
		map.put("page", Integer.toString(pager));
		map.put("orderParam", orderParam);

		map.put("token", SystemTempData.getInstance(getContext()).getToken());
		MyApplication.getInstance().threadPool
				.submit(new ViewPointRunnable( map, mHandler));

	}
	/**
	 * Product-detail variant. It clears map first, sends 'marking' 1 and the product key, and
	 * sends no token or orderParam.
	 */
	private void loadProDetailData() {
		map.clear();
		map.put("marking", "1");
		map.put("prodKey", proKey);
		map.put("lang", MyApplication.getInstance().getLang());
		map.put("maxNum", Integer.toString(20));
		map.put("page", Integer.toString(pager));
		MyApplication.getInstance().threadPool
				.submit(new PriceDetailRunnable( map, mHandler));
	}

	/**
	 * Shows the dialog that the payment cases in mHandler dismiss. 'paypattern' is currentPayIndex
	 * + 1, so 1 for balance and 2 for Alipay. 'srcId' is the id of currentViewPointEntity.
	 */
	private void payView() {
		myDialog.show();
		map.clear();
		map.put("transactionAmount",
				Integer.toString(currentViewPointEntity.getChargeFree()));
		map.put("token", SystemTempData.getInstance(getContext()).getToken());
		map.put("paypattern", Integer.toString(currentPayIndex + 1));
		map.put("srcId", Integer.toString(currentViewPointEntity.getID()));
		MyApplication.getInstance().threadPool.submit(new PayViewRunnable(map, mHandler,getContext()));
	}


	/**
	 * Each option resets to page 1, sets orderParam to "0", "1" or "2", clears map, reloads and
	 * closes the popup. Handler case 1, 2 or 4 closes the dialog.
	 */
	private void showSortPopupWindow(View view){
		View sortView = LayoutInflater.from(getActivity()).inflate(R.layout.pp_window, null);
		// 1 PopupWindow的宽度
		// 2 PopupWindow的高度
		final PopupWindow sortWindow = new PopupWindow(sortView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		sortWindow.setFocusable(true);
		//设置点击
		sortWindow.setOutsideTouchable(true);
		sortWindow.setBackgroundDrawable(new BitmapDrawable());
		sortWindow.setAnimationStyle(R.style.windowAnimation);
		sortWindow.showAsDropDown(view, ScreenUtils.px2dp(getActivity(), -230.0F), ScreenUtils.px2dp(getActivity(), -24.0F));
		//根据ID 找到popupWindow 中的控件
		TextView tvOrderByTime=(TextView)sortView.findViewById(R.id.tv_times);;
		TextView tvOrderByComment=(TextView)sortView.findViewById(R.id.tv_comments);;
		TextView tvOrderByPraise=(TextView)sortView.findViewById(R.id.tv_praise);
		tvOrderByTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pager = 1;
				orderParam="0";
				myDialog.show();
				map.clear();
				loadData();
				sortWindow.dismiss();
			}
		});
		tvOrderByComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pager = 1;
				orderParam="1";
				myDialog.show();
				map.clear();
				loadData();
				sortWindow.dismiss();
			}
		});
		tvOrderByPraise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pager = 1;
				orderParam="2";
				myDialog.show();
				map.clear();
				loadData();
				sortWindow.dismiss();
			}
		});

	}
	/**
	 * First of two popups. Confirming opens showPayWayWindow with the same name and price;
	 * cancelling only closes it.
	 */
	private void showPayPopupWindow(final String userName, final int price) {
		View payAnswerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.focus_dialog, null);
		// 1 PopupWindow的宽度
		// 2 PopupWindow的高度
		final PopupWindow payAnswerWindow = new PopupWindow(payAnswerView,
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		payAnswerWindow.setFocusable(true);
		payAnswerWindow.setOutsideTouchable(true);
		payAnswerWindow.setClippingEnabled(false);
		payAnswerWindow.setBackgroundDrawable(new BitmapDrawable());
		payAnswerWindow.setAnimationStyle(R.style.windowAnimation);
		payAnswerWindow.showAtLocation(payAnswerView, Gravity.CENTER, 0, 0);
		TextView tvTitle = (TextView) payAnswerView
				.findViewById(R.id.tv_title);
		Button btnPay = (Button) payAnswerView.findViewById(R.id.btn_sure);
		Button btnCancel = (Button) payAnswerView.findViewById(R.id.btn_cancel);
		LinearLayout llContent=(LinearLayout)payAnswerView.findViewById(R.id.ll_content) ;
		LinearLayout llRoot=(LinearLayout)payAnswerView.findViewById(R.id.ll_root);
		tvTitle.setText(resources.getString(R.string.sure_to) + userName
				+ resources.getString(R.string.pay)
				+ price + resources.getString(R.string.rmb));
		btnPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payAnswerWindow.dismiss();
				showPayWayWindow(userName,price);
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payAnswerWindow.dismiss();
			}
		});

		//设置触摸事件，按window时退出，按content时不能够消失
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
	 * Tick images for balance, Alipay and WeChat in that order, indexed by currentPayIndex and
	 * refilled each time the pay-method popup opens.
	 */
	ImageView[] ivCorrectArray = new ImageView[3];

	/**
	 * Pay-method chooser. Tapping a row only moves currentPayIndex and the tick; btnPay then
	 * branches on the chosen index.
	 */
	private void showPayWayWindow(final String userNmae,final int price) {
		View payWayView = LayoutInflater.from(getActivity()).inflate(
				R.layout.pay_details, null);
		// 1 PopupWindow的宽度
		// 2 PopupWindow的高度
		final PopupWindow payWindow = new PopupWindow(payWayView,
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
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
		ImageView ivDelete = (ImageView) payWayView
				.findViewById(R.id.iv_delete);
		TextView tvBuyName = (TextView) payWayView
				.findViewById(R.id.tv_buy_name);
		TextView tvPrice = (TextView) payWayView.findViewById(R.id.tv_price);
		Button btnPay = (Button) payWayView.findViewById(R.id.btn_pay);
		ImageView ivAliCorrect = (ImageView) payWayView
				.findViewById(R.id.iv_alipay_correct);
		ImageView ivWechatCorrect = (ImageView) payWayView
				.findViewById(R.id.iv_wechat_pay);
		TextView tvAccount=(TextView)payWayView
				.findViewById(R.id.tv_account);
		LinearLayout llRoot= (LinearLayout) payWayView.findViewById(R.id.ll_root);
		LinearLayout llContent=(LinearLayout)payWayView.findViewById(R.id.ll_content);
		tvAccount.setText(resources.getString(R.string.balance_account)+
			SystemTempData.getInstance(getContext()).getBalanceCount()+resources.getString(R.string.rmb));
		ivCorrectArray[0] = ivAccountCorrect;
		ivCorrectArray[1] = ivAliCorrect;
		ivCorrectArray[2] = ivWechatCorrect;
		tvBuyName.setText(userNmae);
		tvPrice.setText("\uffe5" + price);// 单位直接 需要国际化
		// currentPayIndex persists between popups, so the method chosen last is preselected.
		switchImageView(ivCorrectArray, currentPayIndex);

		//设置触摸事件，按window时退出，按content时不能够消失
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
		ivDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				payWindow.dismiss();

			}
		});

		liAccount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentPayIndex = 0;
				switchImageView(ivCorrectArray,currentPayIndex);
			}
		});

		liAlipay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentPayIndex = 1;
				switchImageView(ivCorrectArray,currentPayIndex);
			}
		});

		liWechat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentPayIndex = 2;
				switchImageView(ivCorrectArray,currentPayIndex);
			}
		});
		btnPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (currentPayIndex) {
					// Balance payment compares the stored balance with the price before calling
					// payView. getBalanceCount must hold a number string, or parseDouble throws.
					case 0:
						payWindow.dismiss();
						Double balanceAccount=Double.parseDouble(SystemTempData.getInstance(getContext()).getBalanceCount());
						if(balanceAccount<currentViewPointEntity.getChargeFree()){
							Toast.makeText(getContext(),resources.getString(R.string.balance_charge), Toast.LENGTH_SHORT).show();
						}else{
							payView();
						}
						break;
					// Alipay starts with CheckPayRunnable on the thread pool, which reports to
					// mHandler.
					case 1:
						payWindow.dismiss();
						MyApplication.getInstance().threadPool
								.submit(new CheckPayRunnable(getActivity(),
										mHandler));
						break;
					// WeChat payment passes the charge multiplied by 100 to the prepay task, so a
					// charge of 5 becomes 500.0 before formatDouble. The task reports to mHandler,
					// and the source id comes from currentFriendCircleEntity.
					case 2:
						payWindow.dismiss();
						GetPrepayIdTask getPrepayId = new GetPrepayIdTask(
								getContext(), mHandler,
								resources.getString(R.string.charge_views),
								Integer.toString(currentViewPointEntity.getChargeFree()),
								Integer.toString(currentFriendCircleEntity.getSrcId()));
						getPrepayId
								.execute(Utility
										.formatDouble(Double.parseDouble(Integer
												.toString(currentViewPointEntity.getChargeFree())) * 100));
					default:
						break;
				}
			}
		});
	}
	/**
	 * 0 is balance, 1 is Alipay and 2 is WeChat, as set by the row listeners. Shared by the
	 * popups, payView's 'paypattern' and the Integer event handler.
	 */
	int currentPayIndex = 0;

	/**
	 * Resets every tick to the unselected image, then marks only the given index, which must be 0
	 * to 2.
	 */
	private void switchImageView(ImageView[] ivCorrectArray, int index) {
		for (ImageView imageView : ivCorrectArray) {
			imageView.setBackgroundResource(R.mipmap.pp_false);
		}
		ivCorrectArray[index].setBackgroundResource(R.mipmap.pp_ok);

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}


	/**
	 * Does nothing; pull refresh is switched off in initViews.
	 */
	@Override
	public void onRefresh() {

	}

	/**
	 * Advances the page, then picks the request by proKey: product-detail pages when a key is set,
	 * the general list otherwise. Either reply appends through mHandler.
	 */
	@Override
	public void onLoadMore() {
		pager++;
		if(TextUtils.isEmpty(proKey))
		{
			loadData();
		}
		else
		{
			loadProDetailData();
		}
	}

	/**
	 * Re-reads proKey from the arguments before use. Logged-in users open the publish screen with
	 * PUBLISH_VIEWPOINT_REQUEST_CODE; others get the login popup.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_publish:
				if(SystemTempData.getInstance(getActivity()).getLoginState()){
					Intent mIntent = new Intent(getContext(),PublishViewPointActivity.class);
					Bundle bundle = getArguments();
					if (bundle != null) {
						proKey = bundle.getString("proKey");
					}
					if(!TextUtils.isEmpty(proKey))
					{
						mIntent.putExtra("proKey",proKey);
					}
					startActivityForResult(mIntent,PUBLISH_VIEWPOINT_REQUEST_CODE);
				}else{
					LoginPopupWindow.getInstance(getActivity());
				}
				break;
			default:
				break;
		}

	}

	/**
	 * ivPublish does the same job as btnPublish, but it starts the publish screen without a result
	 * and uses proKey as last read instead of re-reading the arguments.
	 */
	private void initEvent() {
		btnPublish.setOnClickListener(this);
		ivPublish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SystemTempData.getInstance(getActivity()).getLoginState()) {
					Intent mIntent=new Intent(getActivity(), PublishViewPointActivity.class);
					if(proKey!=null) {
						mIntent.putExtra("proKey",proKey);
					}
					startActivity(mIntent);
				}else {
					LoginPopupWindow.getInstance(getActivity());
				}
			}
		});

	}

}
