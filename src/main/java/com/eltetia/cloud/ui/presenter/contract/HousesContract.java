/*
 * Wraps the housing-rental HTTP endpoints. Each method builds a Houses_Interface proxy from the
 * shared Retrofit instance, turns any JSONObject payload into a RequestBody through OkhttpHelper,
 * and enqueues the call with the caller's BaseCallBack. The class has no fields, so methods can be
 * called in any order and on any new HousesContract. Every method returns at once, and the result
 * or failure reaches the caller only through the callback. Only the user-ID lookup goes through
 * getInsdance2 instead of getInsdance.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.http.OkhttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HouseOrdersBean;
import com.eltetia.cloud.http.bean.OrderBackBean;
import com.eltetia.cloud.http.bean.RentAhouseBean;
import com.eltetia.cloud.http.bean.RentingHouseDeposit;
import com.eltetia.cloud.http.bean.UserIdBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.Houses_Interface;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONObject;

public class HousesContract {

    //添加房屋信息
    public void JoinHouses( JSONObject jsonObject, BaseCallBack<BaseResponse<UseredBackBean>> addHouse){
        // A new proxy is created on every call rather than cached. create() only builds the
        // interface implementation; no request is made until enqueue.
        Houses_Interface houses_interface = RetrofitHelper.getInsdance().getRetrofit().create(Houses_Interface.class);
        // The JSON object is passed whole to OkhttpHelper for serialising. Which fields it must
        // hold is not checked here.
        RequestBody requestBody= OkhttpHelper.getRequestBody(jsonObject);
        // enqueue runs the call asynchronously, and Retrofit reports success or failure to
        // addHouse. On success the payload is typed as UseredBackBean.
        houses_interface.addRentAhouse(requestBody).enqueue(addHouse);
    }

    //修改房屋信息
    public void updateHouses(JSONObject jsonObject, BaseCallBack<BaseResponse> updateHouse){
        Houses_Interface houses_interface = RetrofitHelper.getInsdance().getRetrofit().create(Houses_Interface.class);
        RequestBody requestBody= OkhttpHelper.getRequestBody(jsonObject);
        // Unlike JoinHouses, the callback is typed with a raw BaseResponse that has no generic
        // payload type.
        houses_interface.changeRentAhouse(requestBody).enqueue(updateHouse);
    }

    //查询房屋信息
    public void getRentAhouseinfo(long id, BaseCallBack<BaseResponse<RentAhouseBean.RentAhouse>> rentAhouse){
        Houses_Interface houses_interface = RetrofitHelper.getInsdance().getRetrofit().create(Houses_Interface.class);
        // The id is forwarded unchanged, with no check for zero or negative values.
        houses_interface.findRentAhouse(id).enqueue(rentAhouse);
    }

    //查询房屋信息列表
    public void getRentAhouselist(long userId,int houseCategory,int sellState,int roomState,int sort,int nearby,int residence,int roomType, double lon,double lat, int province,int  city,int  district,int minPrice, int maxPrice, int minArea, int maxArea,
                                  int orientation, int renovation,int floor,int bedroomType,int houseType,int paymentMethod,int lookHomeTime,String string,int page,int count,BaseCallBack<BaseResponse<RentAhouseBean>> rentAhouse){
        Houses_Interface houses_interface = RetrofitHelper.getInsdance().getRetrofit().create(Houses_Interface.class);
        // All 27 values are forwarded in exactly the order of the parameter list. Most of them are
        // ints, so swapping two compiles without error; keep this call in step with the
        // findRentAhouseList signature.
        houses_interface.findRentAhouseList(userId,houseCategory,sellState,roomState,sort,nearby,residence,roomType,lon,lat,province,city,district,minPrice,
                maxPrice,minArea,maxArea,orientation,renovation,floor,bedroomType,houseType,paymentMethod,lookHomeTime,string,page,count).enqueue(rentAhouse);
    }

    //删除房屋信息
    public void deleRentAhouse(String ids,BaseCallBack<BaseResponse> delerentAhouse){
        Houses_Interface houses_interface = RetrofitHelper.getInsdance().getRetrofit().create(Houses_Interface.class);
        // ids is a single String passed unchanged. Any joining of several IDs into it is up to the
        // caller.
        houses_interface.delRentAhouse(ids).enqueue(delerentAhouse);
    }

    //添加租房订单
    public void addHouseOrder( JSONObject jsonObject,BaseCallBack<BaseResponse<OrderBackBean>> orderBean){
        Houses_Interface houses_interface = RetrofitHelper.getInsdance().getRetrofit().create(Houses_Interface.class);
        RequestBody requestBody= OkhttpHelper.getRequestBody(jsonObject);
        // The order is created from the JSON body, and the callback receives an OrderBackBean
        // payload.
        houses_interface.addHouseOrders(requestBody).enqueue(orderBean);
    }

    //查询租房订单信息
    public void getHouseOrdersList(int type,int ordersType,int page,int count,BaseCallBack<BaseResponse<List<HouseOrdersBean>>> houseOrders){
        Houses_Interface houses_interface = RetrofitHelper.getInsdance().getRetrofit().create(Houses_Interface.class);
        // The result is typed as a plain List of HouseOrdersBean rather than a wrapper bean.
        // Paging is controlled only by page and count.
        houses_interface.findHouseOrdersList(type,ordersType,page,count).enqueue(houseOrders);
    }

    //查询某具体租房订单信息
    public void gethouseOrdersDetails(String houseNo,BaseCallBack<BaseResponse<HouseOrdersBean>> houseOrders){
        Houses_Interface houses_interface = RetrofitHelper.getInsdance().getRetrofit().create(Houses_Interface.class);
        houses_interface.houseOrdersDetails(houseNo).enqueue(houseOrders);
    }

    //签署合同
    public void signAgreement(String houseNo,BaseCallBack<BaseResponse> signMee){
        Houses_Interface houses_interface = RetrofitHelper.getInsdance().getRetrofit().create(Houses_Interface.class);
        // signAgreement and terminateAgreement both take only houseNo and return an untyped
        // BaseResponse. The callback is the only signal of whether the change was accepted.
        houses_interface.signAgreement(houseNo).enqueue(signMee);
    }

    //终止租房合同
    public void terminateAgreement(String houseNo,BaseCallBack<BaseResponse> terMee){
        Houses_Interface houses_interface = RetrofitHelper.getInsdance().getRetrofit().create(Houses_Interface.class);
        houses_interface.terminateAgreement(houseNo).enqueue(terMee);
    }

    //查询押金记录流水列表；
    public void getHouseDepositList(long userId, BaseCallBack<BaseResponse<RentingHouseDeposit>> depositBean){
        Houses_Interface houses_interface = RetrofitHelper.getInsdance().getRetrofit().create(Houses_Interface.class);
        houses_interface.findHouseDepositList(userId).enqueue(depositBean);
    }

    //退押金
    public void returnDeposit(String houseNo, int percentage,BaseCallBack<BaseResponse> retDeBean){
        Houses_Interface houses_interface = RetrofitHelper.getInsdance().getRetrofit().create(Houses_Interface.class);
        // percentage is forwarded as an int, and no range check is made here.
        houses_interface.returnDeposit(houseNo,percentage).enqueue(retDeBean);
    }

    //获取房屋信息对应的用户ID
    public void getHouseInfoUserId( BaseCallBack<BaseResponse<UserIdBean>> houseUserId){
        // Uses getInsdance2, so this request goes through the second RetrofitHelper instance
        // rather than the one every other method here uses. It sends no arguments.
        Houses_Interface houses_interface = RetrofitHelper.getInsdance2().getRetrofit().create(Houses_Interface.class);
        houses_interface.getHouseInfoUserId().enqueue(houseUserId);
    }

}
