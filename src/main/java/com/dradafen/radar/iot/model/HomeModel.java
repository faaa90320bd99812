/*
 * Holds one home as stored through LitePal and exchanged as JSON through Gson. Most counters and
 * flags are boxed, so a field absent from JSON stays null, and each getter turns null into a
 * default. The four group address getters substitute a fixed base address when the field is 0 and
 * keep it; these bases line up with the ranges GroupModel.getGroupType classifies. Two factory
 * methods build either the initial single home or a new named home for the user id held in SpData.
 */
package com.dradafen.radar.iot.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.manager.SpData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.litepal.crud.LitePalSupport;

public class HomeModel extends LitePalSupport implements Serializable {
    private int id;
    private Integer userId;
    private Integer hid;
    private String homeName;
    @Expose(deserialize = false)
    private Integer roomCount;
    @Expose(deserialize = false)
    private Integer deviceCount;
    @Expose(deserialize = false)
    private Integer status;
    private Integer homeCurrent;
    private Long createDate;
    private Integer userType;//用户类型 0超管  1管理员  9成员
    private long networkKey;//mesh网络秘钥
    private String meshInfo;
    /**
     * These SerializedName keys fill the address fields from the JSON names linkGroupId,
     * crossGroupId, relationGroupId, normalGroupId and meshAddress.
     */
    @SerializedName("linkGroupId")
    private int linkGroupAddress;// 联动网络分组
    @SerializedName("crossGroupId")
    private int roadGroupAddress; // 跨网关网络分组
    @SerializedName("relationGroupId")
    private int relationGroupAddress; // 自定义网络分组
    @SerializedName("normalGroupId")
    private int normalGroupAddress; // 默认网络分组
    @SerializedName("meshAddress")
    private int cashAddress; // 本地通信地址

    /**
     * Builds a list holding one default home: home id 1, marked current with 1, named from a
     * string resource. The id 1 matches what getHomeId returns for a null hid.
     */
    public static List<HomeModel> build() {
        List<HomeModel> list = new ArrayList<>();
        HomeModel homeModel = new HomeModel();
        homeModel.setCreateDate(System.currentTimeMillis());
        homeModel.setHomeId(1);
        homeModel.setHomeName(App.getApp().getString(R.string.key_0281));
        homeModel.setHomeCurrent(1);
        homeModel.setUserId(SpData.getInstance().getUserId());
        list.add(homeModel);
        return list;
    }

    /**
     * Unlike the default home, a home built here is not current (homeCurrent 0). It takes the mesh
     * information string from MeshManager at the moment of the call.
     */
    public static HomeModel build(int homeId, String homeName) {
        HomeModel homeModel = new HomeModel();
        homeModel.setCreateDate(System.currentTimeMillis());
        homeModel.setHomeId(homeId);
        homeModel.setHomeName(homeName);
        homeModel.setHomeCurrent(0);
        homeModel.setUserId(SpData.getInstance().getUserId());
        homeModel.setMeshInfo(MeshManager.getInstance().getMeshInfoString());
        return homeModel;
    }

    public int getLinkGroupAddress() {
        // A 0 means unset, whether never received or set to 0, and is replaced by 0xD000 and
        // stored, so later reads and toString show it. 0xD000 is the lower bound of the range that
        // GroupModel.getGroupType reports as 4.
        if (linkGroupAddress == 0) {
            linkGroupAddress = 0xD000;
        }
        return linkGroupAddress;
    }

    public void setLinkGroupAddress(int linkGroupAddress) {
        this.linkGroupAddress = linkGroupAddress;
    }

    public int getRoadGroupAddress() {
        // Same lazy default as the link address; 0xE000 starts the range that
        // GroupModel.getGroupType reports as 5.
        if (roadGroupAddress == 0) {
            roadGroupAddress = 0xE000;
        }
        return roadGroupAddress;
    }

    public int getRelationGroupAddress() {
        if (relationGroupAddress == 0) {
            relationGroupAddress = 0xD800;
        }
        return relationGroupAddress;
    }

