/*
 * Adds no behavior: its three constructors pass straight to ExpandableTextView3, so the collapse
 * and expand logic lives there.
 */
package com.eltetia.cloud.ui.activity.homeblog;

import android.content.Context;
import android.util.AttributeSet;

import com.eltetia.cloud.view.ExpandableTextView3;

/**
 * 可展开的征文内容：超过 3 行时先折叠，点一下展开全文，再点收起（同评论内容的 ExpandableTextView3）
 */
public class ExpandableTextView extends ExpandableTextView3 {

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
