/*
 * Stacks its children vertically, each exactly the container's size, and moves between them by
 * changing its own scroll offset rather than moving the children. A gesture is taken over once a
 * vertical move passes the touch slop; while dragging, the offset follows the finger, clamped
 * between the first and last page. On release the offset picks the nearest page, and
 * setCurrentItem animates there with the Scroller, which computeScroll advances frame by frame.
 * currentItem is the page index shared by onLayout, setCurrentItem and the release logic.
 */
package com.eltetia.cloud.ui.activity.newmian.useredstore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 竖向翻页容器：addView 加入的每个子 View 占满一整屏，上下排列；
 * 上下滑动超过半屏（或快速滑动）就翻到上一页/下一页，松手后滚动对齐到整页。
 */
public class VerticalViewPager extends ViewGroup {

    /**
     * Drives the settle animation; startScroll only records the motion and computeScroll applies
     * it.
     */
    private final Scroller scroller;
    /**
     * Finger travel in pixels that must be exceeded before a gesture counts as a drag, so taps
     * still reach the children.
     */
    private final int touchSlop;
    private int currentItem;
    private float downY;
    private float lastY;
    private long downTime;
    /**
     * Set on ACTION_DOWN in onInterceptTouchEvent and cleared on release or cancel in
     * onTouchEvent; while true, interception keeps returning true.
     */
    private boolean dragging;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Takes the parent's sizes as given regardless of the spec mode, so a wrap_content height
        // gets whatever the parent offers.
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i spans i*height to (i+1)*height; with a height of 1000, child 2 sits at
            // 2000–3000.
            child.layout(0, i * height, r - l, i * height + height);
        }
        // Re-snaps after every layout, so a size change keeps the current page in view.
        scrollTo(0, currentItem * height);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 滚动到第 item 页（超出范围时取最近的一页）
     */
    public void setCurrentItem(int item) {
        // With 3 children, 5 becomes 2 and -1 becomes 0; with no children the inner min gives -1
        // and the max lifts it to 0.
        currentItem = Math.max(0, Math.min(item, getChildCount() - 1));
        // The distance is measured from the current offset, so the animation starts wherever a
        // drag left the page.
        int dy = currentItem * getHeight() - getScrollY();
        scroller.startScroll(0, getScrollY(), 0, dy, 300);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Returns false once the animation has ended, which stops the redraw loop.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                downTime = ev.getEventTime();
                // If a settle animation is still running, the new touch is taken at once so the
                // finger can catch the moving page.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Returning true routes the rest of the gesture to onTouchEvent and sends the children a
        // cancel.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops the settle animation so the finger takes over from the current offset.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                downY = lastY = ev.getY();
                downTime = ev.getEventTime();
                return true;
            case MotionEvent.ACTION_MOVE:
                // lastY minus the current Y: moving the finger up gives a positive dy and scrolls
                // toward later pages.
                int dy = (int) (lastY - ev.getY());
                int maxScroll = Math.max(0, (getChildCount() - 1) * getHeight());
                // With 3 pages of height 1000, the offset stays within 0..2000.
                int target = Math.max(0, Math.min(getScrollY() + dy, maxScroll));
                scrollTo(0, target);
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                int height = getHeight();
                // Before the first layout the height is 0, which would divide by zero below.
                if (height == 0) {
                    return true;
                }
                // Rounds to the nearest page: an offset of 1400 with height 1000 gives
                // (1400+500)/1000 = 1, and 1600 gives 2.
                int page = (getScrollY() + height / 2) / height;
                float moved = downY - ev.getY();
                // At least 1 ms so a zero interval cannot divide by zero.
                long time = Math.max(1, ev.getEventTime() - downTime);
                // 快速滑动（每毫秒超过 1 像素）时即使不到半屏也翻页
                if (page == currentItem && Math.abs(moved) / time > 1f) {
                    page = moved > 0 ? currentItem + 1 : currentItem - 1;
                }
                setCurrentItem(page);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
