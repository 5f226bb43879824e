/*
 * Pages through view points matching a keyword and lets the user buy a paid one before reading it.
 * Paging follows the other search lists: loadData with the shared map and page field,
 * SearchKeyViewPointRunnable, and mHandler replacing or appending rows. A tap on a paid item
 * stores the item in mViewPointEntity and mFriendCircleEntity, then leads through a confirm popup
 * and a pay-way popup to balance, Alipay or WeChat; the balance and Alipay routes end in payView,
 * whose reply 8 marks the item free. The screen stays registered on EventBus from onCreate to
 * onDestroy so purchases posted elsewhere also clear the price here.
 */
package net.lannevio.marketwatch.app.activity.common;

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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import net.lannevio.marketwatch.app.entity.find.FriendCircleEntity;
import net.lannevio.marketwatch.app.entity.find.FriendCircleListEntity;
import net.lannevio.marketwatch.app.entity.find.ViewPointEntity;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.common.SearchKeyViewPointRunnable;
import net.lannevio.marketwatch.app.runnable.find.PayViewRunnable;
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
 * All view points matching the keyword of SearchActivity ("more" of its view point section), 20 a
 * page. A paid view point is bought first, with the same popups and handler codes as SearchActivity:
 * 0 results, 1 none, 5 Alipay check, 6 Alipay result, 7 WeChat order, 8 bought, 9 balance too low,
 * 10 payment failed.
 */
