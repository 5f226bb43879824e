/*
 * Loads the user's bought view points one page at a time and keeps them in one growing list.
 * loadData sends the request through BuyRecordRunnable on the app thread pool, and the answer
 * comes back to mHandler on the main thread. That handler fills records, which the adapter shares,
 * and turns load-more on or off. onRefresh sets page back to 1 before loading, and onLoadMore
 * moves to the next page before loading.
 */
package net.lannevio.marketwatch.app.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.adapter.find.BuyRecordsAdapter;
import net.lannevio.marketwatch.app.entity.find.ViewPointEntity;
import net.lannevio.marketwatch.app.runnable.pay.BuyRecordRunnable;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;

/**
 * The paid view points the user bought, 20 per page; a row opens the view point.
 */
public class BuyRecordActivity extends BaseActivity implements XListView.IXListViewListener {
    private XListView lvBuyRecord;
    private BuyRecordsAdapter adapter;
    /**
     * The adapter holds this same list, so it is cleared and appended in place and never replaced;
     * otherwise notifyDataSetChanged would show stale rows.
     */
    private List<ViewPointEntity> records = new ArrayList<>();
    /**
     * Counts from 1 and is sent as "page"; a value of 1 also tells the handler to replace the list
     * rather than append.
     */
    private int page = 1;
    private MyDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_record);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.buy_records));
        lvBuyRecord = (XListView) findViewById(R.id.lv_buy_record);
        // Load-more stays off until a full page has arrived.
        lvBuyRecord.setPullLoadEnable(false);
        lvBuyRecord.setPullRefreshEnable(true);
        lvBuyRecord.setXListViewListener(this);
        lvBuyRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Row 0 is the list header, so row n shows records.get(n - 1).
                ViewPointEntity viewPoint = records.get(position - 1);
                if (!TextUtils.isEmpty(viewPoint.getFriendCircleId())) {
                    Intent intent = new Intent(BuyRecordActivity.this, ViewPointDetailActivity.class);
                    intent.putExtra("id", Integer.parseInt(viewPoint.getFriendCircleId()));
                    startActivity(intent);
                }
            }
        });
        loadData();
    }

    private void loadData() {
        // A new dialog is made on every load; the handler dismisses whichever one is current.
        dialog = new MyDialog(this);
        dialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SystemTempData.getInstance(this).getToken());
        // lang comes from BaseActivity.
        map.put("lang", lang);
        map.put("page", Integer.toString(page));
        // The page size of 20 must agree with the full-page test in the handler, or load-more
        // would open or close at the wrong time.
        map.put("maxNum", Integer.toString(20));
        MyApplication.getInstance().threadPool.submit(new BuyRecordRunnable(map, mHandler));
    }

    /**
     * what 1 carries one page (List<ViewPointEntity>); 4 means no (more) records.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply, whatever its what, ends the spinner and both pull indicators, so the
            // list never stays stuck refreshing.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            lvBuyRecord.stopRefresh();
            lvBuyRecord.stopLoadMore();
            switch (msg.what) {
                case 1:
                    List<ViewPointEntity> list = (List<ViewPointEntity>) msg.obj;
                    // After a pull-to-refresh, page is 1 and the old rows are dropped; later pages
                    // are added after them.
                    if (page == 1) {
                        records.clear();
                    }
                    records.addAll(list);
                    // With 20 rows back there may be more, so load-more is allowed; 13 rows mark
                    // the last page and close it.
                    lvBuyRecord.setPullLoadEnable(list.size() >= 20);
                    // The adapter is made on the first page and reused after that.
                    if (adapter == null) {
                        adapter = new BuyRecordsAdapter(BuyRecordActivity.this, records);
                        lvBuyRecord.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 4:
                    lvBuyRecord.setPullLoadEnable(false);
                    // The empty overlay is only for a first page with nothing in it, and the null
                    // check adds it once, so repeated refreshes don't stack overlays.
                    if (page <= 1 && lvBuyRecord.getEmptyView() == null) {
                        View view = LayoutInflater.from(BuyRecordActivity.this).inflate(R.layout.huati_emp, null);
                        addContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT));
                        lvBuyRecord.setEmptyView(view);
                    }
                    break;
            }
        }
    };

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
}
