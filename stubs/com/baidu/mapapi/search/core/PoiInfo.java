/* Stand-in for Baidu search SDK's com.baidu.mapapi.search.core.PoiInfo: one place in a search answer (parcelable, as the app passes it in intents). */
package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

/**
 * A parcel round trip keeps only whether poiDetailInfo was set, so the copy gets an empty
 * PoiDetailInfo whose distance is zero, unlike Baidu's PoiInfo, whose parcel carries the details.
 */
public class PoiInfo implements Parcelable {
    public String uid;
    public String name;
    public String address;
    public String province;
    public String city;
    public String area;
    public String streetId;
    public String postCode;
    public String phoneNum;
    public LatLng location;
    public PoiDetailInfo poiDetailInfo;

    public PoiInfo() {
    }

    protected PoiInfo(Parcel in) {
        uid = in.readString();
        name = in.readString();
        address = in.readString();
        province = in.readString();
        city = in.readString();
        area = in.readString();
        streetId = in.readString();
        postCode = in.readString();
        phoneNum = in.readString();
        location = in.readParcelable(LatLng.class.getClassLoader());
        if (in.readInt() == 1) poiDetailInfo = new PoiDetailInfo();
    }

    public static final Creator<PoiInfo> CREATOR = new Creator<PoiInfo>() {
        @Override
        public PoiInfo createFromParcel(Parcel in) {
            return new PoiInfo(in);
        }

        @Override
        public PoiInfo[] newArray(int size) {
            return new PoiInfo[size];
        }
    };

    public String getUid() { return uid; }
    public String getName() { return name; }
    public String getAddress() { return address; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getArea() { return area; }
    public String getStreetId() { return streetId; }
    public String getPostCode() { return postCode; }
    public String getPhoneNum() { return phoneNum; }
    public LatLng getLocation() { return location; }
    public PoiDetailInfo getPoiDetailInfo() { return poiDetailInfo; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(area);
        dest.writeString(streetId);
        dest.writeString(postCode);
        dest.writeString(phoneNum);
        dest.writeParcelable(location, flags);
        dest.writeInt(poiDetailInfo == null ? 0 : 1);
    }
}
