/*
 * Declares the HTTP endpoints that a Retrofit client uses for home-shop features: shop and
 * personal data, goods and their descriptions, category, brand and property lookups, and
 * favorites, browsing history and the shopping cart. Retrofit builds an implementation of this
 * interface, and each method returns an unexecuted Call that does nothing until the caller runs
 * execute() or enqueue(). Each Call can run only once, so a repeat request needs clone() or a
 * fresh method call. Write operations take a caller-built RequestBody whose content and media type
 * pass through unchanged. Lookups put every argument into a URL path segment, so every segment,
 * such as page and count, must be supplied on each call. Every reply is parsed into BaseResponse,
 * either bare or holding a typed payload.
 */
package com.eltetia.cloud.http.method;

import com.eltetia.cloud.base.UseredBackBean;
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
 * Almost all paths have no leading slash, so Retrofit appends them to the base URL's path.
 * findHomePageList starts with "/", which makes Retrofit resolve it from the host root instead.
 * findGoodsCategory and searchGoodsCategory send the same request and differ only in how the
 * payload is parsed: one as an object, the other as a list. The same name changeShopGoods is used
 * twice: as a PUT with a body to edit goods, and as a GET with path values to change the sell
 * state. changeFloorGoods follows the same pattern. Methods that delete by "ids" take those ids as
 * a single path string.
 */
public interface StoreRoom_Interface {
    /**
     * 编辑家居店铺信息
     */
    @PUT("homeShop-shopCenter-api/changeHomeShop/")
    Call<BaseResponse> UpdateshopCenter(@Body RequestBody requestBody);
    /**
     * 更新家居店铺状态
     */
    @PUT("homeShop-shopCenter-api/updHomeShopStatus/")
    Call<BaseResponse> UpdateShopStatus(@Body RequestBody requestBody);

    /**
     * 添加家居店铺
     */
    @POST("homeShop-shopCenter-api/addHomeShop/")
    Call<BaseResponse<UseredBackBean>> addshopCenter(@Body RequestBody requestBody);

    /**
     * 添加个人数据
     */
    @POST("homeShop-shopCenter-api/addPersonalData/")
    Call<BaseResponse<UseredBackBean>> addPersonalData(@Body RequestBody requestBody);

    /**
     * 获取家居主页列表
     */
    @GET("/homeShop-goodsCenter-api/findHomePageList/{sort}/{page}/{count}")
    Call<BaseResponse<StoreUseredGoodsInfo>> findHomePageList(@Path("sort") int sort,
                                                              @Path("page") int page,
                                                              @Path("count") int count);

    /**
     * 获取个人数据（已发）状态
     */
    @GET("homeShop-shopCenter-api/findPersonalState/{userId}")
    Call<BaseResponse<StoreRoomState>> SPersonalState(@Path("userId") long userId);

    /**
     * 获取个人数据
     *
     */
    @GET("homeShop-shopCenter-api/findPersonalData/{userId}")
    Call<BaseResponse<StorePersonInfo>> findPersonalData(@Path("userId") long userId);


    /**
     * 编辑个人数据
     */
    @PUT("homeShop-shopCenter-api/changePersonalData/")
    Call<BaseResponse<UseredBackBean>> upPersonalData(@Body RequestBody requestBody);

    /**
     * 获取家居的状态
     */
    @GET("homeShop-shopCenter-api/findHomeState/{userId}")
    Call<BaseResponse<StoreRoomState>> StoreRoomState(@Path("userId") long userId);

    /**
     * 验证码验证
     */
    @GET("homeShop-shopCenter-api/verificationCode/{userId}/{phone}/{code}")
    Call<BaseResponse> verificationCode(@Path("userId") long userId, @Path("phone") String phone,
                                        @Path("code") String code);

    /**
     * 获取家居店铺信息
     */
    @GET("homeShop-shopCenter-api/findHomeShop/{userId}")
    Call<BaseResponse<StoreRoomInfo>> findHomeShop(@Path("userId") long userId);

