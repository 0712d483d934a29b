/* Stand-in for Baidu location SDK's com.baidu.location.BDLocation: one position report from LocationClient. */
package com.baidu.location;

import java.util.List;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    int locType;
    double latitude;
    double longitude;
    String province;
    String city;
    String cityCode;
    String district;
    String street;
    String address;
    List<Poi> poiList;

    public int getLocType() { return locType; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getCityCode() { return cityCode; }
    public String getDistrict() { return district; }
    public String getStreet() { return street; }
    public String getAddrStr() { return address; }
    /**
     * Returns the address text here, whereas the SDK's getAddress returns an Address object.
     */
    public String getAddress() { return address; }
    public List<Poi> getPoiList() { return poiList; }
}
