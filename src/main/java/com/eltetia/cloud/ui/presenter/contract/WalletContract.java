/*
 * Forwards wallet requests to the server through Retrofit. These cover points, balance and bills,
 * payment key and payment, bank cards, pay passwords, exchange, recharge, red packets, VIP,
 * rewards, transfers and cash-out. Each public method obtains a fresh Wallet_Interface proxy from
 * the private getApi(), builds one Call and enqueues it, then returns at once. The outcome reaches
 * the caller only through its BaseCallBack. JSONObject arguments are turned into request bodies by
 * RetrofitHelper.getRequestBody; other arguments pass through in order. The class keeps no fields,
 * so no state is shared between calls.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.http.RetrofitHelper;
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
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.Wallet_Interface;

import java.util.List;

import org.json.JSONObject;

/**
 * Stateless; instances only group the wallet endpoints and can be created as needed.
 */
public class WalletContract {


    /**
     * 获取主页积分信息
     */
    public void getHomePointInfo(String myId,String userId, BaseCallBack<BaseResponse<HomePointBean>> back){
        getApi().getHomePointInfo(myId,userId).enqueue(back);
    }


    /***
     * 获取游戏结果
     */

    public void getHameReslut(JSONObject jsonObject, BaseCallBack<BaseResponse<GameBean>> back){
        // Calls the interface method getGameResult, whose name differs from this method's name.
        // The whole JSONObject is sent as the body.
        getApi().getGameResult(RetrofitHelper.getRequestBody(jsonObject)).enqueue(back);
    }

    /**
     * 获取钱包数据
     */

    public void getWalletInfo(String userId,BaseCallBack<BaseResponse<WalletBean>> back){
        getApi().getWalletInfo(userId).enqueue(back);
    }

    /**
     * 获取钱包账单
     */

    public void  getWallerBill(String userId,int tradeType,int currencyType,String beginTime,String endTime,
                               int page,int pageSize,BaseCallBack<BaseResponse<BillDetailBean>> back){

        // The begin and end times are passed as the caller's strings without parsing, so their
        // format must match what the server expects.
        getApi().getWalletDetail(userId,tradeType,currencyType,beginTime,endTime,page,pageSize).enqueue(back);

    }

    /**
     * 获取支付key
     */
    public void getPaymentKey( BaseCallBack<BaseResponse<paymentKey>> back){
        // Takes no arguments; the request is identified only by the endpoint.
        getApi().getPaymentKey().enqueue(back);
    }


    /**
     * 支付
     */
    public void pay(JSONObject jsonObject, BaseCallBack<BaseResponse> back){
        getApi().walletPay(RetrofitHelper.getRequestBody(jsonObject)).enqueue(back);
    }

    /**
     * 查询银行卡添加状态
     */
    public void getBankCardState(String userId, BaseCallBack<BaseResponse<WalletSettingBean>> back) {
        getApi().bankCardAddState(userId).enqueue(back);
    }

    /**
     * 银行卡添加
     */
    public void addbankCard(JSONObject jsonObject, BaseCallBack<BaseResponse> back) {
        getApi().addBankCard(RetrofitHelper.getRequestBody(jsonObject)).enqueue(back);
    }

    /**
     * 校验银行卡
     */
    public void checkBankCard(JSONObject jsonObject,BaseCallBack<BaseResponse<paymentKey>> back){
        // The result is parsed into the same paymentKey type that getPaymentKey returns.
        getApi().checkBankCard(RetrofitHelper.getRequestBody(jsonObject)).enqueue(back);
    }


    /**
     * 设置支付密码
     */
    public void setPayPassWord(JSONObject jsonObject, BaseCallBack<BaseResponse> back){
        getApi().setPassWrod(RetrofitHelper.getRequestBody(jsonObject)).enqueue(back);
    }

    /**
     * 更新支付密码
     */
    public void updatePayPassWord(JSONObject jsonObject,BaseCallBack<BaseResponse> back){
        getApi().updatePassWrod(RetrofitHelper.getRequestBody(jsonObject)).enqueue(back);
    }

    /***
     * 验证原密码
     */
    public void checkOldPassWord(String oldPsw,BaseCallBack<BaseResponse> back){
        // Unlike the other password methods, the old password goes out as a plain string argument,
        // not inside a JSON body.
        getApi().checkOldPsw(oldPsw).enqueue(back);
    }


    /**
     * 重置密码
     */

    public void resetPassWord(JSONObject jsonObject, BaseCallBack<BaseResponse> back) {
        getApi().resetPassword(RetrofitHelper.getRequestBody(jsonObject)).enqueue(back);
    }


    /**
     * Calls walletExchange. The money type travels as a String while the exchange type is an int,
     * both as given.
     */
    public void exChangeMothod(String userId, int exChangeType, String moneyType, BaseCallBack<BaseResponse<OrderBean>> callBack){
        getApi().walletExchange(userId,exChangeType,moneyType).enqueue(callBack);
    }



    /**
     * 查询充值信息
     */

