/*
 * Shows a paged list of the user's praise or comment messages, chosen by the "msg_list_type"
 * extra, and lets the user open an entry or pay to unlock a charged one. Loading and paying run on
 * the app thread pool or in tasks, and their results come back as messages to MyHandler, which
 * updates the list, the adapter and the loading dialog on the main thread. The fields page, map,
 * mViewPointEntity, currentFriendListEntity and currentPayIndex are shared by the click handlers,
 * the popups and the handler, so an entry must be clicked before any payment step reads them.
 */
package net.lannevio.marketwatch.app.activity.message;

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
import android.view.ViewGroup;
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

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.find.ViewPointDetailActivity;
import net.lannevio.marketwatch.app.adapter.message.PraiseForecastAdapter;
import net.lannevio.marketwatch.app.common.ConstantStr;
import net.lannevio.marketwatch.app.entity.find.FriendCircleEntity;
import net.lannevio.marketwatch.app.entity.find.FriendCircleListEntity;
import net.lannevio.marketwatch.app.entity.find.ViewPointEntity;
import net.lannevio.marketwatch.app.runnable.find.PayViewRunnable;
import net.lannevio.marketwatch.app.runnable.message.AllMsgRunnable;
import net.lannevio.marketwatch.app.runnable.pay.AlipayRunnable;
import net.lannevio.marketwatch.app.runnable.pay.CheckPayRunnable;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.util.alipay.AliPayUtil;
import net.lannevio.marketwatch.app.util.alipay.PayResult;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;
import net.lannevio.marketwatch.app.wxapi.GetPrepayIdTask;
import net.lannevio.marketwatch.app.wxapi.WXPayEntryActivity;
import net.lannevio.marketwatch.app.wxapi.WechatPayUtil;

/**
 * 讚的列表
 */
