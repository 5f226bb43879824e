/*
 * Date helpers for a day picker and for formatting times, all based on the device's default
 * Calendar, time zone and locale. Month and weekday lookups return Android string resource ids,
 * and getMonthNumByName turns a month id back into a two-digit month number. getSevenDayList and
 * getThirteenDayList build Day entries for the days around today, and getResultDate reads one
 * entry back as a yyyy-MM-dd string. Where a Date argument is null, the current moment is used.
 */
package net.lannevio.marketwatch.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.Day;

public class DateUtil {

    /**
     * 获取月份
     */
    public static String getMonthOfDate(Date date) {
        // The abbreviations are English and fixed in code. Calendar.MONTH is 0-based, so January
        // reads index 0.
        String[] monthOfYear = {"Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec"};
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        int m = calendar.get(Calendar.MONTH);
        return monthOfYear[m];

    }

    /**
     * 获取月份
     */
    public static int getMonthOfNum(Date date) {
        Calendar calendar = Calendar.getInstance();
        // Holds the string resource id for the month, and stays 0 if no branch matches.
        int currentMonthResource = 0;
        if (date != null) {
            calendar.setTime(date);
        }
        int m = calendar.get(Calendar.MONTH);
        if (m == (Calendar.JANUARY)) {
            currentMonthResource = R.string.Jan;
        } else if (m == (Calendar.FEBRUARY)) {
            currentMonthResource = R.string.Feb;
        } else if (m == (Calendar.MARCH)) {
            currentMonthResource = R.string.Mar;
        } else if (m == (Calendar.APRIL)) {
            currentMonthResource = R.string.Apr;
        } else if (m == (Calendar.MAY)) {
            currentMonthResource = R.string.May;
        } else if (m == (Calendar.JUNE)) {
            currentMonthResource = R.string.June;
        } else if (m == (Calendar.JULY)) {
            currentMonthResource = R.string.July;
        } else if (m == (Calendar.AUGUST)) {
            currentMonthResource = R.string.Aug;
        } else if (m == (Calendar.SEPTEMBER)) {
            currentMonthResource = R.string.Sept;
        } else if (m == (Calendar.OCTOBER)) {
            currentMonthResource = R.string.Oct;
        } else if (m == (Calendar.NOVEMBER)) {
            currentMonthResource = R.string.Nov;
        } else if (m == (Calendar.DECEMBER)) {
            currentMonthResource = R.string.Dec;
        }

        return currentMonthResource;

    }


    /**
     * Reverses getMonthOfNum: it takes a month string resource id and returns "01" to "12", while
     * any other int gives "0".
     */
    public static String getMonthNumByName(int month) {
        return month == R.string.Jan ? "01"
                : month == R.string.Feb ? "02"
                : month == R.string.Mar ? "03"
                : month == R.string.Apr ? "04"
                : month == R.string.May ? "05"
                : month == R.string.June ? "06"
                : month == R.string.July ? "07"
                : month == R.string.Aug ? "08"
                : month == R.string.Sept ? "09"
                : month == R.string.Oct ? "10"
                : month == R.string.Nov ? "11"
                : month == R.string.Dec ? "12" : "0";

    }

    /**
     * Builds seven Day entries running from six days ago up to today, oldest first. Date.setDate
     * accepts a day below 1 and rolls into the previous month, so early in a month the first
     * entries fall in the previous month.
     */
    public static List<Day> getSevenDayList() {
        List<Day> days = new ArrayList<>();
        for (int i = 6; i >= 0; i--) {
            Date date = new Date();
            date.setDate(date.getDate() - i);
            // The day number comes from getDayNum, which computes the same offset again from its
            // own reading of the current time.
            Day day = new Day(getDayNum(i, "ago"), getWeekOfDate(date), getYearOfDate(date), getMonthOfNum(date));
            days.add(day);
        }

        return days;

    }


    /**
     * Returns the same seven past days as getSevenDayList followed by the six days after today: 13
     * entries, with today at index 6.
     */
    public static List<Day> getThirteenDayList() {
        List<Day> days = new ArrayList<>();
        for (int i = 6; i >= 0; i--) {
            Date date = new Date();
            date.setDate(date.getDate() - i);
            Day day = new Day(getDayNum(i, "ago"), getWeekOfDate(date), getYearOfDate(date), getMonthOfNum(date));
            days.add(day);
        }

        for (int i = 1; i <= 6; i++) {
            Date date = new Date();
            date.setDate(date.getDate() + i);
            Day day = new Day(getDayNum(i, "after"), getWeekOfDate(date), getYearOfDate(date), getMonthOfNum(date));
            days.add(day);
        }

        return days;

    }


    private static String getYearOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        int year = calendar.get(Calendar.YEAR);
        return year + "";

    }

    /**
     * 获取日期中的星期
     */
    public static int getWeekOfDate(Date date) {
        int[] weekOfDays = {R.string.SUN, R.string.MON, R.string.TUE, R.string.WED, R.string.THU, R.string.FRI, R.string.SAT};
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
        // weekOfDays; a Wednesday, 4, gives R.string.WED.
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekOfDays[w];
    }


    /**
     * Returns the day of the month i days before ("ago") or after ("after") today, and any other
     * method string returns today's day. Calendar is lenient: on the 3rd, with i = 5 and "ago",
     * the date field is set to -2 and reads back as the 29th of a 31-day previous month.
     */
    public static int getDayNum(int i, String method) {
        Calendar cal = Calendar.getInstance();
        Date date = new Date();
        cal.setTime(date);
        int day = cal.get(Calendar.DATE);
        if (method.equals("ago")) {
            cal.set(Calendar.DATE, day - i);
        } else if (method.equals("after")) {
            cal.set(Calendar.DATE, day + i);
        }
        return cal.get(Calendar.DATE);
    }


    /**
     * position indexes getSevenDayList, from 0 for six days ago up to 6 for today; any other value
     * throws IndexOutOfBoundsException.
     */
    public static String getResultDate(int position) {


        // The day number is not padded, so the string built looks like year-03-5; parsing and
        // formatting it again pads the day to 05. getSevenDayList is rebuilt for each of the three
        // reads.
        String date = getSevenDayList().get(position).getYear() + "-" + getMonthNumByName(getSevenDayList().get(position).monthNum) + "-" +
                getSevenDayList().get(position).dayNum;

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        Date date2;
        String resultDate = "";
        try {
            date2 = sdf1.parse(date);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            resultDate = sdf2.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return resultDate;
    }

    /**
     * Pads values below 10 with a leading zero, so 7 gives "07" and 12 stays "12".
     */
    public static String getNumberDate(int day) {
        String days;
        if (day < 10) {
            days = "0" + day;
        } else {
            days = Integer.toString(day);
        }
        return days;
    }

    /**
     * time is milliseconds since the epoch, formatted in the default time zone on a 24-hour clock.
     */
    public static String getStringDate(long time) {


        Date currentTime = new Date(time);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(currentTime);
        return dateString;

    }

}
