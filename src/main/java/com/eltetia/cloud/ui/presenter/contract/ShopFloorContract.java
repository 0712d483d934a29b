/*
 * Sends shop-floor, cart, order, merchant, gift-goods, comment, profit and category requests to
 * the server through the ShopFloor_Interface service. Every public method other than getApi
 * forwards its arguments positionally to one interface method and enqueues the resulting Call with
 * the caller's BaseCallBack. Each method therefore returns at once, and the outcome arrives later
 * in the callback. Methods that take a JSONObject first turn it into a request body with
 * RetrofitHelper.getRequestBody or OkhttpHelper.getRequestBody; which one is used varies by
 * method. The class has no fields, so calls share no state here and may be made in any order.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.http.OkhttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.AddFSOrderResult;
import com.eltetia.cloud.http.bean.BaseListBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CLnumberInfo;
import com.eltetia.cloud.http.bean.FSCartNumBean;
import com.eltetia.cloud.http.bean.FSGoodsListBean;
import com.eltetia.cloud.http.bean.FSProfitCount;
import com.eltetia.cloud.http.bean.FShoppingCarBean;
import com.eltetia.cloud.http.bean.FloorCollectInfo;
import com.eltetia.cloud.http.bean.FloorOrderInfo;
import com.eltetia.cloud.http.bean.GiftBusinessGoodsInfo;
import com.eltetia.cloud.http.bean.GiftBusinessGoodsList;
import com.eltetia.cloud.http.bean.GiftBusinessInfo;
import com.eltetia.cloud.http.bean.GiftExpressInfo;
import com.eltetia.cloud.http.bean.GiftGoodsCommentList;
import com.eltetia.cloud.http.bean.GiftGoodsReplyList;
import com.eltetia.cloud.http.bean.GiftGoodschecknum;
import com.eltetia.cloud.http.bean.GiftGoodsstatisnum;
import com.eltetia.cloud.http.bean.GiftLikeListInfo;
import com.eltetia.cloud.http.bean.MyDoorwayLocation;
import com.eltetia.cloud.http.bean.OrderBackBean;
import com.eltetia.cloud.http.bean.ProfitList;
import com.eltetia.cloud.http.bean.RegionSFlist;
import com.eltetia.cloud.http.bean.SFBUsinessOrderListBean;
import com.eltetia.cloud.http.bean.SFBusinessGoodsBean;
import com.eltetia.cloud.http.bean.SFBusinessList;
import com.eltetia.cloud.http.bean.SFBusinessListBean;
import com.eltetia.cloud.http.bean.SFBusinesscollectListBean;
import com.eltetia.cloud.http.bean.SFCommentNumInfo;
import com.eltetia.cloud.http.bean.SFHomeBusinessBean;
import com.eltetia.cloud.http.bean.SFordersCountBean;
import com.eltetia.cloud.http.bean.SfOrderBean;
import com.eltetia.cloud.http.bean.ShopFloorCollectinfo;
import com.eltetia.cloud.http.bean.ShopFloorInfo;
import com.eltetia.cloud.http.bean.StoreNumInfo;
import com.eltetia.cloud.http.bean.isOpenGiftBusiness;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.ShopFloor_Interface;

import java.util.List;

import org.json.JSONObject;

/**
 * Has no fields and no constructor logic, so callers can create an instance wherever needed. Every
 * request is built from RetrofitHelper.getInsdance() at the moment it is called.
 */
public class ShopFloorContract {

    /**
     * The JSONObject becomes the request body through RetrofitHelper.getRequestBody. The call is
     * only queued, so this method returns before any response and the OrderBackBean must be read
     * inside the callback.
     */
    public void addShopFloor(JSONObject obj, BaseCallBack<BaseResponse<OrderBackBean>> callBack) {
        getApi().addShopFloor(RetrofitHelper.getRequestBody(obj)).enqueue(callBack);
    }

    /**
     * Uses the same body conversion as addShopFloor. The callback is typed with BaseResponse
     * alone, so callers get no typed data field.
     */
    public void changeShopFloor(JSONObject obj, BaseCallBack<BaseResponse> callBack) {
        getApi().changeShopFloor(RetrofitHelper.getRequestBody(obj)).enqueue(callBack);
    }

