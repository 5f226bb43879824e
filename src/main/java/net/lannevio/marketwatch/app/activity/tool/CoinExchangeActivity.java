/*
 * Shows one amount converted into several currencies, with a base currency row at the top. It
 * builds a comma-separated currency list from a saved selection file, or from defaults, and
 * submits CoinExchangeRunnable on the application thread pool. mHandler then receives a map from
 * each base currency to its rows, puts a base row at index 0 and computes each row's result as
 * rate times amount. Tapping a row, or dragging one onto the top, makes that row's currency the
 * base, using the cached map without a new request; dragging onto any other position only reorders
 * rows. A local broadcast carrying new keys triggers a reload, and onPause saves the current base
 * key for the next launch.
 */
package net.lannevio.marketwatch.app.activity.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mobeta.android.dslv.DragSortListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.welcome.WelcomeActivity;
import net.lannevio.marketwatch.app.adapter.tool.CoinExchangeAdapter;
import net.lannevio.marketwatch.app.entity.CoinExchangeEntity;
import net.lannevio.marketwatch.app.entity.ConverterSelectItem;
import net.lannevio.marketwatch.app.runnable.CoinExchangeRunnable;
import net.lannevio.marketwatch.app.util.DataUtil;
import net.lannevio.marketwatch.app.util.FileSaveUtil;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.LanguageSettingUtil;
import net.lannevio.marketwatch.app.util.PreferencesUtil;
import net.lannevio.marketwatch.app.view.MyDialog;

