/* Stand-in for SwipeToLoadLayout's com.aspsine.swipetoloadlayout.SwipeToLoadLayout: a ViewGroup holding a refresh
 * header, a target and a load-more footer (children with the ids swipe_refresh_header / swipe_target /
 * swipe_load_more_footer, looked up by name in the app's resources). Pulling the target down past the header's
 * height, or calling setRefreshing(true), starts a refresh; pulling up past the footer's height, or
 * setLoadingMore(true), starts a load-more. The listener is called on the UI thread right after; the caller
 * ends it with setRefreshing(false) / setLoadingMore(false). No animations: views jump to their places. */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {

    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_SWIPING_TO_REFRESH = 1;
    private static final int STATUS_REFRESHING = 2;
    private static final int STATUS_SWIPING_TO_LOAD_MORE = 3;
    private static final int STATUS_LOADING_MORE = 4;

    /**
     * Fixed at 0.5 here, which is the library's default; the library also lets setDragRatio change
     * it.
     */
    private static final float DRAG_RATIO = 0.5f;

    private View mHeaderView;
    private View mTargetView;
    private View mFooterView;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;

    private int mStatus = STATUS_DEFAULT;
    /** > 0: the header is pulled into view; < 0: the footer is. */
    private int mOffset;

    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    private void findChildren() {
        if (mHeaderView == null) {
            mHeaderView = findChild("swipe_refresh_header");
        }
        if (mTargetView == null) {
            mTargetView = findChild("swipe_target");
        }
        if (mFooterView == null) {
            mFooterView = findChild("swipe_load_more_footer");
        }
    }

    private View findChild(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return mStatus == STATUS_REFRESHING;
    }

    public boolean isLoadingMore() {
        return mStatus == STATUS_LOADING_MORE;
    }

    /** The view must implement SwipeRefreshTrigger and SwipeTrigger, as in the library. */
    public void setRefreshHeaderView(View view) {
        if (view instanceof SwipeRefreshTrigger) {
            if (mHeaderView != null && mHeaderView != view) {
                removeView(mHeaderView);
            }
            if (mHeaderView != view) {
                mHeaderView = view;
                addView(view);
            }
        }
    }

    /** The view must implement SwipeLoadMoreTrigger and SwipeTrigger, as in the library. */
    public void setLoadMoreFooterView(View view) {
        if (view instanceof SwipeLoadMoreTrigger) {
            if (mFooterView != null && mFooterView != view) {
                removeView(mFooterView);
            }
            if (mFooterView != view) {
                mFooterView = view;
                addView(view);
            }
        }
    }

    public void setRefreshing(boolean refreshing) {
        findChildren();
        if (!mRefreshEnabled || mHeaderView == null) {
            return;
        }
        if (refreshing) {
            if (mStatus == STATUS_DEFAULT) {
                SwipeTrigger trigger = trigger(mHeaderView);
                if (trigger != null) {
                    trigger.onPrepare();
                    trigger.onMove(mHeaderView.getMeasuredHeight(), false, true);
                }
                startRefresh();
            }
        } else if (mStatus == STATUS_REFRESHING) {
            SwipeTrigger trigger = trigger(mHeaderView);
            if (trigger != null) {
                trigger.onComplete();
            }
            // Resets at once, whereas the library waits a complete delay after onComplete and then
            // scrolls the header back before onReset.
            reset();
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        findChildren();
        if (!mLoadMoreEnabled || mFooterView == null) {
            return;
        }
        if (loadingMore) {
            if (mStatus == STATUS_DEFAULT) {
                SwipeTrigger trigger = trigger(mFooterView);
                if (trigger != null) {
                    trigger.onPrepare();
                    trigger.onMove(-mFooterView.getMeasuredHeight(), false, true);
                }
                startLoadMore();
            }
        } else if (mStatus == STATUS_LOADING_MORE) {
            SwipeTrigger trigger = trigger(mFooterView);
            if (trigger != null) {
                trigger.onComplete();
            }
            // Same instant reset as for refresh; the library waits a complete delay and scrolls
            // the footer back.
            reset();
        }
    }

    private static SwipeTrigger trigger(View view) {
        return view instanceof SwipeTrigger ? (SwipeTrigger) view : null;
    }

    private void startRefresh() {
        mStatus = STATUS_REFRESHING;
        setOffset(mHeaderView.getMeasuredHeight());
        if (mHeaderView instanceof SwipeRefreshTrigger) {
            ((SwipeRefreshTrigger) mHeaderView).onRefresh();
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (mStatus == STATUS_REFRESHING && mRefreshListener != null) {
                    mRefreshListener.onRefresh();
                }
            }
        });
    }

    private void startLoadMore() {
        mStatus = STATUS_LOADING_MORE;
        setOffset(-mFooterView.getMeasuredHeight());
        if (mFooterView instanceof SwipeLoadMoreTrigger) {
            ((SwipeLoadMoreTrigger) mFooterView).onLoadMore();
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (mStatus == STATUS_LOADING_MORE && mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    private void reset() {
        View view = mOffset > 0 || mStatus == STATUS_REFRESHING || mStatus == STATUS_SWIPING_TO_REFRESH
                ? mHeaderView : mFooterView;
        mStatus = STATUS_DEFAULT;
        setOffset(0);
        SwipeTrigger trigger = trigger(view);
        if (trigger != null) {
            trigger.onReset();
        }
    }

    private void setOffset(int offset) {
        if (mOffset != offset) {
            mOffset = offset;
            requestLayout();
        }
    }

    // ---- measure / layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findChildren();
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == mTargetView) {
                child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = (b - t) - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (child == mHeaderView) {
                // Only the classic style is laid out: the header sits just above the moved target.
                // The library also offers other swipe styles through setSwipeStyle.
                child.layout(left, top + mOffset - h, left + w, top + mOffset);
            } else if (child == mFooterView) {
                child.layout(left, bottom + mOffset, left + w, bottom + mOffset + h);
            } else if (child == mTargetView) {
                child.layout(left, top + mOffset, left + w, top + mOffset + h);
            } else {
                child.layout(left, top, left + w, top + h);
            }
        }
    }

    // ---- pulling ----

    private boolean canChildScrollUp() {
        return mTargetView != null && mTargetView.canScrollVertically(-1);
    }

    private boolean canChildScrollDown() {
        return mTargetView != null && mTargetView.canScrollVertically(1);
    }

    /** Starts a drag when the move goes past the touch slop toward a header or footer that may show. */
    private boolean tryStartDrag(float y) {
        if (mStatus != STATUS_DEFAULT) {
            return false;
        }
        float dy = y - mDownY;
        if (Math.abs(dy) <= mTouchSlop) {
            return false;
        }
        if (dy > 0 && mRefreshEnabled && mHeaderView != null && !canChildScrollUp()) {
            mStatus = STATUS_SWIPING_TO_REFRESH;
        } else if (dy < 0 && mLoadMoreEnabled && mFooterView != null && !canChildScrollDown()) {
            mStatus = STATUS_SWIPING_TO_LOAD_MORE;
        } else {
            return false;
        }
        mDragging = true;
        mDownY = y;
        SwipeTrigger trigger = trigger(mStatus == STATUS_SWIPING_TO_REFRESH ? mHeaderView : mFooterView);
        if (trigger != null) {
            trigger.onPrepare();
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    tryStartDrag(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    break;
                }
                return true;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !tryStartDrag(ev.getY())) {
                    return true;
                }
                // The pull is not capped here; the library can cap it with
                // setRefreshFinalDragOffset and setLoadMoreFinalDragOffset.
                int offset = (int) ((ev.getY() - mDownY) * DRAG_RATIO);
                if (mStatus == STATUS_SWIPING_TO_REFRESH) {
                    offset = Math.max(0, offset);
                    setOffset(offset);
                    SwipeTrigger trigger = trigger(mHeaderView);
                    if (trigger != null) {
                        trigger.onMove(offset, false, false);
                    }
                } else if (mStatus == STATUS_SWIPING_TO_LOAD_MORE) {
                    offset = Math.min(0, offset);
                    setOffset(offset);
                    SwipeTrigger trigger = trigger(mFooterView);
                    if (trigger != null) {
                        trigger.onMove(offset, false, false);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                }
                return true;
            // Extra pointers fall through here and are ignored, while the library follows the
            // active pointer across ACTION_POINTER_DOWN and ACTION_POINTER_UP.
            default:
                return true;
        }
    }

    private void release(boolean up) {
        if (mStatus == STATUS_SWIPING_TO_REFRESH) {
            SwipeTrigger trigger = trigger(mHeaderView);
            if (trigger != null) {
                trigger.onRelease();
            }
            // The trigger distance is always the header's measured height here; in the library,
            // setRefreshTriggerOffset can change it, and that offset defaults to the header
            // height.
            if (up && mOffset >= mHeaderView.getMeasuredHeight()) {
                startRefresh();
            } else {
                reset();
            }
        } else if (mStatus == STATUS_SWIPING_TO_LOAD_MORE) {
            SwipeTrigger trigger = trigger(mFooterView);
            if (trigger != null) {
                trigger.onRelease();
            }
            // Likewise fixed to the footer height here; in the library, setLoadMoreTriggerOffset
            // can change it.
            if (up && -mOffset >= mFooterView.getMeasuredHeight()) {
                startLoadMore();
            } else {
                reset();
            }
        }
    }
}
