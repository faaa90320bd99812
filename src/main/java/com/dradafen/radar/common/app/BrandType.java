package com.dradafen.radar.common.app;

/**
 * The brand of a product, pid characters 0-4 (hex). Products of an unknown brand are not set up.
 */
public enum BrandType {
    /** the app's own products, brand "0002" */
    DEFAULT(0x0002);

    private final int index;

    BrandType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * @return the brand of the code, null for an unknown brand
     */
    public static BrandType getType(int index) {
        for (BrandType type : values()) {
            if (type.index == index) {
                return type;
            }
        }
        return null;
    }
}
