/*
 * Shows product names, each with an on/off select icon. The constructor copies each product's
 * selected flag into the public isSelect array, and getView draws each row's icon from that array.
 * notifyDataSetChanged(int) flips one entry, and because the array is public the resulting choice
 * can be read from outside.
 */
package net.lannevio.marketwatch.app.adapter.info;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.user.ProductEntity;

public class NewsDingZhiAdapter extends BaseAdapter {

    private List<ProductEntity> economicList;
    private Context context;
    private Resources resources;
    /**
     * One flag per position, sized to the list when the adapter is built.
     */
    public boolean[] isSelect;

    public NewsDingZhiAdapter(List<ProductEntity> economicList, Context context) {

        this.economicList = economicList;
        this.context = context;
        resources = context.getResources();
        setSelect();
    }

    /**
     * Takes a snapshot; later toggles change only this array and never the ProductEntity objects.
     */
    private void setSelect() {
        isSelect = new boolean[economicList.size()];
        for (int i=0;i<economicList.size();i++){
            isSelect[i]= economicList.get(i).isSelect();
        }
    }


    @Override
    public int getCount() {
        return economicList.size();
    }

    @Override
    public Object getItem(int position) {
        return economicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.news_dingzhi_item, parent, false);
            holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

         ProductEntity productEntity = (ProductEntity)getItem(position);
        holder.tv_title.setText(productEntity.getProName());
        // Both branches set the icon so a recycled row never shows another position's state.
        if(isSelect[position]){
            holder.iv_select.setBackgroundResource(R.mipmap.select_on);
        }else {
            holder.iv_select.setBackgroundResource(R.mipmap.select_off);
        }

        return convertView;
    }

    /**
     * Overloads the BaseAdapter method: it requests a redraw and then flips the flag at position,
     * so true becomes false and false becomes true; getView reads the flag when rows are next
     * drawn.
     */
    public void notifyDataSetChanged(int position){
        super.notifyDataSetChanged();

        if(isSelect[position]) {
            isSelect[position] = false;
        }else {
            isSelect[position] = true;
        }
    }

    static class ViewHolder {
        ImageView iv_select;
        TextView tv_title;
    }
}