    /**获取店铺的商品分类列表 */
    @GET("homeShop-goodsCenter-api/getGoodsSortList/{id}/{find}/{sortId}/{page}/{count}")
    Call<BaseResponse<GoodsSortListInfo>> findGoodsSort(@Path("id") long id,
                                                        @Path("find") int find,
                                                        @Path("sortId") long sortId,
                                                        @Path("page") int page,
                                                        @Path("count") int count);

    /**
     * 根据商品的id获取商品详情（自己店内的具体商品）
     */
    @GET("homeShop-goodsCenter-api/getFloorGoods/{id}")
    Call<BaseResponse<FSGoodsListBean.FSGoodsList>> getFSGoodsDetail(@Path("id") long id);

    /**
     * 添加商品描述
     */
    @POST("homeShop-goodsCenter-api/addFGDescribe/")
    Call<BaseResponse<UseredBackBean>> addFGDescribe(@Body RequestBody requestBody);

    /**
     * 根据商品的id获取商品描述
     */
    @GET("homeShop-goodsCenter-api/getFGDescribe/{id}")
    Call<BaseResponse<GoodsDescribe>> getFSGoodsDescribe(@Path("id") long id);

    /**
     * 编辑商品描述
     */
    @PUT("homeShop-goodsCenter-api/changeFGDescribe/")
    Call<BaseResponse> changeFGDescribe(@Body RequestBody requestBody);

    /**
     * 删除商品
     */
    @DELETE("homeShop-goodsCenter-api/delFloorGoods/{ids}/{userId}")
    Call<BaseResponse> deleFSGoods(@Path("ids") String ids, @Path("userId") long userId);

    /**
     * 自己店内的具体商品上架下架
     */
    @GET("homeShop-goodsCenter-api/changeFloorGoods/{ids}/{userId}/{sellType}")
    Call<BaseResponse> updownFSGoods(@Path("ids") String ids,
                                   @Path("userId") long userId,
                                   @Path("sellType") int sellType);

    /**
     * 首页推荐列表
     */
    @GET("homeShop-goodsCenter-api/findRecommendList/{userId}/{page}/{count}")
    Call<BaseResponse<USGoodsListBean>> findRecommendList(@Path("userId") long userId,
                                                          @Path("page") int page,
                                                          @Path("count") int count);

    /**
     * 按条件筛选用户商品列表
     */
    @GET("homeShop-goodsCenter-api/findUserGoodsList/{levelOne}/{levelTwo}/{levelThree}/{levelFour}/{levelFive}/{sort}/{brandId}/{pinkageType}/{minPrice}/{maxPrice}/{province}/{city}/{district}/{propertyName}/{letter}/{page}/{count}")
    Call<BaseResponse<USGoodsListBean>> findUserGoodsList(
            @Path("levelOne") int levelOne,
            @Path("levelTwo") int levelTwo,
            @Path("levelThree") int levelThree,
            @Path("levelFour") int levelFour,
            @Path("levelFive") int levelFive,
            @Path("sort") int sort,
            @Path("brandId") String brandId,
            @Path("pinkageType") int pinkageType,
            @Path("minPrice") int minPrice,
            @Path("maxPrice") long maxPrice,
            @Path("province") int province,
            @Path("city") int city,
            @Path("district") int district,
            @Path("propertyName") String propertyName,
            @Path("letter") String letter,
            @Path("page") int page,
            @Path("count") int count);

    /**
     * 获取商品列表（筛选）
     */
    @GET("homeShop-goodsCenter-api/findFGoodsList/{sort}/{franco}/{stock}/{time}/{levelOne}/{levelTwo}/{levelThree}/{page}/{count}")
    Call<BaseResponse<FSGoodsListBean>> getFSGoodslist(
            @Path("sort") int sort,
            @Path("franco") int franco,
            @Path("stock") int stock,
            @Path("time") int time,
            @Path("levelOne") int levelOne,
            @Path("levelTwo") int levelTwo,
            @Path("levelThree") int levelThree,
            @Path("page") int page,
            @Path("count") int count);

