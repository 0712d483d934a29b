/*
 * Lists the chat groups known to the Hyphenate client that belong to the current property and
 * match the requested group type, and opens a group chat when one is tapped. The type arrives in
 * the GROUP_TYPE extra and is encoded in each group's maximum member count. The property id is
 * matched against the group's extension string. A broadcast with the refrence_group action
 * rebuilds the list, and the receiver is unregistered in onDestroy. Only a user whose property
 * identity is 2 sees the button that starts group creation.
 */
package com.eltetia.cloud.ui.activity.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.ui.activity.chat.ChatInGroupActivity;
import com.eltetia.cloud.ui.activity.group.InviteIntoGroupActivity;
import com.eltetia.cloud.ui.adapter.GroupListAdpter;

import java.util.ArrayList;
import java.util.List;

public class PropertyGroupManageActivity extends BaseActivity implements View.OnClickListener {
    SupportActivity.BaseBroadCase baseBroadCase;
    private GroupListAdpter groupListAdpter;
    ListView listView;
    private ArrayList<EMGroup> groups = new ArrayList<>();
    /**
     * Overwritten in initView from the GROUP_TYPE extra, which falls back to 3 when the extra is
     * absent.
     */
    int groupType=2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_group_manage);
        initView();
        initGroupList();
    }

    private void initView() {
        groupType = getIntent().getIntExtra("GROUP_TYPE", 3);
        // Registered here and released in onDestroy. While registered, onReceived rebuilds the
        // list for this action.
        baseBroadCase = registerBroadcas(new String[]{"licheng.broadcast.action.refrence_group"});
        ((TextView)findViewById(R.id.hometitle_name)).setText("互动");
        listView = (ListView) findViewById(R.id.family_listview);
        groupListAdpter = new GroupListAdpter(this);
        listView.setAdapter(groupListAdpter);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView tv = (TextView)findViewById(R.id.hometitle_right);
        tv.setText("创建群组");
        tv.setOnClickListener(this);
        // For any identity other than 2, the create button is removed from the layout, so its
        // onClick case cannot be reached.
        if(ChatglobalDef.propertyidentity!=2){
            tv.setVisibility(View.GONE);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against an empty list so a tap cannot index into groups.
                if(groups.size()==0){
                    return;
                }
                Intent intent = new Intent(PropertyGroupManageActivity.this,ChatInGroupActivity.class);
                intent.putExtra("GROUPID",groups.get(position).getGroupId());
                startActivity(intent);
            }
        });
    }

    /**
     * Walks getAllGroups from last to first, so groups appear in reverse of the SDK's order. A
     * group is kept when its max user count equals 500, 1000 or 2000 minus groupType (for example
     * 497, 997 or 1997 when groupType is 3) and when its extension equals the property id as a
     * string.
     */
    private void initGroupList() {
        // Cleared first so that a rebuild triggered by the broadcast does not duplicate entries.
        groups.clear();
        List<EMGroup> groupList = EMClient.getInstance().groupManager().getAllGroups();
        for (int i = groupList.size() - 1 ; i >= 0; i--) {
            EMGroup group = groupList.get(i);
            if (group.getMaxUserCount() == (500 - groupType)|| group.getMaxUserCount() == (1000 - groupType)|| group.getMaxUserCount() == (2000 - groupType)) {
                if(group.getExtension().equals(""+ChatglobalDef.propertyid)){
                    groups.add(group);
                }

            }
        }
        groupListAdpter.loadData(groups,true);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_right:
                Intent intent = new Intent(this,InviteIntoGroupActivity.class);
                intent.putExtra("GROUP_TYPE",groupType);
                intent.putExtra("from",2);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        if(intent.getAction().equals("licheng.broadcast.action.refrence_group")){
            initGroupList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(baseBroadCase);
    }
}
