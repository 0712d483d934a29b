/*
 * Builds the OkHttpClient that RetrofitHelper's API clients use, and turns JSON objects into
 * request bodies. The client's single interceptor stamps identity and version headers on each
 * request. It picks one of three header sets from what SharedPreferencesControl holds: a stored
 * user id, else a stored token, else neither. Each call to initOkhttp returns a new client.
 */
package com.eltetia.cloud.http;

import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.ui.presenter.contract.RegisterContract;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class OkhttpHelper {

    public static   OkHttpClient initOkhttp(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        Interceptor interceptor = new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {
                // Preferences are read again for each request, so a new token or user id applies
                // to the next call without rebuilding the client.
                Request request = chain.request();
                Response response;

                request.newBuilder().removeHeader("user-agent");

                // Signed-in case: token, clientId, versiontype 1, the app versionCode, myId and
                // user-agent are all set. header() replaces any value the request already carried,
                // and method(...) keeps the original verb and body on the rebuilt request.
                if(SharedPreferencesControl.getInstance().getUserId()!=null){
                    response = chain.proceed(request.newBuilder().header("token", SharedPreferencesControl.getInstance().getToekn(BaseApplication.context))
                            .header("clientId",SharedPreferencesControl.getInstance().getClientId(BaseApplication.context))
                            .header("versiontype","1")
                            .header("version",String.valueOf(new RegisterContract().getLocalVerson(BaseApplication.context).versionCode))
                            .header("myId", SharedPreferencesControl.getInstance().getUserId())
                            .header("user-agent", SharedPreferencesControl.getInstance().getUserAngent(BaseApplication.context))
                            .method(request.method(), request.body()).build());
                }else{
                    // Token but no user id: the same headers as above except myId.
                    if(SharedPreferencesControl.getInstance().getToekn(BaseApplication.context)!=null){
                        response = chain.proceed(request.newBuilder().header("token", SharedPreferencesControl.getInstance().getToekn(BaseApplication.context))
                                .header("clientId",SharedPreferencesControl.getInstance().getClientId(BaseApplication.context))
                                .header("user-agent", SharedPreferencesControl.getInstance().getUserAngent(BaseApplication.context))
                                .header("versiontype","1")
                                .header("version",String.valueOf(new RegisterContract().getLocalVerson(BaseApplication.context).versionCode))
                                .method(request.method(), request.body()).build());
                    }else{
                        // Neither is stored: no token or myId is sent, only clientId, the version
                        // fields and user-agent.
                        response = chain.proceed(request.newBuilder().header("versiontype","1")
                                .header("version",String.valueOf(new RegisterContract().getLocalVerson(BaseApplication.context).versionCode))
                                .header("clientId",SharedPreferencesControl.getInstance().getClientId(BaseApplication.context))
                                .header("user-agent", SharedPreferencesControl.getInstance().getUserAngent(BaseApplication.context))
                                .method(request.method(), request.body()).build());
                    }
                }
                return response;
            }
        };
        builder.addInterceptor(interceptor);
        return builder.build();
    }


    public static RequestBody getRequestBody(JSONObject object){
        // Sends the object's toString() as application/json; because no charset is given, OkHttp
        // encodes the text as UTF-8.
        return RequestBody.create(MediaType.parse("application/json"), object.toString());
    }
}
