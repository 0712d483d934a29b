/* Stand-in for PLDroidPlayer's com.pili.pldroid.player.PLOnErrorListener: playback errors. */
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode, Object extraData);
}
