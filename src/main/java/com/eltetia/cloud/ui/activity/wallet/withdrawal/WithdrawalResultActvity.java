/*
 * Shows the details of one withdrawal from intent extras: amount, request time, arrival time,
 * channel and arrival status. init reads the extras, picks the channel label and icon from type,
 * picks the progress icons and arrival text from state, then fills the amount and time views. The
 * right title button opens WithdrawalHistorySearchActivity for the same user, passing userId and
 * userName on.
 */
package com.eltetia.cloud.ui.activity.wallet.withdrawal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

/**
 * 提现到账成功或者失败展示页面
 */

public class WithdrawalResultActvity extends BaseActivity implements View.OnClickListener {

    TextView momeyShow;
    TextView timeShow;
    TextView typeShow;
    TextView arrTime;
    TextView doingTv;
    TextView resultTv;

    String money;
    String time;
    String time2;
    /**
     * Channel index: 0 or 1 selects the label and icon.
     */
    int type = 0;
    /**
     * Arrival status: 0 is pending and 1 is arrived.
     */
    int state;
    TextView moneyTv;
    TextView typeName;
    ImageView typeIcon;
    TextView timeTv;
    ImageView state01;
    ImageView state02;

    String userid;
    String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_result_actvity);
        init();
    }

    private void init() {
        money = getIntent().getStringExtra("money");
        // A missing "type" extra becomes -1, which matches no case, so the channel views keep
        // their layout defaults.
        type = getIntent().getIntExtra("type", -1);
        time = getIntent().getStringExtra("time");
        // A missing "state" extra becomes 0 and is shown as pending.
        state = getIntent().getIntExtra("state",0);
        time2 = getIntent().getStringExtra("time2");
        userid = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");
        doingTv = (TextView) findViewById(R.id.state_doing);
        resultTv = (TextView) findViewById(R.id.state_reslut);

        TextView titleTV2 = (TextView) findViewById(R.id.hometitle_name);
        titleTV2.setText("提现状态");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);

        TextView titleTV3 = (TextView) findViewById(R.id.hometitle_right);
        titleTV3.setText("提现记录");
        titleTV3.setOnClickListener(this);


        moneyTv = (TextView) findViewById(R.id.money_tv);
        typeName = (TextView) findViewById(R.id.type_name);
        typeIcon = (ImageView) findViewById(R.id.type_icon);
        timeTv = (TextView) findViewById(R.id.time_tv);
        momeyShow = (TextView) findViewById(R.id.money_show);
        timeShow = (TextView) findViewById(R.id.time_show);
        typeShow = (TextView) findViewById(R.id.type_show);
        arrTime = (TextView) findViewById(R.id.arr_time);
        state01 = (ImageView) findViewById(R.id.state_im_01);
        state02 = (ImageView) findViewById(R.id.state_im_02);

        // Values other than 0 and 1 leave the channel name, icon and short label untouched.
        switch (type) {
            case 0:
                typeName.setText("提现到微信");
                typeIcon.setImageResource(R.mipmap.tx_image_6028);
                typeShow.setText("微信");
                break;
            case 1:
                typeName.setText("提现到支付宝");
                typeIcon.setImageResource(R.mipmap.tx_image_6027);
                typeShow.setText("支付宝");
                break;
        }
        // State 0 shows the estimated-arrival text and darkens the in-progress label. State 1
        // swaps the two step icons, darkens the result label and shows the arrival time from
        // time2. Other values change none of these views.
        switch (state) {
            case 0:
                state02.setImageResource(R.mipmap.tx_image_6031);
                state01.setImageResource(R.mipmap.tx_image_6032);
                 arrTime.setText("预计24小时内到账");
                   doingTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                break;
            case 1:
                state02.setImageResource(R.mipmap.tx_image_6032);
                state01.setImageResource(R.mipmap.tx_image_6031);
                 resultTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                 arrTime.setText(time2);
                break;
        }



        // The same amount shows raw in moneyTv and wrapped in momeyShow, so "12.5" becomes ￥12.5元.
        moneyTv.setText(money);
        momeyShow.setText("￥" + money + "元");
        // The request time fills both time views.
        timeShow.setText(time);
        timeTv.setText(time);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_right:
                Intent intent = new Intent(this, WithdrawalHistorySearchActivity.class);
                // Concatenation keeps the extra a String. A missing userId becomes the text null.
                intent.putExtra("userId",""+userid);
                intent.putExtra("userName",userName);
                startActivity(intent);
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }
}
