/*
 * Declares the HTTP endpoints a client uses to talk to a store backend: store lookup and editing,
 * favourites and browsing history, a cart, goods listings, comments, likes and replies, orders,
 * returns, delivery, profit and deposit. Retrofit turns each method into a request: it fills the
 * {name} placeholders in the relative URL from the @Path arguments and sends any @Body RequestBody
 * unchanged. Every method returns a Call that sends nothing until the caller runs execute() or
 * enqueue(). The reply is decoded into BaseResponse, whose type argument names the expected
 * payload. The interface holds no state between calls, and its URLs fall under three prefixes:
 * homeShop-shopCenter-api, homeShop-goodsCenter-api and otherServer-api.
 */
package com.eltetia.cloud.http.method;

import com.eltetia.cloud.base.UseredBackBean;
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

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Retrofit builds the implementation of this interface at runtime. A Call can run only once, so a
 * retry must use clone() and not run the same instance again. Because the paths have no leading
 * slash, they resolve relative to the path of whatever base URL the Retrofit instance was built
 * with.
 */
public interface ShopFloor_Interface {

    /* 根据手机号查询免扫码口令金额 */
    @GET("homeShop-goodsCenter-api/getCLnumber/")
    Call<BaseResponse<CLnumberInfo>> getCLnumber();



    /* 获取门店信息 */
    @GET("homeShop-shopCenter-api/findShopFloor/{userId}/{villageOnly}")
    Call<BaseResponse<ShopFloorInfo>> findShopFloor(@Path("userId") String userId, @Path("villageOnly") String villageOnly);

    //onlineSF
    //网上门店接口
    /* 获取附近门店列表 */
    @GET("homeShop-shopCenter-api/findNearbySFList/{province}/{city}/{district}/{lat}/{lon}/{page}/{count}")
    Call<BaseResponse<List<ShopFloorInfo>>> getNearbySFList(@Path("province") int province,
                                                            @Path("city") int city, @Path("district") int district,
                                                            @Path("lat") double lat, @Path("lon") double lon,
                                                            @Path("page") int page, @Path("count") int count);

    //myCollect ,myScan
    /* 根据门店id、会员id查询门店搜藏信息 */
    @GET("homeShop-shopCenter-api/findShopFloorCollect/{userId}/{shopId}")
    Call<BaseResponse<ShopFloorCollectinfo>> findShopFloorCollect(@Path("userId") long userId, @Path("shopId") long shopId);

    /**
     * A RequestBody parameter skips Retrofit's converters and goes to OkHttp as it is. The caller
     * must therefore have already serialized the collect record and set its media type. The reply
     * is a raw BaseResponse with no typed payload.
     */
    @POST("homeShop-shopCenter-api/addShopFloorCollect")
    Call<BaseResponse> addShopFloorCollect(@Body RequestBody requestBody);

    /**
     * The whole ids string fills one path segment. Retrofit percent-encodes it, so a "/" inside it
     * is sent as %2F and never adds a segment. A null value makes Retrofit throw before any
     * request leaves the client.
     */
    @DELETE("homeShop-shopCenter-api/delShopFloorCollect/{ids}")
    Call<BaseResponse> delShopFloorCollect(@Path("ids") String ids);

    /* 新增门店 */
    @POST("homeShop-shopCenter-api/addShopFloor")
    Call<BaseResponse<OrderBackBean>> addShopFloor(@Body RequestBody requestBody);

    /**
     * This PUT carries only the caller-built body; nothing goes in the path. Since the reply is a
     * raw BaseResponse, any changed record the server sends back is not typed here.
     */
    @PUT("homeShop-shopCenter-api/changeShopFloor")
    Call<BaseResponse> changeShopFloor(@Body RequestBody requestBody);

    // 门店二级分类查询.
    @GET("homeShop-shopCenter-api/findVillage/{villageOnly}")
    Call<BaseResponse<List<ShopFloorInfo>>> findVillage(@Path("villageOnly") String village);


    /**
     * This call sits under the goods-center prefix, while the store calls around it use
     * shop-center. The prefix is part of the relative URL, so changing it sends the request to a
     * different service path.
     */
    @POST("homeShop-goodsCenter-api/addFloorfollowUp")
    Call<BaseResponse> addFloorfollowUp(@Body RequestBody body);

