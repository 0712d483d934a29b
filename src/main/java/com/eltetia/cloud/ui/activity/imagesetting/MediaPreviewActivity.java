/*
 * Shows a swipeable pager of chat media messages opened around one selected message. The
 * conversation name and message id come from the launching intent and go to ChatPresenter, whose
 * callback fills the adapter and jumps to the returned position, while a Glide loading animation
 * plays. The activity is registered on the event bus between onCreate and onDestroy, so a posted
 * "finish" string closes it.
 */
package com.eltetia.cloud.ui.activity.imagesetting;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMMessage;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.ui.adapter.MediaPreviewAdapter;
import com.eltetia.cloud.ui.presenter.ChatPresenter;
import com.eltetia.cloud.ui.presenter.contract.ChatContract;
import com.eltetia.cloud.view.dialog.ChatInfoMakindDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MediaPreviewActivity extends BaseActivity {


    ViewPager viewPager;

    MediaPreviewAdapter adapter;

    private ImageView loadView;

    private PagerSnapHelper snapHelper;

    /**
     * Messages from the presenter are appended here, so each callback adds to the list handed to
     * the adapter.
     */
    List<EMMessage> emMessageList = new ArrayList<>();


    ChatInfoMakindDialog makindDialog;

    private String userName;

    private String msgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowBoot(false);
        setContentView(R.layout.activity_media_preview);
        getMsgList();
        register(this);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregister(this);

    }

    /**
     * Receives every String event posted on the bus; only the exact value "finish" closes the
     * screen, and others are ignored.
     */
    @Subscribe
    public void onClick(String url) {
        if (url.equals("finish")) {
            finish();
        }

    }

    public void getMsgList() {
        loadView = findViewById(R.id.iv_loading);
        userName = getIntent().getStringExtra("USER_NAME");
        msgId = getIntent().getStringExtra("MSG_ID");
        viewPager = findViewById(R.id.view_pager);


        adapter = new MediaPreviewAdapter(this);
        // The adapter gets the pager reference before the pager gets the adapter.
        adapter.setViewPager(viewPager);
        viewPager.setAdapter(adapter);

        ChatPresenter chatPresenter = new ChatPresenter();
        chatPresenter.getPreviewMsg(userName, msgId, new ChatContract.VideoMsgInterface() {
            @Override
            public void reslut(int postion, List<EMMessage> messages) {
                emMessageList.addAll(messages);
                adapter.loadData(emMessageList);
                // The position from the presenter indexes the loaded list, so the selected message
                // is shown first.
                viewPager.setCurrentItem(postion);
            }
        });

        Glide.with(this).load(R.drawable.gif_loading).into(loadView);

    }


}
