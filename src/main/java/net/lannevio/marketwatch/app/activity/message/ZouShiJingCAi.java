/*
 * Requests page 1 of the trend board, 20 entries, on the application thread pool and receives a
 * map of TrendEntity. The first good reply builds TrendAdapter over that map, and later replies
 * refill the same map object so the adapter sees them. A row opens PriceProDetailActivity with the
 * key the adapter lists for it, and the publish button opens PublishViewPointActivity for a
 * result, whose OK reloads the board.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.find.PriceProDetailActivity;
import net.lannevio.marketwatch.app.activity.find.PublishViewPointActivity;
import net.lannevio.marketwatch.app.adapter.find.TrendAdapter;
import net.lannevio.marketwatch.app.entity.find.TrendEntity;
import net.lannevio.marketwatch.app.entity.find.TrendListEntity;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.find.TrendRunnable;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
 * Trend guessing, opened from an assistant notice: per product the share of users guessing up or
 * down (the trend board of the Find tab). A row opens the product; publish makes a new guess.
 */
public class ZouShiJingCAi extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Matched in onActivityResult to tell the publish page's result from others.
     */
    private static final int PUBLISH_VIEWPOINT_REQUEST_CODE = 1;
    private ListView lvTrend;
    private TrendAdapter trendAdapter;
    /**
     * Null until the first good reply; afterwards it is the same map the adapter holds, cleared
     * and refilled on each load.
     */
    private Map<String, TrendEntity> mTrendEntityMap;
    private MyDialog myDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zou_shi_jing_cai);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.fmq_zoushi_jingcai));
        lvTrend = (ListView) findViewById(R.id.id_stickynavlayout_innerscrollview);
        // The empty view shows while the list has no rows, including before any reply.
        lvTrend.setEmptyView(findViewById(R.id.rv_trend_empty));
        lvTrend.setOnItemClickListener(this);
        findViewById(R.id.btn_publish).setOnClickListener(this);
        // Created once and reused: onActivityResult shows it again before reloading.
        myDialog = new MyDialog(this);
        myDialog.show();
        loadData();
    }

    private void loadData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("marking", "1");
        map.put("lang", lang);
        map.put("maxNum", Integer.toString(20));
        map.put("newVersion", "3.0.19");
        // Only page 1 is ever requested; this screen has no paging.
        map.put("page", "1");
        // The token goes only when logged in, so the board also loads for guests.
        if (!TextUtils.isEmpty(SystemTempData.getInstance(this).getToken()))
            map.put("token", SystemTempData.getInstance(this).getToken());
        MyApplication.getInstance().threadPool.submit(new TrendRunnable(map, mHandler, this));
    }

    /**
     * what 0 carries a TrendListEntity; 4 is a failure.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed for any reply, the what 4 failure included.
            myDialog.dismiss();
            // A reply whose map is null leaves the current board in place.
            if (msg.what == 0 && ((TrendListEntity) msg.obj).getT() != null) {
                Map<String, TrendEntity> trendEntityMap = ((TrendListEntity) msg.obj).getT();
                // The adapter keeps the first map, so later loads are copied into it.
                if (mTrendEntityMap == null) {
                    mTrendEntityMap = trendEntityMap;
                    trendAdapter = new TrendAdapter(ZouShiJingCAi.this, mTrendEntityMap);
                    lvTrend.setAdapter(trendAdapter);
                } else {
                    mTrendEntityMap.clear();
                    mTrendEntityMap.putAll(trendEntityMap);
                    trendAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItem rebuilds keyList, so the key at position is current.
        TrendEntity trendEntity = trendAdapter.getItem(position);
        Intent mIntent = new Intent(this, PriceProDetailActivity.class);
        // The proKey extra is the map key at that row, paired with the entity's name and picture
        // flag.
        mIntent.putExtra("proKey", trendAdapter.keyList.get(position));
        mIntent.putExtra("proName", trendEntity.getProdName());
        mIntent.putExtra("hasPic", trendEntity.getHasPic());
        startActivity(mIntent);
    }

    @Override
    public void onClick(View v) {
        // Guests get the login popup instead of the publish page.
        if (SystemTempData.getInstance(this).getLoginState()) {
            startActivityForResult(new Intent(this, PublishViewPointActivity.class), PUBLISH_VIEWPOINT_REQUEST_CODE);
        } else {
            LoginPopupWindow.getInstance(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A published guess changes the shares, so the board is loaded again.
        if (requestCode == PUBLISH_VIEWPOINT_REQUEST_CODE && resultCode == RESULT_OK) {
            myDialog.show();
            loadData();
        }
    }
}
