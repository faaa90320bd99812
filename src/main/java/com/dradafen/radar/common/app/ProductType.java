package com.dradafen.radar.common.app;

/**
 * The first-level category of a product, pid characters 6-8 (hex), as the manifests use them.
 */
public enum ProductType {
    BREAKER(0x03),
    LIGHT(0x04),
    CURTAIN(0x05),
    SENSOR(0x08),
    PANEL(0x09),
    THERMOSTAT(0x0A),
    GATEWAY(0x12),
    REMOTE_CONTROL(0x14),
    CONVERTER(0x15);

    private final int index;

    ProductType(int index) {
        this.index = index;
    }

    /**
     * @return the category of the code, null for an unknown code
     */
    public static ProductType getType(int index) {
        for (ProductType type : values()) {
            if (type.index == index) {
                return type;
            }
        }
        return null;
    }
}
