/*
 * A horizontal row of five star image views that shows a rating, either in whole stars or in
 * half-star steps. Each star's click listener calls setStar with its own position, 1 to 5, and
 * then reports the stored rating to the listener, unless clicks were turned off with
 * setClickable(false). setStar is the one place that clamps and rounds the value and updates the
 * images, so rating and images stay in step.
 */
package com.eltetia.cloud.view;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 星级评分条：5 颗星，点击第 n 颗评 n 星（整星或半星），setClickable(false) 时只显示。
 */
public class RatingBar extends LinearLayout {

    /** 评分步长 */
    public enum StepSize {
        Half(0), Full(1);
        final int step;

        StepSize(int step) {
            this.step = step;
        }
    }

    /** 评分变化的回调 */
    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    private static final int STAR_COUNT = 5;
    private static final int STAR_EMPTY = android.R.drawable.btn_star_big_off;
    private static final int STAR_FILL = android.R.drawable.btn_star_big_on;

    /**
     * Kept apart from View's own clickable flag because the stars are the children that get the
     * clicks, and only this flag is checked in their listeners.
     */
    private boolean mClickable = true;
    private StepSize stepSize = StepSize.Full;
    private float rating = 0;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        // Passes a null attribute set, so the stars are built in one constructor.
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            star.setImageResource(STAR_EMPTY);
            final int index = i;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickable) {
                        // index + 1 makes the first star give 1 and the last give 5; a click
                        // always gives a whole number, so in Half mode a click still lands on a
                        // full star.
                        setStar(index + 1);
                        if (onRatingChangeListener != null) {
                            // Reports the value stored by setStar, already clamped and rounded,
                            // not the raw position.
                            onRatingChangeListener.onRatingChange(rating);
                        }
                    }
                }
            });
            // Stars are added in order, and setStar relies on child i being star i when it casts
            // getChildAt(i) to ImageView.
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        this.mClickable = clickable;
    }

    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    /**
     * 显示的星数（整星步长时向下取整，半星步长时按 0.5 取）
     */
    public void setStar(float starCount) {
        float max = STAR_COUNT;
        // Clamped to 0..5 first, so 7 becomes 5 and -1 becomes 0.
        float value = Math.max(0, Math.min(max, starCount));
        if (stepSize == StepSize.Full) {
            // Full mode rounds down: 3.7 gives 3.
            value = (float) Math.floor(value);
        } else {
            // Half mode rounds down to the nearest half: 3.7 doubles to 7.4, floors to 7 and
            // halves to 3.5.
            value = (float) (Math.floor(value * 2) / 2);
        }
        rating = value;
        int full = (int) value;
        // For 3.5, full is 3 and half is true, so stars 0 to 2 are filled, star 3 gets the half
        // drawable and star 4 is empty.
        boolean half = value - full > 0;
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = (ImageView) getChildAt(i);
            if (i < full) {
                star.setImageResource(STAR_FILL);
            } else if (i == full && half) {
                star.setImageDrawable(halfStar());
            } else {
                star.setImageResource(STAR_EMPTY);
            }
        }
    }

    private Drawable halfStar() {
        Drawable empty = getResources().getDrawable(STAR_EMPTY);
        ClipDrawable fill = new ClipDrawable(getResources().getDrawable(STAR_FILL), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        // Level 5000 of the 0 to 10000 clip range shows the left half of the filled star on top of
        // the empty one.
        fill.setLevel(5000);
        return new LayerDrawable(new Drawable[]{empty, fill});
    }

    /**
     * 当前星数
     */
    public float getStatStep() {
        // Returns the rounded value stored by setStar, not the input it was given.
        return rating;
    }
}
