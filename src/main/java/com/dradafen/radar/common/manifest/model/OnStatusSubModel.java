package com.dradafen.radar.common.manifest.model;

import java.io.Serializable;

/**
 * A sub-device (key) whose power-on state can be set on its own: id (key number) and shown name.
 */
public class OnStatusSubModel implements Serializable {

    private int id;
    private String name;

    public OnStatusSubModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
