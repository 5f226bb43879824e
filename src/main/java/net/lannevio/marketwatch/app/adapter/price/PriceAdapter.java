/*
 * Shows a list of PriceEntity quotes, with one row per entry: two flag images, product name, sell
 * and buy prices split into small and large parts, high, low and change values. getView recycles
 * rows through a ViewHolder whose fields ButterKnife binds from the row layout. Picasso loads the
 * flags, and the row avoids reloading the second flag when its URL has not changed. The buy and
 * sell texts are coloured from the entity's up-or-down value. A preference is read for every bound
 * row.
 */
package net.lannevio.marketwatch.app.adapter.price;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.price.PriceEntity;
import net.lannevio.marketwatch.app.util.DataUtil;
import net.lannevio.marketwatch.app.util.PreferencesUtil;

public class PriceAdapter extends BaseAdapter {

    private Context mContext;
    private List<PriceEntity> mPriceList;

    /**
     * Overwritten from the "UP_DOWN" int in the "save_file" preferences on each getView, with 0
     * when the key is absent.
     */
    private int upDownId;

    public PriceAdapter(Context context, List<PriceEntity> priceList) {
        mContext = context;
        mPriceList = priceList;
    }

    @Override
    public int getCount() {
        return mPriceList.size();
    }

    @Override
    public PriceEntity getItem(int position) {
        return mPriceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Passing parent with false lets the row use the parent's layout params without being
            // attached to it; the ListView attaches it later.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.price_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PriceEntity priceEntity = mPriceList.get(position);
        upDownId = PreferencesUtil.readInt(mContext, "save_file", "UP_DOWN", 0);

        DataUtil.getCountryData(priceEntity.getProdKey(), mContext);

        // The ImageView's current drawable serves as the placeholder, so a recycled row keeps
        // showing its previous flag until the new image arrives instead of going blank.
        Picasso.with(mContext).load(priceEntity.getProdKeyImg1()).placeholder(viewHolder.ivFirstCountryFlag.getDrawable()).into(viewHolder.ivFirstCountryFlag);

        // The tag holds the URL last requested for this ImageView. A recycled view asks Picasso
        // again only when the URL differs. For example, scrolling back to a row whose view still
        // holds the same URL sends no new load.
        if (viewHolder.ivSecondCountryFlag.getTag() == null) {//缓存的防止重复下载
            Picasso.with(mContext).load(priceEntity.getProdKeyImg2()).into(viewHolder.ivSecondCountryFlag);
            viewHolder.ivSecondCountryFlag.setTag(priceEntity.getProdKeyImg2());
        } else if (!viewHolder.ivSecondCountryFlag.getTag().equals(priceEntity.getProdKeyImg2())) {
            Picasso.with(mContext).load(priceEntity.getProdKeyImg2()).into(viewHolder.ivSecondCountryFlag);
            viewHolder.ivSecondCountryFlag.setTag(priceEntity.getProdKeyImg2());
        }

        viewHolder.tvPro.setText(priceEntity.getShowProdKeyName());
        viewHolder.tvSellPrice.setText(priceEntity.getPrefixSellPrice());
        viewHolder.tvBigSellPrice.setText(priceEntity.getSuffixBigSellPrice());
        viewHolder.tvBuyPrice.setText(priceEntity.getPrefixBuyPrice());
        viewHolder.tvBigBuyPrice.setText(priceEntity.getSuffixBigBuyPrice());

        viewHolder.tvHighPrice.setText(priceEntity.getHighPr());
        viewHolder.tvLowPrice.setText(priceEntity.getLowPr());
        viewHolder.tvChangePrice.setText(priceEntity.getChgPct());

        // A missing alteration flag is stored back into the entity as "0", so later readers of
        // this entity see "0" instead of null.
        if (priceEntity.getAlterationFlag() == null) {
            priceEntity.setAlterationFlag("0");
        }

        //0为不变，-1为变绿，1为变红
        if (priceEntity.getUpOrDown() == -1) {
            viewHolder.tvBuyPrice.setTextColor(mContext.getResources().getColor(R.color.green_color));
            viewHolder.tvBigBuyPrice.setTextColor(mContext.getResources().getColor(R.color.green_color));
            viewHolder.tvSellPrice.setTextColor(mContext.getResources().getColor(R.color.green_color));
            viewHolder.tvBigSellPrice.setTextColor(mContext.getResources().getColor(R.color.green_color));

        } else if (priceEntity.getUpOrDown() == 1) {
            viewHolder.tvBuyPrice.setTextColor(mContext.getResources().getColor(R.color.red_font_color));
            viewHolder.tvBigBuyPrice.setTextColor(mContext.getResources().getColor(R.color.red_font_color));
            viewHolder.tvSellPrice.setTextColor(mContext.getResources().getColor(R.color.red_font_color));
            viewHolder.tvBigSellPrice.setTextColor(mContext.getResources().getColor(R.color.red_font_color));

        } else if (priceEntity.getUpOrDown() == 0) {
            viewHolder.tvBuyPrice.setTextColor(mContext.getResources().getColor(R.color.deep_black_font_color));
            viewHolder.tvBigBuyPrice.setTextColor(mContext.getResources().getColor(R.color.deep_black_font_color));
            viewHolder.tvSellPrice.setTextColor(mContext.getResources().getColor(R.color.deep_black_font_color));
            viewHolder.tvBigSellPrice.setTextColor(mContext.getResources().getColor(R.color.deep_black_font_color));
        }
        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.iv_first_country_flag)
        ImageView ivFirstCountryFlag;//国旗
        @Bind(R.id.iv_yuce)
        ImageView iv_yuce;
        @Bind(R.id.iv_second_country_flag)
        ImageView ivSecondCountryFlag;//国旗
        @Bind(R.id.tv_pro)
        TextView tvPro;//商品
        @Bind(R.id.tv_high)
        TextView tvHigh;//最高
        @Bind(R.id.tv_high_price)
        TextView tvHighPrice;//最高记录数字
        @Bind(R.id.tv_sell_price)
        TextView tvSellPrice;//卖
        @Bind(R.id.tv_big_sell_price)
        TextView tvBigSellPrice;//卖大数字
        @Bind(R.id.tv_low)
        TextView tvLow;//最低
        @Bind(R.id.tv_low_price)
        TextView tvLowPrice;//最低记录数字
        @Bind(R.id.tv_change)
        TextView tvChange;//升跌
        @Bind(R.id.tv_change_price)
        TextView tvChangePrice;//升跌数字
        @Bind(R.id.tv_buy_price)
        TextView tvBuyPrice;//买
        @Bind(R.id.tv_big_buy_price)
        TextView tvBigBuyPrice;//买大数字

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
