/*
 * Runs a multi-party audio and video conference screen. The caller creates a conference and sends
 * a command message inviting each chosen friend, while an invitee joins an existing conference by
 * its id. After joining, the local stream is published, and each stream the conference listener
 * reports gets a member view that is subscribed for rendering. The code finds a stream's view by
 * the stream's index in streamList, so streamList, menberList and the children of
 * callConferenceViewGroup must stay in the same order, with the local user first. Every join or
 * leave sends the username list to the group and saves the member count, a timer handler shows the
 * call's length, and the back key moves the call into a floating window.
 */
package com.eltetia.cloud.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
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

import com.hyphenate.EMConferenceListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConference;
import com.hyphenate.chat.EMConferenceManager;
import com.hyphenate.chat.EMConferenceMember;
import com.hyphenate.chat.EMConferenceStream;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMStreamParam;
import com.hyphenate.chat.EMStreamStatistics;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.ChatPresenter;
import com.eltetia.cloud.ui.presenter.FriendPresenter;
import com.eltetia.cloud.widget.chat.ConferenceMemberView;
import com.eltetia.cloud.widget.chat.MemberViewGroup;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;

public class GroupVideoCallActivity extends BaseActivity implements View.OnClickListener {
    private MemberViewGroup callConferenceViewGroup;
    private ConferenceMemberView localView;
    private EMConference emConference;
    private String conferenceId;
    /**
     * Set from the IS_CREATE extra in init. Only startGroupVideoChat sets that extra, so it picks
     * the create-and-invite path over the join-by-id path.
     */
    private boolean isCreater = false;
    private EMConferenceListener listener;
    private AudioManager audioManager;
    /**
     * image01 toggles local video, image02 the microphone, image03 the speakerphone and image04
     * hangs up. swichCamera is shown only while local video is on.
     */
    private ImageView image03, image04, image02, image01, swichCamera;
    private TextView timeTV, swichCameraTv;
    private TimeHandler timeHandler;
    /**
     * Static, so it outlives this instance. It holds the stream shown in the floating window, and
     * onNewIntent uses it to rebind that stream's surface and then clears it.
     */
    private static EMConferenceStream windowStream;
    /**
     * Publish parameters that also hold the local mute state. onClick flips the video and audio
     * flags here, and localView and the floating-window fallback read them back.
     */
    private EMStreamParam normalParam;
    ArrayList<FriendBean> users;
    /**
     * Position i matches child i of callConferenceViewGroup and entry i of menberList.
     * addSelfToList puts the local entry here, and each remote stream is appended when it arrives.
     */
    private List<EMConferenceStream> streamList = new ArrayList<>();
    SupportActivity.BaseBroadCase baseBroadCase;
    /**
     * Action names passed to registerBroadcas in onCreate; the returned receiver is unregistered
     * in onDestroy.
     */
    private String[] action = new String[]{"action_video_call_back"};
    private String groupId;
    /**
     * Usernames in the same order as streamList. The whole array is sent as the joincount
     * attribute, and its length is saved as the member count.
     */
    private JSONArray menberList = new JSONArray();

