/*
 * Extends ListView with a load-more footer at the bottom only. Dragging up at the end of the list
 * stretches the footer's bottom margin, and releasing the finger either starts a load or animates
 * the margin back. Reaching the end while scrolling can also start a load. The list registers
 * itself as its own scroll listener, records the item count, and forwards each event to the
 * listener passed to setOnScrollListener. A Scroller animates the margin through computeScroll,
 * the Callback hears when a load starts, and footerFinished resets the footer afterwards.
 */
package com.eltetia.cloud.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

public class xNoHeadlistview extends ListView implements AbsListView.OnScrollListener {
    /**
     * Drag distance is divided by this before it reaches the footer margin: an upward move of 90
     * px grows the margin by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * While dragging, a margin above this sets footer state 1. With auto load off, it is also the
     * margin a release or scroll must exceed to start a load.
     */
    private static final int PULL_LOAD_MORE_DELTA = 50; // when pull up >= 50px
    /**
     * -1 means no position is tracked yet; onTouchEvent seeds it from the first event it sees and
     * sets it back to -1 on ACTION_UP.
     */
    private float lastY = -1;
    private float lastDownY;// 为更好的适应listview，了解活动的第一个y坐标
    private Scroller scroller;// used for scroll back
    private OnScrollListener scrollListener;// user's scroll listener
    private XListViewFooter footer;

    /**
     * Item count as last reported to onScroll; onTouchEvent compares getLastVisiblePosition
     * against count - 1 to tell whether the final row is showing.
     */
    private int totalItemCount;
    private boolean isEnablePullLoad = false;
    private boolean isFooterReady = false;
    private boolean isAutoLoadMore = true;
    /**
     * Guard for automatic loading in onScroll: cleared when the end is reached and set again only
     * after the end scrolls out of view, so one arrival starts one load.
     */
    private boolean canGetMore = true;

    // the interface to trigger load more.
    private Callback callback;


    private boolean mIsAutoRefreshing = false;

    private static final int SCROLL_DURATION = 100; // scroll back duration
    private static final int SCROLLBACK_HEADER = 0;
    private static final int SCROLLBACK_FOOTER = 1;

    /**
     * Marks which view the running Scroller animation drives; only the footer value is assigned
     * here, and computeScroll applies offsets only for it.
     */
    private int scrollBack;

    public xNoHeadlistview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    public xNoHeadlistview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public xNoHeadlistview(Context context) {
        super(context);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // XListView need the scroll event, and it will dispatch the event to
        // user's listener (as a proxy).
        super.setOnScrollListener(this);
        // init footer view
        footer = new XListViewFooter(context);
        canGetMore = true;

    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // make sure XListViewFooter is the last footer view, and only add once.
        if (isFooterReady == false) {
            // The flag keeps repeated setAdapter calls from adding the footer twice, and the
            // footer is added before the adapter is set.
            isFooterReady = true;
            addFooterView(footer);
        }
        super.setAdapter(adapter);
    }

