/*
 * Turns a room position from 0 to 4 into the room requests for that position and into a screen
 * title. The album position produces four age rooms. Video, music, honor and collection each
 * produce one room tagged with the matching RoomType code. The positions use their own numbering,
 * separate from the RoomType codes. For example, ROOM_POSITION_MUSIC is 2 but RoomType.MUSIC is
 * 10.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom;

import com.eltetia.cloud.http.bean.FindPrivateGalleryRequest;

import java.util.List;

public class RoomsFactory {


    public static final  int ROOM_POSITION_ALBUM = 0;
    public static final  int ROOM_POSITION_VIDEO = 1;
    public static final  int ROOM_POSITION_MUSIC = 2;
    public static final  int ROOM_POSITION_HONOR = 3;
    public static final  int ROOM_POSITION_COLLECTION = 4;

    /**
     * Appends to the caller's list without clearing it, so calling it twice for one position adds
     * the rooms twice. A position outside 0 to 4 matches no case and adds nothing. Each request
     * carries only a name and a room type.
     */
    public static void initRooms(int roomPosition, List<FindPrivateGalleryRequest> roomList) {
        switch (roomPosition) {
            case ROOM_POSITION_ALBUM:
                FindPrivateGalleryRequest childRoom = new FindPrivateGalleryRequest();
                    childRoom.setName("童年");
                    childRoom.setRoomType(RoomType.PICTURE_CHILD);
                FindPrivateGalleryRequest youthRoom = new FindPrivateGalleryRequest();
                    youthRoom.setName("青年");
                    youthRoom.setRoomType(RoomType.PICTURE_YOUTH);
                FindPrivateGalleryRequest middleRoom = new FindPrivateGalleryRequest();
                    middleRoom.setName("中年");
                    middleRoom.setRoomType(RoomType.PICTURE_MIDDLE);
                FindPrivateGalleryRequest oldRoom = new FindPrivateGalleryRequest();
                    oldRoom.setName("老年");
                    oldRoom.setRoomType(RoomType.PICTURE_OLD);
                // The insertion order here, child, youth, middle, old, is the order the caller's
                // list receives the album rooms.
                roomList.add(childRoom);
                roomList.add(youthRoom);
                roomList.add(middleRoom);
                roomList.add(oldRoom);
                break;
            case ROOM_POSITION_VIDEO:
                FindPrivateGalleryRequest videoRoom = new FindPrivateGalleryRequest();
                videoRoom.setName("影像");
                videoRoom.setRoomType(RoomType.VIDDO);
                roomList.add(videoRoom);
                break;
            case ROOM_POSITION_MUSIC:
                FindPrivateGalleryRequest musicRoom = new FindPrivateGalleryRequest();
                musicRoom.setName("音乐");
                musicRoom.setRoomType(RoomType.MUSIC);
                roomList.add(musicRoom);
                break;
            case ROOM_POSITION_HONOR:
                FindPrivateGalleryRequest honorRoom = new FindPrivateGalleryRequest();
                honorRoom.setName("荣誉");
                honorRoom.setRoomType(RoomType.HONOR);
                roomList.add(honorRoom);
                break;
            case ROOM_POSITION_COLLECTION:
                FindPrivateGalleryRequest collectionRoom = new FindPrivateGalleryRequest();
                collectionRoom.setName("藏品");
                collectionRoom.setRoomType(RoomType.COLLECTION);
                roomList.add(collectionRoom);
                break;
        }
    }

    /**
     * Cases 1 to 4 are the ROOM_POSITION constants. Position 0, or any value outside
     * 1 to 4, falls back to the album title.
     */
    public static String getTitle(int roomPosition) {
        switch (roomPosition) {
            case ROOM_POSITION_VIDEO:
                return "影像集";
            case ROOM_POSITION_MUSIC:
                return "音乐库";
            case ROOM_POSITION_HONOR:
                return "荣誉";
            case ROOM_POSITION_COLLECTION:
                return "藏品";
            default:
                return "相册";
        }
    }
}
