/*
 * Collects delivery details for a chosen prize and submits the points order. initData shows the
 * prize passed as "detail" and creates the progress dialog. The button listener checks that
 * address, recipient and phone are all filled before loaderSoure builds the request map and hands
 * a TakeOrderRunnable to the shared thread pool. The runnable reports back through mHandler on the
 * main thread. On success it updates the stored balance, opens IntegralOderedActivity, closes the
 * detail screen and finishes this one.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.entity.user.OrderIntegral;
import net.lannevio.marketwatch.app.entity.user.PriceCheng;
import net.lannevio.marketwatch.app.runnable.user.TakeOrderRunnable;
import net.lannevio.marketwatch.app.util.ToastUtils;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
*@Description:   提交订单
*/

public class IntegralOrderActivity extends BaseActivity {

    @Bind(R.id.tv_title)

    TextView tvTitle;

    @Bind(R.id.btn_order)

    Button btnOrder;

    @Bind(R.id.edt_addr)

    EditText edtAddr;

    @Bind(R.id.et_person)

    EditText etPerson;

    @Bind(R.id.et_phone)

    EditText etPhone;

    @Bind(R.id.iv_jf)

    ImageView ivJf;

    @Bind(R.id.tv_jf_name)

    TextView tvJfName;

    @Bind(R.id.tv_jf_mz)

    TextView tvJfMz;

    @Bind(R.id.tv_jf)

    TextView tvJf;

    @Bind(R.id.tv_numbers)

    TextView tvNumbers;

    /**
     * Set in initData and read by both the request and the success branch, so initData must run
     * before any click.
     */
    PriceCheng pricec;

    MyDialog dialog;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_integral_order);

        ButterKnife.bind(this);

        initData();

        inintAddLister();

    }

    private void inintAddLister() {

        btnOrder.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {

                String address = edtAddr.getText().toString();

                String name = etPerson.getText().toString();

                String phone = etPhone.getText().toString();

                // Whitespace-only input passes, since TextUtils.isEmpty checks only for null or
                // zero length.
                if (TextUtils.isEmpty(address) || TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {

                    ToastUtils.showToast(IntegralOrderActivity.this, getResources().getString(R.string.oderts));

                } else {

                    loaderSoure(address, phone, name);

                }

            }

        });

    }

    //联网提交订单
    private void loaderSoure(String address, String phone, String name) {

        Map<String, String> map = new HashMap<>();

        map.put("token", SystemTempData.getInstance(this).getToken());

        map.put("address", address);

        map.put("receivedPeople", name);

        map.put("phone", phone);

        map.put("prizeId", pricec.getID());

        map.put("lang", lang);

        MyApplication.getInstance().threadPool.submit(new TakeOrderRunnable(map, mHandler));

        // Showing the dialog after submitting cannot race the result. mHandler runs on this same
        // main thread, so handleMessage only runs after this method returns.
        dialog.show();

    }

    /**
     * Created on the main thread with the no-argument constructor, so it is tied to the main
     * looper and may touch views. what 0 carries an OrderIntegral in obj. what 1 only hides the
     * dialog, and any other code leaves the dialog showing.
     */
    private Handler mHandler = new Handler() {

        @Override

        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            switch (msg.what) {

                case 0:

                      dialog.dismiss();

                    OrderIntegral sys = (OrderIntegral) msg.obj;

                    SystemTempData.getInstance(IntegralOrderActivity.this).setBalanceCount(sys.getT());   //减去积分剩余的

                    Intent intent = new Intent(IntegralOrderActivity.this, IntegralOderedActivity.class);

                    // Passes the prize's gold-coin cost as "jifen" and the server reply as
                    // "tishi". IntegralOderedActivity reads the reply to show its messages.
                    intent.putExtra("jifen", pricec.getGoldCoin());

                    intent.putExtra("tishi", sys);

                    startActivity(intent);

                    // Removes the detail screen registered in MyApplication by its simple name.
                    // finish then closes this form, leaving IntegralOderedActivity in their place.
                    MyApplication.getInstance().destoryActivity(IntegralDetailActivity.class.getSimpleName());

                    finish();

                    break;

                case 1:

                    dialog.dismiss();

                    break;

            }

        }

    };

    private void initData() {

        tvTitle.setText(getResources().getString(R.string.qrdd));

        pricec = (PriceCheng) getIntent().getSerializableExtra("detail");

        Picasso.with(this).load(pricec.getPrizeImg()).into(ivJf);

        tvJfName.setText(pricec.getName());

        String jifen=getResources().getString(R.string.jinbi);

        // Shows the cost as a deduction: a gold-coin value of "100" gives "-100" followed by the
        // suffix string.
        tvJf.setText("-" + pricec.getGoldCoin() + jifen);

        dialog=new MyDialog(this);

    }

}
