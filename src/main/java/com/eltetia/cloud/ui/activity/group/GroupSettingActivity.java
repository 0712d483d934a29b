/*
 * Shows and edits the settings of one chat group, whose id arrives in the GROUPID intent extra and
 * is resolved to an EMGroup from the SDK's local group manager. initView reads the stored toggles
 * and the owner state and starts the announcement fetch, while findGroupMenbers fetches member
 * ids. Both asynchronous results are stored in fields and handed to the Handler as message 0 or 1,
 * which updates the views. The member ids are then sent to FriendPresenter to load profiles into
 * the grid adapter. A broadcast receiver and String events received through onChange trigger the
 * same refresh paths again, and onDestroy releases what onCreate registered.
 */
package com.eltetia.cloud.ui.activity.group;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.control.GroupCallback;
import com.eltetia.cloud.control.GroupControl;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.setting.SendFeedbackActivity;
import com.eltetia.cloud.ui.adapter.GroupSettingAdapter;
import com.eltetia.cloud.ui.presenter.FriendPresenter;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class GroupSettingActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;

    /**
     * nikeNameIs toggles showing member nicknames and switcher toggles message blocking; each
     * shows background 208 when on and 207 when off.
     */
    private ImageSwitcher nikeNameIs, switcher;
    private TextView groupNameTv;
    private GroupSettingAdapter adapter;

    private String groupId;
    private EMGroup emGroup;

    /**
     * Assigned only in showCovertDialog and used by the dialog's two buttons in onClick.
     */
    Dialog convertDialog;

    private BaseReciver baseReciver;

    /**
     * UI mirrors of the two toggles, flipped on each click so the next click knows which way to
     * switch.
     */
    private boolean nikeNameTag, isInblankList = false;

    private TextView groupAnnouncementTv;

    private TextView groupMenbersNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_setting);
        // initView must run first because it assigns groupId, emGroup, the adapter and the member
        // count view, which the member fetch and its Handler message rely on.
        initView();
        findGroupMenbers();
        initReciver();
        register(this);
    }

    public void initView() {
        TextView fanhuiTV = (TextView) findViewById(R.id.hometitle_fanhui);
        fanhuiTV.setText(getString(R.string.callback));
        fanhuiTV.setOnClickListener(this);
        groupId = getIntent().getStringExtra("GROUPID");
        // emGroup is dereferenced without a null check below, so the group must already be known
        // locally when this screen opens.
        emGroup = EMClient.getInstance().groupManager().getGroup(groupId);
        TextView title = (TextView) findViewById(R.id.tv_ll_hometitle_name);
        title.setText("群信息");
        groupMenbersNum = (TextView) findViewById(R.id.group_mebers_num_tv);
        findViewById(R.id.leavegroup_btn).setOnClickListener(this);
        findViewById(R.id.feed_back_btn).setOnClickListener(this);
        findViewById(R.id.change_owner_btn).setOnClickListener(this);
        nikeNameIs = (ImageSwitcher) findViewById(R.id.nikename_switch);
        findViewById(R.id.group_meber_all).setOnClickListener(this);
        findViewById(R.id.group_chat_history).setOnClickListener(this);
        findViewById(R.id.parent_group_name).setOnClickListener(this);
        findViewById(R.id.group_announcement_view).setOnClickListener(this);

        groupNameTv = (TextView) findViewById(R.id.group_name_tv);

        switcher = (ImageSwitcher) findViewById(R.id.is_notice_switch);
        switcher.setOnClickListener(this);
        nikeNameIs.setOnClickListener(this);

        // 判断当前是否显示群成员昵称
        if (SharedPreferencesControl.getInstance().getNikeNameInGroupState(this, emGroup.getGroupId())) {
            nikeNameIs.setBackgroundResource(R.mipmap.pub_qz_btn_208);
            nikeNameTag = true;
        } else {
            nikeNameTag = false;
            nikeNameIs.setBackgroundResource(R.mipmap.pub_qz_btn_207);
        }


        // 判断当前是否开启消息免打扰
        if (emGroup.isMsgBlocked()) {
            isInblankList = true;
            switcher.setBackgroundResource(R.mipmap.pub_qz_btn_208);
        } else {
            isInblankList = false;
            switcher.setBackgroundResource(R.mipmap.pub_qz_btn_207);
        }


        recyclerView = (RecyclerView) findViewById(R.id.group_meber_view);
        adapter = new GroupSettingAdapter(this, groupId);

        // 判断是否群主 是否开启了 移除和增加成员
        if (emGroup.getOwner().equals(SharedPreferencesControl.getInstance().getUserId())) {
            adapter.setOwner(true);
        }

        // Members are laid out in a vertical grid of six columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        groupAnnouncementTv = (TextView) findViewById(R.id.group_announcement_tv);

        setinfo();
    }

    List<String> groupMenbers = new ArrayList<>();
    String announcement;

    /**
     * Called from initView and again by the receiver after emGroup is refetched. The group name is
     * set at once from the cached emGroup, while the announcement goes through the Handler.
     */
    public void setinfo() {
        GroupControl.getInstance().getGroupAnnouncemegetnt(groupId, new GroupCallback() {
            @Override
            public void frtchGroupAnnouncement(String Announcement) {
                super.frtchGroupAnnouncement(Announcement);
                announcement = Announcement;
                // The callback only stores the text and posts message 0, so the TextView is set by
                // the Handler rather than inside the callback.
                handler.sendEmptyMessage(0);
            }
        });

        if (emGroup != null) {
            groupNameTv.setText(emGroup.getGroupName());
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.hometitle_fanhui: //返回
                finish();
                break;
            case R.id.leavegroup_btn:// 退出群

                // The owner is sent to GroupQuitActivity and returns early; other members get the
                // confirmation dialog, whose buttons come back into this same onClick.
                if (emGroup.getOwner().equals(SharedPreferencesControl.getInstance().getUserId())) {
                    intent = new Intent(this, GroupQuitActivity.class);
                    intent.putExtra("GROUPID", groupId);
                    startActivity(intent);
                    return;
                }

                showCovertDialog();

                break;
            case R.id.feed_back_btn:// 意见反馈
                intent = new Intent(this, SendFeedbackActivity.class);
                intent.putExtra("action_type", 1);
                intent.putExtra("type", 0);
                intent.putExtra("typename", "聊天互动类");
                startActivity(intent);
                break;
            // These dialog buttons get this listener only in showCovertDialog, so convertDialog is
            // already assigned when either case runs.
            case R.id.autoupdate_ok: {
                convertDialog.dismiss();
                // Leaves the group, then closes this screen.
                GroupControl.getInstance().leaveGroup(groupId);
                finish();
                break;
            }
            case R.id.autoupdate_cancel: {
                convertDialog.dismiss();
                break;
            }
            case R.id.change_owner_btn: {

                // 非群主提示
                if (!emGroup.getOwner().equals(SharedPreferencesControl.getInstance().getUserId())) {
                    ToastUtil.showToast("你现在还不是群主哦");
                    return;
                }

                intent = new Intent(this, GroupMenbersActivity.class);
                intent.putExtra("TYPE_TAG", 2);
                intent.putExtra("GROUPID", groupId);
                startActivity(intent);
                break;
            }
            // Flips the flag, updates the image, then persists the new value before broadcasting,
            // so anything reacting to the broadcast can read the updated preference.
            case R.id.nikename_switch: {
                if (!nikeNameTag) {
                    nikeNameIs.setBackgroundResource(R.mipmap.pub_qz_btn_208);
                    nikeNameTag = true;
                } else {
                    nikeNameTag = false;
                    nikeNameIs.setBackgroundResource(R.mipmap.pub_qz_btn_207);
                }

                // 记录当前是否显示群成员昵称
                SharedPreferencesControl.getInstance().setNikeNameInGroupState(this, nikeNameTag, emGroup.getGroupId());
                sendBroadcast(new Intent("cloud_chat_group_info_change_show_name"));
                break;
            }
            case R.id.is_notice_switch:

                // 开启或者关闭消息免打扰
                if (isInblankList) {
                    isInblankList = false;
                    GroupControl.getInstance().blockGroupMessage(false, emGroup.getGroupId());
                    switcher.setBackgroundResource(R.mipmap.pub_qz_btn_207);
                } else {
                    isInblankList = true;
                    GroupControl.getInstance().blockGroupMessage(true, emGroup.getGroupId());
                    switcher.setBackgroundResource(R.mipmap.pub_qz_btn_208);
                }
                break;
            case R.id.group_meber_all:

                intent = new Intent(this, GroupMenbersActivity.class);
                intent.putExtra("GROUPID", groupId);
                startActivity(intent);

                break;
            case R.id.group_chat_history: // 清空聊天记录
                // Deletes the history, then broadcasts a refresh action; the toast is shown
                // straight away without checking a result.
                ChatControl.getInstance().deleteChatHistory(groupId);
                sendBroadcast(new Intent("licheng.broadcast.action.refrence_message"));
                ToastUtil.showToast("消息已清空");
                break;
            case R.id.parent_group_name:

                // 非群主不能修改群名称
                if (!emGroup.getOwner().equals(EMClient.getInstance().getCurrentUser()))
                    return;

                intent = new Intent(this, GroupInfoEditActivity.class);
                intent.putExtra("GROUP_INFO_TYPE", 1);
                intent.putExtra("GROUP_INFO_STR", emGroup.getGroupName());
                intent.putExtra("GROUP_ID", groupId);
                startActivity(intent);

                break;
            case R.id.group_announcement_view: // 群公告

                // The owner check is skipped when emGroup is null. The editor receives the
                // announcement currently displayed as its starting text.
                if (emGroup != null && !emGroup.getOwner().equals(EMClient.getInstance().getCurrentUser())) {
                    return;
                }

                intent = new Intent(this, GroupInfoEditActivity.class);
                intent.putExtra("GROUP_INFO_TYPE", 2);
                intent.putExtra("GROUP_INFO_STR", groupAnnouncementTv.getText().toString());
                intent.putExtra("GROUP_ID", groupId);
                startActivity(intent);
                break;
        }
    }


    /**
     * Created in a field initializer while the activity is constructed, so it is bound to that
     * thread's looper and runs the view updates there. Message 0 shows the fetched announcement;
     * message 1 rebuilds the member grid.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    groupAnnouncementTv.setText(announcement);
                    break;
                case 1:

                    // The group is looked up again so that the owner state follows any change of
                    // owner, since an owner change also ends up here through onChange.
                    emGroup = EMClient.getInstance().groupManager().getGroup(groupId);

                    if (emGroup.getOwner().equals(SharedPreferencesControl.getInstance().getUserId())) {
                        adapter.setOwner(true);
                    } else {
                        adapter.setOwner(false);
                    }

                    // The owner is appended after the fetched ids, so it comes last in the list
                    // and first in ids.
                    groupMenbers.add(emGroup.getOwner());

                    int size = groupMenbers.size() - 1;

                    String ids = "";
                    // The ids are joined in reverse with commas and no trailing comma. For
                    // example, list [a, b, o] gives size 2, then i=2 adds "o,", i=1 adds "b," and
                    // i=0 adds "a", giving "o,b,a".
                    for (int i = size; i > -1; i--) {
                        if (i > 0) {
                            ids = ids + groupMenbers.get(i) + ',';
                        } else {
                            ids = ids + groupMenbers.get(i);
                        }
                    }

                    // The count includes the appended owner.
                    groupMenbersNum.setText(groupMenbers.size() + "/500人");
                    new FriendPresenter().getUsersInfoByHouseNum(ids, new BaseCallBack<BaseResponse<List<FriendBean>>>() {
                        @Override
                        public void onSuccess(BaseResponse<List<FriendBean>> model) {
                            super.onSuccess(model);
                            // Only status code 0 loads the profiles; any other code leaves the
                            // grid as it was.
                            if (model.getStatusCode() == 0) {
                                adapter.loadData(model.getData());
                            }
                        }
                    });
                    break;
            }
        }
    };

    /**
     * 获取群成员
     */
    public void findGroupMenbers() {
        // The callback clears the list before adding the new ids, so repeated fetches from
        // onChange replace the members instead of piling them up. Message 1 then appends the owner
        // again.
        GroupControl.getInstance().getGroupMenber(groupId, 10, new GroupCallback() {
            @Override
            public void fetchGroupMembers(List<String> strings) {
                groupMenbers.clear();
                groupMenbers.addAll(strings);
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as long
     * as the activity.
     */
    private void initReciver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cloud_chat_group_info_change");
        intentFilter.addAction("licheng.broadcast.action.refrence_group");
        baseReciver = new BaseReciver();
        registerReceiver(baseReciver, intentFilter);
    }

    private void showCovertDialog() {
        // A new dialog is built on each call; its OK and cancel buttons use this activity as their
        // click listener, which routes them to the autoupdate_ok and autoupdate_cancel cases.
        convertDialog = new Dialog(this, R.style.Dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.head_delete_dialog, null);
        convertDialog.setContentView(v);
        TextView autoupdate_ok = (TextView) v.findViewById(R.id.autoupdate_ok);
        autoupdate_ok.setText("确定");
        TextView autoupdate_cancel = (TextView) v.findViewById(R.id.autoupdate_cancel);
        autoupdate_cancel.setText("取消");
        TextView autoupdate_text = (TextView) v.findViewById(R.id.autoupdate_text);
        autoupdate_text.setText("您确定要退出该群聊吗？");
        autoupdate_text.setGravity(Gravity.CENTER);
        autoupdate_ok.setOnClickListener(this);
        autoupdate_cancel.setOnClickListener(this);
        convertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initReciver; unregister pairs with register in onCreate.
        unregisterReceiver(baseReciver);
        unregister(this);
    }

    /**
     * The strings "changeOwner" and "User_removed_from_group" both refetch the members; any other
     * string is ignored.
     */
    @Subscribe
    public void onChange(String key) {
        if (key.equals("changeOwner")) {
            findGroupMenbers();
        } else if (key.equals("User_removed_from_group")) {
            findGroupMenbers();
        }
    }

    /**
     * An info change refetches the group and reruns setinfo, and the refrence_group action closes
     * the screen. The two checks are independent, not an else-if chain.
     */
    class BaseReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("cloud_chat_group_info_change")) {
                emGroup = EMClient.getInstance().groupManager().getGroup(groupId);
                setinfo();
            }
            if (action.equals("licheng.broadcast.action.refrence_group")) {
                finish();
            }
        }
    }
}
