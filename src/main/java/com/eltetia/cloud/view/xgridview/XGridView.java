/*
 * Adds pull-to-refresh to a GridView through a separate hint text view, which the page must place
 * above the grid itself. onTouchEvent records a start point only while the grid's first row sits
 * at the top and updates the hint as the finger moves down. A release more than 80dp below the
 * start calls the OnRefreshListener, and the grid then stays in the refreshing state until
 * onRefreshComplete. Every event also reaches GridView's own handling.
 */
package com.eltetia.cloud.view.xgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

/**
 * 可下拉刷新的 GridView：在顶部往下拉超过一定距离松开，回调 OnRefreshListener.onRefresh，
 * 刷新完调用 onRefreshComplete。提示文字控件由 getView() 取出，放在表格上方显示。
 */
public class XGridView extends GridView {

    /** 下拉刷新回调 */
    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener refreshListener;
    private boolean refreshing = false;
    /**
     * -1 means no pull is being tracked; a later move that reaches the top can still start one.
     */
    private float downY = -1;
    private final int triggerDistance;
    private final TextView headerView;

    public XGridView(Context context) {
        this(context, null);
    }

    public XGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public XGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        triggerDistance = (int) (80 * density);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextColor(Color.GRAY);
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int pad = (int) (10 * density);
        headerView.setPadding(pad, pad, pad, pad);
        headerView.setVisibility(View.GONE);
    }

    /**
     * 下拉刷新的提示控件（由页面放到表格上方）
     */
    public View getView() {
        return headerView;
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /** 刷新完成 */
    public void onRefreshComplete() {
        refreshing = false;
        headerView.setVisibility(View.GONE);
    }

    private boolean isAtTop() {
        // An empty grid counts as at the top; otherwise the first item must be the first child and
        // must not be cut off by the top padding.
        return getChildCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = isAtTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY == -1 && isAtTop()) {
                    downY = ev.getY();
                }
                // Only a downward distance updates the hint; moving back above the start leaves it
                // visible with its last text.
                if (downY != -1 && !refreshing && ev.getY() - downY > 0) {
                    headerView.setVisibility(View.VISIBLE);
                    headerView.setText(ev.getY() - downY > triggerDistance ? "松开刷新数据" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
                // isAtTop is checked again on release, so a pull during which the grid scrolled
                // away does not refresh. Without a listener no refresh starts and the hint hides.
                if (downY != -1 && isAtTop() && ev.getY() - downY > triggerDistance
                        && !refreshing && refreshListener != null) {
                    refreshing = true;
                    headerView.setText("正在刷新...");
                    headerView.setVisibility(View.VISIBLE);
                    refreshListener.onRefresh();
                } else if (!refreshing) {
                    headerView.setVisibility(View.GONE);
                }
                downY = -1;
                break;
            // Cancel never starts a refresh; the hint stays visible only if a refresh is already
            // running.
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                if (!refreshing) {
                    headerView.setVisibility(View.GONE);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
