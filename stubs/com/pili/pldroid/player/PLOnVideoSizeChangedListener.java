/* Stand-in for PLDroidPlayer's com.pili.pldroid.player.PLOnVideoSizeChangedListener: the video's pixel size became known. */
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
