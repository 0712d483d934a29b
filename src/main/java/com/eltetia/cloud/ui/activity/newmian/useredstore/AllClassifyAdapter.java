/*
 * Reuses AllGoodsTypeAdapter unchanged for first-level categories and adds only setclickposition,
 * which stores the selection through setSelectedPosition and then refreshes the list so the
 * highlight moves at once.
 */
package com.eltetia.cloud.ui.activity.newmian.useredstore;

import android.content.Context;

import com.eltetia.cloud.http.bean.GoodsCategory;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.AllGoodsTypeAdapter;

import java.util.List;

/**
 * 零售分类页左侧的一级分类列表，与云仓类目第一列相同，点中的一行高亮
 */
public class AllClassifyAdapter extends AllGoodsTypeAdapter {

    public AllClassifyAdapter(Context context, List<GoodsCategory.GoodsType> onetypelist) {
        super(context, onetypelist);
    }

    /**
     * 标记点中的分类并刷新列表
     */
    public void setclickposition(int position) {
        setSelectedPosition(position);
        notifyDataSetChanged();
    }
}
