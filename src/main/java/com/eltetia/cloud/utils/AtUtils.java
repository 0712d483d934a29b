/*
 * Converts between plain text the user typed and the HTML-like form used when publishing, draws
 * @-mention names as bitmaps that replace pattern matches through ImageSpans, colours keyword
 * matches, and joins or splits name lists with several separators. processText finds each keyword
 * match, takes its first run of CJK or Latin letters, renders it with getNameBitmap and lays that
 * image over the whole match. faboHuanhangZhengze and huanhangZhengze form a pair: the first
 * escapes HTML characters and wraps each line in <p>...</p>, and the second decodes the entities
 * and turns paragraphs back into newline-separated lines. Each list joiner has a splitter for the
 * same separator, and every method is static with no shared state.
 */
package com.eltetia.cloud.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.eltetia.cloud.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AtUtils {
    /**
     * Only names made entirely of characters in the U+4E00–U+9FA5 range match, so "<12_张三>"
     * matches while "<12_Tom>" does not.
     */
    public static final String zhengze1 = "<\\d+_[\\u4e00-\\u9fa5]+>";//匹配<用户id_用户名>
    public static final String zhengze2 = "&<\\d+_[\\u4e00-\\u9fa5]+>:";//匹配&<用户id_用户名>:
    /**
     * The lazy ".*?" stops at the first closing "&" (or ":&"), so "&1_a&&2_b&" yields two matches
     * instead of one spanning both.
     */
    public static final String zhengze3 = "&(\\d+_.*?)&";
    public static final String zhengze4 = "&:(\\d+_.*?):&";

    /**
     * The replacement "<\\\\/p>" reaches the regex engine as an escaped backslash, so every "</p>"
     * becomes "<\/p>"; a null s throws NullPointerException.
     */
    public static String replaceAllppp(String s) {
        Pattern p2;
        Matcher m;
        p2 = Pattern.compile("</p>");
        m = p2.matcher(s);
        return m.replaceAll("<\\\\/p>");
    }

    /**
     * 处理发布的时候换行的还原正则表达式
     */
    public static String huanhangZhengze(String user_info) {
        if (user_info == null) {
            return "";
        }
        // "&amp;" is decoded last, so "&amp;lt;" becomes the text "&lt;" and not "<".
        user_info = user_info.replaceAll("&quot;", "\"")
                .replaceAll("&lt;", "<")
                .replaceAll("&gt;", ">")
                .replaceAll("&nbsp;", " ")
                .replaceAll("&amp;", "&");
        StringBuffer tempBuf = new StringBuffer();
        // Each paragraph's content is captured non-greedily; DOTALL is not set, so a paragraph
        // whose content holds a newline is not matched and stays as it is.
        Pattern p1 = Pattern.compile("<p>(.*?)</p>");
        Matcher m1 = p1.matcher(user_info);
        tempBuf.setLength(0);//清空缓冲区
        while (m1.find()) {
            // A newline follows every paragraph except one that ends the string, so
            // "<p>a</p><p>b</p>" becomes "a\nb"; quoteReplacement keeps any "$" or "\" in the
            // content literal.
            if (m1.end() < user_info.length()) {
                m1.appendReplacement(tempBuf, Matcher.quoteReplacement(m1.group(1) + "\n"));
            }
            else {
                m1.appendReplacement(tempBuf, Matcher.quoteReplacement(m1.group(1)));
            }
        }
        // appendTail copies the text after the last match, or the whole input when nothing
        // matched.
        m1.appendTail(tempBuf);
        return tempBuf.toString();
    }

    /**
     * 发布的时候处理换行的正则表达式:<p>一行数据</p><p>换行的数据</p>
     * 返回值是上面的格式。
     */
    public static String faboHuanhangZhengze(String user_info) {
        // '&' must be escaped first; otherwise the '&' in the entities added below would be
        // escaped again, e.g. "&quot;" would become "&amp;quot;". A null input throws
        // NullPointerException.
        user_info = user_info.replaceAll("&", "&amp;")
                .replaceAll("\"", "&quot;")
                .replaceAll("<", "&lt;")
                .replaceAll(">", "&gt;")
                .replaceAll(" ", "&nbsp;");
        StringBuffer tempBuf = new StringBuffer();
        //只按\n换行符拆分，\r没处理。
        String[] str = user_info.split("\n");
        // "a\nb" becomes "<p>a</p><p>b</p>", the form huanhangZhengze reverses; split drops
        // trailing empty strings, so "a\n\n" yields only "<p>a</p>".
        for (int j = 0; j < str.length; j++) {
            tempBuf.append("<p>" + str[j] + "</p>");
        }

        return tempBuf.toString();
    }

    /**
     * 删除第一个匹配keyword的内容
     *
     * @param user_info 输入的整段话
     * @param keyword   去除的第一个keyword格式的数据
     */
    public static String deleteFirstName(String user_info, String keyword) {
        // keyword is compiled as a regex, so "." or "(" act as regex syntax; only the first
        // case-insensitive match is removed, and with no match the input comes back unchanged.
        Pattern pp = Pattern.compile(keyword, Pattern.CASE_INSENSITIVE);
        Matcher mm = pp.matcher(user_info);
        return mm.replaceFirst("");
    }

    /**
     * 正则表达式处理，返回一个带样式的字符串
     */
    public static SpannableString processText(Context context, SpannableString spannableString, String keyWorks, int mode) {
        Pattern pp = Pattern.compile(keyWorks, Pattern.CASE_INSENSITIVE);
        Matcher mm = pp.matcher(spannableString);
        // Extracts the first run of CJK ideographs or ASCII letters inside a match; for "<12_张三>"
        // from zhengze1 it yields "张三", so the id and brackets end up hidden behind the image.
        Pattern p2 = Pattern.compile("[\\u4e00-\\u9fa5a-zA-Z]+", Pattern.CASE_INSENSITIVE);
        while (mm.find()) {
            String group = mm.group();
            Matcher m2 = p2.matcher(group);
            // A match with no letters gets no span and stays visible as plain text.
            if (m2.find()) {
                Bitmap nameBitmap = getNameBitmap(context, m2.group(), mode);
                ImageSpan span = new ImageSpan(context, nameBitmap);
                int end = mm.start() + group.length();
                // The span covers the whole match, so the bitmap shows on screen while the
                // underlying text keeps the id; spannableString is changed in place and is also
                // the return value.
                spannableString.setSpan(span, mm.start(), end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * Draws name at a fixed 30 px into a bitmap sized to its measured width and its tight
     * text-bound height; an empty name gives a zero-size bitmap, which Bitmap.createBitmap rejects
     * with IllegalArgumentException.
     */
    public static Bitmap getTextBitmap(String name) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#304E68"));
        paint.setAntiAlias(true);
        paint.setTextSize(30);
        Rect r = new Rect();
        paint.getTextBounds(name, 0, name.length(), r);

        float width = paint.measureText(name);
        int height = r.height();

        Bitmap mbitmap = Bitmap.createBitmap((int) width, height,
                Bitmap.Config.ARGB_8888);
        //画布
        Canvas canvas = new Canvas(mbitmap);
        // Because height minus r.bottom equals -r.top, the baseline puts the top of the tallest
        // glyph at y = 0 and the descenders at the bottom edge.
        canvas.drawText(name, r.left, height - r.bottom, paint);
        return mbitmap;
    }

    /**
     * Builds a fixed 170×40 px badge: a rounded rectangle in one colour, the shape_login_btn
     * drawable drawn over it, then white 26 px text centred horizontally.
     */
    public static Bitmap getTextBack(String text, Context context) {

        Drawable drawable = context.getResources().getDrawable(R.drawable.shape_login_btn);
        Bitmap bitmap = Bitmap.createBitmap(170, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        RectF rectf = new RectF(0, 0, 170, 40);//RectF的作用就和Rect一样，但提升了精度
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#5f9bf8"));
        canvas.drawRoundRect(rectf, 34, 34, mPaint);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST));
        drawable.setBounds(0, 0, 170, 40);
        drawable.draw(canvas);

        mPaint.setTextSize(26);
        mPaint.setColor(Color.WHITE);
        int right = 0;
        right = canvas.getWidth();
        int tab = 0;
        tab = (int) mPaint.measureText(text);
        // SRC_ATOP draws the text only where the canvas already has pixels, so the text is clipped
        // to the background shapes drawn before it.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        // Integer centring: a 60 px wide text on the 170 px canvas starts at x = 55; the baseline
        // is fixed at 25 px.
        canvas.drawText(text, (right - tab) / 2, 25, mPaint);
        return bitmap;
    }

    /**
     * 按mode生成名字的文字图片：
     * 1 前加@，2 格式为//@名字:，3 将HTML特殊字符转义。
     */
    public static Bitmap getNameBitmap(Context context, String text, int mode) {

        // Mode 3 changes text only when it is exactly one of the five listed characters; longer
        // text, and modes other than 1, 2 and 3, pass through unchanged.
        switch (mode) {
            case 1:
                text = "@" + text;
                break;
            case 2:
                text = "//@" + text + ":";
                break;
            case 3:
                switch (text) {
                    case "<":
                        text = "&lt;";
                        break;
                    case ">":
                        text = "&gt;";
                        break;
                    case "&":
                        text = "&amp;";
                        break;
                    case "\"":
                        text = "&quot;";
                        break;
                    case " ":
                        text = "&nbsp;";
                        break;
                }
                break;
        }

        Paint paint = new Paint();

        paint.setColor(context.getResources().getColor(R.color.color_blue));

        paint.setAntiAlias(true);
        paint.setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.text_size_13));
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        float width = paint.measureText(text);

        // The extra r.bottom of height, with the baseline at r.height() - r.bottom / 2, puts the
        // glyph top at y = r.bottom / 2, leaving about half of r.bottom as padding above and
        // below; the division is integer, so a bottom of 7 gives 3.
        Bitmap mbitmap = Bitmap.createBitmap((int) width,
                r.height() + r.bottom, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(mbitmap);
        canvas.drawText(text, r.left, r.height() - r.bottom / 2, paint);

        return mbitmap;
    }

    /**
     * Covers the whole name with one image drawn in mode 3 (no @ prefix); an empty name fails in
     * Bitmap.createBitmap.
     */
    public static SpannableString inputChange(Context context, String name) {
        SpannableString spannableString = new SpannableString(name);
        Bitmap nameBitmap = getNameBitmap(context, name, 3);
        ImageSpan imagespan = new ImageSpan(nameBitmap);
        spannableString.setSpan(imagespan, 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 生成红色文字的图片
     */
    public static Bitmap getInputChangeBitmap(Context context, String text) {
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setAntiAlias(true);
        paint.setTextSize(52);
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        float width = paint.measureText(text);
        Bitmap mbitmap = Bitmap.createBitmap((int) width,
                r.height(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(mbitmap);
        canvas.drawText(text, r.left, r.height() - r.bottom, paint);
        return mbitmap;
    }

    public static SpannableStringBuilder formatAt(Context context, String name, MyTextClick.MyOnClickTextListener listener) {
        StringBuilder sb = new StringBuilder();
        sb.append("@").append(name);
        SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
        style.setSpan(new MyTextClick(context, listener), 0,
                style.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }


    //关键字高亮变色
    public static SpannableStringBuilder highlight(String text, String target) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        CharacterStyle span = null;
        // target is compiled as a regex, so regex metacharacters in a search word act as syntax.
        Pattern p = Pattern.compile(target);
        Matcher m = p.matcher(text);
        while (m.find()) {
            // A new span object is needed for each match, because calling setSpan again with an
            // attached span only moves it, which would leave just the last match coloured.
            span = new ForegroundColorSpan(Color.parseColor("#ff5e00"));// 需要重复！
            spannable.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    //返回关键字高亮变色后的新标题
    public static SpannableString matcherSearchTitle(String string, String[] keyArray) {
        // Each key is compiled as a regex and its spans add to those of earlier keys, so
        // overlapping matches of different keys get overlapping spans.
        SpannableString spannableString = new SpannableString(string);
        for (int i = 0; i < keyArray.length; i++) {
            String keyStr = keyArray[i];
            Pattern p = Pattern.compile(keyStr);
            Matcher m = p.matcher(spannableString);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff5e00"));
                spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }


    //将列表用逗号拼接为字符串
    public static String listtoStringname(List<String> s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        boolean flag = false;
        for (String string : s) {
            if (flag) {
                sb.append(",");
            } else {
                flag = true;
            }
            sb.append(string);
        }
        return sb.toString();
    }

    //将列表用分号拼接为字符串
    public static String listtoString(List<String> s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        boolean flag = false;
        for (String string : s) {
            if (flag) {
                sb.append(";");
            } else {
                flag = true;
            }
            sb.append(string);
        }
        return sb.toString();
    }

    /**
     * split drops trailing empty strings, so "a;b;" gives [a, b] and ";" alone gives an empty
     * list, while "a;;b" keeps an empty middle item; input without ";", even "", becomes one item,
     * and null throws.
     */
    public static ArrayList<String> StringToList(String nameList) {
        ArrayList<String> list = new ArrayList<String>();
        if (nameList.contains(";")) {
            String[] lists = nameList.split(";");
            for (int i = 0; i < lists.length; i++) {
                list.add(lists[i]);
            }
        } else {
            list.add(nameList);
        }
        return list;
    }


    /**
     * Same splitting rules as StringToList, on "、", pairing with poitlisttoString.
     */
    public static ArrayList<String> poitStringToList(String nameList) {
        ArrayList<String> list = new ArrayList<String>();
        if (nameList.contains("、")) {
            String[] lists = nameList.split("、");
            for (int i = 0; i < lists.length; i++) {
                list.add(lists[i]);
            }
        } else {
            list.add(nameList);
        }
        return list;
    }

    //将列表用顿号拼接为字符串
    public static String poitlisttoString(List<String> s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        boolean flag = false;
        for (String string : s) {
            if (flag) {
                sb.append("、");
            } else {
                flag = true;
            }
            sb.append(string);
        }
        return sb.toString();
    }

    public static ArrayList<String> getStringToList(String nameList) {
        ArrayList<String> list = new ArrayList<String>();
        // The isEmpty guard sends null or "" to the else branch, which returns a one-item list
        // holding that null or "".
        if (!TextUtils.isEmpty(nameList) && nameList.contains(",")) {
            String[] lists = nameList.split(",");
            for (int i = 0; i < lists.length; i++) {
                list.add(lists[i]);
            }
        }else{
            list.add(nameList);
        }
        return list;

    }

    /**
     * Joins with "_" for getStringToList2, which splits on every "_", so an item that itself holds
     * "_" comes back as several items.
     */
    public static String listtoString2(List<String> s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        boolean flag = false;
        for (String string : s) {
            if (flag) {
                sb.append("_");
            } else {
                flag = true;
            }
            sb.append(string);
        }
        return sb.toString();
    }

    public static ArrayList<String> getStringToList2(String nameList) {
        ArrayList<String> list = new ArrayList<String>();
        if (nameList.contains("_")) {
            String[] lists = nameList.split("_");
            for (int i = 0; i < lists.length; i++) {
                list.add(lists[i]);
            }
        } else {
            list.add(nameList);
        }
        return list;

    }

    /**
     * Each item is wrapped in "#", so ["a","b"] gives "#a#,#b#".
     */
    public static String TaglisttoString(List<String> s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        boolean flag = false;
        for (String string : s) {
            if (flag) {
                sb.append(",");
            } else {
                flag = true;
            }
            sb.append("#" + string + "#");
        }
        return sb.toString();
    }

    /**
     * Strips the first and last character of each comma-separated piece, reversing
     * TaglisttoString; "" gives an empty list, and each piece needs at least two characters or
     * substring throws.
     */
    public static ArrayList<String> getTagStringToList(String nameList) {
        ArrayList<String> list = new ArrayList<String>();
        if (nameList.contains(",")) {
            String[] lists = nameList.split(",");
            for (int i = 0; i < lists.length; i++) {
                list.add(lists[i].substring(1, lists[i].length() - 1));
            }
        } else if (!nameList.isEmpty()) {
            list.add(nameList.substring(1, nameList.length() - 1));
        }
        return list;
    }

    //提取手机号码，以逗号分隔
    public static String getPhone(String sParam) {
        // Empty input returns "", and null throws.
        if (sParam.length() <= 0) {
            return "";
        }
        // Matches 11-digit runs with the listed three-digit prefixes; with no word boundaries, a
        // match can sit inside a longer digit string, and find moves left to right without
        // overlaps.
        Pattern pattern = Pattern.compile("((13[0-9])|(14[5|7])|(15([0-3]|[5-9]))|(18[0-9])|(19[0-9]))\\d{8}");
        Pattern pat1 = Pattern.compile("(0\\d{2}-\\d{8}(-\\d{1,4})?)|(0\\d{3}-\\d{7,8}(-\\d{1,4})?)");
        Matcher matcher = pattern.matcher(sParam);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            sb.append(matcher.group()).append(",");
        }
        // Removes the comma after the last number, so two matches give "A,B".
        int sblength = sb.length();
        if (sblength > 0) {
            sb.deleteCharAt(sblength - 1);
        }
        return sb.toString();
    }

}