    // 收藏列表
    @GET("homeShop-goodsCenter-api/findCollect/{page}/{count}")
    Call<BaseResponse<FloorCollectInfo>> findfsCollect(@Path("page") int page, @Path("count") int count);

    // 浏览列表
    @GET("homeShop-goodsCenter-api/findLook/{page}/{count}")
    Call<BaseResponse<FloorCollectInfo>> findfsLook(@Path("page") int page, @Path("count") int count);

    // 添加免扫码订单
    @POST("homeShop-goodsCenter-api/addFloorGoods")
    Call<BaseResponse<OrderBackBean>> addFloorGoods(@Body RequestBody body);

    // 添加收藏
    @POST("homeShop-goodsCenter-api/addCollect/")
    Call<BaseResponse> addCollect(@Body RequestBody body);

    /**
     * Removes favourites by the ids placed in the path, under the same encoding rules as
     * delShopFloorCollect. findfsCollect reads the same favourites one page at a time.
     */
    @DELETE("homeShop-goodsCenter-api/delCollect/{ids}")
    Call<BaseResponse> delSFCollect(@Path("ids") String ids);

    /**
     * Removes browsing-history entries, which findfsLook lists. All input is the single ids
     * segment and the request has no body.
     */
    @DELETE("homeShop-goodsCenter-api/delLook/{ids}")
    Call<BaseResponse> delSFLook(@Path("ids") String ids);

    /**
     * The trailing slash belongs to the relative path, so the request goes to
     * ".../changeFloorGoods/". Removing the slash changes the URL the server receives.
     */
    @PUT("homeShop-goodsCenter-api/changeFloorGoods/")
    Call<BaseResponse> changeFloorGoods(@Body RequestBody body);

    /**
     * The order number is a String, not a long as in many other calls, so leading zeros and
     * letters are kept. It is percent-encoded into one segment, so "A001" yields
     * ".../orderDetails/A001".
     */
    @GET("homeShop-goodsCenter-api/orderDetails/{no}")
    Call<BaseResponse<FloorOrderInfo>> orderDetails(@Path("no") String no);

    /**
     * No path values are sent, so the body built by the caller must identify the record and carry
     * the new audit state.
     */
    @PUT("homeShop-goodsCenter-api/changeAuditState/")
    Call<BaseResponse> changeAuditState(@Body RequestBody body);

    /**
     * A long path value is written as plain decimal text, so userId 1024 requests
     * ".../findFSCartNum/1024".
     */
    @GET("homeShop-goodsCenter-api/findFSCartNum/{userId}")
    Call<BaseResponse<FSCartNumBean>> findFSCartNum(@Path("userId") long userId);

    /**
     * Adds a cart entry from a body the caller has already serialized. The updated cart is not
     * returned; findFShoppingCart or findFSCartNum reads it afterwards.
     */
    @POST("homeShop-goodsCenter-api/addFShoppingCart")
    Call<BaseResponse> addFShoppingCart(@Body RequestBody requestBody);

    /**
     * Two path values are bound by their annotation names, not by argument position. With ids "5"
     * and userId 9 the request goes to ".../delFShoppingCart/5/9", and it has no body.
     */
    @DELETE("homeShop-goodsCenter-api/delFShoppingCart/{ids}/{userId}")
    Call<BaseResponse> delFShoppingCart(@Path("ids") String ids, @Path("userId") long userId);

    /**
     * Decodes the payload as a List of FShoppingCarBean. This is the same element type
     * findFShoppingDeleCart uses, so both results can be handled by the same code.
     */
    @GET("homeShop-goodsCenter-api/findFShoppingCart/{userId}")
    Call<BaseResponse<List<FShoppingCarBean>>> findFShoppingCart(@Path("userId") long userId);

    /**
     * Shares its element type with findFShoppingCart but calls the findDeleteGoods endpoint. The
     * Java name and the URL differ, so search by the URL text to find it.
     */
    @GET("homeShop-goodsCenter-api/findDeleteGoods/{userId}")
    Call<BaseResponse<List<FShoppingCarBean>>> findFShoppingDeleCart(@Path("userId") long userId);

    /**
     * A body-only PUT for cart changes; the cart entry to change must be named inside the
     * RequestBody.
     */
    @PUT("homeShop-goodsCenter-api/changeFShoppingCart")
    Call<BaseResponse> changeFShoppingCart(@Body RequestBody requestBody);


