/*
 * Drives the app's login screen, which offers four ways in, all kept apart by the logType field:
 * house number with password (0), phone with password (1), QQ (2) and WeChat (3). Local logins
 * start from the login button through getDviceId, which validates the input with RegisterPresenter
 * and calls presenter.login. The QQ path runs through the Tencent SDK listener, then
 * updateUserInfo, then presenter.login. The WeChat path arrives as a local broadcast, then goes
 * through onResp, an access-token request and the user-info callback. Every path that succeeds
 * ends in onLogFinish, which logs into chat, saves logType and opens MainActivity.
 */
package com.eltetia.cloud.ui.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.control.ChatControl;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.LoginBean;
import com.eltetia.cloud.http.bean.WXResponseBean;
import com.eltetia.cloud.http.bean.WXUserInfoBean;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.hometelevision.WebViewActivity;
import com.eltetia.cloud.ui.activity.setting.FindPwd1Activity;
import com.eltetia.cloud.ui.adapter.ProTypeRecycleAdapter;
import com.eltetia.cloud.ui.presenter.RegisterPresenter;
import com.eltetia.cloud.ui.presenter.contract.RegisterContract;
import com.eltetia.cloud.utils.BaseTextUtils;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.LoginTextWacher;
import com.eltetia.cloud.utils.PermissionUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.PickDialogListener;
import com.eltetia.cloud.widget.CommonShapeDrawable;
import com.eltetia.cloud.wxapi.ConfigureInfo;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements RegisterContract.LoginView, View.OnClickListener, PickDialogListener, IWXAPIEventHandler {

    /**
     * Tracks whether the password field is in visible-text mode, so the eye icon's click can flip
     * between the two input types.
     */
    private boolean isShowPsw = false;
    private EditText houseNumTv, pswNumTv, phoneNuntv;
    private TextView phoneNumTitle, houseNumTitle;
    private Button loginBnt;
    private View houseNumLine, phoneNumLine, houseNumContent, phoneNumContent;
    private ImageView pswState;
    /**
     * Current login mode: 0 house number, 1 phone, 2 QQ, 3 WeChat. onLogFinish persists it, and
     * the third-party failure and cancel handlers set it back to 0.
     */
    private int logType = 0;
    /**
     * Saved accounts from the presenter. Entry 0 prefills the form, and the history popup lists
     * every entry.
     */
    private List<LoginBean> loginList = new ArrayList<>();
    private RegisterPresenter presenter;
    /**
     * Province or area names from R.array.area_pro. A stored proType or proId is used directly as
     * an index into this array, so it must be below its length.
     */
    String[] pro_str;

    private TextView protypeTv;
    /**
     * Index of the selected area in pro_str. It becomes the prefix of the house-number account
     * string sent at login.
     */
    private int proId;
    private ImageView agreeIm;
    /**
     * Agreement checkbox state. getDviceId, the QQ button and the WeChat button all refuse to
     * proceed while it is false.
     */
    private boolean isAgreen = false;

    private Tencent mTencent;
    IWXAPI mWeixinAPI;

    WeinMsgReceiver weinMsgReceiver;

    /**
     * Receives the WeChat SDK result that is forwarded to this screen as a broadcast. It hands the
     * wrapped intent back to mWeixinAPI, which then calls onResp on this activity.
     */
    class WeinMsgReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Intent msgIntent = intent.getParcelableExtra("intent");

            // The check is needed because mWeixinAPI stays null until the WeChat button is pressed
            // and loginWX returns an API object.
            if (null != msgIntent && null != mWeixinAPI) {
                mWeixinAPI.handleIntent(msgIntent, LoginActivity.this);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);
        // The presenter has to exist before initView, because showLoginInfo reads the login
        // history through it.
        presenter = new RegisterPresenter(this);
        initView();
        // The receiver is registered here and unregistered in onDestroy, so WeChat results only
        // reach a live activity.
        initReceiver();

        Log.e("UserAngent----","--"+SharedPreferencesControl.getInstance().getUserAngent(this));
    }

    public void initView() {

        pro_str = getResources().getStringArray(R.array.area_pro);

        protypeTv = findViewById(R.id.protype_tv);
        protypeTv.setOnClickListener(this);
        houseNumTv = findViewById(R.id.house_num_tv);
        phoneNuntv = findViewById(R.id.phone_input_tv);
        pswNumTv = findViewById(R.id.psw_input_tv);
        loginBnt = findViewById(R.id.log_btn);
        loginBnt.setOnClickListener(this);

        // Gives the login button a rounded, solid-colour background with a 5 dp corner radius,
        // converted to pixels for this screen.
        CommonShapeDrawable drawable = new CommonShapeDrawable.Builder()
                .setRadius(DisplayUtils.dp2px(this, 5))
                .setBackgroundColor(Color.parseColor("#5f9bf8"))
                .create();
        loginBnt.setBackground(drawable);

        houseNumTitle = findViewById(R.id.num_title_tv);
        houseNumLine = findViewById(R.id.num_title_line);
        phoneNumTitle = findViewById(R.id.phone_title_tv);
        phoneNumLine = findViewById(R.id.phone_title_line);
        pswState = findViewById(R.id.psw_state);
        // Starts the password field hidden, which matches the initial isShowPsw value of false.
        pswNumTv.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);


        ImageView clearIcon = findViewById(R.id.psw_clear);
        pswNumTv.addTextChangedListener(new LoginTextWacher(clearIcon, pswNumTv));

        findViewById(R.id.log_new_register_btn).setOnClickListener(this);
        findViewById(R.id.log_forgot_psw_btn).setOnClickListener(this);
        findViewById(R.id.iv_login_qq).setOnClickListener(this);
        findViewById(R.id.iv_login_weixin).setOnClickListener(this);

        findViewById(R.id.log_door_numcheck_icon).setOnClickListener(this);
        pswState.setOnClickListener(this);
        findViewById(R.id.login_by_num).setOnClickListener(this);
        findViewById(R.id.login_by_phone).setOnClickListener(this);

        houseNumContent = findViewById(R.id.housenum_content);
        phoneNumContent = findViewById(R.id.phonenum_content);

        agreeIm = findViewById(R.id.agreenIv);
        agreeIm.setOnClickListener(this);

        findViewById(R.id.content_btn).setOnClickListener(this);
        findViewById(R.id.content_btn2).setOnClickListener(this);

        mng = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Runs last, after every view reference above has been assigned, because it writes into
        // those fields.
        showLoginInfo();
    }

    /**
     * Appends the presenter's history to loginList rather than replacing it, so it is meant to run
     * once per activity. With an empty history the form stays blank.
     */
    public void showLoginInfo() {
        loginList.addAll(presenter.getUserHistory());
        if (loginList.size() != 0) {
            houseNumTv.setText(loginList.get(0).getHouseNumber());
            // The saved proType doubles as the index into pro_str and as proId. For example, a
            // stored proType of 2 shows pro_str[2] and sends "2_" in front of the house number.
            protypeTv.setText(pro_str[loginList.get(0).getProType()]);
            proId = loginList.get(0).getProType();
            pswNumTv.setText(loginList.get(0).getPassword());
        }
    }


    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.psw_state://改变密码显示
                // Switches between hidden and visible password input and swaps the icon to match.
                // The selection helper is then applied to the field after the input type changes.
                if (isShowPsw) {
                    pswState.setImageResource(R.mipmap.zc_btn_006);
                    pswNumTv.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    isShowPsw = false;
                } else {
                    pswState.setImageResource(R.mipmap.zc_image_014);
                    pswNumTv.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    isShowPsw = true;
                }
                BaseTextUtils.SetEdittextSelection(pswNumTv);
                break;

            case R.id.login_by_num://密码登入

                changeLoginType(0);


                break;
            case R.id.login_by_phone://手机登入

                changeLoginType(1);

                break;

            case R.id.log_new_register_btn://注册
                intent = new Intent(this, RegistByDoorActivity.class);
                startActivity(intent);
                break;

            case R.id.log_forgot_psw_btn://找回密码

                intent = new Intent(this, FindPwd1Activity.class);
                startActivity(intent);
                break;
            // Opens a dropdown of previously used accounts anchored under this icon.
            case R.id.log_door_numcheck_icon://历史账号

                initPopuWindow();
                break;
            case R.id.log_btn://登入


                // The login button does not call the presenter directly. getDviceId checks the
                // agreement and the current logType first.
                getDviceId();

                break;
            case R.id.protype_tv://省区类型
                protypeTv.setFocusable(true);
                initProTypeCheck();
                break;

            // Both the icon and the regist_door_agree view toggle the same isAgreen flag and icon.
            case R.id.agreenIv:
            case R.id.regist_door_agree:
                if (isAgreen) {
                    agreeIm.setImageResource(R.mipmap.zc_btn_001);
                    isAgreen = false;
                } else {
                    isAgreen = true;
                    agreeIm.setImageResource(R.mipmap.pub_zc_btn_007);
                }
                break;
            case R.id.content_btn:

                intent = new Intent(this, RegistorDealActivity.class);
                intent.putExtra("index_title", "云家园服务协议");
                intent.putExtra("index_postion", 0);
                startActivity(intent);
                break;
            case R.id.content_btn2:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("URLS", "https://app.example/privacyPolicy/privacyPolicy.html");
                intent.putExtra("URLSNAME", "云家园隐私政策");
                startActivity(intent);

                break;
            case R.id.iv_login_qq:
                if (!isAgreen) {
                    ToastUtil.showToast2("请确认是否同意示例应用网络协议");
                    return;
                }

                // logType is set before the SDK call so that onLogFinish records QQ as the login
                // type. The QQ result comes back through onActivityResult into baseUiListener.
                logType = 2;
                baseUiListener = new BaseUiListener();
                mTencent = Tencent.createInstance(ConfigureInfo.QQ_APP_ID, getApplicationContext());
                mTencent.login(LoginActivity.this, "all", baseUiListener);
                break;


            case R.id.iv_login_weixin:
                if (!isAgreen) {
                    ToastUtil.showToast2("请确认是否同意示例应用网络协议");
                    return;
                }
                logType = 3;
                // loginWX supplies the API object that later receives the forwarded WeChat intent.
                // If it returns null, the mode drops back to 0 so a later password login is not
                // recorded as WeChat.
                mWeixinAPI = presenter.loginWX(this);
                if (mWeixinAPI == null)
                    logType = 0;

                break;


        }
    }


    @Override
    public void onLeftBtnClick() {

    }

    /**
     * Confirms the choice made in the pick dialog. onListItemClick only stores proId, and this
     * step copies the matching name into the area field.
     */
    @Override
    public void onRightBtnClick() {
        protypeTv.setText(pro_str[proId]);
    }

    @Override
    public void onListItemClick(int position, String name) {
        proId = position;
    }

    @Override
    public void onListItemLongClick(int position, String itemString) {

    }

    /**
     * Called by the presenter once any of the login modes succeeds.
     */
    @Override
    public void onLogFinish(LoginBean loginBean) {


        // Marks the application as in the main flow and initialises the chat SDK before logging in
        // to the chat service with the returned id and chat password.
        BaseApplication.getInstance().isMain = true;
        BaseApplication.getInstance().initHxSdk();
        ChatControl.getInstance().LogChatService(loginBean.getMyId(), loginBean.getIm_password());


        // Persists which of the four modes was used, taken from logType as it stands at this
        // moment.
        SharedPreferencesControl.getInstance().savecLoginType(logType, this);

        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        startActivity(intent);
        // Finishes the login screen so that Back from MainActivity does not return here.
        finish();

    }

    /**
     * Builds a new popup on each call, held only in a local variable. Its width is fixed at 187 dp
     * and its height wraps the list.
     */
    public void initPopuWindow() {

        View view = LayoutInflater.from(this).inflate(R.layout.layout_log_users_popu, null);

        final PopupWindow popupWindow = new PopupWindow(view, DisplayUtils.dp2px(this, 187), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with focusable and outside-touchable, so a tap
        // outside the popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The -25 and 10 are pixel offsets from the icon's bottom-left corner.
        popupWindow.showAsDropDown(findViewById(R.id.log_door_numcheck_icon), -25, 10);


        ListView listView = view.findViewById(R.id.zhuye_list);
        listView.setAdapter(new UserAdapter());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Copies the chosen history entry into the area, house-number and password fields
                // and syncs proId, so the next getDviceId sends that account.
                protypeTv.setText(pro_str[loginList.get(position).getProType()]);
                houseNumTv.setText("" + loginList.get(position).getHouseNumber());
                pswNumTv.setText(loginList.get(position).getPassword());
                proId = loginList.get(position).getProType();

                popupWindow.dismiss();
            }
        });
    }


    /**
     * Feeds loginList to the history ListView. Each row shows the area name followed by the house
     * number.
     */
    public class UserAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return loginList.size();
        }

        @Override
        public Object getItem(int position) {
            return loginList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View view = null;
            // Rows are recycled: a new row is inflated only when convertView is null, and a
            // recycled row reuses the holder stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                view = getLayoutInflater().inflate(R.layout.zhuye_popup_item,
                        parent, false);
                holder.zhuye_text = view.findViewById(R.id.zhuye_text);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }

            holder.zhuye_text.setText(pro_str[loginList.get(position).getProType()] + loginList.get(position).getHouseNumber());
            return view;
        }

        class ViewHolder {
            public TextView zhuye_text;
        }
    }

    /**
     * Second step of QQ login. It runs only when a valid Tencent session exists, which
     * BaseUiListener.onComplete sets up just before calling this method.
     */
    private void updateUserInfo() {
        if (mTencent != null && mTencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {
                @Override
                public void onError(UiError e) {

                }

                @Override
                public void onWarning(int i) {

                }

                @Override
                public void onComplete(final Object response) {
                    try {
                        JSONObject obj = new JSONObject(response.toString());
                        // The nickname and gender are kept in shared static fields. The open id is
                        // saved as the login account before being checked.
                        ChatglobalDef.NIKE_NAME = obj.optString("nickname"); //昵称
                        ChatglobalDef.QQ_SEX = obj.optString("gender");    //性别
                        SharedPreferencesControl.getInstance().savecLoginTypeAccount(mTencent.getOpenId(), BaseApplication.context);

                        // A missing or empty open id stops here without calling the presenter, so
                        // no login request is sent.
                        if (mTencent.getOpenId() == null ||mTencent.getOpenId().length()==0)
                            return;


                        // Third-party logins pass "2" as the first argument, and the second
                        // argument tells QQ ("1") apart from WeChat ("2"). The open id takes the
                        // account position and the nickname takes the last one.
                        presenter.login(String.valueOf(2), "" + 1, mTencent.getOpenId(), ChatglobalDef.NIKE_NAME);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {
                    logType = 0;
                }
            };
            // Builds a UserInfo from the session token and requests the profile. The result
            // arrives in the listener's onComplete.
            UserInfo mInfo = new UserInfo(this, mTencent.getQQToken());
            mInfo.getUserInfo(listener);
        }
    }


    /**
     * Last network step of the WeChat path. onResp passes this callback to getWeiChatInfo together
     * with the token and open id.
     */
    retrofit2.Callback<WXUserInfoBean> callback = new retrofit2.Callback<WXUserInfoBean>() {
        @Override
        public void onResponse(Call<WXUserInfoBean> call, Response<WXUserInfoBean> response) {
            if (response.isSuccessful()) {
                WXUserInfoBean userInfoBean = response.body();

                // Saves the WeChat open id as the login account and stores the nickname and sex in
                // shared static fields, before the open id is checked.
                SharedPreferencesControl.getInstance().savecLoginTypeAccount(userInfoBean.getOpenid(), BaseApplication.context);
                ChatglobalDef.NIKE_NAME = userInfoBean.getNickname();
                ChatglobalDef.WEI_CHAT_SEX = userInfoBean.getSex();

                if (userInfoBean.getOpenid() == null ||userInfoBean.getOpenid().length()==0)
                    return;


                presenter.login(String.valueOf(2), "" + 2, userInfoBean.getOpenid(), userInfoBean.getNickname());

            } else {
                ToastUtil.showToast("获取信息失败");
            }
        }

        @Override
        public void onFailure(Call<WXUserInfoBean> call, Throwable t) {
            // A network failure resets the mode to 0, so a following password login is not
            // recorded as WeChat.
            logType = 0;
        }
    };

    /**
     * Receives the QQ authorization result that onActivityResult forwards through
     * Tencent.onActivityResultData.
     */
    public class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            try {
                // Expects a JSON object with openid, access_token and expires_in. If the cast or
                // any of the getString calls fails, the exception is caught and printed, and
                // updateUserInfo is not reached.
                JSONObject obj = (JSONObject) o;
                String openID = obj.getString("openid");
                String accessToken = obj.getString("access_token");
                String expires = obj.getString("expires_in");
                mTencent.setOpenId(openID);
                // Loads the session into mTencent so that isSessionValid and getQQToken work in
                // updateUserInfo.
                mTencent.saveSession(obj);
                mTencent.setAccessToken(accessToken, expires);
                updateUserInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancel() {
            logType = 0;
        }

        @Override
        public void onError(UiError uiError) {
            Log.e("", uiError.errorMessage + "--" + uiError.errorCode);
        }

        @Override
        public void onWarning(int i) {

        }
    }

    /**
     * Set when the QQ button is pressed. onActivityResult passes it to the SDK, so it is still
     * null if no QQ login has started.
     */
    BaseUiListener baseUiListener;



    /*******************************
     * 微信回调
     ***************************************/
    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * Entry point of the WeChat flow after WeinMsgReceiver. The response is cast to SendAuth.Resp,
     * and its code is exchanged for an access token and open id.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        String code = ((SendAuth.Resp) baseResp).code;  //即为所需的code
        presenter.getAccessToken(code, new retrofit2.Callback<WXResponseBean>() {
            @Override
            public void onResponse(Call<WXResponseBean> call, Response<WXResponseBean> response) {
                if (response.isSuccessful()) {
                    WXResponseBean wxResponseBean = response.body();
                    // Chains into the user-info request, whose result is handled by the callback
                    // field.
                    presenter.getWeiChatInfo(wxResponseBean.getAccess_token(), wxResponseBean.getOpenid(), callback);
                } else {
                    ToastUtil.showToast("获取信息失败");
                }
            }

            @Override
            public void onFailure(Call<WXResponseBean> call, Throwable t) {
                logType = 0;
                Log.e("", "--" + t.getMessage());
            }
        });

    }

    /**
     * Switches between the house-number and phone forms: it highlights one tab and its underline
     * and shows only the matching input block. It also sets logType, which decides which branch
     * getDviceId takes.
     */
    private void changeLoginType(int type) {
        logType = type;

        switch (type) {
            case 0://密码登入
                houseNumTitle.setTextColor(ContextCompat.getColor(this, R.color.title_bar_bg));
                phoneNumTitle.setTextColor(ContextCompat.getColor(this, R.color.black));
                houseNumLine.setVisibility(View.VISIBLE);
                phoneNumLine.setVisibility(View.INVISIBLE);

                houseNumContent.setVisibility(View.VISIBLE);
                phoneNumContent.setVisibility(View.GONE);


                // The password is cleared on each switch so that it is not carried over to the
                // other account type.
                pswNumTv.setText(null);


                break;
            case 1://手机登入

                houseNumTitle.setTextColor(ContextCompat.getColor(this, R.color.black));
                phoneNumTitle.setTextColor(ContextCompat.getColor(this, R.color.title_bar_bg));
                houseNumLine.setVisibility(View.INVISIBLE);
                phoneNumLine.setVisibility(View.VISIBLE);

                houseNumContent.setVisibility(View.GONE);
                phoneNumContent.setVisibility(View.VISIBLE);


                pswNumTv.setText(null);
                // Only the phone mode clears its own account field. Switching to mode 0 keeps the
                // house number.
                phoneNuntv.setText(null);
                break;
        }
    }

    /**
     * Listens for the forwarded WeChat result on a private action string. RECEIVER_NOT_EXPORTED
     * limits delivery to broadcasts from this app.
     */
    public void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("licheng.broadcast.action.notify_weixin_msg");

        weinMsgReceiver = new WeinMsgReceiver();
        ContextCompat.registerReceiver(this, weinMsgReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(weinMsgReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, baseUiListener);
    }

    /**
     * Area picker popup, kept as a field so that a second tap on the area field can dismiss the
     * one already shown.
     */
    PopupWindow popupWindow;

    public void initProTypeCheck() {

        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();

        View view = LayoutInflater.from(this).inflate(R.layout.popu_protype_check, null);

        // 345 dp wide and wrapping its content. Its grid has 6 columns, so pro_str fills rows of
        // six names.
        popupWindow = new PopupWindow(view, DisplayUtils.dp2px(this, 345), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);

        RecyclerView recyclerView = view.findViewById(R.id.protype_listview);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        recyclerView.setLayoutManager(gridLayoutManager);

        List<String> list = new ArrayList();

        for (int i = 0; i < pro_str.length; i++) {
            list.add(pro_str[i]);
        }

        recyclerView.setAdapter(new ProTypeRecycleAdapter(list, this, new ProTypeRecycleAdapter.OnitemClick() {
            @Override
            public void itemClicked(int postion) {
                // The tapped position is an index into list, which is a copy of pro_str, so it is
                // also a valid proId.
                protypeTv.setText(list.get(postion));

                proId = postion;

                popupWindow.dismiss();
            }
        }));


        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Drops below the house-number block, centred horizontally.
        popupWindow.showAsDropDown(houseNumContent, 0, 0, Gravity.CENTER_HORIZONTAL);
    }

    InputMethodManager mng;


    /**
     * Checks the agreement, then logs in according to logType. Modes 2 and 3 do nothing here,
     * because those flows call the presenter themselves.
     */
    public void getDviceId() {

        if (!isAgreen) {
            ToastUtil.showToast2("请确认是否同意示例应用网络协议");
            return;
        }

        if (logType == 0) {
            // For mode 0 the account is the area index, an underscore and the house number. For
            // example, proId 3 and house number "1203" give "3_1203". The last argument is the
            // literal string "null".
            if (presenter.checkLoginfo(0, houseNumTv.getText().toString(), protypeTv.getText().toString()))
                presenter.login(String.valueOf(0), "" + +proId + "_" + houseNumTv.getText().toString(), pswNumTv.getText().toString(), "null");

        } else if (logType == 1) {
            if (presenter.checkLoginfo(1, phoneNuntv.getText().toString(), pswNumTv.getText().toString())) {

                // In phone mode the phone number is saved as the login account before the request
                // is sent.
                SharedPreferencesControl.getInstance().savecLoginTypeAccount(phoneNuntv.getText().toString(), BaseApplication.context);
                presenter.login("1", phoneNuntv.getText().toString(), pswNumTv.getText().toString(), "null");
            }
        }


    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onPermission(boolean isRejector) {
        super.onPermission(isRejector);

        if (!isRejector)
            SharedPreferencesControl.getInstance().savePermisssionInfo(LoginActivity.this, PermissionUtils.infolocalPermission[0], false);
        getDviceId();

    }
}