    /**
     * 获取商品分类
     */
    @GET("homeShop-shopCenter-api/findGoodsCategory/{levelOne}/{levelTwo}/{levelThree}/{levelFour}/{levelFive}/{letter}/{page}/{count}")
    Call<BaseResponse<GoodsCategory>> findGoodsCategory(@Path("levelOne") int levelOne,
                                                        @Path("levelTwo") int levelTwo,
                                                        @Path("levelThree") int levelThree,
                                                        @Path("levelFour") int levelFour,
                                                        @Path("levelFive") int levelFive,
                                                        @Path("letter") String letter,
                                                        @Path("page") int page,
                                                        @Path("count") int count);

    /**
     * 搜索商品分类
     */
    @GET("homeShop-shopCenter-api/findGoodsCategory/{levelOne}/{levelTwo}/{levelThree}/{levelFour}/{levelFive}/{letter}/{page}/{count}")
    Call<BaseResponse<List<GoodsCategory.GoodsType>>> searchGoodsCategory(@Path("levelOne") int levelOne,
                                                                          @Path("levelTwo") int levelTwo,
                                                                          @Path("levelThree") int levelThree,
                                                                          @Path("levelFour") int levelFour,
                                                                          @Path("levelFive") int levelFive,
                                                                          @Path("letter") String letter,
                                                                          @Path("page") int page,
                                                                          @Path("count") int count);

    /**
     * 获取商品分类
     */
    @GET("homeShop-shopCenter-api/findGoodsCategorys/{levelOne}/{levelTwo}/{levelThree}")
    Call<BaseResponse<NewGoodsCategoryBean>> findGoodsnewCategory(@Path("levelOne") int levelOne,
                                                                  @Path("levelTwo") int levelTwo,
                                                                  @Path("levelThree") int levelThree);

    /**
     * 获取商品分类的id
     */
    @GET("homeShop-shopCenter-api/findGoodsCategoryId/{levelOne}/{levelTwo}/{levelThree}/{levelFour}/{levelFive}")
    Call<BaseResponse<GoodsCategoryBean>> findGoodsCategoryId(@Path("levelOne") int levelOne,
                                                          @Path("levelTwo") int levelTwo,
                                                          @Path("levelThree") int levelThree,
                                                          @Path("levelFour") int levelFour,
                                                          @Path("levelFive") int levelFive);

    /**
     * 获取商品品牌
     */
    @GET("homeShop-shopCenter-api/findGoodsBrand/{sortId}/{letter}")
    Call<BaseResponse<List<GoodsBrand>>> findGoodsBrand(@Path("sortId") String sortId,
                                                        @Path("letter") String letter);

    /**
     * 获取品牌属性
     */
    @GET("homeShop-shopCenter-api/findBrandPropertys/{goodCategoryIds}/{goodsBrandIds}")
    Call<BaseResponse<List<BrandPropertysBean>>> findBrandPropertys(
            @Path("goodCategoryIds") String goodCategoryIds,
            @Path("goodsBrandIds") String goodsBrandIds);

    /**
     * 查询属性
     */
    @GET("homeShop-shopCenter-api/findBrandProperty/{goodCategoryId}/{goodsBrandId}/{page}/{count}")
    Call<BaseResponse<BrandPropertyInfo>> getBrandProperty(@Path("goodCategoryId") long goodCategoryId,
                                                           @Path("goodsBrandId") long goodsBrandId,
                                                           @Path("page") int page,
                                                           @Path("count") int count);

    /**
     * 查找属性值
     */
    @GET("homeShop-shopCenter-api/findBrandPropertyValue/{goodsBrandPropertyId}/{page}/{count}")
    Call<BaseResponse<BrandPropertyValueInfo>> getBrandPropertyValue(@Path("goodsBrandPropertyId") long goodsBrandPropertyId,
                                                                     @Path("page") int page,
                                                                     @Path("count") int count);

    /**
     * 获取号码信息
     */
    @GET("homeShop-goodsCenter-api/getHSNumber/")
    Call<BaseResponse<CLnumberInfo>> getHSNumber();

