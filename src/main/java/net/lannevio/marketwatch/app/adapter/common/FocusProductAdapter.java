/*
 * Supplies adapter rows for a list of selectable products. Each row shows a name, a selection
 * mark, one or two country flags and a background that changes with the entity's selected flag.
 * Rows are recycled through a holder kept in the view tag. The flags come from a per-product map
 * built by DataUtil.getCountryData.
 */
package net.lannevio.marketwatch.app.adapter.common;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.common.ProductSelectEntity;
import net.lannevio.marketwatch.app.util.DataUtil;
import net.lannevio.marketwatch.app.util.Utility;

public class FocusProductAdapter extends BaseAdapter {

    private Context mContext;
    private List<ProductSelectEntity> mProList;
    private Resources mResources;
    public FocusProductAdapter(List<ProductSelectEntity> proList, Context context){
        mProList = proList;
        mContext = context;
        mResources = mContext.getResources();
    }

    @Override
    public int getCount() {
        return mProList.size();
    }

    @Override
    public ProductSelectEntity getItem(int position) {
        return mProList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_foucs, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ProductSelectEntity productSelectEntity = getItem(position);
        // The name resource is found by name: a product key of "abc" resolves "abcProduct" in
        // R.string through Utility.getResId.
        holder.tvShowName.setText(mResources.getString(Utility.getResId(productSelectEntity.getProKey() + "Product", R.string.class)));
        holder.tvShowName.setSelected(productSelectEntity.isSelect());
        holder.ivSelect.setVisibility(productSelectEntity.isSelect() ? View.VISIBLE : View.GONE);
        holder.tvShowName.setTextColor(productSelectEntity.isSelect() ? mResources.getColor(R.color.white_font_color)
                : mResources.getColor(R.color.group_font_color));
        holder.rvContent.setBackgroundResource(productSelectEntity.isSelect() ? R.drawable.grid_item_pressed_shape
                : R.drawable.grid_item_normal_shape);

        // The map must hold firstCountryImg and secondCountryImg as Integer resource ids. Both are
        // cast and unboxed, so a missing key would throw a NullPointerException.
        Map<String, Object> mapCountry = DataUtil.getCountryData(productSelectEntity.getProKey(), mContext);
        holder.ivFirstCountryFlag.setImageResource((Integer)mapCountry.get("firstCountryImg"));
        Integer secondCountryImg = (Integer)mapCountry.get("secondCountryImg");
        // An id of 0 hides the second flag with INVISIBLE, which keeps its space in the layout.
        // Any other id makes the flag visible again and sets its image; a recycled row that was
        // hidden earlier needs this.
        if(secondCountryImg == 0){
            holder.ivSecondCountryFlag.setVisibility(View.INVISIBLE);
        } else {
            holder.ivSecondCountryFlag.setVisibility(View.VISIBLE);
            holder.ivSecondCountryFlag.setImageResource((Integer)mapCountry.get("secondCountryImg"));
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_showName)
        TextView tvShowName;
        @Bind(R.id.iv_select)
        ImageView ivSelect;
        @Bind(R.id.iv_first_country)
        ImageView ivFirstCountryFlag;
        @Bind(R.id.iv_second_country)
        ImageView ivSecondCountryFlag;
        @Bind(R.id.rv_content)
        RelativeLayout rvContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
