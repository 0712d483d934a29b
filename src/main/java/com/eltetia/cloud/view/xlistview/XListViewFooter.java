/*
 * Builds the load-more footer in code: a horizontal row with a spinner and hint text inside an
 * outer vertical LinearLayout. setState swaps spinner visibility and text for the three states,
 * and XListView reads isLoading to block repeated loads. Two controls act on the inner row: its
 * bottom margin, which grows as the user drags up, and its height, which hide and show set to 0 or
 * wrap content.
 */
package com.eltetia.cloud.view.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表底部"加载更多"：状态 0 普通、1 松开加载、2 加载中。子控件用代码搭建。
 */
public class XListViewFooter extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    /**
     * Inner row; margin and height changes go to it, so the footer itself stays in the list as a
     * row.
     */
    private final LinearLayout contentView;
    private final ProgressBar progressBar;
    private final TextView hintView;
    private int state = STATE_NORMAL;

    public XListViewFooter(Context context) {
        this(context, null);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        contentView = new LinearLayout(context);
        contentView.setOrientation(HORIZONTAL);
        contentView.setGravity(Gravity.CENTER);
        // 10 dp in px; at density 2 this gives 20 px padding and, below, a 40 px spinner.
        int pad = (int) (10 * density);
        contentView.setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context);
        int size = (int) (20 * density);
        contentView.addView(progressBar, new LayoutParams(size, size));
        hintView = new TextView(context);
        hintView.setTextColor(Color.GRAY);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Half of the padding separates the text from the spinner.
        hintView.setPadding(pad / 2, 0, 0, 0);
        contentView.addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Sets the initial text and hides the spinner.
        setState(STATE_NORMAL);
    }

    /**
     * Any value other than READY and LOADING shows the normal look, but it is stored as given, so
     * getState returns it.
     */
    public void setState(int state) {
        this.state = state;
        switch (state) {
            case STATE_READY:
                progressBar.setVisibility(View.GONE);
                hintView.setText("松开载入更多");
                break;
            case STATE_LOADING:
                progressBar.setVisibility(View.VISIBLE);
                hintView.setText("正在加载...");
                break;
            default:
                progressBar.setVisibility(View.GONE);
                hintView.setText("查看更多");
                break;
        }
    }

    public int getState() {
        return state;
    }

    public boolean isLoading() {
        return state == STATE_LOADING;
    }

    public void setBottomMargin(int height) {
        // Negative heights are ignored, leaving the previous margin.
        if (height < 0) return;
        // The cast holds because contentView was added with LinearLayout.LayoutParams in the
        // constructor.
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        return lp.bottomMargin;
    }

    /** 收起（高度为 0） */
    public void hide() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        // Height 0 collapses the row but keeps its bottom margin; visibility is not changed.
        lp.height = 0;
        contentView.setLayoutParams(lp);
    }

    /** 显示 */
    public void show() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }

    public void setHintTextColor(int color) {
        hintView.setTextColor(color);
    }
}
