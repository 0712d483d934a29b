/*
 * Lets the user forward a list of chat messages, received under the "MESSAGE" extra, to one
 * contact picked from recent one-to-one chats. onCreate reads the messages, binds the views, fills
 * the list from the chat SDK's single-chat conversations matched to FriendBean rows in Realm, and
 * then builds the confirm dialog. Tapping a row stores its position in checkId and shows the
 * dialog with that contact's avatar and name. Confirming rebuilds each message for that contact
 * and hands it to ChatControl. The new-chat and group paths pass the same messages to other
 * screens with request code 10, and a result code 10 from them, or a finished send here, closes
 * this screen with result 10.
 */
package com.eltetia.cloud.ui.activity.chat;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.ui.adapter.SendToOtherAdapter;
import com.eltetia.cloud.utils.UrlLocaFileConfig;

import io.realm.Realm;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 发送给朋友界面
 */
public class SendToOtherActivity extends BaseActivity implements View.OnClickListener {
    private ListView friendLv;
    private SendToOtherAdapter adapter;
    private EditText searchEd;
    private List<FriendBean> recentChatList;
    private List<FriendBean> searchList;
    private TextView searchView;//点击搜索
    private TextView listEmptyView;//搜索时没有数据显示
    private TextView searchHintView;//搜索hint
    /**
     * Messages to forward, in the order they are sent. onClick puts this same list back into a
     * bundle for the new-chat and group screens.
     */
    private List<EMMessage> sendMsgList;
    private View createChatVIew;//创建群聊

