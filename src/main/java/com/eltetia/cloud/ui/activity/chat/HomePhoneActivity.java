/*
 * Runs a one-to-one voice call screen on the EMClient call manager, for both an outgoing call (the
 * "isCall" extra true or absent) and an incoming one. onCreate reads the peer, initView either
 * announces and places the call or starts ringing, and the call-state listener passes ACCEPTED
 * through handler, which switches the screen into the in-call layout and may start a timer that
 * limits the call length. Hang-up, reject and the timer end the call and finish, and a disconnect
 * other than ERROR_TRANSPORT closes the screen. userName is the peer id that every outgoing
 * message and call goes to, and isCalling and startTime record whether and when the call was
 * accepted.
 */
package com.eltetia.cloud.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.EMServiceNotReadyException;
import com.hyphenate.util.DateUtils;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.HospitalPresenter;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.view.dialog.CommonDialog;

import io.realm.Realm;

public class HomePhoneActivity extends BaseActivity implements View.OnClickListener {

    private View responseView;
    private View resuestView;

    private View childResuestView1;
    private View childResuestView2;
    private View childResuestView3;

    private View childResponseView1;
    private View childResponseView2;

    private TextView userNameTv;

    private static final int CONNECTED = 1;
    private TextView showingTv;
    private TextView answerWaitingTv;
    private String userName;
    private Ringtone ringtone;
    /**
     * Static, so it is shared by every instance of this screen; onDestroy resets its mode and
     * speaker.
     */
    private static AudioManager audioManager;
    /**
     * True for an outgoing call; initView overwrites it from the "isCall" extra.
     */
    private boolean isRequest = true;
    private boolean isCalling = false;
    /**
     * startTime is System.currentTimeMillis() cast to int at acceptance, and endTime is elapsed
     * milliseconds measured against it.
     */
    private int startTime, endTime;
    private MediaPlayer mediaPlayer;
    private EMConversation emConversation;
    private FriendBean friendBean;
    private ImageView userHeadIm;
    private ImageView phoneCallImage2;
    private ImageView phoneCallImage3;
    /**
     * Call limit in minutes; MyRunnable compares elapsed time with during * 60 * 1000, and 0 means
     * no limit and no duration reporting.
     */
    private int during;
    String id;
    int occupation;
    private EMCallStateChangeListener callStateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These flags keep the screen on and let an incoming call show and wake the device over
        // the lock screen.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.activity_home_phone);
        // getExtras() must be non-null here; friendBean itself may be null and is then resolved
        // later by findUserInfo.
        friendBean = (FriendBean) getIntent().getExtras().getSerializable("FRIEND_BEAN");
        initView();
        initCallStateKustener();
    }

    public void initView() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Set before the branch below, so an incoming call switches this to ringtone mode in
        // playMedisSource and back to in-call mode on acceptance.
        audioManager.setMode(AudioManager.MODE_IN_CALL);

        isRequest = getIntent().getBooleanExtra("isCall", true);
        userHeadIm = findViewById(R.id.user_head_im);
        userNameTv = findViewById(R.id.user_name_tv);
        showingTv = findViewById(R.id.chat_showing_tv);
        answerWaitingTv = findViewById(R.id.answer_showing_tv);

        responseView = findViewById(R.id.phone_response_view);
        resuestView = findViewById(R.id.phone_request_view);

        childResuestView1 = findViewById(R.id.phone_child_view1);
        childResuestView2 = findViewById(R.id.phone_child_view2);
        childResuestView3 = findViewById(R.id.phone_child_view3);

        phoneCallImage2 = findViewById(R.id.phone_child_image2);
        phoneCallImage3 = findViewById(R.id.phone_child_image3);


        childResuestView1.setOnClickListener(this);
        childResuestView2.setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        childResuestView3.setOnClickListener(this);

        if (isRequest) {
            if (getIntent() != null && getIntent().getExtras() != null) {
                // Order number, limit and occupation are only read for outgoing calls; the hang-up
                // and timer paths use them only when during is not 0.
                during = getIntent().getExtras().getInt("during");
                id = getIntent().getExtras().getString("orderNumber");
                occupation = getIntent().getExtras().getInt("occupation");
            }

            // userName must be set before sendCallInfo, which addresses the command message to it.
            userName = friendBean.getFriendId();
            sendCallInfo();
            makeVoiceCall(friendBean.getFriendId());
        } else {
            // The response layout holds answer and reject; their listeners are attached only on
            // this incoming path, which is also where ringtone is created.
            playMedisSource();
            showingTv.setText("邀请你进行语音聊天");
            answerWaitingTv.setText("对方已切换到语音聊天，请用听筒接听");
            responseView.setVisibility(View.VISIBLE);
            resuestView.setVisibility(View.GONE);
            childResponseView1 = findViewById(R.id.phone_child_view4);
            childResponseView2 = findViewById(R.id.phone_child_view5);
            childResponseView1.setOnClickListener(this);
            childResponseView2.setOnClickListener(this);
        }
        // Without a usable friend bean, an incoming caller id comes from PHONE_CALL_FROM and the
        // name and head are looked up.
        if (friendBean != null && friendBean.getName() != null) {
            userNameTv.setText(friendBean.getName());
            userName = friendBean.getFriendId();
            String head = friendBean.getHead();
            Glide.with(this).load(FileHttpHelper.qiniuHostUrl + head).apply(new RequestOptions().circleCrop()).into(userHeadIm);
        } else {
            if (!isRequest) {
                // An incoming call without a named friend bean takes the caller id from the extra
                // so the lookup below has an id.
                userName = getIntent().getStringExtra("PHONE_CALL_FROM");
            }
            findUserInfo();
        }

    }

    /**
     * Sends a chat text to userName that marks itself as a voice-call record through
     * CHAT_EM_MSG_TYPE; the sender attribute joins pro type and house number with an underscore,
     * so pro type A and house 101 give "A_101".
     */
    public void sendTextMessage(String info) {
        EMMessage message = EMMessage.createTxtSendMessage(info, userName);
        message.setAcked(true);
        // The recipient attributes are set only once friendBean is known.
        if (friendBean != null) {
            message.setAttribute(ChatglobalDef.USER_HEAD_TO, friendBean.getHead());
            message.setAttribute(ChatglobalDef.USER_NAME_TO, friendBean.getName());
            message.setAttribute(ChatglobalDef.USER_ID_TO, friendBean.getFriendId());
        }
        message.setAttribute("EMCallTypeVoiceSender", SharedPreferencesControl.getInstance().getmainhomeBean().getProType() + "_" + SharedPreferencesControl.getInstance().getmainhomeBean().getHouseNumber());
        message.setAttribute("CallTypeVoiceMessage", info);
        message.setAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, "EMCallTypeVoice");
        ChatControl.getInstance().sendChatMessage(message);
    }

    /**
     * Stores the callee before dialing and passes the caller's own head value as the call's
     * extension; if the call service is not ready the screen closes.
     */
    public void makeVoiceCall(String username) {
        try {
            userName = username;
            EMClient.getInstance().callManager().makeVoiceCall(username, SharedPreferencesControl.getInstance().getmainhomeBean().getHead());

        } catch (EMServiceNotReadyException e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Does not change the screen itself; the switch to the in-call layout happens when the
     * listener reports ACCEPTED.
     */
    public void answerCall() {
        try {
            EMClient.getInstance().callManager().answerCall();

        } catch (EMNoActiveCallException e) {
            e.printStackTrace();
        }
    }

    /**
     * finish() runs even when no call is active, so the reject button always closes the screen.
     */
    public void rejectCall() {
        try {
            EMClient.getInstance().callManager().rejectCall();
        } catch (EMNoActiveCallException e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * Like rejectCall, closes the screen whether or not a call was still active.
     */
    public void endCall() {
        try {
            EMClient.getInstance().callManager().endCall();
        } catch (EMNoActiveCallException e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_child_view1://挂断
                // Elapsed milliseconds since acceptance; it is only used when isCalling is true,
                // because before acceptance startTime is still 0.
                endTime = (int) System.currentTimeMillis() - startTime;
                if (isCalling) {//发送通话时长给对方
                    sendTextMessage("聊天时长 " + DateUtils.toTime(endTime));
                } else if (isRequest) {//发送取消通话消息
                    sendTextMessage("已取消");
                }
                if (during != 0 && isCalling) {
                    // Reports whole minutes by integer division, so 125000 ms gives 2.
                    new HospitalPresenter().upActualDuration(occupation, id, endTime / 1000 / 60);
                }
                endCall();
                break;
            case R.id.phone_child_view4://接听
                answerCall();
                break;
            case R.id.phone_child_view5://拒接
                sendTextMessage("已拒绝");
                // ringtone is non-null here because this button only has a listener on the
                // incoming path, which started it.
                ringtone.stop();
                rejectCall();
                break;
            case R.id.phone_child_view2://静音
                if (audioManager != null) {
                    // The icon is chosen from the state before the toggle, so it shows the new
                    // state once the mute flips on the next line.
                    if (!audioManager.isMicrophoneMute()) {
                        phoneCallImage2.setImageResource(R.mipmap.jy_btn_pre_424);
                    } else {
                        phoneCallImage2.setImageResource(R.mipmap.jy_btn_265);
                    }
                    audioManager.setMicrophoneMute(!audioManager.isMicrophoneMute());
                }

                break;
            case R.id.phone_child_view3://免提
                if (audioManager != null) {
                    // Same pattern as mute: the icon reflects the speaker state after the toggle
                    // below.
                    if (!audioManager.isSpeakerphoneOn()) {
                        phoneCallImage3.setImageResource(R.mipmap.mt_btn_pre_423);
                    } else {
                        phoneCallImage3.setImageResource(R.mipmap.mt_btn_423);
                    }
                    audioManager.setSpeakerphoneOn(!audioManager.isSpeakerphoneOn());
                }
                break;
            case R.id.back_btn:
                // During a call the back button minimizes to the floating window instead of ending
                // the call; before acceptance it just closes the screen.
                if (isCalling) {
                    showFloatWindow();
                } else {
                    finish();
                }

                break;
        }
    }

    public void initCallStateKustener() {
        // The listener is added on every onCreate and removed in onDestroy.
        EMClient.getInstance().callManager().addCallStateChangeListener(callStateListener = new EMCallStateChangeListener() {

            @Override
            public void onCallStateChanged(CallState callState, CallError error) {
                switch (callState) {
                    case CONNECTING: // 正在连接对方
                        Log.e("onCallStateChanged-----", "CONNECTING");
                        break;
                    case CONNECTED: // 双方已经建立连接
                        Log.e("onCallStateChanged-----", "CONNECTED");
                        break;

                    case ACCEPTED: // 电话接通成功
                        Log.e("onCallStateChanged-----", "ACCEPTED");
                        // Screen changes for acceptance are posted to handler, which runs them on
                        // the thread that created the activity.
                        handler.sendEmptyMessage(CONNECTED);
                        break;
                    case DISCONNECTED: // 电话断了
                        Log.e("DISCONNECTED-----", error.toString());
                        // A transport error leaves the screen open; any other disconnect also
                        // dismisses the floating window so a minimized call does not outlive the
                        // call.
                        if (error != CallError.ERROR_TRANSPORT) {
                            ChatCallWindow.getInstance(getApplicationContext()).dismiss();
                            finish();
                        }
                        break;
                    case NETWORK_UNSTABLE:
                        Log.e("onCallStateChanged-----", "NETWORK_UNSTABLE");
                        break;
                    case NETWORK_NORMAL:
                        Log.e("onCallStateChanged-----", "NETWORK_NORMAL");
                        break;
                }
            }
        });
    }

    /**
     * Created with the activity's thread looper; onDestroy clears its messages and the MyRunnable
     * posts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CONNECTED) {
                stopMediaSource();
                if (!isRequest) {
                    // An incoming call rang through the speaker in ringtone mode, so acceptance
                    // moves audio back to the earpiece in call mode.
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                }
                isCalling = true;
                // Recorded here, at acceptance, so hang-up, the timer and the floating window all
                // measure talk time and not ringing time.
                startTime = (int) System.currentTimeMillis();
                resuestView.setVisibility(View.VISIBLE);
                responseView.setVisibility(View.GONE);
                childResuestView2.setVisibility(View.VISIBLE);
                childResuestView3.setVisibility(View.VISIBLE);
                showingTv.setText("正在通话中");
                if (during != 0) {
                    // With a limit set, reports the consultation as status 1 and starts the
                    // one-second check.
                    new HospitalPresenter().upConsultationStatus(1, occupation, id);
                    myRunnable = new MyRunnable();
                    handler.postDelayed(myRunnable, 1000);
                }
            }
        }
    };
    MyRunnable myRunnable;

    /**
     * Checks once a second whether the call has passed during minutes; with during 15 the limit is
     * 900000 ms, so the first check after 900 s reports 15 minutes and ends the call.
     */
    private class MyRunnable implements Runnable {

        @Override
        public void run() {
            // startTime holds the truncated int value, so the current time is truncated the same way
            if (((int) System.currentTimeMillis() - startTime) > (during * 60 * 1000)) {
                // Clears the pending post and the field so no further check runs after the call is
                // ended.
                handler.removeCallbacks(myRunnable);
                myRunnable = null;
                if (during != 0) {
                    endTime = (int) System.currentTimeMillis() - startTime;
                    new HospitalPresenter().upActualDuration(occupation, id, endTime / 1000 / 60);
                }

                endCall();

            } else {
                // Reposts itself, so the check continues until the limit is passed or onDestroy
                // clears the handler.
                handler.postDelayed(this, 1000);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key always minimizes, even before acceptance, unlike back_btn, and
            // the key is consumed so the activity is not finished.
            showFloatWindow();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showFloatWindow() {
        // From API 23 drawing over other apps needs the overlay permission; below that the window
        // is shown without a check.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Settings.canDrawOverlays(this)) {
                doShowFloatWindow();
            } else {

                String msgTv = "需要开启悬浮窗权限才可以最小化";
                explainDialog(msgTv);
            }
        } else {//6.0以下
            doShowFloatWindow();
        }
    }

    /**
     * The dialog text is fixed; confirming opens the system overlay permission screen for this
     * package with request code 1002.
     */
    public void explainDialog(String msgText) {
        final CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setBtnOkText("确定");
        commonDialog.setBtnCancelText("取消");
        commonDialog.setTitleTvGONE();
        commonDialog.setTitleText("需要开启悬浮窗权限才可以最小化");
        commonDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
            }
        });
        commonDialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //请求权限跳转
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 1002);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    /**
     * Hands startTime to the floating window so it can show talk time, then moves the task to the
     * background; with false this only works when the activity is the root of its task.
     */
    private void doShowFloatWindow() {
        ChatCallWindow.getInstance(getApplicationContext()).show(false);
        ChatCallWindow.getInstance(getApplicationContext()).setStartTime(startTime);
        moveTaskToBack(false);
    }

    @Override
    protected void onDestroy() {
        // Tear-down order: stop ringing, drop pending timer posts and messages, detach the call
        // listener, then restore normal audio routing.
        stopMediaSource();
        handler.removeCallbacksAndMessages(null);
        EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        super.onDestroy();
    }

    /**
     * Rings with the default alarm sound through the speaker in ringtone mode so an incoming call
     * is audible away from the ear.
     */
    public void playMedisSource() {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        audioManager.setMode(AudioManager.MODE_RINGTONE);
        audioManager.setSpeakerphoneOn(true);
        ringtone = RingtoneManager.getRingtone(this, uri);
        ringtone.play();
    }

    public void stopMediaSource() {
        // The null check covers outgoing calls, where no ringtone is ever created.
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
    }

    /**
     * Sends a command message with action cloud_chat_phone_call_msg_flag to the callee, carrying
     * the caller's house number and pro type, before the call itself is placed.
     */
    public void sendCallInfo() {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody body = new EMCmdMessageBody("cloud_chat_phone_call_msg_flag");
        message.setAttribute(ChatglobalDef.USER_HOUSE_NUM, SharedPreferencesControl.getInstance().getmainhomeBean().getHouseNumber());
        message.setAttribute(ChatglobalDef.USER_PRO_TYPE, SharedPreferencesControl.getInstance().getmainhomeBean().getProType());
        message.setTo(userName);
        message.addBody(body);
        ChatControl.getInstance().sendChatMessage(message);
    }

    public void findUserInfo() {
        Realm realm = Realm.getDefaultInstance();
        // userName is parsed as a long to match the stored userId; copyFromRealm gives a detached
        // copy that stays usable after realm.close().
        FriendBean friendBeanin = realm.where(FriendBean.class).equalTo("userId", Long.parseLong(userName)).findFirst();
        if (friendBeanin != null) {
            friendBeanin = realm.copyFromRealm(friendBeanin);
        }
        realm.close();

        // friendBean is replaced even with null, so sendTextMessage skips recipient attributes
        // until a result arrives.
        friendBean = friendBeanin;
        if (friendBeanin != null) {
            userNameTv.setText(friendBean.getName());
            Glide.with(this).load(FileHttpHelper.qiniuHostUrl + friendBean.getHead()).apply(new RequestOptions().centerCrop()).into(userHeadIm);
        } else {
            // Not cached locally, so the base info is fetched from the server; only status code 0
            // builds a FriendBean and fills name and head.
            new MainHomePresenter().getUsersBaseInfo(Long.parseLong(userName), new BaseCallBack<BaseResponse<UserBaseInfoBean>>() {
                @Override
                public void onSuccess(BaseResponse<UserBaseInfoBean> model) {
                    super.onSuccess(model);
                    if (model.getStatusCode() == 0) {
                        friendBean = new FriendBean();
                        friendBean.setName(model.getData().getName());
                        friendBean.setHead(model.getData().getHead());
                        friendBean.setFriendId(model.getData().getUserId() + "");

                        userNameTv.setText(model.getData().getName());
                        Glide.with(HomePhoneActivity.this).load(FileHttpHelper.qiniuHostUrl + model.getData().getHead()).apply(new RequestOptions().circleCrop()).into(userHeadIm);
                    }

                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity receives a new intent, the floating call window is dismissed because
        // the full screen is shown again.
        ChatCallWindow.getInstance(getApplicationContext()).dismiss();
    }
}
