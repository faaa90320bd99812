package com.dradafen.radar.common.manifest.model;

import java.io.Serializable;

/**
 * A power-on state a device offers (id sent to the device, shown name).
 */
public class OnStatusModel implements Serializable {

    private int id;
    private String name;

    public OnStatusModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
