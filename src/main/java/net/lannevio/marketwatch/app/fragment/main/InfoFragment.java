/*
 * Builds a pager of four pages with tabs and keeps currentIndex in step with the page shown. Both
 * onPageSelected and a one-time global layout listener call loadPage, so the first page loads once
 * the pager has been laid out and every later page loads when selected. loadPage calls
 * onResherData directly on the news and market-news fragments, posts an event for the calendar,
 * and does nothing for the rates page. The two extra header views are shown only for their own
 * pages and share one click handler.
 */
package net.lannevio.marketwatch.app.fragment.main;

import android.content.Intent;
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
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.info.CalendarProKeyFilterActivity;
import net.lannevio.marketwatch.app.activity.info.NewsDingZhiActivity;
import net.lannevio.marketwatch.app.adapter.find.MyFragmentTabHotAdapter;
import net.lannevio.marketwatch.app.fragment.BaseFragment;
import net.lannevio.marketwatch.app.fragment.info.EconomicCalendarFragment;
import net.lannevio.marketwatch.app.fragment.info.InterestRateFragment;
import net.lannevio.marketwatch.app.fragment.info.NewsFragment;
import net.lannevio.marketwatch.app.fragment.info.StocksDynamicsFragment;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;

/**
 * Info tab: news (page 0), market news (page 1), the economic calendar (page 2) and the interest
 * rates (page 3, loaded once) under tabs. {@link #currentIndex} is the page shown; each time a page
 * is shown its list is loaded (the calendar through the EventBus event it listens for). Beside the
 * tabs, the news page has its products choice (NewsDingZhiActivity, logged in) and the calendar its
 * country and importance filter (CalendarProKeyFilterActivity).
 */
public class InfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Starts at 0, so the first layout pass loads the news page.
     */
    public int currentIndex;

    /**
     * The same instances handed to the pager adapter, kept here so loadPage can call their reload
     * method directly.
     */
    private NewsFragment newsFragment;
    private StocksDynamicsFragment stocksDynamicsFragment;
    private View tvNewsProducts;
    private View tvCalendarFilter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the tab container adds the returned view itself.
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
        fragmentList.add(new InterestRateFragment());
        List<String> titleList = new ArrayList<>();
        titleList.add(getString(R.string.news));
        titleList.add(getString(R.string.main_market_news));
        titleList.add(getString(R.string.main_calendar));
        titleList.add(getString(R.string.main_rates));
        final ViewPager vpInfo = (ViewPager) getView().findViewById(R.id.vp_info);
        MyFragmentTabHotAdapter adapter = new MyFragmentTabHotAdapter(getChildFragmentManager(), titleList);
        adapter.addItem(fragmentList);
        vpInfo.setAdapter(adapter);
        // Keeps up to two pages on each side of the shown one alive; for example, from page 1 all
        // four pages stay built, so switching among them does not rebuild their views.
        vpInfo.setOffscreenPageLimit(2);
        ((TabLayout) getView().findViewById(R.id.tab_info)).setupWithViewPager(vpInfo);
        tvNewsProducts = getView().findViewById(R.id.tv_news_products);
        tvCalendarFilter = getView().findViewById(R.id.tv_calendar_filter);
        tvNewsProducts.setOnClickListener(this);
        tvCalendarFilter.setOnClickListener(this);
        vpInfo.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // The products view shows only on page 0 and the filter only on page 2; every
                // other page hides both.
                tvNewsProducts.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                tvCalendarFilter.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
                loadPage();
            }
        });
        // The pages exist once the pager has been laid out the first time.
        vpInfo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call so the load runs only once, not on every later layout
                // pass.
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
        } else if (currentIndex == 2) {
            // Posted to every subscriber, not only to the calendar page; page 3 needs no call
            // here.
            EventBus.getDefault().post("calendar_key");
        }
    }

    @Override
    public void onClick(View v) {
        // Only these two views are registered, so any other click comes from the products view,
        // which needs a login; without one, the login popup is shown instead.
        if (v == tvCalendarFilter) {
            startActivity(new Intent(getActivity(), CalendarProKeyFilterActivity.class));
        } else if (SystemTempData.getInstance(getActivity()).getLoginState()) {
            startActivity(new Intent(getActivity(), NewsDingZhiActivity.class));
        } else {
            LoginPopupWindow.getInstance(getActivity());
        }
    }
}
