/*
 * Holds one store product's details as a plain serializable bean, with a field and a getter/setter
 * pair for each value and no logic of its own. Code elsewhere fills it through the setters and
 * reads it back through the getters. It is also nested inside ReslutBean as that bean's product
 * part. Unset numbers read as 0 or 0.0 and unset booleans as false, so a caller cannot tell a
 * missing value from a real zero or false.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.yonghui;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also needs the nested label types, and any object placed in
 * the lists, to be serializable themselves.
 */
public class ResChannelStoreProductVO implements Serializable {
    /**
     *     返回字段	字段描述
     *     id	主键
     *     channelCode	渠道编码
     *     storeCode	门店编码
     *     productCode	商品编码
     *     upcCode	商品条码
     *     transformType	转码类型
     *     productName	商品名称
     *     productBrief	商品简介
     *     productSpecific	商品规格
     *     shelfLife	保质期
     *     originPlace	产地
     *     price	商品价格（商品原价）
     *     mainUrl	商品展示图片
     *     deliveryTimeLimit	送达时效：单位（小时）
     *     productNoteName	商品备注名称
     *     deliveryNameList	配送方式列表
     *     pickingMode	拣货方式：1-按cnt 2-按weight
     *     promotionPrice	促销价，只作参考字段
     *     favorableRate	优惠比例，只作参考字段
     *     orderActivityLabel 订单层次活动标签
     *     productActivityLabel 商品层次活动标签
     */
    private String id;
    private String channelCode;    //渠道编码
    private String storeCode;      //门店编码
    private String productCode;    //商品编码
    private String upcCode;        //商品条码
    private String transformType;  //转码类型：packSingle-不平分拼箱单品，packMergeSingle-平分拼箱单品
    /**
     * Display name of the product, read back through getProductName.
     */
    private String productName;
    private String productBrief;   //商品简介
    private String productSpecific;//规格
    private String shelfLife;      //保质期
    private String originPlace;    //产地
    /**
     * Stored as a double, so sums of several prices can pick up binary rounding, for example 0.1 +
     * 0.2 giving 0.30000000000000004.
     */
    private double price;          //商品价格:折前单价
    private String mainUrl;         //商品主题图片
    private int deliveryTimeLimit;  //配送时间限制：单位（小时）
    /**
     * The accessors are isTop and setTop, so a tool that reads getters sees the property as top,
     * while a tool that reads fields sees isTop.
     */
    private boolean isTop;          //是否商品置顶
    /**
     * An int with no documented value for 0, which is what it reads as when never set.
     */
    private int pickingMode;
    /**
     * 促销价
     */
    private double promotionPrice;
    /**
     * Reads 0.0 when unset, like promotionPrice, so an absent rate and a zero rate look the same.
     */
    private double favorableRate;
    private String productNoteName;
    /**
     * The getters for both lists return the same list object that was passed in, so a change made
     * through either reference shows in the other. Either list stays null until it is set.
     */
    private List<String> deliveryNameList;
    private List<String> noteContentList;
    /**
     * Kept apart from stockQuantity, so this flag and the count can disagree unless whoever fills
     * the bean keeps them in step.
     */
    private boolean zeroInventory;
    /**
     * Typed objects rather than strings; both labels stay null unless set.
     */
    private OrderActivityLabel orderActivityLabel;
    private ProductActivityLabel productActivityLabel;


    /**
     * Its setter sits near the top of the class and its getter further down, among the other list
     * and URL accessors.
     */
    private String shopUrl;
    /**
     * Defaults to 0 when the source gives no count.
     */
    private int stockQuantity;  //数量
    /**
     * Same naming rule as isTop: getters expose it as hidden, fields as isHidden.
     */
    private boolean isHidden;

    private String unit;
    /**
     * A count kept separately from stockQuantity and set through its own setter.
     */
    private int productNum;
    /**
     * Stays null unless a caller sets it.
     */
    private String shopCartId;
    private String subTitle;
    /**
     * Free-form text, separate from the zeroInventory flag.
     */
    private String inventoryLabel;
    /**
     * promotion：促销； lossLeader：引流； luckyDraw：抽奖； percentage：打折； buyAndSend：买一送一；
     */
    private String promotionStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    /**
     * Setters for the two lists and shopUrl come before their getters, which sit lower in the
     * class.
     */
    public void setDeliveryNameList(List<String> deliveryNameList) {
        this.deliveryNameList = deliveryNameList;
    }

    public void setNoteContentList(List<String> noteContentList) {
        this.noteContentList = noteContentList;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getUpcCode() {
        return upcCode;
    }

    public void setUpcCode(String upcCode) {
        this.upcCode = upcCode;
    }

    public String getTransformType() {
        return transformType;
    }

    public void setTransformType(String transformType) {
        this.transformType = transformType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductBrief() {
        return productBrief;
    }

    public void setProductBrief(String productBrief) {
        this.productBrief = productBrief;
    }

    public String getProductSpecific() {
        return productSpecific;
    }

    public void setProductSpecific(String productSpecific) {
        this.productSpecific = productSpecific;
    }

    public String getShelfLife() {
        return shelfLife;
    }

    public void setShelfLife(String shelfLife) {
        this.shelfLife = shelfLife;
    }

    public String getOriginPlace() {
        return originPlace;
    }

    public void setOriginPlace(String originPlace) {
        this.originPlace = originPlace;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
    }

    public int getDeliveryTimeLimit() {
        return deliveryTimeLimit;
    }

    public void setDeliveryTimeLimit(int deliveryTimeLimit) {
        this.deliveryTimeLimit = deliveryTimeLimit;
    }

    /**
     * Follows the boolean getter form, so the method name drops the is prefix only in the setter.
     */
    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public String getProductNoteName() {
        return productNoteName;
    }

    public void setProductNoteName(String productNoteName) {
        this.productNoteName = productNoteName;
    }

    public List<String> getDeliveryNameList() {
        return deliveryNameList;
    }

    public List<String> getNoteContentList() {
        return noteContentList;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public int getStockQuantity() {
        return stockQuantity;
    }

    public void setStockQuantity(int stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public boolean isZeroInventory() {
        return zeroInventory;
    }

    public void setZeroInventory(boolean zeroInventory) {
        this.zeroInventory = zeroInventory;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public int getPickingMode() {
        return pickingMode;
    }

    public void setPickingMode(int pickingMode) {
        this.pickingMode = pickingMode;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(double promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public double getFavorableRate() {
        return favorableRate;
    }

    public void setFavorableRate(double favorableRate) {
        this.favorableRate = favorableRate;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public String getShopCartId() {
        return shopCartId;
    }

    public void setShopCartId(String shopCartId) {
        this.shopCartId = shopCartId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getInventoryLabel() {
        return inventoryLabel;
    }

    public void setInventoryLabel(String inventoryLabel) {
        this.inventoryLabel = inventoryLabel;
    }

    public String getPromotionStatus() {
        return promotionStatus;
    }

    public void setPromotionStatus(String promotionStatus) {
        this.promotionStatus = promotionStatus;
    }

    public ProductActivityLabel getProductActivityLabel() {
        return productActivityLabel;
    }

    public void setProductActivityLabel(ProductActivityLabel productActivityLabel) {
        this.productActivityLabel = productActivityLabel;
    }

    public OrderActivityLabel getOrderActivityLabel() {
        return orderActivityLabel;
    }

    public void setOrderActivityLabel(OrderActivityLabel orderActivityLabel) {
        this.orderActivityLabel = orderActivityLabel;
    }
}
