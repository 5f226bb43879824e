/*
 * Fills a list with one row per GameIndexValModelBean, showing the symbol name, a level badge and
 * a marker for the row's selected answer. The type given to the constructor picks how the answer
 * appears. Type 0 shows an image and hides the value text. Type 1 hides the image and shows the
 * index value, tinted by the answer. The adapter keeps the caller's list object itself, so later
 * edits to it show up once the owner calls notifyDataSetChanged.
 */
package net.lannevio.marketwatch.app.game.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.game.entity.GameMiJi;

public class CheatsAdapter extends BaseAdapter{

    /**
     * Display mode for the answer views: only 0 and 1 are handled, and any other value leaves both
     * answer views as the layout inflated them.
     */
    private int miniType;

    private Context mContext;
    List<GameMiJi.TBean.GameIndexValModelBean> gameIndexValues;

    public  CheatsAdapter(Context mContext, List<GameMiJi.TBean.GameIndexValModelBean>  gameIndexValues, int type){
        this.mContext = mContext;
        this.gameIndexValues=gameIndexValues;
        miniType=type;
    }

    @Override
    public int getCount() {
        return gameIndexValues.size();
    }

    @Override
    public Object getItem(int position) {
        return gameIndexValues.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order rather than identifying an item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheatHolder cheatHolder = null;
        // a fresh row view is always inflated, recycled views are not reused
        if (true){
            cheatHolder = new CheatHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.game_adapter_cheat, null);
            cheatHolder.tvCheat = (TextView) convertView.findViewById(R.id.tv_cheat_name);
            cheatHolder.ivCheat = (ImageView) convertView.findViewById(R.id.iv_cheat);
            cheatHolder.iv_cheat_dk  = (ImageView) convertView.findViewById(R.id.iv_cheat_dk);
            cheatHolder.tvCheatePoint = (TextView) convertView.findViewById(R.id.tv_cheat_point);
            convertView.setTag(cheatHolder);
        }else {
            cheatHolder = (CheatHolder) convertView.getTag();
        }

        // The item is read through getItem, so a position outside the list throws from List.get.
        GameMiJi.TBean.GameIndexValModelBean tBean = (GameMiJi.TBean.GameIndexValModelBean) getItem(position);

        // Level ids outside 1 to 4 set no badge, leaving the background the freshly inflated
        // layout gives the image.
        if (tBean.getLevelId() == 1){
            cheatHolder.ivCheat.setBackgroundResource(R.mipmap.game_cheatone);
        }else if (tBean.getLevelId()== 2){
            cheatHolder.ivCheat.setBackgroundResource(R.mipmap.game_cheat_two);
        }else if (tBean.getLevelId() == 3){
            cheatHolder.ivCheat.setBackgroundResource(R.mipmap.game_cheat_three);
        }else if (tBean.getLevelId()==4) {
            cheatHolder.ivCheat.setBackgroundResource(R.mipmap.game_cheat_four);
        }



        if (miniType ==0){

            cheatHolder.iv_cheat_dk.setVisibility(View.VISIBLE);
            cheatHolder.tvCheatePoint.setVisibility(View.GONE);
            // equals is called on the answer itself, so a null answer throws NullPointerException;
            // answers other than A, B and C leave the image without a set background.
            if(tBean.getSelectedAnswer().equals("A")){
                cheatHolder.iv_cheat_dk.setBackgroundResource(R.mipmap.game_cheat_cattle);
            }else if (tBean.getSelectedAnswer().equals("B")){
                cheatHolder.iv_cheat_dk.setBackgroundResource(R.mipmap.game_cheat_neutral);
            }else if(tBean.getSelectedAnswer().equals("C")){
                cheatHolder.iv_cheat_dk.setBackgroundResource(R.mipmap.game_cheat_bear);
            }
        }else if (miniType ==1){
            cheatHolder.iv_cheat_dk.setVisibility(View.GONE);
            cheatHolder.tvCheatePoint.setVisibility(View.VISIBLE);
            // The value text comes straight from getIndexValue, and its colour is chosen by the
            // same A, B and C answers as in mode 0.
            cheatHolder.tvCheatePoint.setText(tBean.getIndexValue());

            if(tBean.getSelectedAnswer().equals("A")){
                cheatHolder.tvCheatePoint.setTextColor(Color.parseColor("#e51111"));
            }else if (tBean.getSelectedAnswer().equals("B")){
                cheatHolder.tvCheatePoint.setTextColor(Color.parseColor("#0e79dd"));
            }else if(tBean.getSelectedAnswer().equals("C")){
                cheatHolder.tvCheatePoint.setTextColor(Color.parseColor("#31cf29"));
            }



        }

        // The symbol name is set last and applies in every mode.
        cheatHolder.tvCheat.setText(tBean.getSymbolName());
        return convertView;
    }

    /**
     * Holds the four views found in the row layout and is attached to the row as its tag.
     */
    class CheatHolder{
        private TextView tvCheat;
        private ImageView  ivCheat,iv_cheat_dk;
        private TextView tvCheatePoint;
    }

}
