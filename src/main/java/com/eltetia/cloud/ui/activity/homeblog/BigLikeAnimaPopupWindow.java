/*
 * Shows a fixed-size popup centered over a parent view, plays a frame animation in it once, then
 * dismisses it and notifies a callback. initPopuWindow2 must run before setBigAnimaVisible,
 * because the latter dismisses the popup and calls the callback that the former stores. The popup
 * view and its animation are inflated once in the constructor and reused on later shows.
 */
package com.eltetia.cloud.ui.activity.homeblog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.eltetia.cloud.R;

public class BigLikeAnimaPopupWindow extends PopupWindow {

    private Context mcont;
    private PopupWindow bigpopupWindow;

    private View popup;
    private Window window;

    private ImageView biglike_anima;
    private AnimationDrawable ad;

    private int width;
    private int height;

    private StopBiganimaCall call;

    private  int duration;

    public BigLikeAnimaPopupWindow(Context mcont) {
        this.mcont = mcont;
        popup = LayoutInflater.from(mcont).inflate(R.layout.bigpopup_likeanima, null);
        this.biglike_anima = (ImageView) popup.findViewById(R.id.biglike_anima);

        biglike_anima.setBackgroundResource(R.drawable.blog_alladdlike_animation);
        ad = (AnimationDrawable) biglike_anima.getBackground();
    }

    public interface StopBiganimaCall {
        void stopAnima();
    }

    public void initPopuWindow2(View parent, final StopBiganimaCall call) {
        this.call = call;

        if (bigpopupWindow == null) {

            // Built once with a fixed width and height in pixels, then reused on later shows.
            bigpopupWindow = new PopupWindow(popup, 207, 619);
        }
        bigpopupWindow.setFocusable(true);// 获取焦点

        bigpopupWindow.setOutsideTouchable(true);
        // The background drawable, together with outside touch, lets a tap outside the popup
        // dismiss it.
        bigpopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置popWindow弹出窗体的位置
        bigpopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        bigpopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bigpopupWindow.dismiss();
            }
        });
    }

    public void setBigAnimaVisible() {
        // start is posted to the image view's message queue rather than called inline.
        biglike_anima.post(new Runnable() {
            @Override
            public void run() {
                ad.start();
            }
        });

        // The delay is the sum of the first eight frame durations; for example, eight frames of 50
        // ms each give 400 ms before the popup closes.
        duration = 0;
        for (int i = 0; i < 8; i++) {// 获取每一帧的时间加起来就是执行完一次的时间
            duration += ad.getDuration(i);
        }
        // After that delay the animation stops, the popup closes and the stored callback runs, so
        // the caller learns when one pass has ended.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ad.stop();
                bigpopupWindow.dismiss();
                duration = 0;
                call.stopAnima();

            }
        }, duration);
    }
}
