/*
 * Wraps each hotel-side server request in one method. The method builds a HotelHome_Interface
 * proxy from RetrofitHelper.getInsdance().getRetrofit(), calls the matching endpoint and enqueues
 * the call with the caller's BaseCallBack. Requests that carry a body take a JSONObject and pass
 * it through OkhttpHelper.getRequestBody first; the others send ids, codes, filters, coordinates
 * and paging values exactly as given. The class has no fields and builds a new proxy on every
 * call, so its methods share no state and can be called in any order. Each method returns before
 * any reply arrives, and the result reaches the caller only through the callback.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.http.OkhttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseListBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CookhouseBean;
import com.eltetia.cloud.http.bean.HospitalBean;
import com.eltetia.cloud.http.bean.HotelBusinessListBean;
import com.eltetia.cloud.http.bean.HotelHomeBean;
import com.eltetia.cloud.http.bean.HotelHomeListBean;
import com.eltetia.cloud.http.bean.HotelOrderListBean;
import com.eltetia.cloud.http.bean.HotelRoomListBean;
import com.eltetia.cloud.http.bean.Hotelchecknum;
import com.eltetia.cloud.http.bean.HotelcollectListBean;
import com.eltetia.cloud.http.bean.KitChenAuditListBean;
import com.eltetia.cloud.http.bean.ManageAuditListBean;
import com.eltetia.cloud.http.bean.OrderBackBean;
import com.eltetia.cloud.http.bean.PharmacyAuditListBean;
import com.eltetia.cloud.http.bean.SFBusinessListAuditBean;
import com.eltetia.cloud.http.bean.TourismBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.HotelHome_Interface;

import java.util.List;

import org.json.JSONObject;

/**
 * Holds no state, so any instance behaves the same as any other and one can be reused for any mix
 * of requests.
 */
public class HotelHomeContract {

    /**
     * Looks a hotel up by user id rather than hotel id; the callback's BaseResponse is typed to
     * HotelHomeBean, while findHotelidinfo below looks up by hotel id and is typed to
     * HotelHomeListBean.
     */
    public void findHotelinfo(long userId, BaseCallBack<BaseResponse<HotelHomeBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .findHotel(userId)
                .enqueue(response);
    }

    /**
     * The reply is typed as UseredBackBean, unlike the update calls below, which use a raw
     * BaseResponse and so give the callback no typed payload.
     */
    public void addHotelhome(JSONObject json, BaseCallBack<BaseResponse<UseredBackBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .addHotel(OkhttpHelper.getRequestBody(json))
                .enqueue(response);
    }

    /**
     * Sends the same kind of JSON body as addHotelhome but to changeHotel; with a raw
     * BaseResponse, the callback sees only the generic response.
     */
    public void updateHotelhome(JSONObject json, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .changeHotel(OkhttpHelper.getRequestBody(json))
                .enqueue(response);
    }

    public void updateHotelStatus(JSONObject object,BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .updHotelStatus(OkhttpHelper.getRequestBody(object))
                .enqueue(response);
    }

    /**
     * The reply is typed to the nested HotelRoomListBean.HotelRoomBean, a single room, while
     * HotelRoomListinfo receives the whole HotelRoomListBean.
     */
    public void findHotelRoomInfo(long hotelId, BaseCallBack<BaseResponse<HotelRoomListBean.HotelRoomBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .findHotelRoom(hotelId)
                .enqueue(response);
    }

    /**
     * All ten filter and paging values go to findHotelList in the order received, and nothing is
     * checked or defaulted here; for example, page 1 with count 10 is sent as exactly those two
     * numbers.
     */
    public void HotelListinfo(int watchVideos, int hotelType, String name, int province, int city, int district, double lat, double lon, int page, int count, BaseCallBack<BaseResponse<List<HotelHomeListBean>>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .findHotelList(watchVideos, hotelType, name, province, city, district, lat, lon, page, count)
                .enqueue(response);
    }

