/* Stand-in for PLDroidPlayer's com.pili.pldroid.player.PLOnInfoListener: playback events (first frame shown, rotation). */
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;

    void onInfo(int what, int extra, Object extraData);
}
