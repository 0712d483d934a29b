/* Stand-in for Qiniu PLShortVideo's com.qiniu.pili.droid.shortvideo.PLCameraSetting: which camera and preview size to record with. */
package com.qiniu.pili.droid.shortvideo;

import android.hardware.Camera;

public class PLCameraSetting {
    public enum CAMERA_FACING_ID { CAMERA_FACING_BACK, CAMERA_FACING_FRONT, CAMERA_FACING_3RD }

    public enum CAMERA_PREVIEW_SIZE_RATIO { RATIO_4_3, RATIO_16_9 }

    public enum CAMERA_PREVIEW_SIZE_LEVEL {
        PREVIEW_SIZE_LEVEL_120P, PREVIEW_SIZE_LEVEL_240P, PREVIEW_SIZE_LEVEL_360P, PREVIEW_SIZE_LEVEL_480P,
        PREVIEW_SIZE_LEVEL_720P, PREVIEW_SIZE_LEVEL_960P, PREVIEW_SIZE_LEVEL_1080P, PREVIEW_SIZE_LEVEL_1200P
    }

    CAMERA_FACING_ID cameraId = CAMERA_FACING_ID.CAMERA_FACING_BACK;
    /**
     * The ratio and level are stored, but nothing here reads them, whereas the SDK picks the
     * camera preview size from them.
     */
    CAMERA_PREVIEW_SIZE_RATIO ratio = CAMERA_PREVIEW_SIZE_RATIO.RATIO_16_9;
    CAMERA_PREVIEW_SIZE_LEVEL level = CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_720P;

    /** Whether the device has that camera (a third one means more than two cameras). */
    public static boolean hasCameraFacing(CAMERA_FACING_ID id) {
        int count = Camera.getNumberOfCameras();
        if (id == CAMERA_FACING_ID.CAMERA_FACING_3RD) return count > 2;
        int facing = id == CAMERA_FACING_ID.CAMERA_FACING_FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) return true;
        }
        return false;
    }

    public PLCameraSetting setCameraId(CAMERA_FACING_ID id) { cameraId = id; return this; }
    public PLCameraSetting setCameraPreviewSizeRatio(CAMERA_PREVIEW_SIZE_RATIO ratio) { this.ratio = ratio; return this; }
    public PLCameraSetting setCameraPreviewSizeLevel(CAMERA_PREVIEW_SIZE_LEVEL level) { this.level = level; return this; }
}
