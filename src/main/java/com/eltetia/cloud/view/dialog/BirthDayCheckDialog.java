/*
 * A year/month/day picker shown as a bottom PopupWindow with three wheels, which reports the
 * chosen date through CheckedCallBack. The constructor's call order matters: initYears must fill
 * the year array before setDataForPopu binds it, setDataForPopu must create popuView and the
 * wheels before initPopuWindow wraps that view, and showPopu needs the window. The shared calendar
 * field holds the chosen year and month, so the month and day lists can be sized with
 * getActualMaximum. onChanged rebuilds those lists as the wheels move, and onClick reads the wheel
 * positions back through the same arrays.
 */
package com.eltetia.cloud.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import java.util.Calendar;

public class BirthDayCheckDialog implements OnWheelChangedListener, View.OnClickListener {

    private CheckedCallBack callBack;
    private String dataCheckStr;
    private Context context;

    /**
     * Year values in wheel order. initYears fills it counting down from the current year;
     * initAfterYears replaces it with ten years counting up.
     */
    private Integer[] yeays;
    private Integer[] moths;
    private Integer[] dayss;
    private WheelView wheelViewYear, wheelViewMoth, wheelViewDay;
    private PopupWindow popupWindow;
    private View popuView, titleView;
    TextView currentTv;
    private TextView titleTv, submitTv, cancelTv;

    /**
     * Scratch calendar shared by setDataForPopu and onChanged. Its year and month persist between
     * wheel changes, so a month change is measured against the last chosen year.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * Opens the popup as soon as it is constructed, so styling calls such as
     * setHwDateSelectedStyle or setCurrentVisible change a window that is already showing.
     */
    public BirthDayCheckDialog(Context context, CheckedCallBack c) {
        this.context = context;
        callBack = c;
        initYears();
        setDataForPopu();
        initPopuWindow();
        showPopu();
    }

    /**
     * Swaps the year list for the next ten years and shows the title bar. Only the year adapter is
     * replaced; later year changes index into this new array.
     */
    public void setHwDateSelectedStyle(){
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("日期");
        popuView.findViewById(R.id.search_name_poputitle_layout).setBackgroundColor(context.getResources().getColor(R.color.white));
        initAfterYears();
        wheelViewYear.setViewAdapter(new ArrayWheelAdapter<>(context, yeays));
    }

