/*
 * Relays the intent that launched this activity as an extra in a broadcast limited to this app's
 * package, then finishes at once without showing anything.
 */
package com.eltetia.cloud.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.eltetia.cloud.base.BaseActivity;

public class WXEntryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent("licheng.broadcast.action.notify_weixin_msg");
        intent.setPackage(getPackageName());
        intent.putExtra("intent", getIntent());
        sendBroadcast(intent);
        finish();
    }
}
