/*
 * Static text helpers: character checks on strings, a length count that weighs CJK ideographs as
 * two, cursor placement in an EditText, and setMoreText, which appends a coloured, clickable tail
 * to a TextView. The clickable tail uses the private ShuoMClickableSpan, which paints the given
 * colour and starts the given Intent when tapped. setMoreText also installs LinkMovementMethod,
 * which the TextView needs before taps reach the span.
 */
package com.eltetia.cloud.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 文本处理的工具类
 */
public class BaseTextUtils {
    /**
     * 判断字符串是否包含Emoji表情
     */
    public static boolean containsEmoji(String source) {
        // Iterates UTF-16 units, so characters above U+FFFF, including most emoji, arrive as
        // surrogate halves (0xD800–0xDFFF), fall outside every accepted range and make the method
        // return true; control characters other than tab, LF and CR do too, and a null source
        // throws.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for accepted characters and false for the rest, which containsEmoji counts as
     * emoji.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (
                codePoint == 0x0||
                        codePoint == 0x9||
                        codePoint == 0xA ||
                        codePoint == 0xD ||
                        (codePoint >= 0x20 &&
                                codePoint<= 0xD7FF) ||
                        (codePoint >= 0xE000&&
                                codePoint <= 0xFFFD)||
                        (codePoint >= 0x10000&&
                                codePoint <= 0x10FFFF));
    }

    /**
     * 将光标移到文本末尾
     *
     * @param edittext
     */
    public static void SetEdittextSelection(EditText edittext) {
        if (edittext == null || edittext.getText() == null)
            return;

        // Places the cursor after the last character; a null EditText or text is ignored.
        edittext.setSelection(edittext.getText().length());
    }

    /**
     * 判断字符串是否只由数字和字母组成，且两者都有
     * */
    public static  boolean ifContainsNumAndChar(String mTextStr){
        boolean ifcon = false;
        if(null == mTextStr || mTextStr.length() == 0){
            return ifcon;
        }
        int digitCount=0;//数字字符的个数
        int letterCount=0;//字母字符的个数
        for(int i=0;i<mTextStr.length();i++){
            char a=mTextStr.charAt(i);
            if(Character.isDigit(a)){
                digitCount++;
            }
            else if(Character.isLetter(a)){
                letterCount++;
            }
        }
        // True only when every character is a digit or letter and neither kind fills the whole
        // string: "a1" is true, "abc" and "a1!" false; Character.isLetter accepts CJK, so "张1" is
        // true as well.
        if(letterCount != mTextStr.length()&&digitCount != mTextStr.length()&&letterCount+digitCount == mTextStr.length()){
            ifcon = true;
        }else{
            ifcon = false;
        }

        return ifcon;
    }

    public static int getStringInfo(String mTextStr) {
        int length = 0;
        length = getStringLengsByByte(mTextStr);
        return length;
    }

    /**
     * 计算字符串的字节长度，一个英文和数字当做1个byte，汉字当做两个byte
     *
     * @param value 要计算的字符串
     * @return int
     */
    public static int getStringLengsByByte(String value) {
        int valueLength = 0;
        String chinese = "[\u4e00-\u9fa5]";
        // A CJK ideograph adds 2 and any other UTF-16 unit adds 1, so "ab张" gives 4 and a
        // surrogate pair gives 2.
        for (int i = 0; i < value.length(); i++) {
            //获取一个字符
            String temp = value.substring(i, i + 1);
            //判断是否为中文字符
            if (temp.matches(chinese)) {
                valueLength += 2;
            } else {
                valueLength += 1;
            }
        }
        return valueLength;
    }

    /**
     * 设置文本，并在末尾追加一段可点击跳转的文字
     * @param mTvMore
     * @param mContext
     * @param mSpanColor 点击文字的颜色
     * @param mIntent 点击后启动的Intent
     */
    public static void setMoreText(String textStr, String s1, TextView mTvMore,
                                   Context mContext, String mSpanColor, Intent mIntent) {
        SpannableString spStr = new SpannableString(s1);
        // The true flag makes 15 a size in dip, not pixels.
        spStr.setSpan(new AbsoluteSizeSpan(15, true), 0, s1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(new ShuoMClickableSpan(spStr.toString(), mContext, mSpanColor, mIntent),
                0, s1.length(), Spanned.SPAN_MARK_MARK);
        mTvMore.setText(textStr);
        // append keeps the spans of spStr after the plain textStr, and LinkMovementMethod is what
        // sends taps to the span's onClick.
        mTvMore.append(spStr);
        mTvMore.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static class ShuoMClickableSpan extends ClickableSpan {

        String string;
        Context context;
        String color;
        Intent intent;

        public ShuoMClickableSpan(String string, Context context, String color, Intent intent) {
            this.string = string;
            this.context = context;
            this.color = color;
            this.intent = intent;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The colour string is parsed on every draw, and an unparsable one throws
            // IllegalArgumentException; with no call to super, ClickableSpan's default underline
            // is not drawn.
            ds.setColor(Color.parseColor(color));
        }

        @Override
        public void onClick(View widget) {
            context.startActivity(intent);
        }

    }
}
