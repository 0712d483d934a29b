/*
 * Stacks a list of child layouts as cards: the card at mCurrentPosition sits on top at full size,
 * the next cards shrink and shift right, and cards already passed sit one view-width to the left
 * at half size. setChildView stores the list, and initView works out a scale and an offset for
 * each level once the view has been measured; confirmView then applies them to settle every card.
 * Touches go through MyGestureDetector: scrolls call moveLeft or moveRight, which move cards
 * between levels in step with the drag distance. A fling or setCurrentItem picks an mConfirmType
 * and plays a 300 ms animation; its end listener commits the page change and settles the stack
 * again.
 */
package com.eltetia.cloud.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 轮播图层叠view
 */
public class MianRoomBrowseView extends RelativeLayout {

    private final static String TAG = "wyblog";
    /**
     * 数据源
     */
    private List<RelativeLayout> mLayouts;
    /**
     * 当前页下标
     */
    private int mCurrentPosition;
    /**
     * gotoPosition
     */
    private int mGotoPosition;
    /**
     * 每一页缩放倍数
     */
    private float mShadowScale;
    /**
     * 各层view的缩放倍数
     */
    private List<Float> mShadowScales;
    /**
     * 默认正常X偏移
     */
    private float[] mNormalTranslationXs;
    /**
     * 正常情况下的两两间距
     */
    private int mInterval;
    /**
     * 左回滚
     */
    private static final int LEFT_BACK = 1;
    /**
     * 右回滚
     */
    private static final int RIGHT_BACK = 2;
    /**
     * 上一页
     */
    private static final int PRIOR_PAGE = 0;
    /**
     * 下一页
     */
    private static final int NEXT_PAGE = 3;
    /**
     * 最后一页偏移
     */
    private int mLastOffset = 8;
    /**
     * view监听器
     */
    private List<OnPageSelectedListener> mListeners;
    /**
     * 最大拖动距离，动态计算
     */
    private int mMaxDistance;
    /**
     * 最大顶层移动距离
     */
    private int mTopViewMoveDistance;
    /**
     * 单个view宽度
     */
    private int mChildWidth;
    /**
     * 手势状态
     */
    private int mConfirmType;
    /**
     * 手势分析器
     */
    private MyGestureDetector mGestureDetector = new MyGestureDetector(this.getContext(), new MyGestureListener());
    /**
     * 完成操作属性动画
     */
    private ValueAnimator mComfirmAnimator;
    /**
     * 当前显示阴影view个数
     */
    private int mShadowCount;

    public MianRoomBrowseView(Context context) {
        this(context, null);
    }

