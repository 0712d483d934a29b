/*
 * Shows a load-more footer with a progress indicator and a hint text, inflated from a layout into
 * this LinearLayout. The swipe-to-load library calls the trigger methods as the footer is pulled,
 * released, loading, finished and reset. Each call switches which of the two views is visible and
 * which hint string is shown.
 */
package com.eltetia.cloud.view.swiptoload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.eltetia.cloud.R;

public class RefreshRecyclerFooter extends LinearLayout implements SwipeLoadMoreTrigger, SwipeTrigger {
    private TextView mHintView;
    private View mProgressBar;

    public RefreshRecyclerFooter(Context context) {
        this(context, null);
    }

    public RefreshRecyclerFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshRecyclerFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this view as root adds the layout's views under it, so the lookups below
        // find them.
        LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this);
        mProgressBar = findViewById(R.id.xlistview_footer_progressbar);
        mHintView = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
    }

    @Override
    public void onLoadMore() {
        mProgressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onPrepare() {
        mHintView.setVisibility(VISIBLE);
        mHintView.setText(R.string.xlistview_footer_hint_ready);
    }

    /**
     * Pull distance is not tracked; only the state callbacks change the hint.
     */
    @Override
    public void onMove(int yScrolled, boolean isComplete, boolean automatic) {

    }

    @Override
    public void onRelease() {
        mHintView.setVisibility(INVISIBLE);
    }

    @Override
    public void onComplete() {
        // Finishing hides the progress indicator but leaves the finish hint showing until onReset
        // hides it.
        mProgressBar.setVisibility(INVISIBLE);
        mHintView.setVisibility(VISIBLE);
        mHintView.setText(R.string.xlistview_footer_hint_finish);
    }

    @Override
    public void onReset() {
        mHintView.setVisibility(INVISIBLE);
        mProgressBar.setVisibility(INVISIBLE);
        mHintView.setVisibility(INVISIBLE);
    }
}
