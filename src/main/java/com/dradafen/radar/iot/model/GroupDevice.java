package com.dradafen.radar.iot.model;

import java.io.Serializable;

/**
 * One member of a group: the device id and the state of its group subscription
 * (see MeshSubscribe.GroupSub.getStatus: 0 added, 2 adding failed, 3 removed, 4 removing failed).
 */
public class GroupDevice implements Serializable {

    private int did;
    private int groupDeviceStatus;

    public GroupDevice() {
    }

    public GroupDevice(int did) {
        this.did = did;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public int getGroupDeviceStatus() {
        return groupDeviceStatus;
    }

    public void setGroupDeviceStatus(int groupDeviceStatus) {
        this.groupDeviceStatus = groupDeviceStatus;
    }

    @Override
    public String toString() {
        return "GroupDevice{did=" + did + ", groupDeviceStatus=" + groupDeviceStatus + '}';
    }
}
