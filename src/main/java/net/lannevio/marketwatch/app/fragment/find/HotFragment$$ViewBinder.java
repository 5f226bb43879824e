/*
 * Finds each of the four views HotFragment uses in its inflated layout by resource id, casts it to
 * its widget type and stores it in the fragment's package-visible field, and unbind nulls the same
 * fields. findRequiredView fails when an id is missing, and the quoted field name goes into that
 * error.
 */
package net.lannevio.marketwatch.app.fragment.find;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.youth.banner.Banner;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.MySwipeRefreshLayout;
import net.lannevio.marketwatch.app.view.StickyNavLayout;

public class HotFragment$$ViewBinder<T extends HotFragment> implements ButterKnife.ViewBinder<T>{
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View bnFind = finder.findRequiredView(source, R.id.bn_find, "field 'bnFind'");
        target.bnFind = (Banner) finder.castView(bnFind, R.id.bn_find, "field 'bnFind'");

        View fmPager = finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'fmPager'");
        target.fmPager = (ViewPager) finder.castView(fmPager, R.id.id_stickynavlayout_viewpager, "field 'fmPager'");

        View mySwipeRefreshLayout = finder.findRequiredView(source, R.id.id_swipe_ly, "field 'mySwipeRefreshLayout'");
        target.mySwipeRefreshLayout = (MySwipeRefreshLayout) finder.castView(mySwipeRefreshLayout, R.id.id_swipe_ly, "field 'mySwipeRefreshLayout'");

        View stickLayout = finder.findRequiredView(source, R.id.stickLayout, "field 'stickLayout'");
        target.stickLayout = (StickyNavLayout) finder.castView(stickLayout, R.id.stickLayout, "field 'stickLayout'");
    }

    /**
     * Reached through ButterKnife.unbind in onDestroyView; HotFragment's null checks on these
     * fields cover code that runs after this, such as handling the trend timer's results.
     */
    @Override public void unbind(T target) {
        target.bnFind = null;
        target.fmPager = null;
        target.mySwipeRefreshLayout = null;
        target.stickLayout = null;
    }
}
