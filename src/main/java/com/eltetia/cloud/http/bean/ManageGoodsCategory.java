/*
 * Read-only category record with three level ints, name, picture, letter and id, all set
 * reflectively since they have no setters. The one exception is isclick, which has a setter but no
 * getter, so callers can write it and it defaults to false.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 查找分类（homeShop-shopCenter-api/findYHSort/{levelOne}/{levelTwo}/{levelThree}/{letter}）
 */
public class ManageGoodsCategory implements Serializable {
    private int levelThree;
    private String name;
    private int levelTwo;
    private int levelOne;
    private String picture;
    private boolean isclick;
    private String letter;
    private long id;

    public int getLevelThree() {
        return levelThree;
    }

    public String getName() {
        return name;
    }

    public int getLevelTwo() {
        return levelTwo;
    }

    public int getLevelOne() {
        return levelOne;
    }

    public String getPicture() {
        return picture;
    }

    public void setIsclick(boolean isclick) {
        this.isclick = isclick;
    }

    public String getLetter() {
        return letter;
    }

    public long getId() {
        return id;
    }
}
