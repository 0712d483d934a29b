/*
 * Records a short video, sends it as a chat message, then closes. The layout is set and initView
 * runs only once the permissions in PermissionUtils.cameralocalPermission are held, either right
 * away in initPermission or after the user grants them through onPermission; refusing the dialog
 * or the request finishes the activity. MediaRecordHelp drives the recorder and reports start,
 * error and finish, while RecoderProgressView runs alongside it. Recording stops when the progress
 * reaches its end or when the record button is tapped, and sendVedioMessage turns the finished
 * file into a message.
 */
package com.eltetia.cloud.ui.activity.chat;

import android.content.Context;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.hyphenate.chat.EMMessage;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.utils.MediaRecordHelp;
import com.eltetia.cloud.utils.MediaUtils;
import com.eltetia.cloud.utils.PermissionUtils;
import com.eltetia.cloud.view.RecoderProgressView;

public class ChatRecordActivity extends BaseActivity implements View.OnClickListener {
    private int previewHeight;
    private int previewWidth;
    private Button button;
    private MediaRecordHelp mediaRecordHelp;
    private RecoderProgressView progressView;

    private SurfaceView surfaceView;

    /**
     * Recipient details, read only when chatType is 0 to attach head, name and id to the message.
     */
    protected FriendBean friendBean;

    /**
     * 0 is the only value with special handling: it adds the friend attributes in
     * sendVedioMessage, and any other value sends the bare video.
     */
    private int chatType = 0;

    /**
     * Recipient id passed to createVideoSendMessage.
     */
    String userName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPermission();
    }

    public void initView() {
        findViewById(R.id.back_im).setOnClickListener(this);
        findViewById(R.id.change_camera_im).setOnClickListener(this);
        // FRIEND_BEAN may be absent when chatType is not 0, since it is only read for chatType 0.
        friendBean = (FriendBean) getIntent().getExtras().getSerializable("FRIEND_BEAN");
        userName = getIntent().getStringExtra("userName");
        chatType = getIntent().getIntExtra("chatType", 0);
        surfaceView = (SurfaceView) findViewById(R.id.surface_view);

        button = (Button) findViewById(R.id.media_rd_btn);
        progressView = (RecoderProgressView) findViewById(R.id.record_progress);
        progressView.setRecoderFinishCallback(new RecoderProgressView.RecoderFinishCallback() {
            @Override
            public void callback() {
                //录制完成的回调
                mediaRecordHelp.stopMediaRecoder2();
            }
        });
        // A manual tap ends recording early, stopping the progress view and the recorder together.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressView.stop();
                mediaRecordHelp.stopMediaRecoder2();
            }
        });
        //摄像头
        mediaRecordHelp = new MediaRecordHelp(surfaceView, this);

        // onStart begins the progress animation with the arguments 7000 and 100. onError only
        // stops it and sends nothing. onFinish passes the file path on.
        mediaRecordHelp.setResult(new MediaRecordHelp.OnMediaResult() {
            @Override
            public void onStart() {
                //开始录制，进度条开始运动
                progressView.start(7000, 100);
            }

            @Override
            public void onError(String path) {
                //录制失败
                progressView.stop();
            }

            @Override
            public void onFinish(final String videoPath) {
                //录制完成
                sendVedioMessage(videoPath);
            }
        });
    }


    private void initPermission() {
        // Without the permissions, the layout is not set until onPermission reports the outcome.
        if (!checkPermissions(PermissionUtils.cameralocalPermission)) {
            PermissionUtils.showPermissionDialog("使用拍摄功能需要申请存储权限，照相机权限，麦克风权限，您是否同意申请此权限？", this, new PermissionUtils.OnAgreeListener() {
                @Override
                public void onAgress() {
                    getPermission(PermissionUtils.cameralocalPermission);
                }

                @Override
                public void unAgress() {
                    finish();
                }
            });
        } else {
            setContentView(R.layout.activity_chat_record);
            initView();
        }
    }

    @Override
    public void onPermission(boolean result) {
        super.onPermission(result);
        if (result) {
            setContentView(R.layout.activity_chat_record);
            initView();
        } else {
            finish();
        }
    }


    private void sendVedioMessage(final String videoPath) {


        // The duration is read before the thumbnail is requested and must be an integer string for
        // parseInt below.
        final String during = MediaUtils.getTimeFromVideo2(videoPath);
        MediaUtils.getImageForVideo(videoPath, new MediaUtils.OnLoadVideoImageListener() {
            @Override
            public void onLoadImage(String path) {
                EMMessage emMessage = EMMessage.createVideoSendMessage(videoPath, path, Integer.parseInt(during), userName);
                // For chatType 0, the friend's head, name and id go onto the message as
                // attributes, so friendBean must be set in that case.
                if (chatType == 0) {
                    emMessage.setAttribute(ChatglobalDef.USER_HEAD_TO, friendBean.getHead());
                    emMessage.setAttribute(ChatglobalDef.USER_NAME_TO, friendBean.getName());
                    emMessage.setAttribute(ChatglobalDef.USER_ID_TO, friendBean.getFriendId());
                }
                ChatControl.getInstance().sendChatMessage(emMessage);
                // The activity closes only after the message is handed to ChatControl.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The null checks cover the case where permissions were refused and initView never ran.
        if (progressView != null) {
            progressView.stop();
        }
        if (mediaRecordHelp != null) {
            mediaRecordHelp.freeCameraResource();
            mediaRecordHelp.stopMediaRecoder();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_im:
                finish();
                break;
        }
    }

    public static void GoRecordActivity(Context context, FriendBean friendBean) {
    }
}
