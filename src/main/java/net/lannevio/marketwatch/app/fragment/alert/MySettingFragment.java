/*
 * Shows the user's saved alerts as two lists, price alerts and change alerts, and lets each alert
 * be switched on or off by tapping it. A load request runs on the application thread pool and is
 * given mHandler, whose message codes replace, trim or empty the two lists and refresh the push
 * tags built from them. Loading starts from lazyLoad once onActivityCreated has set up data and
 * listeners, and again whenever an "update_alert" string arrives on the event bus. priceList and
 * changeList are shared by the click listeners, the handler and setJpushTag.
 */
package net.lannevio.marketwatch.app.fragment.alert;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.adapter.tool.ChangeAlertAdapter;
import net.lannevio.marketwatch.app.adapter.tool.PriceAlertAdapter;
import net.lannevio.marketwatch.app.entity.PriceAlertItem;
import net.lannevio.marketwatch.app.fragment.LazyFragment;
import net.lannevio.marketwatch.app.runnable.alert.EnableAlertRunnable;
import net.lannevio.marketwatch.app.runnable.alert.LoadPriceAlertRunnable;
import net.lannevio.marketwatch.app.util.JpushUtil;
import net.lannevio.marketwatch.app.util.LanguageSettingUtil;
import net.lannevio.marketwatch.app.view.CustomScrollListView;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
 * 用户设置的预警
 */
public class MySettingFragment extends LazyFragment {

    @Bind(R.id.tv_alert)
    TextView tvAlert;// 价格预警标题
    @Bind(R.id.lv_price_alert)
    CustomScrollListView lvPriceAlert;// 价格预警
    @Bind(R.id.tv_change_alert)
    TextView tvChangeAlert;// 涨跌幅预警标题
    @Bind(R.id.lv_change_alert)
    CustomScrollListView lvChangeAlert;// 涨跌幅预警
    @Bind(R.id.rv_content)
    RelativeLayout rvContent;// 主要内容布局
    @Bind(R.id.iv_set_null)
    ImageView ivSetNull;// 没有数据
    @Bind(R.id.tv_norresult)
    TextView tvNoResult;// 没有数据（显示结果）


    /**
     * Kept across onCreateView calls so the layout is inflated only once per fragment instance.
     */
    private View rootView;
    private Resources resources;
    private PriceAlertAdapter alertAdapter;// 价格预警适配器
    private ChangeAlertAdapter changeAlertAdapter;// 涨跌幅预警适配器
    /**
     * Holds the list from the last successful load message and stays null until one arrives, which
     * case 0 checks.
     */
    private List<PriceAlertItem> mAlertList;//服务器返回来的所有数据
    private MyApplication myApp;
    private MyDialog myDialog;
    private String lang;//语言