    /**
     * Entry point for the caller. The friend list goes in as a Serializable extra and IS_CREATE is
     * true. No conferenceId is passed because createGroupVideoChat makes a new conference.
     */
    public static void startGroupVideoChat(Context context, String groupId, ArrayList<FriendBean> users) {
        Intent intent = new Intent(context, GroupVideoCallActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("USER_LIST", users);
        intent.putExtras(bundle);
        intent.putExtra("IS_CREATE", true);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    /**
     * Entry point for an invitee. The conferenceId is needed by joinConference, and with no
     * IS_CREATE extra, isCreater defaults to false.
     */
    public static void receiveGroupVideoCall(Context context, String conferenceId, String groupId) {
        Intent intent = new Intent(context, GroupVideoCallActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("conferenceId", conferenceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_video_call);
        // Lets the call screen turn the screen on, show over the lock screen and stay awake for
        // the whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // init must run first because it sets isCreater and groupId, which are read next. The
        // listener is registered before create or join, so stream events raised after joining
        // reach addConferenceView.
        init();
        initListener();
        baseBroadCase = registerBroadcas(action);
        if (isCreater) {
            // Read only on the caller path; the invite handler loops over this list.
            users = (ArrayList<FriendBean>) getIntent().getSerializableExtra("USER_LIST");
            initLocalConferenceView();
            createGroupVideoChat();
            // Posts a group notice naming the current user as the one who started the call. It is
            // sent at once, before conference creation has succeeded.
            new ChatPresenter().groupVideoCallMsg(groupId, SharedPreferencesControl.
                    getInstance().getmainhomeBean().getName() + "发起了语音通话");

        } else {
            conferenceId = getIntent().getStringExtra("conferenceId");
            initLocalConferenceView();
            joinConference();
        }
    }

    public void init() {
        groupId = getIntent().getStringExtra("groupId");
        timeHandler = new TimeHandler();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Puts audio in communication mode with the speaker on by default; onDestroy restores
        // normal mode and turns the speaker off.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
        isCreater = getIntent().getBooleanExtra("IS_CREATE", false);
        callConferenceViewGroup = (MemberViewGroup) findViewById(R.id.surface_view_group);
        normalParam = new EMStreamParam();
        normalParam.setStreamType(EMConferenceStream.StreamType.NORMAL);
        // The call starts with video off and audio on, which matches the camera-switch controls
        // being hidden below.
        normalParam.setVideoOff(true);
        normalParam.setAudioOff(false);

        image01 = (ImageView) findViewById(R.id.image_01);
        image01.setOnClickListener(this);
        image02 = (ImageView) findViewById(R.id.image_02);
        image02.setOnClickListener(this);
        image03 = (ImageView) findViewById(R.id.call_mianti);
        image03.setOnClickListener(this);
        image04 = (ImageView) findViewById(R.id.call_done);
        image04.setOnClickListener(this);
        timeTV = (TextView) findViewById(R.id.time_tv);

        findViewById(R.id.add_friend).setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);

        swichCamera = (ImageView) findViewById(R.id.swich_camera);
        swichCamera.setOnClickListener(this);
        // The camera switch and its label stay hidden until the image_01 click turns video on.
        swichCamera.setVisibility(View.INVISIBLE);
        swichCameraTv = (TextView) findViewById(R.id.swich_camera_tv);
        swichCameraTv.setVisibility(View.INVISIBLE);
    }

    private void initLocalConferenceView() {
        localView = new ConferenceMemberView(this);
        // Copies the initial mute state. The local camera is rendered into this view's surface,
        // and the view is added first so it is child 0, matching the local entry at streamList
        // index 0.
        localView.setVideoOff(normalParam.isVideoOff());
        localView.setAudioOff(normalParam.isAudioOff());
        localView.setUserHead(SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
        EMClient.getInstance().conferenceManager().setLocalSurfaceView(localView.getSurfaceView());
        callConferenceViewGroup.addView(localView);
    }

    /**
     * Appends the stream and its username so the new view's child index matches its list index.
     * The avatar then loads asynchronously, and it is applied only when the response has status 0
     * and at least one result, using the first one.
     */
    private void addConferenceView(final EMConferenceStream stream) {
        streamList.add(stream);
        menberList.put(stream.getUsername());
        final ConferenceMemberView memberView = new ConferenceMemberView(this);
        callConferenceViewGroup.addView(memberView);
        new FriendPresenter().getUsersInfoByHouseNum(stream.getUsername(), new BaseCallBack<BaseResponse<List<FriendBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<FriendBean>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if (model.getData() != null && model.getData().size() != 0) {
                        memberView.setUserHead(model.getData().get(0).getHead());
                    }
                }
            }
        });
        // The stream id is kept on the view so currSpeakers can match speaker ids against it.
        memberView.setStreamId(stream.getStreamId());
        memberView.setAudioOff(stream.isAudioOff());
        memberView.setVideoOff(stream.isVideoOff());
        memberView.setDesktop(stream.getStreamType() == EMConferenceStream.StreamType.DESKTOP);
        // Subscribing binds the remote stream to this view's surface. The full member list is then
        // resent, so the group sees the new count.
        subscribe(stream, memberView);
        sendAllMenber();
    }

    private void removeConferenceView(EMConferenceStream stream) {
        // The index is read before removal because it locates the view child and the menberList
        // entry. onStreamRemoved checks contains first, so the index here is never -1.
        int index = streamList.indexOf(stream);
        ConferenceMemberView removeView = (ConferenceMemberView) callConferenceViewGroup.getChildAt(index);
        streamList.remove(stream);
        menberList.remove(index);
        callConferenceViewGroup.removeView(removeView);
        sendAllMenber();
    }

