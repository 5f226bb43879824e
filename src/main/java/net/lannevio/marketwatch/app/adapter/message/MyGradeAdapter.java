/*
 * Backs a list of Grade entries. Each row shows two images loaded with Picasso from the entry's
 * two image URLs, plus its title, update time, message content and display name. Rows are recycled
 * through a GradeHolder tag. The list is held by reference and swapped by
 * notifyDataSetChanged(ArrayList).
 */
package net.lannevio.marketwatch.app.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.message.Grade;

public class MyGradeAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list, so that argument must be
     * non-null for getCount to work.
     */
    private ArrayList<Grade> list = new ArrayList<Grade>();

    public MyGradeAdapter(Context context,ArrayList<Grade> l)
    {
        mContext = context;
       list = l;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GradeHolder holder;
        // New rows are inflated and tagged with a holder; recycled rows reuse it, so all six views
        // are rebound below.
        if(convertView == null)
        {
            holder =new GradeHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_grade_item,parent,false);
            holder.iv_first_country =(ImageView)convertView.findViewById(R.id.iv_first_country);
            holder.iv_second_country =(ImageView)convertView.findViewById(R.id.iv_second_country);
            holder.tv_grade_title =(TextView)convertView.findViewById(R.id.tv_grade_title);
            holder.tv_grade_time = (TextView)convertView.findViewById(R.id.tv_grade_time);
            holder.tv_grade_content =(TextView)convertView.findViewById(R.id.tv_grade_content);
            holder.tv_grade_name = (TextView)convertView.findViewById(R.id.tv_grade_name);
            convertView.setTag(holder);
        }else
        {
            holder = (GradeHolder)convertView.getTag();
        }
       // Each load targets the holder's ImageView. Picasso cancels an earlier request on that
       // view, so a recycled row does not end up with the previous entry's image.
       Picasso.with(mContext).load(list.get(position).getProdKeyImg1()).into(holder.iv_first_country);
        Picasso.with(mContext).load(list.get(position).getProdKeyImg2()).into(holder.iv_second_country);
        holder.tv_grade_title.setText(list.get(position).getTitle());
        holder.tv_grade_time.setText(list.get(position).getUptTime());
        holder.tv_grade_content.setText(list.get(position).getMsgContent());
        holder.tv_grade_name.setText(list.get(position).getShowProdKeyName());
    return  convertView;
    }
    public void notifyDataSetChanged(ArrayList<Grade> datas) {
        // The reference is replaced before the base notification, so the redraw uses the new list.
        list = datas;
        super.notifyDataSetChanged();
    }
    public static class GradeHolder{
        ImageView iv_first_country;
        ImageView iv_second_country;

        TextView tv_grade_title;
        TextView tv_grade_time;
        TextView tv_grade_content;
        TextView tv_grade_name;
    }
}
