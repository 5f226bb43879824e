/*
 * Shows exactly two rows, each pairing a name with a value string. Row i takes
 * arrayListName.get(i) and list.get(i). The divider is hidden on the second row.
 */
package net.lannevio.marketwatch.app.game.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.lannevio.marketwatch.app.R;

public class PricePointAdapter extends RecyclerView.Adapter<PricePointAdapter.RankHolder> {

    ArrayList<String> list;
    ArrayList<String> arrayListName;
    private Context mContext;

    public PricePointAdapter(Context mContext, ArrayList<String> list, ArrayList<String> arrayListName) {
        this.mContext = mContext;
        this.list = list;
        this.arrayListName = arrayListName;
    }

    @Override
    public RankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.game_adapter_price_point, parent, false);
        RankHolder holder = new RankHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RankHolder holder, int position) {
        holder.tvPriceName.setText(arrayListName.get(position));
        holder.tvPricePoint.setText(list.get(position));
        // With the count fixed at 2, getItemCount() - 1 is 1, so only the second row hides the
        // divider.
        if (position == getItemCount() - 1) {
            holder.ivBt.setVisibility(View.GONE);
        } else {
            holder.ivBt.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        // The count ignores both lists, so each must hold at least two strings or binding throws
        // IndexOutOfBoundsException, and entries past index 1 are never shown.
        return 2;
    }


    /**
     * Looks up the row's views once per created holder; bind sets only the two texts and the
     * divider.
     */
    class RankHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        View ivBt;
        TextView tvPriceName;
        TextView tvPricePoint;


        public RankHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            ivBt = itemView.findViewById(R.id.iv_bt);
            tvPriceName = (TextView) itemView.findViewById(R.id.tv_price_name);
            tvPricePoint = (TextView) itemView.findViewById(R.id.tv_price_point);

        }

    }

}
