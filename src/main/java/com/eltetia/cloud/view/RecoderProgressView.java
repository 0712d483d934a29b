/*
 * Draws a circular countdown ring. onDraw paints a full white ring, then an arc over it whose
 * sweep is progress divided by maxProgresss, starting from the top. start launches an inner
 * CountDownTimer whose ticks feed the elapsed milliseconds into setProgress, so the arc grows
 * until it closes and the finish callback fires. stop and stop2 both cancel the timer, but only
 * stop clears the arc. startTimer sets the scale without a timer, leaving progress to be pushed in
 * through setProgress.
 */
package com.eltetia.cloud.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.eltetia.cloud.R;

public class RecoderProgressView extends View {

    private Paint circlePaint;
    /**
     * Elapsed amount on the same scale as maxProgresss; the arc is full when the two are equal.
     */
    private long progress;
    private int strokeWidth = 7;       //线宽
    Context context;
    /**
     * Denominator of the sweep angle; start and startTimer overwrite it with a duration in
     * milliseconds.
     */
    private long maxProgresss = 100;
    /**
     * Only one timer is kept; start cancels the previous one before replacing it.
     */
    private MyCountTimer myCountTimer;
    private RecoderFinishCallback recoderFinishCallback;

    public RecoderProgressView(Context context) {
        super(context);
        init(context);
    }

    public RecoderProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecoderProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        circlePaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The center uses the width for both axes, so the ring fits a view whose height is at
        // least its width.
        int cirX = getWidth() / 2;
        int cirY = cirX;
        // Half the stroke is taken off the radius so the stroke stays inside the bounds, e.g.
        // width 100 gives center 50 and radius 50 - 3 = 47, since 7 / 2 is integer division.
        int radius = cirX - strokeWidth / 2;

        circlePaint.setStrokeWidth(strokeWidth);
        circlePaint.setColor(ContextCompat.getColor(context, R.color.white));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setAntiAlias(true);
        canvas.drawCircle(cirX, cirY, radius, circlePaint);

        // The same paint is reused in the accent color for the arc; its sweep is computed in long
        // arithmetic, so 2500 of 10000 ms gives 360 * 2500 / 10000 = 90 degrees.
        circlePaint.setColor(ContextCompat.getColor(context, R.color.home_tabhost_color));
        RectF rectF = new RectF(cirX - radius, cirY - radius, cirX + radius, cirY + radius);
        /**
         * rectF -- 圆的外切矩形
         * -90 -- 从顶部开始画. 0度是中心轴的最右边
         * 360*progress/maxProgresss -- 扫过的角度
         * false -- 不连接圆心
         */
        canvas.drawArc(rectF, -90, 360 * progress / maxProgresss, false, circlePaint);
    }

    public void setProgress(long progress) {
        // invalidate schedules onDraw, so every tick repaints the arc.
        this.progress = progress;
        invalidate();
    }

    public void start(int maxTime, int update) {
        if (myCountTimer != null) {
            myCountTimer.cancel();
        }
        // Resets the arc and makes maxTime the scale, so with 10000 ms total and 4000 ms left a
        // tick draws 6000 of 10000.
        setProgress(0);
        maxProgresss = maxTime;
        myCountTimer = new MyCountTimer(maxTime, update);
        myCountTimer.start();
    }

    public void stop() {
        if (myCountTimer != null) {
            myCountTimer.cancel();
        }
        myCountTimer = null;
        setProgress(0);
    }

    /**
     * Cancels like stop but leaves progress as it is, so the arc stays frozen where it reached.
     */
    public void stop2() {
        if (myCountTimer != null) {
            myCountTimer.cancel();
        }
        myCountTimer = null;
    }

    public void startTimer(long time) {
        maxProgresss = time;
        setProgress(0);
    }

    public long getProgress() {
        return progress;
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
            // Elapsed time is the total minus what remains, which is correct only while
            // maxProgresss still holds the duration this timer was built with.
            setProgress((int) (maxProgresss - millisUntilFinished));
        }

        @Override
        public void onFinish() {
            // Ticks may stop short of the end, so the arc is set full explicitly before the
            // callback runs.
            setProgress(maxProgresss);
            if (recoderFinishCallback != null) {
                recoderFinishCallback.callback();
            }
        }

    }

    public void setRecoderFinishCallback(RecoderFinishCallback recoderFinishCallback) {
        this.recoderFinishCallback = recoderFinishCallback;
    }

    public interface RecoderFinishCallback {
        void callback();
    }
}
