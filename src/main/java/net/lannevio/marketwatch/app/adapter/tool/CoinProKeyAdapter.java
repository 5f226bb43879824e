/*
 * Lists currencies to pick for the converter. Each row shows the localized name, the flag, and a
 * selected or unselected mark for its ConverterSelectItem. Rows are recycled through a ViewHolder
 * whose views ButterKnife binds. insert and remove change the caller's list directly and redraw.
 */
package net.lannevio.marketwatch.app.adapter.tool;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.ConverterSelectItem;

public class CoinProKeyAdapter extends BaseAdapter {
	private List<ConverterSelectItem> converterSelectItemList;
	private Context mContext;

	public CoinProKeyAdapter(List<ConverterSelectItem> converterSelectItemList) {
		this.converterSelectItemList = converterSelectItemList;
	}

	@Override
	public int getCount() {
		return converterSelectItemList.size();
	}

	@Override
	public ConverterSelectItem getItem(int position) {
		return converterSelectItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * index follows List.add, so it may run from 0 to the size; later items shift down one place.
	 */
	public void insert(ConverterSelectItem item, int index) {
		converterSelectItemList.add(index, item);
		this.notifyDataSetChanged();
	}

	public void remove(ConverterSelectItem item) {
		converterSelectItemList.remove(item);
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		mContext = parent.getContext();
		Resources resources = mContext.getResources();
		ViewHolder viewHolder;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.currency_pro_select_item, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ConverterSelectItem converterSelectItem = getItem(position);
		// The key names both the string resource and, lowercased with "_icon", the flag mipmap; a
		// key with no string resource makes getString throw, since getIdentifier then returns 0.
		int stringResId = resources.getIdentifier(converterSelectItem.getKey(), "string", mContext.getPackageName());
		viewHolder.tvProduct.setText(resources.getString(stringResId));
		// 加载国旗
		viewHolder.ivCountry.setImageResource(resources.getIdentifier(converterSelectItem.getKey().toLowerCase() + "_icon", "mipmap", mContext.getPackageName()));
		// Both branches set the mark, since a recycled row may carry the other state.
		if (converterSelectItem.isCheck()) {
			viewHolder.ivState.setImageResource(R.mipmap.select_on);
		} else {
			viewHolder.ivState.setImageResource(R.mipmap.select_off);
		}
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.iv_state)
		ImageView ivState;
		@Bind(R.id.tv_product)
		TextView tvProduct;
		@Bind(R.id.iv_country)
		ImageView ivCountry;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
