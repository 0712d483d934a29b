/*
 * A clickable text span that draws its text in a fixed colour and size with no underline, and
 * hands each click to a listener supplied by the caller. The context is kept only for sizing the
 * text when the span is drawn.
 */
package com.eltetia.cloud.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class MyTextClick extends ClickableSpan implements View.OnClickListener {
    private MyOnClickTextListener myOnClickTextListener;
    private Context mContext;

    @Override
    public void onClick(View view) {
        // The listener given to the constructor must be non-null, or a click throws
        // NullPointerException.
        myOnClickTextListener.myOnClickTextListener(view);

    }

    public MyTextClick(Context context, MyOnClickTextListener myOnClickTextListener1) {
        mContext = context;
        myOnClickTextListener = myOnClickTextListener1;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#304E68"));
        // The size comes from Common.dip2px(mContext,14), so it depends on the context passed to
        // the constructor.
        ds.setTextSize(Common.dip2px(mContext,14));
        ds.setUnderlineText(false);
    }

    public interface MyOnClickTextListener {
        void myOnClickTextListener(View tv);
    }
}
