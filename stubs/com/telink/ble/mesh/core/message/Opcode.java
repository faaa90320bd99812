// Stands in for the Telink BLE mesh SDK's com.telink.ble.mesh.core.message.Opcode: the SIG mesh opcodes the app uses. value is the on-air opcode read little-endian (0x8202 on air gives 0x0282).
package com.telink.ble.mesh.core.message;

public enum Opcode {

    CFG_MODEL_SUB_ADD(0x1B80),
    CFG_MODEL_SUB_DEL(0x1C80),
    CFG_MODEL_SUB_STATUS(0x1F80),

    NODE_RESET(0x4980),
    NODE_RESET_STATUS(0x4A80),

    G_ONOFF_GET(0x0182),
    G_ONOFF_SET(0x0282),
    G_ONOFF_STATUS(0x0482),

    LIGHTNESS_SET(0x4C82),
    LIGHTNESS_STATUS(0x4E82),

    LIGHT_CTL_SET(0x5E82),
    LIGHT_CTL_STATUS(0x6082),
    LIGHT_CTL_TEMP_STATUS(0x6682),

    LIGHT_HSL_SET(0x7682),
    LIGHT_HSL_STATUS(0x7882),

    SCENE_RECALL(0x4282),
    SCENE_STATUS(0x5E);

    public final int value;

    Opcode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
