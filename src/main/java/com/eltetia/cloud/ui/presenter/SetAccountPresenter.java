/*
 * Presenter for the account-security screens. Each public method passes its arguments and an
 * anonymous BaseCallBack to a request method inherited from SetAccountContract. When the response
 * status code is 0, that callback passes the result to one view interface. Each constructor stores
 * exactly one view and the other view fields stay null, so an instance serves one screen and can
 * use only the methods that report to that view. Non-zero codes and failures go only to the
 * BaseCallBack superclass, so the view is not told about them. Several requests share one view:
 * five different checks all report through phonecheck.
 */
package com.eltetia.cloud.ui.presenter;

import com.eltetia.cloud.base.CheckNewPhone;
import com.eltetia.cloud.base.QuestioninfoBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CheckAccount;
import com.eltetia.cloud.http.bean.UserAccountBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.SetAccountContract;

import org.json.JSONObject;

import retrofit2.Call;

public class SetAccountPresenter extends SetAccountContract {
    /**
     * Only the field matching the constructor that was used is set. Calling a method whose view
     * field is null would dereference null as soon as the response has status 0.
     */
    private RealNameView realname;
    private PhoneBindView bindphone;
    private EmailBindView emailbind;
    private AddQuestionView addquestion;
    private ChangePwdView changepwd;
    private PhoneCheckView phonecheck;
    private BindHouseView bindhouse;
    private CheckHouseNumView checkhousenum;
    private AccountView accountinfo;
    /**
     * Each constructor fills just its own field and none sets two. A screen that implements
     * several of these view interfaces therefore needs a separate presenter for each one it wants
     * notified.
     */
    public SetAccountPresenter(CheckHouseNumView checkhousenum){
        this.checkhousenum = checkhousenum;
    }
    public SetAccountPresenter(EmailBindView emailbind) {
        this.emailbind = emailbind;
    }
    public SetAccountPresenter(ChangePwdView changepwd) {
        this.changepwd = changepwd;
    }
    public SetAccountPresenter(PhoneBindView bindphone) {
        this.bindphone = bindphone;
    }
    public SetAccountPresenter(BindHouseView bindhouse){
        this.bindhouse = bindhouse;
    }
    public SetAccountPresenter(RealNameView realname) {
        this.realname = realname;
    }
    public SetAccountPresenter(AddQuestionView addquestion){
        this.addquestion =addquestion;
    }
    public SetAccountPresenter(PhoneCheckView phonecheck){
        this.phonecheck = phonecheck;
    }
    public SetAccountPresenter(AccountView accountinfo){this.accountinfo = accountinfo;}


    /**
     * Sends the password-change JSON through changePwd and calls changepwd.ChangePwdInterface() on
     * status 0. OtherChangePwd reports to the same method, so the view cannot tell which of the
     * two requests finished.
     */
    public void ChangePwdInfo(JSONObject json) {
        changePwd(json, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode() == 0){
                    changepwd.ChangePwdInterface();
                }
            }

