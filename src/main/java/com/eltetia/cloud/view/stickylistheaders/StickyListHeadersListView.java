/*
 * A ListView that puts each group's header above the first row of that group. It also draws a copy
 * of the top row's header over the list's top edge, so that header stays visible while scrolling.
 * The list is its own scroll listener: it forwards scroll events to any user listener and asks for
 * more data once the end is reached. WrapAdapter wraps each row in a vertical LinearLayout that
 * holds the adapter's header view and item view. dispatchDraw paints the sticky header after the
 * children and pushes it up as the next group's header arrives.
 */
package com.eltetia.cloud.view.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题悬停的列表：同一 headerId 的第一项上面显示分组标题，最上面一组的标题停在顶部。
 * 滚到底部时回调 OnLoadingMoreLinstener.OnLoadingMore（每次数据变多后可再触发）。
 */
public class StickyListHeadersListView extends ListView implements AbsListView.OnScrollListener {

    /** 点击分组标题 */
    public interface OnHeaderClickListener {
        void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky);
    }

    /** 加载更多 */
    public interface OnLoadingMoreLinstener {
        void OnLoadingMore();
    }

    private StickyListHeadersAdapter stickyAdapter;
    /**
     * setOnScrollListener is overridden to store the listener here, so the list's own registration
     * with super is never replaced.
     */
    private OnScrollListener userScrollListener;
    private OnHeaderClickListener headerClickListener;
    private OnLoadingMoreLinstener loadingMoreListener;
    /**
     * The item count when load-more last fired; -1 lets the first arrival at the end fire.
     */
    private int lastLoadCount = -1;
    private View stickyHeader;
    /**
     * The adapter position whose header stickyHeader currently shows; -1 forces a rebind after
     * data changes.
     */
    private int stickyPosition = -1;

    public StickyListHeadersListView(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        this.stickyAdapter = adapter;
        super.setAdapter(adapter == null ? null : new WrapAdapter(adapter));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Plain adapters clear stickyAdapter, which turns off the sticky header and load-more
        // checks.
        if (adapter instanceof StickyListHeadersAdapter) {
            setAdapter((StickyListHeadersAdapter) adapter);
        } else {
            stickyAdapter = null;
            super.setAdapter(adapter);
        }
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.headerClickListener = listener;
    }

    public void setLoadingMoreListener(OnLoadingMoreLinstener listener) {
        this.loadingMoreListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Fires when the last item is visible and the total differs from the total at the previous
        // firing. For example, reaching the end at 20 items fires once, and it fires again only
        // after the count changes, such as to 40.
        if (loadingMoreListener != null && stickyAdapter != null && stickyAdapter.getCount() > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != lastLoadCount) {
            lastLoadCount = totalItemCount;
            loadingMoreListener.OnLoadingMore();
        }
    }

    private boolean isFirstOfGroup(int position) {
        // A row starts a group when it is position 0 or its header id differs from the previous
        // row's. Positions are adapter positions.
        return position == 0 || stickyAdapter.getHeaderId(position) != stickyAdapter.getHeaderId(position - 1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (stickyAdapter == null || getChildCount() == 0) {
            return;
        }
        // Subtracts the list's header views to get an adapter position; while one of them is at
        // the top, no sticky header is drawn.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (first < 0 || first >= stickyAdapter.getCount()) {
            return;
        }
        View firstChild = getChildAt(0);
        // 第一项的分组标题已完整显示时不必悬停
        if (isFirstOfGroup(first) && firstChild.getTop() >= 0) {
            return;
        }
        // The header view is rebound only when the top position changes, and the previous view is
        // passed back as the convert view.
        if (stickyPosition != first) {
            stickyHeader = stickyAdapter.getHeaderView(first, stickyHeader, this);
            stickyPosition = first;
        }
        // Measured at the list width with free height and laid out at the top on every draw,
        // because it is not a child and nothing else lays it out.
        stickyHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        stickyHeader.layout(0, 0, getWidth(), stickyHeader.getMeasuredHeight());
        int offset = 0;
        // 下一组的标题顶上来时把悬停标题推上去
        if (getChildCount() > 1 && first + 1 < stickyAdapter.getCount() && isFirstOfGroup(first + 1)) {
            int nextTop = getChildAt(1).getTop();
            // The offset is negative only when the next group's row is closer to the top than the
            // header's height; for a 60px header and a next top of 40, the header is drawn at -20.
            offset = Math.min(0, nextTop - stickyHeader.getMeasuredHeight());
        }
        canvas.save();
        canvas.translate(0, offset);
        stickyHeader.draw(canvas);
        canvas.restore();
    }

    /**
     * 每项外面包一层：分组第一项的上面放分组标题
     */
    private class WrapAdapter extends BaseAdapter {
        private final StickyListHeadersAdapter inner;

        WrapAdapter(StickyListHeadersAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    // Data changes clear stickyPosition so the floating header is rebound from
                    // fresh data, and are then forwarded to the list.
                    stickyPosition = -1;
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    stickyPosition = -1;
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LinearLayout wrapper;
            View oldHeader = null, oldItem = null;
            // A recycled wrapper is recognised by its two children. They are removed and offered
            // back to the adapter as convert views.
            if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == 2) {
                wrapper = (LinearLayout) convertView;
                oldHeader = wrapper.getChildAt(0);
                oldItem = wrapper.getChildAt(1);
                wrapper.removeAllViews();
            } else {
                wrapper = new LinearLayout(parent.getContext());
                wrapper.setOrientation(LinearLayout.VERTICAL);
            }
            final View header = inner.getHeaderView(position, oldHeader, wrapper);
            View item = inner.getView(position, oldItem, wrapper);
            // ViewGroup.addView throws for a child that already has a parent, so any returned view
            // still attached elsewhere is removed first.
            detach(header);
            detach(item);
            wrapper.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            wrapper.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // Every row carries a header view, but only rows that start a group show it; GONE
            // takes no space.
            header.setVisibility(isFirstOfGroup(position) ? View.VISIBLE : View.GONE);
            header.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headerClickListener != null) {
                        // In-row headers always report currentlySticky as false. The floating
                        // header is only drawn onto the canvas, not added as a child, so it never
                        // receives clicks.
                        headerClickListener.onHeaderClick(StickyListHeadersListView.this, header, position,
                                inner.getHeaderId(position), false);
                    }
                }
            });
            return wrapper;
        }

        private void detach(View v) {
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
        }
    }
}
