/*
 * Backs a list of Pager articles. Each row's title starts with a bracketed label from the wzlx
 * string array, picked by the entry's srcType, followed by the article title. A positive
 * chargeFree value shows the paid form of the row, and zero or less shows the free form; the two
 * forms differ in the money panel, title formatting, counter and colours. Rows are recycled
 * through a GradeHolder tag, and the list is replaced through notifyDataSetChanged(ArrayList).
 */
package net.lannevio.marketwatch.app.adapter.message;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.message.Pager;
import net.lannevio.marketwatch.app.util.Utility;

public class MyPagerAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Pager> listMap = new ArrayList<Pager>();

    public MyPagerAdapter(Context context, ArrayList<Pager> l)
    {
        mContext =context;
        listMap = l;

    }
    @Override
    public int getCount() {
        return  listMap.size();
    }

    @Override
    public Object getItem(int position) {
        return listMap.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GradeHolder holder;
        if(convertView == null)
        {
            holder = new GradeHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_pager,parent,false);
            holder.tv_contnet =(TextView)convertView.findViewById(R.id.tv_contnet);
            holder.tv_time =(TextView)convertView.findViewById(R.id.tv_time);
            holder.tv_look=(TextView)convertView.findViewById(R.id.tv_look);
            holder.tv_money =(TextView)convertView.findViewById(R.id.tv_money);
            holder.rl_money =(RelativeLayout)convertView.findViewById(R.id.rl_money);
            holder.tv_look_number=(TextView)convertView.findViewById(R.id.tv_look_number);
            holder.tv_ds=(TextView)convertView.findViewById(R.id.tv_ds);
            holder.tv_ds_number=(TextView)convertView.findViewById(R.id.tv_ds_number);
            convertView.setTag(holder);
        }else
        {
            holder = (GradeHolder)convertView.getTag();
        }
        Pager pager = (Pager)getItem(position);
        // This value picks the branch below: above zero takes the paid form, zero or less the free
        // form.
        int money = Integer.valueOf(pager.getChargeFree());
        String[] titles = mContext.getResources().getStringArray(R.array.wzlx);
        // srcType is 1-based: srcType 1 picks titles[0] and srcType 3 picks titles[2]. A srcType
        // of 0, or one above the array length, throws ArrayIndexOutOfBoundsException.
        String titele = "【"+titles[Integer.valueOf(pager.getSrcType())-1]+"】";
        // Both branches set the text and colour of every counter view and the panel's visibility,
        // so a recycled row never keeps the other form's state.
        if(money>0)
        {
            holder.rl_money.setVisibility(View.VISIBLE);
            // The bracketed title goes through getMoneyString, and its result is parsed as HTML,
            // so any markup it returns is rendered in the row.
            StringBuffer temp= Utility.getMoneyString(mContext,titele+pager.getTitle());
            // Integer.toString keeps setText from taking the amount as a resource id.
            holder.tv_money.setText(Integer.toString(money));
            holder.tv_contnet.setText(Html.fromHtml(temp.toString()));
            holder.tv_look_number.setText(pager.getPayCount());
           String fufei = mContext.getResources().getString(R.string.fufei);
            holder.tv_look.setText(fufei);
            holder.tv_ds_number.setText(pager.getRewardCount());
            holder.tv_ds.setTextColor(mContext.getResources().getColor(R.color.kanduo));
            holder.tv_ds_number.setTextColor(mContext.getResources().getColor(R.color.kanduo));
            holder.tv_look.setTextColor(mContext.getResources().getColor(R.color.kanduo));
            holder.tv_look_number.setTextColor(mContext.getResources().getColor(R.color.kanduo));
        }else
        {
            // Only this free branch trims the title; the paid branch passes it to getMoneyString
            // as it is.
            holder.tv_contnet.setText(titele+pager.getTitle().trim());
            holder.rl_money.setVisibility(View.GONE);
            holder.tv_look_number.setText(pager.getPvCount());
            String  liulan = mContext.getResources().getString(R.string.ll);
            holder.tv_look.setText(liulan);
            holder.tv_ds_number.setText(pager.getRewardCount());
            holder.tv_ds.setTextColor(mContext.getResources().getColor(R.color.wzz));
            holder.tv_ds_number.setTextColor(mContext.getResources().getColor(R.color.wzz));
            holder.tv_look.setTextColor(mContext.getResources().getColor(R.color.wzz));
            holder.tv_look_number.setTextColor(mContext.getResources().getColor(R.color.wzz));
        }
        // The time is set outside the branch because both forms show it the same way.
        holder.tv_time.setText(pager.getRegTime());
        return convertView;
    }
    public void notifyDataSetChanged(ArrayList<Pager> datas) {
        // The new list is assigned before the base notification so the redraw reads it.
        listMap = datas;
        super.notifyDataSetChanged();
    }
    public static class GradeHolder{
        TextView tv_contnet;
        TextView tv_time;
        TextView tv_look;
        TextView tv_money;
        RelativeLayout rl_money;
        TextView tv_look_number;
        TextView tv_ds;
        TextView tv_ds_number;
    }
}
