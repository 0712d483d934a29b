/*
 * Generic envelope whose data type is chosen per call through T. msg is a second text field beside
 * statusMsg, and nothing here fills one from the other. statusCode defaults to 0 when never set,
 * which is the success value.
 */
package com.eltetia.cloud.http.bean;

/**
 * 服务器统一返回格式：statusCode 为 0 表示成功，其余状态码由 WebStatusCode 处理，
 * statusMsg 为提示语，data 为具体数据。
 */
public class BaseResponse<T> {
    private int statusCode;
    private String statusMsg;
    private String msg;
    private T data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
