/*
 * Base activity that gathers shared screen plumbing. registerBroadcas builds one non-exported
 * receiver per call and hands it back, since nothing here keeps a reference for unregistering.
 * Permissions are checked all at once, and a request's outcome reaches onPermission as a single
 * boolean, only for request code 1000. In onResume the application's floating red button follows
 * showBoot, and onPause makes it visible again, so hiding lasts only while that screen is in
 * front; onDestroy clears the application's activity field if it still points here.
 */
package com.eltetia.cloud.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.eltetia.cloud.ui.presenter.contract.RegisterContract;
import com.eltetia.cloud.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 所有界面的最底层：注册子类交来的广播 Action，收到后转给 onReceived。
 * 子类在 onDestroy 里自己 unregisterReceiver。
 */
public class SupportActivity extends AppCompatActivity implements BaseMethod_interface {

    /**
     *  注册广播
     *
     * @param acton 要接收的广播 Action
     */
    public BaseBroadCase registerBroadcas(String[] acton){
        IntentFilter filter =new IntentFilter();
        // A null array throws here; an empty one registers a receiver with no actions.
        for(int i=0;i<acton.length;i++){
            filter.addAction(acton[i]);
        }
        BaseBroadCase  bbc=new BaseBroadCase();
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, so only this app's
        // broadcasts reach onReceived.
        ContextCompat.registerReceiver(this, bbc, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        return bbc;
    }

    /**
     * 收到广播
     */
    public  void onReceived(Context context, Intent intent){

    }

    /**
     * Inner class, so each receiver forwards to the activity that created it.
     */
    public class  BaseBroadCase extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onReceived(context,intent);
        }
    }

    /**
     * Fixed code that ties requests made by getPermission to the handling in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST = 1000;

    /**
     * 是否全部已授权
     */
    public boolean checkPermissions(String[] permissions) {
        // Returns false at the first ungranted permission; an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请权限，结果交给 onPermission
     */
    public void getPermission(String[] permissions) {
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST);
    }

    /**
     * 权限申请结果：全部同意为 true
     */
    @Override
    public void onPermission(boolean isResult) {
    }

    @Override
    public void showError(String str) {
        ToastUtil.showToast(str);
    }

    /**
     * 网络请求开始 / 完成，子类按需覆盖
     */
    @Override
    public void onLoading() {
    }

    @Override
    public void loadingFinish() {
    }

    public PackageInfo getLocalVerson(Context context) {
        return new RegisterContract().getLocalVerson(context);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST) {
            // Android delivers empty arrays when a request is interrupted, so starting from the
            // length check makes that case false. E.g. [GRANTED, DENIED] gives true, then false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted = granted && result == PackageManager.PERMISSION_GRANTED;
            }
            onPermission(granted);
        }
    }

    /**
     * EventBus 注册 / 注销，子类在 onCreate / onDestroy 里调用
     */
    public void register(Object subscriber) {
        // EventBus throws on registering the same subscriber twice, so this check makes repeated
        // calls harmless.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /**
     * 全屏视频等界面设为 false：在该界面上不显示悬浮的红包雨按钮
     */
    private boolean showBoot = true;

    public void setShowBoot(boolean showBoot) {
        this.showBoot = showBoot;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on every resume, so returning to a screen with showBoot false hides the
        // button again.
        showRedButton(showBoot);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The old screen pauses before the next one resumes, so the next starts with the button
        // visible unless it hides it itself.
        showRedButton(true);
    }

    private void showRedButton(boolean show) {
        BaseApplication app = BaseApplication.getInstance();
        // Skips quietly when the application or its button does not exist yet.
        if (app != null && app.getRedBtn() != null) {
            app.getRedBtn().setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The application only keeps the last resumed activity; drop it when it goes away.
        BaseApplication app = BaseApplication.getInstance();
        // Identity check, so a screen destroyed after another took the slot does not clear the
        // newer one.
        if (app != null && app.activity == this) {
            app.activity = null;
        }
    }
}
