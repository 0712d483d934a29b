/* Stand-in for AigeStudio WheelPicker's com.aigestudio.wheelpicker.widgets.WheelDayPicker: a wheel of the days of
 * one month (current month at first; setYearAndMonth changes it), starting at today's day. */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelDayPicker extends WheelPicker {

    public WheelDayPicker(Context context) {
        this(context, null);
    }

    public WheelDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        setYearAndMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
        setSelectedItemPosition(today.get(Calendar.DAY_OF_MONTH) - 1);
    }

    /** month 1..12; the chosen day is kept, or the month's last day if it has fewer. */
    public void setYearAndMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<Integer> list = new ArrayList<>();
        for (int day = 1; day <= days; day++) {
            list.add(day);
        }
        int position = getCurrentItemPosition();
        setData(list);
        setSelectedItemPosition(Math.min(position, days - 1));
    }

    public int getCurrentDay() {
        return (Integer) getData().get(getCurrentItemPosition());
    }
}