    /**
     * Position of the tapped row in whatever list the adapter shows at that moment, either recent
     * chats or search results. -1 means no row is picked, so the send button does nothing.
     * sendMessage resets it to -1.
     */
    private int checkId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_to_other);
        initIntent();
        initView();
        getRecentChatList();
        initShareDialog();
    }

    //自定义分享对话框
    private Dialog shareDialog;

    /**
     * Dialog views bound in initShareDialog. The row click handler writes into personNameTv and
     * personIconIm, so initShareDialog must run before any tap; onCreate calls it last, before the
     * user can interact.
     */
    TextView personNameTv;
    ImageView personIconIm;
    TextView cancelTv;
    TextView sendtv;

    public void initIntent() {
        sendMsgList = new ArrayList<>();
        // The caller must put a serializable List<EMMessage> under "MESSAGE". The empty list
        // created just above is replaced by this cast result.
        sendMsgList = (List<EMMessage>) getIntent().getExtras().getSerializable("MESSAGE");
        recentChatList = new ArrayList<>();

        searchList = new ArrayList<>();
    }

    /**
     * 创建群聊  搜索
     */
    public void initView() {
        searchView = (TextView) findViewById(R.id.et_seach);
        searchHintView = (TextView) findViewById(R.id.tv_search_hint);
        searchView.setOnClickListener(this);
        listEmptyView = (TextView) findViewById(R.id.list_empty_view);
        createChatVIew = findViewById(R.id.create_chat_view);
        createChatVIew.setOnClickListener(this);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        friendLv = (ListView) findViewById(R.id.chat_friend_lv);
        findViewById(R.id.send_to_group).setOnClickListener(this);
        adapter = new SendToOtherAdapter(SendToOtherActivity.this);
        friendLv.setAdapter(adapter);
        friendLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The dialog is shown first and filled afterwards. The avatar URL is
                // FileHttpHelper.qiniuHostUrl followed by the contact's head path, and Glide crops
                // it to a circle.
                shareDialog.show();
                checkId = i;
                RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(SendToOtherActivity.this)
                        .load(FileHttpHelper.qiniuHostUrl + adapter.getData().get(i).getHead());
                RequestOptions requestOptions = new RequestOptions();
                drawableRequestBuilder.apply(requestOptions.circleCropTransform())
                        .into(personIconIm);
                personNameTv.setText(adapter.getData().get(i).getName());
            }
        });
        searchEd = (EditText) findViewById(R.id.search_friend_ed);
        searchEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text filters the recent list. Clearing the box hides the
                // empty-result label and shows the full recent list again.
                if (searchEd.getText() != null && searchEd.getText().length() != 0) {
                    getSearchData(searchEd.getText().toString());
                } else {
                    listEmptyView.setVisibility(View.GONE);
                    adapter.loadDate(recentChatList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Repeats the empty-text reset after every edit, so the full list comes back even
                // when the last character is deleted.
                if (searchEd.getText() == null || searchEd.getText().length() == 0) {
                    listEmptyView.setVisibility(View.GONE);
                    adapter.loadDate(recentChatList);
                }
            }
        });

    }

    /**
     * 获取最新联系人
     */
    public void getRecentChatList() {
        // Each single-chat conversation (strangers included) that has a last message contributes
        // its sender's user name, which is looked up as friendId in Realm. Only matches are
        // listed, so chats with people who have no FriendBean row never appear.
        List<EMConversation> emConversationList = new ArrayList<>();
        //获取所有单聊会话，包括陌生人
        Collection<EMConversation> conversations = EMClient.getInstance().chatManager().getConversationsByType(EMConversation.EMConversationType.Chat);
        emConversationList.addAll(conversations);
        recentChatList.clear();
        for (int i = 0; i < emConversationList.size(); i++) {
            EMConversation emConversation = emConversationList.get(i);
            EMMessage lastMessage = emConversation.getLastMessage();
            // Conversations without any message have no user name to look up and are skipped.
            if (lastMessage == null) {
                continue;
            }
            String name = lastMessage.getUserName();
            FriendBean user = null;
            Realm realm = Realm.getDefaultInstance();
            try {
                user = realm.where(FriendBean.class).equalTo("friendId", name).findFirst();
                if (user != null) {
                    // copyFromRealm detaches the object, so it stays usable after realm.close()
                    // runs in the finally block.
                    user = realm.copyFromRealm(user);
                }
            } finally {
                realm.close();
            }
            if (user != null) {
                recentChatList.add(user);
            }

        }

        // When nothing matched, the adapter is not loaded and the list stays empty.
        if (recentChatList.size() != 0) {
            adapter.loadDate(recentChatList);
        }

    }

    /**
     * 搜索
     */
    public void getSearchData(String s) {
        // Search is a case-sensitive substring match on the name over recentChatList only. For
        // example, "Li" matches "Lily" but not "lily".
        searchList.clear();
        for (int i = 0; i < recentChatList.size(); i++) {
            if (recentChatList.get(i).getName().contains(s)) {
                searchList.add(recentChatList.get(i));
            }
        }
        if (searchList.size() == 0) {
            listEmptyView.setVisibility(View.VISIBLE);
            // The empty result is still loaded so that earlier rows disappear under the "no data"
            // label.
            adapter.loadDate(searchList);
        } else {
            listEmptyView.setVisibility(View.GONE);
            adapter.loadDate(searchList);
        }
    }

    @Override
    public void onClick(View v) {
        // Built on every click, but only the new-chat and group branches use it.
        Bundle bundle = new Bundle();
        bundle.putSerializable("MESSAGE", (Serializable) sendMsgList);
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.et_seach:
                // Hides the tap-to-search label and hint and shows the real edit box in their
                // place.
                searchView.setVisibility(View.GONE);
                searchHintView.setVisibility(View.GONE);
                searchEd.setVisibility(View.VISIBLE);
                break;
            case R.id.create_chat_view:
                Intent intent = new Intent(this, SendInNewChatActvity.class);
                intent.putExtras(bundle);
                // onActivityResult checks only the result code, so both screens share request code
                // 10.
                startActivityForResult(intent, 10);
                break;
            case R.id.send_to_group:
                Intent intent2 = new Intent(this, SendToGroupActivity.class);
                intent2.putExtras(bundle);
                startActivityForResult(intent2, 10);
                break;
            case R.id.tv_ok:
                // tv_ok belongs to the share dialog and is wired in initShareDialog.
                if (checkId > -1) {
                    sendMessage();
                }
                break;
            case R.id.tv_no:
                shareDialog.dismiss();
                break;
        }
    }

    /**
     * 处理逻辑
     */
    public void sendMessage() {
        // Forwards every message to the contact at checkId, in list order. It then clears the
        // selection, closes the dialog, and returns result 10 so the caller knows the forward
        // happened.
        for (int i = 0; i < sendMsgList.size(); i++) {
            exChangeMessage(sendMsgList.get(i));
        }
        checkId = -1;
        shareDialog.dismiss();
        setResult(10);
        finish();
    }


    /**
     * 初始化对话框
     */
    public void initShareDialog() {
        // Cancelable, title-less dialog. Both of its buttons route to this activity's onClick,
        // which tells them apart by view id.
        shareDialog = new Dialog(this, R.style.RedpacketDialog);
        shareDialog.setCancelable(true);
        shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        shareDialog.setContentView(R.layout.layout_send_chatinfo_to_other);
        personNameTv = (TextView) shareDialog.findViewById(R.id.person_name_tv);
        personIconIm = (ImageView) shareDialog.findViewById(R.id.person_icon_im);

        cancelTv = (TextView) shareDialog.findViewById(R.id.tv_no);
        sendtv = (TextView) shareDialog.findViewById(R.id.tv_ok);

        cancelTv.setOnClickListener(this);
        sendtv.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 10 means a sub-screen already sent the messages. The same code is passed up and
        // this screen closes too.
        if (resultCode == 10) {
            setResult(10);
            finish();
        }
    }

    /**
     * 消息的组装与发送
     */
    public void exChangeMessage(EMMessage emMessage) {
        //checkId 指向当前列表（可能是搜索结果）中的位置
        FriendBean friendBean = adapter.getData().get(checkId);
        // The recipient id comes from the row at checkId in the adapter's current data. Each
        // branch below builds a new outgoing message of the same type for this id, copying content
        // from the original body.
        String friendId = friendBean.getFriendId();
        EMMessage messageSend = null;
        switch (emMessage.getType()) {
            case TXT:
                String content = ((EMTextMessageBody) emMessage.getBody()).getMessage();
                messageSend = EMMessage.createTxtSendMessage(content, friendId);
                // The FACE_NAME attribute is copied only when the original text message has one.
                String faceNameStr = emMessage.getStringAttribute("FACE_NAME", null);
                if (faceNameStr != null) {
                    messageSend.setAttribute("FACE_NAME", faceNameStr);
                }
                break;
            case FILE:
                EMFileMessageBody emFileMessageBody = (EMFileMessageBody) emMessage.getBody();
                String filePath = emFileMessageBody.getLocalUrl();
                File file = new File(filePath);
                String realFilePath;
                // If the body's local file is gone, the path becomes the chat-file folder plus the
                // body's file name. For example, a missing local "a.pdf" becomes CHAT_FILE_URL's
                // folder + "a.pdf". That fallback path is not checked for existence.
                if (file.exists()) {
                    realFilePath = filePath;
                } else {
                    realFilePath = UrlLocaFileConfig.getFilePath(UrlLocaFileConfig.CHAT_FILE_URL) + emFileMessageBody.getFileName();
                }
                //发送文件消息
                messageSend = EMMessage.createFileSendMessage(realFilePath, friendId);
                break;
            case VIDEO:
                EMVideoMessageBody emVideoMessageBody = (EMVideoMessageBody) emMessage.getBody();
                String videoFilePath = emVideoMessageBody.getLocalUrl();
                File videoFile = new File(videoFilePath);
                String realVideoFilePath;
                // Same fallback for video, using the video folder. The thumbnail and duration are
                // taken unchanged from the original body.
                if (videoFile.exists()) {
                    realVideoFilePath = videoFilePath;
                } else {
                    realVideoFilePath = UrlLocaFileConfig.getFilePath(UrlLocaFileConfig.CHAT_MAKE_VIDEO_URL) + emVideoMessageBody.getFileName();
                }
                //发送视频消息
                messageSend = EMMessage.createVideoSendMessage(realVideoFilePath, emVideoMessageBody.getLocalThumb(), emVideoMessageBody.getDuration(), friendId);
                break;
            case VOICE:
                EMVoiceMessageBody emVoiceMessageBody = (EMVoiceMessageBody) emMessage.getBody();
                //发送语音消息
                messageSend = EMMessage.createVoiceSendMessage(emVoiceMessageBody.getLocalUrl(), emVoiceMessageBody.getLength(), friendId);
                break;
            case IMAGE:
                EMImageMessageBody emImageMessageBody = (EMImageMessageBody) emMessage.getBody();
                // The image is sent from its local path; the true flag asks the SDK to send the
                // original image rather than a compressed one.
                String fileName = emImageMessageBody.getLocalUrl();
                //发送图片消息
                messageSend = EMMessage.createImageSendMessage(fileName, true, friendId);
                break;
            case LOCATION:
                EMLocationMessageBody emLocationMessageBody = (EMLocationMessageBody) emMessage.getBody();
                // Location is rebuilt from latitude, longitude and address alone.
                double latitude = emLocationMessageBody.getLatitude();
                double longitude = emLocationMessageBody.getLongitude();
                String address = emLocationMessageBody.getAddress();
                //发送位置消息
                messageSend = EMMessage.createLocationSendMessage(latitude, longitude, address, friendId);
                break;
        }
        // Every forwarded message carries the recipient's head, name and user id as attributes,
        // taken from the chosen FriendBean.
        messageSend.setAttribute(ChatglobalDef.USER_HEAD_TO, friendBean.getHead());
        messageSend.setAttribute(ChatglobalDef.USER_NAME_TO, friendBean.getName());
        messageSend.setAttribute(ChatglobalDef.USER_ID_TO, friendBean.getUserId());
        //send message to chat control
        ChatControl.getInstance().sendChatMessage(messageSend);
    }
}
