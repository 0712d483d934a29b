/*
 * Draws one dot per page of the attached ViewPager's adapter, the current page in dark gray and
 * the rest in light gray. It listens for page changes to move the highlight. The page count is
 * read from the adapter each time, so measuring and drawing follow adapter changes once a layout
 * pass runs.
 */
package com.eltetia.cloud.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 的圆点页码：每页一个点，当前页实心高亮
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private int currentPage = 0;
    private final float radius;
    private final float gap;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 8 * density;
        fillPaint.setColor(Color.DKGRAY);
        pagePaint.setColor(Color.LTGRAY);
    }

    public void setViewPager(ViewPager view) {
        // Same pager again: only redraws, avoiding a second listener registration.
        if (viewPager == view) {
            invalidate();
            return;
        }
        if (viewPager != null) {
            // Detaches from the previous pager so it stops moving the highlight.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
            currentPage = viewPager.getCurrentItem();
        }
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int item) {
        if (viewPager != null) {
            viewPager.setCurrentItem(item);
        }
        // Updated even without a pager so the highlight still moves.
        currentPage = item;
        invalidate();
    }

    private int getCount() {
        if (viewPager == null) return 0;
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Each dot is 2 × radius wide with a gap between dots; +1 absorbs truncation. Example at
        // density 2: radius 6, gap 16, 3 pages → 36 + 32 + 1 = 69 px plus padding.
        int w = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * gap) + 1;
        int h = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius) + 1;
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        // No dots for zero or one page, though onMeasure still reserves space.
        if (count <= 1) {
            return;
        }
        float total = count * 2 * radius + (count - 1) * gap;
        // Centers the row and starts at the first dot's center. Example: width 100, total 68 →
        // (100 − 68) / 2 + 6 = 22.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, radius, i == currentPage ? fillPaint : pagePaint);
            x += 2 * radius + gap;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Moves the highlight as soon as a page is selected.
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 页数可能变化
        requestLayout();
    }
}
