/*
 * The list comes from "convert_key_select" when that file reads and parses, else from DataUtil's
 * default items, and it is shown in a drag-sort list. A tap replaces the tapped item with a
 * toggled copy, and a drop moves an item through the adapter. onPause saves
 * converterSelectItemList and derives both broadcast values from its order and checks at that
 * moment. The broadcast goes through LocalBroadcastManager, so it reaches receivers registered in
 * this app only.
 */
package net.lannevio.marketwatch.app.activity.tool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;

import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.adapter.tool.CoinProKeyAdapter;
import net.lannevio.marketwatch.app.entity.ConverterSelectItem;
import net.lannevio.marketwatch.app.util.DataUtil;
import net.lannevio.marketwatch.app.util.FileSaveUtil;
import net.lannevio.marketwatch.app.util.JSONUtils;

/**
 * Chooses and orders the currencies of the converter (CoinExchangeActivity): a tap checks or
 * unchecks one, a drag moves it. On every pause the list is saved to "convert_key_select" and
 * broadcast as "Refresh_Currency_Boradcast" with the checked keys ("currencyListKey", e.g.
 * "CNY,USD") and the base ("firstCoinKey": extra "firstProKey" while still checked, else the first
 * checked key).
 */
public class CoinProKeyFilterActivity extends BaseActivity {

    private List<ConverterSelectItem> converterSelectItemList;
    private CoinProKeyAdapter coinProKeyAdapter;
    /**
     * The caller's base currency. It is used as the broadcast base only if it is still checked
     * when the screen pauses.
     */
    private String firstProKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coin_pro_key_filter);
        ((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.filter));
        firstProKey = getIntent().getStringExtra("firstProKey");
        try {
            String json = FileSaveUtil.read(this, "convert_key_select");
            if (json != null) {
                converterSelectItemList = JSONUtils.fromJsonArray(json, ConverterSelectItem.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing or unreadable file falls back to the default items.
        if (converterSelectItemList == null) {
            converterSelectItemList = DataUtil.getCountrySelectItemData(this);
        }
        coinProKeyAdapter = new CoinProKeyAdapter(converterSelectItemList);
        DragSortListView dslvPro = (DragSortListView) findViewById(R.id.dslv_pro);
        dslvPro.setAdapter(coinProKeyAdapter);
        dslvPro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ConverterSelectItem item = converterSelectItemList.get(position);
                // The item is rebuilt rather than changed: the copy keeps the key and flips the
                // check, and it takes the tapped position for both of its int arguments.
                converterSelectItemList.set(position, new ConverterSelectItem(position, !item.isCheck(), item.getKey(), position));
                coinProKeyAdapter.notifyDataSetChanged();
            }
        });
        dslvPro.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                // Moves the dragged item by removing it from the adapter and inserting it at the
                // drop index.
                ConverterSelectItem item = coinProKeyAdapter.getItem(from);
                coinProKeyAdapter.remove(item);
                coinProKeyAdapter.insert(item, to);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // A failing write is only logged, and the broadcast below still goes out.
            FileSaveUtil.write(this, "convert_key_select", JSONUtils.toJson(converterSelectItemList), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String currencyListKey = "";
        String firstCoinKey = "";
        for (ConverterSelectItem item : converterSelectItemList) {
            if (item.isCheck()) {
                currencyListKey += item.getKey() + ",";
                // The first checked key is the default base, and it is replaced when firstProKey
                // itself is reached. Example: with CNY, USD and HKD checked and firstProKey "USD",
                // the base is "USD". If firstProKey is "EUR" and EUR is not checked, the base is
                // "CNY".
                if (firstCoinKey.isEmpty() || item.getKey().equals(firstProKey)) {
                    firstCoinKey = item.getKey();
                }
            }
        }
        if (!currencyListKey.isEmpty()) {
            // Drops the trailing comma, so "CNY,USD," becomes "CNY,USD". When nothing is checked,
            // both extras are sent as "".
            currencyListKey = currencyListKey.substring(0, currencyListKey.length() - 1);
        }
        Intent refreshCurrencyIntent = new Intent("Refresh_Currency_Boradcast");
        refreshCurrencyIntent.putExtra("currencyListKey", currencyListKey);
        refreshCurrencyIntent.putExtra("firstCoinKey", firstCoinKey);
        LocalBroadcastManager.getInstance(this).sendBroadcast(refreshCurrencyIntent);
    }
}
