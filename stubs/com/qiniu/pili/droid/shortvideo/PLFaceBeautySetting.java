/* Stand-in for Qiniu PLShortVideo's com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting: beauty levels (kept, not applied). */
package com.qiniu.pili.droid.shortvideo;

public class PLFaceBeautySetting {
    float beauty, whiten, redden;
    boolean enabled = true;

    public PLFaceBeautySetting(float beauty, float whiten, float redden) {
        this.beauty = beauty;
        this.whiten = whiten;
        this.redden = redden;
    }

    public void setEnable(boolean enable) { enabled = enable; }
    public void setBeautyLevel(float level) { beauty = level; }
    public void setWhiten(float level) { whiten = level; }
    public void setRedden(float level) { redden = level; }
}
