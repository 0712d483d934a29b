/*
 * The pull-down header: an outer vertical LinearLayout whose own layout height is the visible
 * part, with a fixed-height content row holding a spinner and hint pinned to its bottom. XListView
 * changes the outer height as the user drags and compares it with getContentHeight to choose
 * between normal and ready. setState swaps spinner visibility and hint text for each of the three
 * states.
 */
package com.eltetia.cloud.view.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表顶部"下拉刷新"：状态 0 普通、1 松开刷新、2 刷新中；高度随下拉变化。子控件用代码搭建。
 */
public class XListViewHeader extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private final LinearLayout contentView;
    private final ProgressBar progressBar;
    private final TextView hintView;
    private final int contentHeight;
    private int state = STATE_NORMAL;

    public XListViewHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Bottom gravity keeps the content row at the lower edge, so a partly pulled header shows
        // its bottom part first.
        setGravity(Gravity.BOTTOM);
        float density = getResources().getDisplayMetrics().density;
        // 50 dp in px; at density 3 this is 150 px, the height both the content row and a full
        // pull use.
        contentHeight = (int) (50 * density);
        contentView = new LinearLayout(context);
        contentView.setOrientation(HORIZONTAL);
        contentView.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        int size = (int) (20 * density);
        contentView.addView(progressBar, new LayoutParams(size, size));
        hintView = new TextView(context);
        hintView.setTextColor(Color.GRAY);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        hintView.setPadding((int) (5 * density), 0, 0, 0);
        contentView.addView(hintView);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, contentHeight));
        // 初始高度为 0
        setLayoutParams(new android.widget.AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    /** 松开即刷新需要拉出的高度 */
    public int getContentHeight() {
        return contentHeight;
    }

    public void setState(int state) {
        this.state = state;
        switch (state) {
            case STATE_READY:
                progressBar.setVisibility(View.GONE);
                hintView.setText("松开刷新数据");
                break;
            case STATE_REFRESHING:
                progressBar.setVisibility(View.VISIBLE);
                hintView.setText("正在刷新...");
                break;
            default:
                progressBar.setVisibility(View.GONE);
                hintView.setText("下拉刷新");
                break;
        }
    }

    public int getState() {
        return state;
    }

    public void setVisibleHeight(int height) {
        // Clamped at 0 so an upward drag can collapse the header but not give it a negative
        // height.
        if (height < 0) height = 0;
        android.view.ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = height;
        setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        // Reads back the height last set, which starts at 0 from the constructor.
        return getLayoutParams().height;
    }
}