    /**
     * 获取商品的详情
     */
    @GET("homeShop-goodsCenter-api/getShopGoods/{id}")
    Call<BaseResponse<GoodsDetailInfo>> getGoodsDetail(@Path("id") long id);
    /**
     * 删除商品
     */
    @DELETE("homeShop-goodsCenter-api/delShopGoods/{ids}/{userId}")
    Call<BaseResponse> deleGoods(@Path("ids") String ids, @Path("userId") long userId);

    /**
     * 添加商品
     */
    @POST("homeShop-goodsCenter-api/addShopGoods/")
    Call<BaseResponse<UseredBackBean>> addGoods(@Body RequestBody requestBody);

    /**
     * 编辑商品
     */
    @PUT("homeShop-goodsCenter-api/changeShopGoods/")
    Call<BaseResponse> changeGoods(@Body RequestBody requestBody);

    /**
     * 获取店铺的商品列表
     */
    @GET("homeShop-goodsCenter-api/findGoodsList/{sort}/{shopId}/{stock}/{time}/{goodsSort}/{page}/{count}")
    Call<BaseResponse<StoreGoodsListBean>> getStoreGoodslist(
            @Path("sort") int sort,
            @Path("shopId") long shopId,
            @Path("stock") int stock,
            @Path("time") int time,
            @Path("goodsSort") long goodsSort,
            @Path("page") int page,
            @Path("count") int count);

    /**
     * 获取商品的描述
     */
    @GET("homeShop-goodsCenter-api/getGoodsDescribe/{id}")
    Call<BaseResponse<GoodsDescribe>> getGoodsDescribe(@Path("id") long id);

    /**
     * 添加商品描述
     */
    @POST("homeShop-goodsCenter-api/addGoodsDescribe/")
    Call<BaseResponse<UseredBackBean>> addGoodsDescribe(@Body RequestBody requestBody);

    /**
     * 编辑商品描述
     */
    @PUT("homeShop-goodsCenter-api/changeGoodsDescribe/")
    Call<BaseResponse> updateGoodsDescribe(@Body RequestBody requestBody);

    /**
     * 删除商品描述
     */
    @DELETE("homeShop-goodsCenter-api/delGoodsDescribe/{id}/{userId}")
    Call<BaseResponse> deleGoodsDescribe(@Path("id") long id,
                                         @Path("userId") long userId);

    /**
     * 自己店内的具体商品上架下架
     */
    @GET("homeShop-goodsCenter-api/changeShopGoods/{ids}/{userId}/{sellType}")
    Call<BaseResponse> updownShopGoods(@Path("ids") String ids,
                                   @Path("userId") long userId,
                                   @Path("sellType") int sellType);

    /**
     * 查找分类
     */
    @GET("homeShop-shopCenter-api/findYHSort/{levelOne}/{levelTwo}/{levelThree}/{letter}")
    Call<BaseResponse<List<ManageGoodsCategory>>> findYHSort(@Path("levelOne") int levelOne,
                                                             @Path("levelTwo") int levelTwo,
                                                             @Path("levelThree") int levelThree,
                                                             @Path("letter") String letter);

    /**
     * 模糊搜索
     */
    @GET("homeShop-goodsCenter-api/findYHvague/{letter}")
    Call<BaseResponse<List<YHvagueListBean>>> findYHvague(@Path("letter") String letter);

    /**
     * 添加所拥有的分类，商品id
     */
    @POST("homeShop-shopCenter-api/addGoodsCategory")
    Call<BaseResponse> addGoodsCategory(@Body RequestBody requestBody);

    /**
     * 编辑所拥有的分类，商品id
     */
    @PUT("homeShop-shopCenter-api/changeGoodsCategory")
    Call<BaseResponse> changeGoodsCategory(@Body RequestBody requestBody);

    /**
     * 删除所拥有的分类，商品id
     */
    @DELETE("homeShop-goodsCenter-api/delGoodsCategory/{ids}/{userId}")
    Call<BaseResponse> delGoodsCategory(@Path("ids") String ids, @Path("userId") long userId);

