/*
 * Shows a paged list of Pager items for the current user or for another user, depending on the
 * "ista" extra, and opens AnalysisActivity for a tapped row. loadData builds request parameters
 * from the shared page counter and hands them, with mHandler, to MyPagerRunnable on the
 * application thread pool. mHandler then merges, replaces or empties the list according to the
 * message code. onRefresh and onLoadMore only move page before calling loadData, so page must
 * still match the request in flight when the reply arrives.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import net.lannevio.marketwatch.app.adapter.message.MyPagerAdapter;
import net.lannevio.marketwatch.app.entity.message.Pager;
import net.lannevio.marketwatch.app.runnable.message.MyPagerRunnable;
import net.lannevio.marketwatch.app.util.LanguageSettingUtil;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;

public class MyPagerActivity extends BaseActivity implements XListView.IXListViewListener {

    @Bind(R.id.lv_startegy)
    XListView lvStartegy;
    private HashMap<String, String> map;
    private ArrayList<Pager> listPager = new ArrayList<Pager>();
    private MyPagerAdapter adapter;
    /**
     * 1-based page of the current request; the handler reads it when the reply arrives to decide
     * between replacing and appending.
     */
    public int page = 1;
    private MyDialog dialog;
    private String lang;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Read once from the "ista" extra; it picks the title, adds the "id" parameter and is passed
     * on to AnalysisActivity.
     */
    boolean isTa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_startegy);
        ButterKnife.bind(this);
        isTa = getIntent().getBooleanExtra("ista", false);
        if (isTa) {
            String title = getResources().getString(R.string.tdwz);
            tvTitle.setText(title);
        } else {
            String title = getResources().getString(R.string.wdwz);
            tvTitle.setText(title);

        }
        // Load-more starts off and is only turned on after a full page of 20 arrives.
        lvStartegy.setPullLoadEnable(false);
        lvStartegy.setPullRefreshEnable(true);
        lvStartegy.setXListViewListener(this);

        lvStartegy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(MyPagerActivity.this, AnalysisActivity.class);
                intent.putExtra("isMypager", true);
                intent.putExtra("ista", isTa);
                // List positions run one ahead of listPager, so tapping position 1 opens listPager
                // index 0.
                intent.putExtra("pager", listPager.get(position - 1));
                startActivity(intent);
            }
        });
        initLanguage();
        loadData();

    }

    /**
     * The first reply creates and attaches the adapter; later replies hand the same listPager back
     * so the rows refresh.
     */
    private void inintData() {
        if (adapter == null) {
            adapter = new MyPagerAdapter(this, listPager);
            lvStartegy.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged(listPager);
        }
    }

    private void initLanguage() {
        lang = LanguageSettingUtil.getCurrentLang();
        MyApplication.getInstance().setLang(lang);
    }

    private void loadData() {
        // A new dialog is made on every load, replacing the reference the handler later dismisses.
        dialog = new MyDialog(this);
        dialog.show();
        map = new HashMap<>();
        map.put("lang", lang);
        // A page size of 20 here matches the size check in the handler that decides whether more
        // pages exist.
        map.put("maxNum", Integer.toString(20));
        map.put("page", Integer.toString(page));
        map.put("newVersion", "3.0");
        if (isTa) {
            map.put("token", SystemTempData.getInstance(this).getToken());
            map.put("id", getIntent().getStringExtra("id"));
        } else {
            map.put("token", SystemTempData.getInstance(this).getToken());
        }
        MyApplication.getInstance().threadPool.submit(new MyPagerRunnable(map, mHandler));

    }

    /**
     * Created on the main thread without an explicit Looper, so replies are handled on the UI
     * thread; only code 0 reads msg.obj, as an ArrayList of Pager.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ArrayList<Pager> pagers = (ArrayList<Pager>) msg.obj;
                    // Page 1 replaces the list, as after a refresh; later pages append.
                    if (page == 1) {
                        listPager.clear();
                    }
                    listPager.addAll(pagers);
                    // Counts only this page. Fewer than 20 rows means the last page, which keeps
                    // load-more off, and 20 turn it on.
                    if (pagers.size() < 20) {
                        lvStartegy.setPullLoadEnable(false);
                    } else {
                        lvStartegy.setPullLoadEnable(true);
                    }
                    lvStartegy.stopRefresh();
                    inintData();
                    break;
                // Code 1 stops both spinners and steps page back, so after code 1 for page 3 the
                // counter is 2 and the next load-more asks for 3 again.
                case 1:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    lvStartegy.stopRefresh();
                    lvStartegy.stopLoadMore();
                    if (page > 1) {
                        page--;
                    }
                    break;
                case 2:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Code 2 on the first page empties the list, then overlays an empty-state
                    // layout on the content and sets it as the list's empty view; on later pages
                    // it only stops load-more.
                    if (page <= 1) {
                        listPager.clear();
                        inintData();
                        lvStartegy.stopRefresh();
                        View view = LayoutInflater.from(MyPagerActivity.this).inflate(R.layout.huati_emp, null);
                        addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        lvStartegy.setEmptyView(view);
                    } else {
                        lvStartegy.stopLoadMore();
                    }

                    break;
            }
        }
    };


    @Override
    public void onRefresh() {
        // Restarting from page 1 makes the success branch clear the old rows.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Advanced before loading; a code 1 reply undoes this step.
        page++;
        loadData();
    }
}
