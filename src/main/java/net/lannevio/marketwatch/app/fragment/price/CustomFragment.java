/*
 * Shows a live price list limited to the products marked as selected in the stored
 * product_key_select file. Data comes from EventBus events, either full JSON price snapshots or a
 * notice that the selection changed, or from a polling timer. Each of these builds a filtered list
 * and posts it as message 0 to mHandler, which applies it to the adapter, loading dialog, empty
 * view and time label on the handler's thread. hasLoadedOnce is cleared on pause and on selection
 * events and is set once loading has run, which limits when lazyLoad does work. The timer thread
 * and the UI share map, changeMap and lastTime.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.find.PriceProDetailActivity;
import net.lannevio.marketwatch.app.activity.price.AddProFilterActivity;
import net.lannevio.marketwatch.app.adapter.price.PriceAdapter;
import net.lannevio.marketwatch.app.common.PriceEventBean;
import net.lannevio.marketwatch.app.entity.common.ProductSelectEntity;
import net.lannevio.marketwatch.app.entity.price.PriceEntity;
import net.lannevio.marketwatch.app.fragment.LazyFragment;
import net.lannevio.marketwatch.app.util.DataUtil;
import net.lannevio.marketwatch.app.util.FileSaveUtil;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;
import net.lannevio.marketwatch.app.util.SocketUtils;
import net.lannevio.marketwatch.app.view.MyDialog;

import org.json.JSONObject;

public class CustomFragment extends LazyFragment implements View.OnClickListener,AdapterView.OnItemClickListener{
    /**
     * Inflated once and reused across view recreations; onCreateView detaches it from any earlier
     * parent before returning it.
     */
    private View rootView;
    @Bind(R.id.lv_customer_price)
    ListView lvCustomerPrice;
    /**
     * Created with the first message 0 and backed by the same list object as priceList, so later
     * updates change that list in place and call notifyDataSetChanged.
     */
    private PriceAdapter customerPriceAdapter;
    /**
     * Rows in adapter order; null until the first list arrives, which lazyLoad uses to decide
     * whether to show the loading dialog.
     */
    private List<PriceEntity> priceList;
    @Bind(R.id.rv_empty)
    RelativeLayout rvEmpty;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    @Bind(R.id.tv_zhsj)
    TextView tv_zhsj;
    /**
     * Update time shown in tv_zhsj; written by the socket event and by the timer thread, read in
     * the handler.
     */
    String lastTime;
    private MyDialog myDialog;
    /**
     * False after onPause or a selection event; set when lazyLoad completes or the handler applies
     * a result, so a resume reloads only after it has been cleared.
     */
    private boolean hasLoadedOnce;
    /**
     * Raised only after the views are bound in onActivityCreated, so lazyLoad never touches
     * unbound views.
     */
    private boolean isPrepare;
    private String TAG="CustomFragment";
    /**
     * Latest full snapshot from a PriceEventBean; a selection event filters this list instead of
     * requesting new data.
     */
    ArrayList<PriceEntity> list;
    /**
     * Query parameters for the polling request, filled by loadData and read on the timer thread.
     */
    private Map<String, String> map = new HashMap<>();

    /**
     * Last known chgVal per product key, used to mark each row as up, down or unchanged and
     * persisted under CHANGE_PRICE_MAP.
     */
    private Map<String,BigDecimal> changeMap = new HashMap<>();
    Timer mTimer;
    TimerTask mTimerTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.customer_price_content, container,false);
        }
        // A cached view still attached to an old container would be rejected when the new
        // container adds it, so it is removed first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Binding must come before initViews, which sets listeners on the bound views; isPrepare
        // is raised last so lazyLoad sees a ready fragment.
        ButterKnife.bind(this, rootView);
        initViews();
        isPrepare=true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Does nothing unless the fragment is visible and prepared and hasLoadedOnce has been
        // cleared.
        lazyLoad();
    }
    @Override
    public void onPause() {
        super.onPause();
        hasLoadedOnce=false;
        Log.e("customFragment", "customFragment onPause");
    }

    private void initViews() {
        ivAdd.setOnClickListener(this);
        myDialog=new MyDialog(getActivity());
        lvCustomerPrice.setOnItemClickListener(this);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy limit the time in which both
        // onEventMainThread methods receive events.
        EventBus.getDefault().register(this);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Handles a selection change: an empty update_customer_price value clears the rows and shows
     * the empty view; otherwise the stored selection is applied to the snapshot in list without a
     * new request.
     */
    public void onEventMainThread(Map<String,String> proKeyMap) {
        hasLoadedOnce=false;
        String proKey=proKeyMap.get("update_customer_price");
        if(TextUtils.isEmpty(proKey)){
            // The handler creates the adapter and priceList together, so a non-null adapter means
            // priceList can be cleared.
            if(customerPriceAdapter!=null){
                priceList.clear();
                customerPriceAdapter.notifyDataSetChanged();
                rvEmpty.setVisibility(View.VISIBLE);
                tv_zhsj.setVisibility(View.GONE);
            }
        }else {
            myDialog.show();
            ArrayList<PriceEntity>custmoList=new ArrayList<>();
            try {
                // The result follows the stored selection order and takes the first snapshot entry
                // per selected key; with A selected, B not selected, C selected and a snapshot C,
                // A, the result is A, C.
                List<ProductSelectEntity> productList = JSONUtils.fromJsonArray(FileSaveUtil.read(getActivity(), "product_key_select"), ProductSelectEntity.class);
                for (int i = 0; i < productList.size(); i++) {
                    for (int j = 0; j < list.size(); j++) {
                        if (productList.get(i).isSelect()&&productList.get(i).getProKey().equals(list.get(j).getProdKey())) {
                            custmoList.add(list.get(j));
                            break;
                        }
                    }
                }
                Log.i("custom",custmoList.size()+" custom "+productList.size());
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = custmoList;
                mHandler.sendMessage(msg);
            }catch (Exception e){
                e.printStackTrace();
                myDialog.dismiss();
            }
        }
    }
    /**
     * Handles a full snapshot: keeps its time and all entries, then posts the selected subset; an
     * unparsable time leaves lastTime as it was while the list is still processed.
     */
    public void onEventMainThread(PriceEventBean priceEventBean) {
        if(priceEventBean!=null&&!TextUtils.isEmpty(priceEventBean.getJsonString())){
            try {
                lastTime = new JSONObject(priceEventBean.getJsonString()).getJSONObject("t").getString("lastUpdateTime");
            }catch (Exception e){
                e.printStackTrace();
            }
            // Stored before filtering, so a later selection event can filter it even if filtering
            // here fails.
            list= SocketUtils.getAllForexByJson(priceEventBean.getJsonString());
            ArrayList<PriceEntity>custmoList=new ArrayList<>();
            try {
                List<ProductSelectEntity> productList = JSONUtils.fromJsonArray(FileSaveUtil.read(getActivity(), "product_key_select"), ProductSelectEntity.class);
                for (int i = 0; i < productList.size(); i++) {
                    for (int j = 0; j < list.size(); j++) {
                        if (productList.get(i).isSelect()&&productList.get(i).getProKey().equals(list.get(j).getProdKey())) {
                            custmoList.add(list.get(j));
                            break;
                        }
                    }
                }
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = custmoList;
                mHandler.sendMessage(msg);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent mIntent = new Intent(getActivity(), PriceProDetailActivity.class);
        // position indexes priceList directly because the adapter shows that same list.
        PriceEntity priceEntity = priceList.get(position);
        mIntent.putExtra("proKey",priceEntity.getProdKey());
        mIntent.putExtra("proName",priceEntity.getShowProdKeyName());
        mIntent.putExtra("hasPic",priceEntity.getHasPic());

        getActivity().startActivity(mIntent);
    }

    @Override
    public void onClick(View v) {
        // Both ids open the product filter screen; only iv_add is given this listener in
        // initViews.
        switch (v.getId()) {
            case R.id.ll_set:
                startActivity(new Intent(getActivity(),AddProFilterActivity.class));
                break;
            case R.id.iv_add:
                startActivity(new Intent(getActivity(),AddProFilterActivity.class));
                break;
        }
    }
    /**
     * Handles messages on the looper of the thread that built the fragment: message 0 carries a
     * price list, 1 means the server reported no data, and any other value only closes the dialog.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // This local hides the field, so the shown list is reached through
                    // CustomFragment.this.
                    List<PriceEntity> priceList = (List<PriceEntity>) msg.obj;
                    if(CustomFragment.this.priceList==null){
                        // The first list object becomes the adapter's backing list; later lists
                        // are copied into it so the adapter keeps its reference.
                        CustomFragment.this.priceList=priceList;
                        customerPriceAdapter = new PriceAdapter(getActivity(), CustomFragment.this.priceList);
                        lvCustomerPrice.setAdapter(customerPriceAdapter);
                    }else {
                        CustomFragment.this.priceList.clear();
                        CustomFragment.this.priceList.addAll(priceList);
                        customerPriceAdapter.notifyDataSetChanged();
                    }
                    if(myDialog.isShowing()){
                        myDialog.dismiss();
                    }
                    // An empty time keeps the previous text in tv_zhsj.
                    if (!TextUtils.isEmpty(lastTime)){
                        tv_zhsj.setText(lastTime);
                    }
                    hasLoadedOnce=true;
                    // Tests the incoming list: an empty result hides the time and shows the empty
                    // view.
                    if(priceList==null||priceList.size()==0){
                        rvEmpty.setVisibility(View.VISIBLE);
                        tv_zhsj.setVisibility(View.GONE);
                    }else{
                        rvEmpty.setVisibility(View.GONE);
                        tv_zhsj.setVisibility(View.VISIBLE);
                    }
                    break;

                case 1:
                    rvEmpty.setVisibility(View.VISIBLE);
                    tv_zhsj.setVisibility(View.GONE);
                    myDialog.dismiss();
                    hasLoadedOnce=true;
                    break;

                default:
                    myDialog.dismiss();
                    break;
            }
        }
    };
    @Override
    protected void lazyLoad() {
        // isVisible is inherited from LazyFragment; both flags must hold before files and views
        // are used.
        if (isVisible && isPrepare) {
            if (!hasLoadedOnce) {
                try {
                    // Joins the selected keys with a trailing comma, for example A and C selected
                    // gives A,C,; no selection leaves an empty string and shows the empty view.
                    List<ProductSelectEntity> productList = JSONUtils.fromJsonArray(FileSaveUtil.read(getActivity(), "product_key_select"), ProductSelectEntity.class);
                    String proKey = "";
                    for (ProductSelectEntity product : productList) {
                        if (product.isSelect()) {
                            proKey += product.getProKey() + ",";
                        }
                    }
                    if (proKey.equals("")) {
                        rvEmpty.setVisibility(View.VISIBLE);
                        tv_zhsj.setVisibility(View.GONE);
                    } else {
                        proKey = proKey.substring(0, proKey.length() );
                    }
                    // The dialog appears only before the first list arrives; the handler closes it
                    // when a list or message 1 comes.
                    if (priceList == null && !TextUtils.isEmpty(proKey)) {
                        myDialog.show();
                    }
                    // Set even when nothing was loaded, so another attempt waits until onPause or
                    // a selection event clears it; an exception above skips this.
                    hasLoadedOnce=true;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stores language, product keys and user token as request parameters before polling starts, so
     * the first run already sends them.
     */
    private void loadData(String proKey){
        map.put("lang", MyApplication.getInstance().getLang());
        map.put("customized", proKey);
        map.put("token", SystemTempData.getInstance(getActivity()).getToken());
        startPriceTimer();
    }
    private void startPriceTimer(){

        // Timer and task are made lazily and then reused; stopPriceTimer nulls both because a
        // cancelled Timer or TimerTask cannot be scheduled again.
        if(mTimer==null){
            mTimer=new Timer();
        }
        if(mTimerTask==null){
            mTimerTask=new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer thread; a network or parse failure is printed and the next
                    // run, 10 seconds later, tries again.
                    try {
                        String jsonResult = OneInstanceOkHttpClientUtil.getJsonByGet(map, "http://prices.example:8080/market-master-gateway/price/list");
                        JSONObject jsonObject = new JSONObject(jsonResult);
                        String code = jsonObject.optString("code");
                        // Code 00 carries the list in t and the time at the top level; 0101 posts
                        // message 1; any other code posts nothing.
                        if (code.equals("00")) {
                            String priceListJson = jsonObject.optString("t");
                            lastTime = jsonObject.optString("lastUpdateTime");
                            List<PriceEntity> priceList = JSONUtils.fromJsonArray(priceListJson, PriceEntity.class);
                            String priceResult = FileSaveUtil.read(getActivity(), "CHANGE_PRICE_MAP");
                            if (!TextUtils.isEmpty(priceResult)) {
                                changeMap = JSONUtils.fromJson(priceResult, Map.class);
                                //列表数据遍历处理
                                for (PriceEntity priceEntity : priceList) {
                                    String priceKey = priceEntity.getProdKey();
                                    if (changeMap.containsKey(priceKey)) {
                                        //本次价格与上次价格进行比较，大于当次价格改为"1",小于当次价格改为"-1",等于当次改为"0"
                                        BigDecimal nowBd = new BigDecimal(priceEntity.getChgVal());
                                        // The stored value is turned into text first, whatever
                                        // type the JSON parse produced; compareTo ignores scale,
                                        // so 0.5 against a stored 0.50 gives 0 and flag 0, while
                                        // 0.75 against 0.50 gives 1 and flag 1.
                                        int result = nowBd.compareTo(new BigDecimal(String.valueOf((Object) changeMap.get(priceKey))));
                                        if (result > 0) {
                                            priceEntity.setAlterationFlag("1");
                                        } else if (result == 0) {
                                            priceEntity.setAlterationFlag("0");
                                        } else if (result < 0) {
                                            priceEntity.setAlterationFlag("-1");
                                        }
                                    }
                                }
                            }
                            //map更新处理
                            for (PriceEntity priceEntity : priceList) {
                                //保存当前的涨跌值到map中
                                BigDecimal bd = new BigDecimal(priceEntity.getChgVal());
                                // Overwritten after the comparison so the next run compares with
                                // this run's values; keys missing from this response stay in the
                                // map.
                                changeMap.put(priceEntity.getProdKey(), bd);

                                //提取当前价格中的数字部分和小字部分
                                Map<String, String> sellPriceMap = DataUtil.getPriceMap(priceEntity.getSellPr());
                                priceEntity.setPrefixSellPrice(sellPriceMap.get("prefix_price"));
                                priceEntity.setSuffixBigSellPrice(sellPriceMap.get("suffix_price"));

                                //提取当前价格中的数字部分和小字部分
                                Map<String, String> buyPriceMap = DataUtil.getPriceMap(priceEntity.getBuyPr());
                                priceEntity.setPrefixBuyPrice(buyPriceMap.get("prefix_price"));
                                priceEntity.setSuffixBigBuyPrice(buyPriceMap.get("suffix_price"));
                            }
                            //保存map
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
        if(mTimer!=null&&mTimerTask!=null){
            // First run immediately, then every 10000 ms.
            mTimer.schedule(mTimerTask, 0, 10000);
        }
    }
    /**
     * Cancels timer and task and drops both references, so the next startPriceTimer builds new
     * ones.
     */
    private void stopPriceTimer(){
        if(mTimer!=null){
            mTimer.cancel();
            mTimer=null;
        }
        if (mTimerTask!=null){
            mTimerTask.cancel();
            mTimerTask=null;
        }
    }
}
