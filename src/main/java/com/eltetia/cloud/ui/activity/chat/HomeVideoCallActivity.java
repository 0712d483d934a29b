/*
 * Runs one video call through the EMClient call manager, either placing it when the isCall extra
 * is true or ringing for an incoming one. onCreate builds the views, binds the local and remote
 * surfaces to the call manager and registers a call-state listener. The listener's callbacks are
 * posted to a main-thread handler, which switches to the in-call layout once the call is accepted.
 * Buttons cancel, hang up, answer or reject the call and send a chat text describing the outcome.
 * When a nonzero during value was passed in, a one-second polling runnable ends the call after
 * that many minutes and reports the elapsed minutes.
 */
package com.eltetia.cloud.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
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
import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.EMServiceNotReadyException;
import com.hyphenate.media.EMCallSurfaceView;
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
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.view.dialog.CommonDialog;
import com.superrtc.sdk.VideoView;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频通话
 */
public class HomeVideoCallActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the camera-switch icon now shown; it flips between the two mipmaps on each switch
     * press.
     */
    int imageId = R.mipmap.jtqh_btn_426;
    private ImageView cameraChange;
    private EMCallSurfaceView localSurfaceView;
    private EMCallSurfaceView netSurfaceView;
    private View responseView;
    private View resuestView;
    private TextView nameTv;
    private ImageView headIcon;
    private View phoneView1;
    private View phoneView2;
    private View phoneView3;
    private View phoneView4;
    private View phoneView5;
    private View infoView;
    private AudioManager audioManager;
    /**
     * 是否打电话
     */
    private boolean isRequest = true;
    private FriendBean friendBean;
    /**
     * 0 means the local preview renders in localSurfaceView and the remote video in
     * netSurfaceView; 1 means the two are swapped. A tap on either surface toggles it.
     */
    int index;
    private Ringtone ringtone;
    /**
     * The peer's chat id, used both as the call target and as the recipient of every text and
     * command message. It comes from friendBean or from the PHONE_CALL_FROM extra.
     */
    private String userName, orderNumber;
    /**
     * These are handler message codes. They are separate from the CallState constants of the same
     * names used in the listener switch.
     */
    private static final int CONNECTED = 1;
    private static final int DISCONNECTED = 2;
    /**
     * Set true only when the handler processes CONNECTED. It decides whether back minimises or
     * finishes, and whether hanging up sends a duration text.
     */
    private boolean isCalling = false;
    /**
     * startTime is a millisecond clock value cast to int; endTime is the elapsed milliseconds
     * measured from it.
     */
    private int startTime, endTime;
    /**
     * Call limit in minutes; zero turns off the consultation update and the auto-end timer. It is
     * read only for outgoing calls.
     */
    private int during;//倾诉总时长
    int occupation;
    /**
     * Order number passed with occupation to HospitalPresenter.
     */
    String id;
    MyRunnable myRunnable;
    EMCallManager.EMCallPushProvider pushProvider;
    /**
     * A value of 1 makes initView read orderNumber and makes acceptance call updatepourStatus.
     */
    private int pourtype;
    /**
     * The same instance is kept so that onDestroy can unregister exactly this listener.
     */
    private EMCallStateChangeListener callStateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the call screen appear over the lock screen, wake the display and keep
        // it on for the whole call.
        this.getWindow().addFlags( WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_home_video_call);
        initView();
        initCallStateKustener();
    }

    public void initView() {
        TextView msg = findViewById(R.id.waitting_msg);
        // A missing isCall extra defaults to true, so the screen then acts as the caller.
        isRequest = getIntent().getBooleanExtra("isCall", true);
        pourtype = getIntent().getIntExtra("pourtype",0);
        if(pourtype==1){
            orderNumber = getIntent().getStringExtra("orderNumber");
        }
        System.out.println("------修改倾诉状态--1----"+pourtype+orderNumber);
        // For incoming calls FRIEND_BEAN may carry no name; getUserInfo then looks the peer up by
        // the PHONE_CALL_FROM id.
        friendBean = (FriendBean) getIntent().getExtras().getSerializable("FRIEND_BEAN");
        audioManager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
        netSurfaceView = findViewById(R.id.opposite_surface);
        localSurfaceView = findViewById(R.id.local_surface);
        netSurfaceView.setOnClickListener(this);
        localSurfaceView.setOnClickListener(this);
        phoneView3 = findViewById(R.id.phone_child_view3);
        phoneView2 = findViewById(R.id.phone_child_view2);
        phoneView1 = findViewById(R.id.phone_child_view1);
        phoneView4 = findViewById(R.id.phone_child_view4);
        phoneView5 = findViewById(R.id.phone_child_view5);
        responseView = findViewById(R.id.phone_response_view);
        resuestView = findViewById(R.id.phone_request_view);
        infoView = findViewById(R.id.phone_response_info_view);
        headIcon = findViewById(R.id.user_icon);
        nameTv = findViewById(R.id.name_tv);
        phoneView1.setOnClickListener(this);
        cameraChange = findViewById(R.id.camare_swich);
        phoneView2.setOnClickListener(this);
        phoneView3.setOnClickListener(this);
        phoneView5.setOnClickListener(this);
        phoneView4.setOnClickListener(this);
        // Both z-order settings keep the small local SurfaceView drawn above the full-screen
        // remote surface.
        localSurfaceView.setZOrderMediaOverlay(true);
        localSurfaceView.setZOrderOnTop(true);
        findViewById(R.id.back_btn).setOnClickListener(this);
        // Aspect fill crops the remote video so it covers the whole view without letterboxing.
        netSurfaceView.setScaleMode(VideoView.EMCallViewScaleMode.EMCallViewScaleModeAspectFill);
        //设置通话通道
        EMClient.getInstance().callManager().setSurfaceView(localSurfaceView, netSurfaceView);
        index = 0;
        if (isRequest) {
            resuestView.setVisibility(View.VISIBLE);
            userName = friendBean.getFriendId();
            // The command message goes out before the call is placed, so the callee gets the
            // caller's house number and pro type along with the ring.
            sendCallInfo();
            startVideoCall();
            msg.setText("等待对方接受邀请......");
            // during, orderNumber and occupation are read only on this outgoing branch. Incoming
            // calls therefore keep during at 0 and never start the timer.
            if (getIntent() != null && getIntent().getExtras() != null) {
                during = getIntent().getExtras().getInt("during");
                id = getIntent().getExtras().getString("orderNumber");
                occupation = getIntent().getExtras().getInt("occupation");
            }
        } else {
            // Incoming calls ring with the default ringtone on the speaker. ringtone is created
            // only here, and the answer and reject buttons that stop it live in responseView,
            // which only this branch shows.
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            audioManager.setMode(AudioManager.MODE_RINGTONE);
            audioManager.setSpeakerphoneOn(true);
            ringtone = RingtoneManager.getRingtone(this, uri);
            ringtone.play();
            responseView.setVisibility(View.VISIBLE);
        }

        getUserInfo();
    }


    /**
     * The friendBean data is used when it has a name; otherwise the peer's id is taken from the
     * intent and resolved by findUserInfo.
     */
    public void getUserInfo() {
        infoView.setVisibility(View.VISIBLE);
        //通过好友列表的用户ID获取用户信息
        if (friendBean != null && friendBean.getName() != null) {
            userName = friendBean.getFriendId();
            nameTv.setText(friendBean.getName());
            String head = friendBean.getHead();
            // The avatar URL is the FileHttpHelper host prefix joined to the stored head path,
            // drawn circle-cropped.
            Glide.with(this)
                    .load(FileHttpHelper.qiniuHostUrl + head)
                    .apply(new RequestOptions().optionalCircleCrop())
                    .into(headIcon);
        } else {
            userName = getIntent().getStringExtra("PHONE_CALL_FROM");
            findUserInfo();
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_btn) {
            // Once the call is connected, back minimises it to the floating window; before that it
            // just closes the screen.
            if (isCalling) {
                showFloatWindow();
            } else {
                finish();
            }
        } else {
            if (id == R.id.local_surface || id == R.id.opposite_surface) {
                //设置通道
                if (index == 1) {
                    EMClient.getInstance().callManager().setSurfaceView(localSurfaceView, netSurfaceView);
                    index = 0;
                } else {
                    EMClient.getInstance().callManager().setSurfaceView(netSurfaceView, localSurfaceView);
                    index = 1;
                                            }
            } else if (id == R.id.phone_child_view1) {
                // This button is the caller's cancel. It is hidden on CONNECTED, so it only ends a
                // call that has not yet been accepted.
                sendTextMessage("已取消");
                stopVideoCall();
            } else if (id == R.id.phone_child_view2) {
                //转换摄像头
                EMClient.getInstance().callManager().switchCamera();

                if(imageId == R.mipmap.jtqh_btn_426){
                    imageId = R.mipmap.jtqh_btn_pre;
                }else {
                    imageId = R.mipmap.jtqh_btn_426;
                }
                cameraChange.setImageResource(imageId);
            } else if (id == R.id.phone_child_view3) {
                // This measures the elapsed milliseconds in int arithmetic to match startTime. For
                // example, hanging up 90000 ms after acceptance gives endTime 90000, which
                // DateUtils.toTime formats for the duration text. Before acceptance isCalling is
                // false and no duration text is sent.
                endTime = (int) System.currentTimeMillis() - startTime;
                if (isCalling) {
                    sendTextMessage("聊天时长 " + DateUtils.toTime(endTime));
                }
                stopVideoCall();
            } else if (id == R.id.phone_child_view4) {
                // Answering switches to the request layout, which holds the in-call buttons. The
                // in-call state itself waits for the ACCEPTED callback.
                resuestView.setVisibility(View.VISIBLE);
                responseView.setVisibility(View.GONE);
                ringtone.stop();
                answerCall();
            } else if (id == R.id.phone_child_view5) {
                sendTextMessage("已拒绝");
                ringtone.stop();
                rejectVideoCall();
            }
        }
    }

    /**
     * The text goes to userName with acked set. Peer head, name and id are attached only when
     * friendBean is known. The sender attribute joins pro type and house number with an
     * underscore, so "2" and "101" become "2_101". The call-type attribute marks the text as a
     * video-call notice.
     */
    public void sendTextMessage(String info) {
        EMMessage message = EMMessage.createTxtSendMessage(info, userName);
        message.setAcked(true);
        if (friendBean != null) {
            message.setAttribute(ChatglobalDef.USER_HEAD_TO, friendBean.getHead());
            message.setAttribute(ChatglobalDef.USER_NAME_TO, friendBean.getName());
            message.setAttribute(ChatglobalDef.USER_ID_TO, friendBean.getFriendId());
        }
        message.setAttribute("EMCallTypeVoiceSender", SharedPreferencesControl.getInstance().getmainhomeBean().getProType()+"_"+ SharedPreferencesControl.getInstance().getmainhomeBean().getHouseNumber());
        message.setAttribute("CallTypeVoiceMessage", info);
        message.setAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, "EMCallTypeVideo");
        ChatControl.getInstance().sendChatMessage(message);
    }

    /***
     * 开始视频通话
     */
    public void startVideoCall() {
        try {
            userName = friendBean.getFriendId();
            EMClient.getInstance().callManager().makeVideoCall(userName);

        } catch (EMServiceNotReadyException e) {
            e.printStackTrace();
            finish();
        }
    }

    public void stopVideoCall() {
        try {
            EMClient.getInstance().callManager().endCall();
        } catch (EMNoActiveCallException e) {
            e.printStackTrace();
        }
        // finish runs even when endCall throws for lack of an active call, so the hang-up button
        // always closes the screen.
        finish();
    }

    public void rejectVideoCall() {
        try {
            EMClient.getInstance().callManager().rejectCall();
        } catch (EMNoActiveCallException e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * This method does not finish or change the UI itself; the listener's ACCEPTED case drives the
     * in-call layout.
     */
    public void answerCall() {
        try {
            EMClient.getInstance().callManager().answerCall();
        } catch (EMNoActiveCallException e) {
            e.printStackTrace();
        }
    }

    public void initCallStateKustener() {
        callStateListener = new EMCallStateChangeListener() {
            @Override
            public void onCallStateChanged(CallState callState, CallError callError) {
                switch (callState) {
                    case CONNECTING: // 正在连接对方
                        Log.e("onCallStateChanged-----", "CONNECTING");
                        break;
                    case CONNECTED: // 双方已经建立连接
                        break;
                    case ACCEPTED: // 电话接通成功
                        Log.e("onCallStateChanged-----", "ACCEPTED");
                        // This posts CONNECTED to the handler for the UI switch. For pourtype 1 it
                        // also marks the order's status through updatepourStatus.
                        handler.sendEmptyMessage(CONNECTED);
                        if(pourtype==1) {
                            updatepourStatus(orderNumber);
                        }
                        break;
                    case DISCONNECTED: // 电话断了
                        Log.e("onCallStateChanged-----", callError.toString());
                        // A transport error leaves the screen open. Any other disconnect closes
                        // the floating window on the main thread and finishes 200 ms later.
                        if(callError!=CallError.ERROR_TRANSPORT){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ChatVideoCallWindow.getInstance(getApplicationContext()).dismiss();
                                }
                            });
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 200);
                        }


                        break;
                    case NETWORK_UNSTABLE: //网络不稳定
                        Log.e("onCallStateChanged-----", "网络不稳定");
                        break;
                    case NETWORK_NORMAL: //网络正常
                        Log.e("onCallStateChanged-----", "NETWORK_NORMAL");
                        break;
                }
            }
        };
        EMClient.getInstance().callManager().addCallStateChangeListener(callStateListener);
    }


    /**
     * The handler is created as a field during construction on the main thread, so it binds to the
     * main looper and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CONNECTED:
                    // Clearing the background lets the video show through. The cancel button is
                    // replaced by the switch-camera and hang-up buttons, and timing starts here.
                    resuestView.setBackground(null);
                    startTime = (int) System.currentTimeMillis();
                    phoneView1.setVisibility(View.GONE);
                    phoneView2.setVisibility(View.VISIBLE);
                    phoneView3.setVisibility(View.VISIBLE);
                    isCalling = true;
                    infoView.setVisibility(View.GONE);
                    // With a time limit, the consultation is marked as status 1 and the MyRunnable
                    // polling starts after one second.
                    if (during != 0) {
                        new HospitalPresenter().upConsultationStatus(1,occupation,id);
                        myRunnable=new MyRunnable();
                        handler.postDelayed(myRunnable, 1000);
                    }
                    break;
                case DISCONNECTED:
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistering stops late call callbacks from reaching a destroyed activity. Clearing all
        // handler work drops the pending delayed finish and the timer ticks.
        EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
        handler.removeCallbacksAndMessages(null);
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
        // This undoes the speaker and ringtone mode set for incoming calls, so other apps get
        // normal audio routing back.
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 这里是捕获返回键的代码
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed and routed to minimising, even before the call connects.
            showFloatWindow();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void showFloatWindow() {
        // From API 23 on, an overlay needs runtime permission; earlier versions grant it with the
        // app.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Settings.canDrawOverlays(this)) {
                doShowFloatWindow();
            } else {
                explainDialog("");
            }
        } else {
            doShowFloatWindow();
        }
    }
    /**
     * The dialog explains why the overlay permission is needed. Confirm opens this package's
     * overlay settings page with request code 1002, and after granting the user must press back
     * again to minimise.
     */
    public void explainDialog(String s) {

        CommonDialog dialog = new CommonDialog(this);
        dialog.setBtnOkText("确定");
        dialog.setBtnCancelText("取消");
        dialog.setTitleTvGONE();
        dialog.setTitleText("需要开启悬浮窗权限才可以最小化");

        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 1002);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    private void doShowFloatWindow() {
        // The remote stream is rebound to the floating window's surface and the local preview is
        // unbound. moveTaskToBack keeps the activity, and so the call, alive in the background.
        EMClient.getInstance().callManager().setSurfaceView(null, ChatVideoCallWindow.getInstance(getApplicationContext()).show());
        moveTaskToBack(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is brought forward again, it reattaches both streams to its own
        // surfaces and closes the floating window.
        EMClient.getInstance().callManager().setSurfaceView(localSurfaceView, netSurfaceView);
        ChatVideoCallWindow.getInstance(getApplicationContext()).dismiss();
    }

    public void sendCallInfo() {
        EMMessage emCmdMessage = EMMessage.createSendMessage(EMMessage.Type.CMD);
        // A command message carrying this action string plus house number and pro type lets the
        // callee identify the caller before answering.
        EMCmdMessageBody cmdBody = new EMCmdMessageBody("cloud_chat_phone_call_msg_flag");
        emCmdMessage.setAttribute(ChatglobalDef.USER_HOUSE_NUM, SharedPreferencesControl.getInstance().getmainhomeBean().getHouseNumber());
        emCmdMessage.setAttribute(ChatglobalDef.USER_PRO_TYPE, SharedPreferencesControl.getInstance().getmainhomeBean().getProType());
        emCmdMessage.setTo(userName);
        emCmdMessage.addBody(cmdBody);
        ChatControl.getInstance().sendChatMessage(emCmdMessage);
    }

    public void findUserInfo() {
        //通过用户ID在数据库获取
        Realm realm = Realm.getDefaultInstance();
        // userName must be a numeric id; Long.parseLong throws otherwise.
        FriendBean bean = realm.where(FriendBean.class).equalTo("userId", Long.parseLong(userName)).findFirst();
        if (bean != null) {
            // copyFromRealm detaches the result so it stays readable after realm.close below.
            bean = realm.copyFromRealm(bean);
        }
        realm.close();
        friendBean = bean;
        if (bean != null) {
            nameTv.setText(bean.getName());
            Glide.with(this)
                    .load(FileHttpHelper.qiniuHostUrl + friendBean.getHead())
                    .apply(new RequestOptions().optionalCircleCrop())
                    .into(headIcon);
        } else {
            //通过网络查询
            MainHomePresenter presenter = new MainHomePresenter();
            // This is the network fallback when the local database has no row. A status code of 0
            // builds a FriendBean, so later texts carry the peer's head, name and id.
            presenter.getUsersBaseInfo(Long.parseLong(userName), new BaseCallBack<BaseResponse<UserBaseInfoBean>>() {
                @Override
                public void onSuccess(BaseResponse<UserBaseInfoBean> model) {
                    super.onSuccess(model);
                    if (model.getStatusCode() == 0) {
                        friendBean = new FriendBean();
                        friendBean.setName(model.getData().getName());
                        friendBean.setHead(model.getData().getHead());
                        friendBean.setFriendId(model.getData().getUserId() + "");
                        nameTv.setText(model.getData().getName());
                        Glide.with(HomeVideoCallActivity.this)
                                .load(FileHttpHelper.qiniuHostUrl + model.getData().getHead())
                                .apply(new RequestOptions().optionalCircleCrop())
                                .into(headIcon);
                    }
                }
            });
        }
    }

    //修改倾诉状态
    private void updatepourStatus(String pourno) {
        // The request body is {"no": pourno, "status": 1}; the callback reads the status code but
        // takes no action on it.
        JSONObject object = new JSONObject();
        try {
            object.put("no", pourno);
            object.put("status", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("------修改倾诉状态------"+object);
        MainHomeContract contract = new MainHomeContract();
        BaseCallBack<BaseResponse> baseCallBack = new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                model.getStatusCode();
            }
        };
        contract.changePourState(object, baseCallBack);
    }

    /**
     * This runnable polls once a second against a limit of during*60*1000 ms; a during of 30 gives
     * 1800000 ms. On passing it, the elapsed minutes are reported with integer division, so
     * 1801500 ms reports 30, and then the call is ended and the screen closed.
     */
    private class MyRunnable implements Runnable{

        @Override
        public void run() {
            // startTime holds a truncated int timestamp, so compare in int arithmetic
            if ((int) System.currentTimeMillis() - startTime > during * 60 * 1000) {
                // Removing the callback and clearing myRunnable stops any further ticks before the
                // call is torn down.
                handler.removeCallbacks(myRunnable);
                myRunnable = null;
                if (during != 0) {
                    endTime = (int) System.currentTimeMillis() - startTime;
                    new HospitalPresenter().upActualDuration(occupation,id, endTime/1000/60);
                }
                stopVideoCall();
            } else {
                // Under the limit, it re-posts itself for the next one-second check.
                handler.postDelayed(this, 1000);
            }

        }
    }
}
