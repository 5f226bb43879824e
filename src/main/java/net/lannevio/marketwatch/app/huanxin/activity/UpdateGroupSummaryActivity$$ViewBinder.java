/*
 * Binds three views of UpdateGroupSummaryActivity's layout to its fields by id. Bind finds each
 * required view in source and casts it to the field's type before assigning it. Unbind clears the
 * same fields again.
 */
package net.lannevio.marketwatch.app.huanxin.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class UpdateGroupSummaryActivity$$ViewBinder<T extends UpdateGroupSummaryActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.tv_operation, "field 'tvOperation'");
		target.tvOperation = finder.castView(view, R.id.tv_operation, "field 'tvOperation'");
		view = finder.findRequiredView(source, R.id.et_introduce, "field 'etIntroduce'");
		target.etIntroduce = finder.castView(view, R.id.et_introduce, "field 'etIntroduce'");
	}

	@Override
	public void unbind(T target) {
		target.tvTitle = null;
		target.tvOperation = null;
		target.etIntroduce = null;
	}
}
