/*
 * Fills a strip of calendar days, one cell per Day in the list, and highlights one selected cell.
 * getView reuses cells through a ViewHolder kept in the view's tag and writes the month, day
 * number and week-day text. It shows the mark image only when the day's date string is absent from
 * the comparison list. It then colours the cell by whether its position equals the selected index,
 * which setSelectItem changes; the caller must refresh the adapter for the cells to be redrawn.
 */
package net.lannevio.marketwatch.app.adapter.info;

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
import net.lannevio.marketwatch.app.entity.Day;
import net.lannevio.marketwatch.app.util.DateUtil;

/**
 * 日历gridview中的每一个item显示的textview 根据当前月，不同月份的日期，响应的点击 1.点击之后的日期的背景，以及字体颜色改变 2.同时在当前day下面做标记
 */
public class CalendarAdapter extends BaseAdapter {
    private Context mContext;

    private List<Day> dayList;
    /**
     * Compared with each position in getView, so only the cell at this position is highlighted; -1
     * matches no position, but the constructor replaces it.
     */
    private int selectItem = -1;//当前选中的日期指在哪

    private Resources resources = null;

    private List<String> mList;// 当前月中需要比对的日期列表


    public CalendarAdapter(List<Day> dayList, Context mContext,List<String> list) {

        this.dayList = dayList;
        this.mContext = mContext;
        // The seventh cell (position 6) starts highlighted until setSelectItem is called; with
        // fewer than seven days no cell is highlighted.
        this.selectItem = 6;
        resources = mContext.getResources();
        this.mList = list;

    }

    @Override
    public int getCount() {
        return dayList.size();
    }

    @Override
    public Object getItem(int position) {
        return dayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //选中某一项
    public void setSelectItem(int position) {
        selectItem = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //重用convertView
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.day_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            // Keeping the holder in the tag lets a recycled convertView skip inflation and the id
            // lookups.
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Day day = dayList.get(position);

        // monthNum is passed to getString, so it is used here as a string resource id and the
        // month text comes from resources.
        viewHolder.tv_monthView.setText(resources.getString(day.monthNum));
        viewHolder.tv_dayView.setText(day.dayNum+"");
        viewHolder.tv_week.setText(day.week);

        //当前日期不在列表中时显示标记
        String date = dayList.get(position).getYear()+"-"+DateUtil.getMonthNumByName(dayList.get(position).monthNum)+"-"+DateUtil.getNumberDate(dayList.get(position).dayNum);
        if(!isEquslsDate(date)) {
            viewHolder.iv_isEmp.setVisibility(View.VISIBLE);
        }else {
            viewHolder.iv_isEmp.setVisibility(View.GONE);
        }

        //根据是否是选中item  改变背景
        if (position == selectItem) {
            convertView.setBackgroundResource(R.color.month_select);
            viewHolder.tv_dayView.setTextColor(resources.getColor(R.color.white_color));
            viewHolder.tv_monthView.setTextColor(resources.getColor(R.color.white_color));
        } else {
            convertView.setBackgroundResource(R.color.bg_cal_default);
            viewHolder.tv_dayView.setTextColor(resources.getColor(R.color.black_font_color));
            viewHolder.tv_monthView.setTextColor(resources.getColor(R.color.light_gray_font_color));
        }

        return convertView;
    }

    /**
     * Linear scan by string equality that stops at the first match; an empty list gives false, so
     * every day shows the mark.
     */
    private boolean isEquslsDate(String date) {
        boolean found = false;

        for(int i=0;i<mList.size();i++){

            if(date.equals(mList.get(i))){

                found = true;
                break;
            }

        }
        return found;
    }

    public static class  ViewHolder {

        @Bind(R.id.tv_month)
        TextView tv_monthView;
        @Bind(R.id.tv_day)
        TextView tv_dayView;

        @Bind(R.id.tv_week)
        TextView tv_week;

        @Bind(R.id.iv_isEmp)
        ImageView iv_isEmp;

        public ViewHolder(View view) {
            ButterKnife.bind(this,view);

        }

    }


}
