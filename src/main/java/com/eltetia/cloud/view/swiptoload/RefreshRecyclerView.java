/*
 * Builds a pull-to-refresh, load-more list. The constructor chain ends in init, which creates one
 * LeftSwipeMenuRecyclerView, gives it the swipe_target id when the app defines one, adds it to
 * fill the layout, and installs a RefreshRecyclerHeader and a RefreshRecyclerFooter. The remaining
 * public methods pass list settings straight to that inner view, which exists as soon as
 * construction finishes.
 */
package com.eltetia.cloud.view.swiptoload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 下拉刷新、上拉加载的列表：SwipeToLoadLayout 里放刷新头、可左滑出菜单的 RecyclerView 和加载尾。
 * 列表相关的设置转给里面的 LeftSwipeMenuRecyclerView。
 */
public class RefreshRecyclerView extends SwipeToLoadLayout {

    /**
     * Created once in init and never replaced, so every forwarding method below acts on the same
     * view.
     */
    private LeftSwipeMenuRecyclerView recyclerView;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        recyclerView = new LeftSwipeMenuRecyclerView(context);
        // SwipeToLoadLayout 按 id 名 swipe_target 认出内容控件
        int targetId = getResources().getIdentifier("swipe_target", "id", context.getPackageName());
        // getIdentifier returns 0 when the app package has no id resource of that name, so the id
        // is set only when a real resource id was found.
        if (targetId != 0) {
            recyclerView.setId(targetId);
        }
        addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setRefreshHeaderView(new RefreshRecyclerHeader(context));
        setLoadMoreFooterView(new RefreshRecyclerFooter(context));
    }

    /**
     * Returns the inner list typed as a plain RecyclerView, so callers can reach RecyclerView
     * methods that are not forwarded here.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    /** 是否允许列表项左滑出菜单 */
    public void setHasRightMenu(boolean has) {
        recyclerView.setHasRightMenu(has);
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        recyclerView.setOnItemActionListener(listener);
    }
}
