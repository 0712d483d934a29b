/*
 * Configures a short-video recorder (camera, microphone, video and audio encoding, beauty,
 * recording limits) and provides shared helpers for background music, a sliding panel and
 * draggable caption text. Each init method builds one settings object into a public field, with
 * chooseCameraFacingId feeding initCameraSetting. Recorder callbacks mostly log, while onResume,
 * onPause and onDestroy forward to mShortVideoRecorder when it is set. downLoadMusic fetches or
 * reuses a local copy, points the recorder at it and plays it through the single MediaPlayer
 * field. addText, ViewTouchListener, showTextViewBorder and hideViewBorder share mCurTextView, the
 * caption currently bordered and edited.
 */
package com.eltetia.cloud.ui.activity.record;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.MusicDetailBean;
import com.eltetia.cloud.utils.DeviceUtils;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.UrlLocaFileConfig;
import com.eltetia.cloud.widget.record.BaseDelTextView;
import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLTextView;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import java.io.File;
import java.io.IOException;

public class RecordStateActivity extends BaseActivity implements PLRecordStateListener, PLVideoSaveListener
{


    public VideoEditAdapter02 editAdapter02;
    public TabAdapter tabAdapter;
    public RecyclerView listview01;
    public RecyclerView listview02;
    public PLCameraSetting mCameraSetting;
    public PLCameraSetting.CAMERA_FACING_ID facingId;
    public PLMicrophoneSetting mMicrophoneSetting;
    public PLVideoEncodeSetting mVideoEncodeSetting;
    public PLAudioEncodeSetting mAudioEncodeSetting;
    public PLRecordSetting mRecordSetting;
    public PLFaceBeautySetting mFaceBeautySetting;
    public PLShortVideoRecorder mShortVideoRecorder;
    /**
     * Maximum recording length in milliseconds: 15 * 1000 = 15000, i.e. 15 seconds, passed to
     * setMaxRecordDuration.
     */
    public int videoDuring = 15 * 1000;
    public ImageView musicImg;
    MediaPlayer mediaPlayer;


    //添加字幕
    BaseDelTextView mCurTextView;
    /**
     * Editor that caption views are added to and removed from; addText and the touch listener
     * require it to be assigned first.
     */
    PLShortVideoEditor mShortVideoEditor;

    // 视频采集质量相关，可以在详细设置的类内添加注释
    public void initCameraSetting() {
        mCameraSetting = new PLCameraSetting();
        facingId = chooseCameraFacingId();
        mCameraSetting.setCameraId(facingId);
        mCameraSetting.setCameraPreviewSizeRatio(RecordSettings.PREVIEW_SIZE_RATIO_ARRAY[1]);
        mCameraSetting.setCameraPreviewSizeLevel(RecordSettings.PREVIEW_SIZE_LEVEL_ARRAY[5]);
    }

    //音频采集质量相关，可以在详细设置的类内添加注释
    public void initMicrophoneSetting() {
        mMicrophoneSetting = new PLMicrophoneSetting();
        // A first entry of 1 selects mono input and any other value stereo; initAudioEncodeSetting
        // reads the same entry, so the capture and encoding channel counts match.
        int channelConfig = RecordSettings.AUDIO_CHANNEL_NUM_ARRAY[0] == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        mMicrophoneSetting.setChannelConfig(channelConfig);
        // 控制录音不要受到其他音频播放的干扰
        mMicrophoneSetting.setPtsOptimizeEnabled(true);
        mMicrophoneSetting.setAECEnabled(true);
        mMicrophoneSetting.setNSEnabled(true);
    }

