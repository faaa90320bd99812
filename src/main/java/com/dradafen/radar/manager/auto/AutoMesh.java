/*
 * Holds one automation slot as a serializable record: its home, main, local and room ids, a name,
 * a home-display flag, a universe flag, a background and a list of AutoModel targets. getId and
 * setId read and write localId, and AutoMeshHelper looks slots up by that value. The model list is
 * created on first read, so callers can add to it without a null check. Reading the room id has a
 * side effect: a zero room id is replaced by the default room from RoomDataManager and kept.
 */
package com.dradafen.radar.manager.auto;

import com.dradafen.radar.manager.RoomDataManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AutoMesh implements Serializable {

    int hid;
    int mainId;
    /**
     * getId and setId alias this field, so renumbering a slot through either pair changes the same
     * value.
     */
    int localId; // 短id 1-100
    int roomId;

    String name;
    boolean homeShowBoolean;
    boolean isUniverse;// 是否是超级场景

    String background;
    List<AutoModel> modelList;

    public AutoMesh() {
    }

    public AutoMesh(int localId, String name, String background) {
        this.localId = localId;
        this.name = name;
        this.background = background;
    }

    public AutoMesh(int hid, int localId, String name, String background) {
        this.hid = hid;
        this.localId = localId;
        this.name = name;
        this.background = background;
    }

    /**
     * Returns false for every instance; no field influences it.
     */
    public boolean isFixed() {
        return false;
    }

    public int getId() {
        return localId;
    }

    public void setId(int id) {
        this.localId = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHomeShow() {
        return homeShowBoolean;
    }

    public void setHomeShow(boolean homeShowBoolean) {
        this.homeShowBoolean = homeShowBoolean;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    /**
     * The list created here is stored in the field, so items added to the returned list stay on
     * this slot and are serialized with it.
     */
    public List<AutoModel> getModelList() {
        if (modelList == null) {
            modelList = new ArrayList<>();
        }
        return modelList;
    }

    public void setModelList(List<AutoModel> modelList) {
        this.modelList = modelList;
    }

    /**
     * Matches on each entry's "type_id" string and removes only the first hit:
     * deleteModelList("1_5") drops the first entry with type 1 and id 5, and later duplicates
     * remain.
     */
    public void deleteModelList(String modelIdString) {
        int index = -1;
        for (int i = 0; i < getModelList().size(); i++) {
            if (getModelList().get(i).getModelIdString().equals(modelIdString)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            getModelList().remove(index);
        }
    }

    public int getMainId() {
        return mainId;
    }

    public void setMainId(int mainId) {
        this.mainId = mainId;
    }

    public int getHid() {
        return hid;
    }
    public void setHid(int hid) {
        this.hid = hid;
    }
    public int getLocalId() {
        return localId;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    /**
     * Zero is treated as unset, so after the first read the field holds the default room id and
     * later reads skip the RoomDataManager call.
     */
    public int getRoomId() {
        if (this.roomId==0){
            this.roomId = RoomDataManager.getInstance().getDefaultRoomId();
        }
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public boolean isUniverse() {
        return isUniverse;
    }

    public void setUniverse(boolean universe) {
        isUniverse = universe;
    }

    @Override
    public String toString() {
        // Prints the stored roomId, which may still be 0 because the default-room fallback of
        // getRoomId is not applied here.
        return "AutoMesh{" +
                "hid=" + hid +
                ", mainId=" + mainId +
                ", localId=" + localId +
                ", roomId=" + roomId +
                ", name='" + name + '\'' +
                ", homeShow=" + homeShowBoolean +
                ", isUniverse=" + isUniverse +
                ", background='" + background + '\'' +
                ", modelList=" + modelList +
                '}';
    }
}
