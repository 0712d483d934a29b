/*
 * Presenter for the main view that keeps the given Context and INewMainView for its operations.
 * getNetDatas is the bulk loader. It calls the room image, base info, notice and blog queries in
 * that order, then the room lock query with type -1. Public fields hold per-room lock states, a
 * share code and a graffiti index for callers to read and set.
 */
package com.eltetia.cloud.ui.activity.newmian.presenter;

import android.content.Context;

public class NewMainPresenter implements INewMainPresenter {

    //房间锁的状态
    public int LOCK_KETING_STATE = 0;
    /**
     * Like the first lock field, these room lock states start at 0 until something assigns them.
     */
    public int LOCK_JIADIAN_STATE = 0;
    public int LOCK_CHUCANGSHI_STATE = 0;

    private Context mContext;
    private INewMainView mNewMainView;
    public String mShareCode;

    //壁画
    public int mGraffitiIndex;

    /**
     * Stores both references for the presenter's lifetime, so the presenter holds the Context as
     * long as it is alive.
     */
    public NewMainPresenter(Context mContext, INewMainView mNewMainView) {
        this.mContext = mContext;
        this.mNewMainView = mNewMainView;
    }



    @Override
    public void getgiftnum() {

    }

    @Override
    public void getNetDatas() {
        queryRoomImg();
        queryBaseInfo();
        queryNotice();
        queryBlog();
        findRoomLockState(-1);
    }

    @Override
    public void queryBaseInfo() {

    }

    @Override
    public void queryNotice() {

    }

    @Override
    public void queryBlog() {

    }

    @Override
    public void queryRoomImg() {

    }

    @Override
    public void getVisitorInfos() {

    }

    @Override
    public void setHomeBackground(int backgroundIndex, String imgUrl, int seat) {


    }

    @Override
    public void getHomeLetterNum() {

    }

    @Override
    public void changeWelcomeMsg() {

    }

    @Override
    public void addSystemMsg() {

    }

    @Override
    public void getWallkerId() {

    }

    @Override
    public void findRoomLockState(int type) {

    }

    @Override
    public void changeRoomLockType(int roomType, int type) {

    }


    @Override
    public void postVideoCovers(String path) {

    }


    @Override
    public void deleteVideoCovers() {

    }
}
