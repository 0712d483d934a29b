/* Stand-in for Hyphenate's com.hyphenate.EMValueCallBack: callback carrying a result value. */
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
