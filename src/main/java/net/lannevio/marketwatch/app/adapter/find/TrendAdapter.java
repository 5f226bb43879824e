/*
 * Supplies an AdapterView with one row per TrendEntity held in a map, showing two product images,
 * a name, the current price, a long/short split bar and five price-range rows. getView recycles
 * rows through a ViewHolder stored as the row's tag and resolves the entity for a position with
 * getItem. It then reads a saved UP_DOWN preference that swaps the red and green scheme before
 * filling every widget. Positions map to entries by copying the map's key set into keyList, so row
 * order is the map's own iteration order.
 */
package net.lannevio.marketwatch.app.adapter.find;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.find.TrendEntity;
import net.lannevio.marketwatch.app.entity.find.TrendModel;
import net.lannevio.marketwatch.app.util.PreferencesUtil;

public class TrendAdapter extends BaseAdapter {
    private Context mContext;
    private Resources resources;
    /**
     * Scratch list of map keys whose index is the adapter position. getItem rebuilds it on every
     * call, so its contents reflect only the map as of the last getItem.
     */
    public List<String> keyList = new ArrayList<>();
    /**
     * Holds the caller's map itself, not a copy, so the caller's later changes appear after
     * notifyDataSetChanged and removeAll empties the caller's map as well.
     */
    public Map<String, TrendEntity> trendEntityMapList;

    /**
     * Color-scheme flag. 0, which is also the default when nothing is saved, shows rising in red
     * and falling in green, and any other value swaps the two.
     */
    private int upDownId;

    /**
     * Resources are cached once here for the string lookups made in every getView.
     */
    public TrendAdapter(Context context, Map<String, TrendEntity> trendEntity) {
        this.mContext = context;
        resources = mContext.getResources();
        trendEntityMapList = trendEntity;

    }

    @Override
    public int getCount() {
        // One row per map entry.
        return trendEntityMapList.size();
    }

    /**
     * Empties both the key list and the backing map, then notifies the view so it redraws with
     * zero rows.
     */
    public void removeAll() {
        keyList.clear();
        trendEntityMapList.clear();
        notifyDataSetChanged();
    }

