/*
 * Declares view callback interfaces for second-hand items, orders, delivery addresses and
 * logistics, plus request methods that send the matching server calls. Each request method builds
 * a NoticeUsered_Interface proxy from the shared Retrofit instance, fills in one endpoint's
 * arguments and enqueues it. The method therefore returns at once, and the outcome arrives later
 * in the BaseCallBack it was given. Methods taking a JSONObject send it as the request body
 * through OkhttpHelper.getRequestBody; the rest pass plain ids, filters and paging values. The
 * class holds no fields, so calls share no state and can be made in any order.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.base.UseredphoneDetail;
import com.eltetia.cloud.http.OkhttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ExpressResponse;
import com.eltetia.cloud.http.bean.LogisticsResponse;
import com.eltetia.cloud.http.bean.MyOrStateUsered;
import com.eltetia.cloud.http.bean.OrderBackBean;
import com.eltetia.cloud.http.bean.OrderInfoResponse;
import com.eltetia.cloud.http.bean.OrdercountResponse;
import com.eltetia.cloud.http.bean.UseredNumBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.NoticeUsered_Interface;

import java.util.List;

import org.json.JSONObject;

public class NoticeUseredContract {
        /**
         * 添加物品信息
         *
         */
    public interface AddUseredView{
            /**
             * Both this and updateusered receive a long id, so one implementing view can react to
             * either an add or an edit.
             */
            void addusered(long id);
            void updateusered(long id);
        }
        /**
         * 物品列表
         *
         */
    public interface   MainUseredView{
            /**
             * Takes the same List<UseredphoneDetail> type that the MainUsered callback carries
             * inside its BaseResponse.
             */
            void mainusered(List<UseredphoneDetail> useredList);

    }

    /**
     * 详细信息
     *
     */
    public interface detailUseredView{
        /**
         * Takes the same UseredphoneDetail type that the UseredDetail request returns.
         */
        void detailusered(UseredphoneDetail useredDetail);

    }

    /**
     * 删除物品/服务
     *
     */
    public interface deleUseredView{
        /**
         * Carries no argument, so the view learns only that a delete finished, not which item it
         * removed.
         */
        void deleusered();
    }

    /**
     * 自己物品数量
     *
     */
    public interface AllUseredView{
        /**
         * Takes the UseredNumBean type that AllUseredNum returns for one user id.
         */
        void userednum(UseredNumBean useredNum);
    }

    /**
     * 自己物品列表
     *
     */
    public interface MyUseredView{
        void myusered(List<UseredphoneDetail> useredList);
    }

    /**
     * 更新物品状态
     *
     */
    public interface UpdateUseredView{
        void updatestate();
    }
    /**
     * 用户订单记录
     *
     */
    public interface MyOrderView{
        /**
         * Takes a list of the same OrderInfoResponse type that MainOrderDetail returns for a
         * single order.
         */
        void myOrder(List<OrderInfoResponse> orders);
    }
    /**
     * 订单详细信息
     *
     */
    public interface MyOrderDetailView{
        void myOrderDetail(OrderInfoResponse orderInfo);
    }
    /**
     * 订单延长收货时间
     *
     */
    public interface timeExpandView{
        void Expandtime();
    }
    /**
     * 收货地址列表
     *
     */
    public interface ExpressListView{
        /**
         * Declared over ExpressResponse.ExpressInfo, the type nested in the ExpressResponse reply
         * of ExpressOrder.
         */
        void ExpressList(List<ExpressResponse.ExpressInfo> expressInfos);
    }
    /**
     * 删除收货地址
     *
     */
    public interface deleExpressView{
        void deleExpress();
    }
    /**
     * 添加收货地址
     *
     */
    public interface addExpressView{
        void addExpress();
    }
    /**
     * 订单统计
     *
     */
    public interface CountOrderView{
        void countOrders(OrdercountResponse orderCount);
    }

    /**
     * 取消订单
     *
     */
    public interface cancelOrderView{
        void cancelOrder();
    }
    /**
     * 删除订单
     *
     */
    public interface DeleOrderView{
        void DeleOrder();
    }

    /**
     * 新增订单
     *
     */
    public interface AddOrdersView{
        /**
         * Receives the order id as a String, while the addOrders request below is typed to reply
         * with an OrderBackBean.
         */
        void addOrders(String OrderId);
    }

    /**
     * 发货
     *
     */
    public interface sendgoodsOrderView{
        void sendgoodsOrder();
    }

    /**
     * 收货
     *
     */
    public interface takegoodsOrderView{
        void takegoodsOrder();
    }
    /**
     * 物流
     *
     */
    public interface logisticsView{
        void logisticsDetail(LogisticsResponse logistics);
    }
        /**
         * 添加闲置物品信息
         *
         * @param paramObj
         * @param response
         */
        public void addUseredNotice(JSONObject paramObj, BaseCallBack<BaseResponse<UseredBackBean>> response) {
            // A new proxy is created on every call. The JSONObject becomes the HTTP body through
            // OkhttpHelper.getRequestBody, so its keys must match what the endpoint reads.
            RetrofitHelper.getInsdance().getRetrofit().create(NoticeUsered_Interface.class)
                    .addUsered(OkhttpHelper.getRequestBody(paramObj))
                    .enqueue(response);
        }

    /**
     * 修改闲置物品信息
     *
     * @param paramObj
     * @param response
     */
    public void updateUsered(JSONObject paramObj, BaseCallBack<BaseResponse<UseredBackBean>> response) {
        // Follows the same path as addUseredNotice but targets UpdateUsered, and it expects the
        // same UseredBackBean reply type.
        RetrofitHelper.getInsdance().getRetrofit().create(NoticeUsered_Interface.class)
                .UpdateUsered(OkhttpHelper.getRequestBody(paramObj))
                .enqueue(response);
    }
        /**
         * 闲置物品详细信息
         *
         * @param useredId
         * @param response
         */
        public void UseredDetail(long useredId, BaseCallBack<BaseResponse<UseredphoneDetail>> response) {
            // Only the id is sent; the detail reaches the callback as a
            // BaseResponse<UseredphoneDetail>.
            RetrofitHelper.getInsdance().getRetrofit().create(NoticeUsered_Interface.class)
                    .DetailUsered(useredId)
                    .enqueue(response);
        }
        /**
         * 闲置物品列表
         *
         * @param sort
         * @param userId
         * @param page
         * @param count
         * @param response
         */
        public void MainUsered(int sort,long userId,int province,int city,int area,int minPrice,int maxPrice,int useredlavel1,int useredlavel2,int useredlavel3,
                                      double latitude,double longitude,int distance,int page, int count, BaseCallBack<BaseResponse<List<UseredphoneDetail>>> response) {
            // All fifteen filter and paging values are passed positionally in this exact order, so
            // any change to this parameter list has to be mirrored in getmainusered. Latitude and
            // longitude are doubles, userId is a long, and every other value is an int.
            RetrofitHelper.getInsdance().getRetrofit().create(NoticeUsered_Interface.class)
                    .getmainusered(sort,userId,province,city,area,minPrice,maxPrice,useredlavel1,useredlavel2,useredlavel3,latitude,longitude,distance,page, count)
                    .enqueue(response);
        }
        /**
         * 删除闲置物品信息
         *
         * @param useredId
         * @param response
         */
        public void deleUseredNotice(long useredId,long userId, BaseCallBack<BaseResponse> response) {
            // Sends both the item id and the owner's user id, whereas the detail call sends the id
            // alone. The callback takes a raw BaseResponse with no typed payload.
            RetrofitHelper.getInsdance().getRetrofit().create(NoticeUsered_Interface.class)
                    .deleusered(useredId,userId)
                    .enqueue(response);
        }
        /**
         * 用户所有闲置物品信息数量
         *
         * @param userId
         * @param response
         */
        public void AllUseredNum(long userId, BaseCallBack<BaseResponse<UseredNumBean>> response) {
            // Takes one user id and no paging, and returns the counts as a single UseredNumBean.
            RetrofitHelper.getInsdance().getRetrofit().create(NoticeUsered_Interface.class)
                    .Userednum(userId)
                    .enqueue(response);
        }
        /**
         * 我的闲置物品列表
         *
         * @param userId
         * @param sellType
         * @param page
         * @param count
         * @param response
         */
        public void MyUsered(long userId, int sellType, int page, int count, BaseCallBack<BaseResponse<MyOrStateUsered>> response) {
            // sellType narrows the user's own items, and page and count select the slice. The
            // reply is typed as a MyOrStateUsered, not as a plain list.
            RetrofitHelper.getInsdance().getRetrofit().create(NoticeUsered_Interface.class)
                    .getmyuseredinfo(userId,sellType,page, count)
                    .enqueue(response);
        }
        /**
         * 更新物品状态
         *
         * @param useredId
         * @param sellType
         */
        public void UpdateUsestate(long useredId , int sellType,  BaseCallBack<BaseResponse> response) {
            // Sends only the item id and the new sellType value, with no body; the callback gets a
            // raw BaseResponse.
            RetrofitHelper.getInsdance().getRetrofit().create(NoticeUsered_Interface.class)
                    .updateUseredstate(useredId,sellType)
                    .enqueue(response);
        }
     /**
         * 自己的订单信息列表
         *
         * @param userId
         * @param ordersType
         * @param page
         * @param count
         * @param response
         */
        public void MainOrder(long userId, int ordersType, int page, int count, BaseCallBack<BaseResponse<List<OrderInfoResponse>>> response) {
            // ordersType picks which of the user's orders to list. page and count are forwarded
            // unchanged, with no defaults filled in here.
            RetrofitHelper.getInsdance().getRetrofit().create(NoticeUsered_Interface.class)
                    .OrdersList(userId,ordersType,page, count)
                    .enqueue(response);
        }
        /**
         * 订单详细信息
         *
         * @param infoId
         * @param identity
         * @param response
         */
        public void MainOrderDetail(String infoId, long identity,  BaseCallBack<BaseResponse<OrderInfoResponse>> response) {
            // The order id is a String here, while ExpandtimeOrder and cancelOrders take a long
            // infoId; identity is sent alongside it as a long.
            RetrofitHelper.getInsdance().getRetrofit().create(NoticeUsered_Interface.class)
                    .Ordersdetail(infoId,identity)
                    .enqueue(response);
        }
        /**
         * 延长收货时间
         *
         * @param infoId
         * @param identity
         * @param response
         */
        public void ExpandtimeOrder(long infoId, long identity,   BaseCallBack<BaseResponse> response) {
            // Sends the order id with the caller's identity value. The reply carries no typed
            // data.
            RetrofitHelper.getInsdance().getRetrofit().create(NoticeUsered_Interface.class)
                    .timeExpand(infoId,identity)
                    .enqueue(response);
        }
        /**
         * 获取收货地址列表
         *
         * @param userId
         * @param page
         * @param count
         * @param response
         */
        public void ExpressOrder(long userId, int page, int count, BaseCallBack<BaseResponse<ExpressResponse>> response) {
            // The reply is the ExpressResponse wrapper, not the ExpressInfo list itself; page and
            // count are forwarded as given.
            RetrofitHelper.getInsdance().getRetrofit().create(NoticeUsered_Interface.class)
                    .ExpressList(userId,page, count)
                    .enqueue(response);
        }
        /**
         * 删除收货地址
         *
         * @param infoId
         * @param response
         */
        public void deleExpress(long infoId, BaseCallBack<BaseResponse> response) {
            // Removes one address by id alone; no user id goes with it.
            RetrofitHelper.getInsdance().getRetrofit().create(NoticeUsered_Interface.class)
                    .deleExpress(infoId)
                    .enqueue(response);
        }
        /**
         * 添加收货地址
         *
         * @param paramObj
         * @param response
         */
        public void addExpUsered(JSONObject paramObj, BaseCallBack<BaseResponse> response) {
            // The new address travels as a JSON body, converted the same way as the item add and
            // edit requests.
            RetrofitHelper.getInsdance().getRetrofit().create(NoticeUsered_Interface.class)
                    .addExpress(OkhttpHelper.getRequestBody(paramObj))
                    .enqueue(response);
        }
        /**
         * 订单统计
         *
         * @param userId
         * @param response
         */
        public void CountOrder(long userId,   BaseCallBack<BaseResponse<OrdercountResponse>> response) {
            // One user id yields the OrdercountResponse that CountOrderView.countOrders takes.
            RetrofitHelper.getInsdance().getRetrofit().create(NoticeUsered_Interface.class)
                    .OrderCount(userId)
                    .enqueue(response);
        }
        /**
         * 订单取消
         *
         * @param infoId
         * @param identity
         * @param response
         */
        public void cancelOrders(long infoId, long identity, BaseCallBack<BaseResponse> response) {
            // Needs both the order id and identity, like ExpandtimeOrder, while DeleOrders below
            // sends the id alone.
            RetrofitHelper.getInsdance().getRetrofit().create(NoticeUsered_Interface.class)
                    .cancelOrder(infoId,identity)
                    .enqueue(response);
        }

        /**
         * 订单删除
         *
         * @param ordersId
         * @param response
         */
        public void DeleOrders(long ordersId, BaseCallBack<BaseResponse> response) {
            RetrofitHelper.getInsdance().getRetrofit().create(NoticeUsered_Interface.class)
                    .deleOrders(ordersId)
                    .enqueue(response);
        }

        /**
         * 新增订单
         *
         * @param paramObj
         * @param response
         */
        public void addOrders(JSONObject paramObj, BaseCallBack<BaseResponse<OrderBackBean>> response) {
            // The order fields go in the JSON body, and the reply is typed as an OrderBackBean.
            RetrofitHelper.getInsdance().getRetrofit().create(NoticeUsered_Interface.class)
                    .addOrder(OkhttpHelper.getRequestBody(paramObj))
                    .enqueue(response);
        }

        /**
         * 发货
         *
         * @param infoId
         * @param no
         * @param brand
         * @param response
         */
        public void sendgoodsOrder(long infoId, String no,String brand, BaseCallBack<BaseResponse> response) {
            // no and brand are sent as Strings next to the order id. Neither value is checked or
            // trimmed here before it is forwarded.
            RetrofitHelper.getInsdance().getRetrofit().create(NoticeUsered_Interface.class)
                    .sendgoods(infoId,no,brand)
                    .enqueue(response);
        }
        /**
         * 收货
         *
         * @param infoId
         * @param response
         */
        public void takegoodsOrder(long infoId, BaseCallBack<BaseResponse> response) {
            // Sends the order id alone, with no identity value, unlike cancelOrders.
            RetrofitHelper.getInsdance().getRetrofit().create(NoticeUsered_Interface.class)
                    .takeGoods(infoId)
                    .enqueue(response);
        }
        /**
         * 物流状态
         *
         * @param infoId
         * @param response
         */
        public void logistics(long infoId, BaseCallBack<BaseResponse<LogisticsResponse>> response) {
            // Results arrive as a LogisticsResponse, the type that logisticsView.logisticsDetail
            // takes.
            RetrofitHelper.getInsdance().getRetrofit().create(NoticeUsered_Interface.class)
                    .logisticsDetails(infoId)
                    .enqueue(response);
        }
}
