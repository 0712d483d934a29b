package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.yonghui;

import java.io.Serializable;

/**
 * 订单活动标签。导入商品时不读取其中任何字段，只随 ResChannelStoreProductVO 一起解析和序列化。
 */
public class OrderActivityLabel implements Serializable {
}
