/*
 * Grid adapter that draws one month as a fixed grid. The constructor records today's date and then
 * fills each cell with a "day.lunar" string in getTimeArray, so todayFlag can point at today's
 * cell. getView hides the cells outside the month. It highlights today and the selected cell, and
 * adds a rest, work or record tag using the HolidayBean and the chronicle-days string given
 * through the setters. The setters and setCurrentFlag only store state and do not redraw the grid.
 */
package com.eltetia.cloud.ui.activity.newmian.notebook;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.HolidayBean;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.LunarUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日历自定义适配器
 *
 */
public class CalendarAdapter extends BaseAdapter {

    private Context context;
    // 一个月
    private String[] dayNumber;
    //选中日期的索引
    private int currentFlag = -1;
    //当天的索引
    private int todayFlag = -1;
    //年份
    private int mYear, mMonth, mDay, indexYear, indexMonth;

    /**
     * Holiday data; getView looks for the cell's date key anywhere in its toString() text, and in
     * its overtime days.
     */
    private HolidayBean response;
    /**
     * Record days as one string; a cell gets the record tag when this string contains its date
     * key.
     */
    private String chronicleDays;

    /**
     * 获取实际的天数
     * @param indexYear 年
     * @param indexMonth 月
     */
    public CalendarAdapter(Context context, int indexYear, int indexMonth) {
        // The grid is fixed at 42 cells. Each entry is "day.lunar". Cells outside the month use
        // day 0 and are hidden in getView.
        dayNumber = new String[42];
        // Must run before getTimeArray, which compares each day with mYear, mMonth and mDay to set
        // todayFlag.
        this.initToDay();
        this.context = context;
        this.indexYear = indexYear;
        this.indexMonth = indexMonth;
        getTimeArray(indexYear, indexMonth);
    }

    public void setChronicleDays(String chronicleDays) {
        this.chronicleDays = chronicleDays;
    }

    public void setResponse(HolidayBean response) {
        this.response = response;
    }


    /**
     * 初始化当天的年、月、日
     */
    private void initToDay() {
        Date date = new Date();
        // The "yyyy-M-d" pattern has no padding, so for example month 3 comes out as "3" and each
        // part parses directly as an int.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
        String currentDate = format.format(date);
        mYear = Integer.parseInt(currentDate.split("-")[0]);
        mMonth = Integer.parseInt(currentDate.split("-")[1]);
        mDay = Integer.parseInt(currentDate.split("-")[2]);
    }

