/*
 * Covers mall number-listing searches and order creation through More_Interface. Each method gets
 * a new proxy from the private getApi helper, and the order payload is converted with
 * RetrofitHelper.getRequestBody. Every call is enqueued, so the BaseCallBack gets the result
 * asynchronously.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.GoodNumberBean;
import com.eltetia.cloud.http.bean.OrderBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.More_Interface;

import okhttp3.RequestBody;

import org.json.JSONObject;

public class MoreContract {

    //查找商城模块好号码列表
    public void findGoodNumberList(int proId,int theme,String label,int numberDigit,int orderType,int page,int count,
                                   BaseCallBack<BaseResponse<GoodNumberBean>> find){
        More_Interface more_interface = getApi();
        more_interface.findGoodNumberList(proId,theme,label,numberDigit,orderType,page,count).enqueue(find);
    }

    /**
     * This search is keyed on house_number instead of the theme, label, digit-count and order
     * filters that findGoodNumberList uses. Both searches return GoodNumberBean, so one callback
     * type fits either.
     */
    public void findGoodNumberListByNumber(int proId, int house_number, int page, int count, BaseCallBack<BaseResponse<GoodNumberBean>> find){
        More_Interface more_interface = getApi();
        more_interface.findGoodNumberListByNumber(proId,house_number,page,count).enqueue(find);
    }

    //新增一个商城的订单
    public void addGoodNumberOrder(JSONObject jsonObject, BaseCallBack<BaseResponse<OrderBean>> orderBeanBaseCallBack){
        More_Interface more_interface = getApi();
        RequestBody body = RetrofitHelper.getRequestBody(jsonObject);
        more_interface.addGoodNumberOrder(body).enqueue(orderBeanBaseCallBack);
    }

    /**
     * Private, so every proxy in this class is built here, a new one per call.
     */
    private More_Interface getApi(){
        return RetrofitHelper.getInsdance().getRetrofit().create(More_Interface.class);
    }
}
