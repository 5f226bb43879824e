/*
 * Shows the user's balance and a short list of recent trades. onCreate binds views, hides the
 * content behind a progress dialog and submits an AccountDetailRunnable to the application thread
 * pool. The runnable reports back through mHandler: what 0 carries a result map for bindData, and
 * what 1 only reveals the content with the cached balance; both dismiss the dialog. EventBus
 * callbacks adjust the balance stored in SystemTempData after a charge or withdrawal and then
 * reload. Registration in onCreate is paired with unregistration in onDestroy.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.common.WebAdActivity;
import net.lannevio.marketwatch.app.adapter.personal.HistoryTradeAdapter;
import net.lannevio.marketwatch.app.entity.user.TradeEntity;
import net.lannevio.marketwatch.app.runnable.user.AccountDetailRunnable;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
 * 账户明细
 */
public class AccountDetailActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.lv_history)
    ListView lvHistory;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_charge)
    Button btnCharge;
    @Bind(R.id.btn_withdraw)
    Button btnWithdraw;
    @Bind(R.id.tv_more)
    TextView tvMore;
    @Bind(R.id.tv_balance_money)
    TextView tvBalanceMoney;
    @Bind(R.id.content)
    LinearLayout llContent;
    @Bind(R.id.rv_trade)
    RelativeLayout rvTrade;
    @Bind(R.id.iv_gonglv)
    ImageView ivGonglv;
    // 历史交易数据源
    private List<TradeEntity> tradeList;
    /**
     * Rebuilt on every bindData call that finds a trade list, so each reload replaces the adapter
     * instead of updating it.
     */
    private HistoryTradeAdapter historyTradeAdapter;
    private Resources resources;
    private MyDialog myDialog;
    // 账户余额
    private String balanceAccount;

    /**
     * Request parameters; loadData clears and refills this single instance on every call instead
     * of creating a new map.
     */
    private Map<String, String> map = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_detail);
        ButterKnife.bind(this);
        resources = getResources();
        // initViews must run first, because it creates and shows myDialog, which mHandler
        // dismisses as soon as the submitted request answers.
        initViews();
        loadData();
        // 事件绑定
        EventBus.getDefault().register(this);
    }

    // Handler处理
    private Handler mHandler = new Handler() {

        // The Handler is created with no looper argument while the activity is constructed, so
        // these messages run on the main thread and may touch views directly.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // 返回成功
                    Map<String, Object> tempMap = (Map<String, Object>) msg.obj;
                    // msg.obj is cast without checks, so the runnable must send a Map of String to
                    // Object with what 0.
                    bindData(tempMap);
                    myDialog.dismiss();
                    break;
                case 1:
                    llContent.setVisibility(View.VISIBLE);
                    myDialog.dismiss();
                    // This path never touches rvTrade, so the trade area keeps whatever visibility
                    // it already had.
                    tvBalanceMoney.setText(SystemTempData.getInstance(AccountDetailActivity.this).getBalanceCount());
                    break;
                default:
                    break;
            }
        }
    };

    // 绑定数据
    @SuppressWarnings("unchecked")
    private void bindData(Map<String, Object> map) {
        // 账户余额
        tvBalanceMoney.setText(SystemTempData.getInstance(this).getBalanceCount());
        // The key's presence, not the list's size, decides visibility: an empty tradeList still
        // shows the trade area, and a missing key hides it.
        if (map.containsKey("tradeList")) {
            tradeList = (List<TradeEntity>) map.get("tradeList");
            // 绑定历史交易数据适配器
            historyTradeAdapter = new HistoryTradeAdapter(tradeList);
            lvHistory.setAdapter(historyTradeAdapter);
            rvTrade.setVisibility(View.VISIBLE);
        } else {
            rvTrade.setVisibility(View.GONE);
        }
        // Runs on both branches, so the content that initViews hid becomes visible once any result
        // is bound.
        llContent.setVisibility(View.VISIBLE);
    }

    // 加载数据
    private void loadData() {
        map.clear();
        // Every value is a String because map is String to String; page "1" with maxNum "5" asks
        // for the first page of five trades.
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("page", "1");
        map.put("maxNum", "5");
        map.put("lang", lang);
        AccountDetailRunnable launchRunnable = new AccountDetailRunnable(map, mHandler);
        // The runnable runs off the main thread and answers only through mHandler.
        MyApplication.getInstance().threadPool.submit(launchRunnable);
    }

    // 初始化界面
    private void initViews() {
        tvTitle.setText(resources.getString(R.string.wdjb));

        // Hidden until mHandler receives what 0 or 1, so a request that never answers leaves only
        // the dialog on screen.
        llContent.setVisibility(View.GONE);

        myDialog = new MyDialog(this);
        myDialog.show();

        btnCharge.setOnClickListener(this);
        btnWithdraw.setOnClickListener(this);
        tvMore.setOnClickListener(this);

        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });
        ivGonglv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountDetailActivity.this, WebAdActivity.class);
                String url = "http://www.app-host.example/sc/Coins-Strategy.jsp";
                intent.putExtra("ad_url", url);
                intent.putExtra("title", getResources().getString(R.string.jinbigonglv));
                startActivity(intent);
            }
        });
    }

    /**
     * 账户余额变更监听
     *
     * @param map
     */
    public void onEventMainThread(Map<String, Double> map) {
        // Withdrawal example: a stored "100.00" minus 30.5 gives 69.5, which
        // Utility.formatTwoFloat formats before it is shown and stored. A stored balance that is
        // not numeric makes Double.parseDouble throw.
        if (map.containsKey("withdraw_account")) {
            // 提现
            double withDrawMoney = map.get("withdraw_account");
            balanceAccount = SystemTempData.getInstance(this).getBalanceCount();
            double tempBalance = Double.parseDouble(balanceAccount) - withDrawMoney;
            String resultAccount = Utility.formatTwoFloat(tempBalance);
            tvBalanceMoney.setText(resultAccount);
            SystemTempData.getInstance(AccountDetailActivity.this).setBalanceCount(resultAccount);
        } else if (map.containsKey("charge_account")) {
            // 充值
            double chargeMoney = map.get("charge_account");
            // The charge is scaled by 100 and truncated, so 1.5 adds 150 and 0.999 adds 99. The
            // stored balance may carry the two decimals a withdrawal writes; its whole part is kept.
            int jinbi = (int) Double.parseDouble(SystemTempData.getInstance(this).getBalanceCount()) + (int) (chargeMoney * 100);
            // Both branches write the same string to the view and to SystemTempData, so later
            // getBalanceCount calls see the change before the reload returns.
            tvBalanceMoney.setText(Integer.toString(jinbi));
            SystemTempData.getInstance(AccountDetailActivity.this).setBalanceCount(Integer.toString(jinbi));
        }
        // Shown even for a map with neither key; the following loadData answer dismisses it
        // through mHandler.
        myDialog.show();

        // 重新加载数据
        loadData();
    }

    /**
     * 余额刷新监听
     *
     * @param tag
     */
    public void onEventMainThread(String tag) {
        // EventBus delivers by parameter type, so every posted String arrives here; only the
        // simple name "AccountDetailActivity" refreshes the balance text.
        if (tag.equals(AccountDetailActivity.class.getSimpleName())) {
            tvBalanceMoney.setText(SystemTempData.getInstance(this).getBalanceCount());
        }
    }

    @Override
    public void onClick(View v) {
        Intent mIntent = null;
        // Each case starts its screen without extras and expects no result; balance changes return
        // through the EventBus callbacks instead.
        switch (v.getId()) {
            // 充值
            case R.id.btn_charge:
                mIntent = new Intent(this, RechargeActivity.class);
                startActivity(mIntent);
                break;
            // 提现
            case R.id.btn_withdraw:
                mIntent = new Intent(this, WithDrawActivity.class);
                startActivity(mIntent);
                break;
            // 更多
            case R.id.tv_more:
                mIntent = new Intent(this, MyAccountTradeRecoredActivity.class);
                startActivity(mIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Unregistering lets the bus stop calling onEventMainThread on this activity once it is
     * destroyed.
     */
    protected void onDestroy() {
        super.onDestroy();
        // 解绑事件
        EventBus.getDefault().unregister(this);
    }
}
