/*
 * Pages through a caller-supplied list of ready-made views: each view is added to the container
 * when its page is needed and removed when the pager discards it. A null list gives zero pages.
 */
package com.eltetia.cloud.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class HomeblogMainImgPreviewAdapter extends PagerAdapter{
    private List<View> listDatas;

    public HomeblogMainImgPreviewAdapter(List<View> listDatas) {
        this.listDatas = listDatas;
    }

    @Override
    public int getCount() {
        return listDatas == null ? 0 : listDatas.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The same view object is reused each time its page is created, so it must have been
        // removed by destroyItem before it is added again.
        View view = listDatas.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view is looked up by position, which gives the object instantiateItem returned for
        // that position while the list is unchanged.
        container.removeView(listDatas.get(position));
    }
}
