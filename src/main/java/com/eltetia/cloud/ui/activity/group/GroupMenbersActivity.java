/*
 * Shows the members of one chat group and, depending on the integer extra "TYPE_TAG", lets the
 * user open a member's page, pick a new owner, pick a member to mention, or select several members
 * and remove them. onCreate reads the type, builds the views and adapter in initView, then calls
 * findGroupMenbers. That method gets member ids from GroupControl, adds the owner, and asks
 * FriendPresenter for their profiles; the success callback fills friendBeanList and signals the
 * handler, which shows the list. shownList always names the list the adapter currently displays,
 * so click positions from the adapter are looked up in it. In delete mode, selections build up in
 * tempList until the delete button confirms them.
 */
package com.eltetia.cloud.ui.activity.group;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.control.GroupCallback;
import com.eltetia.cloud.control.GroupControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.GroupMenbersAdapter;
import com.eltetia.cloud.ui.presenter.FriendPresenter;
import com.eltetia.cloud.utils.BaseOnFocusChangeListener;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonDialog;
import com.eltetia.cloud.widget.BaseLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupMenbersActivity extends BaseActivity implements View.OnClickListener{
    private ListView recyclerView;
    /**
     * A Handler made with the no-argument constructor is bound to the looper of the thread that
     * builds the activity. The profile callback only sends an empty message here, so the adapter
     * update runs on that thread whatever thread the callback used.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Resets shownList together with the adapter data so positions and beans stay in step
            // after loading.
            shownList = friendBeanList;
            adapter.laodData(friendBeanList);
        }
    };
    private EMGroup emGroup;
    private String groupId;
    private GroupMenbersAdapter adapter;
    private List<FriendBean> friendBeanList;
    /**
     * 0 lists members, 1 and 2 choose a new owner (1 then leaves the group, 2 posts an EventBus
     * event), 3 picks a member to mention, 4 removes members; any other value gets no title and
     * behaves like 0 on click.
     */
    private int type;
    /**
     * Assigned only in mode 4.
     */
    TextView deleteTv;
    /**
     * Created only in mode 4; it holds the beans currently ticked for removal.
     */
    private List<FriendBean> tempList;
    /**
     * Points either at friendBeanList or at the latest search result.
     */
    private List<FriendBean> shownList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_menbers);
        // Falls back to 0 (plain member list) when the extra is missing.
        type = getIntent().getIntExtra("TYPE_TAG",0);
        initView();
        findGroupMenbers();
    }

    private void initView() {
        TextView textr = findViewById(R.id.hometitle_fanhui);
        textr.setText(getString(R.string.callback));
        textr.setOnClickListener(this);
        TextView textView = findViewById(R.id.tv_ll_hometitle_name);
        adapter = new GroupMenbersAdapter(this);

        if (type == 0)
        {
            textView.setText("群成员");
        }else if (type == 1 || type == 2)
        {
            textView.setText("选择新群主");
        }else if (type == 3)
        {
            textView.setText("选择要提醒的人");
        }else if (type == 4){
            textView.setText("选择将要删除的成员");
            deleteTv = findViewById(R.id.hometitle_qita);
            deleteTv.setOnClickListener(this);
            deleteTv.setText("删除");
            deleteTv.setVisibility(View.VISIBLE);
            adapter.setDelete(true);
            tempList = new ArrayList<>();
        }
        // Starts empty and is filled only by the profile request, so the screen is blank until
        // that succeeds.
        friendBeanList = new ArrayList<>();
        shownList = friendBeanList;
        groupId = getIntent().getStringExtra("GROUPID");
        // Positions passed to these callbacks index shownList, the list last handed to laodData.
        adapter.setContentClick(new GroupMenbersAdapter.onContentClick() {
            @Override
            public void callBack(int position) {
                if (type == 1 || type == 2)
                {
                    // Compares the logged-in user id with the clicked member, so ownership can
                    // never be handed to oneself.
                    if (EMClient.getInstance().getCurrentUser().equals(shownList.get(position).getUserId()))
                    {
                        ToastUtil.showToast("不可以向自己转让");

                    }else {
                        // Concatenating with "" turns the user id into a String for the transfer
                        // call.
                        showCovertDialog(shownList.get(position).getUserId() + "",shownList.get(position).getName());
                    }
                }else if (type == 3)
                {
                    // Reuses the launching intent so the caller gets back its own extras plus
                    // USER_NAME under result code 30.
                    Intent intent = getIntent();
                    intent.putExtra("USER_NAME",shownList.get(position).getName());
                    setResult(30,intent);
                    finish();
                }
                else {
                    GotoOtherHouseHelper.gotoOther(GroupMenbersActivity.this,shownList.get(position).getUserId());
                }
            }

            @Override
            public void delete(FriendBean friendBean) {
                if (friendBean.isChoose())
                {
                    tempList.add(friendBean);
                }else {
                    tempList.remove(friendBean);
                }
                if (tempList.size() == 0)
                {
                    deleteTv.setText("删除");
                    deleteTv.setClickable(false);
                }else {
                    deleteTv.setClickable(true);
                    deleteTv.setText("删除(" + tempList.size() + ")");
                }
            }
        });
        BaseLayoutManager layoutManager = new BaseLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView = findViewById(R.id.menber_lv);
        // Reads the group from the chat SDK's local group manager; its owner is used by the
        // adapter here and is later appended to the fetched member ids.
        emGroup = EMClient.getInstance().groupManager().getGroup(groupId);
        adapter.setOwner(emGroup.getOwner());
        recyclerView.setAdapter(adapter);
        EditText editText = findViewById(R.id.search_tv);
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // The focus listener gets the input manager so it can manage the soft keyboard for the
        // search box.
        editText.setOnFocusChangeListener(new BaseOnFocusChangeListener(editText,imm));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editText.getText() == null || editText.getText().length() == 0)
                {
                    shownList = friendBeanList;
                    adapter.laodData(friendBeanList);
                }else {
                    search(editText.getText().toString());
                }
            }
        });
    }

    /**
     * Filters the full member list, not shownList, by case-sensitive substring on the name. For
     * names "Ann", "Joanna" and "Bob" with query "nn", the result is Ann and Joanna. With no
     * match, shownList keeps its previous value, so clicks still map to the rows on screen.
     */
    private void search(String str) {
        List<FriendBean> tmepList = new ArrayList<>();
        for (int i = 0; i < friendBeanList.size(); i++) {
            if (friendBeanList.get(i).getName().contains(str))
            {
                tmepList.add(friendBeanList.get(i));
            }
        }   //结果为空展示就不更新UI了
        if (tmepList.size() != 0)
        {
            shownList = tmepList;
            adapter.laodData(tmepList);
        }
    }


    public void findGroupMenbers() {

        // Appends the owner to the returned ids so the owner's profile is requested too. The loop
        // runs from the last id to the first and puts a comma after every id except index 0. For
        // ids [a, b] plus owner o, it builds "o,b,a".
        GroupControl.getInstance().getGroupMenber(groupId, 20, new GroupCallback() {
            @Override
            public void fetchGroupMembers(List<String> strs) {
                super.fetchGroupMembers(strs);
                strs.add(emGroup.getOwner());
                String members = "";
                for (int i = strs.size() - 1; i >=0; i--) {
                    if (i > 0)
                    {
                        members = members + strs.get(i) + ",";
                    }else
                        members = members + strs.get(i);
                }
                FriendPresenter presenter = new FriendPresenter();
                presenter.getUsersInfoByHouseNum(members, new BaseCallBack<BaseResponse<List<FriendBean>>>(){
                    @Override
                    public void onSuccess(BaseResponse<List<FriendBean>> data) {
                        super.onSuccess(data);
                        // Only status code 0 adds the profiles. addAll appends, so a second
                        // successful load would show members twice.
                        if (data.getStatusCode() == 0) {
                            friendBeanList.addAll(data.getData());
                            handler.sendEmptyMessage(0);}
                    }
                });


            }
        });

    }

    /**
     * id is the chosen member's user id as a String, and name is only shown in the prompt.
     */
    private void showCovertDialog(String id,String name) {
        Dialog convertDialog = new Dialog(this,R.style.Dialog);
        View autoView = LayoutInflater.from(this).inflate(R.layout.head_delete_dialog,null);
        convertDialog.setContentView(autoView);
        TextView okBtn = autoView.findViewById(R.id.autoupdate_ok);
        okBtn.setText("确定");
        TextView cancelBtn = autoView.findViewById(R.id.autoupdate_cancel);
        cancelBtn.setText("取消");
        TextView notiTv = autoView.findViewById(R.id.autoupdate_text);
        notiTv.setText("您确定要将群主身份转让给" + name);
        notiTv.setGravity(Gravity.CENTER);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the request, so the transfer result is reported only by
                // the toast and the screen closing.
                convertDialog.dismiss();
                GroupControl.getInstance().changeOwner(groupId, id, new GroupCallback(){
                    @Override
                    public void onChangeOwner(EMGroup emGroup) {
                        super.onChangeOwner(emGroup);
                        EMMessage message = null;
                        for (int i = 0; i < friendBeanList.size(); i++) {
                            if (emGroup.getOwner().equals(friendBeanList.get(i).getUserId() + ""))
                            {
                                message = EMMessage.createTxtSendMessage("恭喜" +friendBeanList.get(i).getName() + "成为了本群新群主", groupId);
                                message.setAttribute(ChatglobalDef.GROUP_NAME, friendBeanList.get(i).getName());
                                break;
                            }
                        }
                        message.setAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, "EMCallTypeGroupOwnerChange");
                        message.setChatType(EMMessage.ChatType.GroupChat);
                        ChatControl.getInstance().sendChatMessage(message);
                         // runOnUiThread posts the toast to the main thread when this callback
                         // runs elsewhere.
                         runOnUiThread(new Runnable() {
                             @Override
                             public void run() {
                                 ToastUtil.showToast("转让成功");
                             }
                         });
                        if (type == 1)
                        {
                            // Mode 1 leaves the group after transferring it. The broadcast uses
                            // the action that GroupQuitActivity's receiver listens for, so that
                            // screen closes too.
                            GroupControl.getInstance().leaveGroup(groupId);
                            Intent intent1 = new Intent("licheng.broadcast.action.refrence_group");
                            sendBroadcast(intent1);
                        }
                        if (type == 2)
                        {
                            EventBus.getDefault().post("changeOwner");
                        }
                        finish();
                    }
                });

            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                convertDialog.dismiss();
            }
        });

        convertDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                // Does nothing when no member is ticked, which also covers a tap while the button
                // text says plain "删除".
                if (tempList.size() == 0)
                {
                    return;
                }
                String content = "你确定要将";
                List<String> list = new ArrayList<>();
                // One selection shows that name alone. For more, names are joined by commas and
                // the loop stops at the fourth, adding the count instead. With A to E ticked, it
                // shows A, B and C followed by "等5位成员".
                if (tempList.size() == 1)
                {
                    content = content + tempList.get(0).getName();
                }else {
                    for (int i = 0; i < tempList.size(); i++) {
                        list.add(tempList.get(i).getUserId() + "");
                        if (i == 0)
                        {
                            content = content + tempList.get(i).getName();
                        }else {
                            if (i >= 3)
                            {
                                content +=("等" + tempList.size() + "位成员");
                                break;
                            }
                            content += ("," + tempList.get(i).getName());
                        }
                    }
                }
                CommonDialog commonDialog = new CommonDialog(this);
                commonDialog.setDialogInfo("提示",
                        content + "移出群聊吗", "确定", "取消");
                commonDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        commonDialog.dismiss();
                    }
                });
                commonDialog.setComfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes each ticked bean from the full list and collects its id, then
                        // clears the selection so the next one starts empty. It then asks
                        // GroupControl to remove those ids and redisplays the full list.
                        commonDialog.dismiss();
                        deleteTv.setText("删除");
                        List<String> userIds = new ArrayList<>();
                        for (FriendBean friendBean : tempList) {
                            userIds.add(friendBean.getUserId() + "");
                            friendBeanList.remove(friendBean);
                        }
                        tempList.clear();
                        GroupControl.getInstance().removeUserFromGroup(groupId,userIds);
                        ToastUtil.showToast("移出成功");
                        shownList = friendBeanList;
                        adapter.laodData(friendBeanList);
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // In delete mode this event is posted every time the screen closes, whether or not anyone
        // was removed.
        if (type == 4)
        {
            EventBus.getDefault().post("User_removed_from_group");
        }
        super.onDestroy();
    }
}
