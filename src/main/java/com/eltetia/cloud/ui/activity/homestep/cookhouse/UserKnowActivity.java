/*
 * Shows a titled terms text: the title comes from the "title" extra, and the body is the kitchen
 * terms string when the title matches exactly, otherwise the chat-room terms.
 */
package com.eltetia.cloud.ui.activity.homestep.cookhouse;

import android.os.Bundle;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class UserKnowActivity extends BaseActivity {

    private String title;
    private String text;
    private TextView cookhouse_userknow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_deal);
        title = getIntent().getStringExtra("title");

        findViewById(R.id.hometitle_fanhui).setOnClickListener(view ->  finish());
        TextView title_name = findViewById(R.id.hometitle_name);
        title_name.setText(title);
        cookhouse_userknow = findViewById(R.id.cookhouse_userknow);
        // An exact string match, so any other title gets the chat-room text.
        if (title.equals("共享厨房服务条款及承诺")) {
            cookhouse_userknow.setText(R.string.cookhouse_userknow);
        }else {
            cookhouse_userknow.setText(R.string.chatroom_userknow);
        }

    }

}
