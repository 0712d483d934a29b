/*
 * Records an MP4 clip from the device camera and then lets the user review, discard or publish it.
 * The camera preview is drawn on a SurfaceView. A start click hands the open Camera to a
 * MediaRecorder, and a RecoderProgressView counts down the allowed length. A stop click releases
 * the camera and loops the clip on the same surface with a MediaPlayer. Save needs a progress
 * value of at least 3000; it then builds a thumbnail and broadcasts both paths. The fields
 * mCamera, mediaRecorder, mediaPlayer, isStart and locaPath are shared by these steps, and
 * startRecoder needs initCamera to have run first so that mCamera, the preview size and the frame
 * rate are set.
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
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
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

public class RecordActivity3 extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback {
    /**
     * Selects the lens: 0 opens camera id 0 and any other value opens the front-facing camera. The
     * change-camera button flips it between 0 and 1, and startRecoder reads it to pick the
     * orientation hint.
     */
    private int cameraFont = 0;
    private RecoderProgressView progressView;
    public SurfaceView glSurfaceView;
    public SurfaceHolder surfaceHolder;

    private MediaRecorder mediaRecorder;
    /**
     * Stays -1 until initCamera finds supported preview rates, then holds the smallest one. The
     * same value is used for the preview and for the recorder.
     */
    private int defaultVideoFrameRate = -1;
    private MediaPlayer mediaPlayer;
    Camera mCamera;
    /**
     * Maximum recording length in milliseconds, given to MediaRecorder.setMaxDuration and to the
     * progress view. initView always overwrites the starting value.
     */
    private int videoDuring = 15100;
    /**
     * Set to the first supported preview size and reused as the recorder's video size, so the
     * output matches the preview.
     */
    private int previewWidth, previewHeight;
    /**
     * The VIDEO_DURING extra is read in initView; passing 0 gives the default of ten minutes.
     */
    public static void startOrdByTime(Context context, int videoDuring) {
        Intent intent = new Intent(context, RecordActivity3.class);
        intent.putExtra("VIDEO_DURING", videoDuring);
        context.startActivity(intent);
    }

    private ImageView backBtn, deleteBtn, saveBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_record2);
        // Runs on every creation, before any recording of this session exists.
        FileSizeUtil.deleteFile(UrlLocaFileConfig.VIDEO_STORAGE_DIR);
        // When permissions are missing, agreeing requests them and the result arrives in
        // onPermission, which opens the camera; declining closes the screen. initView runs either
        // way, so the surface callback is registered before that result comes back.
        if (!checkPermissions(PermissionUtils.cameralocalPermission)) {
            PermissionUtils.showPermissionDialog("使用拍摄功能需要申请存储权限，相机权限，麦克风权限，您是否同意申请此权限？", this, new PermissionUtils.OnAgreeListener() {
                @Override
                public void onAgress() {
                    getPermission(PermissionUtils.cameralocalPermission);
                }

                @Override
                public void unAgress() {
                    finish();
                }
            });
        }
        initView();
    }


    public void initView() {
        // A missing extra reads as 0 and falls to 10*60*1000 = 600000 ms.
        int during = getIntent().getIntExtra("VIDEO_DURING", 0);
        if (during != 0) {
            videoDuring = during;
        } else {
            videoDuring = 10 *60 *1000;
        }
        glSurfaceView = (SurfaceView) findViewById(R.id.video_view);
        surfaceHolder = glSurfaceView.getHolder();
        // After this, surfaceCreated can open the camera once permissions are held.
        surfaceHolder.addCallback(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.start_btn).setOnClickListener(this);
        progressView = ((RecoderProgressView) findViewById(R.id.record_progress));
        // Called by the progress view when its timer finishes. It stops the recorder and shows the
        // delete and save buttons, but unlike a manual stop it neither frees the camera nor starts
        // playback.
        progressView.setRecoderFinishCallback(new RecoderProgressView.RecoderFinishCallback() {
            @Override
            public void callback() {
                isStart = false;
                stopMediaRecoder();
                deleteBtn.setVisibility(View.VISIBLE);
                saveBtn.setVisibility(View.VISIBLE);
            }
        });
        // These buttons are looked up after the finish callback is registered; this works because
        // that callback only runs later.
        deleteBtn = findViewById(R.id.delete_btn);
        saveBtn = findViewById(R.id.save_btn);
        saveBtn.setOnClickListener(this);
        findViewById(R.id.pic_im).setOnClickListener(this);
        findViewById(R.id.change_camera_im).setOnClickListener(this);
        deleteBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.start_btn:
                // Playback is stopped first because the player and the preview share the surface.
                // The camera is reopened if an earlier stop released it. isStart is set before
                // startRecoder, which clears it again when setup fails.
                if (!isStart) {
                    stopVideo();
                    if (mCamera == null) {
                        initCamera();
                    }
                    deleteBtn.setVisibility(View.GONE);
                    saveBtn.setVisibility(View.GONE);
                    isStart = true;
                    startRecoder();
                } else {
                    // The recorder is stopped before the camera is released, and the camera must
                    // be released before playVideo can draw on the surface.
                    isStart = false;
                    stopMediaRecoder();
                    freeCameraResource();
                    deleteBtn.setVisibility(View.VISIBLE);
                    saveBtn.setVisibility(View.VISIBLE);
                    playVideo();
                }
                break;
            case R.id.delete_btn:
                // Stops playback, clears the progress and reopens the camera so a new take can
                // start from a fresh preview.
                stopVideo();
                progressView.setProgress(0);
                deleteBtn.setVisibility(View.GONE);
                saveBtn.setVisibility(View.GONE);
                initCamera();
                break;
            case R.id.save_btn:
                stopVideo();
                // A clip whose progress value is below 3000 is refused, and the screen stays open.
                if (progressView.getProgress() < 3000) {
                    ToastUtil.showToast("视频太短，不能发布");
                    return;
                }
                // The thumbnail is produced asynchronously; the screen finishes only inside its
                // callback, after the broadcast with the video path and the image path has been
                // sent.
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
                // Toggles 0 and 1, e.g. 0 becomes 1 (front) and 1 becomes 0.
                if (cameraFont == 0) {
                    cameraFont = 1;
                } else {
                    cameraFont = 0;
                }
                // Switching lenses throws away any take in progress: the flag and the progress are
                // reset, the recorder is stopped, and initCamera reopens on the other side.
                isStart = false;
                progressView.setProgress(0);
                stopMediaRecoder();
                initCamera();
                break;
        }
    }

    @Override
    public void onPermission(boolean granted) {
        super.onPermission(granted);
        if (!granted){
            ToastUtil.showToast("请开启摄像头权限与录音权限");
            finish();
        } else {
            initCamera();
            if (mCamera == null) {
                Toast.makeText(this, "打开设备失败", Toast.LENGTH_SHORT).show();
            }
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
        // Opens the camera only when it is not already open and permissions are held; otherwise
        // onPermission opens it.
        if (mCamera == null && checkPermissions(PermissionUtils.cameralocalPermission)) {

            initCamera();
        }
        handleSurfaceChanged();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Keeps the latest holder so that initCamera and startRecoder attach to the current
        // surface.
        surfaceHolder = holder;

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is released when the surface goes away. mCamera becomes null, so the next
        // start click or surfaceCreated reopens it.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void initCamera() {
        // Any held camera is released first, because the same camera cannot be opened again while
        // this process still holds it.
        if (mCamera != null) {
            freeCameraResource();
        }
        if (cameraFont == 0) {
            mCamera = Camera.open(0);
        } else {
            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);//1代表前置摄像头
        }
        // Reclaims the camera for this process in case an earlier recording left it unlocked for
        // MediaRecorder.
        mCamera.lock();
        try {
            mCamera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Sorts ascending and keeps the lowest rate, e.g. [30, 15, 24] becomes [15, 24, 30] and 15
        // is chosen.
        List<Integer> fpsList = mCamera.getParameters().getSupportedPreviewFrameRates();
        if (fpsList != null && fpsList.size()>0) {
            Collections.sort(fpsList);
            defaultVideoFrameRate = fpsList.get(0);
        }
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            // Takes the first size in the list as reported, without sorting.
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            previewWidth = sizes.get(0).width;
            previewHeight = sizes.get(0).height;
            parameters.setPreviewSize(previewWidth, previewHeight);
            parameters.setPreviewFrameRate(defaultVideoFrameRate);
            mCamera.setParameters(parameters);
            // Rotates the preview by 90 degrees for portrait display; startRecoder applies a
            // matching orientation hint to the file.
            mCamera.setDisplayOrientation(90);
            mCamera.startPreview();
        }
    }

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
     * Path of the latest recording, set in startRecoder and read by playVideo and by save.
     */
    String locaPath;

    public void startRecoder() {
        // On Android 10 and later the file goes into the app's external cache directory, named by
        // timestamp plus the video suffix, and no storage permission is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final File dir = this.getExternalCacheDir();
            File videoFile = new File(dir.getPath() + File.separator + System.currentTimeMillis() + UrlLocaFileConfig.getType(UrlLocaFileConfig.FileType.VIDEO));
            if (!videoFile.getParentFile().exists()) {
                videoFile.getParentFile().mkdirs();
            }
            locaPath = videoFile.getAbsolutePath();
        } else {
            // On Android 6 through 9, if any of the three permissions is missing, all three are
            // requested and the method returns before a recorder is created.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                for (int i = 0; i < permissions.length; i++) {
                    if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(permissions, 101);
                        return;
                    }
                }
            }
            // Creates the target directory and a uniquely named temp file in it. If that fails,
            // isStart is cleared and nothing is recorded.
            File videoFile = new File(UrlLocaFileConfig.CHAT_LOCAT_HOST_URL + UrlLocaFileConfig.CHAT_MAKE_VIDEO_URL);
            videoFile.mkdirs();
            try {
                locaPath = File.createTempFile(String.valueOf(System.currentTimeMillis()),
                        UrlLocaFileConfig.getType(UrlLocaFileConfig.FileType.VIDEO), videoFile).getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                isStart = false;
                return;
            }
        }
        mediaRecorder = new MediaRecorder();
        // The preview must stop and the camera must be unlocked before setCamera, so that
        // MediaRecorder can take the camera over.
        mCamera.stopPreview();
        mCamera.unlock();
        mediaRecorder.setCamera(mCamera);
        // MediaRecorder requires this order: sources, then output format, then encoders and sizes,
        // then output file, and prepare last.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);//音频来源
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);//视频来源
        // The front lens is mirrored, so it needs 270 degrees where the back lens needs 90 to play
        // back upright.
        if (cameraFont == 1) {
            mediaRecorder.setOrientationHint(270);
        } else {
            mediaRecorder.setOrientationHint(90);
        }
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);//输出格式
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);//音频编码
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);//视频编码
        mediaRecorder.setVideoSize(previewWidth, previewHeight);
        // The bitrate is the sixth entry of RecordSettings.ENCODING_BITRATE_LEVEL_ARRAY.
        mediaRecorder.setVideoEncodingBitRate(RecordSettings.ENCODING_BITRATE_LEVEL_ARRAY[5]);
        mediaRecorder.setVideoFrameRate(defaultVideoFrameRate);
        mediaRecorder.setOutputFile(locaPath);
        mediaRecorder.setMaxDuration(videoDuring);//以录制视频段长度设定拍摄最大长度为时间
        mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            // The progress view runs for the same videoDuring as setMaxDuration, so its finish
            // callback lines up with the recorder's limit.
            progressView.start(videoDuring, 100);
        } catch (IOException e) {
            e.printStackTrace();
            stopMediaRecoder();
            mCamera.lock();
            mCamera.startPreview();
            isStart = false;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            stopMediaRecoder();
            isStart = false;
        }
    }


    public void stopMediaRecoder() {
        if (mediaRecorder != null) {
            // Listeners are cleared before stopping. stop() throws a RuntimeException when no
            // valid data was recorded (e.g. an immediate stop); that is swallowed so release still
            // runs.
            mediaRecorder.setOnInfoListener(null);
            mediaRecorder.setOnErrorListener(null);
            try {
                mediaRecorder.stop();
            } catch (RuntimeException ex) {
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
        // The progress view is stopped even when there was no recorder.
        progressView.stop2();
    }

    /**
     * Loads locaPath synchronously onto the preview surface. The completion listener calls start()
     * again, so the clip loops until stopVideo.
     */
    public void playVideo () {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(locaPath);
            mediaPlayer.setDisplay(glSurfaceView.getHolder());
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
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        });

    }

    public void stopVideo() {
        // Only a playing player is stopped, but any existing player is released and dropped, so
        // stopVideo can be called repeatedly.
        if(mediaPlayer != null){
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer = null;
        }
    }


    private void handleSurfaceChanged() {
    }

    /**
     * True from a start click until a stop, camera switch, timer finish or failed recorder setup.
     */
    boolean isStart = false;

    /**
     * Sorts by height, then by width, both ascending, e.g. 640x480 comes before 1280x720, and
     * 1280x720 before 1440x720.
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
