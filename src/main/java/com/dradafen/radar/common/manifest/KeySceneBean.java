package com.dradafen.radar.common.manifest;

import java.io.Serializable;

/**
 * A key of a scene panel bound to a scene of a group: key number, group address, scene id.
 */
public class KeySceneBean implements Serializable {

    private int key;
    private int groupAddress;
    private int sceneId;

    public KeySceneBean(int key, int groupAddress, int sceneId) {
        this.key = key;
        this.groupAddress = groupAddress;
        this.sceneId = sceneId;
    }

    public byte getKey() {
        return (byte) key;
    }

    public byte getSceneId() {
        return (byte) sceneId;
    }

    public int getGroupAddress() {
        return groupAddress;
    }
}
