package com.eltetia.cloud.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Chronometer;

/**
 * Chronometer whose run is bounded by a CountDownTimer: start() also starts a countdown of maxTime
 * milliseconds, and when it finishes the chronometer stops itself.
 */
public class ProgressChronometer extends Chronometer {

    private int maxTime = 100000;
    private int update;
    private MyCountTimer myCountTimer;

    public int getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public ProgressChronometer(Context context) {
        this(context, null);
    }


    public ProgressChronometer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressChronometer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Starts the chronometer together with a countdown of maxTime milliseconds
     * that ticks every update milliseconds and stops the chronometer when it ends.
     */
    public void start() {
        super.start();
        // A new timer is built on every start, so setMaxTime and setUpdate only take effect at the
        // next start().
        if (myCountTimer != null) {
            myCountTimer.cancel();
        }
        myCountTimer = new MyCountTimer(maxTime, update);
        myCountTimer.start();
    }

    /**
     * Stops the chronometer and cancels the running countdown, if any.
     */
    public void stop() {
        super.stop();
        if (myCountTimer != null) {
            myCountTimer.cancel();
        }
    }

    public class MyCountTimer extends CountDownTimer {

        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick()
         *                          <p>
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        public MyCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // This stop() is the outer chronometer's, which stops the display and cancels this
            // same timer.
            stop();
            cancel();
        }
    }

}
