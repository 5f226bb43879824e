/*
 * Binds the seven views of IntegralDetailActivity's layout into its fields and releases them
 * again. bind looks each id up as a required view and casts it to the field's declared type, so a
 * missing id stops binding with an error naming the field; unbind nulls the same seven fields.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class IntegralDetailActivity$$ViewBinder<T extends IntegralDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_jf, "field 'btn_jf'");
    target.btn_jf = finder.castView(view, R.id.btn_jf, "field 'btn_jf'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // Id and field names differ here: tv_detail fills tvGs, tv_gs fills tvJbin, and iv_jf below
    // fills ivGf. The activity writes the prize detail, the gold-coin cost and the image through
    // these fields.
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvGs'");
    target.tvGs = finder.castView(view, R.id.tv_detail, "field 'tvGs'");
    view = finder.findRequiredView(source, R.id.tv_gs, "field 'tvJbin'");
    target.tvJbin = finder.castView(view, R.id.tv_gs, "field 'tvJbin'");
    view = finder.findRequiredView(source, R.id.tv_ssjf, "field 'tvSsjf'");
    target.tvSsjf = finder.castView(view, R.id.tv_ssjf, "field 'tvSsjf'");
    view = finder.findRequiredView(source, R.id.iv_jf, "field 'ivGf'");
    target.ivGf = finder.castView(view, R.id.iv_jf, "field 'ivGf'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.btn_jf = null;
    target.tvName = null;
    target.tvGs = null;
    target.tvJbin = null;
    target.tvSsjf = null;
    target.ivGf = null;
  }
}
