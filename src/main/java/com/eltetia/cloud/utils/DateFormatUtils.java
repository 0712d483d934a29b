package com.eltetia.cloud.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日期显示格式工具
 */
public class DateFormatUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 月、日、时、分补足两位，如 5 -> "05"，12 -> "12"
     */
    public static String formatStr(int num) {
        return num < 10 && num >= 0 ? "0" + num : String.valueOf(num);
    }

    /**
     * 发布时间的相对显示：刚刚、x分钟前、x小时前、昨天、x天前，再早显示 yyyy-MM-dd
     *
     * @param time 毫秒时间戳
     */
    public static String format(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (dayDiff(time, now) == 1) {
            return "昨天";
        } else if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /**
     * 同 format(long)，日期为空时返回 ""
     */
    public static String format(Date date) {
        return date == null ? "" : format(date.getTime());
    }

    /**
     * yyyy-MM-dd HH:mm
     */
    public static String format2(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /**
     * yyyy-MM-dd，列表按天分组时用
     */
    public static String format3(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /**
     * 只显示日期：yyyy年MM月dd日
     */
    public static String NoTimeformat(Date date) {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date);
    }

    /**
     * 日历翻页：从起始年月往后数 position 个月
     *
     * @param startYear  起始年
     * @param startMonth 起始月（1-12）
     * @return {年, 月(1-12)}
     */
    public static int[] positionToDate(int position, int startYear, int startMonth) {
        int months = startYear * 12 + (startMonth - 1) + position;
        return new int[]{months / 12, months % 12 + 1};
    }

    /**
     * 取日期里的数字，按 yyyyMMdd 排好，逐字拆开；第 0 项为空，
     * 年在第 1-4 项，月在 5-6 项，日在 7-8 项。如 "2021-10-1" -> ["", "2","0","2","1","1","0","0","1"]
     */
    public static String[] getDateByString(String date) {
        List<String> nums = new ArrayList<>();
        Matcher m = Pattern.compile("\\d+").matcher(date == null ? "" : date);
        while (m.find()) {
            nums.add(m.group());
        }
        String digits;
        if (nums.size() >= 3) {
            digits = String.format(Locale.US, "%04d%02d%02d", Integer.parseInt(nums.get(0)),
                    Integer.parseInt(nums.get(1)), Integer.parseInt(nums.get(2)));
        } else {
            StringBuilder sb = new StringBuilder();
            for (String s : nums) sb.append(s);
            digits = sb.toString();
        }
        String[] ret = new String[digits.length() + 1];
        ret[0] = "";
        for (int i = 0; i < digits.length(); i++) {
            ret[i + 1] = String.valueOf(digits.charAt(i));
        }
        return ret;
    }

    /**
     * 今天、昨天、明天，其余显示周几
     *
     * @param time 以 yyyy-M-d 开头的日期文字
     */
    public static String getWeek(String time) {
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-M-d", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return "";
        }
        long days = dayDiff(date.getTime(), System.currentTimeMillis());
        if (days == 0) return "今天";
        if (days == 1) return "昨天";
        if (days == -1) return "明天";
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 账单的月份标题：本月，或 yyyy年M月
     *
     * @param time yyyy-MM-dd HH:mm:ss
     */
    public static String getMonth(String time) {
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-M-d", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        Calendar now = Calendar.getInstance();
        if (c.get(Calendar.YEAR) == now.get(Calendar.YEAR) && c.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
            return "本月";
        }
        return c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月";
    }

    /**
     * 把时间按 fromPattern 解析，截到 toPattern 的精度（如只保留年月），返回其毫秒值
     */
    public static long getMonthTime(String time, String fromPattern, String toPattern) throws ParseException {
        Date date = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(time);
        SimpleDateFormat to = new SimpleDateFormat(toPattern, Locale.CHINA);
        return to.parse(to.format(date)).getTime();
    }

    /**
     * 聊天时间：今天 HH:mm，昨天 HH:mm，今年 M月d日 HH:mm，更早 yyyy年M月d日 HH:mm
     */
    public static String getTimestampString(Date date) {
        long days = dayDiff(date.getTime(), System.currentTimeMillis());
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        if (days == 0) return hm;
        if (days == 1) return "昨天 " + hm;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        if (c.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.CHINA).format(date);
    }

    /**
     * later 比 earlier 晚几个自然日（按本地日历）
     */
    private static long dayDiff(long earlier, long later) {
        return startOfDay(later) / DAY - startOfDay(earlier) / DAY;
    }

    private static long startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // 加上时区偏移，使整除 DAY 得到本地日序号
        return c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
    }
}
