/*
 * A playhead image dragged sideways over the timeline by changing its leftMargin in a
 * RelativeLayout parent. During a drag the margin stays strictly between startLeft and startRight
 * minus the image width, and checkTime records the margin's pixel offset from startLeft. On
 * release that offset is passed to the onPlayDraged listener. setStartLeft, setStartRight and
 * toDuring let other code move the bounds or place the image directly.
 */
package com.eltetia.cloud.widget.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.utils.DisplayUtils;

public class VideoIndexImage extends AppCompatImageView {

    /**
     * Last raw X of an accepted move or of the down event; each move's step is measured from it.
     */
    private int lastX;
    private int lastY;
    private int startLeft;
    private int startRight;
    public VideoIndexImage(Context context) {
        super(context);
        init();
    }

    public VideoIndexImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoIndexImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    public void init(){
        // Default bounds sit 35dp from each screen edge.
        startLeft = DisplayUtils.dp2px(getContext(),35);
        startRight = BaseApplication.getWindowWidth()-startLeft;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_MOVE:
            { int dx =(int) (event.getRawX())-lastX;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                // Example: startLeft 105, startRight 975 and width 30 accept margins from 106 to
                // 944. A rejected step leaves lastX unchanged, so later steps are measured from
                // the last accepted point.
                if (layoutParams.leftMargin + dx > startLeft && layoutParams.leftMargin + dx < startRight - getWidth()){
                    layoutParams.leftMargin = layoutParams.leftMargin + dx;
                    setLayoutParams(layoutParams);
                    lastX = (int) event.getRawX();
                    lastY = (int)event.getRawY();
                    checkTime= layoutParams.leftMargin- startLeft;
                    postInvalidate();
                }
            }
            break;
            case MotionEvent.ACTION_DOWN:
            lastX = (int)event.getRawX();
            lastY =(int)event.getRawY();
            break;
            case MotionEvent.ACTION_UP:
            // Sent even without a move, carrying the previous checkTime, which is 0 before any
            // drag.
            if(onPlayDraged !=null){
                onPlayDraged.onDrag(checkTime);
            }
            break;
        }


        // Every event is consumed so the view keeps the whole gesture.
        return true;
    }

    public void setStartLeft(int left) {
        // Moving the start to the right snaps the image to the new start; moving it left only
        // stores the bound.
        if(startLeft < left) {
            startLeft = left;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            layoutParams.leftMargin= startLeft;
            setLayoutParams(layoutParams);
            postInvalidate();
        }else{
            startLeft = left;
        }
    }

    public void setStartRight(int right) {
        // When the right bound shrinks, the image returns to startLeft.
        if(startRight>right){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            layoutParams.leftMargin= startLeft;
            setLayoutParams(layoutParams);
            postInvalidate();
        }

        this.startRight = right;
    }

    private int checkTime;

    /**
     * Places the image at margin x with no bound check and without changing checkTime.
     */
    public void toDuring(int x){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();

        layoutParams.leftMargin= x;
        setLayoutParams(layoutParams);
        postInvalidate();
    }

    public void setOnPlayDraged(onPlayDraged onPlayDraged) {
        this.onPlayDraged = onPlayDraged;
    }

    private onPlayDraged onPlayDraged;

    public interface onPlayDraged {

        void onDrag(int ms);
    }

}
