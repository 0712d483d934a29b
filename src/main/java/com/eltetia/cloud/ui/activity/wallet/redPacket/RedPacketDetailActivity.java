/*
 * Displays an opened red packet in one of two modes, chosen by whether the RED_PACKET_BEAN extra
 * holds a bean. With a bean it shows the sender, greeting and amount, and it lets the receiver
 * type a reply that sendMsg posts through WalletPresenter before moving on to
 * RedPacketInfoActivity. Without one it shows a fixed app-branded packet whose amount comes from
 * the money extra, and it hides the reply and history controls. initView and sendMsg share the
 * bean, and sendMsg writes the reply into it before passing it on.
 */
package com.eltetia.cloud.ui.activity.wallet.redPacket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.RedPacketBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.utils.TextInputFilter;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView userIcon;
    private TextView userName;
    private TextView moneyNumTv;
    private TextView msgInfo;
    private TextView redPacketTv;
    private TextView myMsgTv;
    private EditText msgSendView;
    private InputMethodManager manager;
    private View msgView;
    /**
     * Null in the bean-less mode. sendMsg dereferences it, and that mode hides the reply entry
     * point.
     */
    private RedPacketBean redPacketBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_detail);
        // getExtras() is used directly, so callers must start this screen with at least one extra;
        // NewUserRedPacketActivity passes money.
        redPacketBean = (RedPacketBean) getIntent().getExtras().getSerializable("RED_PACKET_BEAN");
        initView();
    }

    private void initView() {
        userIcon = (ImageView) findViewById(R.id.user_icon_iv);
        userName = (TextView) findViewById(R.id.name_red_packeter_tv);
        moneyNumTv = (TextView) findViewById(R.id.money_num_tv);
        msgInfo = (TextView) findViewById(R.id.info_red_packeter_tv);
        redPacketTv = (TextView) findViewById(R.id.red_packet_history);
        redPacketTv.setOnClickListener(this);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        findViewById(R.id.chat_send).setOnClickListener(this);
        myMsgTv = (TextView) findViewById(R.id.red_packet_msg_tv);
        myMsgTv.setOnClickListener(this);
        msgView = findViewById(R.id.l_bottom);
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        msgSendView = (EditText) findViewById(R.id.chat_editmessage);
        InputFilter[] filters = {new TextInputFilter(40)};
        msgSendView.setFilters(filters);

        if (redPacketBean != null) {
            userName.setText(redPacketBean.getSendUserName() + "给你发了一个红包");
            // The avatar path from the bean is appended to FileHttpHelper.qiniuHostUrl and cropped
            // to a circle.
            Glide.with(this).load(FileHttpHelper.qiniuHostUrl + redPacketBean.getSendUserHead()).apply(new RequestOptions().circleCrop()).into(userIcon);
            msgInfo.setText(redPacketBean.getSendMessage());
            moneyNumTv.setText("¥" + redPacketBean.getRedPacketsMoney());
        } else {
            Glide.with(this).load(R.mipmap.icon).apply(new RequestOptions().circleCrop()).into(userIcon);
            userName.setText("云家园的红包");
            msgInfo.setText("恭喜发财大吉大利");
            // Defaults to 0 when the money extra is missing, which shows ¥0.0; a value of 5.5
            // shows ¥5.5.
            moneyNumTv.setText("¥"+getIntent().getDoubleExtra("money",0));
            myMsgTv.setVisibility(View.GONE);
            msgSendView.setVisibility(View.GONE);
            redPacketTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.red_packet_history:
                startActivity(new Intent(this, RedPacketHistoryActivity.class));
                break;
            case R.id.red_packet_msg_tv:
                // Reveals the reply bar, focuses the input and toggles the soft keyboard so typing
                // can start at once.
                msgView.setVisibility(View.VISIBLE);
                msgSendView.requestFocus();
                manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.chat_send:
                // The text is read before the field is cleared below. The bar and keyboard close
                // whether or not the request later succeeds.
                sendMsg(msgSendView.getText().toString());
                msgSendView.clearFocus();
                msgSendView.setText(null);
                msgView.setVisibility(View.GONE);
                manager.hideSoftInputFromWindow(msgSendView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }
    }

    public void sendMsg(String msg) {
        JSONObject object = new JSONObject();
        try {
            // The reply is stored on the bean as well as in the JSON, so the bean forwarded on
            // success carries it.
            redPacketBean.setReceiveMessage(msg);
            object.put("id", redPacketBean.getId());
            object.put("receiveUserId", redPacketBean.getReceiveUserId());
            object.put("receiveMessage", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WalletPresenter presenter = new WalletPresenter();
        presenter.sendRedPacketMsg(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    Intent intent = new Intent(RedPacketDetailActivity.this, RedPacketInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("RED_PACKET_BEAN", redPacketBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Broadcasts this action string after a successful reply, right after the info
                    // screen is started and before this screen closes.
                    Intent intent1 = new Intent("licheng.broadcast.action.refrence_message");
                    sendBroadcast(intent1);
                    finish();
                }
            }
        });
    }
}
