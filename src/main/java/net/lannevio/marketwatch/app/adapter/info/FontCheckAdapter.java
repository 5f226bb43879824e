/*
 * Lists the font size names from an array and shows a check image on the row whose index equals
 * the stored checkIndex. A new selection goes through the overloaded notifyDataSetChanged. It
 * stores the new index and redraws every visible row, so the old mark disappears.
 */
package net.lannevio.marketwatch.app.adapter.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.NoScrollListview;

/**
 * Font size choice of the news detail menu: one row per name, the checked index (same index as
 * FONT_INDEX of FontSetActivity) marked.
 */
public class FontCheckAdapter extends BaseAdapter {
    private Context mContext;
    private String[] fontArray;
    private int checkIndex;
    private NoScrollListview listView;

    public FontCheckAdapter(Context context, String[] fontArray, int checkIndex, NoScrollListview listView) {
        mContext = context;
        this.fontArray = fontArray;
        this.checkIndex = checkIndex;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return fontArray.length;
    }

    @Override
    public String getItem(int position) {
        return fontArray[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated against the given NoScrollListview rather than the parent
            // argument, without attaching.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.font_check_item, listView, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_font)).setText(getItem(position));
        ((ImageView) convertView.findViewById(R.id.iv_check)).setVisibility(position == checkIndex ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    /**
     * Marks another row as checked.
     */
    public void notifyDataSetChanged(int checkIndex) {
        // An index outside 0 to length-1, such as -1, leaves no row checked. Unchecked rows use
        // INVISIBLE rather than GONE, so their text stays aligned with the checked one.
        this.checkIndex = checkIndex;
        notifyDataSetChanged();
    }
}
