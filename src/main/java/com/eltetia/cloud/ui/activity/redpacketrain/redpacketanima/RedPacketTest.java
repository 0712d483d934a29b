/*
 * Draws a rain of seven identical red packets that fall and spin, driven by a repeating
 * ValueAnimator used as a frame clock, and turns taps on them into an occasional reward callback.
 * startRain resets the tap counter, rebuilds the packets and starts the clock. Each tick moves
 * every packet by its speed times the seconds since prevTime, sends packets back to the top only
 * during the first 15 seconds after the given start time, and requests a redraw. A tap that hits a
 * packet increments k. The listener fires only on the fifth hit, and only when the stored 0/1
 * pattern from setclicknum has a 1 at the slot index read from SharedPreferencesControl.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;

import java.util.ArrayList;
import java.util.Random;

public class RedPacketTest extends View {
    private ValueAnimator animator;
    private Context context;

    /**
     * 红包资源id
     */
    private int[] mImgIds = new int[]{R.mipmap.hby_btn_1039};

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
     * Packets in draw order; later entries are painted over earlier ones and so win hit tests.
     */
    private ArrayList<RedPacket> redpacketlist = new ArrayList<>();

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
     * 开始时间
     */
    private long startTime;

    /**
     * Count of hits on packets since the last startRain; the reward check requires it to equal
     * exactly 5.
     */
    int k;

    int krandom;
    int[] clickint;

    String alljjint = "";

    String[] allclicknum = null;
    /**
     * Starts empty, so setclicknum must run before any tap reaches onTouchEvent, which indexes
     * into it.
     */
    String[] newallclicknum = new String[0];
    public interface OnRedPacketClickListener {
        void onRedPacketClickListener(RedPacket rain);
    }

    private OnRedPacketClickListener onRedPacketClickListener;

    public void setOnRedPacketClickListener(OnRedPacketClickListener onRedPacketClickListener) {
        this.onRedPacketClickListener = onRedPacketClickListener;
    }

    public RedPacketTest(Context context) {
        super(context);
        this.context=context;
        init();
    }

    public RedPacketTest(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RedPacketStyle);
        // Only this constructor reads the style attributes; the one-argument constructor leaves
        // speed, minSize and maxSize at 0.
        speed = ta.getInt(3, 10);
        minSize = ta.getFloat(2, 1);
        maxSize = ta.getFloat(1, 1.2f);
        ta.recycle();
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setDither(true);
        //开启抗锯齿
        paint.setAntiAlias(true);

        // The animated value is never read; the animator only supplies per-frame callbacks, and
        // motion is computed from wall-clock time.
        animator = ValueAnimator.ofFloat(0, 1);

        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        initAnimator();
    }

    private void initAnimator() {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long currentTime = System.currentTimeMillis();
                // A tick 16 ms after prevTime gives 0.016 s, so a packet with speed 500 moves 8
                // units down.
                float seconds = (currentTime - prevTime) / 1000f;
                RedPacket rain;
                for (int i = 0; i < redpacketlist.size(); i++) {
                    rain = redpacketlist.get(i);
                    rain.y += rain.speed * seconds;
                    if (rain.y > getHeight()) {
                        // Packets past the bottom return to the top only while the current time is
                        // within 15 000 ms after startTime; after that they keep falling out of
                        // view.
                        if(startTime < currentTime && currentTime < startTime + 1000 * 15 ){
                            // Placing the packet one full height above the top makes it slide in
                            // rather than appear at once.
                            rain.y = 0 - rain.height;
                        }
                    }
                    prevTime = currentTime;

                    rain.rotation += rain.rotationSpeed * seconds;
                }
                invalidate();
            }
        });
        // Infinite repeat keeps the frame callbacks coming until cancel is called.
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
    public void startRain(long starttime) {
        k = 0;
        // startTime is compared with System.currentTimeMillis, so callers must pass epoch
        // milliseconds.
        startTime = starttime;
        clear();
        //设置红包雨的个数
        setRedpacketCount();
        // Resetting prevTime keeps the first tick from applying the time that passed before the
        // start as one large jump.
        prevTime = System.currentTimeMillis();
        animator.start();
        clickint = new int[]{2,3,4,5};
        krandom = new java.util.Random().nextInt(clickint.length);
    }

    public void setRedpacketCount() {
        if (mImgIds == null || mImgIds.length == 0) {
            return;
        }
        for (int i = 0; i < 7; i++) {
            // Each packet decodes its own bitmap, so clear can recycle each one independently.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), mImgIds[0]);

            RedPacket rain = new RedPacket(getContext(), bitmap, speed, maxSize, minSize, mWidth);
            redpacketlist.add(rain);
        }
    }

    /**
     * 暂停红包
     */
    public void pauseRain() {
        animator.cancel();
    }

    /**
     * 重新开始
     */
    public void restartRain() {
        // Resetting prevTime keeps the paused interval from being applied as one jump when the
        // clock resumes.
        prevTime = System.currentTimeMillis();
        animator.start();
    }

    private void clear() {
        for (RedPacket rain : redpacketlist) {
            // Bitmaps are recycled before the list is emptied, while the references are still
            // reachable.
            rain.recycle();
        }
        redpacketlist.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // mWidth is handed to each new packet, so packets built before the first measure receive
        // 0.
        mWidth = this.getMeasuredWidth();
    }

    @Override
    protected void onDraw(final Canvas canvas) {

        RedPacket redpacket;
        for (int i = 0; i < redpacketlist.size(); i++) {
            redpacket = redpacketlist.get(i);
            Matrix matrix = new Matrix();
            // Shifts the bitmap's center to the origin, rotates, then moves it to x, y plus half
            // its size: a 100×120 packet at (50, 200) rotates about (100, 260).
            matrix.setTranslate(-redpacket.width / 2, -redpacket.height / 2);
            matrix.postRotate(redpacket.rotation);
            matrix.postTranslate(redpacket.width / 2 + redpacket.x, redpacket.height / 2 + redpacket.y);
            canvas.drawBitmap(redpacket.bitmap, matrix, paint);
        }


    }

    public void setclicknum(){
        String rednum = SharedPreferencesControl.getallRedclicknum(context);
        if(rednum==null||rednum.length()==0){
            allclicknum = new String[]{"0","0","0","0","0","0","0","0"};
            // Seven random picks with replacement can hit the same slot, leaving between one and
            // seven ones among the eight slots.
            for(int i = 0;i<7;i++){
                Random random1 = new Random();
                int a=random1.nextInt(allclicknum.length);//0~7
                allclicknum[a]="1";
            }
            // Picks 2, 5, 2, 0, 7, 3, 5 mark slots 0, 2, 3, 5 and 7, which join to
            // "1,0,1,1,0,1,0,1".
            for (int i = 0;i<allclicknum.length;i++){
                String  s = allclicknum[i];
                if(alljjint!=null&&alljjint.length()>0){
                    alljjint = alljjint + "," + s;
                }else {
                    alljjint = s;
                }
            }
            if(!alljjint.contains("1")){
                allclicknum[6]="1";
                allclicknum[7]="1";
                String alljjint = "";
                for (int i = 0;i<allclicknum.length;i++){
                    String  s = allclicknum[i];
                    if(alljjint!=null&&alljjint.length()>0){
                        alljjint = alljjint + "," + s;
                    }else {
                        alljjint = s;
                    }
                }
                SharedPreferencesControl.setallRedclicknum(context,alljjint);
            }else {
                SharedPreferencesControl.setallRedclicknum(context,alljjint);
            }
            newallclicknum = allclicknum;
        }else {
            // A stored pattern is reused as is, so the same slots stay rewarding across rains.
            newallclicknum = rednum.split(",");
        }
    }
    int redpacketnum;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only touch-down is examined, so one tap counts once however long it is held.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            RedPacket rain = isRedPacketClick(event.getX(), event.getY());
            if (rain != null ) {
                k++;
                redpacketnum = SharedPreferencesControl.getRedpacket(context);
                // With slot "1", hits one to four do nothing, the fifth raises the stored counter
                // and notifies, and later hits do nothing until startRain resets k.
                if(newallclicknum[redpacketnum].equals("1") && k == 5){
                    int redclicknum = SharedPreferencesControl.getRedclicknum(context);
                    SharedPreferencesControl.setRedclicknum(context,redclicknum+1);
                    if (onRedPacketClickListener != null) {
                        onRedPacketClickListener.onRedPacketClickListener(rain);
                    }
                }
            }
        }
        // Returning true for every event keeps the rest of each gesture coming to this view.
        return true;
    }

    private RedPacket isRedPacketClick(float x, float y) {
        // Searching from the end finds the topmost drawn packet first where packets overlap.
        for (int i = redpacketlist.size() - 1; i >= 0; i--) {
            RedPacket rain = redpacketlist.get(i);
            if (rain.isContains(x, y)) {
                return redpacketlist.get(i);
            }
        }
        return null;
    }
}
