/*
 * Shows the points-shop prizes in a grid and opens the detail or exchange screens from it.
 * onCreate reads whether the screen was opened from a push, then starts the prize request through
 * IntegralRunnable behind a progress dialog and sets the click listeners. mHandler fills priceList
 * and the adapter when the reply arrives on the main thread. Both back paths start WelcomeActivity
 * after the normal back handling when the push flag is set.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.welcome.WelcomeActivity;
import net.lannevio.marketwatch.app.adapter.personal.IntegralAdapter;
import net.lannevio.marketwatch.app.entity.user.PriceCheng;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.user.IntegralRunnable;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
 * 积分商店页面
 */
public class IntegralActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_dhjl)
    TextView tv_dhjl;
    @Bind(R.id.lv_sc)
    GridView lvSc;

    IntegralAdapter adapter;
    private Map<String, String> map = new HashMap<>();
    private List<PriceCheng> priceList;
    MyDialog dialog;
    //判断是否是通过JPush进来
    private boolean isJpush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        ButterKnife.bind(this);
        // The flag defaults to false, so a normal launch never leads back to WelcomeActivity.
        isJpush = getIntent().getBooleanExtra("isJpush",false);
        loadSoure();
        initData();
    }

    //加载数据
    private void loadSoure() {
        tvTitle.setText(getResources().getString(R.string.dhsp));
        dialog = new MyDialog(this);
        dialog.show();
        // map is cleared so that only lang is sent with the request.
        map.clear();
        map.put("lang", lang);
        MyApplication.getInstance().threadPool.submit(new IntegralRunnable(map, mHandler));
    }

    private void initData() {
        lvSc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A logged-in user gets IntegralDetailActivity with the tapped PriceCheng and the
                // "jf" extra, passed unchanged from this screen's own intent; anyone else gets the
                // login popup instead.
                if (SystemTempData.getInstance(IntegralActivity.this).getLoginState()) {
                    Intent intent = new Intent(IntegralActivity.this, IntegralDetailActivity.class);
                    // priceList is set only by the what 0 reply, and positions index it directly,
                    // so the grid and priceList must come from the same reply.
                    intent.putExtra("jifen", (Serializable) priceList.get(position));
                    intent.putExtra("jf",getIntent().getStringExtra("jf"));
                    startActivity(intent);
                } else {
                    LoginPopupWindow.getInstance(IntegralActivity.this);
                }
            }
        });
      tv_dhjl.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              startActivity(new Intent(IntegralActivity.this,ExchangeActivity.class));
          }
      });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // what 0 brings the prize list; what 1 (failure) only closes the dialog.
                case 0:
                    priceList = (List<PriceCheng>) msg.obj;
                    // Each successful reply builds a new adapter over the received list instead of
                    // updating the old one.
                    adapter = new IntegralAdapter(IntegralActivity.this, priceList);
                    lvSc.setAdapter(adapter);
                    dialog.dismiss();
                    break;
                case 1:
                    dialog.dismiss();
                    break;
            }
        }
    };

    //进入从JPush过来，按返回键返回到启动界面
    @Override
    public void onBackPressed() {
        // The base back handling runs first, and WelcomeActivity is started after it only for push
        // launches.
        super.onBackPressed();
        if(isJpush){
            Intent intent=new Intent(this, WelcomeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void back(View view) {
        // The back(View) path follows the same rule as onBackPressed.
        super.back(view);
        if(isJpush){
            Intent intent=new Intent(this, WelcomeActivity.class);
            startActivity(intent);
        }
    }
}
