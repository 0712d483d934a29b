/*
 * Shows the chosen friend's avatar and name and lets the user pick an audio call or a video call.
 * The FriendBean arrives as the serializable extra "FRIEND_BEAN" and init fills the header from
 * it. onClick passes the same bean, under the same key, to the audio or the video call screen and
 * then closes this one.
 */
package com.eltetia.cloud.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.FriendBean;

public class PhoneCallTypeActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView icon;
    private TextView name;
    /**
     * Set once in init from the launching intent and read again in onClick, so init has to run
     * before any click is handled.
     */
    FriendBean friendBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_call_type);
        init();
    }

    public void init() {
        // Reads the bean that the caller stored under "FRIEND_BEAN". onClick forwards it under the
        // same key, so the call screens read it the same way.
        friendBean = (FriendBean) getIntent().getExtras().getSerializable("FRIEND_BEAN");
        icon  = (ImageView) findViewById(R.id.user_head_im);
        name = (TextView) findViewById(R.id.user_name_tv);

        findViewById(R.id.phone_child_view4).setOnClickListener(this);
        findViewById(R.id.phone_child_view5).setOnClickListener(this);

        // The avatar URL is qiniuHostUrl joined directly to the friend's head path, and the image
        // is cropped to a circle.
        Glide.with(this)
                .load(FileHttpHelper.qiniuHostUrl + friendBean.getHead())
                .apply(new RequestOptions().circleCrop())
                .into(icon);
        name.setText(friendBean.getName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.phone_child_view4://音频
                 Intent  intent = new Intent(this,HomePhoneActivity.class);
                 Bundle bundle = new Bundle();
                 bundle.putSerializable("FRIEND_BEAN",friendBean);
                 intent.putExtras(bundle);
                 startActivity(intent);
                break;
            case R.id.phone_child_view5://视频
                intent = new Intent(this, HomeVideoCallActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("FRIEND_BEAN",friendBean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
        // Runs after both registered views are clicked, so the chooser closes once a call screen
        // starts and pressing Back from that screen skips the chooser.
        finish();
    }
}
