/*
 * Fetches raw file bodies: downLoadFile fills one encoded path segment under the base URL, while
 * downLoadFile2 uses the given URL.
 */
package com.eltetia.cloud.http.method;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface DownLoad_Interface {

	@GET("{url}")
    Call<ResponseBody> downLoadFile(@Path("url") String url);

    @GET
    Call<ResponseBody> downLoadFile2( @Url String fileUrl );

}
