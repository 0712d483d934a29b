/* Stand-in for the QQ SDK's com.tencent.connect.auth.QQToken: the app id, open id and access token of a QQ session. */
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String openId;
    private String accessToken;
    private long expireTimeMillis = -1;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** expiresIn is the token's lifetime in seconds, as QQ sends it ("expires_in"). */
    public void setAccessToken(String accessToken, String expiresIn) throws NumberFormatException {
        this.accessToken = accessToken;
        this.expireTimeMillis = -1;
        if (expiresIn != null) {
            this.expireTimeMillis = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
        }
    }

    public boolean isSessionValid() {
        return accessToken != null && accessToken.length() > 0
                && System.currentTimeMillis() < expireTimeMillis;
    }
}