    @Override
    public int getCount() {
        return dayNumber.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 设置当前日期索引
     * @param flag
     */
    public void setCurrentFlag(int flag) {
        for (int i = 0; i < dayNumber.length; i++) {
            // Matches on the day number, not the index; the first cell whose day part equals flag
            // wins. If no cell matches, currentFlag keeps its old value.
            if (Integer.parseInt(dayNumber[i].split("\\.")[0]) == flag) {
                currentFlag = i;
                break;
            }

        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        //避免重复绘制item  复用convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.calendar_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The split uses an escaped dot because split takes a regex; cells outside the month have
        // the day part "0".
        String gstr = dayNumber[position].split("\\.")[0];
        String lunar = dayNumber[position].split("\\.")[1];
        viewHolder.timeTv.setText(gstr);
        viewHolder.bottomTv.setText(lunar);
        // A recycled view may have been hidden for an outside cell, so it is shown again first.
        convertView.setVisibility(View.VISIBLE);

        String date = "";
        // Builds the same year plus formatted month and day key that the holiday and record
        // strings are searched for.
        date += indexYear + DateFormatUtils.formatStr(indexMonth) + DateFormatUtils.formatStr(Integer.parseInt(gstr));
        //每个月的总天数
        boolean mIsLeapyear = SpecialCalendar.getInstance().isLeapYear(indexYear);
        int daysOfMonth = SpecialCalendar.getInstance().getDaysOfMonth(mIsLeapyear, indexMonth);

        //每个月前几天
        int weekdayOfMonth = SpecialCalendar.getInstance().getWeekdayOfMonth(indexYear, indexMonth);
        // A cell is in the month when weekdayOfMonth <= position < weekdayOfMonth + daysOfMonth;
        // for example, with an offset of 3 and 30 days, positions 3 to 32 are shown.
        if (position < daysOfMonth + weekdayOfMonth && position >= weekdayOfMonth) {

            // Today's style takes priority over the selected style when both point at the same
            // cell.
            if (todayFlag == position) {
                convertView.setBackgroundResource(R.mipmap.zj_img_1087);
                viewHolder.timeTv.setTextColor(0xffffffff);
                viewHolder.bottomTv.setTextColor(0xffffffff);
            } else if (currentFlag == position) {
                viewHolder.bottomTv.setTextColor(0xffffffff);
                viewHolder.timeTv.setTextColor(0xffffffff);
                convertView.setBackgroundResource(R.mipmap.zj_img_1088);
            } else {
                // Resets colours and background so a recycled view doesn't keep an earlier
                // highlight.
                viewHolder.bottomTv.setTextColor(Color.parseColor("#666666"));
                convertView.setBackground(null);
                viewHolder.timeTv.setTextColor(0xff000000);
            }

            // Only one tag is shown, tested in this order: rest "休", then work "班", then record
            // "记".
            if (response != null && response.toString().contains(date)) {
                viewHolder.holidayTv.setVisibility(View.VISIBLE);
                viewHolder.holidayTv.setTextColor(ContextCompat.getColor(context, R.color.post_help_color));
                viewHolder.holidayTv.setText("休");
                viewHolder.holidayTv.setBackground(null);
            } else if (response != null && response.getOvertimeDays() != null && response.getOvertimeDays().contains(date)) {
                viewHolder.holidayTv.setVisibility(View.VISIBLE);
                viewHolder.holidayTv.setText("班");
                viewHolder.holidayTv.setTextColor(ContextCompat.getColor(context, R.color.post_help_color));
                viewHolder.holidayTv.setBackground(null);
            } else if (chronicleDays != null && chronicleDays.contains(date)) {
                viewHolder.holidayTv.setVisibility(View.VISIBLE);
                viewHolder.holidayTv.setText("记");
                viewHolder.holidayTv.setTextColor(0xffffffff);
                viewHolder.holidayTv.setBackgroundResource(R.drawable.shape_orange_bg);
            } else {
                viewHolder.holidayTv.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE rather than GONE keeps the empty cell's space so the weekday columns stay
            // aligned.
            convertView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * 得到某年的某月的天数且这月的第一天是星期几
     */
    private void getTimeArray(int year, int month) {
        //每个月的总天数
        boolean mIsLeapyear = SpecialCalendar.getInstance().isLeapYear(year);
        int daysOfMonth = SpecialCalendar.getInstance().getDaysOfMonth(mIsLeapyear, month);
        //这个月第一天是星期几
        int weekdayOfMonth = SpecialCalendar.getInstance().getWeekdayOfMonth(year, month);
        //前一个月的天数
        int daysOfBacksMonth = SpecialCalendar.getInstance().getDaysOfMonth(mIsLeapyear, month - 1);

        // Counts the trailing cells after the month ends, starting at 1, for their lunar lookup.
        int gerenrBw = 1;
        //顺数格式化
        for (int i = 0; i < dayNumber.length; i++) {
            if (i < weekdayOfMonth) {
                // Leading cells store day 0; only their lunar text is computed.
                String[] lunar = LunarUtil.solarToLunar(year, month, (daysOfBacksMonth - weekdayOfMonth + 1));
                dayNumber[i] = 0 + "." + lunar[1];

            } else if (i < daysOfMonth + weekdayOfMonth) {
                String day = String.valueOf(i - weekdayOfMonth + 1);
                String[] lunar = LunarUtil.solarToLunar(year, month, Integer.parseInt(day));
                dayNumber[i] = (i - weekdayOfMonth + 1) + "." + lunar[1];
                // todayFlag is set only when the grid's year and month are the current ones and
                // the day matches today.
                if (mYear == year && mMonth == month && day.equals(String.valueOf(mDay))) {
                    todayFlag = i;
                }
            } else {
                String[] lunar = LunarUtil.solarToLunar(year, month, gerenrBw);
                dayNumber[i] = 0 + "." + lunar[1];
                gerenrBw++;
            }
        }

        // Tells the attached grid to redraw with the new cell strings.
        notifyDataSetChanged();
    }

    /**
     * Caches the day, lunar and tag text views of one cell, stored in the view's tag.
     */
    public class ViewHolder {
        TextView timeTv, bottomTv, holidayTv;

        public ViewHolder(View view) {
            timeTv = (TextView) view.findViewById(R.id.tvtext);
            bottomTv = (TextView) view.findViewById(R.id.lunartext);
            holidayTv = (TextView) view.findViewById(R.id.tip_holiday);
        }
    }

}
