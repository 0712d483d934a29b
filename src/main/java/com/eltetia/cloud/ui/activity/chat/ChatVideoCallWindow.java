/*
 * Keeps one app-wide overlay window for a minimized one-to-one video call. show builds a dark
 * frame with a full-size call surface under a fixed label and hands that surface back, so the
 * caller can render the other side's video into it. dismiss removes the window and drops the
 * surface. The instance holds only the application context and outlives any one screen.
 */
package com.eltetia.cloud.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hyphenate.media.EMCallSurfaceView;

/**
 * 视频通话最小化后的悬浮窗：窗里放对方的视频画面，点击回到 {@link HomeVideoCallActivity}。
 * 通话界面的 onNewIntent 会把画面收回并关闭悬浮窗，通话结束时也会关闭。
 */
public class ChatVideoCallWindow {

    /**
     * Created lazily under the class lock and never cleared.
     */
    private static ChatVideoCallWindow instance;

    private final Context context;
    private final WindowManager windowManager;
    private View floatView;
    private EMCallSurfaceView surfaceView;
    private WindowManager.LayoutParams layoutParams;

    private ChatVideoCallWindow(Context context) {
        this.context = context.getApplicationContext();
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static synchronized ChatVideoCallWindow getInstance(Context context) {
        if (instance == null) {
            instance = new ChatVideoCallWindow(context);
        }
        return instance;
    }

    /**
     * 显示悬浮窗
     *
     * @return 悬浮窗里显示对方画面的 view
     */
    public EMCallSurfaceView show() {
        if (floatView != null) {
            // When the window is already shown, the existing surface is returned, so repeated
            // calls never create a second window or surface.
            return surfaceView;
        }
        floatView = createView();
        layoutParams = new WindowManager.LayoutParams();
        // Uses TYPE_APPLICATION_OVERLAY from Android O on and TYPE_PHONE before; both need the
        // draw-over-other-apps permission.
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        // Keys and focus stay with the app behind, and touches outside the window pass through.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.gravity = Gravity.TOP | Gravity.END;
        // A fixed portrait box of 90 by 160 dp, placed 100 dp below the top at the end edge.
        layoutParams.width = dp(90);
        layoutParams.height = dp(160);
        layoutParams.y = dp(100);
        windowManager.addView(floatView, layoutParams);
        return surfaceView;
    }

    public void dismiss() {
        if (floatView != null) {
            try {
                // An IllegalArgumentException means the view was already detached. References are
                // cleared either way, so the next show rebuilds.
                windowManager.removeView(floatView);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            floatView = null;
            // After this, a surface reference the caller kept points to a removed view; call show
            // again to get a new one.
            surfaceView = null;
        }
    }

    private View createView() {
        FrameLayout layout = new FrameLayout(context);
        layout.setBackgroundColor(Color.DKGRAY);
        // Stored in the field so show can return it once createView finishes.
        surfaceView = new EMCallSurfaceView(context);
        layout.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        TextView stateTv = new TextView(context);
        stateTv.setTextSize(12);
        stateTv.setTextColor(Color.WHITE);
        stateTv.setText("视频通话中");
        layout.addView(stateTv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));

        // 触摸交给最上层的 layout（SurfaceView 不拦截）
        layout.setOnTouchListener(new FloatWindowDrag(windowManager));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 回到通话界面，由通话界面的 onNewIntent 收回画面并关闭悬浮窗
                Intent intent = new Intent(context, HomeVideoCallActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application
                // context, not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
            }
        });
        return layout;
    }

    private int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
