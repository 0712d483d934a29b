/*
 * Builds a GestureDetector whose minimum fling velocity is set to 10 px/s through reflection, so
 * slow swipes still reach onFling.
 */
package com.eltetia.cloud.view;

import android.content.Context;
import android.view.GestureDetector;

import java.lang.reflect.Field;

/**
 * Describe: 手势识别滑动灵敏度控制
 */
public class MyGestureDetector extends GestureDetector {

    public MyGestureDetector(Context context, OnGestureListener listener) {
        super(context, listener);
        /*
         * 设置能被识别成fling的最小移动速度（像素/秒）
         */
        set(this, "mMinimumFlingVelocity", 10);
    }
    /**
     * Reads the field from the direct superclass of the runtime class; if reflection fails, the
     * stack trace is printed and the default velocity stays.
     */
    public void set(Object objClass, String field, int value) {
        Class cls = objClass.getClass();
        Class sup = cls.getSuperclass();
        //强转成它的父类
        GestureDetector gs = (GestureDetector) sup.cast(objClass);
        try {
            Field DragHeight = sup.getDeclaredField(field);
            DragHeight.setAccessible(true);
            DragHeight.setInt(gs, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
