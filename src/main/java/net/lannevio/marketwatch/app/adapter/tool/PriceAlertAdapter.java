/*
 * Shows a list of PriceAlertItem rows, caching nine views per row in a holder kept as the row tag.
 * Each bind rewrites every text, the enabled mark and both click listeners, so a recycled row
 * keeps nothing of the previous alert. A confirmed delete does three things: it sends the position
 * to the caller's handler, queues a redraw behind that message and submits a server delete on the
 * application thread pool. Editing hands the whole item to the update screen.
 */
package net.lannevio.marketwatch.app.adapter.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.tool.UpdatePriceAlertActivity;
import net.lannevio.marketwatch.app.entity.PriceAlertItem;
import net.lannevio.marketwatch.app.runnable.alert.DeletePriceAlertRunnable;

/**
 * 价格提醒Adapter: product, above/below a price, valid today/this week/this month, enabled mark.
 * Delete asks first, tells the handler (what 2, the position) and deletes on the server; edit
 * opens UpdatePriceAlertActivity. The row layout is shared with ChangeAlertAdapter. The texts
 * come from the resources, so the lang the caller passes is not needed here.
 */
public class PriceAlertAdapter extends BaseAdapter {
    private Context context;
    private List<PriceAlertItem> priceList;
    private Handler handler;
    private Resources resources;
    /**
     * Request parameters of the delete call, cleared and refilled on each confirmed delete and
     * handed to the runnable.
     */
    private Map<String, String> map = new HashMap<String, String>();

    public PriceAlertAdapter(Context context, List<PriceAlertItem> priceList, Handler handler, String lang) {
        this.context = context;
        this.priceList = priceList;
        this.handler = handler;
        // Resources are fetched once here and used for every label in getView.
        resources = context.getResources();
    }

    @Override
    public int getCount() {
        return priceList.size();
    }

    @Override
    public PriceAlertItem getItem(int position) {
        return priceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // A new row: inflate it and look up its nine views once.
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.price_alert_item, null);
            viewHolder.rbSelect = (ImageView) convertView.findViewById(R.id.rb_select);
            viewHolder.tvMoneyType = (TextView) convertView.findViewById(R.id.tv_money_type);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tv_high = (TextView) convertView.findViewById(R.id.tv_high);
            viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            viewHolder.tv_time_limit = (TextView) convertView.findViewById(R.id.tv_time_limit);
            viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            viewHolder.iv_edit = (ImageView) convertView.findViewById(R.id.iv_edit);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final PriceAlertItem alertItem = getItem(position);
        viewHolder.tvMoneyType.setText(alertItem.getProdName());
        viewHolder.tv_price.setText(resources.getString(R.string.price) + ":");
        // Only the exact text H picks the higher-than label; L, null or anything else shows the
        // lower-than label.
        viewHolder.tv_high.setText(resources.getString("H".equals(alertItem.prLevel) ? R.string.isHigh : R.string.islow));
        // Double.toString gives 1.25 for 1.25 and 100.0 for 100, so whole prices keep a trailing
        // .0.
        viewHolder.tv_money.setText(Double.toString(alertItem.value));
        viewHolder.tv_time_limit.setText(resources.getString(R.string.until) + ":");
        // Constant-first equals also handles a null timeLimit, which, like any value other than W
        // or M, falls to the today label.
        if ("W".equals(alertItem.timeLimit)) {
            viewHolder.tv_date.setText(resources.getString(R.string.week));
        } else if ("M".equals(alertItem.timeLimit)) {
            viewHolder.tv_date.setText(resources.getString(R.string.month));
        } else {
            viewHolder.tv_date.setText(resources.getString(R.string.today));
        }
        // The mark is set as the background, not the image source, and reflects enable for this
        // alert only.
        viewHolder.rbSelect.setBackgroundResource(alertItem.enable ? R.mipmap.selected_m : R.mipmap.unselected_m);
        // Listeners are replaced on every bind so they capture this row's current position and
        // item; otherwise a recycled row would act on the alert it showed before.
        viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(context.getText(R.string.sure_delete));
                builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The handler matches on what 2 with the boxed position, and it gets the
                        // message later through its queue, not inside this click.
                        Message msg = Message.obtain();
                        msg.obj = position;
                        msg.what = 2;
                        handler.sendMessage(msg);
                        // Queued behind the message, so the row is redrawn once the list has lost it.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                notifyDataSetChanged();
                            }
                        });
                        map.clear();
                        // The server call names the alert by its ID and the session token, not by
                        // list position, so it still targets the right alert after the local list
                        // shrinks.
                        map.put("id", Integer.toString(alertItem.ID));
                        map.put("token", SystemTempData.getInstance(context).getToken());
                        // The runnable runs on the shared pool, and nothing in this adapter waits
                        // for or reads its outcome.
                        MyApplication.getInstance().threadPool.submit(new DeletePriceAlertRunnable(map));
                    }
                });
                // A null listener on cancel just dismisses the dialog and sends nothing.
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
            }
        });
        viewHolder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent updateIntent = new Intent(context, UpdatePriceAlertActivity.class);
                // The whole item travels as the updateModel extra, which putExtra accepts only
                // because PriceAlertItem is Serializable or Parcelable.
                updateIntent.putExtra("updateModel", alertItem);
                context.startActivity(updateIntent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView rbSelect;
        ImageView iv_delete;
        ImageView iv_edit;
        TextView tvMoneyType;
        TextView tv_price;
        TextView tv_high;
        TextView tv_money;
        TextView tv_time_limit;
        TextView tv_date;
    }
}
