/*
 * Binds the five views the comment screen needs by resource id: each one is looked up in the
 * source with findRequiredView and cast into the matching target field. The quoted text names the
 * field in ButterKnife's error when an id is missing from the layout.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class CommentHuaTiActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.message.CommentHuaTiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.iv_camera, "field 'ivCamera'");
    target.ivCamera = finder.castView(view, R.id.iv_camera, "field 'ivCamera'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
  }

  /**
   * Clears the same five fields that bind set, so the target stops holding its views; they must
   * not be used again until bind runs once more.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.etContent = null;
    target.ivImg = null;
    target.ivCamera = null;
    target.ivDelete = null;
  }
}