    /**
     * enable or disable pull up load more feature.
     */
    public void showFooter(boolean showFooter) {
        // Release, footer click and scroll all route through startLoadMore. Disabling also removes
        // the click handler so the hidden footer cannot start a load.
        isEnablePullLoad = showFooter;
        if (!isEnablePullLoad) {
            footer.hide();
            footer.setOnClickListener(null);
        } else {
            footer.show();
            // normal state
            footer.setState(0);
            // both "pull up" and "click" will invoke load more.
            footer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * stop load more, reset footer view.
     */
    public void footerFinished() {
        // Moves the footer back to state 0 only when it reports loading, so a second call does
        // nothing.
        if (footer.isLoading()) footer.setState(0);
    }

    /**
     * 通知 XListView2.OnXScrollListener 或本类 OnXScrollListener 类型的监听器正在滚动
     */
    private void invokeOnScrolling() {

        // Only listeners implementing one of the two scrolling interfaces hear about each Scroller
        // frame; a plain OnScrollListener gets nothing here.
        if (scrollListener instanceof XListView2.OnXScrollListener) {
            XListView2.OnXScrollListener l = (XListView2.OnXScrollListener) scrollListener;
            l.onXScrolling(this);
        } else if (scrollListener instanceof OnXScrollListener) {
            ((OnXScrollListener) scrollListener).onXScrolling(this);
        }
    }

    private void updateFooterHeight(float delta) {
        // delta is added to the current margin, so the margin accumulates across MOVE events:
        // positive deltas stretch the footer, negative ones shrink it.
        int height = footer.getBottomMargin() + (int) delta;
        // During a load the footer state is left alone and only the margin changes.
        if (isEnablePullLoad && !footer.isLoading()) {
            if (height > PULL_LOAD_MORE_DELTA) {
                // ready state
                footer.setState(1);
            } else {
                footer.setState(0);
            }
        }
        footer.setBottomMargin(height);

    }

    private void resetFooterHeight() {
        int bottomMargin = footer.getBottomMargin();
        // A margin of zero or less needs no animation. Otherwise the Scroller runs from the margin
        // to 0, e.g. 80 px gives startScroll(0, 80, 0, -80, 100).
        if (bottomMargin > 0) {
            scrollBack = SCROLLBACK_FOOTER;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin,
                    SCROLL_DURATION);
            // The redraw leads to computeScroll, which applies each animation step.
            invalidate();
        }

    }

    private void startLoadMore() {
        // Ignores the request while the footer reports loading, so touch, click and scroll
        // triggers start at most one load until footerFinished.
        if (!footer.isLoading()) {
            // loading state
            footer.setState(2);
            if (callback != null) {
                callback.onFooterTriggerd();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the tracking values when no ACTION_DOWN set them, so the first MOVE yields a zero
        // delta instead of one measured from -1.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        if (lastDownY == -1) {
            lastDownY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:// 为更好的适应listview，了解活动的第一个y坐标
                lastY = ev.getRawY();
                lastDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y is used, so deltaY is negative when the finger moves up.
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();

                // Stretches only while the last row is visible, and only if the footer is already
                // pulled out (so a downward move can shrink it) or the finger is moving up.
                if (getLastVisiblePosition() == totalItemCount - 1 && (footer.getBottomMargin() > 0 || deltaY < 0)) {
                    //最后一项已显示 且 footer已被拉出 || 继续上滑
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            case MotionEvent.ACTION_UP:
                lastY = -1;
                lastDownY = -1;
                // On release at the end, auto load starts a load on any release; otherwise only a
                // margin past PULL_LOAD_MORE_DELTA does. Either way the margin then animates back.
                if (getLastVisiblePosition() == totalItemCount - 1) {
                    // invoke load more.
                    if (isEnablePullLoad) {
                        if (isAutoLoadMore) {
                            startLoadMore();
                        } else if (footer.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                            startLoadMore();
                        }
                    }
                    resetFooterHeight();

                }
                break;
        }
        // The event is always passed on, so normal list scrolling still happens.
        return super.onTouchEvent(ev);
    }

    /**
     * 根据Scroller当前的滚动位置更新footer的marginBottom，并继续重绘
     */
    @Override
    public void computeScroll() {

        // Each step copies the Scroller's Y into the footer margin and posts another frame until
        // the animation finishes.
        if (scroller.computeScrollOffset()) {
            if (scrollBack == SCROLLBACK_FOOTER) {
                footer.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            invokeOnScrolling();

        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stores the caller's listener without replacing this view's own registration, so the
        // count bookkeeping in onScroll keeps running.
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }

        //当firstVisibleItem+visibleItemCount==totalItemCount时，说明最后一个可视item为ListView中的最后一项。
        if (canGetMore) {
            // True when the last row is on screen, e.g. first 15 + visible 5 == total 20.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                // 开始加载更多
                if (isEnablePullLoad) {
                    if (isAutoLoadMore) {
                        canGetMore = false;
                        startLoadMore();

                    } else if (footer.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        // This branch leaves canGetMore set, so it can fire on each scroll event
                        // while the margin is past the threshold; startLoadMore ignores repeats
                        // while loading.
                        startLoadMore();
                    }
                }

            }


        } else {
            // Rearms once the last row is off screen, e.g. 14 + 5 = 19 < 20.
            if (firstVisibleItem + visibleItemCount < totalItemCount) {
                canGetMore = true;
            }
        }

    }

    public interface OnXScrollListener extends OnScrollListener {
        public void onXScrolling(View view);
    }

    /**
     * implements this interface to get load more event.
     */
    public interface Callback {

        public void onFooterTriggerd();
    }


    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 设置hint字体颜色
     *
     * @param color
     */
    public void setHintTextColor(int color) {
        if (footer != null) {
            footer.setHintTextColor(color);
        }
    }

    public void setIsAutoLoadMore(boolean isAutoLoadMore) {
        this.isAutoLoadMore = isAutoLoadMore;
    }

    /**
     * Changes only visibility; isEnablePullLoad and the load triggers are unaffected.
     */
    public void setfootView(boolean flag) {
        if (flag) {

            footer.setVisibility(VISIBLE);

        } else {

            footer.setVisibility(GONE);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets the list take the full height of all its rows
        // instead of a bounded height. Shifting right by 2 keeps the size within the bits
        // MeasureSpec leaves beside the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
