/*
 * Binds StuddyActivity's landVp to the required view with id land_vp on bind, and sets it back to
 * null on unbind.
 */
package net.lannevio.marketwatch.app.activity.setting;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class StuddyActivity$$ViewBinder<T extends StuddyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.land_vp, "field 'landVp'");
    target.landVp = finder.castView(view, R.id.land_vp, "field 'landVp'");
  }

  @Override public void unbind(T target) {
    target.landVp = null;
  }
}
