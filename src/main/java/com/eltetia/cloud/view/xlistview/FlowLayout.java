/*
 * Arranges its children left to right in rows, starting a new row when the next child, counted
 * with its horizontal margins, would not fit in the width inside the padding. onMeasure and
 * onLayout apply the same wrapping rule, so the row breaks found while measuring match the
 * positions set while laying out. Both cast every child's params to MarginLayoutParams, which the
 * four layout-params overrides ensure. initData replaces all children with one inflated item per
 * text and joins them into a single-choice group tracked by selected, reporting each change to the
 * listener.
 */
package com.eltetia.cloud.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 流式布局：子控件从左到右排，一行放不下就换行。
 * initData 可按一组文字生成单选标签，选中/取消时回调 TextCheckListener（取消时为 -1）。
 */
public class FlowLayout extends ViewGroup {

    /** 标签选择回调 */
    public interface TextCheckListener {
        void onSelect(int id);
    }

    /**
     * Index of the selected item among the children built by initData, or -1 for none; every click
     * handler reads and writes it.
     */
    private int selected = -1;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 按文字生成标签
     *
     * @param layoutId 每个标签的布局（根控件或其中第一个 TextView 显示文字）
     */
    public void initData(Context context, String[] texts, int layoutId, final TextCheckListener listener) {
        // Clearing the children and resetting selected together keeps an old index from pointing
        // at one of the new items.
        removeAllViews();
        selected = -1;
        for (int i = 0; i < texts.length; i++) {
            // Inflating with this as parent but attachToRoot false builds the item's root params
            // through this layout's generateLayoutParams, so they are MarginLayoutParams; addView
            // below does the attaching.
            View item = LayoutInflater.from(context).inflate(layoutId, this, false);
            TextView tv = findText(item);
            if (tv != null) {
                tv.setText(texts[i]);
            }
            // Each handler captures its own final copy of the index, since the loop variable
            // itself cannot be captured.
            final int index = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected item clears it and reports -1; tapping another clears
                    // the old one first, so at most one item is selected. Example: item 1
                    // selected, tap item 2 → child 1 unselected, child 2 selected, listener gets
                    // 2; tap item 2 again → listener gets -1.
                    if (selected == index) {
                        v.setSelected(false);
                        selected = -1;
                    } else {
                        // The range check skips clearing when the stored index no longer matches
                        // an existing child.
                        if (selected >= 0 && selected < getChildCount()) {
                            getChildAt(selected).setSelected(false);
                        }
                        v.setSelected(true);
                        selected = index;
                    }
                    if (listener != null) {
                        listener.onSelect(selected);
                    }
                }
            });
            addView(item);
        }
    }

    /**
     * Depth-first search: returns the view itself if it is a TextView, else the first TextView
     * among its descendants in child order, or null when there is none, in which case the item
     * shows no text.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView tv = findText(group.getChildAt(i));
                if (tv != null) return tv;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so every child lands on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, totalHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no space and never start a row.
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wraps only when the row already holds a child, so a child wider than the line still
            // gets a row to itself instead of leaving an empty row before it. Example: limit 100,
            // row at 70, child 40 → new row; empty row, child 120 → placed on it.
            if (lineWidth + cw > maxLineWidth && lineWidth > 0) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
        // The last row is never closed inside the loop, so its width and height are added here.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;
        // Under EXACTLY the given width is kept; otherwise the widest row plus padding is used,
        // which resolveSize then caps at an AT_MOST limit.
        int w = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        int h = totalHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The line width comes from the final bounds, so wrapping follows the same rule as
        // onMeasure using the width actually given.
        int maxLineWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same test as in onMeasure: x minus the left padding is the width already used on
            // this row.
            if (x - getPaddingLeft() + cw > maxLineWidth && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // The child's box is offset by its own left and top margins, while cw and ch, which
            // include all margins, advance the cursor and row height.
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for other params makes ViewGroup convert them through
        // generateLayoutParams(LayoutParams), keeping the MarginLayoutParams casts valid.
        return p instanceof MarginLayoutParams;
    }
}
