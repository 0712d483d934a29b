/* Stand-in for Baidu map SDK's com.baidu.mapapi.common.BaiduMapSDKException: thrown when the SDK is used wrongly. */
package com.baidu.mapapi.common;

public class BaiduMapSDKException extends RuntimeException {
    public BaiduMapSDKException(String message) {
        super(message);
    }
}
