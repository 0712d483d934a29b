/*
 * Keeps one app-wide overlay window for a minimized multi-party video call. show adds the view
 * once. update points its surface at one member's conference stream, local or remote by username,
 * or shows the name when that member's camera is off. upTime refreshes the duration label, and
 * dismiss removes the window and drops the view references. The shared instance lives as long as
 * the process and holds only the application context, so different screens can show and dismiss
 * it.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConferenceStream;
import com.hyphenate.media.EMCallSurfaceView;

/**
 * 多人视频通话最小化后的悬浮窗：显示一个成员（第一个对方成员，没人时是自己）的画面或名字，
 * 以及通话时长；点击回到 {@link GroupVideoCallActivity}，由它收回画面并关闭悬浮窗。
 */
public class CallFloatWindow {

    /**
     * Created lazily under the class lock in getInstance and never cleared.
     */
    private static CallFloatWindow instance;

    private final Context context;
    private final WindowManager windowManager;
    private View floatView;
    private EMCallSurfaceView surfaceView;
    private TextView nameTv;
    private TextView timeTv;
    private WindowManager.LayoutParams layoutParams;

    private CallFloatWindow(Context context) {
        // The application context keeps this static instance from holding an activity. It is also
        // why the click intent needs FLAG_ACTIVITY_NEW_TASK.
        this.context = context.getApplicationContext();
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static synchronized CallFloatWindow getInstance(Context context) {
        if (instance == null) {
            instance = new CallFloatWindow(context);
        }
        return instance;
    }

    public void show() {
        // A second show while the window is visible is ignored; call dismiss first to rebuild it.
        if (floatView != null) {
            return;
        }
        floatView = createView();
        layoutParams = new WindowManager.LayoutParams();
        // Overlay windows use TYPE_APPLICATION_OVERLAY from Android O on and TYPE_PHONE before.
        // Either type needs the draw-over-other-apps permission, or addView is rejected.
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so keys and the soft keyboard stay with the app behind. Not touch modal,
        // so touches outside the small window reach other windows.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.gravity = Gravity.TOP | Gravity.END;
        // At density 3.0 this gives 270 by 480 pixels, placed 300 pixels below the top at the end
        // edge.
        layoutParams.width = dp(90);
        layoutParams.height = dp(160);
        layoutParams.y = dp(100);
        windowManager.addView(floatView, layoutParams);
    }

    /**
     * 悬浮窗显示这个成员：开着摄像头时把他的画面画到窗里，关了摄像头时只显示名字
     */
    public void update(EMConferenceStream stream) {
        // Does nothing before show or after dismiss, since surfaceView and nameTv exist only while
        // floatView does.
        if (floatView == null || stream == null) {
            return;
        }
        nameTv.setText(stream.getUsername());
        if (stream.isVideoOff()) {
            // INVISIBLE keeps the surface in the layout while only the name is shown.
            surfaceView.setVisibility(View.INVISIBLE);
            nameTv.setVisibility(View.VISIBLE);
        } else {
            surfaceView.setVisibility(View.VISIBLE);
            nameTv.setVisibility(View.GONE);
            // A stream whose username equals the logged-in user is this device's own, so it is
            // bound as the local view. Any other stream is bound by its stream id as a remote
            // view.
            if (EMClient.getInstance().getCurrentUser() != null
                    && EMClient.getInstance().getCurrentUser().equals(stream.getUsername())) {
                EMClient.getInstance().conferenceManager().updateLocalSurfaceView(surfaceView);
            } else {
                EMClient.getInstance().conferenceManager().updateRemoteSurfaceView(stream.getStreamId(), surfaceView);
            }
        }
    }

    /** 更新通话时长（HH:mm:ss） */
    public void upTime(String time) {
        // timeTv is null before show and after dismiss, so late timer calls are ignored.
        if (timeTv != null) {
            timeTv.setText(time);
        }
    }

    public boolean isShowing() {
        return floatView != null;
    }

    public void dismiss() {
        if (floatView != null) {
            try {
                // removeView throws IllegalArgumentException when the view is no longer attached.
                // That case is logged, and the references are still cleared so the next show
                // rebuilds.
                windowManager.removeView(floatView);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            floatView = null;
            surfaceView = null;
            nameTv = null;
            timeTv = null;
        }
    }

    private View createView() {
        FrameLayout layout = new FrameLayout(context);
        layout.setBackgroundColor(Color.DKGRAY);
        surfaceView = new EMCallSurfaceView(context);
        layout.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        nameTv = new TextView(context);
        nameTv.setTextSize(12);
        nameTv.setTextColor(Color.WHITE);
        nameTv.setVisibility(View.GONE);
        texts.addView(nameTv);
        timeTv = new TextView(context);
        timeTv.setTextSize(12);
        timeTv.setTextColor(Color.WHITE);
        // This text stays until the first upTime call.
        timeTv.setText("00:00:00");
        texts.addView(timeTv);
        layout.addView(texts, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));

        layout.setOnTouchListener(new FloatWindowDrag(windowManager));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 回到多人视频界面，由它的 onNewIntent 收回画面并关闭悬浮窗
                Intent intent = new Intent(context, GroupVideoCallActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
            }
        });
        return layout;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 90 dp at density 2.75 is 247.5, and adding 0.5 gives 248.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
