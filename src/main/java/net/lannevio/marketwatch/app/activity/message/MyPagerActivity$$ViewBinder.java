/*
 * Binds MyPagerActivity's list and title fields to the views with those ids found in the given
 * source, and sets both fields back to null on unbind.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.XListView;

public class MyPagerActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.message.MyPagerActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the quoted field description when the id is missing, so the
        // layout must contain both views.
        view = finder.findRequiredView(source, R.id.lv_startegy, "field 'lvStartegy'");
        target.lvStartegy = finder.castView(view, R.id.lv_startegy, "field 'lvStartegy'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    }

    @Override public void unbind(T target) {
        target.lvStartegy = null;
        target.tvTitle = null;
    }
}
