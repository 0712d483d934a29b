/*
 * Shows the elder-tier membership screen and, for members whose level status is 0, a live
 * countdown to the end of a one-year term. onCreate builds the views, reports a daily task and
 * starts an asynchronous status fetch. getUserStatus stores the VipBean and, for level 1 members,
 * relabels the button and starts the countdown from the membership time. initCountDownTime seeds
 * the day, hour, minute and second fields, and a Handler decrements them once a second until
 * onDestroy removes its messages. A non-member's tap opens BloglevelActivity with blogLevel 4, and
 * result 101/1 switches the screen to member mode with a fresh full year.
 */
package com.eltetia.cloud.ui.activity.setting.vip;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.VipBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homeblog.BloglevelActivity;
import com.eltetia.cloud.ui.activity.newmian.task.DoEveryDayTaskHelper;
import com.eltetia.cloud.ui.activity.wallet.WalletRechargeActivity;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.view.dialog.CommonDialog;
import com.eltetia.cloud.widget.CommonShapeDrawable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class VipOlderActivity extends BaseActivity implements View.OnClickListener {
    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private TextView btn_vip;
    private View mVCountDown;
    private TextView mTvDay;
    private TextView mTvHour;
    private TextView mTvMinute;
    private TextView mTvSecond;
    private CommonDialog mNoMoneyDialog;

    private WalletPresenter walletPresenter = new WalletPresenter();
    private VipBean mVipInfo;
    /**
     * Countdown state shared with hours, minutes and seconds below. It is changed only by
     * initCountDownTime and the handler, and shown by refreshCountDownView.
     */
    private int days;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oldvip);
        initView();

        new DoEveryDayTaskHelper(this).finishTask(7, 0);
        getUserStatus();
    }

    private void initView() {
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        btn_vip = (TextView) findViewById(R.id.btn_vip);
        mVCountDown = findViewById(R.id.rl_vip_count_down);
        mTvDay = (TextView) findViewById(R.id.tv_day);
        mTvHour = (TextView) findViewById(R.id.tv_hour);
        mTvMinute = (TextView) findViewById(R.id.tv_minute);
        mTvSecond = (TextView) findViewById(R.id.tv_second);
        hometitle_name.setText("元老级会员");
        hometitle_fanhui.setOnClickListener(this);
        btn_vip.setOnClickListener(this);
        btn_vip.setBackground(new CommonShapeDrawable.Builder()
                .setRadius(DisplayUtils.dp2px(this, 5))
                .setBackgroundColor(Color.parseColor("#f7a880"))
                .create());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                this.finish();
                break;

            case R.id.btn_vip:
                // the VIP state is loaded asynchronously and may not be there yet
                if (mVipInfo != null && mVipInfo.getMembershipLevel() == 0) {
                    // Only level 0 reaches this, so a tap from a level-1 member does nothing.
                    Intent intent = new Intent(this, BloglevelActivity.class);
                    intent.putExtra("blogLevel", 4);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds an order payload where, unlike in VipNormalActivity, expireType is put as the integer
     * 1 rather than a string.
     */
    public void addVipOrders() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId());
            object.put("expireType", 1);
            object.put("number", 0);
            object.put("payType", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private int hours;
    private int minutes;
    private int seconds;
    /**
     * Each message takes one second off and borrows downward. From 1 day 0:00:00, seconds drops to
     * -1 and becomes 59. That takes minutes to -1 and then 59, hours to -1 and then 23, and days
     * to 0, giving 0 days 23:59:59.
     */
    private Handler mHander = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            seconds--;
            if (seconds < 0) {
                minutes--;
                seconds = 59;
            }
            if (minutes < 0) {
                hours--;
                minutes = 59;
            }
            if (hours < 0) {
                days--;
                hours = 23;
            }
            refreshCountDownView();
            // Re-posts itself, so after the first message ticks continue every second until
            // onDestroy clears the queue.
            mHander.sendEmptyMessageDelayed(0, 1000);
            return true;
        }
    });

    private void refreshCountDownView() {
        mTvDay.setText(String.valueOf(days));
        mTvHour.setText(String.valueOf(hours));
        mTvMinute.setText(String.valueOf(minutes));
        mTvSecond.setText(String.valueOf(seconds));
    }

    /**
     * isNew uses a full 365-day term of 31,536,000 seconds; otherwise the remaining seconds come
     * from the stored membership time. The total is split by successive division and remainder, so
     * 90,061 seconds gives 1 day, 1 hour, 1 minute and 1 second.
     */
    private void initCountDownTime(boolean isNew) {
        long totalTime;
        if (isNew)
            totalTime = 60 * 60 * 24 * 365;
        else
            totalTime = getSurplusTime(mVipInfo.getMembershipTime());
        days = (int) totalTime / (60 * 60 * 24);
        totalTime = totalTime % (60 * 60 * 24);
        hours = (int) (totalTime / (60 * 60));
        totalTime = totalTime % (60 * 60);
        minutes = (int) (totalTime / 60);
        totalTime = totalTime % 60;
        seconds = (int) totalTime;
        refreshCountDownView();
        // Each call posts its own first message, and each message then re-posts itself.
        mHander.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Returns seconds, not days: the parsed time plus 365 days, minus now, both in whole seconds.
     * A membership time 100 days in the past gives 265 days, or 22,896,000 seconds. The result
     * turns negative once the year has passed and is 0 if parsing fails.
     */
    private long getSurplusTime(String expireTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long day = 0;
        try {
            Date nData = new Date();
            Date pDate = format.parse(expireTime);
            long pTime = pDate.getTime();
            long nTime = nData.getTime();
            long expireData = pTime / 1000 + 60 * 60 * 24 * 365;
            long nowData = nTime / 1000;
            day = expireData - nowData;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 returning 1 switches the screen to member mode locally, without a new fetch,
        // and counts a full year from now. It writes to mVipInfo, so it relies on the status fetch
        // having already set it.
        if (requestCode == 101 && resultCode == 1) {
            mVipInfo.setMembershipLevel(1);
            btn_vip.setText("已是元老级会员");
            mVCountDown.setVisibility(View.VISIBLE);
            initCountDownTime(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so the handler stops posting after the activity is gone.
        mHander.removeCallbacksAndMessages(null);
    }

    private void showNoMoneyDialog() {
        // Built on first use and reused afterwards; its confirm button dismisses it and opens
        // WalletRechargeActivity.
        if (mNoMoneyDialog == null) {
            mNoMoneyDialog = new CommonDialog(this);
            mNoMoneyDialog.setText("提示", "钱包余额不足，请充值", "去充值", "取消");
            mNoMoneyDialog.setComfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNoMoneyDialog.dismiss();
                    Intent intent = new Intent(VipOlderActivity.this, WalletRechargeActivity.class);
                    startActivity(intent);
                }
            });
            mNoMoneyDialog.setSingleButton(false);
        }
        mNoMoneyDialog.show();
    }

    public void getUserStatus() {
        new WalletPresenter().getUserVipState(SharedPreferencesControl.getInstance().getUserId(), new BaseCallBack<BaseResponse<VipBean>>() {
            @Override
            public void onSuccess(BaseResponse<VipBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    mVipInfo = model.getData();
                    // Only level 1 changes the screen, and the countdown starts only when the
                    // level status is also 0. Any other combination leaves the button and the
                    // countdown view as they were.
                    if (mVipInfo.getMembershipLevel() == 1) {
                        btn_vip.setText("已是元老级会员");
                        if (mVipInfo.getMemberShipLevelStatus() == 0) {
                            mVCountDown.setVisibility(View.VISIBLE);
                            initCountDownTime(false);
                        }
                    }
                }
            }
        });
    }
}
