/*
 * Holds two fixed remote MP4 addresses as constants; SlideActivity plays videoUrl1 and samples a
 * frame from it.
 */
package com.eltetia.cloud.ui.activity.homeblog.bloglifeshow;

public class Utils {

    /**
     * 视频连接
     */
    public static final String videoUrl = "http://resource.videocloud.example/video/activity/20190411/9999_15549657260006218.mp4";
    public static final String videoUrl1 = "http://resource.videocloud.example/video/activity/20190411/9999_15549654550005472.mp4";
}
