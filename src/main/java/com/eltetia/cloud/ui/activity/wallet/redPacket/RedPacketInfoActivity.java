/*
 * Displays one red packet, passed in the intent under "RED_PACKET_BEAN": the sender's avatar, name
 * and message, and a status line built from the packet's status and amount. The same bean is
 * handed to RedPacketInfoAdapter for the list, which is hidden while the packet waits to be
 * claimed or has expired. A button opens RedPacketHistoryActivity.
 */
package com.eltetia.cloud.ui.activity.wallet.redPacket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.RedPacketBean;
import com.eltetia.cloud.ui.adapter.RedPacketInfoAdapter;

//红包信息
public class RedPacketInfoActivity extends BaseActivity implements View.OnClickListener {


    private RedPacketBean packetBean;

    private ImageView userIcon;

    private TextView userTv, rptMsgTv;

    RecyclerView recyclerView;

    RedPacketInfoAdapter adapter;

    private TextView reciveInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_info);
        init();
    }

    public void init() {
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        // The extras must hold a RedPacketBean under this key; the lines below read from it
        // directly before any null check.
        packetBean = (RedPacketBean) getIntent().getExtras().getSerializable("RED_PACKET_BEAN");

        userIcon = findViewById(R.id.user_icon_iv);
        userTv = findViewById(R.id.name_red_packeter_tv);
        rptMsgTv = findViewById(R.id.info_red_packeter_tv);


        // The sender's avatar path is appended to the file host URL and shown cropped to a circle.
        Glide.with(this).load(FileHttpHelper.qiniuHostUrl + packetBean.getSendUserHead())
                .apply(new RequestOptions().circleCrop()).into(userIcon);
        userTv.setText(packetBean.getSendUserName());

        rptMsgTv.setText(packetBean.getSendMessage());

        findViewById(R.id.red_packet_history).setOnClickListener(this);

        reciveInfo = findViewById(R.id.red_recive_info);

        recyclerView = findViewById(R.id.get_red_packet_lv);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new RedPacketInfoAdapter(this);
        recyclerView.setAdapter(adapter);
        // The adapter receives the whole bean, not a list, before the status decides whether the
        // list is visible.
        adapter.laodData(packetBean);


        // Status 0 reads as waiting to be claimed, 1 as expired and 2 as claimed. For example,
        // status 0 with an amount of 5 gives "红包金额5元，等待领取" and hides the list. Any other status
        // keeps the layout's text.
        if (packetBean != null && packetBean.getRedPacketsStatus() == 0) {
            reciveInfo.setText("红包金额" + packetBean.getRedPacketsMoney() + "元，等待领取");

            recyclerView.setVisibility(View.GONE);
        } else if (packetBean != null && packetBean.getRedPacketsStatus() == 1) {
            reciveInfo.setText("红包金额" + packetBean.getRedPacketsMoney() + "元，已过期");
            recyclerView.setVisibility(View.GONE);

        } else if (packetBean != null && packetBean.getRedPacketsStatus() == 2) {
            // For status 2 the list is left visible. getReceiveUserId is dereferenced, so a
            // claimed packet must carry a receiver id.
            if (packetBean.getReceiveUserId().equals(SharedPreferencesControl.getInstance().getUserId())) {
                reciveInfo.setText("红包金额" + packetBean.getRedPacketsMoney() + "元，已领取");
            } else {
                reciveInfo.setText("红包金额" + packetBean.getRedPacketsMoney() + "元，已领取");
            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.red_packet_history:
                // Opens the history screen, which loads its data for the signed-in user rather
                // than for this packet.
                startActivity(new Intent(this, RedPacketHistoryActivity.class));
                break;
        }
    }
}
