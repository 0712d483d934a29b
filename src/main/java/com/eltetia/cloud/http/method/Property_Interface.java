package com.eltetia.cloud.http.method;

import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.http.bean.BaoxiuListBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CommunityInfo;
import com.eltetia.cloud.http.bean.JoinPropertyInfo;
import com.eltetia.cloud.http.bean.MainPropertyInfo;
import com.eltetia.cloud.http.bean.PResidentListInfo;
import com.eltetia.cloud.http.bean.PropertyMemebrListInfo;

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
 * Retrofit service for property, resident, setup and repair endpoints, all relative to one base
 * URL. Placeholder names decide where a value lands, not Java parameter names: findPropertyList
 * puts rows into {count}. The lon and lat doubles are turned into text by the string converter, so
 * very small or very large values may appear in exponent form.
 */
public interface Property_Interface {

    /**
     * 获取物业列表(带距离直接排序) 
     *
     * @param condition     模糊搜索条件
     * @param province      县级以上城市（省）-按照04返回的id进行本地数据过滤
     * @param city          地级市-按照04返回的id进行本地数据过滤
     * @param district      县、区-按照04返回的id进行本地数据过滤
     * @param page          第几页， 从0开始
     * @param rows          每页行数
     * @return BaseResponse
     */
    @GET("otherServer-api/findPropertyList/{userId}/{lon}/{lat}/{search}/{province}/{city}/{district}/{page}/{count}")
    Call<BaseResponse<List<MainPropertyInfo>>> findPropertyList(@Path("userId") long  userId,@Path("lon") double lngtitude,@Path("lat") double latitude,@Path("search")String condition,
                                                                @Path("province") int province, @Path("city") int city, @Path("district") int district,
                                                                @Path("page") int page, @Path("count") int rows);

    /**
     * 获取物业信息
     * 
     * @param propertyId id
     */
    @GET("otherServer-api/findProperty/{id}")
    Call<BaseResponse<MainPropertyInfo>>  findProperty(@Path("id") long propertyId);

    /**
     * 获取所属小区列表
     * @param propertyId 物业信息id
     * @return BaseResponse
     */
    @GET("otherServer-api/findSubordinate/{id}")
    Call<BaseResponse<CommunityInfo>> findSubordinate(@Path("id") long propertyId);

    /**
     * 获取住户列表
     *
     * @param type 申请类型
     * @param propertyId 物业id
     * @param page 第几页， 从0开始
     * @param rows 每页行数
     * @return BaseResponse
     */
    @GET("otherServer-api/findPResidentList/{type}/{propertyId}/{page}/{count}")
    Call<BaseResponse<List<PResidentListInfo>>>  findpResidentList(@Path("type") int type, @Path("propertyId") long propertyId,
                                                                   @Path("page") int page, @Path("count") int rows);

    /**
     * 添加住户
     */
    @POST("otherServer-api/addPResident")
    Call<BaseResponse> addPResident(@Body RequestBody body);

    /**
     * 删除住户(审核)
     *
     * @param type 申请类型  0-新添加  1-同意   2-拒绝    3-删除  4-修改
     * @param ids id（多个则用英文逗号隔开）
     * @param propertyId 物业id
     * @return BaseResponse
     */
    @DELETE("otherServer-api/delPResident/{type}/{ids}/{propertyId}")
    Call<BaseResponse> delPResident(@Path("type") int type, @Path("ids") String ids, @Path("propertyId") long propertyId);

    /**
     * 修改住户
     */
    @PUT("otherServer-api/changeProperty")
    Call<BaseResponse> changeProperty(@Body RequestBody body);

    /**
     * 获取与物业关联人群列表
     *
     * @param propertyId id
     * @param page 第几页， 从0开始
     * @param rows 每页行数
     * @return BaseResponse
     */
    @GET("otherServer-api/findPropertySetUpList/{propertyId}/{page}/{count}")
    Call<BaseResponse<PropertyMemebrListInfo>> findPropertySetUpList(@Path("propertyId") long propertyId,
                                                                     @Path("page") int page, @Path("count") int rows);

    /**
     * 关联物业列表
     */
    @POST("otherServer-api/addPropertySetUp")
    Call<BaseResponse> addPropertySetUp(@Body RequestBody body);

    /**
     * 取消关联物业列表
     *
     * @param ids id（多个则用英文逗号隔开）
     * @return BaseResponse
     */
    @DELETE("otherServer-api/delPropertySetUp/{ids}")
    Call<BaseResponse> delPropertySetUp(@Path("ids") String ids);

    /**
     * 修改物业列表
     */
    @PUT("otherServer-api/changePropertySetUp")
    Call<BaseResponse> updatePropertySetUp(@Body RequestBody body);

    /**
     * 修理列表—报修—个人中心
     *
     * @param type        1:表示个人中心进入 2:表示业务入口进入
     * @param communityId 小区id
     * @param userId      用户id
     * @param page        页次
     * @param rows        每页记录数
     */
    @GET("otherServer-api/findRepairList/{type}/{communityId}/{userId}/{page}/{count}")
    Call<BaseResponse<List<BaoxiuListBean>>> findRepairList(@Path("type") int type, @Path("communityId") long communityId,
                                                            @Path("userId") long userId, @Path("page") int page, @Path("count") int rows);


    /**
     * The caller builds the body; its content and media type are sent as given.
     */
    @POST("otherServer-api/addRepair")
    Call<BaseResponse> addRepair(@Body RequestBody body);

    /**
     * The parameter is named userI but binds to {userId}; the annotation, not the Java name, must
     * match the URL placeholder.
     */
    @GET("otherServer-api/findJoinProperty/{userId}")
    Call<BaseResponse<JoinPropertyInfo>> findJoinProperty(@Path("userId") long userI);




    /**
     * Unlike the other add calls here, this one expects a UseredBackBean payload inside the
     * envelope.
     */
    @POST("otherServer-api/addProperty")
    Call<BaseResponse<UseredBackBean>> addProperty(@Body RequestBody body);

    /**
     * PUT with a caller-built body, like changeProperty; no id travels in the path.
     */
    @PUT("otherServer-api/changePropertyTime")
    Call<BaseResponse> changePropertyTime(@Body RequestBody body);

    /**
     * Same shape as changePropertyTime: the body alone carries what is changed.
     */
    @PUT("otherServer-api/subordinateProperty")
    Call<BaseResponse> subordinateProperty(@Body RequestBody body);

}
