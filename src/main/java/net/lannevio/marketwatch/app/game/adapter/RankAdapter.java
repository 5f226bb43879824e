/*
 * Binds a list of ranked players to rows that show an avatar, a name, a gold amount and a rank
 * badge. The RecyclerView calls onCreateViewHolder to inflate a row and cache its views in a
 * RankHolder, then calls onBindViewHolder for each position. Rows are recycled, so every bind sets
 * the visibility of both rank views for its case.
 */
package net.lannevio.marketwatch.app.game.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.find.MasterEntity;
import net.lannevio.marketwatch.app.view.CircleImageView;

/**
 * 功能：游戏排名适配
 */

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.RankHolder> {
    private Context mContext;
    /**
     * The list is kept as passed, so changes the caller makes to it show up through getItemCount
     * and onBindViewHolder.
     */
    private List<MasterEntity> list;

    public RankAdapter(Context context, List<MasterEntity> list) {
        this.mContext=context;
        this.list=list;
    }
    @Override
    public RankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the row's layout params and
        // leaves attaching to the RecyclerView.
        View view= LayoutInflater.from(mContext).inflate(R.layout.game_adapter_rank,parent,false);
        RankHolder holder=new RankHolder(view);
        return holder;
    }

    /**
     * setBackground(null) below needs API 16, and this annotation silences the lint check for it.
     */
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(RankHolder holder, int position) {
        MasterEntity masterEntity=list.get(position);

        // Picasso shows the default avatar until the image loads, and also when the URL fails to
        // load.
        Picasso.with(mContext).load(masterEntity.getUserImg())
                .placeholder(R.mipmap.default_user_avatar).into(holder.ivImg);

        holder.tvName.setText(masterEntity.getName());
        // Concatenating with an empty string turns the gold value into text, so setText gets a
        // CharSequence.
        holder.tvMoney.setText(masterEntity.getGameGold()+"");

        // A null rank hides both the badge image and the rank text.
        if (masterEntity.getRank()!=null){
            // Ranks are compared as strings, so only exactly "1", "2" or "3" get a medal image; a
            // value such as "01" falls to the text branch.
            if (masterEntity.getRank().equals("1")){
                holder.iv_pm.setVisibility(View.VISIBLE);
                holder.tv_pm.setVisibility(View.GONE);
                // The background is cleared before the medal resource is set.
                holder.iv_pm.setBackground(null);
                holder.iv_pm.setBackgroundResource(R.mipmap.pm_one);
            }else if (masterEntity.getRank().equals("2")){
                holder.iv_pm.setVisibility(View.VISIBLE);
                holder.tv_pm.setVisibility(View.GONE);
                holder.iv_pm.setBackground(null);
                holder.iv_pm.setBackgroundResource(R.mipmap.pm_two);
            }else if (masterEntity.getRank().equals("3")){
                holder.iv_pm.setVisibility(View.VISIBLE);
                holder.tv_pm.setVisibility(View.GONE);
                holder.iv_pm.setBackground(null);
                holder.iv_pm.setBackgroundResource(R.mipmap.pm_three);
            }else{
                holder.iv_pm.setVisibility(View.GONE);
                holder.tv_pm.setVisibility(View.VISIBLE);
                holder.iv_pm.setBackground(null);
                holder.tv_pm.setText(masterEntity.getRank());
            }
        }else{
            // Every view is reset here too, so a recycled row that last showed a medal or a number
            // does not keep it.
            holder.iv_pm.setVisibility(View.GONE);
            holder.tv_pm.setVisibility(View.GONE);
            holder.iv_pm.setBackground(null);
            holder.tv_pm.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binds do not search the view tree again.
     */
    class RankHolder extends RecyclerView.ViewHolder {
        CircleImageView ivImg;
        TextView tvName;
        TextView tvMoney;
        TextView tv_pm;
        ImageView iv_pm;
        public RankHolder(View itemView) {
            super(itemView);
            ivImg=(CircleImageView) itemView.findViewById(R.id.iv_img);
            tvName=(TextView) itemView.findViewById(R.id.tv_name);
            tvMoney=(TextView) itemView.findViewById(R.id.tv_jindan);
            tv_pm=(TextView) itemView.findViewById(R.id.tv_pm);
            iv_pm=(ImageView) itemView.findViewById(R.id.iv_pm);
        }
    }
}
