/*
 * Read-only gift entry with six fields and getters only. num and number are separate int fields
 * with no relation enforced here, and both read 0 when absent from the source data.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 抢礼品获取抢礼品列表和专题（activity-api/findGifts）
 */
public class MainQiangGiftInfo implements Serializable {
    private int num;
    private String music;
    private long id;
    private String imgUrl;
    private String name;
    private int number;

    public int getNum() {
        return num;
    }

    public String getMusic() {
        return music;
    }

    public long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }
}