    /**
     * The four values follow the template order goodsId/type/page/count. For example, goodsId 12,
     * type 0, page 1 and count 10 give ".../findFloorCommentList/12/0/1/10". A single entry comes
     * back as the nested CommentList type from findSFloorComment.
     */
    @GET("homeShop-goodsCenter-api/findFloorCommentList/{goodsId}/{type}/{page}/{count}")
    Call<BaseResponse<GiftGoodsCommentList>> findFloorCommentList(@Path("goodsId") long goodsId, @Path("type") int type,
                                                                  @Path("page") int page, @Path("count") int count);

    //查询单条评价
    @GET("homeShop-goodsCenter-api/findFloorComment/{id}")
    Call<BaseResponse<GiftGoodsCommentList.CommentList>> findSFloorComment(@Path("id") long id);

    /**
     * Takes the same long goodsId as findFloorCommentList but returns one SFCommentNumInfo summary
     * instead of a page of comments.
     */
    @GET("homeShop-goodsCenter-api/shopFloorCommentNum/{goodsId}")
    Call<BaseResponse<SFCommentNumInfo>> shopFloorCommentNum(@Path("goodsId") long goodsId);

    /**
     * The province, city and district codes are ints, each written into its own segment in that
     * order. Passing the values in the wrong order at a call site asks about a different region
     * without any error.
     */
    @GET("homeShop-shopCenter-api/findSFnumList/{province}/{city}/{district}")
    Call<BaseResponse<StoreNumInfo>> findSFnumList(@Path("province") int province,
                                                   @Path("city") int city,
                                                   @Path("district") int district);

    /**
     * Fifteen int path values fill the template in its written order, each as decimal text; a
     * negative number keeps its minus sign. For example, identity 1, sort 0, discount 0, price 0,
     * stock 0, minPrice 0, maxPrice 100, levels 3/0/0, region 1/2/3, page 1 and count 20 produce
     * ".../findFloorGoodsList/1/0/0/0/0/0/100/3/0/0/1/2/3/1/20".
     */
    @GET("homeShop-goodsCenter-api/findFloorGoodsList/{identity}/{sort}/{discount}/{price}/{stock}/{minPrice}/{maxPrice}/{levelOne}/{levelTwo}/{levelThree}/{province}/{city}/{district}/{page}/{count}")
    Call<BaseResponse<FSGoodsListBean>> findFloorGoodsList(@Path("identity") int identity, @Path("sort") int sort,
                                                           @Path("discount") int discount, @Path("price") int price,
                                                           @Path("stock") int stock, @Path("minPrice") int minPrice, @Path("maxPrice") int maxPrice,
                                                           @Path("levelOne") int levelOne, @Path("levelTwo") int levelTwo, @Path("levelThree") int levelThree,
                                                           @Path("province") int province, @Path("city") int city, @Path("district") int district,
                                                           @Path("page") int page, @Path("count") int count);

    //查询推荐列表
    @GET("homeShop-goodsCenter-api/findRecommendList/{identity}/{type}/{levels}/{page}/{count}")
    Call<BaseResponse<FSGoodsListBean>> findRecommendList(@Path("identity") int identity, @Path("type") int type,
                                                          @Path("levels") String levels,
                                                          @Path("page") int page, @Path("count") int count);


    /**
     * Adds a like from the caller's body. Its counterpart, delShopFloorGoodsLike, finds the like
     * again by path values instead of by a record id.
     */
    @POST("homeShop-goodsCenter-api/addShopFloorGoodsLike")
    Call<BaseResponse> addShopFloorGoodsLike(@Body RequestBody requestBody);

    /**
     * Removal is keyed by three path values, not by a body. For example, userId 7, commentId 42
     * and type 1 request ".../delShopFloorGoodsLike/7/42/1".
     */
    @DELETE("homeShop-goodsCenter-api/delShopFloorGoodsLike/{userId}/{commentId}/{type}")
    Call<BaseResponse> delShopFloorGoodsLike(@Path("userId") long userId, @Path("commentId") long commentId,
                                             @Path("type") int type);

    /**
     * Creates a category entry from the body under the shop-center prefix. changeGoodsCategory and
     * deleGoodsSort use the same YHSort endpoint family.
     */
    @POST("homeShop-shopCenter-api/addYHSort")
    Call<BaseResponse> addYHSort(@Body RequestBody requestBody);

