/*
 * Declares Retrofit calls for drawings and dreams under otherServer-api. getDrawings posts a
 * caller-built body, the record lists page by a long user id, and single drawings or dreams are
 * fetched by long id. Dream sort lookups filter by title and the biglx and smalllx strings placed
 * as path segments.
 */
package com.eltetia.cloud.http.method;

import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.DrawingsBean;
import com.eltetia.cloud.http.bean.DrawingsRecordBean;
import com.eltetia.cloud.http.bean.DrawingsResultBean;
import com.eltetia.cloud.http.bean.DreamResultBean;
import com.eltetia.cloud.http.bean.DreamResultListBean;
import com.eltetia.cloud.http.bean.DreamTwoSortBean;
import com.eltetia.cloud.http.bean.DreamsRecordBean;
import com.eltetia.cloud.http.bean.FSCartNumBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface Draw_Interface {
    @POST("otherServer-api/getDrawings")
    Call<BaseResponse<DrawingsBean>> getDrawings(@Body RequestBody route);

    //星座、周易记录
    @GET("otherServer-api/findDrawingsList/{userId}/{page}/{count}")
    Call<BaseResponse<DrawingsRecordBean>> findDrawingsList(@Path("userId") long userId, @Path("page") int page, @Path("count") int count);

    //根据id 读取某条星座的详情
    @GET("otherServer-api/findDrawings/{id}")
    Call<BaseResponse<DrawingsResultBean>> findDrawings(@Path("id") long id);

    @GET("otherServer-api/findDrawingsNum")
    Call<BaseResponse<FSCartNumBean>> findDrawingsNum();

    /**
     * Same paging layout as findDrawingsList, with the reply parsed into DreamsRecordBean.
     */
    @GET("otherServer-api/findDreamsList/{userId}/{page}/{count}")
    Call<BaseResponse<DreamsRecordBean>> findDreamsList(@Path("userId") long userId, @Path("page") int page, @Path("count") int count);

    @GET("otherServer-api/findDreams/{id}")
    Call<BaseResponse<DreamResultBean>> findDreams(@Path("id") long id);

    /**
     * title, biglx and smalllx are URL-encoded text segments, so a title with spaces or non-ASCII
     * characters is percent-encoded rather than breaking the path.
     */
    @GET("otherServer-api/findDreamsSortList/{title}/{biglx}/{smalllx}/{page}/{count}")
    Call<BaseResponse<DreamResultListBean>> findDreamsSortList(@Path("title") String title, @Path("biglx") String biglx, @Path("smalllx") String smalllx, @Path("page") int page, @Path("count") int count);

    //注意众多接口之间的格式区别
    @GET("otherServer-api/findDreamsTwoSort/{biglx}")
    Call<BaseResponse<DreamTwoSortBean>> findDreamsTwoSort(@Path("biglx") String biglx);
}
