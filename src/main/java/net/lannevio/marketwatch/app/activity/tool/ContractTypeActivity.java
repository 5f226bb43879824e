/*
 * Lets the user choose a contract type (forex, gold or silver) and hands the choice back to the
 * caller. The starting type, name and key come from the intent, and the forex row shows the
 * current currency pair when forex is the type. Tapping forex opens ForexActivity for a result,
 * whose chosen name and key update that row; gold and silver set fixed values and open their own
 * screens. Both back routes return type, name and key through returnValue and finish.
 */
package net.lannevio.marketwatch.app.activity.tool;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;

/**
 * 合约列表
 */

public class ContractTypeActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_Title;


    private RelativeLayout rvForex;
    private RelativeLayout rvGold;
    private RelativeLayout rvSliver;
    private TextView tvForexProName;
    /**
     * The "EUR" default is replaced in initData by the contractKey extra, which is null when the
     * caller does not send it.
     */
    private String contractKey = "EUR";
    /**
     * Request code for ForexActivity; onActivityResult handles only 0.
     */
    private int requsetCode;
    private String contractType;
    private TextView tvProKey;
    private String contractName;

    /**
     * Never changed, so setResult is always given 0.
     */
    private int resultCode = 0;

    private Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contract_type);
        resources = getResources();
        initViews();
        initData();
    }

    private void initViews() {
        tv_Title = (TextView) findViewById(R.id.tv_title);
        tv_Title.setText(resources.getString(R.string.Contract));

        tvForexProName = (TextView) findViewById(R.id.tv_pro_name_forex);

        tvProKey = (TextView) findViewById(R.id.tv_key);
        tvProKey.setText("EUR");


        rvForex = (RelativeLayout) findViewById(R.id.rv_forex);
        rvGold = (RelativeLayout) findViewById(R.id.rv_gold);
        rvSliver = (RelativeLayout) findViewById(R.id.rv_sliver);

        rvForex.setOnClickListener(this);
        rvGold.setOnClickListener(this);
        rvSliver.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        contractType = intent.getStringExtra("contractType");
        contractName = intent.getStringExtra("contractProName");
        contractKey = intent.getStringExtra("contractKey");
        // The contractType extra is required, because it is dereferenced here.
        if (contractType.equals(resources.getString(R.string.forex))) {
            tvForexProName.setText(contractName);
            tvProKey.setText(contractKey);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rv_forex:
                requsetCode = 0;
                contractType = resources.getString(R.string.forex);
                contractKey = tvProKey.getText().toString().trim();
                Intent intent = new Intent(this, ForexActivity.class);
                intent.putExtra("contractKey", contractKey);
                intent.putExtra("contractName", tvForexProName.getText().toString().trim());
                // Passes this screen's "foex" list on, since ForexActivity builds its rows from
                // it.
                intent.putExtra("foex", getIntent().getSerializableExtra("foex"));
                startActivityForResult(intent, requsetCode);

                break;
            case R.id.rv_gold:
                contractType = resources.getString(R.string.gold);
                // Gold and silver set a fixed name and key, which are returned on back. The
                // screens they open return nothing.
                contractName = resources.getString(R.string.LLGProduct);
                contractKey = "LLG";
                Intent goldIntent = new Intent(this, GoldActivity.class);
                startActivity(goldIntent);

                break;
            case R.id.rv_sliver:
                contractType = resources.getString(R.string.silver);
                contractName = resources.getString(R.string.LLSProduct);
                contractKey = "LLS";
                Intent silverIntent = new Intent(this, SilverActivity.class);
                startActivity(silverIntent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // Takes the name and key that ForexActivity returns in its result intent. The name
                // always updates the forex row; the key row changes only while forex is the
                // current type.
                contractName = data.getStringExtra("contractName");
                contractKey = data.getStringExtra("contractKey");
                tvForexProName.setText(contractName);
                if (contractType.equals(resources.getString(R.string.forex))) {
                    tvProKey.setText(contractKey);
                }
                break;

        }

    }

    @Override
    public void back(View v) {
        returnValue();
    }


    /**
     * Shared by both back routes. It packs the current type, name and key, sets result code 0 and
     * finishes.
     */
    public void returnValue() {
        Intent mIntent = new Intent();
        mIntent.putExtra("contractType", contractType);
        mIntent.putExtra("contractName", contractName);
        mIntent.putExtra("contractKey", contractKey);
        setResult(resultCode, mIntent);
        finish();
    }

    /**
     * Does not call super; returnValue finishes the activity after setting the result.
     */
    @Override
    public void onBackPressed() {
        returnValue();
    }

}
