/*
 * Backs a list of Strategy entries. Each row shows the strategy title, a counter, a reward count,
 * a date and a result label. A positive chargeFree shows the money panel, formats the title with
 * Utility.getMoneyString and renders it as HTML, and puts getPayCount under the fufei label.
 * Otherwise the panel is hidden and the plain title with getPvCount under the ll label is shown.
 * The result label's text and colour come from ifSuccess values 0 to 4. Rows reuse a GradeHolder
 * tag, and notifyDataSetChanged(ArrayList) swaps the list.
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
import net.lannevio.marketwatch.app.entity.message.Strategy;
import net.lannevio.marketwatch.app.util.Utility;

public class MyStrategyAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The constructor overwrites this empty list with the caller's list, which must be non-null
     * for getCount.
     */
    private ArrayList<Strategy> listMap = new ArrayList<Strategy>();

    public MyStrategyAdapter(Context context, ArrayList<Strategy> l)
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
            // Fresh rows are inflated and get a holder tag; recycled rows reuse it, so each view
            // is rebound below.
            holder = new GradeHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_stategy, parent, false);
            holder.tv_contnet =(TextView)convertView.findViewById(R.id.tv_contnet);
            holder.tv_rs =(TextView)convertView.findViewById(R.id.tv_rs);
            holder.tv_ll =(TextView)convertView.findViewById(R.id.tv_ll);
            holder.tv_ll_name = (TextView)convertView.findViewById(R.id.tv_ll_name);
            holder.tv_ds =(TextView)convertView.findViewById(R.id.tv_ds);
            holder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
            holder.tv_money = (TextView)convertView.findViewById(R.id.tv_money);
            holder.rl_money =(RelativeLayout)convertView.findViewById(R.id.rl_money);
            convertView.setTag(holder);
        }else
        {
            holder = (GradeHolder) convertView.getTag();
        }
        Strategy strategy =(Strategy)getItem(position);
       // getChargeFree returns an int here, so Integer.valueOf only boxes it and the result
       // unboxes into money. For example, chargeFree 5 takes the paid branch and 0 the free one.
       int money = Integer.valueOf(strategy.getChargeFree());
        // Both branches set the panel's visibility, the title, the counter label and its value, so
        // a recycled row does not keep the other form.
        if(money>0)
        {
            holder.rl_money.setVisibility(View.VISIBLE);
            StringBuffer temp= Utility.getMoneyString(mContext,strategy.getStrategyTitle());
            // Reads chargeFree again rather than money; both hold the same number, and
            // Integer.toString stops setText from taking it as a resource id.
            holder.tv_money.setText(Integer.toString(strategy.getChargeFree()));
            holder.tv_contnet.setText(Html.fromHtml(temp.toString()));
            holder.tv_ll_name.setText(mContext.getResources().getString(R.string.fufei));
            holder.tv_ll.setText(Integer.toString(strategy.getPayCount()));
        }else
        {
            holder.rl_money.setVisibility(View.GONE);
            holder.tv_contnet.setText(strategy.getStrategyTitle());
            holder.tv_ll_name.setText(mContext.getResources().getString(R.string.ll));
            holder.tv_ll.setText(Integer.toString(strategy.getPvCount()));
        }

        // ifSuccess is turned into a string so it can be switched on. For example, ifSuccess 2
        // becomes "2" and picks the clsb label with fail_sell_home_color. With no default case, a
        // value outside 0 to 4 leaves tv_rs as it was: a recycled row keeps its previous label and
        // a new row keeps the layout's text.
        switch (Integer.toString(strategy.getIfSuccess()))
        {
            case "0":
                holder.tv_rs.setText(mContext.getResources().getString(R.string.ddrs));
                holder.tv_rs.setTextColor(mContext.getResources().getColor(R.color.gold));
                break;
            case "1":
                holder.tv_rs.setText(mContext.getResources().getString(R.string.clcg));
                holder.tv_rs.setTextColor(mContext.getResources().getColor(R.color.kanduo));
                break;
            case "2":
                holder.tv_rs.setText(mContext.getResources().getString(R.string.clsb));
                holder.tv_rs.setTextColor(mContext.getResources().getColor(R.color.fail_sell_home_color));
                break;
            case "3":
                holder.tv_rs.setText(mContext.getResources().getString(R.string.cgrs));
                holder.tv_rs.setTextColor(mContext.getResources().getColor(R.color.gold));
                break;
            case "4":
                holder.tv_rs.setText(mContext.getResources().getString(R.string.clsx));
                holder.tv_rs.setTextColor(mContext.getResources().getColor(R.color.elite_text));
                break;
        }
        // The count goes through Integer.toString so setText gets text, not a resource id.
        holder.tv_ds.setText(Integer.toString(strategy.getRewardCount()));
        holder.tv_time.setText(strategy.getDate());
        return convertView;
    }
    public void notifyDataSetChanged(ArrayList<Strategy> datas) {
        // The reference is replaced before the base notification so the redraw reads the new list.
        listMap = datas;
        super.notifyDataSetChanged();
    }
    public static class GradeHolder{
        TextView tv_contnet;
        TextView tv_rs;
        TextView tv_ll;
        TextView tv_ll_name;
        TextView tv_ds;
        TextView tv_time;
        TextView tv_money;
        RelativeLayout rl_money;
    }
}
