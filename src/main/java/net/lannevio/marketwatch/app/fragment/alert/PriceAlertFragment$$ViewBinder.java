/*
 * Generated view binder that attaches the fragment's nine annotated widgets to the inflated layout
 * and detaches them again. bind looks up each id in the source and casts it to the field's type,
 * and unbind clears the same fields so the fragment holds no views once its layout is gone.
 */
package net.lannevio.marketwatch.app.fragment.alert;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class PriceAlertFragment$$ViewBinder<T extends PriceAlertFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so a layout lacking any of these ids fails here with the quoted
     * field description instead of leaving a null field. The cast takes the declared type of the
     * target field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_contract_name, "field 'tvContractName'");
        target.tvContractName = finder.castView(view, R.id.tv_contract_name, "field 'tvContractName'");
        view = finder.findRequiredView(source, R.id.rv_contract, "field 'rvContract'");
        target.rvContract = finder.castView(view, R.id.rv_contract, "field 'rvContract'");
        view = finder.findRequiredView(source, R.id.tv_price_value, "field 'tvPriceValue'");
        target.tvPriceValue = finder.castView(view, R.id.tv_price_value, "field 'tvPriceValue'");
        view = finder.findRequiredView(source, R.id.tvPrLevel, "field 'tvPrLevel'");
        target.tvPrLevel = finder.castView(view, R.id.tvPrLevel, "field 'tvPrLevel'");
        view = finder.findRequiredView(source, R.id.rv_price_level, "field 'rvPriceLevel'");
        target.rvPriceLevel = finder.castView(view, R.id.rv_price_level, "field 'rvPriceLevel'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.rv_time_level, "field 'rvTimeLevel'");
        target.rvTimeLevel = finder.castView(view, R.id.rv_time_level, "field 'rvTimeLevel'");
        view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset'");
        target.btnReset = finder.castView(view, R.id.btn_reset, "field 'btnReset'");
        view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure'");
        target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    }

    /**
     * Nulls every field that bind set, in the same order, so no widget stays reachable from the
     * fragment after unbinding.
     */
    @Override public void unbind(T target) {
        target.tvContractName = null;
        target.rvContract = null;
        target.tvPriceValue = null;
        target.tvPrLevel = null;
        target.rvPriceLevel = null;
        target.tvTime = null;
        target.rvTimeLevel = null;
        target.btnReset = null;
        target.btnSure = null;
    }
}
