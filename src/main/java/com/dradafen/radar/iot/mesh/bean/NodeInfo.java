package com.dradafen.radar.iot.mesh.bean;

import com.telink.ble.mesh.entity.CompositionData;

import java.io.Serializable;

/**
 * One node of the mesh network: its unicast address, MAC, device key and composition data.
 */
public class NodeInfo implements Serializable {

    /**
     * Primary element address.
     */
    public int meshAddress;

    public String macAddress;

    public byte[] deviceKey;

    public int elementCnt;

    /**
     * True once the app key is bound to the node's models.
     */
    public boolean bound;

    public transient CompositionData compositionData;
}
