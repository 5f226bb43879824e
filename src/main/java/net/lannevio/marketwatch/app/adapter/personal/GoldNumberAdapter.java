/*
 * Shows a list of string options in which at most one is highlighted. The highlight is tracked by
 * isSelect, a flag array parallel to goldes. The constructor highlights index 0 through setSelect.
 * setSelectPostion moves the highlight, rewrites the last option's label and redraws.
 */
package net.lannevio.marketwatch.app.adapter.personal;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.lannevio.marketwatch.app.R;

public class GoldNumberAdapter extends BaseAdapter{

    private Context mContext;
    private String[] goldes;
    /**
     * Same length as goldes. The entry at index i says whether option i is highlighted.
     */
    private boolean[] isSelect;

    public GoldNumberAdapter(Context mContext, String[] goldes) {
        this.mContext = mContext;
        this.goldes = goldes;
        setSelect();
    }

    /**
     * Rebuilds the flags with only index 0 set. An empty goldes gives an empty array and no
     * highlight.
     */
    public void setSelect(){
        isSelect = new boolean[goldes.length];;
        for(int i=0;i<goldes.length;i++){
            if(i == 0){
                isSelect[i] = true;
            }else {
                isSelect[i] = false;
            }
        }
    }
    @Override
    public int getCount() {
        return goldes.length;
    }

    @Override
    public Object getItem(int position) {
        return goldes[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        GolderHolder holder = null;
        // always inflates a fresh item view, recycled views are never reused
        if (true) {
            holder = new GolderHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.gold_item,null);
            holder.tv_gold =  (TextView) view.findViewById(R.id.tv_gold);

            view.setTag(holder);
        } else {
            holder = (GolderHolder) view.getTag();
        }
        // A highlighted option gets the et_red_bg background and white text. Others get et_bg and
        // the black_font color, both set each time because views may repeat.
        if(isSelect[position]){
            holder.tv_gold.setBackgroundResource(R.drawable.et_red_bg);
            holder.tv_gold.setTextColor(Color.WHITE);
        }else {
            holder.tv_gold.setBackgroundResource(R.drawable.et_bg);
            holder.tv_gold.setTextColor(mContext.getResources().getColor(R.color.black_font));
        }

        holder.tv_gold.setText(goldes[position]);
        return view;
    }
    static class GolderHolder {
        TextView tv_gold;
    }

    /**
     * Only the flag at position is set. An out-of-range position clears every highlight.
     */
    public void setSelectPostion(int position,String str) {
        for(int i=0;i<isSelect.length;i++){
            if(i == position){
                isSelect[i] = true;
            }else {
                isSelect[i] = false;
            }
        }

        // goldes is the caller's own array, so this rewrites it. With 4 options, position 3 and
        // str "50", the last label becomes "50" + jinbi, and an empty str leaves it unchanged. Any
        // other position writes str into the last label with no suffix.
        if(position == isSelect.length-1){
            if( !TextUtils.isEmpty(str)){
                goldes[goldes.length-1] = str+mContext.getString(R.string.jinbi);
            }
        }else {
            goldes[goldes.length-1] = str;
        }
        // Redraw so the new highlight and label appear.
        notifyDataSetChanged();
    }
}