    /**
     * Pages through rooms by hotelType and userId; paging is left entirely to the caller's page
     * and count.
     */
    public void HotelRoomListinfo(int hotelType, long userId, int page, int count, BaseCallBack<BaseResponse<HotelRoomListBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .findHotelRoomList(hotelType, userId, page, count)
                .enqueue(response);
    }

    public void addHotelhomeRoom(JSONObject json, BaseCallBack<BaseResponse<UseredBackBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .addHotelRoom(OkhttpHelper.getRequestBody(json))
                .enqueue(response);
    }

    /**
     * Takes the room id as a String, while the order and hotel lookups use long ids, so callers
     * holding a numeric id must convert it first.
     */
    public void deleHotelRoom(String roomId, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .delHotelRoom(roomId)
                .enqueue(response);
    }

    public void updatehomeRoom(JSONObject json, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .updateHotelRoom(OkhttpHelper.getRequestBody(json))
                .enqueue(response);
    }

    /**
     * The same userId can return different lists depending on identity and orderType, both passed
     * through unchanged.
     */
    public void getHotelOrderList(long userId,int identity, int orderType, int page, int count, BaseCallBack<BaseResponse<List<HotelOrderListBean>>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .findHotelOrderList(userId, identity, orderType, page, count)
                .enqueue(response);
    }

    /**
     * Fetches one order by its order number string; the reply uses the same HotelOrderListBean
     * type as the elements of getHotelOrderList.
     */
    public void getHotelOrder(String orderNo, BaseCallBack<BaseResponse<HotelOrderListBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .findHotelOrder(orderNo)
                .enqueue(response);
    }

    /**
     * Completing, cancelling and deleting an order each send only the order id and get a raw
     * BaseResponse back.
     */
    public void completeHotelorder(long orderId, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .completeHotel(orderId)
                .enqueue(response);
    }

    /**
     * Unlike completeHotelorder and cancelHotelorder, this call sends a code along with the order
     * id and types its reply as HotelOrderListBean.
     */
    public void receiptHotelorder(long orderId, String code, BaseCallBack<BaseResponse<HotelOrderListBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .receiptHotel(orderId, code)
                .enqueue(response);
    }

    public void cancelHotelorder(long orderId, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .cancelHotel(orderId)
                .enqueue(response);
    }

    public void deleHotelOrder(long orderId, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .delHotelOrder(orderId)
                .enqueue(response);
    }

    /**
     * Creating an order is typed to OrderBackBean, so the callback receives the server's order
     * reply, not a generic response.
     */
    public void addorderHotel(JSONObject json, BaseCallBack<BaseResponse<OrderBackBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .addHotelOrder(OkhttpHelper.getRequestBody(json))
                .enqueue(response);
    }

    public void addCollectHotel(JSONObject json, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .addHotelCollect(OkhttpHelper.getRequestBody(json))
                .enqueue(response);
    }

    /**
     * Removes a collected hotel by a String hotelId, while addCollectHotel takes a full JSON body.
     */
    public void deleCollectHotel(String hotelId, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .delHotelCollect(hotelId)
                .enqueue(response);
    }

    /**
     * The reply is a single HotelcollectListBean, not a List, so any paging wrapper sits inside
     * that bean.
     */
    public void findHotelCollect(long userId,double lat, double lon, int page, int count, BaseCallBack<BaseResponse<HotelcollectListBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .findHotelCollectList(userId, lat, lon, page, count)
                .enqueue(response);
    }

    public void addHoteldata(JSONObject json, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .addHotelData(OkhttpHelper.getRequestBody(json))
                .enqueue(response);
    }

    /**
     * Searches hotel data by type, name and position with caller-chosen paging; each element of
     * the reply is a HotelBusinessListBean.
     */
    public void getHotelDataList(int type, String name, double lat, double lon, int page, int count, BaseCallBack<BaseResponse<List<HotelBusinessListBean>>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .findHotelDataList(type, name, lat, lon, page, count)
                .enqueue(response);
    }

    /**
     * Returns one HotelBusinessListBean by numeric id, the same type as the elements of
     * getHotelDataList.
     */
    public void getHotelData(long id, BaseCallBack<BaseResponse<HotelBusinessListBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .findHotelData(id)
                .enqueue(response);
    }

