/*
 * Reuses UseingAdapter's grid as it is, adding only a constructor that passes the icon and name
 * arrays through.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;

import com.eltetia.cloud.ui.activity.hometelevision.UseingAdapter;

/**
 * 房间快捷入口格子：图标数组与名称数组一一对应，与 UseingAdapter 的格子相同
 */
public class RoomQuckAdapter extends UseingAdapter {

    public RoomQuckAdapter(Context context, int[] icons, String[] names) {
        super(context, icons, names);
    }
}
