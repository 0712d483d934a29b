package com.eltetia.cloud.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入：只允许数字和一个小数点，小数最多两位，可设最大金额
 */
public class MoneyInputFilter implements InputFilter {

    private static final int DECIMAL_DIGITS = 2;
    private final double maxValue;

    public MoneyInputFilter() {
        this(Double.MAX_VALUE);
    }

    /**
     * @param maxValue 允许输入的最大金额
     */
    public MoneyInputFilter(double maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        // 数字，最多一个小数点，小数点后最多两位；不能以小数点开头
        if (!result.matches("^\\d+(\\.\\d{0," + DECIMAL_DIGITS + "})?$")) {
            return dest.subSequence(dstart, dend);
        }
        // 不允许 "00"、"01" 这样的前导零
        if (result.length() > 1 && result.charAt(0) == '0' && result.charAt(1) != '.') {
            return dest.subSequence(dstart, dend);
        }
        try {
            if (Double.parseDouble(result) > maxValue) {
                return dest.subSequence(dstart, dend);
            }
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
