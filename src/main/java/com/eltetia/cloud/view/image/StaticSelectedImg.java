package com.eltetia.cloud.view.image;

import java.util.ArrayList;

/**
 * 图片选择器中已选中的图片（本地路径或网络地址），按选择顺序保存；
 * 选择界面与发送/发布界面共用这一份列表。
 */
public class StaticSelectedImg {

    /** 已选图片，下标+1 即界面上显示的序号 */
    public static ArrayList<String> tempSelectBitmap = new ArrayList<String>();
}
