package com.eltetia.cloud.utils;

import android.content.Context;

import com.eltetia.cloud.R;

import java.util.regex.Pattern;

/**
 * 字符串工具：手机号、邮箱校验，地区编号转文字
 */
public class StringUtil {

    /**
     * 手机号：11 位，1 开头
     */
    public static boolean isMobileNO(String mobiles) {
        if (mobiles == null) {
            return false;
        }
        return Pattern.matches("^1\\d{10}$", mobiles.trim());
    }

    /**
     * 邮箱格式
     */
    public static boolean isEmail(String email) {
        if (email == null) {
            return false;
        }
        return Pattern.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$", email.trim());
    }

    /**
     * 门牌号前的地区简称（R.array.area_pro 按 proTypeId 取）
     */
    public static String getProName(Context context, int proTypeId) {
        String[] pros = context.getResources().getStringArray(R.array.area_pro);
        if (proTypeId < 0 || proTypeId >= pros.length) {
            return "";
        }
        return pros[proTypeId];
    }

    /**
     * 省、市、区编号（选择器下标，从 0 起，-1 为未选）转成 "省市区"，一个都没有时为 ""
     */
    public static String intAdd2String(Context context, int province, int city, int district) {
        return join(province, city, district);
    }

    /**
     * 同 intAdd2String，一个都没有时为 "无"
     */
    public static String getprocitydis(Context context, int province, int city, int district) {
        String s = join(province, city, district);
        return s.length() == 0 ? "无" : s;
    }

    private static String join(int province, int city, int district) {
        StringBuilder sb = new StringBuilder();
        int p = province + 1, c = city + 1, d = district + 1;
        if (p <= 0 || p >= ProvincesUtils.province.length) {
            return "";
        }
        sb.append(ProvincesUtils.province[p]);
        if (c > 0 && c < ProvincesUtils.city[p].length) {
            String cityName = ProvincesUtils.city[p][c];
            if (!cityName.equals(ProvincesUtils.province[p])) {
                sb.append(cityName);
            }
            if (d > 0 && c < ProvincesUtils.county[p].length && d < ProvincesUtils.county[p][c].length) {
                sb.append(ProvincesUtils.county[p][c][d]);
            }
        }
        return sb.toString();
    }
}
