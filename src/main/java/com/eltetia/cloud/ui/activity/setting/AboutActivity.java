/*
 * Shows the installed version name and, on tap, asks the server for the latest version. packInfo
 * is read once in onCreate, and the version check compares against it later. A newer server
 * version opens a confirm dialog whose OK button leaves the app for a download page through a view
 * intent.
 */
package com.eltetia.cloud.ui.activity.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.VersonBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.RegisterPresenter;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonDialog;

/**
 * 关于我们：显示当前版本，检查更新（login-api/findVersion/1）
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvVersion;
    private RegisterPresenter presenter;
    private PackageInfo packInfo;
    private CommonDialog updateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        presenter = new RegisterPresenter();
        TextView back = (TextView) findViewById(R.id.hometitle_fanhui);
        back.setText(getString(R.string.callback));
        back.setOnClickListener(this);
        ((TextView) findViewById(R.id.hometitle_name)).setText("关于我们");
        tvVersion = (TextView) findViewById(R.id.tv_about_version);
        findViewById(R.id.rl_about_update).setOnClickListener(this);
        // This may yield null. Then no version text is shown, and checkVersion always reports the
        // app as up to date.
        packInfo = presenter.getLocalVerson(this);
        if (packInfo != null) {
            tvVersion.setText("版本号 V" + packInfo.versionName);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hometitle_fanhui) {
            finish();
        } else if (id == R.id.rl_about_update) {
            checkVersion();
        }
    }

    /**
     * 服务端版本号大于本地版本号时提示更新，否则提示已是最新
     */
    private void checkVersion() {
        presenter.getVerson(new BaseCallBack<BaseResponse<VersonBean>>() {
            @Override
            public void onSuccess(BaseResponse<VersonBean> model) {
                super.onSuccess(model);
                VersonBean versonBean = model.getData();
                // Compares the integer versionCode with the server value. Missing data or missing
                // package info falls into the "already latest" toast, not the dialog.
                if (versonBean != null && packInfo != null && packInfo.versionCode < versonBean.getVersion()) {
                    showUpdate();
                } else {
                    ToastUtil.showToast("当前已是最新版本");
                }
            }
        });
    }

    private void showUpdate() {
        // A new dialog is created on each check; the field keeps the latest one so that its button
        // listeners can dismiss it.
        updateDialog = new CommonDialog(this);
        updateDialog.setMsgText("检测到有新版本，是否立即更新？");
        updateDialog.setBtnOkText("立即更新");
        updateDialog.setBtnCancelText("取消");
        updateDialog.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
                // Leaves the app for whatever app handles the link. This screen stays open
                // underneath.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.eltetia.cloud"));
                startActivity(intent);
            }
        });
        updateDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
            }
        });
        updateDialog.show();
    }
}
