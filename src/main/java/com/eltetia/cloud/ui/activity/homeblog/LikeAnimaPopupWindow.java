/*
 * Plays the like frame animation in a small popup above an anchor view and closes it after the
 * frames finish. The constructor inflates the layout and keeps its AnimationDrawable.
 * initPopuWindow must be called before setAnimaVisible, because it creates popupWindow and stores
 * the StopanimaCall that the delayed close uses.
 */
package com.eltetia.cloud.ui.activity.homeblog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.eltetia.cloud.R;

/**
 * 点赞动画popup窗口类
 */
public class LikeAnimaPopupWindow extends PopupWindow {
    private View popup;
    private Context mcont;
    private PopupWindow popupWindow;
    private int width;
    private int height;
    private Window window;
    private ImageView like_anima;
    AnimationDrawable ad;
    private StopanimaCall call;
    int duration;
    /**
     * Bound to the looper of the thread that creates the window and used to schedule the close.
     */
    private final Handler handler = new Handler();
    public LikeAnimaPopupWindow(Context cont) {
        mcont = cont;
        popup = LayoutInflater.from(cont).inflate(R.layout.popup_likeanima, null);
        like_anima = (ImageView) popup.findViewById(R.id.like_anima);
        like_anima.setBackgroundResource (R.drawable.blog_addlike_animation);
        ad = (AnimationDrawable) like_anima.getBackground ();
    }


    public void initPopuWindow(View v, StopanimaCall call) {
        this.call = call;
        if (popupWindow == null) {
            // Created on the first call and reused afterwards, sized 60 by 205 pixels.
            popupWindow = new PopupWindow(popup, 60, 205);
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        like_anima.getHeight ();
        // A drop-down puts the popup's top at the anchor's bottom; moving it up by its own height
        // of 205 lines its bottom edge up with the anchor's bottom edge.
        popupWindow.showAsDropDown(v, 0, -205);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });
    }





    /**
     * Starts the animation and schedules the close; pending callbacks on the handler are cleared
     * first, so a repeat call restarts the timer rather than stacking closes.
     */
    public void setAnimaVisible(){
        // Posted so the animation starts from the view's message queue instead of inside the
        // current call.
        like_anima.post(new Runnable() {
            @Override
            public void run() {
                ad.start ();

            }
        });
        // 累加前8帧的时长，动画结束后关闭窗口
        handler.removeCallbacksAndMessages(null);
        duration = 0;
        // The delay is the sum of the first eight frame durations; eight frames of 50 ms give 400
        // ms.
        for(int i=0;i<8;i++){
            duration  += ad.getDuration(i);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ad.stop();
                popupWindow.dismiss();
                duration = 0;
                // Tells the caller the animation has ended, after the popup is already dismissed.
                call.stopAnima();
            }
        },duration);
    }

    public interface StopanimaCall{
        void stopAnima();
    }

}
