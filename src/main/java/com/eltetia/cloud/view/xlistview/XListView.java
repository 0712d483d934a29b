/*
 * A ListView with a pull-down header and a pull-up footer. onTouchEvent turns finger movement,
 * damped by OFFSET_RADIO, into header height or footer bottom margin, marks each ready past its
 * threshold, and on release either fires the Callback or springs back. Spring-back runs on a
 * Scroller stepped from computeScroll, with scrollBack recording which part is animating. The view
 * registers itself as its own scroll listener, forwards events to the outside listener, stores
 * totalItemCount for the touch logic and starts automatic loading at the list end. headerFinished
 * and footerFinished must be called once data arrives, since isRefreshing and the footer's loading
 * state block new triggers.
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

/**
 * 下拉刷新、上拉加载更多的 ListView。
 * 下拉到头部完全露出后松开，回调 Callback.onHeaderTriggerd；拉到底部（或点底部）回调 onFooterTriggerd。
 * 数据回来后调用 headerFinished / footerFinished 复位。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Finger movement is divided by this, so a 90 px drag changes the header height by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * Footer bottom margin, in px, that must be exceeded at release to load more.
     */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    private static final int SCROLL_DURATION = 200;
    /**
     * SCROLLBACK_HEADER and SCROLLBACK_FOOTER are the two values of scrollBack, telling
     * computeScroll whether to apply the Scroller's value to the header height or the footer
     * margin.
     */
    private static final int SCROLLBACK_HEADER = 0;
    private static final int SCROLLBACK_FOOTER = 1;

    /**
     * -1 means no gesture is being tracked; onTouchEvent then takes the current raw Y as the
     * start, even for a MOVE that arrives without a DOWN.
     */
    private float lastY = -1;
    private Scroller scroller;
    private int scrollBack;
    private OnScrollListener scrollListener;
    private Callback callback;

    private XListViewHeader header;
    private XListViewFooter footer;
    private boolean isEnablePullRefresh = false;
    private boolean isRefreshing = false;
    private boolean isEnablePullLoad = false;
    /**
     * Lets setAdapter add the footer only once even when it is called repeatedly.
     */
    private boolean isFooterReady = false;
    private boolean isAutoLoadMore = true;
    /**
     * Auto-load latch: cleared when loading starts at the bottom and set again once the last item
     * scrolls out of view, so one arrival at the end loads once.
     */
    private boolean canGetMore = true;
    /**
     * Item count from the last onScroll, including header and footer rows; the touch logic
     * compares the last visible position with it.
     */
    private int totalItemCount;

    /**
     * 刷新和加载更多的回调
     */
    public interface Callback {
        void onHeaderTriggerd();

        void onFooterTriggerd();
    }

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Goes to super because this class's override only stores the outside listener;
        // registering this keeps onScroll and onScrollStateChanged running here.
        super.setOnScrollListener(this);
        header = new XListViewHeader(context);
        // The header is added before any adapter and is not selectable.
        addHeaderView(header, null, false);
        footer = new XListViewFooter(context);
        // The footer starts collapsed to zero height; showFooter(true) expands it.
        footer.hide();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部放在所有 footer 的最后，只加一次
        if (!isFooterReady) {
            isFooterReady = true;
            addFooterView(footer, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 打开/关闭下拉刷新
     */
    public void showHeader(boolean showHeader) {
        isEnablePullRefresh = showHeader;
        if (!showHeader) {
            // Only collapses the header; isRefreshing is left unchanged.
            header.setVisibleHeight(0);
        }
    }

    /**
     * 打开/关闭加载更多
     */
    public void showFooter(boolean showFooter) {
        isEnablePullLoad = showFooter;
        if (!isEnablePullLoad) {
            footer.hide();
            // Removing the click listener stops taps on the collapsed footer from loading.
            footer.setOnClickListener(null);
        } else {
            footer.show();
            footer.setState(XListViewFooter.STATE_NORMAL);
            footer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /** 显示/隐藏底部 */
    public void setfootView(boolean flag) {
        footer.setVisibility(flag ? VISIBLE : GONE);
    }

    public void setIsAutoLoadMore(boolean isAutoLoadMore) {
        this.isAutoLoadMore = isAutoLoadMore;
    }

    public void setHintTextColor(int color) {
        footer.setHintTextColor(color);
    }

    /**
     * 刷新完成，收起头部
     */
    public void headerFinished() {
        // Acts only while refreshing; with isRefreshing cleared, resetHeaderHeight animates the
        // header to 0 instead of to its content height.
        if (isRefreshing) {
            isRefreshing = false;
            header.setState(XListViewHeader.STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    /**
     * 加载完成，底部复位
     */
    public void footerFinished() {
        // Only the loading state is reset; a ready state during a pull is left alone.
        if (footer.isLoading()) {
            footer.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    /**
     * 直接进入刷新状态并回调 onHeaderTriggerd
     */
    public void setAutoRefreshing() {
        if (isRefreshing) return;
        isRefreshing = true;
        header.setState(XListViewHeader.STATE_REFRESHING);
        // Opens the header to exactly its content height without animation; setSelection(0) brings
        // it into view.
        header.setVisibleHeight(header.getContentHeight());
        setSelection(0);
        if (callback != null) {
            callback.onHeaderTriggerd();
        }
    }

    /**
     * The header clamps negative heights to 0. State changes only when pull refresh is on and no
     * refresh runs: with a 150 px content height, 151 is ready and 150 is normal.
     */
    private void updateHeaderHeight(float delta) {
        header.setVisibleHeight((int) delta + header.getVisibleHeight());
        if (isEnablePullRefresh && !isRefreshing) {
            header.setState(header.getVisibleHeight() > header.getContentHeight()
                    ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
        }
        // Keeps the list pinned to the top so the growing header stays visible.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = header.getVisibleHeight();
        if (height == 0) return;
        // While refreshing, a header not pulled past its content height stays put. Example:
        // refreshing, content 150, visible 220 → animates 220 to 150; not refreshing → animates to
        // 0.
        if (isRefreshing && height <= header.getContentHeight()) return;
        int finalHeight = isRefreshing ? header.getContentHeight() : 0;
        scrollBack = SCROLLBACK_HEADER;
        // Animates the value from height by finalHeight - height over SCROLL_DURATION ms;
        // computeScroll applies each step.
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        // An upward drag arrives as a positive delta and grows the margin; past
        // PULL_LOAD_MORE_DELTA the footer shows ready.
        int height = footer.getBottomMargin() + (int) delta;
        if (isEnablePullLoad && !footer.isLoading()) {
            footer.setState(height > PULL_LOAD_MORE_DELTA ? XListViewFooter.STATE_READY : XListViewFooter.STATE_NORMAL);
        }
        // The footer ignores negative values, so the margin keeps its last value instead.
        footer.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = footer.getBottomMargin();
        if (bottomMargin > 0) {
            scrollBack = SCROLLBACK_FOOTER;
            // Animates the margin from its current value to 0.
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    /**
     * Fires once per refresh; the header stays refreshing until headerFinished.
     */
    private void startRefresh() {
        if (!isRefreshing) {
            isRefreshing = true;
            header.setState(XListViewHeader.STATE_REFRESHING);
            if (callback != null) {
                callback.onHeaderTriggerd();
            }
        }
    }

    private void startLoadMore() {
        // Blocks loading while a load or a refresh is running, so the callback is not fired twice
        // or during a refresh.
        if (!footer.isLoading() && !isRefreshing) {
            footer.setState(XListViewFooter.STATE_LOADING);
            if (callback != null) {
                callback.onFooterTriggerd();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Delta per event from the previous raw screen Y; positive means the finger moved
                // down.
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header branch wins: at the top, it handles any move once the header shows
                // and downward moves while it is closed; the footer branch needs the last item
                // visible.
                if (isEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (header.getVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    invokeOnScrolling();
                } else if (isEnablePullLoad && getLastVisiblePosition() == totalItemCount - 1
                        && (footer.getBottomMargin() > 0 || deltaY < 0)) {
                    // Negated so an upward drag, a negative deltaY, grows the footer margin.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // Each end is checked on its own at release; refresh starts only if the header was
                // pulled past its content height, then it springs back to that height or to 0.
                if (getFirstVisiblePosition() == 0) {
                    if (isEnablePullRefresh && header.getVisibleHeight() > header.getContentHeight()) {
                        startRefresh();
                    }
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == totalItemCount - 1) {
                    if (isEnablePullLoad && footer.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // Every event still reaches ListView, so normal scrolling and item clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset is true while the animation runs; postInvalidate schedules another
        // frame, which calls computeScroll again until it ends.
        if (scroller.computeScrollOffset()) {
            if (scrollBack == SCROLLBACK_HEADER) {
                header.setVisibleHeight(scroller.getCurrY());
            } else {
                footer.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    private void invokeOnScrolling() {
        // Only listeners implementing XListView2.OnXScrollListener receive the extra callback.
        if (scrollListener instanceof XListView2.OnXScrollListener) {
            ((XListView2.OnXScrollListener) scrollListener).onXScrolling(this);
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stored rather than passed to super so this view remains the list's real listener.
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Recorded before forwarding so the touch logic always compares with the latest count.
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // 自动加载：滚到最后一项时触发一次，离开底部后再次可触发
        if (canGetMore) {
            // Needs the last row visible, at least one visible row, auto loading on, and an
            // adapter count above the header and footer rows. Example: 1 header, 1 footer, 3 data
            // rows → 5 > 2, so loading starts.
            if (firstVisibleItem + visibleItemCount == totalItemCount && visibleItemCount > 0
                    && isEnablePullLoad && isAutoLoadMore && getAdapter() != null
                    && getAdapter().getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
                canGetMore = false;
                startLoadMore();
            }
        } else if (firstVisibleItem + visibleItemCount < totalItemCount) {
            // Re-arms auto loading once the last row is off screen.
            canGetMore = true;
        }
    }
}
