/*
 * Shows a paged list of the user's trade records, which the user can filter by a category chosen
 * from a popup. loadData builds each request from the shared map, page and marking fields and runs
 * it on the application thread pool through AccountDetailRunnable, which answers through mHandler
 * on the main thread. On page 1 the handler replaces the list and its adapter; on later pages it
 * appends to the list, and in both cases it uses the batch size to decide whether more pages can
 * be pulled. Pull-to-refresh, load-more and the three category choices all reset or advance page
 * before calling loadData.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.adapter.personal.HistoryTradeAdapter;
import net.lannevio.marketwatch.app.entity.user.TradeEntity;
import net.lannevio.marketwatch.app.runnable.user.AccountDetailRunnable;
import net.lannevio.marketwatch.app.util.ScreenUtils;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;

/**
 * Description : 交易记录界面
 */
public class MyAccountTradeRecoredActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_trade_recored)
    XListView lvTradeRecored;
    @Bind(R.id.tv_category)
    TextView tvCategory;
    /**
     * Request parameters, cleared and refilled by every loadData call so that only the current
     * page and category are sent.
     */
    private Map<String, String> map = new HashMap<>();
    private HistoryTradeAdapter historyTradeAdapter;
    private List<TradeEntity> tradeList;
    private MyDialog myDialog;
    /**
     * Page index starting at 1, sent with each request; a value of 1 means the response replaces
     * tradeList instead of extending it.
     */
    private int page = 1;
    /**
     * Category code sent as marking: 3 at start and for the time item, 1 for the income item, 2
     * for the pay item.
     */
    private int marking = 3;
    private Resources resources;

    /**
     * Created with the no-argument constructor while the activity is constructed, so it handles
     * messages on the main thread's Looper, where the list and dialog may be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Map<String, Object> tempMap = (Map) msg.obj;
                    // A missing tradeList skips every list change but still falls through to
                    // onLoad and dismiss below.
                    if (tempMap.get("tradeList") != null) {
                        List<TradeEntity> tempTradeList = (List<TradeEntity>) tempMap.get("tradeList");
                        if (page == 1) {
                            tradeList = tempTradeList;
                            historyTradeAdapter = new HistoryTradeAdapter(tradeList);
                            lvTradeRecored.setAdapter(historyTradeAdapter);
                        } else {
                            tradeList.addAll(tempTradeList);
                            historyTradeAdapter.notifyDataSetChanged();
                        }
                        // Each page holds at most 20 records, the maxNum sent in loadData, so a
                        // short batch marks the last page. For example, a page 3 response with 7
                        // records turns load-more off, while exactly 20 keeps it on and the next
                        // pull decides.
                        if (tempTradeList.size() < 20) {
                            lvTradeRecored.setPullLoadEnable(false);
                            lvTradeRecored.stopLoadMore();
                        } else {
                            lvTradeRecored.setPullLoadEnable(true);
                        }
                    }
                    Utility.onLoad(lvTradeRecored, resources);
                    myDialog.dismiss();
                    break;
                case 1:
                case 2:
                    // A failed load-more leaves the page number where it was before the request.
                    if (page > 1) {
                        page -= 1;
                    }
                    // Both outcomes end with the same onLoad call and dialog dismissal, so the
                    // dialog closes whether or not data arrived.
                    Utility.onLoad(lvTradeRecored, resources);
                    myDialog.dismiss();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_account_recored);

        // Binding must come before initViews, which reads tvTitle and lvTradeRecored.
        ButterKnife.bind(this);

        initViews();

        loadData();

        initEvent();

    }

    /**
     * Also creates and shows myDialog and caches resources, both of which mHandler uses when a
     * response arrives. Only pull-to-refresh is enabled here; the first full page switches
     * load-more on.
     */
    private void initViews() {
        resources = getResources();
        tvTitle.setText(resources.getString(R.string.buy_records));
        lvTradeRecored.setPullRefreshEnable(true);
        lvTradeRecored.setXListViewListener(this);
        myDialog = new MyDialog(this);
        myDialog.show();
    }

    private void loadData() {
        map.clear();
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("page", Integer.toString(page));
        map.put("maxNum", Integer.toString(20));
        map.put("marking", Integer.toString(marking));
        map.put("lang", lang);
        // The request runs off the main thread, and its results come back only as messages to
        // mHandler.
        MyApplication.getInstance().threadPool.submit(new AccountDetailRunnable(map, mHandler));
    }

    private void initEvent() {
        lvTradeRecored.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        tvCategory.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_category:
                showCategoryPopupWindow(v);
                break;
        }
    }

    /**
     * Builds a new popup on each tap. Each of its three items dismisses it, restarts at page 1
     * with its own marking, shows the dialog and reloads.
     */
    private void showCategoryPopupWindow(View view) {
        View categoryView = LayoutInflater.from(this).inflate(R.layout.pp_category, null);
        final PopupWindow categoryWindow = new PopupWindow(categoryView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tvIncome = (TextView) categoryView.findViewById(R.id.tv_income);
        TextView tvPay = (TextView) categoryView.findViewById(R.id.tv_pay);
        TextView tvTime = (TextView) categoryView.findViewById(R.id.tv_time);
        categoryWindow.setFocusable(true);
        categoryWindow.setOutsideTouchable(true);
        // An empty background drawable, together with focus and outside touch, lets a touch
        // outside the popup dismiss it.
        categoryWindow.setBackgroundDrawable(new BitmapDrawable());
        categoryWindow.setAnimationStyle(R.style.windowAnimation);
        categoryWindow.showAsDropDown(view, ScreenUtils.px2dp(this, -120.0F), ScreenUtils.px2dp(this, -40.0F));
        tvIncome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryWindow.dismiss();
                page = 1;
                marking = 1;
                myDialog.show();
                loadData();
            }
        });
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryWindow.dismiss();
                page = 1;
                marking = 2;
                myDialog.show();
                loadData();
            }
        });
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryWindow.dismiss();
                page = 1;
                marking = 3;
                myDialog.show();
                loadData();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 keeps the current marking, so a refresh reloads the same category.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Page is advanced before the request is sent, and mHandler steps it back if the request
        // fails.
        page += 1;
        loadData();
    }
}
