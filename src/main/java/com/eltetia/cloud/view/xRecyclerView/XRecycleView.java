/*
 * Extends RecyclerView with a pull-to-refresh row, optional header views and a load-more footer,
 * all added by wrapping the caller's adapter in WrapAdapter. Wrapped positions hold the refresh
 * row at 0, then the headers, then the caller's items, then the footer; offset() converts between
 * wrapped and inner positions. onTouchEvent grows the refresh row while the list is at the top and
 * calls onRefresh on a release past refreshHeight. When scrolling settles, checkLoadMore calls
 * onLoadMore once the last inner item is on screen. The refreshing and loadingMore flags block
 * repeat callbacks until the caller reports completion.
 */
package com.eltetia.cloud.view.xRecyclerView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 可加头部、下拉刷新、滑到底自动加载更多的 RecyclerView。
 * 下拉超过刷新高度松开回调 onRefresh，滑到最后一项回调 onLoadMore；
 * 数据回来后调用 setReFreshComplete / setloadMoreComplete。
 */
public class XRecycleView extends RecyclerView {

    /**
     * 刷新和加载更多的回调
     */
    public interface OnRefreshAndLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The wrapper's own view types; header i gets TYPE_HEADER_BASE + i. The inner adapter must not
     * use these values, or isSpecial would treat its rows as wrapper rows and skip binding them.
     */
    private static final int TYPE_REFRESH = -30001;
    private static final int TYPE_FOOTER = -30002;
    private static final int TYPE_HEADER_BASE = -20000;
    /**
     * Finger movement is halved before it grows the refresh row; for example, a 100px drag adds
     * 50px of height.
     */
    private static final float DRAG_RATE = 2f;

    private final List<View> headViews = new ArrayList<>();
    /**
     * Its layout height is the current pull distance: 0 hides it, and refreshHeight holds it open
     * while a refresh runs.
     */
    private final TextView refreshView;
    private final TextView footerView;
    /**
     * The height (50dp) the refresh row must exceed on release to start a refresh, and the height
     * it stays at while refreshing.
     */
    private final int refreshHeight;
    private WrapAdapter wrapAdapter;
    private OnRefreshAndLoadMoreListener listener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = false;
    /**
     * Set when the caller signals the end of the data; keeps the end-of-data footer visible
     * through setloadMoreComplete.
     */
    private boolean noMore = false;
    private boolean refreshing = false;
    private boolean loadingMore = false;
    /**
     * -1 means no previous touch position, so the next event starts its delta from its own
     * position.
     */
    private float lastY = -1;

    public XRecycleView(Context context) {
        this(context, null);
    }

