/*
 * Collects a name, password, birthday, sex and region for buying the GoodNumber passed in as the
 * "HOUSE_BEAN" extra, places the order, then logs in with the purchased number. onCreate requests
 * the current user's base info, and baseuserinfo prefills the form and the pro, city and district
 * fields, which AddressPopu can overwrite. The buy button runs getOrdNumber, which validates the
 * form, posts the order through MorePresenter and opens PayMethodActivity with request code 103. A
 * result code of 1 for that request shows a dialog whose login button calls
 * RegisterPresenter.login. onLogFinish then destroys the other activities, stores the login type
 * and opens MainActivity.
 */
package com.eltetia.cloud.ui.activity.more.numbershop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.GoodNumber;
import com.eltetia.cloud.http.bean.LoginBean;
import com.eltetia.cloud.http.bean.OrderBean;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.http.bean.UserDetailInfoBean;
import com.eltetia.cloud.http.bean.UserHeadInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.wallet.PayMethodActivity;
import com.eltetia.cloud.ui.presenter.MainHomePresenter;
import com.eltetia.cloud.ui.presenter.MorePresenter;
import com.eltetia.cloud.ui.presenter.RegisterPresenter;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
import com.eltetia.cloud.ui.presenter.contract.RegisterContract;
import com.eltetia.cloud.utils.BaseTextUtils;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.MD5;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.dialog.BirthDayCheckDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LoginView for the login started from the result dialog and BaseUserView for the
 * prefill request; of their callbacks, only onLogFinish and baseuserinfo do any work.
 */
public class HouseNumberPayActivity extends BaseActivity implements View.OnClickListener, RegisterContract.LoginView, MainHomeContract.BaseUserView {
    private GoodNumber goodNumber;
    private TextView houseNumTv;
    private TextView birthdayText;
    private TextView adressTv;
    private EditText userNameTv;
    private EditText paswwWordTv1,paswwWordTv2;
    private TextView moneyTv;
    private ImageView manIcon,womanIcon;

    /**
     * Region codes start at -1 for no selection. They are set by baseuserinfo or by the address
     * popup and pass through Common.formatNum before being sent.
     */
    public int pro = -1;

    public int city = -1;

