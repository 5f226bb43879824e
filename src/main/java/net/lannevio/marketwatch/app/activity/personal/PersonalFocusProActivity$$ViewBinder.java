/*
 * Binds the activity's title text, operation text and swipe list to their fields, then clears
 * them. bind looks up each id in the source, fails if it is absent, and casts the view to the
 * field's type. unbind sets the same three fields to null.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;

import net.lannevio.marketwatch.app.R;

public class PersonalFocusProActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.personal.PersonalFocusProActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The quoted field name is used in the error raised when this id is missing from the
		// source.
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.tv_operation, "field 'tvOperation'");
		target.tvOperation = finder.castView(view, R.id.tv_operation, "field 'tvOperation'");
		view = finder.findRequiredView(source, R.id.lv_focus_pro, "field 'lvFocusPro'");
		target.lvFocusPro = finder.castView(view, R.id.lv_focus_pro, "field 'lvFocusPro'");
	}

	@Override
	public void unbind(T target) {
		target.tvTitle = null;
		target.tvOperation = null;
		target.lvFocusPro = null;
	}
}
