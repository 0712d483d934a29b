/*
 * Wraps exactly one HotelRoomListBean.HotelRoomBean in the data field, which stays null until
 * setData is called.
 */
package com.eltetia.cloud.http.bean;

/*
* 酒店房间部分信息
* */

public class HotelRoomInfo {

    private HotelRoomListBean.HotelRoomBean data;

    public HotelRoomListBean.HotelRoomBean getData() {
        return data;
    }

    public void setData(HotelRoomListBean.HotelRoomBean data) {
        this.data = data;
    }
}
