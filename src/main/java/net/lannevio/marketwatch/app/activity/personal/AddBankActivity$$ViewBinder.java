/*
 * Binds the six annotated view fields of the add-bank-card screen. bind finds each id in the
 * source through the ButterKnife finder, which throws with the quoted field name when an id is
 * missing, and casts the view to the field's type. unbind sets the same six fields back to null,
 * so the two lists must stay in step when fields are added or removed.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class AddBankActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.personal.AddBankActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rv_bank, "field 'rvBank'");
    target.rvBank = finder.castView(view, R.id.rv_bank, "field 'rvBank'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    view = finder.findRequiredView(source, R.id.et_card_person, "field 'etCardPerson'");
    target.etCardPerson = finder.castView(view, R.id.et_card_person, "field 'etCardPerson'");
    view = finder.findRequiredView(source, R.id.et_card_number, "field 'etCardNumber'");
    target.etCardNumber = finder.castView(view, R.id.et_card_number, "field 'etCardNumber'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
  }

  /**
   * Clears fields in the same order bind set them; any field left out would keep its view after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.rvBank = null;
    target.btnSure = null;
    target.etCardPerson = null;
    target.etCardNumber = null;
    target.tvBankName = null;
  }
}