    public MianRoomBrowseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MianRoomBrowseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With two shadow levels this gives scales 1, 0.833 and 0.694 for the top card and the two
        // cards behind it.
        this.mShadowScale = 0.8333333f;
        // Only this many cards behind the top card get their own level; deeper cards reuse the
        // last level's scale and offset.
        this.mShadowCount = 2;
        this.mCurrentPosition = 0;
        // -1 means no setCurrentItem target is pending, and confirmView only notifies listeners in
        // that state.
        this.mGotoPosition = -1;
        this.mInterval = dip2px(8);
        // The measured width is still 0 during construction, so initView is tried again after the
        // first layout pass, and only if setChildView has already supplied cards.
        post(new Runnable() {
            @Override
            public void run() {
                if (mLayouts != null && mLayouts.size() > 0) {
                    initView();
                }
            }
        });
    }

    /**
     * 对外公开的监听器添加方法
     *
     * @param listener
     */
    public void addOnPageSelectedListener(OnPageSelectedListener listener) {
        // Listeners are never removed, and registering the same one twice makes it fire twice.
        if (mListeners == null) {
            mListeners = new ArrayList<>();
        }
        mListeners.add(listener);
    }

    /**
     * @param layouts
     * @desc 对外公开的View源方法
     */
    public void setChildView(List<RelativeLayout> layouts) {
        // The list is kept by reference; its layouts are only translated and scaled here, and this
        // method does not add them as children.
        mLayouts = layouts;
        // Before measurement initView returns at once, so an early call depends on the retry
        // posted from the constructor.
        initView();
    }

    /**
     * 获取当前页下标
     */
    public int getCurrentItem() {
        return mCurrentPosition;
    }

    /**
     * 获取gotoPosition下标
     */
    public int getmGotoPosition() {
        return mGotoPosition;
    }

    /**
     * @param currentItem
     * @desc 设置当前item
     */
    public void setCurrentItem(int currentItem) {
        // Moves one page per animation, starting from distance 0; the end listener calls this
        // method again until mCurrentPosition reaches mGotoPosition, so going from 0 to 2 plays
        // two 300 ms steps. mGotoPosition is cleared only after the last confirmView, so no step
        // of this walk notifies listeners.
        mGotoPosition = currentItem;
        if (currentItem > mCurrentPosition) {
            mConfirmType = NEXT_PAGE;
            playConfirmAnim(0);

        } else if (currentItem < mCurrentPosition) {
            mConfirmType = PRIOR_PAGE;
            playConfirmAnim(0);
        } else {
            // For the same index the target is cleared first, so confirmView settles the stack and
            // does notify listeners.
            mGotoPosition = -1;
            confirmView();
        }
    }

    /**
     * 初始化当前view位移、缩放
     */
    private void initView() {
        int width = this.getMeasuredWidth();
        if (width == 0) {
            return;
        }
        // Offsets treat every card as having the first card's width.
        mChildWidth = mLayouts.get(0).getMeasuredWidth();
        // Example: a 900 px wide view gives mMaxDistance 600, so a 600 px drag carries the top
        // card the full 900 px off to the left.
        mMaxDistance = width * 2 / 3;
        mTopViewMoveDistance = width;
        mNormalTranslationXs = new float[mShadowCount + 1];
        mShadowScales = new ArrayList<>();
        for (int i = 0; i < mShadowCount + 1; i++) {
            mShadowScales.add((float) Math.pow(mShadowScale, i));
            // 计算正常情况下x偏移大小，1/2(影子view被压缩的宽度)
            float getTranslationX = (mInterval * i) + (mChildWidth - mChildWidth * mShadowScales.get(i)) / 2;
            // With the default centre pivot this puts each card's right edge mInterval further
            // right than the card in front. Example with mChildWidth 600 and mInterval 16: level 0
            // → 0, level 1 → 16 + (600 − 500) / 2 = 66, level 2 → 32 + (600 − 416.7) / 2 ≈ 123.7.
            mNormalTranslationXs[i] = getTranslationX;
        }
        // 初始化布局
        confirmView();
    }

    /**
     * 改变最后一个View的默认偏移量
     *
     * @param offset isEnd(没有更多数据)
     */
    private void changeLastOffset(boolean offset) {
        // Does nothing until initView has built the offsets.
        if (mNormalTranslationXs == null) {
            return;
        }
        if (offset) {
            // Only level 0 changes: while the last card is on top it sits 8 dp to the right
            // instead of at 0.
            mNormalTranslationXs[0] = dip2px(mLastOffset);
        } else {
            mNormalTranslationXs[0] = 0;
        }
    }

    /**
     * 整理最前方childView的状态，保证当前view在第一位，后面的view依次缩放
     */
    private void confirmView() {
        int layoutIsEnd = mLayouts.size() - mCurrentPosition;
        // Exactly one card left means the last card is on top.
        boolean isEnd = layoutIsEnd == 1 ? true : false;
        changeLastOffset(isEnd);
        int visibleCount = mLayouts.size() - mCurrentPosition;
        // Passed cards rest at half scale, one view-width to the left, which is the state moveLeft
        // reaches at mMaxDistance.
        for (int i = 0; i < mCurrentPosition; i++) {
            mLayouts.get(i).setTranslationX(-mTopViewMoveDistance);
            mLayouts.get(i).setScaleX(0.5f);
            mLayouts.get(i).setScaleY(0.5f);
        }
        for (int i = 0; i < visibleCount; i++) {
            // Indexes past the last level clamp to it, so every deeper card sits exactly behind
            // the deepest shadow.
            mLayouts.get(mCurrentPosition + i).setTranslationX(mNormalTranslationXs[i < mNormalTranslationXs.length ? i : mNormalTranslationXs.length - 1]);
            mLayouts.get(mCurrentPosition + i).setScaleX(mShadowScales.get(i < mShadowScales.size() ? i : mShadowScales.size() - 1));
            mLayouts.get(mCurrentPosition + i).setScaleY(mShadowScales.get(i < mShadowScales.size() ? i : mShadowScales.size() - 1));
        }
        if (mListeners != null && mGotoPosition == -1) {
            for (int i = 0; i < mListeners.size(); i++) {
                mListeners.get(i).onSelected(mCurrentPosition);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean flag = false;
        // DOWN is passed to the detector but not intercepted, so children still receive it. MOVE
        // is intercepted once the detector reports that it handled it, which onScroll does for any
        // scroll. UP is passed on so the detector can report a fling.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mGestureDetector.onTouchEvent(event);
                super.onInterceptTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                flag = mGestureDetector.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_UP:
                mGestureDetector.onTouchEvent(event);
                break;
        }
        return flag;
    }

    /**
     * 将dip或dp值转换为px值
     *
     * @param dpValue
     * @return
     */
    private int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 8 dp at density 2.75 gives 8 × 2.75 + 0.5 = 22.5, which is
        // cast to 22.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onDown returns true, so once a gesture lands here the rest of its events keep arriving.
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * 功能描述：左滑动手势调整view当前视图
     *
     * @param distance x轴滑动距离
     */
    private void moveLeft(float distance) {
        if (mMaxDistance == 0) {
            // Covers a drag that starts before initView has run.
            mMaxDistance = this.getMeasuredWidth() * 2 / 3;
        }
        if (mLayouts == null || mLayouts.get(mCurrentPosition) == null) {
            return;
        }
        // 设置顶层移动view
        float topViewScale = 1 - (distance / (mMaxDistance * 2));
        mLayouts.get(mCurrentPosition).setScaleX(topViewScale);
        mLayouts.get(mCurrentPosition).setScaleY(topViewScale);
        float translationX = mTopViewMoveDistance * (distance / mMaxDistance);
        mLayouts.get(mCurrentPosition).setTranslationX(-translationX);
        // 需要被调整的view个数
        int needChangeCount = mShadowCount + 1;
        // Levels 1 to mShadowCount move, or fewer near the end of the list.
        if (needChangeCount > mLayouts.size() - mCurrentPosition) {
            needChangeCount = mLayouts.size() - mCurrentPosition;
        }
        int layoutIsEnd = mLayouts.size() - mCurrentPosition;
        // With two cards left, the card behind is about to become the last one, so level 0 takes
        // the end offset before cards blend toward it.
        boolean isEnd = layoutIsEnd == 2 ? true : false;
        changeLastOffset(isEnd);
        // 设置折叠view
        if(mShadowScales != null) {
            for (int i = 1; i < needChangeCount; i++) {
                // 计算当前view缩放倍数
                float calculateScale = mShadowScales.get(i) + ((mShadowScales.get(i - 1) - mShadowScales.get(i)) * (distance / mMaxDistance));
                mLayouts.get(mCurrentPosition + i).setScaleX(calculateScale);
                mLayouts.get(mCurrentPosition + i).setScaleY(calculateScale);
                // 计算当前view偏移
                float calculateTranslationX = mNormalTranslationXs[i] - ((mNormalTranslationXs[i] - mNormalTranslationXs[i - 1]) * (distance / mMaxDistance));
                mLayouts.get(mCurrentPosition + i).setTranslationX(calculateTranslationX);
            }
        }
    }

    /**
     * @param distance
     * @desc 右滑动调整
     */
    private void moveRight(float distance) {
        if (mMaxDistance == 0) {
            mMaxDistance = this.getMeasuredWidth() * 2 / 3;
        }
        if (mLayouts == null || mShadowScales == null) {
            return;
        }
        // 设置顶层移动view
        float topViewScale = (mMaxDistance + distance) / (mMaxDistance * 2);
        float translationX = mTopViewMoveDistance * (distance / mMaxDistance) - mTopViewMoveDistance;
        // On the first page there is no previous card, so only the stack below is pushed back.
        if (mCurrentPosition - 1 >= 0) {
            mLayouts.get(mCurrentPosition - 1).setScaleX(topViewScale);
            mLayouts.get(mCurrentPosition - 1).setScaleY(topViewScale);
            mLayouts.get(mCurrentPosition - 1).setTranslationX(translationX);
        }

        int needChangeCount = mLayouts.size() - mCurrentPosition;
        // Capped at the number of levels; cards deeper than that already rest on the last level.
        if (mShadowScales.size() < needChangeCount) {
            needChangeCount = mShadowScales.size();
        }
        int layoutIsEnd = mLayouts.size() - mCurrentPosition;
        boolean isEnd = layoutIsEnd == 1 ? true : false;
        changeLastOffset(isEnd);
        for (int i = 0; i < needChangeCount; i++) {
            // 计算当前view缩放倍数
            float calculateScale = mShadowScales.get(i) - ((mShadowScales.get(i) - mShadowScales.get(i + 1 < mShadowScales.size() ? i + 1 : mShadowScales.size() - 1)) * (distance / mMaxDistance));
            mLayouts.get(mCurrentPosition + i).setScaleX(calculateScale);
            mLayouts.get(mCurrentPosition + i).setScaleY(calculateScale);
            // This index uses mShadowScales.size(); both lists are built with mShadowCount + 1
            // entries, so it matches the offsets array.
            float calculateTranslationX = mNormalTranslationXs[i] + ((mNormalTranslationXs[i + 1 < mShadowScales.size() ? i + 1 : mShadowScales.size() - 1] - mNormalTranslationXs[i]) * (distance / mMaxDistance));
            mLayouts.get(mCurrentPosition + i).setTranslationX(calculateTranslationX);
        }
    }

    /**
     * @param distance
     * @desc 播放结束动画
     */
    private void playConfirmAnim(float distance) {
        // Page changes carry the drag on to mMaxDistance, and roll-backs carry it back to 0.
        // Example: a 200 px fling that confirms NEXT_PAGE animates from 200 to 600.
        mComfirmAnimator = ValueAnimator.ofFloat(distance, mMaxDistance);
        if (mConfirmType == LEFT_BACK || mConfirmType == RIGHT_BACK) {
            mComfirmAnimator = ValueAnimator.ofFloat(distance, 0);
        }
        mComfirmAnimator.setDuration(300);
        mComfirmAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 获取属性值
                float value = (float) animation.getAnimatedValue();
                // PRIOR_PAGE and LEFT_BACK are rightward motions, and RIGHT_BACK and NEXT_PAGE are
                // leftward, so each value redraws the frame that a drag of that length would give.
                switch (mConfirmType) {
                    case PRIOR_PAGE:
                    case LEFT_BACK:
                        moveRight(value);
                        break;
                    case RIGHT_BACK:
                    case NEXT_PAGE:
                        moveLeft(value);
                        break;
                    default:
                        break;
                }
            }
        });
        mComfirmAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only real page changes move the index; roll-backs leave it where it was.
                switch (mConfirmType) {
                    case PRIOR_PAGE:
                        mCurrentPosition -= 1;
                        break;
                    case NEXT_PAGE:
                        mCurrentPosition += 1;
                        break;
                    default:
                        break;
                }

                // 防止出现index out of bounds ==> code start
                int visibleCount = mShadowCount + 1;
                // Caps the loop below at the cards that actually remain after the new index.
                if (visibleCount > mLayouts.size() - mCurrentPosition) {
                    visibleCount = mLayouts.size() - mCurrentPosition;
                }
                int layoutIsEnd = mLayouts.size() - mCurrentPosition;
                boolean isEnd = layoutIsEnd == 1 ? true : false;
                changeLastOffset(isEnd);
                if (mLayouts == null) {
                    return;
                }
                // Snaps the front levels to their exact resting values in case the animation
                // stopped before its final frame.
                for (int i = 0; i < visibleCount; i++) {
                    if (mLayouts == null || mNormalTranslationXs == null || mShadowScales == null) {
                        return;
                    }
                    mLayouts.get(mCurrentPosition + i).setTranslationX(mNormalTranslationXs[i]);
                    mLayouts.get(mCurrentPosition + i).setScaleX(mShadowScales.get(i));
                    mLayouts.get(mCurrentPosition + i).setScaleY(mShadowScales.get(i));
                }
                // ==> code end
                confirmView();
                // Continues a setCurrentItem walk by one more step; once the target is reached, it
                // is cleared.
                if (mGotoPosition != -1 && mGotoPosition != mCurrentPosition) {
                    setCurrentItem(mGotoPosition);
                } else {
                    if (mCurrentPosition == mGotoPosition) {
                        mGotoPosition = -1;
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        mComfirmAnimator.start();
    }

    /**
     * 手势识别接口实现 ==> mGestureDetector
     *
     */
    private class MyGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            if (mComfirmAnimator != null && mComfirmAnimator.isStarted()) {
                // Android's cancel also runs onAnimationEnd, which commits the pending step before
                // confirmView settles the cards at the committed position.
                mComfirmAnimator.cancel();
                confirmView();
            }
            // Returning true keeps the detector tracking this gesture, so scroll and fling
            // callbacks follow.
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        // 滑动跟随
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // A vertical move under 50 px in this event counts as a horizontal swipe, so ancestors
            // are told not to intercept.
            if (Math.abs(distanceY) < 50) {
                requestDisallowInterceptTouchEvent(true);
            }
            // Uses the total distance from the down point, not the per-event distanceX, because
            // moveLeft and moveRight turn an absolute drag length into a frame.
            float absV = Math.abs(e2.getX() - e1.getX());
            if (e1.getX() > e2.getX()) {
                //左移
                moveLeft(absV);
            } else {
                moveRight(absV);
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        // 快速滑动
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float absV = Math.abs(e2.getX() - e1.getX());
            if (e1.getX() > e2.getX()) {
                //左移
                if (absV > mMaxDistance / 4) {
                    mConfirmType = NEXT_PAGE;
                } else {
                    mConfirmType = RIGHT_BACK;
                }
                // The last card cannot advance, so it always rolls back.
                if (mCurrentPosition == mLayouts.size() - 1) {
                    mConfirmType = RIGHT_BACK;
                }
            } else {
                if (absV > mMaxDistance / 4) {
                    mConfirmType = PRIOR_PAGE;
                } else {
                    mConfirmType = LEFT_BACK;
                }
                // The first card has nothing before it, so it always rolls back.
                if (mCurrentPosition == 0) {
                    mConfirmType = LEFT_BACK;
                }
            }
            // The animation starts from the distance the drag reached, so the cards continue from
            // where the finger left them.
            playConfirmAnim(absV);
            return true;
        }


    }

    /**
     * 页面选中回调
     *
     */
    public interface OnPageSelectedListener {

        void onSelected(int position);
    }
}