            // The onFailure overrides in this class only call super, so failure handling is
            // whatever BaseCallBack does.
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * The callback is built into a local first and then handed to UserAccount with houseId. On
     * status 0 the UserAccountBean from getData() goes to accountinfo unchanged.
     */
    public void getUserAccount(long houseId) {
        BaseCallBack<BaseResponse<UserAccountBean>> accountBean = new BaseCallBack<BaseResponse<UserAccountBean>>() {
            @Override
            public void onSuccess(BaseResponse<UserAccountBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0){
                    accountinfo.getAccount(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<UserAccountBean>> call, Throwable t) {
                super.onFailure(call, t);
            }
        };
        UserAccount(houseId,accountBean);
    }

    /**
     * The CheckNewPhone result goes to phonecheck.newPhoneCheck. GetEmailCheck, checkPwdQuestion,
     * CheckCodePhone and CheckCodeEmail use the same method, so one PhoneCheckView receives every
     * check result through a single entry point.
     */
    public void GetPhoneCheck(String Phone) {
        NewPhoneCheck(Phone, new BaseCallBack<BaseResponse<CheckNewPhone>>() {
            @Override
            public void onSuccess(BaseResponse<CheckNewPhone> model) {
                super.onSuccess(model);
                if(model.getStatusCode() == 0){
                    phonecheck.newPhoneCheck(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<CheckNewPhone>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Binding and unbinding both report to bindphone, but through newPhonebind and Phoneunbind, so
     * the screen can tell which request completed.
     */
    public void BindPhoneNew(JSONObject json) {
        BindPhone(json, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode() == 0){
                    bindphone.newPhonebind();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    public void UnBindPhone(JSONObject json) {
        NUBindPhone(json, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0 ){
                    bindphone.Phoneunbind();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * The response type is CheckNewPhone and it goes to phonecheck, not emailbind, so this method
     * needs a presenter built with a PhoneCheckView.
     */
    public void GetEmailCheck(String Email) {
        NewEmailCheck(Email, new BaseCallBack<BaseResponse<CheckNewPhone>>() {
            @Override
            public void onSuccess(BaseResponse<CheckNewPhone> model) {
                super.onSuccess(model);
                if(model.getStatusCode() == 0){
                    phonecheck.newPhoneCheck(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<CheckNewPhone>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * BindEmailNew and UnBindEmail share emailbind and signal through newEmailbind and
     * Emailunbind. No response data reaches the view.
     */
    public void BindEmailNew(JSONObject json) {
        BindEmail(json, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode() == 0){
                    emailbind.newEmailbind();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    public void UnBindEmail(JSONObject json) {
        NUBindEmail(json, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0 ){
                    emailbind.Emailunbind();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * AddPwdQuestion and getpwdQuestion both use addquestion. This one only signals completion.
     * getpwdQuestion passes the QuestioninfoBean loaded for cusyomerId.
     */
    public void AddPwdQuestion(JSONObject json) {
        AddQuestion(json, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode() ==0){
                    addquestion.AddQuestionInter();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    public void getpwdQuestion(long cusyomerId) {
        QuestionInfo(cusyomerId, new BaseCallBack<BaseResponse<QuestioninfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<QuestioninfoBean> model) {
                super.onSuccess(model);
                if(model.getStatusCode() == 0){
                    addquestion.getQuestionInter(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<QuestioninfoBean>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * The security-question answers in json are checked, and the result is reported to phonecheck
     * like the phone and email checks. A PhoneCheckView can therefore follow any of these
     * verification paths.
     */
    public void checkPwdQuestion(JSONObject json) {
        CheckQuestion(json, new BaseCallBack<BaseResponse<CheckNewPhone>>() {
            @Override
            public void onSuccess(BaseResponse<CheckNewPhone> model) {
                super.onSuccess(model);
                if(model.getStatusCode() == 0){
                    phonecheck.newPhoneCheck(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<CheckNewPhone>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Only success is reported to realname, and nothing from the response body is passed on.
     */
    public void CheckRealName(JSONObject json) {
        checkRealName(json, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode() == 0){
                    realname.RealNameInterface();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * BindHouseNum and UNBindHouseNum share bindhouse and signal through BindHouseInterface and
     * unBindHouseInterface, without data.
     */
    public void BindHouseNum(JSONObject json) {
        BindHouse(json, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode() == 0){
                    bindhouse.BindHouseInterface();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    public void UNBindHouseNum(JSONObject json) {
        UnBindHouse(json, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode() == 0){
                    bindhouse.unBindHouseInterface();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Sends the entered code together with the customer id through CheckPhoneCode. On status 0 the
     * CheckNewPhone data goes to phonecheck.
     */
    public void CheckCodePhone(String Checkcode, int CustomId) {
        CheckPhoneCode(Checkcode, CustomId, new BaseCallBack<BaseResponse<CheckNewPhone>>() {
            @Override
            public void onSuccess(BaseResponse<CheckNewPhone> model) {
                super.onSuccess(model);
                if(model.getStatusCode() == 0){
                    phonecheck.newPhoneCheck(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<CheckNewPhone>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Same flow as CheckCodePhone but through CheckEmailCode. The result lands in the same
     * phonecheck.newPhoneCheck call.
     */
    public void CheckCodeEmail(String Checkcode, int CustomId) {
        CheckEmailCode(Checkcode, CustomId, new BaseCallBack<BaseResponse<CheckNewPhone>>() {
            @Override
            public void onSuccess(BaseResponse<CheckNewPhone> model) {
                super.onSuccess(model);
                if(model.getStatusCode() == 0){
                    phonecheck.newPhoneCheck(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<CheckNewPhone>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Uses the same success handling as ChangePwdInfo, so changepwd.ChangePwdInterface() fires for
     * either request.
     */
    public void OtherChangePwd(JSONObject json) {
        ResetOtherPwd(json, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode() == 0){
                    changepwd.ChangePwdInterface();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Looks up an account by MenpaiNum and name through CheckMenpainum. On status 0 it passes the
     * CheckAccount data to checkhousenum.
     */
    public void CheckHouseNum(String MenpaiNum, String name) {
        CheckMenpainum(MenpaiNum, name, new BaseCallBack<BaseResponse<CheckAccount>>() {
            @Override
            public void onSuccess(BaseResponse<CheckAccount> model) {
                super.onSuccess(model);
                if(model.getStatusCode() == 0){
                    checkhousenum.checkHouseNum(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<CheckAccount>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }
}
