/*
 * Connects a WithDrawActivity to the views of its inflated layout. bind finds each view by id,
 * casts it into the matching field and attaches a click listener to the bank row. unbind clears
 * the same six fields so the activity no longer holds the views.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.lannevio.marketwatch.app.R;

public class WithDrawActivity$$ViewBinder<T extends WithDrawActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the source, and the quoted text
        // names the field in that error, so a layout edit that drops an id fails at bind time.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.et_price, "field 'etPrice'");
        target.etPrice = finder.castView(view, R.id.et_price, "field 'etPrice'");
        view = finder.findRequiredView(source, R.id.rv_bank, "field 'rvBank' and method 'skipToBankList'");
        target.rvBank = finder.castView(view, R.id.rv_bank, "field 'rvBank'");
        // The debouncing listener forwards taps on the bank row to skipToBankList.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.skipToBankList();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
        target.tvBankName = finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
        view = finder.findRequiredView(source, R.id.iv_bank, "field 'ivBank'");
        target.ivBank = finder.castView(view, R.id.iv_bank, "field 'ivBank'");
        view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure'");
        target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    }

    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.etPrice = null;
        target.rvBank = null;
        target.tvBankName = null;
        target.ivBank = null;
        target.btnSure = null;
    }
}
