/*
 * Shows the details of one house order fetched by its order number, and lets the user pay for it,
 * open a follow-up order screen, or go back. onCreate reads the order number from the Intent,
 * binds the views, then starts two independent requests: one fills the house and payment section,
 * the other fills the real-name section. For an unpaid order, a background thread counts down the
 * payment window and posts each tick to the main thread through mHandler, sharing the time field
 * with that thread; onDestroy stops it. Paying hands the displayed amount and the order number to
 * PayMethodActivity.
 */
package com.eltetia.cloud.ui.activity.notice.rentinghouse;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HouseOrdersBean;
import com.eltetia.cloud.http.bean.RealNameBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.contract.HousesContract;
import com.eltetia.cloud.ui.presenter.contract.SetAccountContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.ToastUtil;

public class SellOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private TextView housearea_text;
    private TextView name_community;
    private TextView text_housenews;
    private TextView househuxing_text;
    private TextView housezuling_text;
    private TextView text_houseroomtype;
    private LinearLayout realname_ll;
    private TextView attestation_state;
    private TextView membername_edit;
    private TextView memberidcard_edit;
    private TextView memberphone_text;
    private TextView text_housexieyi;
    private TextView housepaymoney_text;
    private LinearLayout ll_nopaymoney;
    private LinearLayout ll_payfinish;
    private TextView housepay_time;
    private TextView text_housepaystate;
    private TextView btn_ordercomfire;
    private LinearLayout ll_orderbtn;
    private TextView btn_orderxufei;
    private TextView btn_orderjiechu;
    private LinearLayout ll_nopaytime;
    private TextView housenopay_time;
    private int ordersType;
    private String no;
    /**
     * Starts as an empty bean so the click handlers read a non-null object before the detail
     * request returns; it is replaced wholesale on success.
     */
    private HouseOrdersBean houseinfo = new HouseOrdersBean();
    /**
     * Set by the real-name request; an empty or null value is treated as an unverified user.
     */
    String realName;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sellorderdetail);

        no = getIntent().getStringExtra("no");
        // The field's current value, zero, is the default when the extra is absent; the same holds
        // for ordersType on the next line.
        type = getIntent().getIntExtra("type", type);
        ordersType = getIntent().getIntExtra("ordersType", ordersType);

        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("订单详情");
        housearea_text = findViewById(R.id.housearea_text);
        name_community = findViewById(R.id.name_community);
        text_housenews = findViewById(R.id.text_housenews);
        househuxing_text = findViewById(R.id.househuxing_text);
        housezuling_text = findViewById(R.id.housezuling_text);
        text_houseroomtype = findViewById(R.id.text_houseroomtype);
        realname_ll = findViewById(R.id.realname_ll);
        attestation_state = findViewById(R.id.attestation_state);
        membername_edit = findViewById(R.id.membername_edit);
        memberidcard_edit = findViewById(R.id.memberidcard_edit);
        memberphone_text = findViewById(R.id.memberphone_text);
        text_housexieyi = findViewById(R.id.text_housexieyi);
        housepaymoney_text = findViewById(R.id.housepaymoney_text);
        ll_nopaymoney = findViewById(R.id.ll_nopaymoney);
        ll_payfinish = findViewById(R.id.ll_payfinish);
        housepay_time = findViewById(R.id.housepay_time);
        text_housepaystate = findViewById(R.id.text_housepaystate);
        btn_ordercomfire = findViewById(R.id.btn_ordercomfire);
        btn_ordercomfire.setOnClickListener(this);
        ll_orderbtn = findViewById(R.id.ll_orderbtn);
        btn_orderxufei = findViewById(R.id.btn_orderxufei);
        btn_orderxufei.setOnClickListener(this);
        btn_orderjiechu = findViewById(R.id.btn_orderjiechu);
        btn_orderjiechu.setOnClickListener(this);
        ll_nopaytime = findViewById(R.id.ll_nopaytime);
        housenopay_time = findViewById(R.id.housenopay_time);
        // Both requests run independently and their callbacks write to separate views, so their
        // arrival order does not change the result.
        gethouseorderinfo(no);
        getRealNamestate();

    }

    private void gethouseorderinfo(String no) {
        //获取数据
        new HousesContract().gethouseOrdersDetails(no, new BaseCallBack<BaseResponse<HouseOrdersBean>>() {
            @Override
            public void onSuccess(BaseResponse<HouseOrdersBean> model) {
                super.onSuccess(model);
                // Only status code zero updates the screen; any other code leaves the views as
                // inflated.
                if (model.getStatusCode() == 0) {
                    houseinfo = model.getData();
                    // The three region values are combined by Common.formatNumToAddress into one
                    // text, shown after the area label.
                    String s = Common.formatNumToAddress(houseinfo.getProvince(), houseinfo.getCity(), houseinfo.getDistrict());
                    housearea_text.setText("房屋地区：" + s);
                    name_community.setText("小区名称：" + houseinfo.getVillageName());
                    // The house and unit company fields are used as indexes into
                    // FindFriendUtil.houseItems and FindFriendUtil.unit, so each must fall inside
                    // its array; the room number is followed by a fixed suffix.
                    text_housenews.setText("房屋信息：" + houseinfo.getHouseNumber() + FindFriendUtil.houseItems[houseinfo.getHouseCompany()] +
                            houseinfo.getUnitNumber() + FindFriendUtil.unit[houseinfo.getUnitCompany()] +
                            houseinfo.getRoomNumber() + "室");
                    househuxing_text.setText("房屋房型：" + houseinfo.getResidence() + "室" +
                            houseinfo.getLivingRoom() + "厅" +
                            houseinfo.getToilet() + "卫");
                    housezuling_text.setText("房屋面积：" + houseinfo.getHousingArea() + "m²");
                    // The orientation value is likewise an index into FindFriendUtil.houseposition
                    // and must be within its bounds.
                    text_houseroomtype.setText("房屋朝向：" + FindFriendUtil.houseposition[houseinfo.getOrientation()]);
                    memberphone_text.setText(houseinfo.getTelephone());
                    //房屋金额
                    housepaymoney_text.setText(houseinfo.getMoney() + "");

                    // Each status shows a different set of panels; ll_nopaymoney stays visible in
                    // all three, and any other status leaves the layout as inflated.
                    if (houseinfo.getPaymentStatus() == 0) {
                        //待支付
                        btn_ordercomfire.setVisibility(View.VISIBLE);
                        ll_orderbtn.setVisibility(View.GONE);
                        ll_nopaymoney.setVisibility(View.VISIBLE);
                        text_housepaystate.setVisibility(View.GONE);
                        ll_payfinish.setVisibility(View.GONE);
                        ll_nopaytime.setVisibility(View.VISIBLE);
                        DateTimeUtils utils = new DateTimeUtils();

                        // The end of the payment window is derived from the order's add time with
                        // an offset of 15, and time becomes the interval from the add time to that
                        // end; the countdown treats it as a count of seconds.
                        String timeNow = utils.getPreTime(houseinfo.getAddTime(), 15);
                        time = new DateTimeUtils().getTimeInterval2(houseinfo.getAddTime(), timeNow);
                        // A new thread is started each time this callback runs with status zero,
                        // and timeThread keeps only the latest one.
                        timeThread = new Thread(new TimeCount());
                        timeThread.start();
                    } else if (houseinfo.getPaymentStatus() == 1) {
                        //已支付
                        btn_ordercomfire.setVisibility(View.GONE);
                        ll_orderbtn.setVisibility(View.VISIBLE);
                        ll_nopaymoney.setVisibility(View.VISIBLE);
                        text_housepaystate.setVisibility(View.GONE);
                        ll_payfinish.setVisibility(View.VISIBLE);
                        ll_nopaytime.setVisibility(View.GONE);
                        // Within the button row, the extension button is hidden for paid orders.
                        btn_orderxufei.setVisibility(View.GONE);
                        housepay_time.setText("购房时间：" + houseinfo.getPaymentTime());
                    } else if (houseinfo.getPaymentStatus() == 2) {
                        //已过期
                        btn_ordercomfire.setVisibility(View.GONE);
                        ll_orderbtn.setVisibility(View.GONE);
                        ll_nopaymoney.setVisibility(View.VISIBLE);
                        ll_payfinish.setVisibility(View.GONE);
                        ll_nopaytime.setVisibility(View.GONE);
                        text_housepaystate.setVisibility(View.VISIBLE);
                        text_housepaystate.setText("支付状态：已过期");
                    }

                }
            }
        });
    }

    // Counts the remaining payment time down once per second, then shows the order as expired
    private class TimeCount implements Runnable {

        @Override
        public void run() {
            // If time is zero or negative from the start, the loop is skipped and the expired
            // state is posted at once.
            while (time > 0) {
                // Decrementing before posting means the first displayed value is one less than the
                // computed interval.
                time--;
                // Views may only be changed on the main thread, so each tick is posted to
                // mHandler; the posted code reads time when it runs, not when it was posted.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (time >= 0) {
                            // For example, time = 125 gives fen = 2 and miao = 5, shown as 2:05,
                            // while time = 7 gives fen = 0 and miao = 7, shown as 00:07; minutes
                            // above zero are not zero-padded.
                            int fen = time / 60;
                            int miao = time - fen * 60;
                            if (fen == 0) {
                                if (miao < 10) {
                                    housenopay_time.setText("00:0" + miao);
                                } else {
                                    housenopay_time.setText("00:" + miao);
                                }
                            } else {
                                if (miao < 10) {
                                    housenopay_time.setText(fen + ":0" + miao);
                                } else {
                                    housenopay_time.setText(fen + ":" + miao);
                                }
                            }
                        }
                    }
                });
                try {
                    // Sleeping one second per tick paces the countdown. An interrupt ends the
                    // countdown without showing the expired state.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
            // Reached only when the loop has run down to zero; this repeats the expired layout
            // used for payment status 2.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    btn_ordercomfire.setVisibility(View.GONE);
                    ll_orderbtn.setVisibility(View.GONE);
                    ll_nopaymoney.setVisibility(View.VISIBLE);
                    ll_payfinish.setVisibility(View.GONE);
                    ll_nopaytime.setVisibility(View.GONE);
                    text_housepaystate.setVisibility(View.VISIBLE);
                    text_housepaystate.setText("支付状态：已过期");
                }
            });
        }
    }

    /**
     * Created during construction on the main thread, so the no-argument Handler posts to the main
     * looper.
     */
    private Handler mHandler = new Handler();
    /**
     * Remaining seconds, written by the countdown thread and read by the code it posts to the main
     * thread.
     */
    int time = 0;
    private Thread timeThread;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timeThread stays null when the loaded order was not pending payment.
        if (timeThread != null) {
            // Interrupting wakes the sleep, and the catch then returns without posting the expired
            // state.
            timeThread.interrupt();
        }
        // Passing null removes every queued callback, so ticks already posted do not run against
        // the views after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void getRealNamestate() {
        new SetAccountContract().getRealName(new BaseCallBack<BaseResponse<RealNameBean>>() {
            @Override
            public void onSuccess(BaseResponse<RealNameBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    realName = model.getData().getRealName();
                    // TextUtils.isEmpty treats both null and empty as unverified; the name and ID
                    // card fields are filled only in the verified branch.
                    if (TextUtils.isEmpty(realName)) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.jd_btn_1234);
                        // setCompoundDrawables draws nothing unless the drawable has bounds, so
                        // they are set to its minimum size first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        attestation_state.setCompoundDrawables(drawable, null, null, null);
                        attestation_state.setText("未实名");
                        attestation_state.setTextColor(Color.parseColor("#e81d23"));

                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.jd_btn_1235);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        attestation_state.setCompoundDrawables(drawable, null, null, null);
                        attestation_state.setText("已实名");
                        attestation_state.setTextColor(Color.parseColor("#62be06"));
                        memberidcard_edit.setText(model.getData().getIdCard());
                        membername_edit.setText(realName);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.btn_ordercomfire:
                Intent intent1 = new Intent(this, PayMethodActivity.class);
                // The amount is read back from the text set in the detail callback rather than
                // from houseinfo.
                String housepaymoney_text1 = housepaymoney_text.getText().toString();
                double moneynum = Double.parseDouble(housepaymoney_text1);
                intent1.putExtra("moneyNum", moneynum);
                intent1.putExtra("orderNumber", houseinfo.getNo());
                // Both codes are fixed values passed to PayMethodActivity along with the amount
                // and the order number.
                intent1.putExtra("orderType", 32);
                intent1.putExtra("payType", 17);
                startActivity(intent1);
                break;
            case R.id.btn_orderjiechu:
                ToastUtil.showToast2("敬请期待，即将上线！");
                break;
            case R.id.btn_orderxufei:
                // Opens RentingorderActivity for the same house, identified by the house id from
                // the loaded order.
                Intent intent = new Intent(this, RentingorderActivity.class);
                intent.putExtra("houseinfoid", houseinfo.getHouseId());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result, whatever its request or result code, makes this screen report 103
        // to its caller and close.
        setResult(103);
        finish();
    }
}
