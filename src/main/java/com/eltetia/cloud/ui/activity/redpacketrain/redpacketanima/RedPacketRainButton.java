/*
 * Shows an animated GIF as a fixed 100 dp square that the user can drag as a window attached
 * through WindowManager, and opens RedPacketAnimaActivity when tapped. Touch events reach onTouch,
 * which copies the view's own layout params into windowManagerParams. It moves the window by the
 * finger's raw-coordinate deltas, then decides whether the gesture is left for the click listener.
 * showAllBtn and the showIn methods size the window to originWidth on both sides and push the
 * params back through windowManager, so they depend on onTouch having assigned windowManagerParams
 * first.
 */
package com.eltetia.cloud.ui.activity.redpacketrain.redpacketanima;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.utils.Common;

public class RedPacketRainButton extends AppCompatImageView implements View.OnClickListener, View.OnTouchListener {

    private Context context;

    int screenWidth;
    int screenHeight;
    /**
     * Side length in pixels used for both the width and the height of the window params whenever
     * the layout is pushed; it stays 0 until setOriginWidth is called.
     */
    private int originWidth;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowManagerParams;

    private boolean mTranslateEnable = false;
    private boolean isMove = false;
    /**
     * Raw screen position of the previous touch event; each move shifts the window by the
     * difference from it.
     */
    float lastX ;
    float lastY ;
    /**
     * Raw position at touch-down, used to measure the total drag distance that separates a tap
     * from a drag.
     */
    float originX;
    float originY;

    public RedPacketRainButton(Context context) {
        this(context, null);
    }

    public RedPacketRainButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPacketRainButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The screen size is copied once here, so later changes to the BaseApplication values do
        // not reach this view.
        screenWidth = BaseApplication.windowWidth;//获取屏幕宽度
        screenHeight = BaseApplication.windowHeight;//获取屏幕高度
        Glide.with(context).asGif().load(R.drawable.redpacketrain).into(this);
        // Registering both listeners lets onTouch decide per event whether click handling still
        // runs: when onTouch returns false, the view's own touch handling proceeds and can deliver
        // onClick.
        setOnClickListener(this);
        setOnTouchListener(this);
        setScaleType(ImageView.ScaleType.FIT_XY);   //FIT_XY 对图像横向与纵向独立的进行缩放,不是按照比例缩放图片大小，而是将图片横向或者纵向填充满整个ImageView
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public int getOriginWidth() {
        return originWidth;
    }

    public void setOriginWidth(int originWidth) {
        this.originWidth = originWidth;
    }

    public void setanima(){
        // Moves from the current spot to screenWidth pixels right and 1000 pixels down over 10
        // seconds; fill-after keeps the image drawn at that end offset.
        Animation anim = new TranslateAnimation(0.0f, screenWidth, 0.0f, 1000);
        anim.setDuration(10000);
        this.setAnimation(anim);
        anim.setFillEnabled(true); //使其可以填充效果从而不回到原地
        anim.setFillAfter(true);
        anim.startNow();
    }

    /**
     * 按当前参数刷新 View 布局
     */
    public void updateViewLayout(MotionEvent event) {
        Point point = new Point(screenWidth / 2, screenHeight / 2);
        if (event != null) {
            event.getRawX();
            int x = point.x;
            event.getRawY();
            int y = point.y;
        } else {
            int x = point.x;
            int y = point.y;
        }
        showAllBtn();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 都显示出来。
     */
    public void showAllBtn() {
        // The view must already be added through windowManager for updateViewLayout to accept it.
        windowManagerParams.width = originWidth;
        windowManagerParams.height = originWidth;
        windowManager.updateViewLayout(this, windowManagerParams);
    }

    /**
     * 向左移动。
     */
    private void showInLeft() {
        windowManagerParams.x = 0;
        windowManagerParams.width = originWidth;
        windowManagerParams.height = originWidth;
        windowManager.updateViewLayout(this, windowManagerParams);
    }

    /**
     * 向右移动。
     */
    private void showInRight() {
        windowManagerParams.width = originWidth;
        windowManagerParams.height = originWidth;
        // Places the right edge on the screen edge: with screenWidth 1080 and originWidth 200, x
        // becomes 880.
        windowManagerParams.x = screenWidth - windowManagerParams.width;
        windowManager.updateViewLayout(this, windowManagerParams);
    }

    /**
     * 向上。
     */
    private void showInTop() {
        windowManagerParams.y = 0;
        windowManagerParams.width = originWidth;
        windowManagerParams.height = originWidth;
        windowManager.updateViewLayout(this, windowManagerParams);
    }

    /**
     * 向下。
     */
    private void showInBottom() {
        windowManagerParams.width = originWidth;
        windowManagerParams.height = originWidth;
        // Height equals originWidth here, so subtracting the width gives the same result; with
        // screenHeight 1920 and originWidth 200, y becomes 1720.
        windowManagerParams.y = screenHeight - windowManagerParams.width;
        windowManager.updateViewLayout(this, windowManagerParams);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The cast needs params of type WindowManager.LayoutParams, which holds only when the view
        // was added as a window.
        windowManagerParams = (WindowManager.LayoutParams) getLayoutParams();
        Rect rect = new Rect();
        this.getWindowVisibleDisplayFrame(rect);
        int actio = event.getAction();
        switch (actio) {
            case MotionEvent.ACTION_DOWN:
                isMove=true;
                lastX = event.getRawX();
                lastY = event.getRawY();
                originX=lastX;
                originY=lastY;
                // Returning false on down lets the view's own handling start tracking a possible
                // click.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                if(dx<1&&dy<1){
                    isMove=true;
                }else {
                    isMove=false;
                }
                // The compound assignment truncates the float sum into the int field: x 100 plus
                // dx 2.7 gives 102.
                windowManagerParams.x += dx;
                windowManagerParams.y += dy;
                showAllBtn();
                // The stored position is truncated too, so the next delta is measured from the
                // whole-pixel value.
                lastX = (int)event.getRawX();
                lastY = (int)event.getRawY();
            // Without a break, a move event continues into this branch, so both move and up return
            // a result based on the total distance from touch-down.
            case MotionEvent.ACTION_UP:
                // 移动距离很小时不消费事件，交给点击处理
                float mx = Math.abs(event.getRawX() - originX);
                float my = Math.abs(event.getRawY() - originY);
                // A release 6 px right and 4 px down from the down point returns false, so the
                // click fires; a 30 px drag returns true and suppresses the click.
                if (mx < 10 && my < 10) {
                    return false;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and always reports a 100 dp square converted to
        // pixels.
        setMeasuredDimension(Common.dip2px(context,100),Common.dip2px(context,100));
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(context, RedPacketAnimaActivity.class);
        // NEW_TASK lets the start succeed when context is not an Activity, such as an application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
