/*
 * Activity shown as a dialog. onCreate puts the caller's "msg" extra into alert_message, and ok,
 * which takes the clicked View, returns RESULT_OK to a caller that started this screen for a
 * result and then closes it.
 */
package net.lannevio.marketwatch.app.huanxin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.lannevio.marketwatch.app.R;

/**
 * Dialog-styled screen showing the "msg" extra; OK closes it with RESULT_OK.
 */
public class AlertDialog extends HuanXinBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_dialog);
        ((TextView) findViewById(R.id.alert_message)).setText(getIntent().getStringExtra("msg"));
    }

    public void ok(View view) {
        setResult(RESULT_OK);
        finish();
    }
}
