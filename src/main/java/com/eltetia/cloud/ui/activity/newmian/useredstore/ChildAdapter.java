/*
 * Has only a constructor, so every cell is built by Fs_TwoclassifyAdapter from the given
 * ManageGoodsCategory list.
 */
package com.eltetia.cloud.ui.activity.newmian.useredstore;

import android.content.Context;

import com.eltetia.cloud.http.bean.ManageGoodsCategory;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.Fs_TwoclassifyAdapter;

import java.util.List;

/**
 * @Description: 子分类格子，每格一张分类图片和分类名，与楼层的 Fs_TwoclassifyAdapter 相同
 */
public class ChildAdapter extends Fs_TwoclassifyAdapter {

    public ChildAdapter(Context context, List<ManageGoodsCategory> list) {
        super(context, list);
    }
}
