package com.dradafen.radar.common.app;

/**
 * How a product connects, pid characters 4-6 (hex): e.g. "02" BLE mesh devices, "04" BLE gateways.
 */
public enum WirelessType {
    WIFI(0x01),
    BLE_MESH(0x02),
    BLE_GETAWAY(0x04),
    ZIGBEE_GATEWAY(0x05),
    BLE_AND_ZIGBEE_GATEWAY(0x06),
    SERVICE(0x07);

    private final int index;

    WirelessType(int index) {
        this.index = index;
    }

    /**
     * @return the type of the code, null for an unknown code
     */
    public static WirelessType getType(int index) {
        for (WirelessType type : values()) {
            if (type.index == index) {
                return type;
            }
        }
        return null;
    }
}
