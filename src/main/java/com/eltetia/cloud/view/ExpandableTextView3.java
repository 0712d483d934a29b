/*
 * A text view that starts limited to three lines and switches between that limit and no limit each
 * time it is clicked. The expanded flag and the max-lines setting are changed together in toggle
 * and in setText, so isExpanded matches what is shown, and setting new text folds the view back.
 * isExpandable reads the current layout, so it returns false until the view has been laid out.
 */
package com.eltetia.cloud.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可展开的评论内容。
 * 超过 3 行时先折叠，点一下文字展开全文，再点收起。
 */
public class ExpandableTextView3 extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 3;
    private boolean expanded = false;

    public ExpandableTextView3(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Runs after the superclass constructor, so it replaces any max-lines value given in XML
        // and the view always starts folded.
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();

            }
        });
    }

    /**
     * 展开 / 收起
     */
    public void toggle() {
        expanded = !expanded;
        // Integer.MAX_VALUE lifts the line limit rather than choosing a larger fixed count.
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
        // The layout is null before the first layout pass, which gives false; a layout of 5 lines
        // gives true and one of exactly 3 gives false.
        return layout != null && layout.getLineCount() > COLLAPSED_LINES;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // setText also runs from the superclass constructor while expanded still holds false, so
        // the branch is skipped there; afterwards new text, for example in a reused list row,
        // always comes back folded.
        if (expanded) {
            expanded = false;
            setMaxLines(COLLAPSED_LINES);
        }
    }
}
