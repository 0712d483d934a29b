/*
 * Callbacks a presenter uses to push results to the main view: counts, lock and background
 * changes, video events and dialogs.
 */
package com.eltetia.cloud.ui.activity.newmian.presenter;

public interface INewMainView {
    void onRoomBgChange();

    void setGiftNum(int giftNum);

    void setLetter(int totalNum);

    void onRoomLockChange();

    void casualToGo(long html);

    void homeVideoUploadComplete();

    void onVideoClear();

    void showNewUserRedp();

    void showCovertDialog(String url);
}