public class SearchViewPointActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private XListView lvViewPoint;
    private Resources resources;
    private MyDialog myDialog;
    private List<FriendCircleListEntity> friendCircleList;
    private FriendMomentAdapter friendMomentAdapter;
    /**
     * The view point last tapped; the payment steps and handler replies all read it, and a new tap
     * replaces it.
     */
    private ViewPointEntity mViewPointEntity;
    /**
     * Circle entry of the last tapped row; supplies the detail id, the forward flag and the srcId
     * for the WeChat order.
     */
    private FriendCircleEntity mFriendCircleEntity;
    /**
     * Parameters of the search request.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Parameters of the purchase request; case 8 reads its paypattern back.
     */
    private Map<String, String> payMap = new HashMap<>();
    private String keyWord;
    private int page = 1;
    private IWXAPI msgApi;
    /**
     * Checkmarks of balance, Alipay and WeChat in the latest pay-way popup, in that order, so
     * index 0 to 2 matches currentPayIndex.
     */
    ImageView[] ivCorrectArray = new ImageView[3];
    /**
     * Kept across popups, so the method used last is pre-marked; payView sends it plus 1 as
     * paypattern.
     */
    int currentPayIndex = 0;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    List<FriendCircleListEntity> tempList = (List<FriendCircleListEntity>) msg.obj;
                    // Page 1 replaces the rows with a new adapter, so a refresh drops earlier
                    // pages and their purchase state.
                    if (page == 1) {
                        friendCircleList = tempList;
                        friendMomentAdapter = new FriendMomentAdapter(SearchViewPointActivity.this, friendCircleList, true);
                        lvViewPoint.setAdapter(friendMomentAdapter);
                    } else {
                        friendCircleList.addAll(tempList);
                        friendMomentAdapter.notifyDataSetChanged();
                    }
                    // A full page of 20 keeps loading more on; fewer marks the last page.
                    lvViewPoint.setPullLoadEnable(tempList.size() >= 20);
                    Utility.onLoad(lvViewPoint, resources);
                    myDialog.dismiss();
                    break;
                // Reply 1 carries no rows: it only ends the loading state and turns loading more
                // off.
                case 1:
                    Utility.onLoad(lvViewPoint, resources);
                    lvViewPoint.setPullLoadEnable(false);
                    myDialog.dismiss();
                    break;
                case 5:
                    // msg.obj is the Boolean answer of CheckPayRunnable; false shows the account
                    // toast and goes no further.
                    if ((Boolean) msg.obj) {
                        // Builds the Alipay order from the price, a title and a description naming
                        // the author.
                        String payInfo = AliPayUtil.aliPay(Integer.toString(mViewPointEntity.getChargeFree()), resources.getString(R.string.watch_viewPoint), resources.getString(R.string.pay) + mViewPointEntity.getUserName() + resources.getString(R.string.viewPoint_watch_cost));
                        // Inside the handler this refers to the handler itself, so
                        // AlipayRunnable's answer comes back here as case 6.
                        MyApplication.getInstance().threadPool.submit(new AlipayRunnable(payInfo, this, SearchViewPointActivity.this));
                    } else {
                        Toast.makeText(SearchViewPointActivity.this, resources.getString(R.string.check_account_pay), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 6:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // Status 9000 records the purchase through payView with currentPayIndex still
                    // 1, so paypattern is 2; 8000 only shows pay_confirm and records nothing; any
                    // other status shows pay_fail.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        payView();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(SearchViewPointActivity.this, resources.getString(R.string.pay_confirm), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SearchViewPointActivity.this, resources.getString(R.string.pay_fail), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 7:
                    // The order map from GetPrepayIdTask, turned by WechatPayUtil into the request
                    // sent to WeChat.
                    Map<String, String> resultunifiedorder = (Map<String, String>) msg.obj;
                    msgApi.registerApp("YOUR_WECHAT_APP_ID");
                    // Set before sendReq, so WXPayEntryActivity's static fields already name
                    // operation 1 and this view point when the request goes out.
                    WXPayEntryActivity.operationIndex = 1;
                    WXPayEntryActivity.payViewId = mViewPointEntity.getID();
                    msgApi.sendReq(WechatPayUtil.genPayReq(resultunifiedorder));
                    break;
                case 8:
                    myDialog.dismiss();
                    // The price is cleared at once so the adapter draws the row as free and the
                    // next tap opens the detail.
                    mViewPointEntity.setChargeFree(0);
                    // A WeChat purchase is announced by WXPayEntryActivity.
                    if (!payMap.get("paypattern").equals("3")) {
                        EventBus.getDefault().post(mViewPointEntity.getID());
                    }
                    // Redraws the row whose entity was just changed.
                    friendMomentAdapter.notifyDataSetChanged();
                    break;
                case 9:
                    myDialog.dismiss();
                    Toast.makeText(SearchViewPointActivity.this, resources.getString(R.string.balance_not_engough), Toast.LENGTH_SHORT).show();
                    break;
                case 10:
                    myDialog.dismiss();
                    Toast.makeText(SearchViewPointActivity.this, resources.getString(R.string.pay_fail), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_list);
        resources = getResources();
        lvViewPoint = (XListView) findViewById(R.id.lv_search);
        ((TextView) findViewById(R.id.tv_title)).setText(resources.getString(R.string.user_search_result));
        keyWord = getIntent().getStringExtra("keyWord");
        // The WeChat API object is made once here and reused by every WeChat payment on this
        // screen.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        myDialog = new MyDialog(this);
        myDialog.show();
        lvViewPoint.setOnItemClickListener(this);
        lvViewPoint.setXListViewListener(this);
        lvViewPoint.setPullLoadEnable(true);
        // Registered here and unregistered in onDestroy; if the unregister is removed, EventBus
        // keeps a reference to the finished activity.
        EventBus.getDefault().register(this);
        loadData();
    }

    private void loadData() {
        map.clear();
        map.put("keyWord", keyWord);
        map.put("page", Integer.toString(page));
        map.put("maxNum", Integer.toString(20));
        map.put("lang", lang);
        map.put("token", SystemTempData.getInstance(this).getToken());
        MyApplication.getInstance().threadPool.submit(new SearchKeyViewPointRunnable(map, mHandler));
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        page++;
        loadData();
    }

    /**
     * A view point bought anywhere (its ID posted on EventBus) becomes free here too.
     */
    public void onEventMainThread(Integer payId) {
        // Null before the first page arrives, in which case there is nothing to update.
        if (friendCircleList != null) {
            for (FriendCircleListEntity entity : friendCircleList) {
                // getID and payId are compared as numbers, so a post of 42 clears every row whose
                // view point ID is 42; this screen's own post in case 8 arrives here too.
                if (entity.getViewPointEntity().getID() == payId) {
                    entity.getViewPointEntity().setChargeFree(0);
                    friendMomentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Row 0 is the list header. A paid view point asks to pay (or to log in) before the detail.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both fields are taken from the same row before any popup, because the payment steps run
        // later and read them.
        mViewPointEntity = friendCircleList.get(position - 1).getViewPointEntity();
        mFriendCircleEntity = friendCircleList.get(position - 1).getFriendCircleEntity();
        // A non-zero chargeFree is the price; 0 means free or already bought.
        if (mViewPointEntity.getChargeFree() != 0) {
            if (SystemTempData.getInstance(this).getLoginState()) {
                // Logged-in users get the price confirmation; others get only the login popup and
                // the tap ends there.
                showPayPopupWindow(mViewPointEntity.getUserName(), mViewPointEntity.getChargeFree());
            } else {
                LoginPopupWindow.getInstance(this);
            }
        } else {
            Intent mIntent = new Intent(this, ViewPointDetailActivity.class);
            mIntent.putExtra("id", mFriendCircleEntity.getFriendCircleId());
            mIntent.putExtra("hasImg", !TextUtils.isEmpty(mViewPointEntity.getViewImg()));
            mIntent.putExtra("comeForm", "comefrom_no_bottom");
            // Index in friendCircleList, the row minus the header.
            mIntent.putExtra("position", position - 1);
            // ifForward is true only for circle entries of srcType 2.
            mIntent.putExtra("ifForward", mFriendCircleEntity.getSrcType() == 2);
            startActivity(mIntent);
        }
    }

    private void showPayPopupWindow(String userName, int price) {
        View payAnswerView = LayoutInflater.from(this).inflate(R.layout.focus_dialog, null);
        // A full-screen window; showWindow makes the area outside its card close it.
        final PopupWindow payAnswerWindow = new PopupWindow(payAnswerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Shown before its texts and buttons are set, on the already inflated view.
        showWindow(payAnswerWindow, payAnswerView);
        ((TextView) payAnswerView.findViewById(R.id.tv_title)).setText(resources.getString(R.string.sure_to) + userName + resources.getString(R.string.pay) + price + resources.getString(R.string.rmb));
        ((Button) payAnswerView.findViewById(R.id.btn_sure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm popup closes before the pay-way popup opens, so only one is on
                // screen.
                payAnswerWindow.dismiss();
                showPayWayWindow();
            }
        });
        ((Button) payAnswerView.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payAnswerWindow.dismiss();
            }
        });
    }

    private void showPayWayWindow() {
        View payWayView = LayoutInflater.from(this).inflate(R.layout.pp_pay_way, null);
        final PopupWindow payWindow = new PopupWindow(payWayView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        showWindow(payWindow, payWayView);
        ((TextView) payWayView.findViewById(R.id.tv_account)).setText(resources.getString(R.string.balance_account) + SystemTempData.getInstance(this).getBalanceCount() + resources.getString(R.string.rmb));
        // The array is refilled with this popup's views before switchImageView uses it.
        ivCorrectArray[0] = (ImageView) payWayView.findViewById(R.id.iv_account);
        ivCorrectArray[1] = (ImageView) payWayView.findViewById(R.id.iv_alipay_correct);
        ivCorrectArray[2] = (ImageView) payWayView.findViewById(R.id.iv_wechat_pay);
        // Marks the method chosen last time.
        switchImageView(currentPayIndex);
        ((RelativeLayout) payWayView.findViewById(R.id.li_account)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets currentPayIndex to 0 before payView reads it, which gives paypattern 1.
                switchImageView(0);
                payWindow.dismiss();
                // The stored balance string is parsed to compare with the integer price: a balance
                // of 3.5 against a price of 5 shows the recharge toast and no purchase is made.
                Double balanceAccount = Double.parseDouble(SystemTempData.getInstance(SearchViewPointActivity.this).getBalanceCount());
                if (balanceAccount < mViewPointEntity.getChargeFree()) {
                    Toast.makeText(SearchViewPointActivity.this, resources.getString(R.string.balance_charge), Toast.LENGTH_SHORT).show();
                } else {
                    payView();
                }
            }
        });
        ((RelativeLayout) payWayView.findViewById(R.id.li_alipay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchImageView(1);
                payWindow.dismiss();
                // The Alipay route starts with CheckPayRunnable; its reply is case 5 above.
                MyApplication.getInstance().threadPool.submit(new CheckPayRunnable(SearchViewPointActivity.this, mHandler));
            }
        });
        ((RelativeLayout) payWayView.findViewById(R.id.li_wechat)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchImageView(2);
                payWindow.dismiss();
                // Passes the title text, the price in yuan and the circle entry's srcId to the
                // prepay task.
                GetPrepayIdTask getPrepayId = new GetPrepayIdTask(SearchViewPointActivity.this, mHandler, resources.getString(R.string.charge_views), Integer.toString(mViewPointEntity.getChargeFree()), Integer.toString(mFriendCircleEntity.getSrcId()));
                // 金额以分为单位
                getPrepayId.execute(Utility.formatDouble(mViewPointEntity.getChargeFree() * 100.0));
            }
        });
    }

    /**
     * Shows a full-screen popup: a touch on its root outside ll_content closes it.
     */
    private void showWindow(final PopupWindow window, View contentView) {
        // Focusable so the popup gets key events such as back.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setClippingEnabled(false);
        // The background drawable goes with setOutsideTouchable so the window receives outside
        // touches and back presses.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setAnimationStyle(R.style.windowAnimation);
        window.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        ((LinearLayout) contentView.findViewById(R.id.ll_content)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming touches on the card keeps taps inside it from reaching ll_root's
                // listener below.
                return true;
            }
        });
        ((LinearLayout) contentView.findViewById(R.id.ll_root)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                window.dismiss();
                // Returns false after dismissing, so the touch is not consumed here.
                return false;
            }
        });
    }

    private void switchImageView(int index) {
        currentPayIndex = index;
        // Hides all three marks and then shows only the chosen one; index must be 0, 1 or 2.
        for (ImageView view : ivCorrectArray) {
            view.setVisibility(View.GONE);
        }
        ivCorrectArray[index].setVisibility(View.VISIBLE);
    }

    /**
     * Records the purchase: paypattern 1 balance, 2 Alipay, 3 WeChat.
     */
    private void payView() {
        myDialog.show();
        payMap.clear();
        // The amount is the price at the time of the call, in whole units, not in the hundredths
        // sent to WeChat.
        payMap.put("transactionAmount", Integer.toString(mViewPointEntity.getChargeFree()));
        payMap.put("token", SystemTempData.getInstance(this).getToken());
        // currentPayIndex 0, 1 or 2 becomes paypattern 1, 2 or 3.
        payMap.put("paypattern", Integer.toString(currentPayIndex + 1));
        // Uses the view point ID, which is also what case 8 posts on EventBus.
        payMap.put("srcId", Integer.toString(mViewPointEntity.getID()));
        // The reply comes back to mHandler as 8, 9 or 10, and each of them dismisses the dialog
        // shown above.
        MyApplication.getInstance().threadPool.submit(new PayViewRunnable(payMap, mHandler, this));
    }
}
