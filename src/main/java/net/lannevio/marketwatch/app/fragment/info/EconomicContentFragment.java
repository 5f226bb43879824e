/*
 * Shows one day's economic calendar events in a paged list, fetching pages on a pool thread and
 * rendering them on the main thread through mHandler. Work starts in lazyLoad, which runs only
 * once the fragment is prepared and visible, has not yet loaded, and the grandparent
 * InfoFragment's currentIndex is 2. It builds comma-joined country and importance filters from
 * saved selections or defaults. loadData fills the shared map with request parameters and submits
 * a LoadCalendarRunnable; handler codes 0, 1 and 2 replace the list, append a page, or show a text
 * message instead of the list. Filter changes arrive by local broadcast, swipe refresh restarts at
 * page 1, and pull-up load more advances the page.
 */
package net.lannevio.marketwatch.app.fragment.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.adapter.info.EconomicCalendarAdapter;
import net.lannevio.marketwatch.app.entity.CalendarCountry;
import net.lannevio.marketwatch.app.entity.Day;
import net.lannevio.marketwatch.app.entity.Economic;
import net.lannevio.marketwatch.app.fragment.LazyFragment;
import net.lannevio.marketwatch.app.fragment.main.InfoFragment;
import net.lannevio.marketwatch.app.runnable.LoadCalendarRunnable;
import net.lannevio.marketwatch.app.util.DateUtil;
import net.lannevio.marketwatch.app.util.FileSaveUtil;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;

