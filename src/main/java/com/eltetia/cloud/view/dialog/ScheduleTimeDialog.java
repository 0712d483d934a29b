/*
 * Shows an hour and minute picker in a bottom popup as soon as it is constructed, with the given
 * date text as its heading. Two wheel views are backed by integer arrays, hours 0 to 23 and
 * minutes sized from the calendar. The class is its own wheel and click listener: turning the hour
 * wheel rebuilds the minute wheel and resets it to 0, and submit reads both wheel positions,
 * formats them and passes hour, minute and text to CheckedCallBack.
 */
package com.eltetia.cloud.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.view.wheel.OnWheelChangedListener;
import com.eltetia.cloud.view.wheel.WheelView;
import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import java.util.Calendar;

/**
 * 自定义时-分选择对话框
 */
public class ScheduleTimeDialog implements OnWheelChangedListener, OnClickListener {
	   /**
	    * Used only to size the minute wheel from the chosen hour; it starts at the current time.
	    */
	   Calendar calendar = Calendar.getInstance();
	   private WheelView id_hours;
	   private WheelView id_minute;
	   private Integer[] hours;
	   private Integer[] minute;
	   private String dataCheckStr;
	   private Context context;
	   private PopupWindow popupWindow;
	   private View titleView,popuView;
	   TextView schedule_no,schedule_submit,schedule_date;
	   String editdate;
	   CheckedCallBack callBack;
	public ScheduleTimeDialog(Context context,String editdate,CheckedCallBack checkedCallBack) {
		this.context = context;
		this.editdate = editdate;
		this.callBack = checkedCallBack;
		// The order matters: the hour array must exist before setDataForPopu gives it to the
		// wheel, popuView must be inflated before initPopuWindow wraps it, and the window must
		// exist before showPopu.
		initHours();
		setDataForPopu();
		initPopuWindow();
		showPopu();
	}
	public void initPopuWindow() {
		popupWindow = new PopupWindow(popuView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);// 获取焦点
		popupWindow.setOutsideTouchable(true);
		// A fully transparent drawable, then alpha 100 out of 255 set on it.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.getBackground().setAlpha(100);
	}
	/**
	 * 设置提示框数据
	 */
	public void setDataForPopu() {

		LayoutInflater inflater;
		inflater = LayoutInflater.from(context);
		popuView = inflater.inflate(R.layout.schedule_time_pop, null);
		titleView = LayoutInflater.from(context).inflate(R.layout.hometitle, null);
		id_hours = (WheelView) popuView.findViewById(R.id.id_hours);
		id_minute = (WheelView) popuView.findViewById(R.id.id_minute);
		schedule_no = (TextView) popuView.findViewById(R.id.schedule_no);
		schedule_date = (TextView) popuView.findViewById(R.id.schedule_date);
		schedule_date.setText(editdate);
		schedule_submit = (TextView) popuView.findViewById(R.id.schedule_submit);
		schedule_no.setOnClickListener(this);
		schedule_submit.setOnClickListener(this);
		id_hours.setViewAdapter(new ArrayWheelAdapter<Integer>(context, hours));
		id_hours.addChangingListener(this);
		id_minute.addChangingListener(this);
		// Each wheel shows a single row at a time.
		id_hours.setVisibleItems(1);
		id_minute.setVisibleItems(1);		
		calendar.set(Calendar.HOUR, hours[0]);
		// getActualMaximum for MINUTE is 59, so the minute wheel gets 60 entries, 0 to 59.
		initMinute(calendar.getActualMaximum(Calendar.MINUTE)+1);
		calendar.set(Calendar.MINUTE, minute[0]);
	}

	public void showPopu(){
		if (popupWindow != null) {
			popupWindow.showAtLocation(titleView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Only the hour wheel is handled; the minute wheel is read at submit time instead. Each
		// hour change rebuilds the minute array and moves the minute wheel back to 0.
		if (wheel == id_hours) {
				// 如果是时，设置选中的小时
				calendar.set(Calendar.HOUR, hours[newValue]);
				// 根据当前的时，动态改变分钟的总数
				initMinute(calendar.getActualMaximum(Calendar.MINUTE)+1);
			}
		}
	
		public void initHours() {
			hours = new Integer[24];
			for (int i = 0; i < 24; i++) {
				hours[i] = 0 + i;
			}
		}
		
		/**
		 * Fills minute with 0 to mLength-1 and binds a fresh adapter, which drops the previous
		 * minute position.
		 */
		public void initMinute(int mLength) {
			minute = new Integer[mLength];
			for (int i = 0; i < mLength; i++) {
				minute[i] = i;
			}
			id_minute.setViewAdapter(new ArrayWheelAdapter<Integer>(context, minute));
			id_minute.setCurrentItem(0);
		}
		
		 public interface CheckedCallBack{
		    	void checkCall(int hour,int minute,String time);
		    }

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.schedule_no:
				// Cancel closes the popup without calling back.
				popupWindow.dismiss();
				break;
			case R.id.schedule_submit:
				int hoursPos = id_hours.getCurrentItem();
				int minute_Pos = id_minute.getCurrentItem();
			  
				// Neither value is zero-padded, so hour 9 with minute 5 gives 9：5.
				dataCheckStr = hours[hoursPos]+ "："+minute[minute_Pos];
				callBack.checkCall(hours[hoursPos], minute[minute_Pos],dataCheckStr);
				popupWindow.dismiss();
				break;
			default:
				break;
			}
		}
}
