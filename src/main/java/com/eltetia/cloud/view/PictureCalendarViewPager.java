/*
 * Shows a calendar as a ViewPager with one page per month, from January 2000 to December of the
 * later of 2021 and next year, backed by PictureCalendarPagerAdapter. Position and year/month are
 * converted linearly, 12 pages per year from the start month. Page selection updates the stored
 * year and month and reports them through OnPagerChange, while grid clicks from the adapter are
 * forwarded through the same listener. onMeasure sizes the pager to its tallest child.
 */
package com.eltetia.cloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.eltetia.cloud.http.bean.CalendarBean;
import com.eltetia.cloud.ui.activity.newmian.PictureCalendarPagerAdapter;
import com.eltetia.cloud.utils.DateFormatUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PictureCalendarViewPager extends ViewPager implements PictureCalendarPagerAdapter.OnGridItemClickListener {
	PictureCalendarPagerAdapter adapter;
	CalendarBean calendarBean;
	private int currentPosition;
	private int count;
	private int[] startDate;
	private int[] endDate;
	private int mYear;      //记录当前的年
	private int mMonth;     //记录当前的月
	private int mDay;       //当前选中的日

	OnPagerChange onPagerChange;

	public void setOnPagerChange(OnPagerChange onPagerChange) {
		this.onPagerChange = onPagerChange;
	}

	public PictureCalendarViewPager(Context context) {
		super(context);
		init(context);
	}

	public PictureCalendarViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void initToDay(){
		Date date = new Date();
		// The pattern has no zero padding and '-' as the separator, so splitting yields year,
		// month (1 to 12) and day as plain integers.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
		String nowDate = sdf.format(date);
		mYear = Integer.parseInt(nowDate.split("-")[0]);
		mMonth = Integer.parseInt(nowDate.split("-")[1]);
		mDay = Integer.parseInt(nowDate.split("-")[2]);
	}

	public void init(Context context) {
		initToDay();
		startDate = new int[]{2000, 1};
		// The calendar reaches the end of next year, so today's month always has its page.
		endDate = new int[]{Math.max(2021, mYear + 1), 12};
		calendarBean = new CalendarBean();
		calendarBean.setEndDate(endDate);
		calendarBean.setStartDate(startDate);
		// Up to 2021-12 this would be (2021 - 2000) * 12 + 12 - 1 + 1 = 264 pages.
		count = (endDate[0] - startDate[0]) * 12 + endDate[1] - startDate[1] + 1;
		System.out.println("-----count-----"+count);
		adapter = new PictureCalendarPagerAdapter(count, context,this);
		adapter.setCalendarBean(calendarBean);
		adapter.setListener(this);
		this.setAdapter(adapter);

		this.addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
				// Day is reported as 0 because a page change only selects a month.
				int[] date = DateFormatUtils.positionToDate(position, calendarBean.getStartDate()[0], calendarBean.getStartDate()[1]);

				mYear = date[0];
				mMonth = date[1];

				if (onPagerChange != null) {
					onPagerChange.onChange(date[0], date[1],0);
				}
			}
		});
	}

	public void setpictureDays(String pictureDays) {
		adapter.setChronicleDays(pictureDays);
	}

	public void refrenceView(){
		adapter.notifyDataSetChanged();
		// Jumps without animation back to the page for the stored year and month, which
		// onPageSelected keeps current.
		currentPosition = dateToPosition(mYear, mMonth, startDate[0], startDate[1]);
		setCurrentItem(currentPosition,false);
	}

	public void refrenceView2(){
		adapter.notifyDataSetChanged();
	}

	public void setCheckItem(int year, int month, int day) {
		adapter.setCheckedDay(day);
		adapter.notifyDataSetChanged();
		// The adapter is told the checked day before jumping, so the target page is built with
		// that day marked.
		currentPosition = dateToPosition(year, month, startDate[0], startDate[1]);
		setCurrentItem(currentPosition,false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		for(int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Each page is measured with an unspecified height, and the tallest becomes an exact
			// height, so the pager wraps its content.
			child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int h = child.getMeasuredHeight();
			if(h > height) height = h;
		}
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onitemClick(int year, int month, int day) {
		if(onPagerChange != null){
			onPagerChange.onitemClick(year,month,day);
		}
	}

	public static int dateToPosition(int year, int month, int startYear, int startMonth) {
		int years = year - startYear;
		int months = month - startMonth;
		// Counts months since the start; for a start of 2000-1, March 2000 gives 2 and January
		// 2001 gives 12.
		return years * 12 + months;
	}

	public interface OnPagerChange {
		void onChange(int year, int month, int day);

		void onitemClick(int year, int month,int day);
	}
}
