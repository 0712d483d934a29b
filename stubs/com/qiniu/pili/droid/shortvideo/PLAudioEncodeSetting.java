/* Stand-in for Qiniu PLShortVideo's com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting: how sound is encoded (kept only). */
package com.qiniu.pili.droid.shortvideo;

public class PLAudioEncodeSetting {
    boolean hwCodec;
    int channels = 1;

    public PLAudioEncodeSetting setHWCodecEnabled(boolean enabled) { hwCodec = enabled; return this; }
    public PLAudioEncodeSetting setChannels(int channels) { this.channels = channels; return this; }
}
