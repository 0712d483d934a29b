/*
 * A sticker overlay that inflates paster_view_layout, with a content image plus delete and scale
 * buttons, and lets the user drag, rotate and resize it with one finger. A touch shows the frame
 * and buttons, and a release hides them a second later unless a new touch shows them again. A
 * gesture that starts in the bottom-right area (right quarter, lower half) rotates and scales the
 * whole view; a gesture that starts anywhere else moves it. When a GIF watermark setting was given
 * through setGifResource, each release writes the view's position, size and rotation to it as
 * fractions of the window size.
 */
package com.eltetia.cloud.widget.record;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.utils.UrlLocaFileConfig;
import com.qiniu.pili.droid.shortvideo.PLGifWatermarkSetting;
import com.qiniu.pili.droid.shortvideo.PLImageView;

public class PasterView extends RelativeLayout {
    private PLImageView contentIm;
    private ImageView deleteIm;
    private ImageView scaleIm;

    public PasterView(Context context) {
        super(context);
        init(context);
    }

    public PasterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PasterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.paster_view_layout, this, true);
        contentIm = findViewById(R.id.gif_view);
        deleteIm = (ImageView) findViewById(R.id.delete_image_btn);
        scaleIm = (ImageView) findViewById(R.id.scale_image_btn);
        setOnTouchListener(new ViewTouchListener());
    }

    /**
     * Null until setGifResource runs. The touch listener updates it only when it is set.
     */
    PLGifWatermarkSetting watermarkSetting;

    public void setGifResource(String url, PLGifWatermarkSetting s) {
        // url is appended to a fixed base URL. The setting object is stored here and not changed.
        Glide.with(getContext()).asGif().load(UrlLocaFileConfig.HOME_VIDEO_GIF_URL + url).into(contentIm);
        watermarkSetting = s;
    }

    public void setImageResource(int resourcesId) {
        contentIm.setImageResource(resourcesId);
    }

    /**
     * Only the delete button's click is passed on; removing the view is up to the listener.
     */
    public void setDeleleClickListener(OnClickListener listener) {
        deleteIm.setOnClickListener(listener);
    }

    public PLImageView getContentIm() {
        return contentIm;
    }

    /**
     * True while the frame is showing. hideStrok clears it, and a touch within the next second
     * sets it again.
     */
    boolean isShow = false;

    /**
     * The early return keeps repeated down events from reapplying the background.
     */
    public void showStrok() {
        if (isShow) {
            return;
        }
        isShow = true;
        contentIm.setBackgroundResource(R.drawable.video_page_bg);
        deleteIm.setVisibility(View.VISIBLE);
        scaleIm.setVisibility(View.VISIBLE);

    }

    /**
     * Created with the no-arg constructor, so it runs on the looper of the thread that builds the
     * view. Any message clears the frame and hides both buttons.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            contentIm.setBackgroundResource(0);
            deleteIm.setVisibility(View.GONE);
            scaleIm.setVisibility(View.GONE);
            isShow = false;
        }
    };

    /**
     * isShow is cleared at once and checked again after 1000 ms. A showStrok in between sets it
     * back to true, so the pending hide is skipped.
     */
    public void hideStrok() {
        isShow = false;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isShow)
                    handler.sendEmptyMessage(0);
            }
        }, 1000);
    }

    private class ViewTouchListener implements OnTouchListener {

        /**
         * Raw screen coordinates of the previous event, used to compute per-move deltas.
         */
        private float lastTouchRawX;
        private float lastTouchRawY;
        /**
         * Chosen on down and kept for the whole gesture: true when the touch began in the resize
         * corner.
         */
        private boolean scale;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float currentX = event.getRawX();
            float currentY = event.getRawY();
            float touchViewX = event.getX();
            float touchViewY = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    showStrok();
                    //判断点击区域是否在放大缩小区域内
                    boolean isHorizontalScale = touchViewX >= v.getWidth() * 3 / 4 && touchViewX <= v.getWidth();
                    boolean isVerticalScale = touchViewY >= v.getHeight() * 2 / 4 && touchViewY <= v.getHeight();
                    scale = isHorizontalScale && isVerticalScale;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float offsetX = currentX - lastTouchRawX;
                    float offsetY = currentY - lastTouchRawY;
                    if (scale) {
                        //获取view的中心所在屏幕的坐标
                        float centerX = v.getX() + v.getWidth() / 2f;
                        float centerY = v.getY() + v.getHeight() / 2f;
                        //设置旋转
                        //currentX, currentY 是屏幕坐标，centerX，centerY是屏幕偏移一半的位置
                        //旋转的角度等于手指相对于中心的角度减去（将本身该有的角度抹去）
                        float rotation = (float) (Math.atan2(currentY - centerY, currentX - centerX) * 180f / Math.PI) - 45;
                        v.setRotation(rotation);


                        //设置放大缩小
                        if (currentX < centerX) {
                            offsetX = -offsetX;
                        }
                        if (currentY < centerY) {
                            offsetY = -offsetY;
                        }
                        //移动的距离加上px
                        float scaleX = offsetX / v.getWidth() + v.getScaleX();
                        float scaleY = offsetY / v.getHeight() + v.getScaleY();
                        float scale = (scaleX + scaleY) / 2;
                        v.setScaleX(scale);
                        v.setScaleY(scale);
                    } else {
                        //设置位移
                        v.setTranslationX(v.getTranslationX() + offsetX);
                        v.setTranslationY(v.getTranslationY() + offsetY);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    hideStrok();
                    if (watermarkSetting != null) {
                        // These are fractions of the window size. getX includes translation, and the
                        // bounds are scaled by setScaleX and setScaleY around the pivot.
                        float scaledWidth = getWidth() * getScaleX();
                        float scaledHeight = getHeight() * getScaleY();
                        watermarkSetting.setPosition((getX() + getPivotX() * (1 - getScaleX())) / BaseApplication.getWindowWidth(),
                                (getY() + getPivotY() * (1 - getScaleY())) / BaseApplication.getWindowHeight());
                        watermarkSetting.setSize(scaledWidth / BaseApplication.getWindowWidth(),
                                scaledHeight / BaseApplication.getWindowHeight());
                        // Rotation is truncated to whole degrees.
                        watermarkSetting.setRotation((int) getRotation());
                    }
                    break;
            }

            // Stored after every event, including down, so the first move's delta is measured from
            // the touch-down point.
            lastTouchRawX = currentX;
            lastTouchRawY = currentY;
            return true;
        }
    }
}
