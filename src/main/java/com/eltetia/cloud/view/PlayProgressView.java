/*
 * Draws a circular progress ring: a thin background circle and a thicker coloured arc starting at
 * 12 o'clock and sweeping clockwise in proportion to progress out of max. Colours and stroke
 * widths are fixed in init, and setProgress stores the value and requests a redraw.
 */
package com.eltetia.cloud.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.eltetia.cloud.R;

public class PlayProgressView extends View {
    private Paint paint;
    private int bgColor ;
    private int pbColor ;
    private float stokeWidth ;
    private float stokeWidthProgress ;
    private int progress ;
    private int max = 100;
    public PlayProgressView(Context context){
        super(context);
        init();
    }
    public PlayProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        pbColor = ContextCompat.getColor(getContext(),R.color.home_tabhost_color);
        bgColor = ContextCompat.getColor(getContext(),R.color.recoer_play_progress_color);
        stokeWidth = 2f;
        stokeWidthProgress = 6f;
        paint = new Paint();
    }

	public void setProgress(int pro){
        this.progress = pro;
	    invalidate();
	}

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the width is used for both x and y of the centre, so the ring fits only when the
        // view is at least as tall as it is wide.
        int center = getWidth() / 2;
        // Insetting by half the thicker stroke keeps the progress arc inside the view's edge.
        int radius = (int) (center - stokeWidthProgress / 2f);
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stokeWidth);
        paint.setAntiAlias(true); // 消除锯齿
        canvas.drawCircle(center, center, radius, paint);
        radius = (int) (center - stokeWidthProgress / 2f);
        paint.setStrokeWidth(stokeWidthProgress);
        paint.setColor(pbColor);
        RectF oval = new RectF(center - radius, center - radius, center
                + radius, center + radius); // 用于定义的圆弧的形状和大小的界限
        paint.setStyle(Paint.Style.STROKE);
        // Integer math sets the sweep: progress 25 of 100 gives 90 degrees, and 33 gives 11880 /
        // 100 = 118.
        canvas.drawArc(oval, -90, progress * 360 / max, false, paint);
    }
}
