package com.eltetia.cloud.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 底部弹出、收回的位移动画
 */
public class AnimationUtil {

    private static final long DURATION = 300;

    /**
     * 从控件所在位置移动到控件的底部（收起）
     */
    public static TranslateAnimation moveToViewBottom() {
        TranslateAnimation hiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        hiddenAction.setDuration(DURATION);
        return hiddenAction;
    }

    /**
     * 从控件的底部移动到控件所在位置（弹出）
     */
    public static TranslateAnimation moveToViewLocation() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(DURATION);
        return mHiddenAction;
    }
}
