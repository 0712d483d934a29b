package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.yonghui;

import java.io.Serializable;

/**
 * 商品评价。导入商品时不读取其中任何字段，只随 ReslutBean 一起解析和序列化。
 */
public class ResProductEvaluationVO implements Serializable {
}
