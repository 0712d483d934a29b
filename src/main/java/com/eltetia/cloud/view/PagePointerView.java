/*
 * Draws a page indicator for a ViewPager as a row of filled circles and bars centred in the view:
 * one dot for the current page, a bar to its left when earlier pages exist and a bar to its right
 * when later pages exist, each bar's length scaling with how many pages lie on that side.
 * setViewPager wires two listeners that keep the page count, current position, scroll offset and
 * slide direction up to date and call invalidate. onDraw reads that shared state and chooses
 * between a still layout and a sliding one. onMeasure must run before the first onDraw, because it
 * creates the point objects that onDraw reuses.
 */
package com.eltetia.cloud.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * describe: 分页显示指示器
 */

public class PagePointerView extends View {
    private static final String TAG = "wyblog";
    /**
     * The page-change listener chooses a direction by comparing the reported page with
     * mCurrentPosition, and onDraw switches on it only while a scroll is in progress.
     */
    private static final int SLIDE_LEFT = 0;    //左滑动
    private static final int SLIDE_RIGHT = 1;   //右滑动


    /**
     * Holds 3 in dp only until the constructor converts it to pixels; every coordinate below is a
     * multiple of this pixel radius.
     */
    private int mPointerRadius = 3; //指示点半径
    private String mPaintColor = "#E1E7F3"; //分页指示点颜色
    private int mCurrentPosition = 0;   //当前选中显示的页面
    private int mPointerCount = 0;  //页面的总数量
    private Paint mPaint;   //绘图画笔
    private ViewPager mViewPager; //viewPager
    private PointF mCenterPoint;    //中间的分页指示点
    /**
     * The left bar spans mLeftPoint1 to mLeftPoint2 and the right bar spans mRightPoint1 to
     * mRightPoint2; onDraw resets their x values on every frame.
     */
    private PointF mLeftPoint1, mLeftPoint2;
    private PointF mRightPoint1, mRightPoint2;
    private PointF mTempPoint;  //临时记录点
    /**
     * Exactly 0 means the pager is settled and selects the still branch of onDraw; any other value
     * selects the sliding branch.
     */
    private float mPositionOffset; //页面滑动的偏移比例
    private int mSlideDirection = SLIDE_LEFT;   //记录页面的滑动方向。(0-左滑动，1-右滑动)

    public PagePointerView(Context context) {
        this(context, null);
    }

    public PagePointerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagePointerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setMinimumWidth(100);
        setMinimumHeight(30);

        // Rounds to the nearest pixel, so 3 dp becomes 6 px at density 2 (3 * 2 + 0.5 = 6.5,
        // truncated to 6).
        mPointerRadius = dip2px(mPointerRadius);

