/*
 * Declares the Retrofit endpoints for lawyers and their consultation records: a filtered, paged
 * lawyer list; looking up, adding, editing, deleting and changing the status of lawyers; and
 * listing, adding, editing and deleting consultation records. Each method returns an unsent Call,
 * and any body is a RequestBody the caller has built.
 */
package com.eltetia.cloud.http.method;

import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.LawyerBean;
import com.eltetia.cloud.http.bean.LawyerConsultBean;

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
 * Here findLvshi and delLvshi take their ids as String, while delLRecord takes a long, so callers
 * holding numbers must convert them first. delLvshi needs both userId and id because its URL has
 * two segments. findLRecordList takes no user segment, only haveDoctor, identity and paging.
 */
public interface Lawyer_Interface {
    //查询律师列表
    @GET("otherServer-api/findLvshiList/{cityId}/{watchVideos}/{department}/{search}/{province}/{city}/{district}/{page}/{count}")
    Call<BaseResponse<List<LawyerBean>>> findLvshiList(@Path("cityId") int cityId, @Path("watchVideos") int watchVideos
            , @Path("department") int department, @Path("search") String search,
                                                     @Path("province") int province, @Path("city") int city, @Path("district") int district
            , @Path("page") int page, @Path("count") int count);

    //根据用户Id查询律师信息
    @GET("otherServer-api/findLvshi/{userId}")
    Call<BaseResponse<LawyerBean>> findLvshi(@Path("userId") String userId);

    //添加律师
    @POST("otherServer-api/addLvshi")
    Call<BaseResponse> addLvshi(@Body RequestBody data);
    //修改律师
    @PUT("otherServer-api/changeLvshi")
    Call<BaseResponse> changeLvshi(@Body RequestBody data);
    //修改律师状态
    @PUT("otherServer-api/updLvshiStatus")
    Call<BaseResponse> updLvshiStatus(@Body RequestBody data);
    //根据id删除律师
    @DELETE("otherServer-api/delLvshi/{userId}/{id}")
    Call<BaseResponse> delLvshi(@Path("userId") String userId,@Path("id") String id);
    //查询律师咨询记录列表
    @GET("otherServer-api/findLRecordList/{haveDoctor}/{identity}/{page}/{count}")
    Call<BaseResponse<List<LawyerConsultBean>>> findLRecordList(@Path("haveDoctor") int haveDoctor,
                                                              @Path("identity") int identity,@Path("page") int page,@Path("count") int count);
    //添加律师咨询记录
    @POST("otherServer-api/addLRecord")
    Call<BaseResponse> addLRecord(@Body RequestBody data);
    //修改律师咨询记录
    @PUT("otherServer-api/changeLRecord")
    Call<BaseResponse> changeLRecord(@Body RequestBody data);
    //删除律师咨询记录
    @DELETE("otherServer-api/delLRecord/{id}")
    Call<BaseResponse> delLRecord(@Path("id") long id);
}
