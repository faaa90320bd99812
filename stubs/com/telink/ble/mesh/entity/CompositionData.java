// Stands in for the Telink BLE mesh SDK's com.telink.ble.mesh.entity.CompositionData: a node's Composition Data page 0 (Mesh Profile 4.2.1).
// The app only keeps it on the node, so it holds the bytes unparsed.
package com.telink.ble.mesh.entity;

import java.io.Serializable;

public class CompositionData implements Serializable {

    public byte[] raw;

    /** The composition data of these bytes; null for null data. */
    public static CompositionData from(byte[] data) {
        if (data == null) {
            return null;
        }
        CompositionData cps = new CompositionData();
        cps.raw = data.clone();
        return cps;
    }
}
