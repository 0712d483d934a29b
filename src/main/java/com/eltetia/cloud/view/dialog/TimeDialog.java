/*
 * Shows an hour-and-minute picker in a bottom popup as soon as the object is constructed. Each
 * constructor runs three steps in a fixed order: setDataForPopu inflates the layout and wires the
 * wheels, initPopuWindow wraps that view in a PopupWindow, and showPopu displays it. Swapping the
 * first two would build the popup around a null view. As the wheels turn, onChanged keeps hoursnum
 * and mintenum in step with them. The submit button passes those two strings, and their
 * colon-joined form, to the CheckedCallBack and then closes the popup.
 */
package com.eltetia.cloud.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import java.util.Calendar;

public class TimeDialog implements OnWheelChangedListener, View.OnClickListener {

    /**
     * The hours wheel draws its items from FindFriendUtil.hours and the minutes wheel from
     * FindFriendUtil.minutes, so wheel indexes are indexes into those arrays.
     */
    private WheelView wheelViewHours;
    private WheelView wheelViewMinutes;


    private Context context;
    private View popuView;
    private View titleView;
    private PopupWindow popupWindow;

    CheckedCallBack callBack;

    /**
     * yearIndex holds the hours wheel's current index, and mothIndex holds the minutes wheel's
     * current index.
     */
    private int yearIndex;
    int mothIndex;

    private String dataCheckStr;

    /**
     * These hold the selected strings that submit reads. setDataForPopu seeds them from each
     * wheel's starting item, so submitting without scrolling still sends a value.
     */
    private String hoursnum;
    private String mintenum;
    String titleStr;
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The new index is read through getCurrentItem rather than newValue, and each branch
        // updates only the string for the wheel that moved.
        if (wheel == wheelViewHours) {
            yearIndex = wheelViewHours.getCurrentItem();
            hoursnum = FindFriendUtil.hours[yearIndex];
        }
        if (wheel == wheelViewMinutes) {
            mothIndex = wheelViewMinutes.getCurrentItem();
            mintenum = FindFriendUtil.minutes[mothIndex];
        }

    }

    Calendar calendar = Calendar.getInstance();


    /**
     * This constructor leaves titleStr null, so the title text comes from the layout.
     */
    public TimeDialog(Context context, CheckedCallBack callBack) {
        super();
        this.context = context;
        this.callBack = callBack;
        yearIndex = 0;
        mothIndex = 0;
        setDataForPopu();
        initPopuWindow();
        showPopu();
    }
    public TimeDialog(Context context, String  title,CheckedCallBack callBack) {
        super();
        this.context = context;
        this.callBack = callBack;
        // The title has to be stored before setDataForPopu runs, because that method is the only
        // place it is applied to the title view.
        titleStr=title;
        yearIndex = 0;
        mothIndex = 0;
        setDataForPopu();
        initPopuWindow();
        showPopu();
    }


    /**
     * This can only work once setDataForPopu has built popuView. Both constructors have already
     * shown the popup by then, so the call restyles a popup that is already visible.
     */
    public void setHwTimeSelectedStyle() {
        popuView.findViewById(R.id.search_name_poputitle_layout).setBackgroundColor(context.getResources().getColor(R.color.white));
    }

    /**
     * 初始化popuwindow
     */
    public void initPopuWindow() {
        // Full width and content height. Being focusable, touchable outside and having a non-null
        // background lets a touch outside, or the back key, dismiss the popup.
        popupWindow = new PopupWindow(popuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.getBackground().setAlpha(80);
    }

    public void setDataForPopu() {
        // Both views are inflated without a parent. titleView is never shown and serves only as
        // the anchor view passed to showAtLocation.
        popuView = LayoutInflater.from(context).inflate(R.layout.notice_miss_time_pop, null);
        titleView = LayoutInflater.from(context).inflate(R.layout.hometitle, null);


        wheelViewHours = (WheelView) popuView.findViewById(R.id.id_hours);
        wheelViewMinutes = (WheelView) popuView.findViewById(R.id.id_minutes);
        TextView searchTimeNameTv=(TextView)popuView.findViewById(R.id.search_time_name);
        if(titleStr!=null){
            searchTimeNameTv.setText(titleStr);
        }


        TextView hwSearchTimeCancelTv = (TextView) popuView.findViewById(R.id.search_time_cancel);
        TextView hwSearchTimeSubmitTv = (TextView) popuView.findViewById(R.id.search_time_submit);

        hwSearchTimeCancelTv.setOnClickListener(this);
        hwSearchTimeSubmitTv.setOnClickListener(this);


        wheelViewHours.addChangingListener(this);
        // Each wheel displays a single item at a time.
        wheelViewHours.setVisibleItems(1);
        wheelViewHours.setViewAdapter(new ArrayWheelAdapter(context, FindFriendUtil.hours));
        // The index is read right after the adapter is set, so hoursnum always starts with a valid
        // entry.
        yearIndex = wheelViewHours.getCurrentItem();
        hoursnum = FindFriendUtil.hours[yearIndex];
        wheelViewMinutes.addChangingListener(this);
        wheelViewMinutes.setVisibleItems(1);
        wheelViewMinutes.setViewAdapter(new ArrayWheelAdapter(context, FindFriendUtil.minutes));
        mothIndex = wheelViewMinutes.getCurrentItem();
        mintenum = FindFriendUtil.minutes[mothIndex];
    }


    public void showPopu() {
        if (popupWindow != null) {
            popupWindow.showAtLocation(titleView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_time_submit:
                // If the hours entry were "8" and the minutes entry "05", the result would be
                // "8:05".
                dataCheckStr = hoursnum + ":" + mintenum;
                callBack.checkCall(hoursnum, mintenum, dataCheckStr);
                popupWindow.dismiss();
                break;
            case R.id.search_time_cancel:
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * checkCall receives the hour string, the minute string and the joined "hour:minute" string,
     * in that order.
     */
    public interface CheckedCallBack {
        void checkCall(String year, String moth, String data);

    }
}
