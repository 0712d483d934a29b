/*
 * A view the user drags around inside its parent; a touch that never leaves the touch slop counts
 * as a tap and reaches the Onclicked callback through performClick. onTouchEvent claims the
 * gesture at ACTION_DOWN. It keeps the down point to decide whether the touch became a drag, and
 * the last point to move the view by per-event deltas. Each move clamps the position so the view
 * stays inside the parent's bounds.
 */
package com.eltetia.cloud.view.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可在父布局内拖动的悬浮图标，轻点时回调 Onclicked。
 */
public class DragImageView extends AppCompatImageView {

    /** 点击回调 */
    public interface Onclicked {
        void onClick();
    }

    private Onclicked onclicked;
    private final int touchSlop;
    private float downRawX, downRawY, lastRawX, lastRawY;
    private boolean moved;

    public DragImageView(Context context) {
        this(context, null);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setClick(Onclicked onclicked) {
        this.onclicked = onclicked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves under the finger;
                // view-relative coordinates would shift after each setX/setY.
                downRawX = lastRawX = event.getRawX();
                downRawY = lastRawY = event.getRawY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once the finger passes the slop from the down point, moved stays true for the
                // rest of the gesture, so a drag that returns near its start is still not a tap.
                if (Math.abs(event.getRawX() - downRawX) > touchSlop || Math.abs(event.getRawY() - downRawY) > touchSlop) {
                    moved = true;
                }
                if (moved) {
                    // The delta is taken from the previous event, which is recorded even before
                    // the slop is crossed, so the slop distance is never applied as a jump.
                    float dx = event.getRawX() - lastRawX;
                    float dy = event.getRawY() - lastRawY;
                    View parent = (View) getParent();
                    float x = getX() + dx, y = getY() + dy;
                    if (parent != null) {
                        // Keeps x within 0..parentWidth-width; for example, a parent 1080 wide and
                        // a view 150 wide allows 0..930.
                        x = Math.max(0, Math.min(parent.getWidth() - getWidth(), x));
                        y = Math.max(0, Math.min(parent.getHeight() - getHeight(), y));
                    }
                    setX(x);
                    setY(y);
                }
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                // A click fires only on UP. ACTION_CANCEL and other actions fall through to super.
                if (!moved) {
                    performClick();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (onclicked != null) {
            onclicked.onClick();
        }
        // Always reports handled, whether or not a callback is set.
        return true;
    }
}
