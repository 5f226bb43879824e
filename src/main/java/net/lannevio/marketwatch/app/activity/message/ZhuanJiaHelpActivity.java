package net.lannevio.marketwatch.app.activity.message;

import android.os.Bundle;
import android.widget.TextView;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;

/**
 * Help page of the expert area (ZhuanJiaActivity): what the expert cards show and what can be done
 * from them.
 */
public class ZhuanJiaHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanjia_help);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.fmq_zhuanjia_help_title));
    }
}
