/*
 * Shows DuiHuan records as list rows, each with a prize image, name, registration time, gold coin
 * amount and a status label. getView inflates exchange_item only when no recycled view is
 * supplied, keeping the subviews in an IntegralHolder tag. It then binds the DuiHuan at that
 * position.
 */
package net.lannevio.marketwatch.app.adapter.personal;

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
import net.lannevio.marketwatch.app.entity.user.DuiHuan;

public class ExchangeAdapter extends BaseAdapter{
    private Context context;
    private ArrayList<DuiHuan> list;

    public ExchangeAdapter(Context context, ArrayList<DuiHuan> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public DuiHuan getItem(int position) {
        // Reads the list directly, so an out-of-range position throws IndexOutOfBoundsException.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Both branches leave holder non-null, so the null start is never read.
        IntegralHolder holder = null;
        if (view == null) {
            holder = new IntegralHolder();
            view = LayoutInflater.from(context).inflate(R.layout.exchange_item,null);
            holder.iv_jf = (ImageView) view.findViewById(R.id.iv_jf);
            holder.tv_jf_name = (TextView) view.findViewById(R.id.tv_jf_name);
            holder.tv_jf = (TextView) view.findViewById(R.id.tv_jf);
            holder.tv_jf_gs = (TextView) view.findViewById(R.id.tv_jf_gs);
            holder.tv_status = (TextView) view.findViewById(R.id.tv_status);

            view.setTag(holder);
        } else {
            holder = (IntegralHolder) view.getTag();
        }

        DuiHuan de=getItem(i);
        Picasso.with(context).load(de.getPrizeImg()).into(holder.iv_jf);
        holder.tv_jf_name.setText(de.getName());
        holder.tv_jf_gs.setText(de.getRegTime());
        // The coin count is followed by the jinbi string, so 500 coins shows as "500" + jinbi.
        holder.tv_jf.setText(de.getGoldCoin()+context.getString(R.string.jinbi));
        // Statuses 0, 1 and 2 map to the sqz, ydh and yqx strings. Any other status leaves
        // tv_status with the text of the record the recycled row last showed.
        switch (de.getStatus()){
            case 0:
                holder.tv_status.setText(context.getString(R.string.sqz));
                break;
            case 1:
                holder.tv_status.setText(context.getString(R.string.ydh));
                break;
            case 2:
                holder.tv_status.setText(context.getString(R.string.yqx));
                break;
        }
        return view;
    }

	/**
	 * Per-row cache of the subviews, stored as the view's tag.
	 */
	static class IntegralHolder {
		ImageView iv_jf;
		TextView tv_jf_name;
		TextView tv_jf_mz;
		TextView tv_jf_gs;
		TextView tv_jf;
		TextView tv_status;
	}

}
