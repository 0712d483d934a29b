/*
 * Sends the hourly requests, one per method: each method builds a Hourly_Interface proxy from
 * RetrofitHelper.getInsdance().getRetrofit(), calls one endpoint and enqueues the call with the
 * caller's BaseCallBack. JSONObject arguments pass through OkhttpHelper.getRequestBody; all other
 * arguments go to the endpoint as given. The nested single-method interfaces only declare
 * signatures, and nothing in this class implements or calls them. No fields are kept, so calls
 * share no state and need no order, and each result arrives only through the callback.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.http.OkhttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CollectHwBean;
import com.eltetia.cloud.http.bean.HwOrderBean;
import com.eltetia.cloud.http.bean.HwWorkBean;
import com.eltetia.cloud.http.bean.HwWorkerBean;
import com.eltetia.cloud.http.bean.OrderBackBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.Hourly_Interface;

import java.util.List;

import org.json.JSONObject;

/**
 * Mixes request methods with the callback interfaces placed beside them; an instance holds no
 * state.
 */
public class HourlyContract {

    //添加工时的存在于    addhourlyInter
    public interface addhourlyView{
        /**
         * Takes a plain long id, while addHourly's callback is typed to UseredBackBean; nothing in
         * this class connects the two.
         */
        void addhourlyInter(long id);
    }
    /**
     * Sends the JSON as the request body, and the reply is typed as UseredBackBean.
     */
    public void addHourly(JSONObject json, BaseCallBack<BaseResponse<UseredBackBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Hourly_Interface.class)
                .addhourly(OkhttpHelper.getRequestBody(json))
                .enqueue(response);
    }

    //修改工时的存在于       updatehourlyInter
    public interface updatehourlyView{
        void updatehourlyInter(long id);
    }
    /**
     * Has the same reply type as addHourly but calls updatehourly, so only the endpoint differs
     * between add and update.
     */
    public void updateHour(JSONObject json, BaseCallBack<BaseResponse<UseredBackBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Hourly_Interface.class)
                .updatehourly(OkhttpHelper.getRequestBody(json))
                .enqueue(response);
    }

    //修改营业状态的存在于   updateStatusInter
    public interface updateStatusView{
        void updateStatusInter();
    }
    /**
     * The raw BaseResponse means the callback gets no typed payload, matching the argument-less
     * updateStatusInter declared above.
     */
    public void BusinessStatus(JSONObject json, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Hourly_Interface.class)
                .updateBusiness(OkhttpHelper.getRequestBody(json))
                .enqueue(response);
    }

    //工人列表的存在于    hourlylistInter
    public interface hourlylistView{
        void hourlylistInter(List<HwWorkerBean> worker);
    }
    /**
     * The eight filter and paging values are forwarded in the order received with no checks; each
     * element of the reply is a HwWorkerBean.
     */
    public void hourlyListinfo(int watchVideos, int sortType, String name, int type, double lat, double lon, int page, int count, BaseCallBack<BaseResponse<List<HwWorkerBean>>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Hourly_Interface.class)
                .HourlyList(watchVideos, sortType, name, type, lat, lon, page, count)
                .enqueue(response);
    }

    //工人详情的存在于   hourlyInfoInter
    public interface hourlyinfoView{
        void hourlyInfoInter(HwWorkerBean worker);
    }
    /**
     * Passes type together with hourlyId, so the same worker id can be requested under different
     * types.
     */
    public void hourlyinfo(long hourlyId, int type, BaseCallBack<BaseResponse<HwWorkerBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Hourly_Interface.class)
                .Hourlyinfo(hourlyId, type)
                .enqueue(response);
    }

    //工人类型列表的存在于     hourlytypelistInter
    public interface hourlytypelistView{
        void hourlytypelistInter(List<HwWorkBean.HourlyType> types);
    }
    /**
     * The reply is a single HwWorkBean, while hourlytypelistView expects a List of its nested
     * HourlyType, so a caller has to unwrap the list from that bean.
     */
    public void hourlytypeList( int type, long hourlyWorkerId, int page, int count, BaseCallBack<BaseResponse<HwWorkBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Hourly_Interface.class)
                .HourlytypeList( type, hourlyWorkerId, page, count)
                .enqueue(response);
    }

    /**
     * Adding and updating a type share the UseredBackBean reply type and differ only in the
     * endpoint called.
     */
    public void addHourlyType(JSONObject json, BaseCallBack<BaseResponse<UseredBackBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Hourly_Interface.class)
                .addhourlytype(OkhttpHelper.getRequestBody(json))
                .enqueue(response);
    }

    public void updateHourlyType(JSONObject json, BaseCallBack<BaseResponse<UseredBackBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Hourly_Interface.class)
                .updatehourlytype(OkhttpHelper.getRequestBody(json))
                .enqueue(response);
    }

    /**
     * Deletes by a String id passed straight through, with no body.
     */
    public void DeleHourlyType(String hourlyTypeId, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Hourly_Interface.class)
                .delHourlyType(hourlyTypeId)
                .enqueue(response);
    }

    //收藏工时的存在于  addhourlyCollectInter
    public interface addhourlyCollectView{
        void addhourlyCollectInter();
    }
    public void CollectaddHourly(JSONObject json, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Hourly_Interface.class)
                .addhourlyCollect(OkhttpHelper.getRequestBody(json))
                .enqueue(response);
    }

    //工时收藏列表的存在于   CollectHourlyListInter
    public interface CollectHourlyListView {
        void  CollectHourlyListInter(List<CollectHwBean> collect);
    }
    /**
     * Sends the user id with coordinates and paging; each element of the reply is a CollectHwBean.
     */
    public void CollectList(long userId,double lat, double lon, int page, int count, BaseCallBack<BaseResponse<List<CollectHwBean>>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Hourly_Interface.class)
                .HourlyCollectList(userId,lat, lon, page, count)
                .enqueue(response);
    }

    /**
     * Sends the String it receives directly to delHourlyCollect, with no body.
     */
    public void DeleHourlyCollect(String hourlyTypeId, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Hourly_Interface.class)
                .delHourlyCollect(hourlyTypeId)
                .enqueue(response);
    }

