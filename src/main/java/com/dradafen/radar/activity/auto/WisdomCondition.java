/*
 * Holds one condition of an automation rule as plain fields with getters and setters. One
 * constructor covers conditions defined by a name, a value and an appointment string, and the
 * other covers time-based conditions carried in a TimeInfo. Fields that neither constructor sets
 * keep their defaults of 0 or null until a setter runs. getCmdId joins three fields into an
 * identifying string.
 */
package com.dradafen.radar.activity.auto;

public class WisdomCondition {
    private int wcid;
    private int userId;
    private int wid;
    private int id;
    private long createTime;
    private int conditionStatus;
    private int conditionType;
    private String appointment;
    private String conditionName;
    private String conditionValue;
    private TimeInfo timeInfo;
    private String pid;
    private String deviceName;
    private String roomName;
    private int valid;


    /**
     * Sets only type, id, appointment, name and value; timeInfo stays null.
     */
    public WisdomCondition(int conditionType, int id, String appointment, String conditionName, String conditionValue) {
        this.id = id;
        this.conditionType = conditionType;
        this.appointment = appointment;
        this.conditionName = conditionName;
        this.conditionValue = conditionValue;
    }

    /**
     * Sets only type, id and timeInfo, leaving conditionName, conditionValue and appointment null.
     */
    public WisdomCondition(int conditionType, int id,  TimeInfo timeInfo) {
        this.id = id;
        this.conditionType = conditionType;
        this.timeInfo = timeInfo;
    }


    public int getWcid() {
        return wcid;
    }

    public void setWcid(int wcid) {
        this.wcid = wcid;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getWid() {
        return wid;
    }

    public void setWid(int wid) {
        this.wid = wid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getConditionStatus() {
        return conditionStatus;
    }

    public void setConditionStatus(int conditionStatus) {
        this.conditionStatus = conditionStatus;
    }

    public int getConditionType() {
        return conditionType;
    }

    public void setConditionType(int conditionType) {
        this.conditionType = conditionType;
    }

    public String getAppointment() {
        return appointment;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public String getConditionName() {
        return conditionName;
    }

    public void setConditionName(String conditionName) {
        this.conditionName = conditionName;
    }

    public String getConditionValue() {
        return conditionValue;
    }

    public void setConditionValue(String conditionValue) {
        this.conditionValue = conditionValue;
    }

    /**
     * Joins name, value and appointment with no separator: "temp", "30" and ">" give "temp30>".
     * Null parts become the text "null", so a time-only condition gives "nullnullnull". Different
     * splits such as "a"+"bc" and "ab"+"c" produce the same id.
     */
    public String getCmdId() {
        return conditionName + conditionValue + appointment;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public TimeInfo getTimeInfo() {
        return timeInfo;
    }

    public void setTimeInfo(TimeInfo timeInfo) {
        this.timeInfo = timeInfo;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }
}