    //视频编码配置，详细设置请参考配置类的子类的内部注释
    public void initVideoEncodeSetting() {

        mVideoEncodeSetting = new PLVideoEncodeSetting(this);

        // Full-screen devices always encode at 720x1296; otherwise a window within 1080x1440, e.g.
        // 720x1280, is encoded at its own size, while a larger one such as 1080x1920 falls back to
        // the preset at index 16.
        if( DeviceUtils.isAllScreenDevice(this)){
            mVideoEncodeSetting.setPreferredEncodingSize(720, 1296);
        }else {
            if( BaseApplication.getWindowWidth() <= 1080 && BaseApplication.getWindowHeight() <= 1440 ){
                mVideoEncodeSetting.setPreferredEncodingSize(BaseApplication.getWindowWidth(), BaseApplication.getWindowHeight());
            }else{
                mVideoEncodeSetting.setEncodingSizeLevel(RecordSettings.ENCODING_SIZE_LEVEL_ARRAY[16]);
            }
        }
        mVideoEncodeSetting.setEncodingBitrate(RecordSettings.ENCODING_BITRATE_LEVEL_ARRAY[6]);
        mVideoEncodeSetting.setHWCodecEnabled(true);  //设置硬编和软编，是否硬编码，false  软编
        mVideoEncodeSetting.setEncodingFps(25);
        // Encoding is fixed at 25 fps with a constant frame rate.
        mVideoEncodeSetting.setConstFrameRateEnabled(true);
    }

    //音频编码配置，详细设置请参考配置类的子类的内部注释
    public void initAudioEncodeSetting() {
        mAudioEncodeSetting = new PLAudioEncodeSetting();
        mAudioEncodeSetting.setHWCodecEnabled(true);  //true 硬编码，false的话就为软编
        mAudioEncodeSetting.setChannels(RecordSettings.AUDIO_CHANNEL_NUM_ARRAY[0]);
    }

    // 录制参数配置，最大录制时长为 videoDuring
    public void initPLRecordSetting() {
        mRecordSetting = new PLRecordSetting();
        mRecordSetting.setMaxRecordDuration(videoDuring);  //最大录制时长
        mRecordSetting.setRecordSpeedVariable(true);    //快中慢速度录制
        mRecordSetting.setVideoCacheDir(UrlLocaFileConfig.VIDEO_STORAGE_DIR);
        // The millisecond timestamp gives each recording setup a new .mp4 name in the storage
        // directory.
        mRecordSetting.setVideoFilepath(UrlLocaFileConfig.VIDEO_STORAGE_DIR + System.currentTimeMillis() + ".mp4");
    }


    // 录制处的美颜设置相关
    public void initPLFaceBeautySetting() {
        // beauty: from 0.0 to 1.0 磨皮效果
        // redden: from 0.0 to 1.0
        // whiten: from 0.0 to 1.0 美白效果
        mFaceBeautySetting = new PLFaceBeautySetting(0.8f, 0.84f, 0.8f);


        mFaceBeautySetting.setEnable(true);
    }

