/*
 * Binds a CombatActivity's views to its fields by resource id, and clears them again. bind finds
 * each required view in source through the ButterKnife Finder, casts it to the field's widget type
 * and stores it on target. Each lookup passes the field name, which the Finder uses in its error
 * when a view is missing or has the wrong type. unbind sets the same thirteen fields back to null.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.XScrollView;

/**
 * T is bounded to CombatActivity so the binder can assign that activity's package-private view
 * fields directly.
 */
public class CombatActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.message.CombatActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup goes through findRequiredView, which fails instead of returning null, so once
     * bind returns each field below is set.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // One reused local holds each found view until castView checks it against the field's
        // type.
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");

        view = finder.findRequiredView(source, R.id.top_head, "field 'topHead'");
        target.topHead = (RelativeLayout) finder.castView(view, R.id.top_head, "field 'topHead'");

        view = finder.findRequiredView(source, R.id.ll_rm, "field 'll_rm'");
        target.ll_rm = (LinearLayout) finder.castView(view, R.id.ll_rm, "field 'll_rm'");

        view = finder.findRequiredView(source, R.id.ll_cl, "field 'll_cl'");
        target.ll_cl = (LinearLayout) finder.castView(view, R.id.ll_cl, "field 'll_cl'");

        view = finder.findRequiredView(source, R.id.ll_zx, "field 'll_zx'");
        target.ll_zx = (LinearLayout) finder.castView(view, R.id.ll_zx, "field 'll_zx'");

        view = finder.findRequiredView(source, R.id.iv_cl, "field 'iv_cl'");
        target.iv_cl = (ImageView) finder.castView(view, R.id.iv_cl, "field 'iv_cl'");

        view = finder.findRequiredView(source, R.id.iv_rm, "field 'iv_rm'");
        target.iv_rm = (ImageView) finder.castView(view, R.id.iv_rm, "field 'iv_rm'");

        view = finder.findRequiredView(source, R.id.iv_zx, "field 'iv_zx'");
        target.iv_zx = (ImageView) finder.castView(view, R.id.iv_zx, "field 'iv_zx'");

        view = finder.findRequiredView(source, R.id.tv_cl, "field 'tv_cl'");
        target.tv_cl = (TextView) finder.castView(view, R.id.tv_cl, "field 'tv_cl'");

        view = finder.findRequiredView(source, R.id.tv_rm, "field 'tv_rm'");
        target.tv_rm = (TextView) finder.castView(view, R.id.tv_rm, "field 'tv_rm'");

        view = finder.findRequiredView(source, R.id.tv_zx, "field 'tv_zx'");
        target.tv_zx = (TextView) finder.castView(view, R.id.tv_zx, "field 'tv_zx'");

        view = finder.findRequiredView(source, R.id.fl_add, "field 'fl_add'");
        target.fl_add = (FrameLayout) finder.castView(view, R.id.fl_add, "field 'fl_add'");


        // xsc_combat has to be bound before CombatActivity.inintView runs, because that method
        // configures it right after ButterKnife.bind.
        view = finder.findRequiredView(source, R.id.xsc_combat, "field 'xsc_combat'");
        target.xsc_combat = (XScrollView) finder.castView(view, R.id.xsc_combat, "field 'xsc_combat'");

    }

    /**
     * After this, every bound field is null, so activity code that touches them later would throw
     * a NullPointerException.
     */
    @Override
    public void unbind(T target) {

        target.tvTitle = null;
        target.topHead = null;
        target.ll_rm = null;
        target.ll_cl = null;
        target.ll_zx = null;
        target.iv_cl = null;
        target.iv_rm = null;
        target.iv_zx = null;
        target.tv_cl = null;
        target.tv_rm = null;
        target.tv_zx = null;
        target.fl_add = null;
        target.xsc_combat = null;

    }
}
