/* Stand-in for Hyphenate's com.hyphenate.EMCallBack: result callback of an SDK operation. */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
