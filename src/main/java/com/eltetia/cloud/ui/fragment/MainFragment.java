/*
 * Abstract base for fragments that share one lazily created loading dialog and must supply page,
 * more and option-dialog hooks.
 */
package com.eltetia.cloud.ui.fragment;

import android.os.Bundle;

import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.view.dialog.LoadingDialog;

public abstract class MainFragment extends BaseFragment {

    /**
     * Created on the first showLoadingView and reused after that; hideLoadingView does nothing
     * until then.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void showLoadingView(String content) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.show(content);
    }

    public void hideLoadingView() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public abstract void showPage(int page);

    public abstract void showMore(boolean isActivate);

    public abstract void showOptionDialog();
}
