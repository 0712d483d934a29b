/*
 * Lays out an adapter that gives each item a header id as a grid in which every group starts on a
 * new row with a header row. The inner adapter is wrapped in WrapAdapter, whose parallel lists
 * kinds and innerPos map each grid cell to an item, header or filler and to the inner position it
 * stands for. The grid only ever sees the wrapper. Header and filler cells are blank placeholders
 * sized to the header, and dispatchDraw paints the real header view across the full row on top of
 * them. The lists are rebuilt when the inner data or the column count changes, and click positions
 * are translated back through them.
 */
package com.eltetia.cloud.ui.activity.newmian.savepicture.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 带分组标题的 GridView：每组（同一 headerId）前面占一整行放标题，标题画满整行宽度。
 * 点击格子时回调的 position 是原 Adapter 里的位置；点击标题回调 OnHeaderClickListener。
 */
public class StickyGridHeadersGridView extends GridView {

    /** 点击分组标题 */
    public interface OnHeaderClickListener {
        void onHeaderClick(AdapterView<?> parent, View view, long id);
    }

    /**
     * Cell kinds stored in WrapAdapter.kinds: a real item, the first cell of a header row, or an
     * empty cell that pads a row.
     */
    private static final int KIND_ITEM = 0;
    private static final int KIND_HEADER = 1;
    private static final int KIND_FILLER = 2;

