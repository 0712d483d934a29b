/*
 * Stand-in for the QQ SDK's com.tencent.connect.UserInfo: asks QQ's servers for the signed-in
 * user's profile. Those servers are not to be had here, so the request reports onError.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (listener == null) {
            return;
        }
        if (token == null || !token.isSessionValid()) {
            listener.onError(new UiError(-1002, "QQ登录已失效", "getUserInfo"));
            return;
        }
        listener.onError(new UiError(-1003, "无法连接QQ服务器", "getUserInfo"));
    }
}
