/*
 * Shows the chat settings screen for one friend and acts on its taps. The friend comes from the
 * launching intent's "FRIEND_BEAN" extra. The taps clear history, open feedback, invite into a
 * group, open the friend's page, toggle an UnTroubleBean record in Realm, or delete the friend.
 * The switch image reflects whether a Realm UnTroubleBean row exists for the friend's id, and
 * isInblankList caches that. Deletion is confirmed in a dialog and goes through FriendPresenter.
 * Its onResult callback then broadcasts, sets result 200, sends a CMD message to the friend and
 * closes the screen.
 */
package com.eltetia.cloud.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.db.RealmDataBase;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.UnTroubleBean;
import com.eltetia.cloud.ui.activity.group.InviteIntoGroupActivity;
import com.eltetia.cloud.ui.activity.setting.SendFeedbackActivity;
import com.eltetia.cloud.ui.presenter.FriendPresenter;
import com.eltetia.cloud.ui.presenter.contract.FriendContract;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonDialog;

import io.realm.Realm;

/**
 * 聊天设置
 */

public class ChatSettingActivity extends BaseActivity implements View.OnClickListener, FriendContract.FriendMakeReslut {

    private FriendBean friendBean;
    CommonDialog commonDialog;
    private ImageSwitcher blankListSwitch;
    /**
     * Mirrors whether an UnTroubleBean row with the friend's id exists. It is read from Realm once
     * in isInblankList() and then flipped locally on each switch tap, before the async write has
     * finished.
     */
    private boolean isInblankList = false;
    private TextView tv_chatset_item_name;
    private ImageView friendIconImage;
    private FriendPresenter friendPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_chat_setting);
        // The activity is passed as the FriendMakeReslut callback, so a successful deleteFriends
        // call comes back through onResult().
        friendPresenter = new FriendPresenter(this);
        init();
        // Must run after init(), because it reads friendBean and blankListSwitch, which init()
        // assigns.
        isInblankList();
    }

    private void isInblankList() {
        // With no friend the flag stays false and the switch image is left as the layout set it.
        if (friendBean == null) {
            return;
        }
        Realm uiRealm = Realm.getDefaultInstance();
        // The key is the friend id turned into a string with "" +, the same form the toggle in
        // onClick writes and deletes.
        UnTroubleBean unTroubleBean = uiRealm.where(UnTroubleBean.class)
                .equalTo("userId", "" + friendBean.getFriendId()).findFirst();
        if (unTroubleBean != null) {
            isInblankList = true;
            blankListSwitch.setBackgroundResource(R.mipmap.pub_qz_btn_208);
        } else {
            isInblankList = false;
            blankListSwitch.setBackgroundResource(R.mipmap.pub_qz_btn_207);
        }
        // Each getDefaultInstance() call opens an instance that must be closed. The query result
        // is not used after this point.
        uiRealm.close();
    }

    private void init() {
        // Precondition: the intent must carry extras with a FriendBean under "FRIEND_BEAN".
        // friendBean is dereferenced for the avatar and the name before any null check.
        friendBean = (FriendBean) this.getIntent().getExtras().getSerializable("FRIEND_BEAN");
        TextView hometitle_fanhui = (TextView) this.findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText(getString(R.string.yx_a_fri_tochat_hometitlefanhui));
        hometitle_fanhui.setOnClickListener(this);
        TextView hometitle_name = (TextView) this.findViewById(R.id.hometitle_name);
        hometitle_name.setText(getString(R.string.yx_a_fri_chatseting_hometitlename));
        friendIconImage = (ImageView) this.findViewById(R.id.iv_chatset_item_image);
        friendIconImage.setOnClickListener(this);
        // The avatar URL is FileHttpHelper.qiniuHostUrl followed by the friend's stored head path,
        // drawn as a circle.
        Glide.with(this).load(FileHttpHelper.qiniuHostUrl + friendBean.getHead()).apply(new RequestOptions().circleCrop()).into(friendIconImage);
        TextView tv_chatset_creatgroup = (TextView) this.findViewById(R.id.tv_chatset_creatgroup);
        tv_chatset_creatgroup.setOnClickListener(this);
        blankListSwitch = (ImageSwitcher) this.findViewById(R.id.is_stop_switch);
        blankListSwitch.setOnClickListener(this);
        TextView tv_chatset_remark = (TextView) this.findViewById(R.id.tv_chatset_remark);
        tv_chatset_remark.setOnClickListener(this);
        TextView tv_chatset_delete = (TextView) this.findViewById(R.id.tv_chatset_delete);
        tv_chatset_delete.setOnClickListener(this);
        TextView tv_chatset_clear = (TextView) this.findViewById(R.id.tv_chatset_clean);
        tv_chatset_clear.setOnClickListener(this);
        findViewById(R.id.iv_groupset_item_image1).setOnClickListener(this);
        tv_chatset_item_name = (TextView) findViewById(R.id.tv_chatset_item_name);
        // The remark name is shown when set. TextUtils.isEmpty treats null and "" alike, so either
        // falls back to the plain name.
        tv_chatset_item_name.setText(TextUtils.isEmpty(friendBean.getRemarkName()) ? friendBean.getName() : friendBean.getRemarkName());
        // A group id of -2 hides both the delete entry and the group_btn view. Any other id shows
        // the delete entry.
        if (friendBean != null && friendBean.getGroupId() != -2) {
            tv_chatset_delete.setVisibility(View.VISIBLE);
        } else {
            tv_chatset_delete.setVisibility(View.GONE);
            (findViewById(R.id.group_btn)).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.iv_groupset_item_image1:
                Intent inIntent = new Intent(this, InviteIntoGroupActivity.class);
                inIntent.putExtra("user_name", friendBean.getFriendId());
                inIntent.putExtra("user_head", friendBean.getHead());
                startActivity(inIntent);
                break;
            case R.id.tv_chatset_clean:
                // After the history is deleted, the refrence_message broadcast makes listeners
                // reload. ChatToServiceActivity answers it by calling loadMessages.
                ChatControl.getInstance().deleteChatHistory(friendBean.getFriendId());
                ToastUtil.showToast("清空成功");
                sendBroadcast(new Intent("licheng.broadcast.action.refrence_message"));
                break;
            case R.id.tv_chatset_remark:
                Intent intent1 = new Intent(this, SendFeedbackActivity.class);
                // Opens the feedback screen with action_type 1, type 0 and the chat interaction
                // category name.
                intent1.putExtra("action_type", 1);
                intent1.putExtra("type", 0);
                intent1.putExtra("typename", "聊天互动类");
                startActivity(intent1);
                break;
            case R.id.tv_chatset_delete:
                commonDialog = new CommonDialog(ChatSettingActivity.this);
                commonDialog.setBtnOkText("删除");
                commonDialog.setBtnCancelText("取消");
                commonDialog.setMsgText("确定删除好友，同时将我从好友列表中删除！");
                commonDialog.setTitleText("提示");
                commonDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        commonDialog.dismiss();
                    }
                });
                // The friend is deleted only when the user confirms. The dialog closes first, and
                // the outcome arrives later in onResult().
                commonDialog.setComfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        commonDialog.dismiss();
                        friendPresenter.deleteFriends(friendBean.getFriendId());
                    }
                });
                commonDialog.show();
                break;
            case R.id.is_stop_switch:
                // The switch flips the flag and image at once, while the Realm change runs
                // asynchronously. The screen therefore shows the new state before the write
                // completes.
                if (isInblankList) {
                    isInblankList = false;
                    RealmDataBase.executeAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Removes the first row whose userId equals the friend id string.
                            UnTroubleBean unTroubleBean = realm.where(UnTroubleBean.class)
                                    .equalTo("userId", "" + friendBean.getFriendId()).findFirst();
                            unTroubleBean.deleteFromRealm();
                        }
                    });
                    blankListSwitch.setBackgroundResource(R.mipmap.pub_qz_btn_207);
                } else {
                    RealmDataBase.executeAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Adds a row holding the friend id string. A second tap pair removes
                            // it again.
                            UnTroubleBean unTroubleBean = realm.createObject(UnTroubleBean.class);
                            unTroubleBean.setUserId("" + friendBean.getFriendId());
                        }
                    });
                    isInblankList = true;
                    blankListSwitch.setBackgroundResource(R.mipmap.pub_qz_btn_208);
                }
                break;
            case R.id.iv_chatset_item_image:
                // Taps on the avatar do nothing when the friend id equals the logged-in user id
                // stored in SharedPreferences.
                if (!friendBean.getFriendId().equals(SharedPreferencesControl.getInstance().getUserId())) {
                    GotoOtherHouseHelper.gotoOther(this, friendBean.getFriendIdByLong());
                }
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen and returns true to consume the event. Other keys go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends a Hyphenate CMD message with action "licheng.broadcast.action.delete_friend" to the
     * friend, then closes the screen.
     */
    public void sendAddRequest() {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody body = new EMCmdMessageBody("licheng.broadcast.action.delete_friend");
        message.setTo(friendBean.getFriendId());
        message.addBody(body);
        EMClient.getInstance().chatManager().sendMessage(message);
        finish();
    }

    @Override
    public void onResult() {
        sendBroadcast(new Intent("licheng.broadcast.action.delete_friend"));
        setResult(200, new Intent());
        sendAddRequest();
        finish();
    }
}
