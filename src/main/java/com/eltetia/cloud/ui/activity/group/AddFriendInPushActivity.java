package com.eltetia.cloud.ui.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.GroupBean;
import com.eltetia.cloud.http.bean.PushFriendBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.ChatPresenter;
import com.eltetia.cloud.ui.presenter.FriendPresenter;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.PickDialogListener;
import com.eltetia.cloud.view.dialog.ProvincePickDialog;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one stored friend request (a PushFriendBean looked up by the "PUSH_FRIEND" extra) and lets
 * the user agree, refuse or ignore it. Refuse and ignore always delete the stored request and
 * broadcast add_friend_request_added so request lists refresh. Agree does the same unless the
 * server answers 206 or 207.
 */
public class AddFriendInPushActivity extends BaseActivity implements View.OnClickListener{
    private TextView tv_back;
    private TextView tv_home;
    private TextView tv_qita;

    private ImageView fri_head;
    private TextView tv_friname;
    private TextView tv_frinum;
    private TextView tv_note;

    private TextView tv_group;
    Realm realm;
    private EditText et_nicheng;

    private List<GroupBean> groupList;
    private int groupId;
    private int checkIndex;
    private ArrayList<String> groupName;
    private PushFriendBean pushFriend;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authentication_layout);
        initdata();
        // initdata calls finish() when the request is not found, but finish() does not end
        // onCreate. Returning here keeps init from reading a null pushFriend.
        if (pushFriend == null) {
            return;
        }
        init();
    }

    public void initdata(){
        realm= Realm.getDefaultInstance();
        groupName=new ArrayList<>();
        groupList=realm.where(GroupBean.class).findAll();
        for(int i=0;i<groupList.size();i++){
            groupName.add(groupList.get(i).getGroupName());
        }

        String uid=getIntent().getExtras().getString("PUSH_FRIEND");
        pushFriend=realm.where(PushFriendBean.class).equalTo("userId",uid).findFirst();
        if(pushFriend != null){
            // A detached copy, so its fields can still be read after the stored row is deleted, as
            // the refuse path does before sending its push.
            pushFriend=realm.copyFromRealm(pushFriend);
        }
        if (pushFriend == null){
            ToastUtil.showToast("数据没有找到哦~");
            finish();
        }

    }

    private void init(){
        tv_back=(TextView)findViewById(R.id.hometitle_fanhui);
        tv_home=(TextView)findViewById(R.id.hometitle_name);
        tv_qita=(TextView)findViewById(R.id.hometitle_qita);

        tv_friname=(TextView)findViewById(R.id.authentication_name);
        tv_friname.setText(pushFriend.getUserName());
        tv_frinum=(TextView)findViewById(R.id.authentication_data);
        tv_note=(TextView)findViewById(R.id.et_authenty_mynike);

        tv_group=(TextView)findViewById(R.id.tv_authenty_group);
        tv_group.setOnClickListener(this);

        findViewById(R.id.add_view).setVisibility(View.VISIBLE);
        // The first stored group is the preselected target group until the user picks another.
        groupId=groupList.get(0).getGroupId();
        tv_group.setText(groupList.get(0).getGroupName());

        et_nicheng=(EditText)findViewById(R.id.et_authenty_remakname);

        fri_head=(ImageView)findViewById(R.id.authentication_head);

        tv_home.setText(getString(R.string.yx_a_notificationshow_title));
        tv_qita.setVisibility(View.VISIBLE);
        tv_qita.setText("忽略");
        tv_qita.setTag(0);

        // userProType is a decimal index into the area_pro array; for example "3" selects the
        // fourth province name, shown in front of the house number. An empty value leaves the line
        // as laid out.
        if(pushFriend.getUserProType().length() !=0){
            String[] areaStr= getResources().getStringArray(R.array.area_pro);
            String provName=areaStr[Integer.parseInt(pushFriend.getUserProType())];
            tv_frinum.setText(provName+pushFriend.getUserHouseNum());
        }

        if(pushFriend.getCheckText() != null && pushFriend.getCheckText().length() !=0 ){
            tv_note.setText(pushFriend.getCheckText());
        }else{

        // 默认内容  xx请求添加你为好友

                tv_note.setText((pushFriend.getUserName()+getString(R.string.yx_a_notificationshow_note)));
        }
        tv_back.setOnClickListener(this);
        tv_qita.setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.agree_btn).setOnClickListener(this);
        // The avatar is stored as a path relative to qiniuHostUrl.
        Glide.with(this).load(FileHttpHelper.qiniuHostUrl + pushFriend.getUserHead()).apply(new RequestOptions().circleCrop()).into(fri_head);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_authenty_group:
                //选择分组
                initSelectDialog();
                break;
            case R.id.hometitle_fanhui:
                finish();
                //返回
                break;
            case R.id.agree_btn:
                //同意添加
                addFriendByWeb();

                break;
            case R.id.cancel_btn:
                //拒绝好友
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        PushFriendBean pushFriendBean= realm.where(PushFriendBean.class).equalTo("userId",pushFriend.getUserId()).findFirst();
                        pushFriendBean.deleteFromRealm();
                    }
                });

                ChatPresenter chatPresenter=new ChatPresenter();

                chatPresenter.sendPushToFriend(pushFriend,"licheng.broadcast.action.add_friend_request_refuse");

                sendBroadcast(new Intent("licheng.broadcast.action.add_friend_request_added"));

                finish();
                break;
            case R.id.hometitle_qita:
                // Ignore: same as refuse, but no push is sent to the requester.
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        PushFriendBean pushFriendBean= realm.where(PushFriendBean.class).equalTo("userId",pushFriend.getUserId()).findFirst();
                        pushFriendBean.deleteFromRealm();
                    }
                });
                sendBroadcast(new Intent("licheng.broadcast.action.add_friend_request_added"));

                finish();
                break;
        }
    }

    /**
     * Tapping an item both records its index and applies the group at once. The right button
     * reapplies the last tapped index.
     */
    public void initSelectDialog() {


        ProvincePickDialog dialog = new ProvincePickDialog(this, getResources().getString(R.string.yx_a_addbookfragment_ep_friGroup), new PickDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onLeftBtnClick() {

            }

            @Override
            public void onRightBtnClick() {
                // checkIndex starts at 0, so confirming without tapping keeps the first group.
                groupId=groupList.get(checkIndex).getGroupId();
                tv_group.setText(groupList.get(checkIndex).getGroupName());
            }

            @Override
            public void onListItemClick(int position, String daraString) {
                checkIndex=position;
                groupId=groupList.get(position).getGroupId();
                tv_group.setText(groupList.get(position).getGroupName());

            }

            @Override
            public void onListItemLongClick(int position, String daraString) {
            }
        });
        dialog.initListViewData(groupName);




        dialog.show();
    }

    public void addFriendByWeb(){


        JSONObject paramsObject=new JSONObject();

        try {
            paramsObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            // The request stores both ids as strings; they are sent as integers, so they must be
            // decimal.
            paramsObject.put("friendId", Integer.parseInt(pushFriend.getUserId()));
            paramsObject.put("friendType", 0);
            paramsObject.put("remarkName",et_nicheng.getText().toString());
            paramsObject.put("friendRemarkName", pushFriend.getRemarkText());
            paramsObject.put("groupId",groupId);
            paramsObject.put("friendGroupId", Integer.parseInt(pushFriend.getGroupId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        FriendPresenter presenter=new FriendPresenter();
        presenter.addFriend(paramsObject,new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // 0 means the friend was added. 206 and 207 only show a tip dialog and keep the
                // request and the screen open. Any other code drops the request and closes without
                // notifying the requester.
                if(model.getStatusCode() == 0)
                {
                    new ChatPresenter().addNewMessageToDb(pushFriend);
                    //发送消息
                    ChatPresenter chatPresenter=new ChatPresenter();

                    chatPresenter.sendPushToFriend(pushFriend,"licheng.broadcast.action.add_friend_request_agree");
                    // Deleted asynchronously; the detached pushFriend copy stays readable for the
                    // queries inside the transaction.
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            PushFriendBean pushFriendBean= realm.where(PushFriendBean.class).equalTo("userId",pushFriend.getUserId()).findFirst();
                            pushFriendBean.deleteFromRealm();
                        }
                    });

                    //刷新存在的通讯录列表
                    sendBroadcast(new Intent("licheng.broadcast.action.delete_friend"));
                    sendBroadcast(new Intent("licheng.broadcast.action.add_friend_request_added"));
                    finish();
                }else if(model.getStatusCode() == 206){
                    new ChatPresenter().tipDialog(AddFriendInPushActivity.this);
                }else if(model.getStatusCode() == 207){
                    new ChatPresenter().tipDialog2(AddFriendInPushActivity.this);
                }else {
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            PushFriendBean pushFriendBean= realm.where(PushFriendBean.class).equalTo("userId",pushFriend.getUserId()).findFirst();
                            pushFriendBean.deleteFromRealm();
                        }
                    });
                    finish();
                    sendBroadcast(new Intent("licheng.broadcast.action.add_friend_request_added"));
                }
            }
        });
    }
}
