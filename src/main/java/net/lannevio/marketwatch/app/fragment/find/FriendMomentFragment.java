/*
 * Keeps one list view that shows either followed users' view points or recommended users to
 * follow, with masterList being non-null meaning the latter. Each load goes through loadData,
 * which refills the shared request map from page and hands it, with mHandler, to a
 * FriendCircleRunnable on the app's thread pool. mHandler then replaces, appends to or clears
 * friendCircleList according to msg.what and page, and switches pull-to-load on only after a full
 * page. Setup, refresh, login and follow events all start from page 1; load-more raises page
 * before loading.
 */
package net.lannevio.marketwatch.app.fragment.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import net.lannevio.marketwatch.app.activity.find.ViewPointDetailActivity;
import net.lannevio.marketwatch.app.activity.personal.PersonalPageActivity;
import net.lannevio.marketwatch.app.adapter.find.FriendMomentAdapter;
import net.lannevio.marketwatch.app.adapter.find.RecommedFriendAdapter;
import net.lannevio.marketwatch.app.entity.find.FriendCircleListEntity;
import net.lannevio.marketwatch.app.entity.find.MasterEntity;
import net.lannevio.marketwatch.app.fragment.BaseFragment;
import net.lannevio.marketwatch.app.runnable.find.FriendCircleRunnable;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.XListView;

/**
 * Friends page "forecasts": the view points of the users one follows (mine/friendCircle marking 1),
 * 20 a page. Following nobody yet gives recommended users to follow instead; logged out gives the
 * empty text. Reloads after a login or a follow.
 */
public class FriendMomentFragment extends BaseFragment implements XListView.IXListViewListener {

    /**
     * Inflated once and reused when the pager builds the page's view again; the child views are
     * looked up only on that first inflation.
     */
    private View rootView;
    private XListView xlvFriendMoment;
    private TextView tvEmpty;
    /**
     * Never reassigned, only cleared and refilled in place, so the list object given to the
     * adapter is always the one being changed, and a bare notifyDataSetChanged call is enough.
     */
    private List<FriendCircleListEntity> friendCircleList = new ArrayList<>();
    /**
     * Non-null only while recommended users are shown; clicks test it to decide what the position
     * indexes.
     */
    private List<MasterEntity> masterList;
    /**
     * Set to null when recommended users take over the list, so the next view-point reply creates
     * and sets a fresh adapter.
     */
    private FriendMomentAdapter friendMomentAdapter;
    private Map<String, String> map = new HashMap<>();
    /**
     * Page sent with the next request, counted from 1.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life rather than its view's, so events can come
        // while the view is gone; the handler guards against that.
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
            rootView = inflater.inflate(R.layout.fg_friend_moment, container, false);
            xlvFriendMoment = (XListView) rootView.findViewById(R.id.xlv_friend_moment);
            tvEmpty = (TextView) rootView.findViewById(R.id.tv_empty);
        }
        // A cached root may still sit in the container it was first added to; it is detached
        // first, since a view can have only one parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Off until a view-point reply brings a full page of 20.
        xlvFriendMoment.setPullLoadEnable(false);
        xlvFriendMoment.setXListViewListener(this);
        xlvFriendMoment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the list's header row.
                if (masterList != null) {
                    // Recommended users are showing: the tap opens that user's personal page
                    // instead of a view point.
                    MasterEntity master = masterList.get(position - 1);
                    Intent mIntent = new Intent(getActivity(), PersonalPageActivity.class);
                    mIntent.putExtra("userId", master.getID());
                    mIntent.putExtra("userName", master.getName());
                    startActivity(mIntent);
                    return;
                }
                // The index into friendCircleList is the list position less the header row; the
                // same index is passed on as position.
                FriendCircleListEntity item = friendCircleList.get(position - 1);
                Intent mIntent = new Intent(getActivity(), ViewPointDetailActivity.class);
                mIntent.putExtra("id", item.getFriendCircleEntity().getFriendCircleId());
                mIntent.putExtra("position", position - 1);
                // ifForward is true only when the entry's srcType is 2; hasImg is true when the
                // view point's image text is neither null nor empty.
                mIntent.putExtra("ifForward", item.getFriendCircleEntity().getSrcType() == 2);
                mIntent.putExtra("hasImg", !TextUtils.isEmpty(item.getViewPointEntity().getViewImg()));
                startActivity(mIntent);
            }
        });
        // Every view setup starts again from the first page.
        page = 1;
        loadData();
    }

    /** After a login. */
    public void onEventMainThread(Map<String, String> event) {
        // Only a map holding a user_login entry reloads. EventBus routes posted maps here and
        // posted strings to the method below.
        if (event.get("user_login") != null) {
            page = 1;
            loadData();
        }
    }

