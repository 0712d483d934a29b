/*
 * Turns inline markers in the text into clickable user names. processText rewrites &id_name& to
 * @name and &:id_name:& to //@name:, recording each display name with its id, and
 * generateNmaeClickText covers every case-insensitive occurrence of those names with a
 * NameClickSpan. The setText override does this whenever new text contains '&'; isProcessText lets
 * the second, already-spanned setText call pass straight through. A click on a span reports the
 * recorded id to the listener given to setOnNameClickListener.
 */
package com.eltetia.cloud.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Describe: 支持匹配个性化拼接其点击事件
 */
public class NameClickTextView extends AppCompatTextView {

    /**
     * Example: "&12_Tom&" matches; the id must be digits, and .*? stops at the next '&'.
     */
    public final String NAME_ZHENG_ZE_1 =  "&(\\d+_.*?)&";
    /**
     * Example: "&:7_Ann:&" matches, with the colons just inside the ampersands.
     */
    public final String NAME_ZHENG_ZE_2 = "&:(\\d+_.*?):&";
    /**
     * 文字点击事件监听
     *
     */
    private OnNameClickListener mListener;
    /**
     * 作者和@名单
     *
     */
    private Map<String, String> idNames;
    /**
     * 设置文本的时候是否处理
     *
     */
    private boolean isProcessText = false;
    /**
     * 原始文本
     *
     */
    private String mText;

    public NameClickTextView(Context context) {
        this(context, null);
    }

    public NameClickTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NameClickTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Keeps text set from XML; each later setText replaces it.
        mText = getText().toString();
    }


    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        // isProcessText is true only for the nested call from generateNmaeClickText; that call
        // resets the flag here and skips parsing, which stops the override from recursing.
        if (!isProcessText) {
            mText = text == null ? "" : text.toString();
            // Text without '&' stays plain, and the id map from earlier text is left as it was.
            if (TextUtils.isEmpty(mText) || mText.indexOf("&") == -1) {
                return;
            }
            generateNmaeClickText();
        } else {
            //需要点击的 则处理这次设置  不点击的则略过
            isProcessText = false;

        }

    }

    public void setOnNameClickListener(OnNameClickListener listener) {

        //设置下这个  TextView才能支持其里面的点击事件传递
        setMovementMethod(LinkMovementClickMethod.getInstance());
        mListener = listener;

    }

    /**
     * 处理文本 写入不同的作者的各自span（点击返回ID标注）
     */
    private void generateNmaeClickText() {

        //实现替换
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(processText(mText));
        // Keys are display names such as "@Tom"; a name recorded twice keeps the last id stored
        // for it. "@Ann" also occurs inside "//@Ann:", so such a range can carry two spans.
        for (String idName : idNames.keySet()) {
            String id = idNames.get(idName);
            // quote makes the name match literally, and every
            // occurrence of the name in the text gets the span, not only the replaced markers.
            Pattern p = Pattern.compile(Pattern.quote(idName), Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(spannableStringBuilder);
            //遍历如果就包含就处理
            while (m.find()) {
                String group = m.group();
                // Equal to m.end().
                int end = m.start() + group.length();
                //写入点击span
                spannableStringBuilder.setSpan(new NameClickSpan(id), m.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        //需要点击的 所以设置这一次跳过后续的设置
        isProcessText = true;
        setText(spannableStringBuilder);
    }

    /**
     * 处理文本 生成不同的 @文字 并统计 ID 和文字内容的名单
     *
     * @return
     */
    public String processText(String orignalStr) {
        // The map is rebuilt on every call, so ids from earlier text are dropped.
        idNames = new HashMap<>();
        String textviewStr = new String(orignalStr);
        Matcher ziyuan = Pattern.compile(NAME_ZHENG_ZE_1, Pattern.CASE_INSENSITIVE).matcher(textviewStr);
        // The matcher keeps scanning the string it was created on while textviewStr is reassigned.
        // Example: "hi &12_Tom&" becomes "hi @Tom", with "@Tom" mapped to "12".
        while (ziyuan.find()) {
            String getText = ziyuan.group();
            String[] split = getText.substring(1, getText.length() - 1).split("_");
            // A marker that does not split into exactly two parts, such as one whose name contains
            // '_', stays in the text unchanged.
            if (split.length == 2) {
                String idName = generateName(split[1], 1);
                //存到 ID和名字对应的列表
                idNames.put(idName, split[0]);
                //替换原文本中含有的 对应元素
                textviewStr = textviewStr.replace(getText, idName);
            }
        }
        // Runs on the already rewritten text; "&:7_Ann:&" becomes "//@Ann:" with id "7".
        Matcher zhuanfa = Pattern.compile(NAME_ZHENG_ZE_2, Pattern.CASE_INSENSITIVE).matcher(textviewStr);
        while (zhuanfa.find()) {
            String getText = zhuanfa.group();
            String[] split = getText.substring(2, getText.length() - 2).split("_");
            if (split.length == 2) {
                String idName = generateName(split[1], 2);
                //存到 ID和名字对应的 列表
                idNames.put(idName, split[0]);
                //替换原文本中含有的对应元素
                textviewStr = textviewStr.replace(getText, idName);
            }
        }

        return textviewStr;
    }

    /**
     * 生成名字点击span
     *
     * @return
     */
    public NameClickSpan getNameClickSpan(String id) {
        // Lets callers put the same coloured, clickable span on text they build themselves; its
        // clicks go to this view's listener.
        return new NameClickSpan(id);
    }


    private String generateName(String name, int type) {

        // Type 1 gives "@name", type 2 gives "//@name:", and any other type returns the name
        // unchanged.
        switch (type) {
            case 1:
                name = "@" + name;
                break;
            case 2:
                name = "//@" + name + ":";
                break;
            default:
                break;
        }
        return name;
    }


    /**
     * 展示并点击用户 ClickSpan
     */
    public class NameClickSpan extends ClickableSpan {
        protected String id;

        public NameClickSpan(String id) {
            this.id = id;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // Without a listener, a click does nothing.
            if (mListener != null) {
                mListener.onNameClick(id);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Id "-1" is drawn in black and every other id in #304E68, and neither is underlined.
            if (id.equals("-1")) {
                ds.setColor(Color.parseColor("#000000"));
                ds.setUnderlineText(false);
            } else {
                ds.setColor(Color.parseColor("#304E68"));
                ds.setUnderlineText(false);
            }
        }
    }

    @Override
    public boolean hasFocusable() {
        // Always reports no focusable content, whatever movement method is set.
        return false;
    }

    /**
     * 用户点击事件回调
     */
    public interface OnNameClickListener {
        void onNameClick(String id);
    }

}
