/*
 * Lets the user withdraw part of the account balance to a chosen bank card. The balance and the
 * stored card come from SystemTempData, and a card picked on BankCardActivity arrives through
 * onActivityResult and takes their place. The confirm button checks the amount, then
 * withDrawAccount shows a dialog and submits a ChargeAndWithdrawRunnable with a request map and
 * mHandler. The reply message closes the dialog, and on what 0 the card is saved back and the
 * activity finishes.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.runnable.user.ChargeAndWithdrawRunnable;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;

public class WithDrawActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_price)
    EditText etPrice;
    @Bind(R.id.rv_bank)
    RelativeLayout rvBank;
    @Bind(R.id.tv_bank_name)
    TextView tvBankName;
    @Bind(R.id.iv_bank)
    ImageView ivBank;
    @Bind(R.id.btn_sure)
    Button btnSure;
    /**
     * Set once a card comes back from BankCardActivity, so onResume no longer replaces that pick
     * with the stored card.
     */
    private boolean isOnResultOk;
    private final int BANKCODE_REQUEST = 1;
    private String bankName,bankCode, bankNumber;
    private Resources resources;
    private Map<String, String> map = new HashMap<>();
    private MyDialog myDialog;


    @OnClick(R.id.rv_bank)
    void skipToBankList() {
        startActivity(new Intent(this, BankCardActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw);
        ButterKnife.bind(this);
        // resources is read by initData and by every toast, so it has to be set before them.
        resources = getResources();
        initData();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When returning from BankCardActivity with a card, onActivityResult runs before this
        // method and has already set the flag, so the stored card does not overwrite the pick.
        if(!isOnResultOk){
            refreshData();//适用于在此功能期间，在别的地方添加银行卡，用户可查看到刚才添加的银行卡，否则即使在别的地方添加了银行卡，也看不到。
        }

    }

    private void initData() {
        tvTitle.setText(resources.getString(R.string.withdraw));
        myDialog = new MyDialog(this);
        // The hint shows the balance as SystemTempData holds it when the screen is created, and
        // this activity does not update it later.
        etPrice.setHint(resources.getString(R.string.current_account_balance) + SystemTempData.getInstance(this).getBalanceCount() + resources.getString(R.string.rmb));
    }

    private void refreshData(){
        SystemTempData systemTempData = SystemTempData.getInstance(this);
        // A non-empty display name is taken to mean a card is stored. bankCode then holds
        // SystemTempData's bank name, the same value used to choose the icon.
        if(!TextUtils.isEmpty(systemTempData.getShowBankName())){
            bankCode = systemTempData.getBankName();
            bankNumber = systemTempData.getBankAccount();
            // Keeps the last four characters, so bankNumber must have at least four. For example,
            // "6222000012345678" gives "5678", and the row reads "Name(5678)".
            String lastBankAccount = bankNumber.substring(bankNumber.length() - 4, bankNumber.length());
            bankName = systemTempData.getShowBankName();
            tvBankName.setText(bankName + "(" + lastBankAccount + ")");
            // The bank code is lowercased and suffixed, so a code "XY" is passed to
            // Utility.getResId as "xy_bank" together with the mipmap class.
            ivBank.setImageResource(Utility.getResId(systemTempData.getBankName().toLowerCase() + "_bank", R.mipmap.class));
            ivBank.setVisibility(View.VISIBLE);
        }else {
            tvBankName.setText(resources.getString(R.string.select_bank));
            // Clearing bankCode makes the confirm button ask for a bank again.
            bankCode = null;
            // The icon stays hidden until a card is picked or a stored card is found.
            ivBank.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        rvBank.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case BANKCODE_REQUEST:
                    isOnResultOk = true;
                    // The result Intent must carry the bankCode, bankNumber and bankName extras.
                    // The number is cut to its last four characters, as in refreshData.
                    bankCode = data.getStringExtra("bankCode");
                    bankNumber = data.getStringExtra("bankNumber");
                    String lastBankAccount = bankNumber.substring(bankNumber.length() - 4, bankNumber.length());
                    bankName = data.getStringExtra("bankName");
                    tvBankName.setText(bankName + "(" + lastBankAccount + ")");
                    ivBank.setImageResource(Utility.getResId(bankCode.toLowerCase() + "_bank", R.mipmap.class));
                    ivBank.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rv_bank:
                // Started for a result under BANKCODE_REQUEST so the chosen card comes back
                // through onActivityResult.
                startActivityForResult(new Intent(this, BankCardActivity.class), BANKCODE_REQUEST);
                break;
            case R.id.btn_sure:
                try{
                    // The balance is parsed first, so a stored balance that is not a number falls
                    // to the catch and shows the invalid-amount toast.
                    double balanceAccount = Double.parseDouble(SystemTempData.getInstance(this).getBalanceCount());
                    if (TextUtils.isEmpty(bankCode)) {
                        Toast.makeText(this, resources.getString(R.string.select_bank), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(etPrice.getText().toString().trim())) {
                        Toast.makeText(this, resources.getString(R.string.input_withdraw_money), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Text such as "abc" or "1.2.3" makes parseDouble throw, which the catch below
                    // also handles.
                    double withDrwMoney = Double.parseDouble(etPrice.getText().toString().trim());
                    // Zero and negatives are rejected here. An amount equal to the balance
                    // passes.
                    if (withDrwMoney <= 0) {
                        Toast.makeText(this, resources.getString(R.string.input_correct_withdraw_money), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (withDrwMoney > balanceAccount) {
                        Toast.makeText(this, resources.getString(R.string.withdraw_money_too_high), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    withDrawAccount();
                }catch (Exception e){
                    Toast.makeText(this, resources.getString(R.string.input_correct_withdraw_money), Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }


    /**
     * Assumes onClick's checks have passed. The amount is sent as the trimmed text the user typed,
     * not the parsed double, together with the full card number and the session token.
     */
    public void withDrawAccount(){
        ((TextView)myDialog.findViewById(R.id.message)).setText(resources.getString(R.string.withdrawing));
        myDialog.show();
        map.put("marking","0");
        map.put("transactionAmount",etPrice.getText().toString().trim());
        map.put("bankAccount",bankNumber);
        map.put("token",SystemTempData.getInstance(this).getToken());
        // The runnable reports back through mHandler, and the dialog stays open until a message
        // arrives.
        MyApplication.getInstance().threadPool.submit(new ChargeAndWithdrawRunnable(map,mHandler));
    }
    /**
     * Built without a Looper, so it handles messages on the thread that created the activity,
     * where touching views and calling finish are allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    myDialog.dismiss();
                    Double balanceAccount = Double.parseDouble(etPrice.getText().toString().trim());
                    Map<String,Double> accountMap = new HashMap<>();
                    accountMap.put("withdraw_account",balanceAccount);
                    // Posted on the default EventBus as a map holding the withdrawn amount under
                    // the key "withdraw_account".
                    EventBus.getDefault().post(accountMap);
                    // Saving the card lets refreshData show it the next time this screen opens
                    // without a new pick.
                    SystemTempData.getInstance(WithDrawActivity.this).setBankName(bankCode);
                    SystemTempData.getInstance(WithDrawActivity.this).setShowBankName(bankName);
                    SystemTempData.getInstance(WithDrawActivity.this).setBankAccount(bankNumber);
                    Toast.makeText(WithDrawActivity.this, resources.getString(R.string.withdraw_success), Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 1:
                    // On what 1 the activity stays open with the form unchanged, so the user can
                    // try again.
                    myDialog.dismiss();
                    Toast.makeText(WithDrawActivity.this, resources.getString(R.string.withdraw_fail), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }

        }
    };


}
