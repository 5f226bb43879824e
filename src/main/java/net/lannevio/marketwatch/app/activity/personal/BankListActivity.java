/*
 * Offers a fixed, local list of banks and returns the chosen one to the caller. initData pairs
 * each display name from the bank_list string array with the code at the same index in
 * bankKeyArray. initAdapter shows those entries with an icon per code. A tap puts the code and
 * display name into the result and finishes; unlike BankCardActivity, it adds no account number.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.adapter.ListViewAdapter;
import net.lannevio.marketwatch.app.adapter.viewHolder.GodViewHolder;
import net.lannevio.marketwatch.app.entity.user.BankEntity;
import net.lannevio.marketwatch.app.util.Utility;

public class BankListActivity extends BaseActivity {
    @Bind(R.id.lv_bank)
    ListView lvBank;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    private ListViewAdapter<BankEntity> bankAdapter;

    private String[] bankNameArray;
    private Resources resources;
    /**
     * Codes match the bank_list resource entries only by index. The resource must list banks in
     * this same order and hold no more than these 14 entries, since initData reads both arrays
     * with one index.
     */
    private String[] bankKeyArray = new String[]{"CBC", "ICBC", "ABC",
            "CMB", "BC", "BCM", "SPDB", "CMBC", "CEB", "CIB", "PAB", "ECITIC", "HXB", "CGB"};
    private List<BankEntity> bankList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_use_bank);
        ButterKnife.bind(this);
        // initData must run before initAdapter, because the adapter is filled from bankList, which
        // initData builds.
        initData();
        initEvent();
        initAdapter();
    }

    private void initData() {
        resources = getResources();
        tvTitle.setText(resources.getString(R.string.choose_bank));
        bankNameArray = resources.getStringArray(R.array.bank_list);
        for (int i = 0; i < bankNameArray.length; i++) {
            BankEntity bankModel = new BankEntity();
            bankModel.setBankName(bankKeyArray[i]);
            bankModel.setShowBankName(bankNameArray[i]);
            bankList.add(bankModel);
        }
    }


    private void initEvent() {
        lvBank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BankEntity currentBankModel = bankList.get(position);
                Intent mIntent = new Intent();
                mIntent.putExtra("bankCode", currentBankModel.getBankName());
                mIntent.putExtra("bankName", currentBankModel.getShowBankName());
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });
    }

    private void initAdapter() {
        bankAdapter = new ListViewAdapter<BankEntity>(R.layout.bank_item) {
            @Override
            protected void onBindData(GodViewHolder viewHolder, int position, BankEntity item) {
                // Text and icon are read from bankList by position rather than from item; the
                // adapter was filled from that same list. For example, code "CMB" looks up the
                // mipmap resource cmb_bank.
                viewHolder.setText(R.id.tv_bank, bankList.get(position).getShowBankName());
                viewHolder.setImageResource(R.id.iv_bank, Utility.getResId(bankList.get(position).getBankName().toLowerCase() + "_bank", R.mipmap.class));
            }
        };
        bankAdapter.addItems(bankList);
        lvBank.setAdapter(bankAdapter);
    }
}
