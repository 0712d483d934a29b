/*
 * Reports taps on RecyclerView rows by adapter position without taking over the touch. An item
 * touch listener feeds each event to a GestureDetector whose listener answers true only on single
 * tap up, so the detector returns true just for the event that ends a tap. The child under that
 * point is then mapped to its adapter position and handed to the listener set through
 * setOnItemClickListener.
 */
package com.eltetia.cloud.ui.activity.newmian;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 能回调条目点击的 RecyclerView：轻点某个条目时回调它在 adapter 中的位置
 */
public class ItemClickRecycleView extends RecyclerView {
    private OnItemClickListener onItemClickListener;
    private GestureDetector gestureDetector;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public ItemClickRecycleView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ItemClickRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemClickRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here is what makes gestureDetector.onTouchEvent report the up
                // event that finishes a tap; scrolls and other gestures keep returning false.
                return true;
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (onItemClickListener != null && gestureDetector.onTouchEvent(e)) {
                    // A tap in a gap between rows or below the last row finds no child and is
                    // ignored.
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    if (child != null) {
                        int position = rv.getChildAdapterPosition(child);
                        // NO_POSITION comes back when the child has no adapter position, such as a
                        // row being removed; such taps are dropped.
                        if (position != NO_POSITION) {
                            onItemClickListener.onItemClick(position);
                        }
                    }
                }
                // Always false, so the touch still reaches the rows and the list: scrolling and
                // the rows' own click handling keep working.
                return false;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
