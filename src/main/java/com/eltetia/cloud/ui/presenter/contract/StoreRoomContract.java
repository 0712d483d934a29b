/*
 * Wraps the store, certification, goods, floor-goods, collection, browsing-history and cart
 * requests around the Retrofit service interface StoreRoom_Interface. Every public method except
 * getApi gets a service proxy from the Retrofit instance returned by RetrofitHelper.getInsdance(),
 * calls one endpoint method with its arguments unchanged, and enqueues the resulting Call with the
 * caller's BaseCallBack. The request therefore finishes asynchronously, and the method itself
 * returns nothing. Methods that take a JSONObject first turn it into a request body through a
 * helper. The class keeps no fields, so it needs no set-up and its calls may be made in any order.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.http.OkhttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BrandPropertyInfo;
import com.eltetia.cloud.http.bean.BrandPropertyValueInfo;
import com.eltetia.cloud.http.bean.BrandPropertysBean;
import com.eltetia.cloud.http.bean.CLnumberInfo;
import com.eltetia.cloud.http.bean.FSCartNumBean;
import com.eltetia.cloud.http.bean.FSGoodsListBean;
import com.eltetia.cloud.http.bean.FloorCollectInfo;
import com.eltetia.cloud.http.bean.GoodsBrand;
import com.eltetia.cloud.http.bean.GoodsCategory;
import com.eltetia.cloud.http.bean.GoodsCategoryBean;
import com.eltetia.cloud.http.bean.GoodsDescribe;
import com.eltetia.cloud.http.bean.GoodsDetailInfo;
import com.eltetia.cloud.http.bean.GoodsSortListInfo;
import com.eltetia.cloud.http.bean.ManageGoodsCategory;
import com.eltetia.cloud.http.bean.NewGoodsCategoryBean;
import com.eltetia.cloud.http.bean.SUhoppingCarBean;
import com.eltetia.cloud.http.bean.StoreGoodsListBean;
import com.eltetia.cloud.http.bean.StorePersonInfo;
import com.eltetia.cloud.http.bean.StoreRoomInfo;
import com.eltetia.cloud.http.bean.StoreRoomState;
import com.eltetia.cloud.http.bean.StoreUseredGoodsInfo;
import com.eltetia.cloud.http.bean.USGoodsListBean;
import com.eltetia.cloud.http.bean.YHvagueListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.StoreRoom_Interface;

import java.util.List;

import org.json.JSONObject;

/**
 * Holds no state, so an instance can be shared or created as needed; each method builds its own
 * proxy and Call.
 */
public class StoreRoomContract {


