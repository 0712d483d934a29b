/*
 * A horizontal trim frame for a video timeline. Touching the left or right child strip and
 * dragging changes this layout's own left or right margin, so the frame shrinks or grows between
 * fixed side insets. Each accepted move reports that handle's pixel offset from the left inset to
 * the OnVideoChecked listener. A move that would leave a span shorter than 3000 ms, converted
 * through pxToTime, is ignored, so with pxToTime still 0 every move is blocked. The parent must be
 * a RelativeLayout, because the layout params are cast to that type.
 */
package com.eltetia.cloud.widget.record;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.utils.DisplayUtils;

public class VideoDragView extends RelativeLayout {

    RelativeLayout.LayoutParams params;
    /**
     * Bottom margin, 25dp in pixels, passed again on every margin update.
     */
    private int disBottom;

    private int marginsLeft;
    private int marginsRight;




    /**
     * Screen width in pixels from BaseApplication; right margins are measured back from it.
     */
    private int mwidth;
    /**
     * Current left and right margins in pixels, starting at the fixed insets; each handle's length
     * check reads the other handle's current value.
     */
    private float cMarginsLeft;
    private float cMarginsRight;


    public VideoDragView(Context context) {
        super(context);
        init();
    }


    // 每像素多少微妙
    private long pxToTime;

    public void setPxToTime(long pxToTime) {
        this.pxToTime = pxToTime;
    }

    public VideoDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Inflates the layout as children of this view; the four edges looked up below must exist
        // in it.
        View itemview = LayoutInflater.from(getContext()).inflate(R.layout.video_drag_view, this, true);

        this.top = itemview.findViewById(R.id.top_view);
        this.bottom = itemview.findViewById(R.id.view_bottom);
        this.left = itemview.findViewById(R.id.view_left);
        this.right = itemview.findViewById(R.id.view_right);

        mwidth = BaseApplication.getWindowWidth();
        disBottom = DisplayUtils.dp2px(getContext(), 25);
        marginsLeft = DisplayUtils.dp2px(getContext(), 20);// 距离左边20dp
        marginsRight = DisplayUtils.dp2px(getContext(), 20);// 距离右边20dp

        cMarginsLeft = marginsLeft;
        cMarginsRight = marginsRight;

    }

    View top;
    View bottom;
    View left;
    View right;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


    }

    /**
     * Which handle the current gesture grabbed, chosen on ACTION_DOWN and held until UP or CANCEL.
     */
    boolean moveLeft = false;
    boolean moveRight = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Raw screen coordinates, so the hit test compares them with this view's position plus
        // each handle's bounds.
        float x = event.getRawX();
        float y = event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // 计算整个view左测边界值
                if (x >= getX() && x <= (getX() + left.getWidth()) && y >= getY() && y <= (getY() + left.getHeight())) {
                    moveLeft = true;
                } else if (x >= (getX() + right.getX()) && x <= (getX() + right.getX() + right.getWidth()) && y >= getY() && y <= (getY() + right.getHeight())) {
                    moveRight = true;
                } else {
                    // Returning false on a down outside both handles means this view gets no
                    // further events of that gesture.
                    return false;
                }
                break;

            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                moveLeft = false;
                moveRight = false;
                return false;
            }

            case MotionEvent.ACTION_MOVE: {

                params = (RelativeLayout.LayoutParams) getLayoutParams();
                if (moveLeft) {

                    // The left handle cannot pass the left inset.
                    if (x < marginsLeft) {
                        x = marginsLeft;
                    }

                    // Span runs from x to the current right margin; for example 300 px at pxToTime
                    // 20000 gives 300*20000/1000 = 6000 ms, which is accepted. A rejected move
                    // leaves the frame where it was but still consumes the event.
                    if (((mwidth - x) - (cMarginsRight)) * pxToTime / 1000 < 3000) {// 至少剪辑3秒
                        return true;
                    }
                    params.setMargins((int) x, 0, (int) cMarginsRight, disBottom);
                    setLayoutParams(params);
                    if (onVideoChecked != null) {
                        onVideoChecked.onLeft((int) x - marginsLeft);// 减去左边距
                    }
                    // Remembered so later right-handle checks measure from the new left edge.
                    cMarginsLeft = x;
                } else if (moveRight) {
                    if (((x - (cMarginsLeft)) * pxToTime / 1000) < 3000) {// 至少剪辑3秒
                        return true;
                    }
                    // Example: with mwidth 1080, marginsRight 60 and x 1050, the gap is 30, so the
                    // margin clamps to 60.
                    if (mwidth - x < marginsRight) {
                        cMarginsRight = marginsRight;
                    } else {
                        cMarginsRight = mwidth - x;
                    }

                    params.setMargins((int) cMarginsLeft, 0, (int) cMarginsRight, disBottom);
                    setLayoutParams(params);

                    if (onVideoChecked != null) {
                        // Reports the right edge's pixel position minus the left inset, the same
                        // origin the left callback uses.
                        onVideoChecked.onright((int)((mwidth - cMarginsRight)-marginsLeft));
                    }


                } else {
                    return false;
                }
                break;

            }
            default:
                return false;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


    }


    public void setOnVideoChecked(OnVideoChecked onVideoChecked) {
        this.onVideoChecked = onVideoChecked;
    }

    OnVideoChecked onVideoChecked;

    /**
     * Both methods receive pixel offsets from the left inset, not times.
     */
    public interface OnVideoChecked {

        void onLeft(int x);

        void onright(int x);
    }

}