    /**
     * The Java name changeGoodsCategory does not match the endpoint changeYHSort. When tracing
     * traffic, match on the URL string.
     */
    @PUT("homeShop-shopCenter-api/changeYHSort")
    Call<BaseResponse> changeGoodsCategory(@Body RequestBody requestBody);

    /**
     * The method name deleGoodsSort maps to delYHSort. The ids string is percent-encoded into one
     * segment, and null throws before sending.
     */
    @DELETE("homeShop-shopCenter-api/delYHSort/{ids}")
    Call<BaseResponse> deleGoodsSort(@Path("ids") String ids);

    /**
     * Posts a reply built entirely in the body. A single reply is removed afterwards with
     * delFloorCommentReply by its long id.
     */
    @POST("homeShop-goodsCenter-api/addCommentReply")
    Call<BaseResponse> addCommentReply(@Body RequestBody requestBody);

    /**
     * Deletes one reply by id; there is no body, and a long id such as 55 gives
     * ".../delFloorCommentReply/55".
     */
    @DELETE("homeShop-goodsCenter-api/delFloorCommentReply/{id}")
    Call<BaseResponse> delFloorCommentReply(@Path("id") long id);

    /**
     * Pages the likes on one comment. The type value is placed in the path between commentId and
     * page, so the four values follow the order commentId/type/page/count.
     */
    @GET("homeShop-goodsCenter-api/findSFlikeList/{commentId}/{type}/{page}/{count}")
    Call<BaseResponse<GiftLikeListInfo>> findSFlikeList(@Path("commentId") long commentId,
                                                        @Path("type") int type, @Path("page") int page,
                                                        @Path("count") int count);

    /**
     * The keyword is free text placed in a path segment. Retrofit percent-encodes spaces and
     * non-ASCII characters, so "tea cup" becomes "tea%20cup", and a "/" becomes %2F so the keyword
     * stays one segment. A null keyword throws before sending.
     */
    @GET("homeShop-goodsCenter-api/findKeywordList/{keyword}/{page}/{count}")
    Call<BaseResponse<FSGoodsListBean>> findKeywordList(@Path("keyword") String keyword, @Path("page") int page,
                                                        @Path("count") int count);

    /**
     * Creates a comment from a body-only POST. Lists of comments are read back through
     * findFloorCommentList or findFollowUpCommentList.
     */
    @POST("homeShop-goodsCenter-api/addFloorComment")
    Call<BaseResponse> addFloorComment(@Body RequestBody requestBody);

    /**
     * The five values follow the template order shopType/userId/type/page/count. Only userId is a
     * long; the others are ints written as decimal text.
     */
    @GET("homeShop-goodsCenter-api/findFollowUpCommentList/{shopType}/{userId}/{type}/{page}/{count}")
    Call<BaseResponse<GiftGoodsCommentList>> findFollowUpCommentList(@Path("shopType") int shopType,
                                                                     @Path("userId") long userId,
                                                                     @Path("type") int type, @Path("page") int page,
                                                                     @Path("count") int count);

    /**
     * Decodes the same GiftGoodsReplyList type as findFloorReplyList but calls a different
     * endpoint, which takes its comment key through the "id" placeholder.
     */
    @GET("homeShop-goodsCenter-api/findFloorCommentReplyList/{id}/{page}/{count}")
    Call<BaseResponse<GiftGoodsReplyList>> findFloorCommentReplyList(@Path("id") long id, @Path("page") int page,
                                                                     @Path("count") int count);


    /**
     * Shares its return type with findFloorCommentReplyList, but the key is bound through the
     * "contentId" placeholder. The two methods cannot be swapped without changing which endpoint
     * is called.
     */
    @GET("homeShop-goodsCenter-api/findFloorReplyList/{contentId}/{page}/{count}")
    Call<BaseResponse<GiftGoodsReplyList>> findFloorReplyList(@Path("contentId") long contentId, @Path("page") int page,
                                                              @Path("count") int count);

    //商超相关
    //创建远程接口

    /* 获取区域门店类型列表 */
    @GET("homeShop-shopCenter-api/findRegionSFlist/{shopState}/{page}/{count}")
    Call<BaseResponse<RegionSFlist>> findRegionSFlist(@Path("shopState") int shopState,
                                                      @Path("page") int page, @Path("count") int count);

