/*
 * Shows short and long toasts through two cached Toast objects, so a new message replaces the text
 * of the existing toast instead of queuing another one.
 */
package com.eltetia.cloud.utils;

import android.widget.Toast;

import com.eltetia.cloud.base.BaseApplication;

public class ToastUtil {
    private static Toast toast;

    public static void showToast(String text) {
        if (toast == null) {
            // Built from BaseApplication.context on first use.
            toast = Toast.makeText(BaseApplication.context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    private static Toast toast2;

    public static void showToast2(String text) {
        if (toast2 == null) {
            toast2 = Toast.makeText(BaseApplication.context, text, Toast.LENGTH_LONG);
        } else {
            toast2.setText(text);
        }
        toast2.show();
    }
}