    public int district = -1;
    private String address;
    /**
     * 1 selects the male icon state and 2 the female one, matching onClick and baseuserinfo. It
     * defaults to 1 and is sent unchanged as the order's sex field.
     */
    private int sex=1;
    private RegisterPresenter presenter;
    /**
     * Kept as a field so onLogFinish can dismiss the result dialog; it is created only in
     * initResultDialog.
     */
    Dialog dialog;
    private MainHomePresenter homePresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_number_pay);
        initView();
        homePresenter = new MainHomePresenter(this);
        // The prefill request goes out before presenter is assigned. presenter is first used only
        // from the result dialog, long after onCreate returns.
        homePresenter.getUserbaseinfo(SharedPreferencesControl.getInstance().getUserId2());
        presenter=new RegisterPresenter(this);

    }

    private void initView() {
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView tilte = (TextView) findViewById(R.id.hometitle_name);
        tilte.setText("靓号下单");
        // The price and number display below is filled only when this extra is present.
        goodNumber = (GoodNumber) getIntent().getSerializableExtra("HOUSE_BEAN");
        findViewById(R.id.buy_btn).setOnClickListener(this);

        houseNumTv = (TextView) findViewById(R.id.house_num_tv);
        birthdayText = (TextView) findViewById(R.id.birthday_text);
        birthdayText.setOnClickListener(this);
        adressTv = (TextView) findViewById(R.id.adress_tv);
        adressTv.setOnClickListener(this);
        userNameTv = (EditText) findViewById(R.id.user_name_tv);
        paswwWordTv1 = (EditText) findViewById(R.id.psw_input_tv_01);
        paswwWordTv2 = (EditText) findViewById(R.id.psw_input_tv_02);
        moneyTv = (TextView) findViewById(R.id.money_tv);

        findViewById(R.id.regist_man_view).setOnClickListener(this);
        findViewById(R.id.regist_woman_view).setOnClickListener(this);
        manIcon = (ImageView)findViewById(R.id.regist_man_icon_im);
        womanIcon = (ImageView)findViewById(R.id.regist_woman_icon_im);
        if (goodNumber !=null){
            String[] area_pro = getResources().getStringArray(R.array.area_pro);
            moneyTv.setText(goodNumber.getGoodNumberPrice()+"元");
            // getProId is used as an index into the area_pro string array, so the label is the
            // entry at that index followed by the number. An id outside the array's range would
            // throw.
            houseNumTv.setText(area_pro[goodNumber.getProId()]+goodNumber.getHouse_number());
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with a toast: name present,
     * getStringInfo result from 4 to 20, password present, 6 to 16 characters and accepted by
     * ifContainsNumAndChar, both password fields equal, birthday set, and region neither empty nor
     * the placeholder. It then builds the order JSON and submits it.
     */
    public void getOrdNumber(){

        if (userNameTv.getText()==null ||userNameTv.getText().length()==0){
            ToastUtil.showToast2("请输入姓名");
            return;
        }
        final int numString = BaseTextUtils.getStringInfo(userNameTv.getText().toString());
        // A result outside 4 to 20, such as 3 or 21, shows the length hint and returns.
        if (numString >= 4 && numString <= 20) {
            if (numString == -1) {
                ToastUtil.showToast2("姓名只能是汉字与字母");
                return;
            }
        } else {
            ToastUtil.showToast2("姓名提示（2-10字，可以包含数字、中文、英文）");
            return;
        }
        if (paswwWordTv1.getText()==null ||paswwWordTv1.getText().length()==0){
            ToastUtil.showToast2("请输入密码");
            return;
        }

        if (paswwWordTv1.getText().length() < 6 || paswwWordTv1.getText().length() > 16) {
            ToastUtil.showToast2("密码提示（由6-16个数字+字母组合）");
            return;
        }

        if (!BaseTextUtils.ifContainsNumAndChar(paswwWordTv1.getText().toString())) {
            ToastUtil.showToast2("密码提示（由6-16个数字+字母组合）");
            return;
        }
        if (!paswwWordTv1.getText().toString().equals(paswwWordTv2.getText().toString())){
            ToastUtil.showToast("两次密码不一致");
            return;
        }
        if (birthdayText.getText()==null ||birthdayText.getText().length()==0){
            ToastUtil.showToast2("请选择生日");
            return;
        }
        // AddressPopu writes this placeholder for an incomplete choice, so cancelling the picker
        // or choosing a province without a city blocks the order here.
        if (adressTv.getText()==null ||adressTv.getText().length()==0 || adressTv.getText().toString().equals("请选择")){
            ToastUtil.showToast2("请选择地区");
            return;
        }
        // formatNum's results are written back into the fields, so a second tap on buy passes the
        // already formatted codes through formatNum again.
        int[] arr = Common.formatNum(pro,city,district);
        pro =arr[0];
        city =arr[1];
        district =arr[2];
        JSONObject object = new JSONObject();
        try {
            object.put("proId",goodNumber.getProId());
            object.put("house_number",goodNumber.getHouse_number());
            object.put("name",userNameTv.getText().toString());
            object.put("sex",sex);
            object.put("birthday",birthdayText.getText().toString());
            object.put("province", pro);
            object.put("city", city);
            object.put("district", district);
            // Only the MD5 hash from the MD5 helper is sent. The plain text stays in the field for
            // the later dialog and login.
            object.put("password", MD5.Md5(paswwWordTv1.getText().toString()));
            object.put("userId",SharedPreferencesControl.getInstance().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new MorePresenter().addGoodNumberOrder(object, new BaseCallBack<BaseResponse<OrderBean>>() {
            @Override
            public void onSuccess(BaseResponse<OrderBean> model) {
                super.onSuccess(model);
                Intent intent = new Intent(HouseNumberPayActivity.this, PayMethodActivity.class);
                // The price string is converted to Double for the payment screen, and orderType 13
                // and payType 1 are passed with it. Request code 103 is matched in
                // onActivityResult.
                intent.putExtra("moneyNum", Double.valueOf(goodNumber.getGoodNumberPrice()));
                intent.putExtra("orderNumber", model.getData().getOrderNumber());
                intent.putExtra("orderType", 13);
                intent.putExtra("payType",1);
                startActivityForResult(intent, 103);
            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the payment screen opens the dialog; any other outcome leaves
        // the form as it is. The dialog receives the displayed number text and the plain password
        // from the first field.
        if (requestCode == 103 && resultCode == 1) {
            initResultDialog(houseNumTv.getText().toString(),paswwWordTv1.getText().toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.buy_btn:
                getOrdNumber();
                break;
            case R.id.birthday_text:
                new BirthDayCheckDialog(this, new BirthDayCheckDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(int nowYear, int nowMonth, int nowDay, String dataStr) {
                        // Month and day go through DateFormatUtils.formatStr before joining, and
                        // this year-month-day string is sent unchanged as the birthday.
                        birthdayText.setText(nowYear + "-" + DateFormatUtils.formatStr(nowMonth) + "-" + DateFormatUtils.formatStr(nowDay));
                    }
                });
                break;
            case R.id.adress_tv:
                AddressPopu();
                break;
            case R.id.regist_man_view:
                sex=1;
                manIcon.setImageResource(R.mipmap.zc_btn_002);
                womanIcon.setImageResource(R.mipmap.zc_btn_001);
                break;
            case R.id.regist_woman_view:
                sex=2;
                womanIcon.setImageResource(R.mipmap.zc_btn_007);
                manIcon.setImageResource(R.mipmap.zc_btn_001);
                break;
        }
    }

    /**
     * Shows the area picker. On confirm it copies the picker's province, city and district codes
     * into the fields and sets the label. On cancel it resets all three codes to -1 and shows the
     * placeholder.
     */
    private void AddressPopu() {
        final AreaSelectCommon area = new AreaSelectCommon(this, getWindowManager());
        area.initAddressPopu();
        area.setUpViews("");
        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                area.setPopuDismiss(area.popupAddress);
                pro = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                address = area.getStrAddres();
                // pro > 1 and pro == 1 lead to the same result. Any pro of 1 or more with a
                // non-zero city gets a formatted address, and pro 0 or below always gets the
                // placeholder. For example, pro 1 with city 0 shows the placeholder.
                if (pro > 1) {
                    if (city == 0) {
                        address = "请选择";
                    } else {
                        address = Common.formatCityString(address);
                    }
                } else {
                    if (pro == 1) {

                        if (city == 0) {
                            address = "请选择";
                        } else {
                            address = Common.formatCityString(address);
                        }
                    } else {
                        address = "请选择";
                    }
                }
                adressTv.setText(address);
            }
        });
        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                area.setPopuDismiss(area.popupAddress);
                pro = -1;
                city = -1;
                district = -1;
                address = "请选择";

                if (address.endsWith("-")) {
                    address = address.substring(0, address.length() - 1);
                }
                adressTv.setText(address);
            }
        });
    }

    /**
     * Builds the post-payment dialog fresh on each call and stores it in dialog. Login signs in
     * with the purchased number and the plain password; cancel closes both the dialog and this
     * screen.
     */
    public void initResultDialog(final String houseNum, final String psw){
        dialog = new Dialog(this, R.style.Dialog);
        View procuctView = LayoutInflater.from(this).inflate(
                R.layout.dialog_buy_house_num, null);
        dialog.setContentView(procuctView);
        dialog.setCancelable(true);
        TextView houseNumTv = (TextView) procuctView.findViewById(R.id.housenum_tv);
        TextView pswTv = (TextView) procuctView.findViewById(R.id.psw_tv);
        houseNumTv.setText(houseNum);
        pswTv.setText(psw);
        procuctView.findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // The login name is the province id, an underscore and the house number; for proId
                // 3 and number 12345 it is "3_12345". The outcome arrives in onLogFinish.
                presenter.login("0",goodNumber.getProId()+"_"+goodNumber.getHouse_number(),psw,"null");

			}
		});
        procuctView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    dialog.dismiss();
			    finish();
			}
		});
        dialog.show();
    }

    @Override
    public void onLogFinish(LoginBean responseResult) {
        dialog.dismiss();
        BaseApplication.getInstance().destroyActivitys(false);
        SharedPreferencesControl.getInstance().savecLoginType(0,HouseNumberPayActivity.this);
        startActivity(new Intent(HouseNumberPayActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void baseuserinfo(UserBaseInfoBean baseinfo) {
        // A null response leaves the form empty and the region codes at -1. Any sex other than 1
        // shows the female icon. The province, city and country values become the region codes, so
        // getOrdNumber can send them without the picker being opened.
        if (baseinfo != null) {
            sex=baseinfo.getSex();
            if(sex==1){
                manIcon.setImageResource(R.mipmap.zc_btn_002);
                womanIcon.setImageResource(R.mipmap.zc_btn_001);
            }else{
                womanIcon.setImageResource(R.mipmap.zc_btn_007);
                manIcon.setImageResource(R.mipmap.zc_btn_001);
            }
            userNameTv.setText(baseinfo.getName());
            birthdayText.setText(baseinfo.getBirthday());
            String addreStr = Common.formatNumToAddress(baseinfo.getProvince(),baseinfo.getCity(),baseinfo.getCountry());
            pro = baseinfo.getProvince();
            city = baseinfo.getCity();
            district = baseinfo.getCountry();
            adressTv.setText(addreStr);
        }
    }

    /**
     * Required by BaseUserView. This screen acts only on base info, so these callbacks do nothing.
     */
    @Override
    public void headuserinfo(UserHeadInfoBean headinfo) {

    }

    @Override
    public void detailuserinfo(UserDetailInfoBean detailinfo) {

    }

    @Override
    public void delegraffiti() {

    }
}
