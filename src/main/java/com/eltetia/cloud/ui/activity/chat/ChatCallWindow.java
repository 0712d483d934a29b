/*
 * Keeps one app-wide overlay window for a minimized voice or video call. It shows "等待接听" until the
 * call is answered, then the elapsed time. show builds the window, registers a call state listener
 * and starts a one-second timer on the main thread. The start moment comes from setStartTime,
 * called by the call screen, or from the listener when the call turns ACCEPTED while minimized.
 * dismiss stops the timer, unregisters the listener and removes the window, so each show needs a
 * matching dismiss.
 */
package com.eltetia.cloud.ui.activity.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.DateUtils;

/**
 * 语音通话最小化后的悬浮窗：显示通话状态和通话时长，点击回到 {@link HomePhoneActivity}。
 * 挂断仍在通话界面进行（通话界面的 onNewIntent 会关闭悬浮窗，通话结束时也会关闭）。
 */
public class ChatCallWindow {

    private static ChatCallWindow instance;

    private final Context context;
    private final WindowManager windowManager;
    /**
     * Bound to the main looper, so the timer and the listener's update run on the UI thread, where
     * the views and startTime are touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View floatView;
    private TextView stateTv;
    private WindowManager.LayoutParams layoutParams;
    /** 接通时刻（与通话界面一样取 (int) System.currentTimeMillis()），0 表示尚未接通 */
    private int startTime;

    private ChatCallWindow(Context context) {
        this.context = context.getApplicationContext();
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static synchronized ChatCallWindow getInstance(Context context) {
        if (instance == null) {
            instance = new ChatCallWindow(context);
        }
        return instance;
    }

    /**
     * 显示悬浮窗
     *
     * @param isVideo 是否视频通话（决定窗上的文字）
     */
    public void show(boolean isVideo) {
        if (floatView != null) {
            return;
        }
        // Reset for each new window, so a previous call's start moment is not carried over.
        startTime = 0;
        floatView = createView(isVideo);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.gravity = Gravity.TOP | Gravity.END;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.y = dp(100);
        windowManager.addView(floatView, layoutParams);
        // The listener is added only after the window exists; dismiss removes it even when show
        // never ran.
        EMClient.getInstance().callManager().addCallStateChangeListener(callStateListener);
        // Starts the ticking loop; the first tick draws the state text right away.
        handler.post(timeRunnable);
    }

    /** 设置接通时刻，悬浮窗据此显示已通话时长 */
    public void setStartTime(int startTime) {
        this.startTime = startTime;
        // Redraws at once instead of waiting up to a second for the next tick.
        refreshTime();
    }

    public void dismiss() {
        handler.removeCallbacks(timeRunnable);
        EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
        if (floatView != null) {
            try {
                windowManager.removeView(floatView);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // With stateTv cleared, refreshTime does nothing if setStartTime or a posted update
            // still arrives.
            floatView = null;
            stateTv = null;
        }
    }

    /** 最小化期间对方接听，从接听时刻开始计时 */
    private final EMCallStateChangeListener callStateListener = new EMCallStateChangeListener() {
        @Override
        public void onCallStateChanged(CallState callState, CallError error) {
            if (callState == CallState.ACCEPTED) {
                // The callback is not assumed to run on the main thread, so the update is posted
                // to the handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Keeps a start moment the call screen already set; only a window still
                        // waiting takes the current time.
                        if (startTime == 0) {
                            setStartTime((int) System.currentTimeMillis());
                        }
                    }
                });
            }
        }
    };

    private final Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            refreshTime();
            // Reschedules itself every second until dismiss removes it from the handler.
            handler.postDelayed(this, 1000);
        }
    };

    private void refreshTime() {
        if (stateTv == null) {
            return;
        }
        if (startTime == 0) {
            stateTv.setText("等待接听");
        } else {
            // Both values are the low 32 bits of the millisecond clock, so their int difference is
            // still the elapsed time for calls under about 24 days. For example, startTime 1000
            // and now 66000 pass 65000 to DateUtils.toTime.
            stateTv.setText(DateUtils.toTime((int) System.currentTimeMillis() - startTime));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private View createView(boolean isVideo) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = dp(8);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(6));
        // Uses the same color as the icon tint and the state text.
        bg.setStroke(dp(1), Color.parseColor("#1AAD19"));
        layout.setBackground(bg);

        ImageView icon = new ImageView(context);
        icon.setImageResource(isVideo ? android.R.drawable.presence_video_online : android.R.drawable.stat_sys_phone_call);
        icon.setColorFilter(Color.parseColor("#1AAD19"));
        layout.addView(icon, new LinearLayout.LayoutParams(dp(32), dp(32)));

        TextView typeTv = new TextView(context);
        typeTv.setTextSize(12);
        typeTv.setTextColor(Color.parseColor("#333333"));
        typeTv.setText(isVideo ? "视频通话" : "语音通话");
        layout.addView(typeTv);

        stateTv = new TextView(context);
        stateTv.setTextSize(12);
        stateTv.setTextColor(Color.parseColor("#1AAD19"));
        layout.addView(stateTv);

        layout.setOnTouchListener(new FloatWindowDrag(windowManager));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 回到通话界面，由通话界面的 onNewIntent 关闭悬浮窗
                Intent intent = new Intent(context, HomePhoneActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
            }
        });
        return layout;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 8 dp at density 2.0 is 16, and adding 0.5 gives 16.5, which
        // truncates to 16.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
