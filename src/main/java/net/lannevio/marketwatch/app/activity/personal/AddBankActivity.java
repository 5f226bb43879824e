/*
 * Collects a cardholder name, a card number and a bank picked in BankListActivity, checks them,
 * and submits an AddBankCardRunnable to the application thread pool. onActivityResult stores the
 * chosen bank's code and shows its name. Replies arrive through mHandler: what 0 posts a
 * BankEntity on EventBus and closes the screen, while 1 and 2 only show a toast and leave the form
 * open for another try.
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
import android.widget.RelativeLayout;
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
import net.lannevio.marketwatch.app.entity.user.BankEntity;
import net.lannevio.marketwatch.app.runnable.user.AddBankCardRunnable;

/**
 * 添加银行卡
 */
public class AddBankActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rv_bank)
    RelativeLayout rvBank;
    @Bind(R.id.btn_sure)
    Button btnSure;
    @Bind(R.id.et_card_person)
    EditText etCardPerson;
    @Bind(R.id.et_card_number)
    EditText etCardNumber;
    @Bind(R.id.tv_bank_name)
    TextView tvBankName;
    /**
     * Matched in onActivityResult; results for any other request code are ignored.
     */
    private int BANK_REQUEST_CODE = 1;
    private Resources resources;
    /**
     * Null until a bank is returned from BankListActivity; the confirm button refuses to submit
     * while it is empty.
     */
    private String bankCode;

    private Map<String, String> map = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_bank_card);
        ButterKnife.bind(this);
        resources = getResources();
        initViews();
    }

    // Handler处理
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // 添加成功
                    Toast.makeText(AddBankActivity.this,
                            resources.getString(R.string.card_added),
                            Toast.LENGTH_SHORT).show();
                    // 事件总线回传
                    BankEntity bankEntity = new BankEntity();
                    // bankName receives the code, and the display name goes to showBankName. Both
                    // values and the card number are read from the views when the reply arrives,
                    // not from the submitted map.
                    bankEntity.setBankName(bankCode);
                    bankEntity.setShowBankName(tvBankName.getText().toString().trim());
                    bankEntity.setBankAccount(etCardNumber.getText().toString().trim());
                    // Posted before finish, so subscribers registered for BankEntity get the new
                    // card while this screen closes.
                    EventBus.getDefault().post(bankEntity);
                    finish();
                    break;
                case 1:
                    // 卡已经存在
                    Toast.makeText(AddBankActivity.this,
                            resources.getString(R.string.card_add_yet),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    // 添加失败
                    Toast.makeText(AddBankActivity.this,
                            resources.getString(R.string.card_add_fail),
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    // 初始化界面
    private void initViews() {
        tvTitle.setText(resources.getString(R.string.add_new));
        rvBank.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 选择开户银行
            case R.id.rv_bank:
                Intent mIntent = new Intent(this, BankListActivity.class);
                startActivityForResult(mIntent, BANK_REQUEST_CODE);
                break;
            // 确认添加
            case R.id.btn_sure:
                // 获取填写信息
                String personName = etCardPerson.getText().toString().trim();
                String cardNum = etCardNumber.getText().toString().trim();
                // Checks run in order (name, number, length, bank), and the first failure shows
                // its toast and leaves the switch, so nothing is submitted.
                if (TextUtils.isEmpty(personName)) {
                    // 持卡人姓名
                    Toast.makeText(this,
                            resources.getString(R.string.input_cardholder_name),
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(cardNum)) {
                    // 卡号
                    Toast.makeText(this, resources.getString(R.string.enter_num),
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                // Length is counted after trim: "1234567" has 7 characters and is rejected, while
                // "12345678" passes.
                if (cardNum.length() < 8) {
                    // 卡号在8位以上
                    Toast.makeText(this,
                            resources.getString(R.string.input_correct_num),
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(bankCode)) {
                    // 请选择开户银行
                    Toast.makeText(this, resources.getString(R.string.select_bank),
                            Toast.LENGTH_SHORT).show();
                    break;
                }

                // A new local map shadows the field of the same name, so each tap builds fresh
                // parameters.
                Map<String, String> map = new HashMap<String, String>();
                // 提交服务器
                map.put("bankAccount", cardNum);
                map.put("bankName", bankCode);
                map.put("cardUserName", personName);
                map.put("token", SystemTempData.getInstance(this).getToken());
                // 执行添加任务
                AddBankCardRunnable launchRunnable = new AddBankCardRunnable(map,
                        mHandler);
                MyApplication.getInstance().threadPool
                        .submit(launchRunnable);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回开户银行
        if (requestCode == BANK_REQUEST_CODE && resultCode == RESULT_OK) {
            bankCode = data.getStringExtra("bankCode");
            tvBankName.setText(data.getStringExtra("bankName"));
        }
    }
}
