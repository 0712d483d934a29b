/*
 * Date helpers: a zodiac name from a birth date looked up in two resource arrays, ages from date
 * strings, and a localized time-ago label from a timestamp string. Each method parses its own
 * format and falls back on missing or unparsable input: the last array entry, an age of 0 or 1, or
 * null for the label.
 */
package com.eltetia.cloud.utils;

import android.content.Context;
import android.content.res.Resources;

import com.eltetia.cloud.R;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CaculateData {

    public static String date2Constellation(Context context, Date bornDate) {
        String[] constellationArr = context.getResources().getStringArray(R.array.constellationArr);
        // Both arrays are indexed by Calendar.MONTH (0–11), so each needs twelve entries.
        int[] constellationEdgeDay = context.getResources().getIntArray(R.array.constellationEdgeDay);
        int month;
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(bornDate);
            month = cal.get(Calendar.MONTH);
            // A day before the month's edge day belongs to the previous sign; in January that
            // gives -1, which falls through to index 11.
            if (cal.get(Calendar.DAY_OF_MONTH) < constellationEdgeDay[month]) {
                month = month - 1;
            }
            if (month >= 0) {
                return constellationArr[month];
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return constellationArr[11];
    }

    /**
     * 根据生日确定年龄
     */

    public static int getAge(String birth)  {
        int age = 0;
        if (birth != null && !birth.equals("")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            Date birthday = null;
            long days = 0;
            try {
                birthday = sdf.parse(birth);
                days = new Date().getTime() - birthday.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Whole days elapsed; on a parse failure days stays 0.
            age = (int) (days / (1 * 1000 * 60 * 60 * 24));
            // Adds one to completed 365-day years, so 400 days gives 2, and 0 days or a parse
            // failure gives 1.
            age = age / 365 + 1;
        }
        return age;
    }

    /*
     * @param birth 根据生日获取周岁(如：2003-2-3)
     */
    public static int caculateAgeShort(String birth) {
        int age = 1;
        if (birth != null && birth.length() != 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date today = new Date();
            Date birthday;
            try {
                birthday = sdf.parse(birth);
                // Counts whole calendar years, e.g. 2001-05-10 gives 2 on 2003-05-10. Empty input or
                // a parse failure returns 1.
                age = DateTimeUtils.yearsBetween(birthday, today);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return age;
    }




    /**
     * 根据yyyy-MM-dd HH:mm:ss格式的时间计算距现在的时间间隔描述
     */
    public static String getInterval(Context context, String time) {
        String interval = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The ParsePosition form returns null on bad input, so the next line throws
            // NullPointerException, which the catch below swallows, leaving interval null.
            Date date = formatter.parse(time, new ParsePosition(0));
            long nowtime = new Date().getTime();//现在的毫秒数
            long betweentime = nowtime - date.getTime();
            // Buckets: 24–719 hours shows days, 1–23 hours shows hours, 1–59 minutes, then 0–59
            // seconds, with future times shown as 0. For example, 90 minutes gives 1 hour.
            if (betweentime / (60 * 60 * 1000) < 720
                    && betweentime / (60 * 60 * 1000) >= 24) {
                interval = (int) (betweentime / (1000 * 60 * 60 * 24)) + context.getString(R.string.date_day);
            } else if (betweentime / (60 * 60 * 1000) < 24
                    && betweentime / (60 * 60 * 1000) > 0)
                interval = (int) (betweentime / (1000 * 60 * 60)) + context.getString(R.string.date_hour);
            else if (betweentime / (60 * 1000) < 60 && betweentime / (60 * 1000) > 0) {
                // Within this branch betweentime is under an hour, so the modulo leaves it
                // unchanged and this is the whole-minute count.
                interval = (int) ((betweentime % (1000 * 60 * 60)) / (1000 * 60)) + context.getString(R.string.date_mineter);
            } else if (betweentime < 60 * 1000) {
                interval = (int) ((Math.max(betweentime, 0) % (1000 * 60)) / 1000) + context.getString(R.string.date_second);

            } else {
                // Reached for 30 days or more.
                interval = context.getString(R.string.date_month);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return interval;

    }

}
