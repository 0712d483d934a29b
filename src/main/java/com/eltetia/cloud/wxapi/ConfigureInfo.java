package com.eltetia.cloud.wxapi;

/**
 * 第三方平台的应用标识。这里只放占位值，不是真实的 id 和密钥；
 * 正式发布时换成在微信开放平台、QQ 互联申请到的值。
 */
public class ConfigureInfo {
    /** 微信开放平台 AppID（占位） */
    public static final String WX_APP_ID = "wx0000000000000000";
    /** 微信开放平台 AppSecret（占位） */
    public static final String WX_APP__SECRET = "00000000000000000000000000000000";
    /** QQ 互联 APP ID（占位） */
    public static final String QQ_APP_ID = "0000000000";
}
