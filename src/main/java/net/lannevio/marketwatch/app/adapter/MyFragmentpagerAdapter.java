/*
 * Feeds a pager from its own list of fragments. The constructor copies the given list, and addItem
 * appends more and calls notifyDataSetChanged. FragmentPagerAdapter uses the position as each
 * fragment's id by default, so fragments should only be appended, never reordered.
 */
package net.lannevio.marketwatch.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of fragments, given at construction or added later.
 */
public class MyFragmentpagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public MyFragmentpagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public MyFragmentpagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments.addAll(fragments);
    }

    public void addItem(List<? extends Fragment> list) {
        fragments.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
