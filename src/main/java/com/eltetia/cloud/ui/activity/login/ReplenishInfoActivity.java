/*
 * Collects the profile a first-time user must complete (name, sex, birthday, region and, for login
 * types other than 1, a password) and submits it through RegisterPresenter. A second tab instead
 * binds the current login to an existing house-number account. The login type read from
 * SharedPreferencesControl in init decides which fields show, the prefilled nickname and default
 * sex, and the bindType and otherPlatformType sent when binding. Submitting calls
 * presenter.perfectInfo, whose success callback registerFinish logs in with the returned house
 * number. Binding calls RegisterContract.bindHouseNumber, and on status 0 logs in through the
 * presenter, ending in onLogFinish. Region values come back from CheckAressActivity through
 * onActivityResult into pro, city and couty, which commitUserInf reads later.
 */
package com.eltetia.cloud.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.LoginBean;
import com.eltetia.cloud.http.bean.RegisterBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.RegisterPresenter;
import com.eltetia.cloud.ui.presenter.contract.RegisterContract;
import com.eltetia.cloud.utils.BaseTextUtils;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.DeviceUtils;
import com.eltetia.cloud.utils.LoginTextWacher;
import com.eltetia.cloud.utils.MD5;
import com.eltetia.cloud.utils.PermissionUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.BirthDayCheckDialog;
import com.eltetia.cloud.view.dialog.PickDialog;
import com.eltetia.cloud.view.dialog.PickDialogListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/*后续完善用户资料Activity*/
public class ReplenishInfoActivity extends BaseActivity implements View.OnClickListener,
        RegisterContract.RegisterView, RegisterContract.LoginView {
    private EditText userNameTv;//用户名
    private TextView userBirthtv;//生日
    private TextView userAdresstv;//地址
    private Button logBtn;
    private ImageView maxIm;
    private ImageView womanIm;
    private View maxView;
    private View womanView;
    /**
     * Starts at 0; init resolves it and the sex views set it to 1 (male) or 2 (female). It is sent
     * unchanged as the "sex" field.
     */
    private int sexTag = 0;//性别
    private RegisterPresenter presenter;
    /**
     * Filled at the end of init from getLoginTypeAccount and passed to bindHouseNumber as the
     * platform key.
     */
    String otherPlatformKey = "";
    /**
     * Stays the string "null" for login type 1; every other login type replaces it with
     * ChatglobalDef.NIKE_NAME in init.
     */
    String otherPlatformAccount = "null";//其他平台账号昵称（qq\微信）
    private RelativeLayout rl_psd;
    private View v_psd;
    /**
     * Read once in init. Value 1 hides the password row and sends type 0. Value 2 takes sex from
     * QQ_SEX, and 3 takes it from WEI_CHAT_SEX.
     */
    private int logintype;//登陆类型
    private EditText regist_password_tv;
    private ImageView regist_door_psw_icon;
    private ImageView regist_psw_clear;
    /**
     * True while regist_password_tv shows plain text; the eye icon flips it together with the icon
     * image and the input type.
     */
    private boolean isShowPsw = false;
    private View replenisView, weichatView;
    private View replenisBottomView, weichatBottomView;
    private View getReplenisLine, weichatLine;
    private TextView replenisTitleTv, weichatTittleTv;
    private TextView showingTv;
    private ImageView clearNameIm;
    private TextView doorAdcheckTv;//门牌号所在城市
    private EditText weichatHouseNum;
    private EditText weichatPsw;
    private ImageView weichatRemPswicon;
    private Button okBtn;
    /**
     * Set in init: 0 when logintype is 1, otherwise 1.
     */
    int bindType;// 绑定门牌号类型 0 绑定手机并登陆，1 登陆绑定门牌号
    /**
     * Left at 0 when logintype is 1; set to 1 for type 2 and to 2 for every other type.
     */
    int otherPlatformType;// 0 手机号 ；1 QQ;2 WECHAT
    /**
     * 地址参数
     */
    private String adressStr;
    /**
     * These three are set only by onActivityResult and default to 0. commitUserInf converts them
     * with Common.formatNum before sending.
     */
    public int pro;// 省份
    public int city;// 市
    public int couty;// 区
    /**
     * Same toggle as isShowPsw, but for the bind-tab password field weichatPsw.
     */
    private boolean isShowPsw2 = false;
    /**
     * Holds the item picked in the province dialog until its right button copies it into
     * doorAdcheckTv. It starts at the dialog's initial value, so confirming without picking still
     * yields a label.
     */
    private String proviceStr = "京";
    PickDialog pickDialog;

    /**
     * Fields are looked up in init, so it must run before any click can arrive.
     * setFinishOnTouchOutside(false) keeps an outside touch from closing the window when it is
     * shown floating.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setFinishOnTouchOutside(false);
        setContentView(R.layout.dialog_reginst_userinfo_layout);
        presenter = new RegisterPresenter(this,this);
        init();

    }

    /**
     * Binds all views and listeners, then derives the default sex, the visible rows and the
     * binding parameters from the stored login type. onClick and the submit methods depend on
     * every field assigned here.
     */
    public void init() {
        logintype = SharedPreferencesControl.getInstance().getLoginType(ReplenishInfoActivity.this);
        userNameTv = (EditText) findViewById(R.id.user_name_tv);
        userBirthtv = (TextView) findViewById(R.id.user_birth_tv);
        userAdresstv = (TextView) findViewById(R.id.user_area_tv);
        logBtn = (Button) findViewById(R.id.log_login_btn);
        maxIm = (ImageView) findViewById(R.id.regist_man_icon_im);
        womanIm = (ImageView) findViewById(R.id.regist_woman_icon_im);
        maxView = findViewById(R.id.regist_man_view);
        womanView = findViewById(R.id.regist_woman_view);
        maxView.setOnClickListener(this);
        womanView.setOnClickListener(this);
        userBirthtv.setOnClickListener(this);
        userAdresstv.setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        logBtn.setOnClickListener(this);
        clearNameIm = (ImageView) findViewById(R.id.clear_name_iv);
        userNameTv.addTextChangedListener(new LoginTextWacher(clearNameIm, userNameTv));
        //门牌号登陆
        rl_psd = (RelativeLayout) findViewById(R.id.rl_psd);
        v_psd = findViewById(R.id.v_psd);
        regist_password_tv = (EditText) findViewById(R.id.regist_password_tv);
        regist_door_psw_icon = (ImageView) findViewById(R.id.regist_door_psw_icon);
        regist_door_psw_icon.setOnClickListener(this);
        regist_psw_clear = (ImageView) findViewById(R.id.regist_psw_clear);
        regist_password_tv.addTextChangedListener(new LoginTextWacher(regist_psw_clear, regist_password_tv));
        // The password row is made visible only for login types other than 1, which matches
        // commitUserInf: it validates and sends a password only in that case.
        if (logintype != 1) {
            rl_psd.setVisibility(View.VISIBLE);
            v_psd.setVisibility(View.VISIBLE);
        }
        // Platform sex strings map to 1 or 2. For types other than 2 and 3, nextInt(2) returns 0
        // or 1, so adding 1 gives a random 1 or 2.
        if (sexTag == 0) {
            if (logintype == 2) {
                if (ChatglobalDef.QQ_SEX.equals("男")) {
                    sexTag = 1;
                } else if (ChatglobalDef.QQ_SEX.equals("女")) {
                    sexTag = 2;
                }
            } else if (logintype == 3) {
                if (ChatglobalDef.WEI_CHAT_SEX.equals("1")) {
                    sexTag = 1;
                } else if (ChatglobalDef.WEI_CHAT_SEX.equals("2")) {
                    sexTag = 2;
                }
            } else {
                sexTag = new Random().nextInt(2) + 1;
            }
        }
        // sexTag=1男，2女
        if (sexTag == 1) {
            // zc_btn_002 marks male as selected and zc_btn_001 marks a sex as unselected. Any
            // sexTag other than 1 shows female selected with zc_btn_007.
            maxIm.setImageResource(R.mipmap.zc_btn_002);
            womanIm.setImageResource(R.mipmap.zc_btn_001);
        } else {
            womanIm.setImageResource(R.mipmap.zc_btn_007);
            maxIm.setImageResource(R.mipmap.zc_btn_001);
        }

        // 门牌号登陆用户

        replenisView = findViewById(R.id.replen_title_view);
        weichatView = findViewById(R.id.bind_weichat_view);
        replenisBottomView = findViewById(R.id.replen_bottom_view);
        weichatBottomView = findViewById(R.id.weichat_bottom_view);
        getReplenisLine = findViewById(R.id.replen_title_line);
        weichatLine = findViewById(R.id.bind_weichat_line);
        replenisTitleTv = (TextView) findViewById(R.id.replen_title_tv);
        weichatTittleTv = (TextView) findViewById(R.id.bind_weichat_tv);
        showingTv = (TextView) findViewById(R.id.title_tv);
        replenisView.setOnClickListener(this);
        weichatView.setOnClickListener(this);
        // 绑定登陆
        findViewById(R.id.log_check_del_im).setOnClickListener(this);
        doorAdcheckTv = (TextView) findViewById(R.id.log_door_adcheck_tv);
        doorAdcheckTv.setOnClickListener(this);
        weichatHouseNum = (EditText) findViewById(R.id.log_door_numcheck_tv);
        weichatPsw = (EditText) findViewById(R.id.log_pswnum_pre_tv);
        weichatPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        weichatRemPswicon = (ImageView) findViewById(R.id.log_rem_psw_pre_icon);
        weichatRemPswicon.setOnClickListener(this);
        okBtn = (Button) findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(this);

        // Type 1 leaves the name empty and the platform account as "null". Other types prefill the
        // name field with the platform nickname and use bindType 1.
        if (logintype == 1) {
            bindType = 0;
            weichatTittleTv.setText("已有账号绑定手机号");
        } else if (logintype == 2) {
            weichatTittleTv.setText("已有账号绑定QQ");
            userNameTv.setText(ChatglobalDef.NIKE_NAME);
            otherPlatformType = 1;
            bindType = 1;
            otherPlatformAccount = ChatglobalDef.NIKE_NAME;
        } else {
            userNameTv.setText(ChatglobalDef.NIKE_NAME);
            weichatTittleTv.setText("已有账号绑定微信");
            otherPlatformType = 2;
            bindType = 1;
            otherPlatformAccount = ChatglobalDef.NIKE_NAME;
        }
       /* 第三方登陆数据*/
        otherPlatformKey = SharedPreferencesControl.getInstance().getLoginTypeAccount(ReplenishInfoActivity.this);
    }

    /**
     * Dispatches every click registered in init by view id. Field validation and network calls are
     * delegated to commitUserInf, bindToHouseNumber and selectProTypeID.
     */
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.back_btn:
                // Calls destroyActivitys(false) before starting LoginActivity, then closes this
                // screen.
                BaseApplication.getInstance().destroyActivitys(false);
                intent = new Intent(ReplenishInfoActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.user_area_tv:
                intent = new Intent(this, CheckAressActivity.class);
                // The returned region is handled in onActivityResult, which checks for result code
                // 10 rather than this request code.
                startActivityForResult(intent, 10);
                break;
            case R.id.user_birth_tv:
                new BirthDayCheckDialog(this, new BirthDayCheckDialog.CheckedCallBack() {
                    @Override
                    public void checkCall(int year, int moth, int day, String dataStr) {

                        // Example: year 1990, month 3 and day 7 give "1990-03-07", because format
                        // pads the month and day to two digits.
                        userBirthtv.setText(String.valueOf(year + "-" + format(moth) + "-" + format((day))));

                    }
                });
                break;
            case R.id.regist_man_view:
                sexTag = 1;
                maxIm.setImageResource(R.mipmap.zc_btn_002);
                womanIm.setImageResource(R.mipmap.zc_btn_001);
                break;
            case R.id.regist_woman_view:
                womanIm.setImageResource(R.mipmap.zc_btn_007);
                maxIm.setImageResource(R.mipmap.zc_btn_001);
                sexTag = 2;
                break;
            case R.id.log_login_btn:
                commitUserInf();
                break;
            case R.id.regist_door_psw_icon:
                if (isShowPsw) {
                    regist_door_psw_icon.setImageResource(R.mipmap.zc_btn_006);
                    regist_password_tv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    isShowPsw = false;
                } else {
                    regist_door_psw_icon.setImageResource(R.mipmap.zc_image_014);
                    regist_password_tv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    isShowPsw = true;
                }
                BaseTextUtils.SetEdittextSelection(regist_password_tv);
                break;
            case R.id.replen_title_view:
                // Switching tabs changes only panel visibility, colours and the header text;
                // values typed in either panel are kept. The profile tab restores the first-login
                // prompt and the bind tab clears it.
                replenisBottomView.setVisibility(View.VISIBLE);
                weichatBottomView.setVisibility(View.INVISIBLE);
                replenisTitleTv.setTextColor(ContextCompat.getColor(this, R.color.home_tabhost_color));
                getReplenisLine.setBackgroundColor(ContextCompat.getColor(this, R.color.home_tabhost_color));
                weichatTittleTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                weichatLine.setBackgroundColor(ContextCompat.getColor(this, R.color.txl_tab_bottom_default_line));
                showingTv.setText("用户首次登录，须完善如下资料");
                break;
            case R.id.bind_weichat_view:
                replenisBottomView.setVisibility(View.INVISIBLE);
                weichatBottomView.setVisibility(View.VISIBLE);
                weichatTittleTv.setTextColor(ContextCompat.getColor(this, R.color.home_tabhost_color));
                weichatLine.setBackgroundColor(ContextCompat.getColor(this, R.color.home_tabhost_color));
                replenisTitleTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                getReplenisLine.setBackgroundColor(ContextCompat.getColor(this, R.color.txl_tab_bottom_default_line));
                showingTv.setText("");
                break;
            case R.id.log_check_del_im:
                // Clears only the bind-tab password field; the house number field is left as it
                // is.
                weichatPsw.setText(null);
                break;
            case R.id.log_door_adcheck_tv:
                selectProTypeID();
                break;
            case R.id.log_rem_psw_pre_icon:
                if (isShowPsw2) {
                    weichatRemPswicon.setImageResource(R.mipmap.zc_btn_006);
                    weichatPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    isShowPsw2 = false;
                } else {
                    weichatRemPswicon.setImageResource(R.mipmap.zc_image_014);
                    weichatPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    isShowPsw2 = true;
                }
                BaseTextUtils.SetEdittextSelection(weichatPsw);
                break;
            case R.id.ok_btn:
                bindToHouseNumber();
                break;
        }
    }

    /**
     * Left-pads a one-character number with "0": 3 becomes "03" and 12 stays "12". A value such as
     * -5 already has two characters and is returned unchanged.
     */
    private String format(int x) {
        String s = "" + x;
        if (s.length() == 1)
            s = "0" + s;
        return s;
    }

    /*注册信息*/
    public void commitUserInf() {
        // Checks run in order: name length, birthday, region, then the password for types other
        // than 1. Each failure shows a toast and returns before the button is disabled, so it can
        // still be tapped.
        JSONObject object = new JSONObject();
        String name = userNameTv.getText().toString();
        if (name == null) {
            ToastUtil.showToast2("请输入用户名");
            return;
        }
        // The value from BaseTextUtils.getStringInfo must lie between 4 and 20 inclusive; anything
        // outside that range shows the length hint.
        int temp = BaseTextUtils.getStringInfo(name);
        if (temp >= 4 && temp <= 20) {
            if (temp == -1) {
                ToastUtil.showToast2("姓名只能是汉字与字母");
                return;
            }
        } else {
            ToastUtil.showToast2("姓名提示（2-10字，可以包含数字、中文、英文）");
            return;
        }
        String adress = userAdresstv.getText().toString();
        String birthday = userBirthtv.getText().toString();
        // The birthday label is empty until a date is picked in BirthDayCheckDialog.
        if (userBirthtv == null || birthday.length() == 0) {
            ToastUtil.showToast2("请选择生日");
            return;
        }
        if (adress == null || adress.length() == 0) {
            ToastUtil.showToast2("请选择地区");
            return;
        }
        if (logintype != 1) {
            if (regist_password_tv.getText() == null || regist_password_tv.getText().length() == 0) {
                ToastUtil.showToast2("请输入密码");
                return;
            }
            // A password of 6 to 16 characters must also pass ifContainsNumAndChar, and both
            // failures show the same hint.
            if (regist_password_tv.getText().length() < 6 || regist_password_tv.getText().length() > 16) {
                ToastUtil.showToast2("密码提示（由6-16个数字+字母组合）");
                return;
            } else {
                if (!BaseTextUtils.ifContainsNumAndChar(regist_password_tv.getText().toString())) {
                    ToastUtil.showToast2("密码提示（由6-16个数字+字母组合）");
                    return;
                }
            }
        }
        // The first three entries of the converted array are sent as province, city and district.
        int[] pcc = Common.formatNum(pro, city, couty);
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId());
            object.put("country", 0);//国家固定为 0
            object.put("province", pcc[0]);
            object.put("city", pcc[1]);
            object.put("district", pcc[2]);
            object.put("name", name);
            object.put("sex", sexTag);
            object.put("birthday", birthday);
            // Type 0 sends no password. Type 1 sends the MD5.Md5 hash of the typed password.
            if (logintype == 1) {
                object.put("type", 0);
            } else {
                object.put("password", MD5.Md5(regist_password_tv.getText().toString()));
                object.put("type", 1);
            }
        } catch (JSONException e) {
            // On a JSONException the trace is printed and the request still goes out with whatever
            // fields were already put.
            e.printStackTrace();
        }
        // Blocks repeated submissions. registerFail makes the button clickable again, and
        // registerFinish closes the screen.
        logBtn.setClickable(false);
        presenter.perfectInfo(object);
    }

    /*已有账号登录绑定门牌号*/
    public void bindToHouseNumber() {
        // The province labels from R.array.area_pro are loaded so the label shown in doorAdcheckTv
        // can be turned into its index.
        final List<String> str = new ArrayList<>();
        String[] perf = getResources().getStringArray(R.array.area_pro);
        for (int i = 0; i < perf.length; i++) {
            str.add(perf[i]);
        }
        //门牌号
        if (weichatHouseNum.getText().toString().length() <= 0) {
            ToastUtil.showToast("请输入要绑定的门牌号");
            return;
        }
        //密码
        final String psword = weichatPsw.getText().toString();
        // Accepts passwords of 1 to 16 characters.
        if (psword == null || psword.length() > 16 || psword.length() < 1) {
            ToastUtil.showToast("请输入长度大于6小于16位的密码");
            return;
        }
        // Combines the province index and the typed number with "_". For example, the label at
        // index 0 and number 1234 give "0_1234". A label missing from the array gives indexOf -1,
        // which produces "-1_1234".
        final String weiHouseNum = str.indexOf(doorAdcheckTv.getText().toString()) + "_" + weichatHouseNum.getText().toString();
        // Sends the hashed password. On status code 0 it logs in through the presenter with the
        // same composite house number and the raw password, which leads to onLogFinish. Other
        // status codes get nothing beyond the base callback.
        new RegisterContract().bindHouseNumber(weiHouseNum, MD5.Md5(psword), otherPlatformKey, otherPlatformAccount, otherPlatformType,
                bindType, new BaseCallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            presenter.login(String.valueOf(0), weiHouseNum, psword, "null");
                        }
                    }
                });
    }

    /* 回调地址参数
     */
    protected void onActivityResult(int requstcode, int resultcode, Intent data) {
        // Reads the extras of the CheckAressActivity result and assumes data and its extras are
        // present whenever resultcode is 10.
        super.onActivityResult(requstcode, resultcode, data);
        if (resultcode == 10) {
            pro = data.getExtras().getInt("PRO");
            city = data.getExtras().getInt("CITY");
            couty = data.getExtras().getInt("COUTY");
            adressStr = data.getExtras().getString("ADRESS");
            // pro above 1 needs both city and couty non-zero, pro 1 needs only city, and anything
            // else resets the label. Example: pro 3, city 5, couty 0 shows "请选择" while pro, city
            // and couty still keep 3, 5 and 0.
            if (pro > 1) {
                if (city != 0 && couty != 0) {
                    adressStr = Common.formatCityString(adressStr);
                } else {
                    adressStr = "请选择";
                }
            } else if (pro == 1) {
                if (city == 0) {
                    adressStr = "请选择";
                } else {
                    adressStr = Common.formatCityString(adressStr);
                }
            } else {
                adressStr = "请选择";
            }
            userAdresstv.setText(adressStr);
        }
    }
    @Override
    public void showCheckCode(String checkCode, String token) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the app to the home screen through an ACTION_MAIN/CATEGORY_HOME intent, then
        // still passes the key to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    //注册成功
    @Override
    public void registerFinish(final RegisterBean registBean) {

        // Starts login with the house number from the registration result and the raw text of the
        // password field. It then initialises the chat SDK, registers the chat user with the
        // stored user id and the returned password, broadcasts a home refresh and closes the
        // screen.
        presenter.login(String.valueOf(0), String.valueOf(registBean.getHouseNumber()), regist_password_tv.getText().toString(), "null");
        //环信
        BaseApplication.getInstance().initHxSdk();
        ChatControl.getInstance().registerChatUser(SharedPreferencesControl.getInstance().getUserId(), registBean.getPassword());
        // Notifies any receiver registered for this action that the home data should be refreshed.
        sendBroadcast(new Intent("licheng.broadcast.action.home_refrence_action"));
        finish();
    }

    @Override
    public void registerFail(int status, String msg) {
        // Only re-enables the submit button that commitUserInf disabled; status and msg are not
        // used here.
        logBtn.setClickable(true);
    }

    /**
     * 门牌号所在城市
     */
    private void selectProTypeID() {
        // Builds the province list from R.array.area_pro, the same array bindToHouseNumber
        // searches, so a picked label always has a valid index there.
        String[] pro_str = getResources().getStringArray(R.array.area_pro);
        final ArrayList<String> str = new ArrayList<>();
        for (int i = 0; i < pro_str.length; i++) {
            str.add(pro_str[i]);
        }
        // Only list clicks and the right button act: a click stores the choice and the right
        // button commits it to the label. The long-click, left-button and cancel callbacks do
        // nothing.
        pickDialog = new PickDialog(ReplenishInfoActivity.this, "京", new PickDialogListener() {
            @Override
            public void onListItemClick(int selection, String text) {
                // Indexes the local array directly, so selection must fall within the list passed
                // to initListViewData.
                proviceStr = pro_str[selection];
            }

            @Override
            public void onListItemLongClick(int selection, String text) {

            }

            @Override
            public void onRightBtnClick() {
                doorAdcheckTv.setText(proviceStr);
            }

            @Override
            public void onLeftBtnClick() {

            }

            @Override
            public void onCancel() {

            }
        });
        pickDialog.show();
        pickDialog.setCanceledOnTouchOutside(true);

        /* 宽度全屏 */
        Display d = getWindowManager().getDefaultDisplay();
        // The window attributes are adjusted after show, widening the dialog to the full display
        // width.
        WindowManager.LayoutParams p = pickDialog.getWindow().getAttributes();
        p.width = d.getWidth();
        pickDialog.getWindow().setAttributes(p);
        // List data is supplied after the dialog is shown and sized.
        pickDialog.initListViewData(str);
        pickDialog.setCancelable(true);
    }

    @Override
    public void onLogFinish(LoginBean loginBean) {
        // Marks the app as in the main state and logs into the chat service with the account id
        // and IM password. It then stores login type 0, so later screens treat the user as a
        // type-0 login, broadcasts a home refresh and closes.
        BaseApplication.getInstance().isMain = true;
        ChatControl.getInstance().LogChatService(loginBean.getMyId(), loginBean.getIm_password());
        SharedPreferencesControl.getInstance().savecLoginType(0, ReplenishInfoActivity.this);
        sendBroadcast(new Intent("licheng.broadcast.action.home_refrence_action"));
        finish();
    }

    /**
     * Returns at once when a stored client id exists that lacks the "no_permission" marker. With
     * the permissions granted it stores DeviceUtils.getDeviceUUID as the client id. Without them
     * it asks only while the saved permission flag for the first permission is true.
     */
    public void getDviceId() {
        String clientId = SharedPreferencesControl.getInstance().getClientId(ReplenishInfoActivity.this);
        if (!TextUtils.isEmpty(clientId)) {
            if (!clientId.contains("no_permission")) {
                return;
            }
        }
        if (checkPermissions(PermissionUtils.infolocalPermission)) {
            if (TextUtils.isEmpty(clientId) || clientId.contains("no_permission")) {
                SharedPreferencesControl.getInstance().savecClientId(DeviceUtils.getDeviceUUID(this), ReplenishInfoActivity.this);
            }
        } else {
            boolean isPermission = SharedPreferencesControl.getInstance().getPermisssionInfo(ReplenishInfoActivity.this, PermissionUtils.infolocalPermission[0]);
            if (isPermission) {
                getPermission(PermissionUtils.infolocalPermission);
            }
        }
    }

    @Override
    public void onPermission(boolean b) {
        super.onPermission(b);
        // A denial saves false for the first permission, so the next getDviceId call will not ask
        // again. A grant lets that call store the device UUID.
        if (!b) {
            SharedPreferencesControl.getInstance().savePermisssionInfo(ReplenishInfoActivity.this, PermissionUtils.infolocalPermission[0], false);
        }
        getDviceId();
    }
}
