/*
 * Holds one candidate row for the selection screen. modelId, modelType and isCheck are public and
 * read directly, and the other fields go through getters and setters. The constructor sets only
 * the identity; the other fields keep their Java defaults (null, 0, false) until set.
 */
package com.dradafen.radar.activity.auto;

/**
 * One device (modelType 2) or group (modelType 1) offered on the selection screen. The candidate
 * list travels as JSON (Gson) through SPUtil's "data_select_device", so the fields are the data.
 */
public class SelectData {

    /**
     * Together with modelType this identifies the row; the id alone can repeat between a device
     * and a group.
     */
    public int modelId;
    public int modelType;
    private String pid;
    private int rid;
    private String roomName;
    private String deviceName;
    /**
     * A long, so an epoch value in milliseconds fits without overflow.
     */
    private long createTime;
    /**
     * An order key; this class does not sort on it.
     */
    private int sortNum;
    private boolean offline;
    /**
     * Public and also reachable through isCheck() and setCheck(), which read and write this same
     * field.
     */
    public boolean isCheck;
    /**
     * Set while the row cannot be chosen (offline); the adapter greys such rows.
     */
    private boolean disable;

    /**
     * Sets only the identity; offline and disable start false and the strings start null.
     */
    public SelectData(int modelId, int modelType) {
        this.modelId = modelId;
        this.modelType = modelType;
    }

    public int getModelId() {
        return modelId;
    }

    public int getModelType() {
        return modelType;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * A boolean getter named get rather than is; callers must use this name.
     */
    public boolean getDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }
}
