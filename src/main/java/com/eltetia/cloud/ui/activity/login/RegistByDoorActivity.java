/*
 * Registration screen for an account that gets a house number instead of a phone login. The user
 * enters name, password, birthday, region, gender and a check code, and agrees to the terms. On
 * creation and on "get code" taps, the presenter fetches a check code, which arrives in
 * showCheckCode. checkData validates every field in order and posts one JSON object through
 * presenter.register. The presenter answers through registerFinish or registerFail, which open a
 * result dialog. On success, the dialog's button logs in with the returned house number, and
 * onLogFinish opens the main screen.
 */
package com.eltetia.cloud.ui.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.LoginBean;
import com.eltetia.cloud.http.bean.RegisterBean;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.hometelevision.WebViewActivity;
import com.eltetia.cloud.ui.presenter.RegisterPresenter;
import com.eltetia.cloud.ui.presenter.contract.RegisterContract;
import com.eltetia.cloud.utils.BaseTextUtils;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DeviceUtils;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.LoginTextWacher;
import com.eltetia.cloud.utils.MD5;
import com.eltetia.cloud.utils.PermissionUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.AreaSelectCommon;
import com.eltetia.cloud.view.dialog.BirthDayCheckDialog;
import com.eltetia.cloud.widget.CommonShapeDrawable;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both the register view and the login view, so the one presenter built in onCreate
 * calls back into this activity for the check code, the register result and the login result.
 */
