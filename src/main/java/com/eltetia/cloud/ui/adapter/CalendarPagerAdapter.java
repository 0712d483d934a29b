/*
 * Shows one month per ViewPager page: each page turns its position into a year and month from the
 * calendar bean's start date and fills a GridView through CalendarAdapter. A tap on a grid cell
 * goes through getTimeArray, which finds the solar day in that cell and hands year, month and day
 * to the listener. The holiday response, chronicle days and checked day are shared by every page
 * built after they are set. setCalendarBean must be called before any page is built, because
 * instantiateItem reads its start date.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.CalendarBean;
import com.eltetia.cloud.http.bean.HolidayBean;
import com.eltetia.cloud.ui.activity.newmian.notebook.CalendarAdapter;
import com.eltetia.cloud.ui.activity.newmian.notebook.SpecialCalendar;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.LunarUtil;

public class CalendarPagerAdapter extends PagerAdapter {

    private int count;
    //选中的标识
    private int checkedDay=-1;
    private  CalendarBean calendarBean;
    private Context context;
    private OnGridItemClickListener listener;
    private HolidayBean response;
    private String chronicleDays;
    private ViewPager viewPager;

    public CalendarPagerAdapter(int count,Context context,ViewPager viewPager){
        this.viewPager=viewPager;
        this.count=count;
        this.context=context;
    }

    /**
     * 当前日期标记
     */
    public void setCheckedDay(int checkedDay) {
        this.checkedDay = checkedDay;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {



        // A new page view is inflated on each call and nothing is reused; destroyItem removes it
        // again when the pager drops the page.
        View mView = LayoutInflater.from(context).inflate(R.layout.main_notebook_date_item,null);
        final GridView gridView = (GridView) mView.findViewById(R.id.gridview);
       // date[0] and date[1] are used below as the year and the month of this page, both for the
       // grid and for tap handling.
       final int[] date= DateFormatUtils.positionToDate(position,calendarBean.getStartDate()[0],calendarBean.getStartDate()[1]);

       CalendarAdapter adapter=new CalendarAdapter(context,date[0],date[1]);
        adapter.setResponse(response);

        adapter.setChronicleDays(chronicleDays);
        if(checkedDay>0){
            adapter.setCurrentFlag(checkedDay);
        }

       gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The GridView position is the cell index from 0 to 41, not a day of the month;
                // getTimeArray turns it into a day.
                getTimeArray(date[0],date[1],position);
            }
        });

        // The page position is stored as the tag so getItemPosition can tell which page this view
        // belongs to.
        mView.setTag(position);
        //添加的view 与 上面返回的view 要一样
        container.addView(mView);//添加view到ViewPager
        return mView;
    }

    /**
     * Rebuilds the 6x7 cell labels ("solarDay.lunarPart") and calls the listener only when the
     * tapped cell index day falls in the current month.
     */
    private void getTimeArray(int year,int month,int day) {

        String[] days=new String[42];
        boolean isLeapYear = SpecialCalendar.getInstance().isLeapYear(year);              //是否为闰年
        int daysOfMonth = SpecialCalendar.getInstance().getDaysOfMonth(isLeapYear, month);      //某月的总天数
        int dayOfWeek= SpecialCalendar.getInstance().getWeekdayOfMonth(year, month); //某月第一天为星期几
        int lastMonthDays=SpecialCalendar.getInstance().getDaysOfMonth(isLeapYear, month-1);

        // Counts the next month's days that fill the cells after the current month ends.
        int day_num=1;

        boolean isClick=false;

        for(int j = 0; j < 6; j++) {
            for (int i = 0; i < 7; i++) {
                int position = j * 7 + i;// 当前的position
                if (position < dayOfWeek) {// 前半部分-上个月
                    if(day==position){
                        isClick=false;
                    }
                    int temp = lastMonthDays - dayOfWeek + 1;
                    String[] t= LunarUtil.solarToLunar(year,month,temp);
                    // The int sum is done before the string join, so cell position p shows day
                    // lastMonthDays - dayOfWeek + 1 + p.
                    days[position] = temp + position+"."+t[1];
                } else if (position < daysOfMonth + dayOfWeek) {// 这个月
                    if(day==position){
                        isClick=true;
                    }
                    // Example: if the month starts at cell 3, a tap on cell 5 gives 5 - 3 + 1 = 3,
                    // so the listener is called with day 3.
                    int temp = position - dayOfWeek + 1;
                    String[] t= LunarUtil.solarToLunar(year,month,Integer.parseInt(String.valueOf(temp)));
                    days[position] = temp +"."+t[1];
                }else {//后半部分-下个月
                    if(day==position){
                        isClick=false;
                    }
                    String[] t= LunarUtil.solarToLunar(year,month,day_num);
                    days[position] = day_num +"."+t[1];
                    day_num++;

                }
            }
        }
        if(isClick){
            // The label is "day.lunar", so the part before the first dot is the solar day number.
            String dayStr=days[day].split("\\.")[0];
            listener.onitemClick(year,month,Integer.parseInt(dayStr));
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    public void setResponse(HolidayBean response) {
        this.response = response;
    }

    public void setChronicleDays(String chronicleDays) {
        this.chronicleDays = chronicleDays;
    }

    public void setCalendarBean(CalendarBean calendarBean) {
        this.calendarBean = calendarBean;
    }

    @Override
    public int getItemPosition(Object object) {
        View tag=(View) object;
        int postion=(int)(tag.getTag());

        // Only the page now on screen reports POSITION_NONE, so notifyDataSetChanged rebuilds just
        // that page with the current fields; other pages keep their views.
        int current=viewPager.getCurrentItem();
        if(current==postion){
            return POSITION_NONE;
        }
        return POSITION_UNCHANGED;
    }
    public interface OnGridItemClickListener{
        void onitemClick(int year, int month, int day);
    }

    public void setListener(OnGridItemClickListener listener) {
        this.listener = listener;
    }
}
