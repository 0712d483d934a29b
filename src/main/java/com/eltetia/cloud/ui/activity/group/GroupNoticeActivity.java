package com.eltetia.cloud.ui.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.http.bean.GroupInviteBean;
import com.eltetia.cloud.ui.adapter.GroupNoticeAdapter;
import com.eltetia.cloud.ui.presenter.contract.ChatContract;

import io.realm.Realm;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the group invitation notices stored in Realm for the signed-in user.
 */
public class GroupNoticeActivity extends BaseActivity implements View.OnClickListener
{

    private ListView listView;
    private GroupNoticeAdapter adapter;
    private TextView leftBtn,titleTv;
    private List<GroupInviteBean> beanList;
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_notice);
        // initView must run first, because it creates beanList and the adapter that initData
        // fills.
        initView();
        initData();
        // Opening this page counts as reading the notices. The unread count is recomputed and a
        // red-dot refresh is broadcast.
        new ChatContract().getGroupUnReadMsgCount();
        sendBroadcast(new Intent("licheng.broadcast.action.refrence_red_point"));
        ChatControl.getInstance().removeAll();
    }

    private void initData() {
        // Filtering on "user" hides notices stored for other accounts on the same device. Sorting
        // by "time" descending puts the newest notice first.
        realm = Realm.getDefaultInstance();
        beanList.addAll(realm.where(GroupInviteBean.class).equalTo("user", EMClient.getInstance().getCurrentUser()).sort("time", Sort.DESCENDING).findAll());
        adapter.initData(beanList);
    }

    private void initView() {
        leftBtn = findViewById(R.id.hometitle_fanhui);
        leftBtn .setOnClickListener(this);
        titleTv = findViewById(R.id.hometitle_name);
        titleTv.setText("群通知");
        listView = findViewById(R.id.group_notice_lv);
        adapter = new GroupNoticeAdapter(this);
        listView.setAdapter(adapter);
        beanList = new ArrayList<>();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        realm.close();
        super.onDestroy();
    }

}
