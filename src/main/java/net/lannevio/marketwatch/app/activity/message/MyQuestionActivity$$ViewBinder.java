/*
 * Binds MyQuestionActivity's title text, header layout and question list to the views with those
 * ids in the given source, and sets all three fields back to null on unbind, so the activity keeps
 * no view references after unbinding.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.XListView;

public class MyQuestionActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.message.MyQuestionActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * castView converts each found view to the field's declared type, so the view at each id must
     * be of that type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.top_head, "field 'topHead'");
        target.topHead = finder.castView(view, R.id.top_head, "field 'topHead'");
        view = finder.findRequiredView(source, R.id.lv_question, "field 'lvQuestion'");
        target.lvQuestion = finder.castView(view, R.id.lv_question, "field 'lvQuestion'");
    }

    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.topHead = null;
        target.lvQuestion = null;
    }
}
