/*
 * Sends group-buy requests to list entries, look one up by order id, start one or join one. Each
 * request goes through a PartnerBuy_Interface proxy built by getApi and is enqueued, so the result
 * comes back later in the given callback. The class keeps no state, so calls are independent of
 * each other.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseListBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.OrderBackBean;
import com.eltetia.cloud.http.bean.PartnerBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.PartnerBuy_Interface;

import org.json.JSONObject;

public class PartnerBuyContract {



    /**
     * 获取接口请求对象
     *
     * @return
     */
    private PartnerBuy_Interface getApi() {
        // Builds a fresh proxy on each call rather than caching one; every request method in the
        // class goes through here.
        return RetrofitHelper.getInsdance().getRetrofit().create(PartnerBuy_Interface.class);
    }

    /**
     * 获取拼购列表
     *
     * @param sort
     * @param page
     * @param count
     * @param callBack
     */
    public void findPartnerBuyList(int sort, int page, int count, BaseCallBack<BaseResponse<BaseListBean<PartnerBean>>> callBack) {
        getApi().findPartnerBuyList(sort, page, count).enqueue(callBack);
    }

    /**
     * 根据订单号获取拼团发起人
     *
     * @param orderId
     * @param callBack
     */
    public void getPartnerBuy(String orderId, BaseCallBack<BaseResponse<PartnerBean>> callBack) {
        getApi().getPartnerBuy(orderId).enqueue(callBack);
    }

    /**
     * 发起拼购
     *
     * @param paramObj
     * @param callBack
     */
    public void addPartnerBuy(JSONObject paramObj, BaseCallBack<BaseResponse<OrderBackBean>> callBack) {
        // Converts the JSON with RetrofitHelper.getRequestBody and expects an OrderBackBean reply.
        getApi().addPartnerBuy(RetrofitHelper.getRequestBody(paramObj)).enqueue(callBack);
    }

    /**
     * 增加拼购人数
     *
     * @param orderId
     * @param goodsId
     * @param callBack
     */
    public void joinPartnerBuy(String orderId, String goodsId, BaseCallBack<BaseResponse> callBack) {
        // Both ids are Strings and are forwarded unchanged.
        getApi().joinPartnerBuy(orderId, goodsId).enqueue(callBack);
    }


    public void changePartnerBuy(){

    }


}
