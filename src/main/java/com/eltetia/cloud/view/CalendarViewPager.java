/*
 * Shows one month per page of a ViewPager, from January 2000 through December of next year (and no
 * earlier than December 2022), with the pages themselves built by CalendarPagerAdapter. init reads
 * today's date, sets the range, computes the page count, and installs the adapter and a page
 * listener. That listener keeps mYear, mMonth and currentPosition in step with the visible page
 * and reports the month through OnPagerChange. Positions and dates are converted by dateToPosition
 * and DateFormatUtils.positionToDate, both counted from the start month. Day clicks from the
 * adapter are passed on to the same OnPagerChange.
 */
package com.eltetia.cloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.eltetia.cloud.http.bean.CalendarBean;
import com.eltetia.cloud.http.bean.HolidayBean;
import com.eltetia.cloud.ui.adapter.CalendarPagerAdapter;
import com.eltetia.cloud.utils.DateFormatUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 自定义日历的pager
 */
public class CalendarViewPager extends ViewPager implements  CalendarPagerAdapter.OnGridItemClickListener{
    /**
     * Holds the start and end months handed to the adapter; the page listener reads the start
     * month back to turn positions into dates.
     */
    CalendarBean calendarBean;
    OnPagerChange onPagerChange;
    /**
     * mYear and mMonth follow the selected page. mDay is set only by initToDay and is not changed
     * by paging or by setCheckItem.
     */
    private  int mYear,mMonth,mDay;//选中的年月日
    private int[] startDate;//起始时间
    private int[] endDate;//结束时间
    private int count;//有多少页
    /**
     * Zero-based page index, updated by onPageSelected, refrenceView and setCheckItem.
     */
    private int currentPosition;//当前pager所在位置
    CalendarPagerAdapter adapter;
    /**
     * Both setters use the adapter created in init, which every constructor calls before
     * returning.
     */
    public void setChronicleDays(String chronicleDays) {
        adapter.setChronicleDays(chronicleDays);
    }
    public void setResponse(HolidayBean response) {
        adapter.setResponse(response);
    }

    public void setOnPagerChange(OnPagerChange onPagerChange) {
        this.onPagerChange = onPagerChange;
    }
    public CalendarViewPager(Context context) {
        super(context);
        init(context);
    }

    public CalendarViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    /**
     * The pattern has no zero padding, so a date formats as year-month-day without leading zeros.
     * Splitting on '-' therefore yields the year, the 1-based month and the day as plain integers.
     */
    private void initToDay(){
        Date date=new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-d");
        String dateString = formatter.format(date);
        mYear=Integer.parseInt(dateString.split("-")[0]);
        mMonth=Integer.parseInt(dateString.split("-")[1]);
        mDay=Integer.parseInt(dateString.split("-")[2]);
    }

    public void init(Context context){
        // This must run first because the end year below is computed from mYear.
        initToDay();
        startDate=new int[]{2000,1};
        // The calendar reaches the end of next year, so today's month always has its page.
        endDate=new int[]{Math.max(2022, mYear + 1),12};
        calendarBean=new CalendarBean();
        calendarBean.setEndDate(endDate);
        calendarBean.setStartDate(startDate);
        // Page count spans both end months inclusive: 2000-1 to 2022-12 would give 22*12 + 11 + 1 = 276
        // pages.
        count=(endDate[0]-startDate[0])*12+(endDate[1]-startDate[1])+1;
        //初始adapter
        adapter=new CalendarPagerAdapter(count,context,this);
        adapter.setCalendarBean(calendarBean);
        adapter.setListener(this);
        setAdapter(adapter);
        // On each page change, the listener turns the position back into a year and month counted
        // from the start month, stores them, and reports them with 0 as the third argument.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition=position;
                int date[]=DateFormatUtils.positionToDate(position, calendarBean.getStartDate()[0], calendarBean.getStartDate()[1]);
                mYear=date[0];
                mMonth=date[1];
                if(onPagerChange!=null){
                    onPagerChange.onChange(date[0], date[1],0);
                }
            }
        });
    }

    /**
     * Redraws all pages, then jumps without animation to the page of mYear/mMonth, which is the
     * last selected month.
     */
    public void refrenceView(){
        adapter.notifyDataSetChanged();
        setCurrentItem(currentPosition=dateToPosition(mYear,mMonth, startDate[0], startDate[1]),false);
    }
    public void refrenceView2(){
        adapter.notifyDataSetChanged();
    }
    /**
     * Marks the day in the adapter, redraws, then jumps without animation to the page for year and
     * month. If that page differs from the current one, the page listener updates mYear/mMonth and
     * fires onChange.
     */
    public void setCheckItem(int year,int month,int day){
        adapter.setCheckedDay(day);
        adapter.notifyDataSetChanged();
        setCurrentItem(currentPosition=dateToPosition(year,month, startDate[0], startDate[1]),false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Gives the pager the height of its tallest child. Each child is measured with the pager's
        // width and no height limit, and the pager is then measured at exactly that height; with
        // no children the height is 0.
        int maxheight = 0;
        int childheightSpec;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            //注意如果现在知道orientation属性值，则可以只计算出当前需要展示的View的高度，不清楚的情况下需要遍历所有子View
            //传入UNSPECIFIED的heightMeasureSpec，让每个子View自己决定自己的大小
            childView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int childHeight = childView.getMeasuredHeight();
            if (childHeight > maxheight) {
                maxheight = childHeight;
            }
        }
        //对当前viewpager重新进行测量，高度为最大子项的高度
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxheight, MeasureSpec.EXACTLY));
    }


    /**
     * Callbacks to the pager's owner: onitemClick for a clicked day, onChange for the month now
     * shown.
     */
    public interface OnPagerChange{
        /**点击item**/
        void onitemClick(int mYear, int mMonth, int mDay);
        void onChange(int year, int month, int currentFlag);
    }
    @Override
    public void onitemClick(int year, int month, int day) {
        if(onPagerChange!=null){
            onPagerChange.onitemClick(year, month, day);
        }
    }
    /**
     * 根据date 获取选择日期的position
     */
    public static int dateToPosition(int year,int month,int startyear,int startmonth){
        // Zero-based offset from the start month. For example, 2023-3 with a start of 2000-1 gives
        // 23*12 + 3 - 1 = 278. A date before the start gives a negative position.
        return (year-startyear)*12+month-startmonth;
    }
}
