package com.eltetia.cloud.view.game;

/**
 *
 * 游戏类型选择的监听器
 * 点击一个之后
 */
public interface GameTypeResultListener {
    /**
     * Called with the Game that was picked after one is clicked.
     */
    void onResult(Game g);
}
