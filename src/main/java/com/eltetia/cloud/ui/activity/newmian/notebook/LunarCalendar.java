/*
 * Works by plain arithmetic over fixed tables: year offsets from year 4 index the stem, branch and
 * animal tables, and a per-month edge day picks between two adjacent sign names. getInstance
 * creates one shared instance on first use.
 */
package com.eltetia.cloud.ui.activity.newmian.notebook;

/**
 * 年的干支、生肖，以及公历日期所在的星座
 */
public class LunarCalendar {
    static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    /**
     * 各月星座分界日：当月该日及以后为下一个星座
     */
    private static final int[] CONSTELLATION_EDGE = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    /**
     * 每月分界日之前的星座（1月为摩羯座）
     */
    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    private static LunarCalendar instance;

    public static LunarCalendar getInstance() {
        if (instance == null) {
            instance = new LunarCalendar();
        }
        return instance;
    }

    /**
     * 年的干支，如 2024 年为"甲辰"（公元 4 年为甲子年）
     */
    public String cyclical(int year) {
        // The +60 and second % keep num in 0..59 for years before 4: year 3 gives (-1 % 60 + 60) %
        // 60 = 59, which is 癸亥.
        int num = ((year - 4) % 60 + 60) % 60;
        return GAN[num % 10] + ZHI[num % 12];
    }

    /**
     * 生肖，如 2024 年为"龙"
     */
    public String animalsYear(int year) {
        return ANIMALS[((year - 4) % 12 + 12) % 12];
    }

    /**
     * 星座
     *
     * @param month 公历月（1-12）
     * @param day   公历日
     */
    public String date2Constellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // March 20 is below edge 21 and gives CONSTELLATIONS[2] 双鱼座, while March 21 gives
        // CONSTELLATIONS[3] 白羊座. December 22 reaches index 12, which is why the name table has 13
        // entries. The day value itself is not range-checked.
        return day < CONSTELLATION_EDGE[month - 1] ? CONSTELLATIONS[month - 1] : CONSTELLATIONS[month];
    }
}