    /**
     * 开通店铺
     */
    public void addStoreRoom(JSONObject jsonObject, BaseCallBack<BaseResponse<UseredBackBean>> callBack) {
        // OkhttpHelper converts the JSON object to a request body before the call. enqueue returns
        // at once, and the reply, parsed into a BaseResponse of UseredBackBean, reaches the caller
        // only through callBack.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).addshopCenter(OkhttpHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /**
     * 修改店铺信息
     */
    public void updateStoreRoom(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack) {
        // The callback uses a raw BaseResponse, so no typed data payload is read from this reply.
        // The Call is not returned, so the caller cannot cancel this request.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).UpdateshopCenter(OkhttpHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /**
     * 获取店铺状态
     */
    public void stateStoreRoom(long userId, BaseCallBack<BaseResponse<StoreRoomState>> callBack) {
        // userId is forwarded as is, with no check for zero or negative values, so any such value
        // reaches the endpoint unchanged.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).StoreRoomState(userId).enqueue(callBack);
    }

    /**
     * 修改店铺状态
     */
    public void updateStorestate(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack) {
        // The shop status change is sent as a JSON body, not as separate arguments like the
        // userId-based queries nearby.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).UpdateShopStatus(OkhttpHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /**
     * 获取店铺信息
     */
    public void getstoreInfo(long userId, BaseCallBack<BaseResponse<StoreRoomInfo>> callBack) {
        // This inline chain builds the same proxy that getApi returns, so both forms reach the
        // same endpoint method.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).findHomeShop(userId).enqueue(callBack);
    }


    /**
     * 获取认证状态
     */
    public void getPersonalState(long userId, BaseCallBack<BaseResponse<StoreRoomState>> callBack) {
        // The result type StoreRoomState is the same as in stateStoreRoom, but the endpoint
        // SPersonalState is different, so the two methods are not interchangeable.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).SPersonalState(userId).enqueue(callBack);
    }

    /**
     * 添加认证信息
     */
    public void addPersonalInfo(JSONObject jsonObject, BaseCallBack<BaseResponse<UseredBackBean>> callBack) {
        // addPersonalInfo and upPersonalInfo have identical shapes and reply types and differ only
        // in the endpoint method called.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).addPersonalData(OkhttpHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /**
     * 上传认证信息
     */
    public void upPersonalInfo(JSONObject jsonObject, BaseCallBack<BaseResponse<UseredBackBean>> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).upPersonalData(OkhttpHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /**
     * 获取认证信息
     */
    public void getPersonalinfo(long userId, BaseCallBack<BaseResponse<StorePersonInfo>> callBack) {
        // Reads the certification data for userId into a StorePersonInfo, using the same userId
        // convention as the state queries.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).findPersonalData(userId).enqueue(callBack);
    }

    /**
     * 验证码审核
     */
    public void verifycode(long userId, String phone, String code, BaseCallBack<BaseResponse> callBack) {
        // The values are forwarded in the order userId, phone, code. Because phone and code are
        // both Strings, swapping them would still compile and send a request.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).verificationCode(userId, phone, code).enqueue(callBack);
    }

    /**
     * 获取商品分类
     */
    public void getGoodstype(int levelOne, int levelTwo, int levelThree, int levelFour, int levelFive, String letter, int page, int count, BaseCallBack<BaseResponse<GoodsCategory>> callBack) {
        // The five levels, page and count are all ints, so this argument order must match the
        // interface method exactly, and the compiler cannot catch a swap. For example, page 1 and
        // count 20 are forwarded unchanged, with no paging arithmetic done here.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).findGoodsCategory(levelOne, levelTwo, levelThree, levelFour, levelFive, letter, page, count).enqueue(callBack);
    }

    /**
     * 搜索商品分类
     */
    public void searchGoodstype(int levelOne, int levelTwo, int levelThree, int levelFour, int levelFive, String name, int page, int count, BaseCallBack<BaseResponse<List<GoodsCategory.GoodsType>>> callBack) {
        // This has the same shape as getGoodstype, except that name replaces letter and the reply
        // is a list of GoodsCategory.GoodsType rather than a GoodsCategory.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).searchGoodsCategory(levelOne, levelTwo, levelThree, levelFour, levelFive, name, page, count).enqueue(callBack);
    }

    /**
     * 获取商品品牌
     */
    public void getGoodsBrand(String id, String name, BaseCallBack<BaseResponse<List<GoodsBrand>>> callBack) {
        // id and name are both Strings and are forwarded without any check, so what empty values
        // mean is left to the endpoint.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).findGoodsBrand(id, name).enqueue(callBack);
    }

    /**
     * 获取店铺分类商品列表
     */
    public void getGoodsSortlist(long shopId, int stock, long goodsSort, int page, int count, BaseCallBack<BaseResponse<GoodsSortListInfo>> callBack) {
        // shopId and goodsSort are longs, while stock, page and count are ints. They go to
        // findGoodsSort in this same order.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).findGoodsSort(shopId, stock, goodsSort, page, count).enqueue(callBack);
    }

    /**
     * 添加商品分类
     */
    public void addGoodsStoretype(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack) {
        // The new category is described entirely by the JSON body. The reply is read only as a raw
        // BaseResponse.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).addGoodsSort(OkhttpHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /**
     * 修改商品分类所属
     */
    public void changeGoodsSorttype(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack) {
        // Reassigning a category also sends only a JSON body. It is a different endpoint from the
        // rename in updateGoodsSorttype.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).changeGoodsSort(OkhttpHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /**
     * 修改分类名称
     */
    public void updateGoodsSorttype(String ids, long id, String sortName, BaseCallBack<BaseResponse> callBack) {
        // Unlike the other category edits, this one sends ids, id and sortName as separate
        // arguments rather than as a JSON body.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).updateGoodsSort(ids, id, sortName).enqueue(callBack);
    }

    /**
     * 删除商品分类
     */
    public void deleteGoodsSorttype(String id, BaseCallBack<BaseResponse> callBack) {
        // The id is a String here, whereas the description and cart deletions take long ids.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).deleGoodsSort(id).enqueue(callBack);
    }

    /**
     * 添加商品描述
     */
    public void addGoodsdescribe(JSONObject jsonObject, BaseCallBack<BaseResponse<UseredBackBean>> callBack) {
        // Adding a description returns a BaseResponse of UseredBackBean, whereas
        // UpdateGoodsdescribe reads only a raw BaseResponse.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).addGoodsDescribe(OkhttpHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /**
     * 修改商品描述
     */
    public void UpdateGoodsdescribe(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).updateGoodsDescribe(OkhttpHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /***
     * 获取商品描述详情
     * id
     */
    public void findGoodsDescribe(long id, BaseCallBack<BaseResponse<GoodsDescribe>> callBack) {
        // The description id is a long and is the only value sent.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).getGoodsDescribe(id).enqueue(callBack);
    }

    /***
     * 删除商品描述
     */
    public void deleteDescribe(long id, long userId, BaseCallBack<BaseResponse> callBack) {
        // Both the description id and userId are longs, and id comes first, so a swap would still
        // compile.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).deleGoodsDescribe(id, userId).enqueue(callBack);
    }

    /**
     * 添加商品
     */
    public void addshopGoods(JSONObject jsonObject, BaseCallBack<BaseResponse<UseredBackBean>> callBack) {
        // Adding goods replies with a UseredBackBean, like the other add methods in this class.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).addGoods(OkhttpHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /**
     * 修改商品
     */
    public void changeshopGoods(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).changeGoods(OkhttpHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /**
     * 删除商品
     */
    public void deleteGoods(String ids, long userId, BaseCallBack<BaseResponse> callBack) {
        // ids is a single String and is forwarded as given, together with the userId of the owner.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).deleGoods(ids, userId).enqueue(callBack);
    }

    /**
     * 上、下架店铺商品
     */
    public void updownGoods(String ids, long userId, int sellType, BaseCallBack<BaseResponse> callBack) {
        // sellType is forwarded untouched. Its accepted values are not checked here.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).updownShopGoods(ids, userId, sellType).enqueue(callBack);
    }

    /***
     * 获取商品详情
     * id
     */
    public void findGoodsdetail(long shopGoodsId, BaseCallBack<BaseResponse<GoodsDetailInfo>> callBack) {
        // shopGoodsId is the only argument, and the reply is parsed into a GoodsDetailInfo.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).getGoodsDetail(shopGoodsId).enqueue(callBack);
    }

    /***
     * 获取店铺商品列表
     */
    public void findGoodslist(int sort, long shopId, int stock, int time, long goodsSort, int page, int count, BaseCallBack<BaseResponse<StoreGoodsListBean>> callBack) {
        // Seven filter and paging values are passed in declared order. sort, stock, time, page and
        // count are ints, while shopId and goodsSort are longs.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).getStoreGoodslist(sort, shopId, stock, time, goodsSort, page, count).enqueue(callBack);
    }

    /***
     * 根据商品分类和品牌id查询商品品牌属性
     *  goodCategoryId      商品分类id
     *  goodsBrandId        品牌id
     */
    public void findBrandProperty(long goodCategoryId, long goodsBrandId, int page, int count, BaseCallBack<BaseResponse<BrandPropertyInfo>> callBack) {
        // The category id and brand id are both longs in that order, followed by the int page and
        // count.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).getBrandProperty(goodCategoryId, goodsBrandId, page, count).enqueue(callBack);
    }

    /***
     * 查询商品属性值
     *  goodsBrandPropertyId    商品品牌属性id
     */

    public void findBrandPropertyValue(long goodsBrandPropertyId, int page, int count, BaseCallBack<BaseResponse<BrandPropertyValueInfo>> callBack) {
        // goodsBrandPropertyId is forwarded with page and count unchanged, and the reply is parsed
        // into a BrandPropertyValueInfo.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).getBrandPropertyValue(goodsBrandPropertyId, page, count).enqueue(callBack);
    }

    /***
     * 修改楼层商品
     */
    public void changeFSGoods(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack) {
        // Floor goods edits send a JSON body through OkhttpHelper, the same way the shop goods
        // edits do.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).changeFloorGoods(OkhttpHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /***
     * 添加楼层商品
     */
    public void addManageFloorGoods(JSONObject jsonObject, BaseCallBack<BaseResponse<UseredBackBean>> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).addFloorGoods(OkhttpHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /***
     * 获取{易货}商品分类
     */
    public void getYHSort(int levelOne, int levelTwo, int levelThree, String letter, BaseCallBack<BaseResponse<List<ManageGoodsCategory>>> callBack) {
        // Only three category levels and the letter are sent, unlike the five levels of
        // getGoodstype. The reply is a list of ManageGoodsCategory.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).findYHSort(levelOne, levelTwo, levelThree, letter).enqueue(callBack);
    }

    /***
     * 添加楼层店铺商品描述
     */
    public void addFGdescribe(JSONObject jsonObject, BaseCallBack<BaseResponse<UseredBackBean>> callBack) {
        // Adding a floor description replies with a UseredBackBean, while the matching update
        // reads only a raw BaseResponse.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).addFGDescribe(OkhttpHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /***
     * 修改楼层店铺商品描述
     */
    public void UpdateFGDescribe(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).changeFGDescribe(OkhttpHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /***
     * 楼层店铺商品列表
     */
    public void FSGoodslist(int sort, int franco, int stock, int time, int levelOne,
                            int levelTwo, int levelThree,
                            int page, int count, BaseCallBack<BaseResponse<FSGoodsListBean>> callBack) {
        // Nine ints come before the callback and are all forwarded by position. Reordering this
        // signature or the interface method without the other would silently send the wrong
        // filters.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).getFSGoodslist(sort, franco, stock, time, levelOne,
                levelTwo, levelThree, page, count).enqueue(callBack);
    }

    /***
     * 楼层商品详情
     */
    public void FSGoodsdetail(long id, BaseCallBack<BaseResponse<FSGoodsListBean.FSGoodsList>> callBack) {
        // The reply is typed as the nested FSGoodsListBean.FSGoodsList rather than as a separate
        // detail bean.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).getFSGoodsDetail(id).enqueue(callBack);
    }

    /***
     * 楼层商品描述
     */
    public void FSGoodsDescribe(long id, BaseCallBack<BaseResponse<GoodsDescribe>> callBack) {
        // This reuses the GoodsDescribe result type of findGoodsDescribe but calls the floor
        // endpoint getFSGoodsDescribe.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).getFSGoodsDescribe(id).enqueue(callBack);
    }

    /***
     * 删除楼层商品
     */
    public void deleteFloorGoods(String ids, long userId, BaseCallBack<BaseResponse> callBack) {
        // This has the same ids and userId shape as deleteGoods but reaches the floor goods
        // endpoint.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).deleFSGoods(ids, userId).enqueue(callBack);
    }

    /***
     * 楼层店铺商品上下架
     */

    public void updownFloorGoods(String ids, long userId, int sellType, BaseCallBack<BaseResponse> callBack) {
        // This mirrors updownGoods for floor goods, and sellType is again forwarded unchecked.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).updownFSGoods(ids, userId, sellType).enqueue(callBack);
    }

    /**
     * 获取楼层首页店铺商品列表
     */
    public void findHomePagegoods(int sort, int page, int count, BaseCallBack<BaseResponse<StoreUseredGoodsInfo>> callBack) {
        // Only sort and paging values are sent; no user or shop id is passed.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).findHomePageList(sort, page, count).enqueue(callBack);
    }

    /**
     * 会员商品收藏
     */
    public void addGoodsCollect(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack) {
        // A collection is added through a JSON body. The list and delete methods below take plain
        // arguments instead.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).addHSCollect(OkhttpHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /**
     * 用户楼层商品列表
     */
    public void getusgoodslist(int levelOne, int levelTwo, int levelThree, int levelFour, int levelFive, int sort,
                               String brandId, int pinkageType, int minPrice, long maxPrice, int province, int city, int district,
                               String propertyName, String letter, int page, int count, BaseCallBack<BaseResponse<USGoodsListBean>> callBack) {
        // Seventeen values are forwarded to findUserGoodsList in declaration order. minPrice is an
        // int while maxPrice is a long, and brandId, propertyName and letter are Strings. Because
        // many neighbouring ints share a type, their order must match the interface exactly.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).findUserGoodsList(levelOne, levelTwo, levelThree, levelFour,
                levelFive, sort, brandId, pinkageType,
                minPrice, maxPrice, province, city, district, propertyName, letter,
                page, count).enqueue(callBack);
    }

    /**
     * 统计商品数量、收藏数、浏览记录数量
     */
    public void getHSNumberInfo(BaseCallBack<BaseResponse<CLnumberInfo>> callBack) {
        // Takes no arguments at all, so this method does not choose whose counts are returned.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).getHSNumber().enqueue(callBack);
    }

    /**
     *获取楼层商品收藏列表
     */
    public void findsuCollect(int page, int count, BaseCallBack<BaseResponse<FloorCollectInfo>> callBack) {
        // This and the following methods use getApi, which creates the proxy in the same way as
        // the inline chains above.
        getApi().findHSCollect(page, count).enqueue(callBack);
    }

    /**
     *删除收藏
     */
    public void DeletesuCollect(String ids, BaseCallBack<BaseResponse> callBack) {
        // ids is one String that is forwarded as is, and no userId is sent with this deletion.
        getApi().delHSCollect(ids).enqueue(callBack);
    }

    /**
     *获取楼层商品浏览记录
     */
    public void findsulook(int page, int count, BaseCallBack<BaseResponse<FloorCollectInfo>> callBack) {
        // The browsing-history list uses the same FloorCollectInfo reply type and paging arguments
        // as the collection list.
        getApi().findHSLook(page, count).enqueue(callBack);
    }

    /**
     *删除浏览记录
     */
    public void DeletesuLook(String ids, BaseCallBack<BaseResponse> callBack) {
        getApi().delHSLook(ids).enqueue(callBack);
    }

    /**
     * Returns a newly created Retrofit proxy for StoreRoom_Interface on every call. Callers can
     * use it to reach endpoint methods directly and enqueue or cancel the Call themselves.
     */
    public StoreRoom_Interface getApi() {
        return RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class);
    }

    /**
     *获取楼层购物车
     */
    public void findSuCartlist(long userId, BaseCallBack<BaseResponse<List<SUhoppingCarBean>>> callBack) {
        // The cart is fetched for the given userId as a list of SUhoppingCarBean.
        getApi().findHShoppingCart(userId).enqueue(callBack);
    }

    /**
     *获取楼层购物车删除列表
     */
    public void findSuCartDelelist(long userId, BaseCallBack<BaseResponse<List<SUhoppingCarBean>>> callBack) {
        // Uses the same userId argument and reply type as findSuCartlist, but calls the endpoint
        // for deleted cart goods.
        getApi().findHSDeleteGoods(userId).enqueue(callBack);
    }

    /**
     *添加楼层到购物车
     */
    public void addSUShoppingCart(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack) {
        // Here the body is built with RetrofitHelper.getRequestBody rather than the
        // OkhttpHelper.getRequestBody used by the store and goods methods. changeSuCartgoods uses
        // the same RetrofitHelper form.
        getApi().addHShoppingCart(RetrofitHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /***
     * 获取楼层商品购物车数量
     */
    public void getSuCartNum(long userId, BaseCallBack<BaseResponse<FSCartNumBean>> callBack) {
        // The cart count for userId is parsed into an FSCartNumBean.
        getApi().findHSCartNum(userId).enqueue(callBack);
    }

    /***
     * 搜索楼层商品分类
     */
    public void findSUGoodsCategoryId(int levelOne, int levelTwo,
                                      int levelThree, int levelFour,
                                      int levelFive, BaseCallBack<BaseResponse<GoodsCategoryBean>> callBack) {
        // Five category levels are sent without a letter or paging values, and the reply is a
        // GoodsCategoryBean.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class)
                .findGoodsCategoryId(levelOne, levelTwo, levelThree, levelFour, levelFive).enqueue(callBack);
    }

    /**
     * 获取商品分类
     */
    public void findnewGoodsCategory(int levelOne, int levelTwo, int levelThree, BaseCallBack<BaseResponse<NewGoodsCategoryBean>> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).findGoodsnewCategory(levelOne, levelTwo, levelThree).enqueue(callBack);
    }

    /***
     * 修改楼层商品购物车
     */
    public void changeSuCartgoods(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack) {
        // A cart change is sent as a JSON body built by RetrofitHelper, matching
        // addSUShoppingCart.
        getApi().changeHShoppingCart(RetrofitHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }


    /***
     * 删除楼层商品购物车
     */
    public void deleSUCartgoods(long id, long userId,BaseCallBack<BaseResponse> callBack) {
        // id and userId are both longs and id comes first, so passing them in the wrong order
        // would still compile.
        getApi().delHShoppingCart(id,userId).enqueue(callBack);
    }

    /***
     * 查询商品品牌属性
     */
    public void getBrandPropertys(String goodCategoryIds, String goodsBrandIds, BaseCallBack<BaseResponse<List<BrandPropertysBean>>> callBack) {
        // Both id arguments are Strings in the order category then brand, so a swap would still
        // compile.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).findBrandPropertys(goodCategoryIds, goodsBrandIds).enqueue(callBack);
    }

    /***
     * 为你推荐商品列表
     */
    public void getusRecommendlist(long userId, int page, int count, BaseCallBack<BaseResponse<USGoodsListBean>> callBack) {
        // userId is sent with page and count, and the reply uses the same USGoodsListBean type as
        // getusgoodslist.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).findRecommendList(userId, page, count).enqueue(callBack);
    }

    /***
     * 用户商品分类添加
     */
    public void adduseredCategory(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).addGoodsCategory(OkhttpHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /***
     * 用户商品分类修改
     */
    public void updateuseredCategory(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack) {
        // Adding and changing a user's goods category both send JSON bodies through OkhttpHelper,
        // while deletion below sends ids and userId.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).changeGoodsCategory(OkhttpHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /***
     * 用户商品分类删除
     */
    public void deluderedCategory(String ids, long userId, BaseCallBack<BaseResponse> callBack) {
        getApi().delGoodsCategory(ids, userId).enqueue(callBack);
    }

    /**
     * 首字母搜索易货商品
     */
    public void findYHvaguelist(String letter, BaseCallBack<BaseResponse<List<YHvagueListBean>>> callBack) {
        // The letter is the only filter, and the reply is a list of YHvagueListBean with no paging
        // values sent.
        RetrofitHelper.getInsdance().getRetrofit().create(StoreRoom_Interface.class).findYHvague(letter).enqueue(callBack);
    }


}
