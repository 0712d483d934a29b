/*
 * Records a short video with the device camera and lets the user replay, retake or send it. Once
 * camera, storage and microphone permissions are granted the layout is built, and the surface
 * callback opens the camera preview. Touches on the record button post numbered messages to a
 * Handler that drives the flow: 0 starts the MediaRecorder and progress bar, 3 stops it and loops
 * the clip in a MediaPlayer, 2 resets to a live preview, and 4 sends. The camera, recorder and
 * player are shared fields that each step releases before the next one reuses the surface.
 */
package com.eltetia.cloud.ui.activity.imagesetting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.ui.activity.record.RecordSettings;
import com.eltetia.cloud.utils.PermissionUtils;
import com.eltetia.cloud.utils.UrlLocaFileConfig;
import com.eltetia.cloud.view.RecoderProgressView;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MediaRecodeActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback {


    private RecoderProgressView progressView;
    private MediaRecorder mediaRecorder;
    private Camera mCamera;
    private SurfaceHolder surfaceHolderl;
    private SurfaceView videoView;
    private Button mediaBrn;

    private ImageView backIm;

    private ImageView vedioMenu;

    private ImageView sendBtn, refrenBtn;

    private View view;
    private String locaPath;

    private MediaPlayer mediaPlayer;
    private int cameraFont = 0; //0表示后置 1前置

    public static final String VIDEO_URL = "VIDEO_URL";

    public static final String VIDEO_COVER = "VIDEO_COVER";

    public static final String RECORD_TAG = "RECORD_TAG";
    /**
     * Stays -1 until initCamera or handleSurfaceChanged picks a rate from the camera's supported
     * list, and is reused as the recorder's frame rate.
     */
    private int defaultVideoFrameRate = -1;

    /**
     * Taken from the camera's supported preview sizes and reused as the recording size, so preview
     * and file match.
     */
    private int previewWidth, previewHeight;

    /**
     * -1 before any touch, 1 while ready or recording, 2 while the finished clip plays back; in
     * state 2 the record button swallows every touch.
     */
    private int currtenStep = -1;


    /**
     * Maximum recording length in milliseconds, used both as the recorder's max duration and as
     * the progress bar's length, about 15.1 seconds.
     */
    private int videotime = 15100;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowBoot(false);
        // The layout is only inflated after permissions are confirmed, either here or in
        // onPermission.
        initPermission();

    }


    public void initView() {

        progressView = findViewById(R.id.record_progress);
        // When the progress bar runs out, the clip is finished the same way as releasing the
        // button, through message 3.
        progressView.setRecoderFinishCallback(new RecoderProgressView.RecoderFinishCallback() {
            @Override
            public void callback() {
                mediaBrn.setPressed(false);
                handler.sendEmptyMessage(3);
            }
        });

        backIm = findViewById(R.id.back_im);
        backIm.setOnClickListener(this);

        vedioMenu = findViewById(R.id.vd_menu);
        vedioMenu.setOnClickListener(this);


        mediaBrn = findViewById(R.id.media_rd_btn);

        findViewById(R.id.change_camera_im).setOnClickListener(this);

        videoView = findViewById(R.id.surface_view);
        surfaceHolderl = videoView.getHolder();
        surfaceHolderl.addCallback(this);

        refrenBtn = findViewById(R.id.refrence_iv);
        refrenBtn.setOnClickListener(this);

        sendBtn = findViewById(R.id.send_iv);
        sendBtn.setOnClickListener(this);

        view = findViewById(R.id.media_rd_view);

        mediaTouchMethod();
    }

    /**
     * Time of the last ACTION_DOWN, compared on ACTION_UP to reject clips held for under half a
     * second.
     */
    long currentTimeMillis;

    public void mediaTouchMethod() {
        mediaBrn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (currtenStep == 2) {
                    return true;
                }
                int[] location = new int[2];
                mediaBrn.getLocationInWindow(location);
                switch (event.getAction()) {
                    // Returning true claims the gesture, so this listener keeps receiving the
                    // matching ACTION_UP.
                    case MotionEvent.ACTION_DOWN:
                        currentTimeMillis = System.currentTimeMillis();
                        handler.sendEmptyMessage(0);
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        // Stays disabled until message 2 enables it again after a reset.
                        mediaBrn.setEnabled(false);
                        // E.g. a 300 ms press shows the toast and resets through message 2 half a
                        // second later; a 2000 ms press goes to message 3 and plays the clip.
                        if (System.currentTimeMillis() - currentTimeMillis < 500) {
                            Toast.makeText(MediaRecodeActivity.this, "您录制时间太短，无法正常发布!", Toast.LENGTH_SHORT).show();
                            handler.sendEmptyMessageDelayed(2, 500);
                        } else {
                            handler.sendEmptyMessage(3);
                        }

                        break;
                    default:
                        return false;
                }
                int[] location2 = new int[2];
                mediaBrn.getLocationInWindow(location2);

                return false;
            }
        });
    }

    /**
     * Opens the back or front camera according to cameraFont, attaches it to the surface and
     * starts the preview; a camera already held is released first so only one is open.
     */
    public Camera initCamera() {
        if (mCamera != null) {
            freeCameraResource();
        }
        if (mCamera == null) {
            if (cameraFont == 0) {
                mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            } else {
                mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            }
        }
        mCamera.lock();
        try {
            mCamera.setPreviewDisplay(surfaceHolderl);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        // Sorting ascending makes the first entry the lowest supported rate, e.g. [30, 15, 24]
        // becomes [15, 24, 30] and 15 is chosen.
        List<Integer> list = mCamera.getParameters().getSupportedPreviewFrameRates();
        if (list != null && list.size() > 0) {
            Collections.sort(list);
            defaultVideoFrameRate = list.get(0);
        }
        if (mCamera != null) {
            Camera.Parameters param = mCamera.getParameters();
            List<Camera.Size> previewlist = param.getSupportedPreviewSizes();
            // The first supported size is used in whatever order the camera reports its list.
            previewWidth = (previewlist.get(0).width);
            previewHeight = (previewlist.get(0).height);
            param.setPreviewSize(previewWidth, previewHeight);
            param.setPreviewFrameRate(defaultVideoFrameRate);
            mCamera.setParameters(param);
            mCamera.setDisplayOrientation(90);
            try {
                mCamera.startPreview();
            } catch (RuntimeException ex) {
                // If the preview cannot start, the screen closes.
                finish();
            }
        }
        return mCamera;
    }

    @Override
    protected void onStop() {
        // Releases the camera when the screen leaves view; surfaceCreated opens one again when the
        // surface is created anew.
        freeCameraResource();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        stopMediaRecoder();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_im:
                finish();
                break;
            case R.id.change_camera_im:
                // Toggles between back (0) and front (1), releases the current camera and reopens
                // with the other side.
                if (cameraFont == 0) {
                    cameraFont = 1;
                } else {
                    cameraFont = 0;

                }
                if (mCamera != null) {
                    mCamera.stopPreview();
                    mCamera.release();
                    mCamera = null;
                }
                initCamera();
                break;
            case R.id.refrence_iv:
                // Retake: stops playback, shows the record controls again, hides retake and send,
                // and message 2 reopens the live preview.
                stopVideo();
                view.setVisibility(View.VISIBLE);
                refrenBtn.setVisibility(View.GONE);
                sendBtn.setVisibility(View.GONE);
                handler.sendEmptyMessage(2);
                break;
            case R.id.send_iv:
                // Playback stops before message 4 closes the screen and broadcasts the clip.
                stopVideo();
                handler.sendEmptyMessage(4);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1 that carries data is forwarded; its video URL and cover extras
        // are broadcast as if the clip were recorded here.
        if (resultCode == 1) {
            if (data != null) {
                String locaUrl = data.getStringExtra(VIDEO_URL);
                String locaCover = data.getStringExtra(VIDEO_COVER);
                sendVedioMessage(locaUrl, locaCover);
            }
        }
    }

    public void startRecoder() {
        // On API 23 and above, if any of the three permissions is missing, all three are requested
        // with code 101 and this call returns without recording.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            boolean isgrancted = true;
            for (int i = 0; i < 3; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    isgrancted = false;
                    requestPermissions(permissions, 101);
                    break;
                }
            }
            if (isgrancted == false) {
                return;
            }
        }
        mediaRecorder = new MediaRecorder();
        // The preview is stopped and the camera unlocked so the recorder can take it over;
        // freeCameraResource locks it again before release.
        mCamera.stopPreview();
        mCamera.unlock();
        mediaRecorder.setCamera(mCamera);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);

        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // The orientation hint is 270 degrees for the front camera and 90 for the back, matching
        // the portrait preview.
        if (cameraFont == 1) {
            mediaRecorder.setOrientationHint(270);
        } else {
            mediaRecorder.setOrientationHint(90);
        }

        // MediaRecorder needs its sources set before the output format, and encoders, size, rate
        // and output file after it; prepare must come before start.
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setVideoSize(previewWidth, previewHeight);
        mediaRecorder.setVideoEncodingBitRate(RecordSettings.ENCODING_BITRATE_LEVEL_ARRAY[5]);
        mediaRecorder.setVideoFrameRate(defaultVideoFrameRate);
        File file = new File(UrlLocaFileConfig.getFilePath(UrlLocaFileConfig.CHAT_MAKE_VIDEO_URL));
        file.mkdirs();
        try {
            // Each clip gets a new temporary file named from the current time in the chat video
            // folder; if it cannot be created, the recorder is released and nothing is recorded.
            File locaFile = File.createTempFile(String.valueOf(System.currentTimeMillis()), UrlLocaFileConfig.getType(UrlLocaFileConfig.FileType.VIDEO), file);
            locaPath = locaFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            stopMediaRecoder();
            return;
        }
        mediaRecorder.setOutputFile(locaPath);
        // The recorder stops writing at videotime even while the button is still held.
        mediaRecorder.setMaxDuration(videotime);
        mediaRecorder.setPreviewDisplay(surfaceHolderl.getSurface());
        // If prepare or start fails, the recorder is released, so a later message 3 finds it null
        // and resets instead of playing.
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            stopMediaRecoder();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            stopMediaRecoder();
        }


    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens a camera only when none is held, so a repeated surface creation does not open a
        // second one.
        if (mCamera == null) {
            initCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Keeps the newest holder for later preview and recording calls.
        surfaceHolderl = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is released here because its preview surface is going away.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Runs the recording flow on the main thread; each step is posted here by touch, click or
     * progress callbacks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Reset: back to the ready state, recorder released, live preview reopened and the
                // button enabled again.
                case 2:
                    currtenStep = 1;
                    progressView.stop();
                    stopMediaRecoder();
                    initCamera();
                    mediaBrn.setEnabled(true);
                    break;
                case 3:
                    // A null recorder means recording never started, e.g. while permissions were
                    // still being requested, so the screen resets instead of playing a file.
                    if (mediaRecorder == null) {
                        handler.sendEmptyMessage(2);
                        break;
                    }
                    currtenStep = 2;
                    progressView.stop();
                    // The recorder stops before the camera is freed, and the camera is freed
                    // before the player takes over the surface.
                    stopMediaRecoder();
                    freeCameraResource();
                    view.setVisibility(View.GONE);
                    refrenBtn.setVisibility(View.VISIBLE);
                    sendBtn.setVisibility(View.VISIBLE);
                    playVideo();
                    break;
                case 4:
                    // No cover image is produced here, so an empty string is sent as the cover.
                    sendVedioMessage(locaPath, "");
                    break;
                case 0:
                    // Starts recording, then a progress bar sized to videotime, and marks the
                    // ready/recording state.
                    startRecoder();
                    progressView.start(videotime, 100);
                    currtenStep = 1;
                    mediaBrn.setPressed(true);
                    break;

            }
        }
    };


    /**
     * Closes this screen and broadcasts the clip path, the cover and the RECORD_TAG value from the
     * launching intent (0 if absent) for a receiver elsewhere to send.
     */
    public void sendVedioMessage(String path, String videoimg) {
        finish();
        Intent intent = new Intent("licheng.broadcast.action.vedio");
        intent.putExtra(VIDEO_URL, path);
        intent.putExtra(VIDEO_COVER, videoimg);
        intent.putExtra(RECORD_TAG, getIntent().getIntExtra(RECORD_TAG, 0));
        sendBroadcast(intent);
    }


    private void initPermission() {
        // Without the camera permission set, a dialog asks first; declining closes the screen and
        // agreeing requests the permissions.
        if (!checkPermissions(PermissionUtils.cameralocalPermission)) {
            PermissionUtils.showPermissionDialog("使用拍摄功能需要申请存储权限，相机权限和麦克风权限，您是否同意申请此权限？", this, new PermissionUtils.OnAgreeListener() {
                @Override
                public void onAgress() {
                    getPermission(PermissionUtils.cameralocalPermission);
                }

                @Override
                public void unAgress() {
                    finish();
                }
            });
        } else {
            setContentView(R.layout.activity_media_recode);
            initView();
        }
    }

    @Override
    public void onPermission(boolean isAngress) {
        super.onPermission(isAngress);
        if (isAngress) {
            setContentView(R.layout.activity_media_recode);
            initView();
        } else {
            finish();
        }
    }

    /**
     * Clears the callback, stops the preview, locks the camera again after any recorder unlock and
     * releases it; the finally block nulls the field even if a step throws, so the next initCamera
     * opens a new one.
     */
    private void freeCameraResource() {
        try {
            if (mCamera != null) {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.lock();
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mCamera = null;
        }
    }

    /**
     * MediaRecorder.stop throws a RuntimeException when stopped before valid data arrives, as with
     * a very short press; it is ignored so the recorder is still released and cleared.
     */
    public void stopMediaRecoder() {
        if (mediaRecorder != null) {
            mediaRecorder.setOnInfoListener(null);
            mediaRecorder.setOnErrorListener(null);
            try {
                mediaRecorder.stop();
            } catch (RuntimeException exception) {

            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * Picks 15 fps when the camera supports it, otherwise the lowest supported rate, and sorts the
     * preview sizes with ResolutionComparator; with no camera open the screen closes.
     */
    private void handleSurfaceChanged() {
        if (mCamera == null) {
            finish();
            return;
        }
        boolean hasSupportRate = false;
        List<Integer> supportedPreviewFrameRates = mCamera.getParameters().getSupportedPreviewFrameRates();
        if (supportedPreviewFrameRates != null && supportedPreviewFrameRates.size() > 0) {
            Collections.sort(supportedPreviewFrameRates);
            for (int i = 0; i < supportedPreviewFrameRates.size(); i++) {
                int supportRate = supportedPreviewFrameRates.get(i);
                if (supportRate == 15) {
                    hasSupportRate = true;
                }
            }
            if (hasSupportRate) {
                defaultVideoFrameRate = 15;
            } else {
                defaultVideoFrameRate = supportedPreviewFrameRates.get(0);
            }
        }

        List<Camera.Size> videoSizeList = mCamera.getParameters().getSupportedPreviewSizes();
        if (videoSizeList != null && videoSizeList.size() > 0) {
            Collections.sort(videoSizeList, new ResolutionComparator());

        }
    }

    /**
     * Orders sizes by height, then width, smallest first: 640x480 sorts before 720x480 because 640
     * - 720 is negative, and both come before 1280x720.
     */
    public static class ResolutionComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size size1, Camera.Size size2) {
            if (size1.height != size2.height)
                return size1.height - size2.height;
            else
                return size1.width - size2.width;
        }
    }

    /**
     * Plays the recorded file on the same surface the camera used; the prepared listener starts it
     * at half volume and the completion listener restarts it, so the clip loops until stopVideo.
     */
    public void playVideo() {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(locaPath);
            mediaPlayer.setDisplay(videoView.getHolder());
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mp.setVolume(0.5f, 0.5f);
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.start();
            }
        });

    }

    /**
     * Only a player that is playing is stopped, released and cleared; a paused or unstarted player
     * is left as it is.
     */
    public void stopVideo() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer = null;
        }
    }


}
