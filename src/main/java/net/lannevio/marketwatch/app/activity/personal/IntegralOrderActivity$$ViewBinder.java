/*
 * Wires the ten views of IntegralOrderActivity's order form into its fields: the title, the order
 * button, three text inputs for address, recipient and phone, the prize image and four text views.
 * bind looks each id up as a required view and casts it to the field's declared type, so a missing
 * id or a view of the wrong class stops binding with an error that names the field. unbind sets
 * the same ten fields back to null, after which the activity must not touch them.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class IntegralOrderActivity$$ViewBinder<T extends IntegralOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_order, "field 'btnOrder'");
    target.btnOrder = finder.castView(view, R.id.btn_order, "field 'btnOrder'");
    // These three EditTexts are the inputs the order button reads and checks for emptiness before
    // submitting.
    view = finder.findRequiredView(source, R.id.edt_addr, "field 'edtAddr'");
    target.edtAddr = finder.castView(view, R.id.edt_addr, "field 'edtAddr'");
    view = finder.findRequiredView(source, R.id.et_person, "field 'etPerson'");
    target.etPerson = finder.castView(view, R.id.et_person, "field 'etPerson'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.iv_jf, "field 'ivJf'");
    target.ivJf = finder.castView(view, R.id.iv_jf, "field 'ivJf'");
    view = finder.findRequiredView(source, R.id.tv_jf_name, "field 'tvJfName'");
    target.tvJfName = finder.castView(view, R.id.tv_jf_name, "field 'tvJfName'");
    view = finder.findRequiredView(source, R.id.tv_jf_mz, "field 'tvJfMz'");
    target.tvJfMz = finder.castView(view, R.id.tv_jf_mz, "field 'tvJfMz'");
    view = finder.findRequiredView(source, R.id.tv_jf, "field 'tvJf'");
    target.tvJf = finder.castView(view, R.id.tv_jf, "field 'tvJf'");
    view = finder.findRequiredView(source, R.id.tv_numbers, "field 'tvNumbers'");
    target.tvNumbers = finder.castView(view, R.id.tv_numbers, "field 'tvNumbers'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.btnOrder = null;
    target.edtAddr = null;
    target.etPerson = null;
    target.etPhone = null;
    target.ivJf = null;
    target.tvJfName = null;
    target.tvJfMz = null;
    target.tvJf = null;
    target.tvNumbers = null;
  }
}
