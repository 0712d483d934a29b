package com.eltetia.cloud.view.wheel;

/**
 * 滚轮当前项变化的回调
 */
public interface OnWheelChangedListener {
    /**
     * @param wheel    变化的滚轮
     * @param oldValue 原来的下标
     * @param newValue 新的下标
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
