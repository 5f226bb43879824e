/*
 * Generated binding for MessageSetActivity that looks up five views by id in the given source and
 * assigns them to the activity's package-private fields, then clears the same fields on unbind.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class MessageSetActivity$$ViewBinder<T extends MessageSetActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent and puts the quoted field description in the
        // error, so a layout missing any of these ids fails at bind time instead of leaving a null
        // field.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_all_correct, "field 'ivAllCorrect'");
        target.ivAllCorrect = finder.castView(view, R.id.iv_all_correct, "field 'ivAllCorrect'");
        view = finder.findRequiredView(source, R.id.iv_focus_correct, "field 'ivFocusCorrect'");
        target.ivFocusCorrect = finder.castView(view, R.id.iv_focus_correct, "field 'ivFocusCorrect'");
        view = finder.findRequiredView(source, R.id.rv_all_people, "field 'rvAllPeople'");
        target.rvAllPeople = finder.castView(view, R.id.rv_all_people, "field 'rvAllPeople'");
        view = finder.findRequiredView(source, R.id.rv_my_focus, "field 'rvMyFocusPeople'");
        target.rvMyFocusPeople = finder.castView(view, R.id.rv_my_focus, "field 'rvMyFocusPeople'");
    }

    @Override public void unbind(T target) {
        // Nulls every bound field so the activity no longer references the views after unbinding.
        target.tvTitle = null;
        target.ivAllCorrect = null;
        target.ivFocusCorrect = null;
        target.rvAllPeople = null;
        target.rvMyFocusPeople = null;
    }
}
