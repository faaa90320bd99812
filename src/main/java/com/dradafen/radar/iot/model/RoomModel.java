/*
 * Holds one room record stored through LitePal, with factory methods for the default room set and
 * for a single named room. Rooms are identified by roomId alone in equals and hashCode. getSortNum
 * reports an unset order as 10000.
 */
package com.dradafen.radar.iot.model;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.manager.SpData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.litepal.crud.LitePalSupport;

public class RoomModel extends LitePalSupport {

    private int id;
    private int roomId;
    private int userId;
    private int hid;
    private long createTime;
    private int roomType;
    private String roomName;
    private String roomIcon;
    private int sortNum;
    private int regionCode;

    public static List<RoomModel> build() {
        String roomName = App.getApp().getString(R.string.key_0423);
        // Five rooms: the first takes its name from one resource, and the rest use another
        // resource prefixed with A to D.
        String[] rooms = new String[]{App.getApp().getString(R.string.key_0108), "A" + roomName, "B" + roomName
                , "C" + roomName, "D" + roomName};
        List<RoomModel> list = new ArrayList<>();
        int n = 1;
        for (int i = 0; i < rooms.length; i++) {
            // n is bumped before use, so the rooms get ids 2 to 6. createTime adds i to the
            // current time, so the five timestamps differ and follow list order.
            n++;
            RoomModel roomModel = new RoomModel();
            roomModel.setHomeId(AppHelper.getCurrentHomeId());
            roomModel.setRoomId(n);
            roomModel.setRoomName(rooms[i]);
            roomModel.setCreateTime(System.currentTimeMillis() + i);
            roomModel.setUserId(SpData.getInstance().getUserId());
            // Only the first room gets roomType 1. The others keep the default 0, as does a room
            // made by build(homeId, rid, roomName).
            if (i == 0) {
                roomModel.setRoomType(1);
            }
            list.add(roomModel);
        }
        return list;
    }

    public static RoomModel build(int homeId, int rid, String roomName) {
        RoomModel roomModel = new RoomModel();
        roomModel.setHomeId(homeId);
        roomModel.setRoomId(rid);
        roomModel.setRoomName(roomName);
        roomModel.setCreateTime(System.currentTimeMillis());
        roomModel.setUserId(SpData.getInstance().getUserId());
        return roomModel;
    }

    public int getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(int regionCode) {
        this.regionCode = regionCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomIcon() {
        return roomIcon;
    }

    public void setRoomIcon(String roomIcon) {
        this.roomIcon = roomIcon;
    }

    public int getHomeId() {
        return hid;
    }

    public void setHomeId(int hid) {
        this.hid = hid;
    }

    public int getSortNum() {
        // An unset order of 0 reads as 10000, so a room never given a position compares as 10000
        // against rooms with an explicit sortNum.
        return sortNum == 0 ? 10000 : sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RoomModel roomModel = (RoomModel) o;
        // Only roomId is compared, not hid. Rooms from different homes that share an id, such as
        // the ids 2 to 6 that build() assigns in every home, count as equal.
        return roomId == roomModel.roomId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(roomId);
    }
}
