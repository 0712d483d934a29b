/*
 * Static notice screen that shows the activity_chat_room_deal layout under a "用户须知" title, with
 * the back button closing it.
 */
package com.eltetia.cloud.ui.activity.chatroom;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class ChatRoomDealActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room_deal);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(v->finish());
        ((TextView) findViewById(R.id.hometitle_name)).setText("用户须知");
    }
}
