/*
 * Shows a rental-order screen for one house, checks whether the signed-in user is verified under
 * their real name, and submits a rental order once a valid phone number is confirmed. onCreate
 * reads the house id from the Intent and starts two independent server requests: one fills the
 * house, rent and payment labels and stores houseinfo, the other sets realName and the
 * verification widgets. Tapping the confirm button saves the typed phone into phone, validates it,
 * and shows a confirmation dialog. Only after the dialog is confirmed does addhouseorders send
 * houseinfo and phone to the server. Success opens the order list and closes both this screen and
 * the house detail screen.
 */
package com.eltetia.cloud.ui.activity.notice.rentinghouse;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.OrderBackBean;
import com.eltetia.cloud.http.bean.RealNameBean;
import com.eltetia.cloud.http.bean.RentAhouseBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.setting.Account_SecurityActivity;
import com.eltetia.cloud.ui.presenter.HousesPresenter;
import com.eltetia.cloud.ui.presenter.contract.HousesContract;
import com.eltetia.cloud.ui.presenter.contract.SetAccountContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.RegexUtil;
import com.eltetia.cloud.utils.StringUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title:租房订单
 */
public class RentingorderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 返回
     */
    private TextView hometitle_fanhui;

    /**
     * 房屋的信息
     */
    private TextView hometitle_name,housearea_text, name_community, text_housenews, househuxing_text, housezuling_text,text_houseroomtype;
    /**
     * 实名状态
     */
    private LinearLayout realname_ll;

    private TextView attestation_state;
    /**
     * 租户信息
     */
    private TextView membername_edit,memberidcard_edit;
    /**
     * 租户电话号码
     */
    private EditText memberphone_edit;
    /**
     * 确定下单键
     */
    private TextView btn_ordercomfire;
    /**
     * 租房的信息
     */
    private long houseinfoid;


    /**
     * Set only by a successful house-info response; until it arrives, addhouseorders returns
     * without sending anything.
     */
    private RentAhouseBean.RentAhouse houseinfo;

    /**
     * 支付方式
     */
    private TextView  housezujin_text,housepay_fnagshi,text_houseyajin,housepaymoney_text;

    private LinearLayout linear_housexieyi;
    private TextView text_housexieyi;

    /**
     * 实名认证的请求码
     */
    private static final int Back_HOUSEpassAccount = 100;

    /**
     * realName stays null until the verification reply arrives, and null or empty both count as
     * unverified; phone is captured from the input only when the confirm button is tapped.
     */
    String realName,phone;
    String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rentingorder);

        // The field is still 0 when it is passed as the default, so a missing "houseinfoid" extra
        // requests house id 0.
        houseinfoid = getIntent().getLongExtra("houseinfoid",houseinfoid);

        hometitle_fanhui=findViewById(R.id.hometitle_fanhui);hometitle_fanhui.setOnClickListener(this);
        hometitle_name=findViewById(R.id.hometitle_name);hometitle_name.setText("房屋下单");
        housearea_text=findViewById(R.id.housearea_text);
        name_community=findViewById(R.id.name_community);
        text_housenews=findViewById(R.id.text_housenews);
        househuxing_text=findViewById(R.id.househuxing_text);
        housezuling_text=findViewById(R.id.housezuling_text);
        text_houseroomtype=findViewById(R.id.text_houseroomtype);
        //实名认证
        realname_ll=findViewById(R.id.realname_ll);

        attestation_state=findViewById(R.id.attestation_state);
        membername_edit=findViewById(R.id.membername_edit);
        memberidcard_edit=findViewById(R.id.memberidcard_edit);

        memberphone_edit=findViewById(R.id.memberphone_edit);
        //获取焦点
        memberphone_edit.requestFocus();

        linear_housexieyi = (LinearLayout)findViewById(R.id.linear_housexieyi);
        linear_housexieyi.setOnClickListener(this);

        text_housexieyi=findViewById(R.id.text_housexieyi);

        housezujin_text=findViewById(R.id.housezujin_text);
        housepay_fnagshi=findViewById(R.id.housepay_fnagshi);
        text_houseyajin=findViewById(R.id.text_houseyajin);
        housepaymoney_text=findViewById(R.id.housepaymoney_text);

        btn_ordercomfire=findViewById(R.id.btn_ordercomfire);btn_ordercomfire.setOnClickListener(this);


        //租房房屋信息
        getRentingHouse();
        //获取实名状态
        getRealNamestate();
    }

    private void getRentingHouse() {
        HousesPresenter coursePresenter = new HousesPresenter();
        coursePresenter.getRentAhouseinfo(houseinfoid, new BaseCallBack<BaseResponse<RentAhouseBean.RentAhouse>>() {
            @Override
            public void onSuccess(BaseResponse<RentAhouseBean.RentAhouse> model) {
                super.onSuccess(model);
                // A reply is used only when the status is 0, data is present and its id is
                // non-zero; any other reply leaves the labels empty and houseinfo null.
                if (model.getStatusCode()==0
                        && model.getData() != null && model.getData().getId()!=0) {

                    houseinfo = model.getData();
                    if (houseinfo != null) {
                        String address = Common.formatNumToAddress(houseinfo.getProvince(), houseinfo.getCity(), houseinfo.getDistrict());

                        housearea_text.setText("房屋地区："+address);
                        name_community.setText("小区名称："+houseinfo.getVillageName());
                        // Each numeric code from the server picks its label from the matching
                        // FindFriendUtil array, for example houseItems by house company and unit
                        // by unit company.
                        text_housenews.setText("房屋信息："+houseinfo.getHouseNumber() + FindFriendUtil.houseItems[houseinfo.getHouseCompany()] + houseinfo.getUnitNumber()+FindFriendUtil.unit[houseinfo.getUnitCompany()]+ houseinfo.getRoomNumber()+"室");
                        househuxing_text.setText("房屋房型：" +houseinfo.getResidence()+"室"+houseinfo.getLivingRoom()+"厅"+houseinfo.getToilet()+"卫");
                        housezuling_text.setText("租赁类型："+FindFriendUtil.houserental[houseinfo.getRoomType()]);
                        text_houseroomtype.setText("卧室类型："+FindFriendUtil.bedroomtype[houseinfo.getBedroomType()]);

                        housezujin_text.setText("房屋租金："+houseinfo.getExpectedPrice()+"元/月");
                        //支付方式
                        housepay_fnagshi.setText("支付方式："+FindFriendUtil.paymentmethod[houseinfo.getPaymentMethod()]);

                        // The total is the monthly price times a fixed multiple, and concatenating
                        // with "" prints the double in Java form: a price of 1500 gives 3000.0 for
                        // code 0, 6000.0 for code 1, 9000.0 for code 2 and 18000.0 for code 3.
                        // Only codes 0 and 1 set the deposit label, and any other code leaves both
                        // amount labels untouched.
                        if(houseinfo.getPaymentMethod()==0){
                            //支付方式:押一付一

                            text_houseyajin.setText(""+houseinfo.getExpectedPrice());
                            housepaymoney_text.setText(""+houseinfo.getExpectedPrice()*2.0);

                        }else if (houseinfo.getPaymentMethod()==1){
                            //支付方式:押一付三

                            text_houseyajin.setText(""+houseinfo.getExpectedPrice());
                            housepaymoney_text.setText(""+houseinfo.getExpectedPrice()*4.0);

                        }else  if(houseinfo.getPaymentMethod()==2){
                            //支付方式:半年付
                            housepaymoney_text.setText(""+houseinfo.getExpectedPrice()*6.0);

                        }else  if(houseinfo.getPaymentMethod()==3){
                            //支付方式:年付

                            housepaymoney_text.setText(""+houseinfo.getExpectedPrice()*12.0);
                        }

                    }

                }

            }
        });
    }

    /**
     * 获取实名认证
     */
    private void getRealNamestate() {

        SetAccountContract setAccountContract = new SetAccountContract();
        setAccountContract.getRealName(new BaseCallBack<BaseResponse<RealNameBean>>() {
            @Override
            public void onSuccess(BaseResponse<RealNameBean> model) {
                super.onSuccess(model);

                // A non-zero status changes nothing, so the widgets keep their layout defaults and
                // realName stays null.
                if (model.getStatusCode() == 0) {
                    realName = model.getData().getRealName();
                    // An empty name shows the unverified icon, text and colour and makes the row
                    // clickable to start verification. Otherwise the verified state is shown and
                    // the name and ID-card fields are filled from the reply.
                    if (TextUtils.isEmpty(realName)) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.jd_btn_1234);
                        // setCompoundDrawables draws the drawable at its current bounds, so they
                        // are set to its minimum size first or the icon would have no area.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        attestation_state.setCompoundDrawables(drawable, null, null, null);
                        attestation_state.setText("未实名");
                        attestation_state.setTextColor(Color.parseColor("#e81d23"));
                        // The listeners are attached only in the unverified branch. Because they
                        // stay attached after a later refresh finds a name, onClick checks
                        // realName again.
                        realname_ll.setOnClickListener(RentingorderActivity.this);
                        attestation_state.setOnClickListener(RentingorderActivity.this);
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

    /**
     * 新增订单
     */

    private void addhouseorders() {
        // Guards against a confirm made before the house reply, since the owner id and house id
        // both come from houseinfo.
        if (houseinfo == null) {
            return;
        }
        JSONObject paramObject = new JSONObject();
        try {
            // myId comes from local preferences and userId is the owner from the house reply.
            // roomState is always sent as 1. telephone is the number that passed validation in
            // onClick.
            paramObject.put("myId", SharedPreferencesControl.getInstance().getUserId2());
            paramObject.put("userId", houseinfo.getUserId());//业主id
            paramObject.put("houseId", houseinfo.getId());//房屋id
            paramObject.put("roomState",1);
            paramObject.put("telephone",phone);//联系方式

        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("-----新增订单-----"+paramObject);

        HousesContract coursePresenter = new HousesContract();
        coursePresenter.addHouseOrder(paramObject, new BaseCallBack<BaseResponse<OrderBackBean>>() {
            @Override
            public void onSuccess(BaseResponse<OrderBackBean> model) {
                super.onSuccess(model);
                // Only status 0 navigates; any other status leaves the user on this screen with no
                // message.
                if(model.getStatusCode()==0){


                    Intent intent = new Intent(RentingorderActivity.this,HouseOrderActivity.class);
                    // Tells the order list that it was opened right after creating an order.
                    intent.putExtra("addorder",1);
                    startActivity(intent);
                    // Closes the house detail screen as well as this one, so going back from the
                    // order list skips both. instance is null once that screen is destroyed.
                    if (RentinghouseDetailActivity.instance != null) {
                        RentinghouseDetailActivity.instance.finish();
                    }
                    finish();

                    // Stores the id returned by the server for the new order.
                    orderId = model.getData().getInfoId();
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
            case R.id.linear_housexieyi:
                ToastUtil.showToast2("请您和房东线下签署房屋合同，电子合同即将上线，敬请期待！");
                break;
            // No break here, so a tap on the status text runs the same code as a tap on the whole
            // row.
            case R.id.attestation_state:

            case R.id.realname_ll:
                // Re-checked at click time because the listeners may still be attached after
                // verification has succeeded.
                if (TextUtils.isEmpty(realName)) {
                    Intent intent = new Intent(RentingorderActivity.this, Account_SecurityActivity.class);
                    // The request code is matched in onActivityResult so that the status is
                    // fetched again on return.
                    startActivityForResult(intent, Back_HOUSEpassAccount);
                }
                break;

            case R.id.btn_ordercomfire:

                // getText is read on every tap, so editing the number and tapping again replaces
                // the earlier value.
                phone = memberphone_edit.getText().toString();

                // The number must pass both RegexUtil.isMobileNumber and StringUtil.isMobileNO.
                // Failing either shows the same toast and moves focus back to the input, and no
                // dialog opens.
                if (phone != null) {
                    if (RegexUtil.isMobileNumber(phone)) {
                        if (!StringUtil.isMobileNO(phone)) {
                            ToastUtil.showToast("请填写租户的电话");
                            memberphone_edit.requestFocus();
                        }else{
                            // Valid input only opens the confirmation dialog; the order itself is
                            // sent from that dialog's confirm button.
                            addOrder();

                        }
                    }else{
                        ToastUtil.showToast("请填写租户的电话");
                        memberphone_edit.requestFocus();
                    }
                }else{
                    ToastUtil.showToast("请填写租户的电话");
                    memberphone_edit.requestFocus();
                }

                break;
        }
    }

    /**
     * 订单的提示
     */

    private void addOrder() {

        // A new dialog is built on each valid tap. Its text asks the user to confirm that the
        // number is their own real number, because it is used to receive the electronic contract.
        CommonDialog commonDialog = new CommonDialog(this);
        /*隐藏标题*/
        commonDialog.setTitleTvGONE();
        /*设置内容*/
        commonDialog.setTitleText("请确保您填写的手机号，是您本人的真实手机号，该手机将用于接收电子合同");
        commonDialog.setBtnOkText("确定");
        commonDialog.setBtnCancelText("取消");
        commonDialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the request starts, and the outcome is handled
                // only by the callback in addhouseorders.
                commonDialog.dismiss();

                addhouseorders();
            }
        });
        commonDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling only closes the dialog, so the phone value stays stored and can be
                // submitted on the next tap.
                commonDialog.dismiss();
            }
        });

        commonDialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /*实名认证返回后刷新实名状态*/
        if (requestCode==Back_HOUSEpassAccount){
            getRealNamestate();
        }

    }

}