    /** After following someone. */
    public void onEventMainThread(String event) {
        // Other string events are ignored.
        if (event.equals("guanzhu")) {
            page = 1;
            loadData();
        }
    }

    private void loadData() {
        map.clear();
        map.put("token", SystemTempData.getInstance(getContext()).getToken());
        // The handler compares each reply's size with this same 20 to decide whether more pages
        // may exist.
        map.put("maxNum", Integer.toString(20));
        map.put("page", Integer.toString(page));
        map.put("marking", "1");
        map.put("lang", MyApplication.getInstance().getLang());
        // The request runs on a pool thread; its result comes back as a message to mHandler on the
        // main thread.
        MyApplication.getInstance().threadPool.submit(new FriendCircleRunnable(map, mHandler));
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ignores replies that come before the views are bound or after the fragment is
            // detached.
            if (xlvFriendMoment == null || getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 0:// nobody followed: recommended users
                    masterList = (List<MasterEntity>) msg.obj;
                    // The list now shows a different adapter; dropping the reference makes the
                    // next view-point reply set its own adapter again instead of notifying one
                    // that is not shown.
                    friendMomentAdapter = null;
                    xlvFriendMoment.setAdapter(new RecommedFriendAdapter(getActivity(), masterList));
                    xlvFriendMoment.setPullLoadEnable(false);
                    tvEmpty.setVisibility(View.GONE);
                    break;
                case 1:
                    List<FriendCircleListEntity> tempList = (List<FriendCircleListEntity>) msg.obj;
                    // Back to view-point mode, so taps index friendCircleList.
                    masterList = null;
                    // A page-1 reply replaces the rows and later pages add to them; for example,
                    // 20 rows and then a page-2 reply of 5 rows shows 25.
                    if (page == 1) {
                        friendCircleList.clear();
                    }
                    friendCircleList.addAll(tempList);
                    if (friendMomentAdapter == null) {
                        friendMomentAdapter = new FriendMomentAdapter(getActivity(), friendCircleList, false);
                        xlvFriendMoment.setAdapter(friendMomentAdapter);
                    } else {
                        friendMomentAdapter.notifyDataSetChanged();
                    }
                    // Twenty rows may mean more follow, so pulling stays on; fewer means the last
                    // page was reached.
                    xlvFriendMoment.setPullLoadEnable(tempList.size() >= 20);
                    // The empty text shows only when the list holds no rows after this reply.
                    tvEmpty.setVisibility(friendCircleList.isEmpty() ? View.VISIBLE : View.GONE);
                    break;
                case 2:// failed or nothing (more)
                    // A failed or empty first page clears everything shown; a failed later page
                    // keeps the rows and only stops further loading.
                    if (page == 1) {
                        masterList = null;
                        friendCircleList.clear();
                        if (friendMomentAdapter != null) {
                            friendMomentAdapter.notifyDataSetChanged();
                        } else {
                            // With no view-point adapter set, any recommended-users adapter is
                            // removed.
                            xlvFriendMoment.setAdapter(null);
                        }
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                    xlvFriendMoment.setPullLoadEnable(false);
                    break;
            }
            // Reached after every reply, whatever its what value.
            Utility.onLoad(xlvFriendMoment, getResources());
        }
    };

    @Override
    public void onRefresh() {
        // Page 1 makes the reply replace the current rows.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request, so its reply is appended.
        page++;
        loadData();
    }
}
