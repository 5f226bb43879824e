/*
 * Keeps one list view that shows either the followed users' strategies or recommended users, with
 * masterList being non-null meaning the latter. Every load goes through loadData, which refills
 * the shared request map from page and submits a FriendCircleRunnable to the app's thread pool.
 * The reply comes back to mHandler, which decides by msg.what how the rows change and whether
 * pull-to-load is on. Setup, refresh, a login event and a follow event all set page to 1 before
 * loading, so the reply replaces the rows, while load-more raises page first, so its reply
 * appends.
 */
package net.lannevio.marketwatch.app.fragment.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.message.StrategyActivity;
import net.lannevio.marketwatch.app.activity.personal.PersonalPageActivity;
import net.lannevio.marketwatch.app.adapter.find.RecommedFriendAdapter;
import net.lannevio.marketwatch.app.adapter.message.StrategyAdapter;
import net.lannevio.marketwatch.app.entity.find.MasterEntity;
import net.lannevio.marketwatch.app.entity.message.Strategy;
import net.lannevio.marketwatch.app.fragment.BaseFragment;
import net.lannevio.marketwatch.app.runnable.find.FriendCircleRunnable;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.XListView;

/**
 * Friends page "combat": the trading strategies of the users one follows (mine/friendCircle
 * marking 2), 20 a page; a tap opens the strategy. Following nobody yet gives recommended users
 * instead; logged out gives the empty text. Reloads after a login or a follow.
 */
public class CombatFragment extends BaseFragment implements XListView.IXListViewListener {

    /**
     * Inflated once and kept while the fragment lives; the two views below are looked up only on
     * that first inflation.
     */
    private View rootView;
    private XListView xlvCombat;
    private TextView tvEmpty;
    /**
     * Strategy rows of all pages loaded so far: cleared by a page-1 reply and appended to by later
     * ones.
     */
    private ArrayList<Strategy> list = new ArrayList<>();
    /**
     * Non-null only while recommended users are shown; item clicks use it to tell which list a
     * position indexes.
     */
    private List<MasterEntity> masterList;
    /**
     * Null while no strategy adapter is set, including right after recommended users replaced it,
     * so the next strategy reply builds and sets a new one.
     */
    private StrategyAdapter adapter;
    private Map<String, String> map = new HashMap<>();
    /**
     * Page sent with the next request, counted from 1.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, not just while its view exists, so events and
        // replies may come while the view is gone; mHandler checks for that before touching views.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fg_combat, container, false);
            xlvCombat = (XListView) rootView.findViewById(R.id.xlv_combat);
            tvEmpty = (TextView) rootView.findViewById(R.id.tv_empty);
        }
        // A view can have only one parent, so a cached root still attached to an old container is
        // detached first; adding it again otherwise would throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stays off until a strategy reply brings a full page.
        xlvCombat.setPullLoadEnable(false);
        xlvCombat.setXListViewListener(this);
        xlvCombat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the list's header row.
                if (masterList != null) {
                    // Recommended users are showing, so the tap opens that user's personal page.
                    MasterEntity master = masterList.get(position - 1);
                    Intent mIntent = new Intent(getActivity(), PersonalPageActivity.class);
                    mIntent.putExtra("userId", master.getID());
                    mIntent.putExtra("userName", master.getName());
                    startActivity(mIntent);
                    return;
                }
                // Otherwise the tap opens the strategy itself, passed whole under the key stategy.
                Intent intent = new Intent(getContext(), StrategyActivity.class);
                intent.putExtra("stategy", list.get(position - 1));
                startActivity(intent);
            }
        });
        page = 1;
        loadData();
    }

    /** After a login. */
    public void onEventMainThread(Map<String, String> event) {
        // Only a map holding a user_login entry reloads. EventBus picks this overload for posted
        // maps and the one below for posted strings.
        if (event.get("user_login") != null) {
            page = 1;
            loadData();
        }
    }

    /** After following someone. */
    public void onEventMainThread(String event) {
        // Any other string event is ignored.
        if (event.equals("guanzhu")) {
            page = 1;
            loadData();
        }
    }

    private void loadData() {
        map.clear();
        map.put("token", SystemTempData.getInstance(getContext()).getToken());
        // Page size 20 matches the handler's test: a reply of 20 or more rows means another page
        // may follow.
        map.put("maxNum", Integer.toString(20));
        map.put("page", Integer.toString(page));
        map.put("marking", "2");
        map.put("lang", MyApplication.getInstance().getLang());
        // The request runs off the main thread; its answer reaches mHandler, which was created on
        // the main thread, so the list is changed there.
        MyApplication.getInstance().threadPool.submit(new FriendCircleRunnable(map, mHandler));
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops replies that arrive before the views are bound or after the fragment has left
            // its activity.
            if (xlvCombat == null || getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 0:// nobody followed: recommended users
                    masterList = (List<MasterEntity>) msg.obj;
                    // The list now holds a different adapter, so the strategy adapter is forgotten
                    // and the next strategy reply must set its own.
                    adapter = null;
                    xlvCombat.setAdapter(new RecommedFriendAdapter(getActivity(), masterList));
                    xlvCombat.setPullLoadEnable(false);
                    tvEmpty.setVisibility(View.GONE);
                    break;
                case 1:
                    ArrayList<Strategy> strategies = (ArrayList<Strategy>) msg.obj;
                    // Leaves recommended mode, so taps index the strategy rows again.
                    masterList = null;
                    // Page 1 replaces the rows and later pages append to them; for example, 20
                    // rows followed by a page-2 reply of 20 rows gives 40.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(strategies);
                    if (adapter == null) {
                        adapter = new StrategyAdapter(getContext(), list);
                        xlvCombat.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged(list);
                    }
                    // A full page of 20 rows allows pulling for the next page; a reply of 7 rows
                    // means there is nothing more to fetch.
                    xlvCombat.setPullLoadEnable(strategies.size() >= 20);
                    // The empty text shows only when no rows remain after this reply.
                    tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    break;
                case 2:// failed or nothing (more)
                    // On page 1, a failed or empty reply clears everything shown; on later pages
                    // it only stops further loading and keeps the rows already there.
                    if (page == 1) {
                        masterList = null;
                        list.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged(list);
                        } else {
                            // With no strategy adapter, any recommended-users adapter still set is
                            // removed.
                            xlvCombat.setAdapter(null);
                        }
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                    xlvCombat.setPullLoadEnable(false);
                    break;
            }
            // Reached after every reply, whatever its what value.
            Utility.onLoad(xlvCombat, getResources());
        }
    };

    @Override
    public void onRefresh() {
        // Page 1 makes the reply replace the rows.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Raised before loading, so the reply is appended to the rows already shown.
        page++;
        loadData();
    }
}
