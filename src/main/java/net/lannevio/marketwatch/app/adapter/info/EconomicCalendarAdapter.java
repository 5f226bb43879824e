/*
 * Shows a list of economic calendar events, one row per Economic entry. getView inflates a row
 * once and caches its child views in a ViewHolder stored as the view's tag. On every call it
 * rewrites the announce time, country flag, importance stars, title and the actual, forecast and
 * previous values. getResult turns each missing value into "--".
 */
package net.lannevio.marketwatch.app.adapter.info;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.Economic;
import net.lannevio.marketwatch.app.util.Utility;

public class EconomicCalendarAdapter extends BaseAdapter {

    /**
     * Kept by reference rather than copied, so the caller's changes appear once the adapter is
     * refreshed.
     */
    private List<Economic> economicList;
    private Context context;
    private Resources resources;

    public EconomicCalendarAdapter (List<Economic> economicList,Context context) {

        this.economicList = economicList;
        this.context = context;
        resources = context.getResources();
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

        if(convertView==null) {
            // The child views are looked up by hand here, once per inflated row, instead of on
            // every call.
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.economic_caleandar_item, parent, false);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.iv_country  =(ImageView) convertView.findViewById(R.id.iv_country);
            holder.importBar = (RatingBar) convertView.findViewById(R.id.rb_import);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_actual = (TextView) convertView.findViewById(R.id.actual_result);
            holder.tv_forecast = (TextView) convertView.findViewById(R.id.forecast_result);
            holder.tv_formatValue = (TextView) convertView.findViewById(R.id.former_value_result);
            convertView.setTag(holder);
        }else {

            holder = (ViewHolder) convertView.getTag();
        }

        Economic economicCalendar = economicList.get(position);

        // substring(11,16) keeps characters 11 to 15, which is "HH:mm" for a "yyyy-MM-dd HH:mm:ss"
        // value. A shorter string throws StringIndexOutOfBoundsException. On null the text is
        // cleared.
        if(economicCalendar.getAnnounceTime()!=null) {

            holder.tv_time.setText(economicCalendar.getAnnounceTime().substring(11,16));
        }else {
            holder.tv_time.setText("");
        }

        // The lowercased country code names a mipmap resource that Utility.getResId looks up; a
        // null country throws before the lookup.
        holder.iv_country.setImageResource(Utility.getResId(economicCalendar.getCountry().toLowerCase(), R.mipmap.class));

        // H, M and L map to 3, 2 and 1 stars; any other level clears the rating, and a
        // null level throws.
        if(economicCalendar.getLevel().equals("H")) {
            holder.importBar.setRating(3);
        }else if(economicCalendar.getLevel().equals("M")) {
            holder.importBar.setRating(2);
        }else if(economicCalendar.getLevel().equals("L")) {
            holder.importBar.setRating(1);
        }else {
            holder.importBar.setRating(0);
        }

        holder.tv_title.setText(economicCalendar.getTitle());


        // Each figure goes through getResult, so a null forecast, for example, shows "--" instead
        // of an empty cell.
        holder.tv_actual.setText(getResult(economicCalendar.getActual()));
        holder.tv_forecast.setText(getResult(economicCalendar.getForecast()));
        holder.tv_formatValue.setText(getResult(economicCalendar.getPrevious()));

        return convertView;
    }

    /**
     * Returns "--" for null and otherwise the input unchanged; an empty string stays empty and
     * does not become "--".
     */
    private String getResult(String priceWorth) {
        String worth = "--";
        if(priceWorth!=null) {

            worth = ""+priceWorth;
        }

        return worth;
    }

    /**
     * Plain holder whose fields getView fills once per inflated row and then reuses for as long as
     * the row is recycled.
     */
    static   class  ViewHolder {

        TextView tv_time;
        ImageView iv_country;
        RatingBar importBar;
        TextView tv_title,tv_actual,tv_forecast,tv_formatValue;
    }
}
