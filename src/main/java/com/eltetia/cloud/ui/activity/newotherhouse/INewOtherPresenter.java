/*
 * Declares the operations a presenter offers a visited user's house screen: loading info, images,
 * blog and notices, footprints, room lock state and gifts.
 */
package com.eltetia.cloud.ui.activity.newotherhouse;

public interface INewOtherPresenter {
    void getNetDatas();

    void queryBaseInfo();

    void addFootprint();

    void getWallkerId();

    void queryRoomImg();

    void queryBlog();

    void queryNotice();

    void findRoomLockState(int roomStatus);

    void getgiftnum(int giftId);

    void Addgift(int giftId, int giftnum);

    void updateFootprint();

    void getVisitorInfos();

}
