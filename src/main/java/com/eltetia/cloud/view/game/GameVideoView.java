/*
 * A video panel that shows either the remote call surface or a local camera preview on a plain
 * SurfaceView, together with a waiting label, an avatar and a camera-switch button.
 * initSurfaceView switches to the local preview. On its first call it registers a holder callback
 * that opens the camera when the surface is created and releases it when the surface is destroyed;
 * later calls reopen the camera directly. The switch button either toggles the local camera facing
 * or asks the EMClient call manager to switch, chosen by setBootUser. dispose releases the call
 * renderer and any local camera.
 */
package com.eltetia.cloud.view.game;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMClient;
import com.hyphenate.media.EMCallSurfaceView;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;

import java.io.IOException;

public class GameVideoView extends ConstraintLayout implements View.OnClickListener {
    private Context context;

    private TextView waitTv;
    private ImageView headIm;
    private EMCallSurfaceView videoView;
    private ImageView camreIm;
    private SurfaceView surfaceView;
    /**
     * Decides which camera path onClick takes: true switches the local preview camera, false
     * switches the camera of the EMClient call.
     */
    private boolean isBootUser;

    public GameVideoView(Context context) {
        this(context, null);
    }

    public GameVideoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context ct) {
        context = ct;

        View viewMain = LayoutInflater.from(context).inflate(R.layout.game_video_view, this, true);
        headIm = viewMain.findViewById(R.id.user_head);
        waitTv = viewMain.findViewById(R.id.wait_info);
        videoView = viewMain.findViewById(R.id.opposite_surface);
        camreIm = viewMain.findViewById(R.id.swich_camre);
        camreIm.setOnClickListener(this);
        surfaceView = viewMain.findViewById(R.id.surface_view);
    }

    public void setWaitTvToShow(boolean isShow) {
        if (isShow)
            waitTv.setVisibility(View.VISIBLE);
        else
            waitTv.setVisibility(View.GONE);
    }


    public void showHead(String headUrl) {
        Glide.with(this)
                .load(FileHttpHelper.qiniuHostUrl + headUrl)
                .apply(new RequestOptions().circleCrop())
                .into(headIm);
    }

    public  EMCallSurfaceView getVideoView() {
        return videoView;
    }

    /**
     * Only replaces the stored reference; the inflated surface stays in the layout and keeps the
     * visibility set on it.
     */
    public  void setVideoView(EMCallSurfaceView videoView) {
        this.videoView = videoView;
    }

    public void showCamreBtn(boolean isShow) {
        if (isShow)
            camreIm.setVisibility(View.VISIBLE);
        else
            camreIm.setVisibility(View.GONE);
    }

    /**
     * Disposes the renderer of whichever call surface is currently stored, then frees the local
     * camera.
     */
    public void dispose(){
        videoView.getRenderer().dispose();
        freeCameraResource();
    }

    /**
     * Facing used by the next initCamera call; it starts as the front camera and onClick toggles
     * it.
     */
    private int cameraFont = Camera.CameraInfo.CAMERA_FACING_FRONT;
    Camera mCamera;
    SurfaceHolder mHolder;
    public void initSurfaceView() {
        surfaceView.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        // A non-null holder means the callback is already registered, so later calls skip
        // registering again and open the camera at once.
        if (mHolder == null) {
            mHolder = surfaceView.getHolder();
            // SurfaceHolder.setType is deprecated and ignored on newer Android versions, where the
            // type is set automatically.
            mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            mHolder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder surfaceHolder) {
                    // Opens the camera only if none is held, so a surface that is created again
                    // does not open a second camera.
                    if (mCamera == null) {
                        initCamera();
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                    // Keeps the latest holder so later initCamera calls preview onto the current
                    // surface.
                    mHolder = surfaceHolder;
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                    // Releasing on surface destruction frees the camera for other users once the
                    // preview surface is gone.
                    if (mCamera != null) {
                        // 停止预览
                        mCamera.stopPreview();
                        // 释放摄像机
                        mCamera.release();
                        mCamera = null;
                    }
                }
            });
        } else {
            initCamera();
        }
    }
    /**
     * Releases any camera already held before opening, because Camera.open throws while the camera
     * is still in use.
     */
    public void initCamera() {
        if (mCamera != null) {
            freeCameraResource();
        }
        if (cameraFont == Camera.CameraInfo.CAMERA_FACING_BACK) {
            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        } else {
            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
        mCamera.lock();
        try {
            // A failed preview display is only logged; startPreview still runs after it.
            mCamera.setPreviewDisplay(mHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mCamera.startPreview();
        // Rotates the preview by 90 degrees so the sensor's landscape image appears upright in
        // portrait.
        mCamera.setDisplayOrientation(90);
    }
    /**
     * Clears the preview callback, stops and releases the camera. The finally block sets mCamera
     * to null even if one of these steps throws, and with no camera the method does nothing.
     */
    public void freeCameraResource() {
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
        }
        finally {
            mCamera = null;
        }

    }

    @Override
    public void onClick(View view) {
        if (isBootUser){
            // For example, front becomes back, and initCamera then releases the front camera and
            // opens the back one.
            if (cameraFont == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraFont = Camera.CameraInfo.CAMERA_FACING_FRONT;
            } else {
                cameraFont = Camera.CameraInfo.CAMERA_FACING_BACK;
            }
            initCamera();
        }else {
            EMClient.getInstance().callManager().switchCamera();
        }
    }

    public void setBootUser(boolean bootUser) {
        isBootUser = bootUser;
    }
}
