/*
 * Lays out member cells as a grid of equal squares filled row by row in child order, or as one
 * cell filling the whole given area when there is a single child. The column count depends only on
 * the child count and is recomputed in both onMeasure and onLayout.
 */
package com.eltetia.cloud.widget.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 多人视频的画面格子：1 人占满，2-4 人 2 列，5-9 人 3 列，按加入顺序排。
 */
public class MemberViewGroup extends ViewGroup {

    public MemberViewGroup(Context context) {
        super(context);
    }

    public MemberViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MemberViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int columns() {
        int n = getChildCount();
        // Zero or one child gives 1 column, 2 to 4 give 2, and any count above 4 gives 3, with no
        // upper limit.
        return n <= 1 ? 1 : (n <= 4 ? 2 : 3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cols = columns();
        // Integer division drops the remainder: 1000 px over 3 columns gives 333 px cells and
        // leaves 1 px uncovered. For example, 5 children at 1080 px give cell 360, rows (5+2)/3 =
        // 2 and height 720 before resolveSize fits it to the spec.
        int cell = width / cols;
        int rows = (getChildCount() + cols - 1) / cols;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cols == 1 ? MeasureSpec.getSize(heightMeasureSpec) : cell, MeasureSpec.EXACTLY));
        }
        int height = cols == 1 ? MeasureSpec.getSize(heightMeasureSpec) : rows * cell;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cols = columns();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Position comes from the index and the child's measured size, which onMeasure set to
            // the same cell for every child.
            int left = (i % cols) * child.getMeasuredWidth();
            int top = (i / cols) * child.getMeasuredHeight();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
