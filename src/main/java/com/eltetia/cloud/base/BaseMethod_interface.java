package com.eltetia.cloud.base;

/**
 * Callbacks a view implements to report loading, completion, errors and permission results.
 */
public interface BaseMethod_interface {
    /**
     *    @desc 请求异常
     */
    void showError(String str);

    /**
     *    @desc 权限回调
     */
    void onPermission(boolean is);

    /**
     *    @desc 开始网络请求
     */
    void onLoading();

    /**
     *    @desc 完成请求
     */
    void loadingFinish();
}
