/*
 * Gives RetrofitCallBack empty hooks, so subclasses override only the outcomes they need and
 * ignore the rest.
 */
package com.eltetia.cloud.http.callback;

public class BaseCallBack<M> extends RetrofitCallBack<M> {
    @Override
    public void onSuccess(M object) {

    }

    @Override
    public void onFailure(int code, String error) {

    }

    @Override
    public void onThrowable(Throwable t) {

    }

    @Override
    public void onFinish() {

    }
}
