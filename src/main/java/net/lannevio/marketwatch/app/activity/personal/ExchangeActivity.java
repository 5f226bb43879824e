/*
 * Shows the signed-in user's exchange orders in a pull-to-refresh list. onCreate and the two list
 * callbacks only set page and call loadData. loadData fills the shared map and hands an
 * ExchangDetailRunnable to the app thread pool, and the reply comes back on mHandler on the main
 * thread. Page 1 replaces the list and adapter, later pages are appended, and load-more stays on
 * only while a reply fills a whole page.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.adapter.personal.ExchangeAdapter;
import net.lannevio.marketwatch.app.entity.user.DuiHuan;
import net.lannevio.marketwatch.app.runnable.user.ExchangDetailRunnable;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;

/**
 * 兑换记录: the user's prize orders of the integral shop (prize/duihuanRecord), 20 a page.
 */
public class ExchangeActivity extends BaseActivity implements XListView.IXListViewListener {

    private XListView lvExchange;
    private MyDialog myDialog;
    private ArrayList<DuiHuan> exchangeList;
    private ExchangeAdapter exchangeAdapter;
    /**
     * Reused for every request, which is why loadData clears it before filling it.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * 1-based page number: onRefresh resets it and onLoadMore advances it, each before calling
     * loadData.
     */
    private int page = 1;

    /**
     * ExchangDetailRunnable replies: 0 a page of orders, 1 none, 2 failure.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed for every reply code, not only for success.
            myDialog.dismiss();
            Utility.onLoad(lvExchange, getResources());
            if (msg.what == 0) {
                ArrayList<DuiHuan> tempList = (ArrayList<DuiHuan>) msg.obj;
                // Page 1 needs a new adapter because exchangeList is replaced by the reply's list;
                // later pages grow that same list in place, so a change notice is enough.
                if (page == 1) {
                    exchangeList = tempList;
                    exchangeAdapter = new ExchangeAdapter(ExchangeActivity.this, exchangeList);
                    lvExchange.setAdapter(exchangeAdapter);
                } else {
                    exchangeList.addAll(tempList);
                    exchangeAdapter.notifyDataSetChanged();
                }
                // Only a full page suggests more may follow. A reply of 20 rows keeps load-more
                // on, and a reply of 13 rows turns it off.
                lvExchange.setPullLoadEnable(tempList.size() >= 20);
            } else {
                // An empty or failed reply stops load-more, so the user can only pull to refresh
                // from here.
                lvExchange.setPullLoadEnable(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_list);
        ((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.exchange_record));
        lvExchange = (XListView) findViewById(R.id.lv_search);
        lvExchange.setXListViewListener(this);
        // Starts off and is turned on only by a first reply that fills the page.
        lvExchange.setPullLoadEnable(false);
        myDialog = new MyDialog(this);
        myDialog.show();
        loadData();
    }

    private void loadData() {
        map.clear();
        map.put("page", Integer.toString(page));
        map.put("maxNum", Integer.toString(20));
        map.put("lang", lang);
        map.put("token", SystemTempData.getInstance(this).getToken());
        MyApplication.getInstance().threadPool.submit(new ExchangDetailRunnable(map, mHandler));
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
}
