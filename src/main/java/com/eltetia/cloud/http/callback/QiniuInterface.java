/*
 * Receives an upload's resulting url, its failure, or progress per key.
 */
package com.eltetia.cloud.http.callback;

/**
 * 七牛云上传工具回调
 */
public interface QiniuInterface {
    void onSuccess(String url);

    void onFail();

    void progress(String key, double percent);
}
