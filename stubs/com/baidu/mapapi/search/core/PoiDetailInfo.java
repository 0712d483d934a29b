/* Stand-in for Baidu search SDK's com.baidu.mapapi.search.core.PoiDetailInfo: details of a place (PoiSearch gives its distance from the search centre). */
package com.baidu.mapapi.search.core;

/**
 * Only the distance is ever set in this stub, so every other getter gives null or zero, unlike
 * Baidu's PoiDetailInfo, which carries the details from its search answers.
 */
public class PoiDetailInfo {
    private String uid, streetId, name, address, province, city, area, type, tag, detailUrl, shopHours;
    private int distance, imageNum, grouponNum, discountNum, commentNum, favoriteNum, checkinNum;
    private double price, overallRating, tasteRating, serviceRating, environmentRating, hygieneRating,
            technologyRating, facilityRating;

    public String getUid() { return uid; }
    public String getStreetId() { return streetId; }
    public String getName() { return name; }
    public String getAddress() { return address; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getArea() { return area; }
    public String getType() { return type; }
    public String getTag() { return tag; }
    public String getDetailUrl() { return detailUrl; }
    public String getDetail() { return detailUrl; }
    public String getShopHours() { return shopHours; }
    /** Metres from the search centre. */
    public int getDistance() { return distance; }
    public void setDistance(int distance) { this.distance = distance; }
    public double getPrice() { return price; }
    public double getOverallRating() { return overallRating; }
    public double getTasteRating() { return tasteRating; }
    public double getServiceRating() { return serviceRating; }
    public double getEnvironmentRating() { return environmentRating; }
    public double getHygieneRating() { return hygieneRating; }
    public double getTechnologyRating() { return technologyRating; }
    public double getFacilityRating() { return facilityRating; }
    public int getImageNum() { return imageNum; }
    public int getGrouponNum() { return grouponNum; }
    public int getDiscountNum() { return discountNum; }
    public int getCommentNum() { return commentNum; }
    public int getFavoriteNum() { return favoriteNum; }
    public int getCheckinNum() { return checkinNum; }
}