    public void setRelationGroupAddress(int relationGroupAddress) {
        this.relationGroupAddress = relationGroupAddress;
    }

    public void setRoadGroupAddress(int roadGroupAddress) {
        this.roadGroupAddress = roadGroupAddress;
    }

    public int getNormalGroupAddress() {
        // 0xC000 lies below every range checked in GroupModel.getGroupType, so a group at this
        // address counts as type 1.
        if (normalGroupAddress == 0) {
            normalGroupAddress = 0xC000;
        }
        return normalGroupAddress;
    }

    public void setNormalGroupAddress(int normalGroupAddress) {
        this.normalGroupAddress = normalGroupAddress;
    }

    public int getCashAddress() {
        return cashAddress;
    }

    public void setCashAddress(int cashAddress) {
        this.cashAddress = cashAddress;
    }

    public int getUserType() {
        // A null userType reads as 0, so isSuperAdmin is true for a home whose user type was never
        // set.
        return userType == null ? 0 : userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getHomeCurrent() {
        return homeCurrent == null ? 0 : homeCurrent;
    }

    public void setHomeCurrent(int homeCurrent) {
        this.homeCurrent = homeCurrent;
    }

    public int getHomeId() {
        // A null hid reads as 1, the id of the default home from build(), while the other boxed
        // getters fall back to 0.
        return hid == null ? 1 : hid;
    }

    public void setHomeId(int hid) {
        this.hid = hid;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public int getRoomCount() {
        return roomCount == null ? 0 : roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public int getDeviceCount() {
        return deviceCount == null ? 0 : deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public int getStatus() {
        return status == null ? 0 : status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId == null ? 0 : userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getCreateDate() {
        return createDate == null ? 0 : createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /**
     * 是否管理员
     */
    public boolean isAdmin() {
        return getUserType() == 1;
    }

    /**
     * 是否超管
     */
    public boolean isSuperAdmin() {
        return getUserType() == 0;
    }

    /**
     * 是否成员
     */
    public boolean isMember() {
        return getUserType() == 9;
    }

    /**
     * The Integer overloads accept null, which the matching getters turn back into defaults. A
     * call with an int argument binds to the int overload instead.
     */
    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setHomeId(Integer hid) {
        this.hid = hid;
    }

    public void setRoomCount(Integer roomCount) {
        this.roomCount = roomCount;
    }

    public void setDeviceCount(Integer deviceCount) {
        this.deviceCount = deviceCount;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setHomeCurrent(Integer homeCurrent) {
        this.homeCurrent = homeCurrent;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public long getNetworkKey() {
        return networkKey;
    }

    public void setNetworkKey(long networkKey) {
        this.networkKey = networkKey;
    }

    public String getMeshInfo() {
        return meshInfo;
    }

    public void setMeshInfo(String meshInfo) {
        this.meshInfo = meshInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HomeModel homeModel = (HomeModel) o;
        // Compares the raw boxed fields, not the getters. A home with null hid therefore differs
        // from one with hid 1, even though both report getHomeId 1. Name, counts and addresses are
        // ignored, so two copies of the same user and home with different data are equal.
        return Objects.equals(userId, homeModel.userId) && Objects.equals(hid, homeModel.hid);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, so homes that are equal also hash alike.
        return Objects.hash(userId, hid);
    }

    @Override
    public String toString() {
        // Prints the raw fields, so a group address shows 0 until its getter has supplied the
        // default.
        return "HomeModel{"
                + "id=" + id
                + ", userId=" + userId
                + ", hid=" + hid
                + ", homeName='" + homeName + '\''
                + ", roomCount=" + roomCount
                + ", deviceCount=" + deviceCount
                + ", status=" + status
                + ", homeCurrent=" + homeCurrent
                + ", createDate=" + createDate
                + ", userType=" + userType
                + ", networkKey=" + networkKey
                + ", meshInfo='" + meshInfo + '\''
                + ", linkGroupId=" + linkGroupAddress
                + ", crossGroupId=" + roadGroupAddress
                + ", normalGroupId=" + normalGroupAddress
                + ", cashAddress=" + cashAddress
                + '}';
    }
}
