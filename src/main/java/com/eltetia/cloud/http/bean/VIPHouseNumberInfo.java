package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 创建VIP户号的返回（login-api/createVIPHouseNumber），调用方只看状态码
 */
public class VIPHouseNumberInfo implements Serializable {
}
