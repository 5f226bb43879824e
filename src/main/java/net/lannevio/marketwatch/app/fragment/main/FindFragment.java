package net.lannevio.marketwatch.app.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.common.SearchActivity;
import net.lannevio.marketwatch.app.activity.find.PublishViewPointActivity;
import net.lannevio.marketwatch.app.adapter.find.MyFragmentTabHotAdapter;
import net.lannevio.marketwatch.app.entity.find.FriendCircleListEntity;
import net.lannevio.marketwatch.app.fragment.BaseFragment;
import net.lannevio.marketwatch.app.fragment.find.FriendFragment;
import net.lannevio.marketwatch.app.fragment.find.HotFragment;
import net.lannevio.marketwatch.app.fragment.find.ViewPointFragment;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.find.ViewPointSortRunnable;

/**
 * Find tab: the hot page (HotFragment), the friends page (FriendFragment) and the view points of
 * all products (ViewPointFragment, page 2) under tabs, with a title bar holding search, sort and
 * publish. The pages show and hide those three through the public fields; search opens the global
 * search, publish the forecast form (or the login popup), sort (view points only) the sort choices.
 * The view-point page is loaded here (common/order) each time it is shown without a list.
 */
public class FindFragment extends BaseFragment implements View.OnClickListener {

    public LinearLayout llSearch;
    public RelativeLayout rvSort;
    public LinearLayout llPublish;

    /** Page shown; ViewPointFragment reloads on a new view point only while it is 2. */
    public int currentShowIndex;

    private ViewPager vpFind;
    private HotFragment hotFragment;
    private ViewPointFragment viewPointFragment;
    private List<Fragment> fragmentList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fg_find, container, false);
        // Bound before the pages exist: HotFragment sets these while it starts.
        llSearch = (LinearLayout) rootView.findViewById(R.id.ll_search);
        rvSort = (RelativeLayout) rootView.findViewById(R.id.rv_sort);
        llPublish = (LinearLayout) rootView.findViewById(R.id.ll_publish);
        vpFind = (ViewPager) rootView.findViewById(R.id.vp_find);
        llSearch.setOnClickListener(this);
        llPublish.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hotFragment = new HotFragment();
        fragmentList = new ArrayList<>();
        fragmentList.add(hotFragment);
        fragmentList.add(new FriendFragment());
        viewPointFragment = new ViewPointFragment();
        fragmentList.add(viewPointFragment);
        List<String> titleList = new ArrayList<>();
        titleList.add(getString(R.string.main_hot));
        titleList.add(getString(R.string.main_friends));
        titleList.add(getString(R.string.main_view_points));
        MyFragmentTabHotAdapter adapter = new MyFragmentTabHotAdapter(getChildFragmentManager(), titleList);
        adapter.addItem(fragmentList);
        vpFind.setAdapter(adapter);
        ((TabLayout) getView().findViewById(R.id.tab_find)).setupWithViewPager(vpFind);
        vpFind.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentShowIndex = position;
                // The hot page's trend list (its page 1) has publish instead of search.
                boolean publish = position == 1 || position == 0 && hotFragment.currentShowIndex == 1;
                llSearch.setVisibility(position == 0 && publish || position == 2 ? View.GONE : View.VISIBLE);
                llPublish.setVisibility(publish ? View.VISIBLE : View.GONE);
                rvSort.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
                if (position == 2 && viewPointFragment.friendCircleList == null) {
                    loadViewPoints();
                }
            }
        });
    }

    /** First page of the view points in the page's sort order; what 2 brings them, 4 none. */
    private void loadViewPoints() {
        Map<String, String> map = new HashMap<>();
        map.put("lang", MyApplication.getInstance().getLang());
        map.put("maxNum", Integer.toString(20));
        map.put("page", "1");
        map.put("orderParam", viewPointFragment.orderParam);
        map.put("token", SystemTempData.getInstance(getActivity()).getToken());
        MyApplication.getInstance().threadPool.submit(new ViewPointSortRunnable(mHandler, map));
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                viewPointFragment.bindData((List<FriendCircleListEntity>) msg.obj);
            } else if (msg.what == 4) {
                viewPointFragment.setEmptyView();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.ll_publish:
                if (SystemTempData.getInstance(getActivity()).getLoginState()) {
                    startActivity(new Intent(getActivity(), PublishViewPointActivity.class));
                } else {
                    LoginPopupWindow.getInstance(getActivity());
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragmentList != null) {
            fragmentList.get(vpFind.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        }
    }
}
