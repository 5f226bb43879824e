/*
 * Connects a CustomFragment to its layout: bind finds four required views by id in the given
 * source, casts each to its field type and stores it on the target. unbind clears the same four
 * fields, so the fragment stops holding those views.
 */
package net.lannevio.marketwatch.app.fragment.price;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class CustomFragment$$ViewBinder<T extends CustomFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, so all
        // four views must exist in the layout passed as source.
        view = finder.findRequiredView(source, R.id.lv_customer_price, "field 'lvCustomerPrice'");
        target.lvCustomerPrice = finder.castView(view, R.id.lv_customer_price, "field 'lvCustomerPrice'");
        view = finder.findRequiredView(source, R.id.rv_empty, "field 'rvEmpty'");
        target.rvEmpty = finder.castView(view, R.id.rv_empty, "field 'rvEmpty'");
        view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
        target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
        view = finder.findRequiredView(source, R.id.tv_zhsj, "field 'tv_zhsj'");
        target.tv_zhsj = finder.castView(view, R.id.tv_zhsj, "field 'tv_zhsj'");
        }

    @Override public void unbind(T target) {
        target.lvCustomerPrice = null;
        target.rvEmpty = null;
        target.ivAdd = null;
        target.tv_zhsj = null;
        }
    }