public class EconomicContentFragment extends LazyFragment implements XListView.IXListViewListener,
        SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "EconomicContentFragment";
    private View rootView; // 缓存ContentView
    private Resources resources;
    /**
     * Replaced by handler code 0 and appended to by code 1, so code 1 relies on an earlier code 0
     * having set it.
     */
    public List<Economic> economicList;
    private EconomicCalendarAdapter economicAdapter;
    /**
     * Index into DateUtil.getThirteenDayList(), taken from the "currentIndex" argument in
     * initView; it chooses the date sent with every request.
     */
    private int position;
    private boolean isPrepare;
    /**
     * Guards initView and the first load so they run once; it is set even when no country was
     * selected and nothing was requested.
     */
    private boolean isHasLoadedOnce;
    /**
     * Request parameters reused across calls; refresh and load-more clear it first, so only "type"
     * and the fields loadData adds remain.
     */
    private HashMap<String, String> map = new HashMap<>();
    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * One-based page number: reset to 1 on refresh or filter broadcast, incremented by onLoadMore.
     */
    int economicPage = 1;
    private List<CalendarCountry> calendarCountryList;
    private Map<String, Boolean> mapImportSelect;// {重要性；是否选择}
    /**
     * Comma-separated codes, such as "US,JP"; importSelectStr holds levels such as "H,M,L".
     */
    private String countrySelectStr;
    private String importSelectStr;
    private MyDialog myDialog;
    private LocalBroadcastManager broadcastManager;

    XListView xlvCalendar;
    SwipeRefreshLayout swipeLayout;
    private TextView tv_elite_emp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.economic_calendar_list, container, false);
        }
        // The cached view may still be attached to the previous container, and Android refuses to
        // add a view that already has a parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("财经日历");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("财经日历");
    }

    @Override
    protected void lazyLoad() {
        // Stays 0 when there is no grandparent, which fails the index-2 check below and blocks
        // loading.
        int infoShowIndex = 0;
        if (this.getParentFragment() != null && this.getParentFragment().getParentFragment() != null) {
            infoShowIndex = ((InfoFragment)this.getParentFragment().getParentFragment()).currentIndex;
        }
        if (isPrepare && isVisible && !isHasLoadedOnce && infoShowIndex == 2) {
            initView();
            // 刚进入界面调用这里
            // 判断position有文件，无文件默认
            try {
                // A read or parse failure leaves calendarCountryList null, which takes the
                // first-run default branch.
                calendarCountryList = JSONUtils.fromJsonArray(
                        FileSaveUtil.read(getActivity(), "country_key_select"),
                        CalendarCountry.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (calendarCountryList == null) {// 1、存储文件为null，表示为第一次进入
                countrySelectStr = "US,EZ,GB,JP,DE,FR,CA,NZ,AU,CH,IT,CN";
                importSelectStr = "H,M,L";
                map.put("type", "refresh");
                // myDialog is created in initView, so initView must run before this show call.
                myDialog.show();
                loadData();
            } else {// 2.存储文件不为null，表示有设置过参数，
                try {
                    mapImportSelect = JSONUtils.fromJson(
                            FileSaveUtil.read(getActivity(), "import_key_select"), Map.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                countrySelectStr = "";
                // Appends each selected key with a trailing comma, e.g. "US," then "US,JP,".
                for (CalendarCountry calendarCountry : calendarCountryList) {
                    if (calendarCountry.isSelect()) {
                        countrySelectStr += calendarCountry.getCountryKey() + ",";
                    }
                }

                // With no country selected, no request is made and the list stays empty.
                if (!"".equals(countrySelectStr)) {
                    importSelectStr = "";
                    for (Map.Entry<String, Boolean> entry : mapImportSelect.entrySet()) {
                        if (entry.getValue()) {
                            importSelectStr += entry.getKey() + ",";
                        }
                    }
                    // 判断重要性是否重选
                    if (importSelectStr.equals("")) {
                        importSelectStr = "H,M,L";
                    } else {
                        // Drops the trailing comma, e.g. "H,M," becomes "H,M".
                        importSelectStr = importSelectStr.substring(0,
                                importSelectStr.length() - 1);
                    }
                    countrySelectStr = countrySelectStr.substring(0, countrySelectStr.length() - 1);
                    // 加载数据
                    map.put("type", "refresh");
                    myDialog.show();
                    loadData();
                }
            }
            // After this, lazyLoad does nothing more, so the "calendar_key" event can only trigger
            // the first load, not a reload.
            isHasLoadedOnce = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e(TAG, "onActivityCreated");
        // isPrepare must be true before lazyLoad, or the first visibility check cannot pass.
        isPrepare = true;
        lazyLoad();
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        registerCalendarReceiver();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; registration is needed to receive
        // onEventMainThread.
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus calls this on the main thread for posted Strings; only "calendar_key" acts.
     */
    public void onEventMainThread(String updateEconomic) {
        if (updateEconomic.equals("calendar_key")) {
            lazyLoad();
        }
    }

    private void registerCalendarReceiver() {
        // The action must match the sender's action string exactly, or the receiver never fires.
        IntentFilter intentFilter = new IntentFilter("Refresh_Calendar_Boradcast");
        broadcastManager.registerReceiver(refreshCalendarReceiver, intentFilter);
    }

    private void unRegisterCalendarReceiver() {
        broadcastManager.unregisterReceiver(refreshCalendarReceiver);
    }

    // 接收广播的接收者
    BroadcastReceiver refreshCalendarReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("position", position + "");
            // The extras arrive already comma-joined, so they replace the filters without the
            // parsing done in lazyLoad.
            importSelectStr = intent.getStringExtra("importSelectStr");
            countrySelectStr = intent.getStringExtra("countrySelectStr");
            // When not prepared or visible, the new filters are only stored and are used by the
            // next request.
            if (isPrepare && isVisible) {
                map.clear();
                map.put("type", "refresh");
                economicPage = 1;
                loadData();
                if (myDialog == null) {
                    myDialog = new MyDialog(getActivity());
                    myDialog.show();
                }
            }
        }
    };

    private void initView() {
        resources = getResources();
        Bundle bundle = getArguments();// 可能为空
        myDialog = new MyDialog(getActivity());
        position = bundle.getInt("currentIndex");
        xlvCalendar = (XListView) rootView.findViewById(R.id.xlv_calendar);
        tv_elite_emp = (TextView) rootView.findViewById(R.id.tv_elite_emp);

        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        swipeLayout.setOnRefreshListener(this);
        xlvCalendar.setXListViewListener(this);
        // Pull-up loading stays on while the XListView's own pull-to-refresh is off, because the
        // SwipeRefreshLayout handles refresh.
        xlvCalendar.setPullLoadEnable(true);// 用于Load事件的实现
        xlvCalendar.setPullRefreshEnable(false);// 屏蔽Refresh事件
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes: 0 is a first page or refresh, 1 is an appended page, 2 is a message shown
            // instead of the list.
            switch (msg.what) {
                case 0:
                    xlvCalendar.setVisibility(View.VISIBLE);
                    tv_elite_emp.setVisibility(View.GONE);
                    economicList = (List<Economic>) msg.obj;
                    // A page shorter than the requested maxNum of 20 is treated as the last one;
                    // e.g. 13 items disable load-more, and 20 keep it on.
                    if (economicList.size() < 20) {
                        xlvCalendar.setPullLoadEnable(false);
                    } else {
                        xlvCalendar.setPullLoadEnable(true);
                    }
                    // A new adapter is built on every refresh, so the list scrolls back to the
                    // top.
                    economicAdapter = new EconomicCalendarAdapter(economicList,
                            getActivity());
                    xlvCalendar.setAdapter(economicAdapter);
                    swipeLayout.setRefreshing(false);
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }

                    onLoad(xlvCalendar);
                    break;
                case 1:
                    xlvCalendar.setVisibility(View.VISIBLE);
                    tv_elite_emp.setVisibility(View.GONE);
                    economicList.addAll((List<Economic>) msg.obj);
                    // Only the newly arrived page is measured, not the accumulated list, to decide
                    // whether more pages exist.
                    if (((List<Economic>) msg.obj).size() < 20) {
                        xlvCalendar.setPullLoadEnable(false);
                    } else {
                        xlvCalendar.setPullLoadEnable(true);
                    }
                    economicAdapter.notifyDataSetChanged();

                    onLoad(xlvCalendar);
                    break;
                case 2:
                    swipeLayout.setRefreshing(false);
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    // This check matters only if a message arrives before initView has found the
                    // list view.
                    if (xlvCalendar != null) {
                        xlvCalendar.setVisibility(View.GONE);
                        tv_elite_emp.setVisibility(View.VISIBLE);
                        String temp = (String) msg.obj;
                        tv_elite_emp.setText(temp);
                        xlvCalendar.setPullLoadEnable(false);
                    } else {
                        if (economicList != null) {
                            economicList.clear();
                            economicAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        };
    };

    private void loadData() {
        // The parameters are rebuilt from the current fields on every call, so changes to filters,
        // page or position take effect on the next request.
        map.put("lang", MyApplication.getInstance().getLang());
        map.put("maxNum", "20");
        map.put("countryList", countrySelectStr);
        map.put("levelList", importSelectStr);
        map.put("page", economicPage + "");
        map.put("date", getCurrentDate(position));
        // The runnable gets mHandler and this map, which are its only link back to the fragment.
        MyApplication.getInstance().threadPool.submit(new LoadCalendarRunnable(mHandler, map));
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from the first page so the list is replaced, not appended to.
        economicPage = 1;
        map.clear();
        map.put("type", "refresh");
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so after page 1 the next call asks for page 2.
        economicPage++;
        map.clear();
        map.put("type", "loadMore");
        loadData();
    }

    private String getCurrentDate(int position) {
        String resultDate = "";
        // Builds "year-month-day" from the day entry; the parse-format round trip zero-pads it, so
        // month 3 and day 5 become "03" and "05". On a parse failure the result is an empty
        // string.
        String date = DateUtil.getThirteenDayList().get(position).getYear() + "-"
                + DateUtil.getMonthNumByName(DateUtil.getThirteenDayList().get(position).monthNum)
                + "-" + DateUtil.getThirteenDayList().get(position).dayNum;
        try {
            Date date2 = format1.parse(date);
            resultDate = format1.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return resultDate;
    }

    private void onLoad(XListView xListView) {
        // Both header and footer states are reset because either a refresh or a load-more may have
        // ended.
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime(resources.getString(R.string.just));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations made in onActivityCreated and onCreate so that neither the
        // broadcast manager nor EventBus keeps a reference to the destroyed fragment.
        unRegisterCalendarReceiver();
        EventBus.getDefault().unregister(this);
    }
}
