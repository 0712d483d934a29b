/*
 * Drives short video capture on a SurfaceView with the legacy Camera API and MediaRecorder. The
 * constructor registers this object as the holder's callback; surfaceCreated opens a camera if
 * none is held and starts recording at once, so there is no separate start call. The previewWidth,
 * previewHeight and defaultVideoFrameRate chosen while configuring the camera become the recording
 * size and rate. Outcomes reach the OnMediaResult given to setResult: onStart once recording runs,
 * and onError or onFinish with the file path from the two stop methods.
 */
package com.eltetia.cloud.utils;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MediaRecordHelp implements SurfaceHolder.Callback {
    private Camera mCamera;
    private SurfaceView videoView;
    private SurfaceHolder surfaceHolder;
    private int previewWidth;
    private int previewHeight;
    private MediaRecorder mediaRecorder;
    /**
     * Stays -1 until a list of supported preview frame rates is read.
     */
    private int defaultVideoFrameRate = -1;
    private  int cameraFont = 1;//前后置摄像头  后置0 前置1
    private String locaPath;

    /**
     * Must be set before the surface is created and before either stop method runs, since both
     * paths call it without a null check.
     */
    OnMediaResult result;

    public MediaRecordHelp(SurfaceView videoView, Context context) {
        this.videoView = videoView;
        initSurfaceHolder();
    }


    public void initSurfaceHolder() {
        surfaceHolder = videoView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public Camera initCamera() {
        // Releases any camera already held, so only one is open at a time.
        if (mCamera != null) {
            freeCameraResource();
        }
        // 打开摄像头并将展示方向旋转90度
        if (cameraFont == 0) {
            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        }else{
            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
        //锁定相机，防止其他进程调用
        mCamera.lock();

        try {
            mCamera.setPreviewDisplay(surfaceHolder);

        } catch (IOException exception) {
            exception.printStackTrace();
        }
        List<Integer> rates = mCamera.getParameters().getSupportedPreviewFrameRates();

        if (rates != null && rates.size() > 0) {
            Collections.sort(rates);
            // The sort is ascending, so the lowest supported rate wins: [30, 15, 24] gives 15.
            defaultVideoFrameRate = rates.get(0);
        }

        if (mCamera != null) {
            Camera.Parameters params = mCamera.getParameters();//获取摄像头参数
            List<Camera.Size> videoSize = params.getSupportedPreviewSizes();//获取摄像头支持的视频尺寸参数,
            // Takes the first reported size, unsorted; these values later become the recorded
            // video size.
            previewWidth = videoSize.get(0).width;
            previewHeight = videoSize.get(0).height;
            params.setPreviewSize(previewWidth, previewHeight);
            params.setPreviewFrameRate(defaultVideoFrameRate);
            mCamera.setParameters(params);
            // Rotates only the on-screen preview; the recorded file gets its rotation from
            // setOrientationHint in startRecoder.
            mCamera.setDisplayOrientation(90);
            // 开启预览，界面显示全在这里，画面显示在surface上
            try {
                mCamera.startPreview();
            } catch (RuntimeException ignored) {
            }
        }
        return mCamera;
    }

    public void freeCameraResource() {
        try {
            if (mCamera != null) {
                // Lock runs before release to take the camera back if MediaRecorder left it
                // unlocked. The finally block clears the field even if a step throws.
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

    private void startRecoder() {
        mediaRecorder = new MediaRecorder();
        // MediaRecorder can only take over through setCamera after the preview stops and the
        // camera is unlocked.
        mCamera.stopPreview();
        mCamera.unlock();
        mediaRecorder.setCamera(mCamera);
        // MediaRecorder requires the sources before setOutputFormat, and the encoders, size, rate
        // and output file after it, so this order must be kept.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        if (cameraFont == 1) {
            mediaRecorder.setOrientationHint(270);
        }else{
            mediaRecorder.setOrientationHint(90);

        }
        //视频输出格式
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

        mediaRecorder.setVideoSize(previewWidth, previewHeight);
        // 5 * 1024 * 1024 = 5242880 bits per second.
        mediaRecorder.setVideoEncodingBitRate(5 * 1024 * 1024);
        mediaRecorder.setVideoFrameRate(defaultVideoFrameRate);
        String path = UrlLocaFileConfig.getFilePath(UrlLocaFileConfig.CHAT_MAKE_VIDEO_URL);
        File file = new File(path);

        // Creates the output directory if needed, then a uniquely named file with the current
        // milliseconds as prefix and the video type from UrlLocaFileConfig as suffix.
        file.mkdirs();
        try {
            File tempFile = File.createTempFile(String.valueOf(System.currentTimeMillis()), UrlLocaFileConfig.getType(UrlLocaFileConfig.FileType.VIDEO), file);
            locaPath = tempFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The output path must be set before prepare(). With a maximum duration of 7000 ms, the
        // recorder ends capture on its own after seven seconds.
        mediaRecorder.setOutputFile(locaPath);
        //最长录制时间
        mediaRecorder.setMaxDuration(7000);
        //获取surface
        mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
        // On IOException or IllegalStateException the recorder is torn down and onError is
        // reported without onStart.
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
            stopMediaRecoder();
            return;
        }

        result.onStart();
    }

    /**
     * 停止录制
     */
    public void stopMediaRecoder() {
        // Listeners are cleared first, so none fires during teardown. stop() throws a
        // RuntimeException when too little data was recorded; it is ignored so that release still
        // runs.
        if (mediaRecorder != null) {
            mediaRecorder.setOnInfoListener(null);
            mediaRecorder.setOnErrorListener(null);
            try {
                mediaRecorder.stop();
            } catch (RuntimeException stopException) {
            }

            mediaRecorder.release();
            mediaRecorder = null;
        }
        // Reached from a caller cancelling and from startRecoder when prepare or start fails;
        // either way it reports onError with the current locaPath.
        result.onError(locaPath);
    }

    public void stopMediaRecoder2() {
        if (mediaRecorder != null) {
            mediaRecorder.setOnInfoListener(null);
            mediaRecorder.setOnErrorListener(null);
            try {
                mediaRecorder.stop();
            } catch (RuntimeException stopException) {
            }

            mediaRecorder.release();
            mediaRecorder = null;
        }
        // Same teardown as stopMediaRecoder, but it reports onFinish with the path.
        result.onFinish(locaPath);
    }


    /**
     * Picks 15 fps when it is supported and the lowest rate otherwise. It picks 640x480 when
     * offered, and otherwise the middle entry after sorting by height then width (five sizes give
     * index 2). Only the fields change; the camera parameters are not applied again.
     */
    private void handleSurfaceChanged() {
        if (mCamera == null) {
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


        List<Camera.Size> previewSizes = mCamera.getParameters().getSupportedPreviewSizes();
        if (previewSizes != null && previewSizes.size() > 0) {
            Collections.sort(previewSizes, new ResolutionComparator());
            boolean hasSize = false;
            for (int i = 0; i < previewSizes.size(); i++) {
                Camera.Size size = previewSizes.get(i);
                if (size != null && size.width == 640 && size.height == 480) {
                    hasSize = true;
                    previewHeight = size.height;
                    previewWidth = size.width;
                    break;
                }
            }


            if (!hasSize) {
                int mediumResolution = previewSizes.size() / 2;
                if (mediumResolution >= previewSizes.size())
                    mediumResolution = previewSizes.size() - 1;

                Camera.Size size = previewSizes.get(mediumResolution);
                previewHeight = size.height;
                previewWidth = size.width;
            }
        }


    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mCamera == null) {
            // Each surface creation starts a new recording into a new temporary file.
            initCamera();
        }
        startRecoder();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Only stores the new holder; the camera and recorder are not reconfigured for the new
        // size.
        surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            // Frees the camera, so initCamera opens a new one on the next surfaceCreated.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private static class ResolutionComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size size1, Camera.Size size2) {
            // Sorts ascending by height, then by width on ties: 640x480, 720x480, 1280x720.
            if (size1.height != size2.height)
                return size1.height - size2.height;
            else
                return size1.width - size2.width;
        }
    }

    public void setResult(OnMediaResult result) {
        this.result = result;
    }

    public interface OnMediaResult {
        void onError(String locaPath);

        void onFinish(String locaPath);

        void onStart();
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public void setPreviewWidth(int previewWidth) {
        this.previewWidth = previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public void setPreviewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
    }


}