    public void claimHotelbusiness(JSONObject json, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .claimHotel(OkhttpHelper.getRequestBody(json))
                .enqueue(response);
    }

    public void HotelComment(JSONObject json, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .addHotelComment(OkhttpHelper.getRequestBody(json))
                .enqueue(response);
    }

   /**
    * Takes the hotel's own id, in contrast with findHotelinfo, which is keyed by user id.
    */
   public void findHotelidinfo(long hotrlId, BaseCallBack<BaseResponse<HotelHomeListBean>> response){
       RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
               .findHotelId(hotrlId)
               .enqueue(response);
    }

    /**
     * Reserve and scenic-spot lookups use this same HotelHome_Interface proxy even though their
     * replies are CookhouseBean and TourismBean.
     */
    public void findReserve(long reserveId, BaseCallBack<BaseResponse<CookhouseBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .findReserveId(reserveId)
                .enqueue(response);
    }

    public void findScenicSpot(long id, BaseCallBack<BaseResponse<TourismBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .findScenicSpotId(id)
                .enqueue(response);
    }

    /**
     * Sends only identity; the counts come back in a single Hotelchecknum.
     */
    public void findcountAudit(int identity, BaseCallBack<BaseResponse<Hotelchecknum>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .countAuditType(identity)
                .enqueue(response);
    }

    /**
     * AuditTypeListinfo, AuditTypeListinfo2, AuditBUsinessTypeListinfo and AuditKitChenListinfo
     * take identical arguments and differ only in the endpoint they call and the bean type they
     * parse.
     */
    public void AuditTypeListinfo(int identity, int type, double lat, double lon, int page, int count, BaseCallBack<BaseResponse<ManageAuditListBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .findAuditTypeList(identity, type, lat, lon, page, count)
                .enqueue(response);
    }

    public void AuditTypeListinfo2(int identity, int type, double lat, double lon, int page, int count, BaseCallBack<BaseResponse<PharmacyAuditListBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .findAuditTypeList2(identity, type, lat, lon, page, count)
                .enqueue(response);
    }

    public void AuditBUsinessTypeListinfo(int identity, int type, double lat, double lon, int page,int count, BaseCallBack<BaseResponse<SFBusinessListAuditBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .findBusinessAuditTypeList(identity, type, lat, lon, page, count)
                .enqueue(response);
    }

    /**
     * The first endpoint argument is fixed at 1 and the page size at 20, so callers choose only
     * type, position and page; for example, page 3 requests page 3 with count 20.
     */
    public void AuditTypeListinfo3( int type, double lat, double lon, int page,BaseCallBack<BaseResponse<BaseListBean<TourismBean>>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .findAuditTypeList3(1, type, lat, lon, page, 20)
                .enqueue(response);
    }

    /**
     * Same shape as AuditTypeListinfo3, but the fixed first argument is 3 and the reply holds
     * CookhouseBean items, again 20 per page.
     */
    public void AuditTypeListinfo4( int type, double lat, double lon, int page,BaseCallBack<BaseResponse<BaseListBean<CookhouseBean>>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .findAuditTypeList4(3, type, lat, lon, page, 20)
                .enqueue(response);
    }

    /**
     * Same shape again, with the fixed first argument 6 and HospitalBean items, 20 per page.
     */
    public void AuditTypeListinfo6( int type, double lat, double lon, int page,BaseCallBack<BaseResponse<BaseListBean<HospitalBean>>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .findAuditTypeList6(6, type, lat, lon, page, 20)
                .enqueue(response);
    }

    /**
     * Sends identity, type and auditId as separate parameters with no body; the raw BaseResponse
     * carries no typed payload.
     */
    public void updateAuditType(int identity, int type, long auditId, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .changeAuditType(identity, type, auditId)
                .enqueue(response);
    }

    public void AuditKitChenListinfo(int identity, int type, double lat, double lon, int page, int count,BaseCallBack<BaseResponse<KitChenAuditListBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(HotelHome_Interface.class)
                .findKitChenAuditList(identity, type, lat, lon, page, count)
                .enqueue(response);
    }
}