    /* 获取审核类型门店列表 */
    @GET("homeShop-shopCenter-api/findExamineSFlist/{auditType}/{page}/{count}")
    Call<BaseResponse<SFBusinessList>> findExamineSFlist(@Path("auditType") int auditType,
                                                         @Path("page") int page, @Path("count") int count);




    /* 审核/撤回门店 */
    @PUT("homeShop-shopCenter-api/changeSFexamine/")
    Call<BaseResponse> changeSFexamine(@Body RequestBody requestBody);



    /* 根据门店id查询商品列表 */
    @GET("homeShop-goodsCenter-api/findSFgoodsList/{sort}/{franco}/{stock}/{time}/{levelOne}/{levelTwo}/{levelThree}/{userId}/{auditType}/{page}/{count}")
    Call<BaseResponse<GiftBusinessGoodsList>> findUserGoodsList(@Path("sort") int sort,
                                                                @Path("franco") int franco, @Path("stock") int stock,
                                                                @Path("time") int time, @Path("levelOne") int levelOne,
                                                                @Path("levelTwo") int levelTwo, @Path("levelThree") int levelThree,
                                                                @Path("userId") long userId, @Path("auditType") int auditType,
                                                                @Path("page") int page, @Path("count") int count);

    /* 获取商品列表初始数据 */
    @GET("homeShop-goodsCenter-api/statisticsAuditType/{userId}")
    Call<BaseResponse<GiftGoodschecknum>> statisticsAuditType(@Path("userId") long userId);

    /* 按类型统计商品数量 */
    @GET("homeShop-goodsCenter-api/statisticsGoods/{type}")
    Call<BaseResponse<GiftGoodsstatisnum>> statisticsGoods(@Path("type") int type);

    /* 获取商品列表初始数据 */
    @GET("homeShop-shopCenter-api/sfExamineNum/{userId}")
    Call<BaseResponse<GiftGoodschecknum>> sfExamineNum(@Path("userId") long userId);


    /* 根据门店id查询商品列表 */
    @GET("homeShop-goodsCenter-api/findAppointSFList/{sort}/{type}/{levelOne}/{levelTwo}/{levelThree}/{id}/{page}/{count}")
    Call<BaseResponse<GiftBusinessGoodsList>> findAppointSFList(@Path("sort") int sort,
                                                                @Path("type") int type,
                                                                @Path("levelOne") int levelOne,
                                                                @Path("levelTwo") int levelTwo,
                                                                @Path("levelThree") int levelThree,
                                                                @Path("id") long id, @Path("page") int page,
                                                                @Path("count") int count);
    /* 根据门店id查询商品详情 */
    @GET("homeShop-goodsCenter-api/getUserGoods/{id}")
    Call<BaseResponse<GiftBusinessGoodsInfo>> getUserGoods(@Path("id") String id);

    /* 获取门店用户订单详情 */
    @GET("homeShop-goodsCenter-api/orderMdetails/{no}")
    Call<BaseResponse<SfOrderBean>> orderMdetails(@Path("no") String no );

    /* 发货到订单 */
    @GET("homeShop-goodsCenter-api/sendOutGoods/{id}/{distributioMode}")
    Call<BaseResponse> sendOutGoods(@Path("id") long id, @Path("distributioMode") int distributioMode);

    /* 货币管理 */
    /* 获取某个用户某种类型门店订单列表 */
    @GET("homeShop-goodsCenter-api/findSFordersList/{shopId}/{type}/{ordersType}/{page}/{count}")
    Call<BaseResponse<List<FloorOrderInfo>>> findSFordersList(@Path("shopId") long shopId, @Path("type") int type,
                                                              @Path("ordersType") int ordersType, @Path("page") int page,
                                                              @Path("count") int count);

    /* 获取某个用户某种类型门店所有类型订单的数量 */
    @GET("homeShop-goodsCenter-api/findSFordersCount/{shopType}")
    Call<BaseResponse<SFordersCountBean>> findSFordersCount(@Path("shopType") int shopType);

    /**
     * The dates are Strings placed in their own segments. A value such as "2020/01/02" would be
     * sent as "2020%2F01%2F02", so the dates stay single segments. The other values are numeric
     * and written as decimal text.
     */
    @GET("homeShop-goodsCenter-api/findSFprofitList/{shopId}/{type}/{startDate}/{endDate}/{page}/{count}")
    Call<BaseResponse<ProfitList>> findSFprofitList(@Path("shopId") long shopId, @Path("type") int type,
                                                    @Path("startDate") String startDate,
                                                    @Path("endDate") String endDate, @Path("page") int page,
                                                    @Path("count") int count);


