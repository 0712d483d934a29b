/*
 * A LinearLayoutManager that catches an IndexOutOfBoundsException thrown while laying out children
 * and logs it, so that layout pass is dropped instead of crashing the app.
 */
package com.eltetia.cloud.widget;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager：数据在布局过程中被改动时不崩溃（只记录日志）
 */
public class BaseLayoutManager extends LinearLayoutManager {

    public BaseLayoutManager(Context context) {
        super(context);
    }

    public BaseLayoutManager(Context context, int orientation) {
        // Passes false for reverse layout, so items run from the start edge.
        super(context, orientation, false);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("BaseLayoutManager", "onLayoutChildren " + e.getMessage());
        }
    }
}
