/*
 * Shows a list of prices for the category named by the "type" argument and keeps it current from
 * two sources. One is a timer that polls the price-list endpoint every 10 seconds; the other is
 * PriceEventBean objects posted on EventBus. Each successful result is sent to mHandler as message
 * 0, and mHandler fills or refreshes the ListView, dismisses the loading dialog and shows the last
 * update time. lazyLoad starts polling once the fragment is prepared, visible and not yet loaded;
 * onPause stops polling and clears hasDataLoaded so that onResume starts it again.
 */
package net.lannevio.marketwatch.app.fragment.price;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.find.PriceProDetailActivity;
import net.lannevio.marketwatch.app.adapter.price.PriceAdapter;
import net.lannevio.marketwatch.app.common.PriceEventBean;
import net.lannevio.marketwatch.app.entity.price.PriceEntity;
import net.lannevio.marketwatch.app.fragment.LazyFragment;
import net.lannevio.marketwatch.app.util.DataUtil;
import net.lannevio.marketwatch.app.util.FileSaveUtil;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;
import net.lannevio.marketwatch.app.util.SocketUtils;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;

import org.json.JSONObject;

public class PriceProFragment extends LazyFragment implements AdapterView.OnItemClickListener {
    private String TAG = "PriceProFragment";
    @Bind(R.id.lv_forex)
    ListView lvForex;
    @Bind(R.id.tv_zhsj)
    TextView tv_zhsj;
    private View rootView;
    /**
     * Set only in onActivityCreated after initViews, so lazyLoad cannot run before type and
     * myDialog exist.
     */
    private boolean isPrepare;
    /**
     * Guards lazyLoad against scheduling the poll twice: it is set before the timer starts and
     * again by mHandler, and only onPause resets it.
     */
    private boolean hasDataLoaded;
    private String type;
    /**
     * Query parameters for the poll, filled by lazyLoad and read by the timer task on every run.
     */
    private Map<String, String> map = new HashMap<String, String>();
    /**
     * Maps each product key to the change value seen on the previous poll; the values are
     * persisted so that up, same or down flags survive restarts.
     */
    private Map<String, BigDecimal> changeMap = new HashMap<String, BigDecimal>();
    private PriceAdapter priceAdapter;
    /**
     * The list backing the adapter; after the first fill, mHandler refills this same list in place
     * instead of replacing it.
     */
    private List<PriceEntity> priceList;
    private MyDialog myDialog;
    Timer mTimer;
    TimerTask mTimerTask;
    /**
     * Written by both the push handler and the timer thread; mHandler shows it if it is non-empty.
     */
    String lastTime;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so the layout is inflated only once
        // per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.forex_content, container, false);
        }
        // A reused rootView may still be attached to its old container, and returning a view that
        // has a parent makes Android throw IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepare = true;
        initViews();
        // onActivityCreated can run again for the same instance, and registering an object twice
        // makes EventBus throw, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * EventBus calls this on the main thread. lastUpdateTime is read from the nested "t" object;
     * if parsing fails, the old lastTime is kept but the list is still converted.
     */
    public void onEventMainThread(PriceEventBean priceEventBean) {
        if (priceEventBean == null){
            return;
        }
        if ( TextUtils.isEmpty(priceEventBean.getJsonString())){
            return;
        }
        try {
           JSONObject itemObj = new JSONObject(priceEventBean.getJsonString());
           lastTime=itemObj.getJSONObject("t").getString("lastUpdateTime");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A type of "forex" selects the forex parser; any other type uses the generic price
        // parser.
        if (type.equals("forex")) {
            // Goes through mHandler so that pushed data and polled data share one update path.
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = SocketUtils.getForexByJson(priceEventBean.getJsonString());
            mHandler.sendMessage(msg);
        } else {
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = SocketUtils.getPriceByJson(priceEventBean.getJsonString());
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
        MobclickAgent.onPageStart("外汇");
    }

    private void initViews() {
        lvForex.setOnItemClickListener(this);
        myDialog = new MyDialog(getActivity());
        // type is read from the arguments; the later type.equals calls need it to be non-null.
        type = getArguments().getString("type");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared so the next onResume passes the lazyLoad check again and restarts the polling
        // stopped here.
        hasDataLoaded = false;
        stopPriceTimer();
        if (type.equals("forex")) {
            Log.e("forexFragment", "forexFragment onPause");
        } else {
            Log.e("bullionFragment", "bullionFragment onPause");
        }
        MobclickAgent.onPageEnd("外汇");
    }

    /**
     * Created with the thread's default looper, which is the main thread for a fragment, so the
     * timer thread can hand results over to the UI here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    List<PriceEntity> tempList = (List<PriceEntity>) msg.obj;
                    // The first non-empty result becomes priceList and gets a new adapter. Later
                    // results are copied into that list so the adapter keeps its reference; an
                    // empty result leaves the list empty, so the next result builds a new adapter.
                    if (Utility.objectListEmpty(priceList)) {
                        priceList = tempList;
                        priceAdapter = new PriceAdapter(getActivity(), priceList);
                        lvForex.setAdapter(priceAdapter);
                    } else {
                        priceList.clear();
                        priceList.addAll(tempList);
                        priceAdapter.notifyDataSetChanged();
                    }
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    if (!TextUtils.isEmpty(lastTime)){
                        tv_zhsj.setText(lastTime);
                    }
                    hasDataLoaded = true;
                    Logger.i(System.currentTimeMillis() + " PriceProFragment view");
                    break;
                // Sent when the poll returns code "0101": the loading state ends and the list is
                // left unchanged.
                case 1:
                    hasDataLoaded = true;
                    myDialog.dismiss();
                    break;
            }
        }
    };
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Logger.e(System.currentTimeMillis()+ " onItemClick");
        Intent mIntent = new Intent(getActivity(), PriceProDetailActivity.class);
        // position indexes priceList directly, because that list backs the adapter.
        PriceEntity priceEntity = priceList.get(position);
        mIntent.putExtra("price", priceEntity);
        mIntent.putExtra("proKey", priceEntity.getProdKey());
        mIntent.putExtra("proName", priceEntity.getShowProdKeyName());
        mIntent.putExtra("hasPic",priceEntity.getHasPic());
        getActivity().startActivity(mIntent);
    }

    @Override
    protected void lazyLoad() {
        // The dialog is shown only while there is nothing to display. hasDataLoaded is set before
        // the timer starts, so repeated onResume calls do not schedule it again.
        if (isVisible && isPrepare && !hasDataLoaded) {
            if (Utility.objectListEmpty(priceList) && !myDialog.isShowing()) {
                myDialog.show();
            }
            map.put("type", type);
            map.put("lang", MyApplication.getInstance().getLang());
            map.put("token", SystemTempData.getInstance(getActivity()).getToken());
            hasDataLoaded = true;
            startPriceTimer();
        }
    }

    /**
     * 轮询API
     */
    private void startPriceTimer() {
        // A cancelled Timer or TimerTask cannot be scheduled again, which is why stopPriceTimer
        // nulls both and new ones are created here.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // Runs on the Timer's background thread, so the blocking HTTP call stays
                        // off the UI thread.
                        String jsonResult = OneInstanceOkHttpClientUtil.getJsonByGet(map, "http://api.example:8080/market-master-gateway/price/list");
                        Log.e("priceJsonResult", jsonResult);
                        JSONObject jsonObject = new JSONObject(jsonResult);
                        String code = jsonObject.optString("code");
                        // "00" means success. "0101" only ends loading, and any other code is
                        // ignored, which leaves the dialog up until a later poll succeeds.
                        if (code.equals("00")) {
                            String priceListJson = jsonObject.optString("t");
                            lastTime=jsonObject.optString("lastUpdateTime");
                            // This local list shadows the field; it is a fresh list that is handed
                            // to mHandler, which copies or adopts it.
                            List<PriceEntity> priceList = JSONUtils.fromJsonArray(priceListJson, PriceEntity.class);
                            //重新比较changeBigDecimal值更新alterationFlag
                            String  priceResult= FileSaveUtil.read(getActivity(),"CHANGE_PRICE_MAP");
                            // Example: a stored value of 0.5 and a new value of "0.75" give
                            // compareTo > 0, so the flag is "1". Products with no stored value
                            // keep the flag they already had.
                            if (!TextUtils.isEmpty(priceResult)){
                                changeMap = JSONUtils.fromJson(priceResult, Map.class);
                                for (PriceEntity priceEntity:priceList){
                                    String priceKey=priceEntity.getProdKey();
                                    if (changeMap.containsKey(priceKey)){
                                        BigDecimal nowBd = new BigDecimal(priceEntity.getChgVal());//最新的值
                                        // The stored value is converted through its string form,
                                        // so the comparison works whatever numeric type the JSON
                                        // map holds.
                                        int result = nowBd.compareTo(new BigDecimal(String.valueOf(changeMap.get(priceKey))));//前面的值
                                        if (result > 0) {//向上
                                            priceEntity.setAlterationFlag("1");
                                        } else if (result == 0) {//一样
                                            priceEntity.setAlterationFlag("0");
                                        } else if (result < 0) {//向下
                                            priceEntity.setAlterationFlag("-1");
                                        }
                                    }
                                }
                            }
                            // Records each current change value for the next poll and splits the
                            // sell and buy prices into prefix and suffix parts for display.
                            for (PriceEntity priceEntity : priceList) {
                                BigDecimal bd = new BigDecimal(priceEntity.getChgVal());
                                changeMap.put(priceEntity.getProdKey(), bd);
                                Map<String, String> sellPriceMap = DataUtil.getPriceMap(priceEntity.getSellPr());//最新卖价
                                priceEntity.setPrefixSellPrice(sellPriceMap.get("prefix_price"));
                                priceEntity.setSuffixBigSellPrice(sellPriceMap.get("suffix_price"));
                                Map<String, String> buyPriceMap = DataUtil.getPriceMap(priceEntity.getBuyPr());//最新买价
                                priceEntity.setPrefixBuyPrice(buyPriceMap.get("prefix_price"));
                                priceEntity.setSuffixBigBuyPrice(buyPriceMap.get("suffix_price"));
                            }
                            FileSaveUtil.write(getActivity(), "CHANGE_PRICE_MAP", JSONUtils.toJson(changeMap), Context.MODE_PRIVATE);
                            Message msg = Message.obtain();
                            msg.what = 0;
                            msg.obj = priceList;
                            mHandler.sendMessage(msg);
                        } else if (code.equals("0101")) {
                            mHandler.sendEmptyMessage(1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        if (mTimer != null && mTimerTask != null) {
            // A delay of 0 runs the first poll at once; after that, Timer.schedule uses a fixed
            // delay of 10000 ms between runs.
            mTimer.schedule(mTimerTask, 0, 10000);//每10秒
        }
    }

    /**
     * Cancels and nulls both the timer and the task, so startPriceTimer builds fresh ones.
     */
    private void stopPriceTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

}
