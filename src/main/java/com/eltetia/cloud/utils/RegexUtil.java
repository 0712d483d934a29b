package com.eltetia.cloud.utils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexUtil {

    /**
     * 大陆手机号：1 开头的 11 位数字，第二位 3-9
     */
    public static boolean isMobileNumber(String mobile) {
        if (mobile == null) {
            return false;
        }
        return Pattern.matches("^1[3-9]\\d{9}$", mobile.trim());
    }
}
