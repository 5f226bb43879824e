/*
 * Lists forex contracts from the caller's "foex" extra and returns the one the user picks. getData
 * turns each Forex into a ContractEntity, marking the entry whose key equals the incoming
 * contractKey. A tap clears every mark, marks the tapped entry, records its name and key, and
 * redraws the list. Both back routes return that name and key with result code 0 and finish.
 */
package net.lannevio.marketwatch.app.activity.tool;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.adapter.ListViewAdapter;
import net.lannevio.marketwatch.app.adapter.viewHolder.GodViewHolder;
import net.lannevio.marketwatch.app.entity.ContractEntity;
import net.lannevio.marketwatch.app.entity.find.Forex;

/**
 * 外汇合约
 */

public class ForexActivity extends BaseActivity {

    private TextView tv_Title;

    private String lang;
    private Resources resources;
    private MyApplication application;
    private Resources resource;

    private ListView forexListView;
    private Map<String, String> map = new HashMap();
    private ArrayList<ContractEntity> contractList = new ArrayList<ContractEntity>();
    private ListViewAdapter<ContractEntity> contractAdapter;
    private ContractEntity entity;
    private int resultCode = 0;
    private String contractKey = "EUR";
    private String contractName;

    private String[] contractKeyArray = {"EUR", "GBP", "JPY", "CHF", "AUD", "NZD", "CAD"};
    private ArrayList<Forex> forexes;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forex_list);
        application = (MyApplication) getApplicationContext();
        resources = getResources();
        initViews();
        initData();
        // initData must run before getData, because getData reads forexes and contractKey.
        getData();
    }


    private void initData() {
        resource = getResources();
        Intent intent = getIntent();
        contractName = intent.getStringExtra("contractName");
        contractKey = intent.getStringExtra("contractKey");
        // Required: getData loops over this list without a null check.
        forexes = (ArrayList<Forex>) getIntent().getSerializableExtra("foex");
    }

    private void getData() {


        for (int i = 0; i < forexes.size(); i++) {
            // An entry is marked when its product key equals the incoming key, for example "EUR"
            // marks only the EUR entry. With a null key no entry is marked.
            ContractEntity contractEntity = new ContractEntity(forexes.get(i).getProdKey(), forexes.get(i).getProdName(), forexes.get(i).getCurrentPrice(), forexes.get(i).getProdKey().equals(contractKey));
            contractList.add(contractEntity);
        }
        contractAdapter = new ListViewAdapter<ContractEntity>(R.layout.contract_item) {
            @Override
            protected void onBindData(GodViewHolder viewHolder, int position, ContractEntity item) {
                // The label comes from contractList at the same position, which lines up because
                // the adapter was filled from that list. The check mark shows only on the selected
                // entry.
                viewHolder.setText(R.id.tv_contract, contractList.get(position).getContractName());

                if (item.isSelect()) {
                    viewHolder.findViewById(R.id.iv_correct).setVisibility(View.VISIBLE);
                } else {
                    viewHolder.findViewById(R.id.iv_correct).setVisibility(View.GONE);
                }
            }
        };

        contractAdapter.addItems(contractList);

        forexListView.setAdapter(contractAdapter);

    }

    private void initViews() {
        tv_Title = (TextView) findViewById(R.id.tv_title);
        tv_Title.setText(getString(R.string.whlx));

        forexListView = (ListView) findViewById(R.id.contract_lv);
        forexListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Single selection: every mark is cleared first, then only the tapped entry is
                // marked, and its name and key become the values returned.
                for (ContractEntity entity : contractList) {
                    entity.setIsSelect(false);
                }
                entity = contractAdapter.getItem(position);
                entity.setIsSelect(true);
                contractName = entity.getContractName();
                contractKey = entity.getKey();
                contractAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public void back(View v) {
        returnValue();
    }

    /**
     * Both back routes use this, so the caller receives the last tapped entry, or the incoming
     * name and key if nothing was tapped.
     */
    private void returnValue() {
        Intent mIntent = new Intent();
        mIntent.putExtra("contractName", contractName);
        mIntent.putExtra("contractKey", contractKey);
        setResult(resultCode, mIntent);
        finish();
    }

    /**
     * Does not call super; returnValue finishes the activity.
     */
    @Override
    public void onBackPressed() {
        returnValue();
    }


}
