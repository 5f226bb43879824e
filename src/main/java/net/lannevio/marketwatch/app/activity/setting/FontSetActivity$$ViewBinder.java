/*
 * Fills the title, the three option rows and the three check images of a FontSetActivity from a
 * view source, and nulls them again. bind finds each required view by id through the Finder, which
 * throws naming the field if the id is absent, then casts it to the field's declared type. unbind
 * clears all seven fields.
 */
package net.lannevio.marketwatch.app.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class FontSetActivity$$ViewBinder<T extends FontSetActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // The rows are cast to RelativeLayout and the check views to ImageView. A layout whose
        // view at one of these ids has another type fails at the cast.
        view = finder.findRequiredView(source, R.id.rv_small, "field 'rvSmall'");
        target.rvSmall = finder.castView(view, R.id.rv_small, "field 'rvSmall'");
        view = finder.findRequiredView(source, R.id.rv_medium, "field 'rvMedium'");
        target.rvMedium = finder.castView(view, R.id.rv_medium, "field 'rvMedium'");
        view = finder.findRequiredView(source, R.id.rv_big, "field 'rvBig'");
        target.rvBig = finder.castView(view, R.id.rv_big, "field 'rvBig'");
        // The id iv_small_corrext and the field ivSmallCorrext must match the layout and
        // FontSetActivity exactly. Renaming one without the other breaks the lookup or the
        // compile.
        view = finder.findRequiredView(source, R.id.iv_small_corrext, "field 'ivSmallCorrext'");
        target.ivSmallCorrext = finder.castView(view, R.id.iv_small_corrext, "field 'ivSmallCorrext'");
        view = finder.findRequiredView(source, R.id.iv_medium_correct, "field 'ivMediumCorrect'");
        target.ivMediumCorrect = finder.castView(view, R.id.iv_medium_correct, "field 'ivMediumCorrect'");
        view = finder.findRequiredView(source, R.id.iv_big_correct, "field 'ivBigCorrect'");
        target.ivBigCorrect = finder.castView(view, R.id.iv_big_correct, "field 'ivBigCorrect'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the activity holds none of these views, so later use of the fields throws
        // NullPointerException.
        target.tvTitle = null;
        target.rvSmall = null;
        target.rvMedium = null;
        target.rvBig = null;
        target.ivSmallCorrext = null;
        target.ivMediumCorrect = null;
        target.ivBigCorrect = null;
    }
}
