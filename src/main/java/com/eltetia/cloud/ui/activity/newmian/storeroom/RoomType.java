/*
 * Integer codes, 0 to 10, for the kinds of room that RoomsFactory stamps onto each room request.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom;

public class RoomType {
    /**花园/客厅/柜子/童/少/中/老**/
    public static final int  GARDEN=0,  LIVING_ROOM=1 , HOME_STORE=2, PICTURE_CHILD=3, PICTURE_YOUTH=4, PICTURE_MIDDLE=5, PICTURE_OLD=6,
    /**藏品**/
    COLLECTION=7, HONOR=8, VIDDO=9, MUSIC=10;
}
