/*
 * Forwards one or more chat messages, passed as the serializable "MESSAGE" extra, to a friend
 * picked from the friend list stored in Realm. onCreate builds the views, loads the friends into
 * the adapter, and then builds the confirmation dialog, whose views the send path writes into.
 * Typing in the search field switches the adapter between the full list and a copy filtered by
 * name. The title bar's right button takes the first checked friend and rebuilds each message as a
 * new outgoing message addressed to that friend. It hands each one to ChatControl and finishes
 * with result code 10.
 */
package com.eltetia.cloud.ui.activity.chat;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import java.util.ArrayList;
import java.util.List;

/**
 * 新的转发
 */
public class SendInNewChatActvity extends BaseActivity implements View.OnClickListener{

    private EditText editText;
    private ListView listView;
    private TextView rightTv;
    /**
     * The full friend list, detached from Realm. searchFriends holds the filtered subset that is
     * shown while a query is typed.
     */
    private List<FriendBean> friends;
    private List<FriendBean> searchFriends;
    private SendToOtherAdapter adapter;
    /**
     * The messages to forward. The empty list created first is replaced by the intent extra, so
     * this holds whatever the caller passed.
     */
    private List<EMMessage> messageList;
    TextView sendtv,searchEtHint,searchEtTv;
    TextView personNameTv;
    ImageView personIconIm;
    /**
     * Built in initShareDialog. personNameTv and personIconIm live inside this dialog, so the send
     * branch of onClick depends on initShareDialog having run in onCreate.
     */
    private Dialog shareDialog;
    TextView cancelTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_in_new_chat_actvity);
        initView();
        initFriendList();
        initShareDialog();
    }

    public void initView(){

        messageList = new ArrayList<>();
        messageList = (List<EMMessage>)getIntent().getExtras().getSerializable("MESSAGE");

        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);

        rightTv = findViewById(R.id.hometitle_qita);
        rightTv.setText(R.string.bookstore_popu_submit);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(this);

        friends = new ArrayList<>();
        searchFriends = new ArrayList<>();

        listView = findViewById(R.id.my_friend_lv);
        adapter = new SendToOtherAdapter(this);
        // The adapter starts in multiple-selection mode with letter headers. getSearchData turns
        // multiple selection off.
        adapter.setIsMultiple(true);
        adapter.setChceckMode(false);
        listView.setAdapter(adapter);
        // The search TextView and its hint are placeholders. Tapping either one reveals the real
        // EditText (see onClick).
        searchEtTv = (TextView)findViewById(R.id.et_seach);
        searchEtHint = (TextView) findViewById(R.id.tv_search_hint);
        searchEtTv.setOnClickListener(this);
        searchEtHint.setOnClickListener(this);

        editText = findViewById(R.id.search_friend_ed);
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A cleared query brings back the full list with letter headers, and any other
                // text re-filters. afterTextChanged repeats the empty check, so clearing the field
                // ends on the full list.
                if (editText.getText() == null || editText.getText().length() == 0) {
                    adapter.setIsShowLetter(true);
                    adapter.loadDate(friends);
                } else {
                    getSearchData(editText.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editText.getText() == null || editText.getText().length() == 0) {
                    adapter.setIsShowLetter(true);
                    adapter.loadDate(friends);
                }
            }
        });


    }

    public void getSearchData(String data){
        // Rebuilds searchFriends from scratch on every change using a case-sensitive substring
        // match on the name. For example, "an" matches "Jean" but not "Anna".
        searchFriends.clear();
        for (int i = 0;i<friends.size();i++) {
            if (friends.get(i).getName().contains(data)) {
                searchFriends.add(friends.get(i));
            }
        }
        // Search results are shown as a flat list with single selection and no letter headers.
        adapter.setIsMultiple(false);
        adapter.setIsShowLetter(false);
        adapter.loadDate(searchFriends);
    }

    //好友数据
    public void initFriendList(){
        friends.clear();
        Realm realm = Realm.getDefaultInstance();
        // copyFromRealm turns the results into plain objects. This has to happen before
        // realm.close(), because managed results can't be read once the instance is closed. The
        // adapter then works on the copy.
        friends = realm.where(FriendBean.class).findAll();
        friends = realm.copyFromRealm(friends);
        realm.close();
        adapter.setIsShowLetter(true);
        adapter.loadDate(friends);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.et_seach:
            case R.id.tv_search_hint:
                editText.setVisibility(View.VISIBLE);
                searchEtTv.setVisibility(View.GONE);
                searchEtHint.setVisibility(View.GONE);
                break;
            // The cancel button inside the share dialog.
            case R.id.tv_no:
                shareDialog.dismiss();
                break;
            case R.id.hometitle_qita:
                // checkFriens returns the selected entries. Nothing happens unless at least one
                // entry is selected and there is at least one message.
                List<FriendBean> friendOrGroups = adapter.checkFriens();
                if(friendOrGroups.size()==0 || messageList.size() == 0){
                    return;
                }
                // Sending happens only when the adapter is not in check-type mode. Only the first
                // selected friend is used, and that friend's avatar and name are written into the
                // dialog before sending.
                if(!adapter.isCheckType()){//找人发送

                    Glide.with(this)
                            .load(FileHttpHelper.qiniuHostUrl+friendOrGroups.get(0).getHead())
                            .apply(RequestOptions.circleCropTransform())
                            .into(personIconIm);

                    personNameTv.setText(friendOrGroups.get(0).getName());

                    sendMessage(friendOrGroups.get(0));

                }
                break;
        }
    }
    /**
     * Forwards the messages in list order, then dismisses the dialog and returns result code 10 to
     * the caller.
     */
    public void sendMessage(FriendBean friendBean){
        for(int i = 0;i<messageList.size();i++){
            exChangeMessage(messageList.get(i),friendBean);
        }
        shareDialog.dismiss();
        setResult(10);
        finish();
    }

    //修改消息和用户
    public void exChangeMessage(EMMessage message,FriendBean friendBean){
        // Copies the content of message into a new outgoing message of the same type, addressed to
        // friendBean's friend id. The source message itself is not modified. For files and videos
        // whose saved local path no longer exists, the path falls back to the app's chat file
        // folder or video folder plus the file name.
        EMMessage chatMessage = null;
        String userId = friendBean.getFriendId();
        switch (message.getType()){
            case TXT:
                EMTextMessageBody txtMessageBody = (EMTextMessageBody) message.getBody();
                chatMessage = EMMessage.createTxtSendMessage(txtMessageBody.getMessage(),userId);
                // The FACE_NAME attribute is carried over only when the source message has one.
                String faceName = message.getStringAttribute("FACE_NAME", null);
                if (faceName != null) {
                    chatMessage.setAttribute("FACE_NAME",faceName);
                }

                break;
            case IMAGE:
                EMImageMessageBody imageMessageBody = (EMImageMessageBody) message.getBody();
                // The true flag asks the SDK to send the original image rather than a compressed
                // one.
                chatMessage = EMMessage.createImageSendMessage(imageMessageBody.getLocalUrl(), true,userId);
                break;
            case VOICE:
                EMVoiceMessageBody voiceMessageBody = (EMVoiceMessageBody) message.getBody();
                chatMessage = EMMessage.createVoiceSendMessage(voiceMessageBody.getLocalUrl(),voiceMessageBody.getLength(),userId);

                break;
            case FILE:

                EMFileMessageBody fileBody = (EMFileMessageBody) message.getBody();
                String fileUrl = fileBody.getLocalUrl();
                File file = new File(fileUrl);
                //判断当前是否已存在
                boolean isExists =file.exists();
                if(!isExists){
                    // Example: if the saved path is missing and the file name is report.pdf, the
                    // path becomes getFilePath(CHAT_FILE_URL) + "report.pdf". The new path is not
                    // checked for existence.
                    fileUrl = UrlLocaFileConfig.getFilePath(UrlLocaFileConfig.CHAT_FILE_URL)+fileBody.getFileName();//找到文件路径
                }

                chatMessage = EMMessage.createFileSendMessage(fileUrl,userId);
                break;
            case LOCATION:
                EMLocationMessageBody locationMessageBody = (EMLocationMessageBody) message.getBody();
                chatMessage = EMMessage.createLocationSendMessage(locationMessageBody.getLatitude(),locationMessageBody.getLongitude(),locationMessageBody.getAddress(),userId);


                break;
            case VIDEO:
                EMVideoMessageBody videoMessageBody = (EMVideoMessageBody) message.getBody();
                fileUrl = videoMessageBody.getLocalUrl();
                File videoFile = new File(fileUrl);
                //判断当前是否已存在
                boolean isExistsVideo =videoFile.exists();
                if(!isExistsVideo){
                    fileUrl = UrlLocaFileConfig.getFilePath(UrlLocaFileConfig.CHAT_MAKE_VIDEO_URL)+videoMessageBody.getFileName();//找到文件路径
                }
                // The thumbnail path and duration are reused from the source message. Only the
                // video path gets the fallback.
                chatMessage = EMMessage.createVideoSendMessage(fileUrl,videoMessageBody.getLocalThumb(),videoMessageBody.getDuration(),userId);
                break;
        }
        // The recipient's head, name and user id are attached as attributes. The id attribute
        // takes getUserId, while the message is addressed using getFriendId.
        chatMessage.setAttribute(ChatglobalDef.USER_HEAD_TO,friendBean.getHead());
        chatMessage.setAttribute(ChatglobalDef.USER_NAME_TO,friendBean.getName());
        chatMessage.setAttribute(ChatglobalDef.USER_ID_TO,friendBean.getUserId());
        //通过Control发送消息
        ChatControl.getInstance().sendChatMessage(chatMessage);
    }

    //初始化对话框
    public void initShareDialog() {
        // Built once in onCreate and kept for the life of the activity. Its tv_no and tv_ok
        // buttons both route to this activity's onClick, where tv_no dismisses the dialog.
        shareDialog = new Dialog(this, R.style.RedpacketDialog);
        shareDialog.setCancelable(true);
        shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        shareDialog.setContentView(R.layout.layout_send_chatinfo_to_other);
        personNameTv = shareDialog.findViewById(R.id.person_name_tv);
        personIconIm = shareDialog.findViewById(R.id.person_icon_im);
        cancelTv = shareDialog.findViewById(R.id.tv_no);
        sendtv = shareDialog.findViewById(R.id.tv_ok);
        cancelTv.setOnClickListener(this);
        sendtv.setOnClickListener(this);
    }
}
