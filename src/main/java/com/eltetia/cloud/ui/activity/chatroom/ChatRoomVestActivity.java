/*
 * Shows the profile of a chat room vest user whose id arrives in the USER_ID extra. onCreate binds
 * the views, then findChatVest requests the profile, and a status 0 reply is passed to showData to
 * fill the text views. The back button finishes the screen.
 */
package com.eltetia.cloud.ui.activity.chatroom;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ChatRoomVestBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.FriendPresenter;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.FindFriendUtil;

public class ChatRoomVestActivity extends BaseActivity implements View.OnClickListener {
    String[] country;
    //标题
    private TextView titelNametv;
    private String userId;
    private TextView tv_name, tv_sex, tv_birthday, tv04, tv_hometown, tv_marital_status, tv_degree, tv_signature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room_vest);
        initView();
        getUserEestInfo();
    }

    public void initView() {
        titelNametv = findViewById(R.id.hometitle_name);
        titelNametv.setText("个人信息");
        // String form of the user id, put in by ChatRoomMerbersActivity; it is the only key sent
        // to findChatVest.
        userId = getIntent().getStringExtra("USER_ID");
        TextView backtv = findViewById(R.id.hometitle_fanhui);
        backtv.setOnClickListener(this);
        country = getResources().getStringArray(R.array.country);
        tv_name = findViewById(R.id.tv_item1);
        tv_sex = findViewById(R.id.tv_item2);
        tv_birthday = findViewById(R.id.tv_item5);
        tv_hometown = findViewById(R.id.tv_item10);
        tv_marital_status = findViewById(R.id.tv_item8);
        tv_degree = findViewById(R.id.tv_item9);
        tv_signature = findViewById(R.id.et_edit);
    }

    public void showData(ChatRoomVestBean data) {
        tv_name.setText(data.getName());
        // Sex value 1 shows male; any other value, including 0, shows female.
        if (data.getSex() == 1) {
            tv_sex.setText("男");
        } else {
            tv_sex.setText("女");
        }
        tv_birthday.setText(data.getBirthday());
        // Province, city and district codes are turned into one address text by
        // Common.formatNumToAddress.
        tv_hometown.setText(Common.formatNumToAddress(data.getProvince(), data.getCity(), data.getDistrict()));
        // The marital status is used directly as an index into the actionmarry array, so it must
        // lie within that array's length or an ArrayIndexOutOfBoundsException is thrown; the study
        // rank indexes FindFriendUtil.degrees the same way.
        tv_marital_status.setText(getResources().getStringArray(R.array.actionmarry)[data.getMaritalStatus()]);
        tv_degree.setText(FindFriendUtil.degrees[data.getStudyRank()]);
        tv_signature.setText(data.getGxqm());
    }

    public void getUserEestInfo() {
        FriendPresenter friendPresenter = new FriendPresenter();
        friendPresenter.findChatVest(userId, new BaseCallBack<BaseResponse<ChatRoomVestBean>>() {
            @Override
            public void onSuccess(BaseResponse<ChatRoomVestBean> model) {
                super.onSuccess(model);
                // Only status code 0 fills the views; any other reply leaves them empty.
                if (model.getStatusCode() == 0) {
                    showData(model.getData());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button registers this listener, so every click closes the screen.
        finish();
    }
}
