/*
 * Shows a paged list of strategies: the user's own, or another user's, chosen by the "id" extra,
 * when the "ista" extra is true. loadData builds request parameters from the shared page counter
 * and hands them, with mHandler, to MyStrategyRunnable on the app's thread pool. Replies arrive in
 * mHandler, which merges them into strategies and refreshes the list through inintData.
 * Pull-to-refresh resets page to 1 and load-more increments it, so page must be set before each
 * loadData call. Tapping a row opens StrategyActivity with that strategy.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.adapter.message.MyStrategyAdapter;
import net.lannevio.marketwatch.app.entity.message.Strategy;
import net.lannevio.marketwatch.app.runnable.message.MyStrategyRunnable;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;

public class MyStrategyActivity extends BaseActivity implements XListView.IXListViewListener {
    @Bind(R.id.lv_startegy)
    XListView lvStartegy;
    @Bind(R.id.tv_title)
    TextView tvTilte;

    private MyDialog dialog;
    /**
     * One-based page number sent with each request; handler case 1 steps it back when it is above
     * 1.
     */
    public int page = 1;
    /**
     * Backing list shown by the adapter; a page-1 reply replaces its contents and later pages
     * append to it.
     */
    private ArrayList<Strategy> strategies = new ArrayList<>();
    MyStrategyAdapter adapter;
    private HashMap<String, String> map;
    boolean isTa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_startegy);
        ButterKnife.bind(this);
        // The extra picks the title and decides whether loadData adds the "id" extra to the
        // request.
        isTa = getIntent().getBooleanExtra("ista", false);
        if (isTa) {
            String title = getString(R.string.tdcl);
            tvTilte.setText(title);
        } else {
            String title = getResources().getString(R.string.wdcl);
            tvTilte.setText(title);
        }
        lvStartegy.setPullRefreshEnable(false);
        lvStartegy.setPullRefreshEnable(true);
        lvStartegy.setXListViewListener(this);
        lvStartegy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(MyStrategyActivity.this, StrategyActivity.class);
                // Positions are one higher than indexes into strategies, so position 1 opens
                // strategies.get(0); the strategy and the ista flag go to StrategyActivity as
                // extras.
                intent.putExtra("stategy", (Serializable) strategies.get(position - 1));
                intent.putExtra("my", "my");
                intent.putExtra("ista", isTa);
                startActivity(intent);
            }
        });
        loadData();
    }

    /**
     * The first call creates the adapter over strategies and attaches it to the list; later calls
     * only pass the updated list to the existing adapter.
     */
    private void inintData() {
        if (adapter == null) {
            adapter = new MyStrategyAdapter(this, strategies);
            lvStartegy.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged(strategies);
        }
    }

    private void loadData() {
        // A new dialog is shown for each request, and every handler case dismisses it when the
        // reply comes in.
        dialog = new MyDialog(this);
        dialog.show();
        map = new HashMap<>();
        map.put("lang", lang);
        // Twenty rows per page, matching the size check in the handler that decides whether
        // load-more stays on.
        map.put("maxNum", Integer.toString(20));
        map.put("page", Integer.toString(page));
        if (isTa) {
            map.put("token", SystemTempData.getInstance(this).getToken());
            map.put("id", getIntent().getStringExtra("id"));
        } else {
            map.put("token", SystemTempData.getInstance(this).getToken());
        }
        // The runnable runs off the main thread, and its results come back as messages to
        // mHandler.
        MyApplication.getInstance().threadPool.submit(new MyStrategyRunnable(map, mHandler));
    }

    /**
     * Created on the main thread with no looper argument, so its messages are handled on that
     * thread, where views may be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ArrayList<Strategy> list = (ArrayList<Strategy>) msg.obj;
                    // Page 1 replaces the list, so a refresh drops old rows. A page-3 reply with
                    // 20 items appends all 20 and leaves load-more on.
                    if (page == 1) {
                        strategies.clear();
                    }
                    strategies.addAll(list);
                    // This compares the size of this page. A page with fewer than 20 items is the
                    // last one, so load-more is turned off.
                    if(list.size()<20){
                        lvStartegy.setPullLoadEnable(false);
                    }else{
                        lvStartegy.setPullLoadEnable(true);
                    }
                    lvStartegy.stopRefresh();
                    inintData();
                    break;
                case 1:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Undoes onLoadMore's increment so the next load-more asks for the same page
                    // again; page 1 is left as it is.
                    if (page > 1) {
                        page--;
                    }
                    break;
                case 2:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // An empty reply on the first page empties the list and shows the empty view;
                    // on later pages the rows already loaded stay.
                    if (page <= 1) {
                        lvStartegy.stopRefresh();
                        strategies.clear();
                        inintData();
                        // The empty layout is inflated and laid over the content only once; later
                        // empty replies reuse the view already set.
                        if (lvStartegy.getEmptyView() == null) {
                            View view = LayoutInflater.from(MyStrategyActivity.this).inflate(R.layout.huati_emp, null);
                            MyStrategyActivity.this.addContentView(view, new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT));
                            lvStartegy.setEmptyView(view);
                        }
                    } else {
                        lvStartegy.stopRefresh();
                    }
                    break;
            }
        }

    };

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the handler clear the old rows when the reply arrives.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        page++;
        loadData();
    }
}
