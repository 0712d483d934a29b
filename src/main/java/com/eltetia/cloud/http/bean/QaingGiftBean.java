/*
 * Holds a single int, winningState, with a getter and setter; it reads 0 until set.
 */
package com.eltetia.cloud.http.bean;

public class QaingGiftBean {

    private int winningState;

    public int getWinningState() {
        return winningState;
    }

    public void setWinningState(int winningState) {
        this.winningState = winningState;
    }
}
