/*
 * Edits a group's name (type 1) or announcement (type 2); the type, the current text and the group
 * id all come from the Intent. Saving non-empty text calls GroupControl. Its callback posts a
 * group chat message describing the change, sends a local broadcast and closes the screen. The
 * announcement variant also shows how many characters remain out of 140.
 */
package com.eltetia.cloud.ui.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.control.GroupCallback;
import com.eltetia.cloud.control.GroupControl;

public class GroupInfoEditActivity extends BaseActivity implements View.OnClickListener,TextWatcher {

    private TextView titleName;
    private EditText infoTv;
    private TextView index;

    private TextView rightBtn;
    private int type;
    private String infoStr;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info_edit);
        // Any type other than 1 is saved through the announcement path in onClick.
        type = getIntent().getIntExtra("GROUP_INFO_TYPE",0);
        infoStr = getIntent().getStringExtra("GROUP_INFO_STR");
        groupId = getIntent().getStringExtra("GROUP_ID");
        init();
    }

    private void init(){
        TextView backBtn = (TextView) findViewById(R.id.hometitle_fanhui);
        backBtn.setText(getString(R.string.callback));
        backBtn.setOnClickListener(this);
        titleName = (TextView) findViewById(R.id.hometitle_name);
        rightBtn = (TextView) findViewById(R.id.hometitle_right);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
        rightBtn.setText("保存");

        // Each type reveals its own container and binds infoTv to that container's field; only the
        // announcement field gets the counter listener, so index is assigned only for type 2.
        if(type==1){
            findViewById(R.id.group_name_view).setVisibility(View.VISIBLE);
            infoTv = (EditText) findViewById(R.id.input_tv);
            titleName.setText("群聊名称");
        }else if(type==2){
            findViewById(R.id.announcement_view).setVisibility(View.VISIBLE);
            infoTv = (EditText) findViewById(R.id.group_announcement_tv);
            index = (TextView) findViewById(R.id.group_announcement_index);
            titleName.setText("群公告");
            infoTv.addTextChangedListener(this);
        }
            infoTv.setText(infoStr);

    }

    @Override
    public void onClick(View v) {
    switch (v.getId()){
        case R.id.hometitle_fanhui:
            finish();
            break;
        case R.id.hometitle_right:
            // Empty input is ignored silently; whitespace-only text still passes.
            if(infoTv.getText().toString().length()<1){
                return;
            }
            if(type==1){
                // The chat notice is sent from the callback, so it goes out only when GroupControl
                // invokes onChangeGroupName.
                GroupControl.getInstance().setGroupName(infoTv.getText().toString(), groupId, new GroupCallback() {
                    @Override
                    public void onChangeGroupName(final String groupName) {
                        super.onChangeGroupName(groupName);
                        sendGroupMsg(groupName);

                    }

                });
            }else {
                // Announcement saves take the group id first, unlike setGroupName, and notify
                // through updateGroupAnnouncement.
                GroupControl.getInstance().setGroupAnnouncement( groupId,infoTv.getText().toString(), new GroupCallback() {
                    @Override
                    public void updateGroupAnnouncement(final String Announcement) {
                        super.updateGroupAnnouncement(Announcement);
                        sendGroupMsg(Announcement);
                    }
                });
            }
            break;
    }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Counts down from 140: with 25 characters typed the label shows 115.
        index.setText("还可以输入"+String.valueOf(140-infoTv.getText().length())+"个字");
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * A name change sends fixed text with the new name in an attribute, while an announcement
     * sends its own text as the body; the type attribute tells receivers which change it is.
     */
    public void sendGroupMsg(String text){
        EMMessage message;
        if(type==1){
            message  = EMMessage.createTxtSendMessage("群主修改了群名称",groupId);
            message.setAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE,"EMCallTypeGroupNameChange");
            message.setAttribute(ChatglobalDef.GROUP_NAME,text);
        }else {
            message = EMMessage.createTxtSendMessage(text,groupId);
            message.setAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE,"EMCallTypeGroupAnnouncement");
        }
        message.setChatType(EMMessage.ChatType.GroupChat);
        ChatControl.getInstance().sendChatMessage(message);
        // Broadcast so screens showing group info can refresh; the screen closes after either kind
        // of change.
        sendBroadcast(new Intent("cloud_chat_group_info_change"));
        finish();
    }
}
