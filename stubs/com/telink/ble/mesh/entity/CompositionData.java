// Stands in for the Telink BLE mesh SDK's com.telink.ble.mesh.entity.CompositionData: a node's Composition Data page 0 (Mesh Profile 4.2.1), parsed from its bytes.
package com.telink.ble.mesh.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompositionData implements Serializable {

    public int cid;
    public int pid;
    public int vid;
    public int crpl;
    public int features;
    public List<Element> elements = new ArrayList<>();

    public byte[] raw;

    public static class Element implements Serializable {
        public int location;
        public int sigNum;
        public int vendorNum;
        public List<Integer> sigModels = new ArrayList<>();
        public List<Integer> vendorModels = new ArrayList<>();
    }

    /**
     * Parses CID, PID, VID, CRPL and features (2 bytes each, little-endian), then the elements:
     * location (2), NumS (1), NumV (1), NumS SIG model ids (2 each) and NumV vendor model ids (4
     * each). Returns null for null data.
     */
    public static CompositionData from(byte[] data) {
        if (data == null) {
            return null;
        }
        CompositionData cps = new CompositionData();
        cps.raw = data.clone();
        int index = 0;
        if (data.length < 10) {
            return cps;
        }
        cps.cid = u16(data, index);
        index += 2;
        cps.pid = u16(data, index);
        index += 2;
        cps.vid = u16(data, index);
        index += 2;
        cps.crpl = u16(data, index);
        index += 2;
        cps.features = u16(data, index);
        index += 2;
        while (index + 4 <= data.length) {
            Element element = new Element();
            element.location = u16(data, index);
            index += 2;
            element.sigNum = data[index++] & 0xFF;
            element.vendorNum = data[index++] & 0xFF;
            for (int i = 0; i < element.sigNum && index + 2 <= data.length; i++) {
                element.sigModels.add(u16(data, index));
                index += 2;
            }
            for (int i = 0; i < element.vendorNum && index + 4 <= data.length; i++) {
                element.vendorModels.add(u16(data, index) | (u16(data, index + 2) << 16));
                index += 4;
            }
            cps.elements.add(element);
        }
        return cps;
    }

    private static int u16(byte[] data, int index) {
        return (data[index] & 0xFF) | ((data[index + 1] & 0xFF) << 8);
    }
}
