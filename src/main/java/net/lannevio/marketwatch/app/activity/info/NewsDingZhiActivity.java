/*
 * Fetches every product on the application thread pool and shows it through NewsDingZhiAdapter,
 * whose isSelect array carries the ticks; save walks that array alongside productList to build the
 * key string. Both requests answer to the one mHandler: what 0 brings the list and what 1 confirms
 * the save.
 */
package net.lannevio.marketwatch.app.activity.info;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.adapter.info.NewsDingZhiAdapter;
import net.lannevio.marketwatch.app.entity.user.ProductEntity;
import net.lannevio.marketwatch.app.runnable.info.NewsDZRunnable;
import net.lannevio.marketwatch.app.runnable.info.NewsGGDZRunnable;

/**
 * Products whose news the News page shows (started from InfoFragment): every product, the chosen
 * ones ticked (news/newsCategory); a tap ticks or unticks one; save keeps the ticked ones
 * (news/newsCustom, marking 0), has the News page reload (the "news" event) and closes.
 */
public class NewsDingZhiActivity extends BaseActivity {

    private ListView lvDingZhi;
    /**
     * Set only by the what 0 reply; its indexes line up with the adapter's isSelect, which save
     * reads row by row.
     */
    private List<ProductEntity> productList;
    private NewsDingZhiAdapter newsDingZhiAdapter;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                productList = (List<ProductEntity>) msg.obj;
                newsDingZhiAdapter = new NewsDingZhiAdapter(productList, NewsDingZhiActivity.this);
                lvDingZhi.setAdapter(newsDingZhiAdapter);
            } else if (msg.what == 1) {
                // Posted before finish so subscribers of the default EventBus reload the news with
                // the new choice.
                EventBus.getDefault().post("news");
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_dingzhi);
        lvDingZhi = (ListView) findViewById(R.id.lv_dingzhi);
        lvDingZhi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hands the tapped row to the adapter's position overload, which keeps the tick
                // state that save reads later.
                newsDingZhiAdapter.notifyDataSetChanged(position);
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        Map<String, String> map = new HashMap<>();
        // marking 1 asks for the product list; save sends 0 together with the chosen keys.
        map.put("marking", "1");
        map.put("token", SystemTempData.getInstance(this).getToken());
        MyApplication.getInstance().threadPool.submit(new NewsGGDZRunnable(map, mHandler));
    }

    private void save() {
        // Before the list arrives there is no adapter and productList is still null, so a save tap
        // is ignored.
        if (newsDingZhiAdapter == null) {
            return;
        }
        String prodKey = "";
        for (int i = 0; i < productList.size(); i++) {
            if (newsDingZhiAdapter.isSelect[i]) {
                // Joins ticked keys with commas and no leading comma: ticks on rows 0 and 2 with
                // keys A and C give "A,C". With no tick, prodKey stays empty and is still sent.
                prodKey += (prodKey.isEmpty() ? "" : ",") + productList.get(i).getProKey();
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("marking", "0");
        map.put("prodKey", prodKey);
        map.put("token", SystemTempData.getInstance(this).getToken());
        MyApplication.getInstance().threadPool.submit(new NewsDZRunnable(map, mHandler));
    }
}
