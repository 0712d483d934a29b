package com.eltetia.cloud.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可展开的博客正文，点击时还通知 OnTextListener。
 * 超过 5 行时先折叠，点一下文字展开全文，再点收起。
 */
public class ExpandableTextView2 extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 5;
    private boolean expanded = false;

    private OnTextListener listener;

    /**
     * 点击文字的回调
     */
    public interface OnTextListener {
        void onTextClick(View v);
    }

    public void setExpandListener(OnTextListener listener) {
        this.listener = listener;
    }

    public ExpandableTextView2(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
                if (listener != null) {
                    listener.onTextClick(v);
                }
            }
        });
    }

    /**
     * 展开 / 收起
     */
    public void toggle() {
        expanded = !expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * 文字是否超过折叠行数
     */
    public boolean isExpandable() {
        Layout layout = getLayout();
        return layout != null && layout.getLineCount() > COLLAPSED_LINES;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (expanded) {
            expanded = false;
            setMaxLines(COLLAPSED_LINES);
        }
    }
}
