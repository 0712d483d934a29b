/*
 * Handles sign-in and account tasks: the app version, login (password, phone or house number),
 * local login history kept in Realm, input checks, registration, WeChat OAuth, verification codes
 * and caching a token and welcome image in SharedPreferences. Most methods enqueue one Retrofit
 * call on Login_Interface through the shared RetrofitHelper and return at once, with results
 * delivered to the callback. WeChat steps must run in order: loginWX asks the WeChat app for an
 * authorization code, getAccessToken exchanges that code, and getWeiChatInfo uses the returned
 * access token and openid. getQiuNiuToeken and getWelcomeImage supply their own callbacks and
 * write only to SharedPreferences.
 */
package com.eltetia.cloud.ui.presenter.contract;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.OkhttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CheckCodeBean;
import com.eltetia.cloud.http.bean.LoginBean;
import com.eltetia.cloud.http.bean.RegisterBean;
import com.eltetia.cloud.http.bean.WXResponseBean;
import com.eltetia.cloud.http.bean.WXUserInfoBean;
import com.eltetia.cloud.http.bean.WelcomeImg;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.RetrofitCallBack;
import com.eltetia.cloud.http.gson.CustomGsonConverterFactory;
import com.eltetia.cloud.http.method.Login_Interface;
import com.eltetia.cloud.utils.MD5;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.wxapi.ConfigureInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Retrofit;

public class RegisterContract {
    /****
     * 登录注册的View
     */
    public interface RegisterView {
        /**
         * 获取验证码
         *
         */
        void showCheckCode(String paymentKey, String code);

        /**
         * 注册回调
         *  @param registerBean
         */
        void registerFinish(RegisterBean registerBean);

        /**注册失败
         * @param error
         * @param msg
         */
        void registerFail(int error,String msg);

    }

    public interface LoginView{
        void onLogFinish(LoginBean loginBean);

    }

    /*****
     * 欢迎页的View
     */
    public interface WelcomeView {
        //版本更新判断
        void showUpDate(int ret);
        //是否显示用户引导界面
        void showGuide();

        //获取版本信息
        void showVerson(String versionurl);

    }

