/* Stand-in for Baidu location SDK's com.baidu.location.LocationClientOption: the options LocationClient is given. */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    LocationMode mode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    boolean openGps;
    boolean needAddress;

    public void setLocationMode(LocationMode mode) { this.mode = mode; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public String getCoorType() { return coorType; }
    /** Below 1000 ms the client locates once per start; from 1000 ms on it repeats at that interval. */
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public int getScanSpan() { return scanSpan; }
    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
    public void setIsNeedAddress(boolean needAddress) { this.needAddress = needAddress; }
}
