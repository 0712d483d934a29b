/*
 * Holds a fixed array and gives WheelView its length and per-index text. A null array counts as
 * empty; CharSequence items are returned as they are, other items go through String.valueOf, and
 * indexes out of range return null, which WheelView skips when drawing.
 */
package com.eltetia.cloud.view.wheel.adapters;

import android.content.Context;

/**
 * 滚轮的数组数据：第 i 项显示 items[i] 的文字
 */
public class ArrayWheelAdapter<T> {

    private final Context context;
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            T item = items[index];
            return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
        }
        return null;
    }

    public T getItem(int index) {
        return items[index];
    }

    public Context getContext() {
        return context;
    }
}
