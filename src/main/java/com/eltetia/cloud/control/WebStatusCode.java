/*
 * Turns server status codes into user feedback. onStatusCode shows msg as a toast only when
 * getCodeType returns true. onQiuNiuState handles upload statuses on its own: it toasts a failure
 * text for 400, 403 and 579, and for 401 it toasts a retry message and requests a fresh upload
 * token.
 */
package com.eltetia.cloud.control;

import android.content.Intent;

import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.ui.presenter.RegisterPresenter;
import com.eltetia.cloud.utils.ToastUtil;

public class WebStatusCode {
    public static String error_str = "发布失败";
    public static String error_str_118 = "您的账号已在其他设备上登录，如非本人操作请在重新登录后及时修改密码";
    public static String error_str_119 = "您的token不正确，请重新登录";
    public static String error_str_120 = "您的设备进行非法请求的次数过多，系统已自动禁止该设备使用一天，如有疑问请联系官方客服！";
    public static String error_str_122 = "该账号已被停用，如有疑问请联系官方客服！";

    public static String web_error_str = "web_error_str";


    public static void onStatusCode(int code, String msg) {
        // Example: code 500 is not listed, so the default branch returns true and msg is toasted.
        // Code 119 sends the broadcast and shows no toast here.
        if (getCodeType(code)) {
            ToastUtil.showToast(msg);
        }
    }

    /**
     * 返回 true 表示需要提示 msg；110 及 118~122 会额外发出 web_error_str 广播
     */
    public static boolean getCodeType(int code) {
        switch (code) {
            case 0:
            case 101:
            case 104:
            case 341:
            case 342:
            case 158:
            case 292:
            case 501:
            case 701:
            case 806:
            case 1011:
            case 123:
            case 124:
                return false;
            case 110:
            case 118:
            case 119:
            case 120:
            case 121:
            case 122:
                // The action literal equals the value of web_error_str, and the code travels under
                // the web_error_code extra, so a receiver can tell 118 from 122.
                Intent webIntent = new Intent("web_error_str");
                webIntent.putExtra("web_error_code", code);
                BaseApplication.getInstance().sendBroadcast(webIntent);
                return false;
            default:
                return true;
        }
    }

    /**
     * 七牛返回的status状态、这里统一做下处理
     */
    public static void onQiuNiuState(int status) {
        switch (status) {
            case 400:
            case 579:
            case 403:
                // The status number is appended to the text, so status 403 shows error_str
                // followed by 403.
                ToastUtil.showToast(error_str + status);
                break;
            case 401:
                ToastUtil.showToast("网络超时，请稍后重试!");
                RegisterPresenter registerPresenter = new RegisterPresenter();
                registerPresenter.getQiuNiuToeken();//重新获取七牛token
                break;
            // Any other status does nothing.
            default:
        }
    }
}
