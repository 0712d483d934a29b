/*
 * Lazily creates one shared instance that keeps the application context taken from the first
 * caller's context.
 */
package com.eltetia.cloud.ui.activity.qianggift;

import android.content.Context;

/**
 * 抢礼物页的背景音乐（单例，只持有 Application 的 Context）；音乐由页面自己的 MediaPlayer 播放
 */
public class BackgroundMusic {
    private static BackgroundMusic instance;
    private final Context context;

    private BackgroundMusic(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized BackgroundMusic getInstance(Context context) {
        if (instance == null) {
            instance = new BackgroundMusic(context);
        }
        return instance;
    }
}
