package com.dradafen.radar.common.manifest;

import java.io.Serializable;

/**
 * A scene a device offers: id, shown name, the scene number sent to the device (value) and the
 * light state it sets (null for scenes without a fixed state).
 */
public class SceneBean implements Serializable {

    private int id;
    private String name;
    private int value;
    private SceneState state;

    public SceneBean(int id, String name, int value, SceneState state) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
