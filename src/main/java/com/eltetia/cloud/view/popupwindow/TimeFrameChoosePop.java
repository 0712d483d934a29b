/*
 * Bottom popup with year, month and day wheels that reports the picked date as a year-month-day
 * string to an OnCompleteListener. Changing the year or month wheel resets the day wheel's range
 * for that month. On Complete the date is checked against the current moment according to type: 0
 * refuses future dates, 1 refuses past ones. A refused date shows a toast and leaves the popup
 * open; an accepted one is passed to the listener and the popup closes.
 */
package com.eltetia.cloud.view.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelDayPicker;
import com.aigestudio.wheelpicker.widgets.WheelMonthPicker;
import com.aigestudio.wheelpicker.widgets.WheelYearPicker;
import com.eltetia.cloud.R;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.Calendar;

public class TimeFrameChoosePop extends PopupWindow implements View.OnClickListener {

    public TextView tvCancel;
    public TextView tvComplete;

    public WheelYearPicker wypYear;
    public WheelMonthPicker wypMonth;
    public WheelDayPicker wypDay;
    private OnCompleteListener mListener;
    //0：选择结束日期（不能晚于今天）
    //1：选择不早于今天的日期
    private int type = 0;
    public int getType() {
        return type;
    }

    /**
     * Can change the rule after construction; the value is read only when Complete is tapped.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Size-only constructor used by both public constructors to get full width and content height.
     */
    private TimeFrameChoosePop(int width, int height) {
        super(width, height);
    }

    public TimeFrameChoosePop(Context context, OnCompleteListener listener) {
        this(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_time_frame_choose, null);

        setOutsideTouchable(true);
        setContentView(view);
        mListener = listener;
        initView(view);
    }
    /**
     * Same setup as the two-argument constructor, with the date rule stored before the views are
     * bound.
     */
    public TimeFrameChoosePop(Context context, OnCompleteListener listener,int type) {
        this(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_time_frame_choose, null);

        setOutsideTouchable(true);
        setContentView(view);
        mListener = listener;
        this.type = type;
        initView(view);
    }

    public void initView(View view) {
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvComplete = view.findViewById(R.id.tv_complete);
        wypYear = view.findViewById(R.id.wyp_year);
        wypMonth = view.findViewById(R.id.wyp_month);
        wypDay = view.findViewById(R.id.wyp_day);

        tvCancel.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        // A month or year change refreshes the day wheel's range for the chosen year and month.
        WheelPicker.OnWheelChangeListener dayRangeListener = new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(int position) {
                wypDay.setYearAndMonth(wypYear.getCurrentYear(), wypMonth.getCurrentMonth());
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }

            @Override
            public void onWheelScrolled(int offset) {

            }
        };
        // Only the month and year wheels get the listener; picking a day does not change the
        // range.
        wypMonth.setOnWheelChangeListener(dayRangeListener);
        wypYear.setOnWheelChangeListener(dayRangeListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_complete) {

            int year = wypYear.getCurrentYear();
            int month = wypMonth.getCurrentMonth();
            int day = wypDay.getCurrentDay();

            Calendar calendar = Calendar.getInstance();
            long now = calendar.getTimeInMillis();
            // The wheel month is 1-based and Calendar's is 0-based, hence month-1; the time of day
            // from getInstance is kept, so picking today gives exactly now and passes both rules.
            calendar.set(year,month-1,day);
            long timeInMillis = calendar.getTimeInMillis();
            if(type==0&&timeInMillis>now){
                ToastUtil.showToast("请选择合理的结束时间");
                return;
            }else if(type==1&&timeInMillis<now){
                ToastUtil.showToast("请选择合理的时间");
                return;
            }

            if (mListener != null) {
                // Numbers are joined without padding, so month 3 and day 5 come out as 3 and 5.
                mListener.onComplete(year + "-" + month + "-" + day);
            }

            dismiss();
        }
    }

    public interface OnCompleteListener {
        void onComplete(String date);
    }
}
