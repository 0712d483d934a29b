package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 家居店铺的个人数据（homeShop-shopCenter-api/findPersonalData/{userId}），目前没有调用方读取字段
 */
public class StorePersonInfo implements Serializable {
}
