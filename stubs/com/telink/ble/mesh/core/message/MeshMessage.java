// Stands in for the Telink BLE mesh SDK's com.telink.ble.mesh.core.message.MeshMessage: an access message for MeshService.sendMeshMessage (opcode, destination, parameters, expected response).
package com.telink.ble.mesh.core.message;

import com.telink.ble.mesh.util.Arrays;

public class MeshMessage {

    /** Encrypted with the application key (normal control). */
    public static final int ACCESS_TYPE_APPLICATION = 1;

    /** Encrypted with the node's device key (configuration: subscription, node reset). */
    public static final int ACCESS_TYPE_DEVICE = 0;

    /** Opcode as Opcode.value: 1, 2 or 3 on-air bytes read little-endian (vendor: 0x0211F1 and so on). */
    protected int opcode;

    /** Unicast node address, group address (0xC000..0xFEFF) or 0xFFFF for all nodes. */
    protected int destinationAddress;

    /** The access parameters after the opcode; vendor messages with a sub code carry it in params[0]. */
    protected byte[] params = new byte[0];

    /** The status opcode expected back; 0 or -1 when no reply is expected. */
    protected int responseOpcode = -1;

    public MeshMessage() {
    }

    public int getOpcode() {
        return opcode;
    }

    public void setOpcode(int opcode) {
        this.opcode = opcode;
    }

    public int getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(int destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public byte[] getParams() {
        return params;
    }

    public void setParams(byte[] params) {
        this.params = params == null ? new byte[0] : params;
    }

    public void setResponseOpcode(int responseOpcode) {
        this.responseOpcode = responseOpcode;
    }

    /** How many answers to wait for: the stand-in nodes answer each message once. */
    public void setResponseMax(int responseMax) {
    }

    /** Resends: the stand-in mesh loses no message. */
    public void setRetryCnt(int retryCnt) {
    }

    /** Which key encrypts it: the stand-in nodes take any message of their network. */
    public void setAccessType(int accessType) {
    }

    @Override
    public String toString() {
        return "MeshMessage{dst=0x" + Integer.toHexString(destinationAddress) + ", opcode=0x" + Integer.toHexString(opcode)
                + ", params=" + Arrays.bytesToHexString(params, " ") + ", rsp=0x" + Integer.toHexString(responseOpcode) + "}";
    }
}
