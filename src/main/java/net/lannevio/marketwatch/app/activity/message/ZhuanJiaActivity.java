/*
 * Shows a paged list of ZhuangJia entries, fetched 10 at a time by ZhuanJiaRunnable on the app
 * thread pool. Pull-to-refresh resets page to 1 and sets isRefresh, while load-more advances page.
 * Both call loadZhuanjia, which sends the current page. mHandler receives code 0 with a list, or 1
 * on failure. The handler uses page and isRefresh to decide whether to clear, append or roll back.
 * Tapping fl_gz opens ZhuanJiaHelpActivity, and row open and close callbacks are forwarded to the
 * adapter.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.adapter.message.zhuanJiaAdapter;
import net.lannevio.marketwatch.app.entity.message.ZhuangJia;
import net.lannevio.marketwatch.app.runnable.message.ZhuanJiaRunnable;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;

public class ZhuanJiaActivity extends BaseActivity implements XListView.IXListViewListener, zhuanJiaAdapter.ItmeOnClickListener {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.fl_gz)
    FrameLayout flgz;
    @Bind(R.id.xl_zhuanjia)
    XListView xlZhuanjia;

    private HashMap<String, String> map;

    /**
     * One-based page number sent as the "page" parameter on each request.
     */
    public int page = 1;
    private zhuanJiaAdapter adapter;
    /**
     * The same list instance is given to the adapter, so clearing or appending here then notifying
     * is what updates the view.
     */
    private ArrayList<ZhuangJia> charts = new ArrayList<>();
    /**
     * Tells the handler to clear the list before appending, and on failure to leave page alone.
     */
    private boolean isRefresh = false;
    private MyDialog myDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanjia);
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.zjq));
        // Load-more stays off until a response brings a full page of 10 items.
        xlZhuanjia.setPullLoadEnable(false);
        xlZhuanjia.setPullRefreshEnable(true);
        xlZhuanjia.setXListViewListener(this);
        loadZhuanjia();
        flgz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ZhuanJiaActivity.this, ZhuanJiaHelpActivity.class);
                startActivity(intent);
            }
        });
    }

    private void loadZhuanjia(){
        myDialog = new MyDialog(ZhuanJiaActivity.this);
        myDialog.show();
        map = new HashMap<>();
        map.put("lang", lang);
        map.put("token", SystemTempData.getInstance(this).getToken());
        // The page size of 10 must match the size check in mHandler, which uses it to decide
        // whether more pages exist.
        map.put("maxNum", Integer.toString(10));
        map.put("page", Integer.toString(page));
        Log.i("test", "page=" + page);
        MyApplication.getInstance().threadPool.submit(new ZhuanJiaRunnable(map, mHandler));
    }

    @Override
    public void back(View view) {
        finish();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // a refresh reloads the list from the first page
        page = 1;
        loadZhuanjia();
    }

    /**
     * page is advanced before the request is sent. A failed response (code 1) rolls it
     * back.
     */
    @Override
    public void onLoadMore() {
        page++;
        loadZhuanjia();
    }

    @Override
    public void setChangePostion(int postion, boolean isOpen) {
        // Forwards the row position and open state to the adapter's own two-argument
        // notifyDataSetChanged.
        adapter.notifyDataSetChanged(postion, isOpen);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Failure: a refresh only clears its flag, while a failed load-more is undone, for
                // example page 3 goes back to 2. Page 1 is never decremented.
                case 1:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    if (isRefresh) {
                        isRefresh = false;
                    } else if (page > 1) {
                        page--;
                    }
                    // Both indicators are stopped because the handler does not record which
                    // gesture started the request.
                    xlZhuanjia.stopRefresh();
                    xlZhuanjia.stopLoadMore();
                    break;
                case 0:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    ArrayList<ZhuangJia> zhuangjia = (ArrayList<ZhuangJia>) msg.obj;
                    // For example, 7 items means this was the last page, so load-more is turned
                    // off; exactly 10 items keeps it on.
                    if (zhuangjia.size() < 10) {
                        xlZhuanjia.setPullLoadEnable(false);
                    } else {
                        xlZhuanjia.setPullLoadEnable(true);
                    }
                    if (isRefresh) {
                        // This always sets the flag to false, so the next success appends instead
                        // of clearing.
                        isRefresh = isRefresh ? false : true;
                        charts.clear();
                    }
                    charts.addAll(zhuangjia);
                    //设置适配器
                    if (adapter == null) {
                        adapter = new zhuanJiaAdapter(ZhuanJiaActivity.this, charts);
                        xlZhuanjia.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    xlZhuanjia.stopRefresh();
                    xlZhuanjia.stopLoadMore();
                    break;
            }
        }
    };
}
