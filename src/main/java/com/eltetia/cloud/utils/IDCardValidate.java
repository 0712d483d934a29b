/*
 * Checks a 15- or 18-character ID number in stages: length, digits, the two-digit prefix, the
 * birth date and, for 18 characters, the weighted check character. It returns the first failure
 * message or the normalised number. The getters read the birth date, age and sex from fixed
 * positions and do no checking of their own. They therefore expect a number that has already
 * passed validate_effective, or substring and parseInt may throw.
 */
package com.eltetia.cloud.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 身份证号校验（15 位、18 位），及按号码取年龄、性别、出生日期
 */
public class IDCardValidate {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    /** 省级行政区代码（身份证前两位） */
    private static final String AREA_CODES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

    /**
     * 校验身份证号
     *
     * @return 通过时返回号码本身（末位 x 转大写），否则返回错误说明
     */
    public static String validate_effective(String idStr) {
        if (idStr == null) {
            return "身份证号码不能为空";
        }
        // Trimming and upper-casing first lets surrounding spaces and a trailing lower-case x
        // pass, and the normalised form is what gets returned.
        String id = idStr.trim().toUpperCase();
        if (id.length() != 15 && id.length() != 18) {
            return "身份证号码长度应该为15位或18位";
        }
        String body = id.length() == 18 ? id.substring(0, 17) : id;
        if (!body.matches("\\d+") || (id.length() == 18 && !id.substring(17).matches("[0-9X]"))) {
            return "身份证号码除最后一位外都应为数字";
        }
        // The surrounding commas force an exact two-digit match. For example, "21" is found only
        // as its own entry, not across a neighbouring pair such as "12" and "13".
        if (!AREA_CODES.contains("," + id.substring(0, 2) + ",")) {
            return "身份证地区编码错误";
        }
        // A 15-digit number holds a two-digit year at positions 6 to 11, so "19" is prefixed to
        // form yyyyMMdd.
        String birth = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
        if (!isValidBirthday(birth)) {
            return "身份证出生日期无效";
        }
        if (id.length() == 18 && checkCode(body) != id.charAt(17)) {
            return "身份证无效，不是合法的身份证号码";
        }
        return id;
    }

    /**
     * The weighted digit sum mod 11 selects the expected last character. For example, a sum of 200
     * leaves 2, which selects 'X'.
     */
    private static char checkCode(String body17) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body17.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11];
    }

    private static boolean isValidBirthday(String yyyyMMdd) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects impossible dates such as month 13 or February 30 instead of
        // rolling them over. The date must also not lie in the future, must have a year of 1900 or
        // later, and must be at most 150 years before the current year.
        sdf.setLenient(false);
        try {
            Date d = sdf.parse(yyyyMMdd);
            Calendar c = Calendar.getInstance();
            int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
            return !d.after(new Date()) && year >= 1900 && c.get(Calendar.YEAR) - year <= 150;
        } catch (ParseException e) {
            return false;
        }
    }

    private static String birth8(String id) {
        return id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
    }

    /**
     * 周岁年龄
     */
    public static int getAgeByIDNumber(String id) {
        String b = birth8(id);
        int year = Integer.parseInt(b.substring(0, 4));
        int month = Integer.parseInt(b.substring(4, 6));
        int day = Integer.parseInt(b.substring(6, 8));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        int nm = now.get(Calendar.MONTH) + 1;
        // Subtracts one when this year's birthday has not come yet. For example, for someone born
        // on the 15th of month 8, on the 14th of month 8 the plain year difference is one too
        // high.
        if (nm < month || (nm == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return age;
    }

    /**
     * 性别：顺序码奇数为男，偶数为女
     */
    public static String getIDCardtoSex(String id) {
        char c = id.length() == 18 ? id.charAt(16) : id.charAt(14);
        return (c - '0') % 2 == 1 ? "男" : "女";
    }

    /**
     * 出生日期 yyyy-MM-dd
     */
    public static String getBirthdayByIDNumber(String id) {
        String b = birth8(id);
        return b.substring(0, 4) + "-" + b.substring(4, 6) + "-" + b.substring(6, 8);
    }
}
