package com.eltetia.cloud.http.method;

import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CheckCodeBean;
import com.eltetia.cloud.http.bean.LoginBean;
import com.eltetia.cloud.http.bean.RegisterBean;
import com.eltetia.cloud.http.bean.VersonBean;
import com.eltetia.cloud.http.bean.WXResponseBean;
import com.eltetia.cloud.http.bean.WXUserInfoBean;
import com.eltetia.cloud.http.bean.WelcomeImg;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * <pre>
 *      desc   : 登陆接口
 * </pre>
 */

public interface Login_Interface {

    /**
     * <pre>
     *     desc : 登陆接口
     * </pre>
     */
    @GET("login-api/login/{loginType}/{account}/{password}/{otherPlatformAccount}")
    Call<BaseResponse<LoginBean>> login(
            @Path("loginType") String loginType,
            @Path("account") String account,
            @Path("password") String password,
            @Path("otherPlatformAccount") String otherPlatformAccount);

    /**
     * <pre>
     *     desc : 获取验证码接口
     * </pre>
     */
    @GET("login-api/createCodeNew/{type}/{phone}")
    Call<BaseResponse<CheckCodeBean>> getCheckCode(
            @Path("type") String type,
            @Path("phone") String phone);

    /**
     * <pre>
     *     desc : 校验找回支付密码的验证码
     * </pre>
     */
    @GET("paymentServer-api/checkCodeByFindPayPassword/{code}/{paymentKey}")
    Call<BaseResponse> checkPhoneCode(@Path("code") String code,
                                      @Path("paymentKey") String paymentKey);

    /**
     * <pre>
     *     desc : 获取短信验证码
     * </pre>
     */
    @GET("login-api/SendPhoneMessage/{phone}/{phoneType}")
    Call<BaseResponse> getPhoneMsg(
            @Path("phone") String phone,
            @Path("phoneType") int phoneType);

    /**
     * <pre>
     *     desc : 获取邮箱验证码
     * </pre>
     */
    @GET("login-api/SendEmailMessage/{email}/{emailType}")
    Call<BaseResponse> getEmailMsg(
            @Path("email") String email,
            @Path("emailType") int emailType);

    /**
     * <pre>
     *     desc : 退出登录接口
     * </pre>
     */
    @GET("login-api/loginOut/{myId}")
    Call<BaseResponse> loginOut(@Path("myId") String myId);

    /**
     * <pre>
     *     desc : 获取七牛token
     * </pre>
     */
    @GET("login-api/findToken")
    Call<BaseResponse<LoginBean>> getQiNiuToekn();

    /**
     * <pre>
     *     desc : 通过手机验证码注册
     * </pre>
     */
    @POST("login-api/registerByPhoneNew/")
    Call<BaseResponse<RegisterBean>> registerByPhone(@Body RequestBody requestBody);

    /**
     * <pre>
     *     desc : 通过户号注册
     * </pre>
     */
    @POST("login-api/registerByHouseNumber/")
    Call<BaseResponse<RegisterBean>> register2(
            @Body RequestBody requestBody);

    /**
     * <pre>
     *     desc : 完善用户信息
     * </pre>
     */
    @PUT("login-api/perfectUserInfo/")
    Call<BaseResponse<RegisterBean>> replenishInfo(@Body RequestBody requestBody);

    /**
     * <pre>
     *     desc : 绑定户号与第三方账号
     * </pre>
     */
    @GET("login-api/bindHouseNumber/{homeNumber}/{password}/{otherPlatformKey}" +
            "/{otherPlatformAccount}/{otherPlatformType}/{bindType}")
    Call<BaseResponse> bindHouseNumber(@Path("homeNumber") String homeNumber,
                                       @Path("password") String password,
                                       @Path("otherPlatformKey") String otherPlatformKey,
                                       @Path("otherPlatformAccount") String otherPlatformAccount,
                                       @Path("otherPlatformType") int otherPlatformType,
                                       @Path("bindType") int bindType);

    /**
     * <pre>
     *     desc : 获取微信AccessToken和openId
     * </pre>
     */
    @GET
    Call<WXResponseBean> getWeixinAccessToken(@Url String url);

    /**
     * <pre>
     *     desc : 获取第三方登录的信息
     * </pre>
     */
    @GET
    Call<WXUserInfoBean> getWeiChatUserInfo(@Url String url);

    /**
     * <pre>
     *     desc :获取更新信息
     * </pre>
     */
    @GET("login-api/findVersion/1")
    Call<BaseResponse<VersonBean>> getVerson();

    /**
     * <pre>
     *     desc :修改版本信息
     * </pre>
     */
    @PUT("login-api/setVersion/")
    Call<BaseResponse> setVersion(@Body RequestBody requestBody);

    /**
     * <pre>
     *     desc : 查询广告图片
     * </pre>
     */
    @GET("login-api/findAdvertPic/{type}")
    Call<BaseResponse<WelcomeImg>> getWelcomeImg(@Path("type") int type);

    /**
     * <pre>
     *     desc : 设置广告图片
     * </pre>
     */
    @PUT("login-api/setAdvertPic")
    Call<BaseResponse> setWelcomeImg(@Body RequestBody requestBody);

    /**
     * <pre>
     *     desc : 修改欢迎信息状态
     * </pre>
     */
    @PUT("login-api/updateWelcomeInfoStatus")
    Call<BaseResponse> upDateWelcomeStatus();
}
