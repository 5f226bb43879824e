/*
 * Shows the gold contract layout under a localized title; back only closes the screen.
 */
package net.lannevio.marketwatch.app.activity.tool;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;

/**
 * 贵金属
 */

public class GoldActivity extends BaseActivity {

    private TextView tv_Title;
    private Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gold_contract);
        resources = getResources();
        initViews();
    }

    private void initViews() {
        tv_Title = (TextView) findViewById(R.id.tv_title);
        tv_Title.setText(resources.getString(R.string.gold));
    }

    /**
     * Returns no result. ContractTypeActivity opens this with startActivity and sets its gold
     * values itself.
     */
    @Override
    public void back(View view) {
        finish();
    }
}
