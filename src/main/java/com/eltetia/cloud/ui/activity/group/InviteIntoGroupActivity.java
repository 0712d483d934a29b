/*
 * Lets the user pick friends from a locally stored friend list, grouped by category or filtered by
 * a name search, and then either creates a new chat group or invites them into the group named by
 * the GROUP_ID extra. Both adapters report ticks through onchecked, which fills titleIconIist,
 * redraws the avatar strip and updates the confirm label. Confirm first checks a created-group
 * quota by membership level. Creation goes through a naming dialog, then
 * GroupControl.createChatGroup, then handler message 0, which sends a welcome text and invites the
 * chosen ids. The invite callback then posts message 1, which either broadcasts and closes or
 * opens the group chat.
 */
package com.eltetia.cloud.ui.activity.group;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.control.GroupCallback;
import com.eltetia.cloud.control.GroupControl;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.GroupBean;
import com.eltetia.cloud.ui.activity.chat.ChatInGroupActivity;
import com.eltetia.cloud.ui.activity.chat.SendToGroupActivity;
import com.eltetia.cloud.ui.activity.newmian.task.DoEveryDayTaskHelper;
import com.eltetia.cloud.ui.activity.setting.vip.VipActivity;
import com.eltetia.cloud.ui.adapter.InviteIntoGroupChatAdapter;
import com.eltetia.cloud.ui.adapter.SendAllchatAdapter;
import com.eltetia.cloud.ui.adapter.SendAllchatSearchAdapter;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MaxRecycleView;
import com.eltetia.cloud.view.dialog.CommonDialog;
import com.eltetia.cloud.widget.CommonShapeDrawable;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建群聊 / 邀请好友进群
 */