    /**
     * Refreshes the mute icons of the view at the stream's list index.
     */
    private void updateConferenceMemberView(EMConferenceStream stream) {
        int index = streamList.indexOf(stream);
        ConferenceMemberView memberView = (ConferenceMemberView) callConferenceViewGroup.getChildAt(index);
        memberView.setAudioOff(stream.isAudioOff());
        memberView.setVideoOff(stream.isVideoOff());
        // Index 1 is the first remote stream, the one doShowFloatWindow puts in the floating
        // window, so only an update at that index is forwarded to the window.
        switch (index) {
            case 1:
                CallFloatWindow.getInstance(getApplicationContext()).update(stream);
                break;
        }
    }


    public void createGroupVideoChat() {

        // Creates and joins a conference with a literal password; joinConference passes the same
        // literal. If creation fails, the screen closes.
        EMClient.getInstance().conferenceManager().createAndJoinConference
                (EMConferenceManager.EMConferenceType.LargeCommunication, "12345678",
                        new EMValueCallBack<EMConference>() {

                            @Override
                            public void onSuccess(EMConference value) {
                                emConference = value;
                                timeHandler.startTime();
                                startAudioTalkingMonitor();
                                publish();
                                // The invite handler reads emConference.getConferenceId(), so it
                                // is triggered only after emConference has been set on the line
                                // above.
                                handler.sendEmptyMessage(0);
                            }

                            @Override
                            public void onError(int error, String errorMsg) {
                                Log.e("conferenceManager", "createAndJoinConference=onError--" + errorMsg);
                                GroupVideoCallActivity.this.finish();
                            }
                        });
    }

    /**
     * Any message sends invites; the message contents are ignored. For each user it builds a
     * command message with the conference id, the user's avatar and the group id, addressed to
     * that user's id. It is triggered after creation and again after new friends are picked in
     * onActivityResult.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            for (FriendBean bean : users) {
                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
                EMCmdMessageBody body = new EMCmdMessageBody("cloud_chat_group_video_call");
                message.setAttribute(ChatglobalDef.GROUP_VIDEO_ID, emConference.getConferenceId());
                message.setAttribute(ChatglobalDef.USER_HEAD_TO, bean.getHead());
                message.setAttribute(ChatglobalDef.GROUP_ID, groupId);
                message.setTo("" + bean.getUserId());
                message.addBody(body);
                ChatControl.getInstance().sendChatMessage(message);
            }
        }
    };

    private void joinConference() {
        // On success it starts the speaker monitor and the timer and publishes, like the create
        // path, but sends no invites.
        EMClient.getInstance().conferenceManager().joinConference(conferenceId, "12345678", new EMValueCallBack<EMConference>() {

            @Override
            public void onSuccess(EMConference value) {
                Log.e("conferenceManager", "joinConference=onSuccess");
                emConference = value;
                startAudioTalkingMonitor();
                timeHandler.startTime();
                publish();
            }

            @Override
            public void onError(final int error, final String errorMsg) {
                // Join conference failed.
                Log.e("conferenceManager", "joinConference=onError--" + errorMsg);
                // Clears the saved member info so a failed join leaves no count behind, then
                // closes.
                SharedPreferencesControl.getInstance().clearMenber(GroupVideoCallActivity.this);
                GroupVideoCallActivity.this.finish();

            }
        });
    }

    /**
     * Once started, speaker reports arrive through onSpeakers in the listener and drive
     * currSpeakers; onDestroy does not stop it, only exitConference does.
     */
    private void startAudioTalkingMonitor() {
        EMClient.getInstance().conferenceManager().startMonitorSpeaker(300);
    }

    private void stopAudioTalkingMonitor() {
        EMClient.getInstance().conferenceManager().stopMonitorSpeaker();
    }

    private void publish() {
        // The local entry is added before publishing, so it takes index 0 of streamList and
        // menberList. The publish callback then stores the returned stream id on emConference as
        // the normal stream.
        addSelfToList();
        EMClient.getInstance().conferenceManager().publish(normalParam, new EMValueCallBack<String>() {

            @Override
            public void onSuccess(String value) {
                Log.e("conferenceManager", "publish=onSuccess");
                emConference.setPubStreamId(value, EMConferenceStream.StreamType.NORMAL);
            }

            @Override
            public void onError(int error, String errorMsg) {
                Log.e("conferenceManager", "publish=onError");
            }

        });
    }

