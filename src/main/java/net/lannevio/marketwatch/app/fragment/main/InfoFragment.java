package net.lannevio.marketwatch.app.fragment.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.adapter.find.MyFragmentTabHotAdapter;
import net.lannevio.marketwatch.app.fragment.BaseFragment;
import net.lannevio.marketwatch.app.fragment.info.EconomicCalendarFragment;
import net.lannevio.marketwatch.app.fragment.info.NewsFragment;
import net.lannevio.marketwatch.app.fragment.info.StocksDynamicsFragment;

/**
 * Info tab: news (page 0), market news (page 1) and the economic calendar (page 2) under tabs.
 * {@link #currentIndex} is the page shown; each time a page is shown its list is loaded (the calendar
 * through the EventBus event it listens for).
 */
public class InfoFragment extends BaseFragment {

    public int currentIndex;

    private NewsFragment newsFragment;
    private StocksDynamicsFragment stocksDynamicsFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fg_info, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<Fragment> fragmentList = new ArrayList<>();
        newsFragment = new NewsFragment();
        stocksDynamicsFragment = new StocksDynamicsFragment();
        fragmentList.add(newsFragment);
        fragmentList.add(stocksDynamicsFragment);
        fragmentList.add(new EconomicCalendarFragment());
        List<String> titleList = new ArrayList<>();
        titleList.add(getString(R.string.news));
        titleList.add(getString(R.string.main_market_news));
        titleList.add(getString(R.string.main_calendar));
        final ViewPager vpInfo = (ViewPager) getView().findViewById(R.id.vp_info);
        MyFragmentTabHotAdapter adapter = new MyFragmentTabHotAdapter(getChildFragmentManager(), titleList);
        adapter.addItem(fragmentList);
        vpInfo.setAdapter(adapter);
        vpInfo.setOffscreenPageLimit(2);
        ((TabLayout) getView().findViewById(R.id.tab_info)).setupWithViewPager(vpInfo);
        vpInfo.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                loadPage();
            }
        });
        // The pages exist once the pager has been laid out the first time.
        vpInfo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                vpInfo.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                loadPage();
            }
        });
    }

    private void loadPage() {
        if (currentIndex == 0) {
            newsFragment.onResherData();
        } else if (currentIndex == 1) {
            stocksDynamicsFragment.onResherData();
        } else {
            EventBus.getDefault().post("calendar_key");
        }
    }
}