    public void findRechaegeInfo(String orderInfo,int platformType,int payType,String sum,BaseCallBack<BaseResponse<RechargeBean>> callBack){
        // Passes the amount as a String, so the caller decides its formatting; no number
        // conversion happens here.
        getApi().findRechaegeInfo(orderInfo,platformType,payType,sum).enqueue(callBack);
    }

    /**
     * 创建红包订单
     */
    public void getReadPacketOrder(JSONObject jsonObject,BaseCallBack<BaseResponse<RedPacketOrderBean>> callBack){
        // Calls getRedPactOrder; the red packet order details come back as a RedPacketOrderBean.
        getApi().getRedPactOrder(RetrofitHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }
    /**
     * 查询红包信息
     */
    public void getReadPacketInfo(String id,BaseCallBack<BaseResponse<RedPacketBean>> callBack){
        getApi().getRedPactInfo(id).enqueue(callBack);
    }

    public void getUserVipState(String userId,BaseCallBack<BaseResponse<VipBean>> callBack){
        getApi().getVipState(userId).enqueue(callBack);
    }

    public void getUserVipOrder(JSONObject jsonObject,BaseCallBack<BaseResponse<OrderBean>> callBack){
        getApi().getVipOrder(RetrofitHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /**
     * Paged by the caller's page and pageSize. The time filter is a plain string sent as given.
     */
    public void getRedPacketHistory(String userId, int type, String time, int page, int pageSize, BaseCallBack<BaseResponse<RedpacketDetailBean>> callBack){
        getApi().getRedpacketHistory(userId,type,time,page,pageSize).enqueue(callBack);
    }


    public void findRedPacketsCensusInfo(String userId, BaseCallBack<BaseResponse<RedPacketHis>> back){
        getApi().findRedPacketsCensusInfo(userId).enqueue(back);
    }

    public void sendRedPacketMsg(JSONObject jsonObject,BaseCallBack<BaseResponse> back){
        getApi().sendRedMsg(RetrofitHelper.getRequestBody(jsonObject)).enqueue(back);
    }

    /**
     * Both key and code pass through as separate arguments to getShareRedPackt.
     */
    public void getShareRedPacket(String key,String code, BaseCallBack<BaseResponse<ShareBean>> back){
        getApi().getShareRedPackt(key,code).enqueue(back);
    }

    /**
     * Takes no user id, only paging, so the server must decide whose share list to return.
     */
    public void findShareList(int page,int pageSize,BaseCallBack<BaseResponse<List<ShareReadPacketBean>>> callBack ){
        getApi().findShareList(page,pageSize).enqueue(callBack);
    }



    /**
     * Private and placed among the public methods; every wallet method above and below calls it,
     * so each request uses a newly created proxy.
     */
    private Wallet_Interface getApi() {
        return RetrofitHelper.getInsdance().getRetrofit().create(Wallet_Interface.class);
    }

    /**
     * The user id here is a long, while most other wallet methods take it as a String.
     */
    public void getRewardMoney(long userid,BaseCallBack<BaseResponse<TotalRewardBean>> callBack){
        getApi().getTotalReward(userid).enqueue(callBack);
    }

    public void getRewardList(long userid,int rewardType,int page,int pageSize,BaseCallBack<BaseResponse<RewardMoneyListBean>> callBack){
        getApi().findRewardList(userid,rewardType,page,pageSize).enqueue(callBack);
    }


    /**
     * Calls MoneyToPurse with the JSON body built from the caller's object.
     */
    public void sendMoneyToPurse(JSONObject json,BaseCallBack<BaseResponse> baseCallBack){
        getApi().MoneyToPurse(RetrofitHelper.getRequestBody(json)).enqueue(baseCallBack);
    }

    public void addTransferAccountsInfo(JSONObject json,BaseCallBack<BaseResponse<OrderBean>> callBack){
        getApi().addTransferAccountsInfo(RetrofitHelper.getRequestBody(json)).enqueue(callBack);
    }

    public void findTransferAccountsInfo(String id,BaseCallBack<BaseResponse<TransferBean>> callBack){
        getApi().findTransferAccountsInfo(id).enqueue(callBack);
    }

    public void transferAccountsRefund(String id,BaseCallBack<BaseResponse> callBack){
        getApi().transferAccountsRefund(id).enqueue(callBack);
    }

    /**
     * The cash-out answer is parsed as an OrderBean, the same type used by exChangeMothod and
     * addTransferAccountsInfo.
     */
    public void cashOut(JSONObject json, BaseCallBack<BaseResponse<OrderBean>> callBack){
        getApi().cashOut(RetrofitHelper.getRequestBody(json)).enqueue(callBack);
    }

    public void getAliLoginSign(BaseCallBack<BaseResponse<SignBean>> callBack){
        getApi().getAliLoginSign().enqueue(callBack);
    }

    public void findCashOutList(int type,String userId,int page,int pageSize,BaseCallBack<BaseResponse<WithdrawalListBean>> b){
        getApi().findCashOutList(type,userId,page,pageSize).enqueue(b);
    }


    /**
     * Sends only the type; no user id is added here.
     */
    public void changePurseCaseOutStatus(int type,BaseCallBack<BaseResponse> b){
        getApi().changePurseCaseOutStatus(type).enqueue(b);
    }

}
