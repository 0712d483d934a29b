/*
 * Lists the user's chat groups that pass a member-limit filter and opens a group's member screen
 * on tap. onCreate registers a broadcast receiver, builds the adapter with an empty view, then
 * fills it from the groups held by the chat client. When either of two broadcast actions arrives,
 * the groups are reloaded from the server through GroupControl. Its callback posts to handler,
 * which rebuilds the list on the main thread. The title's right button opens the invite screen.
 */
package com.eltetia.cloud.ui.activity.family;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.GroupCallback;
import com.eltetia.cloud.control.GroupControl;
import com.eltetia.cloud.ui.activity.group.InviteIntoGroupActivity;
import com.eltetia.cloud.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的家群和家人
 */
public class MyFamilyActivity extends BaseActivity implements View.OnClickListener{
    private TextView backView;
    private TextView createView;
    private TextView titleView;
    private TextView emptry;
    private RecyclerView listView;
    private BaseQuickAdapter groupListAdpter;
    /**
     * Holds the groups being shown; the adapter is given this list, so click positions index it
     * directly.
     */
    private ArrayList<EMGroup> groups;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_family);
        initReciver();
        initView();
        // initView must run before initData, because initData uses groupListAdpter and listView.
        initData();
    }
    private void initData(){
        // The same list object is cleared and refilled on each reload rather than replaced.
        if(groups!=null){
            groups.clear();
        }else{
            groups=new ArrayList<>();
        }
        List<EMGroup> groupList = EMClient.getInstance().groupManager().getAllGroups();
        // With no groups at all, the adapter gets the empty list so its empty view shows, and the
        // method returns early.
        if(groupList==null||groupList.size()==0){
            groupListAdpter.setNewData(groups);
            listView.setVisibility(View.VISIBLE);
            return;
        }
        // Walks the groups in reverse of the returned order and keeps only those whose max user
        // count is 499, 999 or 1999.
        for(int i=groupList.size()-1;i>-1;i--){
            EMGroup group=groupList.get(i);
            if(group.getMaxUserCount()==499||group.getMaxUserCount()==999||group.getMaxUserCount()==1999){
                groups.add(group);
            }
        }
        // The adapter always gets the rebuilt list. If no group passes the filter, the visibility
        // is not changed.
        groupListAdpter.setNewData(groups);
        if(groups.size()!=0){
            listView.setVisibility(View.VISIBLE);
        }

    }

    private void initView() {
        backView = (TextView) findViewById(R.id.hometitle_fanhui);
        backView.setOnClickListener(this);
        createView = (TextView) findViewById(R.id.hometitle_right);
        createView.setVisibility(View.VISIBLE);
        createView.setText("创建");
        createView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.hometitle_name);
        titleView.setText("家人圈");
        //群列表
        groupListAdpter=new BaseQuickAdapter<EMGroup, BaseViewHolder>(R.layout.yx_addbook_grouplist_pter) {
            @Override
            protected void convert( BaseViewHolder baseViewHolder, EMGroup emGroup) {
                baseViewHolder.setText(R.id.group_name_tv,emGroup.getGroupName());
                baseViewHolder.setImageResource(R.id.group_icon,R.mipmap.jz_btn_326);
            }
        };
        listView=(RecyclerView)findViewById(R.id.family_listview);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(manager);
        listView.setAdapter(groupListAdpter);
        groupListAdpter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(MyFamilyActivity.this,MyFamilyMemberActivity.class);
                // The tapped group's id is passed under "GROUPID" to the member screen.
                intent.putExtra("GROUPID",groups.get(position).getGroupId());
                startActivity(intent);
            }
        });
        TextView emptyView=new TextView(this);
        emptyView.setTextColor(ContextCompat.getColor(this, R.color.log_text_color));
        emptyView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        emptyView.setTextSize(DisplayUtils.dp2px(this,10.0F));
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setText(R.string.family_empty_text);
        emptyView.setGravity(Gravity.CENTER);
        // The adapter shows this view whenever the list it holds is empty.
        groupListAdpter.setEmptyView(emptyView);
    }

    BaseReceiver baseReceiver;


    public void initReciver(){
        IntentFilter filter=new IntentFilter();
        filter.addAction("licheng.broadcast.action.family_create");
        filter.addAction("licheng.broadcast.action.refrence_group");
        baseReceiver=new BaseReceiver();
        // Paired with the unregister call in onDestroy; both actions trigger the same server
        // reload.
        registerReceiver(baseReceiver,filter);
    }
    class BaseReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            if(action.equals("licheng.broadcast.action.family_create")||action.equals("licheng.broadcast.action.refrence_group")){
                // The callback touches no views. It only posts to handler, so initData runs on the
                // thread the handler was created on, the main thread.
                GroupControl.getInstance().getGroupListFromWeb(new GroupCallback(){
                    @Override
                    public void onLoadGroupList(List<EMGroup> list) {
                        super.onLoadGroupList(list);
                        handler.sendEmptyMessage(0);
                    }
                });
            }
        }
    }
    @Override
    public void onDestroy() {
        unregisterReceiver(baseReceiver);
        super.onDestroy();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_right:
                Intent intent=new Intent(this, InviteIntoGroupActivity.class);
                // GROUP_TYPE 1 is passed to the invite screen.
                intent.putExtra("GROUP_TYPE",1);
                startActivity(intent);
                break;
        }
    }
    /**
     * Any message rebuilds the list from the chat client's groups; message 0 is the only one sent.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initData();
        }
    };
}
