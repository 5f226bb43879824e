/*
 * Shows a paged list of Strategy entries for one product key, loaded lazily the first time the
 * fragment is both prepared and visible. Each request builds a fresh parameter map from the
 * current page and the proKey argument and submits a CombatRunnable to the application thread
 * pool. The runnable's reply arrives in mHandler, which replaces or extends the shared list and
 * refreshes the adapter through inintData. Load-more raises page before requesting, while the
 * "istoukan" and "guanzhu" EventBus strings restart from page 1. Tapping an entry opens
 * StrategyActivity for type 1 and AnalysisActivity otherwise.
 */
package net.lannevio.marketwatch.app.fragment.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.message.AnalysisActivity;
import net.lannevio.marketwatch.app.activity.message.StrategyActivity;
import net.lannevio.marketwatch.app.adapter.message.StrategyAdapter;
import net.lannevio.marketwatch.app.entity.message.Strategy;
import net.lannevio.marketwatch.app.fragment.LazyFragment;
import net.lannevio.marketwatch.app.runnable.message.CombatRunnable;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;

public class StrategicQuotationFragment extends LazyFragment implements XListView.IXListViewListener {
    private String TAG = "StrategicQuotationFragment";
    private Map<String, String> map = new HashMap<String, String>();
    private MyDialog dialog;
    private String proKey;
    /**
     * 1-based page sent as the "page" parameter; mHandler reads it to choose between replacing and
     * appending the list.
     */
    private int page = 1;

    private StrategyAdapter adapter;
    /**
     * Backing list shared with the adapter; it is never reassigned, only cleared and filled in
     * place, so the adapter built in inintData keeps seeing the current entries.
     */
    private ArrayList<Strategy> list = new ArrayList<>();

    @Bind(R.id.id_stickynavlayout_innerscrollview)
    XListView xsc_combat;
    /**
     * Set once onActivityCreated has bound the views and built the dialog; lazyLoad refuses to run
     * before that because it needs both.
     */
    private boolean isPrepare;
    /**
     * Set after the first lazy load so later visibility changes do not load again.
     */
    private boolean isHasLoaded;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {//防止多次创建Fragment
            rootView = inflater.inflate(R.layout.infomation_content,container,false);
            Log.e(TAG,"onCreateView rootView==null");
        }
        Log.e(TAG,"onCreateView rootView!=null");
        // The cached view may still be attached to the container from an earlier creation; a view
        // can have only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent!=null) {
            parent.removeView(rootView);
        }
        return rootView;


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepare = true;
        ButterKnife.bind(this, rootView);
        Bundle bundle = getArguments();
        // getArguments() must be non-null here; its "proKey" value is sent as "prodKey" on every
        // request.
        proKey = bundle.getString("proKey");
        dialog = new MyDialog(getActivity());
        xsc_combat.setXListViewListener(this);
        // Loads now only if isVisible is already true; otherwise the guards in lazyLoad make this
        // call do nothing.
        lazyLoad();

        xsc_combat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Click positions are one ahead of list indexes, so position i maps to list.get(i
                // - 1); the entry is passed as a Serializable under the "stategy" key to either
                // screen.
                if (list.get(i - 1).getType() == 1) {
                    Intent intent = new Intent(getActivity(), StrategyActivity.class);
                    intent.putExtra("stategy", (Serializable) list.get(i - 1));
                    startActivity(intent);
                } else {//分析
                    Intent intent = new Intent(getActivity(), AnalysisActivity.class);
                    intent.putExtra("isMypager", false);
                    intent.putExtra("stategy", (Serializable) list.get(i - 1));
                    startActivity(intent);
                }

            }
        });
        // Guarded so that a repeated onActivityCreated on this instance does not register it with
        // EventBus a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Both recognised strings reset to page 1 and reload, so the list is replaced rather than
     * appended; any other string is ignored, and a null event would throw on equals.
     */
    public void onEventMainThread(String istoukan) {
        if (istoukan.equals("istoukan"))
        {   page=1;
            loadData();
        }else if (istoukan.equals("guanzhu")){//关注
            page=1;
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void lazyLoad() {
        // Runs at most once per instance: views must be ready, the fragment visible and nothing
        // loaded yet. The dialog is shown only for this first load; mHandler dismisses it only if
        // it is showing.
        if (!isPrepare || !isVisible || isHasLoaded) {
            return;
        } else {
            dialog.show();
            loadData();
            isHasLoaded = true;
        }
        //防止重复加载数据
    }


    private void loadData() {

        // A new map per request, so a runnable still holding the previous map is not affected by
        // the new page value.
        map = new HashMap<String, String>();
        map.put("lang", MyApplication.getInstance().getLang());
        map.put("newVersion", "3.0");
        // Pairs with the size < 10 check in mHandler: a reply shorter than 10 turns pull-to-load
        // off.
        map.put("maxNum", Integer.toString(10));
        map.put("page", Integer.toString(page));
        map.put("marking", "4");
        map.put("prodKey", proKey);
        // logged before the token is added so it never reaches the log
        Log.i("test", map.toString());
        map.put("token", SystemTempData.getInstance(getActivity()).getToken());
        // The reply comes back as a Message to mHandler.
        MyApplication.getInstance().threadPool.submit(new CombatRunnable(map, mHandler));
    }

    /**
     * Created without an explicit Looper, so it handles messages on the thread that constructed
     * the fragment.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:

                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ArrayList<Strategy> strategies = (ArrayList<Strategy>) msg.obj;
                    // Page 1 replaces the list, later pages append; for example 10 items on page 1
                    // then 4 on page 2 gives 14 entries and disables load-more.
                    if (page == 1) {

                        list.clear();
                    }
                    if (strategies.size() < 10) {
                        xsc_combat.setPullLoadEnable(false);
                    } else {
                        xsc_combat.setPullLoadEnable(true);
                    }
                    list.addAll(strategies);

                    // Ends the pull-to-refresh state on a successful reply.
                    xsc_combat.stopRefresh();
                    inintData();
                    break;
                case 1:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Steps page back so the next load-more asks for the same page again; page
                    // never drops below 1.
                    if (page > 1) {
                        page--;
                    }
                    break;

                case 2:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    // On page 1 the shown list is emptied, but only once an adapter exists; on a
                    // later page the page number is rolled back and the existing entries stay.
                    if (page <= 1) {

                        if (adapter != null) {
                            list.clear();
                            adapter.notifyDataSetChanged(list);

                        }
                    } else {
                        page--;
                        xsc_combat.stopRefresh();
                    }
                    break;

            }
        }
    };


    private void inintData() {

        // The first reply creates the adapter over the shared list; later replies only notify it,
        // passing that same list.
        if (adapter == null) {
            adapter = new StrategyAdapter(getContext(), list);
            xsc_combat.setAdapter(adapter);

        } else {
            adapter.notifyDataSetChanged(list);
        }
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

        // page only goes back to 1 through onEventMainThread; a failed or empty page is rolled back in mHandler.
        page++;
        loadData();

    }
}
