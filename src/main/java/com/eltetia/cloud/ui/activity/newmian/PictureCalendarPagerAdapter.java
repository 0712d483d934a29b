/*
 * Shows a paged month calendar in which each ViewPager page is a 42-cell GridView for one month.
 * The page's year and month come from its position and the start year and month held in the
 * CalendarBean. Each page gets its own PictureCalendarAdapter, which fills the cells with day and
 * lunar text, highlights today and the checked day, and marks days whose date string appears in
 * the chronicle-days text. setCalendarBean must be called before any page is built, and
 * setListener before any in-month cell is tapped, whose year, month and day are then passed to the
 * OnGridItemClickListener.
 */
package com.eltetia.cloud.ui.activity.newmian;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.CalendarBean;
import com.eltetia.cloud.http.bean.HolidayBean;
import com.eltetia.cloud.ui.activity.newmian.notebook.SpecialCalendar;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.LunarUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PictureCalendarPagerAdapter extends PagerAdapter {

  private int count;
  private Context context;
  /**
   * Day of month to highlight on pages built later; instantiateItem applies it only when positive,
   * so the default -1 means no selection.
   */
  private int checkedDay = -1;
  private ViewPager viewPager;
  private OnGridItemClickListener listener;
  private CalendarBean calendarBean;
  /**
   * Searched with contains for each in-month cell's date string; while null, no picture markers
   * are shown.
   */
  private String chronicleDays;

  /**
   * Affects only pages instantiated afterwards; through getItemPosition, notifyDataSetChanged
   * rebuilds the current page so it picks the new value up.
   */
  public void setCheckedDay(int checkedDay) {
        this.checkedDay = checkedDay;
    }

  public PictureCalendarPagerAdapter(int count, Context context, ViewPager viewPager) {
    this.viewPager = viewPager;
    this.count = count;
    this.context = context;
  }

  @Override public Object instantiateItem(ViewGroup container, int position) {
    View view = LayoutInflater.from(context).inflate(R.layout.main_notebook_date_item, null);
    GridView gridView = view.findViewById(R.id.gridview);
    // calendarBean must already be set or this throws; getStartDate supplies the start year at
    // index 0 and month at index 1.
    final int[] date = DateFormatUtils.positionToDate(position, calendarBean.getStartDate()[0],calendarBean.getStartDate()[1]);
    PictureCalendarAdapter pictureCalendarAdapter = new PictureCalendarAdapter(context, date[0], date[1]);
    pictureCalendarAdapter.setPictureDays(chronicleDays);
    System.out.println("-----count---1--"+date[0]+"/"+date[1]);
    // A day matched by no cell leaves the grid's selection at -1, so nothing is highlighted.
    if (checkedDay > 0){
      pictureCalendarAdapter.setCurrentFlag(checkedDay);
    }
    gridView.setAdapter(pictureCalendarAdapter);
    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        // date is final so this handler can still read the page's year and month when a cell is
        // tapped.
        getTimeArray(date[0],date[1],i);
      }
    });
    // The position tag is what getItemPosition compares with the pager's current item.
    view.setTag(position);
    container.addView(view);
    return view;
  }

  /**
   * Rebuilds the same 42-cell layout as the grid to find out whether tapped cell i lies in the
   * shown month. Only those cells reach the listener, and the listener must be set first.
   */
  private void getTimeArray(int yearc, int monthc,int i) {
        String[] dayNumber = new String[42];
        boolean leapYear = SpecialCalendar.getInstance().isLeapYear(yearc);              //是否为闰年
        int daysOfMonth = SpecialCalendar.getInstance().getDaysOfMonth(leapYear, monthc);//某月的总天数
        int dayOfWeek = SpecialCalendar.getInstance().getWeekdayOfMonth(yearc, monthc);   //某月第一天为星期几
        int daysOfMonth1 = SpecialCalendar.getInstance().getDaysOfMonth(leapYear, monthc-1);//上月的总天数
        int day_step = 1;
        boolean isc = false;
        // 给阳历日期数据赋值
        for (int j = 0; j < dayNumber.length; j++) {
            String[] lunar;
            if (j<dayOfWeek){
                if (i == j){
                    isc = false;
                }
                // Leading cells belong to the previous month; their text is never read, because a
                // tap on them leaves isc false.
                int temp = daysOfMonth1-dayOfWeek+1;
                lunar = LunarUtil.solarToLunar(yearc,monthc,temp);
                dayNumber[j] = temp + j + "." +lunar[1];
            } else if (j< (dayOfWeek+daysOfMonth)){
                if (i == j){
                    isc = true;
                }
                // Example: with the month starting on weekday 3, tapped cell 5 gives temp 3, so
                // day 3 reaches the listener.
                int temp = j-dayOfWeek+1;
                lunar = LunarUtil.solarToLunar(yearc,monthc,Integer.parseInt(String.valueOf(temp)));
                dayNumber[j] = temp + "." +lunar[1];
            } else {
                if (i == j){
                    isc = false;
                }
                lunar = LunarUtil.solarToLunar(yearc,monthc,day_step);
                dayNumber[j] = day_step + "." +lunar[1];
                day_step++;
            }
        }
        // 只有点击当月的日期才回调
        if (isc){
            // The day number is the part before the dot; the lunar text after it is dropped.
            String[] s = dayNumber[i].split("\\.");
            String time_day = s[0];
            listener.onitemClick(yearc, monthc, Integer.parseInt(time_day));
        }
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override public int getCount() {
    return count;
  }

  public void setChronicleDays(String chronicleDays) {
      this.chronicleDays = chronicleDays;
  }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

  public void setCalendarBean(CalendarBean calendarBean) {
        this.calendarBean = calendarBean;
    }

  @Override public int getItemPosition(Object object) {
    View mView = (View) object;
    // Only the page showing the current item reports POSITION_NONE, so notifyDataSetChanged
    // destroys and re-instantiates just that page while other pages keep their old checked day and
    // markers.
    if (viewPager.getCurrentItem() == (int)mView.getTag()) {
      return POSITION_NONE;
    } else
      return POSITION_UNCHANGED;
  }

  /**
   * Grid adapter for one month page; dayNumber holds 42 strings of the form day.lunar, with 0 as
   * the day for cells outside the month.
   */
  private class PictureCalendarAdapter extends BaseAdapter {

    private String pictureDays;
    /**
     * mYear, mMonth and mDay hold today's date; indexYear and indexMonth hold the month this grid
     * shows.
     */
    private int mYear, mMonth, mDay, indexYear, indexMonth;
    private int currentFlag = -1;     //用于标记选中的日期
    private Context context;
    /**
     * Cell index of today, left at -1 unless the shown month is today's month.
     */
    private int todayFlag = -1;
    private String[] dayNumber = new String[42];
    private HolidayBean response;

    public PictureCalendarAdapter(Context context, int indexYear, int indexMonth) {
      // initToDay must run before getTimeArray, which compares each day with today to set
      // todayFlag.
      initToDay();
      this.context = context;
      this.indexYear = indexYear;
      this.indexMonth = indexMonth;
      getTimeArray(indexYear, indexMonth);
    }

    public void setPictureDays(String pictureDays) {
      this.pictureDays = pictureDays;
    }

    private void initToDay(){
      long time=new Date().getTime();
      Date date=new Date(time);
      // Unpadded pattern, so splitting on the dash yields plain year, month and day numbers that
      // parseInt accepts.
      SimpleDateFormat sdf=new SimpleDateFormat("yyyy-M-d");
      String tododay=sdf.format(date);
      mYear = Integer.parseInt(tododay.split("-")[0]);
      mMonth = Integer.parseInt(tododay.split("-")[1]);
      mDay = Integer.parseInt(tododay.split("-")[2]);
    }

    @Override public int getCount() {
      return dayNumber.length;
    }

    @Override public Object getItem(int i) {
      return i;
    }

    @Override public long getItemId(int i) {
      return i;
    }

    public void setCurrentFlag(int temp) {
      // Scans from the first cell and stops at the first match; padding cells hold 0, so a
      // positive day can only match an in-month cell. Example: a month starting on weekday 2 puts
      // day 15 at cell 16.
      for (int i = 0;i < dayNumber.length; i++){
        String day = dayNumber[i];
        String[] split = day.split("\\.");
        int day_i = Integer.parseInt(split[0]);
        if (day_i == temp){
          currentFlag = i;
          break;
        }
      }
    }

    /**
     * Caches a cell's three text views in the view tag so recycled cells skip findViewById.
     */
    public class ViewHolder {

      TextView timeTv;
      TextView bottomTv;
      TextView holidayTv;

      public ViewHolder(View v){
        timeTv = v.findViewById(R.id.tvtext);
        bottomTv = v.findViewById(R.id.lunartext);
        holidayTv = v.findViewById(R.id.tip_holiday);
      }
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder viewHolder;
      if (convertView == null){
        convertView = LayoutInflater.from(context).inflate(R.layout.calendar_item,parent,false);
        viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) convertView.getTag();
      }
      String date = dayNumber[position];
      String time_day = date.split("\\.")[0];
      String chinese_day = date.split("\\.")[1];
      viewHolder.timeTv.setText(time_day);
      viewHolder.bottomTv.setText(chinese_day);
      // A recycled view may have been hidden as a padding cell, so visibility is restored before
      // styling.
      convertView.setVisibility(View.VISIBLE);
      // Combines the page's year and month with this cell's day; matched below against
      // pictureDays.
      String timeStr_solar = indexYear + DateFormatUtils.formatStr(indexMonth)
              +DateFormatUtils.formatStr(Integer.parseInt(time_day));//时间字符串,用于判断当天是否有图片
      boolean leapYear = SpecialCalendar.getInstance().isLeapYear(indexYear);              //是否为闰年
      int daysOfMonth = SpecialCalendar.getInstance().getDaysOfMonth(leapYear, indexMonth);//某月的总天数
      int dayOfWeek = SpecialCalendar.getInstance().getWeekdayOfMonth(indexYear, indexMonth);   //某月第一天为星期几
      // Only cells inside the shown month are styled; today's background takes priority over the
      // selected one.
      if (position < (daysOfMonth + dayOfWeek) && position >= dayOfWeek){
        if (todayFlag == position){
          convertView.setBackgroundResource(R.mipmap.zj_img_1087);
          viewHolder.timeTv.setTextColor(Color.WHITE);
          viewHolder.bottomTv.setTextColor(Color.WHITE);
        }else {
          if (currentFlag == position) { //设置选中日期的背景
            viewHolder.bottomTv.setTextColor(Color.WHITE);
            viewHolder.timeTv.setTextColor(Color.WHITE);
            convertView.setBackgroundResource(R.mipmap.zj_img_1088);
          } else {
            // Colors and background are reset because convertView may be a recycled cell that was
            // highlighted.
            viewHolder.bottomTv.setTextColor(Color.parseColor("#666666"));
            convertView.setBackground(null);
            viewHolder.timeTv.setTextColor(Color.BLACK);
          }
        }
        //当前月并且第几位是有内容的
        if (pictureDays != null && pictureDays.contains(timeStr_solar)){
          viewHolder.holidayTv.setVisibility(View.VISIBLE);
          viewHolder.holidayTv.setBackgroundResource(R.mipmap.cs_image_5022);
        } else {
              // Hidden explicitly for the same reuse reason, so a marker from another day does not
              // linger.
              viewHolder.holidayTv.setVisibility(View.GONE);
        }
      } else {
        // INVISIBLE keeps the cell's space, so the remaining cells keep their positions in the
        // grid.
        convertView.setVisibility(View.INVISIBLE);
      }
      return convertView;
    }

    private void getTimeArray(int yearc, int monthc) {
      boolean leapYear = SpecialCalendar.getInstance().isLeapYear(yearc);              //是否为闰年
      int daysOfMonth = SpecialCalendar.getInstance().getDaysOfMonth(leapYear, monthc);//某月的总天数
      int dayOfWeek = SpecialCalendar.getInstance().getWeekdayOfMonth(yearc, monthc);   //某月第一天为星期几
      int daysOfMonth1 = SpecialCalendar.getInstance().getDaysOfMonth(leapYear, monthc-1);//上月的总天数
      int day_step = 1;
      // 给阳历日期数据赋值
      for (int i = 0; i < dayNumber.length; i++) {
        String[] lunar;
        if (i < dayOfWeek) {
          lunar = LunarUtil.solarToLunar(yearc,monthc,daysOfMonth1-dayOfWeek+1);
          // Padding cells get day 0, which keeps them from matching a checked day in
          // setCurrentFlag.
          dayNumber[i] = "0." + lunar[1];
        } else if (i < daysOfMonth + dayOfWeek) {
          int temp = i - dayOfWeek + 1;//当前日
          String d = String.valueOf(temp);
          lunar = LunarUtil.solarToLunar(yearc, monthc, Integer.parseInt(d));
          dayNumber[i] = temp + "." + lunar[1];
          // todayFlag is set only when year, month and day all equal today.
          if (mYear == yearc && mMonth  == monthc && d.equals(String.valueOf(mDay))){
            todayFlag = i;
          }
        } else {
          lunar = LunarUtil.solarToLunar(yearc,monthc,day_step);
          dayNumber[i] = "0." + lunar[1];
          day_step++;
        }
      }
      // Redraws the grid if it is attached; in the constructor no view observes this adapter yet.
      notifyDataSetChanged();
    }

  }


  public void setListener(OnGridItemClickListener listener) {
    this.listener = listener;
  }

  /**
   * Receives the year, month and day of a tapped cell inside the shown month; leading and trailing
   * cells never trigger it.
   */
  public interface OnGridItemClickListener{
    void onitemClick(int year,int month,int day);
  }
}