    public XRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        refreshHeight = (int) (50 * density);
        refreshView = makeText(context, "下拉刷新");
        refreshView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        footerView = makeText(context, "正在加载...");
        footerView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density)));
        footerView.setVisibility(GONE);
        // A virtual call from the constructor: subclass overrides run before the subclass's own
        // fields are initialised, so they must not depend on those fields.
        refreshEnabled = defaultRefreshEnabled();
    }

    /** 子类（无头部的列表）默认不带下拉刷新 */
    protected boolean defaultRefreshEnabled() {
        return true;
    }

    private static TextView makeText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setText(text);
        return tv;
    }

    public void setRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener listener) {
        this.listener = listener;
    }

    /** 打开/关闭下拉刷新 */
    public void setReFreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
        // Collapsing the row hides any partial pull; a refresh already running keeps its
        // refreshing flag until setReFreshComplete.
        if (!enabled) {
            setRefreshHeight(0);
        }
    }

    /** 打开/关闭加载更多 */
    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        // Clears the end-of-data state, so enabling again lets checkLoadMore start loads again.
        this.noMore = false;
        if (!enabled) {
            footerView.setVisibility(GONE);
        }
    }

    /**
     * 关闭加载更多，并在底部显示"没有更多了"（true 时同 setLoadMoreEnabled(true)）
     */
    public void setLoadMoreEnabled2(boolean enabled) {
        if (enabled) {
            setLoadMoreEnabled(true);
        } else {
            // Also clears loadingMore, so a load in progress is treated as finished. The end text
            // stays until the next load sets the footer text again.
            loadMoreEnabled = false;
            noMore = true;
            loadingMore = false;
            footerView.setText("没有更多了");
            footerView.setVisibility(VISIBLE);
        }
    }

    /** 刷新结束 */
    public void setReFreshComplete() {
        refreshing = false;
        refreshView.setText("下拉刷新");
        setRefreshHeight(0);
    }

    /** 加载更多结束 */
    public void setloadMoreComplete() {
        loadingMore = false;
        // With noMore set, the footer keeps showing the end text instead of hiding.
        if (!noMore) {
            footerView.setVisibility(GONE);
        }
    }

    /**
     * 加一个头部（在列表数据之前）
     */
    public void addHeadView(View view) {
        headViews.add(view);
        // A header added after setAdapter shifts every inner position by one, so the whole wrapper
        // is refreshed.
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregisters the old wrapper from its inner adapter so it stops forwarding changes for a
        // list that is no longer shown.
        if (wrapAdapter != null) {
            wrapAdapter.listen(false);
        }
        // Each call builds a new wrapper, which registers itself with the inner adapter in its
        // constructor. The refresh row, headers and footer are the same view objects across
        // wrappers.
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // listen ignores repeat calls, so attaching right after setAdapter does not register the
        // observer twice, while a detach/attach cycle registers it again.
        if (wrapAdapter != null) {
            wrapAdapter.listen(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (wrapAdapter != null) {
            wrapAdapter.listen(false);
        }
    }

    private void setRefreshHeight(int height) {
        ViewGroup.LayoutParams lp = refreshView.getLayoutParams();
        // Negative heights from dragging upward are clamped to 0, which hides the row.
        lp.height = Math.max(0, height);
        refreshView.setLayoutParams(lp);
    }

    private boolean isOnTop() {
        // True when the list cannot scroll any further up.
        return !canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Covers gestures whose ACTION_DOWN this view never received, so the first delta starts at
        // 0.
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                // Resizes the refresh row only at the top, and only while pulling down or while
                // the row is already open, so an upward move closes the row before the list
                // scrolls. For example, dy of 60px adds 30px of height, and the text switches to
                // the release prompt once the height passes refreshHeight.
                if (refreshEnabled && !refreshing && isOnTop()
                        && (dy > 0 || refreshView.getLayoutParams().height > 0)) {
                    setRefreshHeight(refreshView.getLayoutParams().height + (int) (dy / DRAG_RATE));
                    refreshView.setText(refreshView.getLayoutParams().height > refreshHeight ? "松开刷新数据" : "下拉刷新");
                    // While the row is open, the move is consumed so the list itself does not
                    // scroll.
                    if (refreshView.getLayoutParams().height > 0) {
                        return true;
                    }
                }
                break;
            // Up, cancel and every other action end the gesture and reset lastY.
            default:
                lastY = -1;
                // A release past refreshHeight starts a refresh: the row snaps to refreshHeight
                // and stays there until setReFreshComplete. A shorter pull collapses the row,
                // while a refresh already running keeps it open.
                if (refreshEnabled && !refreshing && refreshView.getLayoutParams().height > refreshHeight) {
                    refreshing = true;
                    refreshView.setText("正在刷新...");
                    setRefreshHeight(refreshHeight);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    setRefreshHeight(0);
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Load-more is checked only when scrolling stops, so a fling past the end triggers it once
        // it settles.
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    private void checkLoadMore() {
        if (!loadMoreEnabled || loadingMore || refreshing || listener == null || wrapAdapter == null) {
            return;
        }
        // 最后一项露出来就加载（canScrollVertically 按估算的滚动范围算，到底了也可能仍为 true）
        View last = getLayoutManager() == null ? null
                : getLayoutManager().findViewByPosition(wrapAdapter.offset() + wrapAdapter.inner.getItemCount() - 1);
        // The last inner item sits at wrapped position offset + count - 1; with one header and 20
        // items, position 21 is looked up. Loading starts only when that item is laid out and its
        // top is above the view's bottom edge.
        if (wrapAdapter.inner.getItemCount() == 0 || last == null || last.getTop() >= getHeight()) {
            return;
        }
        // loadingMore blocks further load-more calls until setloadMoreComplete or
        // setLoadMoreEnabled2(false) clears it.
        loadingMore = true;
        footerView.setText("正在加载...");
        footerView.setVisibility(VISIBLE);
        listener.onLoadMore();
    }

    /**
     * 把刷新头、各头部和底部包在用户的 Adapter 外面
     */
    private class WrapAdapter extends Adapter<ViewHolder> {
        /**
         * The caller's adapter; its positions equal the wrapper's positions minus offset().
         */
        final Adapter inner;
        private final AdapterDataObserver observer;
        /**
         * Tracks registration so that repeated listen calls with the same value do nothing and the
         * observer is never registered twice.
         */
        private boolean listening;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            observer = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    // Inner range changes are shifted past the refresh row and the headers before
                    // being reported.
                    notifyItemRangeChanged(positionStart + offset(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + offset(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + offset(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + offset(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // A move is reported as a full change instead of being translated position by
                    // position.
                    notifyDataSetChanged();
                }
            };
            listen(true);
        }

        private void listen(boolean on) {
            if (on == listening) {
                return;
            }
            listening = on;
            if (on) {
                inner.registerAdapterDataObserver(observer);
                // A full refresh on registering covers any inner changes made while no observer
                // was listening.
                notifyDataSetChanged();
            } else {
                inner.unregisterAdapterDataObserver(observer);
            }
        }

        int offset() {
            return 1 + headViews.size();
        }

        @Override
        public int getItemCount() {
            // Refresh row, headers, inner items and footer: one header and 20 items give 1 + 1 +
            // 20 + 1 = 23 positions.
            return offset() + inner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_REFRESH;
            // Positions 1 through the header count map to header indexes 0 through n-1; for
            // example, position 2 gets TYPE_HEADER_BASE + 1.
            if (position < offset()) return TYPE_HEADER_BASE + position - 1;
            if (position == getItemCount() - 1) return TYPE_FOOTER;
            return inner.getItemViewType(position - offset());
        }

        @Override
        public long getItemId(int position) {
            int p = position - offset();
            if (p >= 0 && p < inner.getItemCount()) return inner.getItemId(p);
            // Refresh, header and footer rows report NO_ID.
            return NO_ID;
        }

        private boolean isSpecial(int viewType) {
            return viewType == TYPE_REFRESH || viewType == TYPE_FOOTER
                    || (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headViews.size());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            if (viewType == TYPE_REFRESH) {
                view = refreshView;
            } else if (viewType == TYPE_FOOTER) {
                view = footerView;
            } else if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headViews.size()) {
                view = headViews.get(viewType - TYPE_HEADER_BASE);
                if (view.getLayoutParams() == null) {
                    view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            } else {
                // Inner view types are created by the caller's adapter and returned without a
                // wrapping frame.
                return inner.onCreateViewHolder(parent, viewType);
            }
            // Each special row is a single view reused for its type, so a new holder first takes
            // the view out of the previous holder's frame, then wraps it in a fresh FrameLayout.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            FrameLayout holderRoot = new FrameLayout(parent.getContext());
            holderRoot.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holderRoot.addView(view);
            return new ViewHolder(holderRoot) {
            };
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Wrapper rows need no binding; inner rows get their position shifted back by
            // offset().
            if (!isSpecial(holder.getItemViewType())) {
                inner.onBindViewHolder(holder, position - offset());
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (!isSpecial(holder.getItemViewType())) {
                inner.onBindViewHolder(holder, position - offset(), payloads);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            // The span lookup is replaced only if a GridLayoutManager is already set when the
            // adapter attaches.
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) manager;
                final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Wrapper rows span the full grid width; inner rows ask the previous
                        // lookup with their inner position, or take one span if there was none.
                        if (isSpecial(getItemViewType(position))) {
                            return grid.getSpanCount();
                        }
                        return old != null ? old.getSpanSize(position - offset()) : 1;
                    }
                });
            }
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (isSpecial(holder.getItemViewType())) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                // In a staggered grid, wrapper rows are made full-span when they reach the window.
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
            } else {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!isSpecial(holder.getItemViewType())) {
                inner.onViewRecycled(holder);
            }
        }
    }
}
