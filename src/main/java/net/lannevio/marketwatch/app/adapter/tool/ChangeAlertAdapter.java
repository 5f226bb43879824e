/*
 * Shows a list of price-volatility alerts, one row per PriceAlertItem. Each row has the product
 * name, the volatility threshold, an enabled mark, and delete and edit buttons. getView fills a
 * recycled row through ViewHolder and wires both buttons for that row. Deleting asks for
 * confirmation, tells the owning Handler which position went away, and sends the server request on
 * the app thread pool. Editing opens UpdateVolatilityAlertActivity with the item. The list is held
 * by reference, so changes the caller makes show up after notifyDataSetChanged.
 */
package net.lannevio.marketwatch.app.adapter.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import net.lannevio.marketwatch.app.activity.tool.UpdateVolatilityAlertActivity;
import net.lannevio.marketwatch.app.entity.PriceAlertItem;
import net.lannevio.marketwatch.app.runnable.alert.DeletePriceAlertRunnable;
import net.lannevio.marketwatch.app.util.Utility;

/**
 * 波动提醒Adapter
 */
public class ChangeAlertAdapter extends BaseAdapter {
	private Resources resources;
	public List<PriceAlertItem> changeList;
	/**
	 * Parameter map for delete requests; it is cleared and refilled with id and token on each
	 * confirmed delete, then handed to DeletePriceAlertRunnable.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	private Context context;
	/**
	 * Receives a message for each confirmed delete; this class never removes the item from
	 * changeList itself.
	 */
	private Handler handler;

	public ChangeAlertAdapter(Context context, List<PriceAlertItem> changeList, Handler handler) {
		this.context = context;
		this.changeList = changeList;
		this.handler = handler;
		resources = context.getResources();
	}

	@Override
	public int getCount() {
		return changeList.size();
	}

	@Override
	public PriceAlertItem getItem(int position) {
		return changeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Rows are inflated only when no recycled view is given; otherwise the holder stored in
		// the view's tag is reused, so every field below must be set on every call or it keeps an
		// older row's value.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.price_alert_item, null);
			viewHolder.rbSelect = (ImageView) convertView.findViewById(R.id.rb_select);
			viewHolder.tvMoneyType = (TextView) convertView.findViewById(R.id.tv_money_type);
			viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			viewHolder.tv_time_limit = (TextView) convertView.findViewById(R.id.tv_time_limit);
			viewHolder.tv_high = (TextView) convertView.findViewById(R.id.tv_high);
			viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			viewHolder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
			viewHolder.iv_edit = (ImageView) convertView.findViewById(R.id.iv_edit);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		try {
			final PriceAlertItem alertItem = getItem(position);
			viewHolder.tvMoneyType.setText(alertItem.getProdName());
			viewHolder.tv_time_limit.setText(resources.getString(R.string.Volatility) + ":");
			// The threshold picks its label by name: a value of 0.5 becomes "0.5", then "0_5", and
			// the string resource price_0_5 is looked up.
			String priceValue = Double.toString(alertItem.value);
			priceValue = priceValue.replace(".", "_");
			// If no resource has that name, the plain value is shown so the rest of this row is
			// still set.
			String result;
			try {
				int keyId = Utility.getResId("price_" + priceValue, R.string.class);
				result = resources.getString(keyId);
			} catch (Exception e) {
				result = Double.toString(alertItem.value);
			}
			viewHolder.tv_date.setText(result);
			// The price, high and money fields of this row layout are not used here; INVISIBLE
			// keeps their space, so rows stay aligned.
			viewHolder.tv_price.setVisibility(View.INVISIBLE);
			viewHolder.tv_high.setVisibility(View.INVISIBLE);
			viewHolder.tv_money.setVisibility(View.INVISIBLE);
			if (alertItem.enable) {
				viewHolder.rbSelect.setBackgroundResource(R.mipmap.selected_m);
			} else {
				viewHolder.rbSelect.setBackgroundResource(R.mipmap.unselected_m);
			}
			viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage(context.getText(R.string.sure_delete));
					builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// position is the one bound when this row was drawn; the ID is read
							// before the handler gets the message, which carries the position as
							// obj and what 3.
							if (changeList.get(position) != null) {
								int id = changeList.get(position).ID;
								Message msg = Message.obtain();
								msg.obj = position;
								msg.what = 3;
								handler.sendMessage(msg);
								notifyDataSetChanged();
								map.clear();
								map.put("id", Integer.toString(id));
								map.put("token", SystemTempData.getInstance(context).getToken());
								// The delete request runs on the shared thread pool with the alert
								// id and the token from SystemTempData.
								MyApplication.getInstance().threadPool.submit(new DeletePriceAlertRunnable(map));
							}
						}
					});
					builder.setNegativeButton(R.string.cancel, null);
					builder.show();
				}
			});

			// 编辑波动提醒
			viewHolder.iv_edit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent updateIntent = new Intent(context, UpdateVolatilityAlertActivity.class);
					// putExtra is given the item object, so PriceAlertItem has to be Serializable
					// or Parcelable; the activity receives it under "updateModel".
					updateIntent.putExtra("updateModel", alertItem);
					context.startActivity(updateIntent);
				}
			});
		} catch (Exception e) {
			// Any failure while filling the row is logged, and the row is still returned, possibly
			// only partly filled.
			Log.e("changeAlertAdapter", e.getMessage());
		}
		return convertView;
	}

	/**
	 * Holds the row's views, found once per inflated row and kept in its tag.
	 */
	public static class ViewHolder {
		ImageView rbSelect;
		ImageView iv_delete;
		ImageView iv_edit;
		TextView tvMoneyType;
		TextView tv_money;
		TextView tv_price;
		TextView tv_high;
		TextView tv_time_limit;
		TextView tv_date;

	}
}
