/*
 * Data holder for one room entry (type, name, checked state, icon resources, id), filled through a
 * constructor and direct field access; unset fields keep Java defaults.
 */
package com.dradafen.radar.activity.auto;

public class RoomBean {

    public RoomType roomType;

    public String roomName;

    public boolean roomCheck;

    public int roomIcon;

    public int roomIconCheck;

    public int roomId;


    public RoomBean(RoomType roomType, String roomName) {
        this.roomType = roomType;
        this.roomName = roomName;
    }

    public RoomBean(RoomType roomType) {
        this.roomType = roomType;
    }

    public RoomBean(RoomType roomType, int roomId) {
        this.roomType = roomType;
        this.roomId = roomId;
    }
}
