/*
 * Stores every command field under a string key in the BaseParameter map, so a field that was
 * never set reads back as its getter's default. Those defaults are address and opcode 0, sub code
 * 0, one response, two retries, application access, no delay, 200 ms spacing and a 3000 ms
 * timeout. Callers chain setters and attach mCallBack, and toCommand later turns the stored fields
 * into a MeshMessage. Delay, spacing and timeout never enter the message; only their getters
 * expose them, for scheduling.
 */
package com.dradafen.radar.iot.mesh;

import com.dradafen.radar.iot.ResultCallBack;
import com.telink.ble.mesh.core.message.MeshMessage;

/**
 * One mesh command for {@link CommandSendTask}: destination, opcode, payload, the reply it waits
 * for, and the queue timing (delay before sending, minimum spacing to the previous command,
 * timeout). Setters chain. A non-zero sub code is sent as the first payload byte, and the reply is
 * matched on its first byte by CommandSendTask.
 */
public class MeshCommandParameter extends BaseParameter {

    private static final String KEY_ADDRESS = "command_address";
    private static final String KEY_OPCODE = "command_opcode";
    private static final String KEY_RESPONSE_OPCODE = "command_response_opcode";
    private static final String KEY_PARAMS = "command_params";
    private static final String KEY_SUB_CODE = "command_sub_code";
    private static final String KEY_RESPONSE_MAX = "command_response_max";
    private static final String KEY_RETRY_MAX = "command_retry_max";
    private static final String KEY_ACCESS = "command_access";
    private static final String KEY_DELAY = "command_delay";
    private static final String KEY_SPACE = "command_space";
    private static final String KEY_TIMEOUT = "command_timeout";

    /**
     * Access 0 sends with the node's device key (configuration messages), 1 with the application
     * key.
     */
    public static final int ACCESS_DEVICE = 0;
    public static final int ACCESS_APPLICATION = 1;

    public static final long DEFAULT_TIMEOUT = 3000L;
    public static final long DEFAULT_SPACE = 200L;
    public static final int DEFAULT_RETRY_MAX = 2;

    /**
     * Package-private outcome callback; neither toCommand nor any getter reads it.
     */
    ResultCallBack mCallBack;

    public MeshCommandParameter() {
        super();
    }

    public MeshCommandParameter setCommandAddress(int address) {
        set(KEY_ADDRESS, address);
        return this;
    }

    public MeshCommandParameter setCommandOpcode(int opcode) {
        set(KEY_OPCODE, opcode);
        return this;
    }

    public MeshCommandParameter setCommandResponseOpcode(int responseOpcode) {
        set(KEY_RESPONSE_OPCODE, responseOpcode);
        return this;
    }

    public MeshCommandParameter setCommandParams(byte[] params) {
        set(KEY_PARAMS, params);
        return this;
    }

    public MeshCommandParameter setCommandOpSubcode(int subCode) {
        set(KEY_SUB_CODE, subCode & 0xFF);
        return this;
    }

    public MeshCommandParameter setCommandOpSubcode(byte subCode) {
        // Widening a negative byte keeps its sign, so (byte) 0x80 becomes -128; the int overload's
        // mask turns it back into 128.
        return setCommandOpSubcode((int) subCode);
    }

    public MeshCommandParameter setCommandRepMax(int responseMax) {
        set(KEY_RESPONSE_MAX, responseMax);
        return this;
    }

    public MeshCommandParameter setCommandRetryMax(int retryMax) {
        set(KEY_RETRY_MAX, retryMax);
        return this;
    }

    public MeshCommandParameter setCommandAccess(int access) {
        set(KEY_ACCESS, access);
        return this;
    }

    public MeshCommandParameter setCommandDelay(long delay) {
        set(KEY_DELAY, delay);
        return this;
    }

    public MeshCommandParameter setCommandSpace(long space) {
        set(KEY_SPACE, space);
        return this;
    }

    public MeshCommandParameter setCommandTimeout(long timeout) {
        set(KEY_TIMEOUT, timeout);
        return this;
    }

    public int getCommandAddress() {
        return getInt(KEY_ADDRESS, 0);
    }

    public int getCommandOpcode() {
        return getInt(KEY_OPCODE, 0);
    }

    public int getCommandRepOpcode() {
        return getInt(KEY_RESPONSE_OPCODE, 0);
    }

    public byte[] getCommandParams() {
        return getByteArray(KEY_PARAMS);
    }

    public int getCommandOpSubcode() {
        return getInt(KEY_SUB_CODE, 0);
    }

    public int getCommandRepMax() {
        // With setCommandRepMax never called, a single reply is expected.
        return getInt(KEY_RESPONSE_MAX, 1);
    }

    public int getCommandRetryMax() {
        return getInt(KEY_RETRY_MAX, DEFAULT_RETRY_MAX);
    }

    public int getCommandAccess() {
        // An unset access means the application key, so configuration commands must set
        // ACCESS_DEVICE themselves.
        return getInt(KEY_ACCESS, ACCESS_APPLICATION);
    }

    public long getCommandDelay() {
        return getLong(KEY_DELAY, 0L);
    }

    public long getCommandSpace() {
        return getLong(KEY_SPACE, DEFAULT_SPACE);
    }

    public long getCommandTimeout() {
        return getLong(KEY_TIMEOUT, DEFAULT_TIMEOUT);
    }

    /**
     * The message for MeshService, or null when no destination or opcode was set (e.g. buildCmd
     * could not resolve the id), so that nothing is sent.
     */
    public MeshMessage toCommand() {
        int address = getCommandAddress();
        int opcode = getCommandOpcode();
        // Zero counts as unset for both fields, so a command can never target address 0 or use
        // opcode 0; toCommand returns null instead.
        if (address == 0 || opcode == 0) {
            return null;
        }
        byte[] params = getCommandParams();
        if (params == null) {
            // A null payload becomes an empty array, so the sub-code prefix and setParams always
            // get a non-null array.
            params = new byte[0];
        }
        int subCode = getCommandOpSubcode();
        // Because 0 means "no sub code", a payload whose first byte must be 0 has to carry that
        // byte in params itself. Example: params {0x01, 0x02} with sub code 0x10 become {0x10,
        // 0x01, 0x02}.
        if (subCode != 0) {
            byte[] withSub = new byte[params.length + 1];
            withSub[0] = (byte) subCode;
            System.arraycopy(params, 0, withSub, 1, params.length);
            params = withSub;
        }
        MeshMessage message = new MeshMessage();
        message.setDestinationAddress(address);
        message.setOpcode(opcode);
        message.setParams(params);
        message.setResponseOpcode(getCommandRepOpcode());
        message.setResponseMax(getCommandRepMax());
        message.setRetryCnt(getCommandRetryMax());
        // Any access value other than ACCESS_DEVICE, not just 1, maps to the application key.
        message.setAccessType(getCommandAccess() == ACCESS_DEVICE ? MeshMessage.ACCESS_TYPE_DEVICE : MeshMessage.ACCESS_TYPE_APPLICATION);
        return message;
    }

    @Override
    public String toString() {
        return "MeshCommandParameter{" + getParams() + '}';
    }
}
