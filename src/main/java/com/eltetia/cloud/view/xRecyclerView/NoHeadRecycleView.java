/*
 * An XRecycleView whose pull-to-refresh starts disabled, because the base constructor reads
 * defaultRefreshEnabled, which returns false here; headers, load-more and listeners work as in the
 * base class.
 */
package com.eltetia.cloud.view.xRecyclerView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 没有下拉刷新头的 XRecycleView：只在滑到底部时回调 onLoadMore（需要时可 setReFreshEnabled(true)）
 */
public class NoHeadRecycleView extends XRecycleView {

    public NoHeadRecycleView(Context context) {
        super(context);
    }

    public NoHeadRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoHeadRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean defaultRefreshEnabled() {
        return false;
    }
}