    /**
     * Renders the remote stream into the given member view's surface; both outcomes are only
     * logged.
     */
    private void subscribe(EMConferenceStream stream, ConferenceMemberView memberView) {
        // Subscribe remote audio and video stream.
        EMClient.getInstance().conferenceManager().subscribe(stream, memberView.getSurfaceView(), new EMValueCallBack<String>() {

            @Override
            public void onSuccess(String value) {
                Log.e("conferenceManager", "publish=onSuccess");
            }

            @Override
            public void onError(int error, String errorMsg) {
                Log.e("conferenceManager", "publish=onError");
            }

        });
    }

    /**
     * Stops speaker monitoring, then leaves the conference; the screen closes whether the exit
     * succeeds or fails.
     */
    private void exitConference() {
        stopAudioTalkingMonitor();
        EMClient.getInstance().conferenceManager().exitConference(new EMValueCallBack() {
            @Override
            public void onSuccess(Object value) {
                // Removes index 0, the local entry, then sends the smaller list. For example, [me,
                // A] becomes [A], so the count is 1 and no end notice is sent; [me] becomes [],
                // which posts the call-ended notice.
                streamList.remove(0);
                menberList.remove(0);
                sendAllMenber();

                if (menberList.length() <= 0) {
                    new ChatPresenter().groupVideoCallMsg(groupId, "语音通话已结束");
                }
                GroupVideoCallActivity.this.finish();
            }

            @Override
            public void onError(int error, String errorMsg) {
                GroupVideoCallActivity.this.finish();
            }
        });

    }