public class RegistByDoorActivity extends BaseActivity implements View.OnClickListener, RegisterContract.RegisterView, RegisterContract.LoginView {
    private ImageView sexCheckManIm;
    private ImageView sexCheckWomanIm;
    private View sexCheckWomanView;
    private View sexCheckManView;
    /**
     * Stays 0 only until initView picks 1 or 2 at random. The sex tiles then overwrite it, and
     * checkData sends it as "sex".
     */
    private int i_gender = 0;//1、男生  2、女生
    private ImageView pswClear;
    private ImageView adressClear;
    private ImageView birthClear;
    private TextView userBrithTv;
    private TextView userAdresTv;
    private TextView dealBtn;
    private TextView getCheckCode;
    private TextView showCheckCode;
    private EditText inputCheckCode;
    private ImageView pswShowIcon;
    private ImageView agreeIm;
    private TextView agreeView;
    private EditText userNameTv;
    private EditText userPswTv;
    private ImageView nameClear;
    /**
     * The last code the server sent. checkData compares the typed code with it and sends this
     * value back as "code".
     */
    private String checkCode;
    private TextView rightBtn;
    private RegisterPresenter presenter;
    private View showView;
    /**
     * Toggled by the agreement icon and text. checkData will not submit while it is false.
     */
    private boolean isAgreen = false;
    /**
     * True while the password is shown as plain text. It starts false, matching the masked input
     * type set in initView.
     */
    private boolean pswTag = false;
    Dialog dialog;
    /**
     * Set only in registerFinish. The success branch of initResultDialog and the login on the
     * success button read it, so both rely on a successful registration first.
     */
    RegisterBean registerBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        presenter = new RegisterPresenter(this, this);
        // Views are bound before the first code request, so showCheckCode can write into
        // showCheckCode and getCheckCode when the answer arrives.
        initView();
        //获取验证吗
        presenter.getCheckCode("0", "0");
    }

    @Override
    public void showCheckCode(String code, String tokenStr) {
        checkCode = code;
        showCheckCode.setText(code);
        // Besides showing the code, this keeps the token that came with it in
        // SharedPreferencesControl.
        SharedPreferencesControl.getInstance().savecToekn(tokenStr, this);
        getCheckCode.setText("换一张");
    }

    @Override
    public void registerFail(int code, String msg) {
        // Clearing the guard lets the user submit again after a failure. On success it stays true,
        // so a second registration cannot be sent.
        isCLick = false;
        initResultDialog(false);
    }

    @Override
    public void registerFinish(RegisterBean msg) {
        // The chat SDK is initialised before the new id and password are registered as a chat
        // user.
        BaseApplication.getInstance().initHxSdk();
        ChatControl.getInstance().registerChatUser(msg.getMyId(), msg.getPassword());
        // Must be stored before initResultDialog(true), which reads proType and houseNumber from
        // it.
        registerBean = msg;
        initResultDialog(true);
    }

    private void initView() {

        //性别选择
        if (i_gender == 0) {
            Random random = new Random();
            // nextInt(2) yields 0 or 1, so adding 1 gives 1 (male) or 2 (female) as a random
            // default.
            i_gender = random.nextInt(2) + 1;
        }
        sexCheckManIm = findViewById(R.id.regist_man_icon_im);
        sexCheckWomanIm = findViewById(R.id.regist_woman_icon_im);
        // The selected male icon is zc_btn_002, the selected female icon is zc_btn_007, and the
        // unselected one is zc_btn_001, the same as in the sex tile clicks.
        if (i_gender == 1) {
            sexCheckManIm.setImageResource(R.mipmap.zc_btn_002);
            sexCheckWomanIm.setImageResource(R.mipmap.zc_btn_001);
        } else {
            sexCheckWomanIm.setImageResource(R.mipmap.zc_btn_007);
            sexCheckManIm.setImageResource(R.mipmap.zc_btn_001);
        }
        //顶部信息
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        rightBtn = findViewById(R.id.hometitle_right);
        rightBtn.setText("手机号注册");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
        sexCheckWomanView = findViewById(R.id.regist_woman_view);
        sexCheckManView = findViewById(R.id.regist_man_view);
        //注册
        Button registBtn = findViewById(R.id.regist_btn);
        registBtn.setOnClickListener(this);
        //背景颜色
        registBtn.setBackground(new CommonShapeDrawable.Builder().setRadius(DisplayUtils.dp2px(RegistByDoorActivity.this, 5)).setBackgroundColor(Color.parseColor("#5f9bf8")).create());
        //姓名
        userNameTv = findViewById(R.id.regist_name_tv);
        userPswTv = findViewById(R.id.regist_password_tv);
        userPswTv.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        //清除按钮
        nameClear = findViewById(R.id.regist_name_clear);
        pswClear = findViewById(R.id.regist_psw_clear);
        birthClear = findViewById(R.id.regist_birth_clear);
        adressClear = findViewById(R.id.regist_adress_clear);
        adressClear.setOnClickListener(this);
        userBrithTv = findViewById(R.id.regist_brith_tv);
        userBrithTv.setOnClickListener(this);
        userAdresTv = findViewById(R.id.regist_adress_tv);
        userAdresTv.setOnClickListener(this);
        dealBtn = findViewById(R.id.content_btn);
        dealBtn.setOnClickListener(this);
        //验证码
        showCheckCode = findViewById(R.id.regist_show_checkcode_tv);
        getCheckCode = findViewById(R.id.regist_get_check_btn);
        inputCheckCode = findViewById(R.id.regist_checkcode_tv);
        //用户协议
        agreeIm = findViewById(R.id.agreenIv);
        agreeIm.setOnClickListener(this);
        agreeView = findViewById(R.id.regist_door_agree);
        agreeView.setOnClickListener(this);
        getCheckCode.setOnClickListener(this);
        sexCheckWomanView.setOnClickListener(this);
        sexCheckManView.setOnClickListener(this);
        findViewById(R.id.content_btn2).setOnClickListener(this);
        pswShowIcon = findViewById(R.id.regist_door_psw_icon);
        pswShowIcon.setOnClickListener(this);

        showView = findViewById(R.id.show_view);
        // This panel is toggled by the address clear icon and hides itself when tapped.
        showView.setBackground(new CommonShapeDrawable.Builder().setBackgroundColor(Color.parseColor("#fe8900")).setRadius(DisplayUtils.dp2px(RegistByDoorActivity.this, 5)).create());
        showView.setOnClickListener(this);
        //设置监听
        initWacher();
    }

    /**
     * A value of -1 means no region has been chosen. The address popup sets these, and checkData
     * passes them through Common.formatNum before sending.
     */
    public int pro = -1, city = -1, district = -1;


    @Override
    public void onClick(View view) {
        // One listener serves this screen and the result dialog's buttons, since initResultDialog
        // registers this activity on them.
        switch (view.getId()) {
            case R.id.content_btn2: //点击隐私权协议
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("URLS", "https://privacy.example/privacyPolicy/privacyPolicy.html");
                intent.putExtra("URLSNAME", "云家园隐私政策");
                startActivity(intent);
                break;
            case R.id.hometitle_right: //点击手机注册
                startActivity(new Intent(this, RegistByPhoneActivity.class));
                finish();
                break;
            case R.id.agreenIv: //点击同意
            case R.id.regist_door_agree:
                if (isAgreen) {
                    agreeIm.setImageResource(R.mipmap.zc_btn_001);
                    isAgreen = false;
                } else {
                    isAgreen = true;
                    agreeIm.setImageResource(R.mipmap.pub_zc_btn_007);
                }
                break;
            case R.id.show_view:
                showView.setVisibility(View.GONE);
                break;
            case R.id.regist_success_back_btn://注册成功返回
                // The login name is proType, an underscore and houseNumber, so proType 3 and
                // houseNumber 1024 give "3_1024". The password is the field text as typed, while
                // the register request sent its MD5. The last argument is the literal string
                // "null".
                presenter.login("0", registerBean.getProType() + "_" + registerBean.getHouseNumber(), userPswTv.getText().toString(), "null");
                break;
            case R.id.back_img_btn:
            case R.id.regist_fail_btn://注册失败返回
            // The back button here and the dialog's close and failure buttons all just finish.
            // onDestroy then dismisses any dialog still showing.
            case R.id.hometitle_fanhui: //点击返回
                finish();
                break;
            case R.id.content_btn: //点击注册协议
                Intent intentDeal = new Intent(RegistByDoorActivity.this, RegistorDealActivity.class);
                intentDeal.putExtra("index_title", "云家园服务协议");
                intentDeal.putExtra("index_postion", 0);
                startActivity(intentDeal);
                break;
            case R.id.regist_woman_view: //点击女
                i_gender = 2;
                sexCheckWomanIm.setImageResource(R.mipmap.zc_btn_007);
                sexCheckManIm.setImageResource(R.mipmap.zc_btn_001);
                break;
            case R.id.regist_man_view: //点击男
                i_gender = 1;
                sexCheckManIm.setImageResource(R.mipmap.zc_btn_002);
                sexCheckWomanIm.setImageResource(R.mipmap.zc_btn_001);
                break;
            case R.id.regist_get_check_btn: //点击获取验证码
                presenter.getCheckCode("0", "0");
                break;
            case R.id.regist_btn: //点击注册按钮
                checkData();
                break;
            case R.id.regist_adress_tv: //地区
                AddressPopu();
                break;
            case R.id.regist_brith_tv: //点击生日
                new BirthDayCheckDialog(this, new BirthDayCheckDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(int year, int month, int day, String strShow) {
                        // The text is built as year-month-day, with month and day passed through
                        // DateFormatUtils.formatStr. checkData only checks that it is not empty.
                        userBrithTv.setText(year + "-" + DateFormatUtils.formatStr(month) + "-" + DateFormatUtils.formatStr(day));

                    }
                });

                break;
            case R.id.regist_door_psw_icon: //点击显示/隐藏密码
                if (pswTag) {
                    pswShowIcon.setImageResource(R.mipmap.zc_btn_006);
                    userPswTv.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    pswTag = false;
                } else {
                    pswShowIcon.setImageResource(R.mipmap.zc_image_014);
                    // TYPE_TEXT_VARIATION_PASSWORD is 0x80 and
                    // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD is 0x90. Their OR is 0x90, so the field
                    // ends up in visible-password mode.
                    userPswTv.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pswTag = true;
                }
                // This runs after both branches, since each one has just replaced the field's
                // input type.
                BaseTextUtils.SetEdittextSelection(userPswTv);
                break;
            case R.id.regist_adress_clear:
                // This is the address row's clear icon, but it only shows or hides showView and
                // leaves the chosen region untouched.
                if (showView.getVisibility() == View.GONE) {
                    showView.setVisibility(View.VISIBLE);
                } else {
                    showView.setVisibility(View.GONE);
                }
                break;
        }
    }

    String address;

    private void AddressPopu() {
        // A new selector is built on every tap, so nothing chosen in an earlier popup carries
        // over.
        AreaSelectCommon area = new AreaSelectCommon(this, getWindowManager());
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
                // The pro > 1 and pro == 1 branches do the same thing. The placeholder is shown
                // whenever city is 0 or pro is below 1. For example, pro 5 and city 0 give the
                // placeholder, while pro 5 and city 2 give Common.formatCityString of the popup
                // text.
                if (pro > 1) {
                    if (city == 0) {
                        address = "请选择";
                    } else {
                        address = Common.formatCityString(address);
                    }
                } else if (pro == 1) {
                    if (city == 0) {
                        address = "请选择";
                    } else {
                        address = Common.formatCityString(address);
                    }
                } else {
                    address = "请选择";
                }
                userAdresTv.setText(address);
            }
        });

        area.search_address_popuconfirm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                area.setPopuDismiss(area.popupAddress);
                // Cancel clears the region back to -1 and shows the placeholder. The placeholder
                // has no trailing "-", so the trim below leaves it unchanged.
                pro = -1;
                city = -1;
                district = -1;
                address = "请选择";
                if (address.endsWith("-")) {
                    address = address.substring(0, address.length() - 1);
                }
                userAdresTv.setText(address);
            }
        });
    }

    /**
     * Set true just before presenter.register and cleared only in registerFail. checkData returns
     * at once while it is true, which blocks a double submit.
     */
    boolean isCLick = false;

    /**
     * The checks run in screen order and stop at the first failure with a toast: name, password,
     * birthday, region, code, then agreement. Only if all pass are the region ids normalised and
     * the request sent.
     */
    private void checkData() {
        if (isCLick) {
            return;
        }
        //检测名字
        if (userNameTv.getText() == null || userNameTv.getText().length() == 0) {
            ToastUtil.showToast2("请输入姓名");
            return;
        }
        int textExit = BaseTextUtils.getStringInfo(userNameTv.getText().toString());
        //姓名2-10的字符，可以包含数字、中文、英文
        if (textExit < 4 || textExit > 20) {
            ToastUtil.showToast2("姓名提示（2-10字，可以包含数字、中文、英文）");
            return;
        }
        if (textExit == -1) {
            ToastUtil.showToast2("姓名只能是汉字与字母");
            return;
        }

        //判断密码
        if (userPswTv.getText() == null || userPswTv.getText().length() == 0) {
            ToastUtil.showToast2("请输入密码");
            return;
        }

        // The password must be 6 to 16 characters long inclusive, and
        // BaseTextUtils.ifContainsNumAndChar must then accept it.
        if (userPswTv.getText().length() < 6 || userPswTv.getText().length() > 16) {
            ToastUtil.showToast2("密码提示（由6-16个数字+字母组合）");
            return;
        }
        boolean isPswAndNum = BaseTextUtils.ifContainsNumAndChar(userPswTv.getText().toString());
        if (!isPswAndNum) {
            ToastUtil.showToast2("密码提示（由6-16个数字+字母组合）");
            return;
        }
        //生日
        if (userBrithTv.getText() == null || userBrithTv.getText().length() == 0) {
            ToastUtil.showToast2("请选择生日");
            return;
        }

        //地址
        if (userAdresTv.getText() == null || userAdresTv.getText().length() == 0 || userAdresTv.getText().toString().equals("请选择")) {
            ToastUtil.showToast2("请选择地区");
            return;
        }

        //验证码
        String inputCode = inputCheckCode.getText().toString().toLowerCase();
        if (inputCode == null || !inputCode.equalsIgnoreCase(checkCode) || inputCode.length() != 4) {
            ToastUtil.showToast2("请输入正确的验证码");
            return;
        }

        if (!isAgreen) {
            ToastUtil.showToast2("请确认是否同意历程家园网络协议");
            return;
        }
        // The three values from Common.formatNum are written back into the fields. A later retry
        // after registerFail therefore passes the already converted values through formatNum
        // again.
        int[] address = Common.formatNum(pro, city, district);
        pro = address[0];
        city = address[1];
        district = address[2];

        //整理完信息后提交注册
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sex", i_gender);
            jsonObject.put("name", userNameTv.getText().toString());
            jsonObject.put("password", MD5.Md5(userPswTv.getText().toString()));
            jsonObject.put("birthday", userBrithTv.getText().toString());
            jsonObject.put("country", 0);
            jsonObject.put("province", pro);
            jsonObject.put("city", city);
            jsonObject.put("district", district);
            jsonObject.put("code", checkCode);
        } catch (JSONException e) {
            // A JSONException is only printed, and the object as filled so far is still submitted.
            e.printStackTrace();
        }
        isCLick = true;
        //整理完点击注册
        presenter.register(jsonObject);
    }


    private void initWacher() {
        // Each LoginTextWacher pairs a field with its clear icon. The address row has no watcher,
        // and its clear icon is wired in onClick instead.
        userNameTv.addTextChangedListener(new LoginTextWacher(nameClear, userNameTv));
        userPswTv.addTextChangedListener(new LoginTextWacher(pswClear, userPswTv));
        userBrithTv.addTextChangedListener(new LoginTextWacher(birthClear, userBrithTv));
    }

    /**
     * Any result dialog still showing is dismissed first, so only one exists at a time. The new
     * one cannot be cancelled, so the user must leave through one of its buttons.
     */
    public void initResultDialog(Boolean result) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(RegistByDoorActivity.this, R.style.Dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.activity_regist_sucess, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // The window height is fixed at 295 dp, converted to pixels by Common.dip2px.
        attributes.height = Common.dip2px(this, 295);
        dialog.getWindow().setAttributes(attributes);
        if (result) {
            String[] areaPro = getResources().getStringArray(R.array.area_pro);
            TextView tv = view.findViewById(R.id.regist_door_num_tv);
            // The label is the area_pro entry at index proType followed by the house number, so
            // proType must be a valid index into that array.
            String door = areaPro[registerBean.getProType()] + registerBean.getHouseNumber();
            tv.append(door);
            view.findViewById(R.id.regist_success_back_btn).setOnClickListener(this);
        } else {
            view.findViewById(R.id.view_fail).setVisibility(View.VISIBLE);
            view.findViewById(R.id.regist_fail_btn).setOnClickListener(this);
        }
        // The close icon is wired in both outcomes and finishes the activity.
        view.findViewById(R.id.back_img_btn).setOnClickListener(this);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy stops the result dialog from outliving its activity
        // window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onLogFinish(LoginBean msg) {
        // After a successful login, the user is logged into the chat service with the returned id
        // and IM password. The main screen then opens and this one finishes.
        ChatControl.getInstance().LogChatService(msg.getMyId(), msg.getIm_password());
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * This acts only when the stored client id is empty or contains "no_permission". If the
     * permissions are granted, it stores DeviceUtils.getDeviceUUID as the client id. Otherwise it
     * requests them again only while the stored flag for the first permission is still true.
     */
    public void getDviceId() {
        String clientId = SharedPreferencesControl.getInstance().getClientId(this);
        if (TextUtils.isEmpty(clientId) || clientId.contains("no_permission")) {
            if (checkPermissions(PermissionUtils.infolocalPermission)) {
                if (TextUtils.isEmpty(clientId) || clientId.contains("no_permission")) {
                    SharedPreferencesControl.getInstance().savecClientId(DeviceUtils.getDeviceUUID(this), this);
                }
            } else {
                if (SharedPreferencesControl.getInstance().getPermisssionInfo(this, PermissionUtils.infolocalPermission[0])) {
                    getPermission(PermissionUtils.infolocalPermission);
                }
            }
        }
    }

    @Override
    public void onPermission(boolean isPermission) {
        super.onPermission(isPermission);
        if (!isPermission) {
            SharedPreferencesControl.getInstance().savePermisssionInfo(this, PermissionUtils.infolocalPermission[0], false);
        }
        getDviceId();
    }
}
