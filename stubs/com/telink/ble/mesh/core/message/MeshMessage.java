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

    protected int responseMax = 0;

    protected int retryCnt = 0;

    protected int accessType = ACCESS_TYPE_APPLICATION;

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

    public void setResponseMax(int responseMax) {
        this.responseMax = responseMax;
    }

    public void setRetryCnt(int retryCnt) {
        this.retryCnt = retryCnt;
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }

    @Override
    public String toString() {
        return "MeshMessage{dst=0x" + Integer.toHexString(destinationAddress) + ", opcode=0x" + Integer.toHexString(opcode)
                + ", params=" + Arrays.bytesToHexString(params, " ") + ", rsp=0x" + Integer.toHexString(responseOpcode) + "}";
    }
}
