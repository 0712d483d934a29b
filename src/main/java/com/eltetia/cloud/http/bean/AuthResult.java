/*
 * Turns an authorization result map into a result code and a user id by splitting the map's
 * "result" entry into key=value pairs. A null map or a missing entry leaves both fields at their
 * defaults.
 */
package com.eltetia.cloud.http.bean;

import java.util.Map;

/**
 * 支付宝授权结果：由 AuthTask.authV2 返回的 Map 解析而来。
 * Map 中 "result" 形如 success=true&result_code=200&user_id=xxx&auth_code=xxx，
 * result_code 为 "200" 表示授权成功。
 */
public class AuthResult {
    /**
     * Starts empty rather than null, so a caller can compare it with "200" even when the
     * constructor returns early; user_id has no default and stays null.
     */
    private String resultCode = "";
    private String user_id;

    /**
     * @param rawResult      AuthTask 返回的结果
     * @param removeBrackets 是否去掉取值两端的双引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        // Each pair is matched by prefix. A later matching pair overwrites an earlier one, and
        // pairs with other keys are skipped. For example, success=true&result_code=200&user_id=7
        // gives resultCode "200" and user_id "7".
        for (String value : result.split("&")) {
            if (value.startsWith("result_code=")) {
                resultCode = getValue("result_code=", value, removeBrackets);
            } else if (value.startsWith("user_id=")) {
                user_id = getValue("user_id=", value, removeBrackets);
            }
        }
    }

    private String getValue(String header, String data, boolean removeBrackets) {
        // Keeps everything after the header; for result_code="200" this is "200" still wrapped in
        // its quotes.
        String value = data.substring(header.length());
        // Each end is checked on its own, so "200" wrapped in quotes becomes 200, and a lone
        // leading quote is dropped even when there is no closing one.
        if (removeBrackets) {
            if (value.startsWith("\"")) {
                value = value.substring(1);
            }
            if (value.endsWith("\"")) {
                value = value.substring(0, value.length() - 1);
            }
        }
        return value;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
