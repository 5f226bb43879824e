/*
 * Binds the six views that NewsDetailTwoActivity declares with @Bind to its fields by resource id,
 * and clears those fields again on unbind.
 */
package net.lannevio.marketwatch.app.activity.info;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class NewsDetailTwoActivity$$ViewBinder<T extends NewsDetailTwoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws if the layout lacks that id, and the quoted field name goes
   * into that error message; castView then casts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.web_content, "field 'webContent'");
    target.webContent = finder.castView(view, R.id.web_content, "field 'webContent'");
    view = finder.findRequiredView(source, R.id.tv_news_title, "field 'tvNewsTitle'");
    target.tvNewsTitle = finder.castView(view, R.id.tv_news_title, "field 'tvNewsTitle'");
    view = finder.findRequiredView(source, R.id.tv_news_date, "field 'tvNewsDate'");
    target.tvNewsDate = finder.castView(view, R.id.tv_news_date, "field 'tvNewsDate'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.iv_news, "field 'ivNews'");
    target.ivNews = finder.castView(view, R.id.iv_news, "field 'ivNews'");
  }

  /**
   * Sets every bound field back to null so the activity holds no references to the views of the
   * layout it was bound to.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.webContent = null;
    target.tvNewsTitle = null;
    target.tvNewsDate = null;
    target.tvContent = null;
    target.ivNews = null;
  }
}
