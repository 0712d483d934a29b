/* Stand-in for AigeStudio WheelPicker's com.aigestudio.wheelpicker.WheelPicker: a View that draws a vertical wheel
 * of text items around the selected one. Dragging moves the wheel and a release snaps to the nearest item; a tap
 * above or below the centre steps one item. Each settled change reaches the OnWheelChangeListener. No attrs. */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    /**
     * The library also has SCROLL_STATE_SCROLLING for a fling or snap animation; this stub never
     * reports it, because a release jumps straight to the nearest item with no fling or animation.
     */
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    /**
     * Fixed at five here, while the library lets setVisibleItemCount or a layout attribute change
     * how many items show.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mItemHeight;
    private final int mTouchSlop;

    private List<?> mData = new ArrayList<>();
    private int mSelectedPosition;
    private int mScrollOffset;
    private float mDownY;
    private boolean mDragging;

    private OnWheelChangeListener mOnWheelChangeListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mItemHeight = (int) (textSize * 2);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        mOnWheelChangeListener = listener;
    }

    /**
     * Protected here, unlike the library, where setData, getData, setSelectedItemPosition and
     * getCurrentItemPosition are public methods of the picker interface.
     */
    protected void setData(List<?> data) {
        mData = data == null ? new ArrayList<>() : data;
        if (mSelectedPosition >= mData.size()) {
            mSelectedPosition = Math.max(0, mData.size() - 1);
        }
        invalidate();
    }

    protected List<?> getData() {
        return mData;
    }

    protected int getCurrentItemPosition() {
        return mSelectedPosition;
    }

    protected void setSelectedItemPosition(int position) {
        mSelectedPosition = Math.max(0, Math.min(position, mData.size() - 1));
        mScrollOffset = 0;
        invalidate();
    }

    private void select(int position) {
        position = Math.max(0, Math.min(position, mData.size() - 1));
        mScrollOffset = 0;
        boolean changed = position != mSelectedPosition;
        mSelectedPosition = position;
        invalidate();
        if (changed) {
            if (mOnWheelChangeListener != null) {
                mOnWheelChangeListener.onWheelSelected(position);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = mPaint.measureText("0000");
        for (Object item : mData) {
            widest = Math.max(widest, mPaint.measureText(String.valueOf(item)));
        }
        int width = resolveSize((int) widest + getPaddingLeft() + getPaddingRight() + mItemHeight, widthMeasureSpec);
        int height = resolveSize(mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        float textOffset = -(mPaint.descent() + mPaint.ascent()) / 2;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mSelectedPosition + i;
            if (index < 0 || index >= mData.size()) {
                continue;
            }
            float y = centerY + i * mItemHeight + mScrollOffset;
            mPaint.setColor(i == 0 && mScrollOffset == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(mData.get(index)), centerX, y + textOffset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mDownY = event.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                    if (mOnWheelChangeListener != null) {
                        mOnWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                    }
                }
                if (mDragging) {
                    mScrollOffset = (int) dy;
                    if (mOnWheelChangeListener != null) {
                        mOnWheelChangeListener.onWheelScrolled(mScrollOffset);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    int steps = Math.round(-mScrollOffset / (float) mItemHeight);
                    select(mSelectedPosition + steps);
                    if (mOnWheelChangeListener != null) {
                        mOnWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                    }
                } else {
                    float fromCenter = event.getY() - getHeight() / 2f;
                    if (Math.abs(fromCenter) > mItemHeight / 2f) {
                        select(mSelectedPosition + Math.round(fromCenter / mItemHeight));
                    }
                    performClick();
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                mScrollOffset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