    /**
     * The payload type is String, so the callback receives the server's data as a plain string
     * rather than a bean.
     */
    public void addBondOrder(JSONObject obj, BaseCallBack<BaseResponse<String>> callBack) {
        getApi().addBondOrder(RetrofitHelper.getRequestBody(obj)).enqueue(callBack);
    }
    /**
     * uid and shopFloorId are passed as strings unchanged; nothing here checks or trims them
     * before they reach findShopFloor.
     */
    public void findShopFloor(String uid, String shopFloorId, BaseCallBack<BaseResponse<ShopFloorInfo>> callBack) {
        getApi().findShopFloor(uid, shopFloorId).enqueue(callBack);
    }

    /**
     * Builds its body with RetrofitHelper.getRequestBody, like the other shop-floor writes above.
     */
    public void updShopFloorStatus(JSONObject obj, BaseCallBack<BaseResponse> callBack) {
        getApi().updShopFloorStatus(RetrofitHelper.getRequestBody(obj)).enqueue(callBack);
    }

    /**
     * Only a longitude string is sent, and the reply is a list of ShopFloorInfo beans.
     */
    public void findVillage(String longitude, BaseCallBack<BaseResponse<List<ShopFloorInfo>>> callBack) {
        getApi().findVillage(longitude).enqueue(callBack);
    }

    /**
     * Latitude goes before longitude, and both are doubles. Swapping them still compiles and
     * silently sends the coordinates reversed.
     */
    public void findNearbySFList(int province, int city, int district, double latitude, double longitude,
                                   int page, int count, BaseCallBack<BaseResponse<List<ShopFloorInfo>>> callBack) {
        getApi().findNearbySFList(province, city, district, latitude,longitude,page,count).enqueue(callBack);
    }

