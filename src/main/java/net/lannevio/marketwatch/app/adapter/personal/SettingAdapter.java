/*
 * Renders a list of setting names as rows with a name text and an extra version text. The version
 * text is shown only on the last row, and only when the adapter was built with declare true. Every
 * other row hides it, so a recycled row that once showed the version is cleared.
 */
package net.lannevio.marketwatch.app.adapter.personal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.lannevio.marketwatch.app.R;

/**
 * Rows of the two lists of SettingListActivity. In the declare list (declare true) the last row,
 * the version check, also shows the installed version name.
 */
public class SettingAdapter extends BaseAdapter {

    private List<String> items;
    private boolean declare;

    public SettingAdapter(List<String> items, boolean declare) {
        this.items = items;
        this.declare = declare;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_setting, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.tv_name)).setText(items.get(position));
        TextView tvVersion = (TextView) view.findViewById(R.id.tv_version);
        // With five items and declare true only position 4 shows the version; with declare false
        // no row does.
        if (declare && position == items.size() - 1) {
            tvVersion.setVisibility(View.VISIBLE);
            tvVersion.setText(versionName(context));
        } else {
            tvVersion.setVisibility(View.GONE);
        }
        return view;
    }

    private String versionName(Context context) {
        try {
            // A versionName of 1.2 gives V1.2. If the package manager does not find the app's own
            // package, the text falls back to empty.
            return "V" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
