/* Stand-in for Qiniu PLShortVideo's com.qiniu.pili.droid.shortvideo.PLVideoEditSetting: source and output file of PLShortVideoEditor. */
package com.qiniu.pili.droid.shortvideo;

public class PLVideoEditSetting {
    String source;
    String dest;

    public PLVideoEditSetting setSourceFilepath(String path) {
        source = path;
        return this;
    }

    public PLVideoEditSetting setDestFilepath(String path) {
        dest = path;
        return this;
    }
}