    /**
     * init popuwindow
     */
    public void initPopuWindow() {
        // Full screen width, with the height taken from the inflated layout.
        popupWindow = new PopupWindow(popuView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A transparent background drawable is set so that the focusable, outside-touchable popup
        // can be dismissed by touches outside it. Because the colour's alpha is 0, the later
        // setAlpha(80) leaves it invisible.
        ColorDrawable dw = new ColorDrawable(0x00);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.getBackground().setAlpha(80);
    }

    public void setDataForPopu() {
        // titleView is inflated only to serve as the anchor that showPopu passes to
        // showAtLocation.
        popuView = LayoutInflater.from(context).inflate(R.layout.search_address_popu, null);
        titleView = LayoutInflater.from(context).inflate(R.layout.hometitle, null);
        wheelViewYear = popuView.findViewById(R.id.id_province);
        wheelViewMoth = popuView.findViewById(R.id.id_city);
        wheelViewDay = popuView.findViewById(R.id.id_district);
        // yeays must already be filled here, which is why the constructor calls initYears first.
        wheelViewYear.setViewAdapter(new ArrayWheelAdapter<>(context, yeays));
        wheelViewYear.addChangingListener(this);
        wheelViewMoth.addChangingListener(this);
        wheelViewDay.addChangingListener(this);
        wheelViewYear.setVisibleItems(1);
        wheelViewMoth.setVisibleItems(1);
        wheelViewDay.setVisibleItems(1);
        titleTv = popuView.findViewById(R.id.search_marry_name);
        cancelTv = popuView.findViewById(R.id.search_address_popuconfirm_cancel);
        submitTv = popuView.findViewById(R.id.search_address_popuconfirm_submit);
        titleTv.setVisibility(View.GONE);
        cancelTv.setOnClickListener(this);
        submitTv.setOnClickListener(this);
        // Initial sizing comes from the first year, which is the current year after initYears.
        // getActualMaximum(MONTH) is 11, so there are 12 months; month 1 maps to Calendar month 0,
        // giving 31 days.
        calendar.set(Calendar.YEAR, yeays[0]);
        initMoths(calendar.getActualMaximum(Calendar.MONTH) + 1);
        calendar.set(Calendar.MONTH, moths[0] - 1);
        initDays(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        currentTv = popuView.findViewById(R.id.current_tv);
        currentTv.setOnClickListener(this);
    }

    public void setCurrentVisible(){
        currentTv.setVisibility(View.VISIBLE);
    }

    /**
     * show popuwindow
     */
    public void showPopu() {
        if (popupWindow != null) {
            popupWindow.showAtLocation(titleView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A new year rebuilds the month list and resets the month wheel to its first entry. The
        // day wheel is rebuilt for that first month.
        if (wheel == wheelViewYear) {
            int chooseYear = yeays[newValue];
            // The day is set to 1 first so that a leftover day such as 31 cannot roll the lenient
            // calendar into the next month when the year or month changes. Without it, picking
            // April after the 31st would be measured as May and give 31 days instead of 30.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.YEAR, chooseYear);
            // Zero-based last month (11 for the Gregorian calendar), so adding 1 gives the month
            // count, e.g. 12.
            int maxMonth = calendar.getActualMaximum(Calendar.MONTH);
            initMoths(maxMonth + 1);
            calendar.set(Calendar.MONTH, moths[0] - 1);
            initDays(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        if (wheel == wheelViewMoth) {
            // Every month, including the first, rebuilds the day list.
            int moth = moths[newValue] - 1;
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, moth);
            int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            initDays(maxDay);
        }

    }

    /**
     * 默认展示后面十年
     * init the years
     */
    public void initAfterYears() {
        // Ten years ascending, e.g. current year Y gives Y..Y+9. The local Calendar shadows the
        // field, so the shared calendar's state is not touched.
        yeays = new Integer[10];
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        for (int i = 0; i < 10; i++) {
            yeays[i] = year + i;
        }
    }

    /**
     * init the years
     */
    public void initYears() {
        // Index 0 is the current year Y and index 199 is Y-199, so the wheel starts at this year
        // and scrolls into the past.
        yeays = new Integer[200];
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        for (int i = 0; i < 200; i++) {
            yeays[i] = year - i;
        }
    }

    /**
     * init the moths
     */
    public void initMoths(int moths1) {
        // Builds the values 1..moths1, installs a fresh adapter and moves the wheel back to its
        // first entry.
        moths = new Integer[moths1];
        for (int i = 0; i < moths1; i++) {
            moths[i] = i + 1;
        }
        wheelViewMoth.setViewAdapter(new ArrayWheelAdapter<>(context, moths));
        wheelViewMoth.setCurrentItem(0);
    }

    /**
     * init the days
     */
    public void initDays(int days1) {
        // Builds the values 1..days1 and resets the day wheel to day 1. Every year or month change
        // therefore clears the chosen day.
        dayss = new Integer[days1];
        for (int i = 0; i < days1; i++) {
            dayss[i] = i + 1;
        }
        wheelViewDay.setViewAdapter(new ArrayWheelAdapter<>(context, dayss));
        wheelViewDay.setCurrentItem(0);
    }

    @Override
    public void onClick(View view) {
        // current_tv reports zeros for year, month and day, together with that view's own text.
        // Submit reports the real values.
        switch (view.getId()) {
            case R.id.current_tv:
                dataCheckStr = currentTv.getText().toString();
                callBack.checkCall(0, 0, 0, dataCheckStr);
                popupWindow.dismiss();
                break;
            case R.id.search_address_popuconfirm_cancel:
                popupWindow.dismiss();
                break;
            case R.id.search_address_popuconfirm_submit:
                // These indices are valid only because onChanged rebuilds moths and dayss each
                // time their wheels receive a new adapter.
                int yearIndex = wheelViewYear.getCurrentItem();
                int mothIndex = wheelViewMoth.getCurrentItem();
                int dayIndex = wheelViewDay.getCurrentItem();
                int year = yeays[yearIndex];
                int month = moths[mothIndex];
                int day = dayss[dayIndex];
                // The values are not zero-padded, so month 3 and day 7 give "<year>-3-7".
                dataCheckStr = year + "-" + month + "-" + day;
                callBack.checkCall(year, month, day, dataCheckStr);
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * Month is 1-based. All three numbers are 0 when the current_tv shortcut was tapped.
     */
    public interface CheckedCallBack {
        void checkCall(int year, int month, int day, String dataCheckStr);
    }

}
