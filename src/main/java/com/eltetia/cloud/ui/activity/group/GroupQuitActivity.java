/*
 * Shows a group's settings page: a horizontal row of members, a button to transfer ownership, a
 * link to the full member list, and a button to disband the group after confirmation. The transfer
 * button opens GroupMenbersActivity in mode 1, and the member link opens it with no type, so it
 * runs as the plain list. Members are loaded by fetching ids from GroupControl, adding the owner,
 * joining them with commas, and loading the returned profiles into the adapter. A broadcast
 * receiver registered in onCreate and unregistered in onDestroy closes this page when the transfer
 * screen announces that ownership changed.
 */
package com.eltetia.cloud.ui.activity.group;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.GroupCallback;
import com.eltetia.cloud.control.GroupControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.GroupSettingAdapter;
import com.eltetia.cloud.ui.presenter.FriendPresenter;
import com.eltetia.cloud.widget.BaseLayoutManager;

import java.util.List;

public class GroupQuitActivity extends BaseActivity implements View.OnClickListener {

    private TextView destoryBtn,changeOwnerBtn;

    private String groupId;
    private RecyclerView recyclerView;
    private GroupSettingAdapter adapter;
    private Receviver receviver;
    /**
     * Created anew each time showCovertDialog runs; its two buttons route to this activity's
     * onClick, which dismisses it.
     */
    Dialog convertDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_quit);
        init();
        initReceviver();
        findGroupMenbers();


    }

    public void initReceviver() {
        receviver = new Receviver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("licheng.broadcast.action.refrence_group");
        registerReceiver(receviver,filter);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; without it the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(receviver);
        super.onDestroy();
    }

    public void init()
    {
        TextView textView = findViewById(R.id.hometitle_fanhui);
        textView.setText(getString(R.string.callback));
        textView.setOnClickListener(this);
        groupId = getIntent().getStringExtra("GROUPID");
        destoryBtn = findViewById(R.id.destory_group_btn);
        changeOwnerBtn = findViewById(R.id.change_group_owner_btn);
        destoryBtn.setOnClickListener(this);
        changeOwnerBtn.setOnClickListener(this);
        findViewById(R.id.group_meber_all).setOnClickListener(this);
        recyclerView = findViewById(R.id.group_meber_view);
        adapter = new GroupSettingAdapter(this,groupId);
        BaseLayoutManager layoutManager = new BaseLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);



    }


    /**
     * Both dialog buttons use the activity as listener, so their ids are handled in the switch in
     * onClick.
     */
    private void showCovertDialog() //解散群聊确认dialog
    {
        convertDialog = new Dialog(this,R.style.Dialog);
        View autoView = LayoutInflater.from(this).inflate(R.layout.head_delete_dialog,null);
        convertDialog.setContentView(autoView);
        TextView okBtn = autoView.findViewById(R.id.autoupdate_ok);
        okBtn.setText("确定");
        TextView cancelBtn = autoView.findViewById(R.id.autoupdate_cancel);
        cancelBtn.setText("取消");
        TextView notiTv = autoView.findViewById(R.id.autoupdate_text);
        notiTv.setText("解散后你将失去和群友的联系");
        notiTv.setGravity(Gravity.CENTER);
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        convertDialog.show();
    }

    public void findGroupMenbers() {
        // The group is read once from the SDK's local cache and captured by the callback to supply
        // the owner id.
        EMGroup emGroup = EMClient.getInstance().groupManager().getGroup(groupId);
        GroupControl.getInstance().getGroupMenber(groupId, 10, new GroupCallback() {
            @Override
            public void fetchGroupMembers(List<String> strs) {
                super.fetchGroupMembers(strs);
                strs.add(emGroup.getOwner());
                String members = "";
                // Joins ids in forward order with the owner last, so [a, b] plus owner o gives
                // "a,b,o".
                for (int i = 0; i < strs.size(); i++) {
                    if (i < strs.size() - 1)
                    {
                        members = members + strs.get(i) + ",";
                    }else
                        members = members + strs.get(i);
                }
                getMenberFromWeb(members);

            }
        });

    }

    public void getMenberFromWeb(String members)
    {FriendPresenter presenter = new FriendPresenter();
        presenter.getUsersInfoByHouseNum(members, new BaseCallBack<BaseResponse<List<FriendBean>>>(){
            @Override
            public void onSuccess(BaseResponse<List<FriendBean>> data) {
                super.onSuccess(data);
                // Only status code 0 fills the adapter; otherwise the row stays empty.
                if (data.getStatusCode() == 0) adapter.loadData(data.getData());
            }
        });
    }
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.hometitle_fanhui:
                finish();
            break;
            case R.id.change_group_owner_btn:
                Intent intent = new Intent(this,GroupMenbersActivity.class);
                intent.putExtra("TYPE_TAG",1);
                intent.putExtra("GROUPID",groupId);
                startActivity(intent);
                break;
            case R.id.destory_group_btn:
                showCovertDialog();
                break;
            case R.id.group_meber_all:
                Intent intent1 = new Intent(this,GroupMenbersActivity.class);
                intent1.putExtra("GROUPID",groupId);
                startActivity(intent1);
                break;
            case R.id.autoupdate_cancel:
                convertDialog.dismiss();
                break;
            case R.id.autoupdate_ok:
                // The group is disbanded and the page closes at once, without waiting for a
                // result.
                convertDialog.dismiss();
                GroupControl.getInstance().destoryFGroup(groupId);
                finish();
                break;
        }
    }

    public class Receviver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes this page when the transfer screen sends this action after the owner leaves
            // the group.
            if (intent.getAction().equals("licheng.broadcast.action.refrence_group"))
            {
                finish();   //群主变更后关闭此页面
            }
        }
    }

}
