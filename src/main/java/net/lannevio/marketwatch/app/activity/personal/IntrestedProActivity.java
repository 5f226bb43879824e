/*
 * Loads once, in onCreate, the product list of another user and shows it read-only. The request
 * map carries that user's id from the intent extra with marking "2", the language and the current
 * token. FocusProRunnable runs on the app thread pool and answers on mHandler. The loading dialog
 * closes on any reply, but only a success sets an adapter, so when there are no products or the
 * request fails the list stays blank.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.adapter.personal.FocusProAdapter;
import net.lannevio.marketwatch.app.entity.user.ProductEntity;
import net.lannevio.marketwatch.app.runnable.user.FocusProRunnable;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
 * The products another user follows (extra "userId"): mine/concernProduct marking 2 for that "id",
 * read-only (PersonalFocusProActivity is the own, editable list).
 */
public class IntrestedProActivity extends BaseActivity {

    private ListView lvPro;
    private MyDialog myDialog;
    private Map<String, String> map = new HashMap<>();

    /**
     * FocusProRunnable replies: 0 the product list, 2 none, 3 failure.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            myDialog.dismiss();
            // Any other reply code leaves the list without an adapter, so no rows show.
            if (msg.what == 0) {
                lvPro.setAdapter(new FocusProAdapter(IntrestedProActivity.this, (List<ProductEntity>) msg.obj));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intrested_pro);
        ((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.intrested_pro));
        lvPro = (ListView) findViewById(R.id.lv_pro);
        // Shown before the request is submitted, so it covers the whole wait until mHandler
        // dismisses it.
        myDialog = new MyDialog(this);
        myDialog.show();
        map.put("id", getIntent().getStringExtra("userId"));
        map.put("marking", "2");
        map.put("lang", lang);
        map.put("token", SystemTempData.getInstance(this).getToken());
        MyApplication.getInstance().threadPool.submit(new FocusProRunnable(map, mHandler));
    }
}
