/*
 * Defers a fragment's data load until the fragment is shown, as for pages in a ViewPager, and
 * shares one loading dialog. lazyLoad runs from onActivityCreated if the page is already visible,
 * or later from setUserVisibleHint once the page becomes visible with its view flagged ready;
 * isLoadCompleted then stops the hint path from repeating the load.
 */
package com.eltetia.cloud.ui.activity.hometelevision;

import android.os.Bundle;

import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.view.dialog.LoadingDialog;

/**
 * 在viewpager中的懒加载
 */
public abstract class LazyLoadFragment extends BaseFragment {
    protected boolean isViewCreated;//界面是否已创建完成
    protected boolean isLoadCompleted;//数据是否已加载完成

    private LoadingDialog loadingDialog;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isViewCreated && !isLoadCompleted) {
            lazyLoad();
            isLoadCompleted = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            lazyLoad();
            isLoadCompleted = true;
        }
    }

    protected abstract void lazyLoad();

    /**
     * 显示加载框
     */
    public void showLoadingView(String message) {
        // Created on first use, then reused by every later call.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.show(message);

    }

    /**
     * 隐藏加载框
     */
    public void hideLoadingView() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
