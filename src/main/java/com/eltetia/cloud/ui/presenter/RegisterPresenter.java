/*
 * Connects the network calls inherited from RegisterContract to the welcome, login and
 * registration screens, passing each server result to the matching view callback. Which
 * constructor is used decides which view fields are set, and each method reports only to its own
 * view, so the presenter must be built with that view. The welcome constructor fills in a client
 * id and a user agent in shared preferences if they are missing, then starts the version check.
 * Login saves the session values to preferences and rewrites the saved account list in Realm.
 */
package com.eltetia.cloud.ui.presenter;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.db.RealmDataBase;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CheckCodeBean;
import com.eltetia.cloud.http.bean.LoginBean;
import com.eltetia.cloud.http.bean.RegisterBean;
import com.eltetia.cloud.http.bean.VersonBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.RegisterContract;
import com.eltetia.cloud.utils.DeviceUtils;
import com.eltetia.cloud.utils.MD5;

import io.realm.Realm;

import java.util.List;
import java.util.Random;

import org.json.JSONObject;

import retrofit2.Call;

public class RegisterPresenter extends RegisterContract {

    private RegisterContract.RegisterView registerView;
    private RegisterContract.LoginView loginView;
    private WelcomeView welcomeView;
    private Context context;
    /**
     * Set by getVersonFromWeb before the request, then read in its success callback to compare
     * version codes.
     */
    PackageInfo packInfo;

    public RegisterPresenter(RegisterContract.RegisterView registerView) {
        this.registerView = registerView;
    }

    public RegisterPresenter(RegisterContract.LoginView loginView) {
        this.loginView = loginView;
    }

    public RegisterPresenter() {

    }

    public RegisterPresenter(RegisterView registerView, LoginView loginView) {
        this.registerView = registerView;
        this.loginView = loginView;
    }

    /**
     * Only this path stores a context; getVersonFromWeb needs both it and welcomeView, so it is
     * called last. The client id is "no_permission_" plus the MD5 of the current time plus a
     * random long; if that sum overflows, only the hashed value changes.
     */
    public RegisterPresenter(Context context, WelcomeView welcomeView) {
        this.welcomeView = welcomeView;
        this.context = context;
        if (SharedPreferencesControl.getInstance().getClientId(context) == null) {
            SharedPreferencesControl.getInstance().savecClientId("no_permission_" +
                    MD5.Md5(String.valueOf((System.currentTimeMillis() + new Random().nextLong()))),context);
        }
        // Built from the DeviceUtils agent followed by versionCode, "/" and versionName, so code
        // 12 and name "1.2.0" end the string with "12/1.2.0".
        if (SharedPreferencesControl.getInstance().getUserAngent(context) == null) {
            PackageInfo packageInfo = getLocalVerson(context);
            SharedPreferencesControl.getInstance().setUserAngent(
                    DeviceUtils.getUserAgent() + packageInfo.versionCode + "/" + packageInfo.versionName, context);
        }
        getVersonFromWeb();
    }

