/*
 * Binds PraiseListActivity's two annotated widgets from the inflated layout into its fields, and
 * unbind clears them; bind must run before the activity uses either field.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.XListView;

public class PraiseListActivity$$ViewBinder<T extends PraiseListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is looked up as required, and the quoted field name is what ButterKnife
        // reports if the id is absent.
        view = finder.findRequiredView(source, R.id.lv_search, "field 'lvViewPoint'");
        target.lvViewPoint = finder.castView(view, R.id.lv_search, "field 'lvViewPoint'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    }

    @Override
    public void unbind(T target) {
        target.lvViewPoint = null;
        target.tvTitle = null;
    }
}
