/*
 * Fills the title and the sc, tc and en rows and check images of a LangSettingActivity from a view
 * source, and nulls them again. bind finds each required view by id through the Finder, which
 * throws with the field name if the id is missing, then casts it. unbind clears all seven fields.
 */
package net.lannevio.marketwatch.app.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class LangSettingActivity$$ViewBinder<T extends LangSettingActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // Each language gets an ImageView and a RelativeLayout bound one after the other, in the
        // order sc, tc, en.
        view = finder.findRequiredView(source, R.id.iv_sc, "field 'ivSc'");
        target.ivSc = finder.castView(view, R.id.iv_sc, "field 'ivSc'");
        view = finder.findRequiredView(source, R.id.rv_sc, "field 'rvSc'");
        target.rvSc = finder.castView(view, R.id.rv_sc, "field 'rvSc'");
        view = finder.findRequiredView(source, R.id.iv_tc, "field 'ivTc'");
        target.ivTc = finder.castView(view, R.id.iv_tc, "field 'ivTc'");
        view = finder.findRequiredView(source, R.id.rv_tc, "field 'rvTc'");
        target.rvTc = finder.castView(view, R.id.rv_tc, "field 'rvTc'");
        view = finder.findRequiredView(source, R.id.iv_en, "field 'ivEn'");
        target.ivEn = finder.castView(view, R.id.iv_en, "field 'ivEn'");
        view = finder.findRequiredView(source, R.id.rv_en, "field 'rvEn'");
        target.rvEn = finder.castView(view, R.id.rv_en, "field 'rvEn'");
    }

    @Override
    public void unbind(T target) {
        // Once these fields are nulled, any later use of them by the activity throws
        // NullPointerException.
        target.tvTitle = null;
        target.ivSc = null;
        target.rvSc = null;
        target.ivTc = null;
        target.rvTc = null;
        target.ivEn = null;
        target.rvEn = null;
    }
}