    /**
     * The local version name is shown at once, before the server reply arrives.
     */
    public void getVersonFromWeb() {
         packInfo = getLocalVerson(context);
        welcomeView.showVerson(packInfo.versionName.toString());
        getVerson(new BaseCallBack<BaseResponse<VersonBean>>() {
            @Override
            public void onSuccess(BaseResponse<VersonBean> model) {
                VersonBean versonBean = model.getData();
                // An update is offered only when the server version is strictly greater: local 12
                // against server 13 calls showUpDate, while 12 against 12 or missing data goes to
                // the guide.
                if (versonBean != null && packInfo.versionCode < versonBean.getVersion()) {
                    welcomeView.showUpDate(versonBean.getUpdateType());
                } else {
                    welcomeView.showGuide();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<VersonBean>> call, Throwable t) {
                // A failed request still moves the welcome screen on to the guide.
                super.onFailure(call, t);
                welcomeView.showGuide();
            }
        });
    }


    public void login(final String logtype, String username, final String password, String name) {
        login(new BaseCallBack<BaseResponse<LoginBean>>() {
            @Override
            public void onSuccess(final BaseResponse<LoginBean> model) {
                super.onSuccess(model);
                // Status 0 and 104 are both handled as a successful login; any other code gets no
                // handling beyond super.onSuccess.
                if (model.getStatusCode() == 0 || model.getStatusCode() == 104) {
                    final LoginBean loginBean = model.getData();
                    final String loginId = loginBean.getHouseNumber();
                    // The saved account list is only touched when the house number is present and
                    // is not "0".
                    if (loginId!=null &&!loginId.equals("0")){
                        // Runs asynchronously. Any stored entry with the same myId is removed and
                        // the rest are copied out, then the table is cleared and rewritten with
                        // the new login first, carrying the password. Stored [A, B] plus a new
                        // login as B gives [B, A], so the latest account is at index 0 and no myId
                        // appears twice.
                        RealmDataBase.executeAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                LoginBean loginBean1 = realm.where(LoginBean.class)
                                        .equalTo("myId",loginBean.getMyId()).findFirst();
                                if (loginBean1!=null){
                                    loginBean1.deleteFromRealm();
                                }
                                List<LoginBean> loginBeanList = realm.copyFromRealm
                                        (realm.where(LoginBean.class).findAll());
                                realm.delete(LoginBean.class);
                                LoginBean loginBean2 = model.getData();
                                loginBean2.setPassword(password);
                                loginBeanList.add(0,loginBean2);
                                realm.copyToRealm(loginBeanList);
                            }
                        });
                    }
                    // These preference writes happen whatever the house number is, and outside the
                    // Realm transaction, so they may finish before the account list is written.
                    SharedPreferencesControl.getInstance().savecToekn
                            (loginBean.getToken(), BaseApplication.context);
                    SharedPreferencesControl.getInstance().savecQiniuToekn
                            (loginBean.getQiniu_token(),BaseApplication.context);
                    SharedPreferencesControl.getInstance().savecMyId(loginBean.getMyId(), BaseApplication.context);
                    SharedPreferencesControl.getInstance().savecLoginState(true, BaseApplication.context);
                    SharedPreferencesControl.getInstance().savecstateCode(model.getStatusCode(), BaseApplication
                            .context);
                    // The null check lets presenters built without a login view still log in and
                    // save the session.
                    if (loginView != null) {
                        loginView.onLogFinish(model.getData());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<LoginBean>> call, Throwable t) {
                super.onFailure(call, t);

            }
        }, logtype, username, password, name);
    }

    public void getCheckCode(String sendType, String phoneNo) {
        getCheckCode(new BaseCallBack<BaseResponse<CheckCodeBean>>() {
            @Override
            public void onSuccess(BaseResponse<CheckCodeBean> model) {
                super.onSuccess(model);
                // A nonzero status goes to registerFail. Zero passes the code as a string together
                // with the reg token. registerView is used without a check, so it must have been
                // given to the constructor.
                if (model.getStatusCode() != 0) {
                    registerView.registerFail(model.getStatusCode(), model.getStatusMsg());
                } else {
                    registerView.showCheckCode(model.getData().getCode() + "", model.getData().getRegToken());
                }
            }
        }, sendType, phoneNo);
    }

    public void register(JSONObject jsonObject) {
        registBydoor(jsonObject, new BaseCallBack<BaseResponse<RegisterBean>>() {
            @Override
            public void onSuccess(BaseResponse<RegisterBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    registerView.registerFinish(model.getData());
                } else {
                    registerView.registerFail(model.getStatusCode(), model.getStatusMsg());
                }
            }
        });

    }

    /**
     * Only status 0 reaches the view; any other status produces no view call.
     */
    public void registerPhone(JSONObject jsonObject) {
        registByPhone(jsonObject, new BaseCallBack<BaseResponse<RegisterBean>>() {
            @Override
            public void onSuccess(BaseResponse<RegisterBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    registerView.registerFinish(model.getData());
                }
            }
        });
    }

    /**
     * Reports to registerView in the same way as register: registerFinish on status 0,
     * registerFail otherwise.
     */
    public void perfectInfo(JSONObject jsonObject) {

        perfectUserInfo(jsonObject, new BaseCallBack<BaseResponse<RegisterBean>>() {
            @Override
            public void onSuccess(BaseResponse<RegisterBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    registerView.registerFinish(model.getData());
                } else {
                    registerView.registerFail(model.getStatusCode(), model.getStatusMsg());
                }
            }
        });
    }

    /**
     * Logs out the user id stored in preferences and passes the caller's callback through
     * unchanged.
     */
    public void loginOut(BaseCallBack<BaseResponse> baseCallBack) {
        loginOut(SharedPreferencesControl.getInstance().
                getUserId(), baseCallBack);
    }

}
