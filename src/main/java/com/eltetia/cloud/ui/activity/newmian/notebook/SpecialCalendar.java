package com.eltetia.cloud.ui.activity.newmian.notebook;

import java.util.Calendar;

/**
 * 闰年的算法
 *
 */
public class SpecialCalendar {



	private int daysOfMonth = 0;//一个月里面的天数

	private int dayOfWeek = 0;

	public static SpecialCalendar calendar;
	/**
	 * The instance is created lazily and not synchronized. Its daysOfMonth and dayOfWeek fields
	 * keep their values between calls.
	 */
	public static SpecialCalendar getInstance(){
		if (calendar == null) {
			calendar = new SpecialCalendar();
		}
		return calendar;
	}

	/**
	 * Reminder option labels, chosen by index from 0 to 4.
	 */
	public static String[] schealert = new String[]{"正点","提前5分钟","提前15分钟","提前30分钟","提前1小时"};
    /**
     * is leap year 
     * @param year
     * @return if year is leapyear  return true  else  else return  false
     */
	public boolean isLeapYear(int year){
		/**
		 * be divided exactly by 4 and not be divided exactly by 100
		 * or be divided exactly by 400
		 */
		if (year % 100 == 0 && year % 400 == 0) {
			return true;
		} else if (year % 100 != 0 && year % 4 == 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * dayOfMonth 
	 * @param isLeapyear
	 * @param month
	 * @return
	 */
	public int  getDaysOfMonth(boolean isLeapyear,int month){
		// Month is 1-based. A month outside 1 to 12 returns whatever value the previous call left
		// in daysOfMonth.
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			daysOfMonth = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			daysOfMonth = 30;
			break;

		case 2:
			if (isLeapyear) {
				daysOfMonth = 29;
			} else {
				daysOfMonth = 28;
			}
		}
		return daysOfMonth;
	}

	/**
	 * @param year
	 * @param month
	 * @return day of week
	 */
	public int getWeekdayOfMonth(int year,int month){
		Calendar cal = Calendar.getInstance();
		// Calendar months are 0-based, hence month-1. The result is 0 for Sunday through 6 for
		// Saturday.
		cal.set(year, month-1, 1);
		dayOfWeek = cal.get(Calendar.DAY_OF_WEEK)-1;

		return dayOfWeek;
	}

	/**
	 * @param year
	 * @param month
	 * 获取星期
	 * @return day of week
	 */
	public String getWeekdayOfYear(int year,int month,int d){
		// January and February count as months 13 and 14 of the previous year
		if (month == 1) {
			month = 13;
			year--;
		}
		if (month == 2) {
			month = 14;
			year--;
		}
		int y = year;
		int m = month;
		// (...)%7+1 always gives 1 to 7 for non-negative input, where 1 is Monday and 7 is Sunday.
		int iWeek = (d+2*m+3*(m+1)/5+y+y/4-y/100+y/400)%7+1;

		String week = "";
		switch (iWeek){
			case 1:
				week="星期一";
				break;
			case 2:
				week="星期二";
				break;
			case 3:
				week="星期三";
				break;
			case 4:
				week="星期四";
				break;
			case 5:
				week="星期五";
				break;
			case 6:
				week="星期六";
				break;
			case 7:
				week="星期日";
				break;
		}

		return week;
	}
	
}
