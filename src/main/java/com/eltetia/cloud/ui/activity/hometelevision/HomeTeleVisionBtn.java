/*
 * Compound tab view that inflates view_hometv_sort into itself and holds a label and a red badge.
 * The label colour follows the badge: one colour when the badge is hidden, another when it is
 * shown. Every constructor chains to the three-argument one, which calls init, so the child views
 * exist before any setter runs.
 */
package com.eltetia.cloud.ui.activity.hometelevision;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.utils.Common;

public class HomeTeleVisionBtn extends RelativeLayout {
    /**
     * 选项卡textview控件
     */
    private TextView tabNameTv;

    /**
     * 选项卡是否选中
     */
    private boolean tabCheckState;
    /**
     * 选项卡红点是否显示
     */
    private boolean tabRedPointState;
    /**
     * 文字
     */
    private String tabName;

    private boolean ismain;
    /**
     * 文字颜色
     */
    private int tabColor = getResources().getColor(R.color.television_txt);
    private int tabColor2 = getResources().getColor(R.color.television_txt2);
    /**
     * 选项卡
     */
    private int tabNum;

    //红点控件
    private TextView nuread_red;

    public HomeTeleVisionBtn(Context context) {
        this(context, null);
    }

    public HomeTeleVisionBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTeleVisionBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // Inflating with this as the root attaches the layout's children to this view, so the
        // findViewById calls that follow can find them.
        LayoutInflater.from(context).inflate(R.layout.view_hometv_sort, this);
        tabNameTv = (TextView) findViewById(R.id.tvsort_txt);
        nuread_red = (TextView) findViewById(R.id.tvsort_im);
        // tabName is still null during construction, so the label starts empty until
        // setTabTextAndIcon is called.
        tabNameTv.setText(tabName);
        tabNameTv.setTextColor(tabColor);
    }

    /**
     * 设置红点是否显示，并切换文字颜色
     */
    public void setRedVisiblata(Boolean ishowred) {
        tabRedPointState = ishowred;
        // A shown badge switches the label to tabColor2; a hidden badge restores tabColor.
        if (tabRedPointState) {
            nuread_red.setVisibility(VISIBLE);
            tabNameTv.setTextColor(tabColor2);
        } else {
            nuread_red.setVisibility(GONE);
            tabNameTv.setTextColor(tabColor);
        }

    }

    public void setTabTextColor(int color) {
        tabNameTv.setTextColor(color);
    }


    /**
     * 设置选项卡文字，isBig时放大文字
     */
    public void setTabTextAndIcon(String tabName, boolean isBig) {
        setTabTextAndIcon(tabName);
        if (isBig) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Common.dip2px(getContext(), 55f), Common.dip2px(getContext(), 55f));
            // Only the text size changes, to 16sp; the view's size and layout stay as they were.
            tabNameTv.setTextSize(16f);
        }
    }

    /**
     * 设置选项卡文字
     */
    public void setTabTextAndIcon(String tabName) {
        // Stores the name so that getTabName returns it later.
        this.tabName = tabName;
        tabNameTv.setText(tabName);
    }

    /**
     * 获取选项卡的文字
     */
    public String getTabName() {
        return tabName;
    }

    public void setDrawablePadding(int px) {
        // Replaces only the top padding and keeps the other three sides.
        tabNameTv.setPadding(tabNameTv.getPaddingLeft(), px, tabNameTv.getPaddingRight(), tabNameTv.getPaddingBottom());
    }
}
