/*
 * A ListView that measures itself tall enough for all of its items, so a scrolling parent scrolls
 * the whole list instead of the list scrolling on its own.
 */
package com.eltetia.cloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在 ScrollView 里的 ListView，高度按全部子项计算
 */
public class MyListview extends ListView {

    public MyListview(Context context) {
        super(context);
    }

    public MyListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 放在 ScrollView 里时展开全部子项，不自己滚动
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a MeasureSpec;
        // with AT_MOST the list reports the full height of its items.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
