/*
 * Adapts Retrofit's two-outcome callback into four hooks. A successful HTTP response first has its
 * status code and message passed to WebStatusCode, then goes to onSuccess. An unsuccessful one
 * goes to onFailure with the error body text, and transport errors go to onThrowable. onFinish
 * runs after each of these.
 */
package com.eltetia.cloud.http.callback;

import android.util.Log;

import java.io.IOException;

import com.eltetia.cloud.control.WebStatusCode;
import com.eltetia.cloud.http.bean.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RetrofitCallBack<M> implements retrofit2.Callback<M> {
    @Override
    public void onResponse(Call<M> call, Response<M> response) {
        Log.e("RetrofitCallBack---",call.request().url()+"");

        if (response.isSuccessful()) {
            try {
                // If the body is null or not a BaseResponse, the resulting exception is swallowed
                // and onSuccess still receives the body.
                BaseResponse mBaseResponse = (BaseResponse) response.body();
                WebStatusCode.onStatusCode(mBaseResponse.getStatusCode(), mBaseResponse.getStatusMsg());
            } catch (Exception e) {

            }
            onSuccess(response.body());
        } else {
            String error;
            try {
                error = response.errorBody().string();
            } catch (IOException e) {
                // A failed read of the error body sends its exception message instead.
                error = e.getMessage();
            }
            onFailure(response.code(), error);

            call.request();
        }

        onFinish();
    }

    @Override
    public void onFailure(Call<M> call, Throwable t) {
        // Network and conversion errors land here and are passed to onThrowable before
        // onFinish.
        call.request().body();

        onThrowable(t);

        onFinish();
    }

    public abstract void onSuccess(M m);

    public abstract void onFailure(int code, String error);

    public abstract void onThrowable(Throwable t);

    public abstract void onFinish();
}
