/*
 * Shows a pull-to-refresh header with a rotating arrow, a progress bar, a hint text and a
 * last-updated time, inflated into this LinearLayout and bottom-aligned. The swipe-to-load library
 * drives it through the trigger callbacks. onPrepare and onMove pick the pull or release hint by
 * comparing the pull distance with a threshold, onRelease flips the arrow, and onRefresh swaps the
 * arrow for the progress bar. onComplete records the current time, and setTimeView shows it,
 * keeping the time line hidden until a refresh has completed once.
 */
package com.eltetia.cloud.view.swiptoload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.eltetia.cloud.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RefreshRecyclerHeader extends LinearLayout implements SwipeRefreshTrigger, SwipeTrigger{

    private RelativeLayout contentView;
    private ImageView arrowImageView;
    private ProgressBar progressBar;
    private TextView hintView;
    private TextView timeView;
    private Animation rotateUpAnim;
    private Animation rotateDownAnim;
    private int mHeaderHeight;
    /**
     * Formats to the minute; the formatter is static, so all headers share it.
     */
    private static SimpleDateFormat sSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Arrow rotation time in milliseconds.
     */
    private final int ROTATE_ANIM_DURATION = 180;
    private LinearLayout container;
    /**
     * Reused for each time display; setTimeView sets its time before formatting.
     */
    private Date date;
    /**
     * Time of the last completed refresh in epoch milliseconds; 0 means none yet, which hides the
     * time line.
     */
    private long lastUpdateTime = 0;

    public RefreshRecyclerHeader(Context context) {
        this(context, null);
    }

    public RefreshRecyclerHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshRecyclerHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        date = new Date();
        // The threshold is twice the load_header_height dimension, so a 60 px dimension gives 120
        // px.
        mHeaderHeight = getResources().getDimensionPixelOffset(R.dimen.load_header_height);
        mHeaderHeight += getResources().getDimensionPixelOffset(R.dimen.load_header_height);
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, this);
        // Bottom gravity places the inflated content at the bottom of the header.
        container.setGravity(Gravity.BOTTOM);
        contentView = (RelativeLayout) findViewById(R.id.xlistview_header_content);

        arrowImageView = (ImageView) findViewById(R.id.xlistview_header_arrow);
        hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        timeView = (TextView) findViewById(R.id.xlistview_header_time);
        progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
        // rotateUpAnim turns the arrow from 0 to -180 degrees around its centre and rotateDownAnim
        // turns it back; fill-after keeps the final angle once each animation ends.
        rotateUpAnim = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        rotateUpAnim.setFillAfter(true);
        rotateDownAnim = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        rotateDownAnim.setFillAfter(true);
    }

    @Override
    public void onPrepare() {

        // Clearing first stops any running rotation before the new one starts.
        arrowImageView.clearAnimation();
        arrowImageView.startAnimation(rotateDownAnim);
        hintView.setText(R.string.xlistview_header_hint_normal);
        setTimeView(lastUpdateTime);
    }

    @Override
    public void onMove(int yScrolled, boolean isComplete, boolean automatic) {
        // After a refresh completes, movement while the header retracts leaves the success hint in
        // place.
        if(isComplete)
            return;

        // Beyond the threshold the ready hint is shown and below it the normal hint; at exactly
        // the threshold the text stays as it was.
        if(yScrolled > mHeaderHeight) {
            hintView.setText(R.string.xlistview_header_hint_ready);
            setTimeView(lastUpdateTime);
        } else if(yScrolled < mHeaderHeight) {
            hintView.setText(R.string.xlistview_header_hint_normal);
            setTimeView(lastUpdateTime);
        }
    }

    @Override
    public void onRefresh() { arrowImageView.clearAnimation();
        arrowImageView.setVisibility(INVISIBLE);
        progressBar.setVisibility(VISIBLE);
        hintView.setText(R.string.xlistview_header_hint_loading);
        setTimeView(lastUpdateTime);
    }

    @Override
    public void onRelease() {
        arrowImageView.clearAnimation();
        arrowImageView.startAnimation(rotateUpAnim);
    }

    @Override
    public void onComplete() {
        arrowImageView.clearAnimation();
        arrowImageView.setVisibility(INVISIBLE);
        progressBar.setVisibility(INVISIBLE);
        hintView.setText(R.string.xlistview_header_hint_success);
        // Stamping the time here is what makes later setTimeView calls show the time line.
        lastUpdateTime = System.currentTimeMillis();
        System.out.println("----lastUpdateTime----------"+lastUpdateTime);
        setTimeView(lastUpdateTime);
    }

    @Override
    public void onReset() {
        // Restores the arrow hidden by onRefresh and onComplete; the hint text stays as it is
        // until the next pull.
        arrowImageView.setVisibility(VISIBLE);
        progressBar.setVisibility(INVISIBLE);
    }


    /**
     * Any value of 0 or less hides the time view with GONE, so it takes no space in the layout.
     */
    private void setTimeView(long lastUpdate) {
        if(lastUpdate > 0) {
            date.setTime(lastUpdate);
            timeView.setVisibility(VISIBLE);
            timeView.setText(sSDF.format(date));
        }
        else {
            timeView.setVisibility(GONE);
        }
    }

}
