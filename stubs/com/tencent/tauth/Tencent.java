/*
 * Stand-in for the QQ SDK's com.tencent.tauth.Tencent. QQ is not installed here, so sign-in and
 * share never succeed: both report onError to the caller's IUiListener. The session calls
 * (setOpenId, setAccessToken, saveSession, isSessionValid, getOpenId, getQQToken) keep a plain
 * in-memory session. No QQ screen is ever started, so no activity result belongs to QQ.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

public class Tencent {
    /** Code reported when QQ is needed and is not on the device. */
    static final int ERROR_QQ_NOT_INSTALLED = -1001;
    static final String QQ_NOT_INSTALLED = "QQ未安装";

    private static Tencent instance;

    private final QQToken token;

    private Tencent(String appId) {
        this.token = new QQToken(appId);
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        if (instance == null || !String.valueOf(appId).equals(String.valueOf(instance.token.getAppId()))) {
            instance = new Tencent(appId);
        }
        return instance;
    }

    /** Ready once a session with an open id is held. */
    public boolean isReady() {
        return isSessionValid() && getOpenId() != null;
    }

    /** QQ is not installed: the sign-in fails at once. */
    public int login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, QQ_NOT_INSTALLED, "login"));
        }
        return ERROR_QQ_NOT_INSTALLED;
    }

    /** QQ is not installed: the share fails at once. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, QQ_NOT_INSTALLED, "shareToQQ"));
        }
    }

    /** No QQ screen is ever started here, so no result is QQ's: nothing is reported. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** No QQ screen is ever started here, so the intent carries no QQ response: nothing is reported. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    /** Takes open id, access token and lifetime from a QQ sign-in response. */
    public void saveSession(JSONObject session) {
        if (session == null) {
            return;
        }
        String openId = session.optString("openid", null);
        String accessToken = session.optString("access_token", null);
        String expiresIn = session.optString("expires_in", null);
        if (openId != null) {
            token.setOpenId(openId);
        }
        if (accessToken != null && expiresIn != null) {
            token.setAccessToken(accessToken, expiresIn);
        }
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public QQToken getQQToken() {
        return token;
    }
}
