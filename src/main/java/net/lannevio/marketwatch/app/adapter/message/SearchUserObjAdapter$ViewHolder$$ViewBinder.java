/*
 * Binds and releases the four views of a SearchUserObjAdapter.ViewHolder for ButterKnife. bind
 * looks each view up by its resource id in the source, then casts it into the matching holder
 * field, and unbind nulls those same four fields.
 */
package net.lannevio.marketwatch.app.adapter.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.CircleImageView;

public class SearchUserObjAdapter$ViewHolder$$ViewBinder<T extends SearchUserObjAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails when an id is absent, so any layout bound to a ViewHolder must
		// contain all four ids. The quoted string names the field in that failure.
		View view;
		view = (View) finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
		target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
		view = (View) finder.findRequiredView(source, R.id.tv_author, "field 'tvAuthor'");
		target.tvAuthor = finder.castView(view, R.id.tv_author, "field 'tvAuthor'");
		view = (View) finder.findRequiredView(source, R.id.tv_summary_content, "field 'tvSummaryContent'");
		target.tvSummaryContent = finder.castView(view, R.id.tv_summary_content, "field 'tvSummaryContent'");
		view = (View) finder.findRequiredView(source, R.id.rb_user, "field 'rbUser'");
		target.rbUser = finder.castView(view, R.id.rb_user, "field 'rbUser'");

	}

	/**
	 * Nulls exactly the fields that bind sets, so the holder drops its view references.
	 */
	@Override
	public void unbind(T target) {
		target.userIcon = null;
		target.tvAuthor = null;
		target.tvSummaryContent = null;
		target.rbUser = null;
	}
}
