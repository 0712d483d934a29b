/*
 * Retrofit service with one paged lookup that decodes a MusicListBean.
 */
package com.eltetia.cloud.http.method;

import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.MusicListBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface Video_Interface {

    /**
     * Sends songType, name, page and count as four path segments in order.
     */
    @GET("otherServer-api/findMusicList/{songType}/{name}/{page}/{count}")
    Call<BaseResponse<MusicListBean>> getMusicList(@Path("songType") int songType, @Path("name") String name,
                                                    @Path("page") int page, @Path("count") int count);
}
