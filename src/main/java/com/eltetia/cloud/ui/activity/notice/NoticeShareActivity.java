/*
 * Fills in a share code before handing off to ShareActivity, so callers may leave it out. A code
 * already in the intent is kept, and if no saved home bean exists, no code is added.
 */
package com.eltetia.cloud.ui.activity.notice;

import android.os.Bundle;

import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse;
import com.eltetia.cloud.ui.activity.wallet.redPacket.RedPacketShareActivity;
import com.eltetia.cloud.ui.activity.wallet.redPacket.ShareActivity;

/**
 * 分享需求汇信息（失物招领、二手、招聘等，sharetype / shareinfo 由各页面传入）：
 * 与红包分享同一个分享面板（朋友圈、微信、QQ、复制链接），分享码为自己的省份+门牌号。
 */
public class NoticeShareActivity extends ShareActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Done before super.onCreate so the extra is already in the intent when the parent class's
        // onCreate runs.
        if (getIntent().getStringExtra(RedPacketShareActivity.SHARE_CODE) == null) {
            MyHomeZhuyeBaseInfoResponse me = SharedPreferencesControl.getInstance().getmainhomeBean();
            if (me != null) {
                // The two values are joined with no separator; 12 and 305 become "12305".
                getIntent().putExtra(RedPacketShareActivity.SHARE_CODE, me.getProType() + "" + me.getHouseNumber());
            }
        }
        super.onCreate(savedInstanceState);
    }
}
