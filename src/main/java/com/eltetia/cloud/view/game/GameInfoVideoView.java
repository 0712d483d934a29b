/*
 * The header shown during a cloud game. It has two video tiles, each player's points balance, a
 * timer and a close button. The left tile shows the friend and waits for their video, while the
 * right tile shows the local user with a camera button. setBootUser decides how calls work. A boot
 * user only runs the local camera on the right tile. Any other user places, ends, answers and
 * rejects calls through EMClient, and setBootUser binds the call's video surfaces for that user.
 * The close button stops the video and then notifies VideoEnd.
 */
package com.eltetia.cloud.view.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.EMServiceNotReadyException;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.FriendBean;

/**
 * 云游戏显示时候的头部布局
 */
public class GameInfoVideoView extends ConstraintLayout implements View.OnClickListener {
    /**
     * The left tile is the friend's view and the right tile is the local user's view, based on the
     * head images each one shows.
     */
    GameVideoView videoViewLeft, videoViewRight;

    TextView closeView, timeTv;
    FriendBean friendBean;
    TextView moneyLeft, moneyRight;
    VideoEnd videoEnd;

    /**
     * Defaults to false, so until setBootUser is called the EMClient call path is used.
     */
    private boolean isBootUser;

    public GameInfoVideoView(Context context) {
        super(context);
        init(context);
    }

    public GameInfoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GameInfoVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_game_video_title, this, true);
        moneyLeft = root.findViewById(R.id.money_left);
        moneyRight = root.findViewById(R.id.money_right);

        closeView = root.findViewById(R.id.close_video);
        timeTv = root.findViewById(R.id.time_tv);
        videoViewLeft = root.findViewById(R.id.video_left);
        videoViewRight = root.findViewById(R.id.video_right);
        // The right tile shows the logged-in user's head and a camera button. The left tile shows
        // waiting text until hideWaitTv is called.
        videoViewRight.showCamreBtn(true);
        videoViewRight.setWaitTvToShow(false);
        videoViewRight.showHead(SharedPreferencesControl.getInstance().getmainhomeBean().getHead());

        videoViewLeft.showCamreBtn(false);
        videoViewLeft.setWaitTvToShow(true);
        closeView.setOnClickListener(this);

    }

    /**
     * Each value gets the label "家点:". For example, showMoney(120, 80) displays "家点:120" and
     * "家点:80".
     */
    public void showMoney(long left, long right) {
        moneyLeft.setText("家点:" + left);
        moneyRight.setText("家点:" + right);
    }

    public void showTime(String time) {
        timeTv.setText(time);
    }

    public void setTimeVisible(boolean timeVisible) {
        if (timeVisible) {
            timeTv.setVisibility(VISIBLE);
        } else {
            timeTv.setVisibility(GONE);
        }
    }

    public FriendBean getFriendBean() {
        return friendBean;
    }

    public void setFriendBean(FriendBean friendBean) {
        this.friendBean = friendBean;
        // The friend's head is shown on the left tile right away, so friendBean must not be null.
        videoViewLeft.showHead(friendBean.getHead());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close_video) {
            /**
             * 挂断电话
             */
            stopVideoCall();
            // videoEnd must be set before the close button is tapped. It is notified after the
            // call or camera has been stopped.
            videoEnd.end();
        }
    }

    public void hideWaitTv() {
        videoViewLeft.setWaitTvToShow(false);
    }

    /**
     * 开始视频
     */
    public void startVideoCall() {
        // A boot user only starts the local camera preview and places no call. Other users call
        // the friend's id with "cloud_game" as the extra field. If the service is not ready, the
        // error is only printed and the caller is not told.
        if (isBootUser) {
            videoViewRight.initSurfaceView();
        } else {
            try {
                EMClient.getInstance().callManager().makeVideoCall(friendBean.getFriendId(), "cloud_game");
            } catch (EMServiceNotReadyException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 结束视频
     */
    public void stopVideoCall() {
        // Mirrors startVideoCall: a boot user frees the camera, and other users end the EMClient
        // call. A missing active call is only printed.
        if (isBootUser) {
            videoViewRight.freeCameraResource();
        } else {
            try {
                EMClient.getInstance().callManager().endCall();
            } catch (EMNoActiveCallException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 拒绝视频
     */
    public void rejectVideoCall() {
        // Unlike start and stop, rejecting and answering always go through EMClient, whatever
        // isBootUser is set to.
        try {
            EMClient.getInstance().callManager().rejectCall();
        } catch (EMNoActiveCallException e) {
            e.printStackTrace();
        }
    }

    public void answerCall() {
        try {
            EMClient.getInstance().callManager().answerCall();
        } catch (EMNoActiveCallException e) {
            e.printStackTrace();
        }
    }

    public void clearSuface() {
        // Both tiles are disposed and then bound to the call manager again, with the right tile
        // passed first and the left second. This happens for boot users too.
        videoViewLeft.dispose();
        videoViewRight.dispose();
        EMClient.getInstance().callManager().setSurfaceView(videoViewRight.getVideoView(), videoViewLeft.getVideoView());
    }

    public void setVideoEnd(VideoEnd videoEnd) {
        this.videoEnd = videoEnd;
    }


    public void setBootUser(boolean bootUser) {
        isBootUser = bootUser;
        // For users who are not boot users, the right tile is bound as the local surface and the
        // left as the remote one. This should happen before startVideoCall places the call.
        if (!bootUser) {
            EMClient.getInstance().callManager().setSurfaceView(videoViewRight.getVideoView(), videoViewLeft.getVideoView());
        }
        videoViewRight.setBootUser(isBootUser);
    }

    public interface VideoEnd {
        void end();
    }
}
