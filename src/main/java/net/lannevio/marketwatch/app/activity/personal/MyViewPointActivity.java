/*
 * Shows a paged list of view point entries fetched with the user's token, and lets the user pay to
 * unlock a charged entry from account balance, Alipay or WeChat. Background runnables are handed
 * mHandler, and msg.what picks the step: a list page, the Alipay check and result, the WeChat
 * order, or the payment outcome. The last clicked row, currentPayIndex and the shared map carry
 * state from one payment step to the next. A successful payment sets that entry's charge to 0 in
 * the list, either in handler case 8 or, when WeChat was chosen, in the EventBus handler.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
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
import net.lannevio.marketwatch.app.adapter.personal.MyForecastViewPointAdapter;
import net.lannevio.marketwatch.app.common.ConstantStr;
import net.lannevio.marketwatch.app.entity.find.FriendCircleEntity;
import net.lannevio.marketwatch.app.entity.find.FriendCircleListEntity;
import net.lannevio.marketwatch.app.entity.find.ViewPointEntity;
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

public class MyViewPointActivity extends BaseActivity implements XListView.IXListViewListener{

   /**
    * ButterKnife.bind in onCreate fills both fields, so they are null before that call.
    */
   @Bind(R.id.lv_view_point) XListView lvViewPoint;
   @Bind(R.id.tv_title) TextView tvTitle;

    /**
     * Backing list shared with the adapter. Page 1 replaces it, later pages append to it, and the
     * click, result and payment code index it or scan it.
     */
    private List<FriendCircleListEntity> friendCircleListEntity;
    private MyForecastViewPointAdapter myForecastViewPointAdapter;
    private Resources resources;
    /**
     * One-based page number sent with each load; handler cases 0 and 1 branch on whether it is 1.
     */
    private int page = 1;

    private MyDialog myDialog;
    /**
     * Request parameters shared by loadData and payView. payView clears the map and fills in
     * payment keys, while loadData only overwrites its own four keys, so payment keys stay;
     * handler case 8 reads paypattern from here.
     */
    private Map<String,String> map = new HashMap<String, String>();

    /**
     * Row chosen by the last item click; the pay flows, the EventBus handler and the request-code
     * 5 result act on these fields rather than on a position.
     */
    FriendCircleListEntity friendListEntity;
    FriendCircleEntity friendCircleEntity;
    ViewPointEntity mViewPointEntity;

    /**
     * Created in onCreate; case 7 uses it to send the WeChat pay request.
     */
    IWXAPI msgApi = null;
    PayReq req;
    Map<String,String> resultunifiedorder;

    /**
     * Built during activity construction on the main thread, so every case runs on the UI thread;
     * msg.obj's type depends on the case.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    @SuppressWarnings("unchecked")
                    List<FriendCircleListEntity> tempFriendCircleList = (List<FriendCircleListEntity>) msg.obj;
                    // Page 1 builds a fresh adapter over the new list, so a refresh drops the old
                    // rows; later pages append into the list the adapter already holds and only
                    // notify it.
                    if(page==1){
                        friendCircleListEntity = tempFriendCircleList;
                        myForecastViewPointAdapter = new MyForecastViewPointAdapter(MyViewPointActivity.this, friendCircleListEntity);
                        Log.e("friendAdapter getCount", Integer.toString(myForecastViewPointAdapter.getCount()));
                        lvViewPoint.setAdapter(myForecastViewPointAdapter);
                    }else {
                        friendCircleListEntity.addAll(tempFriendCircleList);
                        myForecastViewPointAdapter.notifyDataSetChanged();
                    }
                    // A short page means no more data. With maxNum 20, a page of 20 rows keeps
                    // load-more on, and a page of 13 turns it off.
                    if(tempFriendCircleList.size()<20){
                        lvViewPoint.setPullLoadEnable(false);
                    }else{
                        lvViewPoint.setPullLoadEnable(true);
                    }
                    Utility.onLoad(lvViewPoint,resources);
                    myDialog.dismiss();
                    break;
                case 1:
                    if(page==1){
                        // Only an empty first page adds the huati_emp layout over the content and
                        // makes it the list's empty view; an empty later page just stops
                        // load-more.
                        View view = LayoutInflater.from(MyViewPointActivity.this).inflate(R.layout.huati_emp,null);
                        MyViewPointActivity.this.addContentView(view,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                        lvViewPoint.setEmptyView(view);
                    }
                    myDialog.dismiss();
                    lvViewPoint.setPullLoadEnable(false);
                    Utility.onLoad(lvViewPoint,resources);
                    break;
                case 5:
                    // Case 5 carries a Boolean. True builds the Alipay order string from the
                    // charge and two texts and hands it to AlipayRunnable together with this
                    // handler; false shows a toast.
                    boolean checkFlag = (Boolean) msg.obj;
                    if(checkFlag){
                        String payInfo = AliPayUtil.aliPay(Integer.toString(mViewPointEntity.getChargeFree())
                                , resources.getString(R.string.watch_viewPoint)
                                , resources.getString(R.string.pay)+mViewPointEntity.getUserName()+resources.getString(R.string.viewPoint_watch_cost));
                        MyApplication.getInstance().threadPool.submit(new AlipayRunnable(payInfo, this,MyViewPointActivity.this));
                    }else{
                        Toast.makeText(MyViewPointActivity.this,resources.getString(R.string.check_account_pay),Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 6:
                    // Case 6 carries a raw result string that PayResult parses. Only status 9000
                    // goes on to payView; 8000 shows the pay_confirm toast and every other status
                    // shows pay_fail.
                    PayResult payResult = new PayResult((String)msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        payView();
                    } else {
                        if(TextUtils.equals(resultStatus, "8000")){
                            Toast.makeText(MyViewPointActivity.this,resources.getString(R.string.pay_confirm),Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(MyViewPointActivity.this,resources.getString(R.string.pay_fail),Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 7:
                    // Case 7 carries the unified-order map. The static operationIndex and
                    // payViewId on WXPayEntryActivity are set before sendReq, which hands that
                    // activity this entry's id.
                    resultunifiedorder =(Map<String, String>) msg.obj;
                    req = WechatPayUtil.genPayReq(resultunifiedorder);
                    msgApi.registerApp("YOUR_WECHAT_APP_ID");
                    WXPayEntryActivity.operationIndex = 1;
                    WXPayEntryActivity.payViewId = mViewPointEntity.getID();
                    msgApi.sendReq(req);
                    break;
                case 8:
                    myDialog.dismiss();
                    // Case 8 is the payment outcome after payView: every row whose id matches has
                    // its charge set to 0, so a later click opens the detail instead of the pay
                    // popup. The id is posted on the EventBus unless paypattern is "3", which is
                    // WeChat's pattern (currentPayIndex 2 plus 1).
                    int viewPointPayId = mViewPointEntity.getID(); //观点id
                    if(!map.get("paypattern").equals("3")){
                        EventBus.getDefault().post(viewPointPayId);
                    }
                    for(FriendCircleListEntity circleListEntity : friendCircleListEntity){
                        if(circleListEntity.getViewPointEntity().getID() == viewPointPayId){
                            circleListEntity.getViewPointEntity().setChargeFree(0);
                        }
                    }
                    myForecastViewPointAdapter.notifyDataSetChanged();
                    break;
                // Cases 9 and 10 close the dialog shown by payView and only show a toast; the list
                // is left unchanged.
                case 9:
                    myDialog.dismiss();
                    Toast.makeText(MyViewPointActivity.this,resources.getString(R.string.balance_not_engough),Toast.LENGTH_SHORT).show();
                    break;
                case 10:
                    myDialog.dismiss();
                    Toast.makeText(MyViewPointActivity.this,resources.getString(R.string.pay_fail),Toast.LENGTH_SHORT).show();
                    break;
                // Case 11 only ends the dialog and the list's loading state; the data stays as it
                // was.
                case 11:
                    myDialog.dismiss();
                    Utility.onLoad(lvViewPoint,resources);
                    break;
            }
        }
    };

    /**
     * Order matters. bind fills the views before bindData and initViews use them, myDialog and
     * resources exist before loadData's reply can reach the handler, and initViews runs after
     * bindData, so pull refresh ends up enabled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_view_point);
        ButterKnife.bind(this);
        myDialog = new MyDialog(this);
        msgApi = WXAPIFactory.createWXAPI(this, null);
        bindData();
        initViews();
        myDialog.show();
        loadData();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        myDialog.dismiss();
    }

    /**
     * Takes the Integer posted on the EventBus on the main thread but ignores its value, acting
     * only when WeChat was chosen. For example, a post from case 8 after a balance payment arrives
     * with currentPayIndex 0 and does nothing here.
     */
    public void onEventMainThread(Integer event){
        if(mViewPointEntity!=null){
            if(currentPayIndex == 2){
                for(FriendCircleListEntity circleListEntity : friendCircleListEntity){
                    if(circleListEntity.getViewPointEntity().getID() == mViewPointEntity.getID()){
                        circleListEntity.getViewPointEntity().setChargeFree(0);
                        myForecastViewPointAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For code 4 and the comment request code, the POSITION extra indexes the list and the
        // forward or comment count goes up by one, so 3 comments become 4.
        if(requestCode==4&&resultCode==RESULT_OK){
            int forwardIndex = data.getIntExtra(ConstantStr.POSITION,-1);
            ViewPointEntity forwardEntity = friendCircleListEntity.get(forwardIndex).getViewPointEntity();
            int forwardCount = forwardEntity.getForwardCount();
            forwardEntity.setForwardCount(forwardCount+1);
            forwardEntity.setIfForward(1);
            myForecastViewPointAdapter.notifyDataSetChanged();
        }else if(requestCode==ConstantStr.COMMENT_REQUEST_CODE&&resultCode==RESULT_OK){
            int position = data.getIntExtra(ConstantStr.POSITION,-1);
            ViewPointEntity viewPointEntity = friendCircleListEntity.get(position).getViewPointEntity();
            int commentCount = viewPointEntity.getCommentCount();
            viewPointEntity.setCommentCount(commentCount+1);
            myForecastViewPointAdapter.notifyDataSetChanged();
        }else if(requestCode==5&&resultCode==RESULT_OK){  //查看
            //判断是否点赞，是否评论，是否转发
            int ifPraise = data.getIntExtra("if_praise",0);
            int praiseCount = data.getIntExtra("parise_count",0);
            int commentCount = data.getIntExtra("comment_count", 0);
            int forwardCount = data.getIntExtra("forward_count", 0);
            int ifForward = data.getIntExtra("if_forward", 0);
            mViewPointEntity.setForwardCount(forwardCount);
            mViewPointEntity.setIfForward(ifForward);
            mViewPointEntity.setIfPraise(ifPraise);
            mViewPointEntity.setPraiseCount(praiseCount);
            mViewPointEntity.setCommentCount(commentCount);
            myForecastViewPointAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Must run after ButterKnife.bind because it writes to tvTitle; it also caches resources for
     * the handler and the popups.
     */
    private void bindData() {
        getIntent();
        resources = getResources();
        tvTitle.setText(resources.getString(R.string.my_forecast));
        lvViewPoint.setPullRefreshEnable(false);
    }

    /**
     * Queues one page request: the token, the current page, a fixed page size of 20 and the
     * language go into the shared map, and MyViewPointRunnable is given mHandler.
     */
    private void loadData(){
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("page", Integer.toString(page));
        map.put("maxNum", Integer.toString(20));
        map.put("lang",MyApplication.getInstance().getLang());
        MyApplication.getInstance().threadPool.submit(new MyViewPointRunnable(map, mHandler));
    }

    private void initViews(){
        lvViewPoint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of list indexes, so position 1 selects element 0.
                int actualIndex = position -1;
                friendListEntity = friendCircleListEntity.get(actualIndex);
                friendCircleEntity = friendListEntity.getFriendCircleEntity();
                mViewPointEntity = friendListEntity.getViewPointEntity();
                // A nonzero charge opens the pay confirmation instead of the detail; case 8 or the
                // EventBus handler sets the charge to 0 after payment.
                if(mViewPointEntity.getChargeFree() != 0){
                    showPayPopupWindow(mViewPointEntity.getUserName(), mViewPointEntity.getChargeFree());
                }else{
                    //跳转查看观点详情页
                    Intent mIntent = new Intent(MyViewPointActivity.this, ViewPointDetailActivity.class);
                    mIntent.putExtra("id", friendCircleEntity.getFriendCircleId());
                    mIntent.putExtra("position",actualIndex);
                    // An srcType of 2 sends ifForward as true to the detail screen, and any other
                    // value sends false.
                    if(friendCircleEntity.getSrcType()==2) {
                        mIntent.putExtra("ifForward",true);
                    } else {
                        mIntent.putExtra("ifForward",false);
                    }
                    mIntent.putExtra("hasImg",!TextUtils.isEmpty(mViewPointEntity.getViewImg()));
                    // Request code 5 brings the detail screen's counts back through
                    // onActivityResult.
                    MyViewPointActivity.this.startActivityForResult(mIntent,5);
                }
            }
        });
        lvViewPoint.setXListViewListener(this);
        lvViewPoint.setPullRefreshEnable(true);
    }

    /**
     * Confirmation popup. Its title joins the sure_to text, the user name, the pay text, the price
     * and the rmb text, so a price of 6 sits just before the rmb text. Pay closes it and opens the
     * pay-way popup; Cancel also closes it.
     */
    private void showPayPopupWindow(String userName, int price){
        View payAnswerView = LayoutInflater.from(MyViewPointActivity.this).inflate(R.layout.focus_dialog, null);
        final PopupWindow payAnswerWindow = new PopupWindow(payAnswerView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        payAnswerWindow.setFocusable(true);
        payAnswerWindow.setOutsideTouchable(true);
        payAnswerWindow.setClippingEnabled(false);
        payAnswerWindow.setBackgroundDrawable(new BitmapDrawable());
        payAnswerWindow.setAnimationStyle(R.style.windowAnimation);
        payAnswerWindow.showAtLocation(payAnswerView, Gravity.CENTER,0 , 0);
        TextView tvTitle = (TextView)payAnswerView.findViewById(R.id.tv_title);
        Button btnPay = (Button) payAnswerView.findViewById(R.id.btn_sure);
        Button btnCancel = (Button)payAnswerView.findViewById(R.id.btn_cancel);
        tvTitle.setText(resources.getString(R.string.sure_to) + userName
                + resources.getString(R.string.pay) + price + resources.getString(R.string.rmb));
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
        LinearLayout llRoot = (LinearLayout)payAnswerView.findViewById(R.id.ll_root);
        LinearLayout llContent = (LinearLayout) payAnswerView.findViewById(R.id.ll_content);
        // Consuming touches on the content keeps them from reaching llRoot, whose listener
        // dismisses the window, so only touches outside the content close it.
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
     * Chosen pay way: 0 is balance, 1 is Alipay and 2 is WeChat, matching the order of
     * ivCorrectArray. payView sends this value plus 1 as paypattern, and the EventBus handler only
     * acts on 2.
     */
    int currentPayIndex = 0;
    /**
     * Check marks of the pay-way popup, refilled each time it opens, in the same order as
     * currentPayIndex.
     */
    ImageView[] ivCorrectArray = new ImageView[3];

    private void showPayWayWindow(View view){
        View payWayView = LayoutInflater.from(MyViewPointActivity.this).inflate(R.layout.pp_pay_way, null);
        final PopupWindow payWindow = new PopupWindow(payWayView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        payWindow.setFocusable(true);
        payWindow.setOutsideTouchable(true);
        payWindow.setClippingEnabled(false);
        payWindow.setBackgroundDrawable(new BitmapDrawable());
        payWindow.setAnimationStyle(R.style.windowAnimation);
        payWindow.showAtLocation(payWayView, Gravity.CENTER,0 , 0);
        RelativeLayout liAccount = (RelativeLayout)payWayView.findViewById(R.id.li_account);
        RelativeLayout liAlipay = (RelativeLayout)payWayView.findViewById(R.id.li_alipay);
        RelativeLayout liWechat = (RelativeLayout)payWayView.findViewById(R.id.li_wechat);
        ImageView ivAccountCorrect = (ImageView)payWayView.findViewById(R.id.iv_account);
        ImageView ivAliCorrect = (ImageView)payWayView.findViewById(R.id.iv_alipay_correct);
        ImageView ivWechatCorrect = (ImageView)payWayView.findViewById(R.id.iv_wechat_pay);
        TextView tvAccount = (TextView)payWayView.findViewById(R.id.tv_account);
        // Shows the stored balance string between the balance_account and rmb texts; the balance
        // click handler parses the same string again.
        tvAccount.setText(resources.getString(R.string.balance_account)
                +SystemTempData.getInstance(this).getBalanceCount()+resources.getString(R.string.rmb));
        LinearLayout llRoot = (LinearLayout)payWayView.findViewById(R.id.ll_root);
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
        // Balance path: the stored balance string is parsed as a double and compared with the
        // integer charge. A balance of 5.5 against a charge of 6 shows a toast, while a balance of
        // 6 pays at once through payView.
        liAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPayIndex = 0;
                switchImageView(ivCorrectArray,currentPayIndex);
                payWindow.dismiss();
                Double balanceAccount = Double.parseDouble(SystemTempData.getInstance(MyViewPointActivity.this).getBalanceCount());
                if(balanceAccount < mViewPointEntity.getChargeFree()){
                    Toast.makeText(MyViewPointActivity.this,resources.getString(R.string.balance_charge), Toast.LENGTH_SHORT).show();
                }else{
                    payView();
                }
            }
        });
        // Alipay path: CheckPayRunnable gets this handler first, and case 5 then decides whether
        // to build the Alipay order.
        liAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPayIndex = 1;
                switchImageView(ivCorrectArray,currentPayIndex);
                payWindow.dismiss();
                MyApplication.getInstance().threadPool.submit(new CheckPayRunnable(MyViewPointActivity.this,mHandler));
            }
        });
        // WeChat path: GetPrepayIdTask gets the charge and source id as strings, and execute gets
        // the charge times 100 passed through Utility.formatDouble, so a charge of 6 becomes 600.0
        // before formatting. Case 7 takes the unified-order map.
        liWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPayIndex = 2;
                switchImageView(ivCorrectArray,currentPayIndex);
                payWindow.dismiss();
                GetPrepayIdTask getPrepayId = new GetPrepayIdTask(MyViewPointActivity.this,
                        mHandler,resources.getString(R.string.charge_views),
                        Integer.toString(mViewPointEntity.getChargeFree()), Integer.toString(friendCircleEntity.getSrcId()));
                getPrepayId.execute(Utility.formatDouble(Double.parseDouble(Integer.toString(mViewPointEntity.getChargeFree())) * 100));
            }
        });
    }

    /**
     * Hides every check mark and then shows the one at index, so exactly one is visible; index
     * must be 0 to 2.
     */
    private void switchImageView(ImageView[] ivCorrectArray,int index){
        for(ImageView view : ivCorrectArray){
            view.setVisibility(View.GONE);
        }
        ivCorrectArray[index].setVisibility(View.VISIBLE);
    }

    /**
     * Shows the dialog, then rebuilds the shared map with only payment keys: the amount, the
     * token, paypattern as currentPayIndex plus 1, and the entry id. Cases 8, 9 and 10 each
     * dismiss the dialog shown here.
     */
    private void payView(){
        myDialog.show();
        map.clear();
        map.put("transactionAmount",Integer.toString(mViewPointEntity.getChargeFree()));
        map.put("token", SystemTempData.getInstance(MyViewPointActivity.this).getToken());
        map.put("paypattern",Integer.toString(currentPayIndex + 1));
        map.put("srcId",Integer.toString(mViewPointEntity.getID()));
        MyApplication.getInstance().threadPool.submit(new PayViewRunnable(map,mHandler,this));
    }

    @Override
    public void onRefresh() {
        page=1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        page++;
        loadData();
    }
}
