/*
 * Keeps a horizontal strip of calendar days in step with a pager holding one
 * EconomicContentFragment per day. onActivityCreated takes the day list from DateUtil and requests
 * data for its first-to-last date range on the application thread pool. The reply reaches handler,
 * which builds the strip adapter, measures item width and then fills the pager. Tapping a day or
 * swiping a page selects the same index in both, starting from position 6.
 */
package net.lannevio.marketwatch.app.fragment.info;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.adapter.MyFragmentpagerAdapter;
import net.lannevio.marketwatch.app.adapter.info.CalendarAdapter;
import net.lannevio.marketwatch.app.entity.Day;
import net.lannevio.marketwatch.app.fragment.BaseFragment;
import net.lannevio.marketwatch.app.runnable.info.CalenderRunnable;
import net.lannevio.marketwatch.app.util.DateUtil;
import net.lannevio.marketwatch.app.view.HorizontalListView;

public class EconomicCalendarFragment extends BaseFragment implements ViewPager.OnPageChangeListener{
    private View rootView;
    @Bind(R.id.horizontal_lv_calendar)
    HorizontalListView calendarListView;
    @Bind(R.id.econcmicPager)
    ViewPager econcmicPager;
    private CalendarAdapter calendarAdapter;
    private int calendarItemCount=13;//日历item数量
    private int everyWidth;//每个item宽度
    /**
     * Shared index of the selected day in both the strip and the pager. 6 is the middle of the 13
     * positions 0 to 12, and onPageSelected keeps it updated.
     */
    private int currentSelectCalendarPosition = 6;//日历和viewpage当前的位置
    private List<Day> dayList;//13天的日期的集合
    private List<Fragment> economicContentFragmentList = new ArrayList<Fragment>(); //viewPage 中的fragment的集合
    public final String TAG="CalendarFragment";
    private String beginDate,endDate;//请求这13天对应的数据的 开始日期和结束日期
    Map<String,String> map=new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is reused across recreations and detached from any old parent first, since a
        // view can have only one parent. Views are bound here on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.economic_calendar, container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dayList= DateUtil.getThirteenDayList();
        inintData();

}
    /**给listview设置adapter**/
    private void inint(List<String> list) {
        calendarAdapter=new CalendarAdapter(dayList,getActivity(),list);
        calendarListView.setAdapter(calendarAdapter);
        // everyWidth is the average slot width, dividers included. Example: 13 items of 80 px with
        // 2 px dividers give 1040 + 24 = 1064, and 1064 / 13 = 81 by integer division.
        everyWidth=getListViewHeightBasedOnChildren(calendarListView,calendarItemCount)/calendarItemCount;
        // (int)(6 + 1.5) truncates 7.5 to 7, so with an everyWidth of 81 the strip starts scrolled
        // to 567.
        calendarListView.scrollTo(everyWidth*(int)(currentSelectCalendarPosition+1.5));
        calendarListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                calendarAdapter.setSelectItem(position);
                // With an everyWidth of 81, position 9 scrolls to 11 × 81 = 891 and position 3 to
                // 2 × 81 = 162. onPageSelected uses the same rule.
                if(position>6){
                    calendarListView.scrollTo(everyWidth*(position+2));
                }else{
                    calendarListView.scrollTo(everyWidth*(position-1));
                }
                calendarAdapter.notifyDataSetChanged();
                // Changing the pager page also fires onPageSelected, which repeats the selection
                // and records the new position.
                econcmicPager.setCurrentItem(position);
            }
        });
        makeCalendarView();
    }
    /**
     * Created without a Looper, so messages run on the thread that built the fragment. Only
     * message 1 is used; it carries the string list passed to the CalendarAdapter.
     */
    private Handler handler= new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    List<String> list= (List<String>) msg.obj;
                    inint(list);
                    break;
                default:
                    break;
            }

        };
    };
    /**把日期转换为要求格式年-月-日**/
    private void inintData() {
        // Each bound is built as year-month-day from the first and last entries of dayList, with
        // DateUtil formatting the month and day parts.
        beginDate=dayList.get(0).getYear()+"-"+DateUtil.getMonthNumByName(dayList.get(0).monthNum)+"-"+DateUtil.getNumberDate(dayList.get(0).dayNum);
        endDate=dayList.get(dayList.size()-1).getYear()+"-"+DateUtil.getMonthNumByName(dayList.get(dayList.size()-1).monthNum)+"-"+DateUtil.getNumberDate(dayList.get(dayList.size()-1).dayNum);
        Log.i("test",beginDate+" "+endDate);
        map.put("beginDate",beginDate);
        map.put("endDate",endDate);
        MyApplication.getInstance().threadPool
                .submit(new CalenderRunnable(map, handler));
    }

    /**填充viewPager的数据**/
    private void makeCalendarView() {
        int allDaySize=DateUtil.getThirteenDayList().size();
        // Cleared first so that a repeated reply rebuilds the pages rather than appending to them.
        // Each page receives its index as "currentIndex", so pages follow strip order.
        economicContentFragmentList.clear();
        for(int i=0;i<allDaySize;i++){
            EconomicContentFragment economicContentFragment=new EconomicContentFragment();
            Bundle bundle=new Bundle();
            bundle.putInt("currentIndex",i);
            economicContentFragment.setArguments(bundle);
            economicContentFragmentList.add(economicContentFragment);
        }
        MyFragmentpagerAdapter adapter=new MyFragmentpagerAdapter(getChildFragmentManager());
        adapter.addItem(economicContentFragmentList);
        econcmicPager.setAdapter(adapter);
        econcmicPager.setCurrentItem(currentSelectCalendarPosition);
        calendarAdapter.setSelectItem(currentSelectCalendarPosition);
        calendarAdapter.notifyDataSetChanged();
        // On the first run the listener is attached after the initial setCurrentItem, so the
        // starting page does not pass through onPageSelected.
        econcmicPager.setOnPageChangeListener(this);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 计算listview的高度，因为使用horizontal那去宽度当作Height
     * **/
    private int getListViewHeightBasedOnChildren(HorizontalListView listView, int everyItemCount) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return 0;
        }
        int totalHeight = 0;
        int len=everyItemCount;
        for (int i = 0; i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each item reports its natural width. The
            // sum, plus one divider between each pair of items, is returned, and the adapter must
            // supply at least everyItemCount items.
            listItem.measure(0, 0); // calculate child view width
            totalHeight += listItem.getMeasuredWidth();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int totalWidth =totalHeight+(listView.getDividerWidth()*(everyItemCount-1));
        return totalWidth;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        calendarAdapter.setSelectItem(position);
        if(position>6){
            calendarListView.scrollTo(everyWidth*(position+2));
        }else{
            calendarListView.scrollTo(everyWidth*(position-1));
        }
        calendarAdapter.notifyDataSetChanged();
        currentSelectCalendarPosition=position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
