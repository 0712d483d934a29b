/*
 * Shows a group chat conversation, lets the user send messages into it and offers a banner for
 * joining the group's ongoing call. onCreate registers a broadcast receiver, then builds the views
 * and loads the history. Later broadcasts from elsewhere in the app feed in new messages, media to
 * send, title changes and call state through that receiver. initMsG keeps the emMessages list and
 * the adapter in step: it either appends one pushed message or reloads the whole conversation from
 * the local store. conferenceId is shared state that comes from the launch intent or saved
 * preferences, is refreshed by call join or exit broadcasts, and is read when the user taps join.
 */
package com.eltetia.cloud.ui.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.activity.group.GroupSettingActivity;
import com.eltetia.cloud.ui.activity.newmian.task.DoEveryDayTaskHelper;
import com.eltetia.cloud.ui.adapter.ChatInGroupAdapter;
import com.eltetia.cloud.utils.MediaUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.image.StaticSelectedImg;
import com.eltetia.cloud.widget.chat.ChatBottomGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatInGroupActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Looked up again on the group-info-change broadcast so the title follows renames.
     */
    private EMGroup emGroup;
    private EMConversation emConversation;
    /**
     * Backing list handed to the adapter; initMsG mutates it in place, either appending to it or
     * clearing and refilling it.
     */
    private List<EMMessage> emMessages;
    private ChatInGroupAdapter myChatAdapter;
    private ListView chatLv;
    ChatBottomGroup bottomGroup;

    private View showView, joinView;
    private BaseReciver baseReciver;
    private TextView titletTv, countTv;
    private TextView backBtn;
    private String groupId;
    /**
     * Id of the group call this screen offers to join; null or empty means the join button only
     * shows a toast.
     */
    private String conferenceId = "";

    private ImageView button;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_in_group);
        // The receiver is registered before the views exist, but receivers registered without a
        // handler run on the main thread, so none can fire until onCreate has returned.
        initReciver();
        initView();
        // A null intent makes initMsG load the full history from the local store.
        initMsG(null);

    }

    private void initView() {

        emMessages = new ArrayList<>();
        groupId = getIntent().getStringExtra("GROUPID");
        conferenceId = getIntent().getStringExtra(ChatglobalDef.GROUP_VIDEO_ID);
        emGroup = EMClient.getInstance().groupManager().getGroup(groupId);
        // The last argument asks the SDK to create the conversation if none exists yet.
        emConversation =
            EMClient.getInstance().chatManager().getConversation(groupId, EMConversation.EMConversationType.GroupChat, true);
        backBtn = (TextView) findViewById(R.id.hometitle_fanhui);
        backBtn.setText(getResources().getString(R.string.callback));
        backBtn.setOnClickListener(this);
        titletTv = (TextView) findViewById(R.id.hometitle_name);
        if (emGroup != null) {
            titletTv.setText(emGroup.getGroupName());
        } else {
            // Fallback title when the SDK returns no group for this id.
            titletTv.setText("群聊");
        }
        countTv = (TextView) findViewById(R.id.menber_count);
        showView = findViewById(R.id.show_view);
        joinView = findViewById(R.id.join_view);
        int count = SharedPreferencesControl.getInstance().getMenberCount(this);
        String actveGroup = SharedPreferencesControl.getInstance().getMenber(this);
        // The call banner has two sources. A conference id passed in the launch intent wins.
        // Otherwise saved preferences are used, but only if they name this same group and report
        // at least one member. For example, a saved group equal to groupId with count 3 copies the
        // saved conference id and shows 3 in the banner text, while count 0 leaves the banner
        // hidden.
        if (conferenceId != null && conferenceId.length() > 0) {
            showView.setVisibility(View.VISIBLE);
        } else if (actveGroup.length() != 0 && actveGroup.equals(groupId) && count > 0) {
            conferenceId = SharedPreferencesControl.getInstance().getMenberConferenceId(this);
            showView.setVisibility(View.VISIBLE);
            countTv.setText(count + "位成员正在语音通话中");
        }
        showView.setOnClickListener(this);
        findViewById(R.id.btn_join).setOnClickListener(this);
        findViewById(R.id.btn_unjoin).setOnClickListener(this);

        ImageView image3 = (ImageView) findViewById(R.id.hometitle_menu3);
        image3.setImageResource(R.mipmap.jh_btn_5181);
        image3.setVisibility(View.VISIBLE);
        image3.setOnClickListener(this);
        chatLv = (ListView) findViewById(R.id.lv_all_chating);
        button = (ImageView) findViewById(R.id.go_video_call);
        myChatAdapter = new ChatInGroupAdapter(this);
        chatLv.setAdapter(myChatAdapter);
        bottomGroup = (ChatBottomGroup) findViewById(R.id.chat_list_bottom);
        bottomGroup.setInputMethodManager((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        bottomGroup.setListviews(chatLv);
        bottomGroup.setChatType(1);

        bottomGroup.initUserName(groupId, null);
    }

    public void initMsG(Intent intent) {
        // Without a conversation there is nothing to show or mark read, so the list and adapter
        // are left as they are.
        if (emConversation == null) return;
        if (intent != null) {
            // A refresh broadcast carrying a NEW_MSG parcelable appends just that message; one
            // without it reloads everything, as a null intent does.
            if (intent.getExtras() != null && null != intent.getExtras().getParcelable("NEW_MSG")) {
                EMMessage emMessage = intent.getExtras().getParcelable("NEW_MSG");
                if (null != emMessage) {
                    emMessages.add(emMessage);
                }
            } else {
                emMessages.clear();
                // A null start id with the total count asks for the whole history at once, so a
                // long conversation is loaded in one go.
                emMessages.addAll(emConversation.loadMoreMsgFromDB(null, emConversation.getAllMsgCount()));

            }
        } else {
            emMessages.clear();
            emMessages.addAll(emConversation.loadMoreMsgFromDB(null, emConversation.getAllMsgCount()));

        }
        // Every message is marked read on each load, since this screen is displaying all of them.
        emConversation.markAllMessagesAsRead();
        myChatAdapter.loadData(emMessages);
        // Scrolls to the newest item, the last index; for 12 messages that is position 11.
        chatLv.setSelection(myChatAdapter.getCount() - 1);
        //更新首页数量的广播
        sendBroadcast(new Intent("licheng.broadcast.action.refrence_red_point"));
    }

    @Override protected void onResume() {
        super.onResume();
        // While CallFloatWindow reports it is showing, the join banner is hidden each time the
        // screen returns to the foreground.
        boolean isShow = CallFloatWindow.getInstance(getApplicationContext()).isShowing();
        if (isShow) {
            showView.setVisibility(View.GONE);
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_menu3:
                Intent setting = new Intent(ChatInGroupActivity.this, GroupSettingActivity.class);
                setting.putExtra("GROUPID", groupId);
                startActivity(setting);
                break;
            // Tapping the banner swaps it for the join / not-join panel.
            case R.id.show_view:
                showView.setVisibility(View.GONE);
                joinView.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_join:
                joinView.setVisibility(View.GONE);
                // If the floating call window is up, GroupVideoCallActivity is brought back
                // instead of joining again. Otherwise a non-empty conferenceId is needed to join,
                // and an empty one only shows a toast.
                boolean isShow = CallFloatWindow.getInstance(getApplicationContext()).isShowing();
                if (isShow) {
                    Intent windows = new Intent(this, GroupVideoCallActivity.class);
                    windows.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(windows);
                } else {
                    if (conferenceId != null && conferenceId.length() != 0) {
                        GroupVideoCallActivity.receiveGroupVideoCall(this, conferenceId, groupId);
                    } else {
                        ToastUtil.showToast("视频已结束");
                    }
                }
                break;
            case R.id.btn_unjoin:
                joinView.setVisibility(View.GONE);
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch matches its own pair of request and result codes, and they are separate
        // if-blocks, so finish() on 200/200 still lets the later checks run in this call.
        if (requestCode == 200 && resultCode == 200) {
            finish();
        }
        if (requestCode == 20 && resultCode == 20) {
            // Expects the returned Intent to carry both the latLng and imageurl extras.
            Bundle b = data.getExtras();
            String adress = b.getString("latLng");
            String imageUrl = b.getString("imageurl");
            // latLng is an '@'-joined string with at least four parts. For a@b@c@d, b becomes the
            // address, c the latitude and d the longitude, and part 0 is ignored.
            String[] array = adress.split("@");
            // If the image path no longer exists on disk, nothing is sent.
            if (new File(imageUrl).exists()) {
                EMMessage emMessage = EMMessage.createImageSendMessage(imageUrl, true, groupId);
                emMessage.setAttribute(ChatglobalDef.CHAT_ADRESS, array[1]);
                emMessage.setAttribute(ChatglobalDef.CHAT_LONGTITUDE, array[3]);
                emMessage.setAttribute(ChatglobalDef.CHAT_LATITUDE, array[2]);
                emMessage.setAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, "EMCallTypeAdress");
                ChatControl.getInstance().sendChatMessage(emMessage);
            }
        }
        if (requestCode == 120 && resultCode == RESULT_OK) {
            // Only a single-image selection, as counted in StaticSelectedImg, is sent from here.
            if (null != data && StaticSelectedImg.tempSelectBitmap.size() == 1) {
                EMMessage emMessage = EMMessage.createImageSendMessage(data.getStringExtra("image_path"), true, groupId);
                ChatControl.getInstance().sendChatMessage(emMessage);
            }
        }
        if (requestCode == 30 && resultCode == 30) {
            String name = data.getStringExtra("USER_NAME");
            bottomGroup.addMsg(name);
        }
    }

    private void initReciver() {
        IntentFilter intentFilter = new IntentFilter();
        // Any action handled in BaseReciver must be listed here, or it is never delivered.
        intentFilter.addAction("licheng.broadcast.action.refrence_message");
        intentFilter.addAction("licheng.broadcast.action.refrence_group");
        intentFilter.addAction("licheng.broadcast.action.image");
        intentFilter.addAction("licheng.broadcast.action.vedio");
        intentFilter.addAction("cloud_chat_group_info_change");
        intentFilter.addAction("cloud_chat_group_info_change");
        intentFilter.addAction("cloud_chat_group_info_change_show_name");
        intentFilter.addAction("licheng.broadcast.action.file");
        intentFilter.addAction(ChatglobalDef.GROUP_WARM);
        intentFilter.addAction("EMGroupCALLJOINEXIT");
        baseReciver = new BaseReciver();
        // RECEIVER_NOT_EXPORTED stops other apps from delivering these actions. API 33 and later
        // use the platform overload; older versions go through ContextCompat, which accepts the
        // same flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(baseReciver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, baseReciver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Starts at -1 so the daily task in the receiver is reported only on the first message refresh
     * of this activity instance.
     */
    private int taskIndex = -1;

    /**
     * Dispatches on the intent action. Message refreshes update the list, media broadcasts turn
     * paths into group messages, and group or call broadcasts update the title, close the screen
     * or redraw the call banner.
     */
    class BaseReciver extends BroadcastReceiver {

        @Override public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("licheng.broadcast.action.refrence_message")) {
                if (taskIndex < 0) {
                    //做任务了
                    taskIndex = 1;

                    new DoEveryDayTaskHelper(ChatInGroupActivity.this).finishTask(16, 0);
                }
                initMsG(intent);
            } else if (action.equals("licheng.broadcast.action.image")) {
                // Each path in IMAGE_URL becomes its own image message, sent in list order; a
                // missing or empty list sends nothing.
                ArrayList<String> imgUrl = intent.getStringArrayListExtra("IMAGE_URL");
                if (imgUrl != null && imgUrl.size() != 0) {
                    for (int i = 0; i < imgUrl.size(); i++) {
                        EMMessage emMessage = EMMessage.createImageSendMessage(imgUrl.get(i), true, groupId);
                        ChatControl.getInstance().sendChatMessage(emMessage);
                    }
                }
            } else if (action.equals("licheng.broadcast.action.vedio")) {
                final String videoPath = intent.getStringExtra("VIDEO_URL");
                // The message is built only inside the thumbnail callback because it needs the
                // thumbnail path, and the duration string must parse as an int.
                MediaUtils.getImageForVideo(videoPath, new MediaUtils.OnLoadVideoImageListener() {
                    @Override public void onLoadImage(String path) {
                        String vedioTime = MediaUtils.getTimeFromVideo2(videoPath);
                        EMMessage emMessage =
                            EMMessage.createVideoSendMessage(videoPath, path, Integer.parseInt(vedioTime), groupId);
                        ChatControl.getInstance().sendChatMessage(emMessage);
                    }
                });
            } else if (action.equals("licheng.broadcast.action.file")) {
                String filePath = intent.getStringExtra("file_url");
                EMMessage emMessage = EMMessage.createFileSendMessage(filePath, groupId);
                ChatControl.getInstance().sendChatMessage(emMessage);
            } else if (action.equals("licheng.broadcast.action.refrence_group")) {
                // A group refresh broadcast closes this screen rather than reloading it.
                finish();
            } else if (action.equals("cloud_chat_group_info_change_show_name")) {
                //群成员昵称发生变化
                initMsG(null);
            } else if (action.equals(ChatglobalDef.GROUP_WARM)) {
                //预警的布局的显示
                String message = intent.getStringExtra("WARM_SRE");
                bottomGroup.setTopMessage(message);
            } else if (action.equals("cloud_chat_group_info_change") || action.equals("cloud_chat_group_info_change")) {
                //群名称修改监听
                emGroup = EMClient.getInstance().groupManager().getGroup(groupId);
                // If the group is no longer found, the old title stays.
                if (emGroup != null) {
                    titletTv.setText(emGroup.getGroupName());
                }
            } else if (action.equals("EMGroupCALLJOINEXIT")) {
                // Recomputes the banner with the same rule as initView, except that a visible
                // floating call window always hides it and a non-matching preference state now
                // hides it too.
                if (CallFloatWindow.getInstance(ChatInGroupActivity.this.getApplicationContext()).isShowing()) {
                    showView.setVisibility(View.GONE);
                } else {
                    String actveGroup = SharedPreferencesControl.getInstance().getMenber(ChatInGroupActivity.this);
                    int count = SharedPreferencesControl.getInstance().getMenberCount(ChatInGroupActivity.this);
                    if (actveGroup.length() != 0 && actveGroup.equals(groupId) && count > 0) {
                        conferenceId = SharedPreferencesControl.getInstance().getMenberConferenceId(ChatInGroupActivity.this);
                        countTv.setText(count + "位成员正在语音通话中");
                        showView.setVisibility(View.VISIBLE);
                    } else {
                        showView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override protected void onDestroy() {
        // The draft is saved while the bottom bar still exists, before the receiver is removed and
        // the activity is torn down.
        bottomGroup.saveDraftStr();
        unregisterReceiver(baseReciver);
        super.onDestroy();
    }
}
