package com.eltetia.cloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 高度随内容自适应的 ListView（嵌在 ScrollView 里时展开全部子项）
 */
public class AutoListview extends ListView {

    public AutoListview(Context context) {
        super(context);
    }

    public AutoListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 放在 ScrollView 里时展开全部子项，不自己滚动
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
