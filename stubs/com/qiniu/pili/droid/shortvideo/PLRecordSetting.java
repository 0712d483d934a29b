/* Stand-in for Qiniu PLShortVideo's com.qiniu.pili.droid.shortvideo.PLRecordSetting: longest recording and where it is written. */
package com.qiniu.pili.droid.shortvideo;

public class PLRecordSetting {
    long maxRecordDuration = 10 * 1000;
    boolean speedVariable;
    /**
     * Unused here; the SDK keeps recorded sections in this folder.
     */
    String cacheDir;
    String videoFilepath;

    public PLRecordSetting setMaxRecordDuration(long ms) { maxRecordDuration = ms; return this; }
    public PLRecordSetting setRecordSpeedVariable(boolean variable) { speedVariable = variable; return this; }
    public PLRecordSetting setVideoCacheDir(String dir) { cacheDir = dir; return this; }
    public PLRecordSetting setVideoFilepath(String path) { videoFilepath = path; return this; }
}
