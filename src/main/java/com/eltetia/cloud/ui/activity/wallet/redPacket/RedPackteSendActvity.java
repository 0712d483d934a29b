/*
 * Lets the user pick a friend from grouped contacts loaded from Realm, opens RedPacketSetActivity
 * for that friend, and turns its result into a chat message. The chosen FriendBean is kept in a
 * field between the child click and onActivityResult. It is also saved in the instance state, so
 * it survives the activity being recreated while the set screen is open. Only a result with
 * request and result code both 40 sends a message, after which the screen closes.
 */
package com.eltetia.cloud.ui.activity.wallet.redPacket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.GroupBean;
import com.eltetia.cloud.ui.adapter.AddbookGroupAdapter;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class RedPackteSendActvity extends BaseActivity implements View.OnClickListener {

    private ExpandableListView expandableListView;
    private List<GroupBean> addBookBeanList;
    private AddbookGroupAdapter addbookAdapter;
    /**
     * Set on each child click and read back in onActivityResult. It must be non-null when a
     * code-40 result arrives.
     */
    FriendBean friendBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packte_send_actvity);
        init();
        // Restoring after init is fine because init only builds the list; the field is not read
        // until a result arrives.
        if (savedInstanceState != null) {
            friendBean = (FriendBean) savedInstanceState.getSerializable("FRIEND_BEAN");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("FRIEND_BEAN", friendBean);
    }

    public void init() {
        TextView name = (TextView) findViewById(R.id.tv_ll_hometitle_name);
        name.setText("发红包");
        TextView backBtn = (TextView) findViewById(R.id.hometitle_fanhui);
        backBtn.setText(getString(R.string.yx_a_fri_tochat_hometitlefanhui));
        backBtn.setOnClickListener(this);

        expandableListView = (ExpandableListView) findViewById(R.id.elv_group_name);
        addbookAdapter = new AddbookGroupAdapter(this);
        addbookAdapter.setMode(1);
        expandableListView.setAdapter(addbookAdapter);
        // The group index i and the child index i1 pick a user out of the copied list, so the list
        // order must match what the adapter shows. Returning true marks the click as handled.
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                Intent intent = new Intent(RedPackteSendActvity.this, RedPacketSetActivity.class);
                friendBean = addBookBeanList.get(i).getUserList().get(i1);
                Bundle bundle = new Bundle();
                bundle.putSerializable("FRIEND_BEAN", friendBean);
                intent.putExtras(bundle);
                // Request code 40 is the only one onActivityResult acts on.
                startActivityForResult(intent, 40);
                return true;
            }
        });

        Realm realm = Realm.getDefaultInstance();
        RealmResults<GroupBean> groupBeans = realm
                .where(GroupBean.class)
                .notEqualTo("groupId", -4)
                .findAll();

        // Copies the results into plain objects before the Realm is closed. Managed results would
        // become unusable after close(), while the adapter and the click handler read this list
        // later.
        addBookBeanList = realm.copyFromRealm(groupBeans);
        realm.close();
        addbookAdapter.loadData(addBookBeanList);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal 40. Any other result, including a plain back press, sends nothing
        // and keeps this screen open.
        if (requestCode == 40 && resultCode == 40) {//红包
            String to = friendBean.getFriendId();
            // The default greeting is used only when the extra is absent. For a greeting G, the
            // message text becomes "[G]" followed by the fixed suffix.
            String redpacketGreeting = data.getExtras().getString("redpacketGreeting", "恭喜发财,大吉大利");
            String extra = "[" + redpacketGreeting + "]" + "家园红包";

            EMMessage message = EMMessage.createTxtSendMessage(extra, to);
            message.setAttribute(ChatglobalDef.RED_PACKET_ID, data.getExtras().getString("infoId"));
            // Unlike the text above, this attribute is read with no default, so it carries the raw
            // extra.
            message.setAttribute(ChatglobalDef.RED_PACKET_MSG, data.getExtras().getString("redpacketGreeting"));
            message.setAttribute(ChatglobalDef.RED_PACKET_MONEY, data.getExtras().getString("redpacketMoney"));
            message.setAttribute(ChatglobalDef.CHAT_EM_MSG_TYPE, "EMCallTypeRedpack");
            // Stores the current user's id as the sender, taken from SharedPreferencesControl.
            message.setAttribute(ChatglobalDef.RED_PACKET_ISsend, SharedPreferencesControl.getInstance().getUserId());
            message.setAttribute(ChatglobalDef.USER_HEAD_TO, friendBean.getHead());
            message.setAttribute(ChatglobalDef.USER_NAME_TO, friendBean.getName());
            message.setAttribute(ChatglobalDef.USER_ID_TO, friendBean.getFriendId());

            // The chat message is handed to ChatControl before finish(), so the send is queued
            // even though the screen closes straight away.
            ChatControl.getInstance().sendChatMessage(message);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }
}
