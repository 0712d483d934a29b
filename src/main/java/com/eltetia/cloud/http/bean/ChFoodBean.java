/*
 * Serializable flat record of ids, a sales count, names, a cost, an image link and text fields,
 * with only getters and setters.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * It declares no serialVersionUID, so Java derives one from the class's members; adding, removing
 * or retyping a member changes it and makes previously serialized copies fail to deserialize.
 */
public class ChFoodBean implements Serializable {
    private long id;
    private long sales;
    private String dishame;
    private long sortId;
    /**
     * cost is a double, so decimal amounts are stored approximately; for example 0.1 is held as
     * the nearest binary fraction.
     */
    private double cost;
    private String imgUrl;
    /**
     * pointNumber is a String, not a number; nothing here parses it.
     */
    private String pointNumber;
    private String ingredients;
    private int cuisine;
    private String sortName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSales() {
        return sales;
    }

    public void setSales(long sales) {
        this.sales = sales;
    }

    public String getDishame() {
        return dishame;
    }

    public void setDishame(String dishame) {
        this.dishame = dishame;
    }

    public long getSortId() {
        return sortId;
    }

    public void setSortId(long sortId) {
        this.sortId = sortId;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPointNumber() {
        return pointNumber;
    }

    public void setPointNumber(String pointNumber) {
        this.pointNumber = pointNumber;
    }

    public String getIngredients() {
        return ingredients;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public int getCuisine() {
        return cuisine;
    }

    public void setCuisine(int cuisine) {
        this.cuisine = cuisine;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }
}
