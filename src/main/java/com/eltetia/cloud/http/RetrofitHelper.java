/*
 * Hands out Retrofit instances bound to one of several base addresses. Each getter first rebuilds
 * the single static retrofit field for its base, then bind copies that reference into a new
 * helper. A helper therefore keeps the instance it was given even after another getter replaces
 * the static one. The API builders use initOkhttp's header-adding client, and the file builders
 * use Retrofit's default client.
 */
package com.eltetia.cloud.http;

import com.eltetia.cloud.http.gson.CustomGsonConverterFactory;
import com.eltetia.cloud.utils.DeviceUtils;

import retrofit2.Retrofit;

public class RetrofitHelper extends OkhttpHelper {

    private static String hostUrl = host("http://api.app.example:8760/");
    private static String hostUrl1 = host("http://203.0.113.10:8760/");
    private static String hostUrl2 = host("http://api.app.example:9011/");
    public static String imghostUrl = host("http://resource.app.example");

    /**
     * 服务器地址的设置：系统属性 app.server（如 http://127.0.0.1:8760）替换地址里的主机和端口，
     * 未设置时用代码里的地址。
     */
    public static String host(String url) {
        String server = System.getProperty("app.server");
        if (server == null) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("//") + 2);
        return path < 0 ? server : server + url.substring(path);
    }

    private static Retrofit retrofit;
    private Retrofit boundRetrofit;

    public Retrofit getRetrofit() {
        DeviceUtils.isNetworkConnected();
        return boundRetrofit;
    }

    private static RetrofitHelper bind() {
        RetrofitHelper helper = new RetrofitHelper();
        helper.boundRetrofit = retrofit;
        return helper;
    }

    /**
     * Synchronized on the class, like init, so rebuilding and binding happen together and no other
     * getter can swap retrofit in between.
     */
    public static synchronized RetrofitHelper getInsdance() {
        init();
        return bind();
    }
    public static synchronized RetrofitHelper getInsdance2() {
        init2();
        return bind();
    }

    public static synchronized RetrofitHelper getFileInsdance(){
        initFileHelp();
        return bind();
    }

    public static synchronized RetrofitHelper getFileInsdance(String BaseUrl){
        initFileHelp(BaseUrl);
        return bind();
    }

    public static synchronized void init(){
            retrofit = new Retrofit.Builder().baseUrl(hostUrl)
                    .addConverterFactory(CustomGsonConverterFactory.create())
                    .client(initOkhttp()).build();
    }

    public static synchronized void init2(){

        retrofit = new Retrofit.Builder().baseUrl(hostUrl2)
                .addConverterFactory(CustomGsonConverterFactory.create())
                .client(initOkhttp()).build();
    }

    public static synchronized void initFileHelp(){
        retrofit = new Retrofit.Builder().baseUrl(imghostUrl)
                .addConverterFactory(CustomGsonConverterFactory.create())
                .build();
    }

    public static synchronized void initFileHelp(String BaseUrl){
        retrofit = new Retrofit.Builder().baseUrl(BaseUrl)
                .addConverterFactory(CustomGsonConverterFactory.create())
                .build();
    }
}
