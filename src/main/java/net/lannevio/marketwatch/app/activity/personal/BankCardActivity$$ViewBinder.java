/*
 * Wires a BankCardActivity to its layout: bind looks up the title text, the swipe menu list and
 * the add-card button by id, casts each into the matching activity field, and routes taps on the
 * button to skipToAddCard. unbind sets those same three fields back to null.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baoyz.swipemenulistview.SwipeMenuListView;

import net.lannevio.marketwatch.app.R;

// Generated code from Butter Knife. Do not modify!
public class BankCardActivity$$ViewBinder<T extends BankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_bank, "field 'lvBank'");
    target.lvBank = finder.castView(view, R.id.lv_bank, "field 'lvBank'");
    view = finder.findRequiredView(source, R.id.btn_add_card, "field 'btnAddCard' and method 'skipToAddCard'");
    target.btnAddCard = finder.castView(view, R.id.btn_add_card, "field 'btnAddCard'");
    // The listener goes on the button view found just above. The debouncing wrapper drops rapid
    // repeat taps before skipToAddCard runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.skipToAddCard();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.lvBank = null;
    target.btnAddCard = null;
  }
}
