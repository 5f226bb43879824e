/*
 * Builds the price screen from three pages and three matching tab titles. The first two pages are
 * PriceProFragment instances that differ only in their "type" argument, and the third is a
 * CustomFragment. The pages go into MyFragmentTabHotAdapter, and the TabLayout takes its tabs from
 * the ViewPager. The wiring happens in onActivityCreated, after onCreateView has inflated
 * fg_price, because the views are looked up through getView().
 */
package net.lannevio.marketwatch.app.fragment.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.adapter.find.MyFragmentTabHotAdapter;
import net.lannevio.marketwatch.app.fragment.BaseFragment;
import net.lannevio.marketwatch.app.fragment.price.CustomFragment;
import net.lannevio.marketwatch.app.fragment.price.PriceProFragment;

/**
 * Price tab: forex quotes, bullion quotes (PriceProFragment with argument "type") and the user's
 * own list (CustomFragment), as pages under tabs. All three stay alive, so each keeps following the
 * price socket.
 */
public class PriceFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fg_price, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Page order must match the title order below (0 forex, 1 bullion, 2 custom); changing one
        // list and not the other puts the wrong label on a tab.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(priceFragment("forex"));
        fragmentList.add(priceFragment("bullion"));
        fragmentList.add(new CustomFragment());
        List<String> titleList = new ArrayList<>();
        titleList.add(getString(R.string.forex));
        titleList.add(getString(R.string.main_bullion));
        titleList.add(getString(R.string.main_custom));
        ViewPager vpPrice = (ViewPager) getView().findViewById(R.id.vp_price);
        // The child fragment manager is used because the pages live inside this fragment, so their
        // lifecycle follows it.
        MyFragmentTabHotAdapter adapter = new MyFragmentTabHotAdapter(getChildFragmentManager(), titleList);
        adapter.addItem(fragmentList);
        vpPrice.setAdapter(adapter);
        // With three pages and a limit of 2, the other two pages are always within two positions
        // of the shown one, so none of them is destroyed when the tab changes.
        vpPrice.setOffscreenPageLimit(2);
        ((TabLayout) getView().findViewById(R.id.tab_price)).setupWithViewPager(vpPrice);
    }

    /**
     * Each call returns a new fragment with its own arguments Bundle; the "type" string is the
     * only thing that tells the forex and bullion pages apart.
     */
    private static Fragment priceFragment(String type) {
        PriceProFragment fragment = new PriceProFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
