/*
 * Connects CoinProKeyAdapter.ViewHolder to its row. bind looks up the state icon, product name and
 * flag by id through the finder and casts each into the holder field, and unbind sets all three
 * back to null. findRequiredView fails when an id is missing from the row, naming the field in its
 * message.
 */
package net.lannevio.marketwatch.app.adapter.tool;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class CoinProKeyAdapter$ViewHolder$$ViewBinder<T extends CoinProKeyAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_state, "field 'ivState'");
        target.ivState = (ImageView) finder.castView(view, R.id.iv_state, "field 'ivState'");
        view = (View) finder.findRequiredView(source, R.id.tv_product, "field 'tvProduct'");
        target.tvProduct = (TextView) finder.castView(view, R.id.tv_product, "field 'tvProduct'");
        view = (View) finder.findRequiredView(source, R.id.iv_country, "field 'ivCountry'");
        target.ivCountry = (ImageView) finder.castView(view, R.id.iv_country, "field 'ivCountry'");
    }

    @Override
    public void unbind(T target) {
        target.ivState = null;
        target.tvProduct = null;
        target.ivCountry = null;
    }
}
