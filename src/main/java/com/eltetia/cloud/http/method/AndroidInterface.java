/*
 * Exposes showId to page JavaScript, which shows the passed string as a toast.
 */
package com.eltetia.cloud.http.method;

import android.webkit.JavascriptInterface;

import com.eltetia.cloud.utils.ToastUtil;

/**
 * 类描述：h5 调安卓的回调
 */
public class AndroidInterface {
    @JavascriptInterface
    public void showId(String str){
        ToastUtil.showToast(str);
    }

}
