/*
 * Binds TradeEntity records to history_trade_item rows, each with a type icon, contract text,
 * time, transaction amount and balance. The ViewHolder is bound by ButterKnife and kept as the
 * row's tag for reuse. The inflation context comes from the parent, so the adapter needs only the
 * list.
 */
package net.lannevio.marketwatch.app.adapter.personal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.user.TradeEntity;

public class HistoryTradeAdapter extends BaseAdapter{

    private List<TradeEntity> tradeList;

    public HistoryTradeAdapter(List<TradeEntity> tradeList) {
        this.tradeList = tradeList;
    }
    @Override
    public int getCount() {
        // A null or empty list reports 0 rows, so a null list is tolerated as long as nothing asks
        // for an item.
        return tradeList != null && !tradeList.isEmpty() ? tradeList.size() : 0;
    }

    @Override
    public TradeEntity getItem(int position) {
        return tradeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the list's layout params apply.
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.history_trade_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TradeEntity tradeEntity = getItem(position);
        // The icon is chosen from the trade type by getCurrentImageRes.
        holder.ivTradeType.setImageResource(getCurrentImageRes(tradeEntity));
        holder.tvTradeSummary.setText(tradeEntity.getContractContent());
        holder.tvDate.setText(tradeEntity.getFixtureTimeStr());
        // Every text field is set on every call, so nothing from a recycled row's earlier trade
        // remains.
        holder.tvPrice.setText(tradeEntity.getTransactionAmount());
        holder.tv_yue.setText(tradeEntity.getBalanceAccount());
        return convertView;
    }

    /**
     * Types 0, 1 and 2 map to shouyi_zhi, take_in and charge_icon. Any other type returns 0, so
     * the ImageView gets no resource image.
     */
    private int getCurrentImageRes(TradeEntity tradeEntity){
        int imageRes = 0;
        if(tradeEntity.getType() == 0){
        	imageRes = R.mipmap.shouyi_zhi;
        }else if(tradeEntity.getType() == 1){
            imageRes = R.mipmap.take_in;
        }else if(tradeEntity.getType() == 2){
            imageRes = R.mipmap.charge_icon;
        }
        return imageRes;
    }
    /**
     * Filled by ButterKnife.bind in the constructor.
     */
    static class ViewHolder {
        @Bind(R.id.iv_trade_type)
        ImageView ivTradeType;
        @Bind(R.id.tv_trade_summary)
        TextView tvTradeSummary;
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_yue)
        TextView tv_yue;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
