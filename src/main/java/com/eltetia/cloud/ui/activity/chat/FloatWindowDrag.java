/*
 * Drags a floating window with the finger and treats a touch that barely moved as a click.
 * ACTION_DOWN records the raw finger position and the window's x and y. ACTION_MOVE writes new
 * coordinates into the view's WindowManager.LayoutParams once the finger has passed a slop.
 * ACTION_UP clicks only if no drag happened.
 */
package com.eltetia.cloud.ui.activity.chat;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * 通话悬浮窗的拖动：拖动时移动悬浮窗（靠右摆放，x 向左为正），移动很小时当作点击。
 * 设在悬浮窗最上层的 View 上，窗口参数就是它在 WindowManager 里的 LayoutParams。
 */
class FloatWindowDrag implements View.OnTouchListener {
    private final WindowManager windowManager;
    private float downX, downY;
    private int startX, startY;
    private boolean moved;

    FloatWindowDrag(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) v.getLayoutParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = layoutParams.x;
                startY = layoutParams.y;
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // The slop is 5 dp rounded to pixels: at density 3 it is 5*3+0.5 = 15.5, which the
                // cast makes 15 px.
                float slop = 5 * v.getResources().getDisplayMetrics().density + 0.5f;
                if (Math.abs(dx) > (int) slop || Math.abs(dy) > (int) slop) {
                    // moved stays true until the next ACTION_DOWN, so the window keeps following
                    // even if the finger returns inside the slop.
                    moved = true;
                }
                if (moved && v.isAttachedToWindow()) {
                    // x falls as the finger moves right (20 px right lowers x by 20), while y
                    // grows with downward motion.
                    layoutParams.x = startX - (int) dx;
                    layoutParams.y = startY + (int) dy;
                    windowManager.updateViewLayout(v, layoutParams);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    v.performClick();
                }
                break;
        }
        // Every event is consumed, so performClick on ACTION_UP is the only way a click fires.
        return true;
    }
}