    // 检查支持的前后置摄像头
    private PLCameraSetting.CAMERA_FACING_ID chooseCameraFacingId() {
        // Preference order is third camera, then front, then back; back is returned without
        // checking that it exists.
        if (PLCameraSetting.hasCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD)) {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        } else if (PLCameraSetting.hasCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)) {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        } else {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        }
    }

    @Override
    public void onReady() {
    }

    //错误监听
    @Override
    public void onError(int i) {
        Log.e("RecordStateActivity", "---onError" + i);
    }


    //拍摄的视频太短 监听
    @Override
    public void onDurationTooShort() {
        // runOnUiThread lets the toast be shown whatever thread the recorder delivers this
        // callback on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast("视频太短，不能发布");
            }
        });
    }

    //录制段开始录制
    @Override
    public void onRecordStarted() {
        Log.e("RecordStateActivity", "---onRecordStarted");
    }

    @Override
    public void onSectionRecording(long l, long l1, int i) {
        Log.e("RecordStateActivity", "---onSectionRecording");
    }

    @Override
    public void onSectionIncreased(long l, long l1, int i) {
    }

    @Override
    public void onSectionDecreased(long l, long l1, int i) {
    }

    @Override
    public void onRecordStopped() {
        Log.e("RecordStateActivity", "---onRecordStopped");
    }

    @Override
    public void onRecordCompleted() {
        Log.e("RecordStateActivity", "---    public void onRecordCompleted() {\n");
    }

    @Override
    public void onProgressUpdate(float v) {
    }

    @Override
    public void onSaveVideoSuccess(String s) {
        Log.e("RecordStateActivity", "---onSaveVideoSuccess");
    }

    @Override
    public void onSaveVideoFailed(int i) {
        Log.e("RecordStateActivity", "---onSaveVideoFailed" + i);
    }

    @Override
    public void onSaveVideoCanceled() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null checks let lifecycle calls pass before a recorder has been assigned; once it
        // exists, it is resumed and paused with the activity and destroyed with it.
        if (mShortVideoRecorder != null) {
            mShortVideoRecorder.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mShortVideoRecorder != null) {
            mShortVideoRecorder.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mShortVideoRecorder != null) {
            mShortVideoRecorder.destroy();
        }
    }

    @Override
    protected void onStop() {
        // The music preview stops whenever the activity leaves view.
        stopMusic();
        super.onStop();
    }

    public void playMusic(String playUrl) {
        // Releasing the old player first keeps one preview at a time; prepare() blocks until the
        // file is ready, and an IOException is only printed.
        stopMusic();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(playUrl);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setVolume(1, 1);
            mediaPlayer.setVolume(1, 1);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stopMusic() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void downLoadMusic(final MusicDetailBean musicDetailBean) {
        // Requires mShortVideoRecorder to be set, since both branches call setMusicFile on it
        // without a check; a null bean does nothing.
        if (musicDetailBean == null) {
            return;
        }
        // The local file name is the last path segment of the URL, so ".../music/song.mp3" becomes
        // song.mp3 under the music directory and the same URL is not downloaded twice.
        String[] values = musicDetailBean.getMusicUrl().split("/");
        final String localUrl = UrlLocaFileConfig.getFilePath(UrlLocaFileConfig.MUSIC_DIR_URL) + values[values.length - 1];
        File file = new File(localUrl);

        if (!file.exists()) {
            ToastUtil.showToast("音乐下载中，下载中请稍等");
            FileHttpHelper.getInstance().downLoadFile(localUrl, musicDetailBean.getMusicUrl(), new FileHttpHelper.DownLoadListener() {
                @Override
                public void onProgress(int i) {

                }

                @Override
                public void onfail() {
                    ToastUtil.showToast("下载失败");
                }

                @Override
                public void onsucess(String filepath) {
                    //下载完成设置文件路径
                    mShortVideoRecorder.setMusicFile(localUrl);
                    playMusic(localUrl);

                    // The spinning icon animation starts only after a fresh download; the cached
                    // branch below sets the file and plays it without the animation.
                    getMusciAnimation(musicImg);

                }

                @Override
                public void onfnish() {

                }
            });
        } else {
            // 设置背景音乐的文件
            mShortVideoRecorder.setMusicFile(localUrl);
            playMusic(localUrl);
        }
    }


    public void getMusciAnimation(View musiclay) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.music_play_anim);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the animation at constant speed.
        animation.setInterpolator(lin);
        musiclay.startAnimation(animation);
    }


    /**
     * Slides a panel by translationY and swaps its arrow icon and label; it returns the opposite
     * of isFloat, so the caller can store the result and pass it back on the next tap to toggle.
     */
    public boolean moveAnmation(View textSelectView, TextView arraw_tv, boolean isFloat) {

        if (isFloat) {
            // Collapsing moves the panel down by its height minus 50 dp in pixels; e.g. a 600 px
            // panel at 3 px per dp moves 600 - 150 = 450 px, leaving a 150 px strip showing, and
            // the else branch moves it the same distance back to 0.
            ObjectAnimator.ofFloat(textSelectView, "translationY", 0, textSelectView.getHeight() - DisplayUtils.dp2px(this, 50)).setDuration(500).start();
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.sp_btn_1321);
            // setCompoundDrawables uses the bounds as given, so they are set to the drawable's
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            arraw_tv.setCompoundDrawables(drawable, null, null, null);
            arraw_tv.setText("展开");
        } else {
            ObjectAnimator.ofFloat(textSelectView, "translationY", textSelectView.getHeight() - DisplayUtils.dp2px(this, 50), 0).setDuration(500).start();
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.sp_btn_1322);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            arraw_tv.setCompoundDrawables(drawable, null, null, null);
            arraw_tv.setText("收起");
        }
        return !isFloat;
    }


    //添加新的文字
    public void addText() {

        // Turns off the click state of the previous caption before a new one becomes current.
        if (mCurTextView != null) {   //回收控件
            mCurTextView.setClick(false);
        }

        BaseDelTextView newTextView = new BaseDelTextView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.bottomMargin = 50;
        newTextView.setPadding(25, 18, 25, 18);
        newTextView.setLayoutParams(params);
        newTextView.setText("点击修改文字");
        newTextView.setTextSize(20);
        newTextView.setTextColor(getResources().getColor(R.color.special_text1));
        newTextView.setAlpha(0.8f);
        newTextView.setClick(true);
        // The view is added to the editor before setViewTimeline, which spans 0 to the full
        // duration so the caption shows for the whole video.
        mShortVideoEditor.addTextView(newTextView);

        //保证再整个生命周期中文字移动正确
        mShortVideoEditor.setViewTimeline(newTextView, 0, mShortVideoEditor.getDurationMs());
        // Tag 0 is the status read by showTextViewBorder and hideViewBorder: it lets the border be
        // drawn and later cleared.
        newTextView.setTag(0);
        // showTextViewBorder clears the old border and then assigns newTextView to mCurTextView,
        // which is why the next line can attach the listener through the field.
        showTextViewBorder(newTextView);
        //每个监听都绑定了当前
        mCurTextView.setOnTouchListener(new ViewTouchListener(newTextView, this));
    }


    /**
     * Handles one caption's gestures. A touch-down in the lower-right quarter arms scaling and
     * rotation, a touch-down near the top-right arms deletion, and other drags move the view. A
     * tap without movement opens the edit dialog. The lastTouchRaw fields carry the previous
     * event's position between calls.
     */
    private class ViewTouchListener implements View.OnTouchListener {

        private View mView;
        private boolean scale;
        private boolean delete;
        private boolean isViewMoved;
        private float lastTouchRawX, lastTouchRawY;

        Context context;

        public ViewTouchListener(View view, Context context) {
            this.context = context;
            mView = view;
        }


        @Override
        public boolean onTouch(View view, MotionEvent event) {
            BaseDelTextView touchedView = (BaseDelTextView) view;
            int action = event.getAction();
            float currentTouchRawX = event.getRawX();
            float currentTouchRawY = event.getRawY();
            float nowX = event.getX();
            float nowY = event.getY();

            if (action == MotionEvent.ACTION_DOWN) {

                // For a 200x80 view, scale is armed when the touch is within x 150..200 and y
                // 40..80; integer arithmetic gives 3/4 and 2/4 of each side.
                scale = nowX >= view.getWidth() * 3 / 4 && nowX <= view.getWidth() &&
                        nowY >= view.getHeight() * 2 / 4 && nowY <= view.getHeight();

                //重置焦点的数据，保证再拉伸和移动控件的时候没有焦点错乱的情况
                if (view instanceof PLTextView) {
                    showTextViewBorder(touchedView);
                }

                // The delete zone reaches 50 px past the right edge and below the middle: for
                // 200x80 it is x 150..250 and y 0..90, so it overlaps the scale zone, and on a
                // move scale is checked first.
                delete = nowX >= view.getWidth() * 3 / 4 && nowX <= view.getWidth() + 50 &&
                        nowY >= view.getHeight() * 0 && nowY <= view.getHeight() * 2 / 4 + 50;

            }

            if (action == MotionEvent.ACTION_MOVE) {

                // Offsets are raw screen coordinates of this event minus those of the last one, so
                // they are pixel deltas regardless of the view's own scale or rotation.
                float offsetX = currentTouchRawX - lastTouchRawX;
                float offsetY = currentTouchRawY - lastTouchRawY;

                if (scale) {

                    float centerX = view.getX() + view.getWidth() / 2.0f;
                    float centerY = view.getY() + view.getHeight() / 2.0f;

                    double diffX = currentTouchRawX - centerX;
                    double diffY = currentTouchRawY - centerY;
                    // Rotation follows the angle from the view centre to the finger, less 45
                    // degrees, so a finger directly down-right of the centre (45 degrees) gives
                    // rotation 0.
                    double angle = (float) (Math.atan2(diffY, diffX) * 180 / Math.PI);
                    view.setRotation((float) (angle - 45));

                    // Flipping the signs when the finger is left of or above the centre means
                    // dragging away from the centre grows the view and dragging toward it shrinks
                    // it, on every side.
                    if (currentTouchRawX < centerX) {
                        offsetX *= -1;
                    }

                    if (currentTouchRawY < centerY) {
                        offsetY *= -1;
                    }

                    // Each axis adds its offset, as a fraction of the view's size, to the current
                    // scale, and the two results are averaged: width 200, height 80, scale 1,
                    // offsets 20 and 8 give 1.1 and 1.1, so 1.1.
                    float scaleFactorX = offsetX / view.getWidth() + view.getScaleX();
                    float scaleFactorY = offsetY / view.getHeight() + view.getScaleY();
                    float scaleFactor = (scaleFactorX + scaleFactorY) / 2;

                    view.setScaleX(scaleFactor);
                    view.setScaleY(scaleFactor);
                } else if (delete) {
                    // Removal happens on the first move event, and delete is cleared so later
                    // moves in the same gesture fall through to translation instead of removing
                    // again.
                    mShortVideoEditor.removeTextView((PLTextView) mView);
                    if (mCurTextView != null) {
                        mCurTextView = null;
                    }
                    delete = false;
                } else {
                    view.setTranslationX(view.getTranslationX() + offsetX);
                    view.setTranslationY(view.getTranslationY() + offsetY);
                }
                // Any move marks the gesture so that ACTION_UP skips the tap handling below.
                isViewMoved = true;
            }


            if (action == MotionEvent.ACTION_UP) {
                // Only a gesture with no move counts as a tap; the flag is reset here for the next
                // gesture.
                if (isViewMoved) {
                    isViewMoved = false;
                } else {
                    if (delete) { //删除字幕条
                        mShortVideoEditor.removeTextView((PLTextView) mView);
                        if (mCurTextView != null) {
                            mCurTextView = null;
                        }

                    } else {  //重新修改字幕条
                        createTextDialog((PLTextView) mView);
                    }

                }
            }

            // Stored after every event, including touch-down, so the first move's offset is
            // measured from the touch-down point.
            lastTouchRawX = currentTouchRawX;
            lastTouchRawY = currentTouchRawY;
            return true;

        }
    }


    //修改字幕
    private void showTextViewBorder(BaseDelTextView textView) {
        hideViewBorder();
        // The tag must be an Integer, as addText sets it, for this cast to succeed; status 1 keeps
        // the current background instead of drawing the border.
        int status = (int) textView.getTag();
        mCurTextView = textView;
        if (status != 1) {
            textView.setBackgroundResource(R.drawable.border_text_view);
        }
    }

    //隐藏当前文字的边框
    public void hideViewBorder() {
        if (mCurTextView == null) return;
        int status = (int) mCurTextView.getTag();
        // Only status 0 loses its border and stops being current; any other status leaves
        // mCurTextView unchanged.
        if (status == 0) {
            mCurTextView.setBackgroundResource(0);
            mCurTextView = null;
        }
    }

    private void createTextDialog(final PLTextView textView) {
        View customView = LayoutInflater.from(this).inflate(R.layout.dialog_special_input, null);
        final Dialog inputDialog = new Dialog(this, R.style.dialog);
        inputDialog.setContentView(customView);
        final EditText edit = customView.findViewById(R.id.dialog_info_tv);
        // The input starts empty rather than showing the caption's current text.
        edit.setText(null);

        customView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputDialog.dismiss();
            }
        });

        customView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                inputDialog.dismiss();
                // The typed text replaces the caption's text only on confirm; cancel just closes
                // the dialog.
                textView.setText(edit.getText());
                //输入文字
            }
        });

        Window dialogWindow = inputDialog.getWindow();
        // The soft keyboard is shown as soon as the dialog opens.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        inputDialog.show();
    }
}
