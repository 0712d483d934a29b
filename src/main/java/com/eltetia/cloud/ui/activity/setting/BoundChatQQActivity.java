/*
 * Lets the signed-in user bind or unbind one third-party login, QQ or WeChat, on their account.
 * The launching intent's otherPlatformType sets the start state. With 0 the user picks an icon and
 * binds; with 1 or 2 the bound account is shown and the button unbinds that platform. In every
 * case the button first runs the platform's own authorisation. QQ returns through onActivityResult
 * and BaseUiListener. WeChat returns through WeinMsgReceiver, onResp, then a token request and a
 * user-info request. The nickname and platform openid go into a JSON body for SetAccountPresenter,
 * whose success callbacks close or restart the screen.
 */
package com.eltetia.cloud.ui.activity.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.WXResponseBean;
import com.eltetia.cloud.http.bean.WXUserInfoBean;
import com.eltetia.cloud.ui.presenter.RegisterPresenter;
import com.eltetia.cloud.ui.presenter.SetAccountPresenter;
import com.eltetia.cloud.ui.presenter.contract.SetAccountContract;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.wxapi.ConfigureInfo;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the WeChat SDK event handler so authorisation results reach onResp, and the
 * BindHouseView contract so the presenter can report bind or unbind success.
 */
public class BoundChatQQActivity extends BaseActivity implements View.OnClickListener, IWXAPIEventHandler, SetAccountContract.BindHouseView {
    private ImageView weixin_img, qq_img, weixin_bound, qq_bound;
    private TextView bound_info, bound_btn, hometitle_fanhui, hometitle_name;
    private IWXAPI mWeixinAPI;
    private Tencent mTencent;
    /**
     * Read once from the launching intent and not changed later; the authorisation callbacks check
     * it to decide between binding and unbinding.
     */
    private int otherPlatformType; //0 未绑定 1 QQ 2 微信
    private String otherPlatformAccount;
    private WeinMsgReceiver weinMsgReceiver;
    /**
     * openId is filled by the WeChat token response and qqboundkey by the QQ login result; each is
     * later sent as otherPlatformKey.
     */
    private String openId, qqboundkey;
    private RegisterPresenter presenter;
    private SetAccountPresenter bindPre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boundchatqq);
        bindPre = new SetAccountPresenter(this);
        presenter = new RegisterPresenter();
        initReceiver();
        // The field's default 0 is the fallback, so a missing extra is treated as nothing bound.
        otherPlatformType = getIntent().getIntExtra("otherPlatformType", otherPlatformType);
        otherPlatformAccount = getIntent().getStringExtra("otherPlatformAccount");
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("微信或qq");
        weixin_img = (ImageView) findViewById(R.id.weixin_img);
        qq_img = (ImageView) findViewById(R.id.qq_img);
        weixin_bound = (ImageView) findViewById(R.id.weixin_bound);
        qq_bound = (ImageView) findViewById(R.id.qq_bound);
        bound_info = (TextView) findViewById(R.id.bound_info);
        bound_btn = (TextView) findViewById(R.id.bound_btn);

        // Only the two icons get listeners here; the button gets none until an icon is tapped, so
        // tapping it first does nothing.
        if (otherPlatformType == 0) {
            weixin_bound.setVisibility(View.GONE);
            qq_bound.setVisibility(View.GONE);
            bound_info.setText("请选择一个平台绑定");
            bound_btn.setText("绑定");
            weixin_img.setOnClickListener(this);
            qq_img.setOnClickListener(this);
            bound_btn.setBackgroundResource(R.drawable.apply_background_shape);
        } else if (otherPlatformType == 1) {
            weixin_bound.setVisibility(View.GONE);
            qq_bound.setVisibility(View.VISIBLE);
            bound_btn.setText("解除绑定");
            bound_btn.setBackgroundResource(R.drawable.shape_childrenstate);
            boundwenkey = 1;
            bound_info.setText("QQ:" + otherPlatformAccount);
            bound_btn.setOnClickListener(this);
        } else if (otherPlatformType == 2) {
            weixin_bound.setVisibility(View.VISIBLE);
            qq_bound.setVisibility(View.GONE);
            bound_btn.setText("解除绑定");
            bound_btn.setBackgroundResource(R.drawable.shape_childrenstate);
            boundwenkey = 2;
            bound_info.setText("微信:" + otherPlatformAccount);
            bound_btn.setOnClickListener(this);
        }
    }

    /**
     * Paired with the unregisterReceiver call in onDestroy. On API 33 and above the receiver is
     * registered as not exported, so it receives only broadcasts from within the app.
     */
    public void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("licheng.broadcast.action.notify_weixin_msg");
        weinMsgReceiver = new WeinMsgReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(weinMsgReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(weinMsgReceiver, filter);
        }
    }

    /**
     * Receives the WeChat user info after getAccessToken has stored openId. Type 0 binds and type
     * 2 unbinds. Type 1, a bound QQ account, triggers neither. A network failure shows a toast.
     */
    Callback<WXUserInfoBean> callback = new Callback<WXUserInfoBean>() {
        @Override
        public void onResponse(Call<WXUserInfoBean> call, Response<WXUserInfoBean> response) {
            if (response.isSuccessful()) {
                WXUserInfoBean bean = response.body();
                // otherPlatformAccount must be set before bindHouseNumber or unBindHouseNumber
                // runs, because both read it into the request body.
                ChatglobalDef.NIKE_NAME = bean.getNickname();
                weixin_bound.setVisibility(View.VISIBLE);
                qq_bound.setVisibility(View.GONE);
                otherPlatformAccount = bean.getNickname();
                bound_info.setText("微信:" + bean.getNickname());
                if (otherPlatformType == 0) {
                    bindHouseNumber(openId);
                } else if (otherPlatformType == 2) {
                    unBindHouseNumber(openId);
                }
            } else {
                ToastUtil.showToast("获取信息失败");
            }
        }

        @Override
        public void onFailure(Call<WXUserInfoBean> call, Throwable t) {
            ToastUtil.showToast("获取信息失败");
        }
    };

    /**
     * The body holds the stored user id, the platform from boundwenkey (1 QQ, 2 WeChat), the
     * nickname in otherPlatformAccount and key as the platform openid. A JSONException is only
     * printed, and whatever fields were already put are still sent.
     */
    public void bindHouseNumber(String key) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("otherPlatformType", boundwenkey);
            jsonObject.put("otherPlatformAccount", otherPlatformAccount);
            jsonObject.put("otherPlatformKey", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bindPre.BindHouseNum(jsonObject);
    }

    /**
     * Sends the same four fields as bindHouseNumber; only the presenter call differs.
     */
    public void unBindHouseNumber(String key) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("otherPlatformType", boundwenkey);
            jsonObject.put("otherPlatformAccount", otherPlatformAccount);
            jsonObject.put("otherPlatformKey", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bindPre.UNBindHouseNum(jsonObject);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(weinMsgReceiver);
    }

    /**
     * For Back only, it opens Account_SecurityActivity and closes this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, Account_SecurityActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Platform chosen for the button: set by tapping an icon or preset in onCreate. The default 0
     * matches neither branch of the button case, so the button does nothing.
     */
    int boundwenkey;    //1 qq 2微信

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                intent = new Intent(this, Account_SecurityActivity.class);
                startActivity(intent);
                finish();
                break;
            // Tapping an icon only selects the platform and enables the button; authorisation
            // waits for the button tap.
            case R.id.weixin_img:
                boundwenkey = 2;
                weixin_bound.setVisibility(View.VISIBLE);
                qq_bound.setVisibility(View.GONE);
                bound_btn.setBackgroundResource(R.drawable.shape_childrenstate);
                bound_btn.setOnClickListener(this);
                break;
            case R.id.qq_img:
                boundwenkey = 1;
                weixin_bound.setVisibility(View.GONE);
                qq_bound.setVisibility(View.VISIBLE);
                bound_btn.setBackgroundResource(R.drawable.shape_childrenstate);
                bound_btn.setOnClickListener(this);
                break;
            // Example: a screen started with type 2 has boundwenkey 2, so this runs boundWX, and
            // the later user-info callback sees type 2 and unbinds.
            case R.id.bound_btn:
                if (boundwenkey == 2) {
                    boundWX();
                } else if (boundwenkey == 1) {
                    boundQQ();
                    System.out.println("-------boundwenkey--2----" + boundwenkey);
                }
                break;
        }
    }

    /**
     * Creates a new Tencent instance on each tap and starts login with scope "all". The result
     * comes back through onActivityResult, and the later steps use this mTencent.
     */
    public void boundQQ() {
        mTencent = Tencent.createInstance(ConfigureInfo.QQ_APP_ID, this);
        mTencent.login(this, "all", this.new BaseUiListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result is passed to the SDK for parsing; requestCode is not checked.
        if (resultCode == RESULT_OK) {
            Tencent.handleResultData(data, this.new BaseUiListener());
        }
        System.out.println("-------rel------");
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            ToastUtil.showToast("授权成功");
            JSONObject jsonResponse = (JSONObject) response;
            initOpenidAndToken(jsonResponse);
            updateUserInfo();
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtil.showToast("授权失败");
        }

        @Override
        public void onCancel() {
            ToastUtil.showToast("授权取消");
        }

        @Override
        public void onWarning(int i) {

        }
    }

    /**
     * All three getString calls must succeed before qqboundkey and the global Unionid are set. The
     * session gets the token only when all three values are non-empty. A missing key throws and is
     * caught silently, leaving no session, so updateUserInfo then does nothing.
     */
    private void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            qqboundkey = openId;
            ChatglobalDef.Unionid = openId;
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }

    private void updateUserInfo() {
        // Without a valid session no request is made and no message is shown.
        if (mTencent != null && mTencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {

                @Override
                public void onError(UiError e) {
                    ToastUtil.showToast("获取信息失败");
                }

                @Override
                public void onComplete(final Object response) {
                    try {
                        JSONObject json = new JSONObject(response.toString());
                        ChatglobalDef.NIKE_NAME = json.optString("nickname");
                        otherPlatformAccount = json.optString("nickname");
                        bound_info.setText("QQ:" + json.optString("nickname"));
                        // Type 0 binds the QQ account and type 1 unbinds it; type 2 only updates
                        // the displayed nickname.
                        if (otherPlatformType == 0) {
                            bindHouseNumber(qqboundkey);
                        } else if (otherPlatformType == 1) {
                            unBindHouseNumber(qqboundkey);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onWarning(int i) {

                }

            };
            UserInfo info = new UserInfo(this, mTencent.getQQToken());
            info.getUserInfo(listener);
        }
    }

    /**
     * The API object is created once and reused, and WeinMsgReceiver forwards results only after
     * it exists. If WeChat is not installed, only a toast appears. Otherwise the app id is
     * registered and an auth request with userinfo scope is sent; the code returns later through
     * the broadcast and onResp.
     */
    private void boundWX() {
        if (mWeixinAPI == null) {
            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            mWeixinAPI = WXAPIFactory.createWXAPI(this, ConfigureInfo.WX_APP_ID, false);
        }

        if (!mWeixinAPI.isWXAppInstalled()) {
            ToastUtil.showToast("您还没有安装微信，请先安装微信...");
        } else {
            // 将应用的appId注册到微信
            mWeixinAPI.registerApp(ConfigureInfo.WX_APP_ID);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "app_wechat";
            mWeixinAPI.sendReq(req);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Any non-OK result, such as a cancel or a denial, is ignored without feedback. The cast
        // relies on SendAuth being the only request this screen sends.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            SendAuth.Resp resps = (SendAuth.Resp) baseResp;
            getAccessToken(resps.code);
        }
    }

    /**
     * First step of the code exchange. The response gives an access token and openid, and openId
     * is kept for the request body. Then the user-info request is sent with callback. A null body
     * shows a toast; a network failure is only logged.
     */
    private void getAccessToken(String code) {
        presenter.getAccessToken(code, new Callback<WXResponseBean>() {
            @Override
            public void onResponse(Call<WXResponseBean> call, Response<WXResponseBean> response) {
                WXResponseBean bean = response.body();
                if (bean == null) {
                    ToastUtil.showToast("获取信息失败");
                    return;
                }
                openId = bean.getOpenid();
                presenter.getWeiChatInfo(bean.getAccess_token(), bean.getOpenid(), callback);
            }

            @Override
            public void onFailure(Call<WXResponseBean> call, Throwable t) {
                Log.e("", "--" + t.getMessage());
            }
        });
    }

    class WeinMsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects the WeChat intent as a parcelable extra named "intent". Without it, or
            // before boundWX has created the API object, the broadcast is dropped.
            Intent weixinIntent = intent.getParcelableExtra("intent");
            if (weixinIntent != null && mWeixinAPI != null) {
                mWeixinAPI.handleIntent(weixinIntent, BoundChatQQActivity.this);
            }
        }
    }

    @Override
    public void BindHouseInterface() {
        ToastUtil.showToast("绑定成功");
        Intent intent = new Intent(this, Account_SecurityActivity.class);
        // Sends the cloud_bind_wxqq broadcast to any receiver of that action, then returns to the
        // account security screen.
        this.sendBroadcast(new Intent("cloud_bind_wxqq"));
        startActivity(intent);
        finish();
    }

    @Override
    public void unBindHouseInterface() {
        ToastUtil.showToast("解除绑定");
        // Restarts this screen with type 0 and an empty account, so it shows the unbound state and
        // allows a new binding.
        finish();
        Intent intent = new Intent(this, BoundChatQQActivity.class);
        intent.putExtra("otherPlatformType", 0);
        intent.putExtra("otherPlatformAccount", "");
        startActivity(intent);
    }
}
