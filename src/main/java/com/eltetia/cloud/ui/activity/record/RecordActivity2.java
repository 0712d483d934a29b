/*
 * Records a video clip from the device camera into a file and lets the user replay, discard or
 * publish it. Once permissions are confirmed, onCreate or onPermission inflates the layout and
 * initView wires the buttons and registers the activity as the surface callback. surfaceCreated
 * then opens the camera through initCamera, which picks the preview size and frame rate that
 * startRecoder later hands to MediaRecorder. Recording is capped by videoDuring, and both the stop
 * button and the progress view's finish callback end it through stopMediaRecoder. The fields
 * mCamera, mediaRecorder and mediaPlayer are set to null when released, so later calls test them
 * before use.
 */
package com.eltetia.cloud.ui.activity.record;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.utils.FileSizeUtil;
import com.eltetia.cloud.utils.MediaUtils;
import com.eltetia.cloud.utils.PermissionUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.UrlLocaFileConfig;
import com.eltetia.cloud.view.RecoderProgressView;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecordActivity2 extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback {
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
    };

    private ImageView deleteBtn;
    private ImageView saveBtn;
    private ImageView backBtn;

    /**
     * Puts the duration under the key VIDEO_DURING, the same key initView reads. Passing 0 makes
     * initView fall back to the membership-based limit instead.
     */
    public static void startOrdByTime(Context ctx, int during) {
        Intent intent = new Intent(ctx, RecordActivity.class);
        intent.putExtra("VIDEO_DURING", during);
        ctx.startActivity(intent);
    }

    public SurfaceView glSurfaceView;
    public SurfaceHolder surfaceHolder;
    Camera mCamera;
    // Camera id: 0 = back camera (default), 1 = front camera
    private int cameraFont = 0;
    /**
     * Stays -1 until initCamera finds a supported preview frame rate. If the camera reports none,
     * -1 is passed unchanged to setPreviewFrameRate and setVideoFrameRate.
     */
    private int defaultVideoFrameRate = -1;
    /**
     * Set from the first supported preview size in initCamera and reused as the recorder's video
     * size, so the recording has the same dimensions as the preview.
     */
    private int previewWidth, previewHeight;

    private MediaRecorder mediaRecorder;

    /**
     * Maximum recording length in milliseconds, the unit setMaxDuration expects. initView replaces
     * this initial value on every path before it is used.
     */
    private int videoDuring = 15100;
    private RecoderProgressView progressView;

    /**
     * Output file of the latest recording. startRecoder sets it, and playVideo and the save button
     * read it.
     */
    private String locaPath;
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Runs on every creation, before the permission check, so it happens even when the user
        // later refuses.
        FileSizeUtil.deleteFile(UrlLocaFileConfig.VIDEO_STORAGE_DIR);
        // Without the permissions the layout is not set here, so initView and the surface
        // callbacks only run after onPermission reports a grant.
        if (!checkPermissions(PermissionUtils.cameralocalPermission)) {
            PermissionUtils.showPermissionDialog("\u4f7f\u7528\u62cd\u6444\u529f\u80fd\u9700\u8981\u7533\u8bf7\u5b58\u50a8\u6743\u9650\uff0c\u76f8\u673a\u6743\u9650\uff0c\u9ea6\u514b\u98ce\u6743\u9650\uff0c\u60a8\u662f\u5426\u540c\u610f\u7533\u8bf7\u6b64\u6743\u9650\uff1f",
                    this, new PermissionUtils.OnAgreeListener() {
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
            setContentView(R.layout.activity_record2);
            initView();
        }
    }

    public void initView() {
        // Maximum recording length: taken from the intent, otherwise from the membership level
        int during = getIntent().getIntExtra("VIDEO_DURING", 0);
        if (during != 0) {
            videoDuring = during;
        } else {
            // Example: level 1 gives 60 * 1000 = 60000 ms. Any level other than 0 or 1, including
            // negative values, gives 300000 ms.
            int lv = SharedPreferencesControl.getInstance().getmainhomeBean().getMembershipLevel();
            if (lv == 0) {
                videoDuring = 15 * 1000;
            } else if (lv == 1) {
                videoDuring = 60 * 1000;
            } else {
                videoDuring = 5 * 60 * 1000;
            }
        }
        glSurfaceView = (SurfaceView) findViewById(R.id.video_view);
        surfaceHolder = glSurfaceView.getHolder();
        // surfaceCreated opens the camera only after the surface exists, because initCamera passes
        // surfaceHolder to setPreviewDisplay.
        surfaceHolder.addCallback(this);

        findViewById(R.id.back_btn).setOnClickListener(this);

        findViewById(R.id.start_btn).setOnClickListener(this);
        progressView = (RecoderProgressView) findViewById(R.id.record_progress);
        // Fires when the progress view completes. It mirrors the stop branch of onClick but keeps
        // the camera open and starts no replay. It reads deleteBtn and saveBtn, which are assigned
        // below, so it relies on firing only after initView returns.
        progressView.setRecoderFinishCallback(new RecoderProgressView.RecoderFinishCallback() {
            @Override
            public void callback() {
                isStart = false;
                stopMediaRecoder();
                deleteBtn.setVisibility(View.VISIBLE);
                saveBtn.setVisibility(View.VISIBLE);
            }
        });

        deleteBtn = (ImageView) findViewById(R.id.delete_btn);
        saveBtn = (ImageView) findViewById(R.id.save_btn);
        saveBtn.setOnClickListener(this);
        findViewById(R.id.pic_im).setOnClickListener(this);
        findViewById(R.id.change_camera_im).setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
    }

    boolean isStart = false;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.start_btn:
                if (isStart) { // stop recording and play back the recorded video
                    isStart = false;
                    stopMediaRecoder();
                    // The camera is freed before playVideo so the player can draw on the same
                    // SurfaceView holder the preview used.
                    freeCameraResource();
                    deleteBtn.setVisibility(View.VISIBLE);
                    saveBtn.setVisibility(View.VISIBLE);
                    playVideo();
                } else { // start recording
                    // Ends any replay first. The camera may have been freed by the stop branch, so
                    // it is reopened when mCamera is null.
                    stopVideo();
                    if (mCamera == null) {
                        initCamera();
                    }
                    deleteBtn.setVisibility(View.GONE);
                    saveBtn.setVisibility(View.GONE);
                    startRecoder();
                    // startRecoder can return early to request permissions, or release the
                    // recorder after a failure. Either way mediaRecorder is null, so isStart stays
                    // false.
                    isStart = mediaRecorder != null;
                }

                break;
            case R.id.save_btn:
                stopVideo();
                // Clips whose progress is below 3000 are refused with a toast, and the screen
                // stays open.
                if (progressView.getProgress() < 3000) {
                    ToastUtil.showToast("\u89c6\u9891\u592a\u77ed\uff0c\u4e0d\u80fd\u53d1\u5e03");
                    return;
                }
                // A thumbnail is taken from the recorded file. When its path arrives, both paths
                // go out in a broadcast and the activity closes.
                MediaUtils.getImageForVideo(locaPath, new MediaUtils.OnLoadVideoImageListener() {
                    @Override
                    public void onLoadImage(String path) {
                        Intent intent = new Intent("com.fast.licheng.cloud.video_upload_result");
                        intent.putExtra("KEY_URL", locaPath);
                        intent.putExtra("KEY_IMG_URL", path);
                        sendBroadcast(intent);
                        finish();
                    }
                });
                break;
            case R.id.pic_im:
                startActivity(new Intent(this, VideoListActivity.class));
                finish();
                break;
            case R.id.change_camera_im:
                // Toggles between 0 and 1. Any recording is stopped and the progress reset, and
                // initCamera frees the old camera before opening the other one.
                if (cameraFont == 0) {
                    cameraFont = 1;
                } else {
                    cameraFont = 0;
                }
                isStart = false;
                progressView.setProgress(0);
                stopMediaRecoder();
                initCamera();
                break;
            // Returns from replay to live preview: the progress and buttons are reset and
            // initCamera reopens the camera.
            case R.id.delete_btn:
                stopVideo();
                progressView.setProgress(0);
                deleteBtn.setVisibility(View.GONE);
                saveBtn.setVisibility(View.GONE);
                initCamera();
                break;
        }
    }

    @Override
    public void onPermission(boolean hasSuccess) {
        super.onPermission(hasSuccess);
        if (!hasSuccess) {
            ToastUtil.showToast("\u8bf7\u5f00\u542f\u6444\u50cf\u5934\u6743\u9650\u4e0e\u5f55\u97f3\u6743\u9650");
            finish();
        } else {
            setContentView(R.layout.activity_record2);
            initView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopVideo();
        stopMediaRecoder();
        freeCameraResource();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mCamera == null) {
            initCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Keeps the holder current for startRecoder, which passes its surface to the recorder.
        surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Without a surface the preview cannot run, so any recording is stopped and the camera is
        // released.
        isStart = false;
        stopMediaRecoder();
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.lock();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * An existing camera is always freed first, because Camera.open throws while the same camera
     * is still held. Lock, preview display, parameters and startPreview then follow in that order.
     */
    public void initCamera() {
        if (mCamera != null) {
            freeCameraResource();
        }
        if (cameraFont == 0) {
            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        } else {
            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
        mCamera.lock();
        try {
            // A failure here is only logged; parameters are still applied and startPreview is
            // still called.
            mCamera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Camera.Parameters params = mCamera.getParameters();
        List<Integer> frameRateList = params.getSupportedPreviewFrameRates();
        if (frameRateList != null && frameRateList.size() > 0) {
            // use the lowest supported frame rate
            Collections.sort(frameRateList);
            // Example: a reported list [30, 15, 24] sorts to [15, 24, 30], giving 15.
            defaultVideoFrameRate = frameRateList.get(0);
        }
        if (mCamera != null) {

            List<Camera.Size> previewSizes;
            Camera.Parameters parameters = mCamera.getParameters();
            previewSizes = parameters.getSupportedPreviewSizes();

            // The first size reported by the camera is used as is, with no sorting, so the chosen
            // resolution depends on the device's list order.
            previewWidth = previewSizes.get(0).width;
            previewHeight = previewSizes.get(0).height;
            parameters.setPreviewSize(previewWidth, previewHeight);
            parameters.setPreviewFrameRate(defaultVideoFrameRate);
            mCamera.setParameters(parameters);
            // Rotates the preview 90 degrees clockwise. startRecoder's orientation hint of 90, or
            // 270 for the front camera, corresponds to this.
            mCamera.setDisplayOrientation(90);
            mCamera.startPreview();
        }
    }

    /**
     * The finally block clears mCamera even when stopPreview or release throws, so the next
     * initCamera always opens a new camera.
     */
    private void freeCameraResource() {
        try {
            if (null != mCamera) {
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

    public void startRecoder() {
        // On Android 10 and later the file goes into the app's external cache directory under a
        // timestamp name, and no storage permission check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File file = getExternalCacheDir();
            String path = file.getPath() + File.separator + System.currentTimeMillis() + UrlLocaFileConfig.getType(UrlLocaFileConfig.FileType.VIDEO);
            File file1 = new File(path);
            if (!file1.getParentFile().exists()) {
                file1.getParentFile().mkdirs();
            }
            locaPath = file1.getAbsolutePath();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // runtime permissions are needed from Android 6.0 on
                String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                for (int i = 0; i < permissions.length; i++) {
                    if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                        // All three permissions are requested together and recording does not
                        // start. mediaRecorder stays null, so the user has to press start again.
                        requestPermissions(permissions, 101);
                        return;
                    }
                }
            }
            File file = new File(UrlLocaFileConfig.CHAT_LOCAT_HOST_URL + UrlLocaFileConfig.CHAT_MAKE_VIDEO_URL);
            file.mkdirs();
            try {
                // createTempFile adds its own characters after the timestamp prefix. If it throws,
                // locaPath keeps its previous value.
                locaPath = File.createTempFile(String.valueOf(System.currentTimeMillis()),
                        UrlLocaFileConfig.getType(UrlLocaFileConfig.FileType.VIDEO), file).getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        mediaRecorder = new MediaRecorder();
        // MediaRecorder can only take the camera after stopPreview and unlock. The IOException
        // path below locks it again.
        mCamera.stopPreview();
        mCamera.unlock();

        mediaRecorder.setCamera(mCamera);
        // MediaRecorder requires the sources before setOutputFormat, and the encoders, size, rate
        // and output file after it. Reordering these calls throws IllegalStateException.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        // the front camera is mirrored, so it needs a different rotation
        if (cameraFont == 1) {
            mediaRecorder.setOrientationHint(270);
        } else {
            mediaRecorder.setOrientationHint(90);
        }
        // output format and encoders
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setVideoSize(previewWidth, previewHeight);

        mediaRecorder.setVideoEncodingBitRate(RecordSettings.ENCODING_BITRATE_LEVEL_ARRAY[5]);
        mediaRecorder.setVideoFrameRate(defaultVideoFrameRate);
        Log.e("localPath", "--" + locaPath);
        mediaRecorder.setOutputFile(locaPath);
        // With a maximum duration set, the recorder ends the clip at the limit. The progress view
        // receives the same duration.
        mediaRecorder.setMaxDuration(videoDuring);
        mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
        try {
            // The progress view starts only after prepare and start both succeed.
            mediaRecorder.prepare();
            mediaRecorder.start();
            progressView.start(videoDuring, 100);
        } catch (IOException e) {
            e.printStackTrace();
            // After an IOException the recorder is released and the camera is locked again and
            // preview restarted, so the user can try again.
            stopMediaRecoder();
            mCamera.lock();
            mCamera.startPreview();
        } catch (IllegalStateException e) {
            // The recorder is released here as well after an IllegalStateException.
            e.printStackTrace();
            stopMediaRecoder();
        }
    }

    /**
     * Listeners are cleared and failures from stop are swallowed, so release always runs and
     * mediaRecorder is always null afterwards. progressView.stop2 is called even when there was no
     * recorder.
     */
    public void stopMediaRecoder() {
        if (mediaRecorder != null) {
            mediaRecorder.setOnInfoListener(null);
            mediaRecorder.setOnErrorListener(null);
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // stop() throws if nothing was recorded yet
            }

            mediaRecorder.release();
            mediaRecorder = null;
        }

        if (progressView != null) {
            progressView.stop2();
        }
    }

    public void playVideo() {
        try {
            // The player draws on the same SurfaceView the camera preview used, which the start
            // button's stop branch freed first.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(locaPath);
            mediaPlayer.setDisplay(glSurfaceView.getHolder());
            mediaPlayer.prepare();
        } catch (IOException e) {
            // If the file cannot be opened or prepared, the player is released and nothing plays.
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                mediaPlayer.setVolume(0.5f, 0.5f);
            }
        });

        // replay the video in a loop
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Restarting from the completion callback replays the clip from the start.
                mediaPlayer.start();
            }
        });
    }

    public void stopVideo() {
        // stop is called only while playing. After release the reference is dropped, so repeated
        // calls do nothing.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer = null;
        }
    }


    /**
     * Orders sizes by height, then width, both ascending. Example: 640x480 comes before 1280x720,
     * and 640x480 before 720x480 because the heights are equal.
     */
    public static class ResolutionComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            if (lhs.height != rhs.height)
                return lhs.height - rhs.height;
            else
                return lhs.width - rhs.width;
        }
    }
}