    /* 获取某个用户某种类型订单列表 */
    @GET("homeShop-goodsCenter-api/findTuiHuanList/{identity}/{userId}/{tuiHuanType}/{type}/{page}/{count}")
    Call<BaseResponse<List<FloorOrderInfo>>> findTuiHuanList(@Path("identity") int identity, @Path("userId") long userId,
                                                              @Path("tuiHuanType") int tuiHuanType, @Path("type") int type,
                                                              @Path("page") int page, @Path("count") int count);

    /* 订单退换 */
    @GET("homeShop-goodsCenter-api/exchangeApurchase/{id}/{type}")
    Call<BaseResponse<String>> exchangeApurchase(@Path("id") long id, @Path("type") int type);


    /* 获取某个用户某种类型订单列表 */
    @GET("homeShop-goodsCenter-api/findUserOrdersList/{userId}/{type}/{ordersType}/{page}/{count}")
    Call<BaseResponse<List<FloorOrderInfo>>> findUserOrdersList(@Path("userId") long userId, @Path("type") int type,
                                                                @Path("ordersType") int ordersType, @Path("page") int page,
                                                                @Path("count") int count);

    //商超
//网上门店接口
    /* 获取附近门店列表 */
    @GET("homeShop-shopCenter-api/findNearbySFList/{province}/{city}/{district}/{lat}/{lon}/{page}/{count}")
    Call<BaseResponse<List<ShopFloorInfo>>> findNearbySFList(@Path("province") int province,
                                                             @Path("city") int city, @Path("district") int district,
                                                             @Path("lat") double lat, @Path("lon") double lon,
                                                             @Path("page") int page, @Path("count") int count);

    /* 获取系统维护门店列表 */
    @GET("homeShop-shopCenter-api/findBlackSFList/{time}/{shopState}/{shopName}/{province}/{city}/{district}/{page}/{count}")
    Call<BaseResponse<List<ShopFloorInfo>>> findBlackSFList(@Path("time")String time, @Path("shopState")int shopState,
                                                            @Path("shopName")String shopName, @Path("province") int province,
                                                            @Path("city") int city, @Path("district") int district,
                                                            @Path("page") int page, @Path("count") int count);

    /* 获取系统维护门店列表 */
    @GET("homeShop-shopCenter-api/findTimeSFlist/{shopState}/{page}/{count}")
    Call<BaseResponse<RegionSFlist>> findTimeSFlist(@Path("shopState") int shopState,
                                                     @Path("page") int page, @Path("count") int count);

    /* 根据会员id查询是否开通商超 */
    @GET("homeShop-shopCenter-api/findWhetherGiftMerchant/{userId}")
    Call<BaseResponse<isOpenGiftBusiness>> findWhetherGiftMerch(@Path("userId") long userId);

    /* 查找商超详细信息 */
    @GET("homeShop-shopCenter-api/findGiftMerchant/{id}")
    Call<BaseResponse<GiftBusinessInfo>> findGiftMerchant(@Path("id") long id);

    /* 修改我的门店信息 */
    @PUT("homeShop-shopCenter-api/editMyDoorway")
    Call<BaseResponse> editMyDoorway(@Body RequestBody body);

    /* 查找从扫论坛跳转过来 */
    @GET("homeShop-shopCenter-api/findMyDoorway/")
    Call<BaseResponse<MyDoorwayLocation>> findMyDoorway();

    /* 更新门店状态 */
    @PUT("homeShop-shopCenter-api/updShopFloorStatus")
    Call<BaseResponse> updShopFloorStatus(@Body RequestBody body);

    /* 查询用户自营商超门店名称 */
    @GET("homeShop-shopCenter-api/findUserSFlist/{userId}/{page}/{count}")
    Call<BaseResponse<BaseListBean<ShopFloorInfo>>> findUserSFlist(@Path("userId") long userId,
                                                                    @Path("page") int page, @Path("count") int count);

    /* 添加订单 */
    @POST("homeShop-goodsCenter-api/addSForders")
    Call<BaseResponse<AddFSOrderResult>> addSForders(@Body RequestBody body);

    /* 取消订单 */
    @GET("homeShop-goodsCenter-api/cancelSForders/{id}")
    Call<BaseResponse> cancelSForders(@Path("id") long id);

