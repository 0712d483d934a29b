/*
 * An XRecycleView with pull-to-refresh disabled by default and a narrower listener that has only
 * onLoadMore. setRefreshAndLoadMoreListener wraps that listener in the base interface with an
 * empty onRefresh, so if refresh is enabled later, a pull enters the refreshing state with no
 * callback. Passing null clears the base listener.
 */
package com.eltetia.cloud.view.xRecyclerView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 没有下拉刷新头、只在滑到底部时加载更多的 XRecycleView（监听只有 onLoadMore）
 */
public class XNoHeadRecycleView extends XRecycleView {

    /**
     * 加载更多的回调
     */
    public interface OnRefreshAndLoadMoreListener {
        void onLoadMore();
    }

    public XNoHeadRecycleView(Context context) {
        super(context);
    }

    public XNoHeadRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XNoHeadRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean defaultRefreshEnabled() {
        return false;
    }

    public void setRefreshAndLoadMoreListener(final OnRefreshAndLoadMoreListener listener) {
        setRefreshAndLoadMoreListener(listener == null ? null : new XRecycleView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                listener.onLoadMore();
            }
        });
    }
}
