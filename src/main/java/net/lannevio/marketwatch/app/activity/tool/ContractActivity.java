/*
 * Picks the product of a price alert and returns it to the caller. onCreate first builds a
 * fallback entity from proKey and its string resource. It then fills the list at once from the
 * "forex" extra or, when that extra is absent, after PriceValueRunnable answers on mHandler.
 * showContracts marks the row whose key equals proKey and makes it the current entity. A tap moves
 * the mark, and a tap, the title back button or system back all end the screen through returnValue
 * with that entity.
 */
package net.lannevio.marketwatch.app.activity.tool;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.adapter.ListViewAdapter;
import net.lannevio.marketwatch.app.adapter.viewHolder.GodViewHolder;
import net.lannevio.marketwatch.app.entity.ContractEntity;
import net.lannevio.marketwatch.app.entity.find.Forex;
import net.lannevio.marketwatch.app.entity.find.PublishProd;
import net.lannevio.marketwatch.app.runnable.alert.PriceValueRunnable;
import net.lannevio.marketwatch.app.util.Utility;

/**
 * 合约选择 of the price alert: lists the products of extra "forex" (or, without it, of
 * price/getCurrentPrList) with the one of extra "proKey" marked. A tap or back returns RESULT_OK
 * with "entity", the chosen ContractEntity (key, name, current price).
 */
public class ContractActivity extends BaseActivity {

    private ListView contractListView;
    private Resources resources;
    private ArrayList<ContractEntity> contractList = new ArrayList<ContractEntity>();
    private ListViewAdapter<ContractEntity> contractAdapter;
    /**
     * The current choice. It is set in onCreate before any listener can read it, so returnValue
     * never sends a null.
     */
    private ContractEntity entity;
    private String proKey;

    /**
     * PriceValueRunnable reports the product lists as what 2.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any other message code is ignored, so the list stays empty.
            if (msg.what == 2) {
                PublishProd prod = (PublishProd) msg.obj;
                // Forex products come first and bullion after them, which is the order the rows
                // are shown in.
                ArrayList<Forex> forexes = new ArrayList<>();
                forexes.addAll(prod.getForex());
                forexes.addAll(prod.getBullion());
                showContracts(forexes);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forex_list);
        resources = getResources();
        ((TextView) findViewById(R.id.tv_title)).setText(resources.getString(R.string.Contract));
        proKey = getIntent().getStringExtra("proKey");
        // Until the list is there, back returns the passed product unchanged.
        entity = new ContractEntity(proKey, resources.getString(Utility.getResId(proKey + "Product", R.string.class)), true);
        contractListView = (ListView) findViewById(R.id.contract_lv);
        contractListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unmarking the old choice first keeps the check icon on the tapped row only.
                // returnValue then closes the screen at once.
                entity.setIsSelect(false);
                entity = contractAdapter.getItem(position);
                entity.setIsSelect(true);
                contractAdapter.notifyDataSetChanged();
                returnValue();
            }
        });
        ArrayList<Forex> forexes = (ArrayList<Forex>) getIntent().getSerializableExtra("forex");
        if (forexes != null) {
            showContracts(forexes);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("token", SystemTempData.getInstance(this).getToken());
            map.put("lang", lang);
            MyApplication.getInstance().threadPool.submit(new PriceValueRunnable(map, mHandler));
        }
    }

    private void showContracts(ArrayList<Forex> forexes) {
        for (Forex forex : forexes) {
            // A row is selected only on an exact key match with proKey. If several rows match, the
            // last one becomes entity.
            ContractEntity contractEntity = new ContractEntity(forex.getProdKey(), forex.getProdName(), forex.getCurrentPrice(), forex.getProdKey().equals(proKey));
            if (contractEntity.isSelect()) {
                entity = contractEntity;
            }
            contractList.add(contractEntity);
        }
        // Each row shows the contract name, and the check icon is visible only on a selected
        // entry.
        contractAdapter = new ListViewAdapter<ContractEntity>(R.layout.contract_item) {
            @Override
            protected void onBindData(GodViewHolder viewHolder, int position, ContractEntity item) {
                viewHolder.setText(R.id.tv_contract, item.getContractName());
                viewHolder.findViewById(R.id.iv_correct).setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);
            }
        };
        contractAdapter.addItems(contractList);
        contractListView.setAdapter(contractAdapter);
    }

    @Override
    public void back(View view) {
        // Both back paths return RESULT_OK rather than a cancel, so the caller always receives an
        // entity.
        returnValue();
    }

    @Override
    public void onBackPressed() {
        returnValue();
    }

    private void returnValue() {
        Intent mIntent = new Intent();
        mIntent.putExtra("entity", entity);
        setResult(RESULT_OK, mIntent);
        finish();
    }
}
