/*
 * Screen for giving a coin reward to a source item identified by the srcType and srcId intent
 * extras. A grid offers preset amounts, and its last cell opens a popup for a custom amount; the
 * chosen amount is kept only as the text of tv_pay_money. The pay button, when the user is logged
 * in, sends that text with the token to DaShangRunnable on the application thread pool. mHandler
 * then receives the outcome by msg.what and dismisses the progress dialog. On success it stores
 * the new balance, posts three EventBus strings, sets result 2 and finishes. myDialog exists only
 * after daShang has run, so the handler relies on messages arriving only after a submission.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.personal.AccountDetailActivity;
import net.lannevio.marketwatch.app.adapter.personal.GoldNumberAdapter;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.message.DaShangRunnable;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
 * 打赏
 */

public class DaShangActivity extends BaseActivity {


    @Bind(R.id.gv_number) GridView gv_number;
    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.tv_sum_money) TextView tv_sum_money; //总金额
    @Bind(R.id.tv_pay_money) TextView tv_pay_money; //支付金额
    @Bind(R.id.tv_gmjb) TextView tv_gmjb; //购买金币
    @Bind(R.id.tv_zf) TextView tv_zf; //支付


    private Resources resources;
    private GoldNumberAdapter adapter;
    /**
     * One map instance is reused for every submission; daShang overwrites its keys each time and
     * hands the same object to the runnable.
     */
    private Map<String, String> map = new HashMap<String, String>();
    /**
     * Created anew on each daShang call and dismissed by whichever handler case arrives.
     */
    MyDialog myDialog;
    private String srcType;
    private String srcId;
    /**
     * Display name taken from the intent; it is only used as the last word of the EventBus message
     * posted on success.
     */
    private String name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashang);
        ButterKnife.bind(this);
        resources = getResources();
        srcType=getIntent().getStringExtra("srcType");
        srcId=getIntent().getStringExtra("srcId");
        name=getIntent().getStringExtra("name");
        inintData();
        // Shows the balance cached in SystemTempData. This text is set only here, so a balance
        // changed elsewhere appears only when the screen is created again.
        tv_sum_money.setText(SystemTempData.getInstance(this).getBalanceCount());

        tv_zf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When not logged in, only the login popup is shown and nothing is submitted.
                if (SystemTempData.getInstance(DaShangActivity.this).getLoginState()) {
                    daShang();
                } else {
                    LoginPopupWindow.getInstance(DaShangActivity.this);
                }
            }
        });

        tv_gmjb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started without a request code, so returning from AccountDetailActivity does not
                // reach any result handling here.
                Intent intet = new Intent(DaShangActivity.this, AccountDetailActivity.class);
                startActivity(intet);
            }
        });

    }
    /**
     * Created during construction on the main thread, so its cases run on the UI thread and may
     * touch views. Any what value other than 3, 4, 5, 6 or 100 falls through the switch and leaves
     * the dialog showing.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4:
                     if(myDialog.isShowing()){
                         myDialog.dismiss();
                     }
                    // Shows the fixed R.string.jbyebz message instead of any text from the
                    // message.
                    Toast.makeText(DaShangActivity.this, getResources().getString(R.string.jbyebz), Toast.LENGTH_LONG).show();
                    break;
                case 5:
                    if(myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    break;
                case 3:
                {
                    if(myDialog.isShowing()){
                        myDialog.dismiss();
                    }
                    Toast.makeText(DaShangActivity.this, getString(R.string.dscg), Toast.LENGTH_LONG).show();
                    // msg.obj must be a comma-separated string. Part 0 goes into the event text
                    // and part 1 becomes the cached balance. For example, "10,90" stores balance
                    // "90" and posts "danshang 10 " followed by name. A string without a comma
                    // throws ArrayIndexOutOfBoundsException at split(",")[1].
                    String balanceAccount=(String) msg.obj;
                    SystemTempData.getInstance(DaShangActivity.this).setBalanceCount(balanceAccount.split(",")[1]);
                    String ds="danshang"+" "+balanceAccount.split(",")[0]+" "+name;
                    // Three plain string events are posted to the default bus; any subscriber
                    // listening for these exact strings reacts.
                    EventBus.getDefault().post(ds);
                    EventBus.getDefault().post("istoukan");
                    EventBus.getDefault().post("mycolloct");
                    // Result code 2 tells a caller that started this screen for a result that the
                    // reward went through.
                    DaShangActivity.this.setResult(2);
                    finish();
                }
                break;
                case 6:
                {
                    if(myDialog.isShowing()){
                        myDialog.dismiss();
                    }
                    String msgs=(String) msg.obj;
                   // Cases 6 and 100 both show the String carried in msg.obj as the toast text.
                   Toast.makeText(DaShangActivity.this, msgs, Toast.LENGTH_LONG).show();
                }
                    break;
                case 100:
                    if(myDialog.isShowing()){
                        myDialog.dismiss();
                    }
                    Toast.makeText(DaShangActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
                    break;
            }

        }
    };

    /**
     * Sends whatever tv_pay_money currently shows, including the layout's initial text if no
     * amount was picked. The dialog is shown before the task is queued so it covers the whole
     * round trip.
     */
    private void daShang() {
        myDialog = new MyDialog(this);
        myDialog.show();
        map.put("marking", "1");
        map.put("srcType", srcType);
        map.put("srcId", srcId);
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("reward", tv_pay_money.getText().toString());
        MyApplication.getInstance().threadPool.submit(new DaShangRunnable(map, mHandler));
    }


    private void inintData() {
        tvTitle.setText(getResources().getString(R.string.dashang));
        // The array both labels the grid cells and fixes which index opens the custom-amount
        // popup: its last index.
        final String[] goldes = getResources().getStringArray(R.array.das_number);
        adapter = new GoldNumberAdapter(this, goldes);
        gv_number.setAdapter(adapter);
        gv_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // With a six-entry array, tapping index 5 opens the popup. Indices 0 to 4 set
                // fixed amounts: for example, tapping index 2 sets the pay text to "10". A longer
                // array would let other indices move the selection without changing the amount.
                if (i == goldes.length - 1) {
                    showNumber(i);
                } else {
                    // Passes the R.string.qtsl text as the second argument, whereas a confirmed
                    // custom entry passes the typed amount, so the custom cell's label is reset
                    // whenever a preset is picked.
                    adapter.setSelectPostion(i,getResources().getString(R.string.qtsl));
                    if(i==0){
                        tv_pay_money.setText("1");
                    }else if(i==1){
                        tv_pay_money.setText("5");
                    }else if(i==2){
                        tv_pay_money.setText("10");
                    }else if(i==3){
                        tv_pay_money.setText("20");
                    }else if(i==4){
                        tv_pay_money.setText("50");
                    }

                }
            }
        });
    }

    /**
     * Full-screen popup for entering a custom amount; position is the grid index of the cell that
     * opened it. It is focusable so the EditText receives keyboard input. The background drawable
     * lets outside touches dismiss it, and disabling clipping lets it extend past the screen
     * bounds.
     */
    private void showNumber(final int position) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.manager_bg, null);
        final PopupWindow popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        Button btnSure = (Button) popupView.findViewById(R.id.btn_sure);
        TextView tv_ts = (TextView) popupView.findViewById(R.id.tv_ts);
        Button btnCancel = (Button) popupView.findViewById(R.id.btn_cancel);
        final EditText et_number = (EditText) popupView.findViewById(R.id.et_number);
        tv_ts.setText(getString(R.string.qrfds));
        //点击背景关闭弹窗
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The popup closes before validation, so a rejected entry needs the last cell
                // tapped again.
                popupWindow.dismiss();
                String number = et_number.getText().toString();
                if (!TextUtils.isEmpty(number)) {
                    int amount;
                    try {
                        // Non-numeric text or a value beyond int range throws, and the catch maps
                        // it to 0 so it falls into the rejection branch. "0" and "-3" are rejected
                        // the same way. The raw text is stored rather than the parsed value, so
                        // "007" passes as 7 but is sent and shown as "007".
                        amount = Integer.parseInt(number);
                    } catch (NumberFormatException e) {
                        amount = 0;
                    }
                    if (amount > 0) {
                        tv_pay_money.setText(number);
                        adapter.setSelectPostion(position,tv_pay_money.getText().toString());
                    } else {
                        Toast.makeText(DaShangActivity.this, getString(R.string.dsjbbnx), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(DaShangActivity.this, getString(R.string.bnwk), Toast.LENGTH_LONG).show();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }


}
