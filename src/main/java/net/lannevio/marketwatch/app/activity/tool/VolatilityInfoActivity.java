/*
 * Lets the user choose between two volatility levels for the contract category given by the "type"
 * extra ("forex", "gold" or "silver"). The check mark starts on the row chosen by "checkWhich".
 * Tapping a row moves the mark. Leaving through back(view) or the system back key calls
 * returnValue, which reads which mark is visible. It returns the numeric value and that row's
 * label with result code 1. The marks' visibility is the only selection state.
 */
package net.lannevio.marketwatch.app.activity.tool;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;

/**
 * 波动小助手合约波动详情界面
 */
public class VolatilityInfoActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rvSmallInfo, rvBigInfo;
    private TextView tv_Title;
    private TextView tvSmallVolatility, tvBigVolatility;
    private ImageView ivSmallVolatility, ivBigVolatility;
    /**
     * Always 1; the caller branches on its own requestCode rather than on this code.
     */
    private int resultCode = 1;    //返回数据时候响应码
    private String value, volatilityValueText;
    private String type;     //类型
    private Resources resources;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.volatility_info);
        resources = getResources();
        initViews();
        initData();
    }

    private void initViews() {
        tv_Title = (TextView) findViewById(R.id.tv_title);
        tv_Title.setText(resources.getString(R.string.Volatility));
        tvSmallVolatility = (TextView) findViewById(R.id.tv_small_volatility);
        tvBigVolatility = (TextView) findViewById(R.id.tv_big_volatility);
        ivSmallVolatility = (ImageView) findViewById(R.id.iv_small_correct);
        ivBigVolatility = (ImageView) findViewById(R.id.iv_big_correct);
        rvSmallInfo = (RelativeLayout) findViewById(R.id.rv_small_info);
        rvBigInfo = (RelativeLayout) findViewById(R.id.rv_big_info);
        rvSmallInfo.setOnClickListener(this);
        rvBigInfo.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // A missing checkWhich defaults to 0, which selects the smaller row.
        int checkWhich = intent.getIntExtra("checkWhich", 0);
        if (type.equals("forex")) {
            tvSmallVolatility.setText(resources.getText(R.string.price_50_0));
            tvBigVolatility.setText(resources.getText(R.string.price_100_0));
            // Only one mark is made visible here; the other keeps the visibility set by the
            // layout.
            if (checkWhich == 0) ivSmallVolatility.setVisibility(View.VISIBLE);
            else ivBigVolatility.setVisibility(View.VISIBLE);
        } else if (type.equals("gold")) {
            tvSmallVolatility.setText(resources.getText(R.string.price_10_0));
            tvBigVolatility.setText(resources.getText(R.string.price_20_0));
            if (checkWhich == 0) ivSmallVolatility.setVisibility(View.VISIBLE);
            else ivBigVolatility.setVisibility(View.VISIBLE);
        } else if (type.equals("silver")) {
            tvSmallVolatility.setText(resources.getText(R.string.price_0_3));
            tvBigVolatility.setText(resources.getText(R.string.price_0_5));
            if (checkWhich == 0) ivSmallVolatility.setVisibility(View.VISIBLE);
            else ivBigVolatility.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void back(View view) {
        returnValue();
    }

    /**
     * Overridden so leaving with the back key still hands the selection back; finish happens
     * inside returnValue.
     */
    public void onBackPressed() {//重写系统返回键，使得回调返回值
        returnValue();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rv_small_info:
                // Each tap shows one mark and hides the other, so after any tap exactly one row is
                // selected.
                ivSmallVolatility.setVisibility(View.VISIBLE);
                ivBigVolatility.setVisibility(View.GONE);
                break;
            case R.id.rv_big_info:
                ivSmallVolatility.setVisibility(View.GONE);
                ivBigVolatility.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Example: for gold with the big mark visible, value is "20" and the text comes from
     * tvBigVolatility. Any state where the small mark is not visible counts as the big choice.
     */
    private void returnValue() {
        if (type.equals("forex")) {
            if (ivSmallVolatility.getVisibility() == View.VISIBLE) {
                value = "50";
                volatilityValueText = tvSmallVolatility.getText().toString();
            } else {
                value = "100";
                volatilityValueText = tvBigVolatility.getText().toString();
            }
        } else if (type.equals("gold")) {
            if (ivSmallVolatility.getVisibility() == View.VISIBLE) {
                value = "10";
                volatilityValueText = tvSmallVolatility.getText().toString();
            } else {
                value = "20";
                volatilityValueText = tvBigVolatility.getText().toString();
            }
        } else if (type.equals("silver")) {
            if (ivSmallVolatility.getVisibility() == View.VISIBLE) {
                value = "0.3";
                volatilityValueText = tvSmallVolatility.getText().toString();
            } else {
                value = "0.5";
                volatilityValueText = tvBigVolatility.getText().toString();
            }
        }
        Intent mIntent = new Intent();
        // Read by the caller as volatilityValue and volatility.
        mIntent.putExtra("value", value);
        mIntent.putExtra("volatilityValueText", volatilityValueText);
        setResult(resultCode, mIntent);
        finish();
    }
}
