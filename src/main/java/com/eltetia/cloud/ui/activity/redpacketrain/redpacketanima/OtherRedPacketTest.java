/*
 * Draws red-packet bitmaps falling down and drifting left while they rotate. startRain empties the
 * list, adds one packet with one of four images picked at random, records the start time and
 * starts an endlessly repeating ValueAnimator. Each animator tick moves every packet by the time
 * elapsed since prevTime, then calls invalidate. onDraw then paints each bitmap rotated about its
 * own centre. prevTime must be reset before the animator starts again, which startRain and
 * restartRain both do.
 */
package com.eltetia.cloud.ui.activity.redpacketrain.redpacketanima;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.eltetia.cloud.R;

import java.util.ArrayList;
import java.util.Random;

public class OtherRedPacketTest extends View {

    private Paint paint;
    private int mWidth;
    /**
     * Wall-clock time of the last update. Resetting it on start or restart keeps the first step
     * from covering the paused time.
     */
    private long prevTime;
    private int[] mImgIdsline = {
            R.mipmap.hby_img_1045, R.mipmap.hby_img_1046, R.mipmap.hby_img_1047,
            R.mipmap.hby_img_1048
    };
    /**
     * Holds the packets moved by the animator and drawn by onDraw. clear() recycles them before
     * emptying the list.
     */
    private ArrayList<LinePacket> linePacketlist = new ArrayList<LinePacket>();
    private ValueAnimator animator;
    private int speed;
    private int count;
    private float minSize;
    private float maxSize;

    /**
     * Leaves count, speed, minSize, maxSize at 0, so packets made through this constructor get
     * zero speed and size bounds.
     */
    public OtherRedPacketTest(Context context) {
        super(context);
        init();
    }

    public OtherRedPacketTest(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RedPacketStyle);
        // Attributes are read by index, so the indices must follow the order of RedPacketStyle.
        // The defaults are count 3, speed 10, minSize 0.5 and maxSize 1.2.
        count = ta.getInt(0, 3);
        speed = ta.getInt(3, 10);
        minSize = ta.getFloat(2, 0.5f);
        maxSize = ta.getFloat(1, 1.2f);
        ta.recycle();
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setAntiAlias(true);
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        initAnimator();
    }

    /**
     * Counts bottom exits across all packets together, not per packet.
     */
    int isagdin;

    private void initAnimator() {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long currentTime = System.currentTimeMillis();
                // 时间差动态计算，用于控制红包移动和旋转的幅度
                float intervalTime = (currentTime - prevTime) / 1000.0f;
                for (int i = 0; i < linePacketlist.size(); i++) {
                    LinePacket point = linePacketlist.get(i);
                    point.y += point.speed * intervalTime;
                    // The leftward drift is a fixed 15 px per tick and does not scale with elapsed
                    // time.
                    point.x += -15f;
                    // 移出界面时计数，每第100次把位置重置到顶部
                    if (point.y - (point.height * 3) > getHeight()) {
                        isagdin++;
                        if(isagdin % 100 == 0) {
                            point.y = 0;
                        }
                    }
                    // 记住这次的时间
                    prevTime = currentTime;
                    point.rotation += (point.rotationSpeed * intervalTime);
                }
                // 重新绘制
                invalidate();
            }
        });
        // The animated 0-to-1 value is never read; the animator only serves as a per-frame tick.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
    }

    /**
     * 停止红包雨
     */
    public void stopRainNow() {
        // 清空集合
        clear();
        invalidate();
        // 停止动画
        animator.cancel();
    }

    /**
     * 开始红包雨
     */
    public void startRain() {
        // 清空集合
        clear();
        setRedpacketCount(count);
        // 记录动画开始的时间
        prevTime = System.currentTimeMillis();
        animator.start();
    }

    /**
     * 添加一个随机图片的红包（参数未使用）
     */
    public void setRedpacketCount(int count) {
        Random random = new Random();
        int SizeIndex = random.nextInt(mImgIdsline.length);
        // Decodes a fresh bitmap on each call; clear() recycles it later.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), mImgIdsline[SizeIndex]);
        LinePacket bezierPoint = new LinePacket(getContext(), bitmap, speed, maxSize, minSize, mWidth);
        linePacketlist.add(bezierPoint);
    }

    /**
     * 暂停红包雨
     */
    public void pauseRain() {
        // Cancelling leaves the packets in place, so restartRain resumes from the same positions.
        animator.cancel();
    }

    /**
     * 重新开始红包雨
     */
    public void restartRain() {
        prevTime = System.currentTimeMillis();
        animator.start();
    }


    /**
     * 清空所有红包
     */
    private void clear() {
        for (LinePacket point : linePacketlist) {
            point.recycle();
        }
        linePacketlist.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Passed to each new LinePacket. It stays 0 for packets created before the first measure.
        mWidth = getMeasuredWidth();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        for (int i = 0; i < linePacketlist.size(); i++) {
            LinePacket packet = linePacketlist.get(i);
            Matrix matrix = new Matrix();
            // Moves the bitmap's centre to the origin, rotates it there, then shifts it so its
            // top-left lands at (x, y). The result is a rotation about the packet's centre.
            matrix.setTranslate(-(packet.width / 2), -(packet.height / 2));
            matrix.postRotate(packet.rotation);
            matrix.postTranslate(packet.width / 2 + packet.x, packet.height / 2 + packet.y);
            canvas.drawBitmap(packet.bitmap, matrix, paint);
        }
    }
}