    /**
     * Returns the app's own PackageInfo, or null if PackageManager cannot find the package, so
     * callers must null-check before reading version fields.
     */
    public PackageInfo getLocalVerson(Context context) {
        PackageInfo info = null;
        PackageManager manager = context.getPackageManager();
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * Uses a raw RetrofitCallBack rather than a typed BaseCallBack, so the callback must parse the
     * version reply itself.
     */
    public void getVerson(RetrofitCallBack callback) {
        RetrofitHelper.getInsdance().getRetrofit().
                create(Login_Interface.class).getVerson().enqueue(callback);

    }

    /**
     * 登录
     *
     * @param type  登录方式，"0"、"1" 时密码按MD5提交
     * @param phone 手机号 或者门牌号
     * @param psd   密码   或者验证码
     */
    public void login(BaseCallBack<BaseResponse<LoginBean>> callBack, String type, String phone, String psd, String verification) {
        // Only types "0" and "1" hash psd with MD5 before sending; for other types psd is sent as
        // plain text. A null type throws NullPointerException here.
        if (type.equals("0") || type.equals("1")) {
            //密码登录
            psd = MD5.Md5(psd);
        }
        RetrofitHelper.getInsdance().getRetrofit().create(Login_Interface.class).login(type, phone, psd, verification).enqueue(callBack);
    }

    /************************************* 用户登录的历史信息 *********************************************/
    public List<LoginBean> getUserHistory() {
        // Each call opens the default Realm and closes it before returning.
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<LoginBean> query = realm.where(LoginBean.class);
        RealmResults<LoginBean> results = query.findAll();
        // copyFromRealm makes unmanaged copies, so the returned list still works after
        // realm.close(); managed results would become unusable once the Realm closes.
        List<LoginBean> lists = realm.copyFromRealm(results);
        realm.close();
        return lists;
    }

    public void clearLogHistory() {
        Realm realm = Realm.getDefaultInstance();
        // The delete runs as an asynchronous transaction, so the history may still be there when
        // this method returns.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(LoginBean.class);
            }
        });
        realm.close();
    }

    /**
     * 检查登录输入信息是否正确
     *
     * @param type 1:手机登录 2：门派号
     */
    public boolean checkLoginfo(int type, String phone, String psd) {
        // The phone check passes only if the value is non-null, non-empty and at most 11
        // characters, and exactly 11 when type is 1. For example, with type 1, "1380013800" (10
        // characters) fails and shows the phone toast, while with type 2, "A502" passes.
        if (phone == null || phone.length() > 11 || phone.isEmpty() || (type == 1 && phone.length() != 11)) {
            if (type == 1)
                ToastUtil.showToast("请输入正确手机号码");
            else
                ToastUtil.showToast("请输入正确的门牌号");
            return false;
        }
        // The password is checked only after the phone passes, and it is accepted at any length
        // from 1 to 16 characters.
        if (psd == null || psd.length() > 16 || psd.length() < 1) {
            ToastUtil.showToast("请输入长度大于6小于16位的密码");
            return false;
        }
        return true;
    }

    /**
     * 获取验证码
     */
    public void getCheckCode(BaseCallBack<BaseResponse<CheckCodeBean>> callBack, String type, String phone) {
        RetrofitHelper.getInsdance().getRetrofit().create(Login_Interface.class).getCheckCode(type, phone).enqueue(callBack);
    }

    /******************************* 以下是注册 ***********************************/
    //门牌号注册
    public void registBydoor(JSONObject json, BaseCallBack<BaseResponse<RegisterBean>> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(Login_Interface.class).register2(OkhttpHelper.getRequestBody(json)).enqueue(callBack);
    }

    //手机号注册
    public void registByPhone(JSONObject json, BaseCallBack<BaseResponse<RegisterBean>> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(Login_Interface.class).registerByPhone(OkhttpHelper.getRequestBody(json)).enqueue(callBack);
    }

    //完善个人信息
    public void perfectUserInfo(JSONObject json, BaseCallBack<BaseResponse<RegisterBean>> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(Login_Interface.class).replenishInfo(OkhttpHelper.getRequestBody(json)).enqueue(callBack);
    }

    /****************************第三方登录相关**********************************/

    //绑定其他账户
    public void bindHouseNumber(String homeNumber, String password, String otherPlatformKey, String otherPlatformAccount, int otherPlatformType, int bindType, BaseCallBack<BaseResponse> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(Login_Interface.class).bindHouseNumber(homeNumber, password, otherPlatformKey, otherPlatformAccount, otherPlatformType, bindType).enqueue(callBack);
    }

    //退出
    public void loginOut(String myId, BaseCallBack<BaseResponse> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(Login_Interface.class).loginOut(myId).enqueue(callBack);
    }

    //微信登录
    public IWXAPI loginWX(Context mContext) {
        // The API object is created with WX_APP_ID. If the WeChat app is missing, the user sees a
        // toast and null is returned, so callers must null-check.
        IWXAPI mIWXAPI = WXAPIFactory.createWXAPI(mContext, ConfigureInfo.WX_APP_ID, false);
        if (!mIWXAPI.isWXAppInstalled()) {
            ToastUtil.showToast("您还没有安装微信，请先安装微信...");
            return null;
        }
        // The app is registered with WeChat before the request is sent.
        mIWXAPI.registerApp(ConfigureInfo.WX_APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        //应用的作用域，获取个人信息
        req.scope = "snsapi_userinfo";
        // WeChat returns the state value unchanged with its reply, so the reply can be matched to
        // this request.
        req.state = "app_wechat";
        // sendReq only launches the authorization; the code comes back through WeChat's reply, not
        // as a return value here.
        mIWXAPI.sendReq(req);
        return mIWXAPI;

    }
    //获取AccessToken
    public void getAccessToken(String code, retrofit2.Callback<WXResponseBean> callback) {

        // A separate Retrofit instance pointed at the WeChat host is built for each call, because
        // these requests do not go to the app's own server.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(" https://api.weixin.qq.com/") //设置远程地址
                .addConverterFactory(CustomGsonConverterFactory.create())
                .build();
        // The full token URL, with the app id, secret, authorization code and
        // grant_type=authorization_code, is passed to getWeixinAccessToken, so the base URL above
        // is not used to build the path.
        String tokenUrl=" https://api.weixin.qq.com/sns/oauth2/access_token?"+"appid=" +
                ConfigureInfo.WX_APP_ID + "&secret=" + ConfigureInfo.WX_APP__SECRET + "&code=" + code + "&grant_type=authorization_code";

        retrofit.create(Login_Interface.class).getWeixinAccessToken(tokenUrl).enqueue(callback);
    }




    //获取微信用户的信息
    public void getWeiChatInfo(String accessToken,String openId,retrofit2.Callback<WXUserInfoBean> callback){
        // The access token and openid both come from the getAccessToken reply, so that call must
        // finish first.
        String infoUrl="https://api.weixin.qq.com/sns/userinfo?access_token="+accessToken+"&openid="+openId;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.weixin.qq.com/") //设置远程地址
                .addConverterFactory(CustomGsonConverterFactory.create())
                .build();
        retrofit.create(Login_Interface.class).getWeiChatUserInfo(infoUrl).enqueue(callback);

    }
    /*****************************修改密码相关*****************************************/

    //获取手机验证码
    public void getPhoneCode(String phone, int type, BaseCallBack<BaseResponse> callBack){
        RetrofitHelper.getInsdance().getRetrofit().create(Login_Interface.class).getPhoneMsg(phone, type).enqueue(callBack);
    }

    //检查手机验证码
    public void checkPhoneCode(String code, String paymentKey, BaseCallBack<BaseResponse> callBack){
        RetrofitHelper.getInsdance().getRetrofit().create(Login_Interface.class).checkPhoneCode(code, paymentKey).enqueue(callBack);
    }


    //获取邮箱验证码
    public void getEmailCode(String email, int type, BaseCallBack<BaseResponse> callBack){
        RetrofitHelper.getInsdance().getRetrofit().create(Login_Interface.class).getEmailMsg(email, type).enqueue(callBack);
    }

    //获取七牛Token
    public void getQiuNiuToeken(){
        // Runs without a caller callback: on status 0 the token is saved in SharedPreferences
        // through the application context, and any other result leaves the stored token unchanged.
        getApi().getQiNiuToekn().enqueue(new BaseCallBack<BaseResponse<LoginBean>>() {
            @Override
            public void onSuccess(BaseResponse<LoginBean> model) {
                super.onSuccess(model);
                if(model.getStatusCode() == 0){
                    SharedPreferencesControl.getInstance().savecQiniuToekn(model.getData().getQiniu_token(),BaseApplication.context);
                }
            }

        });
    }

    public void setVersion(JSONObject object, BaseCallBack<BaseResponse> callBack){
        RetrofitHelper.getInsdance().getRetrofit().create(Login_Interface.class).setVersion(OkhttpHelper.getRequestBody(object)).enqueue(callBack);
    }

    //设置默认页
    public void setWelcomeImage(JSONObject object,  BaseCallBack<BaseResponse> callBack){
        getApi().setWelcomeImg(OkhttpHelper.getRequestBody(object)).enqueue(callBack);
    }

    //获取欢迎页面
    public void getWelcomeImage(int type, Context context){
        // The context is captured by the callback, which saves the WelcomeImg only when the status
        // code is 0. Otherwise nothing is stored.
        BaseCallBack<BaseResponse<WelcomeImg>>  welcome = new BaseCallBack<BaseResponse<WelcomeImg>>() {
            @Override
            public void onSuccess(BaseResponse<WelcomeImg> model) {
                super.onSuccess(model);
                if(model.getStatusCode() == 0){
                    SharedPreferencesControl.getInstance().saveWelcome(context,model.getData());
                }
            }
        };
        getApi().getWelcomeImg(type).enqueue(welcome);
    }

    /**
     * A new Login_Interface proxy is created on each call from the shared Retrofit instance.
     */
    public Login_Interface getApi(){
        return RetrofitHelper.getInsdance().getRetrofit().create(Login_Interface.class);
    }
}
