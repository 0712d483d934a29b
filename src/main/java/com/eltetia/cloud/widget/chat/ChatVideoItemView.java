/*
 * Chat list row for a video message: it picks a received or sent layout, shows the duration and a
 * cover thumbnail, opens a preview screen on tap, and on long press offers a menu whose callback
 * saves the video locally. Saving builds a target path from the chat video folder and the
 * message's file name, and checks that the canonical path stays inside that folder. It downloads
 * only when no file exists there yet, showing progress through the inherited progressBar and
 * percentageView.
 */
package com.eltetia.cloud.widget.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Chronometer;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.util.DateUtils;
import com.hyphenate.util.ImageUtils;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.ui.activity.imagesetting.MediaPreviewActivity;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.UrlLocaFileConfig;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ChatVideoItemView extends ChatItemView {
    private Chronometer chronometer;

    /**
     * Set in setDataForView; the long-press save and DownLoadVideo read it later, so
     * setDataForView must have run first.
     */
    EMVideoMessageBody videoBody;
    private ImageView coverView, playBtn;

    public ChatVideoItemView(Context context, EMMessage message, int position, BaseAdapter adapter, String userID) {
        super(context, message, position, adapter, userID);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                        R.layout.chat_item_receive_video : R.layout.chat_item_sent_video,
                this);
    }

    @Override
    protected void onFindViewById() {
        coverView = (ImageView) findViewById(R.id.chat_vedio_im);
        chronometer = (Chronometer) findViewById(R.id.chat_video_timer);
        playBtn = (ImageView) findViewById(R.id.play_video_btn);
    }

    @Override
    protected void setDataForView() {
        videoBody = (EMVideoMessageBody) message.getBody();
        if (videoBody.getDuration() > 0) {
            // The duration is multiplied by 1000 before formatting, so a value of 75 becomes 75000
            // and is shown as formatted time text; a zero or negative duration leaves the timer
            // text unchanged.
            String time = DateUtils.toTime(videoBody.getDuration() * 1000);
            chronometer.setText(time);
        }
        showCover(videoBody);
    }


    protected void showCover(EMVideoMessageBody videoBody) {
        coverView.setVisibility(VISIBLE);
        String thumb = videoBody.getLocalThumb();
        // A local thumbnail is decoded scaled to 116 by 282 dp and drawn with corners rounded by
        // 15; otherwise the remote thumbnail URL is loaded without rounding.
        File file = new File(thumb);
        if (file.exists()) {
            Bitmap bitmap = ImageUtils.decodeScaleImage(
                    thumb,
                    DisplayUtils.dp2px(context, 116),
                    DisplayUtils.dp2px(context, 282)

            );
            Glide.with(context)
                    .load(bitmap)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                    .into(coverView);
        } else {
            Glide.with(context).load(videoBody.getThumbnailUrl()).into(coverView);
        }
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {

        Intent intent = new Intent(context, MediaPreviewActivity.class);
        // Group chats pass the recipient from getTo as USER_NAME, and other chats pass
        // getUserName; the message id goes along so the preview screen can find the message.
        if (message.getChatType() == EMMessage.ChatType.GroupChat)
            intent.putExtra("USER_NAME", message.getTo());
        else
            intent.putExtra("USER_NAME", message.getUserName());
        intent.putExtra("MSG_ID", message.getMsgId());
        context.startActivity(intent);
    }

    /**
     * url is the local destination path, and the body's secret, when non-empty, is sent as a
     * share-secret header. Each callback does its UI work through activity.runOnUiThread.
     */
    public void DownLoadVideo(final String url) {
        progressBar.setVisibility(View.VISIBLE);
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(videoBody.getSecret())) {
            headers.put("share-secret", videoBody.getSecret());
        }
        EMCallBack callBack = new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        ToastUtil.showToast("保存成功");
                        new UrlLocaFileConfig().scanFile(BaseApplication.getInstance(), url);
                    }
                });
            }

            @Override
            public void onProgress(final int progress, String status) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.VISIBLE);
                        if (percentageView != null)
                            percentageView.setText(progress + "%");
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {

                        // On error only the progress bar is hidden; no message is shown.
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }

        };
        EMClient.getInstance().chatManager().downloadFile(videoBody.getRemoteUrl(), url, headers, callBack);

    }

    @Override
    public boolean onLongClick(View v) {

        String[] list1 = new String[]{"删除", "转发", "撤回"};
        String[] list2 = new String[]{"删除", "转发", "保存到本地"};

        // Received messages get the save option as the third entry and sent ones get recall. The
        // lambda does not inspect result, so each time onMessageLongClick invokes it, the save
        // flow runs.
        onMessageLongClick(message.direct() == EMMessage.Direct.RECEIVE ? list2 : list1,
                result -> {
                    String dir = UrlLocaFileConfig.getExternalPath(UrlLocaFileConfig.CHAT_MAKE_VIDEO_URL);
                    String url = dir + videoBody.getFileName();
                    File file = new File(url);
                    // A file name that resolves outside dir, for example one containing "../",
                    // fails the containment test, and nothing is written.
                    if (!isInsideFolder(dir, file)) {
                        ToastUtil.showToast("保存失败");
                    } else if (!file.exists()) {
                        DownLoadVideo(url);
                    } else {
                        ToastUtil.showToast("文件已保存到本地");
                    }
                });
        return true;
    }

    /**
     * Compares canonical paths, adding a trailing separator to the base so that "/a/videos2/x"
     * does not count as inside "/a/videos". The folder itself also fails the test, and any
     * IOException counts as outside.
     */
    private static boolean isInsideFolder(String folder, File file) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
