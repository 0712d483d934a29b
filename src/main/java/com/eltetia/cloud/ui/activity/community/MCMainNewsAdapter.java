/*
 * Adds nothing to MainCommunityInforListAdapter: the constructor passes the context, list and
 * looktype through unchanged.
 */
package com.eltetia.cloud.ui.activity.community;

import android.content.Context;

import com.eltetia.cloud.http.bean.CMInformationInfo;

import java.util.List;

/**
 * 小区首页资讯列表，与小区信息列表（item_mcmainnews）同样显示
 */
public class MCMainNewsAdapter extends MainCommunityInforListAdapter {

    public MCMainNewsAdapter(Context context, List<CMInformationInfo.CMInformationlist> inforlist, int looktype) {
        super(context, inforlist, looktype);
    }
}