    /**
     * Copies the map's keys into keyList in iteration order and returns the value stored under the
     * key at that index. Example: with keys iterated as A, B, C, position 1 returns the entity
     * under B. A position at or past the map size makes keyList.get throw
     * IndexOutOfBoundsException.
     */
    @Override
    public TrendEntity getItem(int position) {
        keyList.clear();
        for (String key : trendEntityMapList.keySet()) {
            keyList.add(key);
        }
        String key1 = keyList.get(position);
        return trendEntityMapList.get(key1);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names whatever entry sits at that position when
        // it is asked for.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder viewHolder = null;
            // A recycled row already carries its holder as the tag. A new row is inflated with
            // attachToRoot false because the AdapterView adds the returned view itself.
            if (convertView != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.trend_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            final TrendEntity trendEntity = getItem(position);
            // Read on each row, so a newly saved preference takes effect on the next redraw (file
            // save_file, key UP_DOWN, default 0).
            upDownId = PreferencesUtil.readInt(mContext, "save_file", "UP_DOWN", 0);
            trendEntity.getCountryMap();
            // The row needs at least five trend entries. With fewer, get throws, the catch below
            // logs it, and the row is returned with whatever was already set, including values
            // left over from a recycled row.
            List<TrendModel> trendList = trendEntity.getTrends();
            TrendModel firstTrendModel = trendList.get(0);
            TrendModel secondTrendModel = trendList.get(1);
            TrendModel thirdTrendModel = trendList.get(2);
            TrendModel fourTrendModel = trendList.get(3);
            TrendModel fiveTrendModel = trendList.get(4);
            // Picasso fills the two image views from the entity's image sources without blocking
            // getView.
            Picasso.with(mContext).load(trendEntity.getProdKeyImg1()).into(viewHolder.ivFirstCountry);
            Picasso.with(mContext).load(trendEntity.getProdKeyImg2()).into(viewHolder.ivSecondCountry);
            viewHolder.tvPro.setText(trendEntity.getProdName());
            viewHolder.tvCurrentPrice.setText(trendEntity.getCurrentPr());
            viewHolder.tvForecastPerson.setText(resources.getString(R.string.all_have)+trendEntity.getAllPredict()+resources.getString(R.string.in_forecast));

            // The percent is compared as text, so only the exact string "100" selects the full-bar
            // background and any other value gets the half background. When upDownId is 0 the long
            // side is red, otherwise green.
            if (trendEntity.getAllMorePercent().equals("100")) {
                if (upDownId==0){
                    viewHolder.llMany.setBackgroundResource(R.drawable.bg_red_percent);
                }else {
                    viewHolder.llMany.setBackgroundResource(R.drawable.bg_green_percent);
                }


            } else {
                if (upDownId==0){
                    viewHolder.llMany.setBackgroundResource(R.drawable.bg_half_red_percent);
                }else {
                    viewHolder.llMany.setBackgroundResource(R.drawable.bg_half_red_down_percent);
                }

            }
            // The short side mirrors the long side with the colors reversed, so the two bars
            // always show opposite colors.
            if (trendEntity.getAllLessPercent().equals("100")) {
                if (upDownId==0){
                    viewHolder.llLess.setBackgroundResource(R.drawable.bg_green_percent);
                }else {
                    viewHolder.llLess.setBackgroundResource(R.drawable.bg_red_percent);
                }

            } else {
                if (upDownId==0){
                    viewHolder.llLess.setBackgroundResource(R.drawable.bg_half_green_percent);
                }else {
                    viewHolder.llLess.setBackgroundResource(R.drawable.bg_half_green_up_percent);
                }

            }
            // Both percentages become layout weights with zero width, so the bars share the row in
            // proportion. Example: 70 and 30 give the long bar 70/100 of the width. A non-numeric
            // string throws NumberFormatException, which ends filling the row through the catch.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, Float.parseFloat(trendEntity.getAllMorePercent()));
            viewHolder.llMany.setLayoutParams(params);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, Float.parseFloat(trendEntity.getAllLessPercent()));
            viewHolder.llLess.setLayoutParams(params2);
            // Percentages under 15 show "..." instead of a number. Example: 12 shows "...", while
            // 15 shows "15%".
            if (Double.valueOf(trendEntity.getAllLessPercent()) >= new Double(15)) {
                viewHolder.tvLessPercentSize.setText(trendEntity.getAllLessPercent() + "%");
            } else {
                viewHolder.tvLessPercentSize.setText("...");
            }

            if (Double.valueOf(trendEntity.getAllMorePercent()) >= new Double(15)) {
                viewHolder.tvMorePercentSize.setText(trendEntity.getAllMorePercent() + "%");
            } else {
                viewHolder.tvMorePercentSize.setText("...");
            }
            // getUpDown 1 shows the up arrow and -1 the down arrow, each colored by the same red
            // and green scheme, which also colors the current price. Any other value hides the
            // arrow and uses the dark neutral text color.
            if (trendEntity.getUpDown() == 1) {
                viewHolder.ivUpdown.setVisibility(View.VISIBLE);
                if (upDownId==0){
                    viewHolder.ivUpdown.setImageResource(R.mipmap.up_icon);
                    viewHolder.tvCurrentPrice.setTextColor(mContext.getResources().getColor(R.color.red_font_color));
                }else {
                    viewHolder.ivUpdown.setImageResource(R.mipmap.green_up_icon);
                    viewHolder.tvCurrentPrice.setTextColor(mContext.getResources().getColor(R.color.green_color));
                }

            } else if (trendEntity.getUpDown() == -1) {
                viewHolder.ivUpdown.setVisibility(View.VISIBLE);
                if (upDownId==0){
                    viewHolder.ivUpdown.setImageResource(R.mipmap.down_icon);
                    viewHolder.tvCurrentPrice.setTextColor(mContext.getResources().getColor(R.color.green_color));
                }else {
                    viewHolder.ivUpdown.setImageResource(R.mipmap.red_down_icon);
                    viewHolder.tvCurrentPrice.setTextColor(mContext.getResources().getColor(R.color.red_font_color));
                }

            } else {
                viewHolder.ivUpdown.setVisibility(View.GONE);
                viewHolder.tvCurrentPrice.setTextColor(mContext.getResources().getColor(R.color.deep_black_font_color));
            }

            // Shows the long and short participant counts as "(" + more + "/" + less, followed by
            // the people string.
            viewHolder.tvPercentPeople.setText("(" + trendEntity.getShowMorePeople() + "/" + trendEntity.getShowLessPeople() + resources.getString(R.string.people));
            // Html.fromHtml colors the long and short labels, swapping red and green when upDownId
            // is non-zero so they match the bars.
            if (upDownId==0){
                viewHolder.tvManyEmpty.setText(Html.fromHtml("<font color='red'>" +resources.getString(R.string.long_only)+ "</font>/<font color='green'>"+resources.getString(R.string.short_only)+"</font>"));
            }else {
                viewHolder.tvManyEmpty.setText(Html.fromHtml("<font color='green'>" +resources.getString(R.string.long_only)+ "</font>/<font color='red'>"+resources.getString(R.string.short_only)+"</font>"));
            }

            // Each of the five trend entries fills a range label, a progress bar set to its
            // more-percent, a people count and the same percent as text. Integer.valueOf needs a
            // whole-number string. Example: "45" sets progress 45 and shows "45%", while "45.5"
            // throws.
            viewHolder.tvFirstRange.setText(firstTrendModel.getRange());
            viewHolder.pbFirstPrice.setProgress(Integer.valueOf(firstTrendModel.getMorepercent()));
            viewHolder.tvFirstPersonSize.setText(firstTrendModel.getPeople()+resources.getString(R.string.person));
            viewHolder.tvFirstPercentSize.setText(Integer.valueOf(firstTrendModel.getMorepercent()) + "%");
            viewHolder.tvSecondPriceRange.setText(secondTrendModel.getRange());
            viewHolder.pbSecondPrice.setProgress(Integer.valueOf(secondTrendModel.getMorepercent()));
            viewHolder.tvSecondPersonSize.setText(secondTrendModel.getPeople()+resources.getString(R.string.person));
            viewHolder.tvSecondPercentSize.setText(Integer.valueOf(secondTrendModel.getMorepercent()) + "%");
            viewHolder.tvThirdPriceRange.setText(thirdTrendModel.getRange());
            viewHolder.pbThirdPrice.setProgress(Integer.valueOf(thirdTrendModel.getMorepercent()));
            viewHolder.tvThirdPersonSize.setText(thirdTrendModel.getPeople()+resources.getString(R.string.person));
            viewHolder.tvThirdPercentSize.setText(Integer.valueOf(thirdTrendModel.getMorepercent()) + "%");
            viewHolder.tvFourPriceRange.setText(fourTrendModel.getRange());
            viewHolder.pbFourPrice.setProgress(Integer.valueOf(fourTrendModel.getMorepercent()));
            viewHolder.tvFourPersonZie.setText(fourTrendModel.getPeople()+resources.getString(R.string.person));
            viewHolder.tvFourPercentSize.setText(Integer.valueOf(fourTrendModel.getMorepercent()) + "%");
            viewHolder.tvFivePriceRange.setText(fiveTrendModel.getRange());
            viewHolder.pbFivePrice.setProgress(Integer.valueOf(fiveTrendModel.getMorepercent()));
            viewHolder.tvFivePersonZie.setText(fiveTrendModel.getPeople()+resources.getString(R.string.person));
            viewHolder.tvFivePercentSize.setText(Integer.valueOf(fiveTrendModel.getMorepercent()) + "%");

        } catch (Exception e) {
            // A failure anywhere above is logged and not rethrown, so the view is still returned
            // and the list goes on drawing the other rows.
            Log.e("trendMap Exception",e.getMessage());
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_first_country)
        ImageView ivFirstCountry;
        @Bind(R.id.iv_second_country)
        ImageView ivSecondCountry;
        @Bind(R.id.tv_pro)
        TextView tvPro;
        @Bind(R.id.tv_current_price)
        TextView tvCurrentPrice;
        @Bind(R.id.tv_price_range)
        TextView tvPriceRange;
        @Bind(R.id.tv_forecast_person)
        TextView tvForecastPerson;
        @Bind(R.id.tv_first_range)
        TextView tvFirstRange;
        @Bind(R.id.pb_first_price)
        ProgressBar pbFirstPrice;
        @Bind(R.id.tv_first_person_size)
        TextView tvFirstPersonSize;
        @Bind(R.id.tv_second_price_range)
        TextView tvSecondPriceRange;
        @Bind(R.id.pb_second_price)
        ProgressBar pbSecondPrice;
        @Bind(R.id.tv_second_person_size)
        TextView tvSecondPersonSize;
        @Bind(R.id.tv_four_price_range)
        TextView tvFourPriceRange;
        @Bind(R.id.pb_four_price)
        ProgressBar pbFourPrice;
        @Bind(R.id.tv_third_person_size)
        TextView tvThirdPersonSize;
        @Bind(R.id.tv_third_price_range)
        TextView tvThirdPriceRange;
        @Bind(R.id.pb_third_price)
        ProgressBar pbThirdPrice;
        @Bind(R.id.tv_four_person_zie)
        TextView tvFourPersonZie;
        @Bind(R.id.tv_five_price_range)
        TextView tvFivePriceRange;
        @Bind(R.id.pb_five_price)
        ProgressBar pbFivePrice;
        @Bind(R.id.tv_five_person_zie)
        TextView tvFivePersonZie;
        @Bind(R.id.tv_first_percent_size)
        TextView tvFirstPercentSize;
        @Bind(R.id.tv_second_percent_size)
        TextView tvSecondPercentSize;
        @Bind(R.id.tv_four_percent_size)
        TextView tvFourPercentSize;
        @Bind(R.id.tv_third_percent_size)
        TextView tvThirdPercentSize;
        @Bind(R.id.tv_five_percent_size)
        TextView tvFivePercentSize;
        @Bind(R.id.tv_many_empty)
        TextView tvManyEmpty;
        @Bind(R.id.tv_percent_people)
        TextView tvPercentPeople;
        @Bind(R.id.ll_many)
        LinearLayout llMany;
        @Bind(R.id.ll_less)
        LinearLayout llLess;
        @Bind(R.id.tv_more_percent)
        TextView tvMorePercentSize;
        @Bind(R.id.tv_less_percent)
        TextView tvLessPercentSize;
        @Bind(R.id.iv_updown)
        ImageView ivUpdown;

        /**
         * Binding runs once per inflated row. A missing id in trend_item makes it throw, and
         * because getView builds the holder inside its try block, that failure is logged there.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
