/*
 * Pages through strategies on the application thread pool, 20 at a time, with a page counter that
 * onRefresh resets to 1 and onLoadMore advances before each request. The handler replaces the list
 * on page 1 and appends later pages, enables pull-to-load only after a full page, steps the
 * counter back when a request fails, and overlays a single empty-state view when the first page is
 * empty.
 */
package net.lannevio.marketwatch.app.activity.message;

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

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.adapter.message.PersonalStrategyAdapter;
import net.lannevio.marketwatch.app.entity.message.Strategy;
import net.lannevio.marketwatch.app.runnable.message.MyStrategyRunnable;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;

/**
 * A user's strategies, 20 per page. With the "userId" (and "userName") extras it lists that user's
 * strategies; without them the logged-in user's own.
 */
public class PersonalStrategyActivty extends BaseActivity implements XListView.IXListViewListener {
    XListView lvStartegy;
    private MyDialog dialog;
    /**
     * Never falls below 1: refresh sets it to 1, and the failure branch only decrements when it is
     * above 1.
     */
    private int page = 1;
    private ArrayList<Strategy> strategies = new ArrayList<>();
    private PersonalStrategyAdapter adapter;
    /**
     * Null or empty selects the user's own strategies and the own-list title, omits the id field
     * and makes "ista" false.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_startegy);
        lvStartegy = (XListView) findViewById(R.id.lv_startegy);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        userId = getIntent().getStringExtra("userId");
        String userName = getIntent().getStringExtra("userName");
        if (TextUtils.isEmpty(userId)) {
            // The checks run in order: own list, then another user without a name, then another
            // user named in the title.
            tvTitle.setText(getString(R.string.wdcl));
        } else if (TextUtils.isEmpty(userName)) {
            tvTitle.setText(getString(R.string.tdcl));
        } else {
            tvTitle.setText(getString(R.string.fmq_user_strategies, userName));
        }
        lvStartegy.setPullLoadEnable(false);
        lvStartegy.setPullRefreshEnable(true);
        lvStartegy.setXListViewListener(this);
        lvStartegy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Row 0 is the list header, so row n shows strategies.get(n - 1).
                Intent intent = new Intent(PersonalStrategyActivty.this, StrategyActivity.class);
                intent.putExtra("stategy", strategies.get(position - 1));
                intent.putExtra("my", "my");
                // ista is true only for another user's strategies.
                intent.putExtra("ista", !TextUtils.isEmpty(userId));
                startActivity(intent);
            }
        });
        loadData();
    }

    private void loadData() {
        // Each load shows a new dialog; the handler dismisses the newest.
        dialog = new MyDialog(this);
        dialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("lang", lang);
        // 20 per page, the same size the handler's full-page test uses.
        map.put("maxNum", Integer.toString(20));
        map.put("page", Integer.toString(page));
        map.put("token", SystemTempData.getInstance(this).getToken());
        if (!TextUtils.isEmpty(userId)) {
            map.put("id", userId);
        }
        MyApplication.getInstance().threadPool.submit(new MyStrategyRunnable(map, mHandler));
    }

    /**
     * what 0 carries one page (ArrayList<Strategy>), 1 is a failure and 2 means no rows.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Stopped on every reply, so a failed or empty load does not leave the pull indicator
            // running.
            lvStartegy.stopRefresh();
            lvStartegy.stopLoadMore();
            switch (msg.what) {
                case 0:
                    ArrayList<Strategy> list = (ArrayList<Strategy>) msg.obj;
                    // A page-1 reply replaces the list and others append, so after 20 and then 20
                    // rows, 40 show and load-more stays on.
                    if (page == 1) {
                        strategies.clear();
                    }
                    strategies.addAll(list);
                    // A full page of 20 means there may be more.
                    lvStartegy.setPullLoadEnable(list.size() >= 20);
                    if (adapter == null) {
                        adapter = new PersonalStrategyAdapter(PersonalStrategyActivty.this, strategies);
                        lvStartegy.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged(strategies);
                    }
                    break;
                case 1:
                    // Takes back the advance made by onLoadMore so the next pull asks for the same
                    // page: page 3 fails, drops to 2, and the next load-more requests 3 again. On
                    // page 1 it stays put.
                    if (page > 1) {
                        page--;
                    }
                    break;
                case 2:
                    lvStartegy.setPullLoadEnable(false);
                    // The empty overlay is added once, and only when the first page is empty; an
                    // empty later page just turns load-more off.
                    if (page <= 1 && lvStartegy.getEmptyView() == null) {
                        View view = LayoutInflater.from(PersonalStrategyActivty.this).inflate(R.layout.huati_emp, null);
                        // addContentView lays the view over the whole content area with full-size
                        // FrameLayout params.
                        addContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT));
                        lvStartegy.setEmptyView(view);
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
