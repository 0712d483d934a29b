/*
 * Describes one number listing as a Serializable bean with no logic: owner id, number string,
 * theme id, label, digit count, price and review status.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding or removing a
 * field changes it, and instances serialized before the change then fail to load.
 */
public class GoodNumber implements Serializable {

    private String id;    //内码
    private int proId;      //关联用户id
    private String house_number;  //号码
    private int pritheme;    //主题id
    private String label;   //标签
    private int numberDigit;//号码位数字段
    private int goodNumberPrice;  //价格
    /**
     * A bean never given a status reads 0, the same value the comment lists for a real state, so 0
     * alone cannot tell an unset status from that state.
     */
    private int status;  //状态 -2、审核拒绝（被购买）  -1、审核拒绝  0、待售 1、待审核

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getProId() {
        return proId;
    }

    public void setProId(int proId) {
        this.proId = proId;
    }

    public String getHouse_number() {
        return house_number;
    }

    public void setHouse_number(String house_number) {
        this.house_number = house_number;
    }

    public int getPritheme() {
        return pritheme;
    }

    public void setPritheme(int pritheme) {
        this.pritheme = pritheme;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getNumberDigit() {
        return numberDigit;
    }

    public void setNumberDigit(int numberDigit) {
        this.numberDigit = numberDigit;
    }

    public int getGoodNumberPrice() {
        return goodNumberPrice;
    }

    public void setGoodNumberPrice(int goodNumberPrice) {
        this.goodNumberPrice = goodNumberPrice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
