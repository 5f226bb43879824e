/*
 * Lets the user pick the products of the custom price tab on a grid, where a tap toggles a
 * product's selection. onCreate rebuilds the list from the saved JSON and completes it from
 * proKeyArray. onPause writes the whole list back and posts the selected keys. The tab is
 * therefore told of the choice every time the screen is paused, not only when it closes.
 */
package net.lannevio.marketwatch.app.activity.price;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.adapter.common.FocusProductAdapter;
import net.lannevio.marketwatch.app.entity.common.ProductSelectEntity;
import net.lannevio.marketwatch.app.util.FileSaveUtil;
import net.lannevio.marketwatch.app.util.JSONUtils;

/**
 * Chooses the products of the custom price tab (CustomFragment). The choice is kept in the file
 * "product_key_select" and, whenever this screen is left, posted on EventBus as the map entry
 * "update_customer_price" = selected keys joined by commas ("" when none).
 */
public class AddProFilterActivity extends BaseActivity {

    /**
     * Every product the app has a name and flags for (DataUtil.getCountryData).
     */
    private String[] proKeyArray = {"EUR", "GBP", "AUD", "NZD", "CAD", "JPY", "CHF", "USDX", "LLG", "LLS", "HKG",
            "LLSRMB", "PDRMB", "PTRMB", "ACRMB", "CURMB", "LLGRMB", "PD", "PT", "HG", "CLRMB", "CL"};
    /**
     * Shared by the grid adapter, the click listener and onPause. Taps change its entries in
     * place, and those changed entries are what onPause saves.
     */
    private List<ProductSelectEntity> productList;
    private FocusProductAdapter focusProductAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_pro_filter);
        ((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.add_pro));
        // The saved list keeps its order; products it lacks follow, unselected.
        try {
            String json = FileSaveUtil.read(this, "product_key_select");
            // A missing file, or a parse error caught below, leaves productList null, which the
            // next check handles.
            if (json != null) {
                productList = JSONUtils.fromJsonArray(json, ProductSelectEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On a first run every key is added by the loop below, unselected and in proKeyArray
        // order.
        if (productList == null) {
            productList = new ArrayList<>();
        }
        for (String proKey : proKeyArray) {
            boolean isListed = false;
            for (ProductSelectEntity product : productList) {
                // Scans the whole saved list. Saved entries whose key is not in proKeyArray stay
                // in it. Example: a saved [JPY selected, EUR] keeps those two first, and GBP, AUD
                // and the rest are appended after EUR.
                isListed |= proKey.equals(product.getProKey());
            }
            if (!isListed) {
                productList.add(new ProductSelectEntity(false, proKey));
            }
        }
        focusProductAdapter = new FocusProductAdapter(productList, this);
        GridView gvPro = (GridView) findViewById(R.id.gv_pro);
        gvPro.setAdapter(focusProductAdapter);
        gvPro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductSelectEntity product = productList.get(position);
                product.setIsSelect(!product.isSelect());
                focusProductAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Mode 0 is passed to FileSaveUtil.write as it stands. A failing write is only logged,
            // and the event below is still posted.
            FileSaveUtil.write(this, "product_key_select", JSONUtils.toJson(productList), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String proKeys = "";
        for (ProductSelectEntity product : productList) {
            if (product.isSelect()) {
                // Each selected key is followed by a comma: EUR and JPY give "EUR,JPY,", and
                // nothing selected gives "".
                proKeys += product.getProKey() + ",";
            }
        }
        Map<String, String> proKeyMap = new HashMap<>();
        proKeyMap.put("update_customer_price", proKeys);
        // The event is posted as a plain Map, so a subscriber has to look up the
        // "update_customer_price" key to recognise it.
        EventBus.getDefault().post(proKeyMap);
    }
}
