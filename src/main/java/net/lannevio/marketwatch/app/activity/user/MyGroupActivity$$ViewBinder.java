/*
 * Wires the three view fields of MyGroupActivity to views in its layout and clears them again.
 * bind finds each required view by id and casts it to the field's type. The quoted field name is
 * passed for ButterKnife's error message. unbind nulls the same fields so the activity releases
 * the views.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;

import net.lannevio.marketwatch.app.R;

public class MyGroupActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.user.MyGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_operation, "field 'tvOperation'");
    target.tvOperation = (TextView) finder.castView(view, R.id.tv_operation, "field 'tvOperation'");
    view = (View) finder.findRequiredView(source, R.id.lv_my_group, "field 'lvMyGroup'");
    // Cast to the swipe-menu list, which MyGroupActivity configures with a delete menu.
    target.lvMyGroup = (SwipeMenuListView) finder.castView(view, R.id.lv_my_group, "field 'lvMyGroup'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields set in bind.
    target.tvTitle = null;
    target.tvOperation = null;
    target.lvMyGroup = null;
  }
}
