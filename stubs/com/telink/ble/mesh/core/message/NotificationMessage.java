// Stands in for the Telink BLE mesh SDK's com.telink.ble.mesh.core.message.NotificationMessage: a status message a node sent (source, destination, opcode, access parameters).
package com.telink.ble.mesh.core.message;

import com.telink.ble.mesh.util.Arrays;

public class NotificationMessage {

    private int src;

    private int destination;

    /** Opcode as Opcode.value reads it: the on-air bytes little-endian, e.g. 0x0211F3 for vendor F3. */
    private int opcode;

    private byte[] params;

    public NotificationMessage(int src, int destination, int opcode, byte[] params) {
        this.src = src;
        this.destination = destination;
        this.opcode = opcode;
        this.params = params;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public int getOpcode() {
        return opcode;
    }

    public byte[] getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "NotificationMessage{src=0x" + Integer.toHexString(src) + ", dst=0x" + Integer.toHexString(destination)
                + ", opcode=0x" + Integer.toHexString(opcode) + ", params=" + Arrays.bytesToHexString(params, " ") + "}";
    }
}
