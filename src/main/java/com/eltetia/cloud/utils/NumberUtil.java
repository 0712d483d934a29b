/*
 * Turns numbers into short display strings. Counts and amounts become plain digits, ten-thousands
 * (万) or hundred-millions (亿). Distances become rounded-up "within" ranges or plain m/km text.
 * Other methods truncate or round doubles to fixed decimals and zero-pad single digits. Each
 * method is static and stateless.
 */
package com.eltetia.cloud.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberUtil {
    /**设置大数的显示样式*/
    public static String getlongNum(long number){
        String special_number ;
        // Negative values also take this branch and print unchanged.
        if(number<10000) {
            special_number = String.valueOf(number);
        }else if(number>=10000 && number<100000000) {
            if(number%10000==0) {
                special_number = (number/10000)+"万";
            }else {
                // Truncates to one decimal after scaling: 123456 gives 12.3456, then 12.3, then
                // "12.3万". The "#.#" format drops a trailing zero, so 100001 prints "10万", not
                // "10.0万".
                BigDecimal b = BigDecimal.valueOf(number).movePointLeft(4).setScale(1,BigDecimal.ROUND_DOWN );
                DecimalFormat df = new DecimalFormat("#.#");
                special_number = df.format(b) + "万";
            }
        }else {
            if(number%100000000==0) {
                special_number = (number/100000000)+"亿";
            }else {
                BigDecimal b = BigDecimal.valueOf(number).movePointLeft(8).setScale(1,BigDecimal.ROUND_DOWN );
                DecimalFormat df = new DecimalFormat("#.#");
                special_number = df.format(b) + "亿";
            }
        }

        return special_number;

    }

    /**设置大数的显示样式*/
    public static String getdoubleMoney(double money){
        String special_number ;
        if(money<10000) {
            // The cast truncates, so 9999.9 prints "9999".
            special_number = String.valueOf((int)money);
        }else if(money>=10000 && money<100000000) {
            if(money%10000==0) {
                // This divides a double, so 50000.0 prints "5.0万", while getlongNum prints "5万"
                // for the same value.
                special_number = (money/10000)+"万";
            }else {
                BigDecimal b = BigDecimal.valueOf(money).movePointLeft(4).setScale(1,BigDecimal.ROUND_DOWN );
                DecimalFormat df = new DecimalFormat("#.#");
                special_number = df.format(b) + "万";
            }
        }else {
            if(money%100000000==0) {
                special_number = (money/100000000)+"亿";
            }else {
                BigDecimal b = BigDecimal.valueOf(money).movePointLeft(8).setScale(1,BigDecimal.ROUND_DOWN );
                DecimalFormat df = new DecimalFormat("#.#");
                special_number = df.format(b) + "亿";
            }
        }

        return special_number;

    }

public static String getDoubleNum(double getdistance){
    String getlongNum = null;

    // Below 1000 m the value rounds up to the next 100: 250 gives i=2 and n=50, so "300m以内". 200
    // gives "200m以内", and 50 gives "100m以内".
    if(getdistance < 1000){
        int i = (int) (getdistance/100);
        double n = getdistance%100;
        if(i < 1){
            getlongNum = "100m以内";
        }else if(i >= 1 && n > 0){
            getlongNum = (i+1)+"00m以内";
        }else {
           getlongNum= i+"00m以内";
        }

    }
    else if(getdistance == 1000){
        getlongNum = "1km以内";
    }
    else if(getdistance > 1000 && getdistance <30000) {
        // Between 1 and 30 km it rounds up to a whole km: 2500 gives i=2 and n=500, so "3km以内".
        int i = (int) (getdistance/1000);
        double n = getdistance%1000;
        if(i >= 1 && n > 0){
            getlongNum = (i+1)+"km以内";
        }else {
            getlongNum= i+"km以内";
        }

    }
    else if(getdistance >=30000 ){
        getlongNum = "30km以外";

    }
    // For NaN every comparison is false, so the result is null.
    return getlongNum;
}
    //保留6位小数
    public static double doublepoit(double numtext){
        double c;
        // ROUND_DOWN truncates toward zero, so -1.1234567 becomes -1.123456. valueOf starts from
        // Double.toString, so a value such as 0.1 is not widened into a long binary expansion.
        BigDecimal b = BigDecimal.valueOf(numtext).setScale(6,BigDecimal.ROUND_DOWN );
        c = b.doubleValue();
        return  c;

    }
    public static String getDoubleNumNoText(double getdistance){
        String getlongNum = null;
        if(getdistance < 1000){
            // A double concatenates with its decimal part, so 500 prints "500.0m". Above 1000 the
            // cast truncates: 1999 gives "1km". NaN returns null.
            getlongNum = getdistance+"m";
        }
        else if(getdistance == 1000){
            getlongNum = "1km";
        }
        else if(getdistance > 1000){
            getlongNum = (int)(getdistance/1000)+"km";
        }
        return getlongNum;
    }

    public static String getintNumNoText(int getdistance){
        String getlongNum = null;
        if(getdistance < 1000){
            getlongNum = getdistance+"m";
        }
        else if(getdistance == 1000){
            getlongNum = "1km";
        }
        else if(getdistance > 1000){
            // Integer division truncates, so 1999 gives "1km" and 2500 gives "2km".
            getlongNum = getdistance/1000+"km";
        }
        return getlongNum;
    }
    public static String format(int x){
        String s = "" + x;
        // Pads only one-character results: 5 becomes "05", while -5 already has two characters and
        // stays "-5".
        if(s.length() == 1)
            s = "0" + s;
        return s;
    }
    //保留两位小数
    public static double doubletwopoit(double numtext){
        double c;
        // Truncates toward zero to two places: 1.239 becomes 1.23, and -1.239 becomes -1.23.
        BigDecimal b = BigDecimal.valueOf(numtext).setScale(2,BigDecimal.ROUND_DOWN );
        c = b.doubleValue();
        return  c;


    }
    /**
     * 1.235 gives 1.24 and 1.234 gives 1.23, because valueOf works on the decimal text "1.235".
     */
    public static double formatDouble2(double d) {
        // 四舍五入
        return BigDecimal.valueOf(d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

}
