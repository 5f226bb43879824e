/*
 * Shows a paged list of Strategy items in an XListView and opens StrategyActivity when a row is
 * tapped. loadData sends the request for the current page to the application thread pool with
 * mHandler. handleMessage then fills list and calls initData, which attaches or refreshes the
 * adapter and decides whether load-more is allowed. The page field is the shared cursor: onRefresh
 * and EventBus string events reset it to 1, onLoadMore advances it, and the handler clears list
 * only on page 1. setStrategy lets a caller replace the rows directly.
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
import net.lannevio.marketwatch.app.activity.message.StrategyActivity;
import net.lannevio.marketwatch.app.adapter.message.StrategyAdapter;
import net.lannevio.marketwatch.app.entity.message.Strategy;
import net.lannevio.marketwatch.app.fragment.BaseFragment;
import net.lannevio.marketwatch.app.runnable.message.PayAnswerRunnable;
import net.lannevio.marketwatch.app.util.LanguageSettingUtil;
import net.lannevio.marketwatch.app.view.XListView;

public class StrategyFragment extends BaseFragment implements XListView.IXListViewListener {
    @Bind(R.id.xlv_strategy)
    XListView xlvStrategy;

    StrategyAdapter adapter;
    private View rootView;
    /**
     * The adapter is built over this instance, which is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<Strategy> list = new ArrayList<>();
    private Resources resources;
    View view;

    private HashMap<String, String> map;



    /**
     * One-based page sent with each request; it decides whether a response replaces the rows or
     * extends them.
     */
    private int page = 1;
    @Bind(R.id.tv_empty)
    TextView tv_empty;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept across view recreation. It is detached from any previous
        // parent because a View that still has a parent cannot be added to another one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fg_stategy, container,
                    false);

        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        resources = getResources();
        ButterKnife.bind(this, rootView);


        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Load-more stays off until initData sees at least one full page.
        xlvStrategy.setPullLoadEnable(false);
        xlvStrategy.setXListViewListener(this);
        xlvStrategy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), StrategyActivity.class);
                // Positions are shifted down by one to index list, so position 1 opens item 0; the
                // Strategy goes out as a Serializable extra under the key stategy.
                intent.putExtra("stategy", (Serializable) list.get(position - 1));
                startActivity(intent);
            }
        });
        loadData();
        // EventBus throws on a second register of the same subscriber, so the check keeps a rerun
        // of onActivityCreated from failing; onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Receives String events on the main thread. Only the two literals shown trigger a reload from
     * page 1; any other string is ignored.
     */
    public void onEventMainThread(String istoukan) {
        if (istoukan.equals("istoukan") || istoukan.equals("guanzhu")) {
            page = 1;
            loadData();

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadData() {

        // A new map is built for each request, so no parameter carries over between calls; maxNum
        // 20 matches the page size that initData tests.
        map = new HashMap<>();
        int mark = 2;
        map.put("marking", Integer.toString(mark));
        map.put("lang", LanguageSettingUtil.getCurrentLang());
        map.put("maxNum", Integer.toString(20));
        map.put("page", Integer.toString(page));
        map.put("token", SystemTempData.getInstance(getContext()).getToken());
        // The runnable is given mHandler, and handleMessage below acts on the codes 0 and 2.
        MyApplication.getInstance().threadPool.submit(new PayAnswerRunnable(map, mHandler));

    }

    /**
     * A non-empty list replaces the rows and resets page to 1. An empty list with isclear false
     * inflates an empty layout, adds it over the whole activity content and makes it the list's
     * empty view. An empty list with isclear true changes nothing.
     */
    public void setStrategy(ArrayList<Strategy> list, boolean isclear) {


        if (list.size() > 0) {
            page = 1;
            this.list.clear();
            this.list.addAll(list);
            initData();
        } else if (!isclear) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.huati_emp, null);
            getActivity().addContentView(view, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            xlvStrategy.setEmptyView(view);

        }


    }

    private void initData() {



        // Load-more turns on only when the pages loaded so far are all full, 20 items per page.
        if (list.size() >= page * 20) {
            // For example, on page 2 with 40 rows load-more is enabled; with 35 rows the last page
            // was short, so it is disabled.
            xlvStrategy.setPullLoadEnable(true);

        } else {
            xlvStrategy.setPullLoadEnable(false);

        }

        // The adapter is created on the first call and reused after that, handed the same list
        // each time.
        if (adapter == null) {
            adapter = new StrategyAdapter(getContext(), list);
            xlvStrategy.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged(list);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls xlvStrategy and tv_empty, and handleMessage tests xlvStrategy before it
        // touches any view.
        ButterKnife.unbind(this);
    }


    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A response that arrives after the view was unbound is dropped here, so no view that
            // has become null is touched.
            if (xlvStrategy == null) {
                return;
            }
            // Code 0 carries an ArrayList of Strategy; code 2 ends loading with no data.
            switch (msg.what) {
                case 0:
                    ArrayList<Strategy> strategies = (ArrayList<Strategy>) msg.obj;
                    xlvStrategy.stopRefresh();
                    xlvStrategy.stopLoadMore();
                    // Page 1 replaces the rows; later pages are appended to them.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(strategies);
                    initData();
                    tv_empty.setVisibility(View.GONE);
                    break;
                case 2:
                    xlvStrategy.stopRefresh();
                    xlvStrategy.stopLoadMore();
                    // The empty text appears only when the first page fails, so a failed load-more
                    // leaves the existing rows in view.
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
    public void onRefresh() {
        // Refresh restarts at page 1, so the handler clears list before adding the response.
        page = 1;
        loadData();


    }

    @Override
    public void onLoadMore() {
        // The page advances before the request, so a successful response takes the append path.
        page++;
        loadData();

    }
}