    /* 删除订单 */
    @DELETE("homeShop-goodsCenter-api/delSForders/{id}")
    Call<BaseResponse> delSForders(@Path("id") long id);

    //    商超退货
    /* 商超退货列表 */
    @GET("homeShop-goodsCenter-api/findSFMordersList/{ordersType}/{page}/{count}")
    Call<BaseResponse<List<SfOrderBean>>> findSFMordersList(@Path("ordersType") int ordersType,@Path("page") int page,
                                                            @Path("count") int count);

    /* 添加退货 */
    @POST("homeShop-goodsCenter-api/addSFMorders")
    Call<BaseResponse<AddFSOrderResult>> addSFMorders(@Body RequestBody body);

    /* 取消退货 */
    @GET("homeShop-goodsCenter-api/cancelSFMorders/{id}")
    Call<BaseResponse> cancelSFMorders(@Path("id") String id);

    /* 确认退货 */
    @PUT("homeShop-goodsCenter-api/upSFreceiveState")
    Call<BaseResponse<AddFSOrderResult>> upSFreceiveState(@Body RequestBody body);

    /* 确认收货 */
    @GET("homeShop-goodsCenter-api/confirmReceipt/{id}")
    Call<BaseResponse> confirmReceipt(@Path("id") long id);

    /* 修改发货模式 */
    @GET("homeShop-goodsCenter-api/changeSFdeliver/{id}")
    Call<BaseResponse> changeSFdeliver(@Path("id") long id);

    /* 修改发货模式 */
    @GET("homeShop-goodsCenter-api/changeSFdeliver/{id}/{iexpressId}/{brand}/{deliverLat}/{deliverLon}/{deliverProvince}/{deliverCity}/{deliverDistrict}")
    Call<BaseResponse> changeGiftSFdeliver(@Path("id") long id,
                                            @Path("iexpressId") String iexpressId,
                                            @Path("brand") String brand,
                                            @Path("deliverLat") double deliverLat,
                                            @Path("deliverLon") double deliverLon,
                                            @Path("deliverProvince") int deliverProvince,
                                            @Path("deliverCity") int deliverCity,
                                            @Path("deliverDistrict") int deliverDistrict);

    /* 门店自提 */
    @GET("homeShop-goodsCenter-api/changeSFsendOut/{id}/{userId}")
    Call<BaseResponse> changeSFsendOut(@Path("id") long id, @Path("userId") long deliverProvince);

    /* 门店自提接收 */
    @GET("homeShop-goodsCenter-api/changeSFreceipt/{id}")
    Call<BaseResponse> changeSFreceipt(@Path("id") long id);

    /* 获取物流信息 */
    @GET("homeShop-goodsCenter-api/findExpressInfo/{expressId}/{brand}")
    Call<BaseResponse<List<GiftExpressInfo>>> findExpressInfo(@Path("expressId") String expressId,@Path("brand") String brand);

    /* 获取商品用户收益信息 */
    @GET("homeShop-goodsCenter-api/fingProfitCount/{id}")
    Call<BaseResponse<FSProfitCount>> fingProfitCount(@Path("id") long id);






    /* 新增商超商品信息 */
    @POST("otherServer-api/addCommodity/")
    Call<BaseResponse<UseredBackBean>> addCommodity(@Body RequestBody body);

    /* 查询商超商品信息 */
    @GET("otherServer-api/findCommodityList/{id}/{page}/{count}")
    Call<BaseResponse<SFBusinessGoodsBean>> findCommodityList(@Path("id") long id, @Path("page") int page,
                                                              @Path("count") int count);

    /* 查询商超商品信息 */
    @GET("otherServer-api/findCommodity/{id}")
    Call<BaseResponse<SFBusinessGoodsBean.SFBusinessGoods>> findCommodity(@Path("id") long id);

    /* 商城商品信息 */
    @PUT("otherServer-api/updateCommodity/")
    Call<BaseResponse> updateCommodity(@Body RequestBody body);

    /* 删除商超商品信息 */
    @DELETE("otherServer-api/delCommodity/{ids}")
    Call<BaseResponse> delCommodity(@Path("ids") String ids);




