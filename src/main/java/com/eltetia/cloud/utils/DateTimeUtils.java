/*
 * Date and time helpers built on SimpleDateFormat, Calendar and android.text.format.Time. They
 * parse timestamps to epoch milliseconds, compute countdown seconds, shift dates by minutes or
 * days, derive age and zodiac sign from a birth date, test whether now falls in a daily window,
 * and split seconds into h:m:s. At construction, each instance fills public schedule arrays with
 * today's timestamps through timeStrToSecond, using the date captured when the object is created.
 * Each static method builds its own formatters, so no formatter instance is shared between those
 * calls.
 */
package com.eltetia.cloud.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.ParseException;
import android.text.format.Time;

import com.eltetia.cloud.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateTimeUtils {
	Date date = new Date();
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
	/**
	 * sysDate must stay declared above the arrays. Field initializers run top to bottom, and using
	 * it earlier would be an illegal forward reference. It is fixed at construction, so an
	 * instance kept past midnight still holds the earlier day.
	 */
	String sysDate = sdf.format(date); // 当前日期
	// 时间
	public long[] startTime = {
			timeStrToSecond(sysDate + " 12:30:00"),
			timeStrToSecond(sysDate + " 19:00:00"),
			timeStrToSecond(sysDate + " 22:00:00"),
			timeStrToSecond(sysDate + " 23:00:00") };
	/**
	 * Each endTime entry pairs by index with startTime and lies 15 minutes after it. The values
	 * are epoch milliseconds, not seconds.
	 */
	public long[] endTime = {
			timeStrToSecond(sysDate + " 12:45:00"),
			timeStrToSecond(sysDate + " 19:15:00"),
			timeStrToSecond(sysDate + " 22:15:00"),
			timeStrToSecond(sysDate + " 23:15:00") };
	/**
	 * Each raintime array holds eight points inside the matching start/end window, from 5 seconds
	 * after the start to 20 seconds before the end; raintime1 runs 12:30:05 to 12:44:40 within
	 * 12:30 to 12:45.
	 */
	public long[] raintime1 = {
			timeStrToSecond(sysDate + " 12:30:05"),
			timeStrToSecond(sysDate + " 12:31:00"),
			timeStrToSecond(sysDate + " 12:34:00"),
			timeStrToSecond(sysDate + " 12:36:00"),
			timeStrToSecond(sysDate + " 12:37:00"),
			timeStrToSecond(sysDate + " 12:40:00"),
			timeStrToSecond(sysDate + " 12:42:00"),
			timeStrToSecond(sysDate + " 12:44:40") };
	public long[] raintime2 = {
			timeStrToSecond(sysDate + " 19:00:05"),
			timeStrToSecond(sysDate + " 19:01:00"),
			timeStrToSecond(sysDate + " 19:04:00"),
			timeStrToSecond(sysDate + " 19:06:00"),
			timeStrToSecond(sysDate + " 19:07:00"),
			timeStrToSecond(sysDate + " 19:10:00"),
			timeStrToSecond(sysDate + " 19:12:00"),
			timeStrToSecond(sysDate + " 19:14:40") };
	public long[] raintime3 = {
			timeStrToSecond(sysDate + " 22:00:05"),
			timeStrToSecond(sysDate + " 22:01:00"),
			timeStrToSecond(sysDate + " 22:04:00"),
			timeStrToSecond(sysDate + " 22:06:00"),
			timeStrToSecond(sysDate + " 22:07:00"),
			timeStrToSecond(sysDate + " 22:10:00"),
			timeStrToSecond(sysDate + " 22:12:00"),
			timeStrToSecond(sysDate + " 22:14:40") };
	public long[] raintime4 = {
			timeStrToSecond(sysDate + " 23:00:05"),
			timeStrToSecond(sysDate + " 23:01:00"),
			timeStrToSecond(sysDate + " 23:04:00"),
			timeStrToSecond(sysDate + " 23:06:00"),
			timeStrToSecond(sysDate + " 23:07:00"),
			timeStrToSecond(sysDate + " 23:10:00"),
			timeStrToSecond(sysDate + " 23:12:00"),
			timeStrToSecond(sysDate + " 23:14:40") };

	/**
	 * 获取当前时间 格式：yyyyMMdd
	 **/
	public static String getNowData() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		return sdf.format(new Date(System.currentTimeMillis()));
	}
	/**
	 * 获取当前时间 格式：yyyy-MM-dd
	 **/
	public static String getNowData2() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(new Date(System.currentTimeMillis()));
	}
	
	

	public static Long timeStrToSecond(String time) {
		Long millionSeconds = null;
		// A single M and d accept month and day with or without a leading zero. The result is
		// epoch milliseconds in the default time zone, and null when parsing fails, including for
		// null input.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm:ss");// 定义格式，不显示毫秒
		try {
			millionSeconds = sdf.parse(time).getTime(); // 毫秒
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The return type is a boxed Long, so a caller that unboxes a failed parse gets a
		// NullPointerException.
		return millionSeconds;
	}

	// 十个小时的倒计时
	public int getTimeInterval(String data) {
		// This is the seconds left in a 10-hour window starting at data: (end - start) - (now -
		// start), which is end - now. Started 9 hours ago, it gives 36,000,000 - 32,400,000 ms =
		// 3600. The result goes negative after the window and is 0 on a parse failure.
		Date conversionCompleteTiem = null;// 起始时间
		int time = 0;
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			conversionCompleteTiem = df2.parse(data);
			Date date = new Date();// 当前时间
			calendar.setTime(conversionCompleteTiem);
			calendar.add(Calendar.HOUR_OF_DAY, 10);// 起始时间+10小时 ,获取末尾时间（10小时后的时间）
			// The format-then-parse round trip truncates the end time to whole seconds, matching
			// the precision of data.
			Date endddate = df2.parse(df2.format(calendar.getTime()));
			// The elapsed time is kept in milliseconds as a long, so it stays exact for old start
			// times.
			long lletime = date.getTime() - conversionCompleteTiem.getTime();// 时间间隔毫秒、
			long dianshi = endddate.getTime() - conversionCompleteTiem.getTime();
			// Integer division by 1000 drops sub-second remainders before the narrowing cast.
			time = (int) ((dianshi - lletime) / 1000);// 再加上时间间隔，总时间减去间隔时间
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	// 时间miutt分钟 后 的 时间 并格式化
	public static String getPreTime(String date2, int miutt) {
		// The empty string is returned whenever date2 does not parse.
		String premilliseconds = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			Date date = sdf.parse(date2);
			// The arithmetic runs in whole seconds, so any milliseconds are dropped; a negative
			// miutt moves the time earlier, e.g. -15 turns 10:50:00 into 10:35:00.
			long millionSeconds = date.getTime() / 1000; // 秒
			millionSeconds = millionSeconds + 60 * miutt; // 加上 miutt 分钟的秒数
			date.setTime(millionSeconds * 1000); // 设置为加上分钟后的时间
			premilliseconds = sdf.format(date);
		} catch (Exception e) {
		}
		return premilliseconds;
	}

	// 倒计时：结束时间与开始时间之差减去已经过去的时间（秒）
	public static int getTimeInterval2(String p_data, String r_data) {
		int time = 0;
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar calendar2 = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date = new Date();// 当前时间
			Date conversionCompleteTiem1 = df.parse(p_data);// 开始时间
			Date conversionCompleteTiem2 = df2.parse(r_data);// 结束时间
			long lletime = date.getTime() - conversionCompleteTiem1.getTime();// 时间间隔毫秒、
			// The start time cancels out: the result is r_data minus now in seconds, so an end 30
			// minutes away gives 1800. p_data still has to parse, or the method returns 0.
			long dianshi = conversionCompleteTiem2.getTime() - conversionCompleteTiem1.getTime();
			time = (int) ((dianshi - lletime) / 1000);// 再加上时间间隔，总时间减去间隔时间
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 根据用户生日计算星座
	 * 
	 * @param date
	 * @return
	 */
	public static String date2Constellation(Context ct, Date date) {
		String[] starArr = ct.getResources().getStringArray(R.array.constellationArr);// 12星座
		// 两个星座分割日
		int[] DayArr = ct.getResources().getIntArray(R.array.constellationEdgeDay);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		try {
			int month = cal.get(Calendar.MONTH);
			int day = cal.get(Calendar.DAY_OF_MONTH);
			if (day < DayArr[month]) {
				month = month - 1;
			}
			// A date in the first month but before its edge leaves month at -1 and falls through
			// to starArr[11].
			if (month >= 0) {
				return starArr[month];
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		// default to return 魔羯
		return starArr[11];
	}

	// 根据用户生日计算年龄
	public static int caculateAge(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date2 = new Date();
			
			// Years are counted as whole calendar years, so the age grows on the birthday itself.
			return yearsBetween(date, date2);
	}

	/**
	 * The year difference drops by one when to's month and day come before from's; time of day is
	 * ignored. A 29 February birth counts a new year on 1 March in non-leap years, since 28 < 29
	 * still means not yet.
	 */
	static int yearsBetween(Date from, Date to) {
		Calendar a = Calendar.getInstance();
		a.setTime(from);
		Calendar b = Calendar.getInstance();
		b.setTime(to);
		int years = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
		if (b.get(Calendar.MONTH) < a.get(Calendar.MONTH)
				|| (b.get(Calendar.MONTH) == a.get(Calendar.MONTH)
						&& b.get(Calendar.DAY_OF_MONTH) < a.get(Calendar.DAY_OF_MONTH))) {
			years--;
		}
		return years;
	}
	/**
	 * 字符串根据用户生日计算年龄
	 * @param dateStringDay
	 * @return
	 */
	public static int caculateAgeShort(String dateStringDay) {
		// The method returns 1, not an error, when dateStringDay does not parse as yyyy-MM-dd.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date2 = new Date();
		Date date3;
		try {
			date3 = sdf.parse(dateStringDay);
			return yearsBetween(date3, date2);
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		return 1;
	}


	/**
	 * 判断当前时间是否在某个时间段
	 * 
	 * @param beginHour
	 *            开始的小时
	 * @param beginMin
	 *            开始的分钟
	 * @param endHour
	 *            结束的小时
	 * @param endMin
	 *            结束的分钟
	 * @return true 在， false不在
	 */
	public static boolean isCurrentInTimeScope(int beginHour, int beginMin,
			int endHour, int endMin) {
		boolean result = false;
		final long aDayInMillis = 1000 * 60 * 60 * 24;
		final long currentTimeMillis = System.currentTimeMillis();

		Time now = new Time();
		now.set(currentTimeMillis);

		// The start and end copy today's date and the current second, then replace only hour and
		// minute, so both bounds carry the current second value.
		Time startTime = new Time();
		startTime.set(currentTimeMillis);
		startTime.hour = beginHour;
		startTime.minute = beginMin;

		Time endTime = new Time();
		endTime.set(currentTimeMillis);
		endTime.hour = endHour;
		endTime.minute = endMin;

		// An equal or overnight range takes this branch. For 22:00 to 08:00 at 07:00, yesterday
		// 22:00 ≤ now ≤ 08:00 holds; at 23:30 that test fails, but now is not before today's
		// 22:00, so the result is still true. Equal begin and end make every moment match.
		if (!startTime.before(endTime)) {
			// 跨天的特殊情况（比如22:00-8:00）
			startTime.set(startTime.toMillis(true) - aDayInMillis);
			result = !now.before(startTime) && !now.after(endTime); // startTime <= now <=
															// endTime
			Time startTimeInThisDay = new Time();
			startTimeInThisDay.set(startTime.toMillis(true) + aDayInMillis);
			if (!now.before(startTimeInThisDay)) {
				result = true;
			}
		} else {
			// 普通情况(10:00-15:00)
			result = !now.before(startTime) && !now.after(endTime); // startTime <= now <=
															// endTime
		}
		return result;
	}
	
	/**
	 * 根据指定日期获得n天后的日期
	 * 
	 */
	public static String getDateStr(String date, int n) {
		Date nowSellTime = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 定义格式，不显示毫秒
		try {
			nowSellTime = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		// The cast to long comes before the multiplication, because 25 days in int milliseconds
		// (2,160,000,000) would overflow. If parsing fails, nowSellTime stays null and getTime()
		// throws.
		Date returnDate = new Date(nowSellTime.getTime() + (long) n * 24 * 60 * 60 * 1000);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(returnDate);
	}

	/**
	 * Fields are not zero-padded. 3725 gives hour 1, remainder 125, then "1:2:5"; 3630 leaves the
	 * remainder 30 under 60, giving "1:0:30"; 125 takes the lower branch and gives "0:2:5".
	 */
	public String gettimechange(long time) {
		String tiemStr = "";//时间字符串
		long minute = 0;// 分钟
		long second = time % 3600;// 秒钟
		long hourde=0;//小时
		if (time >= 3600) {
			//小时
			hourde = time/3600;
			
			if(second!=0){
				if (second>=60) {
					minute = second / 60;// 计算分钟
					second = second % 60;// 计算秒钟
					if (second == 0) {
						second = 0;
					} 
				}
		}
		}else{
			minute = time / 60;// 计算分钟
			second = time % 60;// 计算秒钟
			if (second == 0) {
				second = 0;
			} 
		}
		tiemStr=hourde+":"+ minute + ":" + second;
		return tiemStr;
	}
	

	
	
	/**
	 * 改变时间格式 2014-10-21 格式为2014.10.21
	 * @param time
	 * @return
	 */
	public static String setTimeGeshi(String time){
		
		// Reparses a yyyy-MM-dd string and reformats it with dots; input that does not parse
		// leaves nowSellTime null for the format call.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String date = null;
		Date nowSellTime = null;
		try {
			nowSellTime = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");
		date = df.format(nowSellTime);

		
		return date;
	}
	
	
	/**
	 * 计算是否在24小时以内
	 * @param yuansellTime
	 * @return
	 * @throws Exception
	 */
	  public static boolean jisuan(String yuansellTime) throws Exception{ 
		
		  boolean iscao=false;
	      SimpleDateFormat   sdf=null;  
	      Date oldcal=null;
	      double diff=0;
	      sdf=new   SimpleDateFormat  ("yyyy-M-d HH:mm:ss");  
		  oldcal=sdf.parse(yuansellTime);
		  
		  Date now=null;
		  // Formatting then reparsing the current time drops its milliseconds to match the parsed
		  // input. Any future time gives a negative diff, so it also returns true; parse errors
		  // propagate to the caller.
		  now=(sdf.parse(sdf.format(new Date())));
		  
		
		    
		  diff=now.getTime()-oldcal.getTime();
		 
		 double hours=(diff*1.0)/(1000*3600);
		 
		 if(hours<=24){
			 iscao=true;
		 }
		
		
		 
	     return iscao;
	   }  
	
	
	// 24小时倒计时
		public int getfreeTimeInterval(String data) {
			// Same computation as getTimeInterval with a 24-hour window: 86400 right at the start,
			// negative afterwards, 0 on a parse failure.
			Date conversionCompleteTiem = null;// 起始时间
			int time = 0;
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				conversionCompleteTiem = df2.parse(data);
				Date date = new Date();// 当前时间
				calendar.setTime(conversionCompleteTiem);
				calendar.add(Calendar.HOUR_OF_DAY, 24);// 起始时间+24小时 ,获取末尾时间（24小时后的时间）
				Date endddate = df2.parse(df2.format(calendar.getTime()));
				long lletime = date.getTime() - conversionCompleteTiem.getTime();// 时间间隔毫秒、
				long dianshi = endddate.getTime() - conversionCompleteTiem.getTime();
				time = (int) ((dianshi - lletime) / 1000);// 再加上时间间隔，总时间减去间隔时间
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (java.text.ParseException e) {
				e.printStackTrace();
			}
			return time;
		}
		/**
		 *  计算开始日期与结束日期相差的天数
		 *  时间格式为 2014-11-28
		 * @param bg_time
		 * @param end_time
		 * @return
		 */
		public static int getTimeCount(String bg_time,String end_time){
			//----开始时间
	        SimpleDateFormat  simpleDateFormat = new  SimpleDateFormat ( "yyyy-MM-dd" ) ;
	        // The variable date is reused: it first holds the start, then the end, while dates
	        // receives the reparsed start.
	        Date date = null,dates = null;
	        String startdate = null;
	        String textFormat="yyyy-MM-dd";
	        try {
	             date =  simpleDateFormat.parse (bg_time) ;/* 从String转换成Date */
	            SimpleDateFormat sdf = new SimpleDateFormat(textFormat);
	            startdate = sdf.format(date);	     }  catch  (java.text.ParseException e) {
	            e.printStackTrace();
	        }
	         System. out .print ( "-----n开始时间:"+startdate);
	         //----结束时间
	        SimpleDateFormat  simpleDateFormats = new  SimpleDateFormat ( "yyyy-MM-dd" ) ;
	        String enddate = null;
	        try {
	             date =  simpleDateFormat.parse (end_time) ;/* 从String转换成Date */
	            SimpleDateFormat sdf = new SimpleDateFormat(textFormat);
	             enddate = sdf.format(date);	     }  catch  (java.text.ParseException e) {
	            e.printStackTrace();
	        }
	         System. out .println ( "-----n结束时间:" +enddate);
	         
	        SimpleDateFormat  formatter = new  SimpleDateFormat ( "yyyy-MM-dd" ) ;
	        
			try {
				dates =  formatter.parse (startdate);
			}  catch  (ParseException | java.text.ParseException e) {
				e.printStackTrace();
			} 
	        
	        try {
				date = formatter.parse (enddate);
			}  catch  (ParseException | java.text.ParseException e) {
				e.printStackTrace();
			}
	        
	        GregorianCalendar cal = new  GregorianCalendar();
	        GregorianCalendar can = new  GregorianCalendar();
	        cal.setTime(dates);//开始时间
	         can.setTime(date);//结束时间
	         // The sign is start minus end, so an end date three days later gives -3. Rounding
	         // absorbs 23- or 25-hour days caused by daylight-saving shifts.
	         int dayCount = (int) Math.round((cal.getTimeInMillis() - can.getTimeInMillis())/(1000*3600*24.0));
	         System. out .println ( "-----ndayCount:" +dayCount);
	         return dayCount;
		}
		
		
		
		// 判断当前时间是否在时间段内（格式 HH:mm）
		public  static boolean isInTimeRange(String currentTime, String startTie,String endTime){
		    boolean result = false;  
		    // 转换为数值  
		    int c = Integer.valueOf(currentTime.replaceAll(":", ""));  
		    // Removing colons turns "08:30" into 830 for numeric comparison, so all three values
		    // must share the same field layout. Non-numeric text throws NumberFormatException.
		    int start = Integer.valueOf(startTie.replaceAll(":", ""));  
		    int end = Integer.valueOf(endTime.replaceAll(":", "")); 
		    if(start > end){  
		        // 时间段为跨天的  
		        if(c < end || c > start){  
		            result = true;  
		        }  
		    }else{  
		        // 不跨天的时间段  
		        if(c > start && c < end){  
		            result = true;  
		        }  
		    }  
		    return result;  
		}  


}
