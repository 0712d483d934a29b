/*
 * Sends pharmacy requests covering store data, drug items, purchase orders, comments and
 * favourites. It also posts nearby pharmacies found through the Baidu map search to the server.
 * Request methods either build a Pharmacy_Interface proxy inline or through getApi, then enqueue
 * the call so the result arrives later in the given callback. JSON arguments become request bodies
 * through OkhttpHelper.getRequestBody or RetrofitHelper.getRequestBody, and several list calls
 * fill in the stored user id and a fixed count of 20. getPharmacyFromBD runs a nearby search, and
 * its listener hands the results to addReserveData, which posts one addPharmacyDat request per
 * place.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiFilter;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.OkhttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseListBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HotelBusinessListBean;
import com.eltetia.cloud.http.bean.OrderBackBean;
import com.eltetia.cloud.http.bean.PharmacyBean;
import com.eltetia.cloud.http.bean.PharmacyCollect;
import com.eltetia.cloud.http.bean.PharmacyOrderListBean;
import com.eltetia.cloud.http.bean.PharmacydrugsBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.Pharmacy_Interface;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PharmacyContract {


    /**
     * 药店认领
     *
     * @param param
     * @param useredBean
     */
    public void Pharmacyclaim(JSONObject param, BaseCallBack<BaseResponse> useredBean) {
        // The JSON goes out as the body through OkhttpHelper.getRequestBody, and the callback
        // receives a raw BaseResponse.
        RetrofitHelper.getInsdance().getRetrofit().create(Pharmacy_Interface.class)
                .claimPharmacy(OkhttpHelper.getRequestBody(param))
                .enqueue(useredBean);
    }

    /**
     * 接单（生成药取凭证）
     *
     * @param orderId
     * @param orderCode
     * @param pharmacyBean
     */
    public void receiptPharmacyorder(long orderId, String orderCode, BaseCallBack<BaseResponse<PharmacyOrderListBean>> pharmacyBean) {
        // Sends the numeric order id together with the String orderCode; the reply is typed as a
        // PharmacyOrderListBean.
        RetrofitHelper.getInsdance().getRetrofit().create(Pharmacy_Interface.class)
                .receiptPharmacy(orderId, orderCode)
                .enqueue(pharmacyBean);
    }

    /**
     * 周边医药信息详情
     *
     * @param pharmacyData
     */
    public void getPharmacyData(long pharmacyId, BaseCallBack<BaseResponse<HotelBusinessListBean>> pharmacyData) {
        // Details arrive typed as HotelBusinessListBean, the same bean the list call below
        // returns.
        RetrofitHelper.getInsdance().getRetrofit().create(Pharmacy_Interface.class)
                .findPharmacyData(pharmacyId)
                .enqueue(pharmacyData);
    }

    /**
     * 周边医药信息列表
     *
     * @param pharmacyData
     */
    public void getPharmacyDataList(String name, double lat, double log, int page, int count, BaseCallBack<BaseResponse<List<HotelBusinessListBean>>> pharmacyData) {
        // name, lat, log, page and count go out as given. The caller must supply count, unlike the
        // calls that fix it at 20.
        RetrofitHelper.getInsdance().getRetrofit().create(Pharmacy_Interface.class)
                .findPharmacyDataList(name, lat, log, page, count)
                .enqueue(pharmacyData);
    }



    /**
     * 添加数据
     *
     * @param jsonObject
     * @param callBack
     */
    public void addPharmacyDat(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack) {
        // addReserveData calls this once per map result; the body comes from
        // RetrofitHelper.getRequestBody.
        getApi().addPharmacyData(RetrofitHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /**
     * 获取接口请求对象
     *
     * @return
     */
    private Pharmacy_Interface getApi() {
        // Creates a new proxy each time it is called; the methods that build the proxy inline do
        // the same without this helper.
        return RetrofitHelper.getInsdance().getRetrofit().create(Pharmacy_Interface.class);
    }

    /**
     * 添加医药闪购
     *
     * @param paramObj
     * @param pharmacyId
     */
    public void add_Pharmacy(JSONObject paramObj, BaseCallBack<BaseResponse<UseredBackBean>> pharmacyId) {
        // Typed to reply with a UseredBackBean, the same reply type as the second-hand item add.
        RetrofitHelper.getInsdance().getRetrofit().create(Pharmacy_Interface.class)
                .addPharmacy(OkhttpHelper.getRequestBody(paramObj))
                .enqueue(pharmacyId);
    }

    /**
     * 修改药店信息
     *
     * @param paramObj
     * @param pharmacyupdate
     */
    public void updatePharmacy(JSONObject paramObj, BaseCallBack<BaseResponse> pharmacyupdate) {
        RetrofitHelper.getInsdance().getRetrofit().create(Pharmacy_Interface.class)
                .changePharmacy(OkhttpHelper.getRequestBody(paramObj))
                .enqueue(pharmacyupdate);
    }

    /**
     * 查找药店信息
     *
     * @param userId
     * @param pharmacyinfo
     */
    public void findPharmacyinfo(long userId, BaseCallBack<BaseResponse<PharmacyBean>> pharmacyinfo) {
        // Looks the store up by user id, not by a pharmacy id.
        RetrofitHelper.getInsdance().getRetrofit().create(Pharmacy_Interface.class)
                .findPharmacy(userId)
                .enqueue(pharmacyinfo);
    }

    /**
     * 医药闪购营业状态
     *
     * @param paramObj
     * @param pharmacystate
     */
    public void updPharmacyStatus(JSONObject paramObj, BaseCallBack<BaseResponse> pharmacystate) {
        // The new status travels inside the JSON body rather than as a separate parameter.
        RetrofitHelper.getInsdance().getRetrofit().create(Pharmacy_Interface.class)
                .updPharmacyStatus(OkhttpHelper.getRequestBody(paramObj))
                .enqueue(pharmacystate);
    }

    /**
     * 删除收藏医药闪购
     *
     * @param callBack
     */
    public void delPharmacyCollect(String id, BaseCallBack<BaseResponse> callBack) {
        // The favourite id is passed as a String.
        getApi().delPharmacyCollect(id).enqueue(callBack);
    }

    /**
     * 收藏医药闪购列表
     *
     * @param page
     * @param callBack
     */
    public void findPharmacyCollectList(int page, BaseCallBack<BaseResponse<BaseListBean<PharmacyCollect>>> callBack) {
        // The user id comes from SharedPreferencesControl rather than the caller, and count is
        // fixed at 20, so each requested page holds at most 20 entries.
        getApi().findPharmacyCollectList(SharedPreferencesControl.getInstance().getUserId(), page, 20).enqueue(callBack);
    }


    /**
     * 添加药品信息
     *
     * @param paramObj
     * @param pharmacyId
     */
    public void addPharDrugs(JSONObject paramObj, BaseCallBack<BaseResponse<UseredBackBean>> pharmacyId) {
        RetrofitHelper.getInsdance().getRetrofit().create(Pharmacy_Interface.class)
                .addPharmacyDrugs(OkhttpHelper.getRequestBody(paramObj))
                .enqueue(pharmacyId);
    }

    /**
     * 修改药品信息
     *
     * @param paramObj
     * @param pharmacy
     */
    public void editPharmacyDrugs(JSONObject paramObj, BaseCallBack<BaseResponse> pharmacy) {
        RetrofitHelper.getInsdance().getRetrofit().create(Pharmacy_Interface.class)
                .updatePharmacyDrugs(OkhttpHelper.getRequestBody(paramObj))
                .enqueue(pharmacy);
    }

    /**
     * 删除药品信息
     *
     * @param ids
     * @param response
     */
    public void delPharDrugs(String ids, BaseCallBack<BaseResponse> response) {
        // ids is passed as a single String.
        RetrofitHelper.getInsdance().getRetrofit().create(Pharmacy_Interface.class)
                .delPharmacyDrugs(ids)
                .enqueue(response);
    }

    /**
     * 药品详细信息
     *
     * @param infoId
     * @param response
     */
    public void findPharmacyDrugs(long infoId, BaseCallBack<BaseResponse<PharmacydrugsBean.Pharmacydrugs>> response) {
        // Returns one item typed as the Pharmacydrugs class nested inside PharmacydrugsBean.
        RetrofitHelper.getInsdance().getRetrofit().create(Pharmacy_Interface.class)
                .findPharmacyDrugs(infoId)
                .enqueue(response);
    }

    /**
     * 药品信息总列表
     *
     * @param pharmacyId
     * @param natureType
     * @param page
     * @param count
     * @param response
     */
    public void findPharDrugsList(long pharmacyId, int natureType, int page, int count, BaseCallBack<BaseResponse<PharmacydrugsBean>> response) {
        // natureType narrows the drug list. The reply is the outer PharmacydrugsBean, not a bare
        // list.
        RetrofitHelper.getInsdance().getRetrofit().create(Pharmacy_Interface.class)
                .findPharmacyDrugsList(pharmacyId, natureType, page, count)
                .enqueue(response);
    }

    /**
     * 购药信息总列表
     *
     * @param userId
     * @param identity
     * @param orderType
     * @param page
     * @param count
     * @param response
     */
    public void PharmacyOrderList(long userId, int identity, int orderType, int page, int count, BaseCallBack<BaseResponse<List<PharmacyOrderListBean>>> response) {
        // The caller supplies userId and count. findPharmacyOrderList below reaches the same
        // endpoint but takes the user id from SharedPreferencesControl and fixes count at 20.
        RetrofitHelper.getInsdance().getRetrofit().create(Pharmacy_Interface.class)
                .findPharmacyOrderList(userId, identity, orderType, page, count)
                .enqueue(response);
    }

    /**
     * 获取医药闪购列表
     *
     * @param pharmacyList
     */
    public void findPharmacyList(int watchVideos, String name, int provinceCode, int cityCode, int areaCode,
                                 double latitude, double longitude, int page, BaseCallBack<BaseResponse<List<PharmacyBean>>> pharmacyList) {
        // Sends watchVideos, name, region codes and coordinates, with count fixed at 20; for page
        // 3 the request asks for 20 entries on that page.
        getApi().findPharmacyList(watchVideos, name, provinceCode, cityCode, areaCode, latitude, longitude, page, 20).enqueue(pharmacyList);
    }

    /**
     * 添加购药订单
     *
     * @param callBack
     */
    public void addOrder(JSONObject jsonObject, BaseCallBack<BaseResponse<OrderBackBean>> callBack) {
        // The order goes out as a JSON body, and the reply is typed as an OrderBackBean.
        getApi().addPharmacyOrder(RetrofitHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /**
     * 购药订单列表
     *
     * @param identity
     * @param orderType
     * @param page
     * @param callBack
     */
    public void findPharmacyOrderList(int identity, int orderType, int page, BaseCallBack<BaseResponse<List<PharmacyOrderListBean>>> callBack) {
        // Same endpoint as PharmacyOrderList, but only identity, orderType and page come from the
        // caller.
        getApi().findPharmacyOrderList(SharedPreferencesControl.getInstance().getUserId(), identity, orderType, page, 20).enqueue(callBack);
    }

    /**
     * 删除购药订单
     *
     * @param callBack
     */
    public void delPharmacyOrder(String orderId, BaseCallBack<BaseResponse> callBack) {
        // Order ids are Strings in this group of calls, while receiptPharmacyorder takes a long.
        getApi().delPharmacyOrder(orderId).enqueue(callBack);
    }

    /**
     * 取消订单
     *
     * @param orderId
     * @param callBack
     */
    public void cancelPharmacyOrders(String orderId, BaseCallBack<BaseResponse> callBack) {
        getApi().cancelPharmacyOrders(orderId).enqueue(callBack);
    }

    /**
     * 添加评论
     *
     * @param callBack
     */
    public void addPharmacyComment(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack) {
        getApi().addPharmacyComment(RetrofitHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /**
     * 添加收藏
     *
     * @param callBack
     */
    public void addPharmacyCollect(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack) {
        // The favourite goes out as a JSON body; the reply is a raw BaseResponse.
        getApi().addPharmacyCollect(RetrofitHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /**
     * function  根据节点获取药店数据
     * */
    public void getPharmacyFromBD(LatLng latLng){
        // Each call creates its own PoiSearch and listener, so two overlapping calls do not share
        // state.
        final PoiSearch poiSearch = PoiSearch.newInstance();
        OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                // The search is destroyed first. The result object has already been handed over,
                // and the null checks skip addReserveData when nothing was found.
                poiSearch.destroy();
                if (result != null && result.getAllPoi() != null) {
                    addReserveData(result.getAllPoi());
                }
            }

            // Only a nearby search is issued, so the detail and indoor callbacks do nothing.
            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {}

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {}

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {}
        };
        // The listener has to be set before searchNearby runs, or the result would have no
        // receiver.
        poiSearch.setOnGetPoiSearchResultListener(poiListener);
        // With pageNum 0 and pageCapacity 20 below, one search yields at most the 20 nearest
        // results within 2000 metres, which is also the most addReserveData will post.
        PoiFilter poiFilter = new PoiFilter.Builder()
                // 按距离排序
                .sortName(PoiFilter.SortName.LifeSortName.DISTANCE)
                // 1,表示按照升序序列，0表示（默认）为降序排列
                .sortRule(1)
                .build();
        // poiSearch is released in onGetPoiResult once the result arrives
        poiSearch.searchNearby(new PoiNearbySearchOption()
                .keyword("药店")
                .location(latLng)
                .pageNum(0)
                .pageCapacity(20)
                .scope(2)
                .poiFilter(poiFilter)
                .radius(2000));
    }


    /**
     * function 添加预约数据
     * */
    public void addReserveData(List<PoiInfo> reserveInfos){
        // Sends one upload per place, so an empty list sends nothing.
        for (int i = 0; i < reserveInfos.size(); i++) {
            PoiInfo info = reserveInfos.get(i);
            // A fresh object is made for each place, so no field carries over from the previous
            // one.
            JSONObject jsonObject = new JSONObject();
            try {
                // Every field except phone and the coordinates comes from poiDetailInfo; a null
                // value leaves that key out of the object.
                jsonObject.put("uid",info.poiDetailInfo.getUid());
                jsonObject.put("streetID",info.poiDetailInfo.getStreetId());
                jsonObject.put("province",info.poiDetailInfo.getProvince());
                jsonObject.put("city",info.poiDetailInfo.getCity());
                jsonObject.put("area",info.poiDetailInfo.getArea());
                jsonObject.put("phone",info.phoneNum);
                jsonObject.put("name",info.poiDetailInfo.getName());
                jsonObject.put("address",info.poiDetailInfo.getAddress());
                // put with a double throws JSONException for NaN or infinity; a NaN rating, for
                // example, jumps to the catch below.
                jsonObject.put("latitude",info.getLocation().latitude);
                jsonObject.put("longitude",info.getLocation().longitude);
                jsonObject.put("distance",info.poiDetailInfo.getDistance());
                jsonObject.put("type",info.poiDetailInfo.getType());
                jsonObject.put("tag",info.poiDetailInfo.getTag());
                jsonObject.put("detailURL",info.poiDetailInfo.getDetail());
                jsonObject.put("price",info.poiDetailInfo.getPrice());
                jsonObject.put("openingHours",info.poiDetailInfo.getShopHours());
                jsonObject.put("overallRating",info.poiDetailInfo.getOverallRating());
                jsonObject.put("tasteRating",info.poiDetailInfo.getTasteRating());
                jsonObject.put("serviceRating",info.poiDetailInfo.getServiceRating());
                jsonObject.put("environmentRating",info.poiDetailInfo.getEnvironmentRating());
                jsonObject.put("hygieneRating",info.poiDetailInfo.getHygieneRating());
                jsonObject.put("technologyRating",info.poiDetailInfo.getTechnologyRating());
                jsonObject.put("facilityRating",info.poiDetailInfo.getFacilityRating());
                jsonObject.put("imageNumber",info.poiDetailInfo.getImageNum());
                jsonObject.put("grouponNumber",info.poiDetailInfo.getGrouponNum());
                jsonObject.put("discountNumber",info.poiDetailInfo.getDiscountNum());
                jsonObject.put("commentNumber",info.poiDetailInfo.getCommentNum());
                jsonObject.put("favoriteNumber",info.poiDetailInfo.getFavoriteNum());
                jsonObject.put("checkInNumber",info.poiDetailInfo.getCheckinNum());
            } catch (JSONException e) {
                e.printStackTrace();
                // Skips only this place, so nothing half-built is sent and the loop continues with
                // the next result.
                continue;
            }
            // Each request is enqueued without waiting, so up to 20 uploads can be in flight at
            // once and they may complete in any order.
            addPharmacyDat(jsonObject, new BaseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse model) {
                    // Success only defers to the BaseCallBack default; nothing is collected or
                    // reported back to the caller of getPharmacyFromBD.
                    super.onSuccess(model);
                }
            });
        }
    }
}
