/*
 * Shows the members of one chat group, taken from the "GROUPID" extra, and lets the user open a
 * member, chat in the group, invite people or leave. onCreate registers for two broadcast actions,
 * then initView looks the group up locally, and findGroupMenbers asks GroupControl for member ids.
 * That callback refills groupMebers and posts to handler, which adds the owner, joins the ids with
 * commas and asks FriendPresenter for user details. A successful reply fills both friendBeans and
 * the adapter, so list positions index friendBeans. An invite broadcast reloads the list, and a
 * group-refresh broadcast closes the screen.
 */
package com.eltetia.cloud.ui.activity.family;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.control.GroupCallback;
import com.eltetia.cloud.control.GroupControl;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.ChatInGroupActivity;
import com.eltetia.cloud.ui.activity.group.GroupQuitActivity;
import com.eltetia.cloud.ui.activity.group.InviteIntoGroupActivity;
import com.eltetia.cloud.ui.adapter.FamilyMemberAdapter;
import com.eltetia.cloud.ui.presenter.FriendPresenter;
import com.eltetia.cloud.view.dialog.CommonDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyFamilyMemberActivity extends BaseActivity implements View.OnClickListener {

    private TextView backView;
    private ImageView rightBtn;
    private TextView titleView;

    private ListView listView;

    /**
     * The first action triggers a reload and the second closes this screen; showCovertDialog sends
     * the second one itself after leaving.
     */
    private String[] actions = new String[]{"licheng.broadcast.action.family_invite", "licheng.broadcast.action.refrence_group"};
    private SupportActivity.BaseBroadCase baseBroadCase;
    private FamilyMemberAdapter memberAdapter;
    /**
     * Filled from the same response the adapter gets, so the item click listener uses a clicked
     * position directly as an index here.
     */
    private List<FriendBean> friendBeans;
    private String groupId;
    PopupWindow popupWindow;
    private EMGroup emGroup;

    TextView tv1, tv2, tv3, tv4, tv5, tv6;
    CommonDialog convertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_family_members);
        // The receiver is kept so onDestroy can unregister it.
        baseBroadCase = registerBroadcas(actions);
        initView();
        findGroupMenbers();
    }

    /**
     * Member ids for the current fetch; the handler appends the owner before building the query
     * string.
     */
    List<String> groupMebers = new ArrayList<>();

    public void findGroupMenbers() {
        // The callback only stores ids and signals handler, so the view and network work run on
        // the handler's thread.
        GroupControl.getInstance().getGroupMenber(groupId, 10, new GroupCallback() {
            @Override
            public void fetchGroupMembers(List<String> memebers) {
                super.fetchGroupMembers(memebers);
                // Clearing first stops repeated fetches after invite broadcasts from piling up
                // duplicate ids.
                groupMebers.clear();
                groupMebers.addAll(memebers);
                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Created with no looper argument in a field initializer, so it is bound to the thread
     * building the activity, the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (emGroup != null) {
                // The owner is added after the fetched ids, e.g. fetched [a, b] with owner o gives
                // [a, b, o].
                groupMebers.add(emGroup.getOwner());
                titleView.setText(emGroup.getGroupName());
            }
            // Joins ids with commas and no trailing comma: [a, b, o] becomes "a,b,o"; an empty
            // list stays "".
            String str = "";
            for (int i = 0; i < groupMebers.size(); i++) {
                if (i < groupMebers.size() - 1) {
                    str += groupMebers.get(i) + ",";
                } else {
                    str += groupMebers.get(i);
                }
            }
            final FriendPresenter fri = new FriendPresenter();
            fri.getUsersInfoByHouseNum(str, new BaseCallBack<BaseResponse<List<FriendBean>>>() {
                @Override
                public void onSuccess(BaseResponse<List<FriendBean>> response) {
                    super.onSuccess(response);
                    // Only status code 0 updates the list; any other code leaves the shown members
                    // unchanged.
                    if (response.getStatusCode() == 0) {
                        // Cleared before adding so friendBeans keeps the same contents and order
                        // as the adapter data.
                        friendBeans.clear();
                        friendBeans.addAll(response.getData());
                        memberAdapter.loadData(response.getData());
                    }
                }
            });
        }
    };

    private void initView() {
        friendBeans = new ArrayList<>();
        groupId = getIntent().getStringExtra("GROUPID");
        emGroup = EMClient.getInstance().groupManager().getGroup(groupId);
        // finish() does not return from this method, so the views below are still set up; the
        // handler checks emGroup for null itself.
        if (emGroup == null) {
            finish();
        }
        findViewById(R.id.chat_group_btn).setOnClickListener(this);
        backView = (TextView) findViewById(R.id.hometitle_fanhui);
        backView.setOnClickListener(this);
        rightBtn = (ImageView) findViewById(R.id.hometitle_menu3);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setBackgroundResource(R.mipmap.jh_btn_5176);
        rightBtn.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.hometitle_name);

        memberAdapter = new FamilyMemberAdapter(this);
        listView = (ListView) findViewById(R.id.family_listview);
        listView.setAdapter(memberAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyFamilyMemberActivity.this, FamilyDetailActivity.class);

                Bundle bundle = new Bundle();
                // The bean is passed through a Bundle, so FriendBean must be Serializable or this
                // cast fails.
                bundle.putSerializable("FRIEND_BEAN", (Serializable) friendBeans.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One listener serves the title bar, the chat button, both popup entries and the dialog
        // cancel id.
        switch (v.getId()) {
            case R.id.chat_group_btn:
                Intent intent = new Intent(MyFamilyMemberActivity.this, ChatInGroupActivity.class);
                intent.putExtra("GROUPID", groupId);
                startActivity(intent);
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_menu3:
                initPopuWindonw();
                break;
            case R.id.autoupdate_cancel:
                convertDialog.dismiss();
                break;
            case R.id.family_into_btn: {
                // The popup is closed before leaving the screen so it is not left showing over the
                // next activity.
                popupWindow.dismiss();
                Intent into_intent = new Intent(MyFamilyMemberActivity.this, InviteIntoGroupActivity.class);
                into_intent.putExtra("GROUP_ID", groupId);
                // The invite screen receives the group id under "GROUP_ID", not "GROUPID" as the
                // other screens do.
                into_intent.putExtra("GROUP_TYPE", 1);
                startActivity(into_intent);
            }
            break;
            case R.id.family_out_btn: {
                popupWindow.dismiss();
                // The owner cannot simply leave; hand over to the quit screen
                if (emGroup.getOwner().equals(SharedPreferencesControl.getInstance().getUserId())) {
                    Intent out_intent = new Intent(MyFamilyMemberActivity.this, GroupQuitActivity.class);
                    out_intent.putExtra("GROUPID", groupId);
                    startActivity(out_intent);
                } else {
                    showCovertDialog();
                }
            }
            break;
        }
    }

    /**
     * The popup is built once and reused; the shared layout's four other entries are hidden, and
     * the two family entries route their clicks to onClick.
     */
    public void initPopuWindonw() {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.yx_round, null);
            tv1 = (TextView) contentView.findViewById(R.id.tv_add_friend);
            tv2 = (TextView) contentView.findViewById(R.id.tv_my_qr_code);
            tv3 = (TextView) contentView.findViewById(R.id.tv_sweep);
            tv4 = (TextView) contentView.findViewById(R.id.tv_videochat);

            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);
            tv4.setVisibility(View.GONE);

            tv5 = (TextView) contentView.findViewById(R.id.family_into_btn);
            tv6 = (TextView) contentView.findViewById(R.id.family_out_btn);

            tv5.setVisibility(View.VISIBLE);
            tv6.setVisibility(View.VISIBLE);

            tv5.setText("邀请加入");
            tv6.setText("退出家人圈");

            tv5.setOnClickListener(this);
            tv6.setOnClickListener(this);

            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Reapplied on every show; a background drawable together with outside-touchable lets a
        // touch outside close the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Drops below the menu icon, shifted 5 pixels right.
        popupWindow.showAsDropDown(rightBtn, 5, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });
    }


    /**
     * A new dialog is made on each call and kept in convertDialog so both its own buttons and
     * onClick can dismiss it.
     */
    private void showCovertDialog() {
        convertDialog = new CommonDialog(this);
        convertDialog.setTitleText("您确定要退出该家人圈吗?");
        convertDialog.setTitleTvGONE();
        convertDialog.setBtnOkText("确定");
        convertDialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                convertDialog.dismiss();
                // Leaves the group, then broadcasts the refresh action so other registered screens
                // react, and closes this one.
                GroupControl.getInstance().leaveGroup(groupId);
                Intent intent = new Intent("licheng.broadcast.action.refrence_group");
                sendBroadcast(intent);
                finish();
            }
        });
        convertDialog.setBtnCancelText("取消");
        convertDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                convertDialog.dismiss();
            }
        });
        convertDialog.show();
    }

    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        String action = intent.getAction();
        // Invite broadcasts refetch members from GroupControl and rebuild the whole list.
        if (action.equals("licheng.broadcast.action.family_invite")) {
            findGroupMenbers();
        }
        if (action.equals("licheng.broadcast.action.refrence_group")) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before the base teardown so no broadcast reaches a destroyed activity.
        unregisterReceiver(baseBroadCase);
        super.onDestroy();
    }
}