        //初始化画笔
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor(mPaintColor));
    }

    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
        // Without an adapter the count stays 0, so no side bars are drawn until the adapter-change
        // listener supplies one.
        if (viewPager.getAdapter() != null) {
            mPointerCount = mViewPager.getAdapter().getCount();
        }

        mViewPager.addOnPageChangeListener(new PageChageListener());
        mViewPager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
                // invalidate only schedules a redraw, so the next onDraw already sees the count
                // set on the line after it; a null adapter leaves 0 pages.
                invalidate();
                mPointerCount = newAdapter != null ? newAdapter.getCount() : 0;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Creates the shared points here; onDraw dereferences mCenterPoint and the others, so it
        // depends on this having run first.
        mCenterPoint = new PointF(getMeasuredWidth() / 2F, getMeasuredHeight() / 2F);
        mLeftPoint1 = new PointF(mCenterPoint.x - (mCurrentPosition + 5 + 1) * mPointerRadius, mCenterPoint.y);
        mLeftPoint2 = new PointF(mCenterPoint.x - mPointerRadius * 5, mCenterPoint.y);
        mRightPoint1 = new PointF(mCenterPoint.x + mPointerRadius * 5, mCenterPoint.y);
        mRightPoint2 = new PointF(mCenterPoint.x + (mCurrentPosition + 5 + 1) * mPointerRadius, mCenterPoint.y);
        // Only y is fixed here; the sliding cases set x just before each use.
        mTempPoint = new PointF(0, mCenterPoint.y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With r = 6, a centre x of 100 and current page 2, the left bar runs from 100 - 10 * 6 =
        // 40 to 100 - 4 * 6 = 76, growing by r for each earlier page.
        mLeftPoint1.x = mCenterPoint.x - (mCurrentPosition + 4 + 4) * mPointerRadius;
        mLeftPoint1.y = mCenterPoint.y;

        mLeftPoint2.x = mCenterPoint.x - mPointerRadius * 4;
        mLeftPoint2.y = mCenterPoint.y;

        mRightPoint1.x = mCenterPoint.x + mPointerRadius * 4;
        mRightPoint1.y = mCenterPoint.y;

        // With 5 pages, page 2 and the same numbers, the right bar runs from 124 to 100 + (5 - 2 +
        // 7) * 6 = 160, so it shortens as fewer pages remain.
        mRightPoint2.x = mCenterPoint.x + (mPointerCount - mCurrentPosition + 7) * mPointerRadius;
        mRightPoint2.y = mCenterPoint.y;

        //判断是否静止状态的自绘制
        if (mPositionOffset == 0) {
            //绘制中间的分页指示点
            canvas.drawCircle(mCenterPoint.x, mCenterPoint.y, mPointerRadius, mPaint);

            //绘制左侧的指示点
            if (mCurrentPosition > 0) {
                canvas.drawCircle(mLeftPoint1.x, mLeftPoint1.y, mPointerRadius, mPaint);
                canvas.drawCircle(mLeftPoint2.x, mLeftPoint2.y, mPointerRadius, mPaint);
                //绘制左侧的矩形
                canvas.drawRect(
                        mLeftPoint1.x, mLeftPoint1.y - mPointerRadius, mLeftPoint2.x, mLeftPoint1.y + mPointerRadius, mPaint
                );
            }

            //绘制右侧的指示点
            if (mPointerCount - (mCurrentPosition + 1) > 0) {
                canvas.drawCircle(mRightPoint1.x, mRightPoint1.y, mPointerRadius, mPaint);
                canvas.drawCircle(mRightPoint2.x, mRightPoint2.y, mPointerRadius, mPaint);
                //绘制右侧的矩形
                canvas.drawRect(
                        mRightPoint1.x, mRightPoint1.y - mPointerRadius,
                        mRightPoint2.x, mRightPoint1.y + mPointerRadius, mPaint
                );
            }
        } else {
            // While sliding, each case moves the dot and bars part of the way toward the layout of
            // the neighbouring page, scaled by mPositionOffset.
            switch (mSlideDirection) {
                case SLIDE_RIGHT: //滑动方向是：右滑动
                    //右滑动时的指示点移动
                    if (mCurrentPosition > 1) {
                        // The left bar's near end moves by the full 4r gap, and mTempPoint is set
                        // just behind it so the far part follows as a second bar.
                        moveToRight(canvas, mLeftPoint2, null);
                        mTempPoint.x = mLeftPoint2.x - mPointerRadius;
                        moveToRight(canvas, mLeftPoint1, mTempPoint);
                    }

                    if (mCurrentPosition == 1) {
                        // From page 1, only one page is left of the centre, so the left bar is
                        // drawn through the scale helper instead of being shifted.
                        moveToRightScale(canvas, mLeftPoint1, mLeftPoint2);
                    }

                    if (mPointerCount - mCurrentPosition <= 1) {
                        // No page is on the right, so the centre dot is drawn stretching into a
                        // short bar rather than being moved.
                        moveToRightScale(canvas, mCenterPoint, null);
                    }

                    if (mPointerCount - mCurrentPosition > 1) {
                        // The right bar shifts by a fraction of r while the centre dot travels the
                        // full 4r gap toward the right bar's start.
                        moveToRight(canvas, mRightPoint1, mRightPoint2);
                        moveToRight(canvas, mCenterPoint, null);
                    }

                    break;
                case SLIDE_LEFT: //滑动方向是：左滑动
                    //左滑动时的指示点移动
                    if (mCurrentPosition > 0) {
                        moveToLeft(canvas, mLeftPoint1, mLeftPoint2);
                        // The left bar and the centre dot both move left, the dot by up to 4r and
                        // the bar by up to r.
                        moveToLeft(canvas, mCenterPoint, null);
                    }

                    if (mCurrentPosition == 0) {
                        // On the first page, nothing lies to the left, so the centre dot is
                        // stretched leftward instead.
                        moveToLeftScale(canvas, mCenterPoint, null);
                    }

                    if (mPointerCount - mCurrentPosition > 2) {
                        moveToLeft(canvas, mRightPoint1, null);
                        // The right bar is split: its near end moves a full gap as a single dot,
                        // and the rest is drawn as a bar starting one radius past it.
                        mTempPoint.x = mRightPoint1.x + mPointerRadius;
                        moveToLeft(canvas, mTempPoint, mRightPoint2);
                    }

                    if (mPointerCount - mCurrentPosition == 2) {
                        // Exactly one page remains to the right of the target, so that bar is
                        // drawn with the scaling helper.
                        moveToLeftScale(canvas, mRightPoint1, mRightPoint2);
                    }
                    break;
            }
        }


    }

    /**
     * 绘制右侧滑动
     *
     * @param canvas
     * @param point1
     * @param point2
     */
    private void moveToRight(Canvas canvas, PointF point1, PointF point2) {
        // Both offsets grow as mPositionOffset falls toward 0; with r = 6 and an offset of 0.25,
        // temp1 = 4.5 and temp2 = 18.
        float temp1 = mPointerRadius * (1 - mPositionOffset);   //移动非整个半径时的坐标
        float temp2 = mPointerRadius * 4 * (1 - mPositionOffset);      //间隔之间的移动时坐标
        // A null second point means a lone dot that travels the full gap; otherwise the whole bar
        // shifts by the smaller offset.
        if (point2 == null) {
            canvas.drawCircle(point1.x + temp2, point1.y, mPointerRadius, mPaint);
        } else {
            canvas.drawCircle(point1.x + temp1, point1.y, mPointerRadius, mPaint);
            canvas.drawCircle(point2.x + temp1, point2.y, mPointerRadius, mPaint);
            canvas.drawRect(
                    point1.x + temp1, point1.y - mPointerRadius,
                    point2.x + temp1, point1.y + mPointerRadius, mPaint
            );
        }
    }

    /**
     * 绘制长半径移动时候的右边滑动
     *
     * @param canvas
     * @param point1
     * @param point2
     */
    private void moveToRightScale(Canvas canvas, PointF point1, PointF point2) {
        // The dot ends up 4r along and the bar spans a further 5r, so with r = 6 and an offset of
        // 0 a dot at x = 100 becomes a bar from 124 to 154.
        float temp2 = mPointerRadius * 4 * (1 - mPositionOffset);      //间隔之间的移动时坐标
        float temp3 = mPointerRadius * 5 * (1 - mPositionOffset);      //间隔与半径之间的移动坐标
        if (point2 == null) {
            canvas.drawCircle(point1.x + temp2 + temp3, point1.y, mPointerRadius, mPaint);
            canvas.drawCircle(point1.x + temp2, point1.y, mPointerRadius, mPaint);
            //绘制矩形
            canvas.drawRect(point1.x + temp2, point1.y - mPointerRadius, point1.x + temp2 + temp3, point1.y + mPointerRadius, mPaint);
        } else {
            canvas.drawCircle(point1.x + temp2 + temp3, point1.y, mPointerRadius, mPaint);
            canvas.drawCircle(point2.x + temp2, point2.y, mPointerRadius, mPaint);
            //绘制矩形
            canvas.drawRect(point1.x + temp2 + temp3, point1.y - mPointerRadius, point2.x + temp2, point1.y + mPointerRadius, mPaint);
        }
    }

    /**
     * 绘制左边滑动
     *
     * @param canvas
     */
    private void moveToLeft(Canvas canvas, PointF point1, PointF point2) {
        // Mirrors moveToRight, but the offsets grow as mPositionOffset rises and the points move
        // toward smaller x.
        float temp1 = mPointerRadius * mPositionOffset;   //移动非整个半径时的坐标
        float temp2 = mPointerRadius * 4 * mPositionOffset;      //间隔之间的移动时坐标
        if (point2 == null) {
            canvas.drawCircle(point1.x - temp2, point1.y, mPointerRadius, mPaint);
        } else {
            canvas.drawCircle(point1.x - temp1, point1.y, mPointerRadius, mPaint);
            canvas.drawCircle(point2.x - temp1, point2.y, mPointerRadius, mPaint);
            canvas.drawRect(
                    point1.x - temp1, point1.y - mPointerRadius,
                    point2.x - temp1, point1.y + mPointerRadius, mPaint
            );
        }
    }

    /**
     * 绘制长半径移动时候的左边滑动
     *
     * @param canvas
     * @param point1
     * @param point2
     */
    private void moveToLeftScale(Canvas canvas, PointF point1, PointF point2) {
        // Mirrors moveToRightScale; with r = 6 and an offset of 0.5, temp2 = 12 and temp3 = 15, so
        // a lone dot becomes a bar 15 px long ending 12 px left of it.
        float temp2 = mPointerRadius * 4 * mPositionOffset;      //间隔之间的移动时坐标
        float temp3 = mPointerRadius * 5 * mPositionOffset;      //间隔与半径之间的移动坐标
        if (point2 == null) {
            canvas.drawCircle(point1.x - temp2 - temp3, point1.y, mPointerRadius, mPaint);
            canvas.drawCircle(point1.x - temp2, point1.y, mPointerRadius, mPaint);
            //绘制矩形
            canvas.drawRect(point1.x - temp2 - temp3, point1.y - mPointerRadius, point1.x - temp2, point1.y + mPointerRadius, mPaint);
        } else {
            canvas.drawCircle(point1.x - temp2, point1.y, mPointerRadius, mPaint);
            canvas.drawCircle(point2.x - temp2 - temp3, point2.y, mPointerRadius, mPaint);
            //绘制矩形
            canvas.drawRect(point1.x - temp2, point1.y - mPointerRadius, point2.x - temp2 - temp3, point1.y + mPointerRadius, mPaint);
        }
    }

    private class PageChageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Stored before anything else so onDraw can tell the still state from a slide.
            mPositionOffset = positionOffset;
            if (positionOffset == 0) {
                // A zero offset means a page has settled, so the reported position becomes the
                // current page.
                mCurrentPosition = position;
            } else {
                //当偏移比例是0时则表示页面静止,反之则页面在滑动中
                if (position < mCurrentPosition) {   //说明页面是向右滑动的
                    // A reported page below the current one means the neighbour on the left is
                    // coming into view; an equal position means the one on the right is.
                    mSlideDirection = SLIDE_RIGHT;
                } else if (position == mCurrentPosition) { //说明页面是向左滑动的
                    mSlideDirection = SLIDE_LEFT;
                }
            }

            invalidate();
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING || state == ViewPager.SCROLL_STATE_IDLE) {
                // Resyncs from the pager when a drag starts or scrolling stops, covering cases
                // where onPageScrolled never reported a zero offset.
                mCurrentPosition = mViewPager.getCurrentItem();
            }
        }
    }

    /**
     * 将dip装成px
     *
     * @param dpValue
     * @return
     */
    private int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel.
        return (int) (dpValue * scale + 0.5f);
    }
}