    /**
     * Builds a new service proxy from RetrofitHelper's Retrofit instance on every call, because
     * this class caches nothing. Methods below that repeat the same create expression inline
     * behave the same as calling this.
     */
    public ShopFloor_Interface getApi() {
        return RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class);
    }

    /**
     * Passes fifteen int filters positionally to findFloorGoodsList. Because they all share one
     * type, a reordered argument still compiles and silently sends the wrong filter, so this order
     * must stay aligned with the interface.
     */
    public void getFloorlist(int identity,int sort,int discount,int price,int stock,int minPrice,
                             int maxPrice, int levelOne,int levelTwo,int levelThree,int province,
                             int city,int district,int page,int count,BaseCallBack<BaseResponse<FSGoodsListBean>> callBack){
        getApi().findFloorGoodsList(identity,sort,discount,price,stock,minPrice,maxPrice,levelOne,levelTwo,levelThree,
                province,city,district,page,count).enqueue(callBack);
    }

    /**
     * Forwards to addFShoppingCart with a RetrofitHelper-built body; only success or failure
     * reaches the untyped callback.
     */
    public void addFGShoppingCart(JSONObject obj, BaseCallBack<BaseResponse> callBack) {
        getApi().addFShoppingCart(RetrofitHelper.getRequestBody(obj)).enqueue(callBack);
    }

    /**
     * Maps to changeFShoppingCart. The body carries whatever fields the caller put into the
     * JSONObject.
     */
    public void changeFSCartgoods(JSONObject obj, BaseCallBack<BaseResponse> callBack) {
        getApi().changeFShoppingCart(RetrofitHelper.getRequestBody(obj)).enqueue(callBack);
    }

    /**
     * The cart comes back as a list of FShoppingCarBean, selected only by userId.
     */
    public void findFSCartlist(long userId, BaseCallBack<BaseResponse<List<FShoppingCarBean>>> CallBack) {
        getApi().findFShoppingCart(userId).enqueue(CallBack);
    }

    /**
     * Calls the separate findFShoppingDeleCart endpoint but returns the same FShoppingCarBean list
     * type as findFSCartlist.
     */
    public void findFSCartDelelist(long userId, BaseCallBack<BaseResponse<List<FShoppingCarBean>>> CallBack) {
        getApi().findFShoppingDeleCart(userId).enqueue(CallBack);
    }

    /**
     * The item id travels as a String and goes first; userid is a long and goes second.
     */
    public void deleFSCartgoods(String id,long userid, BaseCallBack<BaseResponse> callBack) {
        getApi().delFShoppingCart(id,userid).enqueue(callBack);
    }


    /**
     * Fetches an FSCartNumBean for the user instead of the full cart list.
     */
    public void getFSCartNum(long userId, BaseCallBack<BaseResponse<FSCartNumBean>> response) {
        getApi().findFSCartNum(userId).enqueue(response);
    }

    /**
     * Creates an order from the JSON body; the callback's AddFSOrderResult holds the server's
     * reply.
     */
    public void addfsorders(JSONObject object, BaseCallBack<BaseResponse<AddFSOrderResult>> response) {
        getApi().addSForders(RetrofitHelper.getRequestBody(object)).enqueue(response);
    }

    /**
     * Shares the AddFSOrderResult payload type with addfsorders, although it sends a receive-state
     * update.
     */
    public void upSFreceiveState(JSONObject object, BaseCallBack<BaseResponse<AddFSOrderResult>> response) {
        getApi().upSFreceiveState(RetrofitHelper.getRequestBody(object)).enqueue(response);
    }

    /**
     * Only shopType is sent; no user id is passed from here.
     */
    public void getSFordersCount(int shopType,BaseCallBack<BaseResponse<SFordersCountBean>> response){
        getApi().findSFordersCount(shopType).enqueue(response);
    }

    /**
     * orderState and ordersType are adjacent ints, so their order must match findSFordersList
     * exactly.
     */
    public void findForderlist(long id, int orderState, int ordersType, int page, int count, BaseCallBack<BaseResponse<List<FloorOrderInfo>>> response) {
        getApi().findSFordersList(id,orderState,ordersType,page,count).enqueue(response);
    }

    /**
     * Returns the same list type as findForderlist, but filters by userId, inOrout and identity
     * instead of order state.
     */
    public void findUserOrdersList(long userId, int inOrout, int identity, int page, int count, BaseCallBack<BaseResponse<List<FloorOrderInfo>>> response) {
        getApi().findUserOrdersList(userId,inOrout,identity,page,count).enqueue(response);
    }

    /**
     * userId is an int here while most other methods take a long, so an id above Integer.MAX_VALUE
     * cannot be passed without narrowing it.
     */
    public void exchangeApurchase(int identity,int userId, BaseCallBack<BaseResponse<String>> response) {
        getApi().exchangeApurchase(identity,userId).enqueue(response);
    }

    /**
     * The argument order is identity, userId, inOrout, page, count. This differs from
     * findUserOrdersList, which puts userId first.
     */
    public void findFollowUpCommentList(int identity,long userId,int inOrout,int page,int count,BaseCallBack<BaseResponse<GiftGoodsCommentList>> response){
        getApi().findFollowUpCommentList(identity,userId,inOrout,page,count).enqueue(response);
    }

    /**
     * Looks up a single order by its order-number string.
     */
    public void getFOrderDetails(String oderno, BaseCallBack<BaseResponse<FloorOrderInfo>> response) {
        getApi().orderDetails(oderno).enqueue(response);
    }

    /**
     * Results arrive wrapped in BaseListBean rather than as a bare List.
     */
    public void findUserSFlist(long userId,int page,int count,BaseCallBack<BaseResponse<BaseListBean<ShopFloorInfo>>> response){
        getApi().findUserSFlist(userId,page,count).enqueue(response);
    }

    /**
     * Takes the numeric order id, not the order-number string that getFOrderDetails uses.
     */
    public void cancelForder(long orderId, BaseCallBack<BaseResponse> baseResponseBaseResponse) {
        getApi().cancelSForders(orderId).enqueue(baseResponseBaseResponse);
    }

    /**
     * Also keyed by the numeric orderId; deleting and cancelling go to separate endpoints.
     */
    public void DeleteForder(long orderId, BaseCallBack<BaseResponse> baseResponseBaseResponse) {
        getApi().delSForders(orderId).enqueue(baseResponseBaseResponse);
    }


    /**
     * Forwards the order id to changeSFreceipt.
     */
    public void changeSGoods(long orderId, BaseCallBack<BaseResponse> baseResponseBaseResponse) {
        getApi().changeSFreceipt(orderId).enqueue(baseResponseBaseResponse);
    }

    /**
     * Sends only type, page and count; no user id is sent from here.
     */
    public void findSFMordersList(int type,int page,int count,BaseCallBack<BaseResponse<List<SfOrderBean>>> response){
        getApi().findSFMordersList(type,page,count).enqueue(response);
    }

    /**
     * Looks up one order by its number string and returns an SfOrderBean.
     */
    public void orderMdetails(String no, BaseCallBack<BaseResponse<SfOrderBean>> response) {
        getApi().orderMdetails(no).enqueue(response);
    }

    /**
     * Uses RetrofitHelper's body converter and shares AddFSOrderResult with addfsorders.
     */
    public void addSFMorders(JSONObject object, BaseCallBack<BaseResponse<AddFSOrderResult>> response) {
        getApi().addSFMorders(RetrofitHelper.getRequestBody(object)).enqueue(response);
    }

    /**
     * The id is a String here, while cancelForder takes a long.
     */
    public void cancelSFMorders(String id, BaseCallBack<BaseResponse> response) {
        getApi().cancelSFMorders(id).enqueue(response);
    }

    /**
     * Builds its body with OkhttpHelper.getRequestBody instead of RetrofitHelper's, and creates
     * the proxy inline rather than through getApi().
     */
    public void addFGCollect(JSONObject obj, BaseCallBack<BaseResponse> response) {
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                addCollect(OkhttpHelper.getRequestBody(obj)).enqueue(response);
    }

    /**
     * Only inOrout and page are sent; no page size is passed from here.
     */
    public void findSFCollect(int inOrout, int page, BaseCallBack<BaseResponse<FloorCollectInfo>> response) {
        getApi().findfsCollect(inOrout,page).enqueue(response);
    }

    /**
     * Takes ids as a single String and passes it unchanged to delSFCollect.
     */
    public void DeleteCollect(String ids, BaseCallBack<BaseResponse> response) {
        getApi().delSFCollect(ids).enqueue(response);
    }

    /**
     * Takes the same two arguments and returns the same FloorCollectInfo type as findSFCollect,
     * but calls findfsLook.
     */
    public void findSFlook(int inOrout, int page, BaseCallBack<BaseResponse<FloorCollectInfo>> response) {
        getApi().findfsLook(inOrout,page).enqueue(response);
    }

    /**
     * Counterpart of DeleteCollect for delSFLook, and it also takes the ids as one String.
     */
    public void DeleteFLook(String ids, BaseCallBack<BaseResponse> response) {
        getApi().delSFLook(ids).enqueue(response); }

    /**
     * Sends no parameters.
     */
    public void getCLnumberInfo(BaseCallBack<BaseResponse<CLnumberInfo>> response){
        getApi().getCLnumber().enqueue(response);
    }

    /**
     * Passes the order id first and businessId second. Both are longs, so swapping them still
     * compiles.
     */
    public void SFsendOut(long id,long businessId, BaseCallBack<BaseResponse> baseResponseBaseResponse) {
        getApi().changeSFsendOut(id,businessId).enqueue(baseResponseBaseResponse);
    }

    /**
     * Sends only province, city and district codes and returns a StoreNumInfo.
     */
    public void findStoreNum(int province, int city, int district, BaseCallBack<BaseResponse<StoreNumInfo>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                findSFnumList(province,city,district).enqueue(response);
    }

    /**
     * Maps to findBlackSFList. uid is a String here, and sortby and shopName come before the
     * region codes.
     */
    public void findSFmanageList(String uid,int sortby,String shopName,int province, int city,int district,int page,int count, BaseCallBack<BaseResponse<List<ShopFloorInfo>>> callBack) {
        getApi().findBlackSFList(uid,sortby,shopName,province,city,district,page,count).enqueue(callBack);
    }

    /**
     * Filters by province and state and is paged by page alone.
     */
    public void findRegionSF(int province, int state, int page, BaseCallBack<BaseResponse<RegionSFlist>> baseResponseBaseResponse){
        getApi().findRegionSFlist(province,state,page).enqueue(baseResponseBaseResponse);
    }

    /**
     * Returns the same RegionSFlist type as findRegionSF, but filters by state and type instead of
     * province.
     */
    public void findTimelist(int state, int type, int page, BaseCallBack<BaseResponse<RegionSFlist>> baseResponseBaseResponse) {
        getApi().findTimeSFlist(state,type,page).enqueue(baseResponseBaseResponse);
    }


    /**
     * Reads the doorway location without sending any parameters.
     */
    public void getMyDoorway(BaseCallBack<BaseResponse<MyDoorwayLocation>> response ){
        getApi().findMyDoorway().enqueue(response);
    }

    /**
     * Builds its body with OkhttpHelper.getRequestBody while getting the proxy from getApi().
     */
    public void editMyDoorlocation(JSONObject object, BaseCallBack<BaseResponse> response){
        getApi().editMyDoorway(OkhttpHelper.getRequestBody(object)).enqueue(response);
    }
    /**
     * cityId is a String while province and districtId are ints; all three go to findRecommendList
     * in that mixed form.
     */
    public void getRecommendList(int type, int province, String cityId, int districtId, int specify, BaseCallBack<BaseResponse<FSGoodsListBean>> response) {
        getApi().findRecommendList(type,province,cityId,districtId,specify).enqueue(response);
    }



    /**
     * Ten arguments are passed positionally, with latitude before longitude and businessName
     * between two ints. Reordering the int filters among themselves still compiles without any
     * error.
     */
    public void sfBusinessList(int watchVideos,int businessType,String businessName,int province,int city,int district,
                               double latitude,double longitude,int page,int count,BaseCallBack<BaseResponse<List<SFBusinessListBean>>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                findDoorwayBusinessList(watchVideos,businessType,businessName,province,city,district,latitude,longitude,page,count).enqueue(response);
    }

    /**
     * Builds the body with OkhttpHelper; the callback receives a UseredBackBean.
     */
    public void addsfbusiness(JSONObject object, BaseCallBack<BaseResponse<UseredBackBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                addDoorwayBusiness(OkhttpHelper.getRequestBody(object)).enqueue(response);
    }

    /**
     * Update counterpart of addsfbusiness, with an untyped callback.
     */
    public void updatesfbusiness(JSONObject object, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                changeDoorwayBusiness(OkhttpHelper.getRequestBody(object)).enqueue(response);
    }

    /**
     * Loads the merchant record for the given userId.
     */
    public void findsfbusinessinfo(long userId, BaseCallBack<BaseResponse<SFHomeBusinessBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                findDoorwayBusiness(userId).enqueue(response);
    }

    /**
     * Sends a merchant status change to updDoorwayBusinessStatuss, with a body built by
     * OkhttpHelper.
     */
    public void updatesfbusinessStatus(JSONObject object, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                updDoorwayBusinessStatuss(OkhttpHelper.getRequestBody(object)).enqueue(response);
    }

    /**
     * Lists a merchant's commodities with page and count, going through getApi().
     */
    public void getCommodityList(long businessId,int page,int count,BaseCallBack<BaseResponse<SFBusinessGoodsBean>> callBack){
        getApi().findCommodityList(businessId,page,count).enqueue(callBack);
    }

    /**
     * Maps to addBusinessCollectct. The similarly named addBusinessCollect further below calls
     * addShopFloorCollect instead, so keep the two apart when editing.
     */
    public void addBusiCollect(JSONObject object, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                addBusinessCollectct(OkhttpHelper.getRequestBody(object)).enqueue(response);
    }

    /**
     * ordersType is the second argument and page the third; no page size is sent.
     */
    public void findBusinessCollect(long userId, int ordersType,int page, BaseCallBack<BaseResponse<SFBusinesscollectListBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                findBusinessCollectList(userId,ordersType,page).enqueue(response);
    }

    /**
     * Passes the ids String to delBusinessCollectct.
     */
    public void deleBusinessCollectct(String ids, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).delBusinessCollectct(ids).enqueue(response);
    }

    /**
     * The result is the nested SFBusinessGoodsBean.SFBusinessGoods type, not the outer bean that
     * getCommodityList returns.
     */
    public void getBusiCommodity(long commodityId, BaseCallBack<BaseResponse<SFBusinessGoodsBean.SFBusinessGoods>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                findCommodity(commodityId).enqueue(response);
    }

    /**
     * Creates a commodity from an OkhttpHelper body; the callback gets a UseredBackBean, the same
     * type as addsfbusiness.
     */
    public void addsfbusCommodity(JSONObject object, BaseCallBack<BaseResponse<UseredBackBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                addCommodity(OkhttpHelper.getRequestBody(object)).enqueue(response);
    }

    /**
     * Takes the id as a String, although getBusiCommodity takes a long commodityId.
     */
    public void deleCommodity(String id, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).delCommodity(id).enqueue(response);
    }

    /**
     * Update counterpart of addsfbusCommodity, with a body built by OkhttpHelper.
     */
    public void updatCommodity(JSONObject object, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                updateCommodity(OkhttpHelper.getRequestBody(object)).enqueue(response);
    }

    /**
     * Uses the order userId, identity, inOrout, page, count, the same as findUserOrdersList except
     * that identity and inOrout are swapped.
     */
    public void getBusinessOrderList(long userId,int identity,int inOrout,int page,int count, BaseCallBack<BaseResponse<List<SFBUsinessOrderListBean>>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                findBusinessOrderList(userId,identity,inOrout,page,count).enqueue(response);
    }

    /**
     * Looks up one merchant order by its number string and returns an SFBUsinessOrderListBean.
     */
    public void getBusinessOrder(String orderNo, BaseCallBack<BaseResponse<SFBUsinessOrderListBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                findBusinessOrder(orderNo).enqueue(response);
    }

    /**
     * From here to receivingBusinessorder, every order action except addorderBusiness identifies
     * the order by its long id.
     */
    public void completeBusinessorder(long orderId, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).completeBusiness(orderId).enqueue(response);
    }

    /**
     * Sends a verificationCode string along with the order id; the callback receives an
     * SFBUsinessOrderListBean.
     */
    public void receiptBusiness(long orderId,String verificationCode, BaseCallBack<BaseResponse<SFBUsinessOrderListBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                receiptBusiness(orderId,verificationCode).enqueue(response);
    }

    /**
     * Passes the order id to cancelBusinessOrders.
     */
    public void cancelBusinessorder(long orderId, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                cancelBusinessOrders(orderId).enqueue(response);
    }

    /**
     * Passes the order id to delBusinessOrder; deleting and cancelling are separate calls.
     */
    public void deleBusinessOrder(long orderId, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                delBusinessOrder(orderId).enqueue(response);
    }

    /**
     * Creates a merchant order from a JSON body and returns an OrderBackBean, the same type as
     * addShopFloor.
     */
    public void addorderBusiness(JSONObject object, BaseCallBack<BaseResponse<OrderBackBean>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                addBusinessOrder(OkhttpHelper.getRequestBody(object)).enqueue(response);
    }

    /**
     * Passes the order id to distributionBusiness.
     */
    public void distributionBusinessorder(long orderId, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).distributionBusiness(orderId).enqueue(response);
    }

    /**
     * Passes the order id to receivingBusiness.
     */
    public void receivingBusinessorder(long orderId, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).receivingBusiness(orderId).enqueue(response);
    }
    /**
     * Fetches a GiftBusinessInfo by the given id through getApi().
     */
    public void getGiftMerchant(long id, BaseCallBack<BaseResponse<GiftBusinessInfo>> callBack) {
        getApi().findGiftMerchant(id).enqueue(callBack);
    }

    /**
     * Uses RetrofitHelper's body converter and getApi(). By contrast, changeGiftFSGoods below uses
     * OkhttpHelper and an inline proxy.
     */
    public void addGiftFloorGoods(JSONObject obj, BaseCallBack<BaseResponse<OrderBackBean>> callBack) {
        getApi().addFloorGoods(RetrofitHelper.getRequestBody(obj)).enqueue(callBack);
    }

    public void changeGiftFSGoods(JSONObject obj, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                changeFloorGoods(OkhttpHelper.getRequestBody(obj)).enqueue(response);
    }

    /**
     * giftGoodsId is a String and is passed to getUserGoods.
     */
    public void getGiftBusinessGoods(String giftGoodsId, BaseCallBack<BaseResponse<GiftBusinessGoodsInfo>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                getUserGoods(giftGoodsId).enqueue(response);
    }

    /**
     * Sends an audit-state change to changeAuditState with an OkhttpHelper body.
     */
    public void changeGiftgoodsAuditState(JSONObject obj, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                changeAuditState(OkhttpHelper.getRequestBody(obj)).enqueue(response);
    }

    /**
     * Eleven arguments are passed positionally. businessId is the only long among them, so any
     * reordering of the ints goes unnoticed by the compiler.
     */
    public void getGiftUserGoodsList(int inOrUp,int inOrDown,int identity,
                                     int upDownState,int province,int city,int district,
                                     long businessId,int paixu,int page,int count, BaseCallBack<BaseResponse<GiftBusinessGoodsList>> callBack){
        getApi().findUserGoodsList(inOrUp,inOrDown,identity,upDownState,province,city,district,businessId,paixu,page,count).enqueue(callBack);
    }

    /**
     * sort and type come first, then the three category levels, then the long id.
     */
    public void getAppointSFList(int sort,int type,int levelOne,int levelTwo,int levelThree,long id,
                                 int page,int count, BaseCallBack<BaseResponse<GiftBusinessGoodsList>> callBack){
        getApi().findAppointSFList(sort,type,levelOne,levelTwo,levelThree,id,page,count).enqueue(callBack);
    }

    /**
     * Maps to addShopFloorCollect, unlike addBusiCollect, which uses addBusinessCollectct.
     */
    public void addBusinessCollect(JSONObject object, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                addShopFloorCollect(OkhttpHelper.getRequestBody(object)).enqueue(response);
    }

    /**
     * Counterpart of addBusinessCollect through delShopFloorCollect, taking the id as a String.
     */
    public void delBusinessCollect(String id, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).delShopFloorCollect(id).enqueue(response);
    }

    /**
     * Queries findWhetherGiftMerch for the user; the payload type is isOpenGiftBusiness.
     */
    public void isOpenGiftBusinessinfo(long userId, BaseCallBack<BaseResponse<isOpenGiftBusiness>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                findWhetherGiftMerch(userId).enqueue(response);
    }

    /**
     * This method and getGiftBusinesschecknum both return GiftGoodschecknum but call different
     * endpoints: statisticsAuditType here and sfExamineNum there.
     */
    public void getGiftGoodschecknum(long id, BaseCallBack<BaseResponse<GiftGoodschecknum>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                statisticsAuditType(id).enqueue(response);
    }

    /**
     * Passes the id to sfExamineNum.
     */
    public void getGiftBusinesschecknum(long id, BaseCallBack<BaseResponse<GiftGoodschecknum>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                sfExamineNum(id).enqueue(response);
    }

    /**
     * businessId is an int here, while other methods carry businessId as a long.
     */
    public void getGiftGoodsnum(int businessId, BaseCallBack<BaseResponse<GiftGoodsstatisnum>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                statisticsGoods(businessId).enqueue(response);
    }

    /**
     * Forwards the order id to changeSFdeliver; the callback is untyped.
     */
    public void getSForderState(long orderId, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                changeSFdeliver(orderId).enqueue(response);
    }

    /**
     * Sends the express name and number together with latitude, longitude and region codes. All
     * eight values go as separate positional arguments, so latitude must come before longitude.
     */
    public void getSFGiftorderState(long orderId,String expressName,String expressNo,double latitude,
                                    double longitude,int province,int city,int district, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                changeGiftSFdeliver(orderId,expressName,expressNo,latitude,longitude,province,city,district).enqueue(response);
    }

    /**
     * name and code are both Strings, so swapping them still compiles.
     */
    public void getExpressInfo(String name, String code, BaseCallBack<BaseResponse<List<GiftExpressInfo>>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                findExpressInfo(name,code).enqueue(response);
    }

    /**
     * Returns a plain list of strings for the given expressName.
     */
    public void getExpressNiaoList(String expressName, BaseCallBack<BaseResponse<List<String>>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                findExpressNiaoList(expressName).enqueue(response);
    }

    /**
     * Filters by upDownState and year, paged by page alone.
     */
    public void  getExamineSFlist(int upDownState,int year,int page,BaseCallBack<BaseResponse<SFBusinessList>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                findExamineSFlist(upDownState,year,page).enqueue(response);
    }

    /**
     * Sends the review result to changeSFexamine with an OkhttpHelper body.
     */
    public void changeGiftexamine(JSONObject object, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                changeSFexamine(OkhttpHelper.getRequestBody(object)).enqueue(response);
    }

    /**
     * declear is passed unchanged as the second argument, between the id and the paging values.
     */
    public void getFloorCommentList(long id, int declear, int page, int count, BaseCallBack<BaseResponse<GiftGoodsCommentList>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                findFloorCommentList(id,declear,page,count).enqueue(response);
    }

    /**
     * Posts a new comment body through addFloorComment.
     */
    public void addFloorGoodsComment(JSONObject object, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                addFloorComment(OkhttpHelper.getRequestBody(object)).enqueue(response);
    }

    /**
     * Posts a follow-up body through addFloorfollowUp.
     */
    public void addFloorfollowUp(JSONObject object, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                addFloorfollowUp(OkhttpHelper.getRequestBody(object)).enqueue(response);
    }

    /**
     * Returns SFCommentNumInfo for one goodsId.
     */
    public void getFloorCommentNum(long goodsId, BaseCallBack<BaseResponse<SFCommentNumInfo>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                shopFloorCommentNum(goodsId).enqueue(response);
    }

    /**
     * Returns a single nested GiftGoodsCommentList.CommentList item by id.
     */
    public void getSFloorComment(long id, BaseCallBack<BaseResponse<GiftGoodsCommentList.CommentList>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                findSFloorComment(id).enqueue(response);
    }

    /**
     * Sends the like as a JSON body to addShopFloorGoodsLike.
     */
    public void addCommentLike(JSONObject object, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                addShopFloorGoodsLike(OkhttpHelper.getRequestBody(object)).enqueue(response);
    }

    /**
     * Removes a like using the id, goodsId and state arguments rather than a JSON body, so its
     * inputs differ in shape from addCommentLike.
     */
    public void delCommentLike(long id,long goodsId,int state, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                delShopFloorGoodsLike(id,goodsId,state).enqueue(response);

    }

    /**
     * Pages replies for the given id with page and count.
     */
    public void getoneCommentList(long id, int page, int count, BaseCallBack<BaseResponse<GiftGoodsReplyList>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                findFloorReplyList(id,page,count).enqueue(response);
    }

    /**
     * Posts a reply body through addCommentReply.
     */
    public void addCommentReply(JSONObject object, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                addCommentReply(OkhttpHelper.getRequestBody(object)).enqueue(response);
    }

    /**
     * Returns the same GiftGoodsReplyList type as getoneCommentList, but is keyed by replyId
     * through findFloorCommentReplyList.
     */
    public void getFloorCommentReplyList(long replyId, int page, int count, BaseCallBack<BaseResponse<GiftGoodsReplyList>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                findFloorCommentReplyList(replyId,page,count).enqueue(response);
    }

    /**
     * Passes id, state, page and count to findSFlikeList.
     */
    public void LikeListinfo(long id,int state,int page,int count, BaseCallBack<BaseResponse<GiftLikeListInfo>> response){

        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                findSFlikeList(id,state,page,count).enqueue(response);
    }

    /**
     * Deletes a reply by its long id.
     */
    public void delFloorCommentReply(long id, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).delFloorCommentReply(id).enqueue(response);



    }


    /**
     * Calls findShopFloorCollect with shopFloorId first and uid second; both are longs, so their
     * order must be kept.
     */
    public void getShopFloorCollect(long shopFloorId,long uid, BaseCallBack<BaseResponse<ShopFloorCollectinfo>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                findShopFloorCollect(shopFloorId,uid).enqueue(response);
    }

    /**
     * Passes the id and identity to sendOutGoods.
     */
    public void getsendOutGoods(long id, int identity, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                sendOutGoods(id,identity).enqueue(response);
    }

    /**
     * Passes the id to confirmReceipt.
     */
    public void getconfirmgoods(long id, BaseCallBack<BaseResponse> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                confirmReceipt(id).enqueue(response);
    }

    /**
     * Fetches an FSProfitCount for the uid through fingProfitCount.
     */
    public void getProfitCount(long uid, BaseCallBack<BaseResponse<FSProfitCount>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                fingProfitCount(uid).enqueue(response);
    }

    /**
     * startDate and endDate are sent as Strings with no parsing here, so their format must already
     * be what the server accepts.
     */
    public void getProfitList(long userId, int identity, String startDate, String endDate,int page, int count, BaseCallBack<BaseResponse<ProfitList>> response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                findSFprofitList(userId,identity,startDate,endDate,page,count).enqueue(response);;
    }
