/*
 * Declares what a presenter for the main view offers: loading gift, letter, visitor and room data,
 * changing the background, welcome message and room lock, and posting or deleting video covers.
 */
package com.eltetia.cloud.ui.activity.newmian.presenter;

public interface INewMainPresenter {

    void getgiftnum();

    void getNetDatas();

    void queryBaseInfo();

    void queryNotice();

    void queryBlog();

    void queryRoomImg();

    void getVisitorInfos();

    void setHomeBackground(int backgroundIndex, String imgUrl,int seat);

    void getHomeLetterNum();

    void changeWelcomeMsg();

    void addSystemMsg();

    void getWallkerId();

    void findRoomLockState(int type);

    void changeRoomLockType(int roomType, int type);


    //Video

    void postVideoCovers(String path);

    void deleteVideoCovers();
}
