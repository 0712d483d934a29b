/*
 * Adds no behaviour to UseingAdapter; the constructor passes the context, icon array and text
 * array straight to it.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Context;

import com.eltetia.cloud.ui.activity.hometelevision.UseingAdapter;

/**
 * 商品管理的工具格子：图标数组与文字数组一一对应，与 UseingAdapter 的格子相同
 */
public class GoodsManageAdapter extends UseingAdapter {

    public GoodsManageAdapter(Context context, int[] manageimg, String[] managetxt) {
        super(context, manageimg, managetxt);
    }
}
