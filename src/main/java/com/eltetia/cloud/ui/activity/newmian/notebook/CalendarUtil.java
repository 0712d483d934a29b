/*
 * Both methods convert the same Gregorian date through LunarUtil.solarToLunar and take element 0
 * for the month name or element 1 for the day name, so asking for both converts the date twice.
 */
package com.eltetia.cloud.ui.activity.newmian.notebook;

import com.eltetia.cloud.utils.LunarUtil;

/**
 * 公历日期对应的农历月、日名称（如"正月""闰四月"，"初一""廿三"）
 */
public class CalendarUtil {

    /**
     * 农历月名
     *
     * @param month 公历月（1-12）
     */
    public String getChineseMonth(int year, int month, int day) {
        return LunarUtil.solarToLunar(year, month, day)[0];
    }

    /**
     * 农历日名
     *
     * @param month 公历月（1-12）
     */
    public String getChineseDay(int year, int month, int day) {
        return LunarUtil.solarToLunar(year, month, day)[1];
    }
}
