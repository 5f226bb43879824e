/*
 * Shows the same position-keyed pairs as PriceLightsAdapter, but each side displays the symbol's
 * value as text. The value is coloured game_pn, game_zx or game_px for light A, B or C. When the
 * map holds exactly one row, the second column is cleared instead of being read.
 */
package net.lannevio.marketwatch.app.game.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.game.entity.GifShowPop;

public class PriceNewsPointAdapter extends RecyclerView.Adapter<PriceNewsPointAdapter.RankHolder> {

    private HashMap<Integer, ArrayList<GifShowPop.GameGifColor>> gameGifColors;

    private Context mContext;

    public PriceNewsPointAdapter(Context mContext, HashMap<Integer, ArrayList<GifShowPop.GameGifColor>> gameGifColors) {
        this.mContext = mContext;
        this.gameGifColors = gameGifColors;

    }

    @Override
    public RankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.game_adapter_news_point, parent, false);
        RankHolder holder = new RankHolder(view);
        return holder;
    }

    @Override
    @SuppressLint("NewApi")
    public void onBindViewHolder(RankHolder holder, int position) {
        if (position == getItemCount() - 1) {
            holder.ivBt.setVisibility(View.GONE);
        } else {
            holder.ivBt.setVisibility(View.VISIBLE);
        }

        ArrayList<GifShowPop.GameGifColor> gameGifColor = gameGifColors.get(position);

        holder.tvPriceName.setText(gameGifColor.get(0).getSymbolName());
        holder.tv_price_price.setText(gameGifColor.get(0).getSymbolValue());

        if(gameGifColor.get(0).getSymbolLight().equals("A")){
            // Resources.getColor resolves the colour resource to the int that setTextColor takes.
            holder.tv_price_price.setTextColor(mContext.getResources().getColor(R.color.game_pn));
        }else if (gameGifColor.get(0).getSymbolLight().equals("B")){
            holder.tv_price_price.setTextColor(mContext.getResources().getColor(R.color.game_zx));
        }else if (gameGifColor.get(0).getSymbolLight().equals("C")){
            holder.tv_price_price.setTextColor(mContext.getResources().getColor(R.color.game_px));
        }

        // The test uses the map size, not the row list's size. With one row the second column is
        // blanked, and with two or more rows every row's list must hold two entries, since index 1
        // is read.
        if (gameGifColors.size()!=1){
            holder.tv_price_two_name.setText(gameGifColor.get(1).getSymbolName());
            holder.tv_price_point.setText(gameGifColor.get(1).getSymbolValue());
            if(gameGifColor.get(1).getSymbolLight().equals("A")){
                holder.tv_price_point.setTextColor(mContext.getResources().getColor(R.color.game_pn));
            }else if (gameGifColor.get(1).getSymbolLight().equals("B")){
                holder.tv_price_point.setTextColor(mContext.getResources().getColor(R.color.game_zx));
            }else if (gameGifColor.get(1).getSymbolLight().equals("C")){
                holder.tv_price_point.setTextColor(mContext.getResources().getColor(R.color.game_px));
            }
        }else {
            // Clearing the text resets a recycled holder, but the point text colour from an
            // earlier bind stays.
            holder.tv_price_two_name.setText("");
            holder.tv_price_point.setText("");
        }





    }




    @Override
    public int getItemCount() {
        return gameGifColors.size();
    }


    /**
     * Caches the name and value texts for both symbols and the divider view.
     */
    class RankHolder extends RecyclerView.ViewHolder {


        TextView tvPriceName;
        TextView tv_price_price;
        TextView tv_price_two_name;
        TextView tv_price_point;


        View ivBt;


        public RankHolder(View itemView) {
            super(itemView);

            ivBt = itemView.findViewById(R.id.iv_bt);
            tvPriceName = (TextView) itemView.findViewById(R.id.tv_price_name);

            tv_price_price = (TextView)itemView.findViewById(R.id.tv_price_price);
            tv_price_two_name = (TextView)itemView.findViewById(R.id.tv_price_two_name);
            tv_price_point = (TextView)itemView.findViewById(R.id.tv_price_point);

        }

    }

}
