/*
 * Full-screen incoming group video call screen. getInto packs the group id, conference id, caller
 * name and avatar into the intent. onCreate wakes the device, shows over the lock screen and shows
 * the caller. It saves the current audio mode and speakerphone state, switches to ringtone mode on
 * the speaker and plays the default ringtone. Accept stops the ring, restores audio and joins
 * through GroupVideoCallActivity; decline only stops and restores. onDestroy repeats the cleanup,
 * and the audioRestored flag keeps the restore to a single run.
 */
package com.eltetia.cloud.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;

public class VideoCallsReceiveActivity extends BaseActivity implements View.OnClickListener {
    private ImageView headImageView;
    private TextView nameTv;
    private Ringtone ringtone;
    String groupId;
    String userHead;
    String userName;
    private AudioManager audioManager;
    String conferenceId;
    private int previousAudioMode;
    private boolean previousSpeakerphoneOn;
    /**
     * Set once restoreAudio has put the saved values back, so the click handlers and onDestroy can
     * both call it without restoring twice.
     */
    private boolean audioRestored;

    /**
     * user is the caller's display name and head is the avatar URL; note that they arrive in the
     * opposite order from the extras they are stored under.
     */
    public static void getInto(Context context, String groupId, String conferenceId, String user, String head) {
        Intent intent = new Intent(context, VideoCallsReceiveActivity.class);
        intent.putExtra(ChatglobalDef.GROUP_ID, groupId);
        intent.putExtra(ChatglobalDef.GROUP_VIDEO_ID, conferenceId);
        intent.putExtra(ChatglobalDef.USER_HEAD_FROM, head);
        intent.putExtra(ChatglobalDef.USER_NAME_FROM, user);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags are set before setContentView, so an incoming call wakes the screen,
        // shows above the keyguard and keeps the display on while ringing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_calls_receive);
        initView();
        Log.e("CHAT_GROUP_VIDEO_CALL", "VideoCallsReceiveActivity");
        /**播放响铃函数*/
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The current mode and speaker state are saved before changing them, so restoreAudio can
        // return the device to how it was before ringing.
        previousAudioMode = audioManager.getMode();
        previousSpeakerphoneOn = audioManager.isSpeakerphoneOn();
        audioManager.setMode(AudioManager.MODE_RINGTONE);
        audioManager.setSpeakerphoneOn(true);
        ringtone = RingtoneManager.getRingtone(this, uri);
        ringtone.play();
    }

    public void initView() {
        groupId = getIntent().getStringExtra(ChatglobalDef.GROUP_ID);
        userHead = getIntent().getStringExtra(ChatglobalDef.USER_HEAD_FROM);
        userName = getIntent().getStringExtra(ChatglobalDef.USER_NAME_FROM);
        conferenceId = getIntent().getStringExtra(ChatglobalDef.GROUP_VIDEO_ID);
        nameTv = (TextView) findViewById(R.id.user_name_tv);
        nameTv.setText(userName);
        headImageView = (ImageView) findViewById(R.id.user_head_im);

        // The avatar URL is loaded as given and shown circle-cropped.
        Glide.with(this).load(userHead).apply(new RequestOptions().circleCrop()).into(headImageView);
        findViewById(R.id.phone_child_view4).setOnClickListener(this);
        findViewById(R.id.phone_child_view5).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_child_view4:
                ringtone.stop();
                // Audio is restored before the call screen opens, so the call starts from the
                // user's earlier audio settings rather than ringtone mode.
                restoreAudio();
                GroupVideoCallActivity.receiveGroupVideoCall(this,conferenceId,groupId);
                finish();
                break;
            case R.id.phone_child_view5:
                ringtone.stop();
                restoreAudio();
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // After accept or decline the ringtone is already stopped; isPlaying avoids a second stop,
        // and the null check covers a ringtone that was never created.
        if (ringtone != null && ringtone.isPlaying())
            ringtone.stop();
        restoreAudio();
        super.onDestroy();
    }

    private void restoreAudio() {
        // The audioManager null check covers destruction before onCreate got the service; the flag
        // makes any later calls no-ops.
        if (audioManager != null && !audioRestored) {
            audioManager.setMode(previousAudioMode);
            audioManager.setSpeakerphoneOn(previousSpeakerphoneOn);
            audioRestored = true;
        }
    }
}
