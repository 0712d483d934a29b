/*
 * Derives the month pillar by shifting the month number so that the 寅 month is index 0. It steps
 * back one month when the day falls before that month's 节 from jieDay, and the year stem fixes the
 * month stem. The day pillar is the count of whole UTC days since the base date, taken mod 60.
 * Both pillars index the GAN and ZHI tables of LunarCalendar.
 */
package com.eltetia.cloud.ui.activity.newmian.notebook;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 公历日期的月干支、日干支（如"丙寅月 甲子日"）。
 * 月以节气的"节"为界（立春起寅月），节的日期按寿星公式推算；日干支以 1949-10-01 甲子日为基准。
 */
public class LunarCalendar2 {

    /**
     * 1-12 月各月里"节"的常数（小寒、立春、惊蛰、清明、立夏、芒种、小暑、立秋、白露、寒露、立冬、大雪）
     */
    private static final double[] C_20 = {6.11, 4.6295, 6.3826, 5.59, 6.318, 6.5, 7.928, 8.35, 8.44, 9.098, 8.218, 7.9};
    private static final double[] C_21 = {5.4055, 3.87, 5.63, 4.81, 5.52, 5.678, 7.108, 7.5, 7.646, 8.318, 7.438, 7.18};

    /**
     * 月干支和日干支
     *
     * @param month 公历月（1-12）
     */
    public static String getMothOfCyclical(int year, int month, int day) {
        return monthCyclical(year, month, day) + "月 " + dayCyclical(year, month, day) + "日";
    }

    /**
     * 该年该月"节"是几号
     */
    static int jieDay(int year, int month) {
        // 20 世纪用 1901-2000 的常数（Y 为年份减 1900），21 世纪用 2001-2100 的常数（Y 为年份减 2000）
        boolean c21 = year >= 2001;
        int y = c21 ? year - 2000 : year - 1900;
        double[] c = c21 ? C_21 : C_20;
        // 1、2 月的节在立春前后，闰年修正按上一年算
        int l = (month <= 2 ? y - 1 : y) / 4;
        // For 2024-02, y = 24, c = 3.87 and l = 23 / 4 = 5, so (int)(5.8128 + 3.87) - 5 = 4,
        // putting 立春 on the 4th.
        return (int) (y * 0.2422 + c[month - 1]) - l;
    }

    private static String monthCyclical(int year, int month, int day) {
        // 寅月（立春到惊蛰前）序号为 0；1 月节（小寒）之前属上一年子月
        int index = month - 2;
        if (day < jieDay(year, month)) {
            index--;
        }
        int ganzhiYear = year;
        // For 2024-01-03 the 节 falls on the 6th, so index becomes -2; the year then becomes 2023
        // and index becomes 10, which gives 甲子.
        if (index < 0) {
            // 立春之前仍属上一个干支年
            ganzhiYear--;
            index += 12;
        }
        int yearStem = ((ganzhiYear - 4) % 10 + 10) % 10;
        // For 2024-02-10, index is 0 and yearStem is 0 (甲), so stem is 2 (丙) and branch is 2 (寅),
        // giving 丙寅. A year stem s starts its first month on stem 2s + 2, so 甲 and 己 years both
        // open with 丙寅.
        int stem = (yearStem * 2 + 2 + index) % 10;
        int branch = (index + 2) % 12;
        return LunarCalendar.GAN[stem] + LunarCalendar.ZHI[branch];
    }

    private static String dayCyclical(int year, int month, int day) {
        Calendar base = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        base.clear();
        base.set(1949, Calendar.OCTOBER, 1);
        Calendar target = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        target.clear();
        target.set(year, month - 1, day);
        // UTC has no daylight saving, so the millisecond difference is an exact multiple of one
        // day and the division loses nothing. Dates before the base give negative days, which the
        // next line folds into 0..59; 1949-10-02 gives 1, which is 乙丑.
        long days = (target.getTimeInMillis() - base.getTimeInMillis()) / 86400000L;
        int num = (int) ((days % 60 + 60) % 60);
        return LunarCalendar.GAN[num % 10] + LunarCalendar.ZHI[num % 12];
    }
}