    public void initListener() {
        // Each callback that changes views posts its work with runOnUiThread. The other callbacks
        // only log, or finish the screen.
        listener = new EMConferenceListener() {
            @Override
            public void onStreamAdded(final EMConferenceStream stream) {
                Log.e("EMConferenceListener", "emConferenceStream");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addConferenceView(stream);
                        // If the floating window is open and the new stream landed at index 1, the
                        // window is shown again so it switches from the local fallback to that
                        // remote stream.
                        if (CallFloatWindow.getInstance(getApplicationContext()).isShowing()) {
                            if (streamList.indexOf(stream) == 1) {
                                showFloatWindow();
                            }
                        }
                    }
                });
            }

            @Override
            public void onStreamRemoved(final EMConferenceStream stream) {
                Log.e("EMConferenceListener", "onStreamRemoved");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The contains check stops removeConferenceView from running with index -1
                        // for a stream that was never added.
                        if (streamList.contains(stream)) {
                            // The index is taken before removal. If the removed stream was at
                            // index 1, the floating window is shown again and picks the next
                            // remote stream or the local fallback.
                            int index = streamList.indexOf(stream);
                            removeConferenceView(stream);
                            if (CallFloatWindow.getInstance(getApplicationContext()).isShowing()) {
                                if (index == 1) {
                                    showFloatWindow();
                                }
                            }

                        }
                    }
                });
            }

            @Override
            public void onStreamUpdate(final EMConferenceStream stream) {
                Log.e("EMConferenceListener", "onStreamUpdate");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateConferenceMemberView(stream);
                    }
                });
            }

            @Override
            public void onPassiveLeave(int error, String message) {
                Log.e("EMConferenceListener", "onPassiveLeave");
                // When the server removes this user, the screen closes without exitConference, so
                // the member lists are not resent.
                GroupVideoCallActivity.this.finish();
            }

            @Override
            public void onConferenceState(ConferenceState state) {

            }

            @Override
            public void onStreamSetup(String streamId) {
                Log.e("EMConferenceListener", "onStreamSetup");

            }

            @Override
            public void onSpeakers(final List<String> speakers) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        currSpeakers(speakers);
                    }
                });
            }

            @Override
            public void onReceiveInvite(String confId, String password, String extension) {
                Log.e("EMConferenceListener", "onReceiveInvite");
            }

            @Override
            public void onRoleChanged(EMConferenceManager.EMConferenceRole role) {
                Log.e("EMConferenceListener", "onRoleChanged");

            }

            @Override
            public void onMemberJoined(EMConferenceMember member) {
                Log.e("EMConferenceListener", "onMemberJoined");
            }

            @Override
            public void onMemberExited(EMConferenceMember member) {
                Log.e("EMConferenceListener", "onMemberExited");

            }

            @Override
            public void onStreamStatistics(EMStreamStatistics statistics) {
                Log.e("EMConferenceListener", "onStreamStatistics");

            }

        };
        EMClient.getInstance().conferenceManager().addConferenceListener(listener);

    }


    private void currSpeakers(List<String> speakers) {
        // Walks every child, the local view included, and marks a view as talking only if its
        // stream id is in the reported speaker list; all other views are cleared.
        for (int i = 0; i < callConferenceViewGroup.getChildCount(); i++) {
            ConferenceMemberView memberView = (ConferenceMemberView) callConferenceViewGroup.getChildAt(i);
            if (speakers.contains(memberView.getStreamId())) {
                memberView.setTalking(true);
            } else {
                memberView.setTalking(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        // After this, onClick's speakerphone branch sees null and does nothing.
        audioManager = null;
        // Stops the call timer and unregisters the receiver, then closes both media transfers and
        // removes the listener, so no more callbacks reach this finished screen.
        timeHandler.stopTime();
        unregisterReceiver(baseBroadCase);
        EMClient.getInstance().conferenceManager().closeVideoTransfer();
        EMClient.getInstance().conferenceManager().closeVoiceTransfer();
        EMClient.getInstance().conferenceManager().removeConferenceListener(listener);
        super.onDestroy();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 comes from the add_friend button. The returned list replaces users, and the
        // handler sends invites to just those friends. The overlay-permission request 1002 is not
        // handled here.
        if (requestCode == 100 && resultCode == 100) {
            users = (ArrayList<FriendBean>) data.getSerializableExtra("USER_LIST");
            handler.sendEmptyMessage(0);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.call_mianti:
                if (audioManager != null) {
                    // The icon is chosen from the state before the flip: speaker on now shows the
                    // off icon, then the speaker is turned off.
                    if (audioManager.isSpeakerphoneOn()) {
                        image03.setImageResource(R.mipmap.dh_btn_1250);
                    } else {
                        image03.setImageResource(R.mipmap.dh_btn_1251);
                    }
                    audioManager.setSpeakerphoneOn(!audioManager.isSpeakerphoneOn());

                }
                break;
            case R.id.call_done:
                exitConference();
                break;
            case R.id.image_01:
                // Keeps the flag, camera-switch visibility, icon, SDK video transfer and localView
                // in step for each toggle.
                if (normalParam.isVideoOff()) {
                    normalParam.setVideoOff(false);
                    swichCamera.setVisibility(View.VISIBLE);
                    swichCameraTv.setVisibility(View.VISIBLE);
                    image01.setImageResource(R.mipmap.dh_btn_1253);
                    EMClient.getInstance().conferenceManager().openVideoTransfer();
                } else {
                    image01.setImageResource(R.mipmap.dh_btn_1252);
                    normalParam.setVideoOff(true);
                    swichCamera.setVisibility(View.INVISIBLE);
                    swichCameraTv.setVisibility(View.INVISIBLE);
                    EMClient.getInstance().conferenceManager().closeVideoTransfer();
                }
                localView.setVideoOff(normalParam.isVideoOff());
                break;
            case R.id.image_02:
                // Same pattern for the microphone: the flag, the icon, the SDK voice transfer and
                // localView change together.
                if (normalParam.isAudioOff()) {
                    image02.setImageResource(R.mipmap.dh_btn_1248);
                    normalParam.setAudioOff(false);
                    EMClient.getInstance().conferenceManager().openVoiceTransfer();
                } else {
                    image02.setImageResource(R.mipmap.dh_btn_1249);
                    normalParam.setAudioOff(true);
                    EMClient.getInstance().conferenceManager().closeVoiceTransfer();
                }
                localView.setAudioOff(normalParam.isAudioOff());
                break;
            case R.id.swich_camera:
                EMClient.getInstance().conferenceManager().switchCamera();
                break;
            case R.id.back_btn:
                showFloatWindow();
                break;
            case R.id.add_friend:
                // Caps the conference at 9 views, the local one included. With 3 children, the
                // invite screen is told it may add up to 6.
                if (callConferenceViewGroup != null && callConferenceViewGroup.getChildCount() < 9) {
                    Intent intent = new Intent(this, VideoCallsInviteActivity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("isCreate", true);
                    intent.putExtra("maxMenber", 9 - callConferenceViewGroup.getChildCount());
                    startActivityForResult(intent, 100);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Counts whole seconds from startTime. Each tick updates the label, and the floating window
     * when it is open, then schedules the next tick one second later until stopTime removes the
     * pending one.
     */
    private class TimeHandler extends Handler {
        private final int MSG_TIMER = 0;
        private DateFormat dateFormat = null;
        private int timePassed = 0;

        public TimeHandler() {
            dateFormat = new SimpleDateFormat("HH:mm:ss");
            // Using UTC makes formatting elapsed milliseconds as a time of day give a plain
            // duration. For example, 3725 s becomes 3725000 ms, shown as 01:02:05. After 24 hours
            // it wraps to 00:00:00.
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        public void startTime() {
            sendEmptyMessageDelayed(MSG_TIMER, 1000);
        }

        public void stopTime() {
            removeMessages(MSG_TIMER);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_TIMER) {
                ++timePassed;
                String time = dateFormat.format(timePassed * 1000);
                timeTV.setText(time);
                if (CallFloatWindow.getInstance(getApplicationContext()).isShowing()) {
                    CallFloatWindow.getInstance(getApplicationContext()).upTime(time);
                }
                sendEmptyMessageDelayed(MSG_TIMER, 1000);
            } else {
                super.handleMessage(msg);
            }
        }

    }

    private void showFloatWindow() {
        // From Android M on, drawing over other apps needs the overlay permission. Without it, the
        // settings page for this package opens and no window is shown; any failure to open that
        // page is caught and printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                doShowFloatWindow();
            } else {
                try {
                    Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                    Uri uri = Uri.parse("package:" + getPackageName());
                    intent.setData(uri);
                    startActivityForResult(intent, 1002);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            doShowFloatWindow();
        }
    }

    /**
     * Shows the first remote stream if there is one. Otherwise it shows an entry built for the
     * local user with the current mute flags, and no stream id. moveTaskToBack(false) then hides
     * the call screen; with false it only acts when this activity is the root of its task.
     */
    private void doShowFloatWindow() {
        CallFloatWindow.getInstance(getApplicationContext()).show();
        if (streamList.size() > 1) {
            windowStream = streamList.get(1);
        } else {
            windowStream = new EMConferenceStream();
            windowStream.setUsername(EMClient.getInstance().getCurrentUser());
            windowStream.setVideoOff(normalParam.isVideoOff());
            windowStream.setAudioOff(normalParam.isAudioOff());
        }
        CallFloatWindow.getInstance(getApplicationContext()).update(windowStream);
        moveTaskToBack(false);
    }

    /**
     * Sends the group a command message with the full username array and the conference id, saves
     * or clears the member count, then broadcasts an intent with the same action name. It reads
     * emConference, so it must run only after create or join has succeeded.
     */
    public void sendAllMenber() {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody body = new EMCmdMessageBody("EMGroupCALLJOINEXIT");
        message.setAttribute("joincount", menberList);
        message.setAttribute(ChatglobalDef.GROUP_VIDEO_ID, emConference.getConferenceId());
        message.setAttribute(ChatglobalDef.GROUP_ID, groupId);
        message.setTo(groupId);
        message.addBody(body);
        message.setChatType(EMMessage.ChatType.GroupChat);
        ChatControl.getInstance().sendChatMessage(message);
        if (menberList.length() <= 0) {
            SharedPreferencesControl.getInstance().clearMenber(this);
        } else {
            SharedPreferencesControl.getInstance().saveMenber(BaseApplication.getInstance(),
                    groupId, menberList.length(), emConference.getConferenceId());
        }

        sendBroadcast(new Intent("EMGroupCALLJOINEXIT"));
    }

    private void addSelfToList() {
        EMConferenceStream stream = new EMConferenceStream();
        stream.setUsername(EMClient.getInstance().getCurrentUser());
        // A fixed id for the local entry. Remote entries use stream ids from the SDK, and this
        // local id is not among the ids currSpeakers matches.
        stream.setStreamId("local-stream");
        streamList.add(stream);
        menberList.put(stream.getUsername());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never closes the call; it only moves the call into the floating window, and
        // leaving is done through call_done.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showFloatWindow();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the floating window was showing video, the renderer moves back to the activity: the
        // local surface to localView, or a remote stream to child 1, which matches the index-1
        // stream picked in doShowFloatWindow. The window is then closed and windowStream cleared.
        if (windowStream != null && !windowStream.isVideoOff()) {
            if (windowStream.getUsername().equals(EMClient.getInstance().getCurrentUser())) {
                EMClient.getInstance().conferenceManager().updateLocalSurfaceView(localView.getSurfaceView());
            } else {
                EMClient.getInstance().conferenceManager().updateRemoteSurfaceView(windowStream.getStreamId(),
                        ((ConferenceMemberView) callConferenceViewGroup.getChildAt(1)).getSurfaceView());
            }
        }
        windowStream = null;
        CallFloatWindow.getInstance(getApplicationContext()).dismiss();
    }
}
