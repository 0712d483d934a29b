/*
 * Friend-request screen for a user passed as a serialized FriendBean under the "Friendinfo" extra.
 * onCreate runs initData before init, because init reads friendBean and groupList, which initData
 * fills. The user may pick a group in Add_SelectGroupActivity and type a verification text and a
 * remark. The title-bar action then sends a Hyphenate CMD message carrying the sender's profile,
 * and the screen finishes with result 101. If launched with ADD_RESULT "1" or "2", a single-button
 * dialog reports the earlier outcome and closes the screen when confirmed.
 */
package com.eltetia.cloud.ui.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.GroupBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.newmian.task.DoEveryDayTaskHelper;
import com.eltetia.cloud.ui.presenter.FriendPresenter;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonDialog;
import com.eltetia.cloud.view.dialog.PickDialog;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class AddFriendActivity extends BaseActivity implements View.OnClickListener {
    private List<GroupBean> groupList;  //分组列表
    private FriendBean friendBean;  //联系人信息
    private int checkIndex;

    /**
     * Request code for the group picker, checked again in onActivityResult.
     */
    private final static int BACK_SELECTGROUP = 1000;
    private EditText et_authenty_mynike, et_authenty_remakname; //编辑昵称，备注
    private TextView tv_group; // 显示分组名
    private long groupId; //分组ID
    String[] pro_str;
    PickDialog pickDialog;
    TextView authentication_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authentication_layout);
        initData();
        init();
    }

    public void init() {
        pro_str = getResources().getStringArray(R.array.area_pro);
        TextView hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText(R.string.callback);
        hometitle_fanhui.setOnClickListener(v -> finish());

        TextView authentication_name = (TextView) findViewById(R.id.authentication_name);
        authentication_name.setText(friendBean.getName());
        authentication_data = (TextView) findViewById(R.id.authentication_data);
        // Region name and house number are joined with no separator: province type 3 and house 456
        // give area_pro[3] + "456".
        authentication_data.setText(pro_str[friendBean.getProType()] + friendBean.getHouseNumber());
        // A house number of 0 means the passed bean lacks it. The label is then refreshed
        // asynchronously from the server.
        if (friendBean.getHouseNumber() == 0) {
            getFriendInfo(friendBean.getFriendId());
        }

        tv_group = (TextView) findViewById(R.id.tv_authenty_group);
        tv_group.setOnClickListener(this);

        // The first group read from Realm is the default. Reading index 0 requires at least one
        // stored group.
        groupId = groupList.get(0).getGroupId();
        tv_group.setText(groupList.get(0).getGroupName());

        et_authenty_mynike = (EditText) findViewById(R.id.et_authenty_mynike);
        et_authenty_remakname = (EditText) findViewById(R.id.et_authenty_remakname);
        TextView hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        TextView hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText(R.string.yx_a_fri_manage_hometitlmenu);
        hometitle_qita.setTextColor(getResources().getColor(R.color.black));
        hometitle_qita.setTag(0);

        hometitle_name.setText("申请加为联系人");
        hometitle_qita.setOnClickListener(this);

        ImageView image = (ImageView) findViewById(R.id.authentication_head);
        Glide.with(this).load(FileHttpHelper.qiniuHostUrl + friendBean.getHead()).apply(new RequestOptions().circleCrop()).into(image);
        String addresult = getIntent().getStringExtra("ADD_RESULT");
        // "2" and "1" pick the failure and success messages; any other value, or no extra, opens
        // the normal request form.
        if (addresult != null && addresult.equals("2")) {
            initDialog(getString(R.string.add_friend_not_ok));
        } else if (addresult != null && addresult.equals("1")) {
            initDialog(getString(R.string.add_friend_ok));
        }
    }

    private void getFriendInfo(String friendId) {
        new FriendPresenter().getUsersInfoByHouseNum(friendId, new BaseCallBack<BaseResponse<List<FriendBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<FriendBean>> model) {
                super.onSuccess(model);
                // The label is updated only for status 0 with a non-empty list, and only the first
                // returned user is used.
                if (model.getStatusCode() == 0 && model.getData().size() != 0) {
                    FriendBean mBean = model.getData().get(0);
                    authentication_data.setText(pro_str[mBean.getProType()] + mBean.getHouseNumber());
                }
            }
        });
    }


    /**
     * The dialog has one button, and confirming it both dismisses the dialog and closes this
     * screen.
     */
    public void initDialog(String message) {
        final CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setTitleText(message);
        commonDialog.setSingleButton(true);
        commonDialog.setBtnOkText("确定");
        commonDialog.setTitleTvGONE();
        commonDialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                finish();
            }
        });
        commonDialog.show();
    }

    public void initData() {
        Intent upintent = getIntent();
        // getExtras() must be non-null here, so this screen needs the "Friendinfo" extra to start.
        friendBean = (FriendBean) upintent.getExtras().getSerializable("Friendinfo");
        Realm defaultInstance = Realm.getDefaultInstance();
        groupList = new ArrayList<>();
        // copyFromRealm makes detached copies, so the groups stay readable after the Realm
        // instance is closed on the next line.
        groupList.addAll(defaultInstance.copyFromRealm(defaultInstance.where(GroupBean.class).findAll()));
        defaultInstance.close();
        List<String> strList = new ArrayList<>();
        for (int i = 0; i < groupList.size(); i++) {
            strList.add(groupList.get(i).getGroupName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_qita:
                sendAddRequest();
                break;
            case R.id.tv_authenty_group:
                startActivityForResult(new Intent(AddFriendActivity.this, Add_SelectGroupActivity.class), BACK_SELECTGROUP);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 signals a choice from the picker. If the groupId extra is missing, the
        // previous group is kept.
        if (requestCode == BACK_SELECTGROUP && resultCode == 1) {
            groupId = data.getLongExtra("groupId", groupId);
            tv_group.setText(data.getStringExtra("groupname"));
        }
    }

    public void sendAddRequest() {
        // A CMD message carries no visible text. The receiving side is expected to match on the
        // action string set in its body.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);

        String action = "licheng.broadcast.action.add_friend_request";
        EMCmdMessageBody body = new EMCmdMessageBody(action);
        String input_mynike = et_authenty_mynike.getText().toString().trim();
        // An empty or whitespace-only verification text is replaced by a default request phrase.
        if (input_mynike.equals("")) {
            input_mynike = "好友请求";
        }

        message.setAttribute(ChatglobalDef.USER_ID, SharedPreferencesControl.getInstance().getUserId());
        message.setAttribute(ChatglobalDef.USER_HEAD, SharedPreferencesControl.getInstance().getmainhomeBean().getHead());
        message.setAttribute(ChatglobalDef.USER_HOUSE_NUM, SharedPreferencesControl.getInstance().getmainhomeBean().getHouseNumber());
        message.setAttribute(ChatglobalDef.USER_PRO_TYPE, SharedPreferencesControl.getInstance().getmainhomeBean().getProType());
        message.setAttribute(ChatglobalDef.USER_NAME, SharedPreferencesControl.getInstance().getmainhomeBean().getName());
        message.setAttribute(ChatglobalDef.GROUP_ID, groupId);
        message.setAttribute(ChatglobalDef.REMARK_TEXT, et_authenty_remakname.getText().toString());
        message.setAttribute(ChatglobalDef.CHECK_TEXT, input_mynike);
        // The friend's ID is used as the chat recipient's username.
        message.setTo(friendBean.getFriendId());

        message.addBody(body);
        // The toast, task completion and finish run right after sendMessage returns. They do not
        // wait for any delivery result.
        EMClient.getInstance().chatManager().sendMessage(message);
        ToastUtil.showToast("发送成功");
        // Each sent request counts toward daily task 11.
        new DoEveryDayTaskHelper(this).finishTask(11, 1);
        // Result 101 tells the launching screen that a request was sent.
        setResult(101);
        finish();
    }
}
