/*
 * Fixed three-row key adapter. The row count comes from ICONS, and each position takes its icon
 * from ICONS and its text from NAMES at the same index. Rows reuse the shared cheat-row layout
 * with its unused views hidden.
 */
package net.lannevio.marketwatch.app.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.lannevio.marketwatch.app.R;

/**
 * Key of the signal lights: one row per light (A bullish, B neutral, C bearish) with the icon the
 * light adapters use for it and its meaning.
 */
public class ColorLightAdapter extends BaseAdapter {

    /**
     * ICONS and NAMES are parallel arrays in A, B, C order. They must keep the same length,
     * because getCount looks only at ICONS.
     */
    private static final int[] ICONS = {R.mipmap.game_cheat_cattle, R.mipmap.game_cheat_neutral, R.mipmap.game_cheat_bear};
    private static final int[] NAMES = {R.string.kandzhang, R.string.game_light_neutral, R.string.kandie};

    private Context mContext;

    public ColorLightAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return ICONS.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the resolved text, not the resource id.
        return mContext.getString(NAMES[position]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.game_adapter_cheat, parent, false);
            // The shared row layout has views this key does not use. They are hidden once when the
            // row is inflated; every row here hides them, so a recycled row needs no reset.
            convertView.findViewById(R.id.iv_cheat).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_cheat_point).setVisibility(View.GONE);
        }
        ((ImageView) convertView.findViewById(R.id.iv_cheat_dk)).setBackgroundResource(ICONS[position]);
        ((TextView) convertView.findViewById(R.id.tv_cheat_name)).setText(NAMES[position]);
        return convertView;
    }
}