public class InviteIntoGroupActivity extends BaseActivity implements SendAllchatAdapter.OncheckedInterface,
        View.OnClickListener, InviteIntoGroupChatAdapter.OncheckedInterface {
    private TextView titletTv, backBtn;
    private TextView rightBtn;
    private LinearLayout titleHeadView;
    /**
     * Friend categories, each holding its FriendBean list, loaded in initData as detached Realm
     * copies; both the grouped list and the search read from it.
     */
    private List<GroupBean> addBookBeanList;
    /**
     * Currently selected friends in tick order; this list drives the avatar strip, the count on
     * the confirm button and the ids that get invited.
     */
    private List<FriendBean> titleIconIist;
    private ExpandableListView groupChatElv;
    private InviteIntoGroupChatAdapter expanadapter;
    private ListView searchListView;
    private EditText searchEditv;
    private MaxRecycleView scrollView;
    private SendAllchatSearchAdapter searchAdapter;
    private String groupId;
    /**
     * A value of 1 selects the family-circle wording and broadcast path; any other value uses
     * group-chat wording and ends in the group chat screen.
     */
    private int groupType = 0;
    /**
     * True when no GROUP_ID was passed, meaning a new group will be created; the handler's case 1
     * reads it to choose which family broadcast to send.
     */
    boolean iscreate;
    private View coorLayout;
    /**
     * Built by initDialog; the tv_cancle and tv_ok cases in onClick read this field and editText,
     * so those cases only run after initDialog.
     */
    Dialog dialog;
    private EditText editText;
    /**
     * Passed through unchanged as the last argument of createChatGroup.
     */
    int from = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_into_group);
        groupId = getIntent().getStringExtra("GROUP_ID");
        groupType = getIntent().getIntExtra("GROUP_TYPE", 0);
        from = getIntent().getIntExtra("from", 0);
        // initView must run first, because initData loads data into expanadapter, which initView
        // creates.
        initView();
        initData();
    }

    public void initView() {
        backBtn = findViewById(R.id.hometitle_fanhui);
        backBtn.setText(getResources().getString(R.string.callback));
        backBtn.setOnClickListener(this);
        titletTv = findViewById(R.id.hometitle_name);
        View mSelectGroup = findViewById(R.id.select_group_li);
        // Four title variants: group type 1 or not, crossed with inviting into an existing group
        // (GROUP_ID present, group picker row hidden) or creating a new one.
        if (groupType == 1) {
            if (groupId != null) {
                iscreate = false;
                mSelectGroup.setVisibility(View.GONE);
                titletTv.setText("邀请加入");
            } else {
                iscreate = true;
                titletTv.setText("创建家人圈");
            }
        } else {
            if (groupId != null) {
                iscreate = false;
                titletTv.setText("邀请好友进群");
                mSelectGroup.setVisibility(View.GONE);
            } else {
                iscreate = true;
                titletTv.setText("发起群聊");
            }
        }
        findViewById(R.id.check_group).setOnClickListener(this);
        findViewById(R.id.crete_group_face).setOnClickListener(this);
        rightBtn = findViewById(R.id.hometitle_qita);
        rightBtn.setText("确定");
        rightBtn.setOnClickListener(this);
        rightBtn.setVisibility(View.VISIBLE);
        coorLayout = findViewById(R.id.coor_layout);
        groupChatElv = findViewById(R.id.send_allchart_expandble);
        expanadapter = new InviteIntoGroupChatAdapter(this, groupId);
        groupChatElv.setAdapter(expanadapter);
        searchListView = findViewById(R.id.search_lv);
        searchAdapter = new SendAllchatSearchAdapter(this);
        if (groupId != null) {//如果是邀请好友进群
            // The group is dereferenced without a null check, so the local group manager must
            // already know it. The owner id is joined with the member list's toString; for
            // example, owner "a" with members [b, c] gives "a[b, c]".
            EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
            String mebers = group.getOwner();
            mebers += group.getMembers().toString();
            searchAdapter.setMebers(mebers);
        } else {
            //现在的成员
            String member = getIntent().getStringExtra("user_name");
            // When creating a group from a one-to-one chat, the user_name extra carries the
            // partner's id, and both adapters receive it.
            if (!TextUtils.isEmpty(member)) {
                expanadapter.setMenbers(member);
                searchAdapter.setMebers(member);
            }
        }
        searchListView.setAdapter(searchAdapter);
        searchEditv = findViewById(R.id.search_edittext);
        searchEditv.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Runs a fresh search on every edit, including when the text becomes empty;
                // contains("") is true, so an empty query lists every friend.
                if (searchEditv.getText() != null) {
                    getSearchData(searchEditv.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        expanadapter.setCallback(this);
        searchAdapter.setCheckInterface(this);
        scrollView = findViewById(R.id.scroll_view);
        // Caps the avatar strip at 60% of the window width; for example, a 1080 px window gives
        // 648 px.
        scrollView.setMaxWidth((int) (BaseApplication.windowWidth * .6));
    }

    private void initData() {
        titleIconIist = new ArrayList<>();
        titleHeadView = findViewById(R.id.title_icon_view);
        addBookBeanList = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        try {
            addBookBeanList = realm.where(GroupBean.class).findAll();
            // copyFromRealm detaches the objects, so they stay readable after the close in
            // finally; live results could not be read once the Realm is closed.
            addBookBeanList = realm.copyFromRealm(addBookBeanList);
        } finally {
            realm.close();
        }
        expanadapter.loadData(addBookBeanList);
        showOldMenber();
    }

    /**
     * 显示传入的已有成员
     */

    private void showOldMenber() {
        String name = getIntent().getStringExtra("user_name");
        if (TextUtils.isEmpty(name)) return;
        for (GroupBean bookBean : addBookBeanList) {
            for (FriendBean bean : bookBean.getUserList()) {
                // The extra is the chat friend's id, so only the friend with exactly that id is
                // preselected.
                if (name != null && name.equals(bean.getFriendId())) {
                    titleIconIist.add(bean);
                }
            }
        }
        if (titleIconIist.size() > 0) {
            initRecylceView();
        }
    }

    public void initRecylceView() {
        // Rebuilds the strip from scratch on each call so it mirrors titleIconIist exactly;
        // without the removal, avatars would pile up on every tick.
        if (titleHeadView.getChildCount() > 0) {
            titleHeadView.removeAllViews();
        }
        for (FriendBean bean : titleIconIist) {
            View mView;
            mView = LayoutInflater.from(this).inflate(R.layout.adapter_senallchat_item, null);
            ImageView image = mView.findViewById(R.id.meber_icon_im);
            titleHeadView.addView(mView);
            // The avatar URL is the file host prefix concatenated with the friend's relative head
            // path, loaded as a circle crop.
            Glide.with(this)
                    .load(FileHttpHelper.qiniuHostUrl + bean.getHead())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(image);
        }
    }

    public void getSearchData(String str) {
        List<FriendBean> mlist = new ArrayList<>();
        for (int i = 0; i < addBookBeanList.size(); i++) {
            for (int j = 0; j < addBookBeanList.get(i).getUserList().size(); j++) {
                // A case-sensitive substring match on names across every category; a friend stored
                // under two categories is listed twice.
                if (addBookBeanList.get(i).getUserList().get(j).getName().contains(str)) {
                    mlist.add(addBookBeanList.get(i).getUserList().get(j));
                }
            }
        }
        // Swaps the grouped list for the result list; onchecked swaps them back after a pick.
        searchListView.setVisibility(View.VISIBLE);
        groupChatElv.setVisibility(View.GONE);
        searchAdapter.loadDate(mlist);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity.
     * GroupControl callbacks therefore post here so their follow-up work runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Follows a successful creation. groupId was set in the createGroup callback, so
                // the welcome text goes to the new group, and userIds comes from
                // createChatGroupUser.
                case 0:
                    EMMessage message = EMMessage.createTxtSendMessage("恭喜您，现在可以开始群聊了", groupId);
                    message.setChatType(EMMessage.ChatType.GroupChat);
                    ChatControl.getInstance().sendChatMessage(message);
                    addUserToGroup(userIds);    //邀请用户进群
                    DoEveryDayTaskHelper doEveryDayTaskHelper = new DoEveryDayTaskHelper(InviteIntoGroupActivity.this);
                    doEveryDayTaskHelper.finishTask(15, 0);//创建群组任务
                    break;
                // Follows a completed invite. Family groups broadcast create or invite depending
                // on iscreate and close; other groups go through showToast.
                case 1:
                    if (groupType == 1) {
                        if (iscreate) {
                            Intent broadcast = new Intent("licheng.broadcast.action.family_create");
                            sendBroadcast(broadcast);
                        } else {
                            Intent broadcast = new Intent("licheng.broadcast.action.family_invite");
                            sendBroadcast(broadcast);
                        }
                        finish();
                    } else {
                        showToast();
                    }
                    break;
            }
        }
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                boolean flag = false;
                CommonDialog cd = new CommonDialog(this);
                String msg = "";
                String okText = "";
                // Quota by level: level 0 allows 20 created groups, level 1 allows 30, and higher
                // levels allow 50. For example, level 1 with 30 groups shows an upgrade prompt.
                // The check also runs when inviting into an existing group.
                int count = GroupControl.getInstance().getCreatedGroup().size();
                int vipLevel = SharedPreferencesControl.getInstance().getmainhomeBean().getMembershipLevel();
                if (vipLevel == 0 && count >= 20) {
                    flag = true;
                    okText = "成为会员";
                    msg = "您创建的群个数已达到上限，请解散部分群组或者升级为会员";
                } else if (vipLevel == 1 && count >= 30) {
                    flag = true;
                    okText = "成为高级会员";
                    msg = "您创建的群个数已达到上限，请解散部分群组或者升级为高级会员";
                }
                if (vipLevel > 1 && count >= 50) {
                    flag = true;
                    cd.setSingleButton(true);
                    msg = "您创建的群个数已达到上限，请解散部分群组再进行创建";
                    okText = "确定";
                }
                if (flag) {
                    cd.setBtnOkText(okText);
                    cd.setMsgText(msg);
                    cd.setComfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only levels 0 and 1 are sent to the membership screen; higher levels
                            // get the single-button notice.
                            if (vipLevel < 2) {
                                Intent intent = new Intent(InviteIntoGroupActivity.this, VipActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                    cd.show();
                } else {
                    // Under quota, the dialog is discarded without being shown and the selection
                    // is processed.
                    cd.cancel();
                    createChatGroupUser();
                }
                break;
            case R.id.check_group:
                Intent intent = new Intent(this, SendToGroupActivity.class);
                intent.putExtra("from",1);
                // The result comes back in onActivityResult, which matches on resultCode 10.
                startActivityForResult(intent, 10);
                break;
            case R.id.crete_group_face:
                ToastUtil.showToast("即将上线,敬请期待！");
                break;
            // This is the button labelled as skip in initDialog; it creates the group with the
            // default name and ignores any text the user typed.
            case R.id.tv_cancle:
                dialog.dismiss();
                if (groupType == 0) {
                    createGroup(SharedPreferencesControl.getInstance().getmainhomeBean().getName() + "的群聊");
                } else {
                    createGroup(SharedPreferencesControl.getInstance().getmainhomeBean().getName() + "的家人圈");
                }
                break;
            case R.id.tv_ok:

                // Empty input keeps the dialog open, so nothing is created until a name is typed
                // or skip is pressed.
                if (editText.getText().toString() == null || editText.length() == 0) return;
                dialog.dismiss();
                createGroup(editText.getText().toString());
                break;
        }
    }

    public void createGroup(String name) {
        // The group is created with no members; the selected friends are added later through
        // handler message 0 and addUserToGroup, which makes creation and invitation two separate
        // server calls.
        String[] mebers = new String[0];
        String descript = "邀你加入群聊";
        // Sends groupType as text, such as "0" or "1".
        String type = "" + groupType;
        GroupControl.getInstance().createChatGroup(name, descript, type, mebers, new GroupCallback() {
            @Override
            public void createGroup(EMGroup emGroup) {
                super.createGroup(emGroup);
                //创建群聊成功，记录群id并继续邀请选中的成员
                groupId = emGroup.getGroupId();
                handler.sendEmptyMessage(0);
            }
        },from);
    }

    @Override
    public void onchecked(FriendBean friend) {
        if (friend.isChoose()) {
            // Membership checks rely on FriendBean equality, so ticking an already present bean
            // adds nothing and unticking an absent one changes nothing.
            if (!titleIconIist.contains(friend)) {
                titleIconIist.add(friend);
            }
        } else {
            if (titleIconIist.contains(friend)) {
                titleIconIist.remove(friend);
            }

        }
        int size = titleIconIist.size();
        if (size > 0) {
            // Shows the selection count; for example, three picks show 确定(3).
            rightBtn.setText("确定(" + String.valueOf(size) + ")");
        } else {
            rightBtn.setText("确定");
        }
        if (searchListView.getVisibility() == View.VISIBLE) {
            // Clearing the text fires the watcher, and getSearchData("") makes the search list
            // visible again. The two visibility lines must stay after the clear so that the
            // grouped list ends up showing.
            searchEditv.setText(null);
            searchListView.setVisibility(View.GONE);
            groupChatElv.setVisibility(View.VISIBLE);
        }
        initRecylceView();
    }

    String[] userIds;

    //创建群聊事件
    public void createChatGroupUser() {
        List<String> userList = new ArrayList<>();
        for (int i = 0; i < titleIconIist.size(); i++) {
            userList.add(titleIconIist.get(i).getFriendId());
            // Clears each selected bean's choose flag while collecting its friend id.
            titleIconIist.get(i).setChoose(false);
        }
        userIds = userList.toArray(new String[userList.size()]);
        // With no group yet, the user is asked for a name, defaulting to their own name plus a
        // suffix; with an existing group, the ids are invited at once.
        if (groupId == null) {
            if (groupType == 1) {
                initDialog(SharedPreferencesControl.getInstance().getmainhomeBean().getName() + "的家人圈");
            } else {
                initDialog(SharedPreferencesControl.getInstance().getmainhomeBean().getName() + "的群聊");
            }
        } else {
            addUserToGroup(userIds);
        }
    }


    /**
     * 添加群成员
     *
     * @param userIds 选择的成员id集合
     */
    public void addUserToGroup(String[] userIds) {
        // Completion arrives through the onLoadGroupList override and is handed to the handler as
        // message 1, so the follow-up runs on the handler's looper.
        GroupControl.getInstance().addUserToGroup(groupId, userIds, new GroupCallback() {
            @Override
            public void onLoadGroupList(List<EMGroup> groupList) {
                super.onLoadGroupList(groupList);
                handler.sendEmptyMessage(1);
            }
        });
    }

    public void showToast() {
        // Broadcasts a group refresh, then opens the group chat under the GROUPID key and closes
        // this screen.
        sendBroadcast(new Intent("licheng.broadcast.action.refrence_group"));
        ToastUtil.showToast("已发送邀请");
        Intent intent = new Intent(this, ChatInGroupActivity.class);
        intent.putExtra("GROUPID", groupId);
        startActivity(intent);
        finish();
    }

    /**
     * Deselection is already handled in onchecked through isChoose, so this callback has nothing
     * to do.
     */
    @Override
    public void unchecked(FriendBean friendBean) {

    }


    public void initDialog(String neme) {
        // The name dialog's buttons call back into this activity's onClick, which is why dialog
        // and editText are kept in fields.
        dialog = new Dialog(this, R.style.dialog);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_group_info);
        TextView mTextView = dialog.findViewById(R.id.dialog_title_tv);
        if (groupType == 1) {
            mTextView.setText("家人圈名称");
        } else {
            mTextView.setText("创建群名称");
        }
        dialog.findViewById(R.id.close_im).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        editText = dialog.findViewById(R.id.dialog_info_tv);
        // Prefilled with the default name, so pressing OK without editing creates the group under
        // that name.
        editText.setText(neme);
        // Light grey fill with 5 dp corners and a 1 px outline.
        editText.setBackground(new CommonShapeDrawable.Builder()
                .setBackgroundColor(Color.parseColor("#f7f7f7"))
                .setRadius(DisplayUtils.dp2px(this, 5))
                .setStrokeColors(new int[]{Color.parseColor("#e7e7e7")})
                .setStrokeWidth(1)
                .create());

        TextView descTv = dialog.findViewById(R.id.dialog_info_desc_tv);
        descTv.setText("名称不能为空，长度小于等于15");
        TextView okTv = dialog.findViewById(R.id.tv_cancle);
        okTv.setText("跳过");
        okTv.setOnClickListener(this);
        dialog.findViewById(R.id.tv_ok).setOnClickListener(this);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned GroupId opens that group's chat and closes this screen; with no data, nothing
        // happens.
        if (resultCode == 10) {
            if (data != null) {
                Intent intent = new Intent(this, ChatInGroupActivity.class);
                intent.putExtra("GROUPID", data.getStringExtra("GroupId"));
                startActivity(intent);
                finish();
            }
        }
    }
}
