/*
 * Gives account-settings screens one method per SetAccount_Interface endpoint: password change and
 * reset, account lookup, real-name check, phone, email and house binding, a security question, and
 * verification-code checks. Each method creates the service from RetrofitHelper, enqueues the call
 * and returns, leaving the result to the BaseCallBack. A JSONObject parameter is sent as the whole
 * request body through OkhttpHelper.getRequestBody, whatever the parameter is named. The nested
 * view interfaces are not called here; several of them pair a bind callback with an unbind
 * callback.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.base.CheckNewPhone;
import com.eltetia.cloud.base.QuestioninfoBean;
import com.eltetia.cloud.http.OkhttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CheckAccount;
import com.eltetia.cloud.http.bean.RealNameBean;
import com.eltetia.cloud.http.bean.UserAccountBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.SetAccount_Interface;

import org.json.JSONObject;

public class SetAccountContract {

    public interface ChangePwdView {
        void ChangePwdInterface();
    }

    public void changePwd(JSONObject changePwd, BaseCallBack<BaseResponse> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(SetAccount_Interface.class).changePassWord(OkhttpHelper.getRequestBody(changePwd)).enqueue(info);
    }

    public interface AccountView {
        void getAccount(UserAccountBean userAccount);
    }

    public void UserAccount(long userId, BaseCallBack<BaseResponse<UserAccountBean>> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(SetAccount_Interface.class).findUserAccount(userId).enqueue(info);
    }


    public interface RealNameView {
        void RealNameInterface();
    }


    /**
     * Takes no user id because the request has no arguments at all, so the account being looked up
     * is decided outside this call.
     */
    public void getRealName(BaseCallBack<BaseResponse<RealNameBean>> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(SetAccount_Interface.class).findRealName().enqueue(info);
    }


    /**
     * Submits the real-name data as a JSON body; only success or failure comes back, with no typed
     * payload.
     */
    public void checkRealName(JSONObject RealName, BaseCallBack<BaseResponse> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(SetAccount_Interface.class).RealName(OkhttpHelper.getRequestBody(RealName)).enqueue(info);
    }


    public interface PhoneCheckView {
        void newPhoneCheck(CheckNewPhone checkPhone);
    }

    /**
     * The phone number goes as a plain argument, and the result arrives as a CheckNewPhone, the
     * payload type also used by NewEmailCheck, CheckQuestion and both code checks.
     */
    public void NewPhoneCheck(String phone, BaseCallBack<BaseResponse<CheckNewPhone>> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(SetAccount_Interface.class).checkNewPhone(phone).enqueue(info);
    }


    public interface PhoneBindView {
        void newPhonebind();
        void Phoneunbind();
    }

    /**
     * The JSONObject named userId is the entire request body, not a bare id. BindPhone and
     * NUBindPhone differ only in the endpoint they hit.
     */
    public void BindPhone(JSONObject userId, BaseCallBack<BaseResponse> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(SetAccount_Interface.class).bindNewPhone(OkhttpHelper.getRequestBody(userId)).enqueue(info);
    }

    public void NUBindPhone(JSONObject userId, BaseCallBack<BaseResponse> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(SetAccount_Interface.class).unbindNewPhone(OkhttpHelper.getRequestBody(userId)).enqueue(info);
    }

    public interface EmailBindView {
        void newEmailbind();
        void Emailunbind();
    }

    /**
     * The email check reuses the CheckNewPhone payload type rather than having its own.
     */
    public void NewEmailCheck(String email, BaseCallBack<BaseResponse<CheckNewPhone>> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(SetAccount_Interface.class).checkNewEmail(email).enqueue(info);
    }

    public void BindEmail(JSONObject userId, BaseCallBack<BaseResponse> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(SetAccount_Interface.class).bindNewEmail(OkhttpHelper.getRequestBody(userId)).enqueue(info);
    }

    public void NUBindEmail(JSONObject userId, BaseCallBack<BaseResponse> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(SetAccount_Interface.class).unbindNewEmail(OkhttpHelper.getRequestBody(userId)).enqueue(info);
    }

    public interface BindHouseView {
        void BindHouseInterface();
        void unBindHouseInterface();
    }

    /**
     * Has the same shape as the phone and email bindings, with a JSON body in and an untyped
     * BaseResponse out; UnBindHouse is the mirror call.
     */
    public void BindHouse(JSONObject userId, BaseCallBack<BaseResponse> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(SetAccount_Interface.class).bindhouse(OkhttpHelper.getRequestBody(userId)).enqueue(info);
    }

    public void UnBindHouse(JSONObject userId, BaseCallBack<BaseResponse> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(SetAccount_Interface.class).unbindhouse(OkhttpHelper.getRequestBody(userId)).enqueue(info);
    }

    public interface AddQuestionView {
        void AddQuestionInter();
        void getQuestionInter(QuestioninfoBean questionInfo);
    }

    public void AddQuestion(JSONObject question, BaseCallBack<BaseResponse> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(SetAccount_Interface.class).addQuestion(OkhttpHelper.getRequestBody(question)).enqueue(info);
    }


    /**
     * Loads the saved question by userId into a QuestioninfoBean, which is the type
     * AddQuestionView.getQuestionInter receives.
     */
    public void QuestionInfo(long userId, BaseCallBack<BaseResponse<QuestioninfoBean>> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(SetAccount_Interface.class).findQuestion(userId).enqueue(info);
    }


    public void CheckQuestion(JSONObject checkquestion, BaseCallBack<BaseResponse<CheckNewPhone>> info) {
        RetrofitHelper.getInsdance().getRetrofit().create(SetAccount_Interface.class).checkQuestion(OkhttpHelper.getRequestBody(checkquestion)).enqueue(info);
    }


    public interface CheckHouseNumView {
        void checkHouseNum(CheckAccount houseNumInfo);
    }

    /**
     * The code and the int type are forwarded unchanged, and the meaning of type is fixed by the
     * server. CheckEmailCode sends the same pair to the email endpoint.
     */
    public void CheckPhoneCode(String code,int type,BaseCallBack<BaseResponse<CheckNewPhone>> responses){
        RetrofitHelper.getInsdance().getRetrofit().create(SetAccount_Interface.class).checkPhoneCode(code,type).enqueue(responses);
    }

    public void CheckEmailCode(String code,int type,BaseCallBack<BaseResponse<CheckNewPhone>> responses){
        RetrofitHelper.getInsdance().getRetrofit().create(SetAccount_Interface.class).checkEmailCode(code,type).enqueue(responses);
    }


    /**
     * Sends houseNumber and code to the CheckAccount endpoint; the CheckAccount payload that comes
     * back is the type CheckHouseNumView receives.
     */
    public void CheckMenpainum(String houseNumber,String code,BaseCallBack<BaseResponse<CheckAccount>> responses){
        RetrofitHelper.getInsdance().getRetrofit().create(SetAccount_Interface.class).CheckAccount(houseNumber,code).enqueue(responses);
    }

    /**
     * Targets resetOtherpwd rather than changePassWord, and what the JSON body must hold is set by
     * that endpoint.
     */
    public void ResetOtherPwd(JSONObject pwdInfo,BaseCallBack<BaseResponse> info){
        RetrofitHelper.getInsdance().getRetrofit().create(SetAccount_Interface.class).resetOtherpwd(OkhttpHelper.getRequestBody(pwdInfo)).enqueue(info);
    }

}
