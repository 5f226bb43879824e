/*
 * Shows one image per URL in a RecyclerView. Each row is inflated from adapter_start_game, and
 * Picasso loads that position's URL into the row's single ImageView.
 */
package net.lannevio.marketwatch.app.game.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.lannevio.marketwatch.app.R;

public class StartGameAdapter extends RecyclerView.Adapter<StartGameAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Each entry is an image URL. The list is kept as passed, so the item count follows any later
     * changes to it.
     */
    private List<String> imgList;

    public StartGameAdapter(Context mContext, List<String> imgList) {
        this.mContext = mContext;
        this.imgList = imgList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_start_game,viewGroup,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        String starUrl = imgList.get(i);
        // The placeholder is shown until the image loads, and also if it fails to load.
        Picasso.with(mContext).load(starUrl).placeholder(R.mipmap.leve_one_place)
                .into(viewHolder.tvStartGameContent);
    }

    @Override
    public int getItemCount() {
        return imgList.size();
    }


    /**
     * A static holder that keeps the single ImageView looked up once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView tvStartGameContent;
        public ViewHolder(View view) {
            super(view);
            tvStartGameContent = (ImageView) view.findViewById(R.id.iv_start_game_conent);


        }
    }
}
