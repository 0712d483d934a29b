/*
 * Lists the locally stored groups, minus the one named "黑名单", so a new group can be chosen for a
 * friend, and returns that choice to the caller. The rows are copied out of Realm so the list
 * survives closing the instance. The caller's groupId preselects a row, and each tap moves the
 * check and records that group's id and name. The confirm button returns both as string extras
 * with result code 200.
 */
package com.eltetia.cloud.ui.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.GroupBean;
import com.eltetia.cloud.ui.adapter.MoveFriendAdapter;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class FriendMoveCheckActivity extends BaseActivity implements View.OnClickListener {

    private TextView rightBrn;
    private TextView titleTv;
    private TextView backBtn;
    private MoveFriendAdapter moveFriendAdapterl;
    private ListView listView;
    private List<GroupBean> groupList;
    private String groupid,groupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_check2);
        initView();

    }

    public void initView(){
        rightBrn = (TextView) findViewById(R.id.hometitle_qita);
        rightBrn.setVisibility(View.VISIBLE);
        rightBrn.setText("确定");
        rightBrn.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.hometitle_name);
        titleTv.setText("移至分组");
        backBtn = (TextView) findViewById(R.id.hometitle_fanhui);
        backBtn.setOnClickListener(this);
        Realm realm = Realm.getDefaultInstance();
        groupList = new ArrayList<>();
        groupList.addAll(realm.where(GroupBean.class).findAll());
        // copyFromRealm detaches each row so the list stays usable after realm.close() below.
        groupList = realm.copyFromRealm(groupList);
        realm.close();

        // Removes only the first group with that name; the break also stops the index loop right
        // after the removal shifts the list.
        for(int i = 0;i<groupList.size();i++){
            if(groupList.get(i).getGroupName().equals("黑名单")){
                groupList.remove(i);
                break;
            }
        }
        // Kept as a string because it is returned as a string extra; a missing extra gives "0".
        groupid = getIntent().getLongExtra("groupId",0)+"";
        listView = (ListView) findViewById(R.id.group_list_view);
        moveFriendAdapterl = new MoveFriendAdapter(groupList,this);
        listView.setAdapter(moveFriendAdapterl);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                moveFriendAdapterl.setCheckIndex(groupList.get(position).getGroupId());
                groupid =groupList.get(position).getGroupId()+"";
                groupName = groupList.get(position).getGroupName();
            }
        });
        // Preselects the caller's group, so confirming without a tap returns that same id.
        moveFriendAdapterl.setCheckIndex(Long.parseLong(groupid));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                // Finishing without setResult yields RESULT_CANCELED, which the caller's 200 check
                // ignores.
                finish();
                break;
            case R.id.hometitle_qita:
                Intent intent = new Intent();
                intent.putExtra("GROUPID",groupid);
                intent.putExtra("GROUPNAME",groupName);
                setResult(200,intent);
                finish();
                break;
        }
    }
}
