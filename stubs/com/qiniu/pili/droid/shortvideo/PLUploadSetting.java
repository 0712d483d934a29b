/* Stand-in for Qiniu PLShortVideo's com.qiniu.pili.droid.shortvideo.PLUploadSetting: upload settings (the app keeps the defaults). */
package com.qiniu.pili.droid.shortvideo;

public class PLUploadSetting {
}
