/*
 * Shows each PriceCheng in a list row with its prize image, its name, and its gold-coin amount
 * drawn after a coin icon. getView inflates a row only when no recycled view is given, and caches
 * its child views in an IntegralHolder stored as the view's tag. Picasso loads the image into the
 * cached ImageView.
 */
package net.lannevio.marketwatch.app.adapter.personal;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.user.PriceCheng;

public class IntegralAdapter extends BaseAdapter {
    private List<PriceCheng> list;
    private Context context;

    public IntegralAdapter(Context context, List<PriceCheng> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PriceCheng getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder spares a findViewById lookup on every bind: lookups run once per inflated
        // row, and recycled rows reuse them through the tag.
        IntegralHolder h;
        if (convertView == null) {
            h = new IntegralHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_integral_item, null);
            h.iv_jf = (ImageView) convertView.findViewById(R.id.iv_jf);
            h.tv_jf_name = (TextView) convertView.findViewById(R.id.tv_jf_name);
            h.tv_jf = (TextView) convertView.findViewById(R.id.tv_jf);
            convertView.setTag(h);
        } else {
            h = (IntegralHolder) convertView.getTag();
        }
        PriceCheng p = getItem(position);

        Picasso.with(context).load(p.getPrizeImg()).into(h.iv_jf);
        h.tv_jf_name.setText(p.getName());
        // The star is a marker for the icon. For a gold coin of 50 the text is "★  50", and the
        // star at index 0 to 1 is drawn as the image.
        String gc = "★  " + p.getGoldCoin();
        SpannableStringBuilder sbp = new SpannableStringBuilder(gc);
        String rexgString = "★";
        Pattern pattern = Pattern.compile(rexgString);
        Matcher matcher = pattern.matcher(gc);
        // Each star match gets its own ImageSpan of R.mipmap.jinbi. The exclusive flags keep the
        // span from growing over text inserted at its edges.
        while (matcher.find()) {
            sbp.setSpan(new ImageSpan(context, R.mipmap.jinbi), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        h.tv_jf.setText(sbp);
        return convertView;
    }

    /**
     * The fields are filled when a row is first inflated and are read back from the row's tag when
     * the row is recycled.
     */
    static class IntegralHolder {
        ImageView iv_jf;
        TextView tv_jf_name;

        TextView tv_jf;
        TextView tv_jf_gs;
        TextView tv_jf_mz;


    }
}
