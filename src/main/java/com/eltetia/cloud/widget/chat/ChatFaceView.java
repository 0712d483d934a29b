/*
 * Face picker panel, inflated as a ViewPager with a circle page indicator. setFaceCheckCallback
 * builds the pages from YunXinImageUtil.createFaceDatas and binds the indicator to the pager, so
 * the pager has no pages until it is called.
 */
package com.eltetia.cloud.widget.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.adapter.ChatFaceAdapter;
import com.eltetia.cloud.ui.adapter.ChatFacePageAdapter;
import com.eltetia.cloud.utils.YunXinImageUtil;
import com.eltetia.cloud.widget.CirclePageIndicator;

/**
 * 表情页面
 *
 */
public class ChatFaceView extends LinearLayout {

    private ViewPager faceViewPager;

    private CirclePageIndicator faceLindicator;

    public ChatFaceView(Context context) {
        this(context, null);
    }

    public ChatFaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatFaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.activity_chat_face_view, this, true);
        faceLindicator = (CirclePageIndicator) findViewById(R.id.face_indicator);
        faceViewPager = (ViewPager) findViewById(R.id.chat_face_vp);
    }

    /**
     * Each call builds a new adapter and rebinds the indicator; ChatBottomGroup's callback takes
     * the face name and its index into YunXinImageUtil.icons.
     */
    public void setFaceCheckCallback(ChatFaceAdapter.FaceCheckCallback callback) {
        faceViewPager.setAdapter(new ChatFacePageAdapter(YunXinImageUtil.createFaceDatas(),getContext(),callback));
        faceLindicator.setViewPager(faceViewPager);
    }

}
