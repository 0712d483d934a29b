/* Stand-in for Qiniu PLShortVideo's com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting: how sound is captured (kept only). */
package com.qiniu.pili.droid.shortvideo;

public class PLMicrophoneSetting {
    int channelConfig;
    boolean ptsOptimize, aec, ns;

    public PLMicrophoneSetting setChannelConfig(int channelConfig) { this.channelConfig = channelConfig; return this; }
    public PLMicrophoneSetting setPtsOptimizeEnabled(boolean enabled) { ptsOptimize = enabled; return this; }
    public PLMicrophoneSetting setAECEnabled(boolean enabled) { aec = enabled; return this; }
    public PLMicrophoneSetting setNSEnabled(boolean enabled) { ns = enabled; return this; }
}
