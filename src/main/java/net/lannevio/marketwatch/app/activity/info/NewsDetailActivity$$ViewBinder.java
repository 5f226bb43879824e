/*
 * ButterKnife view binder for NewsDetailActivity. bind fills the activity's eight @Bind fields
 * from their layout ids in the source, and unbind sets the same fields back to null so the views
 * can be released.
 */
package net.lannevio.marketwatch.app.activity.info;

import android.view.View;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class NewsDetailActivity$$ViewBinder<T extends NewsDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, which fails with the quoted field name if the id
   * is absent from the source, and castView then casts the view to the field's declared type. The
   * activity's fields can be read only after this has run.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_news_main, "field 'rl_news_main'");
    target.rl_news_main = finder.castView(view, R.id.rl_news_main, "field 'rl_news_main'");
    view = finder.findRequiredView(source, R.id.web_content, "field 'webContent'");
    target.webContent = finder.castView(view, R.id.web_content, "field 'webContent'");
    view = finder.findRequiredView(source, R.id.web_content_da, "field 'web_content_da'");
    target.web_content_da = finder.castView(view, R.id.web_content_da, "field 'web_content_da'");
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
   * Nulls exactly the fields that bind set and leaves every other field of the target untouched.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.rl_news_main = null;
    target.webContent = null;
    target.web_content_da = null;
    target.tvNewsTitle = null;
    target.tvNewsDate = null;
    target.tvContent = null;
    target.ivNews = null;
  }
}
