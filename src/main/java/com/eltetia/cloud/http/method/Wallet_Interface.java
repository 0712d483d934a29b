/*
 * Declares a Retrofit service for wallet and payment calls: paying, purse ledger and balance,
 * recharge signing, bank cards, pay passwords, red packets, cash-out, transfers, membership,
 * sharing and reward records. The relative paths span paymentServer-api, otherServer-api,
 * login-api and activity-api, and all resolve against one Retrofit base URL, so that base must
 * serve every prefix. Writes send a caller-built RequestBody unchanged, and lookups pass every
 * input as a path segment. Each method returns a single-use Call whose body decodes into
 * BaseResponse, typed where a bean is declared.
 */
package com.eltetia.cloud.http.method;

import com.eltetia.cloud.http.bean.BaseListBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BillDetailBean;
import com.eltetia.cloud.http.bean.GameBean;
import com.eltetia.cloud.http.bean.HomePointBean;
import com.eltetia.cloud.http.bean.OrderBean;
import com.eltetia.cloud.http.bean.RechargeBean;
import com.eltetia.cloud.http.bean.RedPacketBean;
import com.eltetia.cloud.http.bean.RedPacketHis;
import com.eltetia.cloud.http.bean.RedPacketOrderBean;
import com.eltetia.cloud.http.bean.RedpacketDetailBean;
import com.eltetia.cloud.http.bean.RewardInfo;
import com.eltetia.cloud.http.bean.RewardMoneyListBean;
import com.eltetia.cloud.http.bean.ShareBean;
import com.eltetia.cloud.http.bean.ShareReadPacketBean;
import com.eltetia.cloud.http.bean.SignBean;
import com.eltetia.cloud.http.bean.TotalRewardBean;
import com.eltetia.cloud.http.bean.TransferBean;
import com.eltetia.cloud.http.bean.VipBean;
import com.eltetia.cloud.http.bean.WalletBean;
import com.eltetia.cloud.http.bean.WalletSettingBean;
import com.eltetia.cloud.http.bean.WithdrawalListBean;
import com.eltetia.cloud.http.bean.paymentKey;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Amounts such as sum and money are typed as String, so they reach the path exactly as the caller
 * formatted them, with no numeric conversion here. The reward lookups near the end take userId as
 * a long, rendered as decimal digits, while the other methods take it as a String.
 */
public interface Wallet_Interface {

    //支付
    @PUT("paymentServer-api/pay")
    Call<BaseResponse> walletPay(@Body RequestBody body);
    /**
     * Takes no input and decodes a paymentKey payload, the same bean type that checkBankCard below
     * returns.
     */
    @GET("paymentServer-api/getPaymentKey")
    Call<BaseResponse<paymentKey>> getPaymentKey();
    //钱包交易明细
    @GET("paymentServer-api/findPurseLogInfo/{userId}/{tradeType}/{currencyType}/{beginTime}/{endTime}/{page}/{count}")
    Call<BaseResponse<BillDetailBean>> getWalletDetail(@Path("userId") String userId,
                                                                 @Path("tradeType") int tradeType,
                                                                 @Path("currencyType") int currencyType,
                                                                 @Path("beginTime") String beginTime,
                                                                 @Path("endTime") String endTime,
                                                                 @Path("page") int page,
                                                                 @Path("count") int count);

    //钱包总额和锁定金额
    @GET("paymentServer-api/findPurseInfo/{userId}")
    Call<BaseResponse<WalletBean>> getWalletInfo(@Path("userId") String userId);

    // 修改提现功能
    @GET("paymentServer-api/changePurseCaseOutStatus/{type}")
    Call<BaseResponse> changePurseCaseOutStatus(@Path("type") int type);

    //获取充值签名
    @GET("paymentServer-api/rechargeDataSign/{orderInfo}/{platformType}/{payType}/{sum}")
    Call<BaseResponse<RechargeBean>> findRechaegeInfo(@Path("orderInfo") String orderInfo, @Path("platformType") int
            platformType,
                                                      @Path("payType") int payType, @Path("sum") String sum);

    //添加银行卡信息
    @POST("paymentServer-api/addUserBankCardInfo")
    Call<BaseResponse> addBankCard(@Body RequestBody body);

    //校验银行卡信息
    @PUT("paymentServer-api/checkUserBankCardInfo")
    Call<BaseResponse<paymentKey>> checkBankCard(@Body RequestBody body);

    //创建红包订单
    @POST("paymentServer-api/addRedPacketsInfo")
    Call<BaseResponse<RedPacketOrderBean>> getRedPactOrder(@Body RequestBody body);

    //校验密码是否是旧密码
    @GET("paymentServer-api/checkPayPassword/{oldPayPassword}")
    Call<BaseResponse> checkOldPsw(@Path("oldPayPassword") String pwd);

    //重置支付密码
    @PUT("paymentServer-api/resetPursePayPassword")
    Call<BaseResponse> resetPassword(@Body RequestBody body);

    //查询红包信息
    @GET("paymentServer-api/findRedPacketsInfo/{id}")
    Call<BaseResponse<RedPacketBean>> getRedPactInfo(@Path("id") String id);

    //修改密码
    @PUT("paymentServer-api/updatePursePayPassword")
    Call<BaseResponse> updatePassWrod(@Body RequestBody body);

    //第一次输入密码
    @POST("paymentServer-api/addPursePayPassword")
    Call<BaseResponse> setPassWrod(@Body RequestBody body);

    //提现列表
    @GET("paymentServer-api/findCashOutList/{findType}/{page}/{count}")
    Call<BaseResponse<WithdrawalListBean>> findCashOutList(@Path("findType") int findType, @Path("page") int page,
                                                           @Path("count") int count);