    /**
     * One map serves every request, so loadData and enableOrDisable each clear it first to keep
     * the other request's keys out.
     */
    private Map<String, String> map = new HashMap<String, String>();
    private List<PriceAlertItem> priceList = new ArrayList<PriceAlertItem>();// 价格预警的所有数据
    private List<PriceAlertItem> changeList = new ArrayList<PriceAlertItem>();// 涨跌幅预警的所有数据
    private String TAG = "MySettingFragment";
    /**
     * Rebuilt from scratch before each tag update; the linked set drops duplicate tags while
     * keeping insertion order.
     */
    private Set<String> notificationSet = new LinkedHashSet<>();
    private boolean isPriceEmpty;//价格预警是否已全部删除
    private boolean isChangeEmpty;//涨跌幅预警是否已全部删除
    /**
     * Set only after onActivityCreated has created myDialog and the listeners, so lazyLoad cannot
     * use them earlier.
     */
    private boolean isPrepare;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.my_set_pager, container, false);
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binding runs on every onCreateView, including when the cached rootView is reused, so the
        // fields point at views inside the layout being returned.
        ButterKnife.bind(this, rootView);
        resources = getResources();
        Log.e(TAG, "onCreateView");
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate");
        // Pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Any other string posted on the bus is ignored; a matching one reloads without showing the
     * dialog.
     */
    public void onEventMainThread(String notify) {
        if (notify.equals("update_alert")) {
            loadData();//更新预警列表
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e(TAG, "onActivityCreated");
        // initData must run before lazyLoad, because lazyLoad shows myDialog and loadData uses
        // myApp.
        initData();
        initEvents();
        isPrepare = true;
        lazyLoad();
    }

    private void initData() {
        myApp = MyApplication.getInstance();
        myDialog = new MyDialog(getContext());
        lang = LanguageSettingUtil.getLanguageType(getActivity());
    }

    private void initEvents() {
        // 价格预警列表点击事件
        lvPriceAlert.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes priceList directly, so the list shown by alertAdapter must be
                // priceList in the same order.
                PriceAlertItem priceAlertItem = priceList.get(position);
                // The item is flipped locally and the list redrawn before anything is sent.
                // Example: an enabled alert becomes disabled, the forbidden_success toast shows,
                // and enableOrDisable then sends enable=false.
                if (priceAlertItem.isEnable()) {
                    priceAlertItem.setEnable(false);
                    alertAdapter.notifyDataSetChanged();
                    Toast.makeText(getContext(), resources.getString(R.string.forbidden_success), Toast.LENGTH_SHORT).show();
                } else {
                    priceAlertItem.setEnable(true);
                    alertAdapter.notifyDataSetChanged();
                    Toast.makeText(getContext(), resources.getString(R.string.enable_success), Toast.LENGTH_SHORT).show();
                }
                // enableOrDisable reads isEnable after the flip, so this call has to stay after
                // the if/else.
                enableOrDisable(priceAlertItem);
                // Tags are rebuilt from both whole lists rather than from this one item.
                setJpushTag();
            }
        });
        // 涨跌幅预警列表点击事件
        lvChangeAlert.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same flow as the price list, indexing changeList and redrawing
                // changeAlertAdapter.
                PriceAlertItem changePriceAlertItem = changeList.get(position);
                if (changePriceAlertItem.isEnable()) {
                    changePriceAlertItem.setEnable(false);
                    changeAlertAdapter.notifyDataSetChanged();
                    Toast.makeText(getContext(), resources.getString(R.string.forbidden_success), Toast.LENGTH_SHORT).show();
                } else {
                    changePriceAlertItem.setEnable(true);
                    changeAlertAdapter.notifyDataSetChanged();
                    Toast.makeText(getContext(), resources.getString(R.string.enable_success), Toast.LENGTH_SHORT).show();
                }
                enableOrDisable(changePriceAlertItem);
                setJpushTag();
            }
        });
    }

    /**
     * 加载预警列表数据
     */
    private void loadData() {
        map.clear();
        // lang here comes from the application, not from the lang field set in initData, and the
        // token is read fresh for each request.
        map.put("lang", MyApplication.getInstance().getLang());
        map.put("token", SystemTempData.getInstance(getContext()).getToken());
        // mHandler goes to the runnable so its reply can arrive as a message handled below.
        myApp.threadPool.submit(new LoadPriceAlertRunnable(map, mHandler));
    }

    /**
     * 禁用记录或者启用记录
     *
     * @param priceAlertItem 一条记录实体类
     */
    private void enableOrDisable(PriceAlertItem priceAlertItem) {
        map.clear();
        // Example: alert id 12 switched off gives id=12, enable=false and the current token.
        map.put("id", Integer.toString(priceAlertItem.getID()));
        map.put("enable", Boolean.toString(priceAlertItem.isEnable()));
        map.put("token", SystemTempData.getInstance(getContext()).getToken());
        // No handler is passed, so nothing about this request's outcome comes back here; the local
        // flip and toast stand either way.
        MyApplication.getInstance().threadPool.submit(new EnableAlertRunnable(map));
    }

    /**
     * 设置jpush tag
     */
    private void setJpushTag() {
        // Clearing first lets tags from removed or emptied entries disappear, and the merged set
        // is then applied in a single call.
        notificationSet.clear();
        notificationSet.addAll(JpushUtil.setPriceAlertTagList(priceList, getContext()));//设置价格预警 jpush tag
        notificationSet.addAll(JpushUtil.setChangeAlertTag(changeList, getContext()));//设置涨跌幅预警 jpush tag
        JpushUtil.setAlertTag(notificationSet, getContext());
    }

    /**
     * Message codes: 0 empties everything, 1 carries a loaded list in msg.obj, 2 and 3 carry a
     * position to remove from priceList or changeList, 4 reports a failed load. mHandler is also
     * handed to both adapters.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    myDialog.dismiss();
                    showHideNull(true);
                    tvAlert.setVisibility(View.GONE);
                    tvChangeAlert.setVisibility(View.GONE);
                    // The lists are cleared in place because the adapters hold these same list
                    // objects; a non-empty list means case 1 created its adapter, so notify is
                    // reached only with an adapter present.
                    if (!priceList.isEmpty()) {
                        priceList.clear();
                        alertAdapter.notifyDataSetChanged();
                    }
                    if (!changeList.isEmpty()) {
                        changeList.clear();
                        changeAlertAdapter.notifyDataSetChanged();
                    }
                    if (mAlertList != null) {
                        mAlertList.clear();
                        //一条记录也没有的时候，需要解除所有预警
                        notificationSet.clear();
                        JpushUtil.getAllAlertTag(mAlertList, notificationSet, getContext());
                    }
                    break;
                case 1:
                    //先清除所有列表
                    mAlertList = (List<PriceAlertItem>) msg.obj;
                    priceList.clear();
                    changeList.clear();
                    // Type 1 goes to priceList and every other type to changeList. Example: types
                    // 1, 2, 1 give two price alerts and one change alert.
                    for (PriceAlertItem priceAlertItem : mAlertList) {
                        if (priceAlertItem.getType() == 1) {
                            priceList.add(priceAlertItem);// 价格预警
                        } else {
                            changeList.add(priceAlertItem);// 涨跌幅预警
                        }
                    }
                    if (!priceList.isEmpty()) {
                        tvAlert.setVisibility(View.VISIBLE);
                        // A new adapter is built on each load and replaces the old one on the list
                        // view.
                        alertAdapter = new PriceAlertAdapter(getContext(), priceList, mHandler, lang);
                        lvPriceAlert.setAdapter(alertAdapter);
                    } else {
                        tvAlert.setVisibility(View.GONE);
                        // The old adapter still shares priceList, now empty, so notifying it
                        // clears the rows; it is null when no price alert was ever loaded.
                        if (alertAdapter != null) {
                            alertAdapter.notifyDataSetChanged();
                        }
                    }
                    if (!changeList.isEmpty()) {
                        tvChangeAlert.setVisibility(View.VISIBLE);
                        changeAlertAdapter = new ChangeAlertAdapter(getContext(), changeList, mHandler);
                        lvChangeAlert.setAdapter(changeAlertAdapter);
                    } else {
                        tvChangeAlert.setVisibility(View.GONE);
                        if (changeAlertAdapter != null) {
                            changeAlertAdapter.notifyDataSetChanged();
                        }
                    }
                    showHideNull(false);
                    //设置jpush tag
                    notificationSet.clear();
                    // Tags here are built from the full server list, while setJpushTag builds them
                    // from the two split lists.
                    JpushUtil.getAllAlertTag(mAlertList, notificationSet, getContext());
                    myDialog.dismiss();
                    break;
                case 2:
                    //删除一条价格预警记录
                    int position = (int) msg.obj;
                    priceList.remove(position);
                    if (priceList.isEmpty()) {
                        isPriceEmpty = true;
                        tvAlert.setVisibility(View.GONE);
                        deleteAll();
                    }
                    setJpushTag();
                    break;
                case 3:
                    //删除一条涨跌幅预警
                    int changeListPosition = (int) msg.obj;
                    // Same as case 2 but for changeList.
                    changeList.remove(changeListPosition);
                    if (changeList.isEmpty()) {
                        isChangeEmpty = true;
                        tvChangeAlert.setVisibility(View.GONE);
                        deleteAll();
                    }
                    setJpushTag();
                    break;
                case 4:
                    // The list did not load; alerts and their push tags stay as they were.
                    myDialog.dismiss();
                    Toast.makeText(getContext(), resources.getString(R.string.get_data_fail), Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        ;
    };

    /**
     * 更新显示界面（是否显示“暂无预警记录”以及预警列表）
     *
     * @param isShow true显示
     */
    private void showHideNull(boolean isShow) {
        if (isShow) {
            emptyView();
        } else {
            ivSetNull.setVisibility(View.GONE);
            tvNoResult.setVisibility(View.GONE);
        }
    }

    /**
     * 显示“暂无预警记录”
     */
    private void emptyView() {
        ivSetNull.setVisibility(View.VISIBLE);
        tvNoResult.setVisibility(View.VISIBLE);
    }

    /**
     * 都删除完了的情况
     */
    private void deleteAll() {
        // The empty view appears only when both lists are empty; emptying just one list hides only
        // its title.
        if (priceList.isEmpty() && changeList.isEmpty()) {
            emptyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//取消注册
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void lazyLoad() {
        Log.e(TAG, "lazyLoad");
        // Returns early until onActivityCreated has set isPrepare and the inherited isVisible flag
        // is true.
        if (!isPrepare || !isVisible) {
            return;
        }
        // The dialog is shown only here; handler cases 0, 1 and 4 dismiss it.
        myDialog.show();
        loadData();
    }
}
