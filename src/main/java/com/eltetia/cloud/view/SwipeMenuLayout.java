/*
 * A row layout where the first child fills the width and the other children sit side by side to
 * its right, out of view until the row is scrolled left. Measuring stores menuWidth as the sum of
 * the menu children's widths, and the touch code keeps the scroll between 0 and menuWidth.
 * onInterceptTouchEvent takes a gesture once it moves sideways past the touch slop, and
 * onTouchEvent follows the finger and snaps open or closed on release.
 */
package com.eltetia.cloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 左滑出菜单的列表项：第一个子控件是内容，占满宽度；其余子控件是菜单，排在右边，左滑露出。
 */
public class SwipeMenuLayout extends ViewGroup {

    private final int touchSlop;
    private float downX, lastX;
    private boolean dragging;
    private int menuWidth;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Minimum movement in pixels before a move counts as a drag, scaled for the screen.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Being clickable makes the layout get the rest of a gesture in onTouchEvent even when no
        // child takes the down.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (i == 0) {
                // The content child gets exactly the full width, and its height becomes the row
                // height used for the menu children.
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
                height = child.getMeasuredHeight();
            } else {
                // Menu children measure at their own width and exactly the content's height, so
                // they match the row.
                measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                menuWidth += child.getMeasuredWidth();
            }
        }
        // The width is taken from the spec size alone, so the row fills whatever width its parent
        // offers.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Each child follows the previous one: content 1080 wide and two 200-wide menu items
            // give spans 1080 to 1280 and 1280 to 1480, which come into view as scrollX rises to
            // menuWidth 400.
            child.layout(left, 0, left + child.getMeasuredWidth(), getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the sideways distance from the down point is checked, so vertical scrolls
                // stay with the parent.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Keeps a parent such as a list from taking the gesture once this row is being
                    // dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // dx is positive for a leftward move, which raises scrollX and uncovers the menu.
                float dx = lastX - ev.getX();
                lastX = ev.getX();
                if (Math.abs(ev.getX() - downX) > touchSlop) dragging = true;
                // Clamped to 0..menuWidth: with menuWidth 400 and scrollX 380, a 50px move to the
                // left stops at 400.
                int x = (int) Math.max(0, Math.min(menuWidth, getScrollX() + dx));
                scrollTo(x, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 超过菜单一半宽度就展开，否则收起
                scrollTo(getScrollX() > menuWidth / 2 ? menuWidth : 0, 0);
                // Returning true after a drag skips super.onTouchEvent, so the release is not also
                // handled as a click on the row.
                if (dragging) {
                    dragging = false;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 立即收起菜单（不带动画）
     */
    public void quickClose() {
        // Scrolling back to 0 hides the menu.
        scrollTo(0, 0);
    }
}
