/*
 * Binds ProductEntity records to focus_pro_item rows, each with a product name, one or two flag
 * images and a check mark shown when the product is selected. Flag resource ids come from
 * DataUtil.getCountryData, keyed by the product key. Rows are recycled through a ButterKnife-bound
 * ViewHolder kept in the view tag.
 */
package net.lannevio.marketwatch.app.adapter.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.user.ProductEntity;
import net.lannevio.marketwatch.app.util.DataUtil;

/**
 * 关注的品种列表项适配器
 */
public class FocusProAdapter extends BaseAdapter {

    private List<ProductEntity> mProductEntityList;
    private Context mContext;

    /**
     * The context is kept for inflating rows and for the country data lookup.
     */
    public FocusProAdapter(Context mContext, List<ProductEntity> mProductEntityList) {
        this.mContext = mContext;
        this.mProductEntityList = mProductEntityList;
    }
    @Override
    public int getCount() {
        return mProductEntityList.size();
    }

    @Override
    public ProductEntity getItem(int position) {
        return mProductEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.focus_pro_item,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        ProductEntity productEntity = getItem(position);
        holder.tvPro.setText(productEntity.getProName());
        // The map is read as holding Integer resource ids under "firstCountryImg" and
        // "secondCountryImg". A missing key gives null, and unboxing it throws
        // NullPointerException.
        Map<String,Object> mapCountry = DataUtil.getCountryData(productEntity.getProKey(),mContext);
        holder.ivFirstCountryFlag.setImageResource((Integer) mapCountry.get("firstCountryImg"));
        Integer  secondCountryImg = (Integer) mapCountry.get("secondCountryImg");
        // A value of 0 means there is no second flag. INVISIBLE keeps the flag's space in the
        // layout, unlike GONE.
        if(secondCountryImg == 0){
            holder.ivSecondCountryFlag.setVisibility(View.INVISIBLE);
        }else{
            holder.ivSecondCountryFlag.setVisibility(View.VISIBLE);
            holder.ivSecondCountryFlag.setImageResource((Integer) mapCountry.get("secondCountryImg"));
        }
        // Visibility is set in both branches because recycled rows keep the previous product's
        // check mark state.
        if(productEntity.isSelect()){
            holder.ivCorrect.setVisibility(View.VISIBLE);
        }else{
            holder.ivCorrect.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Bound by ButterKnife in the constructor and stored as the row's tag.
     */
    static class ViewHolder {
        @Bind(R.id.iv_first_country_flag)
        ImageView ivFirstCountryFlag;
        @Bind(R.id.iv_second_country_flag)
        ImageView ivSecondCountryFlag;
        @Bind(R.id.tv_pro)
        TextView tvPro;
        @Bind(R.id.iv_correct)
        ImageView ivCorrect;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
