/*
 * Shows one house-rental order. It reads the order number and entry flags from the launching
 * Intent, then starts two independent requests: one for the order details and one for the user's
 * real-name verification state, each filling its own views. The order's payment status and
 * lease-contract state decide which panels, buttons and status text are visible. An unpaid order
 * starts a per-second countdown that switches the screen to an expired layout when it ends. Clicks
 * read the last loaded order to open payment, renewal, signing or termination flows, and
 * termination and the signing dialog reload the details so the layout is worked out again.
 */
package com.eltetia.cloud.ui.activity.notice.rentinghouse;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.eltetia.cloud.view.dialog.CommonDialog;

/**
 * Activity that handles its own clicks; its state lives in fields set in onCreate or by the
 * network callbacks.
 */
public class HouseOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView hometitle_fanhui, hometitle_name, housearea_text,name_community,
            text_housenews,househuxing_text,housezuling_text,text_houseroomtype,attestation_state,
            membername_edit,memberidcard_edit, memberphone_text,text_housexieyi, housezujin_text,
            housepay_fnagshi,text_houseyajin, housepaymoney_text,housepayduration_text,
            housepayprice_text,housepay_firsttime,paynextpaytime_text,text_housepaystate,btn_ordercomfire,
            orders_btn1,btn_orderxufei,btn_orderjiechu,housenopay_time;

    private LinearLayout  ll_nopaymoney,ll_payfinish,realname_ll,ll_orderbtn,ll_nopaytime;

    /**
     * Order number from the Intent extra "no"; every details reload uses it, while the termination
     * button uses the number from the loaded order instead.
     */
    private String no;
    /**
     * Together with type, hides the renewal button on a paid, active order only when both are 1.
     */
    private int ordersType;
    /**
     * Starts as an empty bean so click handlers never see null; until the first successful load
     * they read that bean's default values.
     */
    private HouseOrdersBean houseinfo=new HouseOrdersBean();

    private int type;




    /**
     * Seconds left for the TimeCount runnable; it is decremented on the worker thread and read
     * again inside the runnables it posts.
     */
    int time=0;
    /**
     * Created together with the activity, so runnables posted to it run on the thread that built
     * the activity, which is how TimeCount touches views.
     */
    private Handler mHandler=new Handler();

    /**
     * When 1, the order action buttons and payment panels are hidden, both at start and again
     * after every load, because the load branches would otherwise make them visible.
     */
    private int inputtype=0;//区分其他入口进入

    /**
     * Kept in fields so onDestroy can cancel them.
     */
    private CountDownTimer signTimer, payTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_houseorderdetail);
        // An extra missing from the Intent falls back to the field's current value, so inputtype,
        // type and ordersType default to 0 and no is null.
        inputtype=getIntent().getIntExtra("inputtype",inputtype);
        no=getIntent().getStringExtra("no");
        type=getIntent().getIntExtra("type", type);
        ordersType=getIntent().getIntExtra("ordersType",ordersType);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("订单详情");
        //房屋信息
        housearea_text = (TextView) findViewById(R.id.housearea_text);
        name_community = (TextView) findViewById(R.id.name_community);
        text_housenews = (TextView) findViewById(R.id.text_housenews);
        househuxing_text = (TextView) findViewById(R.id.househuxing_text);
        housezuling_text = (TextView) findViewById(R.id.housezuling_text);
        text_houseroomtype = (TextView) findViewById(R.id.text_houseroomtype);
        // 用户信息
        realname_ll = (LinearLayout) findViewById(R.id.realname_ll);
        attestation_state = (TextView) findViewById(R.id.attestation_state);
        membername_edit = (TextView) findViewById(R.id.membername_edit);
        memberidcard_edit = (TextView) findViewById(R.id.memberidcard_edit);
        memberphone_text = (TextView) findViewById(R.id.memberphone_text);
        text_housexieyi = (TextView) findViewById(R.id.text_housexieyi);
        housezujin_text = (TextView) findViewById(R.id.housezujin_text);
        housepay_fnagshi = (TextView) findViewById(R.id.housepay_fnagshi);
        text_houseyajin = (TextView) findViewById(R.id.text_houseyajin);
        housepaymoney_text = (TextView) findViewById(R.id.housepaymoney_text);
        ll_nopaymoney = (LinearLayout) findViewById(R.id.ll_nopaymoney);
        ll_payfinish = (LinearLayout) findViewById(R.id.ll_payfinish);
        housepayduration_text = (TextView) findViewById(R.id.housepayduration_text);
        housepayprice_text = (TextView) findViewById(R.id.housepayprice_text);
        housepay_firsttime = (TextView) findViewById(R.id.housepay_firsttime);
        paynextpaytime_text = (TextView) findViewById(R.id.paynextpaytime_text);
        text_housepaystate = (TextView) findViewById(R.id.text_housepaystate);
        //支付未支付按钮
        btn_ordercomfire = (TextView) findViewById(R.id.btn_ordercomfire);
        btn_ordercomfire.setOnClickListener(this);
        orders_btn1 = (TextView) findViewById(R.id.orders_btn1);
        orders_btn1.setOnClickListener(this);
        ll_orderbtn = (LinearLayout) findViewById(R.id.ll_orderbtn);
        btn_orderxufei = (TextView) findViewById(R.id.btn_orderxufei);
        btn_orderxufei.setOnClickListener(this);
        btn_orderjiechu = (TextView) findViewById(R.id.btn_orderjiechu);
        btn_orderjiechu.setOnClickListener(this);
        ll_nopaytime = (LinearLayout) findViewById(R.id.ll_nopaytime);
        housenopay_time = (TextView) findViewById(R.id.housenopay_time);
        /*
        其他入口隐藏按钮
         */
        if (inputtype==1){
            btn_ordercomfire.setVisibility(View.GONE);
            orders_btn1.setVisibility(View.GONE);
            ll_orderbtn.setVisibility(View.GONE);
            ll_payfinish.setVisibility(View.GONE);
            ll_nopaytime.setVisibility(View.GONE);
        }

        // Both requests start here with no ordering between them; their callbacks update separate
        // views, so either may finish first.
        gethouseorderinfo(no);

        getRealNamestate();//获取实名认证状态
    }

    /**
     * 获取租房订单详情
      */
    private void gethouseorderinfo(String no) {
        HousesContract housesContract=new HousesContract();
        housesContract.gethouseOrdersDetails(no, new BaseCallBack<BaseResponse<HouseOrdersBean>>() {
            @Override
            public void onSuccess(BaseResponse<HouseOrdersBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0){
                    houseinfo=model.getData();
                    //房屋信息
                    String s = Common.formatNumToAddress(houseinfo.getProvince(), houseinfo.getCity(), houseinfo.getDistrict());
                    housearea_text.setText("房屋地区：" + s);
                    name_community.setText("小区名称："+houseinfo.getVillageName());
                    // Each FindFriendUtil array is indexed directly by an integer from the server,
                    // so each value must be within that array's bounds or this line throws.
                    text_housenews.setText("房屋信息：" + houseinfo.getHouseNumber() + FindFriendUtil.houseItems[houseinfo.getHouseCompany()] + houseinfo.getUnitNumber() + FindFriendUtil.unit[houseinfo.getUnitCompany()] + houseinfo.getRoomNumber() + "室");
                    househuxing_text.setText("房屋房型："+houseinfo.getResidence()+"室"+houseinfo.getLivingRoom()+"厅"+houseinfo.getToilet()+"卫");
                    housezuling_text.setText("租赁类型："+ FindFriendUtil.houserental[houseinfo.getRoomType()]);
                    text_houseroomtype.setText("卧室类型："+ FindFriendUtil.bedroomtype[houseinfo.getBedroomType()]);
                    //用户信息
                    memberphone_text.setText(houseinfo.getTelephone());
                    //支付信息
                    housezujin_text.setText("房屋租金："+houseinfo.getMoney()+"元/月");
                    housepay_fnagshi.setText("支付方式："+ FindFriendUtil.paymentmethod[houseinfo.getPaymentMethod()]);
                    // Payment methods 0 and 1 show the monthly rent as the deposit, and methods 2
                    // and 3 show a deposit of 0; any other method leaves both texts as they were.
                    // For example, method 2 with a price of 3000 shows deposit "0" and amount
                    // "3000".
                    if (houseinfo.getPaymentMethod()==0){
                        text_houseyajin.setText(houseinfo.getMoney()+"");
                        housepaymoney_text.setText(houseinfo.getPrice()+"");
                    }else if (houseinfo.getPaymentMethod()==1){
                        text_houseyajin.setText(houseinfo.getMoney()+"");
                        housepaymoney_text.setText(houseinfo.getPrice()+"");
                    }else if (houseinfo.getPaymentMethod()==2){
                        text_houseyajin.setText("0");
                        housepaymoney_text.setText(houseinfo.getPrice()+"");
                    }else if (houseinfo.getPaymentMethod()==3){
                        text_houseyajin.setText("0");
                        housepaymoney_text.setText(houseinfo.getPrice()+"");
                    }

                    // Payment status 0 is the unpaid case: it shows the pay button, the second
                    // order button and the countdown row, and hides the paid panel and the status
                    // text.
                    if (houseinfo.getPaymentStatus()==0){
                        orders_btn1.setVisibility(View.VISIBLE);
                        btn_ordercomfire.setVisibility(View.VISIBLE);
                        ll_orderbtn.setVisibility(View.GONE);
                        ll_nopaymoney.setVisibility(View.VISIBLE);
                        text_housepaystate.setVisibility(View.GONE);
                        ll_payfinish.setVisibility(View.GONE);
                        ll_nopaytime.setVisibility(View.VISIBLE);
                        //处理未支付时间
                        String startLayingTime = houseinfo.getSignTime();
                        try {
                            DateTimeUtils dateTimeUtils = new DateTimeUtils();
                            // The first timer starts only when jisuan accepts the sign time; any
                            // exception inside this try block is swallowed, so a sign time it
                            // cannot handle just skips this timer.
                            boolean jisuan = dateTimeUtils.jisuan(startLayingTime);
                            if (jisuan==true){
                                System.out.println("-------startLayingTime---------可用"+startLayingTime+dateTimeUtils.jisuan(startLayingTime));
                                // A one-element array lets the anonymous timer change the
                                // remaining seconds, because locals captured by an inner class
                                // must be effectively final.
                                long[] time = {dateTimeUtils.getfreeTimeInterval(startLayingTime)};
                                //需要的秒数
                                signTimer = new CountDownTimer(time[0] * 1000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        time[0]--;
                                        // Worked example for 3725 seconds left: 3725 % 86400 /
                                        // 3600 = 1, 3725 % 3600 / 60 = 2 and 3725 % 60 = 5, shown
                                        // as "1:2:05"; only the last field is padded to two
                                        // digits.
                                        long day = time[0] % (24 * 3600) / 3600;  //小时
                                        long hour = time[0] % 3600 / 60;  //分钟
                                        long minute = time[0] % 60;
                                        if (minute<10){
                                            housenopay_time.setText(day + ":" + hour + ":0" + minute);
                                        }else if (minute>=10){
                                            housenopay_time.setText(day + ":" + hour + ":" + minute);
                                        }
                                    }

                                    @Override
                                    public void onFinish() {
                                    }
                                }.start();
                            }
                        } catch (Exception e) {
                        }
                        // This timer is outside the try block, so it starts whatever jisuan
                        // returned; when the first timer also runs, both write to housenopay_time
                        // every second.
                        DateTimeUtils dateTimeUtils = new DateTimeUtils();
                        long[] time = {dateTimeUtils.getfreeTimeInterval(startLayingTime)};
                        //需要的秒数
                        payTimer = new CountDownTimer(time[0] * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                time[0]--;
                                long day = time[0] % (24 * 3600) / 3600;  //小时
                                long hour = time[0] % 3600 / 60;  //分钟
                                long minute = time[0] % 60;
                                if (minute<10){
                                    housenopay_time.setText(day + ":" + hour + ":0" + minute);
                                }else if (minute>=10){
                                    housenopay_time.setText(day + ":" + hour + ":" + minute);
                                }
                            }

                            @Override
                            public void onFinish() {
                                btn_ordercomfire.setVisibility(View.GONE);
                                orders_btn1.setVisibility(View.GONE);
                                ll_orderbtn.setVisibility(View.GONE);
                                ll_nopaymoney.setVisibility(View.VISIBLE);
                                ll_payfinish.setVisibility(View.GONE);
                                ll_nopaytime.setVisibility(View.GONE);
                                text_housepaystate.setVisibility(View.VISIBLE);
                                text_housepaystate.setText("订单状态：已过期");
                            }
                        }.start();


                    }else if (houseinfo.getPaymentStatus()==1){
                        //房屋租赁合同状态(0>待签约；1>已签约；2>签约中;3>已解约;4>解约中;)
                        if (houseinfo.getLeaseContract()==3){
                            btn_ordercomfire.setVisibility(View.GONE);
                            orders_btn1.setVisibility(View.GONE);
                            ll_orderbtn.setVisibility(View.GONE);
                            ll_nopaymoney.setVisibility(View.VISIBLE);
                            ll_payfinish.setVisibility(View.GONE);
                            ll_nopaytime.setVisibility(View.GONE);
                            text_housepaystate.setVisibility(View.VISIBLE);
                            text_housepaystate.setText("订单状态：已解约");
                        }else if (houseinfo.getLeaseContract()==4){
                            btn_ordercomfire.setVisibility(View.GONE);
                            orders_btn1.setVisibility(View.GONE);
                            ll_orderbtn.setVisibility(View.GONE);
                            ll_nopaymoney.setVisibility(View.VISIBLE);
                            ll_payfinish.setVisibility(View.GONE);
                            ll_nopaytime.setVisibility(View.GONE);
                            text_housepaystate.setVisibility(View.VISIBLE);
                            text_housepaystate.setText("订单状态：解约中");
                        }else {
                            orders_btn1.setVisibility(View.GONE);
                            btn_ordercomfire.setVisibility(View.GONE);
                            ll_orderbtn.setVisibility(View.VISIBLE);
                            ll_nopaymoney.setVisibility(View.GONE);
                            text_housepaystate.setVisibility(View.GONE);
                            ll_payfinish.setVisibility(View.VISIBLE);
                            ll_nopaytime.setVisibility(View.GONE);
                            // Renewal is hidden only when both type and ordersType are 1; any
                            // other pair shows it.
                            if (type==1&&ordersType==1){
                                btn_orderxufei.setVisibility(View.GONE);//续费
                            }else {
                                btn_orderxufei.setVisibility(View.VISIBLE);//续费
                            }
                            // The paid panel fills in months paid so far, the rent amount, the
                            // first payment time and the next payment time from the loaded order.
                            housepayduration_text.setText("已累计支付房租："+houseinfo.getDuration()+"个月");
                            housepayprice_text.setText(houseinfo.getRentMoney()+"");
                            housepay_firsttime.setText("首次交租时间："+houseinfo.getPaymentTime());
                            paynextpaytime_text.setText(houseinfo.getNextPaymentTime()+"");
                        }
                    }else if (houseinfo.getPaymentStatus()==2){
                        btn_ordercomfire.setVisibility(View.GONE);
                        orders_btn1.setVisibility(View.GONE);
                        ll_orderbtn.setVisibility(View.GONE);
                        ll_nopaymoney.setVisibility(View.VISIBLE);
                        ll_payfinish.setVisibility(View.GONE);
                        ll_nopaytime.setVisibility(View.GONE);
                        text_housepaystate.setVisibility(View.VISIBLE);
                        text_housepaystate.setText("订单状态：已过期");
                    }else if (houseinfo.getPaymentStatus()==3){
                        if(houseinfo.getLeaseContract()==0){
                            text_housepaystate.setVisibility(View.VISIBLE);
                            text_housepaystate.setText("订单状态：待签约");
                            btn_ordercomfire.setVisibility(View.VISIBLE);
                            btn_ordercomfire.setText("立即签约");
                            orders_btn1.setVisibility(View.VISIBLE);
                            ll_orderbtn.setVisibility(View.GONE);
                            ll_nopaymoney.setVisibility(View.VISIBLE);
                            ll_payfinish.setVisibility(View.GONE);
                        }else if(houseinfo.getLeaseContract()==1){
                            text_housepaystate.setVisibility(View.VISIBLE);
                            text_housepaystate.setText("订单状态：已签约");
                            btn_ordercomfire.setVisibility(View.GONE);
                            orders_btn1.setVisibility(View.GONE);
                            ll_orderbtn.setVisibility(View.GONE);
                            ll_nopaymoney.setVisibility(View.GONE);
                            ll_payfinish.setVisibility(View.GONE);
                        }else if(houseinfo.getLeaseContract()==2){
                            text_housepaystate.setVisibility(View.VISIBLE);
                            text_housepaystate.setText("订单状态：签约中");
                            btn_ordercomfire.setVisibility(View.GONE);
                            orders_btn1.setVisibility(View.GONE);
                            ll_orderbtn.setVisibility(View.GONE);
                            ll_nopaymoney.setVisibility(View.GONE);
                            ll_payfinish.setVisibility(View.GONE);
                        }else if (houseinfo.getLeaseContract()==3){
                            btn_ordercomfire.setVisibility(View.GONE);
                            orders_btn1.setVisibility(View.GONE);
                            ll_orderbtn.setVisibility(View.GONE);
                            ll_nopaymoney.setVisibility(View.VISIBLE);
                            ll_payfinish.setVisibility(View.GONE);
                            ll_nopaytime.setVisibility(View.GONE);
                            text_housepaystate.setVisibility(View.VISIBLE);
                            text_housepaystate.setText("订单状态：已解约");
                        }

                    }
                    // Runs after all the branches, so entries with inputtype 1 always end with the
                    // action buttons and payment panels hidden, whatever the order state set.
                    if (inputtype==1){
                        btn_ordercomfire.setVisibility(View.GONE);
                        orders_btn1.setVisibility(View.GONE);
                        ll_orderbtn.setVisibility(View.GONE);
                        ll_payfinish.setVisibility(View.GONE);
                        ll_nopaytime.setVisibility(View.GONE);
                    }
                }

            }
        });

    }


    /**
     * 解约确认弹窗
     */
    private void opensingeOrder(final String no) {
        final CommonDialog commonDialog = new CommonDialog(HouseOrderDetailActivity.this);
        commonDialog.setTitleTvGONE();
        commonDialog.setTitleText("解除短信先发给房东，待房东确认后您才能收到，具体操作在短信中打开链接按步骤完成。请提前解决好未到期房租退还事宜。");
        commonDialog.setBtnOkText("确定");
        commonDialog.setBtnCancelText("取消");
        commonDialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonDialog.dismiss();

                // The dialog is dismissed first, and then the request is sent with the order
                // number captured when the dialog opened.
                openAgreement(no);
            }
        });
        commonDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }
    /**
     * 解约
     */
    private void openAgreement(final String no) {
        HousesContract housesContract=new HousesContract();
        housesContract.terminateAgreement(no, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0){
                    // Reloads by the number passed in here, which came from the loaded order, not
                    // from the Intent field.
                    gethouseorderinfo(no);
                }
            }
        });
    }

    /**
     * Name from the last verification response; empty or null means the user is shown as not
     * verified.
     */
    String realName;

    /**
     * 获取实名认证状态
     */
    private void getRealNamestate() {

        SetAccountContract setAccountContract=new SetAccountContract();
        setAccountContract.getRealName(new BaseCallBack<BaseResponse<RealNameBean>>() {
            @Override
            public void onSuccess(BaseResponse<RealNameBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0){
                    realName = model.getData().getRealName();
                    if (TextUtils.isEmpty(realName)) {
                        //未实名
                        Drawable drawable = getResources().getDrawable(R.mipmap.jd_btn_1234);
                        // setCompoundDrawables draws a drawable only with bounds set, so its
                        // minimum size is applied first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                        attestation_state.setCompoundDrawables(drawable, null, null, null);    //图片在左
                        attestation_state.setText("未实名");
                        attestation_state.setTextColor(Color.parseColor("#e81d23"));

                    } else {//已实名


                        Drawable drawable = getResources().getDrawable(R.mipmap.jd_btn_1235);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                        attestation_state.setCompoundDrawables(drawable, null, null, null);    //图片在左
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
                if (houseinfo.getPaymentStatus()==0){
                    // Opens payment for the loaded order's price and number and waits for a result
                    // under request code 103, which arrives in onActivityResult.
                    Intent intent1=new Intent(HouseOrderDetailActivity.this,PayMethodActivity.class);
                    intent1.putExtra("moneyNum",houseinfo.getPrice());
                    intent1.putExtra("orderNumber",houseinfo.getNo());
                    intent1.putExtra("orderType",31);
                    intent1.putExtra("payType",16);
                    startActivityForResult(intent1,103);
                }else if (houseinfo.getPaymentStatus()==3){
                    //签约
                    addsingeOrder();


                }
                break;
            case R.id.btn_orderxufei://续费
                // Renewal opens a rent order screen for the same house id instead of acting on
                // this order.
                Intent intent=new Intent(HouseOrderDetailActivity.this, RentingorderActivity.class);
                intent.putExtra("houseinfoid",  houseinfo.getHouseId());
                startActivity(intent);
                break;
            case R.id.btn_orderjiechu:
                // Uses the number from the loaded order, not the Intent extra, so before the first
                // load it passes the empty bean's value.
                opensingeOrder(houseinfo.getNo());
                break;

        }
    }
    /**
     * 签约短信
     */
    private void addsingeOrder() {
        final CommonDialog commonDialog = new CommonDialog(HouseOrderDetailActivity.this);
        commonDialog.setTitleTvGONE();
        commonDialog.setTitleText("签约短信先发给房东，待房东签字后您才能收到，具体操作在短信中打开链接按步骤完成。您可以提醒房东尽快签字或耐心等待。");
        commonDialog.setBtnOkText("确定");
        commonDialog.setBtnCancelText("取消");
        commonDialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonDialog.dismiss();
                gethouseorderinfo(no);
            }
        });
        commonDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }


