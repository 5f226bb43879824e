/*
 * Binds the views of AnswerPinlunActivity's layout to its fields, and clears them again, following
 * ButterKnife's ViewBinder contract. bind looks up each id in the given source through the Finder,
 * checks that the view exists and has the field's type, then stores it on the target. unbind nulls
 * the same fields. bind must run before any code reads these fields, and unbind afterwards lets
 * the activity drop its references to the view tree. Every field that bind sets, unbind clears, so
 * a new binding needs a line in both methods.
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
import net.lannevio.marketwatch.app.view.CircleImageView;
import net.lannevio.marketwatch.app.view.CustomViewPager;
import net.lannevio.marketwatch.app.view.OldStickyNavLayout;

/**
 * Generic over T so it can also bind a subclass of the activity; the fields are assigned directly,
 * so they must stay non-private in the activity and this class must stay in its package.
 */
public class AnswerPinlunActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.message.AnswerPinlunActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the Finder searches, which is the activity itself when bound through
     * ButterKnife.bind(this). The description string in each call only names the field in the
     * error raised for a missing id or a wrong view type, so a layout lacking any of these ids
     * fails at bind time instead of leaving a null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of calls follows one pattern: findRequiredView fails if the id is absent, then
        // castView fails if the view is not of the declared class. For example, a layout that
        // declared civ_user as a plain ImageView would stop here rather than at first use.
        view = finder.findRequiredView(source, R.id.civ_user, "field 'civUser'");
        target.civUser = (CircleImageView) finder.castView(view, R.id.civ_user, "field 'civUser'");
        view = finder.findRequiredView(source, R.id.tv_user, "field 'tvUser'");
        target.tvUser = (TextView) finder.castView(view, R.id.tv_user, "field 'tvUser'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_dengji, "field 'ivDengji'");
        target.ivDengji = (ImageView) finder.castView(view, R.id.iv_dengji, "field 'ivDengji'");
        view = finder.findRequiredView(source, R.id.tv_dengji, "field 'tvDengji'");
        target.tvDengji = (TextView) finder.castView(view, R.id.tv_dengji, "field 'tvDengji'");
        view = finder.findRequiredView(source, R.id.fl_mc, "field 'flMc'");
        target.flMc = (FrameLayout) finder.castView(view, R.id.fl_mc, "field 'flMc'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.id_stickynavlayout_topview, "field 'idStickynavlayoutTopview'");
        target.idStickynavlayoutTopview = (LinearLayout) finder.castView(view, R.id.id_stickynavlayout_topview, "field 'idStickynavlayoutTopview'");
        view = finder.findRequiredView(source, R.id.tv_contents, "field 'tvContents'");
        target.tvContents = (TextView) finder.castView(view, R.id.tv_contents, "field 'tvContents'");
        view = finder.findRequiredView(source, R.id.iv_contents, "field 'ivContents'");
        target.ivContents = (ImageView) finder.castView(view, R.id.iv_contents, "field 'ivContents'");
        view = finder.findRequiredView(source, R.id.lv_contents, "field 'lvContents'");
        target.lvContents = (LinearLayout) finder.castView(view, R.id.lv_contents, "field 'lvContents'");
        view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
        target.rlContent = (RelativeLayout) finder.castView(view, R.id.rl_content, "field 'rlContent'");
        view = finder.findRequiredView(source, R.id.tv_pl, "field 'tvPl'");
        target.tvPl = (TextView) finder.castView(view, R.id.tv_pl, "field 'tvPl'");
        view = finder.findRequiredView(source, R.id.tv_like_num, "field 'tvLikeNum'");
        target.tvLikeNum = (TextView) finder.castView(view, R.id.tv_like_num, "field 'tvLikeNum'");
        view = finder.findRequiredView(source, R.id.rv_pl, "field 'rvPl'");
        target.rvPl = (RelativeLayout) finder.castView(view, R.id.rv_pl, "field 'rvPl'");
        view = finder.findRequiredView(source, R.id.tv_zan, "field 'tvZan'");
        target.tvZan = (TextView) finder.castView(view, R.id.tv_zan, "field 'tvZan'");
        view = finder.findRequiredView(source, R.id.tv_zan_size, "field 'tvZanSize'");
        target.tvZanSize = (TextView) finder.castView(view, R.id.tv_zan_size, "field 'tvZanSize'");
        view = finder.findRequiredView(source, R.id.rv_zan, "field 'rvZan'");
        target.rvZan = (RelativeLayout) finder.castView(view, R.id.rv_zan, "field 'rvZan'");
        view = finder.findRequiredView(source, R.id.tv_ds, "field 'tvDs'");
        target.tvDs = (TextView) finder.castView(view, R.id.tv_ds, "field 'tvDs'");
        view = finder.findRequiredView(source, R.id.tv_ds_size, "field 'tvDsSize'");
        target.tvDsSize = (TextView) finder.castView(view, R.id.tv_ds_size, "field 'tvDsSize'");
        view = finder.findRequiredView(source, R.id.rv_ds, "field 'rvDs'");
        target.rvDs = (RelativeLayout) finder.castView(view, R.id.rv_ds, "field 'rvDs'");
        view = finder.findRequiredView(source, R.id.iv_current_indicator, "field 'ivCurrentIndicator'");
        target.ivCurrentIndicator = (ImageView) finder.castView(view, R.id.iv_current_indicator, "field 'ivCurrentIndicator'");
        view = finder.findRequiredView(source, R.id.id_stickynavlayout_indicator, "field 'idStickynavlayoutIndicator'");
        target.idStickynavlayoutIndicator = (RelativeLayout) finder.castView(view, R.id.id_stickynavlayout_indicator, "field 'idStickynavlayoutIndicator'");
        // The id here is id_stickynavlayout_viewpager but the field is customViewPager, so a
        // rename of either side must be made in the id, both strings and the unbind line together.
        view = finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'customViewPager'");
        target.customViewPager = (CustomViewPager) finder.castView(view, R.id.id_stickynavlayout_viewpager, "field 'customViewPager'");
        // The order of these lookups has no effect beyond deciding which missing id is reported
        // first, since the first failing lookup stops bind.
        view = finder.findRequiredView(source, R.id.stickLayout, "field 'stickLayout'");
        target.stickLayout = (OldStickyNavLayout) finder.castView(view, R.id.stickLayout, "field 'stickLayout'");
        view = finder.findRequiredView(source, R.id.iv_praise, "field 'ivPraise'");
        target.ivPraise = (ImageView) finder.castView(view, R.id.iv_praise, "field 'ivPraise'");
        view = finder.findRequiredView(source, R.id.tv_praise_size, "field 'tvPraiseSize'");
        target.tvPraiseSize = (TextView) finder.castView(view, R.id.tv_praise_size, "field 'tvPraiseSize'");
        view = finder.findRequiredView(source, R.id.ll_praise, "field 'llPraise'");
        target.llPraise = (LinearLayout) finder.castView(view, R.id.ll_praise, "field 'llPraise'");
        view = finder.findRequiredView(source, R.id.ll_ds, "field 'llDs'");
        target.llDs = (LinearLayout) finder.castView(view, R.id.ll_ds, "field 'llDs'");
        view = finder.findRequiredView(source, R.id.ll_comment, "field 'llComment'");
        target.llComment = (LinearLayout) finder.castView(view, R.id.ll_comment, "field 'llComment'");
        view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
        target.llBottom = (LinearLayout) finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
        view = finder.findRequiredView(source, R.id.tv_fufei, "field 'tvFufei'");
        target.tvFufei = (TextView) finder.castView(view, R.id.tv_fufei, "field 'tvFufei'");
        view = finder.findRequiredView(source, R.id.ll_bottoms, "field 'llBottoms'");
        target.llBottoms = (LinearLayout) finder.castView(view, R.id.ll_bottoms, "field 'llBottoms'");
    }

    /**
     * Nulls each bound field so the activity no longer references its views; any later read of
     * these fields sees null. Listeners and the pager adapter set on those views are not touched.
     */
    @Override public void unbind(T target) {
        target.civUser = null;
        target.tvUser = null;
        target.tvTitle = null;
        target.ivDengji = null;
        target.tvDengji = null;
        target.flMc = null;
        target.tvTime = null;
        target.idStickynavlayoutTopview = null;
        target.tvContents = null;
        target.ivContents = null;
        target.lvContents = null;
        target.rlContent = null;
        target.tvPl = null;
        target.tvLikeNum = null;
        target.rvPl = null;
        target.tvZan = null;
        target.tvZanSize = null;
        target.rvZan = null;
        target.tvDs = null;
        target.tvDsSize = null;
        target.rvDs = null;
        target.ivCurrentIndicator = null;
        target.idStickynavlayoutIndicator = null;
        target.customViewPager = null;
        target.stickLayout = null;
        target.ivPraise = null;
        target.tvPraiseSize = null;
        target.llPraise = null;
        target.llDs = null;
        target.llComment = null;
        target.llBottom = null;
        target.tvFufei = null;
        target.llBottoms = null;
    }
}
