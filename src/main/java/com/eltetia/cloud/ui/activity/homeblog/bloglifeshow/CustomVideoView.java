/*
 * A VideoView whose onMeasure ignores the video's aspect ratio and takes the size the parent
 * offers.
 */
package com.eltetia.cloud.ui.activity.homeblog.bloglifeshow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 全屏播放的 VideoView：不按视频比例缩小，铺满父布局给的大小
 */
public class CustomVideoView extends VideoView {

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with a minimum of 0 returns the spec size for EXACTLY and AT_MOST, and 0
        // for UNSPECIFIED. Under an unconstrained parent the view therefore measures 0 in that
        // direction.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
