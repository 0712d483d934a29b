/*
 * Only passes both arrays to UseingAdapter, which does all of the cell building.
 */
package com.eltetia.cloud.ui.activity.newmian.useredstore;

import android.content.Context;

import com.eltetia.cloud.ui.activity.hometelevision.UseingAdapter;

/**
 * 零售首页的入口格子：图标数组与文字数组一一对应，与 UseingAdapter 的格子相同
 */
public class UseredStoreGridTypeAdapter extends UseingAdapter {

    public UseredStoreGridTypeAdapter(Context context, int[] gridimg, String[] gridtxt) {
        super(context, gridimg, gridtxt);
    }
}