    /**
     * 添加商品本店分类
     */
    @POST("homeShop-goodsCenter-api/addGoodsSort/")
    Call<BaseResponse> addGoodsSort(@Body RequestBody requestBody);

    /**
     * 编辑商品本店分类
     */
    @PUT("homeShop-goodsCenter-api/changeGoodsSort/")
    Call<BaseResponse> changeGoodsSort(@Body RequestBody requestBody);

    /**
     * （重命名）编辑商品本店分类
     */
    @GET("homeShop-goodsCenter-api/editGoodsSort/{ids}/{sortId}/{sortName}")
    Call<BaseResponse> updateGoodsSort(@Path("ids") String ids,
                                       @Path("sortId") long sortId,
                                       @Path("sortName") String sortName);

    /**
     * 删除商品本店分类
     */
    @DELETE("homeShop-goodsCenter-api/delGoodsSort/{ids}")
    Call<BaseResponse> deleGoodsSort(@Path("ids") String ids);

    /**
     * 用于删除我想要的商品收藏的id；[多个以逗号隔开]
     */
    @DELETE("homeShop-goodsCenter-api/delHSCollect/{ids}")
    Call<BaseResponse> delHSCollect(@Path("ids") String ids);

    /**
     * 用于我想要的商品收藏
     */
    @POST("homeShop-goodsCenter-api/addHSCollect/")
    Call<BaseResponse> addHSCollect(@Body RequestBody requestBody);

    /**
     * 删除我的足迹（可用多ID删除，多ID用逗号隔开）
     */
    @DELETE("homeShop-goodsCenter-api/delHSLook/{ids}")
    Call<BaseResponse> delHSLook(@Path("ids") String ids);

    /**
     * 获取我收藏的商品列表
     */
    @GET("homeShop-goodsCenter-api/findHSCollect/{page}/{count}")
    Call<BaseResponse<FloorCollectInfo>> findHSCollect(@Path("page") int page,
                                                       @Path("count") int count);

    /**
     * 获取我的足迹列表
     */
    @GET("homeShop-goodsCenter-api/findHSLook/{page}/{count}")
    Call<BaseResponse<FloorCollectInfo>> findHSLook(@Path("page") int page,
                                                    @Path("count") int count);

    /**
     * 获取我的购物车
     */
    @GET("homeShop-goodsCenter-api/findHShoppingCart/{userId}")
    Call<BaseResponse<List<SUhoppingCarBean>>> findHShoppingCart(@Path("userId") long userId);

    /**
     * 获取购物车中已删除的商品
     */
    @GET("homeShop-goodsCenter-api/findHSDeleteGoods/{userId}")
    Call<BaseResponse<List<SUhoppingCarBean>>> findHSDeleteGoods(@Path("userId") long userId);

    /**
     * 修改购物车状态
     */
    @PUT("homeShop-goodsCenter-api/changeHShoppingCart")
    Call<BaseResponse> changeHShoppingCart(@Body RequestBody requestBody);

    /**
     * 加入购物车
     */
    @POST("homeShop-goodsCenter-api/addHShoppingCart")
    Call<BaseResponse> addHShoppingCart(@Body RequestBody requestBody);

    /**
     * 删除购物车
     */
    @DELETE("homeShop-goodsCenter-api/delHShoppingCart/{id}/{userId}")
    Call<BaseResponse> delHShoppingCart(@Path("id") long id,
                                        @Path("userId") long userId);

    /**
     * 我的购物车中商品数量
     */
    @GET("homeShop-goodsCenter-api/findHSCartNum/{userId}")
    Call<BaseResponse<FSCartNumBean>> findHSCartNum(@Path("userId") long userId);

    /**
     * 添加家居商品数据的信息
     */
    @POST("homeShop-goodsCenter-api/addFloorGoods/")
    Call<BaseResponse<UseredBackBean>> addFloorGoods(@Body RequestBody requestBody);

    /**
     * 编辑家居商品数据的信息
     */
    @PUT("homeShop-goodsCenter-api/changeFloorGoods/")
    Call<BaseResponse> changeFloorGoods(@Body RequestBody requestBody);

}
