/*
 * An XListView for use inside a scroll container: measuring with a huge AT_MOST height makes
 * ListView size itself to all its rows. It also declares the listener XListView calls during
 * header and footer animation.
 */
package com.eltetia.cloud.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 嵌在 ScrollView 里的下拉刷新/加载更多列表：高度按全部子项计算，其余同 XListView。
 */
public class XListView2 extends XListView {

    /**
     * 列表头部、底部回弹时也会回调的滚动监听
     */
    public interface OnXScrollListener extends OnScrollListener {
        void onXScrolling(View view);
    }

    public XListView2(Context context) {
        super(context);
    }

    public XListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XListView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifted right by 2 because the top two bits of a MeasureSpec hold the mode; this is the
        // largest size that fits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
