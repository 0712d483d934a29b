/*
 * Draws a vertical picker from an ArrayWheelAdapter's item texts, with the current item centred
 * between two divider lines and its neighbours fading with distance. onTouchEvent drags the rows
 * through scrollOffset, and each time the offset passes half a row it steps currentItem by one
 * through changeBy. A tap without movement jumps straight to the tapped row. setCurrentItem and
 * changeBy both report real changes to the registered OnWheelChangedListeners. The height is
 * visibleItems rows of a fixed 40dp each, plus padding.
 */
package com.eltetia.cloud.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.eltetia.cloud.view.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动选择，中间一行是当前项，变化时通知 OnWheelChangedListener。
 */
public class WheelView extends View {

    /**
     * May be null; getItemsCount then reports 0, which makes drawing skip the items and makes
     * touch input be ignored.
     */
    private ArrayWheelAdapter<?> viewAdapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * Row height in pixels (40dp), fixed at construction; measuring, drawing and touch stepping
     * all use it.
     */
    private final int itemHeight;
    /** 拖动中的纵向偏移（像素，向下为正） */
    private float scrollOffset = 0;
    /**
     * lastY is the previous move position, used for per-event deltas; downY is where the gesture
     * began, used to decide whether the touch counts as a drag.
     */
    private float lastY, downY;
    /**
     * Set once the finger strays more than a quarter row from downY; a release without it is
     * treated as a tap.
     */
    private boolean moved;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(density);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
        this.viewAdapter = viewAdapter;
        // Keeps currentItem inside the new list: with 3 items and currentItem 7 it becomes 2, and
        // with an empty or null adapter it becomes 0. No listener is notified for this clamp.
        if (currentItem >= getItemsCount()) {
            currentItem = Math.max(0, getItemsCount() - 1);
        }
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public ArrayWheelAdapter<?> getViewAdapter() {
        return viewAdapter;
    }

    public void setVisibleItems(int count) {
        // Counts below 1 are raised to 1, so the measured height never shrinks to padding alone.
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        // Iterates over a copy, so a listener may add or remove listeners during its callback
        // without breaking the loop.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 选中第 index 项（超出范围时忽略），有变化时通知监听
     */
    public void setCurrentItem(int index) {
        // Out-of-range indexes (including every index when there are no items) and the current
        // index are ignored, so listeners only hear about real changes.
        if (index < 0 || index >= getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Drops any half-finished drag so the new item is drawn exactly centred.
        scrollOffset = 0;
        invalidate();
        notifyChangingListeners(old, currentItem);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The desired height is rows times row height plus vertical padding; for example, 5 rows
        // of 40dp on a density-2 screen give 400px plus padding. resolveSize then lets the
        // parent's spec cap or fix it.
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float centerY = getHeight() / 2f;
        float cx = getWidth() / 2f;
        float half = itemHeight / 2f;
        // The two lines mark the selection band, half a row above and below the centre; they are
        // drawn even when there are no items.
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, linePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, linePaint);
        if (count == 0) {
            return;
        }
        // Covers one extra row beyond each visible half, so rows sliding in during a drag already
        // have text; with 5 visible items range is 3, covering currentItem-3 to currentItem+3.
        int range = visibleItems / 2 + 1;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifts the baseline so the middle of the text sits on y, since drawText positions text
        // by its baseline.
        float textOffset = -(fm.ascent + fm.descent) / 2;
        for (int i = currentItem - range; i <= currentItem + range; i++) {
            if (i < 0 || i >= count) continue;
            float y = centerY + (i - currentItem) * itemHeight + scrollOffset;
            // Normalised distance from the centre; alpha fades linearly and never drops below 20%.
            // With range 3, a row two rows away gets distance 2/3.5≈0.57 and an alpha of about
            // 109.
            float distance = Math.abs(y - centerY) / (itemHeight * (range + 0.5f));
            int alpha = (int) (255 * Math.max(0.2f, 1 - distance));
            // The current item is black only while the drag offset stays under half a row; every
            // other row is grey.
            textPaint.setColor(i == currentItem && Math.abs(scrollOffset) < half ? Color.BLACK : Color.GRAY);
            textPaint.setAlpha(alpha);
            CharSequence text = viewAdapter.getItemText(i);
            if (text != null) {
                canvas.drawText(text.toString(), cx, y + textOffset, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true still consumes the event, so a disabled or empty wheel swallows touches
        // instead of passing them on.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = event.getY();
                moved = false;
                // Stops scrolling parents from taking over the gesture while the wheel is being
                // dragged.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                lastY = event.getY();
                if (Math.abs(event.getY() - downY) > itemHeight / 4f) moved = true;
                scrollOffset += dy;
                // 偏移超过半行就换到相邻项
                while (scrollOffset > itemHeight / 2f && currentItem > 0) {
                    // Moving a full row back after each step keeps the offset within half a row of
                    // the new item. For example, an offset of 70px with 80px rows becomes -10px,
                    // and the selection moves to the previous item. At either end of the list the
                    // loops stop, and the offset stays unclamped until release.
                    scrollOffset -= itemHeight;
                    changeBy(-1);
                }
                while (scrollOffset < -itemHeight / 2f && currentItem < getItemsCount() - 1) {
                    scrollOffset += itemHeight;
                    changeBy(1);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_CANCEL, and ACTION_UP after a drag, only reset the offset; tap selection
                // happens on a clean ACTION_UP alone.
                if (!moved && event.getAction() == MotionEvent.ACTION_UP) {
                    // 点击上方或下方的项，直接选中
                    int steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    int target = Math.max(0, Math.min(getItemsCount() - 1, currentItem + steps));
                    if (target != currentItem) {
                        changeBy(target - currentItem);
                    }
                    performClick();
                }
                // Any leftover drag offset is dropped on release, snapping the current item to the
                // centre without animation.
                scrollOffset = 0;
                invalidate();
                break;
        }
        return true;
    }

    private void changeBy(int delta) {
        int old = currentItem;
        // Clamped so a single call never leaves the valid range. Listeners hear one change per
        // call, so a tap several rows away gives one notification, while a drag gives one per row
        // passed.
        currentItem = Math.max(0, Math.min(getItemsCount() - 1, currentItem + delta));
        if (old != currentItem) {
            notifyChangingListeners(old, currentItem);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
