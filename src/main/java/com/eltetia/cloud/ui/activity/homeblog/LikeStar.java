/*
 * A ViewGroup that, when built, adds one ImageView showing the like-animation drawable. All three
 * constructors chain to the three-argument one, which calls init.
 */
package com.eltetia.cloud.ui.activity.homeblog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eltetia.cloud.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LikeStar extends ViewGroup {

    private int mWidth;
    private int mHeight;
    private Random random = new Random();
    private List<Drawable> mStarDrawable;

    public LikeStar(Context context) {
        this(context, null);
    }

    public LikeStar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeStar(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private void init(final Context context){
        mStarDrawable = new ArrayList<Drawable>();
        // The list holds only this one drawable, and index 0 is what the ImageView displays.
        mStarDrawable.add(getResources().getDrawable(R.drawable.blog_addlike_animation));
        final ImageView view = new ImageView(context);
        view.setImageDrawable(mStarDrawable.get(0));
        view.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.addView(view);
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }
}
