/*
 * Declares Retrofit endpoints under otherServer-api for hospital entries, hospital records,
 * consultation orders, identity authentication, waiting counts and lists, and consultation
 * duration and status updates. Each method returns a single-use Call. @Path values are converted
 * with toString and percent-encoded into the URL, while create and update methods send the
 * caller's RequestBody unchanged. The interface holds no state and needs no call order.
 */
package com.eltetia.cloud.http.method;

import com.eltetia.cloud.http.bean.AddFSOrderResult;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ConsultBean;
import com.eltetia.cloud.http.bean.DoctorAdviceBean;
import com.eltetia.cloud.http.bean.HospitalBean;
import com.eltetia.cloud.http.bean.IsPublishBean;
import com.eltetia.cloud.http.bean.RecordWaitNumBean;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface Hospital_Interface {

    @POST("otherServer-api/addHospital")
    Call<BaseResponse<IsPublishBean>> addHospital(@Body RequestBody params);

    /**
     * userId is a String here, while findWaitNum and findWaitList take a long. Both become path
     * text, so 42 and "42" produce the same URL.
     */
    @GET("otherServer-api/findHospital/{userId}")
    Call<BaseResponse<HospitalBean>> findHospital(@Path("userId") String userId);

    @PUT("otherServer-api/changeHospital")
    Call<BaseResponse> changeHospital(@Body RequestBody params);


    @PUT("otherServer-api/updHospitalStatus")
    Call<BaseResponse> updHospitalStatus(@Body RequestBody params);

    /**
     * Eleven path segments, with lat and lon after district: lat 30.5, lon 120.25, page 1 and
     * count 20 end the URL with /30.5/120.25/1/20. A null search makes Retrofit throw while it
     * builds the request.
     */
    @GET("otherServer-api/findHospitalList/{cityId}/{watchVideos}/{department}/{search}/{province}/{city}/{district}/{lat}/{lon}/{page}/{count}")
    Call<BaseResponse<List<HospitalBean>>> findHospitalList(@Path("cityId") int cityId, @Path("watchVideos") int watchVideos,
                                                      @Path("department") int department,
                                                      @Path("search") String search,
                                                      @Path("province") int province,
                                                      @Path("city") int city,
                                                            @Path("district") int district,
                                                            @Path("lat") double lat,
                                                            @Path("lon") double lon,
                                                      @Path("page") int page,
                                                      @Path("count") int count);

    @POST("otherServer-api/addHRecord")
    Call<BaseResponse> addHRecord(@Body RequestBody params);

    @GET("otherServer-api/findHRecordList/{haveDoctor}/{identity}/{page}/{count}")
    Call<BaseResponse<List<DoctorAdviceBean>>> findHRecordList(@Path("haveDoctor") int haveDoctor,
                                                               @Path("identity") int identity,
                                                               @Path("page") int page,
                                                               @Path("count") int count);

    /**
     * userId and id are both Strings, while delHRecord takes a long id. The path only ever sees
     * their text.
     */
    @DELETE("otherServer-api/delHospital/{userId}/{id}")
    Call<BaseResponse> delHospital(@Path("userId") String userId, @Path("id") String id);

    @DELETE("otherServer-api/delHRecord/{id}")
    Call<BaseResponse> delHRecord(@Path("id") long id);

    @PUT("otherServer-api/changeHRecord")
    Call<BaseResponse> changeHRecord(@Body RequestBody params);

    /**
     * Same template and return type as addConsultOrder in HomeBlog_Interface.
     */
    @POST("otherServer-api/addConsultOrder")
    Call<BaseResponse<AddFSOrderResult>> addConsultOrder(@Body RequestBody params);

    @PUT("otherServer-api/identityAuthentication")
    Call<BaseResponse> identityAuthentication(@Body RequestBody params);

    @GET("otherServer-api/findWaitNum/{occupation}/{userId}")
    Call<BaseResponse<RecordWaitNumBean>> findWaitNum(@Path("occupation") int occupation, @Path("userId") long userId);

    @GET("otherServer-api/findWaitList/{occupation}/{userId}/{page}/{count}")
    Call<BaseResponse<List<DoctorAdviceBean>>> findWaitList(@Path("occupation") int occupation, @Path("userId") long userId,
                                                            @Path("page") int page, @Path("count") int count);

    /**
     * The update travels as a GET with no body. Occupation 2, id "a1" and duration 300 give
     * otherServer-api/upActualDuration/2/a1/300, with the long duration written as plain digits.
     */
    @GET("otherServer-api/upActualDuration/{occupation}/{id}/{duration}")
    Call<BaseResponse> upActualDuration(@Path("occupation") int occupation, @Path("id") String id
            , @Path("duration") long duration);

    /**
     * occupation comes first here, as in findWaitNum, findWaitList and upActualDuration, and the
     * list decodes as ConsultBean items.
     */
    @GET("otherServer-api/findConsultList/{occupation}/{type}/{userId}")
    Call<BaseResponse<List<ConsultBean>>> findConsultList(@Path("occupation") int occupation,
                                                          @Path("type") int type, @Path("userId") long userId);

    /**
     * type comes before occupation here, the reverse of findConsultList. Both are ints, so
     * swapping them still compiles and silently builds a different URL.
     */
    @GET("otherServer-api/upConsultationStatus/{type}/{occupation}/{id}")
    Call<BaseResponse> upConsultationStatus(@Path("type") int type,
                                            @Path("occupation") int occupation, @Path("id") String id);
}
