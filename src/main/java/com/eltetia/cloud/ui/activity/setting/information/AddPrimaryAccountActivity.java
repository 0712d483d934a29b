/*
 * Collects the details for a new preselected account on one form and submits them to the server.
 * onCreate binds the views and routes every tap to onClick. The sex and user_ce option rows, the
 * birthday dialog and the area popup write into fields. The submit button validates the inputs in
 * a fixed order, and only then does addVIPUser pack the fields into JSON and send them through
 * MainHomeContract. AddressPopu shares the province, city, district and address fields with the
 * submit path, so an area must be confirmed before submission passes, and a success response with
 * status code 0 closes the screen.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.VIPHouseNumberInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.MainHomeContract;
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
 * 新增预选账号
 */

public class AddPrimaryAccountActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvBack, mTvtitle;
    private EditText menpai_edit, username_edit, userpawd_edit;
    private TextView userarea_txt, userbirth_txt;
    private LinearLayout usersex_view1, usersex_view2;
    private LinearLayout isvip_view1, isvip_view2;
    private ImageView usersex_im1, usersex_im2;
    private ImageView isvip_im1, isvip_im2;
    private Button addacount_btn;
    private String address;
    /**
     * province, city and district start at -1, the same value the area cancel button writes back,
     * and hold zero-based indexes after a confirmed pick. houseNumber is filled only just before
     * addVIPUser runs, and country and proType are not assigned here, since the request sets its
     * own values for those keys.
     */
    private int country, proType, province = -1, city = -1, district = -1, houseNumber;
    private ImageView psw_icon;
    /**
     * True while the password is shown as plain text; each tap on psw_icon flips it together with
     * the input type and the icon.
     */
    private boolean pswTag = false;
    /**
     * sex is 1 or 2 and user_ce is 1 or 0, each set by its pair of option rows; both default to 1,
     * the value the first row of each pair sets.
     */
    private int sex = 1;
    private int user_ce = 1;
    /**
     * Copied from the form when the submit button is tapped and read later by addVIPUser.
     */
    private String name, birthday, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_addprimaryaccount);
        mTvBack = (TextView) findViewById(R.id.hometitle_fanhui);
        mTvBack.setOnClickListener(this);
        mTvtitle = (TextView) findViewById(R.id.hometitle_name);
        mTvtitle.setText("新增预选账号");
        addacount_btn=(Button)findViewById(R.id.addacount_btn);
        addacount_btn.setOnClickListener(this);
        menpai_edit = (EditText) findViewById(R.id.menpai_edit);
        username_edit = (EditText) findViewById(R.id.username_edit);
        userpawd_edit = (EditText) findViewById(R.id.userpawd_edit);
        // Starts the password field masked, which matches pswTag being false.
        userpawd_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        userbirth_txt = (TextView) findViewById(R.id.userbirth_txt);
        userbirth_txt.setOnClickListener(this);
        userarea_txt = (TextView) findViewById(R.id.userarea_txt);
        userarea_txt.setOnClickListener(this);

        usersex_view1 = (LinearLayout) findViewById(R.id.usersex_view1);
        usersex_view1.setOnClickListener(this);
        usersex_view2 = (LinearLayout) findViewById(R.id.usersex_view2);
        usersex_view2.setOnClickListener(this);
        usersex_im1 = (ImageView) findViewById(R.id.usersex_im1);
        usersex_im2 = (ImageView) findViewById(R.id.usersex_im2);
        isvip_view1 = (LinearLayout) findViewById(R.id.isvip_view1);
        isvip_view1.setOnClickListener(this);
        isvip_view2 = (LinearLayout) findViewById(R.id.isvip_view2);
        isvip_view2.setOnClickListener(this);
        isvip_im1 = (ImageView) findViewById(R.id.isvip_im1);
        isvip_im2 = (ImageView) findViewById(R.id.isvip_im2);
        psw_icon = (ImageView) findViewById(R.id.psw_icon);
        psw_icon.setOnClickListener(this);
    }
    /**
     * Builds the request body from fields set by onClick and AddressPopu, so it must run only
     * after the submit checks pass and houseNumber is parsed. A JSONException is printed, and the
     * request is still sent with whatever keys were put before it.
     */
    private void addVIPUser(){
        JSONObject object = new JSONObject();
        try {
            // proType takes the zero-based province index and country is fixed at 0.
            object.put("proType", province);
            object.put("houseNumber", houseNumber);
            object.put("country",0);
            object.put("province",province);
            object.put("city",city);
            object.put("district", district);
            object.put("name", name);
            object.put("sex", sex);
            object.put("birthday",birthday );
            // Only the MD5.Md5 result of the password goes into the body, not the typed text.
            object.put("password", MD5.Md5(password));
            object.put("user_ce", user_ce);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------新增VIP账号-----" + object);
        MainHomeContract contract = new MainHomeContract();
        // The call returns at once; the callback runs when the response arrives.
        contract.addVIPHouseNumber(object, new BaseCallBack<BaseResponse<VIPHouseNumberInfo>>() {
            @Override
            public void onSuccess(BaseResponse<VIPHouseNumberInfo> model) {
                super.onSuccess(model);
                // Only status code 0 shows the success toast and closes the screen; any other code
                // leaves the form open, with no message from this override.
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("添加账号成功");
                    AddPrimaryAccountActivity.this.finish();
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
            case R.id.userbirth_txt:
                // The dialog result only sets the text of userbirth_txt; the birthday field is
                // read back from that text on submit.
                new BirthDayCheckDialog(AddPrimaryAccountActivity.this,
                        new BirthDayCheckDialog.CheckedCallBack() {

                            @Override
                            public void checkCall(int year, int moth, int day, String dataStr) {
                                // Joins year, month and day with hyphens, with month and day
                                // passed through DateFormatUtils.formatStr; the dataStr argument
                                // is not used.
                                userbirth_txt.setText(String.valueOf(year + "-" + DateFormatUtils.formatStr(moth) + "-" + DateFormatUtils.formatStr(day)));
                            }
                        });
                break;
            case R.id.userarea_txt:
                AddressPopu();
                break;
            // Each option pair swaps its two icons so that after a tap the tapped row shows
            // zc_btn_002 and the other shows zc_btn_001.
            case R.id.usersex_view1:
                sex = 1;
                usersex_im1.setImageResource(R.mipmap.zc_btn_002);
                usersex_im2.setImageResource(R.mipmap.zc_btn_001);
                break;
            case R.id.usersex_view2:
                sex = 2;
                usersex_im2.setImageResource(R.mipmap.zc_btn_002);
                usersex_im1.setImageResource(R.mipmap.zc_btn_001);
                break;
            case R.id.isvip_view1:
                user_ce = 1;
                isvip_im1.setImageResource(R.mipmap.zc_btn_002);
                isvip_im2.setImageResource(R.mipmap.zc_btn_001);
                break;
            case R.id.isvip_view2:
                user_ce = 0;
                isvip_im2.setImageResource(R.mipmap.zc_btn_002);
                isvip_im1.setImageResource(R.mipmap.zc_btn_001);
                break;
            case R.id.psw_icon:
                // pswTag true means the text is currently visible, so this branch masks it again.
                if (pswTag) {
                    psw_icon.setImageResource(R.mipmap.zc_btn_006);
                    //设置EditText文本为隐藏的
                    userpawd_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                    pswTag = false;
                } else {
                    psw_icon.setImageResource(R.mipmap.zc_image_014);
                    //设置EditText文本为可见的
                    userpawd_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                    pswTag = true;
                }
                BaseTextUtils.SetEdittextSelection(userpawd_edit);
                break;
            // The checks run top to bottom, and the first failure shows its toast and stops. Name,
            // password and birthday are copied before the checks, so they are refreshed on every
            // tap even when a check fails.
            case R.id.addacount_btn:
                name = username_edit.getText().toString();
                password = userpawd_edit.getText().toString();
                birthday = userbirth_txt.getText().toString();

                if (menpai_edit.getText() == null || menpai_edit.getText().length() == 0) {
                    ToastUtil.showToast2("请输入门牌号");
                } else if (username_edit.getText() == null || username_edit.getText().length() == 0) {
                    ToastUtil.showToast2("请输入姓名");
                } else if (BaseTextUtils.getStringInfo(username_edit.getText().toString()) < 4 || BaseTextUtils.getStringInfo(username_edit.getText().toString()) > 20) {
                    ToastUtil.showToast2("姓名提示（2-10字，可以包含数字、中文、英文）");
                } else if (BaseTextUtils.getStringInfo(username_edit.getText().toString()) == -1) {
                    ToastUtil.showToast2("姓名只能是汉字与字母");

                } else if (userpawd_edit.getText() == null || userpawd_edit.getText().length() == 0) {
                    ToastUtil.showToast2("请输入密码");
                } else if (userpawd_edit.getText().length() < 6 || userpawd_edit.getText().length() > 16) {
                    ToastUtil.showToast2("密码提示（由6-16个数字+字母组合）");
                } else if (!BaseTextUtils.ifContainsNumAndChar(userpawd_edit.getText().toString())) {
                    ToastUtil.showToast2("密码提示（由6-16个数字+字母组合）");
                } else if (userbirth_txt.getText() == null || userbirth_txt.getText().length() == 0) {
                    ToastUtil.showToast2("请选择生日");
                } else if (userarea_txt.getText() == null || userarea_txt.getText().length() == 0 || userarea_txt.getText().toString().equals("请选择")) {
                    ToastUtil.showToast2("请选择地区");
                } else {
                    // The house number is sent as an int parsed in base 10 from the field's text.
                    houseNumber = Integer.parseInt(menpai_edit.getText().toString());
                    addVIPUser();
                }
                break;
        }
    }

    // 选择地址
    private void AddressPopu() {
        final AreaSelectCommon area = new AreaSelectCommon(AddPrimaryAccountActivity.this, getWindowManager());
        // 注册popu事件
        area.initAddressPopu();
        area.setUpViews("");

        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // A one-element array lets the anonymous listeners share and change the flag, which
        // records whether the confirm button closed the popup.
        final boolean[] confirmed = {false};

        area.search_address_popuconfirm_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                confirmed[0] = true;
                area.setPopuDismiss(area.popupAddress);
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();

                // Picker indexes are shifted down by one. For province indexes 1, 24, 26 and 31,
                // the picker's second level is stored as district and city becomes 0: province 24
                // with city 3 gives province 23, city 0, district 2. Otherwise, province 5, city
                // 2, district 4 gives 4, 1, 3.
                if (province == 1 || province == 24 || province == 26 || province == 31) {
                    province = province - 1;
                    district = city - 1;
                    city = 0;
                } else {
                    province = province - 1;
                    city = city - 1;
                    district = district - 1;
                }
                // The raw picker address is kept in address, and the form returned by
                // Common.formatCityString is displayed.
                address = area.getStrAddres();
                userarea_txt.setText(Common.formatCityString(address));
            }
        });

        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                area.setPopuDismiss(area.popupAddress);

                // Cancel clears the pick back to -1 and shows the placeholder that the submit
                // check treats as no area.
                province = -1;
                city = -1;
                district = -1;
                address = "请选择";

                if (address.endsWith("-")) {
                    address = address.substring(0, address.length() - 1);
                }
                userarea_txt.setText(address);
            }
        });

        // Restores the window alpha for back presses and outside taps as well as for the buttons.
        area.popupAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                // Back or a tap outside leaves the area and its text as they were.
                if (!confirmed[0]) {
                    return;
                }
                // After a confirm, this recomputes from the picker rather than from the fields, so
                // running after the confirm handler does not shift the indexes twice.
                province = area.getPro();
                city = area.getCity();
                district = area.getdistrict();
                address = area.getStrAddres();
                if (province == 1 || province == 24 || province == 26 || province == 31) {
                    province = province - 1;
                    district = city - 1;
                    city = 0;
                } else {
                    province = province - 1;
                    city = city - 1;
                    district = district - 1;
                }
                userarea_txt.setText(Common.formatCityString(address));
            }
        });

    }
}
