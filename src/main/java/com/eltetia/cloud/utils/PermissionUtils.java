/*
 * Checks and requests Android runtime permissions and shows agree/decline or rationale dialogs.
 * Callers either request a whole group through the static arrays and requestPermission, or call
 * initPermission for a single permission. initPermission does nothing when access is already
 * granted. Otherwise it shows a rationale dialog whose confirm button requests again, or it
 * requests directly. Both paths use request code 1, so result handling in the activity must check
 * for 1. A separate check tests the draw-over-other-apps permission in a different way for each
 * API level band.
 */
package com.eltetia.cloud.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.eltetia.cloud.view.dialog.CommonDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PermissionUtils {
    /**
     * These group arrays are meant to be passed as the per argument of requestPermission, which
     * asks for every entry at once.
     */
    public static String[] localPermission = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
          Manifest.permission.ACCESS_FINE_LOCATION
    };
    public static String[] writePermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static String[] infolocalPermission = new String[]{Manifest.permission.READ_PHONE_STATE};

    public static String[] cameralocalPermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    public static boolean checkPermission(Activity activity, String perMissstr) {
        boolean permission = false;
        // True only for PERMISSION_GRANTED; the if/else below returns this same value.
        boolean has_permission = (PackageManager.PERMISSION_GRANTED ==
                ContextCompat.checkSelfPermission(activity, perMissstr));

        if (!has_permission) {
            permission=false;
        }else {
            permission=true;
        }
        return permission;
    }

    public static void requestPermission(Activity activity, String[] per, int requestCode) {
        // The user's answer arrives asynchronously in the activity's onRequestPermissionsResult
        // under requestCode.
        ActivityCompat.requestPermissions(activity, per, requestCode);
    }

    public static void initPermission(Activity activity, String permissionStr, String text) {
        int checkCallPhonePermission = ContextCompat.checkSelfPermission(activity, permissionStr);
        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
            // When a rationale should be shown, the dialog takes over, and the request happens
            // only if the user confirms.
            if (shouldRequest(activity, permissionStr, text)) return;
            ActivityCompat.requestPermissions(activity, new String[]{permissionStr}, 1);//自定义的code
        }
    }

    private static boolean shouldRequest(Activity activity, String permissionStr, String text) {
        // Android returns true here after an earlier denial that did not include "don't ask
        // again".
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionStr)) {
            explainDialog(activity, permissionStr, text);
            return true;
        }
        return false;
    }

    /**
     * The "取消" button has a null listener, so it only closes the dialog and no request is made.
     */
    public static void explainDialog(final Activity activity, final String permissionStr, String text) {
        // 如果拒绝一次了以后，就会在这里进行一个提示用户的对话框
        new AlertDialog.Builder(activity).setMessage(text)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(activity, new String[]{permissionStr}, 1);
                    }
                }).setNegativeButton("取消", null).create().show();
    }

    public static void showPermissionDialog(String text, Context context, final OnAgreeListener agree) {

        // Both buttons dismiss the dialog before calling agree, and agree must be non-null or a
        // click throws.
        final CommonDialog commonDialo = new CommonDialog(context);
        commonDialo.setTitleText(text);
        commonDialo.setTitleTvGONE();
        commonDialo.setBtnOkText("同意");
        commonDialo.setBtnCancelText("不同意");
        commonDialo.setComfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonDialo.dismiss();
                agree.onAgress();
            }
        });
        commonDialo.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonDialo.dismiss();
                agree.unAgress();
            }
        });
        commonDialo.show();

    }

    public interface OnAgreeListener {
        void onAgress();

        void unAgress();
    }

    public static boolean checkFloatPermission(Context context) {
        // Below API 19 there is no per-app check, so access is assumed.
        if( Build.VERSION.SDK_INT < 19)
            return true;
        if(Build.VERSION.SDK_INT < 23){
            try {
                Class clazz = Class.forName("android.content.Context");
                Field declaredField = clazz.getDeclaredField("APP_OPS_SERVICE");
                declaredField.setAccessible(true);
                // The field is static, so the object passed to get is ignored.
                Object object = declaredField.get(clazz);
                if (!(object instanceof String)) {
                    return false;
                }
                String name = (String) object;
                Method method = clazz.getMethod("getSystemService", String.class);
                Object mAppOps = method.invoke(context, name);
                Class appOpsManagerClass = Class.forName("android.app.AppOpsManager");
                Field field = appOpsManagerClass.getDeclaredField("MODE_ALLOWED");
                field.setAccessible(true);
                int MODE_ALLOWED = field.getInt(appOpsManagerClass);
                method = appOpsManagerClass.getMethod("checkOp", int.class, int.class, String.class);
                // 24 is the op code of SYSTEM_ALERT_WINDOW
                Object invoke = method.invoke(mAppOps, Integer.valueOf(24), Binder.getCallingUid(), context.getPackageName());
                int mode = (Integer) invoke;
                // Any reflection failure in this block is swallowed and falls through to the final
                // return of false.
                return (mode == MODE_ALLOWED);
            } catch (Exception e) {
            }
        }else{
            if (Build.VERSION.SDK_INT >= 26) {
                AppOpsManager appOpsMgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                if (appOpsMgr == null)
                    return false;
                int mode = appOpsMgr.checkOpNoThrow("android:system_alert_window", android.os.Process.myUid(), context.getPackageName());
                // On API 26 and above, MODE_IGNORED also counts as allowed, as well as
                // MODE_ALLOWED.
                return mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_IGNORED;
            }else {
                // API 23 to 25 use the public settings check.
                return Settings.canDrawOverlays(context);
            }
        }
        // Reached only when the API 19 to 22 reflection path throws.
        return false;
    }

}
