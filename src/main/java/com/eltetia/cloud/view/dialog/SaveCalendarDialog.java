/*
 * Shows a full-screen popup calendar for picking a date as soon as it is constructed, starting on
 * today's date. Today's year is parsed from a formatted date, then a request through
 * MainHomeContract asks which days of that year have pictures in the given album, and the answer
 * is pushed into the calendar pager. Paging the calendar fetches again for the new page's year,
 * tapping a day only moves the selection, and the confirm button hands the held year, month and
 * day to the ComfirmCallBack. The search button calls SearchCall, and every one of the three
 * buttons dismisses the popup.
 */
package com.eltetia.cloud.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.RecordBeab;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.view.PictureCalendarViewPager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日历日期选择弹窗
 */
public class SaveCalendarDialog{

	private TextView btnOk;
	private TextView btnCancel;
	private PopupWindow popupWindow;
	private View titleView,popuView;
	private Context mcontext;
	private PictureCalendarViewPager viewPager;
	private RelativeLayout searchdate_btn;
	/**
	 * The held selection; month runs 1 to 12 as parsed from the MM pattern, not the zero-based
	 * Calendar month.
	 */
	private int mYear,mMonth,mDay;
	String sysDate;
	private long albumId;
	public SaveCalendarDialog(Context context,ComfirmCallBack callback,long albumtId) {
		this.mcontext = context;
		// The callback and album id are stored first because initPopuWindow, which runs next,
		// shows the popup and starts a request that uses albumId.
		this.callback = callback;
		this.albumId = albumtId;
		initPopuWindow();
	}
	ComfirmCallBack callback;
	public interface ComfirmCallBack{
		 void ComfirmCall(int year, int month, int day);
		 void SearchCall();
		}
	/**
	 * 初始化弹窗
	 */
	private void initPopuWindow() {

		LayoutInflater inflater;
		inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popuView = inflater.inflate(R.layout.dialog_savecalendar, null);
		titleView = LayoutInflater.from(mcontext).inflate(R.layout.hometitle, null);
		// initDate runs before the pager is looked up, so the held date is already today when
		// setCheckItem is called below.
		initDate();
		searchdate_btn = (RelativeLayout)popuView.findViewById(R.id.searchdate_btn);
		btnOk = (TextView) popuView.findViewById(R.id.autoupdate_ok);
		btnCancel = (TextView) popuView.findViewById(R.id.autoupdate_cancel);
		viewPager = (PictureCalendarViewPager)popuView.findViewById(R.id.calendar_viewpager);
		popupWindow = new PopupWindow(popuView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		popupWindow.setFocusable(true);		
		// Translucent dark backdrop behind the full-screen calendar.
		ColorDrawable dw = new ColorDrawable(0x33000000);
        popupWindow.setBackgroundDrawable(dw);
		if (popupWindow != null) {
			popupWindow.showAtLocation(titleView, Gravity.CENTER, 0, 0);
		}
		viewPager.setOnPagerChange(new PictureCalendarViewPager.OnPagerChange() {

			@Override
			public void onChange(int year, int month, int day) {
				mDay = day;
				mYear = year;
				mMonth = month;
				getNoteInfo(mYear);
			}

			@Override
			public void onitemClick(int year, int month, int day) {
				mDay = day;
				mYear = year;
				mMonth = month;
				viewPager.setCheckItem(mYear, mMonth, mDay);
			}
		});
		viewPager.setCheckItem(mYear, mMonth, mDay);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				callback.ComfirmCall(mYear, mMonth, mDay);
				popupWindow.dismiss();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});
		searchdate_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				callback.SearchCall();
				popupWindow.dismiss();
			}
		});
	}
	/**
	 * Formats the current time as yyyy-MM-dd and splits on the dashes, so the three parts become
	 * year, month and day; a part such as 05 parses to 5.
	 */
	public void initDate(){
		Date date = new Date();  
	    SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");  
	    sysDate = sd.format(date);
	    mYear = Integer.parseInt(sysDate.split("-")[0]);
        mMonth = Integer.parseInt(sysDate.split("-")[1]);
        mDay = Integer.parseInt(sysDate.split("-")[2]);
        getNoteInfo(mYear);
	}
	/**
	 * Requests the picture days of one year for albumId. Only a status code of 0 updates the pager
	 * and redraws it; any other answer leaves the calendar as it was.
	 */
	public void getNoteInfo(int year){
		System.out.println("-----albumId------"+albumId);
		MainHomeContract mainHomeContract = new MainHomeContract();
		mainHomeContract.getPicDate(albumId,1,year+"", new BaseCallBack<BaseResponse<RecordBeab>>(){
			@Override
			public void onSuccess(BaseResponse<RecordBeab> model) {
				super.onSuccess(model);
				if(model.getStatusCode() == 0){
					viewPager.setpictureDays(model.getData().getTime());
					viewPager.refrenceView2();
				}
			}
		});
	}
}
