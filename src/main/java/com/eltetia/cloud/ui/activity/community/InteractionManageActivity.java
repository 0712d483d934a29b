/*
 * Shows the chat groups that belong to the current community and opens a group chat when one is
 * tapped. onCreate reads the group type from the intent and sets up the list, then fills it from
 * the chat SDK's locally known groups. A group is kept when its maximum member count encodes that
 * type and its extension holds the current community id. A registered broadcast re-runs the same
 * filter, and the receiver is unregistered in onDestroy.
 */
package com.eltetia.cloud.ui.activity.community;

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

public class InteractionManageActivity extends BaseActivity implements View.OnClickListener {

  //当前社区的群列表
  private ArrayList<EMGroup> groups = new ArrayList<>();
  private GroupListAdpter groupListAdpter;
  ListView listView;
  //群组类型，默认为2
  int groupType = 2;
  SupportActivity.BaseBroadCase baseBroadCase;                           //广播接收

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_interaction_manage);

    initView();
    initGroupList();
  }

  private void initView() {
    // Defaults to 2 when the starter passes no type. The value is the filter key in initGroupList
    // and is also forwarded to group creation.
    groupType = getIntent().getIntExtra("GROUP_TYPE", 2);
    baseBroadCase = registerBroadcas(new String[]{
        "licheng.broadcast.action.refrence_group",
    });
    ((TextView) findViewById(R.id.hometitle_name)).setText("互动管理");

    listView = (ListView) findViewById(R.id.family_listview);
    groupListAdpter = new GroupListAdpter(this);
    listView.setAdapter(groupListAdpter);

    findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
    TextView creatGroup = (TextView) findViewById(R.id.hometitle_right);
    creatGroup.setText("创建群组");
    creatGroup.setOnClickListener(this);

    // Only community identity 2 may create groups; for any other identity the title-bar button is
    // removed.
    if (ChatglobalDef.communityidentity != 2) {
      creatGroup.setVisibility(View.GONE);
    }

    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores taps while no group has been loaded.
        if (groups.size() == 0) {
          return;
        }
        Intent intent = new Intent(InteractionManageActivity.this, ChatInGroupActivity.class);
        intent.putExtra("GROUPID", groups.get(position).getGroupId());
        startActivity(intent);
      }
    });
  }

  private void initGroupList() {
    // Cleared first because a broadcast refresh calls this again, and without it every group would
    // be appended a second time.
    groups.clear();
    List<EMGroup> grouplist = EMClient.getInstance().groupManager().getAllGroups();
    // Walks the SDK list from the end, so the adapter gets the groups in reverse SDK order.
    for (int i = grouplist.size() - 1; i >= 0; i--) {
      EMGroup emGroup = grouplist.get(i);
      // The type is an offset below a capacity of 500, 1000 or 2000, so with type 2 only groups
      // capped at 498, 998 or 1998 members pass. The extension must equal the community id as
      // text, e.g. "15" for id 15.
      if ((emGroup.getMaxUserCount() == 500 - groupType || emGroup.getMaxUserCount() == 1000 - groupType || emGroup.getMaxUserCount() == 2000 - groupType)
          && emGroup.getExtension().equals("" + ChatglobalDef.communityid)) {
        groups.add(emGroup);
      }
    }
    groupListAdpter.loadData(groups, true);
    listView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.hometitle_fanhui:
        finish();
        break;
      case R.id.hometitle_right:
        Intent intent = new Intent(this, InviteIntoGroupActivity.class);
        // Passes on the same type, so the creation screen receives the type this list filters by.
        intent.putExtra("GROUP_TYPE", groupType);
        intent.putExtra("from",1);
        startActivity(intent);
        break;
    }
  }

  @Override
  public void onReceived(Context context, Intent intent) {
    super.onReceived(context, intent);
    if (intent.getAction().equals("licheng.broadcast.action.refrence_group")) {
      initGroupList();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterReceiver(baseBroadCase);
  }
}
