/*
 * Declares the callbacks that drive a house screen's dialogs, its move to a walker user id and its
 * reaction to a room lock change.
 */
package com.eltetia.cloud.ui.activity.newotherhouse;

public interface INewOtherView {
    void showTipDialog();

    void casualToGo(long walkerUserId);

    void showCovertDialog(String Msg);

    void onRoomLockChange();

    void setgiftDialog(int type, int giftId);

    void getgiftdialog(int giftnum, int allprize);

    void getBricklogdialog(int giftId, int allprize);

}