    /* 查询我的位置附近商超门店列表 */
    @GET("otherServer-api/findDoorwayBusinessList/{watchVideos}/{type}/{name}/{province}/{city}/{district}/{lat}/{lon}/{page}/{count}")
    Call<BaseResponse<List<SFBusinessListBean>>> findDoorwayBusinessList(@Path("watchVideos") int watchVideos,
                                                                         @Path("type") int type,
                                                                         @Path("name") String name,
                                                                         @Path("province") int province,
                                                                         @Path("city") int city, @Path("district") int district,
                                                                         @Path("lat") double lat, @Path("lon") double lon,
                                                                         @Path("page") int page, @Path("count") int count);

    /* 查询自己的商超门店 */
    @GET("otherServer-api/findDoorwayBusiness/{userId}")
    Call<BaseResponse<SFHomeBusinessBean>> findDoorwayBusiness(@Path("userId") long userId);



    /* 上传商超门店信息及证书 */
    @POST("otherServer-api/addDoorwayBusiness/")
    Call<BaseResponse<UseredBackBean>> addDoorwayBusiness(@Body RequestBody body);

    /* 修改商超门店信息及证书 */
    @PUT("otherServer-api/changeDoorwayBusiness/")
    Call<BaseResponse> changeDoorwayBusiness(@Body RequestBody body);

    /* 审核商超门店 */
    @PUT("otherServer-api/updDoorwayBusinessStatuss/")
    Call<BaseResponse> updDoorwayBusinessStatuss(@Body RequestBody body);



    /*收藏商超*/
    @POST("otherServer-api/addBusinessCollect/")
    Call<BaseResponse> addBusinessCollectct(@Body RequestBody body);

    /* 取消收藏商超 */
    @DELETE("otherServer-api/delBusinessCollect/{ids}")
    Call<BaseResponse> delBusinessCollectct(@Path("ids") String ids);

    /* 查询我的收藏商超 */
    @GET("otherServer-api/findBusinessCollectList/{userId}/{page}/{count}")
    Call<BaseResponse<SFBusinesscollectListBean>> findBusinessCollectList(@Path("userId") long userId, @Path("page") int page,
                                                                          @Path("count") int count);



    /* 添加商超订单 */
    @POST("otherServer-api/addBusinessOrder/")
    Call<BaseResponse<OrderBackBean>> addBusinessOrder(@Body RequestBody body);

    /* 获取订单列表 */
    @GET("otherServer-api/findBusinessOrderList/{userId}/{identity}/{ordersType}/{page}/{count}")
    Call<BaseResponse<List<SFBUsinessOrderListBean>>> findBusinessOrderList(@Path("userId") long userId,
                                                                            @Path("identity") int identity,
                                                                            @Path("ordersType") int ordersType,
                                                                            @Path("page") int page, @Path("count") int count);
    /* 获取订单详细信息 */
    @GET("otherServer-api/findBusinessOrder/{no}")
    Call<BaseResponse<SFBUsinessOrderListBean>> findBusinessOrder(@Path("no") String no);

    /* 凭券码收货 */
    @GET("otherServer-api/receiptBusiness/{id}/{voucherCode}")
    Call<BaseResponse<SFBUsinessOrderListBean>> receiptBusiness(@Path("id") long id, @Path("voucherCode") String voucherCode);

   /* 取消订单 */
    @GET("otherServer-api/cancelBusinessOrders/{id}")
    Call<BaseResponse> cancelBusinessOrders(@Path("id") long id);

  /* 删除订单 */
    @DELETE("otherServer-api/delBusinessOrder/{id}")
    Call<BaseResponse> delBusinessOrder(@Path("id") long id);

   /* 确认接单 */
    @GET("otherServer-api/receivingBusiness/{id}")
    Call<BaseResponse> receivingBusiness(@Path("id") long id);

   /* 发货 */
    @GET("otherServer-api/distributionBusiness/{id}")
    Call<BaseResponse> distributionBusiness(@Path("id") long id);

   /* 完成 */
    @GET("otherServer-api/completeBusiness/{id}")
    Call<BaseResponse> completeBusiness(@Path("id") long id);



    /* 根据名称查询快递列表 */
    @GET("otherServer-api/findExpressNiaoList/{name}")
    Call<BaseResponse<List<String>>> findExpressNiaoList(@Path("name")String name);


    /* 交保证金 */
    @POST("homeShop-shopCenter-api/addBondOrder")
    Call<BaseResponse<String>> addBondOrder(@Body RequestBody requestBody);

}
