/*
 * Declares Retrofit endpoints for account security: checking an account, real-name verification,
 * security questions, checking and binding or unbinding a phone, email or house number, and
 * changing or resetting the password. Lookups are GETs with values in the path, and every call
 * with a body is a PUT carrying a caller-built RequestBody. checkQuestion, checkNewPhone,
 * checkNewEmail, checkPhoneCode and checkEmailCode all return CheckNewPhone, so one bean type
 * carries the result of each verification step. The account check, password change and password
 * reset go to login-api, and the rest go to otherServer-api.
 */
package com.eltetia.cloud.http.method;

import com.eltetia.cloud.base.CheckNewPhone;
import com.eltetia.cloud.base.QuestioninfoBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CheckAccount;
import com.eltetia.cloud.http.bean.RealNameBean;
import com.eltetia.cloud.http.bean.UserAccountBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * CheckAccount binds the searched text to the {houseNumber} segment and the type to {code}. The
 * type is passed as a String, e.g. "3" for a phone number under the documented codes.
 * checkPhoneCode and checkEmailCode take their checkType as an int.
 */
public interface SetAccount_Interface {

    /**
     * 检测账号
     * 
     * @param account     身份证、邮箱、手机号、小区名 搜索内容
     * @param type        1-登入名  2-邮箱  3-手机号 4-小区
     */
    @GET("login-api/checkAccount/{houseNumber}/{code}")
    Call<BaseResponse<CheckAccount>> CheckAccount(@Path("houseNumber") String account, @Path("code") String type);


    /**
     * 实名
     * 
     */
    @PUT("otherServer-api/checkRealName/")
    Call<BaseResponse> RealName(@Body RequestBody blog);




    /**
     * 账号安全信息
     */
    @GET("otherServer-api/findUserAccountSecurity/{userId}")
    Call<BaseResponse<UserAccountBean>> findUserAccount(@Path("userId") long useId);


    /**
     * 添加问题
     */
    @PUT("otherServer-api/addQuestion/")
    Call<BaseResponse> addQuestion(@Body RequestBody blog);


    /**
     * 获取问题
     */
    @GET("otherServer-api/findQuestion/{userId}")
    Call<BaseResponse<QuestioninfoBean>> findQuestion(@Path("userId") long useId);


    /**
     * 修改问题时检测 答案
     */
    @PUT("otherServer-api/checkQuestion/")
    Call<BaseResponse<CheckNewPhone>> checkQuestion(@Body RequestBody blog);



    /**
     * 检测新手机号
     */
    @GET("otherServer-api/checkNewPhone/{phone}")
    Call<BaseResponse<CheckNewPhone>> checkNewPhone(@Path("phone") String title);

    /**
     * 检测新邮箱
     */
    @GET("otherServer-api/checkNewEmail/{email}")
    Call<BaseResponse<CheckNewPhone>> checkNewEmail(@Path("email") String email);


    /**
     * 重置证码检测验证码
     *
     */
    @GET("otherServer-api/checkPhoneCode/{code}/{checkType}")
    Call<BaseResponse<CheckNewPhone>> checkPhoneCode(@Path("code") String code, @Path("checkType") int checkType);

    /**
     * 重置邮箱检测验证码
     *
     */
    @GET("otherServer-api/checkEmailCode/{code}/{checkType}")
    Call<BaseResponse<CheckNewPhone>> checkEmailCode(@Path("code") String code,@Path("checkType") int checkType);


    /**
     * 修改密码 
     */
    @PUT("login-api/changePassWord/")
    Call<BaseResponse> changePassWord(@Body RequestBody blog);

    /**
     * 重置检测实名
     */
    @GET("otherServer-api/findRealName")
    Call<BaseResponse<RealNameBean>> findRealName();

    /**
     * 绑定小区
     */
    @PUT("otherServer-api/bindHouseNumber")
    Call<BaseResponse> bindhouse(@Body RequestBody blog);
    

    /**
     * 绑定新手机号
     */
    @PUT("otherServer-api/bindNewPhone/")
    Call<BaseResponse> bindNewPhone(@Body RequestBody blog);

    /**
     * 绑定新邮箱
     */
    @PUT("otherServer-api/bindNewEmail/")
    Call<BaseResponse> bindNewEmail(@Body RequestBody blog);


    /**
     * 解除绑定小区
     */
    @PUT("otherServer-api/unBindHouseNumber")
    Call<BaseResponse> unbindhouse(@Body RequestBody blog);
    /**
     * 解除绑定手机号
     */
    @PUT("otherServer-api/unBindPhone/")
    Call<BaseResponse> unbindNewPhone(@Body RequestBody blog);

    /**
     * 解除绑定邮箱
     */
    @PUT("otherServer-api/unBindEmail/")
    Call<BaseResponse> unbindNewEmail(@Body RequestBody blog);
    /**
     * 重置修改密码
     */
    @PUT("login-api/resetPassWord")
    Call<BaseResponse> resetOtherpwd(@Body RequestBody blog);




}