    /**
     * Overload that inserts a userId segment between findType and page, so the overload chosen
     * sets the URL shape. For example, findType 1, userId "u", page 1 and count 10 give
     * findCashOutList/1/u/1/10, while the overload above gives findCashOutList/1/1/10.
     */
    @GET("paymentServer-api/findCashOutList/{findType}/{userId}/{page}/{count}")
    Call<BaseResponse<WithdrawalListBean>> findCashOutList(@Path("findType") int findType, @Path("userId") String userId,
                                                           @Path("page") int page,
                                                           @Path("count") int count);

    //点击提现
    @POST("paymentServer-api/cashOut")
    Call<BaseResponse<OrderBean>> cashOut(@Body RequestBody body);

    // 提现到钱包
    @POST("otherServer-api/rewardMoneyToPurse")
    Call<BaseResponse> MoneyToPurse(@Body RequestBody body);

    //是否是第一次设置动态密码
    @GET("paymentServer-api/findPayPasswordInfo/{userId}")
    Call<BaseResponse<WalletSettingBean>> bankCardAddState(@Path("userId") String userId);

    //创建会员订单
    @POST("login-api/addMemberOrder")
    Call<BaseResponse<OrderBean>> getVipOrder(@Body RequestBody body);

    //获取会员会员状态
    @GET("login-api/findUserMembershipInfo/{userId}")
    Call<BaseResponse<VipBean>> getVipState(@Path("userId") String userId);

    //获取钱包主页邀请码和转发语
    @GET("paymentServer-api/findHomePointInfo/{myId}/{otherId}")
    Call<BaseResponse<HomePointBean>> getHomePointInfo(@Path("myId") String myId,@Path("otherId") String otherId);

    //获取分享红包规则
    @GET("activity-api/findShareLis/{page}/{count}")
    Call<BaseResponse<List<ShareReadPacketBean>>> findShareList(@Path("page") int page, @Path("count") int count);

    //获取红包链接
    @GET("activity-api/receive/{paymentKey}/{shareCode}")
    Call<BaseResponse<ShareBean>> getShareRedPackt(@Path("paymentKey") String paymentKey, @Path("shareCode") String shareCode);

    /**
     * Sends the body unchanged and returns a raw BaseResponse, so no payload type is decoded.
     */
    @PUT("paymentServer-api/receiveMessage")
    Call<BaseResponse> sendRedMsg(@Body RequestBody body);

    //充币(服务)收益记录
    @GET("otherServer-api/findRewardLogList/{userId}/{rewardType}/{page}/{count}")
    Call<BaseResponse<RewardMoneyListBean>> findRewardList(@Path("userId") long userId,@Path("rewardType")int rewardType,
                                                           @Path("page") int page, @Path("count") int count);

    /**
     * The placeholder is named id while the Java parameter is transferUserId. Retrofit binds by
     * the annotation value, so the parameter name has no effect on the URL.
     */
    @GET("paymentServer-api/findTransferAccountsInfo/{id}")
    Call<BaseResponse<TransferBean>> findTransferAccountsInfo(@Path("id") String transferUserId);

    /**
     * Creates a transfer from a caller-built body and decodes an OrderBean, the same payload type
     * that cashOut, getVipOrder and walletExchange return.
     */
    @POST("paymentServer-api/addTransferAccountsInfo")
    Call<BaseResponse<OrderBean>> addTransferAccountsInfo(@Body RequestBody map);

    //交易转账退款
    @GET("paymentServer-api/transferAccountsRefund/{id}")
    Call<BaseResponse> transferAccountsRefund(@Path("id") String id);

    //查询红包统计信息
    @GET("paymentServer-api/findRedPacketsCensusInfo/{userId}")
    Call<BaseResponse<RedPacketHis>> findRedPacketsCensusInfo(@Path("userId") String userId);

    /**
     * Sends five segments in order: userId, findType, time, page and count. time is placed in the
     * path as given and percent-encoded where needed, so a space becomes %20.
     */
    @GET("paymentServer-api/findRedPacketsList/{userId}/{findType}/{time}/{page}/{count}")
    Call<BaseResponse<RedpacketDetailBean>> getRedpacketHistory(@Path("userId") String userId, @Path("findType") int
            findType,
                                                                @Path("time") String time, @Path("page") int page,
                                                                @Path("count") int count);

    //获取和支付宝有关签名
    @GET("paymentServer-api/getAliLoginSign")
    Call<BaseResponse<SignBean>> getAliLoginSign();

    //转币给用户
    @GET("paymentServer-api/exChange/{userId}/{exChangeType}/{money}")
    Call<BaseResponse<OrderBean>> walletExchange( @Path("userId") String userId,@Path("exChangeType") int exChangeType, @Path("money") String money);

    // 互动游戏获取结果
    @POST("otherServer-api/addInteractiveGameLog")
    Call<BaseResponse<GameBean>> getGameResult(@Body RequestBody body);

    //钱包充币（服务）总览值
    @GET("otherServer-api/findTotalRewardMoney/{userId}")
    Call<BaseResponse<TotalRewardBean>> getTotalReward(@Path("userId") long userId);


    //钱包充币（服务）收益记录总览
    @GET("otherServer-api/findTotalRewardMoneyList/{userId}/{page}/{count}")
    Call<BaseResponse<BaseListBean<RewardInfo>>> findTotalRewardMoneyList(@Path("userId") long userId,@Path("page")int page,
                                                                          @Path("count")int count);
}
