/*
 * Shows rows of paired symbols, each row taking a list from a map keyed by row position. Each side
 * shows a symbol name and an image picked by its light value A, B or C. The row count is the map
 * size, so the keys must run 0 to size-1 for every position to find its list. The divider is
 * hidden only on the last row.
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
import java.util.HashMap;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.game.entity.GifShowPop;

public class PriceLightsAdapter extends RecyclerView.Adapter<PriceLightsAdapter.RankHolder> {

    /**
     * Key is the row position, and each list needs at least two entries because binding reads
     * index 0 and index 1.
     */
    private HashMap<Integer, ArrayList<GifShowPop.GameGifColor>> gameGifColors;

    private Context mContext;

    public PriceLightsAdapter(Context mContext, HashMap<Integer, ArrayList<GifShowPop.GameGifColor>> gameGifColors) {
        this.mContext = mContext;
        this.gameGifColors = gameGifColors;

    }

    @Override
    public RankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false keeps the row layout's own parameters
        // and leaves adding the view to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.game_adapter_lights_point, parent, false);
        RankHolder holder = new RankHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RankHolder holder, int position) {
        // Visibility is set on every bind because holders are recycled; with 3 rows only position
        // 2 hides the divider.
        if (position == getItemCount() - 1) {
            holder.ivBt.setVisibility(View.GONE);
        } else {
            holder.ivBt.setVisibility(View.VISIBLE);
        }

        // HashMap.get returns null for a missing key, which makes the next line throw.
        ArrayList<GifShowPop.GameGifColor> gameGifColor = gameGifColors.get(position);

        holder.tvPriceName.setText(gameGifColor.get(0).getSymbolName());

        // A light other than A, B or C keeps whatever background the image view already had.
        if(gameGifColor.get(0).getSymbolLight().equals("A")){
            holder.iv_price.setBackgroundResource(R.mipmap.game_cheat_cattle);
        }else if (gameGifColor.get(0).getSymbolLight().equals("B")){
            holder.iv_price.setBackgroundResource(R.mipmap.game_cheat_neutral);
        }else if (gameGifColor.get(0).getSymbolLight().equals("C")){
            holder.iv_price.setBackgroundResource(R.mipmap.game_cheat_bear);
        }

        // The second symbol is always read, so a one-entry list throws IndexOutOfBoundsException
        // here.
        holder.tv_price_two_name.setText(gameGifColor.get(1).getSymbolName());
        if(gameGifColor.get(1).getSymbolLight().equals("A")){
            holder.iv_price_point.setBackgroundResource(R.mipmap.game_cheat_cattle);
        }else if (gameGifColor.get(1).getSymbolLight().equals("B")){
            holder.iv_price_point.setBackgroundResource(R.mipmap.game_cheat_neutral);
        }else if (gameGifColor.get(1).getSymbolLight().equals("C")){
            holder.iv_price_point.setBackgroundResource(R.mipmap.game_cheat_bear);
        }



    }




    @Override
    public int getItemCount() {
        return gameGifColors.size();
    }


    /**
     * Caches the row's name texts, images and divider view once per created holder.
     */
    class RankHolder extends RecyclerView.ViewHolder {


        TextView tvPriceName;

        TextView tv_price_two_name;


        View ivBt;
        ImageView iv_price,iv_price_point;



        public RankHolder(View itemView) {
            super(itemView);
            iv_price = (ImageView) itemView.findViewById(R.id.iv_price);
            iv_price_point = (ImageView) itemView.findViewById(R.id.iv_price_point);

            ivBt = itemView.findViewById(R.id.iv_bt);
            tvPriceName = (TextView) itemView.findViewById(R.id.tv_price_name);


            tv_price_two_name = (TextView)itemView.findViewById(R.id.tv_price_two_name);


        }

    }

}
