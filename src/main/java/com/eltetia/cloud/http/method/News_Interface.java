/*
 * Declares Retrofit calls for news items under activity-api: a paged list by news type, add, edit
 * and delete. The detail fetch reads back the inner DayNews type rather than the list wrapper.
 */
package com.eltetia.cloud.http.method;

import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.DayNewsBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Add, edit and delete read back a raw BaseResponse, so none of them returns a typed payload. Only
 * the list and detail calls carry data back.
 */
public interface News_Interface {

    // 获取新闻列表
    @GET("activity-api/findNewsList/{newsType}/{page}/{count}")
    Call<BaseResponse<DayNewsBean>> getNewsList(@Path("newsType") int newsType, @Path("page")int page, @Path("count")int count);

    // 查看新闻详情+1  方法名称getNewsDetail
    @GET("activity-api/findPress/{infoId}")
    Call<BaseResponse<DayNewsBean.DayNews>> getNewsDetail(@Path("infoId")long infoId);

    // 发表新闻
    @POST("activity-api/addNews/")
    Call<BaseResponse> addnews(@Body RequestBody body);

    // 修改新闻
    @PUT("activity-api/editNews/")
    Call<BaseResponse> editnews(@Body RequestBody body);

    //删除新闻
    @DELETE("activity-api/delNews/{id}")
    Call<BaseResponse> deletenews(@Path("id") long id);
}
