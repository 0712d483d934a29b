/*
 * Lets the user pick members of a group to invite to a group video call. onCreate reads the intent
 * extras and sets up the list, then loads candidates: the member ids from GroupControl plus the
 * group owner, minus the current user, are joined into one comma-separated string and resolved to
 * FriendBean rows by FriendPresenter, which fill the adapter. Adapter check callbacks toggle
 * entries in userIds. The OK button checks the count against maxMenber, then either returns the
 * selection as result code 100 (when isCreate) or starts the group call directly.
 */
package com.eltetia.cloud.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.GroupCallback;
import com.eltetia.cloud.control.GroupControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.SendAllchatAdapter;
import com.eltetia.cloud.ui.adapter.VideoCallsInviteAdapter;
import com.eltetia.cloud.ui.presenter.FriendPresenter;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoCallsInviteActivity extends BaseActivity implements SendAllchatAdapter.OncheckedInterface, View.OnClickListener {

    ListView listView;

    VideoCallsInviteAdapter adapter;
    /**
     * Members the user has ticked, toggled by onchecked; it is created in findGroupMenbers, so
     * onCreate must run that before any adapter callback or OK press.
     */
    ArrayList<FriendBean> userIds;
    private String groupId;
    /**
     * Read from the "maxMenber" extra with a default of 0, so without that extra any non-empty
     * selection is rejected at OK.
     */
    private int maxMenber;
    boolean isCreate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_calls_invite);
        initView();
        Log.e("", "");
        findGroupMenbers();
    }

    public void initView() {
        isCreate = getIntent().getBooleanExtra("isCreate", false);
        maxMenber = getIntent().getIntExtra("maxMenber", 0);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.hometitle_name)).setText("选择成员");
        listView = (ListView) findViewById(R.id.search_lv);
        adapter = new VideoCallsInviteAdapter(this);
        listView.setAdapter(adapter);
        adapter.setCheckInterface(this);
        findViewById(R.id.ok_btn).setOnClickListener(this);
    }

    public void findGroupMenbers() {
        this.groupId = getIntent().getStringExtra("groupId");
        userIds = new ArrayList<>();
        // getGroup reads the group from the local SDK cache; the log line below dereferences it at
        // once, so the group must already be known locally.
        EMGroup emGroup = EMClient.getInstance().groupManager().getGroup(groupId);
        Log.e("findGroupMenbers", "" + emGroup.getMembers().toString());
        GroupControl.getInstance().getGroupMenber(groupId, 10, new GroupCallback() {
            @Override
            public void fetchGroupMembers(List<String> strings) {
                // The member callback may arrive off the main thread, and the adapter is updated
                // further down the chain, so the work is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The owner is added to the fetched ids so the owner can also be invited;
                        // if the owner is the current user, the filter below drops the id.
                        strings.add(emGroup.getOwner());
                        // Comma-separated member ids, excluding the current user
                        String pro = "";
                        // Walks from the end and puts a comma after every kept id except index 0;
                        // for ["a", me, "owner"] it gives "owner,a".
                        for (int i = strings.size() - 1; i > -1; i--) {
                            if (!strings.get(i).equals(EMClient.getInstance().getCurrentUser())) {
                                if (i > 0)
                                    pro = pro + strings.get(i) + ",";
                                else
                                    pro = pro + strings.get(i);
                            }
                        }
                        FriendPresenter friendPresenter = new FriendPresenter();
                        friendPresenter.getUsersInfoByHouseNum(pro, new BaseCallBack<BaseResponse<List<FriendBean>>>() {
                            @Override
                            public void onSuccess(BaseResponse<List<FriendBean>> model) {
                                super.onSuccess(model);
                                // Only status code 0 fills the adapter; any other status leaves
                                // the list empty with no message.
                                if (model.getStatusCode() == 0)
                                    adapter.loadDate(model.getData());
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void onchecked(FriendBean o) {
        // Toggles on FriendBean equality, because adapter ticks and unticks both arrive through
        // this method.
        if (userIds.contains(o)) {
            userIds.remove(o);
        } else {
            userIds.add(o);
        }
    }

    /**
     * Left empty because deselection is handled by the toggle in onchecked.
     */
    @Override
    public void unchecked(FriendBean o) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.ok_btn:
                // Only a count above maxMenber is refused; exactly maxMenber members is allowed.
                if (userIds.size() > maxMenber) {
                    ToastUtil.showToast("视频成员不能超过9人哦");
                    return;
                }
                if (isCreate) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("USER_LIST", userIds);
                    intent.putExtras(bundle);
                    intent.putExtra("groupId", groupId);
                    // The caller receives the selection as a serializable ArrayList under
                    // "USER_LIST", plus the group id, with result code 100.
                    setResult(100, intent);
                } else
                    GroupVideoCallActivity.startGroupVideoChat(this, groupId, userIds);
                // Reached on both branches, so this screen closes whether the selection is
                // returned or the call is started.
                finish();
                break;
        }
    }
}
