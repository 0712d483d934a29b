package com.eltetia.cloud.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 限制输入长度：一个汉字（及其它全角字符）算 2，字母数字算 1
 */
public class TextInputFilter implements InputFilter {

    private final int maxLength;

    /**
     * @param maxLength 最大长度（按上面的算法）
     */
    public TextInputFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int keep = maxLength - (length(dest, 0, dstart) + length(dest, dend, dest.length()));
        if (keep <= 0) {
            return "";
        }
        int used = 0;
        for (int i = start; i < end; i++) {
            used += charLength(source.charAt(i));
            if (used > keep) {
                return source.subSequence(start, i);
            }
        }
        return null;
    }

    private static int length(CharSequence s, int from, int to) {
        int len = 0;
        for (int i = from; i < to; i++) {
            len += charLength(s.charAt(i));
        }
        return len;
    }

    private static int charLength(char c) {
        return c < 0x80 ? 1 : 2;
    }
}
