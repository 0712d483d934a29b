/*
 * Converts a Gregorian date to a lunar date by counting days from a fixed base date. It then
 * subtracts whole lunar years and months, read from a packed per-year table, until the remainder
 * falls inside one month. leapMonth, leapDays, monthDays and yearDays only read LUNAR_INFO;
 * solarToLunar drives them, and dayName formats the day. The table has 201 entries indexed by year
 * minus 1900, so only years 1900 to 2100 can be looked up.
 */
package com.eltetia.cloud.utils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 公历转农历（1900-2100），按农历年表逐年逐月推算。
 */
public class LunarUtil {

    /**
     * 1900-2100 各年农历信息：低 4 位为闰月月份（0 无闰月），
     * 第 5-16 位为 12 个月的大小（1 为 30 天），第 17 位为闰月大小。
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x0a2e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520
    };

    private static final String[] MONTH_NAMES = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] DAY_TEN = {"初", "十", "廿", "三"};
    private static final String[] DAY_ONE = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private static int leapMonth(int y) {
        return LUNAR_INFO[y - 1900] & 0xf;
    }

    private static int leapDays(int y) {
        if (leapMonth(y) != 0) {
            return (LUNAR_INFO[y - 1900] & 0x10000) != 0 ? 30 : 29;
        }
        return 0;
    }

    private static int monthDays(int y, int m) {
        // Month m reads bit 0x10000 >> m, so month 1 tests 0x8000 and month 12 tests 0x10. A set
        // bit means 30 days rather than 29.
        return (LUNAR_INFO[y - 1900] & (0x10000 >> m)) != 0 ? 30 : 29;
    }

    private static int yearDays(int y) {
        // Starts from 12 × 29 = 348 and adds one for each set bit among the twelve from 0x8000
        // down to 0x10. It then adds the leap month's 29 or 30 days, if the year has one.
        int sum = 348;
        for (int i = 0x8000; i > 0x8; i >>= 1) {
            if ((LUNAR_INFO[y - 1900] & i) != 0) sum += 1;
        }
        return sum + leapDays(y);
    }

    /**
     * 农历日名称：初一、十五、廿三、三十
     */
    public static String dayName(int day) {
        if (day == 10) return "初十";
        if (day == 20) return "二十";
        if (day == 30) return "三十";
        // The tens digit picks the prefix and the units digit the numeral: 15 gives "十" + "五", 23
        // gives "廿" + "三", and 1 gives "初" + "一". Multiples of ten are handled above because day %
        // 10 - 1 would be -1.
        return DAY_TEN[day / 10] + DAY_ONE[day % 10 - 1];
    }

    /**
     * 公历日期转农历
     *
     * @param year  公历年
     * @param month 公历月（1-12）
     * @param day   公历日
     * @return {农历月名（闰月前加"闰"）, 农历日名, 农历年, 农历月, 农历日, 是否闰月("1"/"0")}
     */
    public static String[] solarToLunar(int year, int month, int day) {
        // Both calendars are UTC and cleared, so the millisecond difference is a whole number of
        // days with no time-of-day or daylight-saving part. The base day counts as offset 0, which
        // is the first day of the first month of lunar 1900.
        Calendar base = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        base.clear();
        base.set(1900, Calendar.JANUARY, 31);
        Calendar target = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        target.clear();
        // month/day 超出范围时按日历顺延（例如上月 0 日即上月最后一天）
        target.set(year, month - 1, day);
        int offset = (int) ((target.getTimeInMillis() - base.getTimeInMillis()) / 86400000L);

        int lYear = 1900;
        int temp = 0;
        // Subtracts whole lunar years while days remain. An offset that lands on exactly 0 means
        // the first day of the year that lYear has just advanced to. An overshoot is undone below
        // by adding the last year back.
        for (; lYear < 2101 && offset > 0; lYear++) {
            temp = yearDays(lYear);
            offset -= temp;
        }
        if (offset < 0) {
            offset += temp;
            lYear--;
        }
        int leap = leapMonth(lYear);
        boolean isLeap = false;
        int lMonth = 1;
        for (; lMonth < 13 && offset > 0; lMonth++) {
            // The leap month follows regular month "leap". On first reaching leap + 1, lMonth is
            // pulled back, the leap length is used and isLeap is set. The check below clears
            // isLeap once the regular month after the leap month has been counted.
            if (leap > 0 && lMonth == leap + 1 && !isLeap) {
                --lMonth;
                isLeap = true;
                temp = leapDays(lYear);
            } else {
                temp = monthDays(lYear, lMonth);
            }
            if (isLeap && lMonth == leap + 1) isLeap = false;
            offset -= temp;
        }
        // An exact zero right after regular month "leap" means the date is the first day of the
        // leap month, so isLeap is set and lMonth steps back. An exact zero right after the leap
        // month itself means the date starts regular month leap + 1, so isLeap is cleared.
        if (offset == 0 && leap > 0 && lMonth == leap + 1) {
            if (isLeap) {
                isLeap = false;
            } else {
                isLeap = true;
                --lMonth;
            }
        }
        // An overshoot means the date lies in the month just subtracted, so that month's length is
        // added back and lMonth steps back to it. Offset then counts the days elapsed within the
        // month, so lDay is offset + 1.
        if (offset < 0) {
            offset += temp;
            --lMonth;
        }
        int lDay = offset + 1;
        String monthName = (isLeap ? "闰" : "") + MONTH_NAMES[lMonth - 1];
        return new String[]{monthName, dayName(lDay), String.valueOf(lYear), String.valueOf(lMonth),
                String.valueOf(lDay), isLeap ? "1" : "0"};
    }
}