    private StickyGridHeadersSimpleAdapter innerAdapter;
    private WrapAdapter wrapAdapter;
    private OnHeaderClickListener headerClickListener;
    /**
     * Column count that build shapes rows by; only positive values are ever assigned.
     */
    private int columns = 1;

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.headerClickListener = listener;
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        // Non-positive values such as GridView.AUTO_FIT leave columns unchanged; the real count is
        // picked up in onMeasure once GridView has worked it out.
        if (numColumns > 0) {
            columns = numColumns;
            if (wrapAdapter != null) wrapAdapter.rebuild();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int n = getNumColumns();
        // With auto-fit the column count is only known after measuring. If it differs from the
        // count the rows were built for, the rows are rebuilt and measurement runs again so that
        // headers still start at a column boundary.
        if (n > 0 && n != columns) {
            columns = n;
            if (wrapAdapter != null) {
                wrapAdapter.rebuild();
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (wrapAdapter != null) {
            // Detaches from the previous inner adapter so that its later changes no longer rebuild
            // a wrapper that is no longer shown.
            wrapAdapter.inner.unregisterDataSetObserver(wrapAdapter.observer);
        }
        if (adapter instanceof StickyGridHeadersSimpleAdapter) {
            innerAdapter = (StickyGridHeadersSimpleAdapter) adapter;
            wrapAdapter = new WrapAdapter(innerAdapter);
            super.setAdapter(wrapAdapter);
        } else {
            // Any other adapter is set as it is, with no headers, and clicks pass through
            // unchanged.
            innerAdapter = null;
            wrapAdapter = null;
            super.setAdapter(adapter);
        }
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        // The wrapper reads wrapAdapter at click time, so the listener works whether it is set
        // before or after setAdapter.
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (wrapAdapter == null) {
                    listener.onItemClick(parent, view, position, id);
                    return;
                }
                // Grid positions also count header and filler cells, so item cells are mapped back
                // through innerPos and the caller gets the inner position and the inner id. Filler
                // clicks are ignored.
                int kind = wrapAdapter.kinds.get(position);
                if (kind == KIND_ITEM) {
                    int inner = wrapAdapter.innerPos.get(position);
                    listener.onItemClick(parent, view, inner, innerAdapter.getItemId(inner));
                } else if (kind == KIND_HEADER && headerClickListener != null) {
                    int inner = wrapAdapter.innerPos.get(position);
                    // Header clicks report the header id of the group's first item, not a
                    // position.
                    headerClickListener.onHeaderClick(parent, view, innerAdapter.getHeaderId(inner));
                }
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (wrapAdapter == null) return;
        // 标题格子只占第一列，这里把标题按整行宽度画出来
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            int pos = first + i;
            // Only visible header cells are painted, and child positions beyond the current list
            // are skipped.
            if (pos >= wrapAdapter.kinds.size() || wrapAdapter.kinds.get(pos) != KIND_HEADER) continue;
            View cell = getChildAt(i);
            // All headers in one pass share a single recycled view, which is measured, laid out
            // and drawn before the next header is bound to it.
            View header = wrapAdapter.headerFor(pos, this);
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            // The header is forced to the content width and to the placeholder cell's height, so
            // it spans the row that the header and its fillers occupy.
            header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell.getHeight(), MeasureSpec.EXACTLY));
            header.layout(0, 0, width, cell.getHeight());
            canvas.save();
            // The translation moves to the left padding and the cell's top, because the header was
            // laid out at 0,0 in its own coordinates.
            canvas.translate(getPaddingLeft(), cell.getTop());
            header.draw(canvas);
            canvas.restore();
        }
    }

    private class WrapAdapter extends BaseAdapter {
        final StickyGridHeadersSimpleAdapter inner;
        /**
         * kinds and innerPos hold one entry per grid cell at the same index. innerPos is -1 for
         * fillers that pad the end of a group, and it holds the group's first item position for a
         * header and the fillers in its row.
         */
        final List<Integer> kinds = new ArrayList<>();
        final List<Integer> innerPos = new ArrayList<>();
        /**
         * Holds at most one header view: headerFor takes it out, passes it as convertView and puts
         * back whatever getHeaderView returns.
         */
        private final List<View> headerViews = new ArrayList<>();
        /**
         * Any change to the inner data, including invalidation, rebuilds the cell map and notifies
         * the grid.
         */
        final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                rebuild();
            }

            @Override
            public void onInvalidated() {
                rebuild();
            }
        };

        WrapAdapter(StickyGridHeadersSimpleAdapter inner) {
            this.inner = inner;
            // This registration pairs with the unregister in setAdapter.
            inner.registerDataSetObserver(observer);
            build();
        }

        void rebuild() {
            build();
            notifyDataSetChanged();
        }

        private void build() {
            kinds.clear();
            innerPos.clear();
            int cols = Math.max(1, columns);
            int count = inner.getCount();
            // With 3 columns, items 0-3 in group A and item 4 in group B, the cells run H F F,
            // then items 0 1 2, then 3 F F with -1 padding, then H F F for item 4, then item 4,
            // giving 13 cells in all.
            for (int i = 0; i < count; i++) {
                // Each item is compared only with the previous one, so every group's items must be
                // consecutive in the inner data; a group id that appears again after another group
                // starts a second header.
                if (i == 0 || inner.getHeaderId(i) != inner.getHeaderId(i - 1)) {
                    // 补齐上一组的最后一行
                    while (kinds.size() % cols != 0) add(KIND_FILLER, -1);
                    add(KIND_HEADER, i);
                    for (int c = 1; c < cols; c++) add(KIND_FILLER, i);
                }
                add(KIND_ITEM, i);
            }
        }

        private void add(int kind, int pos) {
            kinds.add(kind);
            innerPos.add(pos);
        }

        View headerFor(int wrapPos, ViewGroup parent) {
            int inner = innerPos.get(wrapPos);
            View old = headerViews.isEmpty() ? null : headerViews.remove(0);
            View header = this.inner.getHeaderView(inner, old, parent);
            headerViews.add(header);
            return header;
        }

        @Override
        public int getCount() {
            return kinds.size();
        }

        @Override
        public Object getItem(int position) {
            int p = innerPos.get(position);
            return kinds.get(position) == KIND_ITEM ? inner.getItem(p) : null;
        }

        @Override
        public long getItemId(int position) {
            int p = innerPos.get(position);
            return kinds.get(position) == KIND_ITEM ? inner.getItemId(p) : -1;
        }

        @Override
        public int getViewTypeCount() {
            // One extra view type, numbered inner.getViewTypeCount(), covers all header and filler
            // cells, so the grid offers only placeholder views as convertView for them and never
            // an inner item view.
            return inner.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (kinds.get(position) == KIND_ITEM) {
                return inner.getItemViewType(innerPos.get(position));
            }
            return inner.getViewTypeCount();
        }

        @Override
        public boolean isEnabled(int position) {
            // Fillers are disabled; headers stay enabled so that a header tap reaches the click
            // listener.
            return kinds.get(position) != KIND_FILLER;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // False because isEnabled disables some cells.
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int kind = kinds.get(position);
            if (kind == KIND_ITEM) {
                return inner.getView(innerPos.get(position), convertView, parent);
            }
            // 标题和补位格子：空白占位，高度取该组标题的高度（标题由 dispatchDraw 画）
            View placeholder = convertView != null ? convertView : new View(parent.getContext());
            int p = innerPos.get(position);
            int height = 0;
            // Header cells and the fillers in a header row measure the header so that the row
            // takes its height. Trailing fillers carry -1 and get height 0, which leaves the row
            // height to the items beside them.
            if (p >= 0 && (kind == KIND_HEADER || position % Math.max(1, columns) != 0 && kinds.get(position - position % Math.max(1, columns)) == KIND_HEADER)) {
                View header = inner.getHeaderView(p, null, parent);
                // Width at most the grid's width (or 1 before the grid has a width) and an
                // unbounded height give the header's natural height.
                header.measure(MeasureSpec.makeMeasureSpec(parent.getWidth() > 0 ? parent.getWidth() : 1, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = header.getMeasuredHeight();
            }
            placeholder.setLayoutParams(new AbsListViewLayoutParams(height));
            return placeholder;
        }
    }

    /** 占位格子的布局参数 */
    private static class AbsListViewLayoutParams extends android.widget.AbsListView.LayoutParams {
        /**
         * GridView children use AbsListView.LayoutParams; full width plus the measured height
         * makes the placeholder reserve the header's height in its row.
         */
        AbsListViewLayoutParams(int height) {
            super(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
    }
}
