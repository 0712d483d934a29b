/*
 * Declares the Retrofit calls for administrator records under otherServer-api: add, delete,
 * change, fetch, and list by level. Add and change send a RequestBody that the caller builds.
 * Delete and list-by-level each carry a single path value, and the fetch call takes none.
 */
package com.eltetia.cloud.http.method;

import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.http.bean.AdministratorBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.Managerbean;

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
 * Each method only builds a Call, and nothing is sent until the caller runs execute or enqueue. A
 * Call can run only once, so clone it to send the same request again.
 */
public interface Manager_Interface {

    // 添加管理员信息
    @POST("otherServer-api/addAdministrator/")
    Call<BaseResponse<UseredBackBean>> addAdministrator(@Body RequestBody body);

    // 删除管理员信息
    @DELETE("otherServer-api/delAdministrator/{userId}")
    Call<BaseResponse> delAdministrator(@Path("userId") long userId);

    // 修改管理员信息
    @PUT("otherServer-api/changeAdministrator/")
    Call<BaseResponse> changeAdministrator(@Body RequestBody body);

    // 获取管理员信息
    @GET("otherServer-api/findAdministrator/")
    Call<BaseResponse<AdministratorBean>> findAdministrator();

    // 根据层级查找管理员列表
    @GET("otherServer-api/findAdministratorlist/{levels}")
    Call<BaseResponse<List<Managerbean>>> findAdministratorlist(@Path("levels") int levels);


}
