/*
 * Lists interest rates by country, one row per InterestRateEntity. getView recycles rows through a
 * ViewHolder that is bound once per inflation. It sets the country flag and name from resources
 * named after the country code. It also writes the benchmark rate text, the current rate as a
 * percentage and the next meeting date.
 */
package net.lannevio.marketwatch.app.adapter.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.DecimalFormat;
import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.info.InterestRateEntity;
import net.lannevio.marketwatch.app.util.Utility;

public class InterestRateAdapter extends BaseAdapter {

    /**
     * The pattern "0.00" gives exactly two decimals and at least one integer digit, so 0.5 prints
     * as "0.50".
     */
    DecimalFormat myformat= new DecimalFormat("0.00");

    private Context mContext;
    private List<InterestRateEntity> interestRateEntityList;

    public  InterestRateAdapter(Context context,List<InterestRateEntity> interestRateEntityList){

        this.mContext = context;
        this.interestRateEntityList = interestRateEntityList;
    }

    @Override
    public int getCount() {
        return interestRateEntityList.size();
    }

    @Override
    public InterestRateEntity getItem(int position) {
        return interestRateEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if(convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.interest_rate_item, parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        InterestRateEntity interestRateEntity=getItem(position);

        // The flag is looked up by the lowercased code, while the name on the next line uses the
        // code as given, so the two resource lookups differ in letter case.
        viewHolder.ivCountry.setImageResource(Utility.getResId(interestRateEntity.getCountry().toLowerCase(), R.mipmap.class));
        // The value passed to setText is an int, so TextView treats it as a string resource id and
        // shows that string.
        viewHolder.tvCountry.setText(Utility.getResId(interestRateEntity.getCountry(), R.string.class));

        viewHolder.tvBenchmarkRate.setText(interestRateEntity.getBenchmarkRate());
        // The rate is read as a fraction: "0.0175" becomes 1.75 and is shown as "1.75%". A null or
        // non-numeric rate throws from parseDouble.
        String currentLevel = myformat.format(Double.parseDouble(interestRateEntity.getCurrentRate())*100);
        viewHolder.tvCurrentLevel.setText(currentLevel+"%");
        viewHolder.tvNextMeetingTime.setText(interestRateEntity.getNextMeetDate());

        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.iv_country)
        ImageView ivCountry;
        @Bind(R.id.tv_country)
        TextView tvCountry;
        @Bind(R.id.tv_benchmark_rate)
        TextView tvBenchmarkRate;
        @Bind(R.id.tv_current_level)
        TextView tvCurrentLevel;
        @Bind(R.id.tv_next_meeting_time)
        TextView tvNextMeetingTime;

        ViewHolder(View view) {

            ButterKnife.bind(this, view);
        }


    }
}
