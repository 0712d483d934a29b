/*
 * Draws one member's cell in a multi-party video call by stacking three layers in a FrameLayout:
 * the call's video surface, an avatar image over it, and a row of status icons pinned to the
 * bottom-right corner. Callers drive it through setters: setVideoOff swaps the surface for the
 * avatar and records the state that setVisibility reads later. The audio, desktop and talking
 * setters each change one icon or the green outline on their own. The stream id is only stored and
 * handed back to callers.
 */
package com.eltetia.cloud.widget.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.media.EMCallSurfaceView;
import com.eltetia.cloud.http.FileHttpHelper;

/**
 * 多人视频里一个成员的格子：视频画面；关了摄像头时显示头像；角上显示静音/共享桌面标记，说话时加边框。
 */
public class ConferenceMemberView extends FrameLayout {

    private final EMCallSurfaceView surfaceView;
    private final ImageView avatarView;
    private final ImageView audioOffView;
    private final ImageView desktopView;
    /**
     * Built once in the constructor and reused as the foreground each time talking turns on.
     */
    private final GradientDrawable talkingBorder = new GradientDrawable();
    private String streamId;
    /**
     * Starts false, matching the surface shown and the avatar gone at construction; setVisibility
     * reads it to keep the surface hidden.
     */
    private boolean videoOff = false;

    public ConferenceMemberView(Context context) {
        this(context, null);
    }

    public ConferenceMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pixel sizes below scale by density and truncate: at density 1.5 an 18 dp icon is 27 px
        // and the 2 dp outline 3 px.
        float density = getResources().getDisplayMetrics().density;
        setBackgroundColor(Color.DKGRAY);
        // Added first so it is the bottom layer; the avatar added next covers it when shown.
        surfaceView = new EMCallSurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatarView.setVisibility(GONE);
        addView(avatarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout marks = new LinearLayout(context);
        marks.setOrientation(LinearLayout.HORIZONTAL);
        int size = (int) (18 * density);
        audioOffView = new ImageView(context);
        audioOffView.setImageResource(android.R.drawable.ic_lock_silent_mode);
        audioOffView.setVisibility(GONE);
        marks.addView(audioOffView, new LinearLayout.LayoutParams(size, size));
        desktopView = new ImageView(context);
        desktopView.setImageResource(android.R.drawable.ic_menu_slideshow);
        desktopView.setVisibility(GONE);
        marks.addView(desktopView, new LinearLayout.LayoutParams(size, size));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
        addView(marks, lp);

        talkingBorder.setColor(Color.TRANSPARENT);
        talkingBorder.setStroke((int) (2 * density), Color.GREEN);
    }

    public EMCallSurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getStreamId() {
        return streamId;
    }

    /** 头像（七牛上的路径或完整地址） */
    public void setUserHead(String head) {
        if (head == null) return;
        // A value not starting with http is treated as a path and prefixed with qiniuHostUrl, so
        // "a/b.jpg" loads from that host plus "a/b.jpg"; a null head returns early and leaves any
        // avatar loaded before.
        String url = head.startsWith("http") ? head : FileHttpHelper.qiniuHostUrl + head;
        try {
            Glide.with(getContext()).load(url).apply(new RequestOptions().centerCrop()).into(avatarView);
        } catch (IllegalArgumentException ignored) {
            // 界面已销毁时不再加载
        }
    }

    public void setVideoOff(boolean videoOff) {
        this.videoOff = videoOff;
        avatarView.setVisibility(videoOff ? VISIBLE : GONE);
        // INVISIBLE rather than GONE keeps the surface's size in the cell while the avatar covers
        // it.
        surfaceView.setVisibility(videoOff ? INVISIBLE : VISIBLE);
    }

    public boolean isVideoOff() {
        return videoOff;
    }

    public void setAudioOff(boolean audioOff) {
        audioOffView.setVisibility(audioOff ? VISIBLE : GONE);
    }

    public void setDesktop(boolean desktop) {
        desktopView.setVisibility(desktop ? VISIBLE : GONE);
    }

    /** 正在说话时加绿色边框 */
    public void setTalking(boolean talking) {
        setForeground(talking ? talkingBorder : null);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // When the cell is made visible while video is off, the surface is set INVISIBLE again so
        // the avatar stays the layer that shows.
        if (visibility == View.VISIBLE && videoOff) {
            surfaceView.setVisibility(INVISIBLE);
        }
    }
}
