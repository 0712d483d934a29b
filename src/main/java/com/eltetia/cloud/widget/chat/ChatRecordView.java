/*
 * Press-and-hold voice recorder widget: touching the record button starts recording and a timer,
 * dragging over the play or delete targets changes the hint, and releasing decides whether to
 * send, preview or discard. The touch listener does not drive the recorder directly; it posts
 * codes 1 to 4 to one Handler, which starts recording, sends, opens the preview panel or discards.
 * Preview playback is started from onClick and tracked by a runnable that reposts itself until
 * playback ends or playRecoderTag is cleared. initUserName has to be called before a send, because
 * sendVocieMessage does nothing while userName is null and reads friendBean when ChatType is 0.
 */
package com.eltetia.cloud.widget.chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.eltetia.cloud.R;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.utils.MediaUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.YunXingMediaPlayUtils;
import com.eltetia.cloud.view.PlayProgressView;
import com.eltetia.cloud.view.ProgressChronometer;

public class ChatRecordView extends LinearLayout implements View.OnClickListener {

    protected ImageView recoderLineLeft, recoderLineRight, playSoundBtn;
    protected View recordView;
    protected ImageView soundVolumeIm;
    protected ImageView recoderToColse, recoderToOther;
    protected AnimationDrawable volvmAnimation;
    protected int action_down_x;
    protected ImageView deleteRecodBtn, playRecodBtn;
    protected ProgressChronometer chronometer;
    protected TextView recoderStateTv, noSendRecoder, sendRecoder;
    protected View recordPlayView;
    protected Chronometer playChronometer;
    protected PlayProgressView progressView;
    protected String fileName = "record", filePath;
    protected YunXingMediaPlayUtils mediaPlayUtils;
    protected ImageView recoderBtn;
    protected int ChatType;
    protected FriendBean friendBean;
    /**
     * Central state machine for the recorder: what 1 shows the drag targets and starts recording,
     * 2 stops and sends, 3 stops and switches to the preview panel, 4 stops and drops the file by
     * nulling filePath. It is built with the no-argument constructor, so it runs on the looper of
     * the thread that constructs the view.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    deleteRecodBtn.setVisibility(VISIBLE);
                    deleteRecodBtn.setPressed(false);
                    playRecodBtn.setVisibility(VISIBLE);
                    playRecodBtn.setPressed(false);
                    recoderLineRight.setVisibility(VISIBLE);
                    recoderLineLeft.setVisibility(VISIBLE);
                    chronometer.setVisibility(VISIBLE);
                    recoderStateTv.setVisibility(GONE);

                    soundVolumeIm.setVisibility(VISIBLE);
                    volvmAnimation.start();
                    // The base is reset before start so that each new recording counts from zero.
                    chronometer.setBase(SystemClock.elapsedRealtime());
                    chronometer.start();
                    // Recording starts after the UI is shown; filePath is only set once the
                    // utility's callback fires.
                    startRecoder();
                    break;
                case 2:
                    stopRecoder();
                    recoderStateTv.setVisibility(VISIBLE);
                    recoderStateTv.setText("按下说话");
                    String s = String.valueOf(System.currentTimeMillis());
                    // stopRecoder runs first, so the recorder is stopped before the file at
                    // filePath is measured and sent.
                    sendVocieMessage();
                    break;
                case 3:
                    stopRecoder();
                    // The playback timer is zeroed here and only started when the play button is
                    // tapped in onClick.
                    playChronometer.setBase(SystemClock.elapsedRealtime());
                    progressView.setVisibility(GONE);

                    recordPlayView.setVisibility(VISIBLE);

                    recordView.setVisibility(GONE);

                    break;
                case 4:
                    stopRecoder();
                    recoderStateTv.setVisibility(VISIBLE);
                    recoderStateTv.setText("按下说话");
                    // Clearing filePath leaves preview and send without a file until the next
                    // recording sets one.
                    filePath = null;
                    break;
                default:
                    break;
            }
        }
    };
    protected MediaRecorder myMediaRecorder;
    protected MediaPlayer mediaPlayer;
    /**
     * True while preview playback is wanted. onClick sets it on play, and send and detach clear
     * it. When it is false, the runnable resets the play UI on its next run.
     */
    private boolean playRecoderTag = false;
    private Handler playRecoderHandle = new Handler();
    /**
     * Polls the player every 10 ms while it plays and maps position to a 0 to 100 progress value;
     * for example, 1500 ms into a 6000 ms clip gives 1500*100/6000 = 25. Once playback stops, or
     * the tag is cleared, it restores the play icon, clears progress, stops the timer and releases
     * the player, and it does not repost.
     */
    private Runnable playRecoderRunnable = new Runnable() {
        @Override
        public void run() {
            if (playRecoderTag) {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        int position = mediaPlayer.getCurrentPosition();
                        int duration = mediaPlayer.getDuration();
                        int seekto = position * 100 / duration;
                        progressView.setProgress(seekto);
                        playRecoderHandle.postDelayed(this, 10);
                    } else {
                        playSoundBtn.setImageResource(R.mipmap.zjj_btn_049);
                        playSoundBtn.setPadding(0, 0, 0, 0);
                        progressView.setProgress(0);
                        playChronometer.stop();
                        mediaPlayer = mediaPlayUtils.stopMedia(mediaPlayer);
                    }
                }
            } else {
                //重置startplayBtn为原始状态
                playSoundBtn.setImageResource(R.mipmap.zjj_btn_049);
                playSoundBtn.setPadding(0, 0, 0, 0);
                progressView.setProgress(0);
                playChronometer.stop();
                mediaPlayer = mediaPlayUtils.stopMedia(mediaPlayer);
            }
        }
    };

    public ChatRecordView(Context context) {
        super(context);
        init(context);

    }

    public ChatRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view with attach set to true; initReocerViews depends on this,
     * because its findViewById calls only find views after inflation.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.activity_chat_record_view, this, true);
        mediaPlayUtils = new YunXingMediaPlayUtils();
        initReocerViews();
    }

    protected void initReocerViews() {
        recoderLineLeft = (ImageView) findViewById(R.id.reocer_left_line);
        recoderLineRight = (ImageView) findViewById(R.id.reocer_right_line);
        recordView = findViewById(R.id.reocder_view);
        recordPlayView = findViewById(R.id.sound_play_view);

        playSoundBtn = (ImageView) findViewById(R.id.start_play_btn);
        soundVolumeIm = (ImageView) findViewById(R.id.sound_volume_im);
        soundVolumeIm.setImageResource(R.drawable.anim_recoder_voice);
        // The cast requires the drawable set just above to be an AnimationDrawable; it is started
        // on what 1 and stopped whenever recording is paused or ends.
        volvmAnimation = (AnimationDrawable) soundVolumeIm.getDrawable();

        recoderStateTv = (TextView) findViewById(R.id.recoder_state_tv);
        recoderStateTv.setVisibility(VISIBLE);
        recoderStateTv.setText("按住说话");
        chronometer = (ProgressChronometer) findViewById(R.id.chronometer);
        chronometer.setMaxTime(30000);
        chronometer.setUpdate(500);
        chronometer.setFormat("%s");

        playChronometer = (Chronometer) findViewById(R.id.play_chronometer);
        playChronometer.setFormat("%s");

        playRecodBtn = (ImageView) findViewById(R.id.recoder_play);
        deleteRecodBtn = (ImageView) findViewById(R.id.recoder_delete);
        progressView = (PlayProgressView) findViewById(R.id.play_rd_pv);
        recoderBtn = (ImageView) findViewById(R.id.recoder_btn);
        recoderToColse = (ImageView) findViewById(R.id.chat_rc_colse_im);
        ImageView closeOtherIm = (ImageView) findViewById(R.id.chat_rc_colse_im2);
        noSendRecoder = (TextView) findViewById(R.id.no_send);
        sendRecoder = (TextView) findViewById(R.id.send_recoder);

        recoderToColse.setOnClickListener(this);
        closeOtherIm.setOnClickListener(this);
        playSoundBtn.setOnClickListener(this);
        noSendRecoder.setOnClickListener(this);
        sendRecoder.setOnClickListener(this);
        onRecoderTouchLs();
    }

    /**
     * Wall-clock time of the last ACTION_DOWN. ACTION_UP uses it to reject recordings shorter than
     * one second.
     */
    long currentTimeMillis;

    protected void onRecoderTouchLs() {
        recoderBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Button bounds are read fresh on every event, and only the horizontal position
                // decides which target is hit.
                int x = (int) event.getRawX();
                int[] location = new int[2];
                recoderBtn.getLocationInWindow(location);
                int[] location2 = new int[2];
                deleteRecodBtn.getLocationInWindow(location2);
                int[] location3 = new int[2];
                playRecodBtn.getLocationInWindow(location3);

                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:

                        currentTimeMillis = System.currentTimeMillis();
                        // X of the touch relative to the record button; the delete-zone check
                        // during moves adds it to the current local X.
                        action_down_x = (int) event.getX();
                        // Returning true on DOWN claims the gesture, so the MOVE and UP events
                        // keep arriving here.
                        handler.sendMessage(handler.obtainMessage(1, null));
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Over the play button: it is highlighted, the volume animation is hidden,
                        // the preview hint is shown and the timer pauses; the recorder itself
                        // keeps running.
                        if (event.getRawX() >= (location3)[0] && event.getRawX() <= (location3)[0] + playRecodBtn.getWidth()) {
                            deleteRecodBtn.setPressed(false);
                            playRecodBtn.setPressed(true);

                            soundVolumeIm.setVisibility(GONE);
                            if (volvmAnimation.isRunning()) {
                                volvmAnimation.stop();
                            }
                            recoderStateTv.setVisibility(VISIBLE);
                            recoderStateTv.setText("松手试听");
                            chronometer.stop();
                            chronometer.setVisibility(GONE);
                        }

                        if (event.getRawX() >= (location2)[0]
                                && event.getRawX() <= (location2)[0] + deleteRecodBtn.getWidth()) {
                            float v1 = deleteRecodBtn.getX();
                            float v2 = playRecodBtn.getX();
                            float v3 = playRecodBtn.getWidth();
                            // result is the gap between the right edge of the play button and the
                            // left edge of the delete button. For example, delete at x=600 and
                            // play at x=100 with width 120 give 600-100-120 = 380, so the delete
                            // state applies only when action_down_x plus the local X reaches 380.
                            float result = v1 - v2 - v3;

                            if (result <= action_down_x + Math.abs(event.getX())) {
                                deleteRecodBtn.setPressed(true);
                                playRecodBtn.setPressed(false);

                                recoderStateTv.setVisibility(VISIBLE);
                                recoderStateTv.setText("松手取消发送");
                                chronometer.stop();
                                chronometer.setVisibility(GONE);

                                soundVolumeIm.setVisibility(GONE);
                                if (volvmAnimation.isRunning()) {
                                    volvmAnimation.stop();
                                }
                            }
                        }

                        // In the gap between the two targets both highlights are cleared, but the
                        // hidden timer and volume animation are not shown again.
                        if (event.getRawX() > (location3)[0] + playRecodBtn.getWidth() && event.getRawX() < (location2[0])) {
                            deleteRecodBtn.setPressed(false);
                            playRecodBtn.setPressed(false);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:

                        // A release less than one second after DOWN discards the recording with a
                        // toast, whatever the release point.
                        if ((System.currentTimeMillis() - currentTimeMillis) < 1000) {
                            ToastUtil.showToast("您录制时间太短，无法正常发布!");
                            handler.sendMessage(handler.obtainMessage(4, null));
                        } else {

                            // The record and play regions are tested in turn. Releasing back on
                            // the record button sends, on play opens the preview, and anywhere
                            // else, the delete button included, discards.
                            if (x >= (location)[0] && x <= (location)[0] + recoderBtn.getWidth()) {
                                handler.sendMessage(handler.obtainMessage(2, null));
                            } else if (x >= (location3)[0] && x <= (location3)[0] + playRecodBtn.getWidth()) {
                                handler.sendMessage(handler.obtainMessage(3, null));
                            } else {
                                handler.sendMessage(handler.obtainMessage(4, null));
                            }
                        }

                        // The drag targets are hidden at once, while the message posted above is
                        // handled later by the handler.
                        recoderLineRight.setVisibility(GONE);
                        recoderLineLeft.setVisibility(GONE);
                        deleteRecodBtn.setVisibility(GONE);
                        playRecodBtn.setVisibility(GONE);

                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture discards the recording like an off-target release,
                        // but the drag targets stay visible.
                        handler.sendMessage(handler.obtainMessage(4, null));
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * The recorder and file path arrive through the callback. On error the recorder is stopped and
     * filePath keeps whatever value it already had.
     */
    protected void startRecoder() {
        mediaPlayUtils.startRecoderSounds(fileName, new YunXingMediaPlayUtils.RecoderSoundsCallBack() {
            @Override
            public void recoderSoundscb(MediaRecorder recorder, String voiceUrl) {
                myMediaRecorder = recorder;
                filePath = voiceUrl;
            }

            @Override
            public void error() {
                stopRecoder();
            }
        });
    }

    /**
     * The utility returns the recorder reference to keep, which is stored back into
     * myMediaRecorder. After that, the recording indicators are hidden and both target highlights
     * are cleared.
     */
    protected void stopRecoder() {
        myMediaRecorder = mediaPlayUtils.stopRecoder(myMediaRecorder);
        soundVolumeIm.setVisibility(GONE);
        if (volvmAnimation.isRunning()) {
            volvmAnimation.stop();
        }
        chronometer.stop();
        playRecodBtn.setPressed(false);
        deleteRecodBtn.setPressed(false);
        chronometer.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sending from the preview stops playback and posts what 2, which stops the recorder
            // again and sends filePath. The view then returns to the record panel.
            case R.id.send_recoder:
                playRecoderTag = false;
                mediaPlayer = mediaPlayUtils.stopMedia(mediaPlayer);
                handler.sendMessage(handler.obtainMessage(2, null));
                playSoundBtn.setImageResource(R.mipmap.zjj_btn_049);
                playSoundBtn.setPadding(0, 0, 0, 0);
                progressView.setProgress(0);
                recoderStateTv.setText("按下说话");
                if (playChronometer.isActivated()) {
                    playChronometer.stop();
                    playChronometer.setBase(SystemClock.elapsedRealtime());
                }
                recordPlayView.setVisibility(GONE);
                recordView.setVisibility(VISIBLE);
                recoderStateTv.setVisibility(VISIBLE);
                break;
            // Discarding from the preview only resets the UI and playback; filePath stays as it is
            // until the next recording replaces it.
            case R.id.no_send:
                playSoundBtn.setImageResource(R.mipmap.zjj_btn_049);
                playSoundBtn.setPadding(0, 0, 0, 0);
                progressView.setProgress(0);
                recoderStateTv.setText("按下说话");
                mediaPlayer = mediaPlayUtils.stopMedia(mediaPlayer);
                playChronometer.stop();
                playChronometer.setBase(SystemClock.elapsedRealtime());
                recordPlayView.setVisibility(GONE);
                recordView.setVisibility(VISIBLE);
                recoderStateTv.setVisibility(VISIBLE);
                break;
            case R.id.start_play_btn:
                playRecoderTag = true;
                playSoundBtn.setImageResource(R.mipmap.zjj_btn_50);
                playSoundBtn.setPadding(40, 40, 40, 40);
                // Any earlier player is released before a new one is created from filePath, so
                // repeated taps restart playback from the beginning.
                mediaPlayer = mediaPlayUtils.stopMedia(mediaPlayer);
                mediaPlayer = mediaPlayUtils.playMedia(filePath);
                mediaPlayer.start();
                playChronometer.setBase(SystemClock.elapsedRealtime());
                playChronometer.start();

                progressView.setVisibility(VISIBLE);
                progressView.setProgress(0);
                // The first progress poll runs after 100 ms; after that the runnable reposts
                // itself every 10 ms.
                playRecoderHandle.postDelayed(playRecoderRunnable, 100);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeMessages(1);
        playRecoderTag = false;
        playRecoderHandle.removeCallbacks(playRecoderRunnable);
        myMediaRecorder = mediaPlayUtils.stopRecoder(myMediaRecorder);
        mediaPlayer = mediaPlayUtils.stopMedia(mediaPlayer);
    }

    /**
     * Builds a voice message from filePath, using a duration that MediaUtils.getTimeFromVideo2
     * returns as text. That text goes through Integer.parseInt, which throws NumberFormatException
     * if it is not an integer. The finished message is handed to ChatControl.
     */
    public void sendVocieMessage() {
        if (userName != null) {
            String timeFromVideo2 = MediaUtils.getTimeFromVideo2(filePath);
            EMMessage message = EMMessage.createVoiceSendMessage(filePath, Integer.parseInt(timeFromVideo2), userName);
            // For ChatType 0 the recipient's head, name and id are attached from friendBean, so
            // friendBean must be non-null in that case.
            if (ChatType == 0) {
                message.setAttribute(ChatglobalDef.USER_HEAD_TO, friendBean.getHead());
                message.setAttribute(ChatglobalDef.USER_NAME_TO, friendBean.getName());
                message.setAttribute(ChatglobalDef.USER_ID_TO, friendBean.getFriendId());
            }
            ChatControl.getInstance().sendChatMessage(message);
        }
    }

    protected String userName;

    /**
     * Stores the recipient id that sendVocieMessage needs, plus the type that decides whether
     * friend attributes are attached.
     */
    public void initUserName(String userName, FriendBean friendBean, int type) {
        ChatType = type;
        this.friendBean = friendBean;
        this.userName = userName;
    }
}