public class CoinExchangeActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_more)
    ImageView ivMore;
    @Bind(R.id.dslv_coin)
    DragSortListView dslvCoin;
    private MyApplication myApp;
    private Resources resources;
    private MyDialog myDialog;
    /**
     * Rows on screen, with the base row at index 0. After a load this is the same list object that
     * is stored in coinExchangeEntityMap, so adding or removing the base row here also changes the
     * map entry.
     */
    private List<CoinExchangeEntity> coinExchangeEntityList;
    /**
     * Latest result from CoinExchangeRunnable, kept so the base currency can change without
     * another request.
     */
    private Map<String, List<CoinExchangeEntity>> coinExchangeEntityMap;
    /**
     * Comma-separated keys of the selected currencies, for example "USD,EUR". An empty string
     * means there is nothing to load.
     */
    private String currencyListKey = "";
    private Map<String, String> paramMap = new HashMap<>();

    private CoinExchangeAdapter coinExchangeAdapter;
    private String lang;
    private LocalBroadcastManager broadcastManager;
    /**
     * Key of the base currency, whose row sits at index 0.
     */
    private String firstCoinKey;
    /**
     * Row view that was last tapped; drop animates it toward the top.
     */
    private View convertItemView;
    /**
     * Set by the item click listener so drop can tell a tap, which is animated, from a real drag.
     */
    private boolean isOnItemClickListener;
    /**
     * When true, both back routes start WelcomeActivity.
     */
    private boolean isJpush;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coin_exchange);
        ButterKnife.bind(this);
        isJpush = getIntent().getBooleanExtra("isJpush", false);
        // Order matters: initData creates myApp, myDialog and broadcastManager;
        // getConverterSelectArray sets currencyListKey; loadCoinExchangeData needs all of these;
        // the receiver needs broadcastManager.
        initData();
        initEvents();
        getConverterSelectArray();
        loadCoinExchangeData();
        registerCurrencyReceiver();
    }

    private void initData() {
        myApp = MyApplication.getInstance();
        resources = getResources();
        myDialog = new MyDialog(this);
        broadcastManager = LocalBroadcastManager.getInstance(this);
        lang = LanguageSettingUtil.getLanguageType(this);
        tvTitle.setText(resources.getText(R.string.coin_exchange));
        ivMore.setImageResource(R.mipmap.addition_top);
    }

    private void initEvents() {

        dslvCoin.setDropListener(onConvertDrop);
        dslvCoin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the base row only clears the flag. A tap on any other row is handled as
                // a drop onto position 0, which makes that row's currency the base.
                isOnItemClickListener = position != 0;
                if (position != 0){
                    convertItemView = view;
                    onConvertDrop.drop(position, 0);
                }
            }
        });
    }

    /**
     * Sets converterSelectItemList, currencyListKey and firstCoinKey. When no selection file
     * exists, it writes the default items to the file and uses the default key array with "CNY" as
     * the base.
     */
    private void getConverterSelectArray() {
        try {
            String convertSelectJson = FileSaveUtil.read(this, "convert_key_select");
            if (convertSelectJson == null){
                converterSelectItemList = DataUtil.getCountrySelectItemData(this);
                currencyListKey = DataUtil.getDefaultKeyArray();
                firstCoinKey = "CNY";
                FileSaveUtil.write(this, "convert_key_select", JSONUtils.toJson(converterSelectItemList), 0);
            }else{
                converterSelectItemList = JSONUtils.fromJsonArray(convertSelectJson, ConverterSelectItem.class);
                for(ConverterSelectItem converterSelectItem : converterSelectItemList){
                    if (converterSelectItem.isCheck()){
                        // Checked items USD and EUR give "USD,EUR,", and the substring call below
                        // trims this to "USD,EUR". If no item is checked, that substring call
                        // throws, the catch logs it and currencyListKey stays empty.
                        currencyListKey += converterSelectItem.getKey() + ",";
                    }
                }
                currencyListKey = currencyListKey.substring(0, currencyListKey.length() - 1);
                // A base key saved by onPause takes priority. If none is saved, the first selected
                // key is used.
                firstCoinKey = PreferencesUtil.readString(this, "save_file", "first_currency_key");
                if (firstCoinKey == null){
                    firstCoinKey = currencyListKey.split(",")[0];
                }
            }
        } catch (Exception e) {
            // A failure to read or parse is only logged. The fields keep whatever values they had
            // reached.
            e.printStackTrace();
        }
    }

    /**
     * With keys, it starts the request and shows the dialog, which mHandler dismisses in both
     * outcomes. With no keys, it clears the rows on screen. The adapter exists whenever the list
     * is non-null, because the list is only set after mHandler has built the adapter.
     */
    private void loadCoinExchangeData() {
        if (!currencyListKey.equals("")){
            // paramMap is reused, so each load overwrites the same entry.
            paramMap.put("currencyList", currencyListKey);
            myApp.threadPool.submit(new CoinExchangeRunnable(paramMap, mHandler));
            myDialog.show();
        }else{
            if (coinExchangeEntityList != null){
                coinExchangeEntityList.clear();
                coinExchangeAdapter.notifyDataSetChanged();
                coinExchangeEntityList = null;
            }

        }
    }

    /**
     * Created on the main thread, so results posted by CoinExchangeRunnable are handled on the UI
     * thread. what 0 carries a map from base currency to its conversion rows, 1 a failure.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    myDialog.dismiss();
                    coinExchangeEntityMap = (Map<String, List<CoinExchangeEntity>>) msg.obj;
                    // Rows for the current base currency. If the map has no entry for that key,
                    // the list is null and no adapter is set.
                    coinExchangeEntityList = coinExchangeEntityMap.get(firstCoinKey);
                    String number = "1";
                    // The saved amount under keyNumber replaces the default "1". The amount stays
                    // a string and is parsed for each row, so text that is not a number makes
                    // parseDouble throw.
                    if (PreferencesUtil.readString(CoinExchangeActivity.this, "save_file", "keyNumber") != null){
                        number = PreferencesUtil.readString(CoinExchangeActivity.this, "save_file", "keyNumber");
                    }
                    CoinExchangeEntity firstCoinentity = new CoinExchangeEntity(0, firstCoinKey, 0, number);
                    if (coinExchangeEntityList != null){
                        // The base row is inserted into the map's own list, which is why every
                        // switch of base currency removes it again first.
                        coinExchangeEntityList.add(0, firstCoinentity);
                        for (CoinExchangeEntity coinExchangeEntity : coinExchangeEntityList) {
                            // For example, rate 6.5 and amount "100" give moneyResult 650.0. Every
                            // row shares the same amount string.
                            double moneyResult = coinExchangeEntity.rate * Double.parseDouble(number);
                            coinExchangeEntity.number = number;
                            coinExchangeEntity.moneyResult = moneyResult;

                        }
                        coinExchangeAdapter = new CoinExchangeAdapter(lang);
                        coinExchangeAdapter.setConvertList(coinExchangeEntityList);
                        dslvCoin.setAdapter(coinExchangeAdapter);
                    }
                    break;
                // On failure only the dialog closes; the rows already on screen stay.
                case 1:
                    myDialog.dismiss();
                    break;
            }
        }
    };

    BroadcastReceiver refreshCurrencyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sender supplies both the new key list and the base key; loadCoinExchangeData
            // then either reloads or clears the screen.
            currencyListKey = intent.getStringExtra("currencyListKey");
            firstCoinKey = intent.getStringExtra("firstCoinKey");
            loadCoinExchangeData();
        }
    };

    private void registerCurrencyReceiver(){
        // The action string must match the sender's exactly. Using LocalBroadcastManager means
        // only broadcasts sent inside this app are received.
        IntentFilter intentFilter = new IntentFilter("Refresh_Currency_Boradcast");
        broadcastManager.registerReceiver(refreshCurrencyReceiver, intentFilter);
    }

    private void unRegisterCurrencyReceiver(){
        broadcastManager.unregisterReceiver(refreshCurrencyReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate, so it is no longer called after the
        // activity is destroyed.
        unRegisterCurrencyReceiver();
        myDialog.dismiss();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the currency of row 0 as first_currency_key, which getConverterSelectArray reads
        // on the next launch.
        if (coinExchangeEntityList != null)
            PreferencesUtil.write(this, "save_file", "first_currency_key", coinExchangeEntityList.get(0).getTgtCurrency());
    }
    public void more(View view) {
        Intent mIntent = new Intent(this, CoinProKeyFilterActivity.class);
        // Passes the current base currency, or firstCoinKey if no rows have loaded yet.
        mIntent.putExtra("firstProKey", coinExchangeEntityList != null ? coinExchangeEntityList.get(0).getTgtCurrency() : firstCoinKey);
        startActivity(mIntent);
    }

    /**
     * Selection items from the saved file or from defaults; the checked items form
     * currencyListKey.
     */
    private List<ConverterSelectItem> converterSelectItemList;
    /**
     * from and to are adapter positions. A drop onto position 0 changes the base currency. Any
     * other drop only reorders rows, and the base row stays at the top.
     */
    private DragSortListView.DropListener onConvertDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            // from and to come straight from DragSortListView, or are 0 and the tapped position
            // from the click listener. convertEntity copies the moved row's currency and amount to
            // serve as the new base row.
            final CoinExchangeEntity item = coinExchangeAdapter.getItem(from);
            final CoinExchangeEntity convertEntity = new CoinExchangeEntity(0, item.tgtCurrency, 0, item.number);
            if (to == 0){
                if (isOnItemClickListener) {
                    // Tap path: the swap waits until the fly_to_top animation on the tapped row
                    // ends.
                    Animation operatingAnim = AnimationUtils.loadAnimation(CoinExchangeActivity.this, R.anim.fly_to_top);
                    LinearInterpolator lin = new LinearInterpolator();
                    operatingAnim.setInterpolator(lin);
                    convertItemView.setAnimation(operatingAnim);
                    final Animation.AnimationListener animationListener = new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Removes the old base row from the old list, which is also the map
                            // entry, so switching back later does not produce two base rows. It
                            // then takes the list for the new currency, puts the copy at index 0
                            // and recomputes every row with the moved row's amount. For example,
                            // amount "50" at rate 0.14 gives 7.0.
                            coinExchangeEntityList.remove(0);
                            coinExchangeEntityList = coinExchangeEntityMap.get(item.tgtCurrency);
                            coinExchangeEntityList.add(0, convertEntity);
                            for (CoinExchangeEntity convert : coinExchangeEntityList) {
                                double moneyResult = convert.rate * Double.parseDouble(item.number);
                                convert.moneyResult = moneyResult;

                                convert.number = item.number;
                            }
                            coinExchangeAdapter.setConvertList(coinExchangeEntityList);
                            coinExchangeAdapter.notifyDataSetChanged();
                            dslvCoin.setSelection(0);
                        }
                    };
                    operatingAnim.setAnimationListener(animationListener);
                    // Cleared right away, so the next real drag takes the non-animated branch.
                    isOnItemClickListener = false;
                }else{
                    // Drag path: the same switch of list, but the dragged item itself is put at
                    // index 0 through the adapter instead of the copy.
                    coinExchangeEntityList.remove(0);
                    coinExchangeEntityList = coinExchangeEntityMap.get(item.tgtCurrency);
                    for (CoinExchangeEntity convert : coinExchangeEntityList) {
                        double moneyResult = convert.rate * Double.parseDouble(item.number);
                        convert.moneyResult = moneyResult;
                        convert.number = item.number;
                    }
                    coinExchangeAdapter.setConvertList(coinExchangeEntityList);
                    coinExchangeAdapter.remove(item);
                    coinExchangeAdapter.insert(item, to);
                    coinExchangeAdapter.notifyDataSetChanged();
                }

            }else if (from != 0){
                coinExchangeAdapter.remove(item);
                coinExchangeAdapter.insert(item, to);
                coinExchangeAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A screen opened with isJpush set starts WelcomeActivity after the default back handling.
        if (isJpush) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void back(View view) {
        super.back(view);
        // Same as onBackPressed for the on-screen back button.
        if (isJpush) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
        }
    }
}
