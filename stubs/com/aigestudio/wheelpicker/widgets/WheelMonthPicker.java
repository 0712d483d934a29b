/* Stand-in for AigeStudio WheelPicker's com.aigestudio.wheelpicker.widgets.WheelMonthPicker: a wheel of the months
 * 1..12, starting at the current month. */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelMonthPicker extends WheelPicker {

    public WheelMonthPicker(Context context) {
        this(context, null);
    }

    public WheelMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<Integer> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            months.add(month);
        }
        setData(months);
        // Only the current month can start selected here; the library also offers
        // setSelectedMonth.
        setSelectedItemPosition(Calendar.getInstance().get(Calendar.MONTH));
    }

    /** 1..12 */
    public int getCurrentMonth() {
        return (Integer) getData().get(getCurrentItemPosition());
    }
}
