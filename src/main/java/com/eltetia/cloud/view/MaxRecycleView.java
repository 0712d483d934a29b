/*
 * A RecyclerView whose measured width is capped at a pixel limit set through setMaxWidth. The cap
 * is applied by rewriting the width spec before normal measuring, and a limit of zero or less (the
 * default is -1) leaves measuring unchanged.
 */
package com.eltetia.cloud.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 可限制最大宽度的 RecyclerView（横向选人列表用，超过最大宽度时可滚动）
 */
public class MaxRecycleView extends RecyclerView {

    private int maxWidth = -1;

    public MaxRecycleView(Context context) {
        super(context);
    }

    public MaxRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param maxWidth 最大宽度（像素）
     */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        // Measures again so the new limit takes effect at once.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (maxWidth > 0) {
            int size = MeasureSpec.getSize(widthSpec);
            int mode = MeasureSpec.getMode(widthSpec);
            // An unspecified width, or an offered size above the limit, becomes AT_MOST maxWidth;
            // with max 500, EXACTLY 800 becomes AT_MOST 500, while EXACTLY 300 is kept.
            if (mode == MeasureSpec.UNSPECIFIED || size > maxWidth) {
                widthSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