@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    setResult(103);
    finish();

        }

@Override
protected void onDestroy() {
    // Cancels whichever countdowns were started, so their ticks stop updating views after the
    // activity is gone.
    if (signTimer!=null){
        signTimer.cancel();
    }
    if (payTimer!=null){
        payTimer.cancel();
    }
    super.onDestroy();
}



        //线程处理   支付倒计时
private class TimeCount implements Runnable{

        /**
         * Counts the shared time field down once per second and sleeps between steps, so it must
         * run off the main thread; each view change is posted through mHandler. It shows
         * minutes:seconds, for example 125 as "2:05" and 45 as "00:45". Once time reaches 0 it
         * posts the expired layout with a payment-status text.
         */
        @Override
        public void run() {
                while (time>0){
                time--;
                mHandler.post(new Runnable() {
                @Override
                public void run() {
                // Checked again because the posted runnable runs later, and by then time may have
                // dropped further.
                if (time>=0){
                // Whole minutes and leftover seconds: for 125, hehe = 2 and haha = 125 - 120 = 5.
                int hehe=time/60;
                int haha=time-(hehe*60);
                if (hehe==0){
                if (haha<10){
                housenopay_time.setText("00:"+"0"+haha);
                }else {
                housenopay_time.setText("00:"+haha);
                }
                }else {
                if (haha<10){
                housenopay_time.setText(hehe+":"+"0"+haha);
                }else {
                housenopay_time.setText(hehe+":"+haha);
                }

                }
                }
                }
                });

                // An interrupt only prints the stack trace; the loop goes on and keeps counting
                // down.
                try {
                Thread.sleep(1000);
                } catch (InterruptedException e) {
                e.printStackTrace();
                }

                }
                mHandler.post(new Runnable() {
                @Override
                public void run() {
                btn_ordercomfire.setVisibility(View.GONE);
                orders_btn1.setVisibility(View.GONE);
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




}
