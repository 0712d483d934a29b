/*
 * Draws an endless decorative rain of star and gold packets that fall and spin, with no touch
 * handling. startRain clears both lists, creates count packets of each kind from two mipmap images
 * and starts a repeating ValueAnimator that serves as a frame clock. Each tick moves every packet
 * down by its speed times the seconds since the previous tick. Packets that pass the bottom wrap
 * back above the top and have their isRealRed flag re-rolled, then the view is invalidated so
 * onDraw paints all stars and then all gold packets over them.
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

public class StarGlodRedPacketTest extends View {
    private ValueAnimator animator;

    /**
     * 星红包资源id
     */
    private int[] mImgIdsstar = new int[]{R.mipmap.hby_img_1042,R.mipmap.hby_btn_1041};

    /**
     * 下落的个数
     */
    private int count;
    /**
     * 下落速度
     */
    private int speed;

    /**
     * 红包放大的最大倍数
     */
    private float maxSize;

    /**
     * 红包缩小的最小倍数
     */
    private float minSize;

    /**
     * Each startRain fills both lists with the same number of entries, one star and one gold
     * packet per loop pass.
     */
    private ArrayList<StarPacket> starpacketlist = new ArrayList<>();
    private ArrayList<GoldPacket> goldPacketlist = new ArrayList<>();

    private Paint paint;

    /**
     * 画布宽度
     */
    private int mWidth;

    /**
     * 上一次绘制时间
     */
    private long prevTime;

    /**
     * With this constructor count stays 0, so startRain adds no packets.
     */
    public StarGlodRedPacketTest(Context context) {
        super(context);
        init();
    }

    public StarGlodRedPacketTest(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RedPacketStyle);
        // Style index 0 gives the number of packets of each kind, 3 by default, for a total of 6.
        count = ta.getInt(0, 3);
        speed = ta.getInt(3, 10);
        minSize = ta.getFloat(2, 0.5f);
        maxSize = ta.getFloat(1, 1.2f);
        ta.recycle();
        init();
    }

    /**
     * 初始化一些对象
     */
    private void init() {
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setDither(true);
        //开启抗锯齿
        paint.setAntiAlias(true);

        // The integer value is never read; the animator only provides per-frame callbacks.
        animator = ValueAnimator.ofInt(0, 1);

        //开启硬件加速
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        initAnimator();
    }

    /**
     * 初始化动画
     */
    private void initAnimator() {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long currentTime = System.currentTimeMillis();
                float seconds = (currentTime - prevTime) / 1000f;
                // prevTime is updated before the loops, so every packet in a frame moves by the
                // same elapsed seconds.
                prevTime = currentTime;

                // 更新模型的纵坐标
                StarPacket starpacket;
                GoldPacket goldPacket;
                for (int i = 0; i < starpacketlist.size(); i++) {
                    starpacket = starpacketlist.get(i);
                    starpacket.y += starpacket.speed * seconds;
                    //从底部滚出屏幕之后，从头部重新滚动
                    if (starpacket.y > getHeight()) {
                        // With height 80 in a view 1600 tall, a packet at y 1605 jumps to -80 and
                        // slides in from above.
                        starpacket.y = 0 - starpacket.height;
                        // The flag is re-evaluated on each wrap, so a packet can change its real
                        // state on every pass.
                        starpacket.isRealRed = starpacket.isRealRedPacket();
                    }
                    starpacket.rotation += starpacket.rotationSpeed * seconds;
                }
                for (int i = 0; i < goldPacketlist.size(); i++) {
                    goldPacket = goldPacketlist.get(i);
                    goldPacket.y += goldPacket.speed * seconds;
                    //从底部滚出屏幕之后，从头部重新滚动
                    if (goldPacket.y > getHeight()) {
                        goldPacket.y = 0 - goldPacket.height;
                        goldPacket.isRealRed = goldPacket.isRealRedPacket();
                    }
                    goldPacket.rotation += goldPacket.rotationSpeed * seconds;
                }
                invalidate();
            }
        });
        //-1表示无限循环
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
    }

    /**
     * 停止红包雨
     */
    public void stopRainNow() {
        clear();
        invalidate();
        // Clearing and invalidating first makes the final frame empty before the clock stops.
        animator.cancel();
    }

    /**
     * 开始下雨
     */
    public void startRain() {
        clear();
        //设置红包雨的个数
        setRedpacketCount(count);
        // Resetting prevTime keeps the first tick from applying the time that passed before the
        // start as one large jump.
        prevTime = System.currentTimeMillis();
        animator.start();
    }

    /**
     * 设置一共有多少个星
     *
     * @param count
     */
    public void setRedpacketCount(int count) {

        // 每次各创建一个星红包和金红包的模型
        for (int i = 0; i < count; i++) {
            // Each pass decodes two new bitmaps; a count of 3 creates six, and zero or negative
            // counts create none.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), mImgIdsstar[0]);
            StarPacket starpacket = new StarPacket(getContext(), bitmap, speed, maxSize, minSize, mWidth);
            starpacketlist.add(starpacket);

            Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), mImgIdsstar[1]);
            GoldPacket goldPacket = new GoldPacket(getContext(), bitmap1, speed, maxSize, minSize, mWidth);
            goldPacketlist.add(goldPacket);
        }
    }

    /**
     * 清空资源
     */
    private void clear() {
        for (StarPacket starpacket : starpacketlist) {
            // Bitmaps are recycled before each list is emptied, while the references are still
            // reachable.
            starpacket.recycle();
        }
        starpacketlist.clear();
        for (GoldPacket goldPacket : goldPacketlist) {
            goldPacket.recycle();
        }
        goldPacketlist.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured width passes to each packet, so startRain gives correct widths only after
        // the first measure.
        mWidth = this.getMeasuredWidth();
    }

    @Override
    protected void onDraw(final Canvas canvas) {

        StarPacket starpacket;
        for (int i = 0; i < starpacketlist.size(); i++) {
            starpacket = starpacketlist.get(i);
            //通过矩阵转换图片位置、角度、缩放
            Matrix matrix = new Matrix();
            // Rotates each bitmap about its own center and then places its top-left corner at x,
            // y.
            matrix.setTranslate(-starpacket.width / 2, -starpacket.height / 2);
            matrix.postRotate(starpacket.rotation);
            matrix.postTranslate(starpacket.width / 2 + starpacket.x, starpacket.height / 2 + starpacket.y);
            canvas.drawBitmap(starpacket.bitmap, matrix, paint);
        }
        // Gold packets are drawn after the stars, so they appear on top wherever the two overlap.
        GoldPacket goldPacket;
        for (int i = 0; i < goldPacketlist.size(); i++) {
            goldPacket = goldPacketlist.get(i);
            //通过矩阵转换图片位置、角度、缩放
            Matrix matrix = new Matrix();
            matrix.setTranslate(-goldPacket.width / 2, -goldPacket.height / 2);
            matrix.postRotate(goldPacket.rotation);
            matrix.postTranslate(goldPacket.width / 2 + goldPacket.x, goldPacket.height / 2 + goldPacket.y);
            canvas.drawBitmap(goldPacket.bitmap, matrix, paint);
        }


    }
}
