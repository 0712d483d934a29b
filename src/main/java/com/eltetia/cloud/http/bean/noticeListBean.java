/*
 * Holds one notice name, fixed at construction and replaceable through the setter.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

public class noticeListBean implements Serializable  {

    /**
     * noticeName : 测试使用111111
     */

    private String noticeName;


    /**
     * Because this constructor is declared, Java adds no no-arg constructor, so every instance
     * needs a name argument.
     */
    public noticeListBean(String noticeName) {
        this.noticeName=noticeName;
    }

    public String getNoticeName() {
        return noticeName;
    }

    public void setNoticeName(String noticeName) {
        this.noticeName = noticeName;
    }
}