//添加工时订单的存在于    addhourlyorderInter
    public interface addhourlyorderView{
        void addhourlyorderInter(String orderNo);
    }
    /**
     * Order creation is typed to OrderBackBean, while addhourlyorderView declares a String
     * orderNo, so a caller has to extract the number from the reply.
     */
    public void orderaddHourly(JSONObject json, BaseCallBack<BaseResponse<OrderBackBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Hourly_Interface.class)
                .addhourlyOrders(OkhttpHelper.getRequestBody(json))
                .enqueue(response);
    }


    //工时订单列表的存在于   HourlyOrderList
    public void OrderhourlyList( long userId, int identity, int orderType, int page, int count, BaseCallBack<BaseResponse<List<HwOrderBean>>> response){
        // The same userId can yield different lists depending on identity and orderType, both
        // forwarded unchanged.
        RetrofitHelper.getInsdance().getRetrofit().create(Hourly_Interface.class)
                .HourlyOrderList( userId, identity, orderType, page, count)
                .enqueue(response);
    }

    /**
     * Looks an order up by its order number string and returns one HwOrderBean, the same type as
     * the list elements above.
     */
    public void Ordershourlyinfo(String orderNo , BaseCallBack<BaseResponse<HwOrderBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Hourly_Interface.class)
                .HourlyOrdersinfo(orderNo)
                .enqueue(response);
    }

    public void DeleHourlyOrder( long orderId, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Hourly_Interface.class)
                .delHourlyOrders(orderId)
                .enqueue(response);
    }

    /**
     * This call and the two that follow each send only the order id and get a raw BaseResponse, so
     * success or failure is all the callback learns.
     */
    public void changestatehourly(long orderId,  BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Hourly_Interface.class)
                .changeHourlystate(orderId)
                .enqueue(response);
    }

    public void orderCompletehourly(long orderId,  BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Hourly_Interface.class)
                .hourlyorderComplete(orderId)
                .enqueue(response);
    }

    public void orderquxiao(long orderId,  BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Hourly_Interface.class)
                .quxiaoorder(orderId)
                .enqueue(response);
    }

    /**
     * Sends the evaluation as a JSON body; the reply carries no typed payload.
     */
    public void addHourlyEvaluate(JSONObject json, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(Hourly_Interface.class)
                .addEvaluate(OkhttpHelper.getRequestBody(json))
                .enqueue(response);
    }
}