// 模糊查询
    public void searchFloorlist(String keyword, int page, int count ,BaseCallBack<BaseResponse<FSGoodsListBean>> callBack){
        // The keyword is sent unchanged; page and count control paging.
        getApi().findKeywordList(keyword,page,count).enqueue(callBack);
    }
// 添加分类
    public void addfsCategory(JSONObject object, BaseCallBack<BaseResponse>response){
        // Sends the new category body to addYHSort, built by OkhttpHelper.
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                addYHSort(OkhttpHelper.getRequestBody(object)).enqueue(response);
    }
// 修改分类
    public void updateuseredCategory(JSONObject object, BaseCallBack<BaseResponse>response){
        // Sends the edited category body to changeGoodsCategory.
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                changeGoodsCategory(OkhttpHelper.getRequestBody(object)).enqueue(response);
    }

    /**
     * Passes the ids String unchanged to deleGoodsSort.
     */
    public void deleteGoodsSorttype(String ids,BaseCallBack<BaseResponse>response){
        RetrofitHelper.getInsdance().getRetrofit().create(ShopFloor_Interface.class).
                deleGoodsSort(ids).enqueue(response);
    }

    /**
     * Returns the same FloorOrderInfo list type as findForderlist. statusType and stateType are
     * adjacent ints whose order must follow findTuiHuanList.
     */
    public void getTuiHuanList(int identity,long businessId,int statusType,int stateType,int page,int count,BaseCallBack<BaseResponse<List<FloorOrderInfo>>> callBack){
        getApi().findTuiHuanList(identity,businessId,statusType,stateType,page,count).enqueue(callBack);
    }



}
