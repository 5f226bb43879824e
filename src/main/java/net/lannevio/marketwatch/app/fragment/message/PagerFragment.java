/*
 * Shows a paged, pull-to-refresh list of Strategy items loaded in the background, and opens
 * AnalysisActivity for a tapped item. loadData builds request parameters from the current page and
 * submits a PayAnswerRunnable with mHandler to the app thread pool. Messages arriving on mHandler
 * merge results into the shared list, and initData then pushes that list to the adapter. Refresh,
 * load-more and the "istoukan" and "guanzhu" EventBus strings each set page before calling
 * loadData. onActivityCreated relies on the views bound in onCreateView.
 */
package net.lannevio.marketwatch.app.fragment.message;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.message.AnalysisActivity;
import net.lannevio.marketwatch.app.adapter.message.StrategyAdapter;
import net.lannevio.marketwatch.app.entity.message.Strategy;
import net.lannevio.marketwatch.app.fragment.BaseFragment;
import net.lannevio.marketwatch.app.runnable.message.PayAnswerRunnable;
import net.lannevio.marketwatch.app.util.LanguageSettingUtil;
import net.lannevio.marketwatch.app.view.XListView;

public class PagerFragment extends BaseFragment implements XListView.IXListViewListener{
    @Bind(R.id.xlv_answer)
    XListView xlvAnswer;
    @Bind(R.id.tv_empty)
    TextView tv_empty;
    private View view;
    private int page = 1;
    private StrategyAdapter adapter;
    private ArrayList<Strategy> list = new ArrayList<>();
    private HashMap<String, String> map;
    private View rootView;
    private Resources resources;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached across view recreations, so a list that was already filled
        // is reused instead of built again.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fg_answers, container, false);
        }
        //保证视图唯一性
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A cached view may still be attached to its old container, and Android refuses to add a
        // view that already has a parent.
        if (null != parent) {
            parent.removeView(rootView);
        }
        resources = getResources();
        // Binding happens on every call because onDestroyView unbinds.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * With no Looper argument, the handler uses the looper of the thread that constructs the
     * fragment, so handleMessage runs there.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message can arrive after onDestroyView has unbound the views; it is dropped in
            // that case.
            if (xlvAnswer == null) {
                return;
            }
            switch (msg.what){
                case 0:
                    // A message with what 0 must carry an ArrayList<Strategy> as obj.
                    ArrayList<Strategy> strategies = (ArrayList<Strategy>) msg.obj;
                    xlvAnswer.stopRefresh();
                    xlvAnswer.stopLoadMore();
                    // Page 1 means a fresh load, so the old rows are replaced; later pages are
                    // appended.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(strategies);
                    initData();
                    //没有数据的时候使用
                    tv_empty.setVisibility(View.GONE);
                    break;
                case 2:
                    xlvAnswer.stopRefresh();
                    xlvAnswer.stopLoadMore();
                    // The empty text appears only when the first page yields nothing; rows already
                    // shown are kept when a later page fails.
                    if (page <= 1) {
                        tv_empty.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        xlvAnswer.setPullRefreshEnable(true);
        // Load-more stays off until initData sees a full page.
        xlvAnswer.setPullLoadEnable(false);
        xlvAnswer.setXListViewListener(this);
        loadData();
        xlvAnswer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getContext() , AnalysisActivity.class);
                intent.putExtra("isMypager",false);
                // Click positions are one ahead of list indexes, so position 1 maps to list index
                // 0.
                intent.putExtra("stategy",(Serializable) list.get((position - 1)));
                startActivity(intent);
            }
        });
        // EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    /**
     * EventBus delivers methods named onEventMainThread on the main thread.
     */
    public void onEventMainThread(String event) {
        if (event.equals("istoukan") || event.equals("guanzhu")) {
            page = 1;
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The page is read at call time, so each caller sets it first. For example, page 3 sends
     * "page"="3" with "maxNum"="20".
     */
    private void loadData() {
        map = new HashMap<>();
        //标题标注
        int mark = 3;
        map.put("marking", Integer.toString(mark));
        map.put("lang", LanguageSettingUtil.getCurrentLang());
        map.put("maxNum", Integer.toString(20));
        map.put("page", Integer.toString(page));
        map.put("newVersion","3.0");
        map.put("token",SystemTempData.getInstance(getContext()).getToken());
        MyApplication.getInstance().threadPool.submit(new PayAnswerRunnable(map, mHandler));
    }

    /**
     * Resetting page to 1 keeps initData's full-page check consistent with the replaced list.
     */
    public void setStrategy(ArrayList<Strategy> list){
        if (list.size()>0){
            page = 1;
            this.list.clear();
            this.list.addAll(list);
            initData();
        }else {
            //没有数据的时候使用
            View emView = LayoutInflater.from(getContext()).inflate(R.layout.huati_emp,null);
            getActivity().addContentView(emView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
            xlvAnswer.setEmptyView(emView);
        }
    }
    private void initData() {
            // Load-more is offered only when every requested page came back full; 20 is the page
            // size that loadData requests.
            if (list.size() >= page * 20) {
                // For example, on page 2 with 40 rows, 40 >= 40 enables load-more, while 35 rows
                // would disable it.
                xlvAnswer.setPullLoadEnable(true);
            } else {
                xlvAnswer.setPullLoadEnable(false);
            }
            // A single adapter is created for the shared list and then only notified of changes.
            if (null == adapter) {
                adapter = new StrategyAdapter(getContext(), list);
                xlvAnswer.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged(list);
            }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request, so the handler appends the returned rows.
        page = page + 1;
        loadData();
    }
}
