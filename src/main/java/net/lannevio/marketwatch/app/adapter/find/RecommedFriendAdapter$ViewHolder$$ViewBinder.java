/*
 * Fills the friend-recommendation row holder's eleven view fields from an inflated row and clears
 * them again. bind looks up each view by resource id and then casts it to the type of the matching
 * holder field. unbind sets exactly the same eleven fields back to null, so a holder that is no
 * longer bound keeps no references to its views.
 */
package net.lannevio.marketwatch.app.adapter.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.CircleImageView;

public class RecommedFriendAdapter$ViewHolder$$ViewBinder<T extends RecommedFriendAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

/**
 * The source is the row view passed to the holder's constructor. The quoted field names only label
 * lookup errors and do not drive the binding.
 */
@Override public void bind(final Finder finder, final T target, Object source) {
View view;
// findRequiredView fails when the id is missing from the row layout instead of returning null, so
// every field below is non-null after bind succeeds.
view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
view = finder.findRequiredView(source, R.id.tv_author, "field 'tvAuthor'");
target.tvAuthor = finder.castView(view, R.id.tv_author, "field 'tvAuthor'");
view = finder.findRequiredView(source, R.id.tv_summary, "field 'tvSummary'");
target.tvSummary = finder.castView(view, R.id.tv_summary, "field 'tvSummary'");
view = finder.findRequiredView(source, R.id.iv_group1, "field 'ivGroup1'");
target.ivGroup1 = finder.castView(view, R.id.iv_group1, "field 'ivGroup1'");
view = finder.findRequiredView(source, R.id.iv_group2, "field 'ivGroup2'");
target.ivGroup2 = finder.castView(view, R.id.iv_group2, "field 'ivGroup2'");
view = finder.findRequiredView(source, R.id.ll_group, "field 'llGroup'");
target.llGroup = finder.castView(view, R.id.ll_group, "field 'llGroup'");
view = finder.findRequiredView(source, R.id.tv_focus, "field 'tvFocus'");
target.tvFocus = finder.castView(view, R.id.tv_focus, "field 'tvFocus'");
// The tvStarSize field is taken from the tv_grade_size id. Any change to the layout id or the
// field name has to keep this pairing and match the Bind annotation in the holder.
view = finder.findRequiredView(source, R.id.tv_grade_size, "field 'tvStarSize'");
target.tvStarSize = finder.castView(view, R.id.tv_grade_size, "field 'tvStarSize'");
view = finder.findRequiredView(source, R.id.iv_bit, "field 'ivBit'");
target.ivBit = finder.castView(view, R.id.iv_bit, "field 'ivBit'");
view = finder.findRequiredView(source, R.id.tv_grade_name, "field 'tvGradeName'");
target.tvGradeName = finder.castView(view, R.id.tv_grade_name, "field 'tvGradeName'");
view = finder.findRequiredView(source, R.id.iv_grade_metal, "field 'ivGradeMetal'");
target.ivGradeMetal = finder.castView(view, R.id.iv_grade_metal, "field 'ivGradeMetal'");
}

/**
 * Every field assigned in bind is nulled here. A field added to bind without a matching line here
 * would stay attached to its view.
 */
@Override public void unbind(T target) {
target.userIcon = null;
target.tvAuthor = null;
target.tvSummary = null;
target.ivGroup1 = null;
target.ivGroup2 = null;
target.llGroup = null;
target.tvFocus = null;
target.tvStarSize = null;
target.ivBit = null;
target.tvGradeName = null;
target.ivGradeMetal = null;
}
}
