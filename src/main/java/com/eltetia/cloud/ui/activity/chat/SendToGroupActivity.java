/*
 * Lists the groups the chat SDK reports and reacts to a tap in one of two modes, chosen by the int
 * extra "from". When from is 0, it forwards every message in the serializable "MESSAGE" extra to
 * the tapped group and returns result code 10. For any other value, it returns result code 10 with
 * the tapped group's id under "GroupId". initView sets up the adapter and click handling, then
 * initGroupData fills emGroups, which the adapter displays and the click handler indexes by
 * position.
 */
package com.eltetia.cloud.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.utils.UrlLocaFileConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
*发送给群
* */

public class SendToGroupActivity extends BaseActivity implements View.OnClickListener{

    private RecyclerView listView;

    private BaseQuickAdapter groupListAdpter;
    /**
     * The click handler reads emGroups.get(position), so this list and the adapter's data have to
     * stay in step.
     */
    private List<EMGroup> emGroups = new ArrayList<>();
    /**
     * Set only when from is 0, and only that mode reads it.
     */
    private List<EMMessage> messageList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_to_group);
        initView();
        initGroupData();
    }

    private void initView() {
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView titleName = findViewById(R.id.hometitle_name);
        titleName.setText("选择群");
        // The item click listener below captures from, which is why it stays a local that is never
        // reassigned. It defaults to 0 when the extra is absent.
        int from = getIntent().getIntExtra("from",0);//0代表转发消息到群，其他值代表返回所选群的ID
        if(from == 0) {
            messageList = (List<EMMessage>)getIntent().getExtras().getSerializable("MESSAGE");
        }

        listView = (RecyclerView)findViewById(R.id.group_listview);
        // Every row shows the group name with the same fixed icon.
        groupListAdpter = new BaseQuickAdapter<EMGroup, BaseViewHolder>(R.layout.yx_addbook_grouplist_pter) {
            @Override
            protected void convert(BaseViewHolder helper, EMGroup item) {
                helper.setText(R.id.group_name_tv,item.getGroupName());
                helper.setImageResource(R.id.group_icon,R.mipmap.jz_btn_326);
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        listView.setAdapter(groupListAdpter);

        groupListAdpter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(from == 0) {
                    for(int i = 0;i<messageList.size();i++) {
                        setMessageToGrop(messageList.get(i), emGroups.get(position));
                    }
                    // Result code 10 without data means the messages were forwarded. The other
                    // branch adds the GroupId extra instead.
                    setResult(10);
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("GroupId",emGroups.get(position).getGroupId());
                    setResult(10,intent);
                }
                finish();
            }
        });
    }

    private void initGroupData(){
        emGroups.clear();
        // If the SDK returns null or an empty list, emGroups stays empty.
        List<EMGroup> groupList = EMClient.getInstance().groupManager().getAllGroups();
        if(groupList!=null && groupList.size()!=0) {
            // Walks the list from the end, so the last group returned is shown first. For example,
            // groups [A, B, C] display as C, B, A.
            for (int i = groupList.size() - 1; i >= 0; i--) {//倒序显示
                EMGroup group = groupList.get(i);
                //跳过这些人数上限的群，不在群列表显示
                if (group.getMaxUserCount() == 499 || group.getMaxUserCount() == 999 || group.getMaxUserCount() == 1999
                        || group.getMaxUserCount() == 498 || group.getMaxUserCount() == 998 || group.getMaxUserCount() == 1998) {
                    continue;
                } else {
                    emGroups.add(group);
                }
            }
        }
        // Runs even when no group was added, which leaves an empty list on screen.
        groupListAdpter.setNewData(emGroups);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }
    //修改消息并发送
    public void setMessageToGrop(EMMessage message,EMGroup group){
        // Follows the same rebuild as the friend forward: a new outgoing message of the source's
        // type, addressed to the group id. FACE_NAME is copied for text, and missing file or video
        // paths are replaced by the chat folder path plus the file name.
        EMMessage chatMessage = null;
        String groudId = group.getGroupId();
        switch (message.getType()){
            case TXT:
                EMTextMessageBody txtMessageBody = (EMTextMessageBody) message.getBody();
                chatMessage = EMMessage.createTxtSendMessage(txtMessageBody.getMessage(),groudId);
                String faceName = message.getStringAttribute("FACE_NAME", null);
                if (faceName != null) {
                    chatMessage.setAttribute("FACE_NAME",faceName);
                }
                break;
            case IMAGE:
                EMImageMessageBody imageMessageBody = (EMImageMessageBody) message.getBody();
                // The true flag asks for the original image to be sent.
                chatMessage = EMMessage.createImageSendMessage(imageMessageBody.getLocalUrl(), true,groudId);
                break;
            case VOICE:
                EMVoiceMessageBody voiceMessageBody = (EMVoiceMessageBody) message.getBody();
                chatMessage = EMMessage.createVoiceSendMessage(voiceMessageBody.getLocalUrl(),voiceMessageBody.getLength(),groudId);

                break;
            case FILE:

                EMFileMessageBody fileBody = (EMFileMessageBody) message.getBody();
                String fileUrl = fileBody.getLocalUrl();
                File file = new File(fileUrl);
                //判断当前是否已存在
                boolean isExists =file.exists();
                if(!isExists){
                    fileUrl = UrlLocaFileConfig.getFilePath(UrlLocaFileConfig.CHAT_FILE_URL)+fileBody.getFileName();//找到文件路径
                }

                chatMessage = EMMessage.createFileSendMessage(fileUrl,groudId);
                break;
            case LOCATION:
                EMLocationMessageBody locationMessageBody = (EMLocationMessageBody) message.getBody();
                chatMessage = EMMessage.createLocationSendMessage(locationMessageBody.getLatitude(),locationMessageBody.getLongitude(),locationMessageBody.getAddress(),groudId);
                break;
            case VIDEO:
                EMVideoMessageBody videoMessageBody = (EMVideoMessageBody) message.getBody();
                fileUrl = videoMessageBody.getLocalUrl();
                File videoFile = new File(fileUrl);
                //判断当前是否已存在
                boolean isExistsVideo =videoFile.exists();
                if(!isExistsVideo){
                    // Example: a video whose saved path is missing, named clip.mp4, is sent from
                    // getFilePath(CHAT_MAKE_VIDEO_URL) + "clip.mp4".
                    fileUrl = UrlLocaFileConfig.getFilePath(UrlLocaFileConfig.CHAT_MAKE_VIDEO_URL)+videoMessageBody.getFileName();//找到文件路径
                }
                chatMessage = EMMessage.createVideoSendMessage(fileUrl,videoMessageBody.getLocalThumb(),videoMessageBody.getDuration(),groudId);
                break;
        }
        // The create*SendMessage factories build a one-to-one message, so setting GroupChat is
        // what makes the SDK treat the id as a group. Unlike the friend forward, no recipient head
        // or name attributes are added here.
        chatMessage.setChatType(EMMessage.ChatType.GroupChat);
        //通过Control发送消息
        ChatControl.getInstance().sendChatMessage(chatMessage);
    }
}
