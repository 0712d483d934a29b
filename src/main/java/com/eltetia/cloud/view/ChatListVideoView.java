/*
 * A VideoView that sizes itself to the space its parent offers, starts only while visible, and
 * pauses when it is removed from the window.
 */
package com.eltetia.cloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class ChatListVideoView extends VideoView {

    private int mVideoWidth;
    private int mVideoHeight;

    public ChatListVideoView(Context context) {
        super(context);
    }

    public ChatListVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatListVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size for EXACTLY and AT_MOST, and the field value (0
        // here) for UNSPECIFIED. The view therefore fills the offered box instead of keeping the
        // video's aspect ratio.
        setMeasuredDimension(getDefaultSize(mVideoWidth, widthMeasureSpec),
                getDefaultSize(mVideoHeight, heightMeasureSpec));
    }



    @Override
    public void start() {
        // A call made while the view is hidden or gone is dropped, not deferred.
        if(getVisibility() == VISIBLE){
            super.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(isPlaying()){
            pause();
        }
    }

}