public class PraiseListActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    /**
     * Entries shown by the adapter; null until the first page arrives in handler case 0, which
     * replaces it on page 1 and appends to it on later pages.
     */
    List<FriendCircleListEntity> friendCircleListEntity;

    @Bind(R.id.lv_search)
    XListView lvViewPoint;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    private Resources resources;
    /**
     * Holds the "msg_list_type" extra; "comment_list_type" selects the comment title and marking
     * "2", and any other value selects the praise title and marking "1".
     */
    private String msgListType;
    private String keyWord;
    private MyDialog myDialog;
    private PraiseForecastAdapter praiseForecastAdapter;
    private ViewPointEntity mViewPointEntity;
    private FriendCircleEntity currentFriendListEntity;
    /**
     * One request map reused by loadData and payView, each of which clears it before filling it.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Page number sent to the server; handler case 0 compares it with 1 to decide between
     * replacing and appending.
     */
    private int page = 1;
    IWXAPI msgApi = null;
    /**
     * Set in handler case 7 from the message object and turned into the WeChat pay request held in
     * req.
     */
    Map<String, String> resultunifiedorder;
    PayReq req;

    /**
     * Holds the activity only weakly; it is handed to each submitted runnable and task.
     */
    private MyHandler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_list);
        // Binding comes before init because init writes tvTitle.
        ButterKnife.bind(this);
        resources = getResources();
        init();
        initEvents();
        // init has already shown the dialog; handler cases 0 and 1 dismiss it.
        loadData();
        // Registration enables onEventMainThread; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    private void init() {
        msgListType = getIntent().getStringExtra("msg_list_type");
        if(msgListType.equals("comment_list_type")){
            tvTitle.setText(resources.getString(R.string.comment_only));
        }else{
            tvTitle.setText(resources.getString(R.string.praise));
        }
        keyWord = getIntent().getStringExtra("keyWord");
        // WeChat API object used later in handler case 7 to register and send the pay request.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        myDialog = new MyDialog(this);
        myDialog.show();
    }

    private void initEvents() {
        lvViewPoint.setOnItemClickListener(this);
        lvViewPoint.setXListViewListener(this);
        lvViewPoint.setPullLoadEnable(true);
    }

    private void loadData() {
        // Clearing drops the payment keys payView may have left in the shared map.
        map.clear();
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("page", Integer.toString(page));
        if(msgListType.equals("comment_list_type")){
            map.put("marking", "2");
        }else {
            map.put("marking", "1");
        }
        // The page size of 20 matches the check in handler case 0 that turns off load-more when
        // fewer rows come back.
        map.put("maxNum", Integer.toString(20));
        map.put("lang", MyApplication.getInstance().getLang());
        // Runs off the main thread; the result is delivered to mHandler rather than returned.
        MyApplication.getInstance().threadPool.submit(new AllMsgRunnable(map, mHandler));
    }
    @Override
    public void onRefresh() {
        // Resetting to page 1 makes handler case 0 replace the list and build a fresh adapter
        // instead of appending.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so a loaded page 2 is appended after page 1's
        // rows.
        page++;
        loadData();
    }

    /**
     * EventBus delivers every posted Integer here on the main thread; the value itself is ignored.
     * Only when WeChat was the last chosen pay way (index 2) is the clicked entry marked free and
     * redrawn. Posts from handler case 8 never pass this check, because that case posts only when
     * the index is not 2.
     */
    public void onEventMainThread(Integer event) {
        if (mViewPointEntity != null) {
            if (currentPayIndex == 2) {
                mViewPointEntity.setChargeFree(0);
                praiseForecastAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is one ahead of the data index, so clicking position 1 reads entry 0.
        // These two entries stay as the current selection for the pay popups, the handler and
        // onActivityResult.
        currentFriendListEntity = friendCircleListEntity.get(position - 1).getFriendCircleEntity();
        mViewPointEntity = friendCircleListEntity.get(position - 1).getViewPointEntity();
        int friendCircleId = currentFriendListEntity.getFriendCircleId();
        // A nonzero chargeFree means the entry is charged, so the pay confirmation opens instead
        // of the detail screen.
        if (mViewPointEntity.getChargeFree() != 0) {
            showPayPopupWindow(mViewPointEntity.getUserName(), mViewPointEntity.getChargeFree());
        } else {
            Intent mIntent = new Intent(this, ViewPointDetailActivity.class);
            mIntent.putExtra("id", friendCircleId);
            // A source type of 2 is passed on as ifForward true; every other type as false.
            if (currentFriendListEntity.getSrcType() == 2) {
                mIntent.putExtra("ifForward", true);
            } else {
                mIntent.putExtra("ifForward", false);
            }
            // hasImg is true only when the view image string is neither null nor empty.
            mIntent.putExtra("hasImg", !TextUtils.isEmpty(mViewPointEntity.getViewImg()));
            startActivityForResult(mIntent, ConstantStr.FRIEND_MOMENT_DETAIL_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //评论
        if (requestCode == ConstantStr.COMMENT_REQUEST_CODE && resultCode == RESULT_OK) {
            // The returned position picks the entry whose comment count rises by one, e.g. 3
            // becomes 4.
            int position = data.getIntExtra(ConstantStr.POSITION, -1);
            int commentCount = friendCircleListEntity.get(position).getViewPointEntity().getCommentCount();
            friendCircleListEntity.get(position).getViewPointEntity().setCommentCount(commentCount + 1);
            praiseForecastAdapter.notifyDataSetChanged();
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            myDialog.show();
            loadData();
        } else if (requestCode == ConstantStr.FRIEND_MOMENT_DETAIL_REQUEST_CODE && resultCode == RESULT_OK) {
            // A true "refresh_friend_moment" extra reloads the page; otherwise the counts edited
            // on the detail screen are copied back, with each missing extra read as 0.
            boolean isRefresh = data.getBooleanExtra("refresh_friend_moment", false);
            if (isRefresh) {
                myDialog.show();
                loadData();
            } else {
                int ifPraise = data.getIntExtra("if_praise", 0);
                int praiseCount = data.getIntExtra("parise_count", 0);
                int commentCount = data.getIntExtra("comment_count", 0);
                int forwardCount = data.getIntExtra("forward_count", 0);
                int ifForward = data.getIntExtra("if_forward", 0);
                // These writes go to mViewPointEntity, the entry last clicked, so the change shows
                // on that row after notifyDataSetChanged.
                mViewPointEntity.setForwardCount(forwardCount);
                mViewPointEntity.setIfForward(ifForward);
                mViewPointEntity.setIfPraise(ifPraise);
                mViewPointEntity.setPraiseCount(praiseCount);
                mViewPointEntity.setCommentCount(commentCount);
                praiseForecastAdapter.notifyDataSetChanged();
            }
        }
    }

    private void showPayPopupWindow(String userName, int price) {
        // Builds a full-screen confirmation popup; confirming leads to the pay-way popup and
        // cancelling only dismisses it.
        final View payAnswerView = LayoutInflater.from(this).inflate(R.layout.focus_dialog, null);
        final PopupWindow payAnswerWindow = new PopupWindow(payAnswerView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        payAnswerWindow.setFocusable(true);
        payAnswerWindow.setOutsideTouchable(true);
        payAnswerWindow.setClippingEnabled(false);
        payAnswerWindow.setBackgroundDrawable(new BitmapDrawable());
        payAnswerWindow.setAnimationStyle(R.style.windowAnimation);
        payAnswerWindow.showAtLocation(payAnswerView, Gravity.CENTER, 0, 0);
        TextView tvTitle = (TextView) payAnswerView.findViewById(R.id.tv_title);
        Button btnPay = (Button) payAnswerView.findViewById(R.id.btn_sure);
        Button btnCancel = (Button) payAnswerView.findViewById(R.id.btn_cancel);
        // The title is joined from strings, e.g. sure_to + userName + pay + 5 + rmb for a price of
        // 5.
        tvTitle.setText(resources.getString(R.string.sure_to) + userName + resources.getString(R.string.pay) + price + resources.getString(R.string.rmb));
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payAnswerWindow.dismiss();
                showPayWayWindow();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payAnswerWindow.dismiss();
            }
        });
        LinearLayout llRoot = (LinearLayout) payAnswerView.findViewById(R.id.ll_root);
        LinearLayout llContent = (LinearLayout) payAnswerView.findViewById(R.id.ll_content);
        // Returning true consumes touches on the content panel, so they do not reach the root
        // listener below.
        llContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // A touch on the root outside the content closes the popup; returning false leaves the
        // event unconsumed.
        llRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                payAnswerWindow.dismiss();
                return false;
            }
        });
    }
    /**
     * Refilled with the check marks of each newly shown pay-way popup; slots 0, 1 and 2 are
     * account, Alipay and WeChat.
     */
    ImageView[] ivCorrectArray = new ImageView[3];
    /**
     * The last chosen pay way, kept across popups; payView sends it plus one, and
     * onEventMainThread and handler case 8 test it.
     */
    int currentPayIndex = 0;

    private void showPayWayWindow(){
        View payWayView = LayoutInflater.from(this).inflate(R.layout.pp_pay_way, null);
        final PopupWindow payWindow = new PopupWindow(payWayView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        payWindow.setFocusable(true);
        payWindow.setOutsideTouchable(true);
        payWindow.setClippingEnabled(false);
        payWindow.setBackgroundDrawable(new BitmapDrawable());
        payWindow.setAnimationStyle(R.style.windowAnimation);
        payWindow.showAtLocation(payWayView, Gravity.CENTER, 0, 0);
        RelativeLayout liAccount = (RelativeLayout) payWayView.findViewById(R.id.li_account);
        RelativeLayout liAlipay = (RelativeLayout) payWayView.findViewById(R.id.li_alipay);
        RelativeLayout liWechat = (RelativeLayout) payWayView.findViewById(R.id.li_wechat);
        ImageView ivAccountCorrect = (ImageView) payWayView.findViewById(R.id.iv_account);
        ImageView ivAliCorrect = (ImageView) payWayView.findViewById(R.id.iv_alipay_correct);
        ImageView ivWechatCorrect = (ImageView) payWayView.findViewById(R.id.iv_wechat_pay);
        TextView tvAccount = (TextView) payWayView.findViewById(R.id.tv_account);
        tvAccount.setText(resources.getString(R.string.balance_account) + SystemTempData.getInstance(this).getBalanceCount() + resources.getString(R.string.rmb));
        LinearLayout llRoot = (LinearLayout) payWayView.findViewById(R.id.ll_root);
        LinearLayout llContent = (LinearLayout) payWayView.findViewById(R.id.ll_content);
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
        ivCorrectArray[0] = ivAccountCorrect;
        ivCorrectArray[1] = ivAliCorrect;
        ivCorrectArray[2] = ivWechatCorrect;
        // Pre-checks the way chosen last time, or the account on first use since the index starts
        // at 0.
        switchImageView(ivCorrectArray, currentPayIndex);
        liAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPayIndex = 0;
                switchImageView(ivCorrectArray, currentPayIndex);
                payWindow.dismiss();
                // The stored balance string is parsed and compared with the price, e.g. balance
                // 3.5 against chargeFree 5 shows the shortfall toast and sends nothing.
                Double balanceAccount = Double.parseDouble(SystemTempData.getInstance(PraiseListActivity.this).getBalanceCount());
                if (balanceAccount < mViewPointEntity.getChargeFree()) {
                    Toast.makeText(PraiseListActivity.this, resources.getString(R.string.balance_charge), Toast.LENGTH_SHORT).show();
                } else {
                    payView();
                }
            }
        });
        liAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPayIndex = 1;
                switchImageView(ivCorrectArray, currentPayIndex);
                payWindow.dismiss();
                // Only a check is submitted here; the Alipay order itself is built in handler case
                // 5 when its message carries true.
                MyApplication.getInstance().threadPool.submit(new CheckPayRunnable(PraiseListActivity.this, mHandler));
            }
        });
        liWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPayIndex = 2;
                switchImageView(ivCorrectArray, currentPayIndex);
                payWindow.dismiss();
                // The prepay task gets the description, the price, and the source id of the
                // selected entry.
                GetPrepayIdTask getPrepayId = new GetPrepayIdTask(PraiseListActivity.this, mHandler, resources.getString(R.string.charge_views),
                        Integer.toString(mViewPointEntity.getChargeFree()), Integer.toString(currentFriendListEntity.getSrcId()));
                // The amount is scaled by 100 before formatting, e.g. chargeFree 5 becomes 500.0.
                getPrepayId.execute(Utility.formatDouble(Double.parseDouble(Integer.toString(mViewPointEntity.getChargeFree())) * 100));
            }
        });
    }

    /**
     * Hides all check marks and shows only the one at index, which must be 0 to 2.
     */
    private void switchImageView(ImageView[] ivCorrectArray, int index) {
        for (ImageView temp : ivCorrectArray) {
            temp.setVisibility(View.GONE);
        }
        ivCorrectArray[index].setVisibility(View.VISIBLE);
    }
    private void payView(){
        // Called for an account payment and, in handler case 6, after an Alipay status of "9000".
        myDialog.show();
        map.clear();
        map.put("transactionAmount", Integer.toString(mViewPointEntity.getChargeFree()));
        map.put("token", SystemTempData.getInstance(this).getToken());
        // The pay way index plus one, so account sends 1, Alipay 2 and WeChat 3.
        map.put("paypattern", Integer.toString(currentPayIndex + 1));
        map.put("srcId", Integer.toString(mViewPointEntity.getID()));
        MyApplication.getInstance().threadPool.submit(new PayViewRunnable(map, mHandler, this));
    }
    /**
     * Holds the activity weakly so queued messages do not keep a closed activity alive; messages
     * arriving after it is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<PraiseListActivity> mActivity;

        public MyHandler(PraiseListActivity praiseListActivity) {
            this.mActivity = new WeakReference<PraiseListActivity>(praiseListActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PraiseListActivity praiseActivity = mActivity.get();
            if (praiseActivity == null) {
                return;
            }
            // Each case casts obj to its own type: 0 a list of entries, 5 a Boolean, 6 a String, 7
            // a map; codes not listed are ignored.
            switch (msg.what) {
                case 0:
                    List<FriendCircleListEntity> tempFriendCircleList = (List<FriendCircleListEntity>) msg.obj;
                    // On page 1 the list and adapter are replaced, which is also how the first
                    // load sets them up.
                    if (praiseActivity.page == 1) {
                        praiseActivity.friendCircleListEntity = tempFriendCircleList;
                        praiseActivity.praiseForecastAdapter = new PraiseForecastAdapter(praiseActivity, praiseActivity.friendCircleListEntity);
                        praiseActivity.lvViewPoint.setAdapter(praiseActivity.praiseForecastAdapter);
                    } else {

                        // Later pages append to the list that was passed to the adapter on page 1.
                        praiseActivity.friendCircleListEntity.addAll(tempFriendCircleList);
                        praiseActivity.praiseForecastAdapter.notifyDataSetChanged();
                    }
                    //如果小於20，則不讓繼續加載更多
                    if (tempFriendCircleList.size() < 20) {
                        // A full page of 20 keeps load-more on; a short page such as 7 rows turns
                        // it off.
                        praiseActivity.lvViewPoint.setPullLoadEnable(false);
                    } else {
                        praiseActivity.lvViewPoint.setPullLoadEnable(true);
                    }
                    Utility.onLoad(praiseActivity.lvViewPoint, praiseActivity.getResources());
                    praiseActivity.myDialog.dismiss();
                    break;
                case 1:
                    // Ends the pull state and closes the dialog while leaving the list as it was;
                    // load-more stays off until a case 0 with 20 rows turns it on again.
                    Utility.onLoad(praiseActivity.lvViewPoint, praiseActivity.getResources());
                    praiseActivity.lvViewPoint.setPullLoadEnable(false);
                    praiseActivity.myDialog.dismiss();
                    break;
                case 5:
                    boolean checkFlag = (Boolean) msg.obj;
                    if (checkFlag) {
                        // Builds the Alipay order from the clicked entry's price and user name,
                        // then runs the payment off the main thread with this handler.
                        String payInfo = AliPayUtil.aliPay(Integer.toString(praiseActivity.mViewPointEntity.getChargeFree()), praiseActivity.resources.getString(R.string.watch_viewPoint), praiseActivity.resources.getString(R.string.pay) + praiseActivity.mViewPointEntity.getUserName() + praiseActivity.resources.getString(R.string.viewPoint_watch_cost));
                        MyApplication.getInstance().threadPool.submit(new AlipayRunnable(payInfo, this, praiseActivity));
                    } else {
                        Toast.makeText(praiseActivity, praiseActivity.resources.getString(R.string.check_account_pay), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 6:
                    PayResult payResult = new PayResult(((String) msg.obj));
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Success records the purchase through payView, which sends paypattern 2
                        // because currentPayIndex is 1 after choosing Alipay.
                        praiseActivity.payView();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(praiseActivity, praiseActivity.resources.getString(R.string.pay_confirm), Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(praiseActivity, praiseActivity.resources.getString(R.string.pay_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 7:
                    praiseActivity.resultunifiedorder = (Map<String, String>) msg.obj;
                    Log.e("result unifiedorder", praiseActivity.resultunifiedorder.toString());
                    //生成充值请求参数
                    praiseActivity.req = WechatPayUtil.genPayReq(praiseActivity.resultunifiedorder);
                    praiseActivity.msgApi.registerApp("YOUR_WECHAT_APP_ID");
                    // The operation index and the paid view ID are stored in WXPayEntryActivity's
                    // static fields before the request is sent.
                    WXPayEntryActivity.operationIndex = 1;
                    WXPayEntryActivity.payViewId = praiseActivity.mViewPointEntity.getID();
                    praiseActivity.msgApi.sendReq(praiseActivity.req);
                    break;
                case 8:
                    praiseActivity.myDialog.dismiss();
                    praiseActivity.mViewPointEntity.setChargeFree(0);
                    // Converts the index back to the paypattern number; a payment by pattern 1 or
                    // 2, not WeChat, posts the paid view ID on EventBus.
                    String payPatternTemp = Integer.toString(praiseActivity.currentPayIndex + 1);
                    if (!payPatternTemp.equals("3")) {
                        EventBus.getDefault().post(praiseActivity.mViewPointEntity.getID());
                    }
                    // Refreshes the row so the entry, now with chargeFree 0, opens the detail
                    // screen on the next click.
                    praiseActivity.praiseForecastAdapter.notifyDataSetChanged();
                    break;
                case 9:
                    praiseActivity.myDialog.dismiss();
                    Toast.makeText(praiseActivity, praiseActivity.resources.getString(R.string.balance_not_engough), Toast.LENGTH_SHORT).show();
                    break;
                case 10:
                    praiseActivity.myDialog.dismiss();
                    Toast.makeText(praiseActivity, praiseActivity.resources.getString(R.string.pay_fail), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

}
